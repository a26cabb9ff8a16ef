/*
 * Builds a page's drawing tree while renderers run, tracking the current pen, brush and font
 * metrics that new shapes pick up. loadLayer captures a group's fill and style, and renderLayer
 * turns them into the current pen and brush through the converters set up in the constructor.
 * addStateOperation and applyStyles then stamp those onto shapes. addElement moves the current
 * contents node down into a new canvas and applyStyles moves it back up to its parent, so the two
 * are used in pairs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.GroupNode;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TransformVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison.ItemEqualityComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison.StyleEqualityComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.CachingConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.Converter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.PathOperationConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.StrokeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Figure2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class PageContent extends PageContentBuilder {
    private final Converter2<CdrModelValue, DrawingColor> imageCache;
    private final Converter2<CdrObjectData, Pen2> brushCache;
    private final Converter2<CdrObjectRecord, Figure2> fontCache;
    private Figure2 renderer;
    private Brush2 colorSpace;
    private Pen2 pen;
    private FontMetrics2 fill;
    private CdrObjectData layerKey;

    public PageContent(PageInfo pageInfo, DocumentContext context) {
        super(context);
        this.page = new PageRoot(null);
        // imageCache turns CdrModelValue into DrawingColor through a CachingConverter keyed with
        // ItemEqualityComparer. The other two converters receive this same instance, so the colors
        // they need go through it too.
        this.imageCache = new CachingConverter<>(new ColorConverter(), new ItemEqualityComparer());
        this.brushCache = new CachingConverter<>(new StrokeConverter(imageCache), new StyleEqualityComparer());
        this.fontCache = new PathOperationConverter(imageCache, pageInfo, context);
    }

    public final CdrObjectData nestContents() {
        return layerKey;
    }

    public final Converter2<CdrModelValue, DrawingColor> getImageCache() {
        return this.imageCache;
    }

    public final void setPen(Pen2 value) {
        // Null falls back to a black pen. Only resetState leaves pen null, and getLineWidth cannot
        // handle that.
        if (value == null) {
            value = new Pen2(DrawingColor.Black);
        }
        pen = value;
    }

    public final void setColorSpace(Brush2 value) {
        // Null falls back to a white solid brush. renderLayer relies on this when its Figure2
        // returns null, as PageImageRenderer.render does for a layer without frames.
        if (value == null) {
            value = new SolidBrush2(DrawingColor.White);
        }
        colorSpace = value;
    }

    public final void setFill(FontMetrics2 value) {
        if (value == null) {
            value = new FontMetrics2(16f, 0, new FontFile2());
        }
        fill = value;
    }

    public final void resetState() {
        pen = null;
        colorSpace = null;
        fill = null;
    }

    /**
     * Adds a canvas carrying transform under the current contents and makes it the new current
     * node, read back as the last child. Later shapes go into it until applyStyles moves back to
     * the parent.
     */
    public final void addElement(Matrix2 transform) {
        CanvasElement canvas = new CanvasElement();
        canvas.setMatrix(transform);
        contents.addChild(canvas);
        contents = (CanvasElement) contents.getChild(contents.getChildCount() - 1);
    }

    /**
     * Gives every StyledText directly under the current node the current pen as end cap and the
     * current brush as start cap, then steps contents up to its parent canvas. The step is skipped
     * when the parent is not a CanvasElement or is pendingContents, so the walk never moves onto
     * that node.
     */
    public final void applyStyles() {
        final Pen2 currentPen = this.pen;
        final Brush2 currentBrush = this.colorSpace;
        final int count = contents.getChildCount();
        for (int i = 0; i < count; i++) {
            final Shape2 shape = contents.getChild(i);
            if (TypeHelper.isInstance(shape, StyledText.class)) {
                StyledText styledText = (StyledText) shape;
                styledText.setEndCap(currentPen);
                styledText.setStartCap(currentBrush);
                contents.setChild(i, shape);
            }
        }

        final CanvasElement canvas = TypeHelper.cast(contents.getParent(), CanvasElement.class);
        if (canvas != null && canvas != pendingContents) {
            contents = canvas;
        }
    }

    public final RectangleF2 getBounds() {
        if (stateGroup == null) {
            return RectangleF2.getEmpty();
        }

        final TransformVisitor visitor = new TransformVisitor();
        // TransformVisitor measures the whole stateGroup tree, and the result is copied into a new
        // RectangleF2.
        final com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2 Bounds = visitor.computePath((Shape2) stateGroup);
        return new RectangleF2(Bounds.getX(), Bounds.getY(), Bounds.getWidth(), Bounds.getHeight());
    }

    public final void addText(String text, PointF2 position) {
        // The run uses the current fill metrics and transparent colors and is placed at a copy of
        // position. Its caps are set later by applyStyles.
        final StyledText runner = new StyledText(fill, DrawingColor.Transparent, DrawingColor.Transparent, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(position.getX(), position.getY()), text, com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2.EMPTY, 0f);
        runner.setKind((byte) 3);
        contents.addChild(runner);
    }

    public final void addStateOperation(PathShape operation) {
        // Pen and brush are read at call time, so set them first, for example through renderLayer.
        // Later setPen or setColorSpace calls do not change shapes already added.
        operation.setPen(this.pen);
        operation.setBrush(this.colorSpace);
        contents.addChild((Shape2) operation);
    }

    @Override
    public Pen2 getFillPaint() {
        return pen;
    }

    @Override
    public Brush2 getFont() {
        return colorSpace;
    }

    @Override
    public Pen2 getStrokePaint() {
        return pen;
    }

    @Override
    public FontMetrics2 getResourceDict() {
        return fill;
    }

    @Override
    public DrawingColor getState() {
        throw new NotImplementedException();
    }

    public final void renderLayer(RectangleF2 bounds) {
        // Starts from all-null state. It then sets a pen only when loadLayer found a fill,
        // converting it through brushCache. It sets a brush only when a style renderer exists and
        // the bounds are not empty.
        resetState();
        if (layerKey != null) {
            setPen(brushCache.convert(layerKey));
        }
        // Empty means width and height are both zero, so bounds of 0 by 5 still render.
        if (renderer != null && !isEmptyBounds(bounds)) {
            setColorSpace(renderer.render(bounds));
        }
    }

    public final void loadLayer(GroupNode group) {
        // The fill is stored even when null, which clears the previous group's key. renderer is
        // likewise reset to null when the group has no style.
        layerKey = group.getFill();
        if (group.getStyle() != null) {
            this.renderer = fontCache.convert(group.getStyle());
            return;
        }
        renderer = null;
    }

    public final void drawContent(PointF2 location, SizeF2 size, com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2 shape2) {
        // With null or empty frame arrays there is nothing to draw, so the method returns before
        // any image is created.
        if (shape2.getFrames() == null || shape2.getFrames().length == 0) {
            return;
        }

        // The frames are rasterized, encoded as PNG and drawn over the rectangle at location with
        // size. The nested finally blocks dispose the stream first and then the image, even when
        // encoding or drawing fails.
        Image2 rasterImage = RasterImageFactory.create(shape2.getFrames(), shape2.isHidden());
        try {
            MemoryStream2 imageStream = new MemoryStream2();
            try {
                rasterImage.saveToStream(imageStream, ImageFormat2.getPng());
                RectangleF2 rect = new RectangleF2(location, size);
                drawImageDefault(rect, imageStream.toArray());
            } finally {
                imageStream.dispose();
            }
        } finally {
            rasterImage.dispose();
        }
    }

    /**
     * Reads the current pen, so it throws NullPointerException after resetState until a pen is
     * set.
     */
    public final float getLineWidth() {
        return pen.getWidth();
    }

    private static boolean isEmptyBounds(RectangleF2 value) {
        return value.getWidth() == 0 && value.getHeight() == 0;
    }
}
