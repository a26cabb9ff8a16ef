/*
 * Shared base for rendering pages to images on an ImageRenderingDevice. drawPage sizes a
 * BitmapImage from the page size and the configured resolution, wraps it in a Canvas set up from
 * the device options, and keeps both as state for subclasses. Their beginRender then encodes and
 * disposes that frame. endRender is an empty hook, and dispose releases the canvas, frame and
 * device reference through releaseResources.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.html.rendering.AbstractRenderer;

public abstract class ImageRenderer implements Disposable {
    /**
     * The device supplying options, page setup and output stream; cleared by releaseResources.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingDevice image;
    private Canvas graphics;
    private BitmapImage imageFrame;

    public ImageRenderer(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingDevice image) {
        this.setRenderer(image);
    }

    protected com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingDevice getImage() {
        return this.image;
    }

    private void setRenderer(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingDevice value) {
        this.image = value;
    }

    public Canvas getGraphics() {
        return this.graphics;
    }

    public void setGraphics(Canvas value) {
        this.graphics = value;
    }

    public BitmapImage getImageFrame() {
        return this.imageFrame;
    }

    public void setImageFrame(BitmapImage value) {
        this.imageFrame = value;
    }

    /**
     * Picks 96 DPI on an axis whose page size is given in pixels and the configured DPI otherwise,
     * then scales the page size by dpi/96 before converting to pixels. For example, a width of 595
     * at 192 DPI passes 1190 to pointsToPixelsInt, twice the value it would get at 96 DPI.
     */
    public void drawPage(SizeF2 pageSize) {
        float dpiX = ((UnitType.op_Equality(this.getImage().getOptions().getPageSetup().getAnyPage().getSize().getWidth().getUnitType(), UnitType.PX)) ? 96.0F
                : ((float) this.getImage().getOptions().getHorizontalResolution().getValue(UnitType.DPI)));
        float dpiY = ((UnitType.op_Equality(this.getImage().getOptions().getPageSetup().getAnyPage().getSize().getHeight().getUnitType(), UnitType.PX)) ? 96.0F
                : ((float) this.getImage().getOptions().getVerticalResolution().getValue(UnitType.DPI)));
        this.setImageFrame(new BitmapImage(UnitConverter.pointsToPixelsInt((pageSize.getWidth() * (dpiX / 96.0F))),
                UnitConverter.pointsToPixelsInt((pageSize.getHeight() * (dpiY / 96.0F)))));
        // The frame must exist before the canvas, since Canvas.create draws into it; the
        // resolution recorded here matches the scale used for its pixel size.
        this.getImageFrame().setResolution(dpiX, dpiY);
        this.setGraphics(Canvas.create(this.getImageFrame()));
        // Page scale 1 keeps drawing coordinates unscaled in the chosen page unit; smoothing and
        // text hints come straight from the device options.
        this.getGraphics().setPageUnit(3);
        this.getGraphics().setPageScale(1.0F);
        this.getGraphics().setSmoothingMode(this.getImage().getOptions().getSmoothingMode());
        this.getGraphics().setTextRenderingHint(this.getImage().getOptions().getText().getTextRenderingHint());
        if ((this.isSupportedFormat(this.getImage().getOptions().getFormat()))) {
            this.getGraphics().clear(Color2.getWhite().copy());
        }
    }

    // Formats 2 and 5 are not filled with a background colour.
    private boolean isSupportedFormat(int format) {
        // Codes 2 and 5 are the ones getFormatType maps to PNG and TIFF; every other code gets the
        // white fill in drawPage.
        switch (format) {
            case 2:
            case 5:
                return false;
            default:
                return true;
        }
    }

    /**
     * Hook run after a page is drawn; the base does nothing and subclasses encode the frame here.
     */
    public void beginRender() {
    }

    /**
     * Hook for work after all pages; the base does nothing.
     */
    public void endRender() {
    }

    public abstract AbstractRenderer.RenderState createOutputType();

    /**
     * Only a managed call (true) releases anything; with false the method returns without change.
     * The null checks let it run when drawPage never created a canvas or frame.
     */
    public void releaseResources(boolean managedCallerType) {
        if (managedCallerType) {
            this.setRenderer(null);
            if (this.getGraphics() != null) {
                this.getGraphics().dispose();
            }
            if (this.getImageFrame() != null) {
                this.getImageFrame().dispose();
            }
        }
    }

    /**
     * Maps the device's integer format code to an encoder format: 1 JPEG, 2 PNG, 3 BMP, 4 GIF, 5
     * TIFF; any other code throws NotSupportedException2.
     */
    protected ImageFormat2 getFormatType(int format) {
        switch (format) {
            case 3:
                return ImageFormat2.getBmp();
            case 4:
                return ImageFormat2.getGif();
            case 2:
                return ImageFormat2.getPng();
            case 1:
                return ImageFormat2.getJpeg();
            case 5:
                return ImageFormat2.getTiff();
            default:
                throw new NotSupportedException2();
        }
    }

    @Override
    public void dispose() {
        this.releaseResources(true);
        GarbageCollector.suppressFinalize(this);
    }
}
