/*
 * Drawing device that forwards state, transform and drawing calls to an ApsDevice. When the
 * document ends, it rasterizes the pages that device collected into encoded image bytes, grouped
 * per page list. create copies the device and saves the renderer state, and release restores that
 * state. Copies share the same list of page images with their source. The stored images can be
 * read back as nested arrays or summed into a byte count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceApi;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceBase;
import com.belvovio.editor.internal.c.a.pd.internal.device.DeviceSupport;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * Images renderer for rendering pages into list of image data
 *
 */
public class ImageGraphics extends AbstractGraphics implements DeviceSupport {

    /**
     * Receives every delegated call; a copy gets its own renderer built from the source's
     * renderer.
     */
    private ApsDevice renderer;
    /**
     * The outer list follows the renderer's page lists and each inner list holds one encoded image
     * per page; only endDocument fills it.
     */
    private List<List<byte[]>> pageImages = new ArrayList<List<byte[]>>();
    /**
     * Fixed at construction and null for the no-argument constructor. setPageSize changes only the
     * renderer, not this value that renderPage reads.
     */
    private Dimension pageSize;

    /**
     * Without a page size, each page renders at its own width and height.
     */
    public ImageGraphics() {
        renderer = new ApsDevice();
    }

    public ImageGraphics(Dimension pageSize) {
        renderer = new ApsDevice(pageSize);
        this.pageSize = pageSize;
    }

    @Override
    public void initialize() {
        renderer.initialize();
    }

    protected ImageGraphics(ImageGraphics source) {
        super(source);
        renderer = new ApsDevice(source.renderer);
        // The list itself is shared, not copied, so images rendered through the copy also appear
        // in the source.
        pageImages = source.pageImages;
        pageSize = source.pageSize;
    }

    @Override
    public void setOptions(JpegOptions2 option) {
        // Options go both to the parent and to the renderer; renderPage reads its resolution from
        // the renderer's options.
        super.setOptions(option);
        renderer.setOptions(option);
    }

    @Override
    public Dimension getPageSize() {
        return renderer.getPageSize();
    }

    @Override
    public void setPageSize(Dimension pageSize) {
        renderer.setPageSize(pageSize);
    }

    @Override
    public Color getColor() {
        return renderer.getColor();
    }

    @Override
    public void setColor(Color color) {
        renderer.setColor(color);
    }

    @Override
    public float getLineWidth() {
        return renderer.getLineWidth();
    }

    @Override
    public void setLineWidth(float lineWidth) {
        renderer.setLineWidth(lineWidth);
    }

    @Override
    public Stroke getStroke() {
        return renderer.getStroke();
    }

    @Override
    public void setStroke(Stroke stroke) {
        renderer.setStroke(stroke);
    }

    @Override
    public Paint getPaint() {
        return renderer.getPaint();
    }

    @Override
    public void setPaint(Paint paint) {
        renderer.setPaint(paint);
    }

    @Override
    public Paint getBackground() {
        return renderer.getBackground();
    }

    @Override
    public void setBackground(Paint paint) {
        renderer.setBackground(paint);
    }

    @Override
    public FontInfo2 getFont() {
        return renderer.getFont();
    }

    @Override
    public void setFont(FontInfo2 fontInfo) {
        renderer.setFont(fontInfo);
    }

    public byte[][][] getPageImages() {
        // The outer arrays are new, but each image byte array is the stored one.
        byte[][][] imagesByPage = new byte[pageImages.size()][][];

        for (int i = 0; i < pageImages.size(); i++) {
            imagesByPage[i] = new byte[pageImages.get(i).size()][];

            for (int j = 0; j < pageImages.get(i).size(); j++) {
                imagesByPage[i][j] = pageImages.get(i).get(j);
            }
        }

        return imagesByPage;
    }

    @Override
    public void startDocument() {
        renderer.startDocument();
    }

    @Override
    public void endDocument() {
        renderer.endDocument();

        // Finish page (convert image to byte array)
        if (renderer.getPages() != null) {
            renderPages(renderer.getPages(), pageImages, (RenderOptions)options);
        }
    }

    @Override
    public void startPage() {
        renderer.startPage();
    }

    @Override
    public void endPage() {
        renderer.endPage();
    }

    @Override
    public boolean supportsText(String text) {

        return renderer.supportsText(text);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return renderer.containsPoint(x, y);
    }

    @Override
    public void restoreState() {
        renderer.restore();
    }

    @Override
    public void copyState(DeviceApi sourceDevice) {
        // The source device must itself be an ImageGraphics, since its renderer is reached through
        // a cast.
        renderer.copyStateFrom(((ImageGraphics)sourceDevice).renderer);
    }

    @Override
    public int getPageCount() {
        return renderer.getPageCount();
    }

    @Override
    public int getPageNumber() {
        return renderer.getPageNumber();
    }

    @Override
    public void newPage() {
        renderer.newPage();
    }

    @Override
    public void flush() {
        renderer.flush();
    }

    @Override
    public DeviceBase create() {
        // The renderer state is saved after the copy is made; release restores it.
        ImageGraphics tempCopy = new ImageGraphics(this);
        renderer.save();
        return tempCopy;
    }

    @Override
    public void release() {
        renderer.restore();
    }

    @Override
    void drawAt(Matrix2 matrix, GeometryPath path) {
        renderer.drawAt(matrix, path);
    }

    @Override
    public AffineTransform getTransform() {

        return renderer.getTransform();
    }

    @Override
    public void setTransform(AffineTransform transform) {

        renderer.setTransform(transform);
    }

    @Override
    public void concatenateTransform(AffineTransform transform) {

        renderer.concatenateTransform(transform);
    }

    @Override
    public void translate(double translateX, double translateY) {

        renderer.translate(translateX, translateY);
    }

    @Override
    public void rotate(double theta) {

        renderer.rotate(theta);
    }

    @Override
    public void scale(double scaleX, double scaleY) {

        renderer.scale(scaleX, scaleY);
    }

    @Override
    public void shear(double shearX, double shearY) {

        renderer.shear(shearX, shearY);
    }

    @Override
    public void clip(Shape s) {

        renderer.clip(s);
    }

    @Override
    public void fill(Shape s) {

        renderer.fill(s);
    }

    @Override
    public void stroke(Shape s) {

        renderer.stroke(s);
    }

    @Override
    public void drawString(String text, float zeroLinePositionX, float zeroLinePositionY) {
        // The width passed on is the current font's measure of the whole string, and no image
        // resources are given.
        drawText(text,
                zeroLinePositionX,
                zeroLinePositionY,
                getFont().getTextMetrics().getStringWidth(text),
                null);
    }

    @Override
    void drawText(String text, float x, float y, float width, ImageResources resources) {
        renderer.drawText(text, x, y, width, resources);
    }

    @Override
    void drawTextAligned(String text, float x, float y, float width, ImageResources resources, boolean useEmRendering) {
        renderer.drawTextAligned(text, x, y, width, resources, useEmRendering);
    }

    @Override
    long getDataSize() {
        // Rendered images
        if (pageImages.size() > 0) {
            long imagesLength = 0L;

            for (int i = 0; i < pageImages.size(); i++) {
                for (int j = 0; j < pageImages.get(i).size(); j++) {
                    imagesLength += pageImages.get(i).get(j).length;
                }
            }

            return imagesLength;
        } else {
            return 0L;
        }
    }

    private void renderPages(List<List<Page2>> pages, List<List<byte[]>> pagesList, RenderOptions options) {
        // Clearing first means repeated calls replace earlier results rather than append to them.
        pagesList.clear();

        for (int i = 0; i < pages.size(); i++) {
            pagesList.add(new ArrayList<byte[]>());

            for (int j = 0; j < pages.get(i).size(); j++) {
                // Each page of list i is rendered into the list just added, with i + 1 passed as
                // its page number.
                pagesList.get(pagesList.size() - 1)
                        .add(renderPage(pages.get(i).get(j), i + 1, options));
            }
        }
    }

    // Render page to byte array
    private byte[] renderPage(Page2 page, int pageNumber, RenderOptions options) {
        byte[] retval;

        // Resolution comes from the renderer's options rather than from the options argument. The
        // quality, hint, interpolation and format settings come from the argument.
        float resolution = ((RenderOptions)renderer.getOptions()).getResolution();

        int width = (int)page.getWidth();
        int height = (int)page.getHeight();
        // Apply page size
        if ((pageSize != null) && (pageSize.width != page.getMediaWidth()) && (pageSize.height != page.getMediaHeight())) {
            width = (int)pageSize.width;
            height = (int)pageSize.height;
        }

        RasterImage2 rasterImage = null;
        try {
            rasterImage = new RasterImage2(width, height, resolution, resolution);

            DrawingContext drawingContext = null;
            try {
                // The scale maps page units onto the target size and multiplies by 96 over the
                // resolution. A page 816 wide drawn into 408 pixels at 96 DPI scales by 0.5, and
                // 816 pixels at 192 DPI also scales by 0.5.
                drawingContext = new DrawingContext(rasterImage);

                // Scale page to resolution
                drawingContext.getContext().scaleTransform(((float)width / (float)page.getWidth()) * (96.0F / resolution),
                        ((float)height / (float)page.getHeight()) * (96.0F / resolution));

                // Set rendering options
                drawingContext.getContext().setQualityMode(RenderOptions.toQualityCode(options.getRenderQuality()));
                drawingContext.getContext().setTextHintMode(RenderOptions.toTextHintCode(options.getTextHint()));
                drawingContext.getContext().setInterpolationMode(RenderOptions.toInterpolationCode(options.getInterpolation()));

                // Render page to DrawingContext
                new GlyphVisitor().visit(page, drawingContext.getContext());

                MemoryStream2 imageStream = null;
                try {
                    imageStream = new MemoryStream2();

                    // The image is encoded into memory in the options' format and its bytes are
                    // copied out. The stream, context and image are then disposed in reverse order
                    // of creation.
                    rasterImage.saveAs(
                            imageStream,
                            options.getFormatCode());

                    // Retrieve byte content
                    retval = imageStream.toArray();
                } finally {
                    if (imageStream != null) {
                        imageStream.dispose();
                    }
                }
            } finally {
                if (drawingContext != null) {
                    drawingContext.dispose();
                }
            }
        } finally {
            if (rasterImage != null) {
                rasterImage.dispose();
            }
        }

        return retval;
    }
}
