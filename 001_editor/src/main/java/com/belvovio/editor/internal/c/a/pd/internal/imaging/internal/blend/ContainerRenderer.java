/*
 * Builds a vector page from a layered PSD image so that text layers survive as real text rather
 * than pixels. createDrawing checks the layer tree for text layers. Without any, the whole
 * composite image becomes a single bitmap. With text layers, it adds a blank full-size background
 * and then each visible non-group layer separately: text layers as positioned StyledText items,
 * other layers as bitmaps. Every bitmap is filled by streaming ARGB pixels through PixelCopier
 * into a RasterWriter that targets the BitmapShape. measureLineWidth repeats the horizontal
 * advance arithmetic of addTextLine so that centred and right-aligned lines line up.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ImageAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageLayerInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StyledRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextFrameRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.RectangleInt;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlines.LineList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.RasterWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class ContainerRenderer extends WatermarkRasterizer {
    /**
     * Source image that supplies the page size, the layer list and, when there are no text layers,
     * the composite pixels.
     */
    private final PsdImage psdImage;

    public ContainerRenderer(PsdImage psdImage) {
        this.psdImage = psdImage;
    }

    /**
     * Places the bitmap at the container's bounds rather than at the layer's left/top, and sizes
     * it from the container's width and height.
     */
    private static BitmapShape createBitmap(ImageAdjustmentLayer imageAdjustmentLayer) {
        RasterImage4 rasterImage4 = (RasterImage4) imageAdjustmentLayer.getContainer();
        Rectangle2 bounds = rasterImage4.getBounds();
        BitmapShape bitmapShape = new BitmapShape(new PointF2(bounds.getX(), bounds.getY()), new SizeF2(bounds.getWidth(), bounds.getHeight()));
        // The writer is disposed in finally only after Argb32Loader.load has returned, so every
        // pixel block has already been copied into bitmapShape. The shape is returned even though
        // its writer is gone.
        RasterWriter rasterWriter = new RasterWriter(new Size2(bounds.getWidth(), bounds.getHeight()), bitmapShape);
        try {
            Argb32Loader.load(bounds, new PixelSource(rasterImage4, new PixelCopier(rasterWriter)));
            return bitmapShape;
        } finally {
            rasterWriter.dispose();
        }
    }

    /**
     * Copies every pixel of the image into a bitmap of the same size at the given position. The
     * full bounds are handed to loadPartialArgb32Pixels, which delivers the data in blocks to
     * PixelCopier.
     */
    private static BitmapShape createBitmap(RasterImage4 rasterImage4, PointF2 pointF2) {
        BitmapShape bitmapShape = new BitmapShape(pointF2, new SizeF2(rasterImage4.getWidth(), rasterImage4.getHeight()));
        RasterWriter rasterWriter = new RasterWriter(new Size2(rasterImage4.getWidth(), rasterImage4.getHeight()), bitmapShape);
        try {
            rasterImage4.loadPartialArgb32Pixels(rasterImage4.getBounds(), new PixelCopier(rasterWriter));
            return bitmapShape;
        } finally {
            rasterWriter.dispose();
        }
    }

    /**
     * Walks the layers depth-first and returns true at the first TextPortion. Groups are searched
     * through the array returned by resizeChannels(). A null array at any level counts as having
     * no text.
     */
    private static boolean containsTextLayers(PsdLayer[] psdLayerArr) {
        if (psdLayerArr == null) {
            return false;
        }
        for (PsdLayer psdLayer : psdLayerArr) {
            if (TypeHelper.isInstanceOf(psdLayer, TextPortion.class)) {
                return true;
            }
            if (TypeHelper.isInstanceOf(psdLayer, LayerGroup.class) && containsTextLayers(((LayerGroup) psdLayer).resizeChannels())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips hidden layers and the group layers themselves; groups are not descended into here. A
     * plain layer is drawn only if its width or height is positive, so a 0x0 layer adds nothing.
     */
    private static void addLayers(PsdLayer[] psdLayerArr, CompositeElement compositeElement) {
        if (psdLayerArr == null) {
            return;
        }
        for (PsdLayer psdLayer : psdLayerArr) {
            if (psdLayer.isVisible() && !TypeHelper.isInstanceOf(psdLayer, LayerGroup.class)) {
                if (TypeHelper.isInstanceOf(psdLayer, TextPortion.class)) {
                    addTextLayer((TextPortion) psdLayer, compositeElement);
                } else if (TypeHelper.isInstanceOf(psdLayer, ImageAdjustmentLayer.class)) {
                    compositeElement.addChild(createBitmap((ImageAdjustmentLayer) psdLayer));
                } else if (psdLayer.getWidth() > 0 || psdLayer.getHeight() > 0) {
                    compositeElement.addChild(createBitmap(psdLayer, new PointF2(psdLayer.getLeft(), psdLayer.getTop())));
                }
            }
        }
    }

    /**
     * Text is drawn inside its own CanvasElement. The layer's transform is applied only when it
     * has exactly six values; any other length, or null, leaves the canvas with its default
     * matrix.
     */
    private static void addTextLayer(TextPortion textPortion, CompositeElement compositeElement) {
        CanvasElement canvasElement = new CanvasElement();
        double[] findUnicodeName = textPortion.findUnicodeName();
        if (findUnicodeName != null && findUnicodeName.length == 6) {
            canvasElement.setMatrix(new Matrix2((float) findUnicodeName[0], (float) findUnicodeName[1], (float) findUnicodeName[2], (float) findUnicodeName[3], (float) findUnicodeName[4], (float) findUnicodeName[5]));
        }
        compositeElement.addChild(canvasElement);
        // getRuns is read after render(false). The raster returned by render is never added to the
        // page; it is only disposed in finally.
        TextFrameRenderer textFrameRenderer = new TextFrameRenderer(textPortion, null);
        RasterImage4 render = textFrameRenderer.render(false);
        try {
            LineList runs = textFrameRenderer.getRuns();
            int count = runs.getCount();
            // i is the y position of the current line: the first line stays at 0 and each later
            // line adds its own line height. Example: heights 12, 14 and 16 give y = 0, 14 and 30.
            int i = 0;
            for (int i2 = 0; i2 < count; i2++) {
                ImageLayerInfo imageLayerInfo = runs.get(i2);
                if (i2 > 0) {
                    i += imageLayerInfo.getLineHeight();
                }
                addTextLine(canvasElement, imageLayerInfo, i);
            }
        } finally {
            render.dispose();
        }
    }

    /**
     * Computes the line's starting x from its alignment, then walks its items, advancing x past
     * each run and adding one StyledText per TextRun at the current x and the given y.
     */
    private static void addTextLine(CompositeElement compositeElement, ImageLayerInfo imageLayerInfo, int i) {
        double startX;
        switch (imageLayerInfo.getAlignment()) {
            // Alignment 1 centres the line on the origin and 2 ends it there. Example: a measured
            // width of 80 starts at -40 for alignment 1 and at -80 for alignment 2; any other
            // value starts at 0.
            case 1:
                startX = (-measureLineWidth(imageLayerInfo)) / 2.0d;
                break;
            case 2:
                startX = -measureLineWidth(imageLayerInfo);
                break;
            default:
                startX = 0.0d;
                break;
        }
        double d = startX;
        Iterator iterator = imageLayerInfo.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                StyledRun styledRun = (StyledRun) iterator.next();
                // An item without runs only moves x forward by its cached start and draws nothing.
                if (styledRun.getRuns() == null) {
                    d += styledRun.getCachedStart();
                } else {
                    Font2 font = styledRun.getFont();
                    // The font, brush and pen are built once per item and shared by all of its
                    // runs.
                    FontMetrics2 createFont = SystemFontResolver.getDefaultInstance().createFont(font.getName(), font.getSize(), font.getStyle());
                    SolidBrush2 solidBrush2 = new SolidBrush2(new DrawingColor(styledRun.getColor().toArgb()));
                    Pen2 pen2 = new Pen2(DrawingColor.RGB_WHITE);
                    int i2 = 0;
                    Iterator runIterator = styledRun.getRuns().iterator();
                    try {
                        while (runIterator.hasNext()) {
                            TextRun textRun = (TextRun) runIterator.next();
                            // A positive x offset moves the run right; zero or negative offsets
                            // are ignored.
                            if (textRun.getOffsetX() > 0.0d) {
                                d += textRun.getOffsetX();
                            }
                            // From the second run of an item onward, the y offset is added to x,
                            // not y. measureLineWidth does the same, so the two stay consistent.
                            if (i2 > 0) {
                                d += textRun.getOffsetY();
                            }
                            Rectangle2 bounds = textRun.getBounds();
                            compositeElement.addChild(new StyledText(createFont, solidBrush2, pen2, new PointF2((float) d, i), textRun.getText(), new SizeF2(bounds.getWidth(), bounds.getHeight()), 0.0f));
                            // x advances by the run's width plus trailing space. Example: a
                            // 30-wide run with 5 trailing space at x = 10 moves the next run to x
                            // = 45.
                            d += bounds.getWidth() + textRun.getTrailingSpace();
                            i2++;
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(runIterator, Disposable.class)) {
                            ((Disposable) runIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the line's total advance using exactly the same steps as addTextLine, without
     * drawing. If one method changes, the other must change too or aligned text shifts. Example:
     * two runs of width 30 and 20, each with trailing space 5 and no offsets, give 60.
     */
    private static double measureLineWidth(ImageLayerInfo imageLayerInfo) {
        double d = 0.0d;
        Iterator iterator = imageLayerInfo.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                StyledRun styledRun = (StyledRun) iterator.next();
                if (styledRun.getRuns() == null) {
                    d += styledRun.getCachedStart();
                } else {
                    int i = 0;
                    Iterator runIterator = styledRun.getRuns().iterator();
                    try {
                        while (runIterator.hasNext()) {
                            TextRun textRun = (TextRun) runIterator.next();
                            if (textRun.getOffsetX() > 0.0d) {
                                d += textRun.getOffsetX();
                            }
                            if (i > 0) {
                                d += textRun.getOffsetY();
                            }
                            d += textRun.getBounds().getWidth() + textRun.getTrailingSpace();
                            i++;
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(runIterator, Disposable.class)) {
                            ((Disposable) runIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return d;
    }

    @Override
    public Page2 createDrawing(PageOptions pageOptions, Rectangle2 rectangle2) {
        Page2 page2 = new Page2(this.psdImage.getWidth(), this.psdImage.getHeight());
        PsdLayer[] layers = this.psdImage.getLayers();
        // With text layers, each layer is drawn separately over a blank background
        if (containsTextLayers(layers)) {
            RasterImage4 cachedRasterImage = new CachedRasterImage(null, this.psdImage.getWidth(), this.psdImage.getHeight());
            try {
                page2.addChild(createBitmap(cachedRasterImage, PointF2.EMPTY.cloneValue()));
            } finally {
                cachedRasterImage.dispose();
            }
            addLayers(layers, page2);
        } else {
            // No text layers: the image's own pixels become one bitmap at the origin, covering the
            // whole page.
            page2.addChild(createBitmap(this.psdImage, PointF2.EMPTY.cloneValue()));
        }
        return page2;
    }

    /**
     * Adapter that receives pixel blocks from the loader and writes them into the target
     * RasterWriter.
     */
    private static class PixelCopier implements ImageProcessor {
        private final RasterWriter writer;

        PixelCopier(RasterWriter rasterWriter) {
            this.writer = rasterWriter;
        }

        @Override
        public final void process(Rectangle2 rectangle2, int[] iArr, Point2 point2, Point2 point22) {
            // The two points are the block's start and end corners, so width and height are their
            // differences. Example: (10,5) to (30,8) becomes x 10, y 5, width 20, height 3.
            writer.writeData(iArr, new RectangleInt(point2.getX(), point2.getY(), point22.getX() - point2.getX(), point22.getY() - point2.getY()));
        }
    }
}
