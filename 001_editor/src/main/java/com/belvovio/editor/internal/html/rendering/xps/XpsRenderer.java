package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.opc2.OpcPackage;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;
import com.belvovio.editor.internal.html.rendering.GraphicContext;

/**
 * Class for HTML to XPS conversion.
 */
public class XpsRenderer extends AbstractRenderer<XpsRenderer.XpsGraphicState, XpsRenderingOptions> {
    /**
     * Collects path data between writes; every call that writes the path clears it, so no segment
     * is written twice.
     */
    private final ContentBuffer textBuffer = new ContentBuffer();
    /**
     * Created on the first renderNode and set back to null by flush, so one package holds
     * everything rendered between two flushes.
     */
    private OpcPackage pageDocument;
    private XpsPageWriter pageWriter;

    /**
     * Initializes a new instance of XpsRenderer class.
     *
     * @param streamProvider Stream provider
     */
    public XpsRenderer(ICreateStreamProvider streamProvider) {
        this(new XpsRenderingOptions(), streamProvider);
    }

    /**
     * Initializes a new instance of XpsRenderer class.
     *
     * @param options Rendering options.
     * @param streamProvider Stream provider
     */
    public XpsRenderer(XpsRenderingOptions options, ICreateStreamProvider streamProvider) {
        super(options, streamProvider);
    }

    /**
     * Initializes a new instance of XpsRenderer class.
     *
     * @param outputPath Path to output file.
     */
    public XpsRenderer(String outputPath) {
        this(new XpsRenderingOptions(), outputPath);
    }

    /**
     * Initializes a new instance of XpsRenderer class.
     *
     * @param options Rendering options.
     * @param outputPath Path to output file.
     */
    public XpsRenderer(XpsRenderingOptions options, String outputPath) {
        super(options, outputPath);
    }

    /**
     * Initializes a new instance of XpsRenderer class.
     *
     * @param outputStream Output stream.
     */
    public XpsRenderer(Stream outputStream) {
        this(new XpsRenderingOptions(), outputStream);
    }

    /**
     * Initializes a new instance of XpsRenderer class.
     *
     * @param options Rendering options.
     * @param outputStream Output stream.
     */
    public XpsRenderer(XpsRenderingOptions options, Stream outputStream) {
        super(options, outputStream);
    }

    /**
     * Restore previous state, closing every group opened in the current state.
     */
    @Override public void restore() {
        // Each setFillMode opens one group and counts it in the current state. Close them all
        // while that count is still readable, before the base class restores the earlier state.
        while (this.getGraphics().getSaveDepth() != 0) {
            this.pageWriter.getContentWriter().endGroup();
            this.getGraphics().setSaveDepth(this.getGraphics().getSaveDepth() - 1);
        }

        super.restore();
    }

    /**
     * Move to specified point.
     *
     * @param point Point to move to.
     */
    @Override public void moveTo(PointF2 point) {
        // Path calls only append to the buffer; nothing reaches the page until a fill, figure or
        // fill-mode call writes it.
        this.textBuffer.appendMoveTo(point.toFormattedString());
    }

    /**
     * Append a point to the current path.
     *
     * @param point Point to append.
     */
    @Override public void drawPoint(PointF2 point) {
        this.textBuffer.append(point.toFormattedString());
    }

    /**
     * Draw a Bezier curve.
     *
     * @param startPoint Start point.
     * @param controlPoint Control point.
     * @param endPoint End point.
     */
    @Override public void curveTo(PointF2 startPoint, PointF2 controlPoint, PointF2 endPoint) {
        this.textBuffer.appendCurve(
                startPoint.toFormattedString(),
                controlPoint.toFormattedString(),
                endPoint.toFormattedString());
    }

    /**
     * Append a rectangle to the current path.
     *
     * @param clips Rectangle to append.
     */
    @Override public void clipRect(Rectangle2 clips) {
        this.textBuffer.appendRect(clips.getBounds());
    }

    /**
     * Append a clip reset to the current path.
     */
    @Override public void resetClip() {
        this.textBuffer.appendResetClip();
    }

    /**
     * Write the current path with the given fill mode and open a group that is closed on restore.
     *
     * @param value Fill mode.
     */
    @Override public void setFillMode(int value) {
        // Writes the pending path and opens a group that stays open until restore. The depth count
        // must match the groups actually opened, or restore leaves some unclosed.
        String data = this.textBuffer.getContent();
        this.pageWriter.getContentWriter().writeFillPath(data, this.getGraphics(), value);

        // Clear only after writing, so the next path starts empty.
        this.textBuffer.clear();

        this.getGraphics().setSaveDepth(this.getGraphics().getSaveDepth() + 1);
    }

    /**
     * Write the current path as path kind 2.
     *
     * @param fillRule Fill rule; 1 prefixes the path data with "F 1 ".
     */
    @Override public void fillPath(int fillRule) {
        // A fill rule of 1 prefixes the data with "F 1 ". For example, "M 0,0 L 10,0" becomes "F 1
        // M 0,0 L 10,0". Any other value writes the data unchanged.
        String data = this.textBuffer.getContent();
        this.pageWriter.getContentWriter().writePath(
            fillRule == 1 ? StringUtil.concat("F 1 ", data) : data,
            this.getGraphics(),
            2);

        this.textBuffer.clear();
    }

    /**
     * Write the current path as path kind 3.
     *
     * @param alpha Fill rule; 1 prefixes the path data with "F 1 ".
     */
    @Override public void setOpacity(int alpha) {
        // Despite its name, alpha is used the same way as fillRule in fillPath. Only the path kind
        // differs (3 instead of 2).
        String data = this.textBuffer.getContent();
        this.pageWriter.getContentWriter().writePath(
            alpha == 1 ? StringUtil.concat("F 1 ", data) : data,
            this.getGraphics(),
            3);

        this.textBuffer.clear();
    }

    /**
     * Write the current path as path kind 1.
     */
    @Override public void closeFigure() {
        this.pageWriter.getContentWriter().writePath(this.textBuffer.getContent(), this.getGraphics(), 1);
        this.textBuffer.clear();
    }

    /**
     * Draw line of text at specified location.
     *
     * @param line Line of text to draw.
     * @param origin Location of text.
     */
    @Override public void drawText(String line, PointF2 origin) {
        this.pageWriter.getContentWriter().writeText(line, origin.toFormattedString(), this.getGraphics(), false);
    }

    /**
     * Does nothing for XPS output.
     *
     * @param element Text
     * @param location Text location
     */
    @Override public void drawString(String element, PointF2 location) {
    }

    /**
     * Render whole document.
     *
     * @param document Document to render.
     */
    @Override public void renderNode(HtmlDocument document) {
        super.renderNode(document);
        // Reuses the open package on later calls, so successive documents go to the same output
        // until flush.
        if (this.pageDocument == null) {
            this.pageDocument = new OpcPackage();

            this.pageWriter = new XpsPageWriter(this.pageDocument);
            this.pageWriter.setOptions(this.getOptions());
        }

        // Drops any path left over from earlier calls so it cannot leak into the new content.
        this.textBuffer.clear();
    }

    /**
     * Begin element rendering.
     *
     * @param element Element to render.
     * @param bounds Element bounds.
     * @return Always true.
     */
    @Override public boolean beginElement(Element element, Rectangle2 bounds) {
        // Only anchors open a link; endElement applies the same test so begin and end stay paired.
        if (TagName.forName(element.getTagName()).isSameAs(HtmlTagNames.ANCHOR)) {
            this.writeLinkStart(element, bounds.getBounds());
        }

        return true;
    }

    /**
     * Start a shape and fill its background.
     *
     * @param shape Shape to draw.
     */
    @Override public void drawShape(SizeF2 shape) {
        // The base class records the shape first. The writer then starts the page at the shape's
        // size, and the background is filled only after both know the shape.
        super.beginShape(shape.getShape());
        this.pageWriter.beginShape(shape.getWidth(), shape.getHeight());
        this.pageWriter.setShape(shape.getShape());

        this.fillBackground(shape.getShape());
    }

    /**
     * End the writer's current path, then continue with the base implementation.
     */
    @Override public void beginPath() {
        // The writer's open path is ended before the base class starts a new one, so the two paths
        // are not merged.
        this.pageWriter.endPath();
        super.beginPath();
    }

    /**
     * Save the XPS package to the output stream when initialized.
     */
    @Override public void flush() {
        // Does nothing when nothing was initialized. The writer is closed before saving so its
        // content is in the package.
        if (this.isInitialized()) {
            this.pageWriter.close();
            this.pageDocument.save(this.getOutputStream());

            // Cleared so the next renderNode creates a fresh package instead of writing into a
            // saved one.
            this.pageWriter = null;
            this.pageDocument = null;
        }

        super.flush();
    }

    /**
     * Finish element rendering.
     *
     * @param element Element to finish rendering for.
     */
    @Override public void endElement(Element element) {
        if (TagName.forName(element.getTagName()).isSameAs(HtmlTagNames.ANCHOR)) {
            this.writeLinkEnd(element);
        }
    }

    /**
     * Draw image.
     *
     * @param imageData Image data.
     * @param imageIndex Index of image.
     * @param destRect Bounds of image.
     */
    @Override public void drawImage(byte[] imageData, int imageIndex, Rectangle2 destRect) {
        this.pageWriter.getContentWriter().writeImage(imageData, imageIndex, destRect.getBounds(), this.getGraphics());
    }

    /**
     * Write link start.
     *
     * @param element Element.
     * @param bounds Link bounds.
     */
    private void writeLinkStart(Element element, Rectangle2 bounds) {
        // An anchor without href writes no link; writeLinkEnd skips it too, keeping begin and end
        // balanced.
        if (element.hasAttribute("href")) {
            String att = element.getAttribute("href");
            this.pageWriter.getContentWriter().beginLink(new Border2(bounds.getBounds(), att));
        }
    }

    /**
     * Writes link end.
     *
     * @param element Element.
     */
    private void writeLinkEnd(Element element) {
        if (element.hasAttribute("href")) {
            this.pageWriter.getContentWriter().endLink();
        }
    }

    /**
     * Returns file extension.
     *
     * @return XPS file extension.
     */
    @Override protected String getFileExtension() {
        return ".xps";
    }

    /**
     * Returns class to initialize graphics state from.
     *
     * @return Class to initialize graphics state from.
     */
    @Override protected Class<XpsGraphicState> getGraphicContextClass() {
        return XpsGraphicState.class;
    }

    /**
     * Graphic state of XPS renderer.
     */
    public static class XpsGraphicState extends GraphicContext {
        private int saveDepth;

        /**
         * Returns number of groups opened in this state.
         *
         * @return Number of open groups.
         */
        public int getSaveDepth() {
            return this.saveDepth;
        }

        /**
         * Sets number of groups opened in this state.
         *
         * @param value Number of open groups.
         */
        public void setSaveDepth(int value) {
            this.saveDepth = value;
        }

        /**
         * Make deep clone of current object with no open groups.
         *
         * @return Deep clone of object.
         */
        @Override public GraphicContext deepClone() {
            // A saved copy starts with no open groups, so a later restore of it does not close
            // groups owned by the state it was copied from.
            XpsGraphicState state = ((XpsGraphicState) super.deepClone());
            state.setSaveDepth(0);
            return state;
        }
    }
}
