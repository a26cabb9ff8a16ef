/*
 * Works out which stacked pages a vertical pixel range covers, where the pages are an optional
 * distinct first page followed by pages that all share one size, taken from the rendering options'
 * page setup. getFrames converts the rectangle's top and bottom into page indexes and asks the
 * base class's ensurePage for a renderer at each one. ensurePage in turn calls getPage to choose
 * the page definition for any index it has not yet created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ContinuousPageProvider extends PageProvider {
    public ContinuousPageProvider(RenderingOptions options, Page2 page) {
        super(options, page);
    }

    @Override
    public SvgPageRenderer[] getFrames(Rectangle2 rect) {
        GenericList<SvgPageRenderer> pages = new GenericList<SvgPageRenderer>();
        double firstOffset = 0;
        if (options.getPageSetup().getFirstPage() != null) {
            // The first page is included only when its pixel height reaches at least the
            // rectangle's top, meaning the range starts inside it.
            if (options.getPageSetup().getFirstPage().getSize().getHeight().getValue(UnitType.PX) >= rect.getTop()) {
                pages.addItem(ensurePage(0));
            }

            // The offset is applied even when the first page is not in view, so the later indexes
            // are measured from where the first page ends.
            firstOffset = options.getPageSetup().getFirstPage().getSize().getHeight().getValue(UnitType.PX);
        }

        // Example: with a 1000px first page and 800px pages, a range from 1200 to 2500 gives the
        // quotients 0.25 and 1.875, which TypeHelper.toInt turns into min and max.
        int min = TypeHelper.toInt((rect.getTop() - firstOffset) / options.getPageSetup().getAnyPage().getSize().getHeight().getValue(UnitType.PX), 14);
        int max = TypeHelper.toInt((rect.getBottom() - firstOffset) / options.getPageSetup().getAnyPage().getSize().getHeight().getValue(UnitType.PX), 14);
        // The bound is max + 1 so that the page containing the bottom edge is included.
        for (int i = min; i < max + 1; i++) {
            pages.addItem(ensurePage(i));
        }
        return pages.toArray(new SvgPageRenderer[pages.size()]);
    }

    @Override
    protected Page getPage(int n) {
        // Only index 0 uses the first-page definition, and only when one is set; every other index
        // gets the shared page definition.
        if (options.getPageSetup().getFirstPage() != null && n == 0) {
            return options.getPageSetup().getFirstPage();
        } else {
            return options.getPageSetup().getAnyPage();
        }
    }
}
