// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
	public Phrase(String text) {
		super(text);
	}

	public Phrase(String text, Font font) {
		super(text, font);
	}
}
