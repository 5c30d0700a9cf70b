// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
	@Override
	public boolean add(com.lowagie.text.Element element) {
		try {
			return super.add(element);
		} catch (com.lowagie.text.DocumentException e) {
			throw new DocumentException(e);
		}
	}
}
