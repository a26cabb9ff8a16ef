/*
 * Composite node with its own position, size, order and optional scale factors. getKind is the
 * plain type and getWidth the maximum depth, not the ascent-based range of CompositeNode2.
 * applyScale scales the position around the factors' origin, scales the size, and adds the change
 * in the factors' current value to totalDelta; without factors it does nothing.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Composite node with a position, a size, an order and optional scale factors.
 */
public abstract class ScaledNode extends CompositeNode2 {

    private int position;
    private int size;
    private ScaleFactors scaleFactors;
    private int order;

    public ScaledNode() {
        position = 0;
        size = 0;
        scaleFactors = null;
        order = 0;
    }

    /**
     * Only this constructor creates scale factors, so applyScale has an effect only on nodes built
     * through it, and setScaleOrigin throws on the null factors of other nodes.
     */
    public ScaledNode(int word, int letter, int line) {
        position = 0;
        size = 0;
        scaleFactors = null;
        order = 0;
        scaleFactors = new ScaleFactors(word, letter, line);
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    public final void setScaleOrigin(int value) {
        scaleFactors.origin = value;
    }

    @Override
    public boolean applyScale(final double factor, final int origin, final int originLen) {
        if (scaleFactors != null) {
            double lineFactor = 1.0;
            // A negative factor also rescales by the ratio of the stored factors and the given origins.
            if (factor < 0) {
                // The two branches are reciprocals of each other, chosen by the sign of position.
                if (this.position < 0) {
                    lineFactor = ((double) scaleFactors.start / scaleFactors.length)
                            * ((double) originLen / (double) origin);
                } else {
                    lineFactor = ((double) scaleFactors.length / scaleFactors.start)
                            * ((double) origin / (double) originLen);
                }
            }
            // Example: origin 100, position 150, factor 2 and lineFactor 1 give (150 - 100) * 2 +
            // 100 = 200.
            this.position = TypeHelper.castToInt(Double.valueOf(
                    (position - scaleFactors.origin) * factor
                    * lineFactor), 14)
                    + scaleFactors.origin;
            this.size = TypeHelper.castToInt(Double.valueOf(this.size * factor), 14);

            int savedTotalDelta = scaleFactors.current;
            scaleFactors.current = TypeHelper.castToInt(Double.valueOf(scaleFactors.current * lineFactor * factor), 14);
            // Only the change is added: current 10 scaled by 1.5 becomes 15 and adds 5 to
            // totalDelta.
            totalDelta += scaleFactors.current - savedTotalDelta;
        }
        return false;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int value) {
        order = value;
    }

    @Override
    public int getKind() {
        return this.getType();
    }

    @Override
    public int getWidth() {
        return this.getMaxDepth();
    }

    /**
     * origin starts at 0, so positions scale around 0 until setScaleOrigin changes it.
     */
    static protected class ScaleFactors extends Spacing {

        public int origin;

        public ScaleFactors(int word, int letter, int line) {
            super(word, letter, line);
            origin = 0;
        }
    }
}
