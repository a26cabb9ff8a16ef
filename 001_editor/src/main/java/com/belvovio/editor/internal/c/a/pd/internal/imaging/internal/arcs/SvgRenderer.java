/*
 * Converts a parsed SVG document into a Page2 that holds one CanvasElement tree, in two stages:
 * preprocessing passes that rewrite element attribute maps in place, then a recursive walk that
 * hands each element to a drawing routine. Both public render overloads run collectStyleSheets,
 * resolveAttributes, loadStyles, applyFontFaces and applyElementDefaults in that order, because
 * resolveAttributes reads the class rules gathered by the first pass. renderElement then walks the
 * tree, expanding use references, registering clip paths and definitions, and calling renderNode.
 * renderNode dispatches on the tag's position in elementIndex to SvgRenderer2, SvgTextConverter or
 * the local image and filter methods. The length converter, the id registry in the SvgRenderer2
 * document context, the CSS and font registries and the filter results are instance fields that
 * nothing here clears, so they carry over from one render call to the next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleSheetContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TransformVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ScalingVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;
import com.belvovio.editor.internal.imaging.internal.css.DisplayStyle;
import com.belvovio.editor.internal.imaging.internal.css.FontFaceParser;
import com.belvovio.editor.internal.imaging.internal.css.DefaultStyles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing.SvgParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageinfo.DpiProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.ElementDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render4.PathRenderer;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svg.SvgElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResourceRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResource;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.EMPTY;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.equalsIgnoreCase;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.indexOf;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.remove;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.replace;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.split;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.startsWith;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.toLowerCase;
import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.trim;

/**
 * Renders SVG documents onto canvas pages.
 */
public class SvgRenderer implements PathRenderer, Disposable {
    /**
     * Tag and attribute names whose list positions drive the switches in renderNode,
     * processFilters and renderShape. Positions 0 to 15 are element tags ("a" is 0 and "symbol" is
     * 15), 16 is "feBlend", and 17 to 22 are the attribute names x, y, width, height, href and
     * xlink:href. Inserting or reordering an entry shifts every case number after it, so those
     * switches must be renumbered together with this list.
     */
    private static final KeywordTable elementIndex =
            new KeywordTable("a", "circle", "ellipse", "image", "line", "foreignObject", "path", "polygon", "polyline", "rect", "rawText", "text", "tspan", "altGlyph", "use", "symbol", "feBlend",
                    "x", "y", "width", "height", "href", "xlink:href");
    /**
     * Synthetic attribute names that carry a container's declared width and height down to its
     * descendants. resolveAttributes and the use expansion in renderElement write them, and
     * applyAttribute writes them into children with put.
     */
    private static final String boundingBoxWidthName = "bounding-box-width";
    private static final String boundingBoxHeightName = "bounding-box-height";
    /**
     * Static and not final, so every instance shares one value; no method in this class reads or
     * writes it.
     */
    static float defaultFontSize = 16f;
    /**
     * Names of attributes that are pushed down to child elements, wrapped in commas so that a
     * lookup for ",name," matches whole names only. For example, searching for ",width," does not
     * hit the ",stroke-width," entry, because the character before "width" there is a hyphen. x
     * and y appear twice, which makes no difference to lookups.
     */
    @SuppressWarnings({"SpellCheckingInspection"})
    private static final String presentationAttributeList =
            ",x,y,width,height," +
                    "fill,stroke,stroke-width," +
                    "font-size,font-family,font-weight," +
                    "transform,opacity,fill-opacity,stroke-opacity," +
                    "cap-height,rotate,text-anchor,x,y," +
                    "glyph-orientation-horizontal,glyph-orientation-vertical," +
                    boundingBoxWidthName + ',' + boundingBoxHeightName + ",view-clip-id,clip-path,";
    /**
     * Filter primitives registered by their result name in processFilters; this class never clears
     * the map, so results stay available to later filters and later render calls.
     */
    private final Dictionary2<String, SvgElement> filterResults = new Dictionary2<>();
    /**
     * Rules from embedded style elements, filled by collectStyleSheets and queried by class name
     * in resolveAttributes, so it must be populated before attributes are resolved.
     */
    private final CssStyleSheet cssRules = new CssStyleSheet();
    private static final String styleAttributeName = "style";
    private static final String viewBoxAttributeName = "viewBox";
    private static final String visibilityAttributeName = "visibility";
    private static final String strokeWidthAttributeName = "stroke-width";
    /**
     * A single converter whose viewport width and height are set by renderElement for the
     * outermost svg element and again for each viewBox. The transform parser, shape renderer and
     * text converter all receive this same instance, so they resolve relative lengths against
     * whichever viewport was set last.
     */
    private final LengthParser lengthConverter;
    private final SvgTransformParser transformParser;
    private final SvgTextConverter textRenderer;
    private final FontRegistry styleSheets;
    /**
     * Draws shapes, and also owns the clip path registry and the document context whose element
     * map serves as the id registry for use, tref, filter and definition lookups.
     */
    private final SvgRenderer2 shapeRenderer;
    /**
     * Attribute maps of svg, g and use elements that point at a local "#id", keyed by the id
     * without the hash. resolveAttributes copies missing entries from them into the element that
     * later carries that id.
     */
    private final Dictionary2<String, AttributeMap> useReferences = new Dictionary2<>();
    /**
     * Element defaults produced by SvgElementFactory, cached under the type key the factory
     * reports; applyElementDefaults explains how lookups use it.
     */
    @SuppressWarnings({"SpellCheckingInspection"})
    private final Dictionary2<String, ElementDefaults> elementDefaultsCache;
    private final SystemFontResolver fontCache;
    /**
     * Caller-supplied viewport, read only by renderElement: while its width equals zero, the
     * target size passed to render is used as the length converter's viewport instead. getViewport
     * returns this same object, so edits made through it affect later renders.
     */
    private final SizeF2 viewport = SizeF2.getEmpty().copy();
    /**
     * Running order number for blend inputs. applyFilterInputs increments it and nothing resets
     * it, so order values keep growing across filters and render calls.
     */
    private int filterCounter = 0;
    /**
     * Loads linked style sheets and image data; this initial value is the one handed to
     * SvgTextConverter during construction.
     */
    private ExternalResourceLoader resourceLoader = new ImageDataReader();
    /**
     * Result of measureScale, cached for the lifetime of the instance, with positive infinity
     * meaning not yet measured. The first clipped group under a non-identity transform fixes the
     * value for all later groups, unless that measurement itself returns infinity, in which case
     * the next such group measures again.
     */
    private float clipOpacity = Float.POSITIVE_INFINITY;

    /**
     * Initializes a new instance of the {@link SvgRenderer} class.
     */
    public SvgRenderer() {
        // The helpers share state and must be built in this order. The transform parser needs the
        // length converter; the shape renderer needs both, plus this renderer for callbacks; the
        // text converter needs the shape renderer, the loader and both font stores.
        this.styleSheets = new FontRegistry();
        this.lengthConverter = new LengthParser();
        this.transformParser = new SvgTransformParser(this.lengthConverter);
        this.shapeRenderer = new SvgRenderer2(this, this.lengthConverter, this.transformParser);
        // Builds this renderer's own resolver from the default instance; dispose resets only this
        // one.
        this.fontCache = new SystemFontResolver(SystemFontResolver.getDefaultInstance());
        this.textRenderer =
                new SvgTextConverter(this.shapeRenderer, this.lengthConverter, this.transformParser, this.resourceLoader, this.styleSheets, this.fontCache);
        this.elementDefaultsCache = new Dictionary2<>();
    }

    /**
     * Initializes a new instance of the {@link SvgRenderer} class using the specified resource loader.
     *
     * @param resourceLoader The resource loader.
     */
    @SuppressWarnings("WeakerAccess")
    public SvgRenderer(ExternalResourceLoader resourceLoader) {
        // this() runs first and passes the default loader to SvgTextConverter. The assignment
        // below replaces only the field, so style sheets, linked CSS and images loaded by this
        // class use the new loader, while the text converter keeps the one it received at
        // construction.
        this();
        this.resourceLoader = resourceLoader;
    }

    /**
     * Pushes one attribute from element to each of its direct children. Deeper descendants receive
     * it when resolveAttributes later visits those children and propagates their own presentation
     * attributes in turn. overwrite decides whether a child's existing value is replaced.
     */
    private static void applyAttribute(SvgElement element, String name, String value, boolean overwrite) {
        Iterator iterator = element.children.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeMap attributes = ((SvgElement) ((AttributeEntry) iterator.next()).getValue()).getAttributes();
                if ("transform".equals(name)) {
                    //if the child has a transform, the parent transform is prepended to it
                    //if there is no transform in the child, then we just set the parent transform to the child
                    if (attributes.containsKey("transform")) {
                        // The parent transform goes first, so it applies outside the child's own
                        // transform. For example, parent "translate(5 0)" and child "scale(2)"
                        // give the child "translate(5 0) scale(2)".
                        String attributevalue = attributes.getItem("transform").toString();
                        attributes.put(name, concat(new String[]{value, " ", attributevalue}));

                    } else {
                        attributes.put(name, value);
                    }
                } else {
                    //special handling for generic x, y positioning attributes
                    if ("x".equals(name) || "y".equals(name)) {
                        //these two attributes are only passed on to the following elements
                        if (("g".equals(element.tagName) || "svg".equals(element.tagName) ||
                                "symbol".equals(element.tagName) || "image".equals(element.tagName))
                                && !attributes.containsKey(name)) {
                            // The test is on the parent's tag, not the child's: x and y flow down
                            // only from g, svg, symbol or image parents, and never replace a value
                            // the child already has.
                            attributes.addItem(name, value);
                        }
                    } else if (!"clip-path".equals(name) && (!attributes.containsKey(name) || overwrite)) {
                        // clip-path is never copied down, since renderElement builds clips from
                        // the group's own attribute. When overwrite is set, the old entry is
                        // removed before addItem stores the new value.
                        if (overwrite && attributes.containsKey(name)) {
                            attributes.remove(name);
                        }

                        attributes.addItem(name, value);
                    }
                }

                // Bounding box values are also written with put, so a container's width and height
                // replace any value the child got from an outer container, even when overwrite is
                // false.
                if (boundingBoxWidthName.equals(name)) {
                    attributes.put(boundingBoxWidthName, value);
                }

                if (boundingBoxHeightName.equals(name)) {
                    attributes.put(boundingBoxHeightName, value);
                }
            }
        } finally {
            // Disposes the iterator when it implements Disposable; the same guard follows every
            // iteration in this class.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Reads the image size, first through {@link Bitmap2} and, if that fails, through {@link DpiProvider}.
     *
     * @param data   The image data byte array.
     * @param width  Receives the image width.
     * @param height Receives the image height.
     */
    private static void readImageSize(byte[] data, float[] width, float[] height) {
        // The first attempt decodes the bytes as a bitmap. The finally block disposes the bitmap
        // on the successful return as well, and any exception from decoding is swallowed so that
        // the header-based reader below gets a chance.
        try {
            Bitmap2 bitmap = new Bitmap2(new MemoryStream2(data));

            try {
                width[0] = bitmap.getWidth();
                height[0] = bitmap.getHeight();

                return;
            } finally {
                bitmap.dispose();
            }
        } catch (Exception ex) {
            //fall back to image file parsers
        }

        try {
            // The fallback reads the dimensions from the image data. A checked IOException is
            // rewrapped in the project's IOException type, keeping the same message and cause.
            DpiProvider.readImageSize(new ByteArrayInputStream(data), width, height);
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    /**
     * Gets the viewport dimensions.
     */
    public SizeF2 getViewport() {
        // Returns the live field, not a copy; see the viewport field for how a zero width is
        // treated.
        return this.viewport;
    }

    public void copyViewportTo(SizeF2 target) {
        target.copyTo(this.viewport);
    }

    /**
     * Walks the whole tree depth first. For each style element, the text of its children is joined
     * in document order and parsed into cssRules, and the style element's children are still
     * visited afterwards. Several style elements add to the same rule set, which must be complete
     * before resolveAttributes runs.
     */
    private void collectStyleSheets(SvgElement node) {
        //handle embedded style element
        if ("style".equals(node.tagName)) {
            String styleSheet = EMPTY;
            Iterator iterator = node.children.iterator();
            try {
                while (iterator.hasNext()) {
                    styleSheet = concat(styleSheet, ((SvgElement) ((AttributeEntry) iterator.next()).getValue()).text);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            this.cssRules.parse(styleSheet);
        }

        Iterator iterator = node.children.iterator();
        try {
            while (iterator.hasNext()) {
                collectStyleSheets((SvgElement) ((AttributeEntry) iterator.next()).getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Feeds embedded and linked CSS into the FontRegistry rather than into cssRules. Recursion
     * stops at style and link elements, so their own children are not searched, and null children
     * are skipped.
     */
    private void loadStyles(SvgElement node) {
        //handle embedded style element
        if ("style".equals(node.tagName)) {
            TextBuilder2 cssText = new TextBuilder2();
            Iterator iterator = node.children.iterator();
            try {
                while (iterator.hasNext()) {
                    cssText.append(((SvgElement) ((AttributeEntry) iterator.next()).getValue()).text);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // A new parser and container are made for each sheet, tied to the current resource
            // loader; the container parses the collected text and the result is added to
            // styleSheets.
            StyleContainer css = new CssParser().parse(null, new StyleSheetContext(this.resourceLoader));
            this.styleSheets.add(css.parse(cssText.toString()));
        } else if ("link".equals(node.tagName)) {
            //handle linked style sheets as well
            if (node.getAttributes().containsKey("type") && "text/css".equals(node.getAttributes().getItem("type")) &&
                    node.getAttributes().containsKey("rel") && "stylesheet".equals(node.getAttributes().getItem("rel")) &&
                    node.getAttributes().containsKey("href")) {
                // A link is loaded only when it has type exactly "text/css", rel exactly
                // "stylesheet", and an href. The comparisons are case-sensitive, so rel
                // "StyleSheet" is ignored. The content is fetched through resourceLoader and
                // decoded with the default text encoding.
                ExternalResource resource =
                        this.resourceLoader.load(this, new ExternalResourceRequest((String) node.getAttributes().getItem("href")));

                String css = TextEncoding.getDefault().decode(resource.getContent());

                StyleContainer container = new CssParser().parse(null, new StyleSheetContext(this.resourceLoader));
                this.styleSheets.add(container.parse(css));
            }
        } else {
            Iterator iterator = node.children.iterator();
            try {
                while (iterator.hasNext()) {
                    SvgElement child = (SvgElement) ((AttributeEntry) iterator.next()).getValue();
                    if (child != null) {
                        loadStyles(child);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Rewrites attribute maps for the subtree in place. It records use references, fills
     * attributes from earlier references, copies width and height to the bounding box names, gives
     * unlabelled text a black fill, expands class rules, pushes presentation attributes to
     * children, and then recurses. idValue is passed on as applyAttribute's overwrite flag; both
     * callers pass false.
     */
    @SuppressWarnings({"SpellCheckingInspection"})
    private void resolveAttributes(SvgElement node, boolean idValue) {
        // A defs subtree is left untouched here. collectDefinitions registers its children later,
        // and they are resolved when a use expansion copies them.
        if ("defs".equals(node.tagName)) {
            return;
        }

        // Tags whose references and declared sizes are tracked below; the list is rebuilt on every
        // call.
        List<String> reservedNodeTypes = Arrays.asList("svg", "g", "use");
        AttributeMap attributes = node.getAttributes();

        //Build up use references
        if (attributes.containsKey("xlink:href")) {
            // Only svg, g and use elements with a local reference are recorded. For href "#logo"
            // the map is stored under "logo", and a later reference to the same id replaces the
            // earlier one.
            String href = attributes.getItem("xlink:href").toString();
            if (reservedNodeTypes.contains(node.tagName) && startsWith(href, "#")) {
                String uriKey = remove(href, 0, 1);
                this.useReferences.set_Item(uriKey, attributes);
            }
        }

        //Apply attributes from use element if formerly defined
        if (attributes.containsKey("id")) {
            // The tree is walked in document order, so only an element with this id that is
            // visited after the referencing element receives the entries. Where both define a key,
            // the element keeps its own value.
            String id = attributes.getItem("id").toString();
            if (this.useReferences.containsKey(id)) {
                Iterator iterator = this.useReferences.get_Item(id).iterator();
                try {
                    while (iterator.hasNext()) {
                        AttributeEntry entry = (AttributeEntry) iterator.next();
                        if (!attributes.containsKey(entry.getKey())) {
                            attributes.put(entry.getKey(), entry.getValue());
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        // Containers expose their declared size under the bounding box names, which applyAttribute
        // then pushes to their children.
        if (attributes.containsKey("width") && reservedNodeTypes.contains(node.tagName)) {
            attributes.put(boundingBoxWidthName, attributes.getItem("width").toString());
        }

        if (attributes.containsKey("height") && reservedNodeTypes.contains(node.tagName)) {
            attributes.put(boundingBoxHeightName, attributes.getItem("height").toString());
        }

        //Check embedded text elements. Apply a fallback fill color if unspecified
        if ("text".equals(node.tagName) && !attributes.containsKey("id") &&
                !attributes.containsKey("fill") && !attributes.containsKey("stroke")) {
            // A text element with no id, fill or stroke gets an explicit black fill; a text
            // element with an id is left alone.
            attributes.addItem("fill", "#000000");
        }

        if (attributes.containsKey("class")) {
            // Class rules: the declarations cssRules returns for this class string are split on
            // ";" and then on ":", and entries without a colon are skipped. Each name/value pair
            // is stored on the element with put, so it replaces an inline attribute of the same
            // name. Pairs whose name is in the presentation list are also pushed to the children.
            String styleClass = (String) attributes.getItem("class");
            String[] styles = split(this.cssRules.findStyles(styleClass), new String[]{";"}, 1);
            for (String style : styles) {
                String[] elements = split(style, new String[]{":"}, 1);
                if (elements.length < 2) {
                    continue;
                }

                String name = trim(elements[0]);
                String value = trim(elements[1]);

                attributes.put(name, value);
                if (StringHelper.contains(presentationAttributeList, concat(new String[]{",", name, ","}), (short) 5)) {
                    applyAttribute(node, name, value, idValue);
                }
            }
        }

        // Every attribute whose name is in the presentation list is pushed to the direct children,
        // including values just added from class rules.
        Iterator iterator = attributes.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry entry = (AttributeEntry) iterator.next();
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                if (styleAttributeName.equals(entry.getKey().toString())) {
                    String[] styles = split(EMPTY, new String[]{";"}, 1);
                    for (String style : styles) {
                        String[] elements = split(style, new String[]{":"}, 1);
                        if (elements.length < 2) {
                            continue;
                        }

                        String name = trim(elements[0]);
                        String newValue = trim(elements[1]);

                        if (StringHelper.contains(presentationAttributeList, concat(new String[]{",", name, ","}), (short) 5)) {
                            applyAttribute(node, name, newValue, idValue);
                        }
                    }
                } else if (StringHelper.contains(presentationAttributeList, concat(new String[]{",", entry.getKey().toString(), ","}), (short) 5)) {
                    applyAttribute(node, key, value, idValue);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Children are resolved after this node has pushed its attributes to them, so inherited
        // values are in place before the children pass their own attributes down to the next
        // level.
        Iterator childIterator = node.children.iterator();
        try {
            while (childIterator.hasNext()) {
                resolveAttributes((SvgElement) ((AttributeEntry) childIterator.next()).getValue(), idValue);
            }
        } finally {
            if (TypeHelper.isInstance(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }
    }

    /**
     * Fills each element, recursively, with default style values for its type. Defaults come from
     * SvgElementFactory and are cached. The cache key is the type name the factory reports, while
     * the lookup uses the tag name, so the cache serves only tags whose reported key equals the
     * tag.
     */
    private void applyElementDefaults(SvgElement node) {
        String tagName = node.tagName;
        ElementDefaults[] temp1 = {null};
        boolean temp2 = !this.elementDefaultsCache.tryGetValue(tagName, temp1);
        ElementDefaults elementDefault = temp1[0];
        if (temp2) {
            String[] typeOut = new String[]{null};
            elementDefault = SvgElementFactory.createElement(node.tagName, typeOut);
            String key = typeOut[0];

            // Only the first defaults object seen for a given reported key is stored.
            if (!this.elementDefaultsCache.containsKey(key)) {
                this.elementDefaultsCache.addItem(key, elementDefault);
            }
        }

        Dictionary2 defaultValues = DefaultStyles.DEFAULT_PROPERTIES;
        ItemList defaults = elementDefault.getDefaults();
        AttributeMap attributes = node.getAttributes();

        // Each default style name the element does not already have is added, with its value taken
        // from the shared DefaultStyles table. Explicit, class and inherited attributes therefore
        // take precedence over defaults.
        Iterator styleNames = defaults.iterator();
        while (styleNames.hasNext()) {
            String key = (String) styleNames.next();
            if (!attributes.hasAttribute(key)) {
                attributes.addItem(key, defaultValues.get_Item(key));
            }
        }

        Iterator iterator = node.children.iterator();
        try {
            while (iterator.hasNext()) {
                applyElementDefaults((SvgElement) ((AttributeEntry) iterator.next()).getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Registers the direct children of a defs element. Font elements load embedded fonts into the
     * text converter, and groups without an id are searched recursively. altGlyphDef entries map
     * their id to a glyph reference, clipPath elements go to the clip path registry, and any other
     * element with an id goes to the document element registry. A runtime exception ends the walk
     * silently and leaves the remaining children unregistered.
     */
    private void collectDefinitions(SvgElement node1) {
        try {
            Iterator iterator = node1.children.iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry entry = (AttributeEntry) iterator.next();
                    SvgElement node = (SvgElement) entry.getValue();
                    if ("font".equals(node.tagName)) {
                        //load embedded font
                        this.textRenderer.loadFontFaces(node);
                    } else if ("g".equals(node.tagName) && !node.getAttributes().containsKey("id")) {
                        collectDefinitions(node);
                    } else if (node.getAttributes().containsKey("id") && "altGlyphDef".equals(node.tagName)) {

                        Iterator childIterator = node.children.iterator();
                        try {
                            while (childIterator.hasNext()) {
                                SvgElement child = (SvgElement) ((AttributeEntry) childIterator.next()).getValue();
                                if ("glyphRef".equals(child.tagName)) {
                                    String value = child.getAttributes().getItem("xlink:href").toString();
                                    // A leading '#' is stripped, so "#g1" maps to "g1"; only the
                                    // first glyphRef mapped for a given altGlyphDef id is kept.
                                    if (startsWith(value, "#")) {
                                        value = remove(value, 0, 1);
                                    }

                                    if (child.getAttributes().containsKey("xlink:href") &&
                                            !this.textRenderer.getFontIdToFamily().containsKey(node.getAttributes().getItem("id").toString())) {
                                        this.textRenderer.getFontIdToFamily().addItem(node.getAttributes().getItem("id").toString(), value);
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstance(childIterator, Disposable.class)) {
                                ((Disposable) childIterator).dispose();
                            }
                        }

                    } else if (node.getAttributes().containsKey("id")) {
                        // Elements are stored under their id attribute exactly as written;
                        // renderNode and renderUse later look ids up after removing any '#'.
                        if ("clipPath".equals(node.tagName)) {
                            this.shapeRenderer.getClipPaths().addItem(node.getAttributes().getItem("id").toString(), (SvgElement) entry.getValue());
                        } else {
                            this.shapeRenderer.getDocumentContext().getElements().addItem(node.getAttributes().getItem("id").toString(), (SvgElement) entry.getValue());
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Renders the specified SVG document.
     *
     * @param xml        The XML document.
     * @param targetSize The target size.
     */
    public Page2 render(String xml, Size2 targetSize) {
        // Parses the markup and runs the same pipeline as the node overload.
        SvgNode svgNode = SvgParser.parse(xml);
        return this.render(svgNode, targetSize);
    }

    /**
     * Renders the specified SVG document.
     *
     * @param node       The SVG node.
     * @param targetSize The target size.
     */
    public Page2 render(SvgNode node, Size2 targetSize) {
        if (node == null) {
            throw new ArgumentNullException("svgSection");
        }

        //Collect Style Sheet
        this.collectStyleSheets(node.getElement());

        // Preprocessing order matters. Class rules are collected before resolveAttributes needs
        // them, and element defaults are applied last, so they only fill gaps left by inline,
        // class and inherited values.
        CanvasElement canvas = new CanvasElement();
        SizeF2 size = new SizeF2(0, 0);
        this.resolveAttributes(node.getElement(), false);
        this.loadStyles(node.getElement());
        this.applyFontFaces(node.getElement(), node.getText());
        this.applyElementDefaults(node.getElement());

        // The size travels through a one-element array so renderElement can grow it from the
        // outermost svg width and height; it starts at zero.
        SizeF2[] sizes = {size};
        this.render(node.getElement(), canvas, targetSize, sizes);
        size = sizes[0];

        // When the document gives no usable width or height, the missing dimension is taken from
        // the bounds that TransformVisitor computes over the drawn canvas.
        if ((size.getWidth() == 0) || (size.getHeight() == 0)) {
            TransformVisitor visitor = new TransformVisitor();
            RectangleF2 bounds = visitor.computePath(canvas);

            if (size.getWidth() == 0) {
                size.setWidth(bounds.getWidth());
            }

            if (size.getHeight() == 0) {
                size.setHeight(bounds.getHeight());
            }
        }

        // Pixel dimensions are converted to page points at 96 pixels per inch, and scaleX and
        // scaleY are the points-per-pixel ratios. For example, if the conversion yields 72 points
        // for a 96 pixel width, scaleX is 0.75, so content drawn in pixels fills the page. A
        // dimension still at zero makes the float division yield NaN or infinity instead of
        // throwing.
        float width = (float) UnitConverter.pixelsToPointsAtDpi(size.getWidth(), 96.0);
        float height = (float) UnitConverter.pixelsToPointsAtDpi(size.getHeight(), 96.0);
        Page2 page = new Page2(width, height);

        if (canvas.getTransform() == null) {
            canvas.setTransform(new Matrix2());
        }

        float scaleX = width / size.getWidth();
        float scaleY = height / size.getHeight();
        // M11 and M22 are read before scaling, so the style attributes are multiplied in only when
        // the canvas had no prior diagonal scaling, for instance from a viewBox. scale() changes
        // them whenever a factor differs from 1.
        float temp1 = canvas.getTransform().getM11();
        float temp2 = canvas.getTransform().getM22();

        canvas.getTransform().scale(scaleX, scaleY, 1);

        if ((node.getStyleAttributes() != null) && (temp1 == 1) && (temp2 == 1)) {
            canvas.getTransform().multiply(node.getStyleAttributes(), 1);
        }

        page.addChild(canvas);
        return page;
    }

    /**
     * Searches within the specified node for style nodes and applies the fonts to the font cache
     *
     * @param node          The SVG node.
     * @param fallbackPaths The fallback paths.
     */
    private void applyFontFaces(SvgElement node, String fallbackPaths) {
        Iterator iterator = node.children.iterator();
        try {
            while (iterator.hasNext()) {
                SvgElement tempNode = (SvgElement) ((AttributeEntry) iterator.next()).getValue();
                // For every style element at any depth, each child whose trimmed, lower-cased text
                // contains "@font-face" has its original text handed to FontFaceParser, which
                // loads the faces into fontCache. fallbackPaths is the text of the document node
                // passed by render.
                if ("style".equals(tempNode.tagName)) {
                    //apply font-faces to font cache
                    Iterator styleIterator = tempNode.children.iterator();
                    try {
                        while (styleIterator.hasNext()) {
                            SvgElement styleNode = (SvgElement) ((AttributeEntry) styleIterator.next()).getValue();
                            if (indexOf(toLowerCase(trim(styleNode.text)), "@font-face") > -1) {
                                FontFaceParser.loadFontFaces(styleNode.text, fallbackPaths, this.fontCache);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(styleIterator, Disposable.class)) {
                            ((Disposable) styleIterator).dispose();
                        }
                    }
                }

                // The recursion also descends into style elements themselves.
                this.applyFontFaces(tempNode, fallbackPaths);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Renders the specified SVG node to a canvas.
     *
     * @param node         The SVG node.
     * @param canvas       The target canvas.
     * @param targetSize   The target size.
     * @param currentBound The current viewport bounds.
     */
    @Override
    public final void render(SvgElement node, CanvasElement canvas, Size2 targetSize, SizeF2[] currentBound) {
        // The target size is copied so the caller's object is left unchanged. A width or height
        // that is zero or negative is replaced by the horizontal or vertical DPI value, truncated
        // to int.
        Size2 size = targetSize.copy();

        if (size.getWidth() <= 0) {
            size.setWidth((int) UnitConversion.getHorizontalDpi());
        }

        if (size.getHeight() <= 0) {
            size.setHeight((int) UnitConversion.getVerticalDpi());
        }

        // Starts the walk with this renderer as the path renderer and isContained false, so the
        // first svg element reached is treated as the root.
        this.renderElement(node, canvas, size, currentBound, this, false);
    }

    /**
     * Walks node's children, rendering each one and then recursing into it with the same size and
     * bound array. Only the first svg element met while isContained is false sets the viewport and
     * grows currentBound, but every svg applies its viewBox and parses its style. A runtime
     * exception anywhere is logged and ends processing of the remaining children at this level,
     * because the catch wraps the whole loop.
     */
    @SuppressWarnings({"AssignmentToMethodParameter"})
    private void renderElement(SvgElement node, CanvasElement parentCanvas, Size2 size, SizeF2[] currentBound, PathRenderer pathRenderer, boolean isContained) {
        try {
            if ("svg".equals(node.tagName)) {
                boolean root = false;

                if (!isContained) {
                    isContained = true;
                    root = true;

                    // The viewport for relative lengths comes from the viewport field when its
                    // width is non-zero, and from the target size otherwise; the width test alone
                    // decides both dimensions.
                    this.lengthConverter.setViewportWidth(FloatHelper.areEqual(this.viewport.getWidth(), 0)
                            ? size.getWidth()
                            : this.viewport.getWidth());
                    this.lengthConverter.setViewportHeight(FloatHelper.areEqual(this.viewport.getWidth(), 0)
                            ? size.getHeight()
                            : this.viewport.getHeight());

                    if (node.getAttributes().containsKey("width")) {
                        // currentBound only grows: a declared width larger than the current bound
                        // replaces it, and a bound still zero or negative falls back to the
                        // viewport width. For example, if the width parses to 200 and the bound is
                        // zero, the bound becomes 200.
                        float width = this.lengthConverter.parseLength(node.getAttributes().getItem("width").toString(), "width", node);

                        if (width > currentBound[0].getWidth()) {
                            currentBound[0].setWidth(width);
                        }
                    }

                    if (currentBound[0].getWidth() <= 0) {
                        currentBound[0].setWidth(this.lengthConverter.getViewportWidth());
                    }

                    if (node.getAttributes().containsKey("height")) {
                        float height = this.lengthConverter.parseLength(node.getAttributes().getItem("height").toString(), "height", node);

                        if (height > currentBound[0].getHeight()) {
                            currentBound[0].setHeight(height);
                        }
                    }

                    if (currentBound[0].getHeight() <= 0) {
                        currentBound[0].setHeight(this.lengthConverter.getViewportHeight());
                    }
                }

                //Handle viewports here
                if (node.getAttributes().containsKey(viewBoxAttributeName)) {
                    // preserveAspectRatio defaults to "xMidYMid"; otherwise it is passed through
                    // exactly as written.
                    String alignType = "xMidYMid";
                    if (node.getAttributes().containsKey("preserveAspectRatio")) {
                        alignType = (String) node.getAttributes().getItem("preserveAspectRatio");
                    }

                    // The viewBox must split on spaces or commas into exactly four parts, or it is
                    // ignored. For "0 0 100 50", min x and min y are 0 and the length converter's
                    // viewport becomes 100 by 50 for the rest of the walk. The target box is the
                    // root bound, or else the element's own width and height, or else the viewBox
                    // size, and the resulting transform is multiplied into the parent canvas
                    // transform.
                    String[] viewBoxBounds = split(node.getAttributes().getItem(viewBoxAttributeName).toString(), new String[]{" ", ","}, 1);

                    if (viewBoxBounds.length == 4) {
                        float minX = this.lengthConverter.parseLength(viewBoxBounds[0], EMPTY, node);
                        float minY = this.lengthConverter.parseLength(viewBoxBounds[1], EMPTY, node);
                        this.lengthConverter.setViewportWidth(this.lengthConverter.parseLength(viewBoxBounds[2], viewBoxAttributeName, node));
                        this.lengthConverter.setViewportHeight(this.lengthConverter.parseLength(viewBoxBounds[3], viewBoxAttributeName, node));

                        float width = this.lengthConverter.getViewportWidth();
                        float height = this.lengthConverter.getViewportHeight();

                        if (root) {
                            width = currentBound[0].getWidth();
                        } else if (node.getAttributes().containsKey("width")) {
                            width = this.lengthConverter.parseLength(node.getAttributes().getItem("width").toString(), "width", node);
                        }

                        if (root) {
                            height = currentBound[0].getHeight();
                        } else if (node.getAttributes().containsKey("height")) {
                            height = this.lengthConverter.parseLength(node.getAttributes().getItem("height").toString(), "height", node);
                        }

                        float[] fromBounds = {minX, minY, this.lengthConverter.getViewportWidth(), this.lengthConverter.getViewportHeight()};
                        Matrix2 viewBoxTransform = SvgTransformParser.computeViewportTransform(fromBounds, width, height, alignType);

                        if (parentCanvas.getTransform() == null) {
                            parentCanvas.setTransform(new Matrix2());
                        }

                        parentCanvas.getTransform().multiply(viewBoxTransform, 1);
                    }
                }

                // Inline style declarations are copied into node.properties only while it is still
                // empty, and the first value of a repeated property is kept, so walking the same
                // element again adds nothing.
                if (node.getAttributes().containsKey(styleAttributeName) && (node.properties.size() == 0)) {
                    String[] styles = split(SvgTextConverter.normalizeStyle(node.getAttributes().getItem(styleAttributeName).toString()), new String[]{";"}, 1);
                    for (String style : styles) {
                        String[] elements = split(style, ':');
                        if (!node.properties.containsKey(trim(elements[0]))) {
                            node.properties.addItem(trim(elements[0]), trim(elements[1]));
                        }
                    }

                    if (node.properties.containsKey("position") && "absolute".equals(node.properties.getItem("position").toString())) {
                        if (node.properties.containsKey("left")) {
                            this.lengthConverter.parseLength(node.properties.getItem("left").toString(), "left", node);
                        }

                        if (node.properties.containsKey("top")) {
                            this.lengthConverter.parseLength(node.properties.getItem("top").toString(), "top", node);
                        }
                    }
                }
            }

            //Process children
            for (int index = 0; index < node.children.size(); index++) {
                // Children are read by index. A use expansion appends its copy to the use
                // element's own children, not to node's, so this loop's bounds do not change.
                boolean isReference = false;
                SvgElement child = (SvgElement) node.children.getItem(Integer.valueOf(index));

                // Patterns are never drawn directly, and hidden or collapsed children are skipped
                // together with their whole subtree.
                if ("pattern".equals(child.tagName)) {
                    continue;
                }

                if (child.getAttributes().containsKey(visibilityAttributeName) &&
                        (("hidden".equals(String.valueOf(child.getAttributes().getItem(visibilityAttributeName)))) ||
                                ("collapse".equals(String.valueOf(child.getAttributes().getItem(visibilityAttributeName)))))) {
                    continue;
                }

                // A use element whose href names a registered id is replaced by a fresh copy of
                // the target. The copy is appended to the use element's children, the use's x and
                // y become a translate, and the use's other attributes are merged into the copy.
                // The copy then stands in for the use for the rest of this iteration, marked as a
                // reference, and is resolved again.
                if ("use".equals(child.tagName) && child.getAttributes().containsKey("xlink:href") &&
                        this.shapeRenderer.getDocumentContext().getElements().containsKey(replace(child.getAttributes().getItem("xlink:href").toString(), "#", EMPTY))) {
                    //convert use to its equivalent.

                    String id = replace(child.getAttributes().getItem("xlink:href").toString(), "#", EMPTY);
                    //retrieve the node from the registry and copy to a new element
                    SvgElement temp = (SvgElement) this.shapeRenderer.getDocumentContext().getElements().get_Item(id);
                    SvgElement tempChild = (SvgElement) temp.copy();

                    //set fallback values automatically for shapes if no x and y positions are specified
                    if ("rect".equals(tempChild.tagName) && !tempChild.getAttributes().containsKey("x")) {
                        tempChild.getAttributes().addItem("x", "0");
                    }

                    if ("rect".equals(tempChild.tagName) && !tempChild.getAttributes().containsKey("y")) {
                        tempChild.getAttributes().addItem("y", "0");
                    }

                    child.children.addItem(Integer.valueOf(child.children.size()), tempChild);

                    //only copy width and height if they have not already been copied
                    if (child.getAttributes().containsKey("width") && !child.getAttributes().containsKey(boundingBoxWidthName)) {
                        child.getAttributes().addItem(boundingBoxWidthName, child.getAttributes().getItem("width").toString());
                    }

                    if (child.getAttributes().containsKey("height") && !child.getAttributes().containsKey(boundingBoxHeightName)) {
                        child.getAttributes().addItem(boundingBoxHeightName, child.getAttributes().getItem("height").toString());
                    }

                    // x and y are parsed against node, the use element's parent. For example, a
                    // use with x="10" and y="5" appends " translate(10 5)", with the numbers
                    // formatted in the invariant culture, after any existing transform, so the
                    // translate applies inside the use's own transform. Zero offsets add nothing.
                    float x = 0;
                    float y = 0;
                    if (child.getAttributes().containsKey("x")) {
                        x = this.lengthConverter.parseLength(child.getAttributes().getItem("x").toString(), EMPTY, node);
                    }

                    if (child.getAttributes().containsKey("y")) {
                        y = this.lengthConverter.parseLength(child.getAttributes().getItem("y").toString(), EMPTY, node);
                    }

                    if ((x != 0) || (y != 0)) {
                        String transform = concat(new String[]{" translate(", FloatHelper.format(x, CultureInfo2.getInvariant()), " ", FloatHelper.format(y, CultureInfo2.getInvariant()), ")"});
                        if (child.getAttributes().containsKey("transform")) {
                            child.getAttributes().put("transform", child.getAttributes().getItem("transform") + transform);
                        } else {
                            child.getAttributes().addItem("transform", transform);
                        }
                    }

                    //copy over attributes that are not already specified; fill and stroke replace the referenced ones
                    Iterator iterator = child.getAttributes().iterator();
                    try {
                        while (iterator.hasNext()) {
                            // x and y are not copied into the referenced element, because the
                            // translate above already expresses them.
                            AttributeEntry attributeEntry = (AttributeEntry) iterator.next();
                            if (!"x".equals(attributeEntry.getKey().toString()) && !"y".equals(attributeEntry.getKey().toString())) {
                                if ("fill".equals(attributeEntry.getKey().toString()) && tempChild.getAttributes().containsKey(attributeEntry.getKey().toString())) {
                                    tempChild.getAttributes().remove(attributeEntry.getKey().toString());
                                }

                                if ("stroke".equals(attributeEntry.getKey().toString()) && tempChild.getAttributes().containsKey(attributeEntry.getKey().toString())) {
                                    tempChild.getAttributes().remove(attributeEntry.getKey().toString());
                                }

                                if (!tempChild.getAttributes().containsKey(attributeEntry.getKey().toString())) {
                                    tempChild.getAttributes().addItem(attributeEntry.getKey().toString(), attributeEntry.getValue().toString());
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }

                    child = tempChild;
                    isReference = true;
                    // The merged copy is resolved again so that its presentation attributes reach
                    // its own children.
                    this.resolveAttributes(child, false);
                }

                // A tref pointing at a registered element returns from renderElement, so neither
                // it nor any later sibling at this level is drawn.
                if ("tref".equals(child.tagName) && child.getAttributes().containsKey("xlink:href") &&
                        (this.shapeRenderer.getDocumentContext().getElements().containsKey(replace(child.getAttributes().getItem("xlink:href").toString(), "#", EMPTY)))) {
                    return;
                } else if ("clipPath".equals(child.tagName) ||
                        (StringUtils.equals(child.tagName, StringUtils.toLowerCase("clipPath")))) {
                    // Clip paths found during the walk, under either "clipPath" or its
                    // all-lower-case spelling, are registered by id and not drawn.
                    this.shapeRenderer.getClipPaths().addItem((String) child.getAttributes().getItem("id"), child);
                } else if ("defs".equals(child.tagName)) {
                    // defs register their children instead of drawing them, and the defs subtree
                    // is not walked here.
                    this.collectDefinitions(child);
                } else if ("style".equals(child.tagName)) {
                    continue;
                } else {
                    // Children draw into the parent canvas, except a clipped group, which gets its
                    // own canvas holding the clip shape.
                    CanvasElement canvas = parentCanvas;
                    if (child.getAttributes().containsKey("clip-path") && "g".equals(child.tagName)) {

                        AttributeMap attributes = child.getAttributes();
                        CanvasElement clipCanvas = new CanvasElement();
                        // The clip shape is built against the current bound. When the parent
                        // canvas has a non-identity transform, the shape is scaled by the cached
                        // clipOpacity factor unless that factor is infinity or 1.
                        PathShape clipShape = this.shapeRenderer.buildClipPath(currentBound[0], child);
                        clipCanvas.addChild(clipShape);

                        if ((parentCanvas.getTransform() != null) && !parentCanvas.getTransform().isIdentity() && (clipShape != null)) {
                            if (this.clipOpacity == Float.POSITIVE_INFINITY) {
                                this.clipOpacity = this.measureScale(attributes);
                            }

                            if ((this.clipOpacity != Float.POSITIVE_INFINITY) && (this.clipOpacity != 1)) {
                                new ScalingVisitor().applyScaleFactor(clipShape, this.clipOpacity);
                            }
                        }

                        // clipCanvas is attached to the parent before its transform and display
                        // are set; the group and its descendants are then drawn into clipCanvas.
                        parentCanvas.addChild(clipCanvas);

                        if (clipShape != null) {
                            //apply transform to clip path if one is specified
                            if (attributes.containsKey("transform")) {
                                // The group's transform, parsed against the current bound, is
                                // applied to the clip shape only.
                                clipShape.setTransform(MatrixFormatter.toNativeMatrix(this.transformParser.parseTransform(attributes.getItem("transform").toString(), currentBound[0])));
                            }
                        }

                        DisplayStyle.applyDisplay(clipCanvas, child);
                        canvas = clipCanvas;
                    } else if ("g".equals(child.tagName)) {
                        // A scratch canvas tests the group's display style: if applying it adds
                        // any child, the group and its subtree are skipped.
                        CanvasElement tempCanvas = new CanvasElement();
                        DisplayStyle.applyDisplay(tempCanvas, child);

                        if (tempCanvas.getChildCount() != 0) {
                            continue;
                        }
                    }

                    // The child is drawn first and its own children are walked next, with the same
                    // size and bound array, so drawing follows document order, depth first.
                    this.renderNode(child, canvas, currentBound[0], isReference, true, pathRenderer);
                    this.renderElement(child, canvas, size, currentBound, pathRenderer, isContained);
                }
            }
        } catch (RuntimeException ex) {
            Diagnostics.log(ex);
        }
    }

    /**
     * Derives a factor from the units of the group's width and height. The last two characters are
     * taken as a unit and "1" followed by that unit is parsed, so width="20mm" measures "1mm", and
     * percent values are ignored. With both dimensions present the larger wins, with one present
     * that one is used, and with neither the result is positive infinity.
     */
    private float measureScale(AttributeMap attributes) {
        Object widthValue = attributes.getItem("width");
        Object heightValue = attributes.getItem("height");

        float width = Float.POSITIVE_INFINITY;
        float height = Float.POSITIVE_INFINITY;

        if (widthValue != null) {
            String text = widthValue.toString();
            if (!text.endsWith("%")) {
                String unit = StringUtils.substring(text, text.length() - 2);
                width = this.lengthConverter.parseLength(StringUtils.concat(new String[]{"1", unit}), EMPTY, null);
            }
        }

        if (heightValue != null) {
            String text = heightValue.toString();
            if (!text.endsWith("%")) {
                String unit = StringUtils.substring(text, text.length() - 2);
                height = this.lengthConverter.parseLength(StringUtils.concat(new String[]{"1", unit}), EMPTY, null);
            }
        }

        if ((width != Float.POSITIVE_INFINITY) && (height != Float.POSITIVE_INFINITY)) {
            width = ExtendedMath.max(width, height);
        } else if (height != Float.POSITIVE_INFINITY) {
            width = height;
        }

        return width;
    }

    /**
     * Returns false only when the inline style has a media entry whose value is not all, print or
     * screen, ignoring case. For example, "media: Print" passes and "media: speech" fails, and an
     * element without a style attribute always passes.
     */
    private static boolean isMediaMatching(SvgElement node) {
        if (!node.getAttributes().containsKey(styleAttributeName)) {
            return true;
        }

        String[] mediaStyleEntries = split(node.getAttributes().getItem(styleAttributeName).toString(), new String[]{";"}, 1);
        for (String styleEntry : mediaStyleEntries) {
            String[] styleParts = split(styleEntry, new String[]{":"}, 1);

            String name = trim(styleParts[0]);
            String value = EMPTY;

            if (styleParts.length > 1) {
                value = trim(styleParts[1]);
            }

            if ("media".equals(name) &&
                    !equalsIgnoreCase(value, "all") &&
                    !equalsIgnoreCase(value, "print") && !equalsIgnoreCase(value, "screen")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Renders a single node.
     *
     * @param node             The SVG node.
     * @param parentCanvas     The parent drawing canvas.
     * @param currentViewPort  The current view port size.
     * @param isReference      Set to <value>true</value> if the current node is a reference from <c>&lt;use&gt;</c> node.
     * @param hasParentElement Set to <value>true</value> if it has parent node.
     */
    void renderNode(SvgElement node, CanvasElement parentCanvas, SizeF2 currentViewPort, boolean isReference, boolean hasParentElement, PathRenderer pathRenderer) {
        // Registers the node under its id with any '#' removed. The first element stored for an id
        // wins, so an id already registered is not replaced. Any runtime exception in this method
        // is swallowed without logging.
        try {
            if (node.getAttributes().containsKey("id")) {
                String uriKey = replace(node.getAttributes().getItem("id").toString(), "#", EMPTY);

                if (!this.shapeRenderer.getDocumentContext().getElements().containsKey(uriKey)) {
                    this.shapeRenderer.getDocumentContext().getElements().addItem(uriKey, node);
                }
            }

            // The media check comes after registration, so an element filtered out by media can
            // still be referenced by id.
            if (!isMediaMatching(node)) {
                //the mediatype does not match
                return;
            }

            // Dispatches on the tag's position in elementIndex. Tags not in the list, such as g
            // and svg, draw nothing here and are only walked by renderElement.
            switch (elementIndex.indexOf(node.tagName)) {
                case 0:
                    // Position 0, "a": handled by the empty renderEmpty; its children are still
                    // walked by renderElement.
                    renderEmpty(node, pathRenderer);
                    break;
                case 1:
                    // Positions 1 to 4 are circle, ellipse, image and line; each receives a copy
                    // of the viewport, so the callee cannot change the caller's bound.
                    this.shapeRenderer.drawShape(node, parentCanvas, currentViewPort.copy(), isReference, pathRenderer);
                    break;
                case 2:
                    this.shapeRenderer.drawGroup(node, parentCanvas, currentViewPort.copy(), pathRenderer);
                    break;
                case 3:
                    this.renderShape(node, parentCanvas, currentViewPort.copy());
                    break;
                case 4:
                    this.shapeRenderer.drawLine(node, parentCanvas, currentViewPort.copy(), pathRenderer);
                    break;
                case 5:
                    // Position 5, foreignObject: nothing is drawn.
                    visitNode(node);
                    break;
                case 6:
                    // Positions 6 to 8 are path, polygon and polyline; polygon and polyline share
                    // drawShapeWithEffects, with the boolean set only for polygon.
                    this.shapeRenderer.drawElement(node, parentCanvas, currentViewPort.copy(), pathRenderer);
                    break;
                case 7:
                    this.shapeRenderer.drawShapeWithEffects(node, parentCanvas, currentViewPort.copy(), true, pathRenderer);
                    break;
                case 8:
                    // Polyline, rect and rawText receive the caller's viewport object itself
                    // rather than a copy, so any change the callee makes to it reaches the bound
                    // that renderElement shares across the walk.
                    this.shapeRenderer.drawShapeWithEffects(node, parentCanvas, currentViewPort, false, pathRenderer);
                    break;
                case 9: {
                    // Position 9, rect: a stroke-width of exactly "-1" in the style attributes is
                    // replaced by "1" before drawing.
                    AttributeMap styleMap = node.getStyleAttributes();

                    if (styleMap.containsKey(strokeWidthAttributeName) && "-1".equals(styleMap.getItem(strokeWidthAttributeName))) {
                        styleMap.remove(strokeWidthAttributeName);
                        styleMap.addItem(strokeWidthAttributeName, "1");
                    }

                    this.shapeRenderer.drawPath(node, parentCanvas, currentViewPort, hasParentElement, pathRenderer);
                    break;
                }
                case 10:
                    // Position 10, rawText: drawn as plain text under a text or altGlyph parent
                    // and as positioned text under a tspan parent; under any other parent nothing
                    // is drawn.
                    if ("text".equals(node.getParent().tagName) || "altGlyph".equals(node.getParent().tagName)) {
                        this.textRenderer.addText(node, parentCanvas, currentViewPort, pathRenderer);
                    }

                    if ("tspan".equals(node.getParent().tagName)) {
                        this.textRenderer.addPositionedText(node, parentCanvas, currentViewPort, pathRenderer);
                    }
                    break;
                case 11:
                    // Position 11, text: draws nothing itself. It resets the horizontal offset and
                    // updates the text position, so its rawText and tspan children, drawn later by
                    // renderElement, start from that position.
                    this.textRenderer.setXOffset(0);
                    this.textRenderer.updatePosition(node, currentViewPort.copy());
                    break;
                case 12:
                    // Positions 12 and 13: tspan draws positioned text, and altGlyph goes to
                    // addTextPath.
                    this.textRenderer.addPositionedText(node, parentCanvas, currentViewPort.copy(), pathRenderer);
                    break;
                case 13:
                    this.textRenderer.addTextPath(node, parentCanvas, currentViewPort.copy(), pathRenderer);
                    break;
                case 14:
                    // Position 14, use: reached from renderElement only when the href did not name
                    // a registered element at expansion time.
                    this.renderUse(node, parentCanvas, currentViewPort.copy(), pathRenderer);
                    break;
                case 15: {
                    // Position 15, symbol: each child is passed through renderNode with the same
                    // viewport and flags.
                    Iterator iterator = node.children.iterator();
                    try {
                        while (iterator.hasNext()) {
                            this.renderNode((SvgElement) ((AttributeEntry) iterator.next()).getValue(), parentCanvas, currentViewPort, isReference, hasParentElement, pathRenderer);
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Copies each named attribute from src to dest only where src has it and dest does not, so
     * values already on dest always win.
     */
    private static void copyAttributes(SvgElement src, SvgElement dest, String[] attributes) {
        for (String attribute : attributes) {
            if (src.getAttributes().containsKey(attribute) && !dest.getAttributes().containsKey(attribute)) {
                dest.getAttributes().addItem(attribute, src.getAttributes().getItem(attribute));
            }
        }
    }

    /**
     * Runs in two passes over the filter's children. The first registers every primitive that has
     * a result name in filterResults, giving feImage primitives the filter's x, y, width and
     * height where they lack their own. The second processes feBlend children (position 16).
     * Keeping the passes separate lets a blend name a result that appears after it.
     */
    private void processFilters(SvgElement node, CanvasElement parentCanvas, SizeF2 currentViewPort) {
        for (int index = 0; index < node.children.size(); index++) {
            SvgElement child = (SvgElement) node.children.getItem(Integer.valueOf(index));
            if (child.getAttributes().containsKey("result")) {
                if (("feImage".equals(child.tagName))) {
                    copyAttributes(node, child, new String[]{"x", "y", "width", "height"});
                }

                this.filterResults.addItem((String) child.getAttributes().getItem("result"), child);
            }
        }

        for (int index = 0; index < node.children.size(); index++) {
            SvgElement child = (SvgElement) node.children.getItem(Integer.valueOf(index));
            if (elementIndex.indexOf(child.tagName) == 16) {
                this.applyFilterInputs(child, parentCanvas, currentViewPort.copy());
            }
        }
    }

    /**
     * Draws the blend's in and in2 inputs, in that order, as images through renderShape, provided
     * they name registered results; a mode on the blend is added to each input. in2 gets the
     * current counter as its order before the increment. On a fresh renderer, the first blend
     * moves the counter from 0 to 1 for in, then sets order 1 on in2 and moves the counter to 2.
     */
    private void applyFilterInputs(SvgElement node, CanvasElement parentCanvas, SizeF2 currentViewPort) {
        AttributeMap attributes = node.getAttributes();

        if (attributes.containsKey("in") && this.filterResults.containsKey((String) attributes.getItem("in"))) {
            SvgElement input = this.filterResults.get_Item(attributes.getItem("in").toString());

            if (attributes.containsKey("mode")) {
                input.getAttributes().addItem("mode", attributes.getItem("mode").toString());
            }

            this.filterCounter++;
            this.renderShape(input, parentCanvas, currentViewPort.copy());
        }

        if (attributes.containsKey("in2") && this.filterResults.containsKey((String) attributes.getItem("in2"))) {
            SvgElement input = this.filterResults.get_Item(attributes.getItem("in2").toString());

            if (attributes.containsKey("mode")) {
                input.getAttributes().addItem("mode", attributes.getItem("mode").toString());
            }

            input.setOrder(this.filterCounter);
            this.filterCounter++;

            this.renderShape(input, parentCanvas, currentViewPort.copy());
        }
    }

    /**
     * Draws the element registered under the href with '#' removed, passing isReference false and
     * hasParentElement true. It then runs the filter whose id SvgRenderer2.extractUrlId takes from
     * the filter attribute. Runtime exceptions are swallowed.
     */
    void renderUse(SvgElement node, CanvasElement parentCanvas, SizeF2 currentViewPort, PathRenderer renderer) {
        try {
            String uriKey = EMPTY;

            if (node.getAttributes().containsKey("xlink:href")) {
                uriKey = replace(node.getAttributes().getItem("xlink:href").toString(), "#", EMPTY);
            }

            if (this.shapeRenderer.getDocumentContext().getElements().containsKey(uriKey)) {
                this.renderNode((SvgElement) this.shapeRenderer.getDocumentContext().getElements().get_Item(uriKey), parentCanvas, currentViewPort.copy(), false, true, renderer);
            }

            if (node.getAttributes().containsKey("filter")) {
                String key = SvgRenderer2.extractUrlId(node.getAttributes().getItem("filter").toString());
                this.processFilters((SvgElement) this.shapeRenderer.getDocumentContext().getElements().get_Item(key), parentCanvas, currentViewPort.copy());
            }
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Draws nothing; "a" elements dispatched here contribute only through their children.
     */
    void renderEmpty(SvgElement node, PathRenderer renderer) {
    }

    /**
     * Draws an image element. It collects x, y, width and height, each resolved against
     * currentBound, and the image bytes from href or xlink:href, whichever comes later in
     * attribute order. Nothing is added when no bytes were loaded. Otherwise the image goes on its
     * own canvas, carrying the element's transform and display style, and that canvas is attached
     * to the parent.
     */
    void renderShape(SvgElement node, CanvasElement parentCanvas, SizeF2 currentBound) {
        try {
            float x = 0;
            float y = 0;
            float width = 0;
            float height = 0;
            byte[] imageBytes = new byte[0];

            Iterator iterator = node.getAttributes().iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry entry = (AttributeEntry) iterator.next();
                    // Attribute names are matched against the same table as tag names, using
                    // positions 17 to 22.
                    switch (elementIndex.indexOf(entry.getKey().toString())) {
                        case 17:
                            x = this.lengthConverter.parseLengthWithViewport(node.getAttributes().getItem("x").toString(), "x", node, currentBound);
                            break;
                        case 18:
                            y = this.lengthConverter.parseLengthWithViewport(node.getAttributes().getItem("y").toString(), "y", node, currentBound);
                            break;
                        case 19:
                            width = this.lengthConverter.parseLengthWithViewport(node.getAttributes().getItem("width").toString(), "width", node, currentBound);
                            break;
                        case 20:
                            height = this.lengthConverter.parseLengthWithViewport(node.getAttributes().getItem("height").toString(), "height", node, currentBound);
                            break;
                        case 21:
                        case 22:
                            imageBytes = this.resourceLoader.load(this, new ExternalResourceRequest(node.getAttributes().getItem(entry.getKey().toString()).toString())).getContent();
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            if (imageBytes.length > 0) {
                CanvasElement canvas = new CanvasElement();

                // The element's transform, parsed against currentBound, is set on the image's own
                // canvas, so it does not affect siblings.
                if (node.getAttributes().containsKey("transform")) {
                    canvas.setTransform(
                            MatrixFormatter.toNativeMatrix(
                                    this.transformParser.parseTransform(node.getAttributes().get("transform").toString(), currentBound)));
                }

                float imageWidth = 0f;
                float imageHeight = 0f;

                float[] tempWidth = {0};
                float[] tempHeight = {0};

                // computeAlignTransform receives the intrinsic pixel size, the declared box and
                // alignType, and its result transforms the declared box into the rectangle used
                // for the bitmap's location and size.
                readImageSize(imageBytes, tempWidth, tempHeight);

                imageWidth = tempWidth[0];
                imageHeight = tempHeight[0];

                RectangleF2 imageBounds = new RectangleF2(x, y, width, height);
                String alignType = "xMidYMid";
                if (node.getAttributes().containsKey("preserveAspectRatio")) {
                    alignType = (String) node.getAttributes().getItem("preserveAspectRatio");
                }

                imageBounds = SvgTransformParser.computeAlignTransform(imageWidth, imageHeight, imageBounds, alignType).transform(imageBounds);

                canvas.addChild(new BitmapShape(imageBounds.getLocation(), imageBounds.getSize(), imageBytes));
                DisplayStyle.applyDisplay(canvas, node);
                parentCanvas.addChild(canvas);
            }
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Draws nothing; foreignObject elements dispatched here contribute only through the children
     * that renderElement walks.
     */
    void visitNode(SvgElement node) {
    }

    @Override
    public void dispose() {
        // Only the font resolver is reset; registries, caches and filter results stay on the
        // instance.
        this.fontCache.reset();
    }
}
