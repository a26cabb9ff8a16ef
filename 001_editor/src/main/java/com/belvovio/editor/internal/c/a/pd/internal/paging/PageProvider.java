/*
 * Base for objects that turn a viewport rectangle into page renderers backed by a shared page
 * list. create chooses the concrete layout from the page setup. Subclasses call ensurePage, which
 * fills the list up to the requested index and uses the subclass's getPage to pick each new page's
 * definition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgPageRenderer;

public abstract class PageProvider {
    private final Page2 pageList;
    protected RenderingOptions options;

    protected PageProvider(RenderingOptions options, Page2 pages) {
        this.options = options;
        this.pageList = pages;
    }

    /**
     * options must be non-null here because its page setup is read; when no shared page definition
     * is set, the facing layout is chosen.
     */
    public static PageProvider create(RenderingOptions options, Page2 pages) {
        if (options.getPageSetup().getAnyPage() == null) {
            return new FacingPageProvider(options, pages);
        } else {
            return new ContinuousPageProvider(options, pages);
        }
    }

    public abstract SvgPageRenderer[] getFrames(Rectangle2 rect);

    /**
     * The list grows in order with no gaps. For example, with 2 pages present and n = 4, it
     * creates pages 2, 3 and 4 and returns page 4, while any n below the count returns the
     * existing renderer.
     */
    protected SvgPageRenderer ensurePage(int n) {
        for (int i = pageList.count(); i < n + 1; i++) {
            pageList.add(new SvgPageRenderer(getPage(i)));
        }
        return pageList.get(n);
    }

    protected abstract Page getPage(int n);
}
