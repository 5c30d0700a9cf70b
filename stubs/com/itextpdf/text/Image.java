// Stand-in for the iText 5 API used by StepFinalSuggestion; hands the work on to OpenPDF.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
	private Image(com.lowagie.text.Image image) {
		super(image);
	}

	public static Image getInstance(byte[] data) throws IOException {
		try {
			return new Image(com.lowagie.text.Image.getInstance(data));
		} catch (com.lowagie.text.DocumentException e) {
			throw new DocumentException(e);
		}
	}
}
