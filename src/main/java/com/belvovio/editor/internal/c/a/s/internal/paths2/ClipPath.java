package com.belvovio.editor.internal.c.a.s.internal.paths2;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;

import java.util.Iterator;

/**
 * The clip path.
 */
public class ClipPath {
    /**
     * Exclude earlier drawn elements.
     */
    public static final int Exclude = 0;

    /**
     * Include earlier drawn elements.
     */
    public static final int Include = 1;

    /**
     * Segments in the order they were added, each tagged Include or Exclude. Stays null until the
     * first include or exclude call.
     */
    private List<KeyValuePair<Integer, Rectangle2>> segments;
    private int mode;
    private double scale;

    //
    // properties
    //

    /**
     * Gets the clipping mode.
     */
    public final int getMode() {
        return mode;
    }

    /**
     * Sets the clipping mode.
     */
    public final void setMode(int value) {
        mode = value;
    }

    /**
     * Gets scale factor.
     */
    public final double getScale() {
        return scale;
    }

    /**
     * Sets scale factor.
     */
    public final void setScale(double value) {
        scale = value;
    }

    //
    // methods
    //

    /**
     * Initializes the clip path for specified parameters
     *
     * @param mode  The clipping mode.
     * @param scale The scale factor.
     */
    public ClipPath(int mode, double scale) {
        // Neither value is checked; any int mode and any scale are accepted.
        setMode(mode);
        setScale(scale);
    }

    /**
     * Explicitly includes specified rectangle in this object.
     *
     * @param x      Rectangle x-coordinate.
     * @param y      Rectangle y-coordinate.
     * @param width  Rectangle width.
     * @param height Rectangle height.
     *
     * @return Clip path object, for chaining.
     */
    public final ClipPath include(int x, int y, int width, int height) {
        return include(new Rectangle2(x, y, width, height));
    }

    /**
     * Explicitly includes specified rectangle in this object.
     *
     * @param rects The rectangle.
     *
     * @return The clip path object, for chaining.
     */
    public final ClipPath include(Rectangle2... rects) {
        ensureSegments();
        for (Rectangle2 rect : rects) {
            // Stores a copy, so later changes to the caller's rectangle do not alter this path. A
            // null array or null element throws here.
            segments.addItem(new KeyValuePair<Integer, Rectangle2>(Integer.valueOf(Include), rect.copy()));
        }
        return this;
    }

    /**
     * Explicitly excludes specified rectangle in this object.
     *
     * @param x      Rectangle x-coordinate.
     * @param y      Rectangle y-coordinate.
     * @param width  Rectangle width.
     * @param height Rectangle height.
     *
     * @return Clip path object, for chaining.
     */
    public final ClipPath exclude(int x, int y, int width, int height) {
        return exclude(new Rectangle2(x, y, width, height));
    }

    /**
     * Explicitly excludes specified rectangle from this object.
     *
     * @param rects The rectangle.
     *
     * @return The clip path object, for chaining.
     */
    public final ClipPath exclude(Rectangle2... rects) {
        ensureSegments();
        for (Rectangle2 rect : rects) {
            segments.addItem(new KeyValuePair<Integer, Rectangle2>(Integer.valueOf(Exclude), rect.copy()));
        }
        return this;
    }

    /**
     * Created lazily, so an untouched path keeps a null list, which contains and toPathData treat
     * as having no segments.
     */
    private void ensureSegments() {
        if (segments == null) {
            segments = new List<KeyValuePair<Integer, Rectangle2>>();
        }
    }

    /**
     * Determines whether the clip path object contains the specified point.
     *
     * @param x Point abscissa.
     * @param y Point ordinate.
     *
     * @return True if contains.
     */
    public final boolean contains(int x, int y) {
        // A path with no segments places no restriction, so every point is inside.
        if (segments == null || segments.size() == 0) {
            return true;
        }

        // The starting answer comes from the mode of the first segment added, not from getMode().
        boolean result = segments.get_Item(0).getKey() == Include;

        Iterator<KeyValuePair<Integer, Rectangle2>> segmentIterator = segments.iterator();
        try {
            while (segmentIterator.hasNext()) {
                KeyValuePair<Integer, Rectangle2> segment = segmentIterator.next();
                int mode = segment.getKey();
                Rectangle2 rect = segment.getValue().copy();

                if (mode == Include && result && rect.contains(x, y)) {
                    result = false;
                }

                if (mode == Exclude && !result && rect.contains(x, y)) {
                    result = true;
                }
            }
        } finally {
            // the enumerator may hold resources
            if (TypeHelper.isInstanceOf(segmentIterator, IDisposable.class)) {
                ((IDisposable) segmentIterator).dispose();
            }
        }

        return result;
    }

    /**
     * Converts the clip path to string representation.
     *
     * @return The string representation of the clip path.
     */
    public final String toPathData() {
        TextBuilder2 data = new TextBuilder2();
        // Every field is written as uppercase hexadecimal and appended with no separator.
        data.append(Int32.toStringFormat(getMode(), "X"));
        // Scale is written in thousandths. For example, 1.5 becomes 1500, written as "5DC".
        data.append(Int32.toStringFormat(TypeHelper.toInt(Double.valueOf(getScale() * 1000), 14), "X"));

        if (segments != null) {
            Iterator<KeyValuePair<Integer, Rectangle2>> segmentIterator = segments.iterator();
            try {
                while (segmentIterator.hasNext()) {
                    KeyValuePair<Integer, Rectangle2> segment = segmentIterator.next();
                    // Each segment adds its mode, x, y, width and height, in the order added. For
                    // example, mode 1, scale 1.0 and include(0, 0, 16, 10) give "13E810010A".
                    data.append(Int32.toStringFormat(segment.getKey(), "X"));
                    data.append(Int32.toStringFormat(segment.getValue().getX(), "X"));
                    data.append(Int32.toStringFormat(segment.getValue().getY(), "X"));
                    data.append(Int32.toStringFormat(segment.getValue().getWidth(), "X"));
                    data.append(Int32.toStringFormat(segment.getValue().getHeight(), "X"));
                }
            } finally {
                // the enumerator may hold resources
                if (TypeHelper.isInstanceOf(segmentIterator, IDisposable.class)) {
                    ((IDisposable) segmentIterator).dispose();
                }
            }
        }

        return data.toString();
    }
}
