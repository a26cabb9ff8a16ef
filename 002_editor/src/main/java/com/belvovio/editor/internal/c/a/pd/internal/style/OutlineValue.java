/*
 * Holds an outline's values: the border style, color and width kept by the BorderValue base, plus
 * an auto flag and an offset. Each instance keeps its own offset object and writes incoming
 * offsets into it, so a later change to the caller's unit does not replace that reference.
 * Equality, hashing and both clone overrides delegate to isEqualTo, toHashCode and duplicate,
 * which extend the base comparison and hash with the two extra fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AddMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.OutlineValue")
@ApiType
public class OutlineValue extends BorderValue {
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.isAuto")
    @ApiField
    private boolean auto;
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.offset")
    @ApiField
    private LayoutUnit offset = LayoutUnit.fromInt(0).copy();

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.IsAuto")
    public final boolean isAuto() {
        return auto;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.Offset")
    public final LayoutUnit getOffset() {
        return offset;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.Offset")
    public final void setOffset(LayoutUnit value) {
        // Writes into the held offset instead of replacing the reference; a null value throws
        // NullPointerException.
        value.copyTo(this.offset);
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.#ctor(bool,LayoutUnit,BorderStyle,Color,LayoutUnit)")
    public OutlineValue(boolean isAuto, LayoutUnit offset, byte style, Color2 boxColor, LayoutUnit width) {
        // Color and width are copied before reaching the base, and a null boxColor, width or
        // offset throws NullPointerException here or two lines below.
        super(style, boxColor.copy(), width.copy());

        this.auto = isAuto;

        offset.copyTo(this.offset);
    }

    @AddMarker
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.Clone()")
    public final OutlineValue duplicate() {
        // Builds a new instance from copies of every field, so the result shares no color, width
        // or offset object with this one.
        return new OutlineValue(this.auto, this.offset.copy(), getStyle(), getColor().copy(), getWidth().copy());
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.Equals(OutlineValue)")
    public final boolean isEqualTo(OutlineValue other) {
        // The null check comes first, so a null other returns false before the identity test.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }

        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // Base style, color and width are compared first, then the offset and the auto flag.
        return super.equalsBorderValue(other) && this.offset.isEqualTo(other.offset.copy()) && this.auto == other.auto;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.Equals(object)")
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }

        // If the cast helper yields null for another type, isEqualTo returns false.
        return isEqualTo(TypeHelper.as(obj, OutlineValue.class));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.GetHashCode()")
    public int hashCode() {
        return toHashCode();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.ToHashCode()")
    public int toHashCode() {
        int result = super.toHashCode();
        // Folds in each field as result*23 plus its hash; a base hash of 1 and an offset hash of 2
        // give 25 before the flag step, and int overflow wraps silently.
        result = (result * 23) + offset.hashCode();
        result = (result * 23) + BooleanExtensions.getHashCode(this.auto);
        return result;
    }

    @Override
    @AddMarker
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.Clone()")
    public BorderValue copy() {
        return duplicate();
    }

    @Override
    @AddMarker
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.OutlineValue.Clone()")
    public Object deepClone() {
        return duplicate();
    }
}
