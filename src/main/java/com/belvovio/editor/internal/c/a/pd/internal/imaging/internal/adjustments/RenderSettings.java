/*
 * Declares a property contract for a render settings object: a read-only kind plus paired getters
 * and setters for a paint id, visibility, integer size and offset, several doubles, a rectangle,
 * three double arrays, style, mode, count, index and an array of keyed resources. It holds no
 * behavior; storage, ranges and validation are left to implementations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public interface RenderSettings
{
    /**
     * The only property with no setter, so only the implementation can change the kind.
     */
    int getKind();

    Guid2 getPaint();

    void setPaint(Guid2 value);

    boolean isVisible();

    void setVisible(boolean value);

    int getWidth();

    void setWidth(int value);

    int getHeight();

    void setHeight(int value);

    int getOffsetX();

    void setOffsetX(int value);

    int getOffsetY();

    void setOffsetY(int value);

    double getOpacity();

    void setOpacity(double value);

    double getFlow();

    void setFlow(double value);

    double getAngle();

    void setAngle(double value);

    double getRadius();

    void setRadius(double value);

    Rectangle2 getMatrix();

    void setMatrix(Rectangle2 value);

    double[] getValues();

    void setValues(double[] value);

    double[] getMinValues();

    void setMinValues(double[] value);

    double[] getMaxValues();

    void setMaxValues(double[] value);

    int getStyle();

    void setStyle(int value);

    int getMode();

    void setMode(int value);

    double getThreshold();

    void setThreshold(double value);

    double getSoftness();

    void setSoftness(double value);

    double getSpread();

    void setSpread(double value);

    int getCount();

    void setCount(int value);

    int getIndex();

    void setIndex(int value);

    KeyedResource[] getItems();

    void setItems(KeyedResource[] value);
}
