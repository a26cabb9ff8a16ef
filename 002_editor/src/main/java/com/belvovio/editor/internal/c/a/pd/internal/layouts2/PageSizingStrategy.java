/*
 * Maps page numbers and y positions onto a fixed set of canonical page boxes. The first three
 * boxes are used directly, and later pages reuse the second box for odd numbers and the third for
 * even ones. A y position beyond the stored pages is turned into a page number computed from the
 * first three heights. Unlike the fit-content strategy, it reports more than one page and treats a
 * given border y as the page's max y.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;

/**
 * Strategy, that works with canonical pages sizes.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Engine.Html.Layouts.PageSizingStrategy")
public class PageSizingStrategy extends BaseSizingStrategy {

    /**
     * True, if strategy operates only with one page, otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Engine.Html.Layouts.PageSizingStrategy.IsOnePageOnly")
    public boolean isOnePageOnly() {

        return false;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.PageSizingStrategy.#ctor(IPageBox[])")
    public PageSizingStrategy(PageBox[] pages) {
        super(pages);
    }

    /**
     * Gets a page by a 1 - based page number.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.PageSizingStrategy.GetPageFromNumber(int)")
    public PageBox getPageFromNumber(int pageNumber) {

        // Numbers 1 to 3 index the array directly, so 1 maps to index 0; a number of 0 or less
        // gives a negative index and throws.
        if (pageNumber < 4)
            return getPages()[pageNumber - 1];

        // From 4 on, odd numbers reuse the second box and even numbers the third: 4 gives pages[2]
        // and 5 gives pages[1].
        return (pageNumber % 2 != 0 ? getPages()[1] : getPages()[2]);
    }

    /**
     * Gets a page by a y position.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.PageSizingStrategy.GetPageFromYPosition(float)")
    public Tuple2<Integer, PageBox> getPageFromYPosition(float y) {

        for (int pageNumberMinus1 = 0; pageNumberMinus1 < getPages().length; pageNumberMinus1++) {
            // Each page's own height is compared with y, not a running total, and the first page
            // taller than y is returned with its 1-based number.
            if (LayoutUnit.lessThan(LayoutUnit.fromFloat(y), getPages()[pageNumberMinus1].getHeight()))
                return Tuple.of(pageNumberMinus1 + 1, getPages()[pageNumberMinus1]);
        }

        // We are here if the point is after the known pages.

        List2<Float> sizes = Enumerable.toList(Enumerable.select(PageBox.class, Float.class, Arrays2.asEnumerable(getPages()), new AsyncFunc1<PageBox, Float>() {
            @Override
            public Float invoke(PageBox x) {
                return LayoutUnit.toFloat(x.getHeight());
            }
        }));

        // Calculate page number after 3 first pages
        int pageNumber = 1 + TypeHelper.toInt((double) ((y - sizes.get_Item(0)) * 2 / (sizes.get_Item(1) + sizes.get_Item(2))), 14);

        // The number is 1 plus (y - first height) * 2 / (second height + third height). With
        // heights 100, 200 and 200 and y = 700, that is 1 + 600 * 2 / 400 = 4, which is even, so
        // the third box is returned. This path reads three heights, so it needs at least three
        // pages.
        return Tuple.of(pageNumber, (pageNumber % 2 != 0 ? getPages()[1] : getPages()[2]));
    }

    /**
     * Gets a max y position of the given page.
     * @param y - absolute y position of a page border.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Engine.Html.Layouts.PageSizingStrategy.GetPageMaxY(float)")
    public float getPageMaxY(float y) {

        // Returns the border unchanged, so each page ends exactly at the y the caller passes in.
        return y;
    }
}
