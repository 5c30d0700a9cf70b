// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
	public DocumentException(Exception cause) {
		super(cause);
	}
}
