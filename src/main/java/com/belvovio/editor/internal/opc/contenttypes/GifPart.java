/*
 * Describes an image part of type image/gif with extension "gif" that reports itself as not
 * required.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class GifPart extends ImageContentType {
	@Override
	public String getExtension() {
		return "gif";
	}

	@Override
	public String getContentType() {
		return "image/gif";
	}

	@Override
	public boolean isRequired() {
		return false;
	}
}
