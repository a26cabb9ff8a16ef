/*
 * Carries the state shared while an SVG element tree is converted into shapes. processElement
 * resolves the style processor, cascades computed styles over the element and its descendants
 * while registering ids, and then sizes the element. Later lookups by reference go through
 * findElement and three caches. Converted shapes are added to the ShapeResult on top of
 * shadingStack, which the constructor seeds with a root frame. Percentage lengths are resolved
 * against the definition element on top of sizeStack, so callers must pair their pushes and pops
 * on both stacks.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class SvgRenderContext {
    /**
     * Set by each processElement call, so it holds the last element processed.
     */
    private SvgElement currentElement;
    private ConversionContext2 conversionContext;
    /**
     * Built in the constructor from the supplied id map's values, or empty when no map is given.
     */
    private ArrayList<SvgElement> children;
    private boolean strictMode;
    /**
     * Paths built by getColumnCollection, keyed by normalized reference; failed lookups are not
     * stored.
     */
    private Map<String, com.belvovio.editor.internal.support.internal.ColumnCollection> columnCache = new HashMap<String, com.belvovio.editor.internal.support.internal.ColumnCollection>();
    private Map<String, Marker> markerCache = new HashMap<String, Marker>();
    /**
     * Fill results keyed by element id; an element without an id is never served from here.
     */
    private Map<String, com.belvovio.editor.internal.support.internal.FillResult> fillCache = new HashMap<String, com.belvovio.editor.internal.support.internal.FillResult>();
    /**
     * The top frame receives every addShape call.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<ShapeResult> shadingStack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<ShapeResult>();
    private ResourceCache resourceCache;
    private String baseUrl;
    private ElementStyleProcessor styleProcessor;
    private SvgTextLayout textLayout;
    /**
     * When not supplied, the rules are collected once from the first processed root and reused
     * afterwards.
     */
    private ArrayList<FormulaBinding> sheetRules;
    /**
     * Only definition elements are pushed here; percent lengths and the viewport read the top
     * entry.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<SvgElement> sizeStack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<SvgElement>();
    /**
     * Chosen by the latest processElement call; processStyleProperties needs it to be set.
     */
    private ElementStyleProcessor currentProcessor;
    /**
     * When no map is given, registerElementId fills it during processChildren and keeps the first
     * element seen for each id.
     */
    private Map<String, SvgElement> elementsById;
    /**
     * When true, an element with no size from its style or the viewport gets 225 by 112.5 instead
     * of 0.
     */
    private boolean useDefaultSize;

    SvgRenderContext(String baseUrl, ResourceCache resources, ConversionContext2 conversionContext,
                     ITextShaperFactory shaper, boolean useDefaultSize, boolean strict) {
        this(baseUrl, resources, null, null, null, conversionContext, shaper, useDefaultSize, strict);
    }

    SvgRenderContext(String baseUrl, ResourceCache resources, Map<String, SvgElement> elementsById,
                     ArrayList<FormulaBinding> sheetRules, ElementStyleProcessor styleProcessor,
                     ConversionContext2 conversionContext, ITextShaperFactory shaper,
                     boolean useDefaultSize, boolean strict) {
        this.conversionContext = conversionContext;
        this.baseUrl = baseUrl;
        this.resourceCache = resources != null ? resources : new ResourceCache();
        this.elementsById = elementsById != null ? elementsById : new HashMap<String, SvgElement>();
        this.children = elementsById == null ? new ArrayList<SvgElement>()
                : com.belvovio.editor.internal.support.internal.ListUtil.copyOf(elementsById.values());
        this.textLayout = new SvgTextLayout(this, this.conversionContext.getSettings(), shaper);
        // The root frame is pushed without registration, so currentShapeResult has a target before
        // any caller pushes its own frame.
        this.pushShadingFrame(false);
        this.sheetRules = sheetRules;
        this.styleProcessor = styleProcessor;
        this.useDefaultSize = useDefaultSize;
        this.strictMode = strict;
    }

    /**
     * Passes the given code with a fixed second value of 22; without a callback the message is
     * dropped.
     */
    final void warn(int n, String message) {
        if (conversionContext.getWarningCallback() != null) {
            conversionContext.getWarningCallback().warning(new WarningInfo(n, 22, message));
        }
    }

    final void addShape(ShapeElement2 shape) {
        currentShapeResult().addChild(shape);
    }

    final com.belvovio.editor.internal.support.internal.ColumnCollection getColumnCollection(String url) throws Exception {
        // The url(...) wrapper is stripped first, so url(#p) and #p share one cache entry.
        url = normalizeUrlArgument(url);

        if (columnCache.containsKey(url)) {
            return columnCache.get(url);
        } else {
            SvgElement element = findElement(url);
            if (element != null) {
                com.belvovio.editor.internal.support.internal.ColumnCollection column = ShapeConverter2.buildPath(this, element);
                // A null path is not cached, so a missing or unconvertible target is looked up
                // again on the next call.
                if (column != null) {
                    com.belvovio.editor.internal.support.internal.MapUtil.put(columnCache, url, column);
                }

                return column;
            } else {
                return null;
            }
        }
    }

    final com.belvovio.editor.internal.support.internal.FillResult getFillResult(SvgElement svgElement, com.belvovio.editor.internal.graphics.RectF rect)
            throws Exception {
        // An element without an id skips the lookup and is rebuilt every time.
        if (svgElement.getId() != null && fillCache.containsKey(svgElement.getId())) {
            return fillCache.get(svgElement.getId());
        } else {
            com.belvovio.editor.internal.support.internal.FillResult fillResult = SvgElementRenderer.createShapeNode(this, svgElement, rect);
            // Keeps the first result stored for an id.
            if (fillResult != null && !fillCache.containsKey(svgElement.getId())) {
                com.belvovio.editor.internal.support.internal.MapUtil.put(fillCache, svgElement.getId(), fillResult);
            }

            return fillResult;
        }
    }

    final Marker getMarker(String url) throws Exception {
        String normalizedUrl = normalizeUrlArgument(url);
        if (markerCache.containsKey(normalizedUrl)) {
            return markerCache.get(normalizedUrl);
        } else {
            Marker marker = null;
            SvgElement markerElement = findElement(normalizedUrl);
            // An unknown reference returns null without caching, so it is retried on each call.
            if (markerElement != null) {
                marker = Marker.parse(this, markerElement);
                com.belvovio.editor.internal.support.internal.MapUtil.put(markerCache, normalizedUrl, marker);
            }

            return marker;
        }
    }

    final SvgElement findElement(String url) {
        com.belvovio.editor.internal.support.internal.StringUtils.checkNotNull(url);
        url = normalizeUrlArgument(url);
        // Example: url(#arrow) becomes #arrow; if no key equals that, the retry below finds an
        // element stored as arrow.
        String key = com.belvovio.editor.internal.support.internal.UriHelper.unescape(url);
        if (elementsById.containsKey(key)) {
            return elementsById.get(key);
        } else {
            // Retry without the leading '#' of a fragment reference.
            key = com.belvovio.editor.internal.support.internal.StringFormatter.trimStart(key, '#');
            if (elementsById.containsKey(key)) {
                return elementsById.get(key);
            } else {
                return null;
            }
        }
    }

    final void processElement(SvgElement element, ConvertOptions size, ConvertOptions viewportSize) throws Exception {
        // Styles must be resolved before applySize, because sizing reads the width and height
        // declarations that the cascade puts into the element's style.
        currentElement = element;
        currentProcessor = resolveStyleProcessor(element);
        processElementStyles(element, currentProcessor);
        applySize(element, size, viewportSize);
    }

    final ShapeResult pushShadingFrame(boolean registerContent) {
        ShapeResult frame = new ShapeResult();
        // Registering adds the new frame as a child of the current top, so shapes added while it
        // is on top nest under the parent frame.
        if (registerContent) {
            currentShapeResult().addChild(frame);
        }
        shadingStack.push(frame);
        return frame;
    }

    final void popShadingFrame() {
        // A frame that received no children is removed before it is popped.
        if (currentShapeResult().getCount() == 0) {
            currentShapeResult().remove();
        }
        shadingStack.pop();
    }

    final byte[] readResource(String path) throws Exception {
        return resourceCache.loadResource(baseUrl, path);
    }

    final void processStyleProperties(StyleProperties4 scope, SvgElement owner) {
        // A placeholder g element carries the scope for the owner's subtree; unlike
        // processChildren, processTree also styles the owner itself and registers no ids.
        currentProcessor.pushScope(new SvgElement("g", "", new HashMap<>(), new HashMap<>(), null), scope);
        processTree(currentProcessor, owner);
        currentProcessor.popFrame();
    }

    final void layoutElement(SvgElement element) throws Exception {
        textLayout.layout(element);
    }

    final void pushSizeElement(SvgElement element) {
        // Non-definition elements are ignored, so popSizeElement must receive the same element to
        // keep the stack balanced.
        if (element.isDefinitionElement()) {
            sizeStack.push(element);
        }
    }

    final double resolveWidthPercent(double percent) {
        // Negative percents, an empty stack and a zero base all give 0. Example: a base of 200 at
        // 25 percent gives 200 / 100 * 25 = 50.
        if (percent < 0) {
            return 0;
        }

        SvgElement element = sizeStack.peek();
        if (element == null) {
            return 0;
        }

        double width = element.hasViewBox() && element.getViewBox() != null
                ? element.getViewBox().getBottom() : element.getComputedWidth();
        if (com.belvovio.editor.internal.support.internal.NumberUtil.isZero(width)) {
            return 0;
        }

        return width / 100 * percent;
    }

    final double resolveHeightPercent(double percent) {
        // Follows the same steps as resolveWidthPercent, using the height base.
        if (percent < 0) {
            return 0;
        }

        SvgElement element = sizeStack.peek();
        if (element == null) {
            return 0;
        }

        double height = element.hasViewBox() && element.getViewBox() != null
                ? element.getViewBox().getRight() : element.getComputedHeight();
        if (com.belvovio.editor.internal.support.internal.NumberUtil.isZero(height)) {
            return 0;
        }

        return height / 100 * percent;
    }

    /**
     * The current viewport: the size of the nearest pushed size element, its viewBox size when it
     * uses one, as resolveWidthPercent reads it. An empty size stack gives an empty rectangle.
     */
    final com.belvovio.editor.internal.graphics.RectF getViewport() {
        SvgElement element = sizeStack.peek();
        if (element == null) {
            return new com.belvovio.editor.internal.graphics.RectF(0, 0, 0, 0);
        }

        boolean viewBox = element.hasViewBox() && element.getViewBox() != null;
        double width = viewBox ? element.getViewBox().getBottom() : element.getComputedWidth();
        double height = viewBox ? element.getViewBox().getRight() : element.getComputedHeight();
        return new com.belvovio.editor.internal.graphics.RectF(0, 0, (float) width, (float) height);
    }

    final void popSizeElement(SvgElement element) {
        // Only definition elements were pushed, so only they are popped.
        if (!element.isDefinitionElement()) {
            return;
        }

        element.equals(sizeStack.peek());
        sizeStack.pop();
    }

    final ShapeResult currentShapeResult() {
        // Null only after every frame, including the constructor's root frame, has been popped.
        if (shadingStack.size() > 0) {
            return shadingStack.peek();
        }

        return null;
    }

    final SvgElement getCurrentElement() {
        return currentElement;
    }

    final FontProperty getFontProperty() {
        return conversionContext.getSettings();
    }

    final ConversionContext2 getConversionContext() {
        return conversionContext;
    }

    final ArrayList<SvgElement> getChildren() {
        return children;
    }

    public final boolean isStrictMode() {
        return strictMode;
    }

    private void processElementStyles(SvgElement element, ElementStyleProcessor processor) {
        applyElementStyle(processor, element);
        processChildren(processor, element);
        finishElementStyle(processor, element);
    }

    private ElementStyleProcessor resolveStyleProcessor(SvgElement root) throws Exception {
        StyleSheetCollector collector;
        // The rules are collected only the first time, from the first root processed, and kept for
        // later roots.
        if (sheetRules == null) {
            collector = RootStyleContext.getInstance().createCollector(baseUrl, resourceCache);
            collector.collect(root);
            sheetRules = collector.getRules();
        }

        // A supplied processor is reused; otherwise a new one is created from the rules on every
        // call.
        return styleProcessor == null
                ? RootStyleContext.getInstance().createProcessor(sheetRules)
                : styleProcessor;
    }

    private void applySize(SvgElement element, ConvertOptions size, ConvertOptions viewportSize) {
        // An element with a viewBox keeps the size it already has.
        if (element.hasViewBox()) {
            return;
        }

        StyleDeclaration widthProperty = element.getStyle().getEntry("width");
        StyleDeclaration minWidth = element.getStyle().getEntry("min-width");
        StyleDeclaration heightProperty = element.getStyle().getEntry("height");
        StyleDeclaration minHeight = element.getStyle().getEntry("min-height");

        // When the element's width is below its minimum, the min-width declaration is used in
        // place of width; height works the same way.
        if (element.getWidth() < element.getMinWidth()) {
            widthProperty = minWidth;
        }

        if (element.getHeight() < element.getMinHeight()) {
            heightProperty = minHeight;
        }

        // The percent base is the given size, or 0 when none is given.
        double width = 0;
        double height = 0;
        if (size != null) {
            width = size.getWidth();
            height = size.getHeight();
        }

        // Fallback size used when neither the element nor the viewport gives one.
        double defaultWidth = 0;
        double defaultHeight = 0;
        if (useDefaultSize) {
            defaultWidth = 225d;
            defaultHeight = 112.5d;
        }

        // With no declaration, the width is the viewport width when positive, else the default. A
        // declaration of value type 5 is taken as a percent of the base, so 50 with a base of 400
        // gives 200. Any other declaration leaves the computed width unchanged.
        if (widthProperty == null) {
            element.setComputedWidth(viewportSize != null && viewportSize.getWidth() > 0
                    ? viewportSize.getWidth() : defaultWidth);
        } else if (widthProperty.hasValueType(5)) {
            element.setComputedWidth(width / 100 * widthProperty.getValue().first().getDoubleValue());
        }

        if (heightProperty == null) {
            element.setComputedHeight(viewportSize != null && viewportSize.getHeight() > 0
                    ? viewportSize.getHeight() : defaultHeight);
        } else if (heightProperty.hasValueType(5)) {
            element.setComputedHeight(height / 100 * heightProperty.getValue().first().getDoubleValue());
        }
    }

    private static void applyElementStyle(ElementStyleProcessor processor, SvgElement svgElement) {
        // An inheriting element shares its parent's style object and pushes nothing onto the
        // processor.
        if (svgElement.inheritsParentStyle()) {
            svgElement.setStyle(svgElement.getParentElement().getStyle());
            return;
        }

        // Elements in the XHTML namespace are left unstyled.
        if ("http://www.w3.org/1999/xhtml".equals(svgElement.getNamespaceUri())) {
            return;
        }

        processor.pushElement(svgElement);
        if (svgElement.getStyle() == null) {
            svgElement.setStyle(processor.getComputedStyle());
        } else {
            // The element's own declarations replace matching computed ones, so an inline fill
            // wins over a stylesheet fill.
            NamedStyleList properties = new NamedStyleList();
            properties.addAll(processor.getComputedStyle());
            properties.addOrReplaceAll(svgElement.getStyle());
            svgElement.setStyle(properties.snapshot());
        }

        svgElement.setInheritedValues(processor.getInheritedValues());
        SvgAttributes.readSize(null, svgElement);
        SvgAttributes.applyAttributes(svgElement);
    }

    private static void finishElementStyle(ElementStyleProcessor processor, SvgElement svgElement) {
        if ("http://www.w3.org/1999/xhtml".equals(svgElement.getNamespaceUri())) {
            return;
        }

        // Pops only when applyElementStyle pushed, which keeps the processor's frames balanced;
        // XHTML and inheriting elements pushed nothing.
        if (!svgElement.inheritsParentStyle()) {
            processor.popFrame();
        }
    }

    /**
     * Styles the given element and all its descendants without registering ids.
     */
    private static void processTree(ElementStyleProcessor processor, SvgElement svgElement) {
        applyElementStyle(processor, svgElement);
        for (SvgElement childElement : svgElement.getElementChildren()) {
            processTree(processor, childElement);
        }

        finishElementStyle(processor, svgElement);
    }

    /**
     * Registers each descendant's id before styling it; the starting element itself is styled by
     * processElementStyles, not here.
     */
    private void processChildren(ElementStyleProcessor processor, SvgElement svgElement) {
        for (SvgElement childElement : svgElement.getElementChildren()) {
            registerElementId(childElement);
            applyElementStyle(processor, childElement);
            processChildren(processor, childElement);
            finishElementStyle(processor, childElement);
        }
    }

    private void registerElementId(SvgElement svgElement) {
        // Empty ids are skipped, and the first element registered for an id is kept.
        if (svgElement.isIdEmpty() || elementsById.containsKey(svgElement.getId())) {
            return;
        }

        com.belvovio.editor.internal.support.internal.MapUtil.put(elementsById, svgElement.getId(), svgElement);
    }

    // Extracts the reference from a "url(...)" value; other values are returned unchanged.
    private static String normalizeUrlArgument(String value) {
        if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(value, "url",
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) {
            // The group takes everything between the parentheses, so quotes stay: url('#a') gives
            // '#a'.
            RegexPattern pattern = new RegexPattern("url\\(([^\\(\\)]+)\\)");
            value = pattern.match(value).getGroups().get(1).getValue();
        }

        return value;
    }
}
