package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Sets optional image watermarking parameters.
 */
public class ImageWatermarkOptions
{
    /**
     * Zero means the watermark image is not scaled, so the default applies no scaling.
     */
    private double scale = 0d;
    private boolean washout = true;

    /**
     * The scale value in the range 0.0- 65.5. Scale = 0, means that no scaling will be done.
     */
    public double getScale()
    {
        return scale;
    }
    public void setScale(double value)
    {
        setScaleValue(value);
    }


    /**
     * Apply color washout filter.
     */
    public boolean isWashout()
    {
        return washout;
    }
    /**
     * Setter that keeps the getter's name, and overloads it by taking a parameter.
     */
    public void isWashout(boolean value)
    {
        washout = value;
    }


    /**
     * Checks whether no scaling was applied to watermark image.
     * @return true if scale is equal to 0; otherwise false.
     */
    final boolean isScaleZero()
    {
        // An exact comparison is enough here because the field holds exactly 0 unless a caller set
        // it otherwise.
        if (scale == 0)
        {
            return true;
        }
        return false;

    }

    private void setScaleValue(double value)
    {
        // Allowed range is 0 to 65.5. 65.5f converts to double exactly, so the upper bound is not
        // shifted by the cast.
        scale = MapUtil.validateRange(value, (double)0f, (double)0f, (double)65.5f, (double)65.5f, true, "Scale");
    }

}
