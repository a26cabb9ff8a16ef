/*
 * Shades shape elements as a visitor. visitStart picks the base color, the light color and the
 * fill shared by the run, and visitElement then gives each node a fill or a stroke. Solid results
 * come from computeColor, which lights the element normal with two light sources using ambient,
 * diffuse and specular terms taken from the effect options. For path types 1 and 2, a translucent
 * or non-solid fill goes through applyEffect instead, where an unprepared image fill is either
 * resolved once per page bounds or warped and re-transformed per shape. visitStart must run before
 * visitElement, because fill, lightColor and baseColor are set only there, and the lightVectors
 * cache and the fillApplied flag persist across elements.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.BoundsFactory;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ClipPath;
import com.belvovio.editor.internal.support.internal.ColorHue;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.IntervalTree;
import com.belvovio.editor.internal.support.internal.Light;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix2;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PatternFill2;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.Path3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.SolidFill2;

import java.util.HashMap;

final class ShadowEffect2 implements ElementVisitor2 {
    /**
     * Holds the first two lights copied in the constructor; computeColor sums its terms over both
     * of them.
     */
    private Light[] lights;
    /**
     * The scale option, used both as the ambient factor in baseLight and inside specularTerm.
     */
    private float ambient;
    private float depth;
    private boolean preserveTiles;
    private boolean multiplyBlend;
    /**
     * Square of the spacing option, which multiplies every diffuse and specular term; a spacing of
     * 2 makes each term four times larger.
     */
    private float sizeSquared;
    private boolean singlePass;
    private int level;
    private ColorHue baseColor;
    private ColorHue lightColor;
    /**
     * Per-light cache of direction vectors, filled lazily by lightVector.
     */
    private HashMap<Light, Matrix2> lightVectors = new HashMap<>();
    private FillResult fill;
    private boolean fillGiven;
    /**
     * Set once the shared image fill has been resolved for the current clipBounds; it is cleared
     * whenever the page bounds change.
     */
    private boolean fillApplied;
    /**
     * Starts empty, so the first element with non-empty page bounds resets fillApplied.
     */
    private RectF clipBounds = RectF.empty();
    private ShapeProperties3 options;

    /**
     * Copies only two entries of lightSources, so arraycopy throws if fewer are passed. The
     * options object is kept by reference and later changed by visitStart.
     */
    ShadowEffect2(Light[] lightSources, ShapeProperties3 effectOptions, boolean singleLightPass, int currentRasterLevel) {
        this.lights = new Light[2];
        System.arraycopy(lightSources, 0, this.lights, 0, 2);
        this.ambient = effectOptions.getScale();
        this.depth = effectOptions.getSkew();
        this.sizeSquared = (float)Math.pow(effectOptions.getSpacing(), 2);
        this.preserveTiles = effectOptions.isFlipped();
        this.multiplyBlend = effectOptions.isSelected();
        options = effectOptions;
        singlePass = singleLightPass;
        level = currentRasterLevel;
    }

    @Override
    public final void visitStart(FillResult inheritedFill) {
        // When neither border nor stroke is set, the border is forced to black on the shared
        // options, which also enables the border-black branch in visitElement.
        if (ColorValue2.sameAs(options.getBorder(),ColorValue2.NONE) && ColorValue2.sameAs(options.getStroke(),ColorValue2.NONE)) {
            options.setBorder(ColorValue2.BLACK);
        }

        // This value only seeds the fallback solid fill on the next line; baseColor is assigned
        // again once lightColor is known.
        baseColor = new ColorHue(!ColorValue2.sameAs(options.getBorder(), ColorValue2.NONE) ? options.getBorder() : options.getStroke());
        fill = ((inheritedFill != null) ? inheritedFill : new SolidFill2(baseColor.toColorValue()));
        // Takes the color of an inherited solid fill; for any other inherited fill, or for none,
        // it uses the stroke.
        lightColor = new ColorHue(inheritedFill instanceof SolidFill2 ? ((SolidFill2) inheritedFill).getColor() : options.getStroke());
        // With no border, baseColor becomes the very same ColorHue object as lightColor.
        baseColor = (!ColorValue2.sameAs(options.getBorder(), ColorValue2.NONE) ? new ColorHue(options.getBorder()) : lightColor);
        fillGiven = inheritedFill != null;

    }

    @Override
    public final void visitEnd(CharacterProperties defaultStroke) {
    }

    @Override
    public final ShapeNode visitElement(ShapeNode sourceNode, Path3 spec, ClipPath transform, RectF pageBounds) throws Exception {
        Matrix2 normal = spec.getNormal();
        int pathType = spec.getType();
        FillResult currentFill = fill.getCurrentFill();
        // A change of page bounds clears fillApplied, so the shared image fill is resolved again
        // for the new bounds.
        if (!RectF.areEqual(clipBounds, pageBounds)) {
            clipBounds = pageBounds;
            fillApplied = false;
        }
        // Types 5 and 6 get only a stroke: the shaded color when the current fill is a fully
        // opaque solid fill, and transparent otherwise.
        if (pathType != 5 && pathType != 6) {
            // A solid spec fill on a paintable type passes through unchanged while the border is
            // black.
            if ((spec.getFill() != null && spec.getFill().getKind() == 0) && (MapUtil.isPaintable(pathType) && ColorValue2.sameAs(options.getBorder(), ColorValue2.BLACK))) {
                sourceNode.setFill(spec.getFill());
            } else if (!fillGiven && MapUtil.isPaintable(pathType)) {
                sourceNode.setFill((spec.getFill() != null) ? spec.getFill() : new SolidFill2(new ColorValue2(0)));
                sourceNode.setStroke(spec.getStroke());
            } else {
                sourceNode.setFill(renderLayer(sourceNode, normal, pathType, transform, currentFill));
            }
        } else {
            sourceNode.setStroke((currentFill.getKind() == 0 && ((SolidFill2) currentFill).getColor().getA() == 255) ? new CharacterProperties(computeColor(normal, pathType)) : new CharacterProperties(ColorValue2.TRANSPARENT));
        }
        return sourceNode;
    }

    /**
     * Sends types 1 and 2 that have a non-solid or translucent fill to applyEffect; everything
     * else becomes a solid fill of the shaded color. The SolidFill2 cast runs only when the kind
     * is 0, because the || short-circuits.
     */
    private FillResult renderLayer(ShapeNode sourceNode, Matrix2 n, int pathType, ClipPath transform, FillResult currentFill) throws Exception {
        if ((((pathType == 1 || pathType == 2) && (currentFill.getKind() != 0 || ((SolidFill2) currentFill).getColor().getA() != 255))))
        {
            return applyEffect(sourceNode, transform, pathType, currentFill);
        } else {
            return new SolidFill2(computeColor(n, pathType));
        }
    }

    private FillResult applyEffect(ShapeNode shape, ClipPath transform, int pathType, FillResult effectFill) throws Exception {
        // Pattern fills (kind 5) receive the shape's paths unless preserveTiles is set. They are
        // then returned unchanged, like every kind other than an unprepared image fill.
        if (effectFill.getKind() == 5 && !preserveTiles) {
            ((PatternFill2) effectFill).setPaths(shape.getPaths());
        }
        if (effectFill.getKind() == 2 && !((ImageFill) effectFill).isPrepared()) {
            // Outside single-pass mode, the first unprepared image fill for the current bounds is
            // resolved over the whole clipBounds, and its transform is stored on the shared fill.
            // Later elements, and every element in single-pass mode, go through the per-shape path
            // instead.
            if (!singlePass && !fillApplied) {
                fillApplied = true;
                ImageFill result = (ImageFill) StyleResolver2.applyFill(effectFill, clipBounds, level);
                ((ImageFill) fill).setTransform(result.getTransform());
                return result;
            } else
                return applyTransformedEffect(shape, transform, pathType, effectFill);
        } else {
            return effectFill;
        }
    }

    private FillResult applyTransformedEffect(ShapeNode shape, ClipPath transform, int pathType, FillResult effectFill) throws Exception {
        ImageFill shadowFill = (ImageFill) effectFill;
        // Installs the result of copy() before any changes, so the changes made below and in
        // applyOffset go to that object.
        shadowFill.setTransform(shadowFill.getTransform().copy());
        // The image is warped to the shape's corners only when the options index is 1 and the
        // shape is one path holding one Geometry segment; in every other case it is only rotated
        // and transformed by applyOffset.
        if (options.getIndex() == 1 && shape.getPaths().getCount() == 1) {
            Path2 path = (Path2) shape.getPaths().getItems().get(0);
            Geometry rect = path.getCount() == 1 ? MapUtil.cast(path.getSegments().get(0), Geometry.class) : null;
            if (rect != null) {
                RectF rectBounds = BoundsFactory.create(rect);
                PointList2 points = new PointList2();
                for (int pointIndex = 0; pointIndex < rect.getPoints().getCount(); pointIndex++) {
                    // Each corner is made relative to the bounds center and divided by 12700. The
                    // x value is read as float bits from the low 32 bits of the packed point, and
                    // the y value through PointFactory.
                    points.add(PointFactory.pack((float)((double)(Float.intBitsToFloat((int)rect.getPoints().getPoint(pointIndex)) - rectBounds.getCenterX()) / 12700.0), (float)((double)(PointFactory.getY(rect.getPoints().getPoint(pointIndex)) - rectBounds.getCenterY()) / 12700.0)));
                }
                applyBlur(shadowFill, points);
                // The transform is rebuilt from identity: move to the bounds center, shift by
                // minus half the size, enlarge by 1%, then shift by plus half the size.
                shadowFill.setTransform(new Matrix3());
                shadowFill.getTransform().translate(rectBounds.getCenterX(), rectBounds.getCenterY(), 1);
                shadowFill.getTransform().translate(-rectBounds.getWidth() / 2, -rectBounds.getHeight() / 2, 1);
                shadowFill.getTransform().scale(1.01F, 1.01F, 1);
                shadowFill.getTransform().translate(rectBounds.getWidth() / 2, rectBounds.getHeight() / 2, 1);
                return shadowFill;
            }
        }
        return applyOffset(shadowFill, transform, pathType);
    }

    private FillResult applyOffset(ImageFill shadowFill, ClipPath transform, int pathType) {
        // Type 1 uses the rotation option. Other types turn the other way and also subtract the
        // left option, so rotation 30 and left 10 give -40.
        float angle = pathType == 1 ? options.getRotation() : -options.getRotation() - options.getLeft();
        ClipPath m = new ClipPath();
        m.rotate(0, 0, angle);
        // The rotation about the origin is combined with the element transform, and its six affine
        // components are appended to the fill transform.
        m.concat(transform);
        shadowFill.getTransform().concat(new Matrix3((float) m.getA(), (float) m.getB(), (float) m.getC(), (float) m.getD(), (float) m.getE(), (float) m.getF()), 1);
        return shadowFill;
    }

    /**
     * Types 1 and 2 shade lightColor; all other types shade baseColor. Example: with ambient 0.3,
     * value 200, sizeSquared 1 and one diffuse light of strength 1 at dot 0.5, baseLight is 60,
     * diffuseTerm is 200*1/2*1.5 = 150, and value is clamp(210, 60, 255) = 210.
     */
    private ColorValue2 computeColor(Matrix2 normal, int pathType) {
        ColorHue color = (pathType == 1 || pathType == 2) ? lightColor : baseColor;
        float baseLight = ambient * color.getValue();
        float diffuseSum = 0;
        float specularSum = 0;
        for (int i = 0; i < lights.length; i++) {
            Matrix2 lightVector = lightVector(lights[i]);
            float angle = normal.dot(lightVector);
            if (lights[i].isSpecular()) {
                diffuseSum += specularTerm(angle, color.getValue(), lights[i].getStrength());
                specularSum += computeLightAmount(lightVector, normal);
            } else {
                diffuseSum += diffuseTerm(angle, color.getValue(), lights[i].getStrength());
            }
        }

        // The lower bound keeps the lit value at or above the ambient level even when the summed
        // terms are negative.
        float value = NumberUtil.clamp(baseLight + diffuseSum, baseLight, 255);
        ColorValue2 litColor = new ColorHue(color.getHue(), color.getSaturation(), color.getLightness(), value).toColorValue();
        float cr = litColor.getR();
        float cg = litColor.getG();
        float cb = litColor.getB();
        // Multiply mode scales each channel by 1 + 1.2 * specularSum, while additive mode adds
        // specularSum * 255. With specularSum 0.25, a channel of 100 becomes 130 in multiply mode
        // and 163 (163.75 truncated) in additive mode.
        if (multiplyBlend) {
            float intensity = 1 + specularSum * 1.2f;
            cr = NumberUtil.clamp(cr * intensity, 0, 255);
            cg = NumberUtil.clamp(cg * intensity, 0, 255);
            cb = NumberUtil.clamp(cb * intensity, 0, 255);
        } else {
            cr = NumberUtil.clamp(cr + specularSum * 255, 0, 255);
            cg = NumberUtil.clamp(cg + specularSum * 255, 0, 255);
            cb = NumberUtil.clamp(cb + specularSum * 255, 0, 255);
        }

        return new ColorValue2(litColor.getA(), (int) cr, (int) cg, (int) cb);
    }

    /**
     * When the normal is not parallel to z, the part of the light direction along normal × z is
     * removed first. The angle is the normal-to-light angle plus or minus the normal's tilt from
     * z, and the sign depends on which way normal × light points. Beyond π/6 (0.5235988) there is
     * no highlight; otherwise the result is cos(angle) * depth / 2, for example 0.5 for angle 0
     * and depth 1.
     */
    private float computeLightAmount(Matrix2 lightDirection, Matrix2 lightNormal) {
        Matrix2 projectionPlane = new Matrix2(0, 0, 1);
        Matrix2 ray = lightNormal.cross(projectionPlane);
        if (ray.magnitude() != 0) {
            lightDirection = projectVector(lightDirection, ray);
        }

        float offset = (float)Math.acos(lightNormal.dot(lightDirection));
        float leftLimit = (float)Math.acos(lightNormal.dot(projectionPlane));
        float angle = offset + (ray.isSameDirection(lightNormal.cross(lightDirection)) ? 1 : -1) * leftLimit;
        if (Math.abs(angle) >= 0.5235988F) {
            return 0;
        }

        return (float)Math.cos(angle) * depth / 2;
    }

    /**
     * Subtracts (source · direction) times direction from source; the result is perpendicular to
     * direction only when direction has unit length.
     */
    private static Matrix2 projectVector(Matrix2 source, Matrix2 direction) {
        float magnitude = (float)(source.getX() * direction.getX() + source.getY() * direction.getY() + source.getZ() * direction.getZ());
        return source.subtract(new Matrix2(magnitude * direction.getX(), magnitude * direction.getY(), magnitude * direction.getZ()));
    }

    /**
     * Builds a vector from the light's direction components on the first lookup for each Light key
     * and reuses it afterwards.
     */
    private Matrix2 lightVector(Light lightInfo) {
        Ref<Matrix2> tempRef_derived = new Ref<>(null);
        boolean value = !MapUtil.tryGet(lightVectors, lightInfo, tempRef_derived);
        Matrix2 derived = tempRef_derived.get();
        if (value) {
            derived = new Matrix2(lightInfo.getDirection().getX(), lightInfo.getDirection().getY(), lightInfo.getDirection().getZ());
            MapUtil.put(lightVectors, lightInfo, derived);
        }

        return derived;
    }

    private float specularTerm(float angle, float colorValue, float strength) {
        // Zero when the dot product is not positive. Example: ambient 0.3, value 200, strength 1,
        // dot 0.5 and sizeSquared 1 give 0.7*200*1.3*0.5 = 91.
        return (1 - ambient) * colorValue * (ambient + strength) * (angle > 0 ? 1 * angle : 0) * sizeSquared;
    }

    private float diffuseTerm(float angle, float colorValue, float strength) {
        // Unlike specularTerm, this term still contributes at negative dot products and reaches
        // zero only at -1. A fully facing light (dot 1) yields colorValue * strength *
        // sizeSquared.
        return colorValue * strength / 2 * (1 + angle) * sizeSquared;
    }

    private void applyBlur(ImageFill shadowFill, PointList2 points) throws Exception {
        // Needs exactly four corners and otherwise leaves the fill untouched. Each pixel of a
        // target bitmap sized by boundsSize is mapped back into the decoded source through the
        // quadrilateral's edges. Pixels whose blended sample is fully transparent stay unset, and
        // the result is re-encoded in the source image type.
        if (points.getCount() != 4) return;
        Bitmap2 bmp = new Bitmap2(shadowFill.getImageBytes());
        // Sizes are packed with the width in the low 32 bits and the height in the high 32 bits,
        // which is how the loops below unpack them.
        long src_size = MapUtil.pack(bmp.getWidth(), bmp.getHeight());
        ColorValue2[][] source = readPixels(bmp, src_size);
        long size = boundsSize(points);
        Bitmap2 blur = new Bitmap2((int)size, (int)(size >>> 32));
        long iy = points.getPoint(0);
        long iy1 = points.getPoint(1);
        long iy2 = points.getPoint(2);
        long iy3 = points.getPoint(3);
        // The edges join corners 0-1, 0-3, 1-2 and 2-3; clampCorners relies on the array order
        // {t1, t0, t2, t3}.
        IntervalTree t0 = new IntervalTree(iy, iy1);
        IntervalTree t1 = new IntervalTree(iy, iy3);
        IntervalTree t2 = new IntervalTree(iy1, iy2);
        IntervalTree t3 = new IntervalTree(iy2, iy3);
        IntervalTree[] edges = {t1, t0, t2, t3};
        long[] intersections = {0};

        // Opposite edge pairs are intersected once here. When a pair does not meet, clampCorners
        // uses a fixed edge instead of a line through that point.
        boolean left_missing = !IntervalTree.intersect(t0, t3, intersections, true);
        long left = intersections[0];
        boolean right_missing = !IntervalTree.intersect(t1, t2, intersections, true);
        long right = intersections[0];

        for (int y = 0; y < (int)(size >>> 32); y++)
            for (int x = 0; x < (int)size; x++) {
                long pt = PointFactory.pack(x, y);
                long[] corners = clampCorners(edges, points, pt, left_missing, right_missing, left, right);
                long src_pos = sampleAt(corners, pt, src_size);
                // This test lets a position equal to the source size through; blendSamples then
                // treats the neighbours beyond the size as transparent.
                if (((int)src_pos <= (int)src_size) && ((int)(src_pos >> 32) <= (int)(src_size >>> 32))) {
                    ColorValue2 color = blendSamples(src_pos, src_size, source);
                    if (color.getA() != 0) blur.setPixel(x, y, color);
                }
            }
        shadowFill.setImageBytes(encodeImage(blur, bmp.getImageType()));
    }

    private static ColorValue2[][] readPixels(Bitmap2 bmp, long size) {
        // Indexed [x][y], matching the order in which blendSamples reads it.
        ColorValue2[][] res = new ColorValue2[(int)size][(int)(size >>> 32)];
        for (int x = 0; x < (int)size; x++)
            for (int y = 0; y < (int)(size >>> 32); y++)
                res[x][y] = new ColorValue2(bmp.getPixel(x, y));
        return res;
    }

    private static long[] clampCorners(IntervalTree[] edges, PointList2 corners, long position, boolean ignoreLeft, boolean ignoreRight, long left, long right) {
        long l0 = corners.getPoint(0);
        long l1 = corners.getPoint(1);
        long l2 = corners.getPoint(2);
        long l3 = corners.getPoint(3);

        // The left line runs from the pixel to the left intersection point, or is edge t0 when
        // there is none; the right line runs from the right point to the pixel, or is edge t2.
        IntervalTree left_edge = ignoreLeft ? edges[1] : new IntervalTree(position, left);
        IntervalTree right_edge = ignoreRight ? edges[2] : new IntervalTree(right, position);
        long[] intersections = {0};

        IntervalTree up = left_edge.projectAt(position);
        IntervalTree down = right_edge.projectAt(position);

        // Each corner moves to where the projected line meets its edge and keeps its original
        // position when they do not meet.
        l0 = IntervalTree.intersect(up, edges[0], intersections, true) ? intersections[0] : l0;
        l1 = IntervalTree.intersect(down, edges[1], intersections, true) ? intersections[0] : l1;
        l2 = IntervalTree.intersect(up, edges[2], intersections, true) ? intersections[0] : l2;
        l3 = IntervalTree.intersect(down, edges[3], intersections, true) ? intersections[0] : l3;
        return new long[]{l0, l1, l2, l3};
    }

    private static long sampleAt(long[] corners, long position, long size) {
        long l0 = corners[0];
        long l1 = corners[1];
        long l2 = corners[2];
        long l3 = corners[3];

        // Turns the pixel's spans from corners 0 and 1, relative to the spans to corners 2 and 3,
        // into source coordinates; ratios 0.25 and 0.5 on a 400 by 200 source give (100, 100).
        double dx = MapUtil.span(l0, position) / MapUtil.span(l0, l2);
        double dy = MapUtil.span(l1, position) / MapUtil.span(l1, l3);
        return MapUtil.pack((int)((int)size * dx), (int)((int)(size >>> 32) * dy));
    }

    private static long boundsSize(PointList2 points) {
        // Uses the largest x and the largest y among the corners, truncated to int, as the target
        // width and height; the smallest values are not subtracted.
        int w = Integer.MIN_VALUE;
        int h = Integer.MIN_VALUE;
        for (int i = 0; i < points.getCount(); i++) {
            w = Math.max(w, (int)Float.intBitsToFloat((int)points.getPoint(i)));
            h = Math.max(h, (int)PointFactory.getY(points.getPoint(i)));
        }
        // keep the target bitmap at least one pixel in each direction
        if (w == 0) w = 1;
        if (h == 0) h = 1;
        return MapUtil.pack(w, h);
    }

    private static ColorValue2 blendSamples(long src_pos, long size, ColorValue2[][] pixels) {
        // Averages the 2 by 2 block whose top-left is src_pos: first the pairs along x, then the
        // two results along y, truncating at each step. Alphas 255 and 255 at the top and 0 and 0
        // below give 255 and 0, then 127.
        ColorValue2[][] samples = new ColorValue2[2][2];
        for (int x = 0; x < 2; x++) {
            for (int y = 0; y < 2; y++) {
                samples[x][y] = (((int)(src_pos) + x < (int)size) && ((int)(src_pos >> 32) + y < (int)(size >>> 32))) ? pixels[(int)src_pos + x][(int)(src_pos >> 32) + y] : ColorValue2.TRANSPARENT;
            }
        }

        for (int y = 0; y < 2; y++) {
            samples[0][y] = averageColor(samples[0][y], samples[1][y]);
        }

        ColorValue2 res = averageColor(samples[0][0], samples[0][1]);
        return res;
    }

    private static byte[] encodeImage(Bitmap2 img, int imageType) throws Exception {
        ByteStream2 m = new ByteStream2();
        // The stream is closed in finally even when save throws.
        try {
            img.save(m, imageType);
            return MapUtil.toByteArray(m);
        } finally {
            m.close();
        }
    }

    private static ColorValue2 averageColor(ColorValue2 a, ColorValue2 b) {
        // Channel-wise integer mean with truncation; 255 and 0 give 127.
        return new ColorValue2((a.getA() + b.getA()) / 2, (a.getR() + b.getR()) / 2, (a.getG() + b.getG()) / 2, (a.getB() + b.getB()) / 2);
    }
}
