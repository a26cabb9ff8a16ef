/*
 * Encodes a BufferedImage to PNG with ImageIO and writes it behind a 16-byte prefix, followed by
 * an EmfPlusBitmapData2. The record size is therefore 16 plus the bitmap's padded size.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class EmfPlusBitmapRecord extends EmfPlusObjectBase {
    private int type;
    private EmfPlusBitmapData2 bitmap;

    public EmfPlusBitmapRecord(BufferedImage image) {
        this(image, 0);
    }

    public EmfPlusBitmapRecord(BufferedImage image, int type) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ImageIO.write(image, "PNG", stream);
            bitmap = new EmfPlusBitmapData2(stream.toByteArray());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        this.type = type;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getSize() {
        return 16 + bitmap.getSize();
    }

    @Override
    public int write(EmfWriter writer) throws IOException {
        writer.writeInt(0x100);
        writer.writeInt(type); // Type
        writer.writeInt(0xDBC01002); // version
        writer.writeInt(bitmap.getType());

        bitmap.write(writer);

        // Returns the computed size, not the count from bitmap.write; both come to 16 plus the
        // bitmap size.
        return getSize();
    }
}
