/*
 * Serves a single renderer of a fixed size, no matter which rectangle is requested. The frame is
 * created and appended to the shared page list in the constructor, and getFrames hands back that
 * same instance every time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgPageRenderer;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class FixedPageProvider extends PageProvider {
    private final SvgPageRenderer frame;
    public FixedPageProvider(Size size, Page2 page) {
        // Passes null options to the base class; nothing in this class reads them.
        super(null, page);
        this.frame = new SvgPageRenderer(size);
        page.add(frame);
    }

    @Override
    public SvgPageRenderer[] getFrames(Rectangle2 rect) {
        return new SvgPageRenderer[] { frame };
    }

    @Override
    protected Page getPage(int n) {
        // Only index 0 is accepted and it maps to no page definition; any other index throws
        // ArgumentException2.
        if (n != 0) {
            throw new ArgumentException2("Invalid page numbers");
        }

        return null;
    }
}
