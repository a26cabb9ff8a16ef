package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.imageio.AbstractImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The GIF plain text extension (label 0x01): the text grid position and size, the character cell
 * size, the foreground and background colour indexes, and the text kept as raw bytes.
 */
public class GifPlainTextBlock extends AbstractImageSaver {

    /**
     * The extension label.
     */
    public static final byte EXTENSION_LABEL = (byte) 0x01;

    /**
     * The size of the fixed part that follows the label.
     */
    public static final byte BLOCK_SIZE = (byte) 12;

    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final byte cellWidth;
    private final byte cellHeight;
    private final byte foregroundColor;
    private final byte backgroundColor;
    private final byte[] text;

    public GifPlainTextBlock(int left, int top, int width, int height, byte cellWidth, byte cellHeight,
            byte foregroundColor, byte backgroundColor, byte[] text) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.text = text;
    }

    /**
     * Writes introducer 0x21, label 0x01, block size 12, the grid left, top, width and height as 16-bit
     * little-endian values, the cell width and height, the foreground and background indexes, then the
     * text as data sub-blocks ending with the 0 terminator.
     */
    @Override
    public void saveTo(Stream2 stream) {
        stream.writeByte(MARKER);
        stream.writeByte(EXTENSION_LABEL);
        stream.writeByte(BLOCK_SIZE);
        writeUInt16(stream, left);
        writeUInt16(stream, top);
        writeUInt16(stream, width);
        writeUInt16(stream, height);
        stream.writeByte(cellWidth);
        stream.writeByte(cellHeight);
        stream.writeByte(foregroundColor);
        stream.writeByte(backgroundColor);
        StreamBytesHelper.writeBytes(text, stream);
    }

    private static void writeUInt16(Stream2 stream, int value) {
        stream.writeByte((byte) value);
        stream.writeByte((byte) (value >> 8));
    }
}
