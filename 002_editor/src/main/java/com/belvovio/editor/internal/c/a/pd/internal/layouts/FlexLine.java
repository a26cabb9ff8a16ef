/*
 * A list of items of any element type that also carries a cross size and a lower baseline. The
 * cross size is copied on both get and set, so the stored LayoutUnit is never shared with callers.
 * The baseline is a plain float that starts at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.FlexLine`1")
class FlexLine<T> extends List2<T> {
    private LayoutUnit crossSize;
    private float lowerBaseline;


    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexLine`1.CrossSize")
    @ApiOverride
    @ApiMember
    public final LayoutUnit getCrossSize() {
        // Returns a copy, so changing the result does not change this line.
        return crossSize.copy();
    }

    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexLine`1.CrossSize")
    @ApiOverride
    @ApiMember
    public final void setCrossSize(LayoutUnit value) {
        // Stores a copy of value; a null value throws NullPointerException.
        crossSize = value.copy();
    }


    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexLine`1.LowerBaseline")
    @ApiOverride
    @ApiMember
    public final float getLowerBaseline() {
        return lowerBaseline;
    }

    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.FlexLine`1.LowerBaseline")
    @ApiOverride
    @ApiMember
    public final void setLowerBaseline(float value) {
        lowerBaseline = value;
    }


    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.FlexLine`1.#ctor()")
    public FlexLine() {
        // Gives crossSize a default value so getCrossSize works before any set. The collection
        // constructor does the same after super fills the list.
        crossSize = new LayoutUnit();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.FlexLine`1.#ctor(IEnumerable<T>)")
    public FlexLine(Enumerable<T> collection) {
        super(collection);
        crossSize = new LayoutUnit();
    }
}
