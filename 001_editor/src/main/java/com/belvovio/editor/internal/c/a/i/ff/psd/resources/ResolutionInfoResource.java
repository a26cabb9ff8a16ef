package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.internal.bB.c;
import com.belvovio.editor.internal.c.a.i.t.dH.bu;

/**
 * Resolution Info Resource ID: 0x03ED. <br>
 * Offset  Length    Description <br>
 *      0         4 Fixed-point number: horizontal pixels per inch. <br>
 *      4         2 1 = horizontal resolution in pixels per inch, 2 = pixels per centimeter. <br>
 *      6         2 1 = width unit is inches, 2 = centimeters. <br>
 *         8         4 Fixed-point number: vertical pixels per inch. <br>
 *         12         2 1 = vertical resolution in pixels per inch, 2 = pixels per centimeter. <br>
 *         14         2 1 = height unit is inches, 2 = centimeters. <br>
 *
 */
public final class ResolutionInfoResource extends e {
    /**
     * Fields are saved in table order: horizontal resolution, its unit and the width unit, then
     * the same three for vertical.
     */
    private FixedPointDecimal hDpi;
    private FixedPointDecimal vDpi;
    private int hResDisplayUnit;
    private int vResDisplayUnit;
    private int widthDisplayUnit;
    private int heightDisplayUnit;

    public ResolutionInfoResource() {
        setID((short) 0x03ED);
    }

    @Override
    public int getDataSize() {
        // Sixteen bytes is the table's total: two 4-byte fixed-point values and four 2-byte unit
        // codes. saveData must write exactly this many bytes.
        return 16;
    }

    @Override
    public int getMinimalVersion() {
        return 5;
    }

    /**
     * Gets horizontal DPI.
     *
     * @return Gets horizontal dpi.
     */
    public FixedPointDecimal getHDpi() {
        return this.hDpi;
    }

    /**
     * Sets horizontal DPI.
     *
     * @param value Horizontal dpi.
     */
    public void setHDpi(FixedPointDecimal value) {
        this.hDpi = value;
    }

    /**
     * Gets vertical DPI.
     *
     * @return Vertical dpi.
     */
    public FixedPointDecimal getVDpi() {
        return this.vDpi;
    }

    /**
     * Sets vertical DPI.
     *
     * @param value Vertical dpi.
     */
    public void setVDpi(FixedPointDecimal value) {
        this.vDpi = value;
    }

    /**
     * Gets 1 = display horizontal resolution in pixels per inch; 2 = display horizontal resolution in pixels per centimeter.
     *
     * @return Horizontal resolution unit.
     */
    public int getHResDisplayUnit() {
        return this.hResDisplayUnit;
    }

    /**
     * Sets 1 = display horizontal resolution in pixels per inch; 2 = display horizontal resolution in pixels per centimeter.
     *
     * @param value Horizontal resolution unit.
     */
    public void setHResDisplayUnit(int value) {
        this.hResDisplayUnit = value;
    }

    /**
     * Gets 1 = display vertical resolution in pixels per inch; 2 = display vertical resolution in pixels per centimeter.
     *
     * @return Vertical resolution unit.
     */
    public int getVResDisplayUnit() {
        return this.vResDisplayUnit;
    }

    /**
     * Sets 1 = display vertical resolution in pixels per inch; 2 = display vertical resolution in pixels per centimeter.
     *
     * @param value Vertical resolution unit.
     */
    public void setVResDisplayUnit(int value) {
        this.vResDisplayUnit = value;
    }

    /**
     * Gets 1 = display width as inches; 2 = display width as centimeters.
     *
     * @return Width unit.
     */
    public int getWidthDisplayUnit() {
        return this.widthDisplayUnit;
    }

    /**
     * Sets 1 = display width as inches; 2 = display width as centimeters.
     *
     * @param value Width unit.
     */
    public void setWidthDisplayUnit(int value) {
        this.widthDisplayUnit = value;
    }

    /**
     * Gets 1 = display height as inches; 2 = display height as centimeters.
     *
     * @return Height unit.
     */
    public int getHeightDisplayUnit() {
        return this.heightDisplayUnit;
    }

    /**
     * Sets 1 = display height as inches; 2 = display height as centimeters.
     *
     * @param value Height unit.
     */
    public void setHeightDisplayUnit(int value) {
        this.heightDisplayUnit = value;
    }

    protected void saveData(ay streamContainer) {
        // The fixed-point value is written as its integer part and then its fraction part, which
        // together fill the 4-byte slot. hDpi must be set before saving, because a null value
        // throws NullPointerException here.
        streamContainer.write(bu.b(c.d(getHDpi().getInteger(), 9)));
        streamContainer.write(bu.b(c.d(getHDpi().getFraction(), 9)));
        // The cast keeps only the low 16 bits, so unit codes are expected to be small values such
        // as 1 (inches) or 2 (centimeters).
        streamContainer.write(bu.a((short) (getHResDisplayUnit())));
        streamContainer.write(bu.a((short) (getWidthDisplayUnit())));

        // The vertical block starts at offset 8 and mirrors the horizontal one. vDpi must also be
        // non-null.
        streamContainer.write(bu.b(c.d(getVDpi().getInteger(), 9)));
        streamContainer.write(bu.b(c.d(getVDpi().getFraction(), 9)));
        streamContainer.write(bu.a((short) (getVResDisplayUnit())));
        streamContainer.write(bu.a((short) (getHeightDisplayUnit())));
    }
}
