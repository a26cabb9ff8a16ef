/*
 * Reads a texture brush: its flags and wrap mode, then bitmap data read by an EmfPlusBitmapReader
 * that gets those flags and the bytes left in the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextureBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Bitmap brush reader.
 */
class BitmapBrushReader {
    /**
     * Byte size of the whole brush record, including the flags and wrap-mode fields.
     */
    private final int size;

    public BitmapBrushReader(int size) {
        this.size = size;
    }

    /**
     * Reads bitmap brush from specified binary reader.
     *
     * @param reader The binary reader.
     * @return Bitmap brush.
     */
    public final TextureBrushData read(BinaryReader2 reader) {
        TextureBrushData bitmapBrush = new TextureBrushData();
        bitmapBrush.setFlags(reader.readInt32());
        bitmapBrush.setWrapMode(reader.readInt32());
        // Subtracts the two 32-bit fields just read (8 bytes), so the bitmap gets the rest; e.g.
        // size 100 leaves 92.
        int localSize = this.size - 8;
        EmfPlusBitmapReader emfPlusBitmapReader = new EmfPlusBitmapReader(bitmapBrush.getFlags(), localSize);
        bitmapBrush.setImageData(emfPlusBitmapReader.read(reader));
        return bitmapBrush;
    }
}
