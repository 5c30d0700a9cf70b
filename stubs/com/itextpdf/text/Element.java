// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

public interface Element {
	int ALIGN_LEFT = com.lowagie.text.Element.ALIGN_LEFT;
}
