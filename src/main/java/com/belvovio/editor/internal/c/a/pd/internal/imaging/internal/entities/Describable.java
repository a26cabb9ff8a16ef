/*
 * Declares paired getters and setters for an entity's drawing attributes: colour index, optional
 * true colour, layer, line type and line-type scale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;

/**
 * How an entity is drawn: its layer, colour and line type.
 */
public interface Describable {
    int getColorIndex();

    void setColorIndex(int value);

    /**
     * The true colour is wrapped in Nullable, so an entity may have no true colour.
     */
    Nullable<Integer> getTrueColor();

    void setTrueColor(Nullable<Integer> value);

    String getLayer();

    void setLayer(String value);

    String getLineType();

    void setLineType(String value);

    double getLineTypeScale();

    void setLineTypeScale(double value);
}
