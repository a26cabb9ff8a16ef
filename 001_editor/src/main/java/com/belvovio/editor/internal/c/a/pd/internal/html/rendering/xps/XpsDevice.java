/*
 * Turns the drawing calls of an HTML rendering device into XPS output. Path calls build up in one
 * shared path builder. Clip, fill and stroke read the built path as a string, pass it to the
 * document writer and then clear the builder. Each clip adds one to the graphic context's depth,
 * and restoreGraphicContext unwinds those clips before the base class restores the state.
 * beginDocument must run before any drawing or page call, because it creates the writer and
 * package. flush writes the package to the output stream and drops both, so the next document
 * starts afresh.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.c.a.pd.internal.l30j.l0y;
import com.belvovio.editor.internal.c.a.pd.internal.l30t.lb;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l13h;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l14p;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.l2t;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;

public class XpsDevice extends Device<XpsDevice.XpsGraphicContext, XpsRenderingOptions> {

    private lu docWriter;
    private lb xpsPackage;

    /**
     * One builder is shared by all path calls. Each operation that uses the path clears it
     * afterwards, so the next path never carries leftover segments.
     */
    private final l0t pathBuilder = new l0t();

    public XpsDevice(ICreateStreamProvider streamProvider) {
        this(new XpsRenderingOptions(), streamProvider);
    }

    public XpsDevice(XpsRenderingOptions renderingOptions, ICreateStreamProvider streamProvider) {
        super(renderingOptions, streamProvider);
    }

    public XpsDevice(String outputFileName) {
        this(new XpsRenderingOptions(), outputFileName);
    }

    public XpsDevice(XpsRenderingOptions renderingOptions, String outputFileName) {
        super(renderingOptions, outputFileName);
    }

    public XpsDevice(Stream stream) {
        this(new XpsRenderingOptions(), stream);
    }

    public XpsDevice(XpsRenderingOptions renderingOptions, Stream stream) {
        super(renderingOptions, stream);
    }

    @Override
    public void restoreGraphicContext() {
        // Calls the writer's lj().lf() once for each clip counted on the current context. For
        // example, after two clip calls the depth is 2, so the loop runs twice and ends at 0
        // before the base restore.
        while (getGraphicContext().getDepth() != 0) {
            docWriter.lj().lf();
            getGraphicContext().setDepth(getGraphicContext().getDepth() - 1);
        }
        super.restoreGraphicContext();
    }

    @Override
    public void lineTo(l2t p) {
        pathBuilder.lf(p.lt());
    }

    @Override
    public void moveTo(l2t p) {
        pathBuilder.lI(p.lt());
    }

    @Override
    public void cubicBezierTo(l2t pFirst, l2t pSecond, l2t pThird) {
        pathBuilder.lI(pFirst.lt(), pSecond.lt(), pThird.lt());
    }

    @Override
    public void addRect(l13h rect) {
        pathBuilder.lI(rect.ly());
    }

    @Override
    public void closePath() {
        pathBuilder.lI();
    }

    @Override
    public void clip(int fillMode) {
        // The path is read before it is cleared, and the depth is raised after the writer gets it,
        // so restoreGraphicContext knows how many clips to undo.
        String s = pathBuilder.lj();
        docWriter.lj().lI(s, getGraphicContext(), fillMode);
        pathBuilder.lf();
        getGraphicContext().setDepth(getGraphicContext().getDepth() + 1);
    }

    @Override
    public void fill(int fillMode) {
        String s = pathBuilder.lj();
        // fill mode 1 prefixes the path data with "F 1 "
        if (fillMode == 1)
            s = l10l.lI(new String[]{"F 1 ", s});
        // fill passes mode 2 to the writer, stroke passes 1 and strokeAndFill passes 3.
        docWriter.lj().lf(s, getGraphicContext(), 2);
        pathBuilder.lf();
    }

    @Override
    public void strokeAndFill(int fillModeNonZero) {
        String s = pathBuilder.lj();
        // Same "F 1 " prefix rule as in fill.
        if (fillModeNonZero == 1)
            s = l10l.lI(new String[]{"F 1 ", s});
        docWriter.lj().lf(s, getGraphicContext(), 3);
        pathBuilder.lf();
    }

    @Override
    public void stroke() {
        // Stroke has no fill mode, so the path string is passed unchanged.
        docWriter.lj().lf(pathBuilder.lj(), getGraphicContext(), 1);
        pathBuilder.lf();
    }

    @Override
    public void fillText(String text, l2t position) {
        // Text uses the current graphic context, not the path builder, so any path being built
        // stays untouched.
        docWriter.lj().lI(text, position.lt(), getGraphicContext(), false);
    }

    @Override
    public void strokeText(String text, l2t position) {
        // stroked text is not rendered
    }


    @Override
    public void beginDocument(HtmlDocument document) {
        super.beginDocument(document);
        // The package and writer are created only when none exist. flush sets both back to null,
        // so each document gets a new pair.
        if (xpsPackage == null) {
            xpsPackage = new lb();
            docWriter = new lu(xpsPackage);
            docWriter.lI(getOptions());
        }
        // Clears any path left from before so that drawing starts empty.
        pathBuilder.lf();
    }

    @Override
    public boolean beginElement(Element element, l13h rect) {
        // Runs only for tags that match l1k after l0p.lf. Every element is still rendered, because
        // this always returns true.
        if (com.belvovio.editor.internal.c.a.pd.internal.html.l0p.lf(element.getTagName())
                .lf(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lh.l1k))
            startRenderHyperlink(element, rect.ly());
        return true;
    }

    @Override
    public void beginPage(l14p page) {
        // The base class gets the page's ld value first. Then the writer gets lf and lj, then ld,
        // and only after that is the page background set up.
        super.beginPage(page.ld());
        docWriter.lI(page.lf(), page.lj());
        docWriter.lI(page.ld());
        initPageBackground(page.ld());
    }

    @Override
    public void endPage() {
        // The writer's page is closed before the base class ends the page.
        docWriter.lf();
        super.endPage();
    }

    @Override
    public void flush() {
        // Nothing is written if rendering never started. After writing, both objects are dropped
        // so that a later beginDocument builds new ones.
        if (getRenderingStarted()) {
            docWriter.lI();
            xpsPackage.lI(getOutputStream());
            docWriter = null;
            xpsPackage = null;
        }
        super.flush();
    }

    @Override
    public void endElement(Element element) {
        if (com.belvovio.editor.internal.c.a.pd.internal.html.l0p.lf(element.getTagName())
                .lf(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lh.l1k))
            stopRenderHyperlink(element);
    }

    @Override
    public void drawImage(byte[] content, int scaledWidth, l13h rectangle) {
        docWriter.lj().lI(content, scaledWidth, rectangle.ly(), getGraphicContext());
    }

    private void startRenderHyperlink(Element element, l13h rect) {
        if (element.hasAttribute("href")) {
            String url = element.getAttribute("href");
            docWriter.lj().lI(new l0y(rect.ly(), url));
        }
    }

    private void stopRenderHyperlink(Element element) {
        // Matches startRenderHyperlink: the lt call happens only when href is present, so each
        // start is paired with one stop.
        if (element.hasAttribute("href"))
            docWriter.lj().lt();
    }

    @Override
    protected String getExtension() {
        return ".xps";
    }

    /**
     * XPS Graphic context. Contains additional param depth.
     */
    public static class XpsGraphicContext extends GraphicContext {

        private int depth;

        public int getDepth() {
            return depth;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }


        @Override
        public GraphicContext deepClone() {
            XpsGraphicContext clone = (XpsGraphicContext) super.deepClone();
            // A clone starts with depth 0, so clips counted on the original are never unwound a
            // second time through the copy.
            clone.setDepth(0);
            return clone;
        }
    }

    @Override
    protected Class<XpsGraphicContext> getGraphicContextCalss() {
        return XpsGraphicContext.class;
    }

}
