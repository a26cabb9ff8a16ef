/*
 * Holds the page boxes shared by sizing strategies and leaves lookup by number, lookup by y
 * position and a page's max y to subclasses. Subclasses pass the array to the constructor, which
 * stores it through a private setter, and afterwards read it through getPages. The one shared
 * calculation, getPagesHeight, turns page heights into floats. It either sums the first few pages
 * or, past three, repeats the second and third heights after the first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;

/**
 * Defines logic for getting pages by number and y position.
 */
@AbstractMarker
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy")
public abstract class BaseSizingStrategy implements ISizingStrategy {

    /**
     * True, if strategy operates only with one page, otherwise, false.
     */
    @Override
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.IsOnePageOnly")
    public abstract boolean isOnePageOnly();

    /**
     * Set once in the constructor and not changed afterwards by any code here; a null array is
     * stored as given.
     */
    private PageBox[] pages;

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.PagesSet")
    protected final PageBox[] getPages() {
        // Returns the stored array itself, so a change to an element is seen by every user of this
        // strategy.
        return pages;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.PagesSet")
    private void setPages(PageBox[] value) {
        pages = value;
    }

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.#ctor(IPageBox[])")
    protected BaseSizingStrategy(PageBox[] pages) {
        // Goes through the private setter, so subclasses cannot replace the pages after
        // construction.
        this.setPages(pages);
    }

    /**
     * Gets a page by a 1 - based page number.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.GetPageFromNumber(int)")
    public abstract PageBox getPageFromNumber(int pageNumber);

    /**
     * Gets a page by a y position.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.GetPageFromYPosition(float)")
    public abstract Tuple2<Integer, PageBox> getPageFromYPosition(float y);

    /**
     * Gets a max y position of the given page.
     * @param y - absolute y position of a page border.
     */
    @Override
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.GetPageMaxY(float)")
    public abstract float getPageMaxY(float y);

    /**
     * Returns total height of pages.
     */
    @Override
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.BaseSizingStrategy.GetPagesHeight(int)")
    public float getPagesHeight(int maxThumbnailPageNumberExclusive) {
        // Zero pages means zero height, and this is checked before any page is read, so an empty
        // array is fine here.
        if (maxThumbnailPageNumberExclusive == 0)
            return 0;

        // For up to 3 pages, returns the summed height of the first pages
        if (maxThumbnailPageNumberExclusive <= 3)
            return Enumerable.sum(Enumerable.select(PageBox.class, Float.class, Enumerable.take(Arrays2.asEnumerable(getPages()), maxThumbnailPageNumberExclusive), new AsyncFunc1<PageBox, Float>() {
                @Override
                public Float invoke(PageBox x) {
                    // Each height is converted from layout units to a float before summing; with
                    // an argument of 2, only the first two heights are added.
                    return LayoutUnit.toFloat(x.getHeight());
                }
            }));

        // Beyond 3 pages, the first page is followed by pages alternating between the second and third page heights

        int rightPages = (maxThumbnailPageNumberExclusive % 2 != 0 ? (maxThumbnailPageNumberExclusive - 1) / 2 : maxThumbnailPageNumberExclusive / 2 - 1);
        // Page 1 is counted once, and the remaining n - 1 pages are split between the second and
        // third heights. For n = 4, rightPages is 4 / 2 - 1 = 1 and leftPages is 4 - 1 - 1 = 2.
        // For n = 5, rightPages is (5 - 1) / 2 = 2 and leftPages is 2.
        int leftPages = maxThumbnailPageNumberExclusive - 1 - rightPages;

        // Converts every page height, although only the first three entries are read below, so
        // this path needs at least three pages.
        List2<Float> sizes = Enumerable.toList(Enumerable.select(PageBox.class, Float.class, Arrays2.asEnumerable(getPages()), new AsyncFunc1<PageBox, Float>() {
            @Override
            public Float invoke(PageBox x) {
                return LayoutUnit.toFloat(x.getHeight());
            }
        }));

        // For n = 4 with heights 100, 200 and 300, this gives 100 + 2 * 200 + 1 * 300 = 800.
        return sizes.get_Item(0) + leftPages * sizes.get_Item(1) + rightPages * sizes.get_Item(2);
    }
}
