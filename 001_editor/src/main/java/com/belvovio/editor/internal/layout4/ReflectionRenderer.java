/*
 * Draws a reflection effect: after checking the alignment, it blurs a copy of the shape tree,
 * rasterizes a cropped part of it into a faded bitmap, mirrors it vertically and moves it down.
 * prepareContext fixes the order, with applyBlur before layoutReflection, and rotateBitmap renders
 * through renderReflectedArea and renderToBytes. Output mode 4 mirrors before rasterizing and
 * keeps the upper strip; other modes rasterize first, keep the lower strip and run the alpha
 * gradient the other way.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapCompositor;
import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.BitmapRotator;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.DrawingSession;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageRenderer;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ReflectionRenderer extends DrawingRenderer {
    private ReflectionEffect reflection;

    public ReflectionRenderer(ReflectionEffect reflection, RenderContext3 context) {
        super(context);
        this.reflection = reflection;
    }

    @Override
    public final ShapeResult prepareContext(ShapeResult shp) throws Exception {

        // Only alignments 6, 7 and 8 are accepted; any other writes a level 2 message and returns
        // null, so no reflection is drawn.
        if (reflection.getAlignment() != 7 && reflection.getAlignment() != 6 && reflection.getAlignment() != 8) {
            getContext().writeMessage(2,
                    "Unexpected alignment of reflection, reflection will not be rendered");
            return null;
        }

        shp = applyBlur(shp);
        shp = layoutReflection(shp);
        return shp;
    }

    private ShapeResult layoutReflection(ShapeResult shpTree) throws Exception {
        // Bounds are taken once from the tree before any transform here, and they serve both the
        // flip and the offset.
        BoundsCalculator bc = new BoundsCalculator();
        RectF shape = bc.getBounds((ShapeElement) shpTree);
        ShapeResult reflectSHP = null;
        float reflectHeight = 0f;

        if (getContext().getOutputMode() == 4) {
            shpTree = flipAndShift(shpTree, shape);
            BitmapCompositor.apply(shpTree, true, false, false);
            shpTree = rotateBitmap(shpTree);
            reflectSHP = shpTree;
            // Mode 4 uses the whole height, so height 100 and distance 10 give 110.
            reflectHeight = shape.getHeight() + (float) reflection.getDistance();
        } else {
            shpTree = rotateBitmap(shpTree);
            shpTree = flipAndShift(shpTree, shape);
            reflectSHP = shpTree;
            // Other modes scale by the end position, so height 100, end position 0.5 and distance
            // 10 give 60.
            reflectHeight = shape.getHeight() * (float) reflection.getEndPosition() + (float) reflection.getDistance();
        }

        // Subtracts twice the amount by which the shape's bottom passes the page's bottom: with
        // bottom 300 and page bottom 280, 60 becomes 20, and a shape ending above the page bottom
        // makes the offset grow instead.
        reflectHeight -= (shape.getBottom() - getContext().getPageBounds().getBottom()) * 2;
        if (reflectSHP.getTransform() == null)
            reflectSHP.setTransform(new Matrix3());
        reflectSHP.getTransform().translate(0, reflectHeight, 1);
        return reflectSHP;
    }

    // Mirrors the node vertically around the top-left corner of the given bounds.
    private static ShapeResult flipAndShift(ShapeResult shapeNode, RectF shape) {
        long topLEFT = MapUtil.getLocation(shape);


        if (shapeNode.getTransform() == null)

            shapeNode.setTransform(new Matrix3());

        // The location is packed into a long whose low 32 bits hold the float bits of x; y is read
        // through PointFactory.
        shapeNode.getTransform().translate(-Float.intBitsToFloat((int) topLEFT), -PointFactory.getY(topLEFT), 1);
        shapeNode.getTransform().scale(1, -1, 1);
        shapeNode.getTransform().translate(Float.intBitsToFloat((int) topLEFT), PointFactory.getY(topLEFT), 1);
        return shapeNode;
    }

    private ShapeResult applyBlur(ShapeResult shapeTree) throws Exception {
        // Works on a deep clone, so the caller's tree is not changed here, even when no blur is
        // applied.
        ShapeResult result = (ShapeResult) shapeTree.deepClone();
        if (!NumberUtil.isZero(reflection.getBlurRadius())) {
            // Blur is applied only for a non-zero radius in rendering mode 2, by passing the
            // radius, converted to pixels, to a DmlEffectsRenderer.
            if (getContext().getDmlEffectsRenderingMode() == 2) {
                PropertyHolder blur = new PropertyHolder();
                blur.setValue(toPixels(reflection.getBlurRadius()));
                DmlEffectsRenderer wwread = new DmlEffectsRenderer(blur, getContext());
                result = wwread.prepareContext(result);
            } else {
                getContext().writeMessage(2,
                        "Blur is not applied to reflection in simplified DrawingML effects rendering mode.");
            }
        }
        return result;
    }

    private ShapeResult rotateBitmap(ShapeResult shapeTree) throws Exception {
        int dpi = getContext().getDpi();
        BitmapRotator qg2 = new BitmapRotator();
        // When dpi is not 1, apply runs with (dpi, 1) before rendering and with (1, dpi) after it;
        // with a dpi of 1 both calls are skipped.
        if (1 != dpi)
            qg2.apply(shapeTree, dpi, 1);

        shapeTree = renderReflectedArea(shapeTree);
        if (1 != dpi)
            qg2.apply(shapeTree, 1, dpi);

        if (shapeTree.getTransform() == null)
            shapeTree.setTransform(new Matrix3());
        return shapeTree;
    }

    private ShapeResult renderReflectedArea(ShapeResult shp) throws Exception {
        RectF location = getGraphics().getBounds((ShapeElement) shp);
        // Cropping is the share of the height past the end position: height 200 and end position
        // 0.25 give 150, leaving a strip 50 high at the top in mode 4 and at the bottom otherwise.
        float cropping = location.getHeight() * (float) (1 - reflection.getEndPosition());
        RectF clip = null;
        if (getContext().getOutputMode() == 4) {
            clip = new RectF(location.getX(), location.getY(), location.getWidth(),
                    location.getHeight() - cropping);
        } else {
            clip = new RectF(location.getX(), location.getY() + cropping, location.getWidth(),
                    location.getHeight() - cropping);
        }

        ShapeResult shpr = new ShapeResult();
        // A strip of width or height 0.5 or less is not rasterized, and the result is then empty.
        if (NumberUtil.isGreater(clip.getWidth(), 0.5f) && NumberUtil.isGreater(clip.getHeight(), 0.5f)) {
            byte[] bytes = renderToBytes(clip, shp, 1);
            ImageInfo2 ii = ImageUtil.readImageInfo(bytes);
            long size = UnitConverter.createSize((float) ii.getWidthPoints(), (float) ii.getHeightPoints());
            // The image is placed at the bounds' origin, with its size read back from the encoded
            // image in points.
            shpr.add(new GlyphBox(
                    PointFactory.create(location.getX(), location.getY()), size, bytes));
        }

        return shpr;
    }

    private byte[] renderToBytes(RectF cr, ShapeResult shpTree, int writeToAlfa) throws Exception {
        int width = MapUtil.round(MapUtil.pointToPixel(cr.getWidth()));
        int height = MapUtil.round(MapUtil.pointToPixel(cr.getHeight()));
        if (shpTree.getTransform() == null)
            shpTree.setTransform(new Matrix3());
        // Shifts the tree so the clip's top-left corner lands on the bitmap origin; this changes
        // the transform of the tree passed in.
        shpTree.getTransform().translate(-cr.getX(), -cr.getY(), 1);

        Bitmap2 cache = new Bitmap2(width, height);

        try {
            DrawingSession ug = new DrawingSession(cache);
            try {
                ug.clear();
                ImageRenderer rendrerImage = new ImageRenderer(
                        getContext().getOptions().getRenderSettings());
                rendrerImage.render(shpTree, ug);
            } finally {
                ug.dispose();
            }

            BitmapEncoder ix = new BitmapEncoder(cache);
            // Opacity fractions become 0 to 255 by truncation, so 0.5 gives 127; mode 4 runs from
            // start to end opacity, and other modes run the reverse.
            if (getContext().getOutputMode() == 4)
                ix.applyAlphaGradient((int) (reflection.getStartOpacity() * 255),
                        (int) (reflection.getEndOpacity() * 255), 1);
            else
                ix.applyAlphaGradient((int) (reflection.getEndOpacity() * 255),
                        (int) (reflection.getStartOpacity() * 255), 1);

            return ix.getImageBytes();
        } finally {
            // The bitmap is released even when encoding fails, after its bytes have been taken.
            cache.dispose();
        }
    }
}
