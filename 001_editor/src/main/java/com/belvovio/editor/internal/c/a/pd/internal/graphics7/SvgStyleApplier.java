/*
 * Turns the presentation properties of one SVG element into fill and stroke objects on a
 * PathObject. applyStyle collects declarations from the style attribute and then from plain
 * attributes, and passes each one to applyStyleProperty. applyStyleProperty either paints the fill
 * at once or records stroke and opacity settings in a GraphicsDefaults instance, and after all are
 * read applyStyle builds the Pen and adjusts the fill. Paint values are either colors, handled by
 * parseColor, or url() references looked up in elementsById. Linear gradients become a
 * GradientBrush, radial gradients are rasterized into a Bitmap through createRadialGradient,
 * createGradientStops and createPatternPaint, and patterns are rendered into a child Canvas; url()
 * references resolve only against entries already in elementsById.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.drawing.ArgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.drawing.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.drawing.SolidColorBrush;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.format.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.paint.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.paint.Pen;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.paint.SolidBrush;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.paint.TransformMatrix;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.svgdom.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the collaborators and the id map that applyPaint consults; per-element settings live in
 * the GraphicsDefaults each applyStyle call creates, so one instance can style many elements.
 */
class SvgStyleApplier {

    /**
     * Tag names that get a default black fill in applyStyle when they have no fill attribute and
     * no fill was set.
     */
    private List<String> shapeTags = new LinkedList<String>(Arrays.asList("path", "circle", "rect", "ellipse", "polygon"));
    /**
     * Id-to-element map for url() targets and xlink:href links; applyPaint reads the map, but
     * appends linked gradient children to the elements stored in it.
     */
    private final Map<String, SvgElement> elementsById = new HashMap<String, SvgElement>();

    /**
     * Returns the live map rather than a copy, so callers fill it through this getter.
     */
    public Map<String, SvgElement> getElementsById() {
        return elementsById;
    }

    private final SvgLengthParser unitConverter;
    private final TransformParser transformParser;
    /**
     * Resolves url() ids, measures node bounds for gradients and supplies the render context used
     * for pattern children.
     */
    private SvgRenderer urlResolver;

    SvgStyleApplier(SvgRenderer urlResolver, SvgLengthParser unitConverter, TransformParser transformParser) {
        this.unitConverter = unitConverter;
        this.transformParser = transformParser;
        this.urlResolver = urlResolver;
    }

    /**
     * Order matters: every property is read into defaults first, and only then are fill-opacity,
     * the stroke and the default fill worked out, so fill-opacity and stroke properties take
     * effect wherever they appear among the attributes.
     */
    void applyStyle(PathObject currentObject, SvgElement element, SizeF nodeSize,
                    Canvas canvas) {
        try {
            GraphicsDefaults defaults = new GraphicsDefaults();
            if (element.attributes.containsKey("style")) {

                // Declarations are separated by semicolons, line breaks or tabs; each one is then
                // split at its colons into a name and a value.
                String[] styleValues = StringUtil.split(element.attributes.get("style"), new String[]{";", "\r", "\n", "\t"},
                        1);

                for (String value : styleValues) {
                    // Only the first two colon-separated parts are used, so text after a second
                    // colon is dropped; a declaration with no colon throws at index 1, and the
                    // outer catch then ends styling for this element.
                    this.applyStyleProperty(StringUtil.trim(StringUtil.split(value, ':')[0]),
                            StringUtil.trim(StringUtil.split(value, ':')[1]), currentObject, element,
                            nodeSize.getViewport(), defaults, canvas);
                }
            }

            // Properties specified outside a style attribute take precedence
            for (Map.Entry<String, String> pair : element.attributes.entrySet()) {
                applyStyleProperty(StringUtil.trim(pair.getKey().toString()), StringUtil.trim(pair.getValue().toString()),
                        currentObject, element, nodeSize.getViewport(), defaults, canvas);
            }

            // A fill-opacity of zero removes the fill entirely; otherwise a solid fill's alpha is
            // multiplied by it, e.g. alpha 255 with 0.5 gives 127.5 before rounding. Gradient and
            // bitmap fills are not scaled here.
            if (defaults.scaleY != 0) {

                if ((currentObject.getFill() != null) && ((TypeHelper.isInstanceOf(currentObject.getFill(), SolidBrush.class)))) {
                    SolidBrush solidBrush = ((SolidBrush) currentObject.getFill());
                    Color color = new Color(TypeHelper.roundBoxed(solidBrush.getColor().getA() * defaults.scaleY, 13),
                            solidBrush.getColor().getR(), solidBrush.getColor().getG(), solidBrush.getColor().getB());
                    solidBrush.setColor(color);
                }
            } else {
                currentObject.setFill((Brush) null);
            }

            // A stroke is built only when a stroke color was enabled and the stroke width is
            // non-zero.
            if (defaults.enabled && !Single.isEqual(defaults.alpha, 0)) {
                Color color = defaults.unit;
                // Stroke opacity scales the stroke color's alpha the same way fill-opacity scales
                // the fill; a zero value leaves the color's alpha as it is.
                if (defaults.offsetX != 0) {
                    color = new Color(TypeHelper.roundBoxed(defaults.unit.getA() * defaults.offsetX, 13), defaults.unit.getR(),
                            defaults.unit.getG(), defaults.unit.getB());
                }

                Pen pen = new Pen(
                        color, defaults.alpha * MathUtil.toFraction(defaults.opacity));
                // A dash array needs at least two entries to be set, so a single value yields a
                // solid line.
                if (defaults.dashArray.length > 1) {
                    pen.setDashArray(defaults.dashArray);
                }

                // -1 is treated as unset for the dash offset, the line cap and the line join; a
                // parsed dash offset is never negative, so it always passes this test.
                if (defaults.dashPhase != -1) {
                    pen.setDashOffset(defaults.dashPhase);
                }

                // parseLineCap gives 0 for butt, 1 for round and 2 for square; codes 2 and 3 go to
                // setLineCap unchanged and any other code gives 0, while the start and end caps
                // get the raw code.
                if (defaults.index != -1) {
                    switch (defaults.index) {
                        case 2:
                            pen.setLineCap(2);
                            break;

                        case 3:
                            pen.setLineCap(3);
                            break;

                        default:
                            pen.setLineCap(0);
                            break;
                    }

                    pen.setStartCap(defaults.index);
                    pen.setEndCap(defaults.index);
                }

                // defaults.count holds the code from parseLineJoin (0 miter, 1 round, 2 bevel),
                // which is mapped onto the dash cap: 0 to 0, 1 to 2 and 2 to 1.
                if (defaults.count != -1) {
                    switch (defaults.count) {
                        case 0:
                            pen.setDashCap(0);
                            break;

                        case 1:
                            pen.setDashCap(2);
                            break;

                        case 2:
                            pen.setDashCap(1);
                            break;
                    }
                }

                currentObject.setStroke(pen);
            }

            // Runs after the fill-opacity step, so this default black fill is not scaled by
            // fill-opacity; an element with a fill attribute, even fill="none", gets no default.
            if (!element.attributes.containsKey("fill") && shapeTags.contains(element.tagName)
                    && (currentObject.getFill() == null)) {
                currentObject.setFill(new SolidBrush(Color.BLACK));
            }
        } catch (RuntimeException e) {   }
    }

    /**
     * Applies one name/value pair: fill is painted onto currentObject at once, while the other
     * handled properties only update defaults for applyStyle to use. Case numbers are the
     * positions of the keywords in presentationAttributes, e.g. 0 is fill and 10 is stroke-width;
     * a runtime failure inside is absorbed, so one bad value does not stop the remaining pairs.
     */
    void applyStyleProperty(String attribute, String value, PathObject currentObject, SvgElement element,
                            SizeF nodeSize, GraphicsDefaults defaults, Canvas canvas) {
        try {

            switch (presentationAttributes.lookup(attribute)) {
                case 0:
                    // A none value only skips painting, so a fill already set for this element
                    // stays.
                    if (!"none".equals(value)) {
                        this.applyPaint(currentObject, element, value, nodeSize.getViewport(), canvas);
                    }

                    break;

                case 1:
                    // fill-opacity, given as a number or a percentage.
                    defaults.scaleY = parseFloatOrPercent(value);
                    break;

                case 2:
                    // Only evenodd changes the fill mode; nonzero and other values leave it as it
                    // was.
                    if ("evenodd".equals(value)) {
                        currentObject.setFillMode(0);
                    }

                    break;

                case 5:
                    defaults.dashArray = parseDashArray(value, currentObject, nodeSize.getViewport());
                    break;

                case 6:
                    // The dash offset is parsed as a length and made non-negative, so "-3" and "3"
                    // give the same offset.
                    defaults.dashPhase =
                            TypeHelper.round(MathUtil.abs(unitConverter.parse(value, StringUtil.EMPTY, element)), 14);
                    break;

                case 7:
                    defaults.index = parseLineCap(value);
                    break;

                case 8:
                    defaults.count = parseLineJoin(value);
                    break;

                case 10:
                    // stroke-width as a length; applyStyle skips the stroke when this is zero.
                    defaults.alpha = unitConverter.parse(value, "", element);
                    break;

                case 9:
                    defaults.offsetX = parseFloatOrPercent(value);
                    break;

                case 4:
                    // A none value disables the stroke even if an earlier declaration enabled it;
                    // any other value enables it and replaces the stored color.
                    if ("none".equals(value) || "".equals(value)) {
                        defaults.enabled = false;
                    } else {
                        defaults.enabled = true;
                        defaults.unit = ColorConverter.convert(this.parseColor(value).copy());
                    }
                    break;

            }
        } catch (RuntimeException e) {   }
    }

    /**
     * Parses a number or a percentage with the invariant culture, so "0.5" and "50%" both give
     * 0.5.
     */
    private float parseFloatOrPercent(String val) {
        boolean isPercentage = StringUtil.endsWith(val, "%");
        String floatValue = val;
        if (isPercentage) {
            floatValue = StringUtil.substring(val, 0, val.length() - 1);
        }
        float parsedValue = TypeHelper.round(BitMath.parseFloat(floatValue, 167, CultureInfo.getInvariantCulture()), 15);
        if (isPercentage) {
            parsedValue /= 100.0f;
        }
        return parsedValue;
    }

    /**
     * Maps a stroke-linecap keyword to a cap code: butt 0, round 1, square 2; unknown keywords
     * fall back to 0, the same as butt.
     */
    int parseLineCap(String value) {
        switch (presentationAttributes.lookup(value)) {
            case 12:
                return 0;

            case 13:
                return 1;

            case 14:
                return 2;
        }

        return 0;
    }

    /**
     * Maps a stroke-linejoin keyword to a join code: miter 0, round 1, bevel 2; unknown keywords
     * give 0. The round keyword shares table entry 13 with parseLineCap.
     */
    int parseLineJoin(String value) {
        switch (presentationAttributes.lookup(value)) {
            case 15:
                return 0;

            case 16:
                return 2;

            case 13:
                return 1;
        }

        return 0;
    }

    /**
     * Accepts none, rgb(r,g,b), #rrggbb, #rgb and color names, checked in that order. A parse
     * exception leaves the empty color, and the result is rebuilt from the red, green and blue
     * channels alone, so the alpha set in each branch is not carried into the returned color.
     */
    ArgbColor parseColor(String value) {
        ArgbColor color = ArgbColor.empty().copy();

        if ("none".equals(StringUtil.toLowerCase(value))) {
            return ArgbColor.empty();
        }

        try {
            // The rgb( test uses the lower-cased text; the trailing parenthesis is removed before
            // the channels are split on commas.
            if (StringUtil.startsWith(StringUtil.toLowerCase(value), "rgb(")) {
                value = StringUtil.replace(value, "rgb(", StringUtil.EMPTY);
                if (StringUtil.endsWith(StringUtil.toLowerCase(value), ")")) {
                    value = StringUtil.replace(value, ")", StringUtil.EMPTY);
                }

                String[] rgb = StringUtil.split(value, new String[]{","}, 1);
                // Percentage channels are turned into 0–255 numbers before Convert.toInt reads
                // them.
                convertPercentages(rgb);
                color = ArgbColor.fromArgb(0xff, Convert.toInt(rgb[0]), Convert.toInt(rgb[1]), Convert.toInt(rgb[2])).copy();
            } else if (StringUtil.startsWith(StringUtil.toLowerCase(value), "#") && value.length() == 7) {
                value = StringUtil.replace(value, "#", StringUtil.EMPTY);
                String[] rgb = new String[3];
                // substring takes a start and a length here, so "#ff8000" gives the pairs ff, 80
                // and 00.
                rgb[0] = StringUtil.substring(value, 0, 2);
                rgb[1] = StringUtil.substring(value, 2, 2);
                rgb[2] = StringUtil.substring(value, 4, 2);
                color = ArgbColor
                        .fromArgb(0xff, Int32Helper.parse(rgb[0], 512), Int32Helper.parse(rgb[1], 512),
                                Int32Helper.parse(rgb[2], 512))
                        .copy();
            } else if (StringUtil.startsWith(StringUtil.toLowerCase(value), "#") && value.length() == 4) {
                value = StringUtil.replace(value, "#", StringUtil.EMPTY);
                String[] rgb = new String[3];
                rgb[0] = StringUtil.substring(value, 0, 1);
                rgb[1] = StringUtil.substring(value, 1, 1);
                rgb[2] = StringUtil.substring(value, 2, 1);
                // A short hex digit d expands to dd, i.e. d * 0x11
                ArgbColor.fromArgb(0xff, Int32Helper.parse(rgb[0], 512) * 0x11,
                        Int32Helper.parse(rgb[1], 512) * 0x11, Int32Helper.parse(rgb[2], 512) * 0x11)
                        .copyTo(color);
            } else {
                // Any other text is taken as a color name; a parse exception in any branch leaves
                // color as the empty value it started with.
                ArgbColor.fromName(value).copyTo(color);
            }
        } catch (RuntimeException exception) {
        }

        return ArgbColor.fromRgb(color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff);
    }

    /**
     * Splits a dash list on spaces and commas, so "5,3" gives two entries, and parses each entry
     * as a length with no element context; the literal text null yields an empty array.
     */
    float[] parseDashArray(String value, PathObject currentObject, SizeF viewport) {
        String[] stringSplit = StringUtil.split(value, new String[]{" ", ","}, 1);

        if (stringSplit.length == 1 && "null".equals(stringSplit[0])) {
            return new float[0];
        }

        float[] result = new float[stringSplit.length];

        for (int index = 0; index < stringSplit.length; index++) {
            float resultValue = TypeHelper.round(
                    Convert.toFloat(Float.valueOf(unitConverter.parse(stringSplit[index], StringUtil.EMPTY, null))), 15);
            result[index] = resultValue;
        }

        return result;
    }

    /**
     * Sets currentObject's fill from a paint value. A url() reference is looked up in elementsById
     * and handled by the target's tag, and an id that is not found leaves the fill unchanged; any
     * other value is parsed as a color into a SolidBrush.
     */
    void applyPaint(PathObject currentObject, SvgElement element, String value, SizeF nodeSize,
                    Canvas canvas) {
        if (StringUtil.startsWith(value, "url(")) {
            String elementId = urlResolver.resolveUrlId(value);
            if (elementsById.containsKey(elementId)) {

                SvgElement gradient = elementsById.get(elementId);
                if ("linearGradient".equals(gradient.tagName)) {
                    // The linked gradient's children are appended to the referencing gradient
                    // element itself, which is the instance stored in elementsById, so its stops
                    // are read together with the local ones below.
                    if (gradient.attributes.containsKey("xlink:href")) {
                        String linkedGradientId = urlResolver.resolveUrlId(gradient.attributes.get("xlink:href"));

                        if (elementsById.containsKey(linkedGradientId)) {
                            SvgElement linkedGradient = elementsById.get(linkedGradientId);

                            for (int i = 0; i < linkedGradient.getChildren().size(); i++) {
                                gradient.getChildren().add(linkedGradient.getChildren().get(i));
                            }
                        }
                    }

                    List<GradientStop> stops = new LinkedList<GradientStop>();

                    // Each stop child gives one GradientStop in document order; stop-opacity
                    // multiplies the stop color's alpha, and an offset ending in % is divided by
                    // 100, so "40%" becomes 0.4.
                    for (int i = 0; i < gradient.getChildren().size(); i++) {
                        if ("stop".equals(gradient.getChildren().get(i).tagName)) {
                            SvgElement stop = gradient.getChildren().get(i);
                            Color gradientColor = Color.fromDrawingColor(
                                    parseColor(stop.attributes.get("stop-color")).copy());
                            if (stop.attributes.containsKey("stop-opacity")) {
                                gradientColor = new Color(TypeHelper.convertBoxed(Float.valueOf(gradientColor.getA() *
                                        TypeHelper.round(Convert.toFloat(stop.attributes.get("stop-opacity"),
                                                CultureInfo.getInvariantCulture()), 15)), 13), gradientColor.getR(),
                                        gradientColor.getG(), gradientColor.getB());
                            }

                            float stopOffset;
                            if (StringUtil.contains(stop.attributes.get("offset"), "%")) {
                                stopOffset = Convert.parseFloat(
                                        StringUtil.replace(stop.attributes.get("offset"), "%", StringUtil.EMPTY),
                                        CultureInfo.getInvariantCulture()) / 100f;
                            } else {
                                stopOffset = Convert.parseFloat(stop.attributes.get("offset"), CultureInfo.getInvariantCulture());
                            }
                            GradientStop gradientStop = new GradientStop(gradientColor, stopOffset);
                            stops.add(gradientStop);
                        }
                    }

                    // With no stop children no brush is built and the fill stays as it was.
                    if (stops.size() > 0) {
                        PointF startPoint = new PointF();
                        PointF endPoint = new PointF();
                        Rectangle gradientRect = new Rectangle();
                        // The node bounds feed the fractional branch below and the fallback
                        // horizontal line.
                        Rectangle nodeBounds = urlResolver.measureNodeBounds(currentObject).getBounds();

                        String x1 = StringUtil.EMPTY;
                        String x2 = StringUtil.EMPTY;
                        String y1 = StringUtil.EMPTY;
                        String y2 = StringUtil.EMPTY;

                        if (gradient.attributes.containsKey("")) {
                            x1 = gradient.attributes.get("");
                        }
                        if (gradient.attributes.containsKey("")) {
                            x2 = gradient.attributes.get("");
                        }
                        if (gradient.attributes.containsKey("")) {
                            y1 = gradient.attributes.get("");
                        }
                        if (gradient.attributes.containsKey("")) {
                            y2 = gradient.attributes.get("");
                        }

                        // Three cases. All four coordinates present with userSpaceOnUse are parsed
                        // as user-space lengths. Both x values missing, or both y values missing,
                        // give a horizontal line across the node bounds at y 0. Otherwise each
                        // given coordinate is a fraction of the bounds, and a missing one keeps
                        // the bounds' left or top edge.
                        if (!StringUtil.isNullOrEmpty(x1) && !StringUtil.isNullOrEmpty(x2) &&
                                !StringUtil.isNullOrEmpty(y1) && !StringUtil.isNullOrEmpty(y2)
                                && gradient.attributes.containsKey("gradientUnits") &&
                                gradient.attributes.get("gradientUnits").equals("userSpaceOnUse")) {

                            float x1f = unitConverter.parse(x1, "", gradient);
                            float y1f = unitConverter.parse(y1, "", gradient);
                            float x2f = unitConverter.parse(x2, "", gradient);
                            float y2f = unitConverter.parse(y2, "", gradient);

                            startPoint = new PointF(x1f, y1f);
                            endPoint = new PointF(x2f, y2f);

                            Rectangle.fromLTRB(startPoint.getX(), startPoint.getY(),
                                    endPoint.getX(), endPoint.getY()).copyTo(gradientRect);
                        } else if (StringUtil.isNullOrEmpty(x1) && StringUtil.isNullOrEmpty(x2)
                                || StringUtil.isNullOrEmpty(y1) && StringUtil.isNullOrEmpty(y2)) {
                            startPoint = new PointF(nodeBounds.getLeft(), 0);
                            endPoint = new PointF(nodeBounds.getRight(), 0);

                            Rectangle.fromLTRB(startPoint.getX(), startPoint.getY(),
                                    endPoint.getX(), startPoint.getY()).copyTo(gradientRect);
                        } else {
                            float startX = nodeBounds.getX();
                            float startY = nodeBounds.getY();
                            float endX = nodeBounds.getX();
                            float endY = nodeBounds.getY();

                            if (!StringUtil.isNullOrEmpty(x1)) {
                                // For bounds at x 10 with width 200, an x1 of "0.25" gives 10 +
                                // 200 × 0.25 = 60.
                                startX = nodeBounds.getX() + nodeBounds.getWidth() * parseLength(x1);
                            }

                            if (!StringUtil.isNullOrEmpty(x2)) {
                                endX = nodeBounds.getX() + nodeBounds.getWidth() * parseLength(x2);
                            }

                            if (!StringUtil.isNullOrEmpty(y1)) {
                                startY = nodeBounds.getY() + nodeBounds.getHeight() * parseLength(y1);
                            }

                            if (!StringUtil.isNullOrEmpty(y2)) {
                                endY = nodeBounds.getY() + nodeBounds.getHeight() * parseLength(y2);
                            }

                            startPoint = new PointF(startX, startY);
                            endPoint = new PointF(endX, endY);

                            Rectangle.fromLTRB(startPoint.getX(), startPoint.getY(),
                                    endPoint.getX(), endPoint.getY()).copyTo(gradientRect);
                        }

                        // The brush takes the first and last stop colors as its end colors, the
                        // full stop list, and gradientRect as its rectangle.
                        GradientBrush gradientBrush = new GradientBrush(startPoint.copy(), endPoint.copy(),
                                stops.get(0).getColor(), stops.get(stops.size() - 1).getColor());
                        gradientBrush.setRectangle((gradientRect.getBounds()));
                        gradientBrush.setStops(stops.toArray(new GradientStop[0]));
                        gradientBrush.setAngle(1);

                        // gradientTransform is parsed against the viewport and converted to a
                        // float matrix for the brush.
                        if (gradient.attributes.containsKey("gradientTransform")) {
                            gradientBrush.setTransform(TransformConverter.toFloatMatrix(
                                    transformParser.parseTransform(gradient.attributes.get("gradientTransform"),
                                            nodeSize.getViewport())));
                        }

                        currentObject.setFill(gradientBrush);
                    }
                }

                if ("radialGradient".equals(gradient.tagName)) {
                    if (gradient.attributes.containsKey("xlink:href")) {
                        String linkedGradientId = urlResolver.resolveUrlId(gradient.attributes.get("xlink:href"));

                        if (elementsById.containsKey(linkedGradientId)) {
                            SvgElement linkedGradient = elementsById.get(linkedGradientId);

                            for (int i = 0; i < linkedGradient.getChildren().size(); i++) {
                                gradient.getChildren().add(linkedGradient.getChildren().get(i));
                            }
                        }
                    }

                    // With userSpaceOnUse the radial geometry is measured against an empty
                    // rectangle instead of the node bounds, and createPatternPaint later shifts
                    // the gradient together with the shape.
                    boolean composite = gradient.attributes.containsKey("gradientUnits") &&
                            StringUtil.equalsIgnoreCase(gradient.attributes.get("gradientUnits"), "userSpaceOnUse");
                    Rectangle rectangle = composite ? Rectangle.EMPTY : urlResolver.measureNodeBounds(currentObject).getBounds();

                    // cx, cy and r start from defaults that unitConverter derives from the
                    // rectangle and 50, and are replaced below when the gradient gives them.
                    float cx = unitConverter.parse(rectangle.getBounds(), 50.0f, false);
                    float cy = unitConverter.parse(rectangle.getBounds(), 50.0f, true);
                    float r = unitConverter.parse(rectangle.getBounds(), 50.0f, false);

                    float fx = 0;
                    float fy = 0;

                    if (gradient.attributes.containsKey("")) {
                        cx = unitConverter.parse(gradient.attributes.get(""), "", element, rectangle.getSize().getViewport());
                    }

                    if (gradient.attributes.containsKey("")) {
                        cy = unitConverter.parse(gradient.attributes.get(""), "", element, rectangle.getSize().getViewport());
                    }

                    // The focal point falls back to the center when not given
                    if (gradient.attributes.containsKey("")) {
                        fx = unitConverter.parse(gradient.attributes.get(""), "", element, rectangle.getSize().getViewport());
                    } else {
                        fx = cx;
                    }

                    if (gradient.attributes.containsKey("")) {
                        fy = unitConverter.parse(gradient.attributes.get(""), "", element, rectangle.getSize().getViewport());
                    } else {
                        fy = cy;
                    }

                    if (gradient.attributes.containsKey("")) {
                        r = unitConverter.parse(gradient.attributes.get(""), "", element, rectangle.getSize().getViewport());
                    }

                    List<RadialGradientStop> stops = new LinkedList<RadialGradientStop>();
                    List<Float> stopOffsets = new LinkedList<Float>();

                    for (int i = 0; i < gradient.getChildren().size(); i++) {
                        if ("stop".equals(gradient.getChildren().get(i).tagName)) {
                            RadialGradientStop gradientStop = new RadialGradientStop();
                            SvgElement stopElement = gradient.getChildren().get(i);

                            if (stopElement.attributes.containsKey("offset")) {
                                if (StringUtil.contains(stopElement.attributes.get("offset"), "%")) {
                                    stopOffsets.add(TypeHelper.round(Convert.toFloat(
                                            StringUtil.replace(stopElement.attributes.get("offset"), "%", StringUtil.EMPTY)), 15) / 100f);
                                } else {
                                    stopOffsets.add(TypeHelper.round(Convert.toFloat(
                                            stopElement.attributes.get("offset"), CultureInfo.getInvariantCulture()), 15));
                                }
                            }

                            if (stopElement.attributes.containsKey("stop-color")) {
                                // A missing stop-color or stop-opacity keeps whatever the new
                                // RadialGradientStop starts with.
                                parseColor(stopElement.attributes.get("stop-color")).copyTo(gradientStop.color);
                            }

                            if (stopElement.attributes.containsKey("stop-opacity")) {
                                gradientStop.opacity = TypeHelper.round(
                                        Convert.toFloat(stopElement.attributes.get("stop-opacity")), 15);
                            }

                            stops.add(gradientStop);
                        }
                    }

                    Collections.reverse(stops);
                    // When reached through applyStyleProperty, a zero or negative radius makes
                    // createRadialGradient return null; the calls that use pattern then throw, and
                    // the catch there leaves the fill unchanged.
                    PatternPaint pattern = createRadialGradient(cx, cy, r, fx, fy, 1, stops.toArray(new RadialGradientStop[0]),
                            stopOffsets.toArray(new Float[0]));

                    // When both transform and gradientTransform are present, gradientTransform is
                    // set last.
                    if (gradient.attributes.containsKey("transform")) {
                        pattern.setTransform(
                                transformParser.parseTransform(gradient.attributes.get("transform"), nodeSize.getViewport()));
                    }
                    if (gradient.attributes.containsKey("gradientTransform")) {
                        pattern.setTransform(
                                transformParser.parseTransform(gradient.attributes.get("gradientTransform"), nodeSize.getViewport()));
                    }

                    // The radial gradient is rasterized into a Bitmap shaped like currentObject,
                    // and that Bitmap becomes the fill.
                    currentObject.setFill(createPatternPaint(composite, currentObject, pattern, 1));
                } else if ("pattern".equals(gradient.tagName) && elementsById.containsKey(elementId)) {
                    // A pattern does not change the fill: its children are rendered into a fresh
                    // Canvas, which is added as a child of the given canvas.
                    Canvas patternCanvas = new Canvas();
                    for (SvgElement child : gradient.getChildren()) {
                        urlResolver.getContext().renderElement(child, patternCanvas, nodeSize.getViewport(), false, true);
                    }

                    canvas.addChild((ApsNode) patternCanvas);
                }
            }
        } else {
            // Plain color values become a solid brush.
            currentObject.setFill(new SolidBrush(ColorConverter.convert(parseColor(value).copy())));
        }
    }

    /**
     * Rasterizes the gradient over the shape of currentObject into a PNG-backed Bitmap. The path
     * is moved so its bounds start at the origin, the whole bitmap is filled with the gradient's
     * first color, and then the path is filled with the gradient; the result carries a transform
     * that moves it back. For bounds at (30, 40) sized 100.4 by 50.6, the bitmap is 100 by 51, the
     * path is shifted by (-30, -40) and the Bitmap is placed at (30, 40).
     */
    static Bitmap createPatternPaint(boolean composite, PathObject currentObject, PatternPaint gradientPaint,
                                     float elementOpacity) {
        PathGeometryVisitor pathVisitor = new PathGeometryVisitor();
        currentObject.accept(pathVisitor);

        Rectangle shapeBounds = pathVisitor.getCurrentPath().getPathBounds().getBounds();

        BitmapImage patternBitmap = new BitmapImage(
                TypeHelper.roundBoxed(Double.valueOf(MathUtil.round((double) shapeBounds.getWidth())), 14),
                TypeHelper.roundBoxed(Double.valueOf(MathUtil.round((double) shapeBounds.getHeight())), 14));

        try {
            Graphics drawingCanvas = Graphics.fromImage(patternBitmap);
            try {
                MemoryStream patternStream = new MemoryStream();
                try {
                    Matrix transform = new Matrix(1, 0, 0, 1, -shapeBounds.getX(), -shapeBounds.getY());
                    pathVisitor.getCurrentPath().transform(transform);
                    // Only user-space gradients get the same shift as the path.
                    if (composite) {
                        gradientPaint.applyTransform(transform, 1);
                    }
                    // The first interpolation color covers the whole bitmap, so pixels outside the
                    // path take that color.
                    drawingCanvas.fillRectangle(new SolidColorBrush(gradientPaint.getInterpolationColors().getSegments()[0].copy()), 0, 0,
                            patternBitmap.getWidth(), patternBitmap.getHeight());
                    drawingCanvas.fillPath(gradientPaint, pathVisitor.getCurrentPath());
                    patternBitmap.save(patternStream, ImageFormat.getPng());

                    // The bytes are copied out before the finally blocks dispose the stream, the
                    // canvas and the bitmap, in reverse order of creation.
                    byte[] imageBytes = patternStream.toArray();
                    Bitmap result = new Bitmap(imageBytes);
                    result.setType(4);
                    result.setOpacity(elementOpacity);
                    result.setTransform(new TransformMatrix(1, 0, 0, 1,
                            shapeBounds.getX(), shapeBounds.getY()));
                    return result;

                } finally {
                    if (patternStream != null) {
                        patternStream.dispose();
                    }
                }
            } finally {
                if (drawingCanvas != null) {
                    drawingCanvas.dispose();
                }
            }
        } finally {
            if (patternBitmap != null) {
                patternBitmap.dispose();
            }
        }
    }

    /**
     * Builds a PatternPaint over a circle of radius r around (cx, cy), with (fr, fxr) as its
     * center point and colors from createGradientStops; radius is passed on as the opacity
     * multiplier. Returns null when r is zero or negative.
     */
    PatternPaint createRadialGradient(float cx, float cy, float r, float fr,
                                      float fxr, float radius, RadialGradientStop[] stops,
                                      Float[] offsets) {
        if (r <= 0)
            return null;

        GeometryPath gradientPath = new GeometryPath();
        // The ellipse box is (cx − r, cy − r) with width and height 2r, e.g. center (50, 50) and r
        // 20 give a box at (30, 30) sized 40.
        gradientPath.addEllipse(cx - r, cy - r, r * 2, r * 2);
        PatternPaint patternPaint = new PatternPaint(gradientPath);

        patternPaint.setCenterPoint(new PointF2(fr, fxr));
        patternPaint.setInterpolationColors(createGradientStops(radius, stops, offsets));

        return patternPaint;
    }

    /**
     * Pairs each stop with the offset at the same index and adds padding entries so the values run
     * from 0 to 1. Offsets [0.2, 0.8] with colors c0 and c1 give four entries: values [0, 0.2,
     * 0.8, 1] and colors [c0, c0, c1, c1]. The loop counter also moves inside the body when a
     * padding entry is written, which keeps it aligned with the output arrays while stopIndex
     * walks the input.
     */
    private PathBuffer createGradientStops(float alpha, RadialGradientStop[] stops,
                                           Float[] offsets) {
        PathBuffer gradientStops = new PathBuffer();

        int numStops = stops.length;
        boolean extendStartValue = false;
        boolean extendEndValue = false;

        // A first offset above 0 needs an extra entry at 0 that repeats the first color, and a
        // last offset below 1 needs one at 1 that repeats the last color; an empty offsets array
        // throws here.
        if (offsets[0] > 0) {
            numStops++;
            extendStartValue = true;
        }
        if (offsets[stops.length - 1] < 1) {
            numStops++;
            extendEndValue = true;
        }

        gradientStops.setValues(new float[numStops]);
        gradientStops.setSegments(new ArgbColor[numStops]);

        int stopIndex = 0;
        float opacity;
        float offset;
        ArgbColor color;
        int i = 0;

        opacity = 0;
        offset = 0;
        color = ArgbColor.transparent().copy();

        for (i = 0; i < numStops; i++) {
            // Each color's alpha is alpha × stop opacity scaled to 0–255, e.g. 1 × 0.5 × 255 =
            // 127.5 before rounding.
            opacity = alpha * stops[stopIndex].opacity;
            offset = offsets[stopIndex];
            ArgbColor gradientColor =
                    ArgbColor.fromArgb(TypeHelper.roundBoxed(opacity * 255, 13), stops[stopIndex++].color.copy());
            gradientColor.copyTo(color);


            // The start padding is written at index 0 and the counter moves on, so the real stop
            // lands at index 1.
            if (extendStartValue && i == 0) {
                gradientStops.getValues()[i] = 0;
                gradientStops.getSegments()[i++] = color.copy();
            }

            gradientStops.getValues()[i] = offset;
            gradientStops.getSegments()[i] = color.copy();


            // The end padding goes right after the last real stop, which sits at numStops − 2 when
            // padding is added.
            if (extendEndValue && i == numStops - 2) {
                gradientStops.getValues()[i + 1] = 1.0f;
                gradientStops.getSegments()[++i] = color.copy();
            }
        }

        // Forces the last value to 1, so a last offset above 1, such as 1.2, ends up as 1.0.
        if (gradientStops.getValues()[gradientStops.getValues().length - 1] != 1.0f) {
            gradientStops.getValues()[gradientStops.getValues().length - 1] = 1.0f;
        }

        return gradientStops;
    }

    /**
     * Replaces each entry ending in % with (int)(255 × n / 100), where n is the number read from
     * it, so n = 50 gives 127; other entries are left for Convert.toInt.
     */
    private static void convertPercentages(String[] rgb) {
        for (int i = 0; i < rgb.length; i++) {
            if (rgb[i].endsWith("%")) {
                rgb[i] = Integer.toString((int) ((255 * Integer.valueOf(StringUtil.trim(rgb[i], new char[]{})).intValue()) / 100f));
            }
        }
    }

    /**
     * Reads a gradient coordinate as a fraction of the bounds: a value with % is divided by 100,
     * and a plain number is used as it is.
     */
    private static float parseLength(String len) {
        if (StringUtil.endsWith(len, "%")) {
            return Convert.parseFloat(StringUtil.trim(len, new char[]{}), CultureInfo.getInvariantCulture()) / 100f;
        }

        return Convert.parseFloat(len, CultureInfo.getInvariantCulture());
    }

    /**
     * Each switch case number in applyStyleProperty, parseLineCap and parseLineJoin equals the
     * position of its keyword here, so this order must stay in step with those switches. Entries 0
     * to 11 are property names and entries 12 to 16 are line cap and line join keywords.
     */
    private static final KeywordTable presentationAttributes = new KeywordTable("fill", "fill-opacity"
            , "fill-rule", "opacity", "stroke", "stroke-dasharray", "stroke-dashoffset"
            , "stroke-linecap", "stroke-linejoin", "stroke-opacity", "stroke-width", "scale"
            , "butt", "round", "square", "miter", "bevel");
}
