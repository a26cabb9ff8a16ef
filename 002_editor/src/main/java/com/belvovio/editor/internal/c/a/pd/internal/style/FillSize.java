/*
 * Holds a fill size as a byte kind code plus a LayoutSize, which are compared and hashed by value
 * and copied into fresh instances. toString renders kind 0 as "contain", kind 1 as "cover" and any
 * other kind through the size's own text. The operator-style comparisons pass a copy of the other
 * side to the equality methods. copy() is built on copyInto, and clone(), Clone() and CloneTo()
 * all go through one of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Equatable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.FillSizeType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutSize;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.FillSize")
@ApiType
public class FillSize extends ValueType implements Equatable, IEquatable<FillSize> {
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillSize.Size")
    final public LayoutSize getSize() {
        return this.size;
    }

    /**
     * Created with each instance and declared final, so the object is never replaced; the
     * constructor and copyInto move data through LayoutSize.copyFrom instead of reassigning it.
     */
    @FieldMarker
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillSize.size")
    private final LayoutSize size = new LayoutSize();


    /**
     * Defines fill size type.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FillSize.Type")
    final public byte getType() {
        return this.type;
    }

    /**
     * Kind code that toString reads: 0 and 1 map to fixed keywords, and any other value defers to
     * the size.
     */
    @FieldMarker
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FillSize.type")
    private byte type;

    /**
     * A default instance has kind 0, so its toString gives "contain".
     */
    public FillSize() {
        type = 0;
    }

    /**
     * Initializes a new instance of the FillSize class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.#ctor(FillSizeType,LayoutSize)")
    public FillSize(byte type, LayoutSize size) {
        // The kind is stored as given. The size argument must be non-null because copyFrom is
        // called on it with this instance's own size.
        this.type = type;
        size.copyFrom(this.size);
    }

    /**
     * Both arguments must be non-null: left is dereferenced and right is copied before
     * equalsFillSize compares them.
     */
    @ApiOperator(name = "EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.EqualsEqualsToken(FillSize,FillSize)")
    public static boolean isEqualTo(FillSize left, FillSize right) {
        return left.equalsFillSize(right.copy());
    }

    @ApiOperator(name = "ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.ExclamationEqualsToken(FillSize,FillSize)")
    public static boolean isNotEqualTo(FillSize left, FillSize right) {
        // Defined as the negation of isEqualTo, so the same non-null precondition applies.
        return !FillSize.isEqualTo(left, right);
    }

    /**
     * Kinds are compared as FillSizeType values through EnumHelper.valueEquals, and sizes through
     * LayoutSize.equalsSize on a copy of other's size. other must be non-null.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.Equals(FillSize)")
    final public boolean equalsFillSize(FillSize other) {
        return EnumHelper.valueEquals(FillSizeType.class, this.type, FillSizeType.class, other.type) &&
                this.size.equalsSize(other.size.copy());
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.Equals(object)")
    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        // A null argument gives false, and so does any argument that TypeHelper.isInstance
        // rejects; otherwise a copy of the unboxed value is compared with equalsFillSize.
        return TypeHelper.isInstance(obj, FillSize.class)
                && this.equalsFillSize(TypeHelper.unbox(obj, FillSize.class).copy());
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.GetHashCode()")
    @Override
    public int hashCode() {
        return toHashCode();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.ToHashCode()")
    @Override
    final public int toHashCode() {
        // Mixes the kind and size hashes with seed 17 and multiplier 23, giving (391 + h)*23 + s,
        // where h is EnumHelper.hashByte(type) and s is size.hashCode().
        return (17 * 23 + EnumHelper.hashByte(this.type)) * 23 + this.size.hashCode();
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FillSize.ToString()")
    @Override
    public String toString() {
        // Example: new FillSize() has kind 0 and prints "contain", kind 1 prints "cover", and kind
        // 5 prints the size's text.
        if (this.type == 0) {
            return "contain";
        } else if (this.type == 1) {
            return "cover";
        } else {
            return this.size.toString();
        }
    }

    /**
     * Copies this value into the given instance.
     */
    public void copyInto(FillSize to) {
        // Sets to's kind from this instance; the size is handled by calling LayoutSize.copyFrom
        // with to's size. to must be non-null.
        this.size.copyFrom(to.size);
        to.type = this.type;
    }

    /**
     * Clone object.
     */
    public FillSize copy() {
        // Starts from a default instance and then overwrites its kind and size through copyInto.
        FillSize result = new FillSize();
        copyInto(result);
        return result;
    }

    /**
     * Clone object.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Compare if two value types are equal.
     * 
     * @param x Object to compare.
     * @param y Object to compare.
     * @return True if objects considered to be equal.
     */
    public static boolean areEqual(FillSize x, FillSize y) {
        // Unlike isEqualTo, this passes y without copying it. x and y must both be non-null.
        return x.equalsFillSize(y);
    }

    /**
     * Clone object.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Copies this value into the given instance.
     */
    @Override
    public void CloneTo(Object to) {
        // The cast requires to to be a FillSize; any other non-null type throws
        // ClassCastException.
        copyInto((FillSize) to);
    }
}
