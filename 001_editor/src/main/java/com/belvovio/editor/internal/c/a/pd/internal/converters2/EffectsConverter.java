/*
 * Rebuilds a region in the rendering geometry from a recorded list of region operations. The first
 * recorded item sets the starting shape: a path when its code is 3, or a rectangle when its code
 * is 4. Each later item is then applied in order, either as a union, intersect, xor, exclude or
 * complement with a path, rectangle or nested region, or as a transform, infinite reset or empty
 * reset. Nested regions are converted by calling the same method recursively.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GraphicsPathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class EffectsConverter {
    private EffectsConverter() {
    }

    /**
     * Returns null only when effects is null; otherwise a region is always returned. For example,
     * items coded 4 (rectangle A), 1 (rectangle B) and 7 (rectangle C) give A, then A united with
     * B, then that result intersected with C.
     */
    public static Region2 convertEffects(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2 effects) {
        Region2 result = null;

        if (effects != null) {
            ValueSource[] items = effects.getItems();
            // the first item may seed the region, every further item applies an operation chosen by its code
            if (items.length > 0) {
                if (items[0].getCount() == 3) {
                    GraphicsPath3 v = (GraphicsPath3) items[0].getValue();
                    result = new Region2(GraphicsPathBuilder.convertPath(v));
                } else if (items[0].getCount() == 4) {
                    result = new Region2(TypeHelper.castTo(items[0].getValue(), RectangleF2.class));
                }
            }
            // When there are no items, or the first item's code is neither 3 nor 4, the region
            // starts from the no-argument constructor and the first item's value is not used at
            // all.
            if (result == null) {
                result = new Region2();
            }
            // Starting at index 1 keeps the seed item from being applied a second time. Item order
            // matters because each operation changes the region that the next one works on.
            for (int i = 1; i < items.length; ++i) {
                ValueSource item = items[i];
                // Codes 3 and 4, and any code not listed here, fall through the switch with no
                // effect when they appear after the first item.
                switch (item.getCount()) {
                    case 0:
                        result.union(GraphicsPathBuilder.convertPath((GraphicsPath3) item.getValue()));
                        break;
                    case 1:
                        result.union(TypeHelper.castTo(item.getValue(), RectangleF2.class));
                        break;
                    case 2:
                        // Codes 2, 5, 10, 16 and 19 carry a nested recorded region, which is
                        // converted recursively before combining, so each level of nesting adds
                        // one stack frame.
                        result.union(convertEffects((com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2) item.getValue()));
                        break;
                    case 5:
                        result.intersect(convertEffects((com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2) item.getValue()));
                        break;
                    case 6:
                        result.intersect(GraphicsPathBuilder.convertPath((GraphicsPath3) item.getValue()));
                        break;
                    case 7:
                        result.intersect(TypeHelper.castTo(item.getValue(), RectangleF2.class));
                        break;
                    case 8:
                        result.xor(GraphicsPathBuilder.convertPath((GraphicsPath3) item.getValue()));
                        break;
                    case 9:
                        result.xor(TypeHelper.castTo(item.getValue(), RectangleF2.class));
                        break;
                    case 10:
                        result.xor(convertEffects((com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2) item.getValue()));
                        break;
                    case 11:
                        result.makeInfinite();
                        break;
                    case 12:
                        result.makeEmpty();
                        break;
                    case 13:
                        result.transform(GeometryConverters.convertMatrix((Matrix2) item.getValue()));
                        break;
                    case 14:
                        result.exclude(GraphicsPathBuilder.convertPath((GraphicsPath3) item.getValue()));
                        break;
                    case 15:
                        result.exclude(TypeHelper.castTo(item.getValue(), RectangleF2.class));
                        break;
                    case 16:
                        result.exclude(convertEffects((com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2) item.getValue()));
                        break;
                    case 17:
                        result.complement(GraphicsPathBuilder.convertPath((GraphicsPath3) item.getValue()));
                        break;
                    case 18:
                        result.complement(TypeHelper.castTo(item.getValue(), RectangleF2.class));
                        break;
                    case 19:
                        result.complement(convertEffects((com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2) item.getValue()));
                        break;
                }
            }
        }

        return result;
    }
}
