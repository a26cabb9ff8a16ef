/*
 * Mutable holder passed to a font callback. The source file name and source stream describe the
 * input. The destination stream, font file URI, dispose flag and store type carry back the
 * callback's choice. No field has a default other than Java's null, false or 0, so a fresh
 * instance already reports FontStoreType.None.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.svg;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FontStoringArgs
{
	private String sourceFontFileName;
	private Stream sourceFontStream;
	private Stream destFontStream;
	private String fontFileUri;
	private boolean disposeStream;
	/**
	 * Holds a FontStoreType int code; the setter accepts any int without checking it.
	 */
	private int fontStoreType;

	public String getSourceFontFileName() {
		return sourceFontFileName;
	}

	public void setSourceFontFileName(String sourceFontFileName) {
		this.sourceFontFileName = sourceFontFileName;
	}

	public Stream getSourceFontStream() {
		return sourceFontStream;
	}

	public void setSourceFontStream(Stream sourceFontStream) {
		this.sourceFontStream = sourceFontStream;
	}

	public Stream getDestFontStream() {
		return destFontStream;
	}

	public void setDestFontStream(Stream destFontStream) {
		this.destFontStream = destFontStream;
	}

	public String getFontFileUri() {
		return fontFileUri;
	}

	public void setFontFileUri(String fontFileUri) {
		this.fontFileUri = fontFileUri;
	}

	public boolean getDisposeStream() {
		return disposeStream;
	}

	public void setDisposeStream(boolean disposeStream) {
		this.disposeStream = disposeStream;
	}

	public int getFontStoreType() {
		return fontStoreType;
	}

	public void setFontStoreType(int fontStoreType) {
		this.fontStoreType = fontStoreType;
	}
}
