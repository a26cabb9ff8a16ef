/*
 * Turns a picture shape into a tree of renderable shape elements. convert pushes the picture's
 * transform onto the layout state and builds the preset geometry's path shapes. It then renders
 * the picture content, trying in turn an SVG extension on the blip, raw bitmap bytes for two image
 * types, and otherwise a shape node filled from the image data. That picture is placed among
 * fill-bearing copies of the paths, the whole set may be flattened into one bitmap, and effects
 * are applied. Any failure is reported and gives an empty result, and the pushed transform is
 * popped in every case.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.BitmapRotator;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.CropRectangle;
import com.belvovio.editor.internal.support.internal.DocumentContext;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class DrawingPictureRenderer extends ShapeRenderer3 implements ShapeElementConverter {

    /**
     * The picture shape behind every step: its transform, geometry, style, image data, effects,
     * fill and opacity; the constructor also copies its geometry and style into the inherited
     * fields.
     */
    private PictureShape context5;

    public DrawingPictureRenderer(PictureShape context5) {
        super(context5);
        this.context5 = context5;
        this.geometry = this.context5.getGeometry();
        this.styleInfo = this.context5.getStyleInfo();
    }

    @Override
    public final ShapeElement2 convert(LayoutState2 state) throws Exception {
        // Null when the state has no owner; then failures and SVG warnings go unreported.
        DocumentContext context = state.getOwner() != null ? state.getOwner().getStyles() : null;
        // The push must be matched by the pop in the finally block, so the shared state stack
        // stays balanced even after a caught exception.
        state.getState().push(this.context5.getTransform());
        try {
            PageLayout2 canvas = createShape(state);
            canvas.setAligned(true);
            // result holds the path shapes built from the preset geometry; the rendered picture is
            // merged into it below.
            ShapeResult result = buildPaths(this.context5.getShapeContext(), canvas);

            ShapeElement2 shapeElement = renderPicture(canvas, context);

            // Only a ShapeNode from createPicture can be swapped here; SVG and bitmap results are
            // already wrapped image groups.
            if (shouldUseFallback(shapeElement)) {
                shapeElement = resolveImage(canvas, (ShapeNode) shapeElement);
            }

            int position = -1;
            if (shapeElement != null) {
                // The index equals the number of filled copies moved to the front, so the picture
                // lands right after them and before the emptied originals; with two filled paths
                // the copies take slots 0 and 1 and the picture goes to slot 2.
                position = extractPictures(result);
                result.insert(position, shapeElement);
            }

            // Flattening is skipped when the picture is the only element, since there is nothing
            // to merge it with.
            if (StyleResolver2.applyFill(geometry, (FillStyle) null) && result.getCount() > 1) {
                normalizeImage(result, position, state);
            }

            transformShapes(state.getState(), result);

            return EffectRenderer.renderEffects(this.context5.getEffectList(), result, state.getOwner(),
                    buildPictureEffects(this.context5, result, canvas), this.context5.getFill().getFillPaint(), this.context5.getOpacity());
        } catch (Exception ignore) {
            if (context != null)
                context.report(4, 2, StringFormatter.format("DrawingML picture rendering failed with exception:'{0}'", ignore.getMessage()));
            // An empty result instead of a thrown exception keeps one broken picture from stopping
            // the whole layout.
            return new ShapeResult();
        } finally {
            state.getState().pop();
        }
    }

    /**
     * position is -1 when no picture was inserted and 0 when no filled copies were moved; in both
     * cases nothing is shrunk. The whole result is then rasterized, and the loaded image's size in
     * points is converted to drawing units to size a single GlyphBox. That box is nested two
     * levels deep so that transformShape finds a single ShapeResult child to apply the stack
     * transform to.
     */
    private static void normalizeImage(ShapeResult result, int position, LayoutState2 state) throws Exception {
        // slightly shrink the shapes placed after the extracted pictures
        if (position > 0) {
            // The loop starts at position, so it covers the picture itself and every later
            // element; each ShapeNode is scaled by 0.99 on both axes, a 1% reduction.
            for (int i = position; i < result.getCount(); i++) {
                if (result.get(i) instanceof ShapeNode) {
                    ShapeNode node = (ShapeNode) result.get(i);
                    // A missing matrix is created first so the scale has a matrix to act on.
                    if (node.getMatrix() == null) node.setMatrix(new Matrix3());
                    node.getMatrix().scale(0.99f, 0.99f, 1);
                }
            }
        }

        // render all elements again into one image
        byte[] imageBytes = MapUtil.renderToBytes(result, 96.0f, ColorValue2.EMPTY, 12700,
                state.getOwner().getDocument().createLayoutEngine(), RectF.empty());
        ImageInfo2 imageInfo2 = ImageUtil.loadImage(imageBytes);
        GlyphBox pictureBox = new GlyphBox(PointFactory.create(0.0f, 0.0f),
                UnitConverter.pack(MapUtil.toDrawingUnits(imageInfo2.getWidthPoints()),
                        MapUtil.toDrawingUnits(imageInfo2.getHeightPoints())), imageBytes);
        ShapeResult shapeResult = new ShapeResult();
        shapeResult.add(pictureBox);
        ShapeResult outerResult = new ShapeResult();
        outerResult.add(shapeResult);
        // Clearing comes after rendering because the render reads the current contents of result.
        result.clear();
        result.add(outerResult);
    }

    /**
     * True for a ShapeNode when the picture has no effects, when the StyleResolver2 check passes,
     * or when the preset name is "rect" in any letter case; otherwise false.
     */
    private boolean shouldUseFallback(ShapeElement2 shapeElement) {
        if (!(shapeElement instanceof ShapeNode))
            return false;
        if (this.context5.getEffectList() == null || this.context5.getEffectList().getCount() == 0)
            return true;
        if (StyleResolver2.applyFill(geometry, (FillStyle) null))
            return true;
        if (StringFormatter.equalsWith(this.context5.getShapeContext().getPresetName(), "rect", StringComparison2.ORDINAL_IGNORE_CASE))
            return true;
        return false;
    }

    private static int extractPictures(ShapeResult result) {
        // moves copies of the filled shapes to the front, removes the shapes without any fill
        // and returns the number of moved copies

        ArrayList<ShapeNode> pictures = new ArrayList<ShapeNode>();
        ArrayList<ShapeNode> placeholders = new ArrayList<ShapeNode>();
        // Each non-ShapeNode element is skipped and stays where it is.
        for (int i = 0; i < result.getCount(); i++) {
            ShapeNode node = MapUtil.cast(result.get(i), ShapeNode.class);
            if (node == null) continue;

            // The copy is taken before the fill is reset, so it keeps the node's fill while the
            // original in result loses it.
            ShapeNode copy = node.copy();
            copy.setCharacterProperties((CharacterProperties) null);
            node.setFillResult(FillResult.none());
            if (isPlaceholder(node)) {
                ListUtil.addItem(placeholders, node);
            }

            if (!isPlaceholder(copy)) {
                ListUtil.addItem(pictures, copy);
            }
        }

        for (ShapeNode item : placeholders) {
            // Removal goes by indexOf on the collected node, after the loop, so indices are not
            // shifted while iterating.
            result.removeAt(result.indexOf(item));
        }

        // Inserting at index 0 keeps the copies in their original relative order.
        result.insertAll(0, pictures);
        return pictures.size();
    }

    /**
     * True only when the node's own fill is null or empty and also the node has no parent, has a
     * null fill, or has a parent whose fill is empty.
     */
    private static boolean isPlaceholder(ShapeNode node) {
        boolean isParentEmptyFill = node.getParent() == null || node.getFill() == null
                || node.getParent().getFill().isEmpty();
        boolean isEmptyFill = node.getFill() == null || node.getFill().isEmpty();
        return isEmptyFill && isParentEmptyFill;
    }

    @Override
    protected final void transformShape(ShapeElement2 shapeElement, StateStack stateStack) {
        // Any element that is not a ShapeResult is left untransformed.
        if (!(shapeElement instanceof ShapeResult))
            return;

        ShapeResult result = (ShapeResult) shapeElement;
        // Only the single-child wrappers built by wrapImage, renderSvgExtension and normalizeImage
        // match this shape.
        if (result.getCount() == 1 && result.get(0) instanceof ShapeResult) {

            // The container is handled first by the same rule, so nested wrappers are transformed
            // from the outside in.
            if (result.getContainer() != null) {
                transformShape(result.getContainer(), stateStack);
            }
            ShapeResult drawingResult = (ShapeResult) result.get(0);
            if (drawingResult.getMatrix() == null)
                drawingResult.setMatrix(new Matrix3());

            // The stack transform is multiplied into the child's matrix, so any crop or bounds
            // mapping already set on it is kept.
            drawingResult.getMatrix().multiply(computeTransform(stateStack, true), 1);
        }
    }

    private ShapeElement2 renderPicture(PageLayout2 canvas, DocumentContext context)
            throws Exception {

        ShapeProperties5 svgShapeProperties = null;
        // The SVG extension is looked up under a fixed key, and only when the blip carries
        // extensions.
        if (this.context5.getImageData().getBlip().hasExtensions()) {
            svgShapeProperties = (ShapeProperties5)
                    this.context5.getImageData().getBlip().getExtensions().get("{96DAC541-7B7A-43D3-8B79-37D633B846F1}");
        }

        if (svgShapeProperties != null) {
            try {
                return renderSvgExtension(svgShapeProperties);
            } catch (Exception ignore) {
                // A failed SVG render is only a warning; control falls through to the bitmap or
                // shape path.
                if (context != null)
                    context.onWarning(4, 7, StringFormatter.format("SVG extension of DrawingML image rendering failed with exception:'{0}'", ignore.getMessage()));
            }
        }

        // Two image type codes are drawn directly from their bytes; every other type falls through
        // to createPicture.
        switch (this.context5.getImageData().getBlip().getImageType()) {
            case 2:
            case 3:
                return renderBitmap(canvas, this.context5.getImageData().getBlip().getImageBytes());
        }

        return createPicture(canvas);
    }

    private ShapeElement2 renderSvgExtension(ShapeProperties5 svgExtension)
            throws Exception {

        Document document = svgExtension.getTextBody().getDocument().getSourceDocument();
        byte[] imageBytes = svgExtension.getTextBody().getImageBytes();

        // Set shape bounds
        RectF bounds = new RectF(PointFactory.create(0.0f, 0.0f), this.context5.getTransform().getBounds().getSize());
        ShapeElementGroup group;
        // The stream is closed in the finally block even when parsing or measuring throws.
        final ByteStream2 w = new ByteStream2(imageBytes);
        try {
            SvgDocument svgDocument = StyleResolver2.applyFill(w, document);
            group = svgDocument.measure(new ConvertOptions(bounds.getWidth(), bounds.getHeight()), null);
        } finally {
            w.close();
        }

        ShapeResult svgShapes = (ShapeResult) group.getElement();
        new BitmapRotator().apply(svgShapes, 1, 12700);
        // The measured group size is packed into one long, which is unpacked into width and height
        // below.
        long drawingSize = MapUtil.toDrawingLong(group.getShapeId());
        CropRectangle cropRectangle = this.getImageContext();

        // the low 32 bits of the packed size hold the width as float bits
        RectF imageSize = new RectF(0.0f, 0.0f, Float.intBitsToFloat((int) drawingSize),
                UnitConverter.toPoints(drawingSize));
        // The transform maps the cropped part of the SVG's natural size onto the shape bounds,
        // which start at the origin.
        Matrix3 transform = Matrix3.fromRects(cropRectangle.cropTo(imageSize), bounds);
        svgShapes.setMatrix(transform);

        ShapeResult result = new ShapeResult();
        result.setColumns(ColumnCollection.createFromBounds(bounds));
        result.add(svgShapes);
        result.setFlag(true);
        return result;
    }

    /**
     * The image box starts at the origin with the transform's size and the shape's crop, gets the
     * blip alpha applied against the canvas, and is wrapped with columns taken from its own
     * rectangle.
     */
    private ShapeElement2 renderBitmap(PageLayout2 canvas, byte[] imageBytes) throws Exception {
        ShapeTransform3 transform = this.context5.getTransform();
        RectF rect = transform.getBounds();

        GlyphBox image = new GlyphBox(PointFactory.create(0.0f, 0.0f), rect.getSize(), imageBytes, this.getImageContext());
        StyleResolver2.applyFill(image, this.context5.getImageData().getBlip().getBlipAlpha(), canvas.getCanvas());
        return wrapImage(image, ColumnCollection.createFromBounds(image.getRect()));
    }

    /**
     * The inner result gets an identity matrix so transformShape can multiply into it; the outer
     * result carries the columns.
     */
    private static ShapeResult wrapImage(GlyphBox image, ColumnCollection columns) {
        ShapeResult imageResult = new ShapeResult();
        imageResult.add(image);
        imageResult.setMatrix(new Matrix3());
        ShapeResult imageBoundsResult = new ShapeResult();
        imageBoundsResult.setColumns(columns);
        imageBoundsResult.add(imageResult);
        return imageBoundsResult;
    }

    /**
     * Returns null when no elements are built. The hidden-rendering flag is forced on only while
     * the fill is resolved and is restored to its previous value in the finally block, even if
     * resolving throws.
     */
    private ShapeNode createPicture(PageLayout2 canvas) throws Exception {
        RenderCanvas canvas2 = canvas.getCanvas();
        ShapeNode node = ElementBuilder.buildElements(this.context5.getShapeContext(), canvas);
        if (node == null)
            return null;

        boolean isStub = this.context5.getImageData().isHiddenRendering();
        try {
            this.context5.getImageData().setHiddenRendering(true);
            node.setFillResult(this.context5.getImageData().resolveFill(canvas2));
        } finally {
            this.context5.getImageData().setHiddenRendering(isStub);
        }
        return node;
    }

    /**
     * Only an image fill of type 2 with mode 4 is converted; any other node is returned unchanged.
     * The image is sized to the geometry rectangle, clipped, and takes over from the node, whose
     * fill is cleared.
     */
    private ShapeElement2 resolveImage(PageLayout2 canvas, ShapeNode shapeNode) {
        if (shapeNode.getFill() == null || shapeNode.getFill().getFillType() != 2)
            return shapeNode;

        ImageFill fill = (ImageFill) shapeNode.getFill();
        if (fill.getMode() != 4)
            return shapeNode;

        RectF rect = canvas.getCanvas().getGeometryRect();
        GlyphBox image = new GlyphBox(PointFactory.create(0.0f, 0.0f), rect.getSize(), fill.getImageBytes(), this.getImageContext());
        image.setClipped(true);
        shapeNode.setFillResult(null);
        // This check is case-sensitive, unlike the "rect" test in shouldUseFallback; a "rect"
        // preset gets no columns.
        ColumnCollection columnWrap = "rect".equals(this.context5.getShapeContext().getPresetName()) ? null : shapeNode.getColumns();
        return wrapImage(image, columnWrap);
    }

    /**
     * The crop comes from the image data of the underlying Shape, not from the picture's own image
     * data.
     */
    private CropRectangle getImageContext() {
        return ((Shape) this.context5.getShape()).getImageData().getImageContext();
    }
}
