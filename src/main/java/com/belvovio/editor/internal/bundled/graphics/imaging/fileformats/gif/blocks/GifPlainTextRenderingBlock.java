package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents the GIF plain text extension: a text grid, its cell size, two colour indexes and the
 * text bytes.
 */
public class GifPlainTextRenderingBlock extends GifBlock {
    /**
     * Gets the extension label value.
     */
    public final static byte EXTENSION_LABEL = (byte) 0x01;

    /**
     * The fixed part in bytes: introducer, label, size byte and the 12 bytes it announces.
     */
    public final static byte BLOCK_SIZE = 15;

    /**
     * The size byte of the fixed part.
     */
    public final static byte SUB_BLOCK_SIZE = 0x0C;

    private final int textGridLeftPosition;
    private final int textGridTopPosition;
    private final int textGridWidth;
    private final int textGridHeight;
    private final byte characterCellWidth;
    private final byte characterCellHeight;
    private final byte textForegroundColorIndex;
    private final byte textBackgroundColorIndex;
    private final byte[] plainTextData;

    public GifPlainTextRenderingBlock(int textGridLeftPosition, int textGridTopPosition, int textGridWidth, int textGridHeight,
            byte characterCellWidth, byte characterCellHeight, byte textForegroundColorIndex, byte textBackgroundColorIndex,
            byte[] plainTextData) {
        this.textGridLeftPosition = textGridLeftPosition;
        this.textGridTopPosition = textGridTopPosition;
        this.textGridWidth = textGridWidth;
        this.textGridHeight = textGridHeight;
        this.characterCellWidth = characterCellWidth;
        this.characterCellHeight = characterCellHeight;
        this.textForegroundColorIndex = textForegroundColorIndex;
        this.textBackgroundColorIndex = textBackgroundColorIndex;
        this.plainTextData = plainTextData;
    }

    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Introducer 0x21, label 0x01, size 12, four 16-bit grid values, cell width and height,
        // the two colour indexes, then the text as sub-blocks ending with a zero length byte.
        stream.writeByte((byte) 0x21);
        stream.writeByte(EXTENSION_LABEL);
        stream.writeByte(SUB_BLOCK_SIZE);
        writeUInt16(stream, this.textGridLeftPosition);
        writeUInt16(stream, this.textGridTopPosition);
        writeUInt16(stream, this.textGridWidth);
        writeUInt16(stream, this.textGridHeight);
        stream.writeByte(this.characterCellWidth);
        stream.writeByte(this.characterCellHeight);
        stream.writeByte(this.textForegroundColorIndex);
        stream.writeByte(this.textBackgroundColorIndex);
        GifHelper.writePackagedData(this.plainTextData, stream);
    }

    private static void writeUInt16(Stream stream, int value) {
        byte[] buffer = ByteConverter2.getBytesFromUInt16(value);
        stream.write(buffer, 0, buffer.length);
    }
}
