/*
 * Holds and plays the WMF viewport-scaling record: four 16-bit fields are read and written in
 * stored order, kept as ints, and passed as two numerator and denominator pairs to the context's
 * scaleViewportExtent when rendered. The float constructor turns scale factors into such pairs.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SCALEVIEWPORTEXT record (0x0412): scales the viewport extents by xNum / xDenom and yNum / yDenom.
 * The four 16-bit fields are stored yDenom, yNum, xDenom, xNum.
 */
public final class ScaleViewportExtRecord extends BaseRecord {
    private int xNum;
    private int xDenom;
    private int yNum;
    private int yDenom;

    public ScaleViewportExtRecord() {
    }

    public ScaleViewportExtRecord(int xNum, int xDenom, int yNum, int yDenom) {
        this.xNum = xNum;
        this.xDenom = xDenom;
        this.yNum = yNum;
        this.yDenom = yDenom;
    }

    /** Scale factors sx, sy as 16-bit fractions: the largest of 1000, 100, 10, 1 as denominator whose numerator fits. */
    public ScaleViewportExtRecord(float sx, float sy) {
        // For sx = 1.5 the denominator stays 1000 and the numerator is 1500; for sx = 40 the
        // product 40000 exceeds 32767, so the denominator drops to 100 and the numerator is 4000.
        this.xDenom = denominator(sx);
        // Rounding limits precision to the chosen denominator: 0.3333 becomes 333 / 1000.
        this.xNum = Math.round(sx * xDenom);
        this.yDenom = denominator(sy);
        this.yNum = Math.round(sy * yDenom);
    }

    private static int denominator(float factor) {
        int denom = 1000;
        // The loop stops at 1, so the denominator is never below one and the loop always ends.
        while (denom > 1 && Math.abs(factor * denom) > Short.MAX_VALUE) {
            denom /= 10;
        }
        return denom;
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) {
        // Fields arrive y before x and denominator before numerator, the reverse of the
        // constructor order; write uses the same layout, so a parsed record writes back its bytes
        // unchanged.
        yDenom = ByteUtil.readShort(buffer, pos);
        yNum = ByteUtil.readShort(buffer, pos + 2);
        xDenom = ByteUtil.readShort(buffer, pos + 4);
        xNum = ByteUtil.readShort(buffer, pos + 6);
    }

    @Override
    public int getRecordType() {
        return 0x0412;
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        ByteUtil.writeShort(buffer, pos, (short) yDenom);
        ByteUtil.writeShort(buffer, pos + 2, (short) yNum);
        ByteUtil.writeShort(buffer, pos + 4, (short) xDenom);
        ByteUtil.writeShort(buffer, pos + 6, (short) xNum);
        return pos + 8;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.scaleViewportExtent(xNum, xDenom, yNum, yDenom);
        super.render(context, file, index);
    }
}
