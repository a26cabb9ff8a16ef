package com.belvovio.editor.internal.c.a.pd.internal.layouts2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;

/**
 * Defines logic for getting pages by number and y position.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Engine.Html.Layouts.ISizingStrategy")
public interface ISizingStrategy {

    /**
     * True, if strategy operates only with one page, otherwise, false.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Engine.Html.Layouts.ISizingStrategy.IsOnePageOnly")
    boolean isOnePageOnly();

    /**
     * Gets a page by a 1 - based page number.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.ISizingStrategy.GetPageFromNumber(int)")
    PageBox getPageFromNumber(int pageNumber);

    /**
     * Gets a page by a y position.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.ISizingStrategy.GetPageFromYPosition(float)")
    Tuple2<Integer, PageBox> getPageFromYPosition(float y);

    /**
     * Gets a max y position of the given page.
     * @param y - absolute y position of a page border.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.ISizingStrategy.GetPageMaxY(float)")
    float getPageMaxY(float y);

    /**
     * Returns total height of pages.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.ISizingStrategy.GetPagesHeight(int)")
    float getPagesHeight(int maxThumbnailPageNumberExclusive);
}
