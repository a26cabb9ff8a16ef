/*
 * Renders a metafile image into a vector page model. createDrawing sizes the page from the options
 * plus borders. drawPage adds a root canvas holding an optional background and an inner canvas
 * fitted to the page and region. renderTo then plays the metafile records into graphics whose
 * cleaned contents become the inner canvas's child. Uncached sources with a data stream container
 * are read straight from the stream under a lock; all others play their in-memory items. A
 * watermark follows in every mode except 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.BoxReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing3.EmfPlayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.RectangleScaler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.vector.EmfImage2;

public class PageRenderer extends WatermarkRasterizer {

    private final int mode;
    private final EmfImage2 source;
    private Page2 page;
    /**
     * drawPage overwrites this with the options' background colour before the fill test.
     */
    private DrawingColor background = DrawingColor.White;

    public PageRenderer(EmfImage2 source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public Page2 getPage() {
        return page;
    }

    public EmfImage2 getSource() {
        return source;
    }

    /**
     * Maps the record's bounds onto a page of the given size. With bounds x 100, width 200 and
     * pageWidth 400, scaleX is 2 and the x translation is -200, the bounds origin times the scale.
     */
    public static Matrix2 createFitMatrix(BaseRecord record, float pageWidth, float pageHeight) {
        RectangleF2 bounds = RectangleScaler.computeBounds(record);

        float scaleX = pageWidth / bounds.getWidth();
        float scaleY = pageHeight / bounds.getHeight();

        Matrix2 matrix = new Matrix2();

        matrix.translate(-bounds.getX() * scaleX, -bounds.getY() * scaleY, 0);
        matrix.scale(scaleX, scaleY);

        return matrix;
    }

    public static void renderTo(CompositeElement targetElement, EmfImage2 source, StreamContainer2 streamContainer,
                                int mode, EmfRasterizationOptions options) {
        MetafileGraphics resultGraphics = renderImage(source, streamContainer, mode, options);
        targetElement.addChild(resultGraphics.getCleanedContents());
    }

    public static MetafileGraphics renderImage(EmfImage2 source, StreamContainer2 streamContainer,
                                               int mode, EmfRasterizationOptions options) {

        MetafileGraphics resultGraphics = new MetafileGraphics(source.getData().getHeader());
        EmfPlayer player = new EmfPlayer(resultGraphics, mode, options, source);
        // The player is marked ready only when the source has settings and their data recovery
        // mode is 0; missing settings count as not ready.
        player.setReady(source.getSettings() != null && source.getSettings().getDataRecoveryMode() == 0);

        if (!source.isCached() && source.getDataStreamContainer() != null) {
            // Seeking and reading move the stream's position, so they run under the container's
            // sync root. drawPage passes the source's own container, so there the lock and the
            // stream belong together.
            synchronized (source.getDataStreamContainer().getSyncRoot()) {
                // The stream is positioned by the data's size before the reader starts its run
                // over that data.
                streamContainer.seek(source.getData().getSize(), 0);

                BoxReader reader = new BoxReader(streamContainer);
                reader.beginRun(source.getData());

                while (!reader.isFinished()) {
                    ObjectBase box;
                    // Null boxes are skipped, and the loop ends only when the reader reports it is
                    // finished.
                    if ((box = reader.readNextBox()) != null) {
                        player.playRecord(box);
                    }
                }

                reader.reset();
            }
        } else {
            player.playRecords(source.getItems());
        }

        return resultGraphics;
    }

    @Override
    public Page2 createDrawing(PageOptions pageOptions, Rectangle2 region) {
        EmfRasterizationOptions options = checkOptions(EmfRasterizationOptions.class, pageOptions);

        // Borders count twice: a height of 600 with borderY 20 gives 640 pixels, converted to
        // points at 96 DPI.
        float width = (float) UnitConverter.pixelsToPointsAtDpi(
                pageOptions.getPageWidth() + pageOptions.getBorderX() * 2.0f, 96.0);

        float height = (float) UnitConverter.pixelsToPointsAtDpi(
                pageOptions.getPageHeight() + pageOptions.getBorderY() * 2.0f, 96.0);

        this.page = new Page2(width, height);
        drawPage(options, region);

        // The watermark call runs after drawPage, in every mode except 1.
        if (this.mode != 1) {
            WatermarkRasterizer.drawWatermark(this.page, this.source, DrawingColor.White);
        }

        return this.page;
    }

    private void drawPage(EmfRasterizationOptions options, Rectangle2 region) {
        CanvasElement rootElement = new CanvasElement();
        // The root is attached first; the background shape and then the content canvas are added
        // to it, in that order.
        this.page.addChild(rootElement);
        this.background = new DrawingColor(options.getBackgroundColor().toArgb());

        // fill the page background depending on the mode
        if ((mode == 0 && DrawingColor.isNotEqual(background, DrawingColor.White))
                || (mode == 1 && !background.isEmpty())) {
            PathShape backgroundShape = PathShape.fromRectangle(
                    new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(
                            0.0f, 0.0f, this.page.getX(), this.page.getY()));
            backgroundShape.setBrush(new SolidBrush2(this.background));
            rootElement.addChild((Shape2) backgroundShape);
        }

        // add empty canvas with transformation
        CanvasElement canvasElement = new CanvasElement();
        rootElement.addChild(canvasElement);

        // With metafile data present, the canvas goes to placeContent with the page size, borders,
        // 96 DPI, header bounds and the requested region. Without data it gets an identity matrix.
        if (source.getData() != null) {
            PageRasterizer.placeContent(
                    canvasElement,
                    options.getPageWidth(),
                    options.getPageHeight(),
                    options.getBorderX(),
                    options.getBorderY(),
                    96.0f,
                    RectangleScaler.computeBounds(source.getData().getHeader()),
                    RectangleF2.fromRectangle(region));
        } else {
            canvasElement.setTransform(new Matrix2());
        }

        // Records are played with mode 0 here, whatever this renderer's mode, using the source's
        // own data stream container.
        renderTo(
                canvasElement,
                this.source, this.source.getDataStreamContainer(), 0, options);
    }
}
