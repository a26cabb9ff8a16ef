/*
 * Page made up of SVG page renderers that it renders between beginPage and endPage calls. It also
 * holds a page provider, built from rendering options or from a fixed size, and each provider is
 * given this page. The parameterless constructor leaves the provider null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.paging.FixedPageProvider;
import com.belvovio.editor.internal.c.a.pd.internal.paging.PageProvider;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;

public class Page2 extends ElementList<SvgPageRenderer> {
    private PageProvider context;

    public Page2() {
    }

    public Page2(RenderingOptions renderingOptions) {
        this.setContext(PageProvider.create(renderingOptions, this));
    }

    public Page2(Size pageSize) {
        this.setContext(new FixedPageProvider(pageSize, this));
    }

    public PageProvider getContext() {
        return context;
    }

    @Override
    public void render(RenderContext2 context) {
        try {
            // endPage sits in the finally block, so the page is closed even when a child throws
            // while rendering.
            context.getGraphics().beginPage(context.getPage());
            super.render(context);
        } finally {
            context.getGraphics().endPage();
        }
    }

    private void setContext(PageProvider value) {
        this.context = value;
    }
}
