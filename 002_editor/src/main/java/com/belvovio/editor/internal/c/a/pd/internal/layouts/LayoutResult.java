/*
 * Records the outcome of laying out a box: the resulting box, the position to resume from, the
 * next page, a list of adjoining margins and a collapsing-through flag. Values enter only through
 * the constructor, whose private setters each write one field, and leave through the public
 * getters. Nothing is copied or checked, so the box, selector, page info and list are the caller's
 * objects and may be null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

@ApiType
@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult")
public class LayoutResult {
    private IBox box;
    private IndexSelector resumeAt;
    /**
     * Holds the List2 instance passed in, not a copy; adding to or removing from the list returned
     * by getAdjoiningMargins changes this result too.
     */
    private List2<LayoutUnit> adjoiningMargins;
    /**
     * Primitive flag, so it is the only field that can never be null.
     */
    private boolean collapsingThrough;
    /**
     * Page information kept as given; the class does not read it.
     */
    private PageInfo nextPage;

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.AdjoiningMargins")
    public final List2<LayoutUnit> getAdjoiningMargins() {
        return this.adjoiningMargins;
    }

    /**
     * Private, like every setter here, so these values are fixed once the constructor returns.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.AdjoiningMargins")
    private void setAdjoiningMargins(List2<LayoutUnit> value) {
        this.adjoiningMargins = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.Box")
    public final IBox getBox() {
        return this.box;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.Box")
    private void setBox(IBox value) {
        this.box = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.CollapsingThrough")
    public final boolean getCollapsingThrough() {
        return this.collapsingThrough;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.CollapsingThrough")
    private void setCollapsingThrough(boolean value) {
        this.collapsingThrough = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.NextPage")
    public final PageInfo getNextPage() {
        return this.nextPage;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.NextPage")
    private void setNextPage(PageInfo value) {
        this.nextPage = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.ResumeAt")
    public final IndexSelector getResumeAt() {
        return this.resumeAt;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.ResumeAt")
    private void setResumeAt(IndexSelector value) {
        this.resumeAt = value;
    }

    /**
     * The parameter order (box, resumeAt, nextPage, adjoiningMargins, collapsingThrough) differs
     * from the field declaration order, so positional callers must follow this list, not the
     * fields.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutResult.#ctor(IBox,IndexSelector,PageInfo,List<LayoutUnit>,bool)")
    public LayoutResult(IBox box, IndexSelector resumeAt, PageInfo nextPage, List2<LayoutUnit> adjoiningMargins, boolean collapsingThrough) {
        this.setBox(box);
        this.setResumeAt(resumeAt);
        this.setNextPage(nextPage);
        this.setAdjoiningMargins(adjoiningMargins);
        this.setCollapsingThrough(collapsingThrough);
    }
}
