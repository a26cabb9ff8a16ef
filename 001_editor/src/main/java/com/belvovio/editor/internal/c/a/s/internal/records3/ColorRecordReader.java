/*
 * Reads four fixed 256-byte blocks in a set order (pixels, mask, palette, alpha), so every record
 * consumes exactly 1024 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Color correction table" object reader class.
 */
public class ColorRecordReader extends RecordReader {
    public SizedObject read(BinaryReader2 reader) {
        BitmapRecord bitmap = new BitmapRecord();
        bitmap.setPixels(reader.readBytes(256));
        bitmap.setMask(reader.readBytes(256));
        bitmap.setPalette(reader.readBytes(256));
        bitmap.setAlpha(reader.readBytes(256));

        return bitmap;
    }
}
