/*
 * An ARGB color with integer channels on a 0 to 255 scale that is not range-checked, plus float
 * getters that divide by 255. All the named constants are fully opaque. Equality and hashing look
 * only at red, green and blue, so two colors that differ only in alpha compare equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

@SuppressWarnings("PMD")
public class Color2 {
    public static final Color2 BLACK=new Color2(0,0,0);
    public static final Color2 RED=new Color2(255,0,0);
    public static final Color2 BLUE=new Color2(0,0,255);
    public static final Color2 GRAY=new Color2(128,128,128);
    public static final Color2 WHITE=new Color2(255,255,255);
    public static final Color2 GREEN=new Color2(0,255,0);
    public static final Color2 MAGENTA=new Color2(255,0,255);
    public static final Color2 CERULEAN=new Color2(0,183,235);
    public static final Color2 YELLOW=new Color2(255,255,0);

    private int alpha;
    private int red;
    private int green;
    private int blue;

    public Color2(int red, int green, int blue)
    {
        // A color built from three channels is fully opaque, with alpha 255.
        this(255,red,green,blue);
    }

    public Color2(int alpha, int red, int green, int blue)
    {
        this.alpha=alpha;
        this.red=red;
        this.green=green;
        this.blue=blue;
    }

    public Color2(float alpha, float red, float green, float blue)
    {
        // Each fraction is multiplied by 255 and truncated, so 0.5 becomes 127 rather than 128.
        // Inputs outside 0 to 1 are not clamped.
        this.alpha=(int)(255*alpha);
        this.red=(int)(255*red);
        this.green=(int)(255*green);
        this.blue=(int)(255*blue);
    }

    @Override
    public int hashCode() {
        // Alpha is left out, matching equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + blue;
        result = prime * result + green;
        result = prime * result + red;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Color2))
            return false;
        Color2 other = (Color2) obj;
        if (blue != other.blue)
            return false;
        if (green != other.green)
            return false;
        if (red != other.red)
            return false;
        return true;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getAlphaFraction(){
        // For example, an alpha of 128 gives about 0.502.
        return (float)alpha/255f;
    }

    public int getRed() {
        return red;
    }

    public float getRedFraction(){
        return (float)red/255f;
    }

    public int getGreen() {
        return green;
    }

    public float getGreenFraction(){
        return (float)green/255f;
    }

    public int getBlue() {
        return blue;
    }

    public float getBlueFraction(){
        return (float)blue/255f;
    }
}
