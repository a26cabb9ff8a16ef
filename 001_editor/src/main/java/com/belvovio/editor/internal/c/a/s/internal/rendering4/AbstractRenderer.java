/*
 * Base for scan-buffer renderers that gathers pending elements, keeps a font metrics source and
 * lazily builds layout info. writeRectangle converts a box to whole numbers, shifts it by the
 * buffer's x offset and the page's y offset, and packs the results into a fresh RendererContext
 * before passing it to render along with the element and position.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.css.CssDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.FontKey;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.fontmetrics.FontOption;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.LayoutInfo;
import com.belvovio.editor.internal.fontmetrics.LayoutRunner;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.options.LayoutOption;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

/**
 * Defines the abstract class for all renderer which is based on the scan buffer.
 */
public abstract class AbstractRenderer extends ScanlineBuffer {
    /**
     * Stays null until the first addElements or setElements call.
     */
    protected List<Object> pendingElements;
    protected LayoutInfo layoutInfo;

    /**
     * Must be set through setContext before getMetrics runs, because getMetrics reads this field
     * directly.
     */
    protected FontMetricsSource context;

    public AbstractRenderer(ResourceContext document) {
        super(document);

        this.layoutInfo = null;

        this.pendingElements = null;
    }

    public final void addElements(List<Object> elements)
    {
        if (this.pendingElements == null) {
            // The first batch is adopted as the list object itself, so later batches are added to
            // the caller's list.
            setElements(elements);
        } else {
            pendingElements.addRange(elements);
        }
    }

    public final void setElements(List<Object> value)
    {
        this.pendingElements = value;
    }

    @Override
    public void setContext(FontMetricsSource value) {
        this.context = value;

        // The field is assigned first, because the apply call below reads it back through
        // getContext. The new source receives a single LayoutOption that carries the layout
        // runner's enabled flag.
        LayoutRunner options = resourceContext.getLayout().getRunner();

        FontOption[] params = new FontOption[]{new LayoutOption(options.isEnabled())};
        options.apply(getContext(), params);
    }

    protected final TextMetrics getMetrics(LayoutItem font) {
        // Item 3 must be a FontKey. Item 4 supplies the integer base, which is passed along with
        // that family's style.
        FontKey family = (FontKey) font.getItem(3);
        int base = TypeHelper.checkNotNull(font.getItem(4), int.class).intValue();

        return this.context.getMetrics(family, base, family.getStyle());
    }

    protected final RendererContext newRendererContext() {
        return new RendererContext(this, getName());
    }

    protected RendererContext buildContext(int x,
                                           int y,
                                           int width,
                                           int height,
                                           Dictionary<CssDeclaration, String> declarations) {
        // Each call starts a new context named by getName, so entries never carry over between
        // calls.
        RendererContext context = newRendererContext();

        context.setTargetDocument(this.resourceContext);
        context.put("width", width);

        context.put("height", height);
        context.put("xpos", x);

        context.put("ypos", y);
        context.put("pageViewport", getPageViewport());

        // The foreign-attributes entry is added only when declarations are given.
        if (declarations != null) {
            context.put("foreign-attributes", declarations);
        }

        return context;
    }

    public final void writeRectangle(XmlDocument element, String position, RectangleF2 box, Dictionary<CssDeclaration, String> declarations) {
        // Example: with offsetX 10 and a box x that converts to 5, xpos is 15. Width and height
        // are converted without any offset.
        render(buildContext(this.offsetX + TypeHelper.toInt(box.getX(), 13), this.pageInfo.getOffsetY() + TypeHelper.toInt(box.getY(), 13), TypeHelper.toInt(box.getWidth(), 13), TypeHelper.toInt(box.getHeight(), 13), declarations), element, position);
    }

    public final LayoutInfo getLayoutInfo() {
        // Created once on first request, then cached for the renderer's lifetime.
        if (this.layoutInfo == null) {
            this.layoutInfo = new ContentWrapper(this.resourceContext);
        }

        return this.layoutInfo;
    }

    public final FontMetricsSource getContext() {
        return this.context;
    }
}
