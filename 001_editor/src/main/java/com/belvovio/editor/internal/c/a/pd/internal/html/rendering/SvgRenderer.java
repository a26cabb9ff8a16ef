/*
 * Renders SVG documents, or root svg elements, onto an IDevice. Every public overload wraps its
 * inputs in one array of the same wrapper type and hands it to the private element-based render.
 * That method validates the page setup once, then walks the elements with an enumerator. For each
 * svg root it derives per-document options, registers a fresh rendering service in the document
 * context, lays the element out and draws it on a wrapping layout device, and afterwards puts the
 * previous service back. When the page setup asks for it, pages are widened to fit the root's
 * computed width, and the device is flushed at the end only if disposeDevice is true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.l39n.l1u;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;

public class SvgRenderer extends Renderer<SVGDocument> {
    @Override
    public void render(IDevice device, l10j timeout, SVGDocument[] documents) {
        // Both document overloads pass true for disposeDevice, so the device is always flushed
        // once these documents are rendered.
        render(device, true, timeout.l0if(), documents);
    }

    @Override
    public void render(IDevice device, l10j timeout, SVGDocument document) {
        // A single document becomes a one-element array so it follows the same path as the array
        // overload.
        SVGDocument[] documents = {document};
        render(device, true, timeout.l0if(), documents);
    }

    private void render(IDevice device, boolean disposeDevice, l10j timeout, SVGDocument[] documents) {
        // Documents are wrapped in the same wrapper type that the svg-element overloads use, so
        // one loop can serve both kinds of input.
        com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[] elements = new com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[documents.length];
        for (int i = 0; i < documents.length; i++) {
            elements[i] = new com.belvovio.editor.internal.c.a.pd.internal.l43l.ld(documents[i]);
        }
        render(device, disposeDevice, timeout.l0if(), elements);
    }

    public void render(IDevice device, SVGSVGElement... svgCollection) {
        render(device, true, svgCollection);
    }

    public void render(IDevice device, boolean disposeDevice, SVGSVGElement... svgCollection) {
        com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[] elements = new com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[svgCollection.length];
        for (int i = 0; i < svgCollection.length; i++) {
            elements[i] = new com.belvovio.editor.internal.c.a.pd.internal.l43l.ld(svgCollection[i]);
        }
        // No timeout is supplied here, so the value taken from l10j.lj is used instead.
        render(device, disposeDevice, l10j.lj.l0if(), elements);
    }

    private void render(IDevice device, boolean disposeDevice, l10j timeout,
            final com.belvovio.editor.internal.c.a.pd.internal.l43l.lf... elements) {
        // Empty input returns before the page setup is validated, and the device is not flushed
        // even when disposeDevice is true.
        if (elements.length == 0) {
            return;
        }
        // scope created by a factory looked up by name, held while the page setup is validated
        l5f asyncDispose = (l5f) ((l1u) com.belvovio.editor.internal.c.a.pd.internal.l29p.l0n.lI("Func3<IDevice, RendererBase, IDisposable>"))
                .lI(device, this);
        try {
            // If validation throws, the exception leaves before the try whose finally flushes the
            // device, so nothing is flushed.
            validatePageSetup(device.getOptions().getPageSetup());
        } finally {
            if (asyncDispose != null) {
                asyncDispose.dispose();
            }
        }
        try {
            // The enumerator is disposed in the inner finally whatever happens during iteration,
            // and this happens before the device flush.
            com.belvovio.editor.internal.c.a.pd.internal.html.collections.lj enumerator = new com.belvovio.editor.internal.c.a.pd.internal.html.collections.lj(this, elements[0].lI(),
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(elements), device);
            try {
                while (enumerator.hasNext()) {
                    // Null items and items that yield no svg root are skipped without touching any
                    // document state.
                    if (enumerator.lf() == null) {
                        continue;
                    }
                    final SVGSVGElement svgElement = ((com.belvovio.editor.internal.c.a.pd.internal.l47l.lt) enumerator.lf()).lI();
                    if (svgElement == null) {
                        continue;
                    }
                    final HtmlDocument document = svgElement.getOwnerDocument();
                    // The current rendering service is captured before it is replaced further
                    // down, so the outer finally can register it again.
                    final com.belvovio.editor.internal.c.a.pd.internal.l48p.lI previousRenderingService = document.getContext()
                            .getService(com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);
                    try {
                        RenderingOptions localOptions = device.getOptions();
                        // Options are derived again for each document from the device options, so
                        // an adjustment made for one document does not carry over to the next.
                        localOptions = com.belvovio.editor.internal.c.a.pd.internal.l41k.ld.lI(localOptions, document);
                        l5f t = new com.belvovio.editor.internal.c.a.pd.internal.l95k.lI(document.getBrowsingContext(), localOptions);
                        try {
                            // This call is paired with the no-argument lk().lI() in the finally
                            // below, which runs even when layout or drawing fails.
                            document.getBrowsingContext().lk().lI(timeout.l0if());
                            com.belvovio.editor.internal.c.a.pd.internal.html.services.lj svgServiceSVGServiceImpl;
                            svgServiceSVGServiceImpl = document.getContext()
                                    .getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.lj.class);
                            svgServiceSVGServiceImpl.lI(document);

                            if (localOptions.getPageSetup().getAdjustToWidestPage()) {
                                CSSPrimitiveValue rootWidth = (CSSPrimitiveValue) ((IViewCSS) document.getContext()
                                        .getWindow()).getComputedStyle(svgElement).getPropertyCSSValue("width");
                                // Percentage widths are skipped: in the DOM CSS constants,
                                // primitive type 2 is a percentage, which has no absolute size to
                                // fit pages to.
                                if ((rootWidth.getPrimitiveType() & 0xffff) != 2) {
                                    // adjustPageSize changes the Page objects of the options it
                                    // receives, so it gets the deepClone result rather than
                                    // localOptions itself.
                                    localOptions = adjustPageSize(
                                            com.belvovio.editor.internal.c.a.pd.internal.l37f.lu.lI(rootWidth, null, null).getValue(UnitType.PT),
                                            localOptions.deepClone());
                                }
                            }
                            com.belvovio.editor.internal.c.a.pd.internal.l36t.lt context = com.belvovio.editor.internal.c.a.pd.internal.l36t.lt.lI(localOptions, document);
                            try {
                                com.belvovio.editor.internal.c.a.pd.internal.l48p.lI rs = new com.belvovio.editor.internal.c.a.pd.internal.l48u.lI((com.belvovio.editor.internal.c.a.pd.internal.html.lj) document.getContext());
                                // The new service replaces the one stored under the same class
                                // key; the outer finally restores it.
                                document.getContext().addService(rs, com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);
                                rs.lI(document);
                                document.getContext().addService(new com.belvovio.editor.internal.c.a.pd.internal.l37k.lf(),
                                        com.belvovio.editor.internal.c.a.pd.internal.l37n.lI.class);
                                com.belvovio.editor.internal.c.a.pd.internal.l36t.lu layoutComponentFactory = new com.belvovio.editor.internal.c.a.pd.internal.l36t.lu(context);
                                com.belvovio.editor.internal.c.a.pd.internal.l36u.lf layoutElement = layoutComponentFactory.lI(svgElement);
                                com.belvovio.editor.internal.c.a.pd.internal.l36t.lh layoutDevice = com.belvovio.editor.internal.c.a.pd.internal.l36t.lh.lI(device, document);
                                try {
                                    // layoutDevice is disposed even if layout throws, and it is
                                    // disposed before context.
                                    layoutElement.lI(layoutDevice);
                                } finally {
                                    if (layoutDevice != null) {
                                        layoutDevice.dispose();
                                    }
                                }
                            } finally {
                                if (context != null) {
                                    context.dispose();
                                }
                            }
                        } finally {
                            if (t != null) {
                                t.dispose();
                            }
                        }
                    } finally {
                        // This cleanup runs for each document whether rendering succeeded or not,
                        // so later documents and later users of the context see the earlier
                        // services. The service registered under l37n.lI is reset to null.
                        document.getBrowsingContext().lk().lI();
                        com.belvovio.editor.internal.c.a.pd.internal.html.services.lj svgServiceSVGServiceImpl = document.getContext()
                                .getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.lj.class);
                        svgServiceSVGServiceImpl.lI(document);

                        document.getContext().addService(previousRenderingService, com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);
                        document.getContext().addService(null, com.belvovio.editor.internal.c.a.pd.internal.l37n.lI.class);
                    }
                }
            } finally {
                if (enumerator != null) {
                    enumerator.dispose();
                }
            }
        } finally {
            if (disposeDevice) {
                // Only flush is called; the device itself is not disposed here.
                device.flush();
            }
        }
    }

    /**
     * Widens pages so that the content width plus the page's left and right margins fit. Example:
     * with content 600pt, margins 36pt each and a 612pt page, 672 > 612, so the page width becomes
     * 672pt. Once any checked page is too narrow, every page in the active set gets its own
     * margins added to the content width.
     */
    private RenderingOptions adjustPageSize(double width, RenderingOptions renderingOptions) {
        boolean update = false;
        if (renderingOptions.getPageSetup().getFirstPage() != null) {
            update = needsResize(renderingOptions.getPageSetup().getFirstPage(), width);
        }
        // With no any-page set, this branch reads the margins of both the left and the right page,
        // so both must be present.
        if (renderingOptions.getPageSetup().getAnyPage() == null) {
            update |= needsResize(renderingOptions.getPageSetup().getLeftPage(), width);
            update |= needsResize(renderingOptions.getPageSetup().getRightPage(), width);
            if (update) {
                updatePageWidth(renderingOptions.getPageSetup().getLeftPage(), width);
                updatePageWidth(renderingOptions.getPageSetup().getRightPage(), width);
            }
        } else {
            update |= needsResize(renderingOptions.getPageSetup().getAnyPage(), width);
            if (update) {
                updatePageWidth(renderingOptions.getPageSetup().getAnyPage(), width);
            }
        }
        // The first page is resized only when some page needed it, even if the first page itself
        // already fit.
        if (update && renderingOptions.getPageSetup().getFirstPage() != null) {
            updatePageWidth(renderingOptions.getPageSetup().getFirstPage(), width);
        }
        return renderingOptions;
    }

    private void updatePageWidth(Page page, double width) {
        // The new width is the content width plus this page's own margins, so pages with different
        // margins end up with different widths.
        page.getSize()
                .setWidth(Unit.fromPoints(width + getMarginWidth(page.getMargin().getLeft())
                        + getMarginWidth(page.getMargin().getRight())));
    }

    private boolean needsResize(Page pg, double width) {
        // Auto margins count as zero. The comparison is strict, so a page exactly wide enough is
        // left unchanged.
        return (width + (getMarginWidth(pg.getMargin().getLeft()) + getMarginWidth(pg.getMargin().getRight()))) > pg
                .getSize().getWidth().getValue(UnitType.PT);
    }

    private double getMarginWidth(LengthOrAuto value) {
        return (value.isAuto()) ? 0 : value.getLength().getValue(UnitType.PT);
    }
}
