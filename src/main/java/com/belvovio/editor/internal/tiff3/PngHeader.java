/*
 * Holds PNG encoding settings on top of the shared image options: color type, filter method,
 * interlacing, color resolution and flags for enabled, alpha and transparency. Only color
 * resolution is checked when set; the rest are stored as given. enabled and alphaEnabled start
 * true, and the other fields start at zero or false.
 */
package com.belvovio.editor.internal.tiff3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Options for PNG encoding.
 */
public class PngHeader extends ImageOptionsBase2
{
    private boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }


    private byte colorResolution;
    private boolean interlace;
    private byte filterMethod;
    private byte colorType;

    private boolean alphaEnabled = true;

    public boolean getAlphaEnabled() {
        return alphaEnabled;
    }

    public void setAlphaEnabled(boolean value) {
        alphaEnabled = value;
    }

    public byte getColorResolution() {
        return colorResolution;
    }

    public void setColorResolution(byte value) {
        // Values above 7 throw ArgumentOutOfRangeException; the byte is converted before
        // comparing, and no lower bound is checked here.
        if (TypeHelper.toInt(Byte.valueOf(value), 6) > 7) {
            throw new ArgumentOutOfRangeException("value", "The maximal value for color resolution is 7.");
        }

        colorResolution = value;
    }

    public boolean getInterlace() {
        return interlace;
    }

    public void setInterlace(boolean value) {
        interlace = value;
    }

    public PngHeader() {
    }

    public byte getFilterMethod() {
        return filterMethod;
    }

    public void setFilterMethod(byte value) {
        filterMethod = value;
    }

    public byte getColorType() {
        return colorType;
    }

    public void setColorType(byte value) {
        colorType = value;
    }

    public PngHeader(PngHeader aOptions) {
        // Copies the base options and five fields. enabled and transparent are not taken from the
        // source and keep their defaults of true and false.
        super(aOptions);

        alphaEnabled = aOptions.alphaEnabled;
        colorType = aOptions.colorType;
        filterMethod = aOptions.filterMethod;
        interlace = aOptions.interlace;
        colorResolution = aOptions.colorResolution;
    }


    private boolean transparent;

    public boolean getTransparent() {
        return transparent;
    }

    public void setTransparent(boolean value) {
        transparent = value;
    }

}
