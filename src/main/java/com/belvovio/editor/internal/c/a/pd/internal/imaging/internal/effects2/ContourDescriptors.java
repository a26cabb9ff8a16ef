package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;

/**
 * Contour (shape curve) descriptors of the layer effects.
 */
public final class ContourDescriptors {
    private static final String NULL_TERMINATOR = "\0";

    private ContourDescriptors() {
    }

    /**
     * The default "Linear" contour under the given key ("TrnS" for shadows and glows, "MpgS" for
     * bevels): a 'ShpC' object named Linear whose "Crv " list holds the two curve points (0, 0)
     * and (255, 255), the points the effects read back into their transfer curve.
     */
    public static StructuredObject createContour(String key) {
        return new StructuredObject(new ClassId(key), new ClassId("ShpC"), NULL_TERMINATOR,
                new KeyedResource[]{
                        TextValue.create(new ClassId("Nm  "), "Linear"),
                        ListValue.create(new ClassId("Crv "), new KeyedResource[]{
                                createCurvePoint(0.0, 0.0),
                                createCurvePoint(255.0, 255.0)
                        })
                });
    }

    private static StructuredObject createCurvePoint(double horizontal, double vertical) {
        return new StructuredObject(new ClassId("VlLs"), new ClassId("CrPt"), NULL_TERMINATOR,
                new KeyedResource[]{
                        DoubleValue.create(new ClassId("Hrzn"), horizontal),
                        DoubleValue.create(new ClassId("Vrtc"), vertical)
                });
    }
}
