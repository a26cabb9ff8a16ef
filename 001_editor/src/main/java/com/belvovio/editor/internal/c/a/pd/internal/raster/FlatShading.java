/*
 * Builds a light whose output is one fixed three-component vector. The vector is computed once in
 * the constructor from azimuth and elevation angles converted with toRadians, and the same values
 * come back for every sample point. isFlat reports true, and both getColor and getColors ignore
 * position and input, so callers get the same triple everywhere.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class FlatShading extends LightSource
{
    private float red;
    private float green;
    private float blue;
    private float azimuth;
    private float elevation;
    
    /**
     * The fields named red, green and blue hold cos(az)·cos(el), sin(az)·cos(el) and sin(el),
     * which form a unit direction. For example, azimuth 0 and elevation 90 give about (0, 0, 1).
     * The colour goes to the superclass as ARGB.
     */
    public FlatShading(float azimuth, float elevation, Color2 color)
    {
        super(color.toArgb());
        this.azimuth = azimuth;
        this.elevation = elevation;
        red = (float) (MathUtil.cos(toRadians(azimuth)) * MathUtil.cos(toRadians(elevation)));
        green = (float) (MathUtil.sin(toRadians(azimuth)) * MathUtil.cos(toRadians(elevation)));
        blue = (float) MathUtil.sin(toRadians(elevation));
    }
    
    public float getAzimuth()
    {
        return this.azimuth;
    }
    
    public float getElevation()
    {
        return this.elevation;
    }
    
    @Override
    public boolean isFlat()
    {
        return true;
    }
    
    @Override
    public void getColor(float x, float y, float z, float[] result)
    {
        result[0] = red;
        result[1] = green;
        result[2] = blue;
    }
    
    @Override
    public float[][] getColors(float x, float y, float[][] input, float z, int vectorSize)
    {
        float[][] outputColors = new float[vectorSize][];
        for (int l = 0; l < vectorSize; l++)
        {
            // Each entry gets a new array, so a caller that changes one entry leaves the other
            // entries and the fields untouched; vectorSize 0 returns an empty array.
            float[] outputColor = new float[3];
            outputColor[0] = red;
            outputColor[1] = green;
            outputColor[2] = blue;
            outputColors[l] = outputColor;
        }
        return outputColors;
    }
}
