/*
 * Declares the accessors an implementer exposes for a layer's settings. Almost every property is a
 * getter and setter pair of the same type, covering scalar values, double arrays, a rectangle, a
 * byte sink and resource items.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public interface ILayerProperties
{
    /**
     * The index is the only property without a setter, so it cannot be changed through this
     * interface.
     */
    int getIndex();
    com.belvovio.editor.internal.c.a.i.internal.core.ByteSink getSink();
    void setSink(final com.belvovio.editor.internal.c.a.i.internal.core.ByteSink value);

    boolean isEnabled();
    void setEnabled(final boolean value);
    int getMode();
    void setMode(final int value);
    int getFlags();
    void setFlags(final int value);
    int getOffset();
    void setOffset(final int value);
    int getCount();
    void setCount(final int value);
    double getScale();
    void setScale(final double value);
    double getOpacity();
    void setOpacity(final double value);
    double getRadius();
    void setRadius(final double value);
    double getAngle();
    void setAngle(final double value);
    Rectangle getBounds();
    void setBounds(final Rectangle value);
    /**
     * The three double-array properties pass arrays whose length the interface does not constrain.
     */
    double[] getValues();
    void setValues(final double[] value);
    double[] getWeights();
    void setWeights(final double[] value);
    double[] getTable();
    void setTable(final double[] value);
    int getWidth();
    void setWidth(final int value);
    int getHeight();
    void setHeight(final int value);

    double getX();
    void setX(final double value);
    double getY();
    void setY(final double value);
    double getZ();
    void setZ(final double value);
    /**
     * Start and end are separate ints, and the interface sets no rule between them.
     */
    int getStart();
    void setStart(final int value);
    int getEnd();
    void setEnd(final int value);
    ResourceItem[] getItems();
    void setItems(ResourceItem[] value);
}
