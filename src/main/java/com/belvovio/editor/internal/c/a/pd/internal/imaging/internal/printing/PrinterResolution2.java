package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents printer's resolution settings
 */
@Attribute2
public class PrinterResolution2 {

    private int xResolution;
    private int yResolution;

    /**
     * The default 0 equals PrinterResolutionType.CUSTOM. A no-argument instance therefore reports
     * a custom resolution of X=0 Y=0.
     */
    private int constantId = 0;

    /**
     * Initializes a new instance of the {@link PrinterResolution2} class
     */
    public PrinterResolution2() {
    }

    /**
     * Initializes a new instance of the {@link PrinterResolution2} class
     *
     * @param xResolution Horizontal printer resolution
     * @param yResolution Vertical printer resolution
     * @param constantId {@link PrinterResolutionType} constant
     */
    public PrinterResolution2(int xResolution, int yResolution, int constantId) {
        // The values are stored without any checks. Non-positive resolutions and unregistered ids
        // are accepted as given.
        this.xResolution = xResolution;
        this.yResolution = yResolution;
        // X and Y are still stored when the id is a predefined type, but toString does not show
        // them in that case.
        this.constantId = constantId;
    }


    /**
     * Gets the horizontal printer resolution
     *
     * @return The x resolution.
     */
    public int getXResolution() {
        return this.xResolution;
    }

    /**
     * Sets the horizontal printer resolution
     *
     * @param xResolution the x resolution.
     */
    public void setXResolution(int xResolution) {
        this.xResolution = xResolution;
    }

    /**
     * Gets the vertical printer resolution
     *
     * @return The y resolution.
     */
    public int getYResolution() {
        return this.yResolution;
    }

    /**
     * Sets the vertical printer resolution
     *
     * @param yResolution the y resolution.
     */
    public void setYResolution(int yResolution) {
        this.yResolution = yResolution;
    }

    /**
     * Gets the {@link PrinterResolutionType} constant
     *
     * @return The corresponding {@link PrinterResolutionType} constant or 0 if custom resolution is used
     */
    public int getConstantId() {
        return this.constantId;
    }

    /**
     * Sets the {@link PrinterResolutionType} constant
     *
     * @param constantId the {@link PrinterResolutionType} constant.
     */
    public void setConstantId(int constantId) {
        // Changing the id does not reset xResolution or yResolution.
        this.constantId = constantId;
    }

    /**
     * Returns a human readable form of the printer resolution settings
     *
     * @return string.
     */
    @Override
    public String toString() {
        // For any id other than CUSTOM, only the registered name is printed and X and Y are left
        // out. Only CUSTOM prints the numeric values.
        if (this.constantId != PrinterResolutionType.CUSTOM)
            return StringUtils.concat(new String[]{"[PrinterResolution ",
                EnumBase.getName(PrinterResolutionType.class, this.constantId), "]"});
        else
            return StringUtils.concat(new Object[]{"[PrinterResolution X=", Integer.valueOf(this.xResolution), " Y=",
                Integer.valueOf(this.yResolution), "]"});
    }

}
