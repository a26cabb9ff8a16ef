/*
 * Static helpers that carry SVG styling down a node tree and paint a path, its markers and its
 * clip. resolveStyles runs over the tree first: it replaces currentColor and copies presentation
 * attributes from each node to its direct children, one level per recursive step. renderPath then
 * applies class rules, fills, strokes and draws markers. applyFill and applyStroke share
 * resolvePaint and resolveColorPaint for url(#...) paints, and drawStroke turns the style into pen
 * settings. buildClip renders a clipPath's children into a ClipRegion; it saves and restores the
 * resource loader's clipState, and drawStroke and resolvePaint likewise restore the graphics
 * transform and clip they change.
 */
package com.belvovio.editor.internal.c.a.s.internal.render3;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing4.Border2;
import com.belvovio.editor.internal.drawing4.Brush2;
import com.belvovio.editor.internal.drawing4.Path2;
import com.belvovio.editor.internal.drawing4.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.css2.CssStyleMap;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.css.internal.values.CssMatch;
import com.belvovio.editor.internal.css.internal.values.CssStyleRule;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.svg2.GradientElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.LinearGradientElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.MarkerElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.SvgPattern;
import com.belvovio.editor.internal.svg.attributes.FillRuleMapper;
import com.belvovio.editor.internal.svg.attributes2.CssColorParser;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.svg.attributes2.SvgLengthList;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.render.path.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgDefs;
import com.belvovio.editor.internal.c.a.s.internal.elements.SymbolElement;
import com.belvovio.editor.internal.c.a.s.internal.clipping.ClipPathElement;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * <summary>
 * Contains static methods used by various SVG elements.
 * </summary>
 */
public class SvgRenderUtil
{
    /**
     * The presentation attributes.
     */
    private static final String PRESENTATION_ATTRIBUTES = StringHelper.join(new String[] { ",width,height,opacity,cap-height,rotate,text-anchor,view-clip-id,color,visibility,display,xml:base,", "font-family,font-style,font-size,font-weight,font-variant,glyph-orientation-horizontal,glyph-orientation-vertical,", ",fill,fill-rule,fill-opacity,", ",stroke,stroke-width,stroke-opacity,stroke-linejoin,stroke-miterlimit,stroke-dasharray,stroke-dashoffset,stroke-linecap,", ",marker-start,marker-mid,marker-end," });
    /**
     * <summary>
     * Maps SVG line property values to indexes used internally.
     * </summary>
     */
    private static final NameIndex LINE_JOIN_NAMES = new NameIndex("bevel", "round");
    
    /**
     * Resolves the styles.
     * @param node The node.
     */
    public static void resolveStyles(SvgNode node)
    {
        // Callers without a flag are treated as being outside definitions, so definition, clip
        // path and symbol subtrees are left unresolved.
        resolveStyles(node, false);
    }
    
    /**
     * Resolves the styles.
     * @param node The node.
     * @param inDefs if set to <c>true</c> [in definitions].
     */
    public static void resolveStyles(SvgNode node, boolean inDefs)
    {
        // Returning here also skips every descendant, because the recursion into children happens
        // further down in this same call.
        if (!inDefs && (TypeHelper.isInstance2(node, SvgDefs.class) || TypeHelper.isInstance2(node, ClipPathElement.class) || TypeHelper.isInstance2(node, SymbolElement.class)))
        {
            // Definitions, clip paths and symbols are only resolved when resolving inside definitions.
            return;
        }
        
        // Replace currentColor with the node's color attribute, or black when there is none.
        for (String attribute : new String[] { "fill", "stroke", "stop-color", "flood-color", "lighting-color" })
        {
            // The currentColor substitution runs before any propagation, so children receive a
            // concrete color value rather than the keyword.
            if (node.attributes.has(attribute))
            {
                if ("currentColor".equals(node.attributes.get(attribute)))
                {
                    // For example fill="currentColor" with color="red" becomes fill="red"; with no
                    // color attribute it becomes fill="black".
                    node.attributes.set(attribute, node.attributes.has("color") ? node.attributes.get("color") : "black");
                }
            }
        }
        
        // Each attribute is visited as a key/value pair; the iterator is disposed in the finally
        // block whether or not the loop ends early.
        Iterator iterator = node.attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair attribute = (KeyValuePair) iterator.next();
                // Presentation attributes are separated using commas here just for convenience.
                String key = (String) attribute.getKey();
                String value = (String) attribute.getValue();
                // The key is wrapped in commas before the search so that only whole names match:
                // ",fill," is found, but a lookup of ",fill," cannot match inside ",fill-rule,".
                // Keys not in the list are skipped.
                if (!ArgumentGuard.containsWord(PRESENTATION_ATTRIBUTES, StringHelper.join(new String[] {",", key, ","}), true))
                {
                    continue;
                }
                
                // Any attribute other than style or class that passes the filter is copied
                // straight down to the children.
                if (!"style".equals(attribute.getKey()) && !"class".equals(attribute.getKey()))
                {
                    propagateAttribute(node, key, value);
                    continue;
                }
                
                // For a style or class attribute, the text to parse is either the inline style
                // string or the CSS text that a class lookup returns.
                String style = StringHelper.EMPTY;
                if ("style".equals(attribute.getKey()))
                {
                    style = (String) attribute.getValue();
                }
                else if ("class".equals(attribute.getKey()))
                {
                    // A new CssStyleMap is created for each class attribute, and its wildcard
                    // lookup turns the class value into a declaration string.
                    CssStyleMap globalStyles = new CssStyleMap();
                    style = globalStyles.lookupByWildcard((String) attribute.getValue());
                }
                
                // The declaration string is split on ";" and then each part on ":" into a name and
                // a value. For example "fill: red; stroke:blue" yields fill=red and stroke=blue,
                // and each pair is propagated after trimming.
                for (String styleDecl : StringHelper.split(style, new String[] {";"}, 1))
                {
                    String[] declParts = StringHelper.split(styleDecl, new String[] {":"}, 1);
                    // A fragment without a colon, such as an empty piece after a trailing
                    // semicolon, has fewer than two parts and is ignored.
                    if (declParts.length >= 2)
                    {
                        propagateAttribute(node, StringHelper.trim(declParts[0]), StringHelper.trim(declParts[1]));
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable; other iterators need
            // no cleanup.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // Children are resolved after this node's attributes have been pushed to them. When a
        // child then propagates its own attributes, the inherited values travel one more level
        // down, and so they reach the whole subtree.
        Iterator children = node.getChildren().iterator();
        try
        {
            while (children.hasNext())
            {
                // Child entries are key/value pairs whose value is the SvgNode; the inDefs flag
                // passes down unchanged.
                resolveStyles((SvgNode) ((KeyValuePair) children.next()).getValue(), inDefs);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(children, IDisposable.class))
            {
                ((IDisposable) children).dispose();
            }
        }
    }
    
    /**
     * Propagates the attribute.
     * @param node The node.
     * @param attribute The attribute.
     * @param value The attribute value.
     */
    public static void propagateAttribute(SvgNode node, String attribute, String value)
    {
        // Only direct children are updated here; deeper levels are reached through the recursion
        // in resolveStyles.
        Iterator iterator = node.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair child = (KeyValuePair) iterator.next();
                // A child keeps its own value unless that value is "inherit" (compared without
                // regard to case). Children that lack the attribute, or have "inherit", receive
                // the parent's value.
                if (((SvgNode) child.getValue()).attributes.has(attribute) && !StringHelper.equalsIgnoreCase("inherit", ((SvgNode) child.getValue()).attributes.get(attribute), (short) 3))
                {
                    continue;
                }
                
                ((SvgNode) child.getValue()).attributes.set(attribute, value);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    /**
     * <summary>
     * Applies transformation to the specified element path and adjusts the clipping region.
     * </summary>
     * <param name="clip">The clipping region.</param>
     * <param name="path">The original element path.</param>
     * <param name="parser">The transform parser.</param>
     * <param name="node">The node.</param>
     * <param name="area">The area describing the element.</param>
     */
    public static void applyTransform(ClipRegion clip, GraphicsPath2 path, SvgRenderer parser, SvgNode node, SizeF2 area)
    {
        // An empty path is left untouched, and the clip is not changed either.
        if (path.getPointCount() <= 0)
        {
            return;
        }
        
        if (node.hasTransform())
        {
            // The transform is applied to the caller's path itself, so the caller sees the
            // transformed geometry afterwards. The area is passed so the transform parser can
            // resolve it against the element size.
            path.transform(parser.getTransformParser().parseTransform(node.getTransform(), area.copy()));
        }
        
        // The clip is narrowed to the (possibly transformed) path, so later drawing is limited to
        // the element's outline.
        clip.intersect(path);
    }
    
    /**
     * Finds the matching rules.
     * @param stylesByWildcard The styles by wildcard.
     * @param wildcard The wildcard.
     * @param className Name of the class.
     * @return List of matching rules.
     */
    public static List<CssMatch> findMatchingRules(StoreAccess stylesByWildcard, String wildcard, String className)
    {
        // Every early exit returns this empty list, so callers can always iterate the result
        // without a null check.
        List<CssMatch> result = new List<CssMatch>();
        // No rules are returned when there is no class name, or when the third argument is
        // non-empty. renderPath passes the node's style value there, so class rules are only
        // applied to nodes whose style value is null or empty.
        if (StringHelper.isNullOrEmpty(wildcard) || !StringHelper.isNullOrEmpty(className))
        {
            return result;
        }
        
        if (stylesByWildcard == null)
        {
            return result;
        }
        
        // The class attribute can hold several names separated by spaces; each one is tested
        // against every selector.
        String[] cls = StringHelper.split(StringHelper.trim(wildcard), ' ');
        Iterator iterator = stylesByWildcard.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Stored items that are not style rules, or rules without a declaration, are
                // skipped.
                CssStyleRule rule = TypeHelper.asType((Item) iterator.next(), CssStyleRule.class);
                if (rule == null || rule.getDeclaration() == null)
                {
                    continue;
                }
                
                // A selector group such as ".a, .b" is split on commas so that each selector is
                // matched on its own.
                String[] selectorTexts = StringHelper.split(StringHelper.trim(rule.getSelectorText()), ',');
                for (String value : cls)
                {
                    for (String selectorText : selectorTexts)
                    {
                        // Each class name is prefixed with "." before matching. A rule can be
                        // added more than once if several of the node's classes, or several of its
                        // selectors, match.
                        if (StringHelper.isSelectorMatch(StringHelper.join(new String[] {".", value}), StringHelper.trim(selectorText)))
                        {
                            result.addItem(new CssMatch(rule.getDeclaration()));
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        return result;
    }
    
    /**
     * Renders the path.
     * @param parser The renderer.
     * @param path The path.
     * @param node The node.
     * @param area The area.
     */
    public static void renderPath(SvgRenderer parser, GraphicsPath2 path, SvgNode node, SizeF2 area)
    {
        // The cast may yield null; the marker section below checks styleNode for null before using
        // it.
        SvgStyle styleNode = TypeHelper.asType(node, SvgStyle.class);
        
        // Apply all matching class rules.
        Iterator iterator = findMatchingRules(parser.getFontManager().getRules(), styleNode.getClassName(), styleNode.getStyle()).iterator();
        try
        {
            while (iterator.hasNext())
            {
                CssMatch classAttrs = (CssMatch) iterator.next();
                // The first matching rule that hides the element, through visibility hidden or
                // collapse, or through display none, ends rendering before any fill, stroke or
                // marker is drawn.
                if (StringHelper.equalsIgnoreCase("hidden", classAttrs.getVisibility(), (short) 3) || StringHelper.equalsIgnoreCase("collapse", classAttrs.getVisibility(), (short) 3))
                {
                    return;
                }
                
                if (StringHelper.equalsIgnoreCase("none", classAttrs.getDisplay(), (short) 3))
                {
                    return;
                }
                
                // Rules are applied in list order, so a later matching rule's fill or stroke
                // overwrites an earlier one. Empty values leave the node's own value in place.
                if (!StringHelper.isNullOrEmpty(classAttrs.getFill()))
                {
                    styleNode.setFill(classAttrs.getFill());
                }
                
                if (!StringHelper.isNullOrEmpty(classAttrs.getStroke()))
                {
                    styleNode.setStroke(classAttrs.getStroke());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // Fill is painted before stroke so that the stroke is drawn on top of the interior, and
        // markers are drawn after both.
        applyFill(parser, path, area.copy(), node);
        applyStroke(parser, path, area.copy(), node);
        
        // The point and type arrays are read once, so each marker position comes from the path as
        // it stands after filling and stroking.
        int pointCount = path.getPointCount();
        if (styleNode != null && pointCount > 0)
        {
            byte[] types = path.getTypes();
            PointF2[] points = path.getPoints();
            
            // Marker references are url(#id) values. The id is extracted, and a node that is not a
            // MarkerElement (or is missing) gives null, so that marker is skipped.
            MarkerElement start = TypeHelper.asType(parser.getPainter().findNode(SvgStyleHelper.extractUrlId(styleNode.getMarkerStart()), false), MarkerElement.class);
            MarkerElement mid = TypeHelper.asType(parser.getPainter().findNode(SvgStyleHelper.extractUrlId(styleNode.getMarkerMid()), false), MarkerElement.class);
            MarkerElement end = TypeHelper.asType(parser.getPainter().findNode(SvgStyleHelper.extractUrlId(styleNode.getMarkerEnd()), false), MarkerElement.class);
            
            if (start != null)
            {
                // find the next point (if possible)
                PointF2 p1 = points[0].copy();
                double angle = 0.0;
                // With a single point, the start marker keeps a zero angle; otherwise it faces
                // along the first segment.
                if (pointCount >= 2)
                {
                    PointF2 p2 = points[1].copy();
                    angle = angleBetween(p1.copy(), p2.copy());
                }
                
                // The start marker is placed at the first path point.
                ElementPainter.paintElement(parser, area.copy(), styleNode, start, points[0].copy(), angle);
            }
            
            if (mid != null)
            {
                // Points of type 3 are counted so that the first two in each run are skipped and
                // the third gets a marker. For a cubic segment this skips the two control points
                // and marks the end point. Any other point type resets the count to zero.
                int curveStartCounter = 0;
                for (int i = 1; i < pointCount - 1; i++)
                {
                    // Ignore curves
                    if ((types[i] & 0xff) == 3)
                    {
                        // do not create markers for curve control points
                        if (++curveStartCounter < 3)
                        {
                            continue;
                        }
                    }
                    
                    // The first and last points are excluded by the loop bounds because the start
                    // and end markers cover them.
                    curveStartCounter = 0;
                    PointF2 p0 = points[i - 1].copy();
                    PointF2 p2 = points[i + 1].copy();
                    PointF2 p1 = points[i].copy();
                    
                    double startAngle = angleBetween(p0.copy(), p1.copy());
                    double endAngle = angleBetween(p1.copy(), p2.copy());
                    // The mid marker is oriented along the mean of the incoming and outgoing
                    // directions. For example, an incoming angle of 0 and an outgoing angle of 90
                    // give 45 degrees.
                    double angle = (startAngle + endAngle) / 2.0;
                    
                    ElementPainter.paintElement(parser, area.copy(), styleNode, mid, p1.copy(), angle);
                }
            }
            
            if (end != null)
            {
                // The end marker sits on the last point and faces along the final segment, from
                // the second-last point to the last.
                PointF2 p1 = points[pointCount - 1].copy();
                double angle = 0.0;
                if (path.getPointCount() >= 2)
                {
                    PointF2 p2 = points[pointCount - 2].copy();
                    angle = angleBetween(p2.copy(), p1.copy());
                }
                
                ElementPainter.paintElement(parser, area.copy(), styleNode, end, p1.copy(), angle);
            }
        }
    }
    
    /**
     * Computes the angle of the line from p1 to p2.
     * @param p1 The start point.
     * @param p2 The end point.
     * @return The angle in degrees.
     */
    public static double angleBetween(PointF2 p1, PointF2 p2)
    {
        // The angle is measured from p1 to p2. For example, p1=(0,0) and p2=(1,1) gives
        // atan2(1,1), which is 45 degrees; swapping the points gives -135.
        float dx = p2.getX() - p1.getX();
        double dy = p2.getY() - p1.getY();
        // Radians are converted to degrees because the marker painter is given angles in that
        // unit.
        double angle = MathHelper.atan2(dy, dx) * 180.0 / Math.PI;
        return angle;
    }
    
    /**
     * Applies the stroke.
     * @param parser The renderer.
     * @param path The path.
     * @param region The region.
     * @param node The node.
     */
    public static void applyStroke(SvgRenderer parser, GraphicsPath2 path, SizeF2 region, SvgNode node)
    {
        SvgStyle styleNode = (SvgStyle)node;
        // The stroke width is resolved against the region first, so that a zero or negative width
        // skips all paint resolution.
        float strokeWidth = parser.getResourceLoader().convertLength(styleNode.getStrokeWidth(), "xy", node, region.copy());
        if (!SvgStyleHelper.isMeaningful(styleNode.getStroke()) || strokeWidth <= 0)
        {
            // Nothing to do if no stroke is given
            return;
        }
        
        String strokeAttr = styleNode.getStroke();
        float strokeOpacity = styleNode.getStrokeOpacity();
        
        Path2 strokePaint = null;
        // A url(#...) stroke is resolved through a referenced gradient or pattern. If none is
        // found, any fallback color written after the url is used instead.
        if (StringHelper.startsWith(strokeAttr, "url(#"))
        {
            Brush2 paint = resolvePaint(parser, path, region.copy(), styleNode, strokeOpacity, strokeAttr, true);
            if (paint == null)
            {
                // When the reference resolves to nothing and no fallback color follows it,
                // strokePaint stays null and drawStroke returns without drawing.
                paint = resolveColorPaint(strokeAttr, strokeOpacity);
            }
            
            if (paint != null)
            {
                strokePaint = new Path2(paint);
            }
        }
        else
        {
            // Stroke opacity scales the alpha given to the parsed color. For example, opacity 0.5
            // gives 127.5 before conversion to an int.
            Color2 color = CssColorParser.parse(strokeAttr).getColor().toColor();
            strokePaint = new Path2(Color2.blend(TypeHelper.toInt(255 * strokeOpacity, 13), color.toColor()).toColor());
        }
        
        // drawStroke converts the width again and applies dashes, joins and caps before stroking.
        drawStroke(parser, strokePaint, path, region.copy(), styleNode);
    }
    
    /**
     * Draws the stroke.
     * @param parser The renderer.
     * @param stroke The stroke.
     * @param path The path.
     * @param region The region.
     * @param node The node.
     */
    private static void drawStroke(SvgRenderer parser, Path2 stroke, GraphicsPath2 path, SizeF2 region, SvgStyle node)
    {
        if (stroke == null)
        {
            return;
        }
        
        // The width is converted again here because resolvePaint also calls this method directly
        // with a freshly built pen.
        float strokeWidth = parser.getResourceLoader().convertLength(node.getStrokeWidth(), "xy", node, region.copy());
        if (!(strokeWidth > 0))
        {
            return;
        }
        
        stroke.setWidth(strokeWidth);
        
        // Dash lengths are divided by the stroke width, so the pen receives them as multiples of
        // the width. For example, a dasharray of 6,3 with width 3 becomes 2,1.
        SvgLengthList props = node.getStrokeDasharray();
        if (!SvgLengthList.isNullOrEmpty(props))
        {
            List<Float> dashArray = new List<Float>();
            for (SvgLength len : props)
            {
                dashArray.addItem(parser.getResourceLoader().convertLength(len, "xy", node, region.copy()) / strokeWidth);
            }
            
            // A list containing a zero-length entry is not applied at all, so the stroke stays
            // solid.
            if (!dashArray.containsItem(0.0F))
            {
                // An odd-length list is repeated once to make it even. For example, 5,3,2 becomes
                // 5,3,2,5,3,2, so dashes and gaps alternate consistently.
                if (dashArray.size() % 2 != 0)
                {
                    dashArray.addRange(dashArray.asReadOnly());
                }
                
                float[] array = new float[dashArray.size()];
                dashArray.copyTo(ArrayHelper2.wrap(array), 0);
                stroke.setYCoords(array);
                // The dash offset is scaled by the same stroke width as the dash lengths.
                stroke.setScale(parser.getResourceLoader().convertLength(node.getStrokeDashoffset(), "xy", node, region.copy()) / strokeWidth);
            }
        }
        
        // The join name is lower-cased and looked up, defaulting to "miter" when the attribute is
        // absent. "bevel" maps to 0 and "round" maps to 1.
        switch(LINE_JOIN_NAMES.indexOf(StringHelper.toLower(node.attributes.get("stroke-linejoin", "miter"))))
        {
        case 0:
            stroke.setLength(1);
            break;
        case 1:
            stroke.setLength(2);
            break;
        // Every other value, including miter and unknown names, takes this branch, which also
        // applies the miter limit.
        case 2:
        default:
            stroke.setLength(3);
            // A missing or unparsable miter limit falls back to 4.
            stroke.setSpacing(SvgNumber.parseOrDefault(node.attributes.get("stroke-miterlimit", "4"), 4));
            break;
        }
        
        // A path with points but zero width and zero height, such as a single-point subpath, is
        // degenerate. For the two caps handled below it is drawn as a filled shape instead of a
        // stroke.
        boolean needToDraw = path.getBounds().getWidth() <= 0 && path.getBounds().getHeight() <= 0 && path.getPointCount() > 0;
        switch (node.getStrokeLinecap())
        {
        case 1:
            stroke.setRepeat(2);
            stroke.setOffset(2);
            if (needToDraw)
            {
                // A zero-size path is drawn as a filled dot of the stroke width
                GraphicsPath2 tmpDot = new GraphicsPath2();
                try
                {
                    PointF2[] points = path.getPoints();
                    // The shape is a square with the stroke width as its side, centred on the
                    // first point. For example, width 4 at (10,10) gives a square from (8,8) that
                    // is 4 by 4.
                    tmpDot.addRectangle(points[0].getX() - (strokeWidth / 2), points[0].getY() - (strokeWidth / 2), strokeWidth, strokeWidth);
                    parser.getGraphics().fillPath(stroke.getBrush(), tmpDot);
                }
                finally
                {
                    if (tmpDot != null)
                    {
                        tmpDot.dispose();
                    }
                }
                
                return;
            }
            
            break;
        case 2:
            stroke.setRepeat(1);
            stroke.setOffset(1);
            if (needToDraw)
            {
                // A zero-size path is drawn as a filled square of the stroke width
                GraphicsPath2 tmpDot = new GraphicsPath2();
                try
                {
                    PointF2[] points = path.getPoints();
                    // Same centred square as the other cap case, built from an explicit rectangle.
                    // The method returns after filling, so no normal stroke is drawn.
                    tmpDot.addRectanglePath(new RectangleF2(points[0].getX() - (strokeWidth / 2), points[0].getY() - (strokeWidth / 2), strokeWidth, strokeWidth));
                    parser.getGraphics().fillPath(stroke.getBrush(), tmpDot);
                }
                finally
                {
                    if (tmpDot != null)
                    {
                        tmpDot.dispose();
                    }
                }
                
                return;
            }
            
            break;
        default:
            break;
        }
        
        // Adjust thin strokes to the current scale of the graphics transform
        Matrix2 transform = parser.getGraphics().getTransform();
        try
        {
            // The horizontal and vertical scale factors are read from the current graphics
            // transform. The transform is restored in the finally block after stroking.
            float[] transformScales = SvgTransformer.getScale(transform);
            float sx = transformScales[0];
            float sy = transformScales[1];
            
            // A stroke of width 1 or less is widened by 0.01 when the transform enlarges it on
            // either axis.
            if (stroke.getWidth() <= 1 && (sx > 1 || sy > 1))
            {
                stroke.setWidth(stroke.getWidth() + 0.01f);
            }
            
            // Strokes thinner than a pixel are faded instead of narrowed
            if (stroke.getWidth() * sx < 1 && stroke.getWidth() * sy < 1 && TypeHelper.isInstance2(stroke.getBrush(), SolidBrush2.class))
            {
                // When the scaled width stays under one unit on both axes and the brush is solid,
                // alpha is multiplied by width times sx. For example, alpha 255 with width 0.5 and
                // sx 1 becomes 127.5, and the width itself is unchanged.
                Color2 origColor = stroke.getBounds().toColor();
                float alpha = (origColor.getAlpha() & 0xff) * stroke.getWidth() * sx;
                stroke.setBounds(Color2.blend(TypeHelper.toInt(alpha, 13), origColor.toColor()).toColor());
            }
            
            parser.getGraphics().strokePath(stroke, path);
        }
        finally
        {
            // Restoring the saved transform keeps the stroke call from leaving the graphics state
            // altered for later elements.
            parser.getGraphics().setTransform(transform);
        }
    }
    
    /**
     * Applies the fill.
     * @param parser The renderer.
     * @param path The path.
     * @param region The region.
     * @param node The node.
     */
    public static void applyFill(SvgRenderer parser, GraphicsPath2 path, SizeF2 region, SvgNode node)
    {
        SvgStyle styleNode = (SvgStyle)node;
        // A node with no fill paints nothing here.
        if (!styleNode.hasFill())
        {
            return;
        }
        
        // The fill rule is set on the path before any paint is resolved, so gradients and patterns
        // fill the same area as solid colors.
        path.setFillMode(FillRuleMapper.parseFillRule(node.getFillRule()));
        
        String fillAttr = styleNode.getFill();
        float fillOpacity = styleNode.getFillOpacity();
        
        Brush2 paint = null;
        if (StringHelper.startsWith(fillAttr, "url(#"))
        {
            // A fill reference that resolves to no gradient or pattern falls back to any plain
            // color after the url; with none, nothing is filled.
            paint = resolvePaint(parser, path, region.copy(), styleNode, fillOpacity, fillAttr, false);
            if (paint == null)
            {
                paint = resolveColorPaint(fillAttr, fillOpacity);
            }
        }
        else
        {
            Color2 color = CssColorParser.parse(fillAttr).getColor().toColor();
            // Fill opacity scales alpha in the same way as stroke opacity, for example 0.25 gives
            // 63.75 before conversion to an int.
            paint = new SolidBrush2(Color2.blend(TypeHelper.toInt(255 * fillOpacity, 13), color.toColor()).toColor());
        }
        
        if (paint != null)
        {
            parser.getGraphics().fillPath(paint, path);
        }
    }
    
    /**
     * Builds the fallback solid brush from a paint value that may contain a url(...) reference.
     * Null means there is no usable color.
     */
    private static Brush2 resolveColorPaint(String attribute, float opacity)
    {
        // Every url(...) part is removed non-greedily. For example, "url(#g) red" leaves " red",
        // which is then parsed as the color.
        String cleaned = PatternMatcher.replace(attribute, "url\\(.*?\\)", "");
        if (StringHelper.isNullOrEmpty(StringHelper.trim(cleaned)))
        {
            return null;
        }
        
        // The untrimmed remainder is handed to the color parser, with opacity applied to the
        // alpha.
        Color2 color = CssColorParser.parse(cleaned).getColor().toColor();
        return new SolidBrush2(Color2.blend(TypeHelper.toInt(255 * opacity, 13), color.toColor()).toColor());
    }
    
    /**
     * Looks up the node named by url(#id) and builds a brush from a linear gradient, another
     * gradient or a pattern. Null means the reference matched none of these, and the caller then
     * falls back to a plain color.
     */
    private static Brush2 resolvePaint(SvgRenderer parser, GraphicsPath2 path, SizeF2 areaSize, SvgStyle node, float opacity, String attribute, boolean isStroke)
    {
        Brush2 brush = null;
        String id = SvgStyleHelper.extractUrlId(attribute);
        SvgNode elem = parser.getPainter().findNode(id);
        
        // The path bounds serve as the object bounding box, and a rectangle at the origin with the
        // area size serves as the viewport for the brush.
        RectangleF2 bigBounds = path.getBounds().copyRect();
        // Linear gradients are tested first, so a node that matches both checks takes this branch
        // and not the general gradient branch.
        if (TypeHelper.isInstance2(elem, LinearGradientElement.class))
        {
            brush = ((LinearGradientElement)elem).createBrush(node, parser.getPainter(), parser.getResourceLoader(), bigBounds.copyRect(), new RectangleF2(new PointF2(0, 0), areaSize.copy()), opacity);
        }
        else if (TypeHelper.isInstance2(elem, GradientElement.class))
        {
            GraphicsPath2 clipPath = null;
            GradientElement gradient = (GradientElement)elem;
            // A one-element array acts as an out parameter; createBrush can store a clip path in
            // it, which is read back into clipPath.
            GraphicsPath2[] clipPathOutParam = new GraphicsPath2[] { clipPath };
            brush = gradient.createBrush(node, parser.getPainter(), parser.getResourceLoader(), bigBounds.copyRect(), new RectangleF2(new PointF2(0, 0), areaSize.copy()), opacity, clipPathOutParam);
            clipPath = clipPathOutParam[0];
            // When the gradient's units value is 0, the brush's first color is also painted as a
            // solid fill or stroke clipped to that clip path. The brush is still returned to the
            // caller afterwards.
            if (brush != null && gradient.getUnits() == 0)
            {
                ClipRegion clip = parser.getGraphics().getClip();
                try
                {
                    Color2 color = ((Border2)brush).getSelection().getColors()[0].toColor();
                    SolidBrush2 solid = new SolidBrush2(color.toColor());
                    try
                    {
                        // A copy of the current clip is given the gradient's clip path so that the
                        // original region object stays unchanged for the restore below.
                        ClipRegion newClip = clip.copy();
                        newClip.setPath(clipPath);
                        parser.getGraphics().setClip(newClip);
                        if (isStroke)
                        {
                            // For strokes, a new pen around the solid brush goes through
                            // drawStroke, so dash, join and cap settings match the main stroke.
                            drawStroke(parser, new Path2(solid), path, areaSize.copy(), node);
                        }
                        else
                        {
                            parser.getGraphics().fillPath(solid, path);
                        }
                    }
                    finally
                    {
                        if (solid != null)
                        {
                            solid.dispose();
                        }
                    }
                }
                finally
                {
                    // The original clip is restored even if painting throws, so later elements are
                    // not clipped by this gradient.
                    parser.getGraphics().setClip(clip);
                }
            }
        }
        else if (TypeHelper.isInstance2(elem, SvgPattern.class))
        {
            // Patterns are rendered into a brush using the same bounding box, viewport and opacity
            // arguments as gradients.
            brush = ElementRenderer.renderElement((SvgPattern)elem, parser, node, bigBounds.copyRect(), new RectangleF2(new PointF2(0, 0), areaSize.copy()), opacity);
        }
        
        return brush;
    }
    
    /**
     * Builds the clip.
     * @param parser The renderer.
     * @param dimension The dimension.
     * @param measure The measure.
     * @param node The node.
     * @return ClipRegion result.
     */
    public static ClipRegion buildClip(SvgRenderer parser, ElementFactory dimension, SizeF2 measure, SvgNode node)
    {
        // Null means the node has neither a usable clip-path reference nor a four-value clip rect.
        ClipRegion result = null;
        if (node.attributes.has("clip-path") || node.attributes.has("clip"))
        {
            String clipId = node.attributes.get("clip-path");
            // Only url(#...) references are looked up; other clip-path values are ignored. If the
            // lookup finds no ClipPathElement, result stays null.
            if (!StringHelper.isNullOrEmpty(clipId) && StringHelper.startsWith(clipId, "url(#"))
            {
                ClipPathElement clipElement = TypeHelper.asType(parser.getPainter().findNode(clipId), ClipPathElement.class);
                if (clipElement != null)
                {
                    // This is the size of the element clip is applied to
                    SizeF2 viewport = measure.copy();
                    RectangleF2 clipRect = RectangleF2.empty.copyRect();
                    // With object bounding box units, clipRect becomes the element's bounds and
                    // the viewport takes their size, so the clip contents are laid out relative to
                    // the element and not the outer area.
                    if (clipElement.usesObjectBoundingBox())
                    {
                        dimension.create(parser.getResourceLoader(), measure.copy()).copyTo(clipRect);
                        clipRect.getSize().copyTo(viewport);
                    }
                    
                    result = new ClipRegion();
                    result.reset();
                    // The clip state is saved before it is changed and restored in the finally
                    // block, so nested clip building and later rendering see the previous value.
                    int oldClipFlag = parser.getResourceLoader().clipState;
                    try
                    {
                        // Contents of clipPath may themselves be clipped
                        ClipRegion clipMask = buildClip(parser, dimension, measure.copy(), clipElement);
                        // The clip state tells child rendering whether the clipPath uses object
                        // bounding box units (1) or not (0).
                        parser.getResourceLoader().clipState = clipElement.usesObjectBoundingBox() ? 1 : 0;
                        // The clipPath's children are rendered into result instead of being
                        // painted, so result accumulates their outlines.
                        parser.renderChildren(clipElement, viewport.copy(), result);
                        if (clipElement.hasTransform())
                        {
                            // The clipPath's own transform is combined into the accumulated region
                            // after its children are added.
                            result.combine(parser.getTransformParser().parseTransform(clipElement.getTransform(), viewport.copy()));
                        }
                        
                        if (clipElement.usesObjectBoundingBox())
                        {
                            // Move the clip to the origin of the element's bounding box
                            Matrix2 translate = new Matrix2();
                            // The translation is combined after any clipPath transform, moving the
                            // clip to the element's bounding box origin.
                            translate.translate10(clipRect.getX(), clipRect.getY());
                            result.combine(translate);
                        }
                        
                        // A clip-path set on the clipPath element itself, built by the recursive
                        // call above, further narrows the result.
                        if (clipMask != null)
                        {
                            result.intersect(clipMask);
                        }
                    }
                    finally
                    {
                        parser.getResourceLoader().clipState = oldClipFlag;
                    }
                }
            }
            
            String clipAttr = node.attributes.get("clip");
            // The clip attribute is handled independently of clip-path; only the rect(...) form is
            // read.
            if (!StringHelper.isNullOrEmpty(clipAttr) && StringHelper.startsWith(clipAttr, "rect("))
            {
                int openBrace = StringHelper.indexOf(clipAttr, '(');
                int closeBrace = StringHelper.indexOf(clipAttr, ')');
                // The text between the parentheses is split on spaces and commas. For "rect(5 10
                // 15 20)" the opening parenthesis is at 4 and the closing one at 15, so 10
                // characters are taken: "5 10 15 20".
                String[] chunks = StringHelper.split(StringHelper.substring(clipAttr, openBrace + 1, closeBrace - openBrace - 1), new String[] { " ", "," }, 1);
                List<Float> values = new List<Float>();
                for (String chunk : chunks)
                {
                    values.addItem(SvgNumber.parse(chunk));
                }
                
                // Exactly four numbers, in the order top, right, bottom, left, are required; any
                // other count leaves the rect clip unused.
                if (values.size() == 4)
                {
                    RectangleF2 nodeRect = dimension.create(parser.getResourceLoader(), measure.copy()).copyRect();
                    // Each offset moves in from the element's rectangle. For a rectangle at (0,0)
                    // of size 100 by 50 and rect(5 10 15 20), the clip is x=20, y=5, width
                    // 100-30=70 and height 50-20=30.
                    RectangleF2 clipRect = new RectangleF2(nodeRect.getLeft() + values.get_Item(3), nodeRect.getTop() + values.get_Item(0), nodeRect.getWidth() - (values.get_Item(3) + values.get_Item(1)), nodeRect.getHeight() - (values.get_Item(2) + values.get_Item(0)));
                    // When clip-path already produced a region, the rect is combined into it;
                    // otherwise the rect alone becomes the clip.
                    if (result != null)
                    {
                        result.combine(clipRect.copyRect());
                    }
                    else
                    {
                        result = new ClipRegion(clipRect.copyRect());
                    }
                }
            }
        }
        
        // The caller receives null when neither clip form applied.
        return result;
    }
}
