/*
 * Holds a width and a height as doubles and updates them together: offsetBoth adds the same amount
 * to each, mergeMax keeps the larger of each pair, and copy returns a separate instance.
 */
package com.belvovio.editor.internal.layout4;

final class ExtentPair
{
    private double widthValue;
    private double heightValue;

    final void offsetBoth(double d)
    {
        widthValue += d;
        heightValue += d;
    }

    /**
     * Example: (2, 7) merged with (5, 3) becomes (5, 7), because each dimension is compared on its
     * own.
     */
    final void mergeMax(ExtentPair other)
    {
        widthValue = Math.max(widthValue, other.widthValue);
        heightValue = Math.max(heightValue, other.heightValue);
    }

    final ExtentPair copy()
    {
        ExtentPair pair = new ExtentPair();
        pair.widthValue = widthValue;
        pair.heightValue = heightValue;
        return pair;
    }

    final double getWidthValue()
    {
        return widthValue;
    }

    final void setWidthValue(double value)
    {
        widthValue = value;
    }

    final double getHeightValue()
    {
        return heightValue;
    }

    final void setHeightValue(double value)
    {
        heightValue = value;
    }

}
