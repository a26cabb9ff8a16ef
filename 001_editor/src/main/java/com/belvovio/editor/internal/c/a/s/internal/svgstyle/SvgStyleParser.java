/*
 * Turns an SVG node's presentation styling into the brush and pen of a drawing frame element.
 * applyStyle feeds each declaration of the style attribute to applyProperty, or, when there is no
 * style attribute, copies fill and stroke from matching CSS rules into the node's style object;
 * then it feeds every attribute of the node to applyProperty. applyProperty records opacities,
 * stroke color, dashes, caps, join and a transform scale in one StrokeDefaults object shared for
 * that call, while fill values set the brush at once through applyPaintServer. After all pairs are
 * seen, applyStyle derives the final brush alpha and builds the pen from that shared object. Paint
 * values are CSS colors or url(#id) references resolved through the definitions index into a
 * linear gradient brush, a radial gradient rendered to an image brush, or pattern content rendered
 * into the paragraph element.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.CssColorParser;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.colors.DrawingColor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.convert.TypeMapper;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.ParsedValue;
import com.belvovio.editor.internal.css2.StrokeDefaults;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.css.internal.values.CssMatch;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.GradientBrush;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.Pen3;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.render3.SvgRenderUtil;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceHandle;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.c.a.s.internal.svg2.StopElement;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Its own fields are only collaborators and a fixed tag list; per-node stroke and opacity state
 * lives in the StrokeDefaults that applyStyle creates for each call and passes to applyProperty.
 */
public class SvgStyleParser {
    /**
     * Tag names that receive a solid black fill in applyStyle when the node has no fill attribute.
     */
    private List<String> shapeElementNames = new List<String>(ArrayHelper2.toEnumerable(new String[]{"path", "circle", "rect", "ellipse", "polygon"}));

    /**
     * Lookup of definition nodes by id, read by applyPaintServer for url(#id) paint references and
     * for xlink:href links between gradients.
     */
    private final NodeIndex definitions;
    /**
     * Resolves length strings and percentages of a measured box for stroke widths, dashes,
     * gradient geometry and stop offsets.
     */
    private final LengthConverter lengthResolver;
    /**
     * Parses transform attributes into operation lists for the stroke scale, and gradientTransform
     * into a matrix.
     */
    private final SvgTransformer transformParser;
    private final TransformApplier resources;

    /**
     * Supplies the style sheets searched by class name and id when a node has no style attribute.
     */
    private final TransformHolder context;
    /**
     * Owner renderer: measures the frame element for gradient geometry and renders pattern
     * children through its render context.
     */
    private SvgRenderer renderer;

    public SvgStyleParser(SvgRenderer ownerRenderer, NodeIndex definitions, LengthConverter lengthResolver, SvgTransformer transformParser, TransformHolder context,
                          TransformApplier resources) {
        this.lengthResolver = lengthResolver;
        this.definitions = definitions;
        this.transformParser = transformParser;
        this.context = context;
        this.resources = resources;
        this.renderer = ownerRenderer;
    }

    /**
     * Property values flow through applyProperty into one StrokeDefaults, and only after all of
     * them are read are the brush alpha and the pen settled, so for opacity and stroke settings
     * what matters is which declaration comes last, not where it sits relative to the fill.
     */
    public final void applyStyle(FrameElement node, SvgNode svgNode, SizeF2 size, ParagraphElement2 paragraphElement) {
        try {
            SvgStyle nodeStyle = TypeHelper.asType(svgNode, SvgStyle.class);
            // Shared accumulator for this node: applyProperty writes opacities, stroke color,
            // dashes, caps, join and transform scale into it, and the code after the attribute
            // loop reads them.
            StrokeDefaults strokeDefaults = new StrokeDefaults();
            // style property is fully included with all settings in it
            if (svgNode.attributes.contains("style")) {
                // Declarations are separated by semicolons, line breaks or tabs, so
                // "fill:red;stroke-width:2" yields the atoms "fill:red" and "stroke-width:2".
                String[] styleAtoms = StringHelper.split(svgNode.attributes.get("style"), new String[]{";", "\r", "\n", "\t"}, 1);

                for (String value : styleAtoms) {
                    // Each atom splits at ':' into name and value, so "fill:red" gives name fill
                    // and value red; both are trimmed before dispatch.
                    String[] keyvaluePair = StringHelper.splitByChar(value, ':');
                    applyProperty(StringHelper.trim(keyvaluePair[0]), StringHelper.trim(keyvaluePair[1]), node, svgNode, size.copySize(), strokeDefaults, paragraphElement);
                }
            } else {
                // Get style and class properties
                Iterator<CssMatch> currentRule = SvgRenderUtil.findRules(context.getStyleSheets(), nodeStyle.getClassName(), nodeStyle.getId())
                        .iterator();
                try {
                    // Matching rules are visited in sequence and each non-empty fill or stroke
                    // overwrites the previous one, so the last matching rule wins.
                    while (currentRule.hasNext()) {
                        CssMatch itemCurrentRule = currentRule.next();
                        // A hidden, collapsed or undisplayed rule ends styling at once: local
                        // attributes, the default fill, opacity and pen setup are all skipped and
                        // the element keeps whatever brush and pen it already had.
                        if (StringHelper.compareEquals("hidden", itemCurrentRule.getVisibility(), (short) 3)
                                || StringHelper.compareEquals("collapse", itemCurrentRule.getVisibility(), (short) 3)) {
                            return;
                        }
                        if (StringHelper.compareEquals("none", itemCurrentRule.getDisplay(), (short) 3)) {
                            return;
                        }
                        // Rule values go into the node's style object, not into StrokeDefaults;
                        // the pen width read later also comes from that style object.
                        if (!StringHelper.isNullOrEmpty(itemCurrentRule.getFill())) {
                            nodeStyle.setFill(itemCurrentRule.getFill());
                        }
                        if (!StringHelper.isNullOrEmpty(itemCurrentRule.getStroke())) {
                            nodeStyle.setStroke(itemCurrentRule.getStroke());
                        }
                    }
                } finally {
                    // The iterator is disposed even on the early returns above, because those
                    // returns pass through this finally block.
                    if (TypeHelper.isDisposableIterator(currentRule, IDisposable.class)) {
                        ((IDisposable) currentRule).dispose();
                    }
                }
            }

            //Get local overrides
            Iterator<KeyValuePair<String, String>> styleItem = svgNode.attributes.iterator();
            try {
                // Every attribute is dispatched after the style declarations, so a plain attribute
                // overrides the same property set in style; the style attribute itself also passes
                // through but is not one of the names in attributeIds.
                while (styleItem.hasNext()) {
                    KeyValuePair<String, String> itemStyleItem = styleItem.next();
                    // A null attribute value becomes the empty string so trim and the parsers
                    // receive a string.
                    String value = itemStyleItem.getValue() != null ? itemStyleItem.getValue() : StringHelper.EMPTY;
                    applyProperty(StringHelper.trim(itemStyleItem.getKey()), StringHelper.trim(value), node, svgNode, size.copySize(), strokeDefaults, paragraphElement);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(styleItem, IDisposable.class)) {
                    ((IDisposable) styleItem).dispose();
                }
            }

            // shapes without an explicit fill get the default solid fill
            if (!svgNode.attributes.contains("fill") && shapeElementNames.containsItem(svgNode.tagName)) {
                // The check looks only at the fill attribute, so a path, circle, rect, ellipse or
                // polygon without it ends with a solid black brush, replacing any brush set above.
                node.setBrush(new SolidBrush2(TypeMapper.fromEnumType(Color2.getBlack()
                        .copyColor())));
            }

            // scaleY holds the last fill-opacity or opacity value; zero removes the fill brush,
            // any other value scales the alpha of a solid brush while other brush kinds keep their
            // colors.
            if (strokeDefaults.scaleY != 0) {
                if (node.getBrush() != null && (TypeHelper.isInstance2(node.getBrush(), SolidBrush2.class))) {
                    SolidBrush2 fill = (SolidBrush2) node.getBrush();
                    // Example: alpha 255 with opacity 0.5 gives 127.5, which toInt turns into the
                    // new alpha; red, green and blue are kept.
                    fill.setColor(new DrawingColor(TypeHelper.toInt(fill.getColor().getA() * strokeDefaults.scaleY, 13),
                            fill.getColor().getR(), fill.getColor().getG(), fill.getColor().getB()));
                }
            } else
                node.setBrush((Brush2) null);

            // scaleX is the stroke-opacity; zero leaves the element without a pen.
            if (strokeDefaults.scaleX != 0) {
                // The stroke color comes from the last stroke value, with its alpha scaled the
                // same way as the fill alpha.
                DrawingColor paintMode = new DrawingColor(TypeHelper.toInt(strokeDefaults.paintMode.getA() * strokeDefaults.scaleX, 13),
                        strokeDefaults.paintMode.getR(), strokeDefaults.paintMode.getG(),
                        strokeDefaults.paintMode.getB());
                // The base width comes from the node's style stroke width, resolved on the
                // combined xy axis against the parent size.
                float strokeWidth = (lengthResolver.computeLength(nodeStyle.getStrokeWidth(), "xy", svgNode, size.copySize()));
                // The width is multiplied by the magnitude of the transform scale found by
                // applyProperty; for scale(2,3) the factor is 2, so a width of 1.5 becomes 3.
                Pen2 fillBrush = new Pen2(paintMode, strokeWidth * MathHelper.abs(strokeDefaults.strokeWidth));
                // A dash pattern is set only with two or more entries; a single number or the
                // empty array from "null" leaves a solid line.
                if (strokeDefaults.dashArray.length > 1)
                    fillBrush.setDashPattern(strokeDefaults.dashArray);
                // -1 is treated as an offset that was never set, so only an explicit
                // stroke-dashoffset changes the pen.
                if (strokeDefaults.dashPhase != -1)
                    fillBrush.setDashOffset(strokeDefaults.dashPhase);
                // startIndex holds the parseLineCap code (0 butt, 1 square, 2 round), and -1 is
                // treated as no line cap given.
                if (strokeDefaults.startIndex != -1) {
                    // The cap code also picks the compound count: 2 for round and 3 for the value
                    // 3, which parseLineCap never returns; butt and square give 0.
                    switch (strokeDefaults.startIndex) {
                        case 2:
                            fillBrush.setCompoundCount(2);
                            break;
                        case 3:
                            fillBrush.setCompoundCount(3);
                            break;
                        default:
                            fillBrush.setCompoundCount(0);
                            break;
                    }
                    // Both ends of the line get the same cap code.
                    fillBrush.setStartCap(strokeDefaults.startIndex);
                    fillBrush.setEndCap(strokeDefaults.startIndex);
                }
                // endIndex holds the parseLineJoin code (0 miter, 1 round, 2 bevel); round maps to
                // dash cap 2 and bevel to dash cap 1.
                switch (strokeDefaults.endIndex) {
                    case 1:
                        fillBrush.setDashCap(2);
                        break;
                    case 2:
                        fillBrush.setDashCap(1);
                        break;
                    default:
                        fillBrush.setDashCap(0);
                        // The miter code 0 and any other unmatched value land here, the only place
                        // stroke-miterlimit is read; 4 is the default given to both getOrDefault
                        // and parseOrDefault.
                        fillBrush.setMiterLimit(SvgNumber
                                .parseOrDefault(svgNode.attributes.getOrDefault("stroke-miterlimit", "4"), 4f));
                        break;
                }
                node.setPen(fillBrush);
            } else
                node.setPen((Pen2) null);
        } catch (RuntimeException e) {
            // With swallowErrors set, a failure is ignored and the element keeps whatever brush
            // and pen were assigned before it; otherwise the exception propagates.
            if (SvgSettings.swallowErrors == false) {
                throw e;
            }
        }
    }

    // attributeIds
    private static final NameIndex attributeIds = new NameIndex("fill", // 0
            "fill-opacity", // 1
            "fill-rule", // 2
            "opacity", // 3
            "stroke", // 4
            "stroke-dasharray", // 5
            "stroke-dashoffset", // 6
            "stroke-linecap", // 7
            "stroke-linejoin", // 8
            "stroke-opacity", // 9
            "stroke-width", // 10
            "scale", // 11
            "butt", // 12
            "square", // 13
            "round", // 14
            "miter", // 15
            "bevel"); // 16

    /**
     * Handles one property name and value: most cases only record values in strokeDefaults for
     * applyStyle to combine later, while fill writes the brush at once through applyPaintServer.
     * Names outside attributeIds change nothing in the switch, but the transform scale step below
     * still runs on every call.
     */
    public final void applyProperty(String propertyName, String value, FrameElement fill, SvgNode node,
                                    SizeF2 parentSize, StrokeDefaults strokeDefaults, ParagraphElement2 paragraphElement) {
        try {
            // The fill mode is set to 1, the same value fill-rule winding uses, at the start of
            // every call before the property is looked at.
            fill.setFillMode(1);
            switch (attributeIds.indexOf(propertyName)) {
                case 0: // fill
                    // A fill of none sets no brush here; any brush the element already carries
                    // stays.
                    if (!"none".equals(value))
                        applyPaintServer(fill, node, value, parentSize.copySize(), paragraphElement);
                    break;

                case 1: // fill-opacity
                    // Parsed with the invariant culture; fill-opacity and opacity share scaleY, so
                    // whichever comes last wins rather than the two multiplying.
                    strokeDefaults.scaleY = TypeHelper.toFloat(HexParser.parseFloat(value,
                            BindingContext.getInvariantCulture()), 15);
                    break;

                case 2: // fill-rule:
                    if ("winding".equals(value))
                        fill.setFillMode(1);
                    else if ("evenodd".equals(value))
                        fill.setFillMode(0);
                    break;

                case 3: // opacity
                    // Same field as fill-opacity; opacity does not touch the stroke's scaleX.
                    strokeDefaults.scaleY = TypeHelper.toFloat(HexParser.parseFloat(value,
                            BindingContext.getInvariantCulture()), 15);
                    break;

                case 4: // stroke
                    if (!"none".equals(value)) {
                        // The enabled flag records whether stroke is on; the color goes to
                        // paintMode, which applyStyle uses for the pen.
                        strokeDefaults.enabled = true;
                        strokeDefaults.paintMode = TypeMapper.fromEnumType(CssColorParser.parse(value)
                                .getColor().copyColor());
                    } else
                        strokeDefaults.enabled = false;
                    break;

                case 5: // stroke-dasharray
                    // The parsed array replaces any earlier dash array; applyStyle uses it only
                    // when it has more than one entry.
                    strokeDefaults.dashArray = parseDashArray(value, fill, parentSize.copySize());
                    break;

                case 6: // stroke-dashoffset
                    // The length is resolved without an axis and rounded to a whole number, so an
                    // offset of 2.4 becomes 2.
                    strokeDefaults.dashPhase = (float) MathHelper.round(lengthResolver
                            .parseLength(value, StringHelper.EMPTY, node));
                    break;

                case 7: // stroke-linecap:
                    strokeDefaults.startIndex = parseLineCap(value);
                    break;

                case 8: // stroke-linejoin:
                    strokeDefaults.endIndex = parseLineJoin(value);
                    break;

                case 9: // stroke-opacity
                    // Only stroke-opacity sets scaleX, the factor applyStyle uses for the pen
                    // alpha and to decide whether a pen exists.
                    strokeDefaults.scaleX = TypeHelper.toFloat(HexParser.parseFloat(value,
                            BindingContext.getInvariantCulture()), 15);
                    break;

                case 10: // stroke-width
                    // The resolved width is kept in the field named opacity; the pen width in
                    // applyStyle is read from the node's style object.
                    strokeDefaults.opacity = lengthResolver.parseLength(value, "xy",
                            node);
                    break;
            }

            // a scale transform on the node also scales the stroke width
            if (node.attributes.contains("transform")
                    && StringHelper.contains(node.attributes.get("transform"), "scale")) {
                // Runs after every property, not once per node: when the transform contains
                // "scale", it is parsed against the parent size and the scale operations are
                // combined into strokeDefaults.strokeWidth.
                Dictionary operations = transformParser.parseOperations(node.attributes.get("transform"),
                        parentSize.copySize());
                float scale = 1;
                // Operations are walked from last to first; any operation name other than scale
                // leaves the factor unchanged.
                for (int i = operations.size() - 1; i >= 0; i--) {
                    ParsedValue operation = (ParsedValue) operations.get_Item(i);
                    String operationName = operation.text;
                    float[] currentValue = operation.numbers;
                    switch (attributeIds.indexOf(operationName)) {
                        case 11: // scale
                            // A scale needs two numbers; the smaller one is used, so scale(2,3)
                            // contributes 2 and scale(4,0.5) contributes 0.5.
                            float val = currentValue[0];
                            if (currentValue[1] < val)
                                val = currentValue[1];
                            // Starting from 1, factors are multiplied: scale(2,3) together with
                            // scale(4,5) gives 2 times 4, or 8.
                            if (scale == 1f)
                                scale = val;
                            else
                                scale *= val;
                            break;
                    }
                }
                // Written only when the transform contains "scale", so other nodes keep the
                // StrokeDefaults starting value; a transform whose scale text yields no scale
                // operation gives 1.
                strokeDefaults.strokeWidth = scale;
            }
        } catch (RuntimeException e) {
            if (SvgSettings.swallowErrors == false) {
                throw e;
            }
        }
    }

    /**
     * Maps a line cap keyword to the code stored in startIndex: butt 0, square 1, round 2; any
     * other text also gives 0, the same as butt.
     */
    public final int parseLineCap(String value) {
        switch (attributeIds.indexOf(value)) {
            case 12: // butt
                return 0;

            case 13: // square
                return 1;

            case 14: // round
                return 2;

            default:
                return 0;
        }
    }

    /**
     * Maps a line join keyword to the code stored in endIndex: miter 0, round 1, bevel 2; unknown
     * text gives 0 like miter. round shares index 14 with the line cap lookup.
     */
    public final int parseLineJoin(String value) {
        switch (attributeIds.indexOf(value)) {
            case 14: // round
                return 1;

            case 15: // miter
                return 0;

            case 16: // bevel
                return 2;

            default:
                return 0;
        }
    }

    /**
     * Parses Stroke Dash Pattern
     *
     * @param data Data to be parsed.
     * @return Float array of values representing the Dash Array.
     */
    public final float[] parseDashArray(String data, FrameElement fill, SizeF2 parentSize) {
        // Entries are split on spaces and commas, so "5,3" yields the items 5 and 3.
        String[] items = StringHelper.split(data, new String[]{" ", ","}, 1);
        // The literal text null gives an empty array, which applyStyle treats as no dash pattern.
        if (items.length == 1 && "null".equals(items[0]))
            return new float[0];

        // Each entry is resolved as a length without an axis or node; for "5,3" the result is {5,
        // 3}.
        float[] result = new float[items.length];
        for (int i = 0; i < items.length; i++)
            result[i] = (TypeHelper.toFloat(
                    HexParser.toSingle(lengthResolver
                            .parseLength(items[i], StringHelper.EMPTY, null)),
                    15));

        return result;
    }

    /**
     * Sets the element's paint from a fill value: a plain color becomes a solid brush and a
     * url(#id) reference is resolved in the definitions. An id missing from the definitions leaves
     * the brush unchanged, and pattern content is rendered into paragraphElement rather than set
     * as a brush.
     */
    public final void applyPaintServer(FrameElement node, SvgNode svgFrame, String property, SizeF2 bounds,
                                       ParagraphElement2 paragraphElement) {
        if (StringHelper.startsWith(property, "url(#")) {
            // The id is taken from inside the url(#...) wrapper and used as the definitions key.
            String id = SvgStyleHelper.extractUrlId(property);

            // Resolve link in definitions
            if (definitions.getEntries().containsKey(id)) {
                SvgNode element = (SvgNode) definitions.getEntries().get_Item(id);
                // Resolve a Linear gradient
                if ("linearGradient".equals(element.tagName)) {
                    // When the gradient links to another known definition, the linked node's
                    // children are written into this gradient's child list position by position,
                    // replacing the children at the same indices.
                    if (element.attributes.contains("xlink:href")) {
                        String referedTo = SvgStyleHelper.extractUrlId(element.attributes
                                .get("xlink:href").toString());
                        if (definitions.getEntries().containsKey(referedTo)) {
                            SvgNode refer = (SvgNode) definitions.getEntries().get_Item(referedTo);
                            for (int i = 0; i < refer.getChildren().getCount(); i++)
                                element.getChildren().setItem(i, refer.getChildren().getItem(i));
                        }
                    }
                    PointF2 start = new PointF2();
                    PointF2 end = new PointF2();
                    // The element's measured box drives the default gradient line, the zero-size
                    // guard and the stop offsets.
                    RectangleF2 rect = renderer.measure(node).copyRect();

                    // Explicit coordinates need all four of x1, y1, x2 and y2 and are read as
                    // plain invariant-culture numbers; otherwise the line runs horizontally from
                    // the box's left to its right edge at y 0.
                    if (element.attributes.contains("x1") && element.attributes.contains("x2")
                            && element.attributes.contains("y1") && element.attributes.contains("y2")) {
                        float x1 = TypeHelper.toFloat(HexParser.parseFloat(
                                element.attributes.get("x1"), BindingContext.getInvariantCulture()),
                                15);
                        float y1 = TypeHelper.toFloat(HexParser.parseFloat(
                                element.attributes.get("y1"), BindingContext.getInvariantCulture()),
                                15);
                        float x2 = TypeHelper.toFloat(HexParser.parseFloat(
                                element.attributes.get("x2"), BindingContext.getInvariantCulture()),
                                15);
                        float y2 = TypeHelper.toFloat(
                                HexParser.parseFloat(element.attributes.get("y2"),
                                        BindingContext.getInvariantCulture()), 15);
                        start = new PointF2(x1, y1);
                        end = new PointF2(x2, y2);
                    } else {
                        start = new PointF2(rect.getLeft(), 0f);
                        end = new PointF2(rect.getRight(), 0f);
                    }

                    RectangleF2 copyRect = rect.copyRect();
                    // A zero width or height is widened by 0.01 so the box used for offsets and
                    // the brush is never empty; a 0 by 40 box becomes 0.01 by 40.
                    if (SingleUtils.isEqual(copyRect.getHeight(), 0))
                        copyRect.setHeight(copyRect.getHeight() + 0.01f);
                    if (SingleUtils.isEqual(copyRect.getWidth(), 0))
                        copyRect.setWidth(copyRect.getWidth() + 0.01f);

                    // A gradient with no stop children yields null from createLinearGradient, and
                    // that null is set as the brush.
                    node.setBrush(createLinearGradient(element, start.copyPoint(),
                            end.copyPoint(), copyRect.copyRect(),
                            bounds.copySize()));
                }

                // Resolve a Radial gradient
                if ("radialGradient".equals(element.tagName)) {
                    // Linked radial gradients take over their target's children the same way as
                    // linear ones.
                    if (element.attributes.contains("xlink:href")) {
                        String referedTo = SvgStyleHelper.extractUrlId(element.attributes
                                .get("xlink:href").toString());
                        if (definitions.getEntries().containsKey(referedTo)) {
                            SvgNode refer = (SvgNode) definitions.getEntries().get_Item(referedTo);
                            for (int i = 0; i < refer.getChildren().getCount(); i++)
                                element.getChildren().setItem(i, refer.getChildren().getItem(i));
                        }
                    }

                    // Without attributes the center sits at 50 percent of the box on each axis and
                    // the radius at 50 percent on the same axis as cx; the focus starts at 0,0,
                    // not at the center.
                    RectangleF2 rect = renderer.measure(node).copyRect();
                    float centerX = lengthResolver.percentOf(rect.copyRect(), 50,
                            false);
                    float centerY = lengthResolver.percentOf(rect.copyRect(), 50, true);
                    float radius = lengthResolver.percentOf(rect.copyRect(), 50, false);
                    float focusX = 0f;
                    float focusY = 0f;

                    // Given cx, cy, fx, fy and r are resolved against the box size on the x, y or
                    // combined xy axis.
                    if (element.attributes.contains("cx"))
                        centerX = lengthResolver.computeLength(element.attributes.get("cx")
                                .toString(), "x", svgFrame, rect.getSize().copySize());
                    if (element.attributes.contains("cy"))
                        centerY = lengthResolver.computeLength(element.attributes.get("cy")
                                .toString(), "y", svgFrame, rect.getSize().copySize());
                    if (element.attributes.contains("fx"))
                        focusX = lengthResolver.computeLength(element.attributes.get("fx")
                                .toString(), "x", svgFrame, rect.getSize().copySize());
                    if (element.attributes.contains("fy"))
                        focusY = lengthResolver.computeLength(element.attributes.get("fy")
                                .toString(), "y", svgFrame, rect.getSize().copySize());
                    if (element.attributes.contains("r"))
                        radius = lengthResolver.computeLength(element.attributes.get("r")
                                .toString(), "xy", svgFrame, rect.getSize().copySize());

                    List<StopElement> stops = new List<StopElement>();
                    List<Float> offsets = new List<Float>();

                    for (int i = 0; i < element.getChildren().getCount(); i++) {
                        StopElement stop = TypeHelper.asType(element.getChildren().getItem(i),
                                StopElement.class);
                        if (stop != null) {
                            // A stop offset is multiplied by 100 and taken as a percentage of the
                            // box, giving a position in box units that createGradientStops later
                            // divides by the box width.
                            float offset = lengthResolver.percentOf(rect.copyRect(),
                                    stop.getOffset() * 100, false);
                            offsets.addItem(offset);
                            stops.addItem(stop);
                        }
                    }
                    // Only the stop list is reversed; the offset list stays in document order, and
                    // createGradientStops pairs the two by index.
                    stops.reverse();

                    // Opacity 1 is passed, so no gradient-level fill-opacity is applied on this
                    // path; the box width is the divisor for stop positions.
                    PathGradientBrush2 brush = createCircleGeometry(centerX, centerY, radius, focusX, focusY,
                            1f, (StopElement[]) stops.toArray(new StopElement[0]),
                            ArgumentGuard.toFloatArray(offsets), rect.getWidth());

                    // The path gradient is rasterized into a bitmap the size of the box and set as
                    // an image brush.
                    node.setBrush(rasterizePattern(brush, rect.copyRect(), 1f));
                } else if ("pattern".equals(element.tagName)
                        && definitions.getEntries().containsKey(id)) {
                    // Pattern children are rendered into a fresh paragraph element that is then
                    // attached to paragraphElement; the element's brush is not changed on this
                    // path.
                    ParagraphElement2 entryElement = new ParagraphElement2();
                    Iterator<KeyValuePair<String, SvgNode>> entry = element.getChildren()
                            .iterator();
                    try {
                        while (entry.hasNext()) {
                            KeyValuePair<String, SvgNode> obj = entry.next();
                            // Each child is rendered with the parent bounds through the renderer's
                            // render context.
                            this.renderer.getRenderContext().renderBody(obj.getValue(), entryElement, bounds.copySize(), true);
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(entry, IDisposable.class)) {
                            ((IDisposable) entry).dispose();
                        }
                    }
                    paragraphElement.addChild(entryElement);
                }
            }
        } else
            node.setBrush(new SolidBrush2(
                    TypeMapper.fromEnumType(CssColorParser.parse(property).getColor().copyColor())));
    }

    /**
     * Draws a path gradient into a bitmap the size of rect and wraps the encoded image bytes in an
     * image brush with the given opacity. The brush's transform is replaced by an identity matrix,
     * so the caller's brush object is changed.
     */
    public static ImageBrush rasterizePattern(PathGradientBrush2 brush, RectangleF2 rect,
                                              float opacity) {
        ImageBrush fillBrush = null;
        // Width and height round up, so a 10.2 by 4.5 box becomes an 11 by 5 bitmap.
        RasterImage2 bmp = new RasterImage2(TypeHelper.toInt(MathHelper.ceiling(rect.getWidth()), 14),
                TypeHelper.toInt(MathHelper.ceiling(rect.getHeight()), 14));
        try {
            ResourceHandle g = new ResourceHandle(bmp);
            try {
                MemoryStream2 ms = new MemoryStream2();
                try {
                    TransformConverter.fromMatrix(brush.getTransform());
                    // With the identity matrix the gradient is drawn in its own path coordinates.
                    brush.setTransform(new Matrix2());
                    // The whole bitmap is first filled with the first interpolation color, so
                    // pixels outside the gradient's ellipse take that color instead of staying
                    // empty.
                    g.getHandle().fillRectangle(new BitmapSurface(brush.getInterpolationColors().getPoints()[0].copyColor()), 0, 0,
                            bmp.getWidth(), bmp.getHeight());
                    // The gradient is then painted over that backdrop across the full bitmap.
                    g.getHandle().fillRectangle(brush, 0, 0, bmp.getWidth(), bmp.getHeight());
                    bmp.saveAs(ms, 5);
                    byte[] bitmapBuffer = ms.toArray();
                    ImageBrush image = new ImageBrush(bitmapBuffer);
                    image.setWrapMode(4);
                    image.setOpacity(opacity);
                    fillBrush = image;
                } finally {
                    // Stream, handle and bitmap are released in reverse order of creation, even
                    // when drawing throws.
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            } finally {
                if (g != null) {
                    g.dispose();
                }
            }
        } finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
        // An exception inside passes up through the finally blocks, so a normal return carries the
        // new brush.
        return fillBrush;
    }

    /**
     * Builds a circular path gradient of radius r centered on cx, cy, with its center point at the
     * focus fx, fy; a radius of zero or less returns null.
     */
    public final PathGradientBrush2 createCircleGeometry(float cx, float cy, float r, float fx, float fy, float opacity,
                                                         StopElement[] stops, float[] offsets, float maxgrad) {
        PathGradientBrush2 brush;
        GraphicsPath2 path = new GraphicsPath2();

        if (r > 0) {
            RectangleF2 bounds = new RectangleF2(0, 0, r * 2, r * 2);
            // The square of side 2r is shifted so its middle lands on cx, cy: with cx 50, cy 40
            // and r 30 the ellipse spans x 20 to 80 and y 10 to 70.
            path.addEllipse((bounds.getX() - (bounds.getWidth() * 0.5f - cx)),
                    (bounds.getY() - (bounds.getHeight() * 0.5f - cy)), bounds.getWidth(), bounds.getHeight());

            brush = new PathGradientBrush2(path);
            brush.setCenterPoint(new PointF2(fx, fy));
            // Stop colors and positions come from createGradientStops with maxgrad as the divisor
            // for offsets.
            brush.setInterpolationColors(createGradientStops(opacity, stops, offsets, maxgrad));
        } else
            return null;
        return brush;
    }

    /**
     * Builds a two-point gradient brush from the stop children of element, or returns null when it
     * has none. fill-opacity on the gradient element scales every stop's alpha, and a
     * gradientTransform is parsed against boundsSize and attached to the brush.
     */
    public final GradientBrush createLinearGradient(SvgNode element, PointF2 start, PointF2 end,
                                                    RectangleF2 bound, SizeF2 boundsSize) {
        float opacity = 1f;
        if (element.attributes.contains("fill-opacity")) {
            String value = element.attributes.get("fill-opacity");
            if (!StringHelper.isNullOrEmpty(value))
                opacity = TypeHelper.toFloat(HexParser.parseFloat(value,
                        BindingContext.getInvariantCulture()), 15);
        }
        List<StopElement> stopList = new List<StopElement>();
        List<Float> offsets = new List<Float>();
        for (int i = 0; i < element.getChildren().getCount(); i++) {
            StopElement stopElement = TypeHelper.asType(element.getChildren().getItem(i), StopElement.class);
            if (stopElement != null) {
                // Each offset is scaled by 100 and resolved as a percentage of the box, then
                // divided by the box width in createGradientStops.
                float relativeOffset = lengthResolver.percentOf(bound.copyRect(),
                        stopElement.getOffset() * 100, false);
                offsets.addItem(relativeOffset);
                stopList.addItem(stopElement);
            }
        }
        // As in the radial case, only the stop list is reversed, not the offsets.
        stopList.reverse();
        if (stopList.size() > 0) {
            PointBuffer stopBuffer = createGradientStops(opacity, (StopElement[]) stopList.toArray(new StopElement[0]),
                    ArgumentGuard.toFloatArray(offsets), bound.getWidth());
            List<Pen3> colorsAndPositionsList = new List<Pen3>();
            // Each normalized position and color becomes one Pen3 color stop.
            for (int i = 0; i < stopBuffer.getPoints().length; i++) {
                colorsAndPositionsList.addItem(new Pen3(
                        DrawingColor.fromNativeColor(stopBuffer.getPoints()[i].copyColor()),
                        stopBuffer.getValues()[i]));
            }

            // The brush's two end colors are the first and last normalized stops, including any
            // added leading or closing stop.
            GradientBrush brush = new GradientBrush(start.copyPoint(), end.copyPoint(),
                    colorsAndPositionsList.get_Item(0).getColor(),
                    colorsAndPositionsList.get_Item(colorsAndPositionsList.size() - 1).getColor());

            brush.applyTransform(bound.copyRect());
            brush.setColorStops((Pen3[]) colorsAndPositionsList.toArray(new Pen3[0]));
            brush.setRatio(1);
            // The gradient transform is resolved against the parent bounds size, not the measured
            // box.
            if (element.attributes.contains("gradientTransform")) {
                Matrix2 matrix = transformParser.parseTransform(element.attributes
                        .get("gradientTransform"), boundsSize.copySize());
                brush.setGradientTransform(TransformConverter.fromMatrix(matrix));
            }
            return brush;
        }
        return null;
    }

    /**
     * Normalizes stops into parallel position and color arrays ending at 1.0; it needs at least
     * one stop and an offset for each. Positions are offsets divided by next; a stop at 0 is added
     * when the first offset is above 0 and a closing stop at 1.0 when the last is below 100, each
     * repeating its neighbor's color. Example: offsets 20 and 80 with next 100 give positions 0,
     * 0.2, 0.8 and 1.0 with colors c0, c0, c1, c1.
     */
    private PointBuffer createGradientStops(float opacity, StopElement[] stops, float[] offsets, float next) {
        PointBuffer results = new PointBuffer();
        int offset = stops.length;
        boolean isOffset = false, isMax = false;
        // A positive first offset reserves one extra slot for the leading stop at 0.
        if (offsets[0] > 0) {
            offset++;
            isOffset = true;
        }

        float runTo = offsets[stops.length - 1];
        // A last offset below 100 reserves one more slot for a closing stop at 1.0.
        if (runTo < 100 || runTo < 1) {
            offset++;
            isMax = true;
        }
        results.setValues(new float[offset]);
        results.setPoints((Color2[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(Color2.class),
                offset)));

        int index = 0;
        float value = 0;
        float prev = 0;
        Color2 color;
        Color2 prevColor = Color2.getBlack().copyColor();

        // The loop runs once per stop: i also advances inside for the added slots, so with two
        // stops and both extras it runs only at i = 0 and i = 2.
        for (int i = 0; i < offset; i++) {
            float stopO = stops[index].getStopOpacity();
            stopO = opacity * stopO;
            // Dividing by next turns a box-unit offset into a fraction, e.g. 20 over a width of
            // 100 gives 0.2.
            value = offsets[index] / next;
            // Alpha is the gradient opacity times the stop-opacity times 255, so 0.5 and 1 give
            // 127.5 before toInt; index moves on to the next stop here.
            color = Color2.fromArgb(TypeHelper.toInt(stopO * 255, 13),
                    stops[index++].getStopColor().getColor().copyColor());
            color.copyTo(prevColor);

            // a leading stop at position 0 is inserted when the first offset is above 0
            if (isOffset && i == 0) {
                // The leading stop copies the first stop's color at position 0, and i steps past
                // it so the real stop lands in the next slot.
                results.getValues()[i] = 0;
                prevColor.copyTo(results.getPoints()[i++]);
            }

            results.getValues()[i] = value;
            prevColor.copyTo(results.getPoints()[i]);

            // The closing stop is written right after the second-to-last slot, copying the last
            // stop's color at position 1.0.
            if (isMax && i == (offset - 2)) {
                results.getValues()[i + 1] = 1.0f;
                prevColor.copyTo(results.getPoints()[++i]);
            }
        }

        // The final position is forced to 1.0 even when no closing stop was added: a last offset
        // of 100 over a width of 200 gives 0.5 and is changed to 1.0.
        if (results.getValues()[results.getValues().length - 1] != 1.0f)
            results.getValues()[results.getValues().length - 1] = 1.0f;

        return results;
    }
}
