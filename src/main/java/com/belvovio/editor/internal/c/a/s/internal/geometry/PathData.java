/*
 * Stores a geometry description as primitive arrays that are filled incrementally through the
 * nested Builder. Each call to addSegment appends exactly one flag byte but only the components
 * that are present, so the flags array has one entry per segment while the width, height, tangent
 * and scale arrays can be shorter. Bits 1, 2, 4 and 8 of a segment's flag say which of those
 * arrays hold a value for that segment. This means the n-th width belongs to the n-th segment
 * whose flag has bit 1 set, not to segment n. build snapshots the builder's lists into a new
 * PathData.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Represents custom geometry data.
 */
public class PathData {
    private float[] xs;
    private float[] ys;
    private float[] tangents;
    private Scale[] scales;
    private byte[] flags;

    /**
     * Leaves every array null; only the builder path fills them.
     */
    public PathData() {
    }

    /**
     * The builder's lists are not cleared here, so a later build on the same builder also contains
     * every earlier segment.
     */
    private PathData(Builder builder) {

        xs = toFloatArray(builder.getWidths());
        ys = toFloatArray(builder.getHeights());
        tangents = toFloatArray(builder.getTangents());
        scales = builder.getScales().toArray(new Scale[0]);
        flags = toByteArray(builder.getFlags());
    }

    private float[] toFloatArray(List<Float> src) {
        int size = src.size();
        float[] dst = new float[size];

        Float[] array = src.toArray(new Float[size]);
        ArrayHelper2.copy(ArrayHelper2.wrap((Object) array), ArrayHelper2.wrap(dst), size);

        return dst;
    }

    private byte[] toByteArray(List<Byte> src) {
        int size = src.size();
        byte[] dst = new byte[size];

        Byte[] array = src.toArray(new Byte[size]);
        ArrayHelper2.copy(ArrayHelper2.wrap((Object) array), ArrayHelper2.wrap(dst), size);

        return dst;
    }

    /**
     * Represents path data builder.
     */
    public static class Builder {
        private List<Float> widths = new List<Float>();
        private List<Float> heights = new List<Float>();
        private List<Float> tangents = new List<Float>();
        private List<Scale> scales = new List<Scale>();
        private List<Byte> flags = new List<Byte>();

        public Builder() {

        }

        /**
         * Gets the scales.
         *
         * @return The scales list.
         */
        public final List<Scale> getScales() {
            return scales;
        }

        /**
         * Gets the widths.
         *
         * @return The widths list.
         */
        public final List<Float> getWidths() {
            return widths;
        }

        /**
         * Gets the heights.
         *
         * @return The heights list.
         */
        public final List<Float> getHeights() {
            return heights;
        }

        /**
         * Gets the tangents.
         *
         * @return The tangents list.
         */
        public final List<Float> getTangents() {
            return tangents;
        }

        /**
         * Gets the flags.
         *
         * @return The flags list.
         */
        public final List<Byte> getFlags() {
            return flags;
        }

        /**
         * Records a segment that has only a width; a width of zero or below still appends a flag
         * byte of 0.
         */
        public final void addWidth(float width) {
            addSegment(null, width, 0, 0);
        }

        /**
         * Example: addSegment(null, 3, 0, 0.5f) appends 3 to widths, 0.5 to tangents and the flag
         * 1|4 = 5. A width of zero or below is dropped, while height and angle are kept whenever
         * they are non-zero, so a negative height is stored.
         */
        public final void addSegment(Scale scale, float width, float height, float angle) {
            byte flags = 0;
            if (width > 0) {
                widths.addItem(width);
                flags |= 1;
            }
            if (height != 0) {
                heights.addItem(height);
                flags |= 2;
            }
            if (angle != 0) {
                tangents.addItem(angle);
                flags |= 4;
            }
            if (scale != null) {
                scales.addItem(scale);
                flags |= 8;
            }

            this.flags.addItem(flags);
        }

        public final PathData build() {
            return new PathData(this);
        }
    }

    /**
     * Represents a scale.
     */
    public static class Scale {
        private int scaleX = 1;
        private int scaleY = 1;

    }
}
