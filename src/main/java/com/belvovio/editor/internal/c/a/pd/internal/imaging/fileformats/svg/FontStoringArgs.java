package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Font Storing Arguments
 */
public class FontStoringArgs {
    /**
     * The two source fields have package-private setters, so code outside this package can read
     * them but never fill them in.
     */
    private String sourceFontFileName;
    private Stream sourceFontStream;
    private Stream destFontStream;
    private String fontFileUri;
    /**
     * Only the flag is stored; this class never disposes any stream itself.
     */
    private boolean disposeStream;
    /**
     * Holds a FontStoreType value. As a plain int it is not range-checked, and until set it is 0,
     * which equals FontStoreType.None.
     */
    private int fontStoreType;

    public String getSourceFontFileName() {
        return sourceFontFileName;
    }

    /**
     * Sets the source font file name.
     *
     * @param value Font file name.
     */
    void setSourceFontFileName(String value) {
        sourceFontFileName = value;
    }

    public Stream getSourceFontStream() {
        return sourceFontStream;
    }

    /**
     * Sets the source font stream.
     *
     * @param value Font stream.
     */
    void setSourceFontStream(Stream value) {
        sourceFontStream = value;
    }

    public Stream getDestFontStream() {
        return destFontStream;
    }

    /**
     * Sets the destination font stream.
     *
     * @param value Font stream.
     */
    public void setDestFontStream(Stream value) {
        destFontStream = value;
    }

    public String getFontFileUri() {
        return fontFileUri;
    }

    /**
     * Sets the font file uri.
     *
     * @param value Font file URI.
     */
    public void setFontFileUri(String value) {
        fontFileUri = value;
    }

    public boolean getDisposeStream() {
        return disposeStream;
    }

    /**
     * Sets a value indicating whether the stream is disposed.
     *
     * @param value {@code true} if dispose stream; otherwise, {@code false}.
     */
    public void setDisposeStream(boolean value) {
        disposeStream = value;
    }

    public int getFontStoreType() {
        return fontStoreType;
    }

    /**
     * Sets the type of the font store.
     *
     * @param value The type of the font store.
     */
    public void setFontStoreType(int value) {
        fontStoreType = value;
    }
}
