/*
 * Reads a Transform from the image reader. A plain record runs the inherited fill-flag step and
 * then the eight transform fields. A flagged record runs only one of those two steps: flag 1 picks
 * the fill flags and flag 2 picks the transform. Sized records pass the element to the source
 * options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3.FillHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Transform;

/**
 * Effect handler.
 */
public class EffectHandler extends FillHandler implements CmxRecordHandler<Transform> {
    @Override
    public final void onRecord(LayeredImageSource source, Transform element) {
        // Runs, in this order, the same two steps that flags 1 and 2 select one at a time.
        handleFillFlags(source);
        readTransform(source, element);
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, Transform element, byte flag, int version) {
        if (flag == 1) {
            handleFillFlags(source);
        } else if (flag == 2) {
            readTransform(source, element);
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, Transform element, int version) {
        source.getOptions().apply(element);
    }

    /**
     * Reads in fixed stream order: four values through readFloat, three through readSingle, then
     * one byte. Any nonzero byte makes the element visible, so 0x01 and 0x80 both give true.
     */
    private static void readTransform(LayeredImageSource source, Transform element) {
        DataReader reader = source.getImage();
        element.setOpacity(reader.readFloat());
        element.setSkew(reader.readFloat());
        element.setAngle(reader.readFloat());
        element.setTilt(reader.readFloat());
        element.setX(reader.readSingle());
        element.setY(reader.readSingle());
        element.setScale(reader.readSingle());
        element.setVisible((reader.readByte() & 0xFF) != 0);
    }
}
