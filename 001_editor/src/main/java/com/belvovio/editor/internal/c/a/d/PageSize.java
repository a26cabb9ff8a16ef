/*
 * Holds a page's width and height together with an int paper size code from PaperSizeFormat.
 * Choosing a code runs applyPaperSize, either through the int constructor or through
 * setPaperSizeFormat. applyPaperSize looks up fixed millimetre sizes and converts them with
 * UnitConverter.fromMillimeters. Setting a dimension directly, through the float constructor or a
 * setter, first checks it with isInvalidDimension and then marks the format CUSTOM. The code and
 * the two dimensions are shared state: a code change overwrites both dimensions, while a dimension
 * change only rewrites the code.
 */
package com.belvovio.editor.internal.c.a.d;

import com.belvovio.editor.internal.c.a.d.a.d.UnitConverter;

/**
 * Represents the physical dimensions of a page.
 */
public class PageSize {
    /**
     * Initializes a new instance of the {@link PageSize} class.
     */
    public PageSize(int paperSize) {
        // The field must be assigned before applyPaperSize, which switches on it. The int is not
        // range-checked, so an unknown code yields a 0 by 0 page.
        this.paperSizeFormat = paperSize;
        applyPaperSize();
    }

    /**
     * Both arguments are checked before either field is written, and applyPaperSize is not called,
     * so the given dimensions are kept under the CUSTOM code.
     */
    public PageSize(float width, float height) throws Exception {
        if (isInvalidDimension(width) || isInvalidDimension(height)) {
            Exceptions.throwArgumentException(StringResources.get("pagesizeerr"));
        }
        this.width = width;
        this.height = height;
        this.paperSizeFormat = PaperSizeFormat.CUSTOM;
    }

    /**
     * Gets the width of the page.
     * @return Width of the page.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the width of the page.
     * @param value Width of the page.
     */
    public void setWidth(float value) throws Exception {
        if (isInvalidDimension(value)) {
            Exceptions.throwArgumentException(StringResources.get("pagesizeerr"));
        }
        width = value;
        // The format becomes CUSTOM even when the value equals the current preset width, and the
        // height keeps its earlier value, so an A_4 page given a new width keeps its A_4 height.
        this.paperSizeFormat = PaperSizeFormat.CUSTOM;
    }

    /**
     * Page width in the unit UnitConverter.fromMillimeters returns, narrowed to float; it becomes
     * zero when applyPaperSize meets a code without a preset entry.
     */
    private float width;

    /**
     * Gets the height of the page.
     * @return Height of the page.
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets the height of the page.
     * @param value Height of the page.
     */
    public void setHeight(float value) throws Exception {
        if (isInvalidDimension(value)) {
            Exceptions.throwArgumentException(StringResources.get("pagesizeerr"));
        }
        height = value;
        // Like setWidth, this switches the code to CUSTOM while the width keeps whatever value it
        // had.
        this.paperSizeFormat = PaperSizeFormat.CUSTOM;
    }

    /**
     * Page height in the same unit as width; every preset stores a larger height than width, so
     * the presets describe portrait pages.
     */
    private float height;

    /**
     * Gets the {@link PaperSizeFormat} which defines page width and height.
     * @return A value defined by {@link PaperSizeFormat}.
     */
    public int getPaperSizeFormat() {
        return this.paperSizeFormat;
    }

    /**
     * Sets the {@link PaperSizeFormat} which defines page width and height.
     * If paper size format is not custom, then {@link #getHeight()} and
     * {@link #getWidth()} will have predefined value.
     * @param value - A value defined by {@link PaperSizeFormat}.
     */
    public void setPaperSizeFormat(int value) {
        // Any code, even the current one, re-runs the lookup and replaces both dimensions,
        // discarding sizes set through setWidth or setHeight.
        this.paperSizeFormat = value;
        applyPaperSize();
    }

    /**
     * Maps the current code to a fixed millimetre width and height and stores their converted,
     * float-narrowed values. Sizes within a series follow each other: A_0's 841 mm width is A_1's
     * height, and A_1's 594 mm width is A_2's height.
     */
    private void applyPaperSize() {
        switch (this.paperSizeFormat) {
            case PaperSizeFormat.A_0:
                this.width = (float) UnitConverter.fromMillimeters(841.0);
                this.height = (float) UnitConverter.fromMillimeters(1189.0);
                break;
            case PaperSizeFormat.A_1:
                this.width = (float) UnitConverter.fromMillimeters(594.0);
                this.height = (float) UnitConverter.fromMillimeters(841.0);
                break;
            case PaperSizeFormat.A_2:
                this.width = (float) UnitConverter.fromMillimeters(420.0);
                this.height = (float) UnitConverter.fromMillimeters(594.0);
                break;
            case PaperSizeFormat.A_3:
                this.width = (float) UnitConverter.fromMillimeters(297.0);
                this.height = (float) UnitConverter.fromMillimeters(420.0);
                break;
            // Worked case: A_4 stores fromMillimeters(210.0) as width and fromMillimeters(297.0)
            // as height, each cast from the converter's result to float.
            case PaperSizeFormat.A_4:
                this.width = (float) UnitConverter.fromMillimeters(210.0);
                this.height = (float) UnitConverter.fromMillimeters(297.0);
                break;
            case PaperSizeFormat.A_5:
                this.width = (float) UnitConverter.fromMillimeters(148.0);
                this.height = (float) UnitConverter.fromMillimeters(210.0);
                break;
            case PaperSizeFormat.A_6:
                this.width = (float) UnitConverter.fromMillimeters(105.0);
                this.height = (float) UnitConverter.fromMillimeters(148.0);
                break;
            case PaperSizeFormat.A_7:
                this.width = (float) UnitConverter.fromMillimeters(74.0);
                this.height = (float) UnitConverter.fromMillimeters(105.0);
                break;

            case PaperSizeFormat.B_0:
                this.width = (float) UnitConverter.fromMillimeters(1000.0);
                this.height = (float) UnitConverter.fromMillimeters(1414.0);
                break;
            case PaperSizeFormat.B_1:
                this.width = (float) UnitConverter.fromMillimeters(707.0);
                this.height = (float) UnitConverter.fromMillimeters(1000.0);
                break;
            case PaperSizeFormat.B_2:
                this.width = (float) UnitConverter.fromMillimeters(500.0);
                this.height = (float) UnitConverter.fromMillimeters(707.0);
                break;
            case PaperSizeFormat.B_3:
                this.width = (float) UnitConverter.fromMillimeters(353.0);
                this.height = (float) UnitConverter.fromMillimeters(500.0);
                break;
            case PaperSizeFormat.B_4:
                this.width = (float) UnitConverter.fromMillimeters(250.0);
                this.height = (float) UnitConverter.fromMillimeters(353.0);
                break;
            case PaperSizeFormat.B_5:
                this.width = (float) UnitConverter.fromMillimeters(176.0);
                this.height = (float) UnitConverter.fromMillimeters(250.0);
                break;
            case PaperSizeFormat.B_6:
                this.width = (float) UnitConverter.fromMillimeters(125.0);
                this.height = (float) UnitConverter.fromMillimeters(176.0);
                break;
            case PaperSizeFormat.B_7:
                this.width = (float) UnitConverter.fromMillimeters(88.0);
                this.height = (float) UnitConverter.fromMillimeters(125.0);
                break;

            case PaperSizeFormat.C_0:
                this.width = (float) UnitConverter.fromMillimeters(917.0);
                this.height = (float) UnitConverter.fromMillimeters(1297.0);
                break;
            case PaperSizeFormat.C_1:
                this.width = (float) UnitConverter.fromMillimeters(648.0);
                this.height = (float) UnitConverter.fromMillimeters(917.0);
                break;
            case PaperSizeFormat.C_2:
                this.width = (float) UnitConverter.fromMillimeters(458.0);
                this.height = (float) UnitConverter.fromMillimeters(648.0);
                break;
            case PaperSizeFormat.C_3:
                this.width = (float) UnitConverter.fromMillimeters(324.0);
                this.height = (float) UnitConverter.fromMillimeters(458.0);
                break;
            case PaperSizeFormat.C_4:
                this.width = (float) UnitConverter.fromMillimeters(229.0);
                this.height = (float) UnitConverter.fromMillimeters(324.0);
                break;
            case PaperSizeFormat.C_5:
                this.width = (float) UnitConverter.fromMillimeters(162.0);
                this.height = (float) UnitConverter.fromMillimeters(229.0);
                break;
            case PaperSizeFormat.C_6:
                this.width = (float) UnitConverter.fromMillimeters(114.0);
                this.height = (float) UnitConverter.fromMillimeters(162.0);
                break;
            case PaperSizeFormat.C_7:
                this.width = (float) UnitConverter.fromMillimeters(81.0);
                this.height = (float) UnitConverter.fromMillimeters(114.0);
                break;

            case PaperSizeFormat.COM_10:
                this.width = (float) UnitConverter.fromMillimeters(104.78);
                this.height = (float) UnitConverter.fromMillimeters(241.3);
                break;
            case PaperSizeFormat.COM_9:
                this.width = (float) UnitConverter.fromMillimeters(98.4);
                this.height = (float) UnitConverter.fromMillimeters(225.4);
                break;
            case PaperSizeFormat.DL:
                this.width = (float) UnitConverter.fromMillimeters(110.0);
                this.height = (float) UnitConverter.fromMillimeters(220.0);
                break;
            case PaperSizeFormat.EXECUTIVE:
                this.width = (float) UnitConverter.fromMillimeters(184.15);
                this.height = (float) UnitConverter.fromMillimeters(266.7);
                break;
            case PaperSizeFormat.LEGAL_13:
                this.width = (float) UnitConverter.fromMillimeters(215.9);
                this.height = (float) UnitConverter.fromMillimeters(330.2);
                break;
            case PaperSizeFormat.LEGAL:
                this.width = (float) UnitConverter.fromMillimeters(215.9);
                this.height = (float) UnitConverter.fromMillimeters(355.6);
                break;
            // LETTER, LEGAL and LEGAL_13 share the 215.9 mm width and differ only in height.
            case PaperSizeFormat.LETTER:
                this.width = (float) UnitConverter.fromMillimeters(215.9);
                this.height = (float) UnitConverter.fromMillimeters(279.7);
                break;
            case PaperSizeFormat.MONARCH:
                this.width = (float) UnitConverter.fromMillimeters(98.4);
                this.height = (float) UnitConverter.fromMillimeters(190.5);
                break;
            case PaperSizeFormat.TABLOID:
                this.width = (float) UnitConverter.fromMillimeters(279.4);
                this.height = (float) UnitConverter.fromMillimeters(431.8);
                break;

            // CUSTOM lands here as well as any unknown code, so calling
            // setPaperSizeFormat(PaperSizeFormat.CUSTOM) resets a page to 0 by 0 rather than
            // keeping its dimensions.
            default:
                this.width = 0.0f;
                this.height = 0.0f;
                break;
        }
    }

    /**
     * Rejects zero, negative, NaN and infinite values, plus the float extremes Float.MIN_VALUE
     * (the smallest positive float) and Float.MAX_VALUE. NaN needs its own test because every
     * comparison with NaN, including val <= 0, is false.
     */
    private boolean isInvalidDimension(float val) {
        return val <= 0
                || val == Float.MIN_VALUE
                || val == Float.MAX_VALUE
                || val == -Float.MAX_VALUE
                || Float.isInfinite(val)
                || Float.isNaN(val);
    }

    /**
     * Current PaperSizeFormat code; any int is accepted. Codes outside the switch's cases size the
     * page like CUSTOM while getPaperSizeFormat still returns them unchanged.
     */
    private int paperSizeFormat;
}
