/*
 * Picks page definitions for a facing-page layout: a distinct first page at index 0 when one is
 * set, then right or left page definitions by index. getFrames returns an empty array for any
 * rectangle, so it creates no renderers and never reaches ensurePage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class FacingPageProvider extends PageProvider {
    public FacingPageProvider(RenderingOptions options, Page2 page) {
        super(options, page);
    }

    @Override
    public SvgPageRenderer[] getFrames(Rectangle2 rect) {
        GenericList<SvgPageRenderer> pages = new GenericList<SvgPageRenderer>();
        return pages.toArray(new SvgPageRenderer[0]);
    }

    @Override
    protected Page getPage(int n) {
        // The first-page check comes before the parity test, so index 0 gets the first page
        // whenever one is defined, whatever its parity.
        if (options.getPageSetup().getFirstPage() != null && n == 0) {
            return options.getPageSetup().getFirstPage();
        } else if (HexUtil.isOdd(n)) {
            return options.getPageSetup().getRightPage();
        } else {
            return options.getPageSetup().getLeftPage();
        }
    }
}
