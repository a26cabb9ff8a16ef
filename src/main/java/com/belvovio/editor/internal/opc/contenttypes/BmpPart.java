/*
 * Describes an image part with extension "bmp" and content type image/bmp.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class BmpPart extends ImageContentType {
	@Override
	public String getExtension() {
		return "bmp";
	}

	@Override
	public String getContentType() {
		return "image/bmp";
	}
}
