package com.belvovio.editor.internal.layout4;

import java.awt.image.BufferedImage;

/**
 Public interface for a custom barcode generator, which the user supplies through the field
 options to render DISPLAYBARCODE and the legacy BARCODE fields.
*/
public interface IBarcodeGenerator {
	/**
	 Generates the barcode image for the given parameters (DISPLAYBARCODE field).
	*/
	BufferedImage getBarcodeImage(BarcodeParameters parameters) throws Exception;

	/**
	 Generates the image of a legacy (BARCODE field) barcode for the given parameters.
	*/
	BufferedImage getOldBarcodeImage(BarcodeParameters parameters) throws Exception;
}
