// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
	public Paragraph() {
	}

	public Paragraph(String text) {
		super(text);
	}

	public Paragraph(String text, Font font) {
		super(text, font);
	}
}
