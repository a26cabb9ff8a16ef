/*
 * Turns device-context drawing calls (bitmap blits, raster operations, text output, path and
 * region fills, save and restore) into a tree of canvas elements appended under `contents`. The
 * `DeviceContext` held in `page` supplies transforms, text alignment, colors and the current
 * position, and the `GdiObjectTable` in `records` supplies the selected brush, pen and font
 * records that the paint getters turn into pens, brushes and font metrics. Image calls resize,
 * flip or crop pixel bytes and either wrap them in a `BitmapShape` or hand them to
 * `drawImageStream`. Text calls measure glyphs and give each `StyledText` a transform from
 * `computeGlyphTransform`. `saveState` and `restoreStates` move three stacks in step: device
 * contexts, object-table state and parent content elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.CellStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.ImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.ImageResizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.RegionConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing3.PathOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PathReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.ImageBytesUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BitmapInfoHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.OS2Header;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MetafileGraphics extends PageContentBuilder {

    /**
     * Root record the device context was built from; a null constructor argument is replaced by a
     * fresh empty record, so this is never null.
     */
    public final BaseRecord surface;
    /**
     * Device contexts pushed by `saveState`; popped or peeked in the same steps as `savedObjects`
     * and the object table's own state stack.
     */
    private final CssNodeStack<DeviceContext> savedStates = new CssNodeStack<DeviceContext>();
    /**
     * Parent content elements pushed by `saveState`; restoring sets `contents` back to one of
     * these, so later output lands under that parent.
     */
    private final CssNodeStack<CanvasElement> savedObjects = new CssNodeStack<CanvasElement>();
    private final GdiObjectTable records;
    /**
     * Extra spacing added to every per-character advance in `layoutText`; a non-zero value alone
     * is enough to switch text to per-character placement.
     */
    private int letterSpacing;

    /**
     * The device context gets a path-state listener that calls `endPendingGroup` each time its
     * path state reports a change, so a batched figure is closed whenever the path state changes.
     */
    public MetafileGraphics(BaseRecord root) {
        super(new ContentWriter());

        BaseRecord rootRecord = root;
        if (rootRecord == null) {
            rootRecord = new com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord();
        }
        this.surface = rootRecord;
        records = new GdiObjectTable();
        this.page = new DeviceContext(rootRecord,
                new PathState.PathStateListener() {
                    @Override
                    public void onChanged() {
                        MetafileGraphics.this.endPendingGroup();
                    }
                });
    }

    public final GdiObjectTable getObjectTable() {
        return records;
    }

    /**
     * Casts `page`; this holds because the constructor, `saveState` and `restoreStates` only ever
     * store `DeviceContext` instances there.
     */
    public final DeviceContext getState2() {
        return (DeviceContext) this.page;
    }

    /**
     * The clip rectangle travels in a one-element array so `resizeImage` can replace it with the
     * destination rectangle it computed. The resized image is blended with `color` into a
     * temporary PNG bitmap of the source size, which is then drawn. Both images are disposed in
     * `finally`, even when drawing throws; when resizing yields null, nothing is drawn but the
     * temporary bitmap is still created and disposed.
     */
    public final void drawImageClipped(StreamPayload source, Rectangle2 srcRect, Rectangle2 clipRect,
                                       Matrix2 matrix, ArgbColor2 color, int colorUsage) {
        RasterImage4 xform = null;
        RasterImage4 tempBitmap = null;
        try {
            Rectangle2[] buff = {clipRect};
            xform = ImageResizer.resizeImage(source, srcRect, buff, matrix, colorUsage, getState2().getStretchBltMode());
            Rectangle2 dstRect = buff[0];

            // create a bitmap of the source rectangle size
            tempBitmap = createBitmap(srcRect);

            // draw the transformed bitmap into it, blended with the color
            if (xform != null) {
                drawBitmapWithMask(xform, dstRect, tempBitmap, srcRect, color);
            }
        } finally {
            if (xform != null) {
                xform.dispose();
            }
            if (tempBitmap != null) {
                tempBitmap.dispose();
            }
        }
    }

    /**
     * The source is resized once for every operation, and the destination rectangle it computes is
     * copied back into `xyrect`. The pattern operations render the current brush into an image and
     * draw it with a source operation code instead. Unlisted codes draw nothing, but the resized
     * image is still disposed.
     */
    public final void drawRasterOp(StreamPayload imgSrc, int xSrc, int ySrc,
                                   int widthSrc, int heightSrc, int rasterOperation, int x, int y,
                                   Matrix2 matrix, int colorUsage, int rgbColor) {
        Rectangle2 rect = new Rectangle2(xSrc, ySrc, widthSrc, heightSrc);
        Rectangle2 xyrect = new Rectangle2(x, y, widthSrc, heightSrc);
        Rectangle2[] buff = {xyrect};
        RasterImage4 xiform = ImageResizer.resizeImage(imgSrc, rect, buff, matrix, colorUsage, getState2().getStretchBltMode());
        buff[0].CloneTo(xyrect);
        try {
            switch (rasterOperation) {
                // The brush image is drawn with the SRCINVERT code, so the pattern is XORed in the
                // same way a source image would be.
                case 5898313: { // PATINVERT
                    buff[0] = xyrect;
                    RasterImage4 src = renderImageSource(rect.Clone(), buff, matrix, colorUsage);
                    buff[0].CloneTo(xyrect);
                    if (src != null) {
                        drawImageStream(RectangleF2.to_RectangleF(rect), src, 6684742);
                    }
                    break;
                }
                case 6684742: // SRCINVERT
                case 8913094: // SRCAND
                case 15597702: // SRCPAINT
                    drawImageStream(RectangleF2.to_RectangleF(rect), xiform, rasterOperation);
                    break;
                // The brush image is drawn with the SRCAND code; nothing is drawn when the current
                // brush yields no image.
                case 10485961: { // pattern AND destination
                    buff[0] = xyrect;
                    RasterImage4 src = renderImageSource(rect.Clone(), buff, matrix, colorUsage);
                    buff[0].CloneTo(xyrect);
                    if (src != null) {
                        drawImageStream(RectangleF2.to_RectangleF(rect), src, 8913094);
                    }
                    break;
                }
                // With no resized image, SRCCOPY falls back to `fillRectangle5` over the same
                // rectangle, the same path PATCOPY takes.
                case 13369376: // SRCCOPY
                    if (xiform == null) {
                        fillRectangle5(RectangleF2.to_RectangleF(rect));
                        break;
                    }
                    drawImageStream(RectangleF2.to_RectangleF(rect), xiform, 13369376);
                    break;
                case 15728673: // PATCOPY
                    fillRectangle5(RectangleF2.to_RectangleF(rect));
                    break;
                default:
                    break;
            }
        } finally {
            if (xiform != null) {
                xiform.dispose();
            }
        }
    }

    /**
     * `flipImageBytes` may also rewrite `targetSize` to positive values before the shape is built.
     * The shape is wrapped in its own element carrying the current combined transform.
     */
    public final void drawImageAt(StreamPayload bmi, PointF2 origin,
                                  SizeF2 targetSize, int coordinateMode) {
        byte[] pixels = BitmapSerializer.serialize(bmi);
        byte[] buffer = flipImageBytes(pixels, origin, targetSize);
        BitmapShape bmp = new BitmapShape(origin, targetSize, buffer);
        bmp.setFlags(coordinateMode);
        CanvasElement element = new CanvasElement();
        element.addChild(bmp);
        element.setTransform(getState2().getCombinedTransform());
        contents.addChild(element);
    }

    /**
     * Unlike `drawImageAt`, the flip only runs when the payload has a descriptor; `applyCrop` may
     * then replace the shape's pixel bytes with the cropped region.
     */
    public final void drawImageCropped(StreamPayload bmi, Rectangle crop,
                                       PointF2 origin, SizeF2 targetSize, int coordinateMode) {
        byte[] pixels = BitmapSerializer.serialize(bmi);
        if (bmi.getDescriptor() != null) {
            pixels = flipImageBytes(pixels, origin, targetSize);
        }

        BitmapShape bitmapShape = new BitmapShape(origin, targetSize, pixels);
        applyCrop(bmi, crop, bitmapShape);

        bitmapShape.setFlags(coordinateMode);
        CanvasElement el = new CanvasElement();
        el.addChild(bitmapShape);
        el.setTransform(getState2().getCombinedTransform());
        contents.addChild(el);
    }

    /**
     * Leaves the pixels untouched when there is no descriptor or when the clip equals the header
     * size; for example a 100x50 header with clip (0,0,100,50) returns at once. Otherwise the
     * bytes are decoded as a `Bitmap2`, resampled to the clip and re-encoded as BMP. If that
     * decode yields null, the raster loader renders the clip region instead. Load failures are
     * only logged and keep the original bytes.
     */
    private static void applyCrop(StreamPayload bmi, Rectangle clip,
                                  BitmapShape bitmapShape) {
        if (bmi.getDescriptor() == null) {
            return;
        }

        // nothing to do when the clip covers the whole image
        if (bmi.getDescriptor() instanceof BitmapInfoHeader2) {
            BitmapInfoHeader2 infoHeader = (BitmapInfoHeader2) bmi.getDescriptor();
            if (clip.getX() == 0 && clip.getY() == 0 && clip.getWidth() == infoHeader.getWidth()) {
                if (clip.getHeight() == infoHeader.getHeight()) {
                    return;
                }
            }
        } else if (bmi.getDescriptor() instanceof OS2Header) {
            OS2Header coreHeader = (OS2Header) bmi.getDescriptor();
            if (clip.getX() == 0 && clip.getY() == 0 && clip.getWidth() == coreHeader.getWidth()) {
                if (clip.getHeight() == coreHeader.getHeight()) {
                    return;
                }
            }
        }
        byte[] pixels = bitmapShape.getPixelData();

        Bitmap2 bitmap;
        try {
            bitmap = (Bitmap2) ImageBytesUtil.loadImage(pixels);
        } catch (Exception e) {
            System.err.println("Can not load the image: " + e.getMessage());
            return;
        }

        if (bitmap != null) {
            Size2 size = bitmap.getSize();
            // Checks again against the decoded size, because the header test above only runs for
            // the two known header types.
            if (clip.getX() != 0 || clip.getY() != 0 || clip.getWidth() != size.getWidth() || clip.getHeight() != size.getHeight()) {
                Bitmap2 bmpClipped = ImageUtils.resampleBitmap(bitmap, clip);
                try {
                    ByteArrayOutputStream memoryStream = new ByteArrayOutputStream(pixels.length);
                    bmpClipped.saveToStream(memoryStream, ImageFormat2.getBmp());
                    // set the new pixels data
                    bitmapShape.setPixelData(memoryStream.toByteArray());
                } catch (IOException ioe) {
                    // The checked stream error is rethrown as the library's IOException type,
                    // keeping the original as its cause.
                    throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ioe.getMessage(),
                            ioe);
                } finally {
                    bitmap.dispose();
                }
            }
        } else {
            // fall back to the raster image loader
            RasterImage4 image;
            try {
                image = (RasterImage4) RasterImage2.load(new ByteArrayInputStream(pixels));
            } catch (Exception e) {
                System.err.println("Can not load the image: " + e.getMessage());
                Diagnostics.logMessage("Can not load the image");
                Diagnostics.logException(e);
                return;
            }
            try {
                if (clip.getX() != 0 || clip.getY() != 0 || clip.getWidth() != image.getWidth() || clip.getHeight() != image.getHeight()) {
                    bitmapShape.setPixelData(ImageRenderer.renderImageToBuffer(image,
                            GeometryConverter.toNativeRectangle(clip), null).toArray());
                }
            } finally {
                image.close();
            }
        }
    }

    /**
     * Mirrors the image when either target dimension is negative and makes `targetSize` positive
     * in place; callers see the changed size. For example, a size of (-40, 30) picks flip type 4
     * and becomes (40, 30); both negative picks 0, and only height negative picks 6. A
     * `RuntimeException` while flipping or saving returns the original bytes, but the size has
     * already been made positive. Non-negative sizes return the input array without decoding it.
     */
    private static byte[] flipImageBytes(byte[] imageBytes, PointF2 origin,
                                         SizeF2 targetSize) {
        float width = targetSize.getWidth();
        float height = targetSize.getHeight();
        if (width < 0.0F || height < 0.0F) {
            // mirror the image along the negative axes and make the size positive
            int flipType;
            if (width < 0.0F && height < 0.0F) {
                flipType = 0;
                targetSize.setWidth(-width);
                targetSize.setHeight(-height);
            } else if (height < 0.0F) {
                flipType = 6;
                targetSize.setHeight(-height);
            } else {
                flipType = 4;
                targetSize.setWidth(-width);
            }

            Image2 image = Bitmap2.load(new MemoryStream2(imageBytes));
            try {
                image.rotateFlip(flipType);

                MemoryStream2 outStream = new MemoryStream2(imageBytes.length);
                image.saveToSource(outStream, image.getImageType());

                return outStream.toArray();
            } catch (RuntimeException e) {
                return imageBytes;
            } finally {
                image.dispose();
            }
        }
        return imageBytes;
    }

    /**
     * Places text either as one run or one character at a time and returns per-glyph bounds only
     * when `recordBounds` is set; in that case the glyphs are measured but not added to
     * `contents`. The pen starts at the current position under TA_UPDATECP, otherwise at the
     * record's reference point. `x` is not read.
     */
    public final Rectangle2[] layoutText(ImageInfo textRecord,
                                         int graphicsMode, float x, float y, boolean recordBounds) {
        int factor = 1;
        DeviceContext dc = getState2();

        // TA_UPDATECP: start at the current position and update it afterwards
        boolean updateCp = (dc.getTextAlignMode() & 1) == 1;

        PointF2 start;
        if (updateCp) {
            start = dc.getPosition();
        } else {
            start = Point2.to_PointF(textRecord.getMatrix());

            // GM_COMPATIBLE
            if (graphicsMode == 1) {
                int sign = ExtendedMath.signum(y);
                factor = sign == 0 ? 1 : sign;
            }
        }

        // The selected bitmap record serves as the font: the low byte of its subtype is the
        // charset and its stride is the type size. A non-zero charset makes the background the
        // text color; otherwise it stays transparent.
        ResourceHeader font = records.getSelectedBitmap();
        int charset = 0;
        int typeSize = 0;

        if (font != null) {
            charset = font.getSubType() & 0xFF;
            typeSize = font.getStride();
        }

        FontMetrics2 fmetrics = getResourceDict();
        DrawingColor textColor = getState();

        DrawingColor bgColor = (charset > 0) ? textColor
                : DrawingColor.Transparent;

        PointF2 pt = start.Clone();

        // TA_RTLREADING
        boolean rightToLeft = (getState2().getTextAlignMode() & 0x100) != 0;

        int[] dxs = textRecord.getIndices();

        // characters are placed one by one when spacing is given; 25 is TA_BASELINE | TA_UPDATECP
        boolean hasDxs = (((dxs != null) && (dxs.length > 0)) || (letterSpacing != 0)) && (typeSize == 0)
                && ((dc.getTextAlignMode() == 0) || (dc.getTextAlignMode() == 25));

        int position = 0;
        int direction = 1;
        int spacing = 0;
        int rectIndex = 0;

        String originalText = getTextContent(textRecord, fmetrics);
        int textLength = originalText.length();

        Rectangle2[] rects = recordBounds ? ((Rectangle2[]) ArrayUtils.asArray(ArrayUtils
                .createArray(TypeHelper.typeOf(Rectangle2.class), textLength))) : null;
        for (int index = 0; index < textLength; index++) {
            char c = originalText.charAt(index);

            // Every character but the last takes its dx plus `letterSpacing`; the last one keeps
            // the previous value. For example, dxs {10,12,14} with letter spacing 1 on "abc" gives
            // 11, 13, 13.
            if (hasDxs && position < (textLength - 1)) {
                if ((dxs != null) && (dxs.length > 0)) {
                    spacing = dxs[position];
                }

                spacing += this.letterSpacing;
            }

            String text;
            if (hasDxs) {
                text = Char2.toString(c);
            } else {
                text = originalText;
            }
            SizeF2 size = fmetrics.measureSize(text);
            // The measured width is raised to the spacing, so the advance follows the dx value; a
            // 7-unit glyph with spacing 11 advances 11.
            size.setWidth((size.getWidth() < spacing) ? spacing
                    : size.getWidth());

            StyledText renderer = new StyledText(fmetrics, textColor,
                    bgColor, PathConverter.toPointF(pt), text, size, spacing);
            renderer.setSelected(rightToLeft);

            PointF2[] ptBuff = new PointF2[1];
            // After the first glyph `direction` can be -1, which mirrors the pen x before it is
            // transformed.
            pt.setX(pt.getX() * direction);
            ptBuff[0] = pt.Clone();

            Matrix2 transform = computeGlyphTransform(ptBuff, size,
                    renderer.getFont(), factor);
            renderer.setStyle(transform);
            // `computeGlyphTransform` may have rewritten the point for mirrored axes, so the
            // adjusted point becomes the glyph origin.
            PathConverter.toPointF(ptBuff[0]).copyTo(renderer.getOrigin());

            // opaque background mode
            if (dc.getBackgroundMode() == 2) {
                PathShape background = createRecord(renderer, new DrawingColor(dc.getColor()));
                background.setTransform(renderer.getTransform().copy());
                contents.addChild((Shape2) background);
            }

            // The record's region starts at the first glyph's origin and its width accumulates
            // each glyph's text width; the height stays 0.
            if (!recordBounds) {
                contents.addChild(renderer);
                if (position == 0) {
                    textRecord.setRegion(new RectangleF2(renderer.getOrigin().getX(),
                            renderer.getOrigin().getY(), renderer.getTextSize()
                            .getWidth(), 0.0F));
                } else {
                    textRecord.setRegion(new RectangleF2(textRecord.getRegion()
                            .getX(), textRecord.getRegion().getY(),
                            textRecord.getRegion().getWidth()
                                    + renderer.getTextSize().getWidth(), 0.0F));
                }
            } else {
                // The bounds are transformed by the glyph transform and rounded half-to-even. In
                // single-run mode only `rects[0]` is filled and the rest stay null.
                RectangleF2 bounds = renderer.getBounds().copy();
                if (renderer.getTransform() != null) {
                    renderer.getTransform().transform(bounds)
                            .copyTo(bounds);
                }
                rects[rectIndex++] = new Rectangle2(TypeHelper.toInt(ExtendedMath.roundToEven(bounds.getX())),
                        TypeHelper.toInt(ExtendedMath.roundToEven(bounds.getY())),
                        TypeHelper.toInt(ExtendedMath.roundToEven(bounds.getWidth())),
                        TypeHelper.toInt(ExtendedMath.roundToEven(bounds.getHeight())));
            }

            // Fixed after the first glyph from the signs of the pen x and the resulting origin x.
            // For example, pen x 100 with origin x -100 gives -1, so later pen positions are
            // negated; a zero sign counts as 1.
            if (position == 0) {
                int sign = ExtendedMath.signum(pt.getX()) * ExtendedMath.signum(renderer.getOrigin().getX());
                direction = sign == 0 ? 1 : sign;
            }

            // The next pen x is the glyph origin plus its width, less half a unit.
            pt.setX(renderer.getOrigin().getX() + size.getWidth()
                    - 0.5F);

            if (!hasDxs) {
                break;
            }
            position++;
        }

        // Under TA_UPDATECP the final pen position is written back to the context for the next
        // text call.
        if (updateCp) {
            dc.setPosition(pt);
        }
        return rects;
    }

    /**
     * Lays out and adds the glyphs to `contents`; the bounds array is null in this mode and is
     * dropped.
     */
    public final void drawText(ImageInfo textRecord, int graphicsMode, float x, float y) {
        layoutText(textRecord, graphicsMode, x, y, false);
    }

    /**
     * Builds the glyph transform from the combined transform. It first shifts the glyph by the
     * horizontal and vertical alignment offsets, with the vertical shift following the sign of
     * M22. Elements 0 and 3 are multiplied by their own signs, making them non-negative, so the
     * glyph is not mirrored, and `point[0]` is multiplied by those signs to compensate. Elements 4
     * and 5 are multiplied by their sign only when the matching axis sign is negative. Example:
     * {-2,0,0,3,50,10} becomes {2,0,0,3,50,10} and the point's x is negated. A selected font
     * record is required for the final rotation.
     */
    protected final Matrix2 computeGlyphTransform(PointF2[] point,
                                                          SizeF2 size, FontMetrics2 fmetrics, int factor) {
        Matrix2 mCurrent = getState2().getCombinedTransform();

        // move the glyph according to the horizontal and vertical text alignment
        mCurrent.translate(-getHorizontalOffset(size), ExtendedMath.signum(mCurrent.getM22()) * getVerticalOffset(fmetrics), 0);

        // keep the glyph upright when an axis is mirrored
        float[] scaleBuff = mCurrent.getElements();
        float[] scale = new float[]{ExtendedMath.signum(scaleBuff[0]), ExtendedMath.signum(scaleBuff[3]),
                ExtendedMath.signum(scaleBuff[4]), ExtendedMath.signum(scaleBuff[5])};

        scale[2] = (scale[0] < 0.0F) ? scale[2] : 1.0F;
        scale[3] = (scale[1] < 0.0F) ? scale[3] : 1.0F;
        point[0] = new PointF2(scale[0] * point[0].getX(), scale[1] * point[0].getY());
        Matrix2 mScaled = new Matrix2(scale[0] * scaleBuff[0],
                scaleBuff[1], scaleBuff[2], scale[1]
                * scaleBuff[3], scale[2] * scaleBuff[4], scale[3]
                * scaleBuff[5]);

        // rotate by the font escapement, given in tenths of a degree
        mScaled.rotate(-this.records.getSelectedBitmap().getLength() * ExtendedMath.signum(point[0].getY() * factor) / 10.0F,
                new PointF2(point[0].getX(), point[0].getY() - getVerticalOffset(fmetrics)), 0);

        return mScaled;
    }

    /**
     * Reads bits 1 and 2 of the align mode; for example, an 80-unit-wide glyph shifts left by 80
     * under TA_RIGHT and by 40 under TA_CENTER.
     */
    private float getHorizontalOffset(SizeF2 size) {
        switch (6 & getState2().getTextAlignMode()) {
            case 2: // TA_RIGHT
                return size.getWidth();

            case 6: // TA_CENTER
                return size.getWidth() / 2.0F;

            default:
                return 0.0F;
        }
    }

    /**
     * Takes effect from the next `layoutText` call onward.
     */
    public final void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    /**
     * Reads bits 3 and 4: TA_TOP shifts by the ascender, TA_BOTTOM by the negated descender, and
     * every other value (baseline) by nothing.
     */
    private float getVerticalOffset(FontMetrics2 fmetrics) {
        switch (0x18 & getState2().getTextAlignMode()) {
            case 0: // TA_TOP
                return fmetrics.getAscender();
            case 8: // TA_BOTTOM
                return -fmetrics.getDescender();

            default:
                return 0.0F;
        }
    }

    /**
     * Walks the point-type array. In batching mode the segments extend the shared current group;
     * otherwise a new figure is built and handed to `addOperationList`. Moves only update the
     * current position, and lines run from it. A close-figure flag on a line or Bezier stops the
     * walk and ignores any later points. The final position is written back to the device context.
     */
    public final void processPathData(PointF2[] pathPoints, byte[] pathTypes, boolean strict) {
        PathFigure figure;
        if (batching) {
            this.ensureGroup();
            figure = currentGroup;
        } else {
            figure = new PathFigure();
        }
        PointF2 currentPosition = getState2().getPosition();

        for (int i = 0; i < pathTypes.length; i++) {
            byte pathType = pathTypes[i];

            // The order of tests matters: the move value 6 contains both the 2 and 4 bits, so it
            // must be tested before line and Bezier.
            if ((pathType & 6) == 6) { // PT_MOVETO
                pathPoints[i].CloneTo(currentPosition);
            } else if ((pathType & 2) == 2) { // PT_LINETO
                figure.addLine(PathConverter.toPointF(currentPosition), PathConverter.toPointF(pathPoints[i]));
                pathPoints[i].CloneTo(currentPosition);

                if ((pathType & 1) == 1) { // PT_CLOSEFIGURE
                    break;
                }
            } else if ((pathType & 4) == 4) { // PT_BEZIERTO
                // A Bezier needs the next two types to equal 4 exactly, with no flags, and uses
                // three points plus the current position, skipping the two it consumed. A bad
                // triple throws when `strict` is set and is otherwise skipped.
                boolean isValid = (i + 2 < pathTypes.length) && (pathTypes[i + 1] == 4)
                        && (pathTypes[i + 2] == 4);

                if (isValid) {
                    PointF2[] pointsF = new PointF2[]{currentPosition, pathPoints[i],
                            pathPoints[i + 1], pathPoints[i + 2]};
                    figure.addBeziers(PathConverter.toPointFArray(pointsF));
                    pathPoints[i + 2].CloneTo(currentPosition);

                    i += 2;

                    if ((pathType & 1) == 1) {
                        break;
                    }
                } else if (strict) {
                    throw new ObjectException("Invalid EmfPointEnum value, PT_BEZIERTO expected.");
                }
            }
        }
        getState2().setPosition(currentPosition);

        if (!batching) {
            addOperationList(figure);
        }
    }

    /**
     * The region is converted through the combined transform and filled with the brush stored at
     * `brushIndex`; a null region draws nothing.
     */
    public final void drawPath(TileSet regionData, int brushIndex) {
        Region2 region = RegionConverter.convertRegion(regionData, getState2().getCombinedTransform());
        if (region != null) {
            PathShape pathShape = PathReader.toPathData(region);
            pathShape.setBrush(getFillAt(brushIndex));
            contents.addChild((Shape2) pathShape);
        }
    }

    /**
     * Each tile contributes eight points to a single figure: its four corners, then the four
     * corners grown by the offsets on every side. For example, tile (10,10)-(20,20) with offsets 2
     * and 3 gives outer corners (8,7), (22,7), (22,23) and (8,23). The rectangles are used
     * untransformed.
     */
    public final void drawPolygonPath(int offsetX, int offsetY, TileSet regionData, int brushIndex) {
        Brush2 brush = getFillAt(brushIndex);

        PathShape shape = new PathShape();
        shape.setBrush(brush);
        PathFigure pathFigure = new PathFigure();

        for (Rectangle2 rect : regionData.getTiles()) {
            PointF2[] points = (PointF2[]) ArrayUtils.asArray(ArrayUtils.createArray(TypeHelper.typeOf(PointF2.class), 8));
            // the rectangle itself
            points[0].setX(rect.getLeft());
            points[0].setY(rect.getTop());

            points[1].setX(rect.getRight());
            points[1].setY(rect.getTop());

            points[2].setX(rect.getRight());
            points[2].setY(rect.getBottom());

            points[3].setX(rect.getLeft());
            points[3].setY(rect.getBottom());

            // the rectangle grown by the offsets
            points[4].setX((float) rect.getLeft() - offsetX);
            points[4].setY((float) rect.getTop() - offsetY);

            points[5].setX((float) rect.getRight() + offsetX);
            points[5].setY((float) rect.getTop() - offsetY);

            points[6].setX((float) rect.getRight() + offsetX);
            points[6].setY((float) rect.getBottom() + offsetY);

            points[7].setX((float) rect.getLeft() - offsetX);
            points[7].setY((float) rect.getBottom() + offsetY);

            pathFigure.addPoints(PathConverter.toPointFArray(points));
        }
        shape.addChild(pathFigure);
        addOperation(shape);
    }

    /**
     * `drawRect` and `fillRect` differ only in the style code passed to `PathOps.setStyle`, and in
     * that `fillRect` logs a runtime failure instead of propagating it. Both transform the
     * rectangle by the combined transform.
     */
    public final void drawRect(Rectangle2 r) {
        this.prepareContents();
        PathOps.setStyle(getState2(), 4,
                PathConverter.transformRectangle(PathConverter.toRectangle(r),
                        getState2().getCombinedTransform()));
    }

    public final void fillRect(Rectangle2 r) {
        this.prepareContents();
        try {
            PathOps.setStyle(getState2(), 1,
                    PathConverter.transformRectangle(PathConverter.toRectangle(r),
                            getState2().getCombinedTransform()));
        } catch (RuntimeException ex) {
            Diagnostics.logException(ex);
        }
    }

    /**
     * Unlike the rectangle calls, the region here is converted with `getTransform()` rather than
     * the combined transform; the fill mode is mapped through `CellStyle.fromValue`.
     */
    public final void drawPathWithMode(int fillMode, TileSet regionData) {
        this.prepareContents();
        PathOps.setStyle(getState2(), CellStyle.fromValue(fillMode),
                RegionConverter.convertRegion(regionData, getState2().getTransform()));
    }

    /**
     * Does nothing without a pending group. Otherwise it closes the group, detaches it and clears
     * `stateGroup` before styling it, so a later call cannot draw the same path again.
     */
    public final void drawPendingPath(int fillMode) {
        if (this.stateGroup == null) {
            return;
        }
        endGroup(true);
        PathShape path = this.stateGroup;
        this.stateGroup = null;
        prepareContents();
        PathOps.setStyle(getState2(), CellStyle.fromValue(fillMode), path);
    }

    public final void clearPath() {
        getState2().setPath((Region2) null);
    }

    /**
     * Moves the current path by the offsets scaled by the transform's M11 and M22; for example dx
     * 5 with M11 2 moves it by 10. Nothing happens when there is no path.
     */
    public final void offsetDrawing(int dx, int dy) {
        Region2 path = page.getPath();
        if (path != null) {
            this.prepareContents();
            Matrix2 matrix = page.getCombinedTransform();
            path.translate(dx * matrix.getM11(), dy * matrix.getM22());
            page.setPath(path);
        }
    }

    /**
     * All tiles become rectangles in one figure, painted with the brush from `getFont` (the
     * selected pen record); tiles are not transformed.
     */
    public final void fillPath(TileSet regionData) {
        PathShape p = new PathShape();
        p.setBrush(getFont());
        PathFigure f = new PathFigure();
        Rectangle2[] rects = regionData.getTiles();
        for (Rectangle2 r : rects) {
            f.addRectangle(RectangleF2.fromRectangle(r));
        }
        p.addChild(f);
        this.addOperation(p);
    }

    /**
     * Registers the resized image with the shared pixel cache under a key that mixes both hash
     * codes. It then streams a destination-sized block from its origin through a `PixelBlender`,
     * which writes into `tempBitmap` blended with `color`. Finally the blended bitmap is drawn
     * over `clip`.
     */
    private void drawBitmapWithMask(RasterImage4 xform,
                                    Rectangle2 dstRect, RasterImage4 tempBitmap, Rectangle2 clip,
                                    ArgbColor2 color) {
        PixelBlender blender = new PixelBlender(tempBitmap, color);
        PixelCacheManager pixelCacheManager = PixelCacheManager.getInstance();
        pixelCacheManager.addReference(xform,
                pixelCacheManager.hashCode() ^ xform.hashCode());

        pixelCacheManager.loadPartialPixelsCached(xform, new Rectangle2(0, 0, dstRect.getWidth(),
                dstRect.getHeight()), blender);

        drawImageStream(RectangleF2.to_RectangleF(clip), tempBitmap, 13369376); // SRCCOPY
    }

    /**
     * The saved context stays on the stack and drawing continues on a copy, so later changes do
     * not reach the saved one. A new child element becomes `contents`, so everything drawn until
     * the restore nests under it.
     */
    public final void saveState() {
        savedStates.push(getState2());
        page = getState2().copy();
        records.saveState();
        savedObjects.push(this.contents);
        CanvasElement el = new CanvasElement();
        contents.addChild(el);
        contents = el;
    }

    /**
     * Zero is rejected. A negative count is relative: -2 pops two levels, each one restoring
     * contents, object table and context. A positive count is an absolute depth: with five saved
     * levels, 3 pops two and then peeks, leaving the third level on the stacks. A count larger
     * than the depth pops nothing and peeks the top. An empty stack leaves everything unchanged.
     */
    public final void restoreStates(int count) {
        if (count == 0) {
            throw new ArgumentOutOfRangeException("This value must be nonzero.");
        }
        ensureParent();
        if (count < 0) {
            do {
                contents = savedObjects.pop();
                records.restoreState();
                page = savedStates.pop();
                count++;
            } while (count < 0);
            return;
        }
        if (savedObjects.size() == 0) {
            return;
        }
        while (savedObjects.size() - count > 0) {
            savedObjects.pop();
            records.restoreState();
            savedStates.pop();
        }
        this.contents = savedObjects.peek();
        this.records.restoreStateReversed();
        page = savedStates.peek();
    }

    /**
     * Returns a new PNG-backed image sized to the rectangle; the caller owns it and must dispose
     * it.
     */
    public static RasterImage4 createBitmap(Rectangle2 rect) {
        PngOptions2 pngOptions = new PngOptions2();
        // truecolor with alpha
        pngOptions.setColorType(6);
        return new PngImage2(pngOptions, rect.getWidth(),
                rect.getHeight());
    }

    /**
     * R2_NOP yields a white pen of width -1. Otherwise the pen comes from the selected brush
     * record and the context color.
     */
    @Override
    public Pen2 getFillPaint() {
        // R2_NOP
        if (getState2().getRop2() == 11) {
            return new Pen2(DrawingColor.White, -1.0F);
        }
        return PenConverter.createPen(records.getSelectedBrush(),
                getState2().getColor());
    }

    /**
     * Same pen as `getFillPaint`, with line join 1 set on each new pen.
     */
    @Override
    public Pen2 getStrokePaint() {
        Pen2 pen = getFillPaint();
        if (pen != null) {
            pen.setLineJoin(1);
        }
        return pen;
    }

    /**
     * Builds a paint from the selected pen record. A `ColorTriple` record becomes a pixel source
     * using the context's background and text colors, and a `LevelNode` becomes an image-based
     * brush under the current combined transform. No selection, or any other record type, gives
     * null.
     */
    @Override
    public Brush2 getFont() {
        BaseRecord brushRecord = records.getSelectedPen();
        if (brushRecord == null) {
            return null;
        }

        ColorTriple fill = TypeHelper.cast(brushRecord, ColorTriple.class);
        if (fill != null) {
            return ImageFactory.createPixelSource(fill, getState2().getColor(), getState2().getTextColor());
        }

        LevelNode pattern;
        if ((pattern = TypeHelper.cast(brushRecord, LevelNode.class)) != null) {
            return ImageFactory.createFromImage(pattern, GeometryConverters.convertMatrix(getState2().getCombinedTransform()));
        }

        return null;
    }

    /**
     * The object at the index must be a `ColorTriple`, otherwise the cast throws.
     */
    protected final Brush2 getFillAt(int objectIndex) {
        ColorTriple pointColor = (ColorTriple) records.getObject(objectIndex);
        return ImageFactory.createPixelSource(pointColor, getState2().getColor(), getState2().getTextColor());
    }

    /**
     * Font metrics are rebuilt from the selected bitmap record on each call.
     */
    @Override
    public FontMetrics2 getResourceDict() {
        return FontConverter.createFont(records.getSelectedBitmap());
    }

    /**
     * Returns a new color object on each call, so changes to it do not reach the context.
     */
    @Override
    public DrawingColor getState() {
        return new DrawingColor(getState2().getTextColor());
    }

    /**
     * Decodes glyph indices only when the 0x10 flag is set and indices are present; otherwise the
     * record's plain string is used.
     */
    private static String getTextContent(ImageInfo textRecord,
                                         FontMetrics2 fmetrics) {
        // ETO_GLYPH_INDEX: the record holds glyph indices instead of characters
        boolean needDecodeText = ((textRecord.getHeight() & 0x10) == 16) && (textRecord.getPalette() != null);
        return needDecodeText ? decodeText(textRecord, fmetrics) : textRecord.getName();
    }

    /**
     * Looks each glyph index up in the font's character map and appends one character per index,
     * in order.
     */
    private static String decodeText(ImageInfo textRecord,
                                     FontMetrics2 metrics) {
        GlyphMap map = metrics.getFont().getCmap();
        StringBuilder result = new StringBuilder();

        int[] glyphIndices = textRecord.getPalette();
        for (int glyphIndex : glyphIndices) {
            result.append(map.findGlyphByCode(glyphIndex).getCharCode());
        }

        return result.toString();
    }

    /**
     * A solid brush becomes a 1x1 24-bit DIB, with bytes in blue, green, red order, resized
     * exactly like a source image. A texture brush with image bytes is decoded and tiled over a
     * new BMP of the source size. Any other brush gives null. The intermediate stream and brush
     * image are always closed; the result is closed only on failure, because it is returned to the
     * caller.
     */
    private RasterImage4 renderImageSource(Rectangle2 srcRect, Rectangle2[] clipRect,
                                           Matrix2 matrix,
                                           int colorUsage) {
        Brush2 brush = getFont();
        if (TypeHelper.isInstance(brush, SolidBrush2.class)) {
            // 1x1 pixel 24-bit bitmap of the brush color
            StreamPayload solidBrush = new StreamPayload();
            BitmapInfoHeader2 dibHeader = new BitmapInfoHeader2();
            dibHeader.setBitCount((short) 24);
            dibHeader.setColorsImportant(0);
            dibHeader.setWidth(1);
            dibHeader.setHeight(1);
            dibHeader.setPlanes((short) 1);
            dibHeader.setHeaderSize(40);
            solidBrush.setDescriptor(dibHeader);

            DrawingColor color = ((SolidBrush2) brush).getColor();
            byte[] pixel = new byte[]{(byte) color.getBlue(), (byte) color.getGreen(), (byte) color.getRed()};
            solidBrush.setBuffer(pixel);

            return ImageResizer.resizeImage(solidBrush, srcRect, clipRect, matrix, colorUsage, getState2().getStretchBltMode());
        }
        if (TypeHelper.isInstance(brush, TextureBrush2.class)) {
            TextureBrush2 textureBrush = (TextureBrush2) brush;
            if (textureBrush.getImageBytes() != null) {
                MemoryStream2 ms = new MemoryStream2(textureBrush.getImageBytes());
                BmpImage2 rasterImage;
                try {
                    RasterImage2 brushImage = RasterImage2.fromStream(ms);
                    try {
                        boolean succeeded = false;
                        BmpImage2 result = new BmpImage2(srcRect.getWidth(), srcRect.getHeight());
                        try {
                            // tile the brush image over the whole bitmap
                            com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2 texture = new com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2(brushImage, brushImage.getBounds());
                            Graphics2 graphics = new Graphics2(result);
                            graphics.fillRectangle(texture, srcRect);

                            succeeded = true;
                            rasterImage = result;
                        } finally {
                            if (!succeeded) {
                                result.close();
                            }
                        }
                    } finally {
                        brushImage.close();
                    }
                } finally {
                    ms.dispose();
                }
                return rasterImage;
            }
        }

        return null;
    }
}
