/*
 * Composites transparency groups by keeping a stack of bitmap layers and blending each finished
 * layer back into the layers beneath it, pixel by pixel, with PDF-style blend modes and soft
 * masks. The constructor seeds the stack with the caller's base image and canvas. addPaint pushes
 * a layer whose bitmap becomes the paint's image, and removePaint pops that layer and runs
 * compositeGroup, which walks the pixel rows through findBlendRows, blendPixel and the blend*
 * methods. A separate group bitmap is drawn into while needsGroup holds; extendBounds sets its
 * area, and onColorSpaceSet blends it into the top layer and then resets that area. One surface
 * pair from a popped layer is kept for the next push, and a clip from setClip reaches the canvases
 * on the next getRenderCanvas call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transparency;

import com.belvovio.editor.internal.c.a.pd.internal.brushes.ImagePaint;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.ColorSpaceWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccCmykColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccRgbColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.functions.TransferFunction;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.image.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.paint.PaintObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

import java.awt.image.DataBufferByte;
import java.util.Iterator;
import java.util.logging.Logger;

public class TransparencyGroupRenderer implements Disposable {
    private static final Logger logger;
    /**
     * Source of the stroke style, whose blend mode and constant alpha are read again for every
     * blended pixel.
     */
    private GraphicsStateWriter graphicsState;
    private Canvas baseCanvas;
    /**
     * Base surface from the constructor; every bitmap this class creates copies its width, height
     * and resolutions, and dispose releases it.
     */
    private BitmapImage sourceImage;
    /**
     * Created lazily by ensureGroupBitmap, together with groupBitmap, the first time
     * getRenderCanvas finds that a group is needed.
     */
    private Canvas groupCanvas;
    private BitmapImage groupBitmap;
    /**
     * Holds one entry per pushed paint; compositeGroup sizes its row array as this count plus one
     * for the base layer, so it must move in step with layers.
     */
    private ElementList paintObjects;
    /**
     * Reset to the top of layers after every push or pop; getRenderCanvas hands out its canvas
     * when no group is needed.
     */
    private GroupLayer currentLayer;
    private GenericList<GroupLayer> layers;
    /**
     * Area last passed to extendBounds; EMPTY stands for the whole surface, and onColorSpaceSet
     * puts it back to EMPTY.
     */
    private Rectangle2 groupBounds;
    /**
     * One surface pair saved from a popped layer, with the area it was composited over, so that
     * resolveSurface can reuse it instead of allocating a new bitmap.
     */
    private BitmapImage pendingBitmap;
    private Canvas pendingCanvas;
    private Rectangle2 pendingBounds;
    /**
     * Soft-mask layer set by replacePaint or setOverridePaint; compositeGroup reads it through
     * getOverrideLayer, so pause hides it.
     */
    private GroupLayer overrideLayer;
    private boolean paused;
    private boolean forceGroup;
    private ClipRegion clip;
    /**
     * Bits from UnsupportedFeature: bit 1 stops layer pushes and pops, and bit 2 stops
     * extendBounds and onColorSpaceSet.
     */
    private int flags;
    private byte[] opaqueRgb;
    private byte[] opaqueCmyk;
    /**
     * A fresh Color2 whose paint is drawn onto each new or reused surface by setupCanvas, and
     * which is copied into Color2.getCurrent() after surface changes.
     */
    private Color2 workingColor;
    /**
     * Created on first use by blendRowSegment, and only when a CMYK multiply or darken blend runs.
     */
    private IccCmykColorSpace cmykColorSpace;
    /**
     * True once the group canvas has been painted for the current groupBounds; extendBounds clears
     * it so the next getRenderCanvas paints again.
     */
    private boolean groupPrepared;
    /**
     * Set by extendBounds and cleared by onColorSpaceSet; together with a non-zero blend mode it
     * makes needsGroup true.
     */
    private boolean boundsExtended;
    /**
     * False from setClip until applyClip has pushed the stored clip to the canvases.
     */
    private boolean clipApplied;
    private IccRgbColorSpace rgbColorSpace;

    /**
     * Bit values for setFlags: GROUPS_NOT_SUPPORTED makes addPaint and removePaint do nothing and
     * makes replacePaint clear the override layer, while BLENDING_NOT_SUPPORTED makes extendBounds
     * and onColorSpaceSet do nothing. The static block registers the two names with EnumBase, so
     * flag values can be shown by name.
     */
    @Flags
    public static final class UnsupportedFeature extends EnumBase {
        /**
         * indicates that a group is not supported
         */
        public static final int GROUPS_NOT_SUPPORTED = 1;
        /**
         * indicates that blending is not supported
         */
        public static final int BLENDING_NOT_SUPPORTED = 2;

        private UnsupportedFeature() {
        }

        static {
            EnumBase.register(new UnsupportedFeature.Definition());
        }

        private static class Definition extends EnumBase.FlagsInfo {
            public Definition() {
                super(UnsupportedFeature.class, Integer.class);
                this.addValue("GroupsNotSupported", 1L);
                this.addValue("BlendingNotSupported", 2L);
            }
        }
    }

    /**
     * Names the colorSpaceKind integers passed through compositeGroup and the blend methods: 0
     * selects the 4-byte RGB pixel layout, and 1 selects 5-byte CMYK working pixels with alpha
     * last.
     */
    private static final class ColorSpaceKind extends EnumBase {
        public static final int RGB = 0;
        public static final int CMYK = 1;

        static {
            EnumBase.register(new ColorSpaceKind.Definition());
        }

        private static class Definition extends EnumBase.EnumRegistration {
            public Definition() {
                super(ColorSpaceKind.class, Integer.class);
                this.addValue("RGB", 0L);
                this.addValue("CMYK", 1L);
            }
        }
    }

    /**
     * Per-layer row cache for a single compositeGroup call. imageBytes is the layer bitmap's
     * backing array and stride is its row length in bytes (width times 4). rowData holds a copy of
     * row currentRow, filled on demand by prepareRow; a currentRow of -1 means no row has been
     * loaded yet.
     */
    private static class RowBuffer {
        GroupLayer layer;
        byte[] imageBytes;
        int stride;
        int currentRow;
        byte[] rowData;

        public RowBuffer(GroupLayer layer) {
            this.stride = 0;
            this.currentRow = -1;
            this.rowData = null;
            this.layer = layer;
        }
    }

    /**
     * One entry of the layer stack. It holds the paint (null only for the base layer), the bitmap
     * and canvas drawn into, and each rectangle that extendBounds recorded while the layer was on
     * the stack. detachPaint unions those rectangles to decide which area to composite.
     */
    public static class GroupLayer {
        ImagePaint paint;
        BitmapImage bitmap;
        Canvas canvas;
        GenericList<Rectangle2> bounds;

        public GroupLayer(BitmapImage bitmap, Canvas canvas) {
            this.paint = null;
            this.bounds = new GenericList<Rectangle2>();
            this.bitmap = bitmap;
            this.canvas = canvas;
        }

        /**
         * Takes the bitmap from the paint's image and leaves the canvas null; addPaint then
         * replaces both through initLayer, and setOverridePaint supplies the canvas itself.
         */
        public GroupLayer(ImagePaint paint) {
            this.bounds = new GenericList<Rectangle2>();
            this.paint = paint;
            this.bitmap = paint.getImage();
        }

        public GroupLayer(ImagePaint paint, Canvas canvas) {
            this.bounds = new GenericList<Rectangle2>();
            this.paint = paint;
            this.bitmap = paint.getImage();
            this.canvas = canvas;
        }
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Returns null between pause and resume, so a compositeGroup call in that window applies no
     * soft mask.
     */
    public TransparencyGroupRenderer.GroupLayer getOverrideLayer() {
        return !this.paused ? this.overrideLayer : null;
    }

    public boolean isForceGroup() {
        return this.forceGroup;
    }

    public void setForceGroup(boolean forceGroup) {
        this.forceGroup = forceGroup;
    }

    /**
     * applyClip runs first so that a group canvas created just below copies the new clip from
     * baseCanvas. ensureBoundsApplied then prepares the group canvas for the current bounds before
     * the canvas is handed out.
     */
    public Canvas getRenderCanvas() {
        this.applyClip();
        if (this.needsGroup()) {
            this.ensureGroupBitmap();
            this.ensureBoundsApplied();
            return this.groupCanvas;
        } else {
            return this.currentLayer.canvas;
        }
    }

    /**
     * The constructor pushes the base layer, so the list starts non-empty; the last element is the
     * layer being drawn into.
     */
    private GroupLayer topLayer() {
        return this.layers.get_Item(this.layers.size() - 1);
    }

    /**
     * The one-element arrays act as out parameters for resolveSurface. The resolved bitmap is also
     * set as the paint's image, and that image is what detachPaint later composites downward.
     */
    private void initLayer(GroupLayer layer) {
        BitmapImage bitmap = null;
        Canvas canvas = null;
        BitmapImage[] bitmapHolder = new BitmapImage[]{bitmap};
        Canvas[] canvasHolder = new Canvas[]{canvas};
        this.resolveSurface(bitmapHolder, canvasHolder);
        bitmap = bitmapHolder[0];
        canvas = canvasHolder[0];
        layer.bitmap = bitmap;
        layer.paint.setImage(bitmap);
        layer.canvas = canvas;
    }

    /**
     * Does its work at most once per groupPrepared cycle. An EMPTY groupBounds paints the whole
     * group canvas under its existing clip; otherwise painting is confined to the bounds grown by
     * one pixel on every side.
     */
    private void ensureBoundsApplied() {
        if (!this.groupPrepared) {
            float left;
            float top;
            float width;
            float height;
            ClipRegion previousClip;
            if (Rectangle2.areEqual(this.groupBounds, Rectangle2.EMPTY)) {
                this.groupCanvas.drawGroup(this.workingColor.getPaint());
            } else {
                previousClip = this.groupCanvas.getClip();
                left = this.groupBounds.getLeft();
                top = this.groupBounds.getTop();
                width = this.groupBounds.getWidth();
                height = this.groupBounds.getHeight();
                // Widen the clip by one pixel on each side around the group bounds
                this.groupCanvas.setClip(new ClipRegion(new Rectangle2(left - 1.0F, top - 1.0F, width + 2.0F, height + 2.0F)));
                this.groupCanvas.drawGroup(this.workingColor.getPaint());
                // Restores the caller's clip so that later drawing on the group canvas is not
                // confined to the bounds.
                this.groupCanvas.setClip(previousClip);
            }

            this.groupPrepared = true;
        }
    }

    /**
     * Paints a new or reused surface with the working color's paint: an EMPTY area covers the
     * whole canvas under its current clip, while any other area is painted under a temporary clip
     * that is restored afterwards.
     */
    private void setupCanvas(Canvas canvas, Rectangle2 area) {
        ClipRegion previousClip;
        if (Rectangle2.areEqual(area, Rectangle2.EMPTY)) {
            canvas.drawGroup(this.workingColor.getPaint());
        } else {
            previousClip = canvas.getClip();
            // Clips to a copy, so the clip region never shares the caller's rectangle.
            canvas.setClip(new ClipRegion(area.copy()));
            canvas.drawGroup(this.workingColor.getPaint());
            canvas.setClip(previousClip);
        }

        // Leaves the shared current color equal to the working color after each surface setup, as
        // the constructor and replacePaint also do.
        Color2.getCurrent().copyFrom(this.workingColor);
    }

    public BitmapImage getSourceImage() {
        return this.sourceImage;
    }

    public Canvas getBaseCanvas() {
        return this.baseCanvas;
    }

    /**
     * dispose also releases sourceImage and baseCanvas, so the caller hands ownership of both to
     * this object.
     */
    public TransparencyGroupRenderer(GraphicsStateWriter graphicsState, BitmapImage sourceImage, Canvas baseCanvas) {
        this.workingColor = new Color2();
        this.paintObjects = new ElementList();
        this.layers = new GenericList<GroupLayer>();
        this.groupBounds = Rectangle2.EMPTY.copy();
        this.pendingBitmap = null;
        this.pendingCanvas = null;
        this.pendingBounds = Rectangle2.EMPTY.copy();
        this.overrideLayer = null;
        this.paused = false;
        this.forceGroup = false;
        this.rgbColorSpace = null;
        this.cmykColorSpace = null;
        this.clip = null;
        this.clipApplied = false;
        this.flags = 0;
        // All bytes are 0xFF, so a pixel read from these arrays is fully opaque with every
        // component at its maximum.
        this.opaqueRgb = new byte[]{(byte) 255, (byte) 255, (byte) 255, (byte) 255};
        this.opaqueCmyk = new byte[]{(byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255};
        this.sourceImage = sourceImage;
        this.baseCanvas = baseCanvas;
        this.graphicsState = graphicsState;
        // The base layer has no paint; findBlendRows always accepts such a layer as the backdrop
        // once its search reaches it.
        this.layers.addItem(new GroupLayer(sourceImage, baseCanvas));
        this.currentLayer = this.topLayer();
        Color2.getCurrent().copyFrom(this.workingColor);
    }

    /**
     * Copies bounds into groupBounds, replacing rather than merging the previous area, and marks
     * the group canvas for repainting. A copy is then appended to every layer's list, so each
     * layer on the stack remembers the area drawn while it was there.
     */
    public void extendBounds(Rectangle2 bounds) {
        if ((this.getFlags() & 2) == 0) {
            bounds.setTo(this.groupBounds);
            this.boundsExtended = true;
            this.groupPrepared = false;

            for (int index = this.layers.size() - 1; index >= 0; --index) {
                // Each layer gets its own copy, so the lists share no rectangle with each other or
                // with the caller.
                this.layers.get_Item(index).bounds.addItem(bounds.copy());
            }

        }
    }

    /**
     * Flushes the group area before the color space changes. Only a group that was needed and
     * already painted is composited, into the top layer with no layer search; the bounds state is
     * reset either way.
     */
    public void onColorSpaceSet(BitReader colorSpace) {
        if ((this.getFlags() & 2) == 0) {
            if (this.needsGroup()) {
                int colorSpaceKind = 0;
                // CMYK is detected both directly and through a ColorSpaceWrapper whose inner space
                // is an IccCmykColorSpace; anything else is blended as RGB.
                if (colorSpace instanceof IccCmykColorSpace) {
                    colorSpaceKind = 1;
                } else if (colorSpace instanceof ColorSpaceWrapper && ((ColorSpaceWrapper) colorSpace).getInner() instanceof IccCmykColorSpace) {
                    colorSpaceKind = 1;
                }

                Rectangle2 area;
                if (this.groupPrepared && this.groupBitmap != null) {
                    // An EMPTY groupBounds means the whole surface, so the fallback area is the
                    // full source image, for example 0,0 to 800 by 600 for an 800 by 600 image.
                    area = Rectangle2.areNotEqual(this.groupBounds, Rectangle2.EMPTY) ? this.groupBounds : new Rectangle2(0.0F, 0.0F, this.sourceImage.getWidth(), this.sourceImage.getHeight());
                    this.compositeGroup(false, colorSpaceKind, this.groupBitmap, area.copy());
                }
            }

            // Runs whether or not a group was composited, so every color space change closes the
            // current bounds and turns needsGroup off unless forceGroup is set.
            this.boundsExtended = false;
            Rectangle2.EMPTY.setTo(this.groupBounds);
        }
    }

    public void setClip(ClipRegion clip) {
        this.clip = clip;
        this.clipApplied = false;
    }

    /**
     * Pushes a clip from setClip once to the base canvas, the group canvas if one exists, and
     * every layer canvas on the stack. A null clip leaves all canvases unchanged, and canvases
     * created later pick up the clip from baseCanvas instead.
     */
    private void applyClip() {
        if (!this.clipApplied && this.clip != null) {
            this.baseCanvas.setClip(this.clip);
            if (this.groupCanvas != null) {
                this.groupCanvas.setClip(this.clip);
            }

            Iterator iterator = this.layers.iterator();

            while (iterator.hasNext()) {
                GroupLayer layer = (GroupLayer) iterator.next();
                layer.canvas.setClip(this.clip);
            }

            this.clipApplied = true;
        }
    }

    private void ensureGroupBitmap() {
        if (this.groupBitmap == null) {
            this.groupBitmap = this.createGroupBitmap();
            this.groupCanvas = this.createGroupCanvas(this.groupBitmap);
        }
    }

    /**
     * Fills the two holders with a drawing surface. A pending surface from a popped layer is
     * reused after repainting only the area it was last composited over, and the pending slot is
     * then emptied. Otherwise a bitmap the size of the source image is created and painted in
     * full.
     */
    private void resolveSurface(BitmapImage[] bitmapHolder, Canvas[] canvasHolder) {
        if (this.pendingBitmap != null) {
            bitmapHolder[0] = this.pendingBitmap;
            canvasHolder[0] = this.pendingCanvas;
            this.setupCanvas(canvasHolder[0], this.pendingBounds.copy());
            this.pendingCanvas = null;
            this.pendingBitmap = null;
            Rectangle2.EMPTY.setTo(this.pendingBounds);
        } else {
            // Uses the same size, depth argument and resolutions as createGroupBitmap, so all
            // layers share one pixel geometry and compositeGroup can index them with the same
            // offsets.
            bitmapHolder[0] = ImageRenderingContext.createImageWithDepth(this.sourceImage.getWidth(), this.sourceImage.getHeight(), 2498570);
            bitmapHolder[0].readColor(this.sourceImage.getHorizontalResolution(), this.sourceImage.getVerticalResolution());
            canvasHolder[0] = this.createPlainCanvas(bitmapHolder[0]);
            this.setupCanvas(canvasHolder[0], Rectangle2.EMPTY.copy());
        }

    }

    private BitmapImage createGroupBitmap() {
        BitmapImage bitmap = ImageRenderingContext.createImageWithDepth(this.sourceImage.getWidth(), this.sourceImage.getHeight(), 2498570);
        bitmap.readColor(this.sourceImage.getHorizontalResolution(), this.sourceImage.getVerticalResolution());
        return bitmap;
    }

    /**
     * Differs from createPlainCanvas only in the compositing mode; both copy stroke, paint, font,
     * text state and the clip from baseCanvas.
     */
    private Canvas createGroupCanvas(BitmapImage image) {
        Canvas canvas = Canvas.create(image);
        canvas.setStrokeState(this.baseCanvas.getStrokeState());
        canvas.setPaintState(this.baseCanvas.getPaintState());
        canvas.setFontState(this.baseCanvas.getFontState());
        canvas.setTextState(this.baseCanvas.getTextState());
        canvas.setCompositingMode(1);
        canvas.setClip(this.baseCanvas.getClip());
        return canvas;
    }

    private Canvas createPlainCanvas(BitmapImage image) {
        Canvas canvas = Canvas.create(image);
        canvas.setStrokeState(this.baseCanvas.getStrokeState());
        canvas.setPaintState(this.baseCanvas.getPaintState());
        canvas.setFontState(this.baseCanvas.getFontState());
        canvas.setTextState(this.baseCanvas.getTextState());
        canvas.setCompositingMode(0);
        canvas.setClip(this.baseCanvas.getClip());
        return canvas;
    }

    /**
     * && binds tighter than ||, so forceGroup alone is enough; otherwise extendBounds must have
     * been called since the last onColorSpaceSet and the stroke blend mode must be non-zero.
     */
    private boolean needsGroup() {
        return this.boundsExtended && this.graphicsState.getStrokeStyle().getBlendMode() != 0 || this.forceGroup;
    }

    /**
     * Copies one row from native pixel memory at the buffer address plus rowIndex times stride;
     * with a stride of 400, row 3 starts 1200 bytes in and 400 bytes are read.
     */
    public static void readRow(BitmapBuffer buffer, byte[] row, int rowIndex) {
        MarshalUtil.readArray(new Handle(Handle.getLong(buffer.getBuffer()) + rowIndex * buffer.getStride()), row, 0, buffer.getStride());
    }

    /**
     * Writes one row back to native memory at the same address readRow uses, rowIndex times stride
     * past the buffer start.
     */
    public static void writeRow(byte[] row, BitmapBuffer buffer, int rowIndex) {
        MarshalUtil.writeArray(row, 0, new Handle(Handle.getLong(buffer.getBuffer()) + rowIndex * buffer.getStride()), buffer.getStride());
    }

    // Composites the given image onto the group layers, row by row, inside the given area
    private void compositeGroup(boolean searchLayers, int colorSpaceKind, BitmapImage image, Rectangle2 area) {
        // CMYK work uses five bytes per pixel, four components followed by alpha; the layer
        // bitmaps themselves stay at four bytes per pixel.
        int channels = 4;
        if (colorSpaceKind == 1) {
            channels = 5;
        }

        // One slot per layer, relying on the stack holding the base layer plus one layer per entry
        // in paintObjects.
        TransparencyGroupRenderer.RowBuffer[] rows = new TransparencyGroupRenderer.RowBuffer[this.paintObjects.count() + 1];
        byte[] maskBytes = null;
        GroupLayer maskLayer = this.getOverrideLayer();
        // Converts the area to an inclusive pixel rectangle clamped to the image. For x = 2.5, y =
        // 3.2, width 10 and height 5, this gives left 2, top 3, right ceil(12.5) = 13 and bottom
        // ceil(8.2) = 9.
        double edge = MathUtil.floor(area.getX());
        int left = MathUtil.max(TypeHelper.toInt(edge, 14), 0);
        edge = MathUtil.floor(area.getY());
        int top = MathUtil.max(TypeHelper.toInt(edge, 14), 0);
        edge = MathUtil.ceil((double) area.getRight());
        int right = MathUtil.min(TypeHelper.toInt(edge, 14), this.sourceImage.getWidth() - 1);
        edge = MathUtil.ceil((double) area.getBottom());
        int bottom = MathUtil.min(TypeHelper.toInt(edge, 14), this.sourceImage.getHeight() - 1);
        // An area one pixel high or wide, where top equals bottom or left equals right, also
        // returns here without drawing.
        if (bottom - top <= 0) {
            return;
        }

        if (right - left <= 0) {
            return;
        }

        try {
            int index = 0;

            for (Iterator iterator = this.layers.iterator(); iterator.hasNext(); index++) {
                GroupLayer layer = (GroupLayer) iterator.next();
                rows[index] = new TransparencyGroupRenderer.RowBuffer(layer);
            }

            // Only the top layer receives blended pixels; lower layers are read as backdrops.
            TransparencyGroupRenderer.RowBuffer topRow = this.topRow(rows);

            for (TransparencyGroupRenderer.RowBuffer row : rows) {
                BitmapImage layerImage = row.layer.bitmap;
                if (layerImage != null) {
                    int lockMode;
                    if (row == topRow) {
                        lockMode = 3;
                    } else {
                        lockMode = 1;
                    }

                    // readRasterData returns the bitmap's own backing byte array, so writes
                    // through imageBytes change the layer bitmap directly.
                    row.imageBytes = readRasterData(row.layer.bitmap, new Rectangle3(0, 0, layerImage.getWidth(), layerImage.getHeight()), lockMode, 2498570);
                    row.stride = layerImage.getWidth() * 4;
                }
            }

            byte[] imageBytes = readRasterData(image, new Rectangle3(0, 0, image.getWidth(), image.getHeight()), 1, 2498570);
            if (maskLayer != null) {
                maskBytes = readRasterData(maskLayer.bitmap, new Rectangle3(0, 0, maskLayer.bitmap.getWidth(), maskLayer.bitmap.getHeight()), 1, 2498570);
            }

            // A per-row copy of the source image; the mask and blend steps overwrite alpha bytes
            // in it without touching the image.
            byte[] imageRow = new byte[image.getWidth() * 4];
            byte[] maskRow = null;
            if (maskLayer != null) {
                maskRow = new byte[maskLayer.bitmap.getWidth() * 4];
            }

            // The transfer function is built once per call, and only for a Luminosity soft mask
            // whose TR entry is present and is not the name Identity.
            TransferFunction transfer = null;
            if (maskLayer != null) {
                PdfDictionary softMask = maskLayer.paint.getSoftMask();
                if (softMask.containsKey("S") && "Luminosity".equals(softMask.get("S").asName().toString()) && softMask.containsKey("TR")) {
                    PdfObject transferObject = softMask.get("TR");
                    if (!transferObject.isName() || !"Identity".equals(transferObject.asName().getName())) {
                        if (transferObject.isArray()) {
                            // An array TR and a dictionary TR are built by different factory
                            // methods; both yield a function applied to a single luminosity value.
                            transfer = PdfObjectFactory.createArray(transferObject.asArray());
                        } else {
                            transfer = PdfObjectFactory.createFromDictionary(transferObject.asDictionary());
                        }
                    }
                }
            }

            // Both loops are inclusive, matching the clamped right and bottom edges.
            for (int y = top; y <= bottom; ++y) {
                Array2.copyElements(Array2.wrap(imageBytes), y * imageRow.length, Array2.wrap(imageRow), 0, imageRow.length);
                if (maskLayer != null) {
                    Array2.copyElements(Array2.wrap(maskBytes), y * maskRow.length, Array2.wrap(maskRow), 0, maskRow.length);
                }

                byte[] blended = new byte[4];
                boolean rowChanged = false;

                for (int x = left; x <= right; ++x) {
                    int offset = x * 4;
                    // Byte 0 of each 4-byte pixel is alpha; bytes 1 to 3 hold the color.
                    byte alpha = imageRow[offset];
                    if (maskLayer != null && alpha != 0) {
                        // A mask pixel with zero alpha drops the source pixel entirely, since the
                        // local alpha becomes 0 and the pixel is skipped below.
                        if (maskRow[offset] == 0) {
                            alpha = 0;
                        } else {
                            // The mask's byte 1 scales the source alpha; a mask byte of 128 with a
                            // source alpha of 200 gives 128 * 200 / 255 = 100.
                            byte maskedAlpha = TypeHelper.toByte(TypeHelper.toInt(maskRow[offset + 1], 6) * TypeHelper.toInt(alpha, 6) / 255, 9);
                            PdfDictionary softMask = maskLayer.paint.getSoftMask();
                            if (softMask != null) {
                                // An Alpha soft mask makes the source pixel fully opaque in the
                                // row copy.
                                if ("Alpha".equals(softMask.get("S").asName().toString())) {
                                    imageRow[offset] = -1;
                                } else {
                                    // Bytes 3, 2 and 1 feed the 0.3, 0.59 and 0.11 luminosity
                                    // weights, so the pixel order is alpha, blue, green, red.
                                    byte[] color = new byte[]{maskRow[offset + 3], maskRow[offset + 2], maskRow[offset + 1]};
                                    byte maskValue = this.softMaskValue(softMask, color, maskedAlpha, transfer);
                                    imageRow[offset] = maskValue;
                                }
                            } else {
                                imageRow[offset] = maskedAlpha;
                            }
                        }
                    }

                    // This tests the local alpha, not the rewritten byte, so a pixel whose
                    // soft-mask value came out as 0 is still blended, with that 0 as its source
                    // alpha.
                    if (alpha != 0) {
                        rowChanged = true;
                        TransparencyGroupRenderer.RowBuffer backdrop = null;
                        TransparencyGroupRenderer.RowBuffer shape = null;
                        TransparencyGroupRenderer.RowBuffer[] backdropHolder = new TransparencyGroupRenderer.RowBuffer[]{backdrop};
                        TransparencyGroupRenderer.RowBuffer[] shapeHolder = new TransparencyGroupRenderer.RowBuffer[]{shape};
                        // Picks the backdrop and shape rows for this pixel, loading their current
                        // row as a side effect.
                        this.findBlendRows(searchLayers, rows, x, y, channels, backdropHolder, shapeHolder);
                        backdrop = backdropHolder[0];
                        shape = shapeHolder[0];
                        this.prepareRow(backdrop, y);
                        if (shape != backdrop && shape != null) {
                            this.prepareRow(shape, y);
                        }

                        this.blendPixel(colorSpaceKind, channels, rows, backdrop, shape, offset, imageRow, offset, blended);
                        // The top row must hold row y before any byte is written, so that pixels
                        // left unblended keep their existing values when the row is copied back.
                        this.prepareRow(topRow, y);
                        topRow.rowData[offset] = blended[0];
                        topRow.rowData[offset + 1] = blended[1];
                        topRow.rowData[offset + 2] = blended[2];
                        topRow.rowData[offset + 3] = blended[3];
                    }
                }

                // Rows without any blended pixel are not written back, leaving the top bitmap
                // untouched there.
                if (rowChanged) {
                    Array2.copyElements(Array2.wrap(topRow.rowData), 0, Array2.wrap(topRow.imageBytes), y * topRow.rowData.length, topRow.rowData.length);
                }

                for (TransparencyGroupRenderer.RowBuffer row : rows) {
                    // Dropping rowData makes prepareRow allocate a fresh buffer and reload it for
                    // the next y.
                    row.rowData = null;
                }
            }
        } finally {
            // Clears the references to the backing arrays even if blending throws partway through.
            for (TransparencyGroupRenderer.RowBuffer row : rows) {
                if (row.imageBytes != null) {
                    row.imageBytes = null;
                }
            }

        }

    }

    /**
     * Luminosity masks scaled by alpha only, with no transfer function.
     */
    private byte softMaskValue(PdfDictionary softMask, byte[] color, byte alpha) {
        return this.softMaskValue(softMask, color, alpha, null);
    }

    /**
     * Maps a soft-mask subtype to an alpha byte. A missing S or an unknown subtype keeps the given
     * alpha, Alpha gives 0xFF, and Luminosity takes the weighted luminosity of the color. That
     * luminosity is either passed through the transfer function or scaled by alpha; for the color
     * (200, 100, 50) and alpha 128, it is 124.5 * 128 / 255, about 62.
     */
    private byte softMaskValue(PdfDictionary softMask, byte[] color, byte alpha, TransferFunction transfer) {
        if (!softMask.containsKey("S")) {
            return alpha;
        } else if ("Alpha".equals(softMask.get("S").asName().toString())) {
            return -1;
        } else if (!"Luminosity".equals(softMask.get("S").asName().toString())) {
            return alpha;
        } else {
            double luminosity = 0.3 * TypeHelper.toDouble(color[0], 6) + 0.59 * TypeHelper.toDouble(color[1], 6) + 0.11 * TypeHelper.toDouble(color[2], 6);
            if (transfer != null && softMask.containsKey("TR")) {
                double[] transferred = transfer.apply(new double[]{luminosity});
                if (transferred.length > 0) {
                    // With a transfer function the result is the function output times 255 and
                    // does not depend on alpha; an empty output array falls back to the alpha
                    // scaling below.
                    return TypeHelper.toByte(transferred[0] * 255.0, 14);
                }
            }

            return TypeHelper.toByte(luminosity * TypeHelper.toDouble(alpha, 6) / 255.0, 14);
        }
    }

    private TransparencyGroupRenderer.RowBuffer topRow(TransparencyGroupRenderer.RowBuffer[] rows) {
        return rows[rows.length - 1];
    }

    /**
     * Uses the top layer's paint. Only a knockout and isolated group forces mode 0, normal; every
     * other case, including the base layer with no paint, blends with the stroke style's blend
     * mode.
     */
    private void blendPixel(int colorSpaceKind, int channels, TransparencyGroupRenderer.RowBuffer[] rows, TransparencyGroupRenderer.RowBuffer backdrop, TransparencyGroupRenderer.RowBuffer shape, int rowOffset, byte[] source, int sourceOffset, byte[] result) {
        ImagePaint paint = rows[rows.length - 1].layer.paint;
        if (paint != null) {
            if (paint.isKnockout()) {
                if (paint.isIsolated()) {
                    this.blendRowSegment(colorSpaceKind, channels, 0, source, sourceOffset, backdrop, shape, rowOffset, result);
                } else {
                    this.blendRowSegment(colorSpaceKind, channels, this.graphicsState.getStrokeStyle().getBlendMode(), source, sourceOffset, backdrop, shape, rowOffset, result);
                }
            } else if (paint.isIsolated()) {
                this.blendRowSegment(colorSpaceKind, channels, this.graphicsState.getStrokeStyle().getBlendMode(), source, sourceOffset, backdrop, shape, rowOffset, result);
            } else {
                this.blendRowSegment(colorSpaceKind, channels, this.graphicsState.getStrokeStyle().getBlendMode(), source, sourceOffset, backdrop, shape, rowOffset, result);
            }
        } else {
            this.blendRowSegment(colorSpaceKind, channels, this.graphicsState.getStrokeStyle().getBlendMode(), source, sourceOffset, backdrop, shape, rowOffset, result);
        }

    }

    /**
     * Chooses which row supplies the backdrop and which the shape for pixel x of row y. Without a
     * search the top row is the backdrop. With a search, layers are scanned from top to bottom and
     * the first qualifying one is taken. In both cases the backdrop is also the shape when its own
     * pixel alpha is non-zero, and otherwise the shape stays null.
     */
    private void findBlendRows(boolean searchLayers, TransparencyGroupRenderer.RowBuffer[] rows, int x, int y, int channels, TransparencyGroupRenderer.RowBuffer[] backdropHolder, TransparencyGroupRenderer.RowBuffer[] shapeHolder) {
        backdropHolder[0] = null;
        shapeHolder[0] = null;
        TransparencyGroupRenderer.RowBuffer top = rows[rows.length - 1];

        if (searchLayers) {
            for (int index = Array2.wrap((Object) rows).getLength() - 1; index >= 0; --index) {
                TransparencyGroupRenderer.RowBuffer row = rows[index];
                if (backdropHolder[0] == null) {
                    if (row.layer.paint != null) {
                        // A knockout layer qualifies only when the stroke alpha compares exactly
                        // equal to 1.0.
                        if (row.layer.paint.isKnockout() && Float.compare(this.graphicsState.getStrokeStyle().getAlpha(), 1.0F) == 0) {
                            this.prepareRow(row, y);
                            backdropHolder[0] = row;
                        } else if (row == top && !top.layer.paint.isIsolated() || row != top) {
                            this.prepareRow(row, y);
                            // Tests the byte at x*4+4, the alpha byte of the next pixel; a
                            // position past the end of the row counts as 0.
                            if ((row.rowData.length > x * 4 + 4 ? row.rowData[x * 4 + 4] : (byte) 0) != 0) {
                                backdropHolder[0] = row;
                            }
                        }
                    } else {
                        // The base layer has no paint and is taken as the backdrop without any
                        // test, so a search that gets this far always finds one.
                        this.prepareRow(row, y);
                        backdropHolder[0] = row;
                    }

                    if (backdropHolder[0] != null) {
                        this.prepareRow(row, y);
                        if (row.rowData[x * 4] != 0) {
                            shapeHolder[0] = backdropHolder[0];
                        }
                    }
                }
            }
        } else {
            backdropHolder[0] = top;
        }

        // Catches the non-search case and any backdrop whose shape test has not yet run.
        if (backdropHolder[0] != null && shapeHolder[0] == null) {
            this.prepareRow(backdropHolder[0], y);
            if (backdropHolder[0].rowData[x * 4] != 0) {
                shapeHolder[0] = backdropHolder[0];
            }
        }

    }

    /**
     * Allocates rowData lazily at the stride length and copies row y from the live array only when
     * a different row is cached. The layer must have a bitmap, because imageBytes is null
     * otherwise.
     */
    private void prepareRow(TransparencyGroupRenderer.RowBuffer row, int y) {
        if (row.rowData == null) {
            row.rowData = new byte[row.stride];
        }

        if (row.currentRow != y) {
            Array2.copyElements(Array2.wrap(row.imageBytes), y * row.rowData.length, Array2.wrap(row.rowData), 0, row.rowData.length);
            row.currentRow = y;
        }

    }

    /**
     * Passes 0xFF as the background alpha.
     */
    private byte blendChannel(int colorSpaceKind, byte value, byte alpha, byte background) {
        return this.blendChannel(colorSpaceKind, value, alpha, background, (byte) -1);
    }

    /**
     * Standard alpha compositing of one channel, with exact returns at the ends: alpha 0 keeps the
     * background and alpha 255 takes the value. A value of 200 over a background of 100 at alpha
     * 128 gives (25600 + 12700) / 255 = 150.
     */
    private byte blendChannel(int colorSpaceKind, byte value, byte alpha, byte background, byte backgroundAlpha) {
        if ((alpha & 255) == 0) {
            return background;
        } else if ((alpha & 255) == 255) {
            return value;
        } else {
            return (byte) (((value & 255) * (alpha & 255) + (background & 255) * (255 - (alpha & 255))) / 255);
        }
    }

    private void blendRowSegment(int colorSpaceKind, int channels, int blendMode, byte[] source, int sourceOffset, TransparencyGroupRenderer.RowBuffer backdrop, TransparencyGroupRenderer.RowBuffer shape, int rowOffset, byte[] result) {
        // The CMYK path runs only for a CMYK group with blend mode 1 or 4, which are multiply and
        // darken in blendWithMode's switch; every other case blends the RGB-layout bytes directly.
        if (colorSpaceKind == 1 && (blendMode == 4 || blendMode == 1)) {
            byte[] sourceCmyk = new byte[channels];
            int cmykSourceOffset = 0;
            byte[] backdropCmyk = new byte[channels];
            byte[] shapeCmyk = null;
            int cmykOffset = 0;
            byte[] resultCmyk = new byte[channels];
            // Both color spaces are created once and kept for later pixels.
            if (this.rgbColorSpace == null) {
                this.rgbColorSpace = new IccRgbColorSpace();
            }

            if (this.cmykColorSpace == null) {
                this.cmykColorSpace = new IccCmykColorSpace();
            }

            this.rgbToCmyk(source, sourceOffset, sourceCmyk);
            this.rgbToCmyk(backdrop.rowData, rowOffset, backdropCmyk);
            if (shape != null) {
                shapeCmyk = new byte[channels];
                this.rgbToCmyk(shape.rowData, rowOffset, shapeCmyk);
            }

            // The first four components are replaced by 255 minus themselves before blending and
            // restored the same way afterwards, so multiply and darken operate on the complements;
            // the alpha byte in slot 4 is left as is.
            for (int channel = 0; channel < 4; ++channel) {
                sourceCmyk[channel] = TypeHelper.toByte(255 - TypeHelper.toInt(sourceCmyk[channel], 6), 9);
                backdropCmyk[channel] = TypeHelper.toByte(255 - TypeHelper.toInt(backdropCmyk[channel], 6), 9);
                if (shapeCmyk != null) {
                    shapeCmyk[channel] = TypeHelper.toByte(255 - TypeHelper.toInt(shapeCmyk[channel], 6), 9);
                }
            }

            // The CMYK arrays are fresh per pixel, so both offsets are 0.
            this.blendWithMode(colorSpaceKind, channels, blendMode, sourceCmyk, cmykSourceOffset, backdropCmyk, shapeCmyk, cmykOffset, resultCmyk);

            for (int channel = 0; channel < 4; ++channel) {
                resultCmyk[channel] = TypeHelper.toByte(255 - TypeHelper.toInt(resultCmyk[channel], 6), 9);
            }

            // Writes alpha to result byte 0 and the converted color to bytes 1 to 3, the layout
            // compositeGroup copies into the top row.
            this.cmykToRgb(resultCmyk, 0, result);
        } else {
            byte[] shapeRow = null;
            if (shape != null) {
                shapeRow = shape.rowData;
            }

            // The RGB path always passes kind 0 and 4 channels, reading the backdrop and shape
            // straight from their cached rows at the pixel's offset.
            this.blendWithMode(0, 4, blendMode, source, sourceOffset, backdrop.rowData, shapeRow, rowOffset, result);
        }

    }

    /**
     * Converts one 4-byte pixel to the 5-byte CMYK working form. Bytes 3, 2 and 1 become the RGB
     * inputs in the range 0 to 1, the ICC result is stored in reverse component order in slots 0
     * to 3, and alpha moves to slot 4.
     */
    private void rgbToCmyk(byte[] source, int offset, byte[] result) {
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        double[] converted = new double[3];
        result[4] = source[offset];

        for (int channel = 0; channel < 3; ++channel) {
            rgb[channel] = TypeHelper.toFloat(source[offset + 3 - channel], 6) / 255.0F;
        }

        this.rgbColorSpace.convertWithIcc(rgb, cmyk);
        this.cmykColorSpace.convertCached(cmyk, converted);

        for (int channel = 0; channel < 4; ++channel) {
            result[channel] = TypeHelper.toByte(cmyk[3 - channel] * 255.0, 14);
        }

    }

    /**
     * Undoes rgbToCmyk: slot 4 returns to alpha at byte 0, the reversed components are read back
     * in their original order, and the RGB output lands in bytes 3, 2 and 1.
     */
    private void cmykToRgb(byte[] source, int offset, byte[] result) {
        double[] cmyk = new double[4];
        double[] rgb = new double[3];
        result[0] = source[offset + 4];

        for (int channel = 0; channel < 4; ++channel) {
            cmyk[channel] = TypeHelper.toFloat(source[offset + 3 - channel], 6) / 255.0F;
        }

        this.cmykColorSpace.convertCached(cmyk, rgb);

        for (int channel = 0; channel < 3; ++channel) {
            result[channel + 1] = TypeHelper.toByte(rgb[2 - channel] * 255.0, 14);
        }

    }

    /**
     * Here destination is the shape row chosen by findBlendRows, and backdrop is the backdrop row.
     * Both carry the pixel at offset, while source carries it at sourceOffset.
     */
    private void blendWithMode(int colorSpaceKind, int channels, int blendMode, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int offset, byte[] result) {
        int alpha = this.alphaIndex(channels);
        byte[] opaque = colorSpaceKind == 0 ? this.opaqueRgb : this.opaqueCmyk;
        // With no shape, the result alpha is the source alpha times the stroke alpha; for example,
        // 200 at stroke alpha 0.5 gives 100.
        if (destination == null) {
            result[alpha] = TypeHelper.toByte(TypeHelper.toFloat(source[sourceOffset + alpha], 6) * this.graphicsState.getStrokeStyle().getAlpha(), 13);
            // Forces the source alpha to 0xFF so that blendNormal copies the source colors
            // unchanged. The source is a scratch copy, either the row copy from compositeGroup or
            // a fresh CMYK array.
            source[sourceOffset + alpha] = -1;
            this.blendNormal(colorSpaceKind, channels, source, sourceOffset, opaque, opaque, 0, 0, result);
        } else {
            // Scales the source alpha in place by the stroke alpha, so every blend function below
            // sees the reduced alpha.
            source[sourceOffset + alpha] = TypeHelper.toByte(TypeHelper.toFloat(source[sourceOffset + alpha], 6) * this.graphicsState.getStrokeStyle().getAlpha(), 13);
            if (TypeHelper.toInt(destination[offset + alpha], 6) != 255 && TypeHelper.toInt(source[sourceOffset + alpha], 6) != 255) {
                result[alpha] = -1;
            } else {
                result[alpha] = -1;
            }

            // A transparent backdrop pixel skips the blend mode and composites the source normally
            // over the shape pixel.
            if (backdrop[offset + alpha] == 0) {
                this.blendNormal(colorSpaceKind, channels, source, sourceOffset, opaque, destination, 0, offset, result);
            } else {
                // Modes 0 to 15 select normal, multiply, screen, hard light, darken, lighten, add,
                // color burn, overlay, soft light, difference, exclusion, hue, saturation, color
                // and luminosity; any other value falls back to normal.
                switch (blendMode) {
                    case 0:
                        this.blendNormal(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 1:
                        this.blendMultiply(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 2:
                        this.blendScreen(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 3:
                        this.blendHardLight(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 4:
                        this.blendDarken(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 5:
                        this.blendLighten(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 6:
                        this.blendAdd(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 7:
                        this.blendColorBurn(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 8:
                        this.blendOverlay(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 9:
                        this.blendSoftLight(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 10:
                        this.blendDifference(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 11:
                        this.blendExclusion(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 12:
                        this.blendHue(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 13:
                        this.blendSaturation(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 14:
                        this.blendColor(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    case 15:
                        this.blendLuminosity(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                        break;
                    default:
                        this.blendNormal(colorSpaceKind, channels, source, sourceOffset, backdrop, destination, offset, offset, result);
                }

                // Scale the blended result by the destination alpha
                if (TypeHelper.toInt(destination[offset + alpha], 6) != 255) {
                    // Pulls each color toward the source composited over full-intensity bytes, in
                    // proportion to how transparent the shape is. With a shape alpha of 128, a
                    // blended 100 and a reference of 200, the difference of -100 shrinks to about
                    // -50, giving about 150.
                    byte[] opaqueResult = new byte[channels];
                    this.blendNormal(colorSpaceKind, channels, source, sourceOffset, opaque, opaque, 0, 0, opaqueResult);

                    for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
                        int difference = TypeHelper.toInt(result[channel], 6) - TypeHelper.toInt(opaqueResult[channel], 6);
                        result[channel] = NumberFormatter.clampToByte(TypeHelper.toInt(opaqueResult[channel], 6) + TypeHelper.toInt(difference * (TypeHelper.toDouble(destination[offset + alpha], 6) / 255.0), 14));
                    }
                }
            }
        }

    }

    /**
     * Composites each color byte of the source over the matching destination byte, using the
     * source alpha.
     */
    private void blendNormal(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            result[channel] = this.blendChannel(colorSpaceKind, source[sourceOffset + channel], source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Multiplies the backdrop by the source and shifts right by 8, dividing by 256; 200 and 100
     * give 20000 >> 8 = 78. The product is then composited over the destination.
     */
    private void blendMultiply(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte(TypeHelper.toInt(backdrop[backdropOffset + channel], 6) * TypeHelper.toInt(source[sourceOffset + channel], 6) >> 8, 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Screen: the whole expression (b<<8) + (s<<8) - b*s is shifted right by 8, because + and -
     * bind tighter than >>. For b = 200 and s = 100 this is 56800 >> 8 = 221.
     */
    private void blendScreen(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte((TypeHelper.toInt(backdropValue, 6) << 8) + (TypeHelper.toInt(source[sourceOffset + channel], 6) << 8) - TypeHelper.toInt(backdropValue, 6) * TypeHelper.toInt(source[sourceOffset + channel], 6) >> 8, 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Branches on the backdrop value. Below 128 it multiplies b by 2s and shifts right by 8;
     * otherwise it screens the source against 2b - 255. For b = 100 and s = 200, the result is 200
     * * 2 * 100 >> 8 = 156.
     */
    private void blendHardLight(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte(TypeHelper.toInt(backdropValue, 6) < 128 ? TypeHelper.toInt(source[sourceOffset + channel], 6) * 2 * TypeHelper.toInt(backdropValue, 6) >> 8 : (TypeHelper.toInt(source[sourceOffset + channel], 6) << 8) + ((2 * TypeHelper.toInt(backdropValue, 6) - 255) << 8) - TypeHelper.toInt(source[sourceOffset + channel], 6) * (2 * TypeHelper.toInt(backdropValue, 6) - 255) >> 8, 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Computes b minus (255 - s), floored at 0; for b = 200 and s = 100 that gives 45, and for b =
     * 100 and s = 100 it gives 0.
     */
    private void blendColorBurn(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            int value = TypeHelper.toInt(backdrop[backdropOffset + channel], 6) - (255 - TypeHelper.toInt(source[sourceOffset + channel], 6));
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte(value >= 0 ? value : 0, 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Adds the two bytes with a ceiling of 255; 200 plus 100 gives 255.
     */
    private void blendAdd(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            int value = TypeHelper.toInt(backdrop[backdropOffset + channel], 6) + TypeHelper.toInt(source[sourceOffset + channel], 6);
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte(value <= 255 ? value : 255, 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Keeps the smaller byte, taking the source on a tie.
     */
    private void blendDarken(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toInt(backdropValue, 6) < TypeHelper.toInt(source[sourceOffset + channel], 6) ? backdropValue : source[sourceOffset + channel], source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Keeps the larger byte, taking the source on a tie.
     */
    private void blendLighten(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toInt(backdropValue, 6) > TypeHelper.toInt(source[sourceOffset + channel], 6) ? backdropValue : source[sourceOffset + channel], source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Computes |b − s|; 100 and 200 give 100.
     */
    private void blendExclusion(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte(TypeHelper.toInt(backdropValue, 6) < TypeHelper.toInt(source[sourceOffset + channel], 6) ? TypeHelper.toInt(source[sourceOffset + channel], 6) - TypeHelper.toInt(backdropValue, 6) : TypeHelper.toInt(backdropValue, 6) - TypeHelper.toInt(source[sourceOffset + channel], 6), 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Absolute difference of backdrop and source; 200 and 50 give 150.
     */
    private void blendDifference(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte(TypeHelper.toInt(backdropValue, 6) < TypeHelper.toInt(source[sourceOffset + channel], 6) ? TypeHelper.toInt(source[sourceOffset + channel], 6) - TypeHelper.toInt(backdropValue, 6) : TypeHelper.toInt(backdropValue, 6) - TypeHelper.toInt(source[sourceOffset + channel], 6), 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Branches on the source value. Below 128 it gives b times 2s shifted right by 8; otherwise it
     * gives 255 minus ((255 - b) times (511 - 2s) shifted right by 8). For b = 100 and s = 200:
     * 155 * 111 = 17205, shifted right by 8 gives 67, so the result is 188.
     */
    private void blendOverlay(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            result[channel] = this.blendChannel(colorSpaceKind, TypeHelper.toByte(TypeHelper.toInt(source[sourceOffset + channel], 6) < 128 ? TypeHelper.toInt(backdropValue, 6) * (TypeHelper.toInt(source[sourceOffset + channel], 6) * 2) >> 8 : 255 - ((255 - TypeHelper.toInt(backdropValue, 6)) * (511 - TypeHelper.toInt(source[sourceOffset + channel], 6) * 2) >> 8), 9), source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * A source below 128 darkens: b - (255 - 2s) * b * (255 - b) / 65025, where 65025 is 255
     * squared. For b = 100 and s = 64 this is 100 - 1968500 / 65025, about 70. A lighter source
     * moves b toward a curve value by (2s - 255) / 255.
     */
    private void blendSoftLight(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        for (int channel = this.colorOffset(channels); channel < 4; ++channel) {
            byte backdropValue = backdrop[backdropOffset + channel];
            byte blended;
            if (TypeHelper.toInt(source[sourceOffset + channel], 6) < 128) {
                blended = TypeHelper.toByte(TypeHelper.toInt(backdropValue, 6) - (255 - 2 * TypeHelper.toInt(source[sourceOffset + channel], 6)) * TypeHelper.toInt(backdropValue, 6) * (255 - TypeHelper.toInt(backdropValue, 6)) / 65025, 9);
            } else {
                int darkened;
                if (TypeHelper.toInt(backdropValue, 6) < 64) {
                    // For backdrops below 64 the curve is a polynomial in b; above that it is
                    // sqrt(255 * b), so b = 100 gives sqrt(25500), about 160.
                    darkened = ((16 * TypeHelper.toInt(backdropValue, 6) - 3060) * TypeHelper.toInt(backdropValue, 6) / 255 + 1020) * TypeHelper.toInt(backdropValue, 6) / 255;
                } else {
                    darkened = TypeHelper.toInt(MathUtil.sqrt(255.0 * TypeHelper.toDouble(backdropValue, 6)), 14);
                }

                blended = TypeHelper.toByte(TypeHelper.toInt(backdropValue, 6) + (2 * TypeHelper.toInt(source[sourceOffset + channel], 6) - 255) * (darkened - TypeHelper.toInt(backdropValue, 6)) / 255, 9);
            }

            result[channel] = this.blendChannel(colorSpaceKind, blended, source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + channel]);
        }

    }

    /**
     * Non-separable modes return at once for CMYK and leave result as it was. Hue takes the source
     * color, applies the backdrop's saturation and then the backdrop's luminance, and composites
     * the three color bytes over the destination.
     */
    private void blendHue(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        if (colorSpaceKind == 1) {
            return;
        }
        byte[] color = new byte[]{source[sourceOffset + 2], source[sourceOffset + 1], source[sourceOffset]};
        setSaturation(color, saturation(backdrop[backdropOffset + 2], backdrop[backdropOffset + 1], backdrop[backdropOffset]), channels);
        setLuminosity(color[0], color[1], color[2], luminance(backdrop[backdropOffset + 2], backdrop[backdropOffset + 1], backdrop[backdropOffset]), result, channels);
        result[colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels)]);
        result[1 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[1 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels) + 1]);
        result[2 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[2 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels) + 2]);
    }

    /**
     * Takes the backdrop color with the source's saturation, then resets its luminance to its own
     * value, clipping through setLuminosity.
     */
    private void blendSaturation(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        if (colorSpaceKind == 1) {
            return;
        }
        byte[] color = new byte[]{backdrop[backdropOffset + 2], backdrop[backdropOffset + 1], backdrop[backdropOffset]};
        setSaturation(color, saturation(source[sourceOffset + 2], source[sourceOffset + 1], source[sourceOffset]), channels);
        setLuminosity(color[0], color[1], color[2], luminance(color[0], color[1], color[2]), result, channels);
        result[colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels)]);
        result[1 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[1 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels) + 1]);
        result[2 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[2 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels) + 2]);
    }

    /**
     * Keeps the source's hue and saturation but moves its luminance to the backdrop's.
     */
    private void blendColor(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        if (colorSpaceKind == 1) {
            return;
        }
        setLuminosity(source[sourceOffset + 2], source[sourceOffset + 1], source[sourceOffset], luminance(backdrop[backdropOffset + 2], backdrop[backdropOffset + 1], backdrop[backdropOffset]), result, channels);
        result[colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels)]);
        result[1 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[1 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels) + 1]);
        result[2 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[2 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels) + 3], destination[destinationOffset + colorOffset(channels) + 2]);
    }

    /**
     * Keeps the backdrop's color but moves its luminance to the source's, compositing with the
     * source alpha byte at alphaIndex.
     */
    private void blendLuminosity(int colorSpaceKind, int channels, byte[] source, int sourceOffset, byte[] backdrop, byte[] destination, int backdropOffset, int destinationOffset, byte[] result) {
        if (colorSpaceKind == 1) {
            return;
        }
        setLuminosity(backdrop[backdropOffset + 2], backdrop[backdropOffset + 1], backdrop[backdropOffset], luminance(source[sourceOffset + 2], source[sourceOffset + 1], source[sourceOffset]), result, channels);
        result[colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + colorOffset(channels)]);
        result[1 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[1 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + colorOffset(channels) + 1]);
        result[2 + colorOffset(channels)] = this.blendChannel(colorSpaceKind, result[2 + colorOffset(channels)], source[sourceOffset + this.alphaIndex(channels)], destination[destinationOffset + colorOffset(channels) + 2]);
    }

    /**
     * Weighted luminance on a 0 to 255 scale; pure red (255, 0, 0) gives 76.5.
     */
    private static float luminance(byte red, byte green, byte blue) {
        return 0.3F * (red & 255) + 0.59F * (green & 255) + 0.11F * (blue & 255);
    }

    private static float luminance(float red, float green, float blue) {
        return 0.3F * red + 0.59F * green + 0.11F * blue;
    }

    /**
     * Shifts all three components by the same delta so the luminance matches the target, then lets
     * clipColor pull any value that falls outside 0 to 255 back toward the luminance.
     */
    private static void setLuminosity(byte red, byte green, byte blue, float luminosity, byte[] result, int channels) {
        float delta = luminosity - luminance(red, green, blue);
        clipColor((red & 255) + delta, (green & 255) + delta, (blue & 255) + delta, result, channels);
    }

    /**
     * Scales the color about its luminance so that the lowest component reaches 0 or the highest
     * reaches 255, keeping the luminance. For (300, 100, 50) the luminance is 154.5 and red
     * becomes 154.5 + 145.5 * 100.5 / 145.5 = 255.
     */
    private static void clipColor(float red, float green, float blue, byte[] result, int channels) {
        float luminosity = luminance(red, green, blue);
        float minimum = MathUtil.min(MathUtil.min(red, green), blue);
        float maximum = MathUtil.max(MathUtil.max(red, green), blue);
        if (minimum < 0.0F) {
            // Red goes to slot 2 plus the color offset, green to slot 1 and blue to slot 0, which
            // in the 4-byte layout are bytes 3, 2 and 1.
            result[2 + colorOffset(channels)] = TypeHelper.toByte(luminosity + (red - luminosity) * luminosity / (luminosity - minimum), 13);
            result[1 + colorOffset(channels)] = TypeHelper.toByte(luminosity + (green - luminosity) * luminosity / (luminosity - minimum), 13);
            result[0 + colorOffset(channels)] = TypeHelper.toByte(luminosity + (blue - luminosity) * luminosity / (luminosity - minimum), 13);
        } else if (maximum > 255.0F) {
            result[2 + colorOffset(channels)] = TypeHelper.toByte(luminosity + (red - luminosity) * (255.0F - luminosity) / (maximum - luminosity), 13);
            result[1 + colorOffset(channels)] = TypeHelper.toByte(luminosity + (green - luminosity) * (255.0F - luminosity) / (maximum - luminosity), 13);
            result[0 + colorOffset(channels)] = TypeHelper.toByte(luminosity + (blue - luminosity) * (255.0F - luminosity) / (maximum - luminosity), 13);
        } else {
            result[2 + colorOffset(channels)] = TypeHelper.toByte(red, 13);
            result[1 + colorOffset(channels)] = TypeHelper.toByte(green, 13);
            result[0 + colorOffset(channels)] = TypeHelper.toByte(blue, 13);
        }

    }

    /**
     * Saturation is the maximum component minus the minimum; (200, 50, 100) gives 150.
     */
    private static byte saturation(byte red, byte green, byte blue) {
        return (byte) ((MathUtil.max(MathUtil.max(red, green), blue) & 255) - (MathUtil.min(MathUtil.min(red, green), blue) & 255));
    }

    /**
     * Rescales the middle component to keep its relative position, sets the largest to the target
     * saturation and the smallest to 0. For (200, 50, 100) with a target of 60: the middle becomes
     * (100 - 50) * 60 / 150 = 20, giving (60, 0, 20).
     */
    private static void setSaturation(byte[] color, byte saturation, int channels) {
        int minimum = minIndex(color, channels);
        int maximum = maxIndex(color, channels);
        // When the offset is 0, minIndex and maxIndex give two different indices out of 0, 1 and
        // 2, so 3 minus their sum is the remaining one.
        int middle = 3 - (minimum + maximum);
        // A gray color has no hue to keep, so all three components become 0.
        if ((color[maximum] & 255) > (color[minimum] & 255)) {
            color[middle] = (byte) (((color[middle] & 255) - (color[minimum] & 255)) * (saturation & 255) / ((color[maximum] & 255) - (color[minimum] & 255)));
            color[maximum] = saturation;
        } else {
            color[middle] = 0;
            color[maximum] = 0;
        }

        color[minimum] = 0;
    }

    /**
     * Starts at index 2 and moves only on a strictly greater value, so ties resolve to the higher
     * index; for a gray color it returns 2.
     */
    private static int maxIndex(byte[] color, int channels) {
        int index = 2;
        if ((color[1] & 255) > (color[index] & 255)) {
            index = 1;
        }

        if ((color[0] & 255) > (color[index] & 255)) {
            index = 0;
        }

        return index + colorOffset(channels);
    }

    /**
     * Starts at index 0 and moves only on a strictly smaller value, so ties resolve to the lower
     * index and never collide with maxIndex on a gray color.
     */
    private static int minIndex(byte[] color, int channels) {
        int index = 0;
        if ((color[1] & 255) < (color[index] & 255)) {
            index = 1;
        }

        if ((color[2] & 255) < (color[index] & 255)) {
            index = 2;
        }

        return index + colorOffset(channels);
    }

    /**
     * Alpha sits last, at 4, in 5-channel CMYK pixels and first, at 0, in the 4-byte layout.
     */
    private int alphaIndex(int channels) {
        return channels == 5 ? 4 : 0;
    }

    /**
     * Color bytes start at 0 in 5-channel pixels and at 1 in the 4-byte layout, where byte 0 is
     * alpha.
     */
    private static int colorOffset(int channels) {
        return channels == 5 ? 0 : 1;
    }

    /**
     * Integer HSV with hue in degrees and saturation and value from 0 to 255. For (255, 128, 0):
     * sector 0, hue 128 * 60 / 255 = 30, saturation 255 and value 255.
     */
    public static void rgbToHsv(byte red, byte green, byte blue, int[] hue, int[] saturation, int[] value) {
        int sector;
        int maximum;
        int middle;
        int minimum;
        // Orders the three components and picks one of six 60-degree sectors, from 0 for red ≥
        // green ≥ blue through 5 for red > blue > green.
        if (TypeHelper.toInt(red, 6) >= TypeHelper.toInt(green, 6)) {
            if (TypeHelper.toInt(green, 6) >= TypeHelper.toInt(blue, 6)) {
                sector = 0;
                maximum = TypeHelper.toInt(red, 6);
                middle = TypeHelper.toInt(green, 6);
                minimum = TypeHelper.toInt(blue, 6);
            } else if (TypeHelper.toInt(blue, 6) >= TypeHelper.toInt(red, 6)) {
                sector = 4;
                maximum = TypeHelper.toInt(blue, 6);
                middle = TypeHelper.toInt(red, 6);
                minimum = TypeHelper.toInt(green, 6);
            } else {
                sector = 5;
                maximum = TypeHelper.toInt(red, 6);
                middle = TypeHelper.toInt(blue, 6);
                minimum = TypeHelper.toInt(green, 6);
            }
        } else if (TypeHelper.toInt(red, 6) >= TypeHelper.toInt(blue, 6)) {
            sector = 1;
            maximum = TypeHelper.toInt(green, 6);
            middle = TypeHelper.toInt(red, 6);
            minimum = TypeHelper.toInt(blue, 6);
        } else if (TypeHelper.toInt(green, 6) >= TypeHelper.toInt(blue, 6)) {
            sector = 2;
            maximum = TypeHelper.toInt(green, 6);
            middle = TypeHelper.toInt(blue, 6);
            minimum = TypeHelper.toInt(red, 6);
        } else {
            sector = 3;
            maximum = TypeHelper.toInt(blue, 6);
            middle = TypeHelper.toInt(green, 6);
            minimum = TypeHelper.toInt(red, 6);
        }

        // A gray pixel has max equal to min, so hue and saturation are 0 and the division below is
        // avoided.
        if (maximum == minimum) {
            saturation[0] = 0;
            hue[0] = 0;
        } else {
            hue[0] = sector * 60;
            // The middle component rises through even sectors and falls through odd ones, so odd
            // sectors measure from the maximum instead.
            int offset = (sector & 1) != 0 ? maximum - middle : middle - minimum;
            hue[0] += offset * 60 / (maximum - minimum);
            saturation[0] = 255 * (maximum - minimum) / maximum;
        }

        value[0] = maximum;
    }

    /**
     * Inverse of rgbToHsv using the same sectors. Hue 30, saturation 255 and value 255 gives (255,
     * 127, 0). A hue of 360 or more gives a sector of 6 or above, which no case handles, so the
     * three outputs are left as passed in.
     */
    public static void hsvToRgb(int hue, int saturation, int value, byte[] red, byte[] green, byte[] blue) {
        if (saturation == 0) {
            byte gray = TypeHelper.toByte(value, 9);
            blue[0] = gray;
            green[0] = gray;
            red[0] = gray;
        } else {
            int sector = hue / 60;
            int fraction = hue % 60;
            byte maximum = TypeHelper.toByte(value, 9);
            byte middle;
            if ((sector & 1) != 0) {
                // Shifting right by 8 divides by 256, not 255, which is why the round trip above
                // returns 127 for 128.
                middle = TypeHelper.toByte(value * (255 - saturation * fraction / 60) >> 8, 9);
            } else {
                middle = TypeHelper.toByte(value * (255 - saturation * (60 - fraction) / 60) >> 8, 9);
            }

            byte minimum = TypeHelper.toByte(value * (255 - saturation) >> 8, 9);
            switch (sector) {
                case 0:
                    red[0] = maximum;
                    green[0] = middle;
                    blue[0] = minimum;
                    break;
                case 1:
                    green[0] = maximum;
                    red[0] = middle;
                    blue[0] = minimum;
                    break;
                case 2:
                    green[0] = maximum;
                    blue[0] = middle;
                    red[0] = minimum;
                    break;
                case 3:
                    blue[0] = maximum;
                    green[0] = middle;
                    red[0] = minimum;
                    break;
                case 4:
                    blue[0] = maximum;
                    red[0] = middle;
                    green[0] = minimum;
                    break;
                case 5:
                    red[0] = maximum;
                    blue[0] = middle;
                    green[0] = minimum;
            }
        }

    }

    /**
     * Releases the group surfaces, the base canvas and source image taken over from the
     * constructor, and the pending pair.
     */
    @Override
    public void dispose() {
        if (this.groupCanvas != null) {
            this.groupCanvas.dispose();
        }

        if (this.groupBitmap != null) {
            this.groupBitmap.dispose();
        }

        if (this.baseCanvas != null) {
            this.baseCanvas.dispose();
        }

        if (this.sourceImage != null) {
            this.sourceImage.dispose();
        }

        if (this.pendingBitmap != null) {
            this.pendingBitmap.dispose();
        }

        if (this.pendingCanvas != null) {
            this.pendingCanvas.dispose();
        }

    }

    /**
     * The paint must be an ImagePaint, or the cast throws ClassCastException. The layer draws on
     * the paint's own image through a new plain canvas, and a null paint clears the override
     * layer.
     */
    public void setOverridePaint(PaintObject paintObject) {
        if (paintObject != null) {
            ImagePaint paint = (ImagePaint) paintObject;
            this.overrideLayer = new GroupLayer(paint);
            this.overrideLayer.canvas = this.createPlainCanvas(this.overrideLayer.bitmap);
        } else {
            this.overrideLayer = null;
        }

    }

    /**
     * Hands the working color to the caller before pushing a layer for the paint.
     */
    public void capturePaint(PaintObject paintObject, Color2 color) {
        color.copyFrom(this.workingColor);
        this.addPaint(paintObject);
    }

    /**
     * Pops the paint's layer without compositing it and keeps it as the soft-mask override layer.
     * The result is null when bit 1 of the flags is set or no layer holds the paint, and that null
     * clears any previous override.
     */
    public void replacePaint(PaintObject paintObject) {
        this.overrideLayer = this.detachPaint(paintObject, true);
        Color2.getCurrent().copyFrom(this.workingColor);
    }

    /**
     * Only getOverrideLayer reads the paused state.
     */
    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Registers the paint, gives it a fresh or reused surface through initLayer, and makes it the
     * top layer. Does nothing when bit 1 of the flags is set.
     */
    public void addPaint(PaintObject paintObject) {
        if ((this.getFlags() & 1) == 0) {
            ImagePaint paint = (ImagePaint) paintObject;
            this.paintObjects.add(paintObject);
            GroupLayer layer = new GroupLayer(paint);
            this.initLayer(layer);
            this.layers.addItem(layer);
            this.currentLayer = this.topLayer();
        }

    }

    public void removePaint(PaintObject paintObject) {
        this.detachPaint(paintObject, false);
    }

    /**
     * Removes the topmost layer holding the paint. With keepLayer the layer is returned untouched.
     * Otherwise the paint's image is composited into the remaining layers over the union of the
     * layer's recorded bounds, the layer's surface goes to the pending slot, and null is returned.
     */
    private GroupLayer detachPaint(PaintObject paintObject, boolean keepLayer) {
        if ((this.getFlags() & 1) != 0) {
            return null;
        } else {
            GroupLayer removed = null;
            ImagePaint paint = (ImagePaint) paintObject;
            Rectangle2 area = Rectangle2.EMPTY.copy();
            // Removing from paintObjects as well keeps its count one less than the number of
            // layers, which compositeGroup relies on.
            this.paintObjects.remove(paintObject);

            // Searches from the top and stops at the first match, so a paint pushed twice loses
            // only its upper layer.
            for (int index = this.layers.size() - 1; index >= 0; --index) {
                GroupLayer layer = this.layers.get_Item(index);
                if (layer.paint == paintObject) {
                    removed = layer;
                    this.layers.removeItem(removed);
                    break;
                }
            }

            if (!keepLayer) {
                try {
                    if (paint.getImage() != null) {
                        // Unions every rectangle the layer recorded; (0, 0, 10, 10) and (5, 5, 10,
                        // 10) give (0, 0, 15, 15).
                        if (removed != null && removed.bounds.size() > 0) {
                            Rectangle2[] boundsArray = removed.bounds.toArray(new Rectangle2[0]);
                            if (boundsArray.length > 0) {
                                boundsArray[0].setTo(area);
                                if (boundsArray.length > 1) {
                                    for (int index = 1; index < boundsArray.length; ++index) {
                                        Rectangle2.union(area.copy(), boundsArray[index].copy()).setTo(area);
                                    }
                                }
                            }
                        }

                        // With no recorded bounds, the composite covers the base canvas's visible
                        // clip bounds.
                        if (Rectangle2.areEqual(area, Rectangle2.EMPTY)) {
                            area = new Rectangle2(this.baseCanvas.getVisibleClipBounds().getX(), this.baseCanvas.getVisibleClipBounds().getY(), this.baseCanvas.getVisibleClipBounds().getWidth(), this.baseCanvas.getVisibleClipBounds().getHeight());
                        }

                        // Only a direct IccCmykColorSpace instance selects the CMYK path here.
                        int colorSpaceKind = TypeHelper.isInstanceOf(paint.getColorSpace(), IccCmykColorSpace.class) ? 1 : 0;
                        // The layer has already left the stack, so the top row in compositeGroup
                        // is the layer below, and the search picks each pixel's backdrop among the
                        // remaining layers.
                        this.compositeGroup(true, colorSpaceKind, paint.getImage(), area.copy());
                    }
                } finally {
                    // Runs even if compositing throws, so the popped surface is either kept for
                    // reuse or disposed by storePending.
                    if (removed != null) {
                        this.storePending(removed.bitmap, removed.canvas, area.copy());
                    }

                }

                removed = null;
            }

            // Recomputed after every detach, including the keepLayer case.
            this.currentLayer = this.topLayer();
            return removed;
        }
    }

    /**
     * Holds at most one pending pair; a second popped surface arriving while one is already held
     * is disposed at once.
     */
    private void storePending(BitmapImage bitmap, Canvas canvas, Rectangle2 bounds) {
        if (this.pendingBitmap == null) {
            this.pendingBitmap = bitmap;
            this.pendingCanvas = canvas;
            bounds.setTo(this.pendingBounds);
        } else {
            canvas.dispose();
            bitmap.dispose();
        }

    }

    /**
     * Returns the BufferedImage's backing byte array, so reads and writes act on the live pixels.
     * The image must be backed by a DataBufferByte, or the cast throws ClassCastException.
     */
    public synchronized byte[] readRasterData(BitmapImage image, Rectangle3 rectangle, int lockMode, int pixelFormat) {
        return ((DataBufferByte) image.getBufferedImage().getRaster().getDataBuffer()).getData();
    }

    static {
        logger = DebugUtil.createLogger(TransparencyGroupRenderer.class.getName());
    }
}
