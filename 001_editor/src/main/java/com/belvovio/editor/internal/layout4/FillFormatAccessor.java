/*
 * Interface for reading and changing a fill. It switches the fill kind, whether solid, preset
 * textured, patterned, one or two color gradient, image, or taken from a FillFormat2. It also gets
 * or sets the fore and back colors, theme colors, tint and shade, visibility, transparency,
 * texture alignment, rotation flag and gradient settings. Only the preset texture, pattern type
 * and image byte getters and the theme color getters and setters declare checked exceptions, so
 * callers must handle them at those calls.
 */
package com.belvovio.editor.internal.layout4;

import java.awt.Color;

interface FillFormatAccessor {
    void solid();

    void presetTextured(int i);

    void patterned(int i);

    int getPresetTexture() throws Exception;

    int getPatternType() throws Exception;

    void twoColorGradient(int i, int i2);

    void oneColorGradient(int i, int i2, double d);

    void setImage(byte[] bArr);

    void setFill(FillFormat2 fillFormat2);

    /**
     * Transparency here is read and written per ColorValue, apart from the whole-fill value of
     * getFillableTransparency.
     */
    double getTransparency(ColorValue colorValue);

    void setTransparency(ColorValue colorValue, double d);

    Color getFilledColor();

    void setFilledColor(Color color);

    double getOldOpacity();

    void setOldOpacity(double d);

    byte[] getFillableImageBytes() throws Exception;

    Color getFillableForeColor();

    void setFillableForeColor(Color color);

    Color getFillableBackColor();

    void setFillableBackColor(Color color);

    int getFillableForeThemeColor() throws Exception;

    void setFillableForeThemeColor(int i) throws Exception;

    int getFillableBackThemeColor() throws Exception;

    void setFillableBackThemeColor(int i) throws Exception;

    double getFillableForeTintAndShade();

    void setFillableForeTintAndShade(double d);

    double getFillableBackTintAndShade();

    void setFillableBackTintAndShade(double d);

    boolean getFillableVisible();

    void setFillableVisible(boolean z);

    double getFillableTransparency();

    void setFillableTransparency(double d);

    boolean getRotateWithObject();

    void setRotateWithObject(boolean z);

    int getFillType();

    int getTextureAlignment();

    void setTextureAlignment(int i);

    double getGradientAngle();

    void setGradientAngle(double d);

    int getGradientVariant();

    int getGradientStyle();

    GradientStopCollection getGradientStops();

    ThemeStyleProvider getFillableThemeProvider();
}
