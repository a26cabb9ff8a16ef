package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/// <summary>
/// Defines an extended logical pen.
/// </summary>
public final class EmfLogPenEx extends EmfBasePen
{
    /**
     * Backs the pen style accessors that override the base pen type. Any int is stored as given,
     * with no check against PS_GEOMETRIC or PS_COSMETIC.
     */
    private int penStyle;

    /// <summary>
    /// Gets the style of the pen.
    /// </summary>
    @Override
    public int getPenStyle() {
        return penStyle;
    }

    /// <summary>
    /// Sets the style of the pen.
    /// </summary>
    @Override
    public void setPenStyle(int value) {
        penStyle = value;
    }

    /**
     * Stored as given. The PS_COSMETIC width-of-1 rule in the doc comment is left to callers,
     * because this setter accepts any value.
     */
    private int width;

    /// <summary>
    /// Gets the width, in logical units, of the pen. If dwPenStyle is PS_GEOMETRIC, units of width is PageUnit. Otherwise, units of width is always pixels.
    /// If dwPenStyle is PS_COSMETIC then width MUST be set to 1.
    /// </summary>
    public int getWidth() {
        return width;
    }

    /// <summary>
    /// Sets the width, in logical units, of the pen. If dwPenStyle is PS_GEOMETRIC, units of width is PageUnit. Otherwise, units of width is always pixels.
    /// If dwPenStyle is PS_COSMETIC then width MUST be set to 1.
    /// </summary>
    public void setWidth(int value) {
        width = value;
    }

    private int brushStyle;

    /// <summary>
    /// Gets the brush style. A complete list of available brush styles can be found in the EmfBrushStyle enumeration.
    /// </summary>
    public int getBrushStyle() {
        return brushStyle;
    }

    /// <summary>
    /// Sets the brush style. A complete list of available brush styles can be found in the EmfBrushStyle enumeration.
    /// </summary>
    public void setBrushStyle(int value) {
        brushStyle = value;
    }

    private int argb32ColorRef;

    /// <summary>
    /// Gets the ARGB32 color value of the pen color.
    /// </summary>
    @Override
    public int getArgb32ColorRef() {
        return argb32ColorRef;
    }

    /// <summary>
    /// Sets the ARGB32 color value of the pen color.
    /// </summary>
    @Override
    public void setArgb32ColorRef(int value) {
        argb32ColorRef = value;
    }

    private int brushHatch;

    /// <summary>
    /// Gets the brush hatch value. A complete list of available brush hatch styles can be found in EmfHatchStyle enumeration. If BrushStyle is set to BS_SOLID or BS_NULL, this MUST be ignored.
    /// </summary>
    public int getBrushHatch() {
        return brushHatch;
    }

    /// <summary>
    /// Sets the brush hatch value. A complete list of available brush hatch styles can be found in EmfHatchStyle enumeration. If BrushStyle is set to BS_SOLID or BS_NULL, this MUST be ignored.
    /// </summary>
    public void setBrushHatch(int value) {
        brushHatch = value;
    }

    /// <summary>
    /// Gets the number of style entities.
    /// </summary>
    public int getNumStyleEntities() {
        // The count is worked out from the array rather than kept as a field, so it always matches
        // the array. A null array reports 0, which the doc comment treats as a solid line.
        return styleEntry != null ? styleEntry.length : 0;
    }

    /**
     * May be null or empty, and both report zero entries. The setter keeps the caller's array
     * itself, so changing that array later changes this pen.
     */
    private int[] styleEntry;

    /// <summary>
    /// Gets the array of styles. Each unit of the definition corresponds to the length of the mark or space in a dash pattern. The first entry represents the length of the mark, the second the length of the space, and so on.
    /// If numStyleEntity is 0, the pen uses a solid line.
    /// If numStyleEntity is 1, each StyleEntry MUST be interpreted as follows:
    /// If PenStyle = PS_USERSTYLE, the mark and space lengths are symmetric.
    /// If PenStyle = PS_ALTERNATE, the length of all marks and spaces is considered to be 1.
    /// StyleEntry MAY be ignored for the other pen styles.
    /// </summary>
    public int[] getStyleEntry() {
        return styleEntry;
    }

    /// <summary>
    /// Sets the array of styles. Each unit of the definition corresponds to the length of the mark or space in a dash pattern. The first entry represents the length of the mark, the second the length of the space, and so on.
    /// If numStyleEntity is 0, the pen uses a solid line.
    /// If numStyleEntity is 1, each StyleEntry MUST be interpreted as follows:
    /// If PenStyle = PS_USERSTYLE, the mark and space lengths are symmetric.
    /// If PenStyle = PS_ALTERNATE, the length of all marks and spaces is considered to be 1.
    /// StyleEntry MAY be ignored for the other pen styles.
    /// </summary>
    public void setStyleEntry(int[] value) {
        styleEntry = value;
    }

    /**
     * May be null for brush styles that need no pattern. The setter keeps the caller's instance.
     */
    private WmfDeviceIndependentBitmap brushDibPattern;

    /// <summary>
    /// Gets the device independent bitmap brush pattern. Value may be 0 if BrushStyle is BS_SOLID, BS_HOLLOW, or BS_HATCHED. It needs to refer to the DIB header if the BrushStyle is BS_PATTERN, BS_DIBPATTERNPT.
    /// </summary>
    public WmfDeviceIndependentBitmap getBrushDibPattern() {
        return brushDibPattern;
    }

    /// <summary>
    /// Sets the device independent bitmap brush pattern. Value may be 0 if BrushStyle is BS_SOLID, BS_HOLLOW, or BS_HATCHED. It needs to refer to the DIB header if the BrushStyle is BS_PATTERN, BS_DIBPATTERNPT.
    /// </summary>
    public void setBrushDibPattern(WmfDeviceIndependentBitmap value) {
        brushDibPattern = value;
    }

    /**
     * Produces a clone that shares no mutable state with this pen. The base clone handles the
     * inherited part, and the two reference fields are then replaced here.
     */
    @Override
    public MetaObject deepClone()
    {
        EmfLogPenEx clone = (EmfLogPenEx)super.deepClone();
        // Java's array clone gives a full copy of an int[], so editing the clone's dash pattern
        // cannot touch this pen's array. Null stays null.
        clone.styleEntry = getStyleEntry() != null ? getStyleEntry().clone() : null;
        // The bitmap is deep-cloned through its own deepClone, so the two pens never hold the same
        // bitmap. Null stays null.
        clone.brushDibPattern = brushDibPattern != null ? (WmfDeviceIndependentBitmap)brushDibPattern.deepClone() : null;
        return clone;
    }
}
