/*
 * Stores one code-table entry as three shorts: code, length and runLength. Copies, clones and
 * equality all transfer or compare exactly these three fields. Entries are built directly or read
 * from a flat short array in which each entry takes three slots.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStruct;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

@ApiStruct
@DocReference(id = "T:Aspose.Html.Common.Images.CcittTableEntry")
@ApiType
class CcittTableEntry extends ValueType
{
    @ApiMember
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Common.Images.CcittTableEntry.Code")
    public short code;

    @ApiMember
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Common.Images.CcittTableEntry.Length")
    public short length;

    @ApiMember
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Common.Images.CcittTableEntry.Runlen")
    public short runLength;

    public CcittTableEntry()
    {
        this.code = 0;
        this.length = 0;
        this.runLength = 0;
    }

    /**
     * Parameters come as length, code, runLength, not in field declaration order; the int values
     * are narrowed to short, dropping their upper 16 bits.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.CcittTableEntry.#ctor(int,int,int)")
    public CcittTableEntry(int length, int code, int runLength)
    {
        this((short) length, (short) code, (short) runLength);
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.Images.CcittTableEntry.#ctor(short,short,short)")
    public CcittTableEntry(short length, short code, short runLength)
    {
        this.length = length;
        this.code = code;
        this.runLength = runLength;
    }

    /**
     * offset is an entry index read as length, code, runLength; offset 2 reads array[6], array[7]
     * and array[8], so the array needs at least 3 * (offset + 1) values.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Images.CcittTableEntry.FromArray(short[],int)")
    public static CcittTableEntry fromArray(short[] array, int offset)
    {
        // each entry occupies three consecutive values
        offset *= 3;
        return new CcittTableEntry(array[offset], array[(offset + 1)], array[(offset + 2)]);
    }

    public void copyTo(CcittTableEntry target)
    {
        target.code = this.code;
        target.length = this.length;
        target.runLength = this.runLength;
    }

    /**
     * Returns a separate entry with equal fields, so changing the copy leaves this one unchanged.
     */
    public CcittTableEntry copy()
    {
        CcittTableEntry target = new CcittTableEntry();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean fieldsEqual(CcittTableEntry another)
    {
        return (another.code == this.code) && (another.length == this.length) && (another.runLength == this.runLength);
    }

    /**
     * True only for another CcittTableEntry, subclasses included, whose three fields all match;
     * null and other types give false.
     */
    @Override
    public boolean equals(Object other)
    {
        if (Equality.referenceEquals(null, other))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!(other instanceof CcittTableEntry))
            return false;
        return fieldsEqual((CcittTableEntry) other);
    }

    /**
     * left must not be null because equals is called on it; a null right gives false.
     */
    public static boolean areEqual(CcittTableEntry left, CcittTableEntry right)
    {
        return left.equals(right);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     * Throws ClassCastException when target is not a CcittTableEntry.
     */
    @Override
    public void CloneTo(Object target)
    {
        copyTo((CcittTableEntry) target);
    }
}
