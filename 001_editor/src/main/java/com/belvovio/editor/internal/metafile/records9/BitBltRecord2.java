/*
 * Holds the decoded fields of a bit-block-transfer record as mutable properties layered on a
 * record copied from a source EmfRecord2. A parser or builder fills the record through the setters
 * after construction. The record can be printed through toString, and it gets value equality and a
 * hash over every field. equals, fieldsEqual and hashCode work together: equals screens null,
 * identity and type, then delegates to fieldsEqual, which first defers to the base class's
 * matchesFields. hashCode folds the same fields as fieldsEqual, so two records that compare equal
 * also hash equal.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.DibUsage;
import com.belvovio.editor.internal.c.a.i.internal.drawing4.RasterOperation;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BitBltRecord2 extends BoundedRecord
{
    private com.belvovio.editor.internal.bmp2.Rectangle2 bounds;
    private int xDest;
    private int yDest;
    private int xSrc;
    private int ySrc;
    private int cxSrc;
    private int cySrc;
    /**
     * Stored as long, so equality compares all 64 bits while hashCode folds in only the low 32;
     * the same holds for the other long fields below.
     */
    private long offBmiSrc;
    private long cbBmiSrc;
    private long offBitsSrc;
    private long cbBitsSrc;
    /**
     * Raw number: toString renders it through DibUsage via EnumFormatter, but the setter accepts
     * any long without checking it against that enum.
     */
    private long usageSrc;
    /**
     * Raw number rendered through RasterOperation in toString under the label
     * BitBltRasterOperation; equality and hashing use the plain value.
     */
    private long rasterOperation;
    private int cxDest;
    private int cyDest;
    /**
     * Compared through ObjectHelper.areEqual and hashed through its own hashCode, so DibImage's
     * own equality decides this part of record equality; a null bitmap hashes as 0.
     */
    private DibImage sourceBitmap;

    /**
     * Only the base copy constructor uses srcRecord; every field declared here starts at Java's
     * default of 0 or null until a setter assigns it.
     */
    public BitBltRecord2(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }

    public final com.belvovio.editor.internal.bmp2.Rectangle2 getBounds()
    {
        return bounds;
    }

    public final void setBounds(final com.belvovio.editor.internal.bmp2.Rectangle2 value)
    {
        bounds = value;
    }

    public final int getXDest()
    {
        return xDest;
    }

    public final void setXDest(final int value)
    {
        xDest = value;
    }

    public final int getYDest()
    {
        return yDest;
    }

    public final void setYDest(final int value)
    {
        yDest = value;
    }

    public final int getXSrc()
    {
        return xSrc;
    }

    public final void setXSrc(final int value)
    {
        xSrc = value;
    }

    public final int getYSrc()
    {
        return ySrc;
    }

    public final void setYSrc(final int value)
    {
        ySrc = value;
    }

    public final int getCxSrc()
    {
        return cxSrc;
    }

    public final void setCxSrc(final int value)
    {
        cxSrc = value;
    }

    public final int getCySrc()
    {
        return cySrc;
    }

    public final void setCySrc(final int value)
    {
        cySrc = value;
    }

    public final long getOffBmiSrc()
    {
        return offBmiSrc;
    }

    public final void setOffBmiSrc(final long value)
    {
        offBmiSrc = value;
    }

    public final long getCbBmiSrc()
    {
        return cbBmiSrc;
    }

    public final void setCbBmiSrc(final long value)
    {
        cbBmiSrc = value;
    }

    public final long getOffBitsSrc()
    {
        return offBitsSrc;
    }

    public final void setOffBitsSrc(final long value)
    {
        offBitsSrc = value;
    }

    public final long getCbBitsSrc()
    {
        return cbBitsSrc;
    }

    public final void setCbBitsSrc(final long value)
    {
        cbBitsSrc = value;
    }

    public final long getUsageSrc()
    {
        return usageSrc;
    }

    public final void setUsageSrc(final long value)
    {
        usageSrc = value;
    }

    public final long getRasterOperation()
    {
        return rasterOperation;
    }

    public final void setRasterOperation(final long value)
    {
        rasterOperation = value;
    }

    public final int getCxDest()
    {
        return cxDest;
    }

    public final void setCxDest(final int value)
    {
        cxDest = value;
    }

    public final int getCyDest()
    {
        return cyDest;
    }

    public final void setCyDest(final int value)
    {
        cyDest = value;
    }

    public final DibImage getSourceBitmap()
    {
        return sourceBitmap;
    }

    public final void setSourceBitmap(final DibImage value)
    {
        sourceBitmap = value;
    }

    @Override
    public String toString()
    {
        // Each {n} placeholder is filled from position n of the array, so adding or reordering a
        // field means changing both the format text and the array in step. Otherwise labels print
        // next to the wrong values.
        return StringHelper.format(
                "{0}, " +
                        "Bounds: {1}, " +
                        "XDest: {2}, " +
                        "YDest: {3}, " +
                        "XSrc: {4}, " +
                        "YSrc: {5}, " +
                        "CxSrc: {6}, " +
                        "CySrc: {7}, " +
                        "OffBmiSrc: {8}, " +
                        "CbBmiSrc: {9}, " +
                        "OffBitsSrc: {10}, " +
                        "CbBitsSrc: {11}, " +
                        "UsageSrc: {12}, " +
                        "BitBltRasterOperation: {13}, " +
                        "CxDest: {14}, " +
                        "CyDest: {15}, " +
                        "SourceBitmap: {16}",
                new Object[]{
                        super.toString(),
                        getBounds(),
                        Integer.valueOf(getXDest()),
                        Integer.valueOf(getYDest()),
                        Integer.valueOf(getXSrc()),
                        Integer.valueOf(getYSrc()),
                        Integer.valueOf(getCxSrc()),
                        Integer.valueOf(getCySrc()),
                        Long.valueOf(getOffBmiSrc()),
                        Long.valueOf(getCbBmiSrc()),
                        Long.valueOf(getOffBitsSrc()),
                        Long.valueOf(getCbBitsSrc()),
                        EnumFormatter.format(DibUsage.class, getUsageSrc()),
                        EnumFormatter.format(RasterOperation.class, getRasterOperation()),
                        Integer.valueOf(getCxDest()),
                        Integer.valueOf(getCyDest()),
                        getSourceBitmap()
                }
        );
    }

    /**
     * Base fields are checked first through matchesFields, then each field in declaration order,
     * and && stops at the first mismatch. Ints and longs compare by value, while bounds and
     * sourceBitmap go through ObjectHelper.areEqual.
     */
    protected final boolean fieldsEqual(final BitBltRecord2 other)
    {
        return super.matchesFields(other) &&
                ObjectHelper.areEqual(bounds, other.bounds) &&
                xDest == other.xDest &&
                yDest == other.yDest &&
                xSrc == other.xSrc &&
                ySrc == other.ySrc &&
                cxSrc == other.cxSrc &&
                cySrc == other.cySrc &&
                offBmiSrc == other.offBmiSrc &&
                cbBmiSrc == other.cbBmiSrc &&
                offBitsSrc == other.offBitsSrc &&
                cbBitsSrc == other.cbBitsSrc &&
                usageSrc == other.usageSrc &&
                rasterOperation == other.rasterOperation &&
                cxDest == other.cxDest &&
                cyDest == other.cyDest &&
                ObjectHelper.areEqual(sourceBitmap, other.sourceBitmap);
    }

    @Override
    public boolean equals(final Object other)
    {
        // The checks run in a fixed order: null, then identity, then type. The cast at the end
        // relies on the type check having passed.
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
        {
            return false;
        }

        return this.fieldsEqual((BitBltRecord2) other);
    }

    @Override
    public int hashCode()
    {
        // Each step multiplies the running value by 397 and then XORs in one field, and int
        // overflow wraps silently. For example, with a base hash of 1 and null bounds, the first
        // steps give 397, then 397, then 157609 before xDest is XORed in. Because a multiply sits
        // between fields, swapping the xDest and yDest values changes the result.
        int hashCode = super.hashCode();
        hashCode *= 397;
        hashCode ^= bounds != null ? bounds.hashCode() : 0;
        hashCode *= 397;
        hashCode ^= xDest;
        hashCode *= 397;
        hashCode ^= yDest;
        hashCode *= 397;
        hashCode ^= xSrc;
        hashCode *= 397;
        hashCode ^= ySrc;
        hashCode *= 397;
        hashCode ^= cxSrc;
        hashCode *= 397;
        hashCode ^= cySrc;
        hashCode *= 397;
        // The (int) cast keeps only the low 32 bits, so 0x100000005 contributes the same as 5.
        // Equal longs still yield equal hashes.
        hashCode ^= (int) offBmiSrc;
        hashCode *= 397;
        hashCode ^= (int) cbBmiSrc;
        hashCode *= 397;
        hashCode ^= (int) offBitsSrc;
        hashCode *= 397;
        hashCode ^= (int) cbBitsSrc;
        hashCode *= 397;
        hashCode ^= (int) usageSrc;
        hashCode *= 397;
        hashCode ^= (int) rasterOperation;
        hashCode *= 397;
        hashCode ^= cxDest;
        hashCode *= 397;
        hashCode ^= cyDest;
        hashCode *= 397;
        hashCode ^= sourceBitmap != null ? sourceBitmap.hashCode() : 0;
        return hashCode;
    }
}
