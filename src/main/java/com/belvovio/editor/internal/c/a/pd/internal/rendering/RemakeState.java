/*
 * Carries the data for one rebuild request: a flag for whether content changed, a flag for whether
 * pages are wanted, and two public lists that hold anchor strings and integer content lookups.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.RemakeState")
@ApiType
public class RemakeState
{
    /**
     * Created empty by the constructor; because it is a public field, any caller can replace it or
     * set it to null.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RemakeState.Anchors")
    public List2<String> anchors;
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RemakeState.ContentLookups")
    public List2<Integer> contentLookups;
    /**
     * Backs the ContentChanged property; only the constructor and the setter write it.
     */
    private boolean contentChanged;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RemakeState.ContentChanged")
    public final boolean getContentChanged()
    {
        return contentChanged;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RemakeState.ContentChanged")
    public final void setContentChanged(boolean value)
    {
        contentChanged = value;
    }
    /**
     * Backs the PagesWanted property and is set the same way as contentChanged.
     */
    private boolean pagesWanted;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RemakeState.PagesWanted")
    public final boolean getPagesWanted()
    {
        return pagesWanted;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RemakeState.PagesWanted")
    public final void setPagesWanted(boolean value)
    {
        pagesWanted = value;
    }

    /**
     * Both lists start empty and both flags take the given values, so a newly built instance has
     * non-null lists.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RemakeState.#ctor(bool,bool)")
    public  RemakeState(boolean contentChanged,
                        boolean pagesWanted)
    {
        anchors  = new List2<String>();
        contentLookups  = new List2<Integer>();
        setContentChanged(contentChanged);
        setPagesWanted(pagesWanted);
    }
}
