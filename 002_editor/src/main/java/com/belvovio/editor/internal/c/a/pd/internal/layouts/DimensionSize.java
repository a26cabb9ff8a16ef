/*
 * Holds a width and a height as LayoutUnit values with value-type semantics. The two final fields
 * are never replaced; every constructor and copy operation writes into them with LayoutUnit.copyTo
 * instead of keeping the caller's instances. copy, clone and Clone all build a fresh default
 * instance and fill it through copyTo. Equality compares both units through Equality.equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@ApiValueType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.DimensionSize")
@ApiType
class DimensionSize extends ValueType {
    @ApiField

    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.DimensionSize.height")
    private final LayoutUnit height = new LayoutUnit();


    /**
     Gets the height.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.DimensionSize.Height")
    public final LayoutUnit getHeight() {
        // Returns the stored field itself, with no copy made here.
        return this.height;
    }


    /**
     Gets the value that indicates whether the width or the height is zero.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.DimensionSize.IsEmpty")
    public final boolean isEmpty() {
        // True when either side equals LayoutUnit.Zero. A width of 10 with a height of 0 is empty,
        // but a negative width is not, since only equality with zero is tested.
        return (LayoutUnit.equalTo(this.getWidth() , LayoutUnit.Zero) || LayoutUnit.equalTo(this.getHeight() , LayoutUnit.Zero));
    }


    
    @ApiField

    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.DimensionSize.width")
    private final LayoutUnit width = new LayoutUnit();


    /**
     Gets the width.
    */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.DimensionSize.Width")
    public final LayoutUnit getWidth() {
        return this.width;
    }


    /**
     Initializes a new instance of  {@link DimensionSize} class.
    */
    public DimensionSize() {
    }

    /**
     Initializes a new instance of  {@link DimensionSize} class.

     @param width The width.
     @param height The height.
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.DimensionSize.#ctor(LayoutUnit,LayoutUnit)")
    public DimensionSize(LayoutUnit width, LayoutUnit height) {
        // Copies the values into this instance's own units, so later changes to the argument
        // objects leave this size unchanged. A null argument throws NullPointerException.
        width.copyTo(this.width);
        height.copyTo(this.height);
    }

    /**
     Copies to.

     @param dest The dest.
    */
    public void copyTo(DimensionSize dest) {
        // Overwrites dest's units in place, which works despite the fields being final because
        // only their contents change. dest must not be null.
        this.height.copyTo(dest.height);
        this.width.copyTo(dest.width);
    }

    
    public DimensionSize copy() {
        // Starts from the no-argument constructor's default units, which copyTo then overwrites.
        DimensionSize var = new DimensionSize();
        this.copyTo(var);
        return var;
    }

    
    @Override
    public Object clone() {
        return this.copy();
    }

    
    private boolean matches(DimensionSize obj) {
        return Equality.equal(obj.height, this.height) && Equality.equal(obj.width, this.width);
    }

    
    @Override
    public boolean equals(Object obj) {
        // Checks run in this order: null gives false, the same reference gives true, any other
        // class gives false, and only then are both units compared.
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof DimensionSize)) {
            return false;
        }

        return this.matches((DimensionSize) obj);
    }

    /**
     Equals to.

     @param objA The object a.
     @param objB The object b.

     @return true if the objects are equal, false otherwise.
    */
    public static boolean equal(DimensionSize objA, DimensionSize objB) {
        // objA must not be null, because equals is called on it; a null objB gives false.
        return objA.equals(objB);
    }

    
    @Override
    public Object Clone() {
        return this.copy();
    }

    
    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException when obj is not a DimensionSize.
        this.copyTo((DimensionSize) obj);
    }


}
