// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {
	public enum FontFamily {
		HELVETICA(com.lowagie.text.Font.HELVETICA);

		final int family;

		FontFamily(int family) {
			this.family = family;
		}
	}

	public Font(FontFamily family, float size, int style, BaseColor color) {
		super(family.family, size, style, color);
	}
}
