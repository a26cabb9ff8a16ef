/*
 * Renders content onto a private page that is detached from the document, and cuts the output into
 * PageContentBatch entries instead of saving anything. Each flushPage writes the page content and
 * moves its operators into an accumulating collection. Each beginPath then moves that collection
 * into a new batch, together with the page, its annotations and the furthest right and bottom
 * positions reached. Drawing calls widen those two extents, and drawShape resets them to zero.
 * Rectangles are mapped through the matrix given at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.LightweightOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentStreamBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

/**
 * Page content canvas
 */
public class PageContentCanvas extends HtmlPdfRenderer<RenderSettings> {

    /**
     * Grows with the furthest vertical position seen; it is read through getCurrentX and written
     * through setCurrentX.
     */
    private float currentY;
    /**
     * Grows with the furthest horizontal position seen; it is read through getCurrentY and written
     * through setCurrentY.
     */
    private float currentX;

    private IGenericList<PageContentBatch> batches;
    private Page sourcePage;
    private Matrix transform;
    /**
     * Receives the last page dimensions passed to applyPageTransform.
     */
    private SizeF2 state = new SizeF2();
    /**
     * Operators produced by flushPage since the last beginPath.
     */
    private LightweightOperatorCollection operators2;

    public final float getCurrentY() {
        return currentX;
    }

    private void setCurrentY(float value) {
        currentX = value;
    }

    public final float getCurrentX() {
        return currentY;
    }

    private void setCurrentX(float value) {
        currentY = value;
    }

    public LightweightOperatorCollection getOperators() {
        return operators2;
    }

    public void setOperators(LightweightOperatorCollection value) {
        operators2 = value;
    }

    public PageContentCanvas(Document document, RenderSettings settings) {
        super(document, settings, true);
        setOperators(new LightweightOperatorCollection());
    }

    /**
     * Only this constructor sets batches, sourcePage and transform, and beginPath, addPage and
     * adjustRectangle rely on them.
     */
    public PageContentCanvas(Page sourcePage, RenderSettings settings, IGenericList<PageContentBatch> batches, Matrix transform) {
        this((Document) sourcePage.getDocument(), settings);
        this.batches = batches;

        //create a page for future drawing and detach it from the document
        page = sourcePage.getDocument().getPages().add();
        // The new page is added and deleted at once, so it remains usable for drawing but is no
        // longer among the document's pages; it then takes the source page's number.
        sourcePage.getDocument().getPages().delete(page.getNumber());
        InternalHelper.setPageNumber(page, sourcePage.getNumber());
        //save page for future moving content from page to page
        this.sourcePage = sourcePage;
        this.transform = transform;
    }

    @Override
    protected void addPage(SizeF2 size) {
        // The requested size is ignored; the page takes its settings from the source page instead.
        InternalHelper.copyPageSettings(sourcePage, page);
    }

    @Override
    protected LightweightOperatorCollection createOperatorCollection() {
        return new LightweightOperatorCollection();
    }

    @Override
    protected void applyPageTransform(SizeF2 dimensions) {
        dimensions.copyTo(state);
    }

    @Override
    public void drawShape(SizeF2 dimensions) {
        super.drawShape(dimensions.copy());
        // Each new shape starts its extent tracking from zero.
        setCurrentY(0);
        setCurrentX(0);
    }

    @Override
    protected void flushPage() {
        // If the content builder is not a ContentStreamBuilder, the whole flush is skipped and
        // nothing is collected.
        ContentStreamBuilder canvas = TypeHelper.tryCast(page.getEnginePage().getContentBuilder(), ContentStreamBuilder.class);
        if (canvas != null) {
            textBuilder.getSegmenter().getCurrent().close();

            InternalHelper.getOperatorList(page.getContents()).clear();
            GenericList<Operator> operators = new GenericList<Operator>();
            Iterator iterator = InternalHelper.getOperatorList(page.getContents()).iterator();
            while (iterator.hasNext()) {
                operators.addItem((Operator) iterator.next());
            }

            page.getContents().add(contentOperators);
            //save result stream
            pageWriter.setBuilder(canvas);
            pageWriter.setEnginePage(page.getEnginePage());
            pageWriter.write();
            InternalHelper.updateContents(page);
            // Writes the builder's content into the page, then copies each resulting operator into
            // getOperators before the page contents are cleared for the next flush.
            canvas.setMarkIndex(-1);

            for (int i = 0; i < InternalHelper.getOperatorList(page.getContents()).size(); i++) {
                getOperators().add((Operator) InternalHelper.getOperatorList(page.getContents()).get_Item(i));
            }

            page.clearContents();
        }

    }

    /**
     * Left empty, so this canvas saves nothing itself; its output is the collected batches.
     */
    @Override
    protected void saveDocument() {
        //do nothing
    }

    @Override
    protected Rectangle adjustRectangle(Rectangle rect) {
        return transform.transform(rect);
    }

    @Override
    public boolean beginElement(Element element, Rectangle2 box) {
        // The base class receives a copy of the box; the finally block then overwrites the
        // caller's box with its transformed form even if the base class throws.
        try {
            return super.beginElement(element, box.copy());
        } finally {
            transformBox(box.copy()).copyTo(box);
            // Keeps the largest right and bottom edges, for example right 120 against a stored 80
            // stores 120.
            setCurrentY(MathUtil.max(getCurrentY(), box.getRight()));
            setCurrentX(MathUtil.max(getCurrentX(), box.getBottom()));
        }
    }

    @Override
    public void drawText(String text, PointF2 location) {
        advanceTextPosition(location.copy(), text.length());
        super.drawText(text, location.copy());
    }

    @Override
    public void drawString(String text, PointF2 point) {
        advanceTextPosition(point.copy(), text.length());
        super.drawString(text, point.copy());
    }

    /**
     * Text width is estimated as font size times character count, and half of it is added to x.
     * For example, font size 10, six characters and x 50 give 50 + 60 / 2 = 80.
     */
    private void advanceTextPosition(PointF2 location, int stringLength) {
        float strSizeEstimation = getGraphics().getFontSize() * stringLength;
        float advance = location.getX() + strSizeEstimation / 2;
        setCurrentY(MathUtil.max(getCurrentY(), advance));
        advance = location.getY();
        setCurrentX(MathUtil.max(getCurrentX(), advance));
    }

    @Override
    public void beginPath() {
        super.beginPath();
        // Moves the accumulated operators into the batch and starts a fresh collection, so each
        // operator lands in exactly one batch.
        PageContentBatch batch = new PageContentBatch();

        for (Operator operator : getOperators()) {
            batch.getOperators().add(operator);
        }
        setOperators(new LightweightOperatorCollection());

        batch.setPage(page);
        batch.setAnnotations(page.getAnnotations());
        //store a copy for current point position
        batch.setMatrix(new PointF2(getCurrentY(), getCurrentX()));
        batches.addItem(batch);
    }
}
