/*
 * Collects the reusable SVG definitions of one rendered page and later writes them into a defs
 * element: pictures, linear and radial gradients, pattern tiles, image patterns, arrowhead markers
 * and font faces. While a page is drawn, callers use the register and create methods. These build
 * a key from the visual parameters, keep one entry per distinct key in a dictionary, and return
 * the id that drawn content should reference. resolveName and nextUniqueName share per-base
 * counters, so generated ids such as a page base plus a number do not repeat. buildSvgDocument
 * walks the dictionaries in a fixed order, and the shared writtenKeys dictionary keeps any id from
 * being emitted twice, even across repeated builds. Picture data may be resampled, re-encoded or
 * passed to the resource store for external saving, and trimToSize can drop byte-heavy pictures
 * before they are written.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArrayUtils;
import com.belvovio.editor.internal.core.api.presentation.internal.clipping.ClipPathElement;
import com.belvovio.editor.internal.core.api.presentation.internal.dom.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.api.presentation.internal.media.ImageSource;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svg2.GradientElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.LinearGradientElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.MarkerElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.StopElement;
import com.belvovio.editor.internal.core.api.presentation.internal.paint.SvgGradient;
import com.belvovio.editor.internal.c.a.s.internal.svg2.SvgPattern;
import com.belvovio.editor.internal.core.api.presentation.internal.paths.PathElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.EllipseShape2;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgDefs;
import com.belvovio.editor.internal.core.api.presentation.internal.svg.SvgImage;
import com.belvovio.editor.internal.core.api.presentation.internal.svg.SvgSymbol;
import com.belvovio.editor.internal.core.api.presentation.internal.svg.SvgUse;
import com.belvovio.editor.internal.svg.attributes2.CssColorParser;
import com.belvovio.editor.internal.core.api.presentation.internal.svgtypes.SvgAspectRatio;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.core.api.presentation.internal.svgtypes.SvgViewBox;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.PathFlattener;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.core.api.presentation.ms.System.HexFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.core.api.presentation.ms.System.Predicate;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * All dictionaries and lists start empty in the constructor and only grow, except pictureEntries,
 * which trimToSize can shrink.
 */
final class SvgPageBuilder {
    /**
     * Counter behind getClipPathId. It advances on every call, including calls that return an id
     * already issued, so the numbers in issued clip ids can have gaps.
     */
    private int clipCounter;
    /**
     * Page number placed in the default name bases page{N}-pic and page{N}-im. It must be set
     * before registering, because a name is fixed when first resolved.
     */
    private int pageIndex;
    /**
     * Store asked by tryExternalize whether a picture or font goes inline, goes to an external
     * resource, or is left out.
     */
    private final ObjectIndexTable resourceStore;
    /**
     * Font faces that tryLoadFont searches, case-insensitively by family name, for an embedded
     * font stream when the loader finds no file.
     */
    private FontEntry[] fontFaces;
    /**
     * Family names for which tryLoadFont returns false, so writeFontFaces writes no font-face rule
     * for them.
     */
    private String[] fontFamilyNames;
    /**
     * Last number issued for each base name. resolveName and nextUniqueName both read and bump it.
     */
    private final Dictionary<String, Integer> nameCounters = new Dictionary<String, Integer>();
    /**
     * Names already issued by resolveName, keyed by entity key, so the same entity always gets the
     * same name.
     */
    private final Dictionary<String, String> resolvedNames = new Dictionary<String, String>();
    /**
     * Families that writeFontFaces tries to emit. Callers fill it; a family already in
     * embeddedFontNames is skipped.
     */
    final List<String> fontFamilies = new List<String>();
    /**
     * Picture data keyed by symbol id and written as symbol elements by writeRasterPictures. It is
     * the only dictionary that trimToSize prunes.
     */
    final Dictionary<String, PaintEntry> pictureEntries;
    /**
     * Marker definitions keyed by the names that registerLineEnd resolves.
     */
    final Dictionary<String, ArrowheadEntry> arrowheadEntries;
    /**
     * Keyed by content-derived lg_ keys, so two fills with the same stops, angle, span and offset
     * share one element.
     */
    final Dictionary<String, LinearGradientEntry> linearGradients;
    /**
     * Keyed by content-derived rg_ keys, so identical radial gradients share one element.
     */
    final Dictionary<String, RadialGradientEntry> radialGradients;
    /**
     * Pattern tiles from registerShape, keyed by the style key, and from registerTexture, keyed by
     * the resolved tx name.
     */
    final Dictionary<String, ShapeEntry> shapeEntries;
    /**
     * Image patterns from registerImage, keyed by the resolved page{N}-im name.
     */
    final Dictionary<String, ImageEntry> imageEntries;
    /**
     * Every id already emitted by any writer. Because it persists across buildSvgDocument calls, a
     * later build emits only entries added since the previous one.
     */
    final Dictionary<String, Object> writtenKeys;
    /**
     * Maps clip path data to the id first issued for it, so equal paths share one clip id.
     */
    final Dictionary<String, String> clipPathIds;
    /**
     * Families already written as font-face rules. It persists across builds, so each family is
     * written at most once per builder.
     */
    List<String> embeddedFontNames;
    /**
     * Position matters: indexOf results 0, 1 and 2 select WMF, EMF and JPEG in
     * registerEmbeddedImage, and any other mime type, including an unknown one, falls to PNG.
     */
    private static final NameIndex imageMimeTypes = new NameIndex("image/x-wmf", "image/x-emf", "image/jpeg");
    /**
     * Filled once by the static initializer from findJpegEncoder. registerImage and
     * writeRasterPictures use it to re-encode bitmaps as JPEG.
     */
    static final DocumentInfo2 jpegEncoder;

    public SvgPageBuilder(ObjectIndexTable resourceStore) {
        // Empty arrays rather than null, so tryLoadFont's findIndex calls and the length check in
        // writeFontFaces work before the setters are called.
        this.fontFaces = new FontEntry[0];
        this.fontFamilyNames = new String[0];
        this.resourceStore = resourceStore;
        this.pictureEntries = new Dictionary<String, PaintEntry>();
        this.arrowheadEntries = new Dictionary<String, ArrowheadEntry>();
        this.linearGradients = new Dictionary<String, LinearGradientEntry>();
        this.radialGradients = new Dictionary<String, RadialGradientEntry>();
        this.shapeEntries = new Dictionary<String, ShapeEntry>();
        this.imageEntries = new Dictionary<String, ImageEntry>();
        this.clipPathIds = new Dictionary<String, String>();
        this.writtenKeys = new Dictionary<String, Object>();
        this.embeddedFontNames = new List<String>();
    }

    final ObjectIndexTable getResourceStore() {
        return this.resourceStore;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int value) {
        this.pageIndex = value;
    }

    public final FontEntry[] getFontFaces() {
        return this.fontFaces;
    }

    public final void setFontFaces(FontEntry[] value) {
        this.fontFaces = value;
    }

    public final String[] getFontFamilyNames() {
        return this.fontFamilyNames;
    }

    public final void setFontFamilyNames(String[] value) {
        this.fontFamilyNames = value;
    }

    /**
     * Returns the cached name for entityKey, or on first sight issues baseName plus the next
     * counter value and caches it. For example, two new keys with base page0-pic get page0-pic1
     * and page0-pic2, and asking again for the first key returns page0-pic1.
     */
    final String resolveName(String entityKey, String baseName) {
        String[] name = new String[]{null};
        boolean missing = !this.resolvedNames.tryGetValue(entityKey, name);
        String result = name[0];
        if (missing) {
            // The counter starts at 0 when the base is unknown, so the first name for a base ends
            // in 1.
            Integer[] counter = new Integer[]{0};
            this.nameCounters.tryGetValue(baseName, counter);
            int n = counter[0];
            Dictionary<String, Integer> dictionary = this.nameCounters;
            n++;
            dictionary.set_Item(baseName, n);
            result = StringHelper.concat(new String[]{baseName, Int32.toStringValue(n)});
            this.resolvedNames.set_Item(entityKey, result);
        }
        return result;
    }

    /**
     * Unlike resolveName, only reads the cache; it returns null for an entity key that was never
     * resolved and issues nothing.
     */
    final String lookupName(String entityKey) {
        String[] name = new String[]{null};
        boolean missing = !this.resolvedNames.tryGetValue(entityKey, name);
        String result = name[0];
        if (missing) {
            result = null;
        }
        return result;
    }

    /**
     * Always issues a fresh name without caching it. Because it shares counters with resolveName,
     * after page0-pic1 and page0-pic2 it returns page0-pic3, never a name already given out for
     * that base.
     */
    final String nextUniqueName(String baseName) {
        Integer[] counter = new Integer[]{0};
        this.nameCounters.tryGetValue(baseName, counter);
        int n = counter[0];
        Dictionary<String, Integer> dictionary = this.nameCounters;
        n++;
        dictionary.set_Item(baseName, n);
        return StringHelper.concat(new String[]{baseName, Int32.toStringValue(n)});
    }

    /**
     * Returns one id per distinct path data string: the first call for a path stores clp_ plus the
     * counter, and later calls with the same path get that stored id back.
     */
    public final String getClipPathId(String pathData) {
        // The candidate id is formatted with the invariant culture and the counter is consumed
        // before the lookup, so a repeated path still advances the counter.
        String id = StringHelper.concat(new String[]{"clp_", Int32.toStringProvider(this.clipCounter++, CultureInfo.getInvariantCulture())});
        if (this.clipPathIds.containsKey(pathData)) {
            id = this.clipPathIds.get_Item(pathData);
        } else {
            this.clipPathIds.addItem(pathData, id);
        }
        return id;
    }

    /**
     * Turns a gradient fill into a registered gradient key. Path type 1 gives a linear gradient
     * sized to the shape's extent along the gradient direction; every other path type gives a
     * radial gradient whose center, radius and vertical squash come from the fill bounds or path.
     */
    final String createGradient(GradientFill fill) {
        // The direction is the fill angle turned by 180 degrees, normalized by the fill, plus the
        // fill rotation.
        float rotatedAngle = fill.normalizeAngle(fill.getAngle() - 180) + fill.getRotation();
        SortedList stops = SvgPageBuilder.createColorStops(fill);
        if (fill.getPathType() == 1) {
            // Adds 0.5 before the integer conversion, which rounds positive angles to whole
            // degrees, for example 44.6 to 45.
            float angleDeg = Operators.castToInt32(Float.valueOf(rotatedAngle / 1.0f + 0.5f), 13) * 1.0f;
            // The fill bounds are mapped through the fill's transformer, so projections are
            // measured in the transformed space.
            RectangleF2 shapeBounds = fill.getTransformer().transformBounds(fill.getBounds().copyRect()).copyRect();
            float maxProj;
            float minProj;
            // For a rotation above 0.1 degrees, the four corners are turned back by the fill
            // rotation about the fill center before being projected.
            if (MathHelper.abs(fill.getRotation()) > 0.1) {
                PointF2[] cornerPoints = new PointF2[]{new PointF2(shapeBounds.getLeft(), shapeBounds.getTop()), new PointF2(shapeBounds.getRight(), shapeBounds.getTop()), new PointF2(shapeBounds.getRight(), shapeBounds.getBottom()), new PointF2(shapeBounds.getLeft(), shapeBounds.getBottom())};
                Matrix2 rotation = new Matrix2();
                rotation.rotateAt(-fill.getRotation(), fill.getCenter().copy());
                rotation.transformPoints(cornerPoints);
                // Projects each corner onto the gradient direction and keeps the smallest and
                // largest projections.
                float proj = SvgPageBuilder.rotatedOffset(cornerPoints[0].getX(), cornerPoints[0].getY(), angleDeg);
                maxProj = proj;
                minProj = proj;
                for (int i = 1; i < cornerPoints.length; ++i) {
                    float cornerProj = SvgPageBuilder.rotatedOffset(cornerPoints[i].getX(), cornerPoints[i].getY(), angleDeg);
                    if (minProj > cornerProj) {
                        minProj = cornerProj;
                    }
                    if (maxProj < cornerProj) {
                        maxProj = cornerProj;
                    }
                }
            } else {
                // Without rotation, the four box corners are projected directly, in the same order
                // as the rotated case.
                float proj = SvgPageBuilder.rotatedOffset(shapeBounds.getLeft(), shapeBounds.getTop(), angleDeg);
                maxProj = proj;
                minProj = proj;
                float proj2 = SvgPageBuilder.rotatedOffset(shapeBounds.getRight(), shapeBounds.getTop(), angleDeg);
                if (minProj > proj2) {
                    minProj = proj2;
                }
                if (maxProj < proj2) {
                    maxProj = proj2;
                }
                float proj3 = SvgPageBuilder.rotatedOffset(shapeBounds.getRight(), shapeBounds.getBottom(), angleDeg);
                if (minProj > proj3) {
                    minProj = proj3;
                }
                if (maxProj < proj3) {
                    maxProj = proj3;
                }
                float proj4 = SvgPageBuilder.rotatedOffset(shapeBounds.getLeft(), shapeBounds.getBottom(), angleDeg);
                if (minProj > proj4) {
                    minProj = proj4;
                }
                if (maxProj < proj4) {
                    maxProj = proj4;
                }
            }
            // The span is twice the projected extent, and the offset is the start position modulo
            // the span, shifted to be non-negative. Example: projections from -30 to 70 give
            // extent 100 and span 200; -30 % 200 is -30, so the offset becomes 170.
            float span = (maxProj - minProj) * 2.0f;
            float offset = minProj % span;
            if (offset < 0.0f) {
                offset += span;
            }
            // Span and offset are packed as integers: span times 4096 and offset as a fraction of
            // the span times 256, both floored. Example: a 100 by 50 box at 0 degrees projects
            // from 0 to 100, giving span 200, stored as 819200, and offset 0. writeLinearGradients
            // reverses this packing.
            return this.registerLinearGradient(new LinearGradientEntry(Operators.castToInt32(Float.valueOf(angleDeg), 13), (SortedList<Float, Color2>) stops, Operators.castToInt32(Double.valueOf(MathHelper.floor(span * 4096.0f)), 14), Operators.castToInt32(Double.valueOf(MathHelper.floor(offset / span * 256.0f)), 14)));
        }
        // Radial branch. focalRadius accumulates the distances from the center and is later
        // divided by the number of samples to give their mean.
        float focalRadius = 0.0f;
        RectangleF2 rect2 = fill.getBounds().copyRect();
        // A width of zero or less is treated as 1, so the height-to-width ratio below never
        // divides by zero.
        if (rect2.getWidth() <= 0.0f) {
            rect2.setWidth(1.0f);
        }
        // The ratio of height to width is measured in sixteenths. Example: 100 wide and 50 high
        // gives 8; a very flat box that truncates to 0 is raised to 1.
        int steps2 = Operators.castToInt32(Float.valueOf(rect2.getHeight() / rect2.getWidth() * 16.0f), 13);
        if (steps2 == 0) {
            steps2 = 1;
        }
        // Dividing vertical distances by this factor turns the bounds' ellipse into a circle.
        // writeRadialGradients undoes it with scale(1, factor).
        float stepScale = steps2 / 16.0f;
        float cx;
        float cy;
        // Path types 2 to 5 put the center on a corner of the untransformed bounds: top-left,
        // top-right, bottom-left and bottom-right. Any other type uses the center of the
        // transformed bounds.
        switch (fill.getPathType()) {
            case 2: {
                cx = rect2.getLeft();
                cy = rect2.getTop();
                break;
            }
            case 3: {
                cx = rect2.getRight();
                cy = rect2.getTop();
                break;
            }
            case 4: {
                cx = rect2.getLeft();
                cy = rect2.getBottom();
                break;
            }
            case 5: {
                cx = rect2.getRight();
                cy = rect2.getBottom();
                break;
            }
            default: {
                RectangleF2 shapeBounds2 = fill.getTransformer().transformBounds(rect2.copyRect()).copyRect();
                cx = (shapeBounds2.getLeft() + shapeBounds2.getRight()) / 2.0f;
                cy = (shapeBounds2.getTop() + shapeBounds2.getBottom()) / 2.0f;
                break;
            }
        }
        float maxProj;
        int steps;
        // A path with at least three points is sampled at every point: the farthest scaled
        // distance becomes the radius and the mean distance becomes the focal radius.
        if (fill.getPath() != null && fill.getPath().getPointCount() >= 3) {
            PointF2[] points = fill.getPath().getPoints();
            maxProj = 0.0f;
            for (int pi = 0; pi < points.length; ++pi) {
                float dist = SvgPageBuilder.distanceScaled(cx, cy, points[pi].getX(), points[pi].getY(), stepScale);
                if (dist > maxProj) {
                    maxProj = dist;
                }
                focalRadius += dist;
            }
            steps = points.length;
        } else {
            maxProj = SvgPageBuilder.distanceScaled(cx, cy, rect2.getLeft(), rect2.getTop(), stepScale);
            float sum1 = focalRadius + maxProj;
            float focal = SvgPageBuilder.distanceScaled(cx, cy, rect2.getRight(), rect2.getTop(), stepScale);
            if (focal > maxProj) {
                maxProj = focal;
            }
            float sum2 = sum1 + focal;
            float radius = SvgPageBuilder.distanceScaled(cx, cy, rect2.getRight(), rect2.getBottom(), stepScale);
            float sum3 = sum2 + radius;
            if (radius > maxProj) {
                maxProj = radius;
            }
            float lastRadius = SvgPageBuilder.distanceScaled(cx, cy, rect2.getLeft(), rect2.getBottom(), stepScale);
            focalRadius = sum3 + lastRadius;
            if (lastRadius > maxProj) {
                maxProj = lastRadius;
            }
            steps = 4;
        }
        // Center, radius and focal radius are rounded by adding 0.5. The sixteenths value is
        // stored so the writer can rebuild the vertical scale.
        return this.registerRadialGradient(new RadialGradientEntry((SortedList<Float, Color2>) stops, Operators.castToInt32(Double.valueOf(cx + 0.5), 14), Operators.castToInt32(Double.valueOf(cy + 0.5), 14), Operators.castToInt32(Double.valueOf(maxProj + 0.5), 14), Operators.castToInt32(Double.valueOf(focalRadius / steps + 0.5), 14), steps2));
    }

    /**
     * Gradient for a single triangle. Shade type 2 gives a radial gradient centred on p3; any
     * other type gives a linear gradient running from p3 to the p1–p2 edge.
     */
    final String createTriangleGradient(GradientFill fill, PointF2 p1, PointF2 p2, PointF2 p3, RectangleF2 bounds) {
        // Radial case: the radius is the distance from p3 to p1, and steps 16 means no vertical
        // squash when written. Zero is passed as the focal radius.
        if (fill.getShadeType() == 2) {
            float maxDist = 0.0f;
            float dist = SvgPageBuilder.distanceScaled(p3.getX(), p3.getY(), p1.getX(), p1.getY(), 1.0f);
            if (dist > maxDist) {
                maxDist = dist;
            }
            SortedList stops = SvgPageBuilder.createColorStops(fill);
            return this.registerRadialGradient(new RadialGradientEntry((SortedList<Float, Color2>) stops, Operators.castToInt32(Double.valueOf(p3.getX() + 0.5), 14), Operators.castToInt32(Double.valueOf(p3.getY() + 0.5), 14), Operators.castToInt32(Double.valueOf(maxDist + 0.5), 14), 0, 16));
        }
        // Edge vector from p2 to p1. The edge must have non-zero length, because its squared
        // length is the divisor for t below.
        float baseX = p1.getX() - p2.getX();
        float baseY = p1.getY() - p2.getY();
        // projection of p3 onto the normal of the p1-p2 edge
        float t = (baseY * (p3.getX() - p2.getX()) - baseX * (p3.getY() - p2.getY())) / (baseY * baseY + baseX * baseX);
        // Adding this vector to p3 lands on the foot of the perpendicular on the p1–p2 line, so
        // the gradient runs across the triangle from that edge to p3.
        float vecX = -baseY * t;
        float vecY = baseX * t;
        // The direction of that vector in degrees, floored to a whole degree.
        float angleDeg = Operators.castToInt32(Double.valueOf(MathHelper.floor((float) (MathHelper.atan2(vecY, vecX) * 180.0 / 3.141592653589793) / 1.0f)), 14) * 1.0f;
        // Projects p3 and the foot point onto that direction and keeps the min and max, as
        // createGradient does for box corners.
        float vecLen = SvgPageBuilder.rotatedOffset(p3.getX(), p3.getY(), angleDeg);
        float minProj = vecLen;
        float maxProj = vecLen;
        float endProj = SvgPageBuilder.rotatedOffset(p3.getX() + vecX, p3.getY() + vecY, angleDeg);
        if (minProj > endProj) {
            minProj = endProj;
        }
        if (maxProj < endProj) {
            maxProj = endProj;
        }
        // Same span doubling, non-negative offset and integer packing as the linear branch of
        // createGradient.
        float span = (maxProj - minProj) * 2.0f;
        float offset = minProj % span;
        if (offset < 0.0f) {
            offset += span;
        }
        // The stops come from the same fill rules as every other gradient: the explicit stops, or
        // two stops built from start and end colors.
        SortedList stops2 = SvgPageBuilder.createColorStops(fill);
        return this.registerLinearGradient(new LinearGradientEntry(Operators.castToInt32(Float.valueOf(angleDeg), 13), (SortedList<Float, Color2>) stops2, Operators.castToInt32(Double.valueOf(MathHelper.floor(span * 4096.0f)), 14), Operators.castToInt32(Double.valueOf(MathHelper.floor(offset / span * 256.0f)), 14)));
    }

    final String registerLinearGradient(LinearGradientEntry entry) {
        // The key joins lg_, the encoded stops, the angle, and the offset and span in hexadecimal.
        // Equal entries yield equal keys, and the first entry stored under a key is the one that
        // is kept.
        String key = StringHelper.concat(new Object[]{"lg_", SvgPageBuilder.encodeGradientStops(entry.stops), Character.valueOf('_'), XmlConvert.toXmlString(entry.angle), Character.valueOf('_'), Int32.toStringFormat(entry.offset, "x"), Character.valueOf('_'), Int32.toStringFormat(entry.span, "x")});
        if (!this.linearGradients.containsKey(key)) {
            this.linearGradients.set_Item(key, entry);
        }
        return key;
    }

    final String registerRadialGradient(RadialGradientEntry entry) {
        // The key joins rg_, the encoded stops, center, radius, focal radius and steps in
        // hexadecimal. A second registration with equal values returns the key without replacing
        // the stored entry.
        String key = StringHelper.concat(new Object[]{"rg_", SvgPageBuilder.encodeGradientStops(entry.stops), Character.valueOf('_'), XmlConvert.toXmlString(entry.centerX), Character.valueOf('_'), XmlConvert.toXmlString(entry.centerY), Character.valueOf('_'), XmlConvert.toXmlString(entry.radius), Character.valueOf('_'), XmlConvert.toXmlString(entry.focalRadius), Character.valueOf('_'), Int32.toStringFormat(entry.steps, "x")});
        if (!this.radialGradients.containsKey(key)) {
            this.radialGradients.set_Item(key, entry);
        }
        return key;
    }

    /**
     * Returns the fill's own stops when it has them. Otherwise it builds two stops, at 0 and 1,
     * from the start and end colors.
     */
    private static SortedList<Float, Color2> createColorStops(GradientFill fill) {
        SortedList stops = fill.getStops();
        if (stops == null) {
            Color2 from = fill.getStartColor().copy();
            Color2 to = fill.getEndColor().copy();
            // Color mode 1 replaces the end color with a shade of the start color, keeping the end
            // alpha. Steps below 10 scale toward black: red 180 at step 4 gives 180*4/9 = 80. From
            // step 10 up it moves toward white: red 180 at step 14 gives 180 + 75*5/10 = 217.
            if (fill.getColorMode() == 1) {
                int step = fill.getSteps();
                int midR;
                int midG;
                int midB;
                if (step < 10) {
                    midR = (from.getRed() & 255) * step / 9;
                    midG = (from.getGreen() & 255) * step / 9;
                    midB = (from.getBlue() & 255) * step / 9;
                } else {
                    midR = (from.getRed() & 255) + (255 - (from.getRed() & 255)) * (step - 9) / 10;
                    midG = (from.getGreen() & 255) + (255 - (from.getGreen() & 255)) * (step - 9) / 10;
                    midB = (from.getBlue() & 255) + (255 - (from.getBlue() & 255)) * (step - 9) / 10;
                }
                // Alpha is taken from the end color even though the RGB comes from the start
                // color.
                Color2.fromArgb(fill.getEndColor().getAlpha() & 255, midR, midG, midB).copyTo(to);
            }
            stops = new SortedList(2);
            // Copies are stored, so later changes to from or to do not reach the list.
            stops.set_Item(Float.valueOf(0.0f), from.copy());
            stops.set_Item(Float.valueOf(1.0f), to.copy());
        }
        return (SortedList<Float, Color2>) stops;
    }

    /**
     * Encodes stops as hex colors joined by underscores, so gradient keys differ whenever colors
     * or inner offsets differ. Alpha is prefixed only when a color is not opaque, so opaque red to
     * opaque blue gives ff0000_0000ff.
     */
    private static String encodeGradientStops(SortedList<Float, Color2> stops) {
        int count = stops.size();
        // An empty stop list encodes as an empty string.
        if (count < 1) {
            return "";
        }
        // Initial capacity only, estimated from the per-stop width.
        TextBuilder2 builder = new TextBuilder2(11 * count - 4);
        Color2 c = ((Color2) stops.getValues().get_Item(0)).copy();
        if ((c.getAlpha() & 255) != 255) {
            builder.append(HexFormatter.format(c.getAlpha(), "x2"));
        }
        builder.appendFormat("{0:x2}{1:x2}{2:x2}", new Object[]{Byte.valueOf(c.getRed()), Byte.valueOf(c.getGreen()), Byte.valueOf(c.getBlue())});
        // Only inner stops carry their offset code. The first and last colors are written without
        // offsets, so two gradients whose only difference is the end offsets get the same text.
        for (int i = 1; i < count - 1; ++i) {
            builder.append('_');
            Color2 color = (Color2) stops.getValues().get_Item(i);
            color.copyTo(c);
            builder.append(SvgPageBuilder.encodeOffset(((Float) stops.getKeys().get_Item(i)).floatValue()));
            if ((c.getAlpha() & 255) != 255) {
                builder.append(HexFormatter.format(c.getAlpha(), "x2"));
            }
            builder.appendFormat("{0:x2}{1:x2}{2:x2}", new Object[]{Byte.valueOf(c.getRed()), Byte.valueOf(c.getGreen()), Byte.valueOf(c.getBlue())});
        }
        // With a single stop, only the first color is written.
        if (count > 1) {
            builder.append('_');
            ((Color2) stops.getValues().get_Item(count - 1)).copyTo(c);
            if ((c.getAlpha() & 255) != 255) {
                builder.append(HexFormatter.format(c.getAlpha(), "x2"));
            }
            builder.appendFormat("{0:x2}{1:x2}{2:x2}", new Object[]{Byte.valueOf(c.getRed()), Byte.valueOf(c.getGreen()), Byte.valueOf(c.getBlue())});
        }
        return builder.toString();
    }

    // Encodes an offset in [0, 1] as two base-36 digits.
    private static String encodeOffset(float offset) {
        // Example: 0.5 times 1296 is 648, which is 18*36 + 0, giving I0. An offset of 1.0 gives
        // 1296, clamped to 1295, which is ZZ; negative offsets clamp to 00.
        int index = Operators.castToInt32(Float.valueOf(offset * 1296.0f), 13);
        if (index < 0) {
            index = 0;
        }
        if (index >= 1296) {
            index = 1295;
        }
        char[] chars = new char[2];
        int hi = index / 36;
        chars[0] = hi < 10 ? (char) (48 + hi) : (char) (65 + hi - 10);
        int lo = index % 36;
        chars[1] = lo < 10 ? (char) (48 + lo) : (char) (65 + lo - 10);
        return StringHelper.fromChars(chars);
    }

    /**
     * Registers a hatch pattern tile and returns its style key, which becomes the pattern id. The
     * key combines the pattern style, the fore and back ARGB colors, and a transform suffix, so
     * equal fills share one pattern.
     */
    final String registerShape(SvgRenderer renderer, PatternFill fill) {
        SvgTransform transform = null;
        // A fill rotation becomes a rotation about the fill center, and that rotation takes
        // priority over the matrix inverse below.
        if (fill.getRotation() != 0.0f) {
            transform = SvgTransform.ofRotation(fill.getRotation(), fill.getCenter().getX(), fill.getCenter().getY());
        }
        // Only the linear part of the current drawing matrix is used; the translation is zeroed.
        Matrix2 matrix = new Matrix2(renderer.getCurrentMatrix().getM11(), renderer.getCurrentMatrix().getM12(), renderer.getCurrentMatrix().getM21(), renderer.getCurrentMatrix().getM22(), 0.0f, 0.0f);
        // A non-identity, invertible matrix is inverted and used as the pattern transform only
        // when there is no rotation. This lets the tile keep its own orientation against the
        // drawing transform.
        if (!matrix.isIdentity() && matrix.isInvertible()) {
            matrix.invert();
            if (transform == null) {
                transform = new SvgTransform(matrix, 4);
            }
        }
        String encodedMatrix = SvgTransform.keyOf(transform);
        // The transform text is made suitable for an id: minus signs become m, closing parentheses
        // are dropped, and dots become dot, so a fragment -1.5) ends up as m1dot5.
        if (encodedMatrix.length() != 0) {
            String cleaned = StringHelper.replace(StringHelper.replace(encodedMatrix, "-", "m"), ")", StringHelper.EMPTY);
            encodedMatrix = StringHelper.concat(new String[]{"_", StringHelper.replace(cleaned, ".", "dot")});
        }
        String styleKey = StringHelper.concat(new Object[]{EnumFormatter.formatEnum(PatternStyle.class, fill.getPatternStyle()), Character.valueOf('_'), HexFormatter.format(fill.getForeColor().getAlpha(), "x2"), HexFormatter.format(fill.getForeColor().getRed(), "x2"), HexFormatter.format(fill.getForeColor().getGreen(), "x2"), HexFormatter.format(fill.getForeColor().getBlue(), "x2"), Character.valueOf('_'), HexFormatter.format(fill.getBackColor().getAlpha(), "x2"), HexFormatter.format(fill.getBackColor().getRed(), "x2"), HexFormatter.format(fill.getBackColor().getGreen(), "x2"), HexFormatter.format(fill.getBackColor().getBlue(), "x2"), encodedMatrix});
        // The name is resolved on every call, but the cache makes repeated calls return the same
        // page{N}-pic name.
        String patternName = this.resolveName(styleKey, this.getPagePicKey());
        if (!this.shapeEntries.containsKey(styleKey)) {
            ImageBase patternImage = fill.getPatternImage();
            // The image is registered at its size times the renderer scale factor. The ShapeEntry
            // keeps the unscaled size, and writeShapes applies the factor again.
            this.addRasterEntry(renderer, patternName, new ImageSource(patternImage), null, patternImage.getWidth() * renderer.getScaleFactor(), patternImage.getHeight() * renderer.getScaleFactor(), ImageFormat2.getPng());
            this.shapeEntries.set_Item(styleKey, new ShapeEntry(patternName, patternImage.getWidth(), patternImage.getHeight(), transform));
        }
        return styleKey;
    }

    /**
     * Registers a tiled picture fill and returns its tx name, or an empty string when the fill
     * mode is not 0.
     */
    final String registerTexture(SvgRenderer renderer, PictureFillBrush fill) {
        if (fill.getFillMode() != 0) {
            return "";
        }
        String picSrc = fill.getImageKey();
        String patternName = this.resolveName(picSrc, this.getPagePicKey());
        // The tile frame is computed at the reference size times the DPI scale.
        RectangleF2 physFrame = fill.computeBounds(renderer.getReferenceSize() * ShapeLineRenderer.getDpiScale()).copyRect();
        // Wraps the tile origin into one tile period, so equal tilings that start at different
        // whole-tile offsets share a key. Example: x 130.4 with width 100 becomes 30.4.
        physFrame.setX(physFrame.getX() % physFrame.getWidth());
        physFrame.setY(physFrame.getY() % physFrame.getHeight());
        // Integer tile size is taken from the floored right and bottom edges minus the floored
        // origin. For example, 30.4 to 130.4 gives 130 - 30 = 100. Sizes below 1 are raised to 1.
        int designX = Operators.castToInt32(Double.valueOf(MathHelper.floor(physFrame.getX())), 14);
        int designY = Operators.castToInt32(Double.valueOf(MathHelper.floor(physFrame.getY())), 14);
        int designW = Operators.castToInt32(Double.valueOf(MathHelper.floor(physFrame.getRight())), 14) - designX;
        int designH = Operators.castToInt32(Double.valueOf(MathHelper.floor(physFrame.getBottom())), 14) - designY;
        if (designH < 1) {
            designH = 1;
        }
        if (designW < 1) {
            designW = 1;
        }
        SvgTransform transform = null;
        if (fill.getRotation() != 0.0f) {
            transform = SvgTransform.ofRotation(fill.getRotation(), fill.getCenter().getX(), fill.getCenter().getY());
        }
        String encodedMatrix = SvgTransform.keyOf(transform);
        if (encodedMatrix.length() != 0) {
            encodedMatrix = StringHelper.concat(new Object[]{Character.valueOf('_'), encodedMatrix});
        }
        // The tx key combines the picture key, the integer tile box and the transform suffix, then
        // resolves to a short tx plus number name. That name keys shapeEntries and is returned.
        String placeholder = this.resolveName(StringHelper.format("tx_{0}_{1}_{2}_{3}_{4}{5}", new Object[]{picSrc, XmlConvert.toXmlString(designX), XmlConvert.toXmlString(designY), XmlConvert.toXmlString(designW), XmlConvert.toXmlString(designH), encodedMatrix}), "tx");
        if (!this.shapeEntries.containsKey(placeholder)) {
            // The picture is resampled to the tile size only at tile scale 1, and only when the
            // fill bounds leave a remainder over 30% of a tile. Example: height 250 with tile
            // height 100 leaves 50, which is over 30. Otherwise the original picture is passed
            // unchanged as the fallback.
            if (fill.getTileScale().scaleX == 1.0f && fill.getTileScale().scaleY == 1.0f && (fill.getBoundsRect().getHeight() % designH > designH * 0.3f || fill.getBoundsRect().getWidth() % designW > designW * 0.3f)) {
                ImageBase pictureImage = fill.getImageData();
                if (pictureImage == null) {
                    throw new NullReferenceException("Image couldn't be empty.");
                }
                int pixelFormat = pictureImage.getPixelFormat();
                // Pixel formats below this fixed value are raised to it before the bitmap is
                // allocated.
                if (pixelFormat < 2498570) {
                    pixelFormat = 2498570;
                }
                RasterBitmap bitmap = new RasterBitmap(designW, designH, pixelFormat);
                // File-based images are rendered from their bytes at the tile size. Other images
                // have their bounds region drawn into the whole tile bitmap.
                if (Operators.is(pictureImage, ImageFile.class)) {
                    bitmap = ImageUtils.renderBytes(fill.getImageSource().getBytes(), new SizeF2(designW, designH));
                } else {
                    RenderContext2 g = RenderContext2.forImage(bitmap);
                    try {
                        RectangleF2 actualSize = new RectangleF2(0.0f, 0.0f, designW, designH);
                        g.setInterpolationMode(7);
                        g.drawImage(pictureImage, actualSize.copyRect(), fill.getBoundsRect().copyRect(), 2);
                    } finally {
                        if (g != null) {
                            g.dispose();
                        }
                    }
                }
                this.addRasterEntry(renderer, patternName, new ImageSource(bitmap), null, designW, designH, ImageFormat2.getPng());
            } else {
                this.addRasterEntry(renderer, patternName, null, fill.getImageSource(), designW, designH, ImageFormat2.getPng());
            }
            // This ShapeEntry keeps the tile origin as well as its size.
            this.shapeEntries.set_Item(placeholder, new ShapeEntry(patternName, designX, designY, designW, designH, transform));
        }
        return placeholder;
    }

    /**
     * Returns the marker id for the begin or end arrowhead, or none when the style is 0. The crop
     * scale is returned through scale[0], which is 0 when no path was measured. Equal style,
     * length, width, line width and color give the same ah name.
     */
    final String registerLineEnd(SvgRenderer renderer, LineStyle2 lineStyle, boolean isBegin, float[] scale) {
        scale[0] = 0.0f;
        byte style = isBegin ? lineStyle.getBeginArrowheadStyle() : lineStyle.getEndArrowheadStyle();
        if (style == 0) {
            return "none";
        }
        byte length = isBegin ? lineStyle.getBeginArrowheadLength() : lineStyle.getEndArrowheadLength();
        byte width = isBegin ? lineStyle.getBeginArrowheadWidth() : lineStyle.getEndArrowheadWidth();
        Color2 fillColor = lineStyle.getFill().copy();
        String arrowKey = this.resolveName(StringHelper.concat(new Object[]{isBegin ? "ms_" : "me_", EnumFormatter.formatEnum(LineArrowheadStyle.class, style), Character.valueOf('_'), Int32.toStringValue(length), Character.valueOf('x'), Int32.toStringValue(width), Character.valueOf('_'), SingleUtils.toInvariantString((float) lineStyle.getWidth()), Character.valueOf('_'), HexFormatter.format(fillColor.getAlpha(), "x2"), HexFormatter.format(fillColor.getRed(), "x2"), HexFormatter.format(fillColor.getGreen(), "x2"), HexFormatter.format(fillColor.getBlue(), "x2")}), "ah");
        // A known marker returns the scale stored when it was first built, so callers get a
        // consistent value.
        if (this.arrowheadEntries.containsKey(arrowKey)) {
            scale[0] = this.arrowheadEntries.get_Item(arrowKey).scale;
            return arrowKey;
        }
        // The arrowhead path is built here only to measure the scale. When line-end cropping is
        // disabled, the scale stays 0.
        if (!renderer.getOptions().getDisableLineEndCropping()) {
            LineStyle2.createArrowheadPath(style, length, width, scale);
        }
        this.arrowheadEntries.set_Item(arrowKey, new ArrowheadEntry(style, length, width, isBegin, fillColor.copy(), (float) lineStyle.getWidth(), scale[0]));
        return arrowKey;
    }

    /**
     * Registers a picture fill clipped to a shape and returns the page{N}-im pattern name. It
     * chooses or resamples the picture data, applies any fill overlay effect, stores the picture,
     * and records the pattern box and transform that place it.
     */
    final String registerImage(SvgRenderer renderer, PictureFillBrush brush, GraphicsPath2 effArgs) {
        String picSrc = brush.getImageKey();
        String key = this.resolveName(picSrc, this.getPagePicKey());
        RectangleF2 logBounds = brush.getBoundsRect().copyRect();
        // Frame and bounds are normalized by resolveBounds, so small float noise does not create
        // different keys.
        RectangleF2 physBounds = SvgPageBuilder.resolveBounds(brush.getFrame().copyRect()).copyRect();
        RectangleF2 logFrame = SvgPageBuilder.resolveBounds(logBounds.copyRect()).copyRect();
        // When rotated by more than 0.1 degrees, the physical box becomes the axis-aligned bounds
        // of the frame rotated about the brush center.
        if (MathHelper.abs(brush.getRotation()) > 0.1) {
            Matrix2 m = new Matrix2();
            m.rotateAt(brush.getRotation(), brush.getCenter().copy());
            GraphicsPath2 gp = new GraphicsPath2();
            gp.addRectangle(physBounds.copyRect());
            gp.getBounds(m).copyTo(physBounds);
        }
        ImageBase image = brush.getImageData();
        ImageSource entry;
        // A frame equal in size to the bounds means no crop, so the image is deep-cloned. With no
        // image data the entry stays null, and addPictureEntry then uses the brush source as
        // fallback.
        if (brush.getFrame().getHeight() == logBounds.getHeight() && brush.getFrame().getWidth() == logBounds.getWidth()) {
            entry = image != null ? new ImageSource((ImageBase) image.deepClone()) : null;
        } else {
            if (image == null) {
                throw new NullReferenceException("Image couldn't be empty.");
            }
            int pixelFormat = image.getPixelFormat();
            if (pixelFormat < 2498570) {
                pixelFormat = 2498570;
            }
            // The output size depends on the DPI setting: 72 uses the physical box size, 0 uses
            // the image's own size, and any other value scales the frame to that DPI.
            int imgDpi = brush.getPictureOptions().dpiSetting.getValue();
            SizeF2 imgSize = new SizeF2();
            if (imgDpi == 72) {
                imgSize = new SizeF2(physBounds.getWidth(), physBounds.getHeight());
            } else if (imgDpi == 0) {
                Size2.toSizeF(image.getSize()).copyTo(imgSize);
            } else {
                ImageUtils.scaleToDpi(imgDpi, brush.getFrame().getSize().copy()).copyTo(imgSize);
            }
            // An image that already fits inside the target size keeps its native size, so small
            // pictures are not upscaled here.
            if (image.getWidth() <= imgSize.getWidth() && image.getHeight() <= imgSize.getHeight()) {
                Size2.toSizeF(image.getSize()).copyTo(imgSize);
            }
            if (Operators.is(image, ImageFile.class)) {
                ImageSource source = brush.getImageSource();
                entry = new ImageSource(ImageUtils.renderBytes(source.getBytes(), imgSize.copy()));
            } else {
                // The bounds region of the source is drawn into a bitmap of the truncated target
                // size.
                ImageBase tmpBitmap = new RasterBitmap(Operators.castToInt32(Float.valueOf(imgSize.getWidth()), 13), Operators.castToInt32(Float.valueOf(imgSize.getHeight()), 13), pixelFormat);
                RenderContext2 g = RenderContext2.forImage(tmpBitmap);
                try {
                    RectangleF2 rect = new RectangleF2(0.0f, 0.0f, Operators.castToInt32(Float.valueOf(imgSize.getWidth()), 13), Operators.castToInt32(Float.valueOf(imgSize.getHeight()), 13));
                    g.setInterpolationMode(7);
                    g.drawImage(image, rect.copyRect(), logBounds.copyRect(), 2);
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }
                // A JPEG source whose crop lies within the image is re-encoded as JPEG at the
                // configured quality, so it stays in JPEG; any other result keeps the bitmap
                // itself.
                if (Guid2.areEqual(image.getImageFormat().getGuid(), ImageFormat2.getJpeg().getGuid()) && logBounds.getWidth() <= image.getWidth() && logBounds.getHeight() <= image.getHeight()) {
                    MemoryStream2 mem = new MemoryStream2();
                    try {
                        ResourceArray ep = new ResourceArray();
                        ep.getItems()[0] = new BitmapLock(EncoderParameterId.parameterId5, renderer.getOptions().getJpegQuality());
                        tmpBitmap.saveWithEncoder(mem, jpegEncoder, ep);
                        entry = new ImageSource(mem.toArray());
                    } finally {
                        if (mem != null) {
                            mem.dispose();
                        }
                    }
                } else {
                    entry = new ImageSource(tmpBitmap);
                }
            }
        }
        // Fill overlay effects are applied only when a path is supplied. The brush is converted to
        // a texture on a page-sized scratch raster, and its image replaces the entry.
        if (brush.getEffectFormat() != null && brush.getEffectFormat().getFillOverlayEffect() != null && effArgs != null) {
            TextureBrush2 bmpBrush2 = null;
            TextRenderer textRenderer = new TextRenderer(new RasterBitmap(renderer.getPageWidth(), renderer.getPageHeight(), 139273), renderer.getPageWidth(), renderer.getPageHeight());
            brush.prepareFill();
            try {
                RectangleF2 fillBounds = logBounds.copyRect();
                // The bounds are passed in a one-element array so the converter can adjust them.
                // The adjusted bounds are copied back and applied to the brush.
                RectangleF2[] bounds = new RectangleF2[]{fillBounds};
                bmpBrush2 = RenderConverter.convertBitmapMatrix(brush, textRenderer, bounds);
                bounds[0].copyTo(fillBounds);
                brush.applyBounds(fillBounds.copyRect());
            } catch (RuntimeException exc) {
                MiscUtils.ignoreException(exc);
            }
            if (bmpBrush2 != null) {
                entry = new ImageSource(bmpBrush2.getImage());
                bmpBrush2.dispose();
            }
        }
        // addPictureEntry may store the picture under a different name when the key already holds
        // other data. The returned name is the one the image pattern must reference.
        String imageKey = this.addPictureEntry(key, entry, brush.getImageSource(), this.computeDisplaySize(renderer, physBounds.getSize().copy()).copy(), logFrame.copyRect(), false, ImageFormat2.getPng());
        RectangleF2 pathBounds = physBounds.copyRect();
        // With a path, the pattern box is the path's bounds rotated about the brush center. If
        // that exceeds the picture box in either direction, both sides are rounded up after adding
        // 0.5, for example 120.2 to 121.
        if (effArgs != null) {
            Matrix2 m = new Matrix2();
            m.rotateAt(brush.getRotation(), brush.getCenter().copy());
            effArgs.getBounds(m).copyTo(pathBounds);
            if (pathBounds.getWidth() > physBounds.getWidth() || pathBounds.getHeight() > physBounds.getHeight()) {
                pathBounds.setWidth((float) MathHelper.ceil((double) (pathBounds.getWidth() + 0.5f)));
                pathBounds.setHeight((float) MathHelper.ceil((double) (pathBounds.getHeight() + 0.5f)));
            }
        }
        Matrix2 pathMatrix = new Matrix2();
        // The rotation and any flips are built about the brush center, taken relative to the
        // pattern box's top-left corner.
        if (MathHelper.abs(brush.getRotation()) > 0.1) {
            float centerX = brush.getCenter().getX() - pathBounds.getX();
            float centerY = brush.getCenter().getY() - pathBounds.getY();
            pathMatrix.translate(centerX, centerY, 0);
            pathMatrix.rotate(brush.getRotation(), 0);
            pathMatrix.translate(-centerX, -centerY, 0);
        }
        if (brush.hasFlipH() || brush.isFlipV()) {
            pathMatrix.multiply(MatrixHelper.flipMatrix(brush.hasFlipH() ? -1.0f : 1.0f, brush.isFlipV() ? -1.0f : 1.0f, brush.getCenter().getX() - pathBounds.getX(), brush.getCenter().getY() - pathBounds.getY()), 0);
        }
        SvgTransform transform2 = new SvgTransform(pathMatrix, 4);
        String formattedTransform = SvgTransform.formatKey(transform2, "_{0}");
        // The name key joins the picture key, the physical box and the transform, and resolves
        // under the page{N}-im base.
        String patternName = this.resolveName(StringHelper.concat(new String[]{"im_", picSrc, "_", XmlConvert.toXmlString(physBounds.getX()), "_", XmlConvert.toXmlString(physBounds.getY()), "_", XmlConvert.toXmlString(physBounds.getWidth()), "_", XmlConvert.toXmlString(physBounds.getHeight()), formattedTransform}), StringHelper.format("page{0}-im", new Object[]{Integer.valueOf(this.getPageIndex())}));
        // Only the first registration of a name stores an entry. With a path, the source box is
        // the normalized path box and the target is the picture box; without one, both are the
        // pattern box.
        if (!this.imageEntries.containsKey(patternName)) {
            if (effArgs != null) {
                this.imageEntries.set_Item(patternName, new ImageEntry(imageKey, SvgPageBuilder.resolveBounds(pathBounds.copyRect()).copyRect(), physBounds.copyRect(), transform2));
            } else {
                this.imageEntries.set_Item(patternName, new ImageEntry(imageKey, pathBounds.copyRect(), pathBounds.copyRect(), transform2));
            }
        }
        return patternName;
    }

    /**
     * Registers raw embedded image bytes as a tiled picture whose view box is rect, choosing the
     * output format from the mime type. Returns the name actually used, which may differ from the
     * resolved one.
     */
    final String registerEmbeddedImage(String embeddedKey, String mimeType, byte[] bytes, SvgRenderer renderer, SizeF2 imageMetaSize, RectangleF2 rect) {
        String key = this.resolveName(embeddedKey, this.getPagePicKey());
        ImageFormat2 format;
        switch (SvgPageBuilder.imageMimeTypes.indexOf(mimeType)) {
            case 0: {
                format = ImageFormat2.getWmf();
                break;
            }
            case 1: {
                format = ImageFormat2.getEmf();
                break;
            }
            case 2: {
                format = ImageFormat2.getJpeg();
                break;
            }
            default: {
                format = ImageFormat2.getPng();
                break;
            }
        }
        return this.addPictureEntry(key, new ImageSource(bytes), null, this.computeDisplaySize(renderer, imageMetaSize.copy()).copy(), rect.copyRect(), true, format);
    }

    /**
     * Projection of (x, y) onto the unit vector at angleDeg. At 0 degrees it returns x, and at 90
     * degrees it returns y, up to float error.
     */
    private static float rotatedOffset(float x, float y, float angleDeg) {
        return (float) (x * MathHelper.cos(angleDeg / 180.0f * 3.141592653589793) + y * MathHelper.sin(angleDeg / 180.0f * 3.141592653589793));
    }

    /**
     * Distance with the vertical difference divided by scaleY. Example: dx 100, dy 50 and scaleY
     * 0.5 give sqrt(100² + 100²), about 141.4.
     */
    private static float distanceScaled(float x1, float y1, float x2, float y2, float scaleY) {
        float dx = x1 - x2;
        float normalizedDy = (y1 - y2) / scaleY;
        return (float) MathHelper.sqrt(dx * dx + normalizedDy * normalizedDy);
    }

    /**
     * Rounds x and y to two decimals and truncates width and height. A truncated size of 100 or
     * more that had a fraction is rounded to nearest instead, so 150.7 becomes 151 while 50.7
     * becomes 50.
     */
    private static RectangleF2 resolveBounds(RectangleF2 bounds) {
        float x = (float) MathHelper.round((double) bounds.getX(), 2);
        float y = (float) MathHelper.round((double) bounds.getY(), 2);
        int w = Operators.castToInt32(Float.valueOf(bounds.getWidth()), 13);
        if (w < bounds.getWidth() && w / 100 > 0.5f) {
            w = Operators.castToInt32(Float.valueOf(bounds.getWidth() + 0.5f), 13);
        }
        int h = Operators.castToInt32(Float.valueOf(bounds.getHeight()), 13);
        if (h < bounds.getHeight() && h / 100 > 0.5f) {
            h = Operators.castToInt32(Float.valueOf(bounds.getHeight() + 0.5f), 13);
        }
        return new RectangleF2(x, y, w, h);
    }

    /**
     * Stores a non-tiled picture whose bounds start at the origin with the truncated size. The
     * display size comes from the current transform; the name addPictureEntry actually used is not
     * returned.
     */
    private void addRasterEntry(SvgRenderer renderer, String key, ImageSource picture, ImageSource fallback, float width, float height, ImageFormat2 format) {
        SizeF2 size = new SizeF2(width, height);
        Rectangle2 rect = new Rectangle2(0, 0, Operators.castToInt32(Float.valueOf(size.getWidth()), 13), Operators.castToInt32(Float.valueOf(size.getHeight()), 13));
        this.addPictureEntry(key, picture, fallback, this.computeDisplaySize(renderer, size.copy()).copy(), RectangleF2.fromBounds(rect).copyRect(), false, format);
    }

    /**
     * Stores picture data under key and returns the key used. If the key is taken by different
     * bytes, or by a different image object whose pixel size differs from the one requested, a new
     * page{N}-pic name is issued. Otherwise the existing entry is kept and its pixel size is
     * widened.
     */
    private String addPictureEntry(String key, ImageSource picture, ImageSource fallback, Size2 pixelSize, RectangleF2 bounds, boolean isTiling, ImageFormat2 outputFormat) {
        String newKey = key;
        PaintEntry[] paintEntry = new PaintEntry[]{null};
        boolean exists = this.pictureEntries.tryGetValue(key, paintEntry);
        PaintEntry existing = paintEntry[0];
        // Comparison uses the picture, or the fallback when there is no picture, against the
        // existing entry's effective image.
        if (exists) {
            ImageSource newImage = picture;
            if (newImage == null) {
                newImage = fallback;
            }
            ImageSource oldImage = existing.getEffectiveImage();
            // a different picture under the same key gets a new key
            if (newImage.hasBytes() && !ArrayUtils.equalsBytes(oldImage.getBytes(), newImage.getBytes()) || newImage.hasImage() && oldImage.getImage() != newImage.getImage() && (oldImage.getImage().getWidth() != pixelSize.getWidth() || oldImage.getImage().getHeight() != pixelSize.getHeight())) {
                PaintEntry paintEntry2 = new PaintEntry(picture, fallback, pixelSize.copy(), bounds.copyRect(), isTiling, outputFormat);
                newKey = this.nextUniqueName(this.getPagePicKey());
                this.pictureEntries.addItem(newKey, paintEntry2);
            } else {
                // The existing entry grows to the larger size in each direction, so it can serve
                // every use. Example: stored 200x100 and requested 300x80 becomes 300x100.
                existing.pixelSize.setWidth(MathHelper.max(existing.pixelSize.getWidth(), pixelSize.getWidth()));
                existing.pixelSize.setHeight(MathHelper.max(existing.pixelSize.getHeight(), pixelSize.getHeight()));
            }
        } else {
            PaintEntry paintEntry2 = new PaintEntry(picture, fallback, pixelSize.copy(), bounds.copyRect(), isTiling, outputFormat);
            this.pictureEntries.set_Item(key, paintEntry2);
        }
        return newKey;
    }

    public final void trimToDefaultSize() {
        // The default limit is 1,048,576 bytes.
        long limit = 1048576L;
        this.trimToSize(1048576L);
    }

    /**
     * Keeps byte-backed pictures, in dictionary order, while their running byte total stays below
     * totalSize, and removes each picture that would reach it. Entries without an image are
     * skipped, and image-only entries count as 0 bytes.
     */
    public final void trimToSize(long totalSize) {
        long currentTotalSize = 0L;
        List keysForRemoved = new List<String>();
        Iterator iterator = this.pictureEntries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) iterator.next();
                PaintEntry entry = (PaintEntry) iItem.getValue();
                if (entry.image == null) {
                    continue;
                }
                long distance = currentTotalSize + (entry.image.hasBytes() && entry.image.getBytes() != null ? entry.image.getBytes().length : 0);
                // An entry that would reach the limit is removed without ending the scan, so
                // later, smaller entries can still fit. Example: 600,000, 500,000 and 300,000
                // bytes against 1,048,576 keep the first and third.
                if (distance >= totalSize) {
                    keysForRemoved.addItem(iItem.getKey());
                    continue;
                }
                currentTotalSize = distance;
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Keys are removed only after the scan, so the dictionary is not changed while it is being
        // iterated. An in-memory image is disposed first.
        Iterator keyIterator = keysForRemoved.iterator();
        try {
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                if (this.pictureEntries.get_Item(key).image.hasImage()) {
                    this.pictureEntries.get_Item(key).image.getImage().dispose();
                }
                this.pictureEntries.removeItemByKey(key);
            }
        } finally {
            if (Operators.isInstance(keyIterator, IDisposable.class)) {
                ((IDisposable) keyIterator).dispose();
            }
        }
    }

    /**
     * Maps (width, 0) and (0, height) through the current drawing state and returns each vector's
     * length rounded to pixels. For example, a uniform scale of 2 turns 100 by 50 into 200 by 100.
     */
    private Size2 computeDisplaySize(SvgRenderer renderer, SizeF2 psize) {
        PointF2[] points = new PointF2[]{new PointF2(psize.getWidth(), 0.0f), new PointF2(0.0f, psize.getHeight())};
        MatrixHelper.transformPoints(renderer.getCurrentState(), points);
        PointF2 p1 = points[0].copy();
        int pxWidth = Operators.castToInt32(Double.valueOf(MathHelper.sqrt(p1.getX() * p1.getX() + p1.getY() * p1.getY()) + 0.5), 14);
        points[1].copyTo(p1);
        int pxHeight = Operators.castToInt32(Double.valueOf(MathHelper.sqrt(p1.getX() * p1.getX() + p1.getY() * p1.getY()) + 0.5), 14);
        return new Size2(pxWidth, pxHeight);
    }

    /**
     * Base name for picture ids on the current page, such as page3-pic for page 3.
     */
    private String getPagePicKey() {
        return StringHelper.format("page{0}-pic", new Object[]{Integer.valueOf(this.getPageIndex())});
    }

    /**
     * Emits entries not yet written, in a fixed order: pictures, linear and radial gradients,
     * pattern tiles, image patterns, markers and font faces. Because writtenKeys is shared, an id
     * that appears in two dictionaries is written only by the first writer in this order.
     */
    final SvgDefs buildSvgDocument(SvgRenderer renderer) {
        SvgDefs defsElement = new SvgDefs();
        this.writeRasterPictures(renderer, defsElement);
        this.writeLinearGradients(defsElement);
        this.writeRadialGradients(defsElement);
        this.writeShapes(renderer, defsElement);
        this.writeImageElements(defsElement);
        this.writeArrowheads(defsElement);
        this.writeFontFaces(renderer, defsElement);
        return defsElement;
    }

    private void writeRasterPictures(SvgRenderer renderer, SvgDefs defsElement) {
        // One encoder parameter carrying the configured JPEG quality, used by every JPEG
        // re-encoding in the loop.
        ResourceArray ep = new ResourceArray(1);
        ep.getItems()[0] = new BitmapLock(EncoderParameterId.parameterId5, renderer.getOptions().getJpegQuality());
        Iterator iterator = this.pictureEntries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) iterator.next();
                // Each id is marked as written before its element is built, so an entry that is
                // skipped below is not retried on a later build.
                if (((Dictionary) this.writtenKeys).containsKey(iItem.getKey())) {
                    continue;
                }
                ((Dictionary) this.writtenKeys).addItem(iItem.getKey(), iItem.getValue());
                PaintEntry entry = (PaintEntry) iItem.getValue();
                if (entry == null) {
                    continue;
                }
                String href = null;
                String fileExtension = null;
                // Unless cropping is dropped, the uncropped fallback picture is written and a
                // transform below shows the crop; otherwise the processed image is used.
                ImageSource itemImage = !this.shouldDropCrop(entry, renderer.getOptions()) ? entry.fallbackImage : entry.getEffectiveImage();
                byte[] imageBytes = null;
                boolean isBytes = itemImage.hasBytes();
                // Metafile bytes and images in a special color space are rasterized to PNG. The
                // scale is the metafile DPI divided by the reference size times the DPI scale,
                // doubled. For example, 192 against 96 gives 4, so a 100 by 50 pixel size renders
                // at 400 by 200.
                if (isBytes && (ImageUtils.isEmf(itemImage.getBytes()) || ImageUtils.isWmf(itemImage.getBytes())) || !isBytes && ImageUtils.isSpecialColorSpace(itemImage.getImage())) {
                    float scale = renderer.getOptions().getMetafileRasterizationDpi() / (renderer.getReferenceSize() * ShapeLineRenderer.getDpiScale()) * 4.0f / 2.0f;
                    SizeF2 physSize = new SizeF2(entry.pixelSize.getWidth() * scale, entry.pixelSize.getHeight() * scale);
                    if (isBytes) {
                        RenderContext2 gr = ImageUtils.isEmf(itemImage.getBytes()) ? renderer.getGraphics() : null;
                        RasterBitmap pngBitmap = ImageUtils.renderBytes(itemImage.getBytes(), gr, physSize.copy(), new SizeF2(1.0f, 1.0f));
                        try {
                            imageBytes = ImageUtils.saveToBytes((ImageBase) pngBitmap);
                            href = "image/png";
                            fileExtension = "png";
                        } finally {
                            if (pngBitmap != null) {
                                pngBitmap.dispose();
                            }
                        }
                    } else {
                        // Raster sizes below 1 pixel are raised to 1 before the PNG bitmap is
                        // allocated.
                        int pxWidth = physSize.getWidth() < 1.0f ? 1 : Operators.castToInt32(Float.valueOf(physSize.getWidth()), 13);
                        int pxHeight = physSize.getHeight() < 1.0f ? 1 : Operators.castToInt32(Float.valueOf(physSize.getHeight()), 13);
                        RasterBitmap pngBitmap = new RasterBitmap(pxWidth, pxHeight, 2498570);
                        try {
                            RenderContext2 rnd = RenderContext2.forImage(pngBitmap);
                            rnd.setSmoothingMode(2);
                            rnd.setInterpolationMode(7);
                            rnd.setPixelOffsetMode(4);
                            rnd.setCompositingQuality(1);
                            rnd.drawImage(entry.getEffectiveImage().getImage(), new RectangleF2(0.0f, 0.0f, physSize.getWidth(), physSize.getHeight()));
                            rnd.dispose();
                            href = "image/png";
                            fileExtension = "png";
                            imageBytes = ImageUtils.saveToBytes((ImageBase) pngBitmap);
                        } finally {
                            if (pngBitmap != null) {
                                pngBitmap.dispose();
                            }
                        }
                    }
                } else if (isBytes && ImageUtils.isAnimatedGif(itemImage.getBytes()) || !isBytes && ImageUtils.isGifImage(itemImage.getImage())) {
                    imageBytes = isBytes ? itemImage.getBytes() : ImageUtils.saveToBytesWithOptions(itemImage.getImage(), ImageFormat2.getGif());
                    href = "image/gif";
                    fileExtension = "gif";
                } else if (isBytes && ImageUtils.isPng(itemImage.getBytes())) {
                    imageBytes = itemImage.getBytes();
                    href = "image/png";
                    fileExtension = "png";
                } else if (isBytes && ImageUtils.isJpeg(itemImage.getBytes())) {
                    imageBytes = itemImage.getBytes();
                    href = "image/jpeg";
                    fileExtension = "jpg";
                }
                SvgSymbol pic = new SvgSymbol();
                pic.setId((String) iItem.getKey());
                // Tiled entries use their rounded bounds as the view box; others use 0,0 and the
                // pixel size.
                if (entry.tiled) {
                    pic.setViewBox(new SvgViewBox(Operators.castToInt32(Double.valueOf(entry.bounds.getX() + 0.5), 14), Operators.castToInt32(Double.valueOf(entry.bounds.getY() + 0.5), 14), Operators.castToInt32(Double.valueOf(entry.bounds.getWidth() + 0.5), 14), Operators.castToInt32(Double.valueOf(entry.bounds.getHeight() + 0.5), 14)));
                } else {
                    pic.setViewBox(new SvgViewBox(0.0f, 0.0f, entry.pixelSize.getWidth(), entry.pixelSize.getHeight()));
                }
                pic.setPreserveAspectRatio(new SvgAspectRatio(0));
                // With no format chosen yet, images with alpha are saved as PNG. Otherwise the
                // original JPEG bytes, a JPEG re-encoding inflated by 5%, and a PNG encoding are
                // compared, and the smallest is used.
                if (href == null) {
                    ImageBase img = itemImage.hasImage() ? itemImage.getImage() : ImageBase.loadStream(new MemoryStream2(itemImage.getBytes()));
                    if (this.preferPng(img)) {
                        MemoryStream2 pngStream = new MemoryStream2();
                        img.saveToStream(pngStream, ImageFormat2.getPng());
                        href = "image/png";
                        fileExtension = "png";
                        imageBytes = pngStream.toArray();
                    } else {
                        imageBytes = itemImage.hasBytes() ? itemImage.getBytes() : ImageUtils.saveToBytes(img);
                        long threshold1 = Long.MAX_VALUE;
                        if (Guid2.areEqual(img.getImageFormat().getGuid(), ImageFormat2.getJpeg().getGuid())) {
                            threshold1 = imageBytes.length;
                        }
                        MemoryStream2 jpegMemStream = new MemoryStream2();
                        img.saveWithEncoder(jpegMemStream, jpegEncoder, ep);
                        long jpegLength = Operators.castToInt64(jpegMemStream.getLength() * 1.05, 14);
                        MemoryStream2 pngMemStream = new MemoryStream2();
                        img.saveToStream(pngMemStream, ImageFormat2.getPng());
                        // keep whichever encoding is smallest
                        if (threshold1 < jpegLength) {
                            if (threshold1 > pngMemStream.getLength()) {
                                imageBytes = pngMemStream.toArray();
                                href = "image/png";
                                fileExtension = "png";
                            } else {
                                href = "image/jpeg";
                                fileExtension = "jpg";
                            }
                        } else if (jpegLength < pngMemStream.getLength()) {
                            imageBytes = jpegMemStream.toArray();
                            href = "image/jpeg";
                            fileExtension = "jpg";
                        } else {
                            imageBytes = pngMemStream.toArray();
                            href = "image/png";
                            fileExtension = "png";
                        }
                        pngMemStream.close();
                        jpegMemStream.close();
                    }
                    // Only images decoded here from bytes are disposed; an image the entry already
                    // held is left alone.
                    if (!itemImage.hasImage()) {
                        img.dispose();
                    }
                }
                // The data goes inline, goes to an external URL, or becomes the text null,
                // depending on the resource store. A null URL, returned when external saving gives
                // no address, leaves the symbol empty.
                String pictureKey = this.getResourceUrl(renderer.getOptions(), imageBytes, href, fileExtension, renderer.slideIndexAlt);
                if (pictureKey != null) {
                    // When the crop is shown, the image uses the fallback's own pixel size, and
                    // scale and translate map the crop bounds onto the view box. Example: bounds x
                    // 20 and width 50 with pixel width 100 give scale 2 and translate -20.
                    int cpx = this.shouldDropCrop(entry, renderer.getOptions()) ? entry.pixelSize.getWidth() : entry.fallbackImage.getImage().getWidth();
                    int cpy = this.shouldDropCrop(entry, renderer.getOptions()) ? entry.pixelSize.getHeight() : entry.fallbackImage.getImage().getHeight();
                    SvgImage clipChild = new SvgImage();
                    clipChild.setWidth(SvgLength.createUserUnits(cpx));
                    clipChild.setHeight(SvgLength.createUserUnits(cpy));
                    clipChild.setPreserveAspectRatio(new SvgAspectRatio(0));
                    if (!this.shouldDropCrop(entry, renderer.getOptions())) {
                        float scaleX = entry.pixelSize.getWidth() / entry.bounds.getWidth();
                        float scaleY = entry.pixelSize.getHeight() / entry.bounds.getHeight();
                        float dx = -entry.bounds.getX();
                        float dy = -entry.bounds.getY();
                        clipChild.setTransform(StringHelper.format("scale({0}, {1}) translate({2}, {3})", new Object[]{XmlConvert.toXmlString(scaleX), XmlConvert.toXmlString(scaleY), XmlConvert.toXmlString(dx), XmlConvert.toXmlString(dy)}));
                    }
                    clipChild.setHref(pictureKey);
                    pic.addChild(clipChild);
                }
                defsElement.add(pic);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * PNG is preferred for any pixel format with alpha, since JPEG would drop it.
     */
    private boolean preferPng(ImageBase bmp) {
        return ImageBase.hasAlpha(bmp.getPixelFormat());
    }

    /**
     * Unpacks each linear entry: span/4096 is the doubled extent, half of that is the gradient
     * length, and offset*span/256 is the start distance along the angle. Example: span 819200 and
     * offset 0 at 0 degrees give a line from 0,0 to 100,0.
     */
    private void writeLinearGradients(SvgDefs defsElement) {
        Iterator iterator = this.linearGradients.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) iterator.next();
                if (((Dictionary) this.writtenKeys).containsKey(iItem.getKey())) {
                    continue;
                }
                ((Dictionary) this.writtenKeys).addItem(iItem.getKey(), iItem.getValue());
                LinearGradientEntry entry = (LinearGradientEntry) iItem.getValue();
                float wf = entry.span / 4096.0f;
                float hs = wf / 2.0f;
                float hf = entry.offset * wf / 256.0f;
                // Each coordinate is truncated to an integer before conversion to output units.
                int dx = Operators.castToInt32(Double.valueOf(hf * MathHelper.cos(entry.angle / 180.0f * 3.141592653589793)), 14);
                int dy = Operators.castToInt32(Double.valueOf(hf * MathHelper.sin(entry.angle / 180.0f * 3.141592653589793)), 14);
                int x1 = dx + Operators.castToInt32(Double.valueOf(hs * MathHelper.cos(entry.angle / 180.0f * 3.141592653589793)), 14);
                int y1 = dy + Operators.castToInt32(Double.valueOf(hs * MathHelper.sin(entry.angle / 180.0f * 3.141592653589793)), 14);
                LinearGradientElement gelem = new LinearGradientElement();
                gelem.setId((String) iItem.getKey());
                gelem.setX1(SvgLength.createUserUnits(SvgRenderer.toOutputUnits(dx)));
                gelem.setY1(SvgLength.createUserUnits(SvgRenderer.toOutputUnits(dy)));
                gelem.setX2(SvgLength.createUserUnits(SvgRenderer.toOutputUnits(x1)));
                gelem.setY2(SvgLength.createUserUnits(SvgRenderer.toOutputUnits(y1)));
                gelem.setGradientUnits(1);
                gelem.setSpreadMethod(0);
                SvgPageBuilder.addStops(gelem, entry.stops);
                defsElement.add(gelem);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes each radial entry. The stored center y is divided by the step factor, and scale(1,
     * factor) is added whenever steps is not 16, so the transformed center returns to the stored
     * one and distances scaled during registration are squashed back.
     */
    private void writeRadialGradients(SvgDefs defsElement) {
        Iterator iterator = this.radialGradients.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) iterator.next();
                if (((Dictionary) this.writtenKeys).containsKey(iItem.getKey())) {
                    continue;
                }
                ((Dictionary) this.writtenKeys).addItem(iItem.getKey(), iItem.getValue());
                RadialGradientEntry entry = (RadialGradientEntry) iItem.getValue();
                float stepScale = entry.steps / 16.0f;
                // Example: steps 8 give factor 0.5, so a stored center y of 25 is written as 50
                // and scaled back to 25.
                float fy = entry.centerY / stepScale;
                GradientElement gelem = new GradientElement();
                gelem.setId((String) iItem.getKey());
                gelem.setCx(SvgLength.createUserUnits(SvgRenderer.toOutputUnits(entry.centerX)));
                gelem.setCy(SvgLength.createUserUnits(SvgRenderer.toOutputUnits(fy)));
                gelem.setR(SvgLength.createUserUnits(SvgRenderer.toOutputUnits(entry.radius)));
                if (entry.steps != 16) {
                    gelem.setGradientTransform(StringHelper.concat(new Object[]{"scale(1, ", XmlConvert.toXmlString(stepScale), Character.valueOf(')')}));
                }
                gelem.setGradientUnits(1);
                gelem.setSpreadMethod(0);
                SvgPageBuilder.addStops(gelem, entry.stops);
                defsElement.add(gelem);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Adds one stop per entry, in key order, with the key as its offset. An opacity is written
     * only for colors that are not fully opaque.
     */
    private static void addStops(SvgGradient gelem, SortedList<Float, Color2> stops) {
        for (int s = 0; s < stops.size(); ++s) {
            Color2 color = ((Color2) stops.getValues().get_Item(s)).copy();
            StopElement stop = new StopElement();
            stop.setOffset(((Float) stops.getKeys().get_Item(s)).floatValue());
            stop.setStopColor(new CssColorParser(color.copy()));
            if ((color.getAlpha() & 255) < 255) {
                stop.setStopOpacity(SvgRenderer.alphaPercent(color.copy()));
            }
            gelem.addStop(stop);
        }
    }

    /**
     * Each tile becomes a pattern sized to the entry size times the renderer scale factor, with an
     * optional pattern transform. It holds a use element that references the picture symbol named
     * in the entry.
     */
    private void writeShapes(SvgRenderer renderer, SvgDefs defsElement) {
        Iterator iterator = this.shapeEntries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) iterator.next();
                if (((Dictionary) this.writtenKeys).containsKey(iItem.getKey())) {
                    continue;
                }
                ((Dictionary) this.writtenKeys).addItem(iItem.getKey(), iItem.getValue());
                ShapeEntry entry = (ShapeEntry) iItem.getValue();
                SvgPattern pattern = new SvgPattern();
                pattern.setId((String) iItem.getKey());
                pattern.setWidth(SvgLength.createUserUnits(entry.width * renderer.getScaleFactor()));
                pattern.setHeight(SvgLength.createUserUnits(entry.height * renderer.getScaleFactor()));
                pattern.setPatternUnits(0);
                String css = SvgTransform.cssOf(entry.transform);
                if (css != null) {
                    pattern.setPatternTransform(css);
                }
                SvgUse use = new SvgUse();
                use.setWidth(SvgLength.createUserUnits(entry.width * renderer.getScaleFactor()));
                use.setHeight(SvgLength.createUserUnits(entry.height * renderer.getScaleFactor()));
                use.setHref(StringHelper.format("#{0}", new Object[]{entry.href}));
                pattern.addChild(use);
                defsElement.add(pattern);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Each image pattern is placed at the target box origin with the source box size, and holds a
     * use element of the target size that references the picture symbol and carries the rotation
     * and flip transform.
     */
    private void writeImageElements(SvgDefs defsElement) {
        Iterator iterator = this.imageEntries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) iterator.next();
                if (((Dictionary) this.writtenKeys).containsKey(iItem.getKey())) {
                    continue;
                }
                ((Dictionary) this.writtenKeys).addItem(iItem.getKey(), iItem.getValue());
                ImageEntry entry = (ImageEntry) iItem.getValue();
                SvgPattern imgElement = new SvgPattern();
                imgElement.setId((String) iItem.getKey());
                imgElement.setX(SvgLength.createUserUnits(entry.targetBounds.getX()));
                imgElement.setY(SvgLength.createUserUnits(entry.targetBounds.getY()));
                imgElement.setWidth(SvgLength.createUserUnits(entry.sourceBounds.getWidth()));
                imgElement.setHeight(SvgLength.createUserUnits(entry.sourceBounds.getHeight()));
                imgElement.setPatternUnits(0);
                SvgUse use = new SvgUse();
                use.setWidth(SvgLength.createUserUnits(entry.targetBounds.getWidth()));
                use.setHeight(SvgLength.createUserUnits(entry.targetBounds.getHeight()));
                use.setHref(StringHelper.format("#{0}", new Object[]{entry.href}));
                use.setPreserveAspectRatio(new SvgAspectRatio(0));
                String css = SvgTransform.cssOf(entry.transform);
                if (css != null) {
                    use.setTransform(css);
                }
                imgElement.addChild(use);
                defsElement.add(imgElement);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds one marker per arrowhead, 12 by 7 units with the view box centred on the line end.
     * Both are multiplied by the line width when it exceeds 1.
     */
    private void writeArrowheads(SvgDefs defsElement) {
        Iterator iterator = this.arrowheadEntries.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) iterator.next();
                if (((Dictionary) this.writtenKeys).containsKey(iItem.getKey())) {
                    continue;
                }
                ((Dictionary) this.writtenKeys).addItem(iItem.getKey(), iItem.getValue());
                ArrowheadEntry entry = (ArrowheadEntry) iItem.getValue();
                // Ellipse radii grow as powers of two with the length and width codes. Example:
                // code 2 gives 1 + 4 = 5, so the radius is 2.5 times the scale.
                int bbWidth = 1 + (1 << entry.length);
                int bbHeight = 1 + (1 << entry.width);
                float scale = entry.lineWidth > 1.0f ? entry.lineWidth : 1.0f;
                MarkerElement markerDefElement = new MarkerElement();
                markerDefElement.setId((String) iItem.getKey());
                markerDefElement.setMarkerUnits("userSpaceOnUse");
                markerDefElement.setMarkerWidth(SvgLength.createUserUnits(12.0f * scale));
                markerDefElement.setMarkerHeight(SvgLength.createUserUnits(7.0f * scale));
                markerDefElement.setViewBox(new SvgViewBox(-6.0f * scale, -3.5f * scale, 12.0f * scale, 7.0f * scale));
                markerDefElement.setOrient("auto");
                // The measured crop scale shifts the shape along the line, in opposite directions
                // for begin and end markers.
                float dy = entry.forward ? -entry.scale : entry.scale;
                float dx = 0.0f;
                SvgElement markerShape = null;
                TextBuilder2 sb = new TextBuilder2();
                switch (entry.style) {
                    case 1:
                    case 2:
                    case 3:
                    case 5: {
                        float[] scaleRef = new float[]{0.0f};
                        GraphicsPath2 path = LineStyle2.createArrowheadPath(entry.style, entry.length, entry.width, scaleRef);
                        float scaley = scaleRef[0];
                        // The arrowhead path is turned a quarter turn, in opposite directions for
                        // begin and end, and shifted by dy. Then every point is multiplied by the
                        // line width when it exceeds 1.
                        path.transform(entry.forward ? new Matrix2(0.0f, 1.0f, -1.0f, 0.0f, dy, 0.0f) : new Matrix2(0.0f, -1.0f, 1.0f, 0.0f, dy, 0.0f));
                        if (path.getPointCount() > 0 && scale > 1.0f) {
                            PointF2[] points = (PointF2[]) ArrayHelper2.copyOf(ArrayHelper2.newArray(Operators.typeOf(PointF2.class), path.getPointCount()));
                            for (int k = 0; k < path.getPointCount(); ++k) {
                                points[k] = new PointF2(path.getPoints()[k].getX() * scale, path.getPoints()[k].getY() * scale);
                            }
                            path = new GraphicsPath2(points, path.getPathTypes(), path.getFillMode());
                        }
                        // The path is flattened into SVG path data, with the same builder passed
                        // for both outputs.
                        PathFlattener.flattenPath(path, sb, sb);
                        // Style 5 is drawn as an unfilled stroke one scale unit wide; the other
                        // path styles are filled with the entry color.
                        if (entry.style == 5) {
                            markerShape = SvgPageBuilder.createPathElement(sb.toString(), new Nullable<Color2>(), new Nullable<Color2>(entry.color.copy()));
                            markerShape.setStrokeWidth(SvgLength.createUserUnits(scale));
                            markerShape.setStrokeLinecap(1);
                            break;
                        }
                        markerShape = SvgPageBuilder.createPathElement(sb.toString(), new Nullable<Color2>(entry.color.copy()), new Nullable<Color2>());
                        break;
                    }
                    // Style 4 is an ellipse, offset along the line only when the shift exceeds
                    // 0.1. Styles not listed get a marker with no shape.
                    case 4: {
                        EllipseShape2 ellipse = new EllipseShape2();
                        if (MathHelper.abs(dy) > 0.1) {
                            ellipse.setCx(SvgLength.createUserUnits(dy));
                        }
                        ellipse.setRx(SvgLength.createUserUnits(bbWidth * scale * 0.5f));
                        ellipse.setRy(SvgLength.createUserUnits(bbHeight * scale * 0.5f));
                        Color2 fillColor = entry.color.copy();
                        ellipse.setFill(new CssColorParser(fillColor.copy()).toString());
                        if ((fillColor.getAlpha() & 255) < 255) {
                            ellipse.setFillOpacity(SvgRenderer.alphaPercent(fillColor.copy()));
                        }
                        markerShape = ellipse;
                        break;
                    }
                    default:
                        break;
                }
                if (markerShape != null) {
                    markerDefElement.setShape(markerShape);
                }
                defsElement.add(markerDefElement);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator clipIterator = this.arrowheadEntries.iterator();
        try {
            while (clipIterator.hasNext()) {
                KeyValuePair iItem = (KeyValuePair) clipIterator.next();
                if (((Dictionary) this.writtenKeys).containsKey(iItem.getKey())) {
                    continue;
                }
                ((Dictionary) this.writtenKeys).addItem(iItem.getKey(), iItem.getValue());
                String markerName = ((ArrowheadEntry) iItem.getValue()).toString();
                SvgUse c = new SvgUse();
                c.setHref(StringHelper.format("#{0}", new Object[]{markerName}));
                ClipPathElement clipPathElement = new ClipPathElement();
                clipPathElement.setId((String) iItem.getKey());
                clipPathElement.addChild(c);
                defsElement.add(clipPathElement);
            }
        } finally {
            if (Operators.isInstance(clipIterator, IDisposable.class)) {
                ((IDisposable) clipIterator).dispose();
            }
        }
    }

    /**
     * Builds a path element. With no fill color the fill is set to none, and with no stroke color
     * no stroke is set; opacity is added only for colors that are not opaque.
     */
    private static PathElement createPathElement(String dValue, Nullable<Color2> fillColor, Nullable<Color2> strokeColor) {
        PathElement shapeElement = new PathElement();
        shapeElement.setPathData(dValue);
        if (fillColor.hasValue()) {
            Color2 fill = ((Color2) fillColor.getValue()).copy();
            shapeElement.setFill(new CssColorParser(fill.copy()).toString());
            if ((fill.getAlpha() & 255) < 255) {
                shapeElement.setFillOpacity(SvgRenderer.alphaPercent(fill.copy()));
            }
        } else {
            shapeElement.setFill("none");
        }
        if (strokeColor.hasValue()) {
            Color2 stroke = ((Color2) strokeColor.getValue()).copy();
            shapeElement.setStroke(new CssColorParser(stroke.copy()).toString());
            if ((stroke.getAlpha() & 255) < 255) {
                shapeElement.setStrokeOpacity(SvgRenderer.alphaPercent(stroke.copy()));
            }
        }
        return shapeElement;
    }

    /**
     * Writes one font-face style block per family that can be loaded and is not yet embedded.
     * Nothing is written when text is vectorized or external font handling is mode 2.
     */
    private void writeFontFaces(SvgRenderer renderer, SvgDefs defsElement) {
        if (renderer.getOptions().getVectorizeText()) {
            return;
        }
        if (renderer.getOptions().getExternalFontsHandling() == 2) {
            return;
        }
        Iterator iterator = this.fontFamilies.iterator();
        try {
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                String fontFile = null;
                byte[] fontBytes = null;
                String[] familyRef = new String[]{fontFile};
                byte[][] bytesRef = new byte[][]{fontBytes};
                boolean hasFont = this.tryLoadFont(item, familyRef, bytesRef);
                fontFile = familyRef[0];
                fontBytes = bytesRef[0];
                // Families that tryLoadFont cannot load, and families embedded by an earlier
                // build, are skipped.
                if (!hasFont || this.embeddedFontNames.containsItem(item)) {
                    continue;
                }
                byte[] ttfBytes = null;
                byte[] eotBytes = null;
                byte[] woff = null;
                try {
                    // In mode 1, each format uses the loaded bytes when present. Otherwise it is
                    // read from the TTF path with the extension changed to eot or woff, and
                    // readFontFile returns null for a missing file.
                    if (renderer.getOptions().getExternalFontsHandling() == 1) {
                        byte[] ttf = fontBytes;
                        if (ttf == null) {
                            ttf = this.readFontFile(item, fontFile);
                        }
                        ttfBytes = ttf;
                        byte[] eot = fontBytes;
                        if (eot == null) {
                            eot = this.readFontFile(item, StringHelper.replace(fontFile, ".ttf", ".eot"));
                        }
                        eotBytes = eot;
                        byte[] woffData = fontBytes;
                        if (woffData == null) {
                            woffData = this.readFontFile(item, StringHelper.replace(fontFile, ".ttf", ".woff"));
                        }
                        woff = woffData;
                    }
                } catch (IOException exc) {
                    MiscUtils.ignoreException(exc);
                    if (renderer.getOptions().getWarningCallback() != null) {
                    }
                    return;
                }
                TextBuilder2 sb = new TextBuilder2();
                // Starts the rule with local() sources, which the mode 0 branches extend with a
                // url and the other modes replace.
                this.appendFontFace(renderer, sb, item);
                if (renderer.getOptions().getExternalFontsHandling() == 0) {
                    sb.append(", ");
                    sb.append("url(\"");
                    String mime = "data:application/x-font-ttf;charset=utf-8;base64,";
                    String fileExtension = "ttf";
                    // With font faces configured, a known family gets a fresh rule with a single
                    // url source. Otherwise the url is appended after the local sources with a
                    // truetype format hint.
                    if (this.getFontFaces().length > 0) {
                        if (renderer.hasFontFamily(item)) {
                            sb = new TextBuilder2();
                            String key = MiscUtils.replaceSpacesWithUnderscore(item);
                            sb.append(StringHelper.concat(new String[]{"@font-face { font-family: \"", key, "\"; "}));
                            sb.append("src: url(\"");
                        }
                        this.appendFontData(renderer.getOptions(), sb, fontBytes, "data:application/x-font-ttf;charset=utf-8;base64,", "ttf");
                        if (renderer.hasFontFamily(item)) {
                            sb.append("\")}");
                        } else {
                            sb.append("\") format('truetype')}");
                        }
                    } else if (StringHelper.isNullOrEmpty(fontFile)) {
                        this.appendFontData(renderer.getOptions(), sb, fontBytes, "data:application/x-font-ttf;charset=utf-8;base64,", "ttf");
                    } else {
                        this.appendText(sb, StringHelper.replaceChars(fontFile, '\\', '/'));
                        sb.append("\") format('truetype')}");
                    }
                } else {
                    // Other modes start a fresh rule with one source, picking TTF first, then
                    // WOFF, then EOT.
                    String mime = null;
                    String fileExtension = null;
                    byte[] fontData = null;
                    boolean b_ttf = ttfBytes != null;
                    boolean b_3 = woff != null;
                    boolean b_2 = eotBytes != null;
                    if (b_ttf) {
                        mime = "data:application/x-font-ttf;charset=utf-8;base64,";
                        fontData = ttfBytes;
                        fileExtension = "ttf";
                    } else if (b_3) {
                        mime = "data:application/x-font-woff;charset=utf-8;base64,";
                        fontData = woff;
                        fileExtension = "woff";
                    } else if (b_2) {
                        mime = "data:application/vnd.ms-fontobject;charset=utf-8;base64,";
                        fontData = eotBytes;
                        fileExtension = "eot";
                    }
                    sb = new TextBuilder2();
                    String key = renderer.hasFontFamily(item) ? MiscUtils.replaceSpacesWithUnderscore(item) : item;
                    sb.append(StringHelper.concat(new String[]{"@font-face { font-family: \"", key, "\"; "}));
                    sb.append("src: url(\"");
                    this.appendFontData(renderer.getOptions(), sb, fontData, mime, fileExtension);
                    sb.append("\")}");
                }
                // The family is recorded before output. The CSS goes into a CDATA section inside a
                // style element, so quotes and braces need no XML escaping.
                this.embeddedFontNames.addItem(item);
                RawTextNode fontTextNode = new RawTextNode(StringHelper.format("<![CDATA[{0}]]>", new Object[]{sb}), true);
                SvgElement fontStyle = new SvgElement("style");
                fontStyle.attributes.put("type", "text/css");
                fontStyle.addChild(fontTextNode);
                defsElement.add(fontStyle);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Starts a font-face rule whose font-family is the underscore form when the renderer knows the
     * family. Two local() sources follow, the name as given and the name with spaces removed, so
     * My Font yields local("My Font"),local("MyFont").
     */
    private void appendFontFace(SvgRenderer renderer, TextBuilder2 sb, String familyName) {
        String key;
        if (renderer.hasFontFamily(familyName)) {
            key = MiscUtils.replaceSpacesWithUnderscore(familyName);
        } else {
            key = familyName;
        }
        sb.append(StringHelper.concat(new String[]{"@font-face { font-family: \"", key, "\"; "}));
        sb.append("src: ");
        sb.append(StringHelper.concat(new String[]{"local(\"", familyName, "\"),"}));
        sb.append(StringHelper.concat(new String[]{"local(\"", StringHelper.replace(familyName, " ", ""), "\")"}));
    }

    /**
     * Returns an external URL when the resource store externalizes the data. A decision of 1
     * returns a data URI built from the mime type and the encoded bytes; any other decision
     * returns the text null.
     */
    private String getResourceUrl(SVGOptions options, byte[] data, String mime, String extension, int linkId) {
        String[] result0 = new String[]{null};
        int[] result1 = new int[]{0};
        boolean externalized = this.tryExternalize(options, data, mime, extension, linkId, "image", result1, result0);
        if (externalized) {
            return result0[0];
        }
        if (result1[0] == 1) {
            return StringHelper.concat(new String[]{"data:", mime, ";base64,", HexParser.encode(data, 0, data.length)});
        }
        return "null";
    }

    /**
     * Appends an external URL, or the mime prefix with base64 data when the decision is 1. Nothing
     * is appended for decision 2, and any other decision throws.
     */
    private void appendFontData(SVGOptions options, TextBuilder2 sb, byte[] data, String mime, String extension) {
        String[] results = new String[]{null};
        int[] decision = new int[]{0};
        boolean externalized = this.tryExternalize(options, data, mime, extension, 0, "font", decision, results);
        if (externalized) {
            this.appendText(sb, results[0]);
            return;
        }
        if (decision[0] == 1) {
            this.appendBase64(sb, mime, data);
            return;
        }
        if (decision[0] == 2) {
            return;
        }
        throw new InvalidOperationException("Unknown decision");
    }

    /**
     * The store's decision arrives through decision[0]. For 0, the controller supplies a URL, the
     * data is saved externally only when that URL is non-null, and the decision is reported as 2
     * with a true return, so callers treat the data as handled.
     */
    private boolean tryExternalize(SVGOptions options, byte[] data, String mime, String extension, int linkId, String objectType, int[] decision, String[] result) {
        result[0] = null;
        ILinkEmbedController ilc = options.getLinkEmbedController();
        int externalResourceId = this.getResourceStore().resolveResource(ilc, data, data, objectType, mime, extension, decision);
        if (decision[0] == 0) {
            result[0] = ilc.getUrl(externalResourceId, linkId);
            if (result[0] != null) {
                ilc.saveExternal(externalResourceId, data);
            }
            decision[0] = 2;
            return true;
        }
        return false;
    }

    private void appendText(TextBuilder2 sb, String text) {
        sb.append(text);
    }

    private void appendBase64(TextBuilder2 sb, String mime, byte[] data) {
        sb.append(mime);
        sb.append(HexParser.toBase64String(data));
    }

    /**
     * Finds font bytes for a family. Families listed in fontFamilyNames are refused. The font
     * loader is tried before the embedded font faces, and bytes missing from a loader result are
     * read from its file.
     */
    private boolean tryLoadFont(String familyName, String[] fontFile, byte[][] bytes) {
        fontFile[0] = StringHelper.EMPTY;
        bytes[0] = null;
        int familyIndex = ArrayHelper2.findIndex(this.getFontFaces(), new Predicate() {
            public boolean matches(FontEntry fi) {
                return StringHelper.equalsIgnoreCase(fi.getFamilyName(), familyName);
            }

            @Override
            public boolean invoke(Object input) {
                return this.matches((FontEntry) input);
            }
        });
        // The exclusion check runs after the face lookup but before any loading, so an excluded
        // family is never loaded.
        if (ArrayHelper2.findIndex(this.getFontFamilyNames(), new Predicate() {
            public boolean matches(String x) {
                return StringHelper.equalsIgnoreCase(x, familyName);
            }

            @Override
            public boolean invoke(Object input) {
                return this.matches((String) input);
            }
        }) != -1) {
            return false;
        }
        if (FontsLoader.findFont(familyName, fontFile, bytes)) {
            if (bytes[0] == null) {
                bytes[0] = FileHelper.readAllBytes(fontFile[0]);
            }
            return true;
        }
        if (familyIndex != -1) {
            FontEntry font = this.getFontFaces()[familyIndex];
            // An embedded face's stream is copied fully into memory, and its file name is
            // reported. Both streams are disposed even if copying throws.
            SeekableStream s = font.getFontInfo().getFontFile().getStream().open();
            boolean loaded;
            try {
                MemoryStream2 ms = new MemoryStream2();
                try {
                    StreamUtils.copyStream(s, ms);
                    bytes[0] = ms.toArray();
                    fontFile[0] = font.getFontInfo().getFontFile().getName();
                    loaded = true;
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            } finally {
                if (s != null) {
                    s.dispose();
                }
            }
            return loaded;
        }
        return false;
    }

    /**
     * The crop is dropped, and the processed image is used, when the option asks for it or when
     * there is no uncropped fallback to crop.
     */
    private boolean shouldDropCrop(PaintEntry entry, SVGOptions options) {
        return options.getDeletePicturesCroppedAreas() || entry.fallbackImage == null;
    }

    /**
     * Returns null when the file is missing. Otherwise it reads the whole file in one call and
     * throws IOException if fewer bytes arrive than the file length.
     */
    private byte[] readFontFile(String familyName, String fontFile) {
        FileStream2 file = null;
        byte[] fontBytes = null;
        if (FileHelper.fileExists(fontFile)) {
            try {
                file = FileHelper.openRead(fontFile);
                fontBytes = new byte[(int) file.getLength()];
                if (file.read(fontBytes, 0, fontBytes.length) != file.getLength()) {
                    throw new IOException(StringHelper.concat(new String[]{StringHelper.fileName(NameDecoder.decode(fontFile)), " font file content for '", familyName, "' font wasn't read correctly."}));
                }
            } finally {
                if (file != null) {
                    file.close();
                    file.dispose();
                }
            }
        }
        return fontBytes;
    }

    /**
     * Picks the first entry from DocumentInfo2.snapshotAll whose getVersion is image/jpeg, or null
     * when there is none.
     */
    private static DocumentInfo2 findJpegEncoder() {
        for (DocumentInfo2 encoder : DocumentInfo2.snapshotAll()) {
            if ("image/jpeg".equals(encoder.getVersion())) {
                return encoder;
            }
        }
        return null;
    }

    static {
        // Runs once when the class is initialized, so every builder shares the same encoder.
        jpegEncoder = SvgPageBuilder.findJpegEncoder();
    }

    /**
     * Everything writeArrowheads needs to draw one marker, including the crop scale measured at
     * registration.
     */
    static final class ArrowheadEntry {
        final byte style;
        final byte length;
        final byte width;
        final boolean forward;
        final Color2 color = new Color2();
        final float lineWidth;
        final float scale;

        public ArrowheadEntry(byte style, byte length, byte width, boolean forward, Color2 color, float lineWidth, float scale) {
            this.style = style;
            this.length = length;
            this.width = width;
            this.forward = forward;
            // The color is copied into the entry's own instance, so later changes to the caller's
            // color do not alter the marker.
            color.copyTo(this.color);
            this.lineWidth = lineWidth;
            this.scale = scale;
        }
    }

    static final class ShapeEntry {
        String href;
        int x;
        int y;
        int width;
        int height;
        SvgTransform transform;

        /**
         * Tile with its origin at 0,0, as used by registerShape.
         */
        public ShapeEntry(String href, int width, int height, SvgTransform transform) {
            this.href = href;
            this.y = 0;
            this.x = 0;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }

        public ShapeEntry(String href, int x, int y, int width, int height, SvgTransform transform) {
            this.href = href;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }
    }

    /**
     * Values are integers rounded at registration. steps is the height-to-width ratio in
     * sixteenths, and 16 means no vertical scaling.
     */
    static final class RadialGradientEntry {
        SortedList<Float, Color2> stops;
        int centerX;
        int centerY;
        int radius;
        int focalRadius;
        int steps;

        public RadialGradientEntry(SortedList<Float, Color2> stops, int centerX, int centerY, int radius, int focalRadius, int steps) {
            this.stops = stops;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.focalRadius = focalRadius;
            this.steps = steps;
        }
    }

    /**
     * angle is in whole degrees, span is the doubled extent times 4096, and offset is the start
     * position as a fraction of the span times 256.
     */
    static final class LinearGradientEntry {
        int angle;
        SortedList<Float, Color2> stops;
        int span;
        int offset;

        public LinearGradientEntry(int angle, SortedList<Float, Color2> stops, int span, int offset) {
            this.angle = angle;
            this.stops = stops;
            this.span = span;
            this.offset = offset;
        }
    }

    /**
     * sourceBounds sets the pattern size, and targetBounds sets the pattern origin and the size of
     * the use element inside it.
     */
    static final class ImageEntry {
        String href;
        RectangleF2 sourceBounds = new RectangleF2();
        RectangleF2 targetBounds = new RectangleF2();
        SvgTransform transform;

        public ImageEntry(String href, RectangleF2 sourceBounds, RectangleF2 targetBounds, SvgTransform transform) {
            this.href = href;
            sourceBounds.copyTo(this.sourceBounds);
            targetBounds.copyTo(this.targetBounds);
            this.transform = transform;
        }
    }

    /**
     * Picture awaiting output. image is the processed picture and fallbackImage the original
     * source; either may be null, and pixelSize may grow as the entry is reused.
     */
    static final class PaintEntry implements IDisposable {
        ImageSource image;
        ImageSource fallbackImage;
        Size2 pixelSize = new Size2();
        RectangleF2 bounds = new RectangleF2();
        boolean tiled;
        ImageFormat2 imageFormat;

        public PaintEntry(ImageSource image, ImageSource fallbackImage, Size2 pixelSize, RectangleF2 bounds, boolean tiled, ImageFormat2 imageFormat) {
            this.image = image;
            this.fallbackImage = fallbackImage;
            pixelSize.copyTo(this.pixelSize);
            bounds.copyTo(this.bounds);
            this.imageFormat = imageFormat;
            this.tiled = tiled;
        }

        /**
         * Prefers the processed image and falls back to the source when it is null.
         */
        public final ImageSource getEffectiveImage() {
            ImageSource im = this.image;
            if (im == null) {
                im = this.fallbackImage;
            }
            return im;
        }

        @Override
        public final void dispose() {
            // Only the processed image is disposed; the fallback source is left to its owner.
            if (this.image != null) {
                this.image.getImage().dispose();
            }
        }
    }
}
