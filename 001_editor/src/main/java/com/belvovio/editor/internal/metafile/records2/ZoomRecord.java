/*
 * Stores a ratio as a Fraction, with an integer part and a 16-bit fractional part, along with a
 * mode. Both are written as three unsigned 16-bit values: integer part, fractional part, mode. A
 * new record starts with ratio 0.15 and mode 1.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * PSD zoom mode resource record.
 */
public final class ZoomRecord extends ResourceBlock {

    private Fraction ratio;
    private int mode;

    public ZoomRecord() {
        setResourceId((short) 1009);
        setRatio(0.15);
        mode = 1;
    }

    @Override
    public int getDataSize() {
        return 2 + 4; // The 'mode' field (2 bytes) + the 'ratio' field (4 bytes)
    }

    @Override
    public int getEncodedSize() {
        return 5;
    }

    public double getRatio() {
        return ratio.toDouble();
    }

    public void setRatio(double value) {
        // Only values from 0 to 0.15 inclusive are accepted. This range also lies inside the one
        // the Fraction constructor allows.
        if (value < 0.0 || value > 0.15) {
            throw new ArgumentOutOfRangeException("value",
                StringHelper.concat(new String[]{"A number between 0,000 and 0,150 is required. Actual value is ", DoubleParser.toString(value)}));
        }

        // For example, 0.15 becomes integer part 0 and fraction (int)(0.15 * 65536 + 0.5) = 9830.
        // getRatio then returns 9830 / 65536, which is about 0.149994 rather than exactly 0.15.
        ratio = new Fraction(value);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        // Only the low 16 bits of each value are kept.
        stream.write(ByteConverter2.toUInt16Bytes(0xffff & ratio.getNumerator()));
        stream.write(ByteConverter2.toUInt16Bytes(0xffff & ratio.getDenominator()));
        stream.write(ByteConverter2.toUInt16Bytes(0xffff & mode));
    }
}
