/*
 * A value type pairing a width and a height in LayoutUnit, with value equality, hashing and copy
 * operations. Constructors and copy methods copy units into the instance's own final fields
 * instead of sharing them. Comparisons pass copies of the other side's units. The empty constant
 * is zero by zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStruct;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiStruct
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.LayoutSize")
@ApiType
public class LayoutSize extends ValueType implements Equatable {
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutSize.Empty")
    public static final LayoutSize empty = new LayoutSize(LayoutUnit.Zero.copy(), LayoutUnit.Zero.copy());

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutSize.height")
    private final LayoutUnit height = new LayoutUnit();
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.LayoutSize.width")
    private final LayoutUnit width = new LayoutUnit();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutSize.Height")
    public final LayoutUnit getHeight() {
        return this.height;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutSize.IsEmpty")
    public final boolean isEmpty() {
        // Both dimensions must be zero, so a 0 by 10 size is not empty.
        return (this.width.isZero() && this.height.isZero());
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.LayoutSize.Width")
    public final LayoutUnit getWidth() {
        return this.width;
    }

    public LayoutSize() {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.#ctor(LayoutUnit,LayoutUnit)")
    public LayoutSize(LayoutUnit width, LayoutUnit height) {
        // Copies the values into the fields instead of storing the arguments, so later changes to
        // the caller's units do not reach this size.
        width.copyTo(this.width);
        height.copyTo(this.height);
    }

    @ApiOperator("EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.EqualsEqualsToken(LayoutSize,LayoutSize)")
    public static boolean opEquality(LayoutSize lhs, LayoutSize rhs) {
        // Delegates to lhs.equalsSize, passing a copy of rhs.
        return lhs.equalsSize(rhs.copy());
    }

    @ApiOperator("ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.ExclamationEqualsToken(LayoutSize,LayoutSize)")
    public static boolean opInequality(LayoutSize lhs, LayoutSize rhs) {
        // Exactly the negation of opEquality.
        return !opEquality(lhs, rhs);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.Equals(LayoutSize)")
    public final boolean equalsSize(LayoutSize other) {
        // True only when both width and height match under LayoutUnit.isEqualTo.
        return (this.width.isEqualTo(other.width.copy()) && this.height.isEqualTo(other.height.copy()));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.Equals(object)")
    public boolean equals(Object obj) {
        // Null is never equal. Any other object must be a LayoutSize whose width and height are
        // equal to these.
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        return (TypeHelper.isInstanceOf(obj, LayoutSize.class) && equalsSize(TypeHelper.cast(obj, LayoutSize.class).copy()));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.GetHashCode()")
    public int hashCode() {
        return toHashCode();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.ToHashCode()")
    public final int toHashCode() {
        // Combines the two unit hashes with the factors 17 and 23 in int arithmetic, which wraps
        // on overflow. With a width hash of 1 and a height hash of 2: 17*23+1 = 392, then 392*23+2
        // = 9018.
        int hash = 17;
        hash = hash * 23 + this.width.hashCode();
        hash = hash * 23 + this.height.hashCode();
        return hash;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.LayoutSize.ToString()")
    public String toString() {
        // Produces "width: w, height: h", with the placeholders filled from copies of the units.
        return Strings.format("width: {0}, height: {1}", new Object[]{this.width.copy(), this.height.copy()});
    }

    // Copies this size's values into the given instance.
    public void copyFrom(LayoutSize src) {
        height.copyTo(src.height);
        width.copyTo(src.width);
    }

    public LayoutSize copy() {
        // Starts from the default units of the no-argument constructor, then overwrites both from
        // this size.
        LayoutSize dest = new LayoutSize();
        copyFrom(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static boolean areEqual(LayoutSize val1, LayoutSize val2) {
        // Unlike opEquality, this passes val2 itself rather than a copy.
        return val1.equalsSize(val2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        // Copies this size into dst; dst must be a LayoutSize or the cast throws
        // ClassCastException.
        copyFrom((LayoutSize) dst);
    }
}
