/*
 * Converts SVG markup into presentation shapes inside a group shape. convert parses the text and
 * builds the id index and class styles (parseDocument), then sets the base matrix from the root's
 * size and viewBox (applyViewBox). It then walks the tree depth-first, dispatching each renderable
 * element to text, image or path conversion. Path and text shapes take their position, size and
 * stroke scale from currentMatrix combined with each element's own transform. Fill, stroke and
 * marker lookups read attributes, inline style or class rules and resolve url references through
 * idIndex. All of this runs over one set of fields that persists across convert calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.ClipShape;
import com.belvovio.editor.internal.svg.attributes2.CssColorParser;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.CssStyleMap;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.ImageLoader;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.TextMeasurer3;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.drawing4.Drawing;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.svg2.SvgParser;
import com.belvovio.editor.internal.render.path.PathConverter;
import com.belvovio.editor.internal.render.path.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.render3.ElementRenderer;
import com.belvovio.editor.internal.c.a.s.internal.svg2.GradientElement2;
import com.belvovio.editor.internal.c.a.s.internal.svg2.LinearGradientElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.MarkerElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.StopElement;
import com.belvovio.editor.internal.c.a.s.internal.svg2.SvgPattern;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.ElementFinder;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgImage2;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.c.a.s.internal.shapes4.ResourceResolver;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.StyledTextNode;
import com.belvovio.editor.internal.imaging.util.GlyphAdvanceMeasure;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.IdentityHashMap;
import java.util.Iterator;

class SvgShapeConverter {
    /**
     * Target container for every shape this converter creates; replaced on each convert call
     * before any conversion runs.
     */
    private IGroupShape groupShape;
    /**
     * Base transform from SVG user units to the target area; set by applyViewBox and copied, never
     * modified, by resolvePath and convertImage.
     */
    private Matrix2 currentMatrix;
    /**
     * Elements by reference, filled while parsing and used to resolve url(...) values for fills,
     * strokes, markers and patterns.
     */
    private NodeIndex idIndex;
    /**
     * Parses element transform attributes; it is built on the same lengthConverter, so container
     * sizes set in applyViewBox also affect it.
     */
    private SvgTransformer unitResolver;
    private LengthConverter lengthConverter;
    /**
     * Target rectangle in the group; its X and Y are added to every shape position, and when it is
     * empty applyViewBox replaces it with the SVG's own size.
     */
    private RectangleF2 viewRect = new RectangleF2();
    /**
     * SVG viewport size, passed to length and transform resolution for each element.
     */
    private SizeF2 viewSize = new SizeF2();
    private Dictionary<String, IGenericDictionary<String, String>> cssRules = new Dictionary<String, IGenericDictionary<String, String>>();
    private CssValueSource resourceLoader;
    private TransformHolder cssStyles;
    private CssStyleMap classStyles;
    /**
     * Text converter created by the latest text element; tspan and rawText elements keep adding to
     * it.
     */
    private TextPortion2 textConverter;

    public final NodeIndex getIdIndex() {
        return idIndex;
    }

    public final LengthConverter getLengthConverter() {
        return lengthConverter;
    }

    public final TransformHolder getCssStyles() {
        return cssStyles;
    }

    public final CssValueSource getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Uses an ImageLoader as the source for external resources such as linked images.
     */
    public SvgShapeConverter() {
        this(new ImageLoader());
    }

    public SvgShapeConverter(CssValueSource resourceLoader) {
        this.resourceLoader = resourceLoader;
        classStyles = new CssStyleMap();
        idIndex = new NodeIndex();
        cssStyles = new TransformHolder();
        lengthConverter = new LengthConverter();
        // The transform parser shares lengthConverter, so both resolve units against the same
        // container state.
        this.unitResolver = new SvgTransformer(lengthConverter);
        this.currentMatrix = new Matrix2();
    }

    /**
     * Nothing happens for a null group or empty content. The caller's rectangle fixes where the
     * drawing lands; an empty one means the SVG's own size is used.
     */
    public final void convert(IGroupShape groupShape, String svgContent, RectangleF2 boundsRect) {
        if ((groupShape == null) || StringHelper.isNullOrEmpty(svgContent)) {
            return;
        }
        this.groupShape = groupShape;
        boundsRect.copyTo(this.viewRect);
        SvgNode baseNode = parseDocument(svgContent).root;

        if (baseNode == null) {
            return;
        }

        // Follows first children until an svg element is found, so markup wrapped in other
        // elements still reaches its root; if none is found, the deepest first child is used.
        while (!"svg".equals(baseNode.tagName) && (baseNode.getChildren().size() > 0)) {
            baseNode = baseNode.getChildren().get_Item(0);
        }
        if ("svg".equals(baseNode.tagName)) {
            applyViewBox(baseNode);
        }

        // Runs even when no svg root was found; currentMatrix then keeps its value from
        // construction or from an earlier convert call.
        convertChildren(baseNode);
    }

    /**
     * Gates both marker arrowheads in applyStroke and linear gradient fills in applyGradientFill;
     * while false, gradients fall back to their first stop's solid color.
     */
    private boolean markersEnabled;

    final boolean getMarkersEnabled() {
        return markersEnabled;
    }

    final void setMarkersEnabled(boolean value) {
        markersEnabled = value;
    }

    /**
     * Depth-first walk in document order, so shapes are added in paint order. Children of a
     * non-renderable element are never visited.
     */
    private void convertChildren(SvgNode node) {
        for (int i = 0; i < node.getChildren().size(); i++) {
            SvgNode child = node.getChildren().get_Item(i);

            if (SvgStyleHelper.isRenderable(child)) {
                convertElement(child);
                // Recursion does not depend on convertElement's early returns, so descendants of
                // an element skipped for visibility or display are still converted.
                convertChildren(child);
            }
        }
    }

    private void convertElement(SvgNode element) {
        String visibility = element.attributes.getValue("visibility");
        if (StringHelper.equalsWithOptions("hidden", visibility, (short) 3)
                || StringHelper.equalsWithOptions("collapse", visibility, (short) 3)) {
            return;
        }

        if (StringHelper.equalsWithOptions("none", element.attributes.getValue("display"), (short) 3)) {
            return;
        }
        // Indexes 0 to 10 of elementNames pick the converter; the names at 11 to 13 are stroke
        // keywords and fall into the default branch.
        switch (elementNames.indexOf(element.tagName)) {
        case 0:
            // A text element starts a new converter that later tspan and rawText nodes reuse, so a
            // tspan depends on an earlier text element.
            textConverter = new TextPortion2(this);
            textConverter.convertText((StyledTextNode) element, viewSize.copy());
            break;
        case 1:
            textConverter.convertText((StyledTextNode) element, viewSize.copy());
            break;
        case 2:
            // Raw text is only converted directly under text or tspan; loose text elsewhere is
            // ignored.
            if (("text".equals(element.parent.tagName)) || ("tspan".equals(element.parent.tagName))) {
                textConverter.convertRawText((RawTextNode) element, viewSize.copy());
            }

            break;
        case 3:
            convertImage(element);
            break;
        // rect, circle, ellipse, line, polyline, polygon and path all go through the same generic
        // path conversion.
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            convertPath(element);
            break;
        default:
            break;
        }
    }

    /**
     * Transforms the array in place, then returns coordinates in EMU relative to the bounds
     * origin, interleaved as x, y per point.
     */
    private List<Long> transformPoints(PointF2[] points, RectangleF2 bounds, Matrix2 matrix) {
        List<Long> coordinates = new List<Long>();
        matrix.transform8(points);
        for (int i = 0; i < points.length; i++) {
            // Moves each point into the shape's local space; for example (110, 52) with bounds at
            // (100, 50) becomes (10, 2), giving 127000 and 25400.
            points[i].setX(points[i].getX() - bounds.getX());
            points[i].setY(points[i].getY() - bounds.getY());

            // 12700 EMU per point
            coordinates.addItem(TypeHelper.toLong(points[i].getX() * 12700.0F, 13));
            coordinates.addItem(TypeHelper.toLong(points[i].getY() * 12700.0F, 13));
        }
        return coordinates;
    }

    /**
     * Shared lookup for element tags (0 to 10) and for stroke-linecap and stroke-linejoin keywords
     * (11 to 13); both switches depend on these positions.
     */
    private static final NameIndex elementNames = new NameIndex("text", "tspan", "rawText", "image", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path", "square", "round", "bevel");

    /**
     * Only raster images are handled; image elements whose isSvgFile check is true are skipped.
     */
    private void convertImage(SvgNode element) {
        SvgImage2 image = TypeHelper.asType(element, SvgImage2.class);
        if ((image == null) || image.isSvgFile()) {
            return;
        }

        Matrix2 matrix = currentMatrix.copy();
        if (element.getTransform() != null) {
            matrix.multiply(unitResolver.parseTransform(element.getTransform(), viewSize.copy()));
        }

        // Any runtime failure while loading or placing the image drops just this image and lets
        // the rest of the document convert.
        try {
            byte[] data = image.loadImageData(resourceLoader);
            if (data == null) {
                return;
            }

            PPImage ppImage = new PPImage(this.groupShape.getPresentation(), data);
            RectangleF2 bounds = image.computeBounds(lengthConverter, viewSize.copy()).copyRect();
            String[] sizeAttr = {null};

            // The bounding-box attributes can only shrink the computed size, never enlarge it.
            if (image.attributes.tryGetValue2("bounding-box-width", sizeAttr)) {
                float size = lengthConverter.computeLength(SvgLength.parseOrDefault(sizeAttr[0],
                        SvgLength.createUserUnits(0.0F)), "", image, viewSize.copy());
                if (size < bounds.getWidth()) {
                    bounds.setWidth(size);
                }
            }
            if (image.attributes.tryGetValue2("bounding-box-height", sizeAttr)) {
                float size = lengthConverter.computeLength(SvgLength.parseOrDefault(sizeAttr[0],
                        SvgLength.createUserUnits(0.0F)), "", image, viewSize.copy());
                if (size < bounds.getHeight()) {
                    bounds.setHeight(size);
                }
            }

            // Only matrix elements 0 and 3 scale position and size, plus the offsets, so other
            // matrix components do not affect the picture frame.
            this.groupShape.getShapes().addPictureFrame(5,
                    viewRect.getX() + bounds.getX() * matrix.getElements()[0] + matrix.getOffsetX(),
                    viewRect.getY() + bounds.getY() * matrix.getElements()[3] + matrix.getOffsetY(),
                    bounds.getWidth() * matrix.getElements()[0],
                    bounds.getHeight() * matrix.getElements()[3],
                    ppImage);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Turns one shape element into a custom-geometry auto shape whose single path sequence is
     * rebuilt from the resolved graphics path.
     */
    private void convertPath(SvgNode node) {
        if (node == null) {
            return;
        }
        Matrix2[] matrixHolder = {null};
        Matrix2 matrix;
        GraphicsPath2 path = resolvePath(node, matrixHolder);
        matrix = matrixHolder[0];
        if (path == null || path.getPointCount() == 0) {
            return;
        }

        // Bounds are taken after the transform, so the shape frame matches where the transformed
        // points land.
        RectangleF2 bounds = path.getBounds(matrix).copyRect();
        List<Byte> commands = new List<Byte>();

        List<Long> coordinates = transformPoints(path.getPoints(), bounds.copyRect(), matrix);

        // Emits one command per segment while coordinates hold one pair per point; a type-3
        // segment gives one command for three points.
        for (int i = 0; i < path.getTypes().length; i++) {
            int type = (path.getTypes()[i] & 255) & 7;
            if (type == 0) {
                commands.addItem((byte) 1);
            }
            if (type == 1) {
                commands.addItem((byte) 2);
            }
            if (type == 3) {
                commands.addItem((byte) 5);
                // Skips the two remaining points of the type-3 segment, so the close check below
                // reads the flag on its last point.
                i += 2;
            }
            // Bit 128 of a point type closes the current figure and adds an extra command after
            // the segment.
            if (((path.getTypes()[i] & 255) & 128) != 0) {
                commands.addItem((byte) 0);
            }
        }

        // Element 0 of the matrix serves as the stroke zoom, so stroke widths follow the
        // horizontal scale only.
        IAutoShape shape = createPathShape(bounds.copyRect(), node, matrix.getElements()[0]);
        GeometryData geometry = ((GeometryShape) shape).getGeometry();
        geometry.setFillMode(0);

        SequenceInfo seqInfo = new SequenceInfo(commands, coordinates);
        // The path box is given in EMU to match the coordinates; a shape 50 points wide gives a
        // width of 635000.
        seqInfo.setHeight(TypeHelper.toLong(Float.valueOf(shape.getHeight() * 12700.0F), 13));
        seqInfo.setWidth(TypeHelper.toLong(Float.valueOf(shape.getWidth() * 12700.0F), 13));
        geometry.setSequences(new SequenceInfo[]{seqInfo});
    }

    /**
     * Adds the auto shape at the bounds offset within viewRect, then applies stroke, stroke color,
     * fill and opacities from the element.
     */
    private IAutoShape createPathShape(RectangleF2 bounds, SvgNode node, float zoom) {
        IAutoShape shape = groupShape.getShapes().addAutoShape(5,
                viewRect.getX() + bounds.getX(),
                viewRect.getY() + bounds.getY(),
                bounds.getWidth(),
                bounds.getHeight());

        ((AutoShape) shape).refresh();
        // Width must be set before applyStroke, whose miter-limit check compares against it. It is
        // NaN when the element has no stroke-width.
        shape.getLineFormat().setWidth(getStrokeWidth(node, zoom));
        applyStroke(shape.getLineFormat(), node, zoom);
        applyStrokeFill(shape.getLineFormat().getFillFormat(), node);

        applyFill(shape.getFillFormat(), shape, node);

        // Opacities are added as color transforms on both fill and line colors, after the fill and
        // stroke colors have been chosen.
        shape.getFillFormat().getSolidFillColor().getColorTransform().add(5, ((SvgStyle) node).getFillOpacity());
        shape.getLineFormat().getFillFormat().getSolidFillColor().getColorTransform().add(5, ((SvgStyle) node).getStrokeOpacity());

        return shape;
    }

    /**
     * Parses the markup and prepares lookups; the steps run in order because inlining needs the
     * filled idIndex and class lookups need classStyles.
     */
    private ElementFinder parseDocument(String svgContent) {
        ElementFinder doc = SvgParser.parseSvg(svgContent);
        SvgNode root = doc.root;
        SvgStyleHelper.collectReferencedStyles(root, idIndex, resourceLoader);
        SvgStyleHelper.inlineReferences(root, idIndex);
        SvgStyleHelper.collectStyleText(root, classStyles, false);
        SvgStyleHelper.writeStyleSheets(root, resourceLoader, cssStyles);
        // Adds every stylesheet entry's name to classStyles, so class rules from style sheets are
        // found by tryGetAttribute.
        if (cssStyles.getTransform() != null) {
            Iterator<Item> iterator = cssStyles.getTransform().getEntries().iterator();
            try {
                while (iterator.hasNext()) {
                    Item style = iterator.next();
                    classStyles.parseStyles(style.getName());
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    IDisposable disposable = (IDisposable) iterator;
                    disposable.dispose();
                }
            }
        }
        // Pushes inherited attribute values down the tree, so later attribute lookups see values
        // set on ancestors.
        SvgStyleHelper.applyInheritedAttributes(root, false, cssRules);
        return doc;
    }

    /**
     * Sets viewSize, fills viewRect when it is empty and builds currentMatrix. The matrix scales
     * from SVG size to the target, then applies the viewBox mapping.
     */
    private void applyViewBox(SvgNode node) {
        SizeF2 boundsSize = new SizeF2(0, 0);
        String[] viewBoxParts = null;
        if (node.attributes.hasKey("viewBox")) {
            viewBoxParts = StringHelper.split(node.attributes.getValue("viewBox"), new String[]{" ", ","}, 1);
        }

        // With a viewBox the size is resolved against it; otherwise the root's computed bounds
        // give viewSize.
        if (((SvgRoot) node).getViewBox() != null) {
            SizeF2[] sizeHolder = new SizeF2[]{boundsSize};
            SvgStyleHelper.resolveElementSize(node, lengthConverter, sizeHolder, ((SvgRoot) node).getViewBox());
            sizeHolder[0].setSize(boundsSize);
            boundsSize.setSize(viewSize);
        } else {
            ((SvgRoot) node).computeBounds(lengthConverter, new SizeF2()).getSize().setSize(viewSize);
        }

        // An empty target means the drawing keeps its own size, so the base scale below becomes 1.
        if (viewRect.isEmpty()) {
            viewRect = new RectangleF2(0, 0, viewSize.getWidth(), viewSize.getHeight());
        }

        // Scales from viewport to target; for example a 400 by 300 target and a 200 by 150
        // viewport give a scale of 2 on both axes.
        currentMatrix = new Matrix2(viewRect.getWidth() / viewSize.getWidth(), 0, 0,
                viewRect.getHeight() / viewSize.getHeight(), 0, 0);

        if (node.attributes.hasKey("viewBox")) {
            String preserveAspectRatio = "xMidYMid";

            // viewBoxParts is only read under the same viewBox check that filled it, and a value
            // with other than four parts adds no viewBox mapping.
            if (viewBoxParts.length == 4) {
                lengthConverter.setContainerWidth(lengthConverter.parseLength(viewBoxParts[2], "viewBox", node));
                lengthConverter.setContainerHeight(lengthConverter.parseLength(viewBoxParts[3], "viewBox", node));

                Matrix2 transform = new Matrix2();
                ClipShape clipShape = ((SvgRoot) node).getViewBox();

                // Falls back to the truncated bounds size when the viewBox gives no clip shape.
                SizeF2 arSize = new SizeF2((float) MathHelper.truncate((double) boundsSize.getWidth()), (float) MathHelper.truncate((double) boundsSize.getHeight()));
                RectangleF2 boundsRect = ((SvgRoot) node).computeBounds(lengthConverter, boundsSize.copy()).copyRect();
                SizeF2 objSize = ((clipShape != null) ? clipShape.computeBounds(lengthConverter).getSize() : arSize).copy();
                RectangleF2 arBounds = new RectangleF2(PointF2.EMPTY.copy(), objSize.copy());

                // Fits the viewBox size into the root bounds according to preserveAspectRatio,
                // giving the target position and size.
                RectangleF2 arResults = SvgStyleHelper.computeViewBoxTransform(((SvgRoot) node).getPreserveAspectRatio(),
                        arBounds, boundsRect.copyRect()).copyRect();

                // Moves the viewBox origin to zero, scales it to the fitted size and moves it to
                // the fitted position; a viewBox at (10, 20) sized 100 by 50 fitted to 200 by 100
                // at (0, 0) maps (60, 45) to (100, 50).
                if (clipShape != null) {
                    transform.translate11(-clipShape.computeBounds(lengthConverter).getX(),
                            -clipShape.computeBounds(lengthConverter).getY(), 1);
                }
                transform.scale(arResults.getWidth() / objSize.getWidth(),
                        arResults.getHeight() / objSize.getHeight(), 1);
                transform.translate11(arResults.getX(), arResults.getY(), 1);

                this.currentMatrix.multiply(transform, 1);
            }
        }
    }

    /**
     * Always writes the element's full matrix to the holder; only elements that are
     * ResourceResolver instances also yield a path, so callers can use it just for the matrix.
     */
    private GraphicsPath2 resolvePath(SvgNode element, Matrix2[] resMatrixHolder) {
        Matrix2 matrix = this.currentMatrix.copy();
        if (element.getTransform() != null) {
            matrix.multiply(unitResolver.parseTransform(element.getTransform(), viewSize.copy()));
        }
        // A copy goes out so callers can change their matrix without affecting each other.
        resMatrixHolder[0] = matrix.copy();

        if (TypeHelper.isInstance2(element, ResourceResolver.class)) {
            return PathConverter.toPath(((ResourceResolver) element).resolveItems(lengthConverter, viewSize.copy()));
        }
        return null;
    }

    /**
     * Creates a 1 by 1 text box at the transformed baseline-corrected start point, rotates it to
     * the matrix angle and fills it with one portion.
     */
    final AutoShape addTextShape(TextPortion2 textConverter, SvgNode element, String text, FontStyle2 font, TextMeasurer3 tle) {
        Matrix2[] matrixHolder = {null};
        Matrix2 matrix;
        resolvePath(element, matrixHolder);
        matrix = matrixHolder[0];
        // Rotation in degrees from elements 2 and 0; with element 2 at -1 and element 0 at 0,
        // atan2 gives -90 degrees and the angle is 90.
        float angle = -(float) (MathHelper.atan2(matrix.getElements()[2], matrix.getElements()[0]) * 180 / Math.PI);
        // Subtracts the baseline so the glyph baseline rather than the box top lands on the SVG y
        // position.
        PointF2[] points = new PointF2[]{new PointF2(textConverter.getX(), textConverter.getY() - ((GlyphAdvanceMeasure) tle).getMetrics().getBaseline())};
        matrix.transform8(points);

        IAutoShape textShape = this.groupShape.getShapes().addAutoShape(5,
                viewRect.getX() + points[0].getX(),
                viewRect.getY() + points[0].getY(),
                1.0F,
                1.0F);
        // Shifts by the effective left and top margins so the text itself, not the frame edge,
        // starts at the point.
        textShape.setX(textShape.getX() - (float) textShape.getTextFrame().getTextFrameFormat().getEffective().getMarginLeft());
        textShape.setY(textShape.getY() - (float) textShape.getTextFrame().getTextFrameFormat().getEffective().getMarginTop());
        ((AutoShape) textShape).refresh();
        textShape.setRotation(angle);

        textShape.getTextFrame().getTextFrameFormat().setAnchoringType((byte) 0);
        textShape.getTextFrame().getTextFrameFormat().setAutofitType((byte) 2);
        textShape.getTextFrame().getTextFrameFormat().setWrapText((byte) 0);
        textShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().setAlignment(0);
        // Removes the default portions so the paragraph holds only the portions added by
        // fillTextPortion.
        textShape.getTextFrame().getParagraphs().get_Item(0).getPortions().clear();

        fillTextPortion(textShape, textConverter, element, text, font, tle);

        return (AutoShape) textShape;
    }

    /**
     * Adds one styled portion to the first paragraph and, for rotated text, moves the box so
     * growth is spread around the rotated frame.
     */
    final void fillTextPortion(IAutoShape textShape, TextPortion2 textConverter, SvgNode element, String text, FontStyle2 font, TextMeasurer3 tle) {
        Matrix2 matrix;
        Matrix2[] holder = {null};
        resolvePath(element, holder);
        matrix = holder[0];
        Portion portion = new Portion();
        IPortionFormat portionFormat = portion.getPortionFormat();
        portionFormat.setLatinFont(new FontData(font.fontFamily));
        double rad = MathHelper.atan2(matrix.getElements()[2], matrix.getElements()[0]);
        float angle = -(float) (rad * 180 / Math.PI);
        float fontSize = font.fontSize;
        float zoom = matrix.getElements()[0];
        // Under a rotation element 0 holds the scale times the cosine. When the rotation matrix's
        // element 1 rounds to nonzero, the scale is recovered from the ratio of element 1s,
        // rounded to two places.
        if (element.getTransform() != null) {
            Matrix2 angleMatrix = new Matrix2();
            angleMatrix.rotate14(angle);
            if (MathHelper.roundTo((double) angleMatrix.getElements()[1], 2) != 0) {
                zoom = (float) MathHelper.roundTo((double) (matrix.getElements()[1] / angleMatrix.getElements()[1]), 2);
            }
        }
        // Font height follows the scale; a 12-point font at zoom 2 becomes 24 points.
        portionFormat.setFontHeight(fontSize * zoom);
        applyTextStyle((PortionFormat) portionFormat, element, font, matrix.getElements()[0]);
        portion.setText(text);

        // Size is read before and after adding the portion because adding text can resize the box.
        float widthBefore = textShape.getWidth();
        float heightBefore = textShape.getHeight();

        textShape.getTextFrame().getParagraphs().get_Item(0).getPortions().add(portion);

        // Moves by half the growth along the angle; a width gain of 40 with a cosine of 0.5 moves
        // X by 10.
        if (angle != 0) {
            float widthAfter = textShape.getWidth();
            float heightAfter = textShape.getHeight();
            float widthDelta = (widthAfter - widthBefore) / 2;
            float heightDelta = (heightAfter - heightBefore) / 2;
            textShape.setX(textShape.getX() + widthDelta * (float) MathHelper.cos(rad));
            textShape.setY(textShape.getY() - heightDelta * (float) MathHelper.sin(rad));
        }
    }

    /**
     * Applies stroke, fill and font flags to a text portion; stroke width uses the unrotated
     * element 0 of the matrix.
     */
    private void applyTextStyle(PortionFormat style, SvgNode element, FontStyle2 font, float zoom) {
        style.getLineFormat().setWidth(getStrokeWidth(element, zoom));
        applyStrokeFill(style.getLineFormat().getFillFormat(), element);

        // No shape is passed, so pattern fills and the default fill for a missing fill attribute
        // do not apply to text.
        applyFill(style.getFillFormat(), null, element);

        // Only exact single flag values are matched here; a combined value such as 3 matches no
        // case, and underline and line-through are still set from the booleans below.
        switch (font.styleFlags()) {
        case 1:
            style.setFontBold((byte) 1);
            break;
        case 2:
            style.setFontItalic((byte) 1);
            break;
        case 4:
            style.setFontUnderline((byte) 2);
            break;
        case 8:
            style.setStrikethroughType((byte) 1);
            break;
        }
        if (font.underline) {
            style.setFontUnderline((byte) 2);
        }
        if (font.lineThrough) {
            style.setStrikethroughType((byte) 1);
        }
        style.setSpacing(font.letterSpacing);
    }

    /**
     * Width comes from the attribute or style, scaled by the stroke scale; stroke-width 2 at zoom
     * 1.5 gives 3, and a missing value gives NaN.
     */
    private double getStrokeWidth(SvgNode element, float zoom) {
        String[] strokeWidthHolder = {null};
        String strokeWidth;
        if (tryGetAttribute(element.attributes, "stroke-width", strokeWidthHolder)) {
            strokeWidth = strokeWidthHolder[0];
            return this.lengthConverter.parseLength(strokeWidth, "", element) * getStrokeScale(element, zoom);
        }
        return Double.NaN;
    }

    /**
     * A non-scaling-stroke vector effect keeps the width unscaled; anything else uses the zoom.
     */
    private float getStrokeScale(SvgNode element, float zoom) {
        String[] vectorEffectHolder = {null};
        String vectorEffect;
        boolean tryGetRes = tryGetAttribute(element.attributes, "vector-effect", vectorEffectHolder);
        vectorEffect = vectorEffectHolder[0];
        return tryGetRes && "non-scaling-stroke".equals(vectorEffect) ? 1.0f : zoom;
    }

    private void applyStroke(ILineFormat line, SvgNode element, float zoom) {
        String[] capValueHolder = {null};
        String capValue;
        if (tryGetAttribute(element.attributes, "stroke-linecap", capValueHolder)) {
            capValue = capValueHolder[0];
            // Cap keywords are found by position in elementNames: square is 11 and round is 12;
            // any other value, including butt, takes the default style.
            switch (elementNames.indexOf(capValue)) {
            case 11:
                line.setCapStyle((byte) 1);
                break;
            case 12:
                line.setCapStyle((byte) 0);
                break;
            default:
                line.setCapStyle((byte) 2);
                break;
            }
        }

        String[] joinValueHolder = {null};
        String joinValue;
        if (tryGetAttribute(element.attributes, "stroke-linejoin", joinValueHolder)) {
            joinValue = joinValueHolder[0];
            // Join keywords reuse the same table: round is 12 and bevel is 13; miter and unknown
            // values take the default style.
            switch (elementNames.indexOf(joinValue)) {
            case 12:
                line.setJoinStyle((byte) 0);
                break;
            case 13:
                line.setJoinStyle((byte) 1);
                break;
            default:
                line.setJoinStyle((byte) 2);
                break;
            }
        }

        String[] limitValueHolder = {null};
        String limitValue;
        if (tryGetAttribute(element.attributes, "stroke-miterlimit", limitValueHolder)) {
            limitValue = limitValueHolder[0];
            line.setMiterLimit(this.lengthConverter.parseLength(limitValue, "", element) * getStrokeScale(element, zoom));

            // When the limit is at least the width and no join was set (-1), the default join
            // style is applied.
            if (line.getMiterLimit() >= line.getWidth() &&
                    line.getJoinStyle() == -1) {
                line.setJoinStyle((byte) 2);
            }
        }

        // Arrowheads are only produced when markers are enabled.
        if (!getMarkersEnabled()) {
            return;
        }

        String[] markerValueHolder = {null};
        String markerValue;
        byte arrowLength = 0;
        byte arrowWidth = 0;
        // Only url references are looked up; other marker values leave the line ends unchanged.
        if (tryGetAttribute(element.attributes, "marker-end", markerValueHolder) && StringHelper.startsWith(markerValueHolder[0], "url")) {
            markerValue = markerValueHolder[0];

            MarkerElement marker = TypeHelper.asType(this.idIndex.getEntry(markerValue), MarkerElement.class);
            if (marker != null) {
                byte[] arrowWidthHolder = {0};
                byte[] arrowLengthHolder = {0};
                byte arrowStyle = getArrowheadType(marker, arrowWidthHolder, arrowLengthHolder);
                arrowWidth = arrowWidthHolder[0];
                arrowLength = arrowLengthHolder[0];
                line.setEndArrowheadStyle(arrowStyle);
                line.setEndArrowheadWidth(arrowWidth);
                line.setEndArrowheadLength(arrowLength);
            }
        }

        String[] startMarkerHolder = {null};
        if (tryGetAttribute(element.attributes, "marker-start", startMarkerHolder) && StringHelper.startsWith(startMarkerHolder[0], "url")) {
            markerValue = startMarkerHolder[0];

            MarkerElement marker = TypeHelper.asType(this.idIndex.getEntry(markerValue), MarkerElement.class);
            if (marker != null) {
                byte[] arrowWidthHolder = {arrowWidth};
                byte[] arrowLengthHolder = {arrowLength};
                byte arrowStyle = getArrowheadType(marker, arrowWidthHolder, arrowLengthHolder);
                arrowWidth = arrowWidthHolder[0];
                arrowLength = arrowLengthHolder[0];
                line.setBeginArrowheadStyle(arrowStyle);
                line.setBeginArrowheadWidth(arrowWidth);
                line.setBeginArrowheadLength(arrowLength);
            }
        }
    }

    /**
     * Guesses an arrowhead style from the marker's first non-text child and sorts its size into
     * three buckets; -1 means no arrowhead information.
     */
    private byte getArrowheadType(SvgNode marker, byte[] widthHolder, byte[] lengthHolder) {
        widthHolder[0] = -1;
        lengthHolder[0] = -1;

        if (marker.getChildren().size() == 0) {
            return -1;
        }

        SvgNode child = null;
        // Takes the first child that is not a rawText node, since whitespace between marker
        // children shows up as text nodes.
        Iterator<KeyValuePair<String, SvgNode>> iterator = marker.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, SvgNode> pData = iterator.next();
                if ("rawText".equals(pData.getValue().tagName)) {
                    continue;
                }
                child = pData.getValue();
                break;
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                IDisposable disposable = (IDisposable) iterator;
                disposable.dispose();
            }
        }
        if (child == null) {
            return -1;
        }
        // Style 1 is the default, 4 is used for ellipse and circle children, and the point count
        // below can refine it.
        int arrowheadType = 1;
        if ("ellipse".equals(child.tagName) || "circle".equals(child.tagName)) {
            arrowheadType = 4;
        }

        Matrix2[] matrixHolder = {null};
        Matrix2 matrix;
        GraphicsPath2 path = resolvePath(child, matrixHolder);
        matrix = matrixHolder[0];

        if (path != null) {

            int pointsCount = path.getPointCount();
            // A four-point path whose last point type is not 129 (a line point with the close bit)
            // gets style 5; five points choose 2 or 3 depending on whether the third point is at
            // the origin.
            if (pointsCount == 4) {
                if ((path.getTypes()[pointsCount - 1] & 255) != 129) {
                    arrowheadType = 5;
                }
            } else if (pointsCount == 5) {
                if (PointF2.equalsPoint(path.getPoints()[2], PointF2.EMPTY)) {
                    arrowheadType = 2;
                } else {
                    arrowheadType = 3;
                }
            }

            // When no path resolves, width and length stay -1 while the style from the tag is
            // kept.
            RectangleF2 bounds = path.getBounds(matrix).copyRect();
            if (!bounds.isEmpty()) {
                float eps = 3.99f;

                float ratio_x = 10 / bounds.getWidth();
                float ratio_y = 10 / bounds.getHeight();

                // Buckets come from 10 divided by the size: a width of 5 gives 2.0 and bucket 0, 3
                // gives 3.33 and bucket 1, 2 gives 5.0 and bucket 2.
                if (ratio_x < eps - 1) {
                    widthHolder[0] = 0;
                } else if (ratio_x < eps) {
                    widthHolder[0] = 1;
                } else {
                    widthHolder[0] = 2;
                }

                if (ratio_y < eps - 1) {
                    lengthHolder[0] = 0;
                } else if (ratio_y < eps) {
                    lengthHolder[0] = 1;
                } else {
                    lengthHolder[0] = 2;
                }
            } else {
                // A marker with empty bounds gets the middle bucket for both width and length.
                widthHolder[0] = 1;
                lengthHolder[0] = 1;
            }
        }

        return (byte) arrowheadType;
    }

    /**
     * A missing or none stroke leaves the line fill unchanged; a color gives a solid fill, and a
     * gradient reference uses its first stop's color.
     */
    private void applyStrokeFill(ILineFillFormat lineFill, SvgNode element) {
        String[] strokeValueHolder = {null};
        if (tryGetAttribute(element.attributes, "stroke", strokeValueHolder) && !"none".equals(strokeValueHolder[0])) {
            String strokeValue = strokeValueHolder[0];

            if (!StringHelper.startsWith(strokeValue, "url")) {
                lineFill.setFillType((byte) 1);
                ((ColorFormat) lineFill.getSolidFillColor()).setColor(CssColorParser.parse(strokeValue).getColor().copy());
            } else {
                // Follows href links to the element that holds the stops; references to other
                // element kinds set nothing.
                SvgNode entry = followHrefChain(this.idIndex.getEntry(strokeValue));

                if (TypeHelper.isInstance2(entry, GradientElement2.class)) {
                    lineFill.setFillType((byte) 1);
                    ((ColorFormat) lineFill.getSolidFillColor()).setColor(
                            ((StopElement) ((GradientElement2) entry).getStops().get_Item(0)).getStopColor().getColor().copy()
                    );
                }
            }
        }
    }

    /**
     * Fill from attribute or style: none sets no color, colors are solid, and url references give
     * gradient or pattern fills. Pattern fills need a shape, for its bounds and image store.
     */
    private void applyFill(IFillFormat fillFormat, IShape shape, SvgNode element) {
        String[] fillValueHolder = {null};
        String fillValue;
        if (tryGetAttribute(element.attributes, "fill", fillValueHolder)) {
            fillValue = fillValueHolder[0];
            if (!"none".equals(fillValue)) {
                if (!StringHelper.startsWith(fillValue, "url")) {
                    fillFormat.setFillType((byte) 1);
                    ((ColorFormat) fillFormat.getSolidFillColor()).setColor(CssColorParser.parse(fillValue).getColor().copy());
                } else {
                    SvgNode entry = followHrefChain(this.idIndex.getEntry(fillValue));
                    if (TypeHelper.isInstance2(entry, GradientElement2.class)) {
                        applyGradientFill(fillFormat, (GradientElement2) entry, ((SvgStyle) element).getFillOpacity());
                    } else if (TypeHelper.isInstance2(entry, SvgPattern.class) && shape != null) {
                        ImageBase image = createImageFill((SvgPattern) entry, ((ShapeFrame) shape.getFrame()).getBounds().copyRect());

                        if (image != null) {
                            IPPImage ppImage = ((ImageCollection) shape.getPresentation().getImages()).addImage(image);

                            fillFormat.setFillType((byte) 4);
                            fillFormat.getPictureFillFormat().getPicture().setImage(ppImage);
                            fillFormat.getPictureFillFormat().setPictureFillMode(1);
                        }
                    }
                }
            }

            // fill-opacity is parsed with the current binding culture and added as an opacity
            // transform on the solid fill color.
            String[] fillOpacityHolder = {null};
            String fillOpacity;
            if (tryGetAttribute(element.attributes, "fill-opacity", fillOpacityHolder)) {
                fillOpacity = fillOpacityHolder[0];
                fillFormat.getSolidFillColor().getColorTransform().add(5, (float) DoubleUtils.parseWithProvider(fillOpacity, BindingContext.current()));
            }
        } else if (shape != null) {
            shape.getFillFormat().setFillType((byte) 1);
            ((ColorFormat) shape.getFillFormat().getSolidFillColor()).setColor(Color2.defaultColor().copy());
        }
    }

    /**
     * Returns the last element in an href chain. The identity map stops cycles: for A to B to A
     * the walk stops at A, the first repeat.
     */
    private SvgNode followHrefChain(SvgNode entry) {
        IdentityHashMap<SvgNode, Boolean> visited = new IdentityHashMap<SvgNode, Boolean>();
        while (entry.attributes.hasKey("xlink:href") && visited.put(entry, Boolean.TRUE) == null) {
            entry = this.idIndex.getEntry(entry.attributes.getValue("xlink:href"));
        }
        return entry;
    }

    private void applyGradientFill(IFillFormat fillFormat, GradientElement2 gradient, float opacity) {
        LinearGradientElement linear = TypeHelper.asType(gradient, LinearGradientElement.class);
        // Only linear gradients are converted to gradient fills, and only with markers enabled;
        // otherwise the first stop's color is used as a solid fill.
        if (linear != null && getMarkersEnabled()) {
            fillFormat.setFillType((byte) 2);
            fillFormat.getGradientFormat().setGradientShape((byte) 0);
            Iterator<StopElement> iterator = linear.getStops().iterator();
            try {
                while (iterator.hasNext()) {
                    StopElement stop = iterator.next();
                    // Stop alpha merges element opacity and stop opacity; 0.5 and 0.8 give 0.5 ×
                    // 0.8 × 255 = 102.
                    Color2 color = Color2.fromArgb(TypeHelper.toInt(Float.valueOf(opacity * stop.getStopOpacity() * 255.0F), 13), stop.getStopColor().getColor().copy()).copy();
                    ((GradientStopCollection) fillFormat.getGradientFormat().getGradientStops()).addStop(stop.getOffset(), color.copy());
                }

            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    IDisposable disposable = (IDisposable) iterator;
                    disposable.dispose();
                }
            }
            // Arguments are passed as x1, x2, y1, y2, in that order.
            fillFormat.getGradientFormat().setLinearGradientAngle(LinearGradientElement.calculateAngle(linear.getX1().getValue(),
                    linear.getX2().getValue(),
                    linear.getY1().getValue(),
                    linear.getY2().getValue()));
        } else {
            fillFormat.setFillType((byte) 1);
            ((ColorFormat) fillFormat.getSolidFillColor()).setColor(((StopElement) gradient.getStops().get_Item(0)).getStopColor().getColor().copy());
        }
    }

    /**
     * Renders the pattern tile to a raster, then draws it into an image the size of the target
     * bounds; returns null when the tile has no size.
     */
    private ImageBase createImageFill(SvgPattern pattern, RectangleF2 bounds) {
        pattern.resolveHref(idIndex);
        boolean useRelaticeUnits = pattern.getPatternUnits() == 1;

        // Relative mode is switched only while the tile size is computed against the bounds, and
        // restored right after.
        int oldRelMode = this.lengthConverter.relativeMode;
        this.lengthConverter.relativeMode = useRelaticeUnits ? 1 : 0;
        float width = this.lengthConverter.computeLength
                (pattern.getWidth(), "width", pattern, bounds.getSize().copy());
        float height = this.lengthConverter.computeLength
                (pattern.getHeight(), "height", pattern, bounds.getSize().copy());
        this.lengthConverter.relativeMode = oldRelMode;

        // Null is returned only when both sides are near zero; one zero side still goes on to
        // rendering.
        if (MathHelper.abs(width) < 0.001 && MathHelper.abs(height) < 0.001) {
            return null;
        }

        ClipShape clipShape = pattern.getViewBox();
        boolean useClipShape = clipShape != null;

        RectangleF2 clipBounds = (useClipShape ? clipShape.computeBounds(this.lengthConverter) : bounds).copyRect();

        Matrix2 matrix = new Matrix2();
        try {
            boolean userSpaceContentUnits = (pattern.getPatternContentUnits() == 1);

            // With a viewBox the content is scaled from viewBox to tile size; with user-space
            // content units, by the bounds size; otherwise by the ratio of bounds to tile.
            if (useClipShape) {
                matrix.scale(width / clipBounds.getWidth(), height / clipBounds.getHeight());
                matrix.translate10(-clipBounds.getX(), -clipBounds.getY());
            } else if (userSpaceContentUnits) {
                matrix.scale(bounds.getWidth(), bounds.getHeight());
            } else {
                matrix.scale(clipBounds.getWidth() / width, clipBounds.getHeight() / height);
                // In the last case the raster grows by 4/3, so a tile 30 wide becomes 40.
                width *= 4.0f / 3.0f;
                height *= 4.0f / 3.0f;
            }

            RectangleWrapper imageRect = new RectangleWrapper(new RasterBitmap(TypeHelper.toInt(Double.valueOf(MathHelper.toNumber(width)), 14), TypeHelper.toInt(Double.valueOf(MathHelper.toNumber(height)), 14)));

            ShapeRenderer2 renderer = ShapeRenderer2.create(imageRect);
            try {
                renderer.setTransform(matrix);
                renderer.setOpacity(2);
                renderer.setFlags(2);
                if (useClipShape) {
                    renderer.setClip(new ClipRegion(clipBounds.copyRect()));
                }
                ElementRenderer.renderChildren(new SvgRenderer(renderer, null, idIndex, lengthConverter, cssStyles, this.unitResolver, this.resourceLoader), pattern, bounds.getSize().copy());
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            }

            // The rendered tile is wrapped as a drawing and drawn into a bitmap sized to the shape
            // bounds, which becomes the returned image.
            Drawing SvgDrawing = new Drawing(imageRect);

            RectangleWrapper pictureRect = new RectangleWrapper(new RasterBitmap(TypeHelper.toInt(Double.valueOf(MathHelper.toNumber(bounds.getWidth())), 14), TypeHelper.toInt(Double.valueOf(MathHelper.toNumber(bounds.getHeight())), 14)));

            ShapeRenderer2 pictureRenderer = ShapeRenderer2.create(pictureRect);
            try {
                pictureRenderer.fillBounds(SvgDrawing, new RectangleF2(new PointF2(), bounds.getSize().copy()));
            } finally {
                if (pictureRenderer != null) {
                    pictureRenderer.dispose();
                }
            }

            return pictureRect.getInner();
        } finally {
            if (matrix != null) {
                matrix.dispose();
            }
        }
    }

    /**
     * Looks up a value in this order: the attribute itself, then the inline style, then the class
     * rule when there is no style attribute. The first matching declaration wins.
     */
    private boolean tryGetAttribute(AttributeMap attributes, String attributeName, String[] attributeValueHolder) {
        if (attributes.tryGetValue2(attributeName, attributeValueHolder)) {
            return true;
        }
        String attributeValue;
        attributeValueHolder[0] = null;

        String[] styleHolder = {null};
        // The class rule is only consulted when there is no style attribute, so a style attribute
        // hides any class rule.
        boolean hasNoStyle = !attributes.tryGetValue2("style", styleHolder);
        String styleValue = styleHolder[0];
        if (hasNoStyle) {
            String[] classHolder = {null};
            boolean hasClass = attributes.tryGetValue2("class", classHolder);
            String classValue = classHolder[0];

            if (hasClass) {
                styleHolder[0] = styleValue;
                // The lookup key is the class value with a leading dot, so class="a" reads the
                // rule stored under ".a".
                classStyles.getStyles().tryGetValue(StringHelper.concat(new String[]{".", classValue}), styleHolder);
                styleValue = styleHolder[0];
            }
        }

        if (StringHelper.isNullOrEmpty(styleValue)) {
            return false;
        }

        try {
            // Names match without regard to case; with style "fill:red; stroke:blue", asking for
            // stroke yields blue. Any parse failure counts as not found.
            for (NameValuePair style : CssRuleParser.parseDeclarations(styleValue).getItems()) {
                if (StringHelper.equalsIgnoreCase(style.getName(), attributeName)) {
                    attributeValue = style.getValue();
                    attributeValueHolder[0] = attributeValue;
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
