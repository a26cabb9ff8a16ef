package com.belvovio.editor.internal.presentation;

/**
 * A chart element with a position and size of its own, in points (the chart layout measures
 * and places it).
 */
public interface ILayoutable extends IChartComponent
{
    float getX();

    void setX(float value);

    float getY();

    void setY(float value);

    float getWidth();

    void setWidth(float value);

    float getHeight();

    void setHeight(float value);

    float getRight();

    float getBottom();
}
