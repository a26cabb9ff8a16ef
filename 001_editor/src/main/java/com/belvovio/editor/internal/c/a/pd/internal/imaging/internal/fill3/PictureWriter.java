/*
 * Fills a CdrObjectData outline from one style-id entry in the transform cache. writeRecord, and
 * writeRecordIfFlag when its condition is 1, read an unsigned 16-bit index from the image and pass
 * it to writeDrawingState. writeDrawingState resolves line style, transform, color, dash array and
 * size from their cache tables and copies the derived values onto the record. writeRecordWithIndex
 * ignores its index and only passes the record to the options handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3;

import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.MatrixDecomposer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.LineStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StyleIds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.Transform;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;

public class PictureWriter implements CmxRecordHandler<CdrObjectData> {

    /**
     * Writes the record.
     *
     * @param image Image to write record.
     * @param record Record to write.
     */
    @Override
    public final void writeRecord(LayeredImageSource image, CdrObjectData record) {
        final int index = image.getImage().readUInt16() & 0xFFFF;
        writeDrawingState(record, image, index);
    }

    /**
     * Writes the record if condition is met.
     *
     * @param image Image to write record.
     * @param record Record to write.
     * @param condition Condition.
     * @param operand Operand.
     */
    @Override
    public final void writeRecordIfFlag(LayeredImageSource image, CdrObjectData record, byte condition, int operand) {
        if (condition == 1) {
            final int index = image.getImage().readUInt16() & 0xFFFF;
            writeDrawingState(record, image, index);
        }
    }

    /**
     * Writes the record with index.
     *
     * @param image Image to write record.
     * @param record Record to write.
     * @param index Record index.
     */
    @Override
    public final void writeRecordWithIndex(LayeredImageSource image, CdrObjectData record, int index) {
        image.getOptions().handle(record);
    }

    private static void writeDrawingState(CdrObjectData record, LayeredImageSource image, int index) {
        // The StyleIds entry holds five ids, each masked to unsigned and used as a key into its
        // own cache table.
        final StyleIds ids = (StyleIds) image.getTransformCache().getStyleIds().get(index);

        final LineStyle style = (LineStyle) image.getTransformCache().getLineStyles().get(ids.getLineStyleId() & 0xFFFF);
        final Transform transform = (Transform) image.getTransformCache().getTransforms().get(ids.getPenId() & 0xFFFF);
        final CdrModelValue color = (CdrModelValue) image.getTransformCache().getColors().get(ids.getColorId() & 0xFFFF);
        final int[] dash = (int[]) image.getTransformCache().getDashArrays().get(ids.getDashArrayId() & 0xFFFF);
        final Size2 size = (Size2) image.getTransformCache().getSizes().get(ids.getArrowHeadsId() & 0xFFFF);

        record.setType(style.getSpec());
        // The low nibble of the cap-and-join byte becomes the index and the high nibble the count,
        // so 0x23 gives index 3 and count 2.
        record.setIndex(style.getCapAndJoin() & 0xFF & 0x0F);
        record.setCount((style.getCapAndJoin() & 0xFF & 0xF0) >> 4);

        record.setFillStyle(color);

        float sx = 0, sy = 0;

        // One-element arrays act as out-parameters that decompose fills with the matrix's two
        // scale factors.
        final float[] refSx = new float[] { sx };
        final float[] refSy = new float[] { sy };
        MatrixDecomposer.decompose(transform.getMatrix(), refSx, refSy);

        sx = refSx[0];
        sy = refSy[0];

        // X is the width times the mean scale: with width 2, sx 1 and sy 3, it is 4.
        record.setX(transform.getWidth() * (sx + sy) / 2);
        // Y is the ratio sx/sy, with 1.0 used when sy is zero to avoid dividing by zero; it is
        // then multiplied by the aspect.
        if (sy != 0) {
            record.setY(sx / sy);
        } else {
            record.setY(1.0f);
        }
        record.setY(record.getY() * transform.getAspect());
        record.setWeight((double) transform.getAngle());

        record.setPoints(dash);

        // A zero width or height means no stroked path; a nonzero value is the key for the outline
        // or line style path.
        if ((size.getWidth() & 0xFFFF) > 0) {
            record.setOutline((StrokedPath) image.getTransformCache().getStrokedPaths().get(size.getWidth() & 0xFFFF));
        }

        if ((size.getHeight() & 0xFFFF) > 0) {
            record.setLineStyle((StrokedPath) image.getTransformCache().getStrokedPaths().get(size.getHeight() & 0xFFFF));
        }
    }
}
