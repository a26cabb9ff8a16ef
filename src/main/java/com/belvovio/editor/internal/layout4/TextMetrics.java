/*
 * Holds measured placement for text: position, size, a kind, a count and an array of values, all
 * set at construction and exposed through getters only.
 */
package com.belvovio.editor.internal.layout4;

final class TextMetrics
{
    private double x;
    private double y;
    private double width;
    private double height;
    private int kind;
    private int count;
    private double[] values;

    TextMetrics(String fontName, double x, double y, double size, double width,
                double height, double weight, int kind, int count, double[] values)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.kind = kind;
        this.count = count;
        // The array is stored as passed and getValues returns that same reference, so a change
        // made through either side is visible to the other.
        this.values = values;
    }

    final double getX()
    {
        return x;
    }

    final double getY()
    {
        return y;
    }

    final double getWidth()
    {
        return width;
    }

    final double getHeight()
    {
        return height;
    }

    final int getKind()
    {
        return kind;
    }

    final int getCount()
    {
        return count;
    }

    final double[] getValues()
    {
        return values;
    }
}
