// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
	public static final BaseColor BLACK = new BaseColor(0, 0, 0);

	public BaseColor(int red, int green, int blue) {
		super(red, green, blue);
	}
}
