package com.belvovio.editor.internal.presentation;

/**
 * A bevel on a face of a 3-D shape: its width, its height and its preset type.
 */
public interface IShapeBevel {
    double getWidth();

    void setWidth(double value);

    double getHeight();

    void setHeight(double value);

    int getBevelType();

    void setBevelType(int value);
}
