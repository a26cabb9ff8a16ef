package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;

/**
 * Contains information about how bitmap and metafile colors are manipulated during rendering. When an Image object is rendered, you can specify that certain colors be replaced with other colors on a pixel-by-pixel basis.
 */
@Attribute2
public final class ImageAttributes2 {

    /**
     * Underlying implementation that stores and applies the attributes.
     */
    public final ImageOptions processor = new ImageOptions();

    /**
     * Sets color matrix information used to transform colors from one color space to another color space.
     * @param matrix A 5 x 5 matrix that represents a color transform.
     */
    public void setColorMatrix(ColorMatrix2 matrix) {
        // Only this overload rejects a null matrix. The other setColorMatrix and setColorMatrices
        // overloads hand the matrix straight to ColorMatrixConverter.
        if (matrix == null) {
            throw new ArgumentNullException("newColorMatrix");
        }
        // Converts the matrix to the processor's own type on every call before storing it with
        // setPattern.
        this.processor.setPattern(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(matrix));
    }

    /**
     * Sets color matrix information used to transform colors from one color space to another color space.
     * @param matrix A 5 x 5 matrix that represents a color transform.
     * @param type Type of color matrix
     */
    public void setColorMatrix(ColorMatrix2 matrix, int type) {
        // type is forwarded to setPattern without any check.
        this.processor.setPattern(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(matrix), type);
    }

    /**
     * Sets color matrix information used to transform colors from one color space to another color space.
     * @param matrix A 5 x 5 matrix that represents a color transform.
     * @param type Color matrix type
     * @param flag Color matrix flag
     */
    public void setColorMatrix(ColorMatrix2 matrix, int type, int flag) {
        // type and flag are both forwarded to setPattern without any check.
        this.processor.setPattern(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(matrix), type, flag);
    }

    /**
     * Clears the color matrix information.
     */
    public void clearColorMatrix() {
        // The untyped clear calls resetPattern(), and the typed overload passes its type on.
        this.processor.resetPattern();
    }

    /**
     * Clears the color matrix.
     * @param type Color matrix type
     */
    public void clearColorMatrix(int type) {
        this.processor.resetPattern(type);
    }

    /**
     * Sets the color matrix information for the source and destination colors.
     * @param matrix A 5 x 5 matrix that represents a color transform.
     * @param grayMatrix A 5 x 5 matrix that represents a color transform for grayscale colors.
     */
    public void setColorMatrices(ColorMatrix2 matrix, ColorMatrix2 grayMatrix) {
        // Converts both matrices separately and stores them together with setPatterns.
        this.processor.setPatterns(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(matrix), com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(grayMatrix));
    }

    /**
     * Sets the color matrix information for the source and destination colors.
     * @param matrix A 5 x 5 matrix that represents a color transform.
     * @param grayMatrix A 5 x 5 matrix that represents a color transform for grayscale colors.
     * @param type Color matrix type
     */
    public void setColorMatrices(ColorMatrix2 matrix, ColorMatrix2 grayMatrix, int type) {
        this.processor.setPatterns(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(matrix), com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(grayMatrix), type);
    }

    /**
     * Sets the color matrix information for the source and destination colors.
     * @param matrix A 5 x 5 matrix that represents a color transform.
     * @param grayMatrix A 5 x 5 matrix that represents a color transform for grayscale colors.
     * @param type Type of color matrix
     * @param flags The ColorMatrixFlags enumeration specifies the type of image and color information to be set or cleared.
     */
    public void setColorMatrices(ColorMatrix2 matrix, ColorMatrix2 grayMatrix, int type, int flags) {
        this.processor.setPatterns(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(matrix), com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMatrixConverter.toColorMatrix(grayMatrix), type, flags);
    }

    /**
     * Sets the brightness (the threshold value for black and white) of the output color.
     * @param threshold The brightness value to be set.
     */
    public void setThreshold(float threshold) {
        // The threshold goes to processor.setScale without any range check here.
        this.processor.setScale(threshold);
    }

    /**
     * Sets the brightness (the threshold value for black and white) of the output color.
     * @param threshold The brightness value to be set.
     * @param type Type of color threshold
     */
    public void setThreshold(float threshold, int type) {
        this.processor.setScale(threshold, type);
    }

    /**
     * Clears the brightness (the threshold value for black and white) of the output color.
     */
    public void clearThreshold() {
        this.processor.resetScale();
    }

    /**
     * Clears the brightness (the threshold value for black and white) of the output color.
     * @param type Type of color threshold
     */
    public void clearThreshold(int type) {
        // Clears through resetScale, the counterpart of setScale.
        this.processor.resetScale(type);
    }

    /**
     * Sets the gamma value.
     * @param gamma The gamma value.
     */
    public void setGamma(float gamma) {
        // The gamma goes to processor.setBrightness without any range check here.
        this.processor.setBrightness(gamma);
    }

    /**
     * Sets the gamma value.
     * @param gamma The gamma value.
     * @param type Type of gamma
     */
    public void setGamma(float gamma, int type) {
        this.processor.setBrightness(gamma, type);
    }

    /**
     * Clears the gamma value.
     */
    public void clearGamma() {
        // Clears through resetBrightness, the counterpart of setBrightness.
        this.processor.resetBrightness();
    }

    /**
     * Clears the gamma value.
     * @param type Type of gamma
     */
    public void clearGamma(int type) {
        this.processor.resetBrightness(type);
    }

    /**
     * Turns off color adjustment.
     */
    public void setNoOp() {
        // The NoOp setters map to processor.enableInvert, and the clearNoOp methods map to
        // disableInvert.
        this.processor.enableInvert();
    }

    /**
     * Turns off color adjustment.
     * @param type Color type
     */
    public void setNoOp(int type) {
        this.processor.enableInvert(type);
    }

    /**
     * Clears the color adjustment setting.
     */
    public void clearNoOp() {
        this.processor.disableInvert();
    }

    /**
     * Clears the color adjustment setting.
     * @param type Color type
     */
    public void clearNoOp(int type) {
        this.processor.disableInvert(type);
    }

    /**
     * Sets the color range to color adjust.
     * @param colorLow The low color range to color adjust.
     * @param colorHigh The high color range.
     */
    public void setColorKey(Color2 colorLow, Color2 colorHigh) {
        // Only each color's 32-bit ARGB value carries over, through toArgb and
        // Color2.fromArgb. A null colorLow or colorHigh throws at toArgb.
        this.processor.getColorRange(Color2.fromArgb(colorLow.toArgb()), Color2.fromArgb(colorHigh.toArgb()));
    }

    /**
     * Sets the color range to color adjust.
     * @param colorLow The low color range to color adjust.
     * @param colorHigh The high color range.
     * @param type Color type
     */
    public void setColorKey(Color2 colorLow, Color2 colorHigh, int type) {
        this.processor.getColorRange(Color2.fromArgb(colorLow.toArgb()), Color2.fromArgb(colorHigh.toArgb()), type);
    }

    /**
     * Clears the color range to adjust.
     */
    public void clearColorKey() {
        // Clearing the color key calls the processor's general reset(), and the typed overload
        // calls reset(type).
        this.processor.reset();
    }

    /**
     * Clears the color range to adjust.
     * @param type Color type
     */
    public void clearColorKey(int type) {
        this.processor.reset(type);
    }

    /**
     * Sets the output channel used for color adjustment.
     * @param mode The output channel.
     */
    public void setOutputChannel(int mode) {
        // mode goes to processor.setMode without any check.
        this.processor.setMode(mode);
    }

    /**
     * Sets the output channel used for color adjustment.
     * @param mode The output channel.
     * @param type Color type
     */
    public void setOutputChannel(int mode, int type) {
        this.processor.setMode(mode, type);
    }

    /**
     * Clears the output channel used for color adjustment.
     */
    public void clearOutputChannel() {
        // Cleared through clearMode, the counterpart of setMode.
        this.processor.clearMode();
    }

    /**
     * Clears the output channel used for color adjustment.
     * @param type Color type
     */
    public void clearOutputChannel(int type) {
        this.processor.clearMode(type);
    }

    /**
     * Sets the name (the ICC profile) of a color profile that color adjust uses as the current output color space.
     * @param name Color profile that color adjust uses as the output color space.
     */
    public void setOutputChannelColorProfile(String name) {
        // The profile name goes to processor.setName as it is, with no null or existence check
        // here.
        this.processor.setName(name);
    }

    /**
     * Sets the name (the ICC profile) of a color profile that color adjust uses as the current output color space.
     * @param name Color profile that color adjust uses as the output color space.
     * @param type Color type
     */
    public void setOutputChannelColorProfile(String name, int type) {
        this.processor.setName(name, type);
    }

    /**
     * Clears the name (the ICC profile) of a color profile that color adjust uses as the current output color space.
     */
    public void clearOutputChannelColorProfile() {
        this.processor.clearName();
    }

    /**
     * Clears the name (the ICC profile) of a color profile that color adjust uses as the current output color space.
     * @param type Color type
     */
    public void clearOutputChannelColorProfile(int type) {
        this.processor.clearName(type);
    }

    /**
     * Sets the color-adjustment table for converting an image.
     * @param map An array of ColorRemap structures that map the original colors to new colors
     */
    public void setRemapTable(ColorRemap[] map) {
        // The image remap table is stored with setEntries and cleared with clearEntries2. The
        // typed clear uses clearEntries(type). Keep these pairings matched when editing.
        this.processor.setEntries(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMapConverter.toColorMaps(map));
    }

    /**
     * Sets the color-adjustment table for converting an image.
     * @param map An array of ColorRemap structures that map the original colors to new colors
     * @param type Type of color map
     */
    public void setRemapTable(ColorRemap[] map, int type) {
        this.processor.setEntries(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMapConverter.toColorMaps(map), type);
    }

    /**
     * Clears the color-adjustment table for converting an image.
     */
    public void clearRemapTable() {
        // Clears the table set by setRemapTable(map), which goes through setEntries.
        this.processor.clearEntries2();
    }

    /**
     * Clears the color-adjustment table for converting an image.
     * @param type Type of color map
     */
    public void clearRemapTable(int type) {
        this.processor.clearEntries(type);
    }

    /**
     * Sets the color-adjustment table for converting brush colors.
     * @param map An array of ColorRemap structures that map the original brush colors to new colors.
     */
    public void setBrushRemapTable(ColorRemap[] map) {
        // The brush remap table is stored with setEntries2 and cleared with clearEntries().
        this.processor.setEntries2(com.belvovio.editor.internal.c.a.pd.internal.converters2.ColorMapConverter.toColorMaps(map));
    }

    /**
     * Clears the color-adjustment table for converting brush colors.
     */
    public void clearBrushRemapTable() {
        this.processor.clearEntries();
    }

    /**
     * Sets the wrap mode.
     * @param mode The WrapMode enumeration.
     */
    public void setWrapMode(int mode) {
        // This overload takes no color and calls resetBackground, while the color overloads call
        // setBackground.
        this.processor.resetBackground(mode);
    }

    /**
     * Sets the wrap mode.
     * @param mode The WrapMode enumeration.
     * @param color The color of the pixels outside the drawn image.
     */
    public void setWrapMode(int mode, Color2 color) {
        // The border color is passed as its ARGB value. A null color throws at toArgb.
        this.processor.setBackground(mode, Color2.fromArgb(color.toArgb()));
    }

    /**
     * Sets the wrap mode.
     * @param mode Wrap mode
     * @param color  Border color
     * @param flag  Flag
     */
    public void setWrapMode(int mode, Color2 color, boolean flag) {
        // flag goes to setBackground unchanged.
        this.processor.setBackground(mode, Color2.fromArgb(color.toArgb()), flag);
    }
}
