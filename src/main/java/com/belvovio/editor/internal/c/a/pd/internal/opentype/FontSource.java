package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * One file of a font: its data and the type (extension) it came with, e.g. "ttf" or "pfb".
 * The type is null when none was given; the loaders then take the lone file as the font program.
 */
public class FontSource {

    private final String fileType;

    private final ByteStream stream;

    public FontSource(String fileType, ByteStream stream) {
        this.fileType = fileType;
        this.stream = stream;
    }

    public FontSource(ByteStream stream) {
        this(null, stream);
    }

    public String getFileType() {
        return fileType;
    }

    public ByteStream getStream() {
        return stream;
    }
}
