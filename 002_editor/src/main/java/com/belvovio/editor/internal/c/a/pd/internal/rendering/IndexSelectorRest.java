/*
 * Adds one piece of state, a float height, to the index selector. Its constructors pass the index
 * and optional child selectors straight to the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

@DocReference("T:Aspose.Web.Sandbox.Rendering.IndexSelectorRest")
@ApiType
public class IndexSelectorRest
    extends IndexSelector
{

    /**
     * Held only in this subclass and never passed to the base constructor; it reads 0.0f until
     * setHeight is called.
     */
    private float height;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.IndexSelectorRest.Height")
    public final float getHeight()
    {
        return height;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.IndexSelectorRest.Height")
    public final void setHeight(float value)
    {
        height = value;
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.IndexSelectorRest.#ctor(int,IEnumerable<IndexSelector>)")
    public IndexSelectorRest(int index)
    {
        // Delegates with null children, so a selector built from an index alone gives the base no
        // child sequence.
        this(index, null);
    }

    public IndexSelectorRest(int index, Enumerable<IndexSelector> children)
    {
        super(index, children);
    }

}
