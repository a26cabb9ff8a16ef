/*
 * Turns an SVG string into a PageContent tree built from ParagraphElement2 containers.
 * renderDocument parses the markup and resolves styles and definitions. renderSvgRoot then walks
 * the node tree recursively and hands each renderable node to renderElement. renderElement
 * dispatches by tag to the shape renderer, the text painter, image decoding, use and reference
 * resolution, or filter handling. The collaborators built in the constructor share one NodeIndex,
 * one LengthConverter and one style holder, so the walk order affects later length parsing. The
 * rendering methods catch RuntimeException and rethrow it unless SvgSettings.swallowErrors is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.ImageLoader;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathTransformVisitor;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.svg2.SvgException;
import com.belvovio.editor.internal.svg2.SvgParser;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgImage2;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.c.a.s.internal.elements.UseElement;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.StyledTextNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * All collaborators and maps live as long as the instance, so a second renderDocument call on the
 * same object reuses the same definitions, filter results and length-converter state.
 */
public class SvgRenderer2 {
    /**
     * Filter primitives registered under their result attribute; entries are only ever added, so
     * they accumulate across every filter processed by this instance.
     */
    private Dictionary<String, SvgNode> namedResults = new Dictionary<>();
    /**
     * Shared running counter for filter inputs; it rises by one for each in or in2 input rendered
     * and stamps the in2 node's index.
     */
    private int filterInputCounter = 0;
    private LengthConverter lengthParser;
    private SvgTransformer transformParser;
    private TransformApplier useResolver;
    private SvgRenderer shapeRenderer;
    private NodeIndex definitions;
    private SvgTextPainter textRenderer;
    private TransformHolder styleSheet;
    private CssValueSource resourceLoader;
    /**
     * Cascade state handed to applyInheritedAttributes both for the whole document and for each
     * cloned use target, so both see the same rules.
     */
    private Dictionary<String, IGenericDictionary<String, String>> cssRules = new Dictionary<>();
    // Indices 0-15 are element names, 16-22 are image attribute names.
    private static final NameIndex knownTags = new NameIndex("a",
            "circle", "ellipse", "image", "line", "foreignObject", "path", "polygon", "polyline", "rect", "rawText",
            "text", "tspan", "use", "symbol", "feBlend", "x", "y", "width", "height", "transform", "xlink:href", "href");

    /**
     * Without an explicit loader, external resources are fetched through an ImageLoader.
     */
    public SvgRenderer2() {
        this(new ImageLoader());
    }

    /**
     * Construction order matters because each collaborator takes the ones built before it. The
     * shape renderer and text painter receive the same definitions, length converter and style
     * holder, and the shape renderer also gets this instance so it can call back into
     * renderElement.
     */
    public SvgRenderer2(CssValueSource resourceLoader) {
        this.resourceLoader = resourceLoader;
        this.definitions = new NodeIndex();
        this.styleSheet = new TransformHolder();
        this.lengthParser = new LengthConverter();
        this.transformParser = new SvgTransformer(this.lengthParser);
        this.useResolver = new TransformApplier(this.transformParser);
        this.shapeRenderer = new SvgRenderer(this, this.definitions, this.lengthParser, this.styleSheet, this.useResolver);
        this.textRenderer = new SvgTextPainter(this.shapeRenderer, this.useResolver, this.definitions, this.lengthParser, this.styleSheet, this.resourceLoader);
    }

    /**
     * Style preparation must finish before rendering, because renderSvgRoot looks nodes up in
     * definitions and relies on the inherited attributes already written onto each node.
     */
    public final PageContent renderDocument(String svgContent) {
        SvgNode root = SvgParser.parseSvg(svgContent).root;
        SvgStyleHelper.collectReferencedStyles(root, this.definitions, this.resourceLoader);
        SvgStyleHelper.applyInheritedAttributes(root, false, this.cssRules);
        SvgStyleHelper.writeStyleSheets(root, this.resourceLoader, this.styleSheet);
        SizeF2 targetSize = new SizeF2(0.0F, 0.0F);
        ParagraphElement2 rootContainer = new ParagraphElement2();
        // A one-element array lets renderSvgRoot and resolveElementSize replace the size object,
        // not just mutate it.
        SizeF2[] refSize = new SizeF2[]{targetSize};
        this.renderSvgRoot(root, rootContainer, refSize);
        refSize[0].setSize(targetSize);
        // A zero dimension means the SVG gave no usable size, so it is taken from the rendered
        // content's bounding box. The right and bottom edges are used rather than width and
        // height, so content spanning x 10 to 110 yields a page width of 110, which keeps the
        // origin on the page.
        if (targetSize.getWidth() == 0.0F || targetSize.getHeight() == 0.0F) {
            RectangleF2 rect = (new PathTransformVisitor()).computeTransform((Element2) rootContainer).copyRect();
            if (targetSize.getWidth() == 0.0F) {
                targetSize.setWidth(rect.getRight());
            }

            if (targetSize.getHeight() == 0.0F) {
                targetSize.setHeight(rect.getBottom());
            }
        }

        PageContent document = new PageContent(targetSize.getWidth(), targetSize.getHeight());
        // The root container gets an identity matrix when no viewBox created one, so the page root
        // always carries a matrix.
        if (rootContainer.getLabel() == null) {
            rootContainer.setContent(new Matrix2());
        }

        document.setRootElement(rootContainer);
        return document;
    }

    /**
     * Renders each renderable child, then recurses into that child with the same refSize holder.
     * Because the try wraps the whole loop, a swallowed exception skips the remaining siblings at
     * this level.
     */
    private void renderSvgRoot(SvgNode root, ParagraphElement2 svgRoot, SizeF2[] refSize) {
        try {
            if ("svg".equals(root.tagName)) {
                // Stays null when there is no viewBox; the second hasAttribute check below guards
                // its use.
                String[] viewboxStr = null;
                if (root.attributes.hasAttribute("viewBox")) {
                    viewboxStr = StringHelper.split(root.attributes.getAttribute("viewBox"), new String[]{" ", ","}, 1);
                }

                // Runs for every svg node, nested ones included, and may update refSize[0] before
                // the viewBox transform reads its width and height.
                SvgStyleHelper.resolveElementSize(root, this.lengthParser, refSize, ((SvgRoot) root).getViewBox());
                if (root.attributes.hasAttribute("viewBox")) {
                    // The SVG default alignment applies when preserveAspectRatio is absent.
                    String fit = "xMidYMid";
                    if (root.attributes.hasAttribute("preserveAspectRatio")) {
                        fit = root.attributes.getAttribute("preserveAspectRatio");
                    }

                    // Any viewBox that does not split into exactly four parts is ignored, leaving
                    // the container matrix unchanged.
                    if (viewboxStr.length == 4) {
                        float viewboxX = TypeHelper.toFloat(Float.valueOf(this.lengthParser.parseLength(viewboxStr[0], StringHelper.empty, root)), 13);
                        float viewboxY = TypeHelper.toFloat(Float.valueOf(this.lengthParser.parseLength(viewboxStr[1], StringHelper.empty, root)), 13);
                        // The viewBox width and height become the converter's container size.
                        // Every later parseLength call through this shared converter, in shape and
                        // text rendering too, sees these dimensions.
                        this.lengthParser.setContainerWidth(this.lengthParser.parseLength(viewboxStr[2], "viewBox", root));
                        this.lengthParser.setContainerHeight(this.lengthParser.parseLength(viewboxStr[3], "viewBox", root));
                        float[] viewbox = new float[]{viewboxX, viewboxY, this.lengthParser.getContainerWidth(), this.lengthParser.getContainerHeight()};
                        // Under SVG viewBox rules, a viewBox of 0 0 50 50 placed in a 100 by 100
                        // viewport scales content by 2.
                        Matrix2 viewboxMatrix = this.transformParser.getViewBoxTransform(viewbox, refSize[0].getWidth(), refSize[0].getHeight(), fit);
                        if (svgRoot.getLabel() == null) {
                            svgRoot.setContent(new Matrix2());
                        }

                        // Appending composes the viewBox mapping with any matrix already on the
                        // container instead of replacing it.
                        svgRoot.getLabel().append(viewboxMatrix, 1);
                    }
                }
            }

            for (int i = 0; i < root.getChildren().size(); ++i) {
                SvgNode next = root.getChildren().get(i);
                if (SvgStyleHelper.isRenderable(next)) {
                    if (TypeHelper.isInstance2(next, UseElement.class)) {
                        // A use node is swapped for a resolved clone of its target, so the clone,
                        // not the use node, is rendered and recursed into.
                        next = applyUse(root, next, refSize[0].copy(), this.definitions, this.lengthParser, this.cssRules, true);
                    }

                    // The original container is saved so a clip group redirects only this child's
                    // subtree; the next sibling goes back to the outer container.
                    ParagraphElement2 oldSvgRoot = svgRoot;
                    // Clip paths are turned into a separate container only for g elements; on
                    // other elements the attribute is left to the per-shape renderers.
                    if (next.attributes.hasAttribute("clip-path") && "g".equals(next.tagName)) {
                        ParagraphElement2 clipElement = new ParagraphElement2();
                        clipElement.setClipPath(this.shapeRenderer.buildClipPath(refSize[0].copy(), next));
                        svgRoot.addChild(clipElement);
                        // The group's transform is put on the clip container's offset so the clip
                        // and the clipped children share one coordinate system.
                        if (clipElement.getOffset() != null && next.attributes.hasAttribute("transform")) {
                            clipElement.getOffset().setMatrix(TransformConverter.toMatrix(this.transformParser.parseTransform(next.attributes.getAttribute("transform").toString(), refSize[0].copy())));
                        }

                        svgRoot = clipElement;
                    }

                    // Each element gets its own copy of the size so callees cannot change the
                    // reference size seen by siblings.
                    this.renderElement(next, svgRoot, refSize[0].copy(), true);
                    this.renderSvgRoot(next, svgRoot, refSize);
                    svgRoot = oldSvgRoot;
                }
            }
        } catch (RuntimeException e) {
            if (!SvgSettings.swallowErrors) {
                throw e;
            }
        }

    }

    /**
     * Returns a detached copy of the use target with the use element's attributes merged in, or
     * null when the href names no definition. The clone is also appended as the last child of the
     * use node, so each call adds one more child.
     */
    public static SvgNode applyUse(SvgNode root, SvgNode use, SizeF2 refSize, NodeIndex definitions, LengthConverter lengthParser, Dictionary<String, IGenericDictionary<String, String>> cssRules, boolean applyDefaults) {
        SvgNode target = definitions.getEntry(((UseElement) use).getHref());
        if (target != null) {
            // Deep cloning keeps the shared definition unchanged when attributes are merged into
            // the copy.
            SvgNode clone = target.deepClone();
            // A referenced rect without x or y gets an explicit 0 so later merging and rendering
            // never see those positions as missing.
            if ("rect".equals(clone.tagName) && !clone.attributes.hasAttribute("x")) {
                clone.attributes.setAttribute("x", "0");
            }

            if ("rect".equals(clone.tagName) && !clone.attributes.hasAttribute("y")) {
                clone.attributes.setAttribute("y", "0");
            }

            use.getChildren().insert(use.getChildren().size(), clone);
            // The use element's width and height are recorded under bounding-box names, keeping
            // any values already set there.
            if (use.attributes.hasAttribute("width") && !use.attributes.hasAttribute("bounding-box-width")) {
                use.attributes.setAttribute("bounding-box-width", use.attributes.getAttribute("width"));
            }

            if (use.attributes.hasAttribute("height") && !use.attributes.hasAttribute("bounding-box-height")) {
                use.attributes.setAttribute("bounding-box-height", use.attributes.getAttribute("height"));
            }

            float x = 0.0F;
            float y = 0.0F;
            if (use.attributes.hasAttribute("x")) {
                lengthParser.parseLength(use.attributes.getAttribute("x"), StringHelper.empty, root);
            }

            if (use.attributes.hasAttribute("y")) {
                lengthParser.parseLength(use.attributes.getAttribute("y"), StringHelper.empty, root);
            }

            Iterator iterator = use.attributes.iterator();

            try {
                while (iterator.hasNext()) {
                    KeyValuePair attr = (KeyValuePair) iterator.next();
                    // x and y are never copied, so the use offset does not overwrite the clone's
                    // own position.
                    if (!"x".equals(attr.getKey()) && !"y".equals(attr.getKey())) {
                        // fill and stroke from the use element override the target. For example,
                        // use fill red on a target with fill blue yields red.
                        if ("fill".equals(attr.getKey()) && clone.attributes.hasAttribute((String) attr.getKey())) {
                            clone.attributes.removeAttribute((String) attr.getKey());
                        }

                        if ("stroke".equals(attr.getKey()) && clone.attributes.hasAttribute((String) attr.getKey())) {
                            clone.attributes.removeAttribute((String) attr.getKey());
                        }

                        // Every other attribute is copied only when the clone lacks it. For
                        // example, use opacity 0.5 on a target with opacity 1 keeps 1.
                        if (!clone.attributes.hasAttribute((String) attr.getKey())) {
                            clone.attributes.setAttribute((String) attr.getKey(), (String) attr.getValue());
                        }
                    }
                }
            } finally {
                // Some iterators from this collection library hold resources, so they are disposed
                // when they implement IDisposable.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

            // Inheritance is applied again on the clone because it was detached from its
            // definition's place in the tree.
            SvgStyleHelper.applyInheritedAttributes(clone, true, cssRules);
            return clone;
        } else {
            return null;
        }
    }

    /**
     * Draws a single element into the paragraph by tag index; its children are walked by
     * renderSvgRoot, except symbol children, which are rendered here.
     */
    public final void renderElement(SvgNode element, ParagraphElement2 paragraph, SizeF2 size, boolean processReference) {
        String visibility = element.attributes.getAttribute("visibility");
        // Hidden or collapsed elements, and elements with display none or a non-matching media
        // condition, return before anything touches the text painter.
        if (!StringHelper.equalsPrefix("hidden", visibility, (short) 3) && !StringHelper.equalsPrefix("collapse", visibility, (short) 3)) {
            if (StringHelper.equalsPrefix("none", element.attributes.getAttribute("display"), (short) 3)) {
                return;
            }

            if (!SvgStyleHelper.isMediaApplicable(element)) {
                return;
            }

            // The text painter is told the current target container before any dispatch, so text
            // cases draw into this paragraph.
            this.textRenderer.beginElement(paragraph);

            try {
                // Case numbers are positions in knownTags, so reordering that list silently remaps
                // every case. Names not covered by a case fall to default and draw nothing.
                switch (knownTags.getIndex(element.tagName)) {
                    case 0:
                        this.renderIgnored(element);
                        break;
                    case 1:
                        this.shapeRenderer.renderPlain(element, paragraph, size.copy());
                        break;
                    case 2:
                        this.shapeRenderer.renderTransformed(element, paragraph, size.copy());
                        break;
                    case 3:
                        this.renderImageElement(element, paragraph, size.copy());
                        break;
                    case 4:
                        // Lines copy inherited attributes onto themselves before drawing.
                        element.inheritAttributes();
                        this.shapeRenderer.renderLine(element, paragraph, size.copy());
                        break;
                    case 5:
                        // foreignObject content is never drawn; only its requiredExtensions value
                        // is examined.
                        this.checkExtensions(element);
                        break;
                    case 6:
                        this.shapeRenderer.renderElement(element, paragraph, size.copy());
                        break;
                    case 7:
                        this.shapeRenderer.renderMasked(element, paragraph, size.copy(), true);
                        break;
                    case 8:
                        this.shapeRenderer.renderMasked(element, paragraph, size.copy(), false);
                        break;
                    case 9: {
                        IGenericDictionary seg = element.defaults;
                        // A rect default stroke-width of -1 is replaced with 1 before drawing, so
                        // the body renderer sees a positive width.
                        if (seg.containsKey("stroke-width") && "-1".equals(seg.get_Item("stroke-width"))) {
                            seg.removeItemByKey("stroke-width");
                            seg.addItem("stroke-width", "1");
                        }

                        this.shapeRenderer.renderBody(element, paragraph, size.copy(), processReference);
                        break;
                    }
                    case 10:
                        // Raw text is painted only directly inside text, altGlyph or tspan;
                        // anywhere else it is dropped.
                        if ("text".equals(element.parent.tagName) || "altGlyph".equals(element.parent.tagName) || "tspan".equals(element.parent.tagName)) {
                            this.textRenderer.paintRawText((RawTextNode) element, size.copy());
                        }
                        break;
                    case 11:
                        // A text element resets the painter's scale to 0 before painting, while
                        // tspan keeps the scale left by its enclosing text.
                        this.textRenderer.setScale(0.0F);
                        this.textRenderer.paintStyledText((StyledTextNode) element, size.copy());
                        break;
                    case 12:
                        this.textRenderer.paintStyledText((StyledTextNode) element, size.copy());
                        break;
                    case 13:
                        this.renderReferenced(element, paragraph, size.copy(), true);
                        break;
                    case 14: {
                        // This child collection iterates as key/value pairs whose values are the
                        // child nodes.
                        Iterator iterator = element.getChildren().iterator();

                        try {
                            while (iterator.hasNext()) {
                                this.renderElement((SvgNode) ((KeyValuePair) iterator.next()).getValue(), paragraph, size.copy(), processReference);
                            }
                        } finally {
                            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }

                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                if (!SvgSettings.swallowErrors) {
                    throw e;
                }
            }
        }

    }

    /**
     * Fills in attributes the node lacks from res, leaving the node's own values in place.
     */
    private void copyAttributes(SvgNode res, SvgNode node, String[] attrs) {
        for (String attr : attrs) {
            if (res.attributes.hasAttribute(attr) && !node.attributes.hasAttribute(attr)) {
                node.attributes.setAttribute(attr, res.attributes.getAttribute(attr));
            }
        }

    }

    /**
     * Works in two passes so a blend can name a result defined after it: first every primitive
     * with a result is registered, then each child is dispatched.
     */
    private void processFilter(SvgNode filter, ParagraphElement2 paragraph, SizeF2 size) {
        int i;
        for (i = 0; i < filter.getChildren().size(); ++i) {
            SvgNode res = filter.getChildren().get(i);
            if (res.attributes.hasAttribute("result")) {
                if ("feImage".equals(res.tagName)) {
                    // An feImage takes the filter region's x, y, width and height when it lacks
                    // its own, because it is later drawn as an image with those values.
                    this.copyAttributes(filter, res, new String[]{"x", "y", "width", "height"});
                }

                this.namedResults.addItem(res.attributes.getAttribute("result"), res);
            }
        }

        for (i = 0; i < filter.getChildren().size(); ++i) {
            SvgNode node = filter.getChildren().get(i);
            switch (knownTags.getIndex(node.tagName)) {
                // Only feBlend primitives are acted on; other primitives are only registered by
                // result name.
                case 15:
                    this.applyFilterInputs(node, paragraph, size.copy());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Renders the named in and in2 inputs of a blend as images into the paragraph. An input name
     * missing from namedResults is skipped.
     */
    private void applyFilterInputs(SvgNode node, ParagraphElement2 paragraph, SizeF2 size) {
        if (node.attributes.hasAttribute("in") && this.namedResults.containsKey(node.attributes.getAttribute("in"))) {
            SvgNode input = this.namedResults.get_Item(node.attributes.getAttribute("in").toString());
            if (node.attributes.hasAttribute("mode")) {
                // The blend mode is written onto the stored result node itself, so it remains
                // there for later blends that reuse that result.
                input.attributes.setAttribute("mode", node.attributes.getAttribute("mode").toString());
            }

            ++this.filterInputCounter;
            this.renderImageElement(input, paragraph, size.copy());
        }

        if (node.attributes.hasAttribute("in2") && this.namedResults.containsKey(node.attributes.getAttribute("in2"))) {
            SvgNode input = this.namedResults.get_Item(node.attributes.getAttribute("in2").toString());
            if (node.attributes.hasAttribute("mode")) {
                input.attributes.setAttribute("mode", node.attributes.getAttribute("mode").toString());
            }

            // With the counter at 0, the in input renders and the counter becomes 1; the in2 input
            // then gets index 1 and the counter becomes 2.
            input.index = this.filterInputCounter;
            ++this.filterInputCounter;
            this.renderImageElement(input, paragraph, size.copy());
        }

    }

    /**
     * Renders the definition named by an xlink:href fragment, then applies any filter attribute on
     * the referencing node.
     */
    public final void renderReferenced(SvgNode node, ParagraphElement2 paragraph, SizeF2 size, boolean processReference) {
        try {
            String element = StringHelper.empty;
            if (node.attributes.hasAttribute("xlink:href")) {
                // Only the part after the hash is used as the definition key; without xlink:href
                // the key is empty.
                element = StringHelper.substringAfter(node.attributes.getAttribute("xlink:href").toString(), "#", StringHelper.empty);
            }

            if (this.definitions.getEntries().containsKey(element)) {
                this.renderElement((SvgNode) this.definitions.getEntries().get_Item(element), paragraph, size.copy(), true);
            }

            if (node.attributes.hasAttribute("filter")) {
                // The id is extracted from the filter url value and resolved through the same
                // definitions map.
                String filter = SvgStyleHelper.extractUrlId(node.attributes.getAttribute("filter").toString());
                this.processFilter((SvgNode) this.definitions.getEntries().get_Item(filter), paragraph, size.copy());
            }
        } catch (RuntimeException e) {
            if (!SvgSettings.swallowErrors) {
                throw e;
            }
        }

    }

    /**
     * Anchor elements draw nothing themselves; renderSvgRoot still visits their children.
     */
    public final void renderIgnored(SvgNode element) {
    }

    /**
     * Builds one image container when the element yields non-empty image bytes; otherwise nothing
     * is added.
     */
    public final void renderImageElement(SvgNode element, ParagraphElement2 paragraph, SizeF2 size) {
        try {
            float x = 0.0F;
            float y = 0.0F;
            float width = 0.0F;
            float height = 0.0F;
            Matrix2 imageTransform = new Matrix2();
            byte[] imageData = new byte[0];
            Iterator iterator = element.attributes.iterator();

            try {
                while (iterator.hasNext()) {
                    KeyValuePair attribute = (KeyValuePair) iterator.next();
                    // Attributes are visited in the element's own order. If both xlink:href and
                    // href are present, whichever comes later supplies the bytes.
                    switch (knownTags.getIndex((String) attribute.getKey())) {
                        case 16:
                            x = this.lengthParser.parseLength(element.attributes.getAttribute("x").toString(), "x", element);
                            break;
                        case 17:
                            y = this.lengthParser.parseLength(element.attributes.getAttribute("y").toString(), "y", element);
                            break;
                        case 18:
                            width = this.lengthParser.parseLength(element.attributes.getAttribute("width").toString(), "width", element);
                            break;
                        case 19:
                            height = this.lengthParser.parseLength(element.attributes.getAttribute("height").toString(), "height", element);
                            break;
                        case 20:
                            imageTransform = TransformConverter.toMatrix(this.transformParser.parseTransform(element.attributes.getAttribute("transform"), size.copy()));
                            break;
                        case 21:
                            imageData = this.resourceLoader.loadResource(this, new SvgException(element.attributes.getAttribute("xlink:href").toString())).getBytes();
                            break;
                        case 22:
                            imageData = ((SvgImage2) element).loadImageData(this.resourceLoader);
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

            if (imageData.length > 0) {
                ParagraphElement2 imageCanvas = new ParagraphElement2();
                imageCanvas.setContent(new Matrix2());
                float imageWidth = 0.0F;
                float imageHeight = 0.0F;
                float[] widthOut = new float[]{0.0F};
                float[] heightOut = new float[]{0.0F};
                // The natural pixel size comes from decoding the bytes, not from the element's
                // attributes.
                readImageSize(imageData, widthOut, heightOut);
                imageWidth = widthOut[0];
                imageHeight = heightOut[0];
                SizeF2 imageSize = new SizeF2(imageWidth, imageHeight);
                // The image is treated as having a viewBox equal to its pixel size, so
                // preserveAspectRatio fits it into the requested width and height.
                float[] imageViewbox = new float[]{0.0F, 0.0F, imageWidth, imageHeight};
                float iwidth = MathHelper.resolveDimension(width, size.getWidth());
                float iheight = MathHelper.resolveDimension(height, size.getHeight());
                String fit = "xMidYMid";
                if (element.attributes.hasAttribute("preserveAspectRatio")) {
                    fit = element.attributes.getAttribute("preserveAspectRatio");
                }

                Matrix2 imageViewboxMatrix = this.transformParser.getViewBoxTransform(imageViewbox, iwidth, iheight, fit);
                // Mapping the image's natural rectangle through the viewBox matrix gives its
                // placed position and size.
                RectangleF2 transformed = imageViewboxMatrix.transformRect(new RectangleF2(new PointF2(0.0F, 0.0F), imageSize.copy())).copyRect();
                if (!imageTransform.isIdentity()) {
                    // With a non-identity transform, the rectangle is offset by x and y,
                    // transformed, and the result written back into transformed.
                    imageTransform.transformRect(new RectangleF2(new PointF2(x + transformed.getX(), y + transformed.getY()), transformed.getSize().copy())).applyTo(transformed);
                }

                imageCanvas.setGraphics(new GraphicsState(new PointF2(transformed.getX(), transformed.getY()), transformed.getSize().copy(), imageData));
                paragraph.addChild(imageCanvas);
            }
        } catch (RuntimeException e) {
            if (!SvgSettings.swallowErrors) {
                throw e;
            }
        }

    }

    /**
     * Returns through the one-element arrays because Java has no out parameters. The decoded
     * bitmap is disposed even when reading its size fails.
     */
    private static void readImageSize(byte[] data, float[] width, float[] height) {
        RasterBitmap image = new RasterBitmap(new MemoryStream2(data));

        try {
            width[0] = image.getWidth();
            height[0] = image.getHeight();
        } finally {
            if (image != null) {
                image.dispose();
            }

        }

    }

    /**
     * Reads requiredExtensions, defaulting to the empty string, and looks it up in knownTags.
     */
    public final void checkExtensions(SvgNode element) {
        try {
            String extension = StringHelper.empty;
            if (element.attributes.hasAttribute("requiredExtensions")) {
                extension = element.attributes.getAttribute("requiredExtensions").toString();
            }

            switch (knownTags.getIndex(extension)) {
                default:
                    break;
            }
        } catch (RuntimeException e) {
            if (!SvgSettings.swallowErrors) {
                throw e;
            }
        }

    }
}
