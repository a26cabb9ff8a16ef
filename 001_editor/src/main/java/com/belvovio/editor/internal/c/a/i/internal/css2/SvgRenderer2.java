/*
 * Turns a parsed SVG element tree into a Page2 that holds one CanvasShape tree. renderSection runs
 * a fixed sequence of passes over the tree. It gathers class rules, pushes presentation attributes
 * down to children, parses stylesheets and @font-face rules, and registers defs. It then fills
 * descriptor defaults and resolves layouts before renderTree walks the nodes and renderElement
 * hands each one to SvgRenderer or TextRenderer. Those collaborators share the LengthResolver, the
 * TransformParser and the id dictionaries that shapeRenderer exposes. Afterwards an unset size
 * falls back to the measured bounds, and the content is scaled from pixels to points at 96 dpi.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.descriptors.ElementDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.factories.ElementDescriptorFactory;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.fileio.FileHelper;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.fileio.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.imageinfo.ImageSizeReader;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.GeometryBuilder;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.svgstyle.SvgParser;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.rendercontext.RenderState;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.resources.Document2;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.resources.GradientBrush;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.styling.DefaultAttributeValues;
import com.belvovio.editor.internal.svg.style.DisplayStyles;
import com.belvovio.editor.internal.svg.style.FontFaceParser;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.stylesheets.StyleSheet;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.stylesheets.StyleSheetBuilder;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleValueHolder;
import com.belvovio.editor.internal.svg.element.ElementLayout;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shared.vendor.imaging.internal.tree.entries.ElementEntry;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SvgRenderer2 implements RenderState, IDisposable {
    /**
     * The order of these names is load-bearing. renderElement switches on the index that indexOf
     * returns (0 for "a" up to 15 for "symbol"), and collectResults tests for index 16, which is
     * "feBlend". Inserting or reordering a name shifts every case after it.
     */
    private static final KeywordTable supportedElements = new KeywordTable("a", "circle", "ellipse", "image", "line",
            "foreignObject", "path", "polygon", "polyline", "rect", "rawText", "text", "tspan", "altGlyph", "use",
            "symbol", "feBlend");
    static float defaultFontSize = 16;
    /**
     * Every name is wrapped in commas so that lookups search for ",key," and match whole names
     * only. For example, ",width," is not found inside ",stroke-width," because that occurrence is
     * preceded by '-' and not a comma. Any attribute found here is pushed from a parent to its
     * children by applyDefaults.
     */
    private static final String presentationAttributes = "," + "x" + "," + "y" + "," + "width" + ","
            + "height" + "," + "fill" + "," + "stroke" + "," + "stroke-width" + "," + "font-size" + ","
            + "font-family" + "," + "font-weight" + "," + "transform" + "," + "opacity"
            + "," + "fill-opacity" + "," + "stroke-opacity" + "," + "cap-height" + "," + "rotate" + ","
            + "text-anchor" + "," + "x" + "," + "y" + "," + "glyph-orientation-horizontal"
            + "," + "glyph-orientation-vertical" + "," + "bounding-box-width" + "," + "bounding-box-height"
            + "," + "view-clip-id" + "," + "clip-path" + ",";
    /**
     * Maps a filter primitive's "result" name to its node. collectResults fills it and
     * applyFilterInputs reads it when a feBlend names that result in "in" or "in2".
     */
    private final Dictionary<String, SvgNode> filterResults = new Dictionary<>();
    /**
     * Holds the class rules that collectStyles gathers from style elements. applyDefaults queries
     * it for each element's "class" attribute, so it must be filled before that pass runs.
     */
    private final CssRuleMap cssParser = new CssRuleMap();
    private static final String styleAttributeName = "style";
    private static final String viewBoxName = "viewBox";
    /**
     * Counts the filter inputs that applyFilterInputs has rendered. The current count becomes the
     * position of an "in2" input before the counter advances.
     */
    private int filterIndex = 0;
    /**
     * Shared with the TransformParser, SvgRenderer and TextRenderer built in the constructor, so
     * viewport changes made in renderTree are seen by all of them.
     */
    private final LengthResolver viewport;
    private final TransformParser refContext;
    private final SvgRenderer shapeRenderer;
    private final TextRenderer textRenderer;
    /**
     * Receives the parsed stylesheets from applyStyleSheets and is handed to the TextRenderer at
     * construction.
     */
    private final DecodingStream styleSheet;
    private ResourceLoader resourceLoader = new DataUriDecoder();
    /**
     * Maps an id to the attribute table of an svg, g or use element that references it with a "#"
     * href. It is filled and read within the same applyDefaults traversal, so an attribute copy
     * happens only when the referencing element is visited before the element carrying the id.
     */
    private final Dictionary<String, Hashtable2> hrefTargets = new Dictionary<>();
    /**
     * Starts empty. While its width is 0, renderTree sizes the viewport from the render extent;
     * otherwise it uses these dimensions.
     */
    private final SizeF2 defaultSize = SizeF2.EMPTY.copy();
    /**
     * Caches element descriptors by the key that ElementDescriptorFactory reports, so each kind of
     * element is described once per renderer.
     */
    private final Dictionary<String, ElementDescriptor> elementFactories;
    /**
     * Set from the document on each renderSection call. renderImage uses its directory to resolve
     * relative image paths.
     */
    private String baseUrl;
    private final SystemFontProvider2 fontManager;
    /**
     * Reset by every renderNode call and set when the first svg element is reached. After that,
     * nested svg elements get their own translated container in renderTree.
     */
    private boolean viewportSet = false;

    /**
     * Wires the collaborators in dependency order. The resolver comes first because the parser,
     * shape renderer and text renderer all take it. The shape renderer comes before the text
     * renderer, which receives it.
     */
    public SvgRenderer2() {
        this.styleSheet = new DecodingStream();
        this.viewport = new LengthResolver();
        this.refContext = new TransformParser(this.viewport);
        this.shapeRenderer = new SvgRenderer(this, this.viewport, this.refContext);
        this.fontManager =  new SystemFontProvider2(SystemFontProvider2.getInstance());
        this.textRenderer = new TextRenderer(this.shapeRenderer, this.viewport, this.refContext,
                this.resourceLoader, this.styleSheet, this.fontManager);
        this.elementFactories = new Dictionary<>();
    }

    /**
     * this() has already built the TextRenderer with the default DataUriDecoder before this
     * assignment runs. The loader given here is therefore the one that this class's own stylesheet
     * and image loads use.
     */
    public SvgRenderer2(ResourceLoader resourceLoader) {
        this();
        this.resourceLoader = resourceLoader;
    }

    // Pushes an inherited presentation attribute down to the element's direct children.
    private static void applyAttribute(SvgNode element, String key, String value, boolean update) {
        // Only the direct children are touched. Deeper descendants receive the value when
        // applyDefaults recurses and pushes again from each child.
        Iterator iterator = element.children.iterator();
        try {
            while (iterator.hasNext()) {
                Hashtable2 attributes = ((SvgNode) ((ElementEntry) iterator.next()).getValue()).getAttributes();
                // x and y are never inherited in general. They are copied only to children of g,
                // svg, symbol and image, and only when the child does not set its own value.
                if (!"x".equals(key) && !"y".equals(key)) {
                    // clip-path is never pushed down. When update is false, a child's own value
                    // wins: a parent fill of red leaves a child with fill blue as blue. When
                    // update is true, the child's value is removed and replaced by the parent's
                    // red.
                    if (!"clip-path".equals(key) && (!attributes.containsKey(key) || update)) {
                        if (update && attributes.containsKey(key)) {
                            attributes.removeKey(key);
                        }
                        attributes.add(key, value);
                    }
                } else if (("g".equals(element.name) || "svg".equals(element.name)
                        || "symbol".equals(element.name) || "image".equals(element.name))
                        && !attributes.containsKey(key)) {
                    attributes.add(key, value);
                }

                // The bounding-box sizes end up overwritten on every child, even when the branch
                // above kept the child's own value because update was false.
                if ("bounding-box-width".equals(key)) {
                    attributes.set("bounding-box-width", value);
                }

                if ("bounding-box-height".equals(key)) {
                    attributes.set("bounding-box-height", value);
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable. The same guard closes
            // every child and attribute iteration in this class.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Reports the decoded pixel size through the first slot of each one-element array. Decoding as
     * a Bitmap2 comes first. If that throws anything, the lighter header reader is tried, and the
     * method returns false only when that reader raises an IOException.
     */
    private static boolean readImageSize(byte[] content, float[] width, float[] height) {
        try {
            Bitmap2 bmp = new Bitmap2(new MemoryStream(content));
            try {
                width[0] = bmp.getWidth();
                height[0] = bmp.getHeight();
            } finally {
                // Disposed in finally so the bitmap is released even if reading its size throws.
                bmp.dispose();
            }
            return true;
        } catch (Exception e) {
            try {
                ImageSizeReader.readSize(new ByteArrayInputStream(content), width, height);
                return true;
            } catch (IOException e2) {
                return false;
            }
        }
    }

    /**
     * Returns the live instance and not a copy, so changes a caller makes to it alter the viewport
     * sizing in later renderTree calls.
     */
    public SizeF2 getDefaultSize() {
        return this.defaultSize;
    }

    /**
     * Copies the values into the caller's object, leaving this renderer's default size untouched.
     */
    public void copySizeTo(SizeF2 size) {
        size.copyFrom(this.defaultSize);
    }

    /**
     * Walks the whole tree in document order, so class rules from every style element are known
     * before applyDefaults runs.
     */
    private void collectStyles(SvgNode el) {
        if ("style".equals(el.name)) {
            String contents = StringHelper.EMPTY;

            Iterator iterator = el.children.iterator();
            try {
                while (iterator.hasNext()) {
                    // The text of all child nodes of a style element is joined into one string, so
                    // a rule split across several text children parses as a whole.
                    contents = StringHelper.concat(contents,
                            ((SvgNode) ((ElementEntry) iterator.next()).getValue()).title);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            cssParser.parse(contents);
        }

        // Recursion also descends into the style element's own children, which have already been
        // read above.
        Iterator iterator = el.children.iterator();
        try {
            while (iterator.hasNext()) {
                collectStyles((SvgNode) ((ElementEntry) iterator.next()).getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds StyleSheet objects for the text renderer, as distinct from the class-rule map that
     * collectStyles fills. Inline style elements and external link elements are both handled.
     */
    private void applyStyleSheets(SvgNode node) {
        if ("style".equals(node.name)) {
            TextBuilder2 b = new TextBuilder2();
            Iterator iterator = node.children.iterator();
            try {
                while (iterator.hasNext()) {
                    b.append(((SvgNode) ((ElementEntry) iterator.next()).getValue()).title);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // A fresh builder is used for each style element, and its values resolve through the
            // current resource loader.
            StyleSheet styleSheet1 = (new StyleSheetBuilder()).build(null, new StyleValueHolder(this.resourceLoader));
            this.styleSheet.add(styleSheet1.parse(b.toString()));
        } else {
            if ("link".equals(node.name)) {
                // A link is loaded only when it declares type "text/css", rel "stylesheet" and an
                // href. Any other link is ignored.
                if (node.getAttributes().containsKey("type") && "text/css".equals(node.getAttributes().lookup("type"))
                        && node.getAttributes().containsKey("rel")
                        && "stylesheet".equals(node.getAttributes().lookup("rel"))
                        && node.getAttributes().containsKey("href")) {
                    Document2 document = this.resourceLoader.load(this,
                            new GradientBrush((String) node.getAttributes().lookup("href")));

                    // The loaded bytes are decoded with the platform default text encoding before
                    // parsing.
                    String text = TextEncodings.getDefault().decode(document.getContent());
                    StyleSheet styleSheet1 = (new StyleSheetBuilder()).build(null, new StyleValueHolder(this.resourceLoader));
                    this.styleSheet.add(styleSheet1.parse(text));
                }
                // Children of a link element are never searched for further stylesheets.
                return;
            }

            Iterator iterator = node.children.iterator();
            try {
                while (iterator.hasNext()) {
                    SvgNode childNode = (SvgNode) ((ElementEntry) iterator.next()).getValue();
                    // Null children are skipped, so the walk does not fail on empty entries.
                    if (childNode != null)
                        applyStyleSheets(childNode);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Pushes inherited values down the tree. When forImage is true, it is passed to applyAttribute
     * as the update flag, so parent values replace children's own. renderSection passes false, so
     * children keep what they set.
     */
    private void applyDefaults(SvgNode node, boolean forImage) {
        // Everything under defs is left untouched here. Those nodes get their values when a use
        // copies them.
        if ("defs".equals(node.name)) {
            return;
        }
        List<String> containerTypes = Arrays.asList(new String[]{"svg", "g", "use"});

        Hashtable2 attributes = node.getAttributes();
        if (attributes.containsKey("xlink:href")) {
            String href = attributes.lookup("xlink:href").toString();
            // Only svg, g and use elements with a local "#" reference record their attribute table
            // for the referenced id.
            if ((containerTypes.contains(node.name)) && StringHelper.startsWith(href, "#")) {
                String targetId = StringHelper.substring(href, 0, 1);
                hrefTargets.set_Item(targetId, attributes);
            }
        }

        // When another element has recorded this id, its attributes fill the gaps here. transform
        // is skipped, and attributes this element already has are kept.
        if ((attributes.containsKey("id"))) {
            String id = attributes.lookup("id").toString();

            if (hrefTargets.containsKey(id)) {
                Iterator iterator = hrefTargets.get_Item(id).iterator();
                try {
                    while (iterator.hasNext()) {
                        AttributeEntry targetAttr = (AttributeEntry) iterator.next();
                        if ("transform".equals(targetAttr.getKey().toString())
                                || attributes.containsKey(targetAttr.getKey()))
                            continue;
                        attributes.set(targetAttr.getKey(), targetAttr.getValue());
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }

        // For svg, g and use, width and height are mirrored into bounding-box values. Those are
        // presentation attributes, so applyAttribute later overwrites them on every child.
        if ((attributes.containsKey("width")) && containerTypes.contains(node.name)) {
            attributes.set("bounding-box-width", attributes.lookup("width").toString());
        }
        if ((attributes.containsKey("height")) && containerTypes.contains(node.name)) {
            attributes.set("bounding-box-height", attributes.lookup("height").toString());
        }

        // Unnamed text that sets neither fill nor stroke gets an explicit black fill.
        if ("text".equals(node.name) && !attributes.containsKey("id")
                && !attributes.containsKey("fill") && !attributes.containsKey("stroke")) {
            attributes.add("fill", "#000000");
        }


        // Each "key: value" declaration from the class rules is set on the element. Declarations
        // naming a presentation attribute are also pushed to its children. For "fill: red;
        // stroke", fill is set and pushed, while "stroke" has no colon and is skipped.
        if ((attributes.containsKey("class"))) {
            String styles = cssParser.getStylesFor((String) attributes.lookup("class"));
            String[] vals = StringHelper.split(styles, new String[]{";"}, 1);
            for (String val : vals) {
                String[] kv = StringHelper.split(val, new String[]{":"}, 1);
                if (kv.length < 2) {
                    continue;
                }
                String key = StringHelper.trim(kv[0]);
                String v = StringHelper.trim(kv[1]);
                attributes.set(key, v);
                if (StreamUtil2
                        .containsWord(presentationAttributes, StringHelper.concatAll(new String[]{",", key, ","}), true)) {
                    applyAttribute(node, key, v, forImage);
                }
            }
        }

        Iterator iterator = attributes.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry att = (AttributeEntry) iterator.next();
                String key = att.getKey().toString();
                String value = att.getValue().toString();

                // transform is never inherited this way, because children combine transforms
                // through their own layout.
                if ("transform".equals(att.getKey().toString())) {
                    continue;
                }

                // The style entry is never pushed to children as a single attribute; this branch
                // always moves on to the next entry.
                if ("style".equals(att.getKey().toString())) {
                    String[] styleValues = StringHelper.split(StringHelper.EMPTY, new String[]{";"}, 1);
                    for (String val : styleValues) {
                        String[] kv = StringHelper.split(val, new String[]{":"}, 1);
                        if (kv.length < 2) {
                            continue;
                        }

                        String key2 = StringHelper.trim(kv[0]);
                        String v2 = StringHelper.trim(kv[1]);
                        if (StreamUtil2.containsWord(presentationAttributes,
                                StringHelper.concatAll(new String[]{",", key2, ","}), true)) {
                            applyAttribute(node, key2, v2, forImage);
                        }
                    }
                    continue;
                }

                // Every other attribute in the presentation list is pushed to the direct children.
                if (StreamUtil2.containsWord(presentationAttributes,
                        StringHelper.concatAll(new String[]{",", att.getKey().toString(), ","}), true)) {
                    applyAttribute(node, key, value, forImage);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Children are processed after the parent has pushed its values, so each child passes down
        // the values it has just inherited.
        Iterator childIterator = node.children.iterator();
        try {
            while (childIterator.hasNext()) {
                applyDefaults((SvgNode) ((ElementEntry) childIterator.next()).getValue(), forImage);
            }
        } finally {
            if (TypeHelper.isInstance(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }
    }

    // Fills in default values for the attributes an element supports but does not set.
    private void applyDefaultAttributeValues(SvgNode node) {
        String name = node.name;
        // One-element arrays carry the out values of tryGetValue and of the factory.
        ElementDescriptor[] found = {null};
        boolean missing = !elementFactories.tryGetValue(name, found);
        ElementDescriptor descriptor = found[0];
        // On a cache miss the factory creates the descriptor and reports the key it belongs under.
        // The descriptor is stored only if that key is new, so the first descriptor for a key
        // stays cached.
        if (missing) {
            String[] descriptorKey = {null};
            descriptor = ElementDescriptorFactory.create(node.name, descriptorKey);
            String key = descriptorKey[0];
            if (!elementFactories.containsKey(key)) {
                elementFactories.addItem(key, descriptor);
            }
        }
        Dictionary defaults = DefaultAttributeValues.DEFAULTS;
        IGenericList attributeNames = descriptor.getAttributeNames();
        Hashtable2 attributes = node.getAttributes();
        Iterator iterator = attributeNames.iterator();
        while (iterator.hasNext()) {
            String attributeName = (String) iterator.next();
            // A default is added only when the element lacks the attribute and a global default
            // exists. Because renderSection calls this after applyDefaults, inherited values take
            // precedence over defaults.
            if (!attributes.contains(attributeName) && defaults.containsKey(attributeName)) {
                attributes.add(attributeName, defaults.get_Item(attributeName));
            }
        }
        Iterator childIterator = node.children.iterator();
        try {
            while (childIterator.hasNext()) {
                applyDefaultAttributeValues((SvgNode) ((ElementEntry) childIterator.next()).getValue());
            }
        } finally {
            if (TypeHelper.isInstance(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }
    }

    /**
     * Indexes the direct children of a defs element so that use, tref, altGlyph and clip-path
     * references can find them. Any RuntimeException ends the scan silently and keeps the entries
     * registered so far.
     */
    private void registerDefinitions(SvgNode child) {
        try {
            Iterator iterator = child.children.iterator();
            try {
                while (iterator.hasNext()) {
                    ElementEntry element = (ElementEntry) iterator.next();

                    SvgNode elem = (SvgNode) element.getValue();
                    // Font definitions go to the text renderer and are not indexed by id.
                    if ("font".equals(elem.name)) {
                        this.textRenderer.loadFontFaces(elem);
                        continue;
                    }
                    Hashtable2 attributes = elem.getAttributes();

                    // A g without an id acts as a plain wrapper. Its children are registered as if
                    // they sat directly in defs.
                    if ("g".equals(elem.name) && !attributes.containsKey("id")) {
                        registerDefinitions(elem);
                        continue;
                    }

                    // Maps an altGlyphDef id to the id its glyphRef children point at, with the
                    // leading '#' removed. The containsKey check means the first glyphRef
                    // registered for a definition wins.
                    if (attributes.containsKey("id") && "altGlyphDef".equals(elem.name)) {
                        Iterator glyphIterator = elem.children.iterator();
                        try {
                            while (glyphIterator.hasNext()) {
                                SvgNode altGlyphElement = (SvgNode) ((ElementEntry) glyphIterator.next()).getValue();
                                if ("glyphRef".equals(altGlyphElement.name)) {
                                    String refId = altGlyphElement.getAttributes().lookup("xlink:href").toString();
                                    if (StringHelper.startsWith(refId, "#")) {
                                        refId = StringHelper.substring(refId, 0, 1);
                                    }
                                    if ((altGlyphElement.getAttributes().containsKey("xlink:href"))
                                            && !this.textRenderer.getDefsById().containsKey(
                                            attributes.lookup("id").toString())) {
                                        this.textRenderer.getDefsById().addItem(attributes.lookup("id").toString(), refId);
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstance(glyphIterator, IDisposable.class)) {
                                ((IDisposable) glyphIterator).dispose();
                            }
                        }
                        continue;
                    }

                    if ((attributes.containsKey("id"))) {
                        // clipPath elements go into the shape renderer's definitions. Every other
                        // element with an id goes into the id table that use and renderElement
                        // look up.
                        if ("clipPath".equals(elem.name)) {
                            ((Dictionary) this.shapeRenderer.getDefinitions()).addItem(
                                    (Object) attributes.lookup("id").toString(), element.getValue());
                            continue;
                        }
                        ((Dictionary) this.shapeRenderer.getStyleApplier().getById()).addItem(
                                (Object) attributes.lookup("id").toString(), element.getValue());
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Parses SVG markup and renders it exactly as renderSection does.
     */
    public Page2 renderText(String content, Extent2D extent) {
        return renderSection(SvgParser.parseSvg(content), extent);
    }

    /**
     * Runs the passes in an order that later passes depend on. Class rules must exist before
     * attribute inheritance. Inheritance must run before defaults fill gaps. Definitions and
     * layouts must be in place before drawing.
     */
    public Page2 renderSection(SvgDocument svgSection, Extent2D extent) {
        if (svgSection == null) {
            throw new ArgumentNullException("svgSection");
        }
        baseUrl = svgSection.getBaseUrl();
        // Class rules are collected first because applyDefaults reads them through the "class"
        // attribute.
        collectStyles(svgSection.getRoot());

        CanvasShape elementsExceptDefs = new CanvasShape();
        SizeF2 size = new SizeF2(0.0f, 0.0f);
        // false keeps each child's own presentation values when the parent's values are pushed
        // down.
        applyDefaults(svgSection.getRoot(), false);

        applyStyleSheets(svgSection.getRoot());
        applyFontFaces(svgSection.getRoot(), svgSection.getBaseUrl());

        // Every defs element anywhere in the tree is registered before drawing starts. A use or
        // clip-path can therefore refer to a definition that appears later in the document.
        for (Object defsObj : findDescendants("defs", svgSection.getRoot())) {
            SvgNode defs = (SvgNode) defsObj;
            registerDefinitions(defs);
        }

        applyDefaultAttributeValues(svgSection.getRoot());

        // Each element's layout is resolved against the extent before drawing, and renderTree
        // resolves it again under every svg once the viewport is set.
        applyViewport(svgSection.getRoot(), Extent2D.toSizeF(extent));
        SizeF2[] renderedSize = new SizeF2[]{size};
        renderNode(svgSection.getRoot(), elementsExceptDefs, extent, renderedSize);
        // Any dimension still zero after drawing is taken from the measured bounds of the drawn
        // shapes.
        if (renderedSize[0].getWidth() == 0 || renderedSize[0].getHeight() == 0) {
            RectangleF2 boundaries = new GeometryBuilder().measure((VisualElement) elementsExceptDefs);
            if (renderedSize[0].getWidth() == 0) {
                renderedSize[0].setWidth(boundaries.getWidth());
            }
            if (renderedSize[0].getHeight() == 0) {
                renderedSize[0].setHeight(boundaries.getHeight());
            }
        }

        // Pixels are converted to points at 96 dpi. For example, 96 px becomes 72 pt and 800 px
        // becomes 600 pt.
        float extWidth = (float) UnitConverter.pixelsToPointsAt((renderedSize[0]).getWidth(), 96.0D);
        float extHeight = (float) UnitConverter.pixelsToPointsAt((renderedSize[0]).getHeight(), 96.0D);

        Page2 page = new Page2(extWidth, extHeight);

        if (elementsExceptDefs.getMatrix() == null) {
            elementsExceptDefs.setMatrix(new Matrix2());
        }
        // The scale from pixel units to page points is extWidth divided by the pixel width, which
        // is 0.75 for any nonzero size; 600 pt over 800 px, for example.
        float requiredPageWidth = extWidth / (renderedSize[0]).getWidth();
        float requiredPageHeight = extHeight / (renderedSize[0]).getHeight();
        // The scale is read before page scaling is applied, to tell whether a viewBox or other
        // scale was already set on the root shape.
        float scaleX = elementsExceptDefs.getMatrix().getScaleX();
        float scaleY = elementsExceptDefs.getMatrix().getScaleY();
        elementsExceptDefs.getMatrix().scale(requiredPageWidth, requiredPageHeight, 1);
        // The document-level transform is added only when the root shape had no scaling of its
        // own, for example when the outermost svg has no viewBox.
        if (svgSection.getTransform() != null && scaleX == 1.0F && scaleY == 1.0F) {
            elementsExceptDefs.getMatrix().multiply(svgSection.getTransform(), 1);
        }

        page.addContent(elementsExceptDefs);

        return page;
    }

    /**
     * Searches the entire tree for style elements. root is the document base URL, passed to the
     * font-face parser. Note the argument order: the node comes first, then the URL.
     */
    private void applyFontFaces(SvgNode root0, String root) {
        Iterator iterator = root0.children.iterator();
        try {
            while (iterator.hasNext()) {
                SvgNode data = (SvgNode) ((ElementEntry) iterator.next()).getValue();
                if ("style".equals(data.name)) {
                    Iterator childIterator = data.children.iterator();
                    try {
                        while (childIterator.hasNext()) {
                            SvgNode dataChild = (SvgNode) ((ElementEntry) childIterator.next()).getValue();
                            // The check trims and lowercases the text to find "@font-face" in any
                            // case, but the original text is what gets parsed.
                            if (StringHelper.indexOf(StringHelper.toLowerCase(StringHelper.trim
                                    (dataChild.getTitle())), "@font-face") > -1) {
                                FontFaceParser.loadFontFaces(dataChild.title, root, this.fontManager);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(childIterator, IDisposable.class)) {
                            ((IDisposable) childIterator).dispose();
                        }
                    }
                }
                // Recursion also enters style elements, so nested style blocks are found too.
                applyFontFaces(data, root);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final void renderNode(SvgNode content, CanvasShape shape, Extent2D extent, SizeF2[] size) {
        Extent2D internalExtent = extent.copy();
        // A width or height of zero or less is replaced by the screen size, so percentage lengths
        // still have a base.
        if (internalExtent.getWidth() <= 0) {
            internalExtent.setWidth(TypeHelper.toFloat(ScreenMetrics.getScreenWidth()));
        }
        if (internalExtent.getHeight() <= 0) {
            internalExtent.setHeight(TypeHelper.toFloat(ScreenMetrics.getScreenHeight()));
        }

        // Cleared so that the first svg reached in this call is treated as the outermost one and
        // sets the viewport.
        this.viewportSet = false;
        renderTree(content, shape, internalExtent, size, this, false);
    }

    /**
     * Collects matches depth-first in document order, including matches nested inside other
     * matches. Null entries are skipped.
     */
    private static List<SvgNode> findDescendants(String elementName, SvgNode element) {
        List<SvgNode> result =
                new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();
        for (Object node : element.getChildren()) {
            ElementEntry n = (ElementEntry) node;

            SvgNode container = (SvgNode) n.getValue();
            if (container == null) {
                continue;
            }
            if (StringHelper.equals(container.getName(), elementName)) {
                result.add(container);
            }
            result.addAll(findDescendants(elementName, container));
        }
        return result;
    }


    /**
     * Resolves the layout of every descendant, though not of the node passed in, against the given
     * size. Children are resolved before their own subtrees.
     */
    private void applyViewport(SvgNode content, SizeF2 size) {
        for (Object value : content.getChildren()) {
            ElementEntry item = (ElementEntry) value;

            SvgNode child = (SvgNode) item.getValue();
            if (child == null)
                continue;
            child.getLayout().applyAttributes(this.refContext, this.viewport, size);
            applyViewport(child, size);
        }
    }

    /**
     * Draws the children of parent into shape and recurses into them. size[0] is shared across the
     * whole walk and grows as the outermost svg is sized. initialized tells whether the outermost
     * svg has already set the viewport.
     */
    final void renderTree(SvgNode parent, CanvasShape shape, Extent2D extent, SizeF2[] size, RenderState state, boolean initialized) {
        try {
            // Viewport and viewBox handling applies only to svg nodes. Other containers just have
            // their children drawn.
            if ("svg".equals(parent.name)) {
                boolean applyViewBox = false;
                // Only the first svg reached takes this branch. For example, with an 800x600
                // extent, an empty defaultSize and no svg width, the viewport becomes 800x600 and
                // size[0] becomes 800x600.
                if (!initialized) {
                    initialized = true;
                    applyViewBox = true;

                    this.viewportSet = applyViewBox;
                    this.viewport.setViewportWidth(SingleHelper.equals((this.defaultSize).getWidth(), 0.0F)
                        ? extent.getWidth() : (this.defaultSize).getWidth());
                    this.viewport.setViewportHeight(SingleHelper.equals((this.defaultSize).getWidth(), 0.0F)
                        ? extent.getHeight() : (this.defaultSize).getHeight());
                    float width = parent.getLayout().getWidth();

                    // size[0] only grows to the svg's own layout size. When the result is still
                    // zero or negative, it falls back to the viewport size.
                    if (width > (size[0]).getWidth())
                        size[0].setWidth(width);

                    if ((size[0]).getWidth() <= 0.0F)
                        size[0].setWidth(this.viewport.getViewportWidth());

                    float height = parent.getLayout().getHeight();

                    if (height > (size[0]).getHeight())
                        size[0].setHeight(height);

                    if ((size[0]).getHeight() <= 0.0F)
                        size[0].setHeight(this.viewport.getViewportHeight());
                }

                // A viewBox maps user units onto the viewport. With no preserveAspectRatio
                // attribute, "xMidYMid" is used.
                if (parent.getAttributes().containsKey("viewBox")) {
                    String preserveAspectRatio = "xMidYMid";
                    if (parent.getAttributes().containsKey("preserveAspectRatio")) {
                        preserveAspectRatio =  (String) parent.getAttributes().lookup("preserveAspectRatio");
                    }

                    String[] valueText = StringHelper.split(parent.getAttributes().lookup("viewBox").toString(),
                            new String[] {" ", ","}, 1);

                    // The viewBox value is split on spaces and commas and is applied only when it
                    // yields exactly four tokens, as in "0 0 100 50". Any other count leaves the
                    // matrix unchanged.
                    if (valueText.length == 4) {
                        float minX = TypeHelper.toFloat(
                            this.viewport.resolveLength(valueText[0], StringHelper.EMPTY, parent));
                        float minY = TypeHelper.toFloat(
                            this.viewport.resolveLength(valueText[1], StringHelper.EMPTY, parent));
                        // The viewBox width and height become the viewport, so percentages in the
                        // content resolve against them.
                        this.viewport.setViewportWidth(this.viewport.resolveLength(valueText[2], "viewBox", parent));
                        this.viewport.setViewportHeight(this.viewport.resolveLength(valueText[3], "viewBox", parent));
                        float width = this.viewport.getViewportWidth();
                        float height = this.viewport.getViewportHeight();
                        // The outermost svg maps the viewBox onto the overall size in size[0]. A
                        // nested svg uses its own width and height attributes, or the viewBox size
                        // when they are absent.
                        if (applyViewBox) {
                            width = (size[0]).getWidth();
                        } else if (parent.getAttributes().containsKey("width")) {
                            width = this.viewport.resolveLength(parent.getAttributes().lookup("width")
                                    .toString(), "width", parent);
                        }

                        if (applyViewBox) {
                            height = (size[0]).getHeight();
                        } else if (parent.getAttributes().containsKey("height")) {
                            height = this.viewport.resolveLength(parent.getAttributes().lookup("height")
                                    .toString(), "height", parent);
                        }

                        Matrix2 matrix = TransformParser.computeViewBoxMatrix(new float[]{minX, minY,
                                        this.viewport.getViewportWidth(), this.viewport.getViewportHeight()}, width, height,
                                preserveAspectRatio);

                        if (shape.getMatrix() == null) {
                            shape.setMatrix(new Matrix2());
                        }
                        // The viewBox matrix is combined with any matrix already on the shape and
                        // not substituted for it.
                        shape.getMatrix().multiply(matrix, 1);
                    }
                }

                // The inline style is parsed into styleAttributes only once, while that table is
                // still empty. The first declaration of a key wins.
                if (parent.getAttributes().containsKey("style") && parent.styleAttributes.size() == 0) {
                    String[] values = StringHelper.split(
                            TextRenderer.normalizeWhitespace(parent.getAttributes().lookup("style").toString()),
                            new String[]{";"}, 1);

                    for (String value0 : values) {
                        String[] value = StringHelper.splitByChar(value0, ':');
                        if (!parent.styleAttributes.containsKey(StringHelper.trim(value[0]))) {
                            parent.styleAttributes.add(StringHelper.trim(value[0]), StringHelper.trim(value[1]));
                        }
                    }
                    if (parent.styleAttributes.containsKey("position") &&
                            "absolute".equals(parent.styleAttributes.lookup("position").toString())) {
                        if (parent.styleAttributes.containsKey("left")) {
                            this.viewport.resolveLength(parent.styleAttributes.lookup("left").toString(), "left", parent);
                        }
                        if(parent.styleAttributes.containsKey("top")) {
                            this.viewport.resolveLength(parent.styleAttributes.lookup("top").toString(), "top", parent);
                        }
                    }
                }
                // After the viewport may have changed, this svg's descendants are resolved again
                // against the current size.
                applyViewport(parent, size[0]);
            }

            for (int i = 0; i < parent.children.size(); i++) {
                boolean imported = false;
                SvgNode child = parent.children.get(i);
                // Patterns and defs are never drawn directly, and hidden elements are skipped
                // together with their subtrees.
                if ("pattern".equals(child.name) || "defs".equals(child.name) || child.getLayout().isHidden())
                    continue;

                // A use element renders a copy of the referenced element that inherits the use element's attributes.
                if ("use".equals(child.getName())) {
                    // A use whose href is not in the id table draws nothing. It is then skipped by
                    // the style/use check below.
                    if (this.shapeRenderer.getStyleApplier().getById().containsKey(child.getLayout().getHref())) {
                        ElementLayout linkLayout = child.getLayout();
                        String refId =  linkLayout.getHref();
                        // The target is copied, so the attribute changes below do not alter the
                        // shared definition that other uses rely on.
                        SvgNode elementToAdd = (SvgNode) ((SvgNode) this.shapeRenderer.getStyleApplier().getById()
                                .get_Item(refId)).copy();
                        Hashtable2 nodeAttributes = child.getAttributes();

                        if (nodeAttributes.containsKey("width") &&
                                !nodeAttributes.containsKey("bounding-box-width")) {
                            nodeAttributes.add("bounding-box-width", nodeAttributes.lookup("width").toString());
                        }

                        if (nodeAttributes.containsKey("height") &&
                                !nodeAttributes.containsKey("bounding-box-height")) {
                            nodeAttributes.add("bounding-box-height", nodeAttributes.lookup("height").toString());
                        }

                        // A nonzero x or y on the use is folded into its transform as a
                        // translation, creating an identity matrix first if none exists.
                        if (linkLayout.getX() != 0.0F || linkLayout.getY() != 0.0F) {
                            if (linkLayout.getTransform() == null) {
                                linkLayout.setTransform(new Matrix2());
                            }
                            linkLayout.getTransform().translate(linkLayout.getX(), linkLayout.getY());
                        }
                        Iterator iterator = nodeAttributes.iterator();
                        try {
                            while (iterator.hasNext()) {
                                AttributeEntry entry = ((AttributeEntry) iterator.next());

                                String key = entry.getKey().toString();
                                if ("x".equals(key) || "y".equals(key) ||
                                        "transform".equals(entry.getKey().toString())) {
                                    continue;
                                }

                                // fill and stroke from the use replace the target's own values.
                                // Other attributes from the use fill only gaps, and x, y and
                                // transform are never copied.
                                if ("fill".equals(entry.getKey().toString()) &&
                                    elementToAdd.getAttributes().containsKey(entry.getKey().toString())) {
                                    elementToAdd.getAttributes().removeKey(key);
                                }

                                if ("stroke".equals(key) && elementToAdd.getAttributes().containsKey(key)) {
                                    elementToAdd.getAttributes().removeKey(key);
                                }

                                if (!elementToAdd.getAttributes().containsKey(key)) {
                                    elementToAdd.getAttributes().add(key, entry.getValue().toString());
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                        imported = true;
                        // The copy is drawn under a synthetic root inside its own shape that
                        // carries the use's transform, so the translation applies only to this
                        // copy.
                        CanvasShape parentShape = new CanvasShape();
                        parentShape.setMatrix(child.getLayout().getTransform());
                        shape.addChild(parentShape);
                        SvgNode root = new SvgNode();
                        root.getChildren().insertChild(0, elementToAdd);
                        renderTree(root, parentShape, extent, size, state, initialized);
                    }
                }
                if ("tref".equals(child.getName())) {
                    if (this.shapeRenderer.getStyleApplier().getById().containsKey(child.getLayout().getHref())) {
                        return;
                    }
                }

                // A clipPath met in the tree is registered under its id for later clip-path
                // lookups and is never drawn.
                if ("clipPath".equalsIgnoreCase(child.name)) {
                    this.shapeRenderer.getDefinitions().addItem(child.getLayout().getId(), child);
                    continue;
                }

                if ("style".equals(child.getName()) || "use".equals(child.getName())) {
                  continue;
                }

                CanvasShape container = shape;
                // A g with clip-path gets its own container clipped to a path built for the
                // current size. A plain g gets a container only if its display keeps it visible;
                // otherwise the whole group subtree is skipped.
                if (child.getAttributes().containsKey("clip-path") &&
                        "g".equals(child.getName())) {
                    container = new CanvasShape();
                    container.setClipPath(this.shapeRenderer.buildClipPath(size[0], child));
                    shape.addChild(container);
                    container.setMatrix(child.getLayout().getTransform());
                    DisplayStyles.applyDisplay(container, child);
                }
                else if ("g".equals(child.name)) {
                    CanvasShape childContainer = new CanvasShape();
                    DisplayStyles.applyDisplay(childContainer, child);
                    if (!childContainer.isVisible()) continue;
                    childContainer.setMatrix(child.getLayout().getTransform());
                    shape.addChild(childContainer);
                    container = childContainer;
                } else {
                    if ("svg".equals(child.getName())) {
                        // A nested svg gets its own container, translated by its x and y, only
                        // after the outermost svg has set the viewport during this renderNode
                        // call. Otherwise it draws straight into the current shape.
                        if (this.viewportSet) {
                            CanvasShape childContainer = new CanvasShape();
                            childContainer.setMatrix(child.getLayout().getTransform());
                            if (childContainer.getMatrix() == null) {
                                childContainer.setMatrix(new Matrix2());
                            }
                            childContainer.getMatrix().translate(child.getLayout().getX(), child.getLayout().getY());
                            shape.addChild(childContainer);
                            container = childContainer;
                        }
                    } else if ("path".equals(child.getName()) &&
                            "marker".equals(parent.getName())) {
                        Hashtable2 parentAttributes = parent.getAttributes();
                        if (parentAttributes.contains("fill")) {
                            Hashtable2 nodeAttributes = child.getAttributes();
                            if (nodeAttributes.contains("fill")) {
                                nodeAttributes.set("fill", parentAttributes.lookup("fill"));
                            } else {
                                nodeAttributes.add("fill", parentAttributes.lookup("fill"));
                            }
                        }
                    }
                }


                // The element is drawn first and then its children are walked into the same
                // container, so a group's contents land inside the group's shape.
                renderElement(child, container, size[0], imported, true, state);
                renderTree(child, container, extent, size, state, initialized);
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException is traced, and the rest of this parent's children are skipped.
            Trace.writeException(ex);
        }
    }

    /**
     * Hides an element only when its inline style gives a "media" value other than all, print or
     * screen, compared ignoring case. "media: print" stays visible; "media: speech", or "media"
     * with no value, is hidden.
     */
    private static boolean isMediaVisible(SvgNode element) {
        if (!element.getAttributes().containsKey("style")) {
            return true;
        }
        String[] values = StringHelper.split(element.getAttributes().lookup("style").toString(), new String[]{";"}, 1);
        for (String value : values) {
            String[] val = StringHelper.split(value, new String[]{":"}, 1);
            String key = StringHelper.trim(val[0]);
            String v = StringHelper.EMPTY;
            if (val.length > 1) {
                v = StringHelper.trim(val[1]);
            }
            if ("media".equals(key) && !StringHelper.equalsIgnoreCase(v, "all") &&
                    !StringHelper.equalsIgnoreCase(v, "print") && !StringHelper.equalsIgnoreCase(v, "screen")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Draws a single element, not its subtree. renderTree walks children separately. Names missing
     * from supportedElements, such as g, match no case and draw nothing here.
     */
    void renderElement(SvgNode element, CanvasShape parent, SizeF2 size, boolean imported, boolean visible, RenderState state) {
        try {
            // The first element seen with an id is kept in the id table, so a later duplicate id
            // does not replace it.
            if (!(StringHelper.isNullOrEmpty(element.getLayout().getId()))) {
                String id = element.getLayout().getId();
                if (!this.shapeRenderer.getStyleApplier().getById().containsKey(id)) {
                    this.shapeRenderer.getStyleApplier().getById().addItem(id, element);
                }
            }

            if (!isMediaVisible(element)) {
                return;
            }
            switch (supportedElements.indexOf(element.name)) {
                // "a" itself draws nothing, but renderTree still visits its children.
                case 0:
                    skipElement(element, state);
                    return;
                case 1:
                    this.shapeRenderer.renderBlock(element, parent, size, imported, state);
                    return;
                case 2:
                    this.shapeRenderer.renderTransformed(element, parent, size, state);
                    return;
                case 3:
                    renderImage(element, parent);
                    return;
                case 4:
                    this.shapeRenderer.renderLine(element, parent, size, state);
                    return;
                case 5:
                    skipNode(element);
                    return;
                case 6:
                    this.shapeRenderer.renderElement(element, parent, size, state);
                    return;
                case 7:
                    this.shapeRenderer.renderShape(element, parent, size, true, state);
                    return;
                case 8:
                    this.shapeRenderer.renderShape(element, parent, size, false, state);
                    return;
                case 9:
                    // A rect whose stroke-width is "-1" is drawn with a width of 1 instead.
                    Hashtable2 styleAttributes = element.getStyleAttributes();
                    if (styleAttributes.containsKey("stroke-width") &&
                        "-1".equals(styleAttributes.lookup("stroke-width"))) {
                        styleAttributes.removeKey("stroke-width");
                        styleAttributes.add("stroke-width", "1");
                    }
                    this.shapeRenderer.renderGroup(element, parent, size, visible, state);
                    return;
                case 10:
                    // Raw text is drawn only under text, altGlyph or tspan; under any other parent
                    // it is dropped. Under text or altGlyph it is added plainly, and under tspan
                    // it is added with position.
                    if ("text".equals(element.getParent().getName()) ||
                        "altGlyph".equals(element.getParent().getName())) {
                        this.textRenderer.addText(element, parent, size, state);
                    }
                    if ("tspan".equals(element.getParent().name)) {
                        this.textRenderer.addPositionedText(element, parent, size, state);
                    }
                    return;
                case 11:
                    // A text element only resets the use offset and sets the starting position.
                    // Its raw text children are drawn when renderTree reaches them.
                    this.textRenderer.setUseOffset(0.0F);
                    this.textRenderer.applyTextPosition(element, size);
                    return;
                case 12:
                    this.textRenderer.addPositionedText(element, parent, size, state);
                    return;
                case 13:
                    this.textRenderer.addUseElement(element, parent, size, state);
                    return;
                case 14:
                    renderUse(element, parent, size, state);
                    return;
                case 15:
                    // A symbol draws each child directly into the parent shape, passing on the
                    // imported and visible flags.
                    Iterator iterator = element.children.iterator();
                    try {
                        while (iterator.hasNext()) {
                            renderElement((SvgNode) ((ElementEntry) iterator.next()).getValue(), parent, size,
                                    imported, visible, state);
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                    return;
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Copies only the named attributes that the source has and the target lacks, so values already
     * on the target are kept.
     */
    private static void copyAttributes(SvgNode source, SvgNode target, String[] attributes) {
        Hashtable2 sourceAttributes = source.getAttributes();
        Hashtable2 targetAttributes = target.getAttributes();

        for (String attribute : attributes) {
            if (sourceAttributes.containsKey(attribute) && !targetAttributes.containsKey(attribute)) {
                targetAttributes.add(attribute, sourceAttributes.lookup(attribute));
            }
        }
    }

    /**
     * Uses two passes so that a feBlend can refer to a result declared after it: every named
     * result is registered first, then the blends are resolved.
     */
    private void collectResults(SvgNode element, CanvasShape parent, SizeF2 size) {
        for (int i = 0; i < element.children.size(); i++) {
            SvgNode result = element.children.get(i);
            if ((result.getAttributes().containsKey("result"))) {
                if ("feImage".equals(result.name)) {
                    // An feImage result inherits the filter element's x, y, width and height where
                    // it does not set its own.
                    copyAttributes(element, result, new String[]{"x", "y", "width", "height"});
                }
                this.filterResults.addItem((String) result.getAttributes().lookup("result"), result);
            }
        }

        for (int i = 0; i < element.children.size(); i++) {
            SvgNode child = element.children.get(i);
            // Index 16 of supportedElements is "feBlend". Only blend primitives pull in their
            // inputs.
            if (supportedElements.indexOf(child.name) == 16) {
                applyFilterInputs(child, parent);
            }
        }
    }

    /**
     * Draws the nodes named by "in" and then "in2" as images in the parent. Each drawn input
     * advances filterIndex, and the "in2" node is given the index current before that advance.
     */
    private void applyFilterInputs(SvgNode child, CanvasShape parent) {
        Hashtable2 filterAttributes = child.getAttributes();
        if ((filterAttributes.containsKey("in")) &&
            this.filterResults.containsKey((String) filterAttributes.lookup("in"))) {
            SvgNode node = this.filterResults.get_Item(filterAttributes.lookup("in").toString());
            // The blend mode is added to the result node, so the image drawn from it carries the
            // mode.
            if (filterAttributes.containsKey("mode")) {
                node.getAttributes().add("mode", filterAttributes.lookup("mode").toString());
            }
            this.filterIndex++;
            renderImage(node, parent);
        }

        if ((filterAttributes.containsKey("in2")) &&
            this.filterResults.containsKey((String) filterAttributes.lookup("in2"))) {
            SvgNode node = this.filterResults.get_Item(filterAttributes.lookup("in2").toString());
            if (filterAttributes.containsKey("mode")) {
                node.getAttributes().add("mode",  filterAttributes.lookup("mode").toString());
            }
            node.setPosition(this.filterIndex);
            this.filterIndex++;
            renderImage(node, parent);
        }
    }

    /**
     * Draws the referenced element through renderElement, so only that element is drawn and its
     * children are not walked, except for symbols. A missing or unknown href draws nothing.
     */
    void renderUse(SvgNode element, CanvasShape parent, SizeF2 size, RenderState state) {
        try {
            String refId = StringHelper.EMPTY;

            if (element.getAttributes().containsKey("xlink:href")) {
                // Every '#' is removed, turning "#shape" into the id "shape".
                refId = StringHelper.replace(element.getAttributes().lookup("xlink:href").toString(),
                        "#", StringHelper.EMPTY);
            }
            if (this.shapeRenderer.getStyleApplier().getById().containsKey(refId)) {
                renderElement((SvgNode) this.shapeRenderer.getStyleApplier().getById().get_Item(refId),
                    parent, size, false, true, state);
            }

            // A filter reference registers and draws the filter's results from the id table.
            if (element.getAttributes().containsKey("filter")) {
                refId = SvgRenderer.extractUrlId(element.getAttributes().lookup("filter").toString());
                collectResults((SvgNode) this.shapeRenderer.getStyleApplier().getById().get_Item(refId),
                    parent, size);
            }
        } catch (RuntimeException ignored) {
        }
    }

    void skipElement(SvgNode element, RenderState state) {
    }

    /**
     * Adds one raster image for the element to the parent, inside a shape that carries the
     * element's transform. Any RuntimeException drops the image without output.
     */
    void renderImage(SvgNode element, CanvasShape parent) {
        try {
            float x = element.getLayout().getX();
            float y = element.getLayout().getY();
            float width = element.getLayout().getWidth();
            float height = element.getLayout().getHeight();

            String href = element.getLayout().getHref();
            // A path that is neither a data URI nor an existing file is tried relative to the
            // directory of the document's base URL.
            if (!(href.contains("data:image/")) &&
                !FileHelper.exists(href)) {
                String directory1 = this.baseUrl;
                if (directory1 == null) {
                    directory1 = StringHelper.EMPTY;
                }
                String directory = PathHelper.getDirectory(directory1);
                if (directory == null) {
                    directory = StringHelper.EMPTY;
                }

                // A leading "./" or ".\" is removed before combining. The combined path replaces
                // href only when that file exists; otherwise the original href is passed to the
                // loader.
                if (href.startsWith("." + PathHelper.DIRECTORY_SEPARATOR) ||
                    href.startsWith(".\\") || href.startsWith("./")) {
                    href = href.substring(2);
                }
                String testPath = PathHelper.combine(directory, href);
                if (FileHelper.exists(testPath)) {
                    href = testPath;
                }
            }

            byte[] resource = this.resourceLoader.load(this, new ResourceRequest(href)).getContent();
            // An empty resource produces no shape at all.
            if (resource.length <= 0) {
                return;
            }
            CanvasShape resourceShape = new CanvasShape();
            resourceShape.setMatrix(element.getLayout().getTransform());

            float[] imageWidth0 = {0.0F};
            float[] imageHeight0 = {0.0F};

            boolean sizeRead = (readImageSize(resource, imageWidth0, imageHeight0));
            float imageWidth = imageWidth0[0];
            float imageHeight = imageHeight0[0];
            RectangleF2 shapeBounds = new RectangleF2(x, y, width, height);
            String preserveAspectRatio = "xMidYMid";
            if (element.getAttributes().containsKey("preserveAspectRatio"))
                preserveAspectRatio =  (String) element.getAttributes().lookup("preserveAspectRatio");
            // When the image's pixel size is known, the bounds are fitted using
            // preserveAspectRatio. The value is then cleared so that the image does not apply it a
            // second time.
            if (sizeRead) {
                shapeBounds = TransformParser.computeViewportMatrix(imageWidth, imageHeight, shapeBounds,
                        preserveAspectRatio).transformRectangle(shapeBounds);
                preserveAspectRatio = StringHelper.EMPTY;
            }
            RasterImage2 image = new RasterImage2(shapeBounds.getLocation(), shapeBounds.getSize(),
                    new MemoryStream(resource));

            // The raw preserveAspectRatio value reaches the image only when its size could not be
            // read.
            image.setOwner(preserveAspectRatio);

            resourceShape.addChild(image);
            // Display rules are applied to the wrapping shape and not to the image itself.
            DisplayStyles.applyDisplay(resourceShape, element);
            parent.addChild(resourceShape);
        } catch (RuntimeException ignored) {
        }
    }

    void skipNode(SvgNode element) {
    }

    @Override
    public void dispose() {
            // Releases the font provider built in the constructor, including any faces that
            // @font-face rules loaded into it.
            this.fontManager.release();
    }
}
