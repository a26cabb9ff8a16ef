package com.belvovio.editor.internal.c.a.pd.internal.layouts2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;

/**
 * Strategy, that works with one page, that fit content.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Engine.Html.Layouts.FitContentSizingStrategy")
public class FitContentSizingStrategy extends BaseSizingStrategy {

    /**
     * True, if strategy operates only with one page, otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Engine.Html.Layouts.FitContentSizingStrategy.IsOnePageOnly")
    public boolean isOnePageOnly() {
        // All content is laid out on the single page this strategy holds.
        return true;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.FitContentSizingStrategy.#ctor(IPageBox[])")
    public FitContentSizingStrategy(PageBox[] pages) {
        super(pages);
    }

    /**
     * Gets a page by a 1 - based page number.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.FitContentSizingStrategy.GetPageFromNumber(int)")
    public PageBox getPageFromNumber(int pageNumber) {

        // The page number is ignored and the first page box is always returned. The array needs at
        // least one entry.
        return getPages()[0];
    }

    /**
     * Gets a page by a y position.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.FitContentSizingStrategy.GetPageFromYPosition(float)")
    public Tuple2<Integer, PageBox> getPageFromYPosition(float y) {

        // Every y position falls on page 1, paired with the first page box.
        return Tuple.of(1, getPages()[0]);
    }

    /**
     * Gets a max y position of the given page.
     * @param y - absolute y position of a page border.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.FitContentSizingStrategy.GetPageMaxY(float)")
    public float getPageMaxY(float y) {

        // No page border ever ends this page, so content is never split across pages.
        return Float.POSITIVE_INFINITY;
    }
}
