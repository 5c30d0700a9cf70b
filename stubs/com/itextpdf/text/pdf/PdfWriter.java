// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text.pdf;

import java.io.OutputStream;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

public final class PdfWriter {
	private PdfWriter() {
	}

	public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) {
		try {
			return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
		} catch (com.lowagie.text.DocumentException e) {
			throw new DocumentException(e);
		}
	}
}
