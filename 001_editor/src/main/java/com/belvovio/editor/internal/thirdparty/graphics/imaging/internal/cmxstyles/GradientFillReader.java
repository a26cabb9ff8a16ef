/*
 * Fills one CmxGradient on a fill style from either an unflagged gradient record or flagged parts,
 * then marks the style as fill type 3 and adds it to the document. readObject reads the full
 * layout including the color stops, flag 1 reads the header with rate fields, and flag 2 reads
 * only the stops. Every path goes through getOrCreateGradient, so flagged parts read in turn merge
 * into the same gradient.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxGradient;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxio.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader;
import com.belvovio.editor.internal.cmx.state.OneBasedArray;

public class GradientFillReader extends CmxRecordReader implements CmxReader<CmxFillStyle> {

    @Override
    public final void readObject(CmxReaderContext context, CmxFillStyle fillStyle) {
        readGradient(context, fillStyle);
    }

    @Override
    public final void readObjectByFlag(CmxReaderContext context, CmxFillStyle fillStyle, byte flag, int size) {
        if (flag == 1) {
            readGradientWithRate(context, fillStyle);
        } else if (flag == 2) {
            readGradientColors(context, fillStyle);
        }
    }

    @Override
    public final void finishObject(CmxReaderContext context, CmxFillStyle fillStyle, int size) {
        fillStyle.setFillType(3);
        context.getDocument().add(fillStyle);
    }

    /**
     * Unlike readGradientWithRate, this layout skips 2 bytes after the angle, has no rate fields
     * and ends with the color stops.
     */
    private void readGradient(CmxReaderContext context, CmxFillStyle fillStyle) {
        CmxGradient gradient = getOrCreateGradient(fillStyle);

        gradient.setType(context.getReader().readUInt16() & 0xffff);
        gradient.setScreen(context.getReader().readUInt16());

        gradient.setEdgeOffset(context.getReader().readUInt16());
        gradient.setAngle(context.getReader().readAngle());
        context.getStream().seek(2, 1);
        gradient.setCenterXOffset(context.getReader().readShort());
        gradient.setCenterYOffset(context.getReader().readShort());

        gradient.setSteps(context.getReader().readUInt16());
        gradient.setMode(context.getReader().readUInt16());

        readGradientColors(context, fillStyle);
    }

    /**
     * Reads the fields in the same order as readGradient but with no padding after the angle, then
     * two rate values; the stops are left to the flag 2 part.
     */
    private static void readGradientWithRate(CmxReaderContext context, CmxFillStyle fillStyle) {
        CmxGradient gradient = getOrCreateGradient(fillStyle);
        CmxBinaryReader reader = context.getReader();

        gradient.setType(reader.readUInt16() & 0xffff);
        gradient.setScreen(reader.readUInt16());
        gradient.setEdgeOffset(reader.readUInt16());
        gradient.setAngle(reader.readAngle());
        gradient.setCenterXOffset(reader.readShort());
        gradient.setCenterYOffset(reader.readShort());
        gradient.setSteps(reader.readUInt16());
        gradient.setMode(reader.readUInt16());
        gradient.setRateMethod(reader.readUInt16());
        gradient.setRateValue(reader.readUInt16());
    }

    /**
     * Replaces any earlier colors and offsets with fresh arrays sized to the count.
     */
    private void readGradientColors(CmxReaderContext context, CmxFillStyle fillStyle) {
        CmxGradient gradient = getOrCreateGradient(fillStyle);
        CmxBinaryReader reader = context.getReader();

        int count = reader.readUInt16();
        // The one-element array lets clampCountToLimit change the count. The arrays are sized from
        // the value read back, and each loop pass reads one stop of two 16-bit values.
        int[] countRef = {count};
        clampCountToLimit(context, countRef, 4);
        count = countRef[0];

        gradient.setColors(new CmxColor[count & 0xffff]);
        gradient.setOffsets(new float[count & 0xffff]);

        CmxColor[] colors = gradient.getColors();
        float[] offsets = gradient.getOffsets();
        // Color ids are looked up in the document's color table as each stop is read.
        OneBasedArray palette = context.getObjects().getColors();
        for (int i = 0; (i & 0xffff) < (count & 0xffff); i++) {
            int colorId = reader.readUInt16();
            int offset = reader.readUInt16();

            colors[i & 0xffff] = (CmxColor) palette.itemAt(colorId & 0xffff);
            // Offsets are stored as hundredths, so a raw 50 becomes 0.5 and 100 becomes 1.0.
            offsets[i & 0xffff] = (offset & 0xffff) / 100.0f;
        }
    }

    /**
     * Creates and attaches a gradient only when none exists yet, so repeated calls share one
     * object.
     */
    private static CmxGradient getOrCreateGradient(CmxFillStyle fillStyle) {
        CmxGradient gradient = fillStyle.getGradient();
        if (gradient == null) {
            gradient = new CmxGradient();
            fillStyle.setGradient(gradient);
        }
        return gradient;
    }

}
