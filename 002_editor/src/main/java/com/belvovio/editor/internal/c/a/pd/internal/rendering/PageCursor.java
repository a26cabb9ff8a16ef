package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.PageInfo;

/**
 * Contains information describing the beginning of a new page.
 */
@DocReference("T:Aspose.Web.Sandbox.Rendering.PageMake")
@ApiType
public class PageCursor {

    /**
     * None of these fields is validated. The constructor and setters accept null references, so
     * readers must cope with whatever was stored.
     */
    private IndexSelector resumeAt;
    private PageInfo nextPage;
    private boolean rightPage;
    private State pageState;
    private RemakeState remakeState;

    /**
     * The page that will be constructed next.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.NextPage")
    public final PageInfo getNextPage() {
        return nextPage;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.NextPage")
    public final void setNextPage(PageInfo value) {
        // Replacing the next page leaves the resume point, side, page state and remake state
        // unchanged.
        nextPage = value;
    }

    /**
     * The state of the page that is currently in construction.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.PageState")
    public final State getPageState() {
        return pageState;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.PageState")
    public final void setPageState(State value) {
        pageState = value;
    }

    /**
     * The remake state associated with the current page.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.RemakeState")
    public final RemakeState getRemakeState() {
        return remakeState;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.RemakeState")
    public final void setRemakeState(RemakeState value) {
        remakeState = value;
    }

    /**
     * The selector pointing to where the content resumes.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.ResumeAt")
    public final IndexSelector getResumeAt() {
        return resumeAt;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.ResumeAt")
    public final void setResumeAt(IndexSelector value) {
        resumeAt = value;
    }

    /**
     * Boolean value indicating if the page being constructed will be attached
     * as the right page or as the left page.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.RightPage")
    public final boolean getRightPage() {
        return rightPage;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.PageMake.RightPage")
    public final void setRightPage(boolean value) {
        // true attaches the page being built as the right page, false as the left one.
        rightPage = value;
    }

    /**
     * Creates new instance of the PageMake object.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PageMake.#ctor(IndexSelector,PageInfo,bool,State,RemakeState)")
    public PageCursor(IndexSelector resumeAt, PageInfo nextPage, boolean rightPage, State pageState, RemakeState remakeState) {
        // Values pass through the public setters. Because those setters are final, a subclass
        // cannot intercept these calls during construction. Arguments are stored as given, with no
        // null or consistency checks.
        setResumeAt(resumeAt);
        setNextPage(nextPage);
        setRightPage(rightPage);
        setPageState(pageState);
        setRemakeState(remakeState);
    }

}
