/*
 * Stores brightness, contrast, midpoint and a legacy flag as four 16-bit values in an 8-byte array
 * held by the base class. Each value is read and written in place at offset 0, 2, 4 or 6. Each
 * constructor leaves an 8-byte array, so getLength reports 8 bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.thirdparty.dotnet.imaging.internal.buffers.convert.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class BrightnessContrastResource extends CurveBase {
    public static final int TYPE_ID = 0x62726974;

    public BrightnessContrastResource() {
        // A zero-filled array, so all three numbers start at 0.
        setData(new byte[8]);
    }

    public BrightnessContrastResource(short b, short c, short m, boolean uL) {
        setData(new byte[8]);
        ByteArrayWriter.writeShort(b, getData(), 0);
        ByteArrayWriter.writeShort(c, getData(), 2);
        ByteArrayWriter.writeShort(m, getData(), 4);
        // The flag is stored as a 16-bit value converted by HexParser, and isUseLegacy reads it
        // back through HexParser.
        ByteArrayWriter.writeShort(HexParser.toShort(Boolean.valueOf(uL)), getData(), 6);
    }

    public BrightnessContrastResource(byte[] value) {
        // Any length other than 8 throws, and a null array throws NullPointerException when its
        // length is read.
        if (value.length != 8) {
            throw new Exception("Invalid brit Resource value");
        }

        setData(value);
    }

    public final short getBrightness() {
        return ByteConverter2.toInt16(getData(), 0);
    }

    public final void setBrightness(short value) {
        ByteArrayWriter.writeShort(value, getData(), 0);
    }

    public final short getContrast() {
        return ByteConverter2.toInt16(getData(), 2);
    }

    public final void setContrast(short value) {
        ByteArrayWriter.writeShort(value, getData(), 2);
    }

    public final short getMidpoint() {
        return ByteConverter2.toInt16(getData(), 4);
    }

    public final void setMidpoint(short value) {
        ByteArrayWriter.writeShort(value, getData(), 4);
    }

    public final boolean isUseLegacy() {
        return HexParser.toBoolean(Short.valueOf(ByteConverter2.toInt16(getData(), 6)));
    }

    public final void setUseLegacy(boolean value) {
        ByteArrayWriter.writeShort(HexParser.toShort(Boolean.valueOf(value)), getData(), 6);
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }

    @Override
    public int getLength() {
        int length = 0;
        // Reports 0 when no data array is set.
        if (getData() != null) {
            length += getData().length;
        }

        return length;
    }

    @Override
    public int getSize() {
        return 4;
    }
}
