/*
 * Walks a laid-out page tree as a visitor and turns the visited nodes into slide item builders,
 * kept in output order in outputItems. Each node is mapped to its styled element through the shape
 * factory. Runs that have an isType14 ancestor under an isType6 frame go to one SlideTableBuilder
 * per frame. Text runs on the body are queued until the next non-body node, and other nodes join a
 * TextLayoutBuilder keyed by their outermost inline container. Elements handled through addShape
 * or tryAddShape also OR kind bits into themselves and their ancestors in shapeFlags. The layout
 * slide is fixed once, in the constructor.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.selection.ElementContext;
import com.belvovio.editor.internal.c.a.s.internal.selection.ContextFactory;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;

import java.util.Iterator;

class SlideTranslator extends NodeVisitor {
    /**
     * Holds one table builder per isType6 frame element, created on first use and reused for later
     * runs in that frame.
     */
    private final Dictionary<CommonAttributesElement, SlideTableBuilder> shapeGroups;
    /**
     * Holds one text layout builder per container element returned by findContainerShape.
     */
    private final Dictionary<CommonAttributesElement, TextLayoutBuilder> ungroupedShapes;
    /**
     * Stores, for each element, the bitwise OR of the kind bits 1, 2 and 4 seen at or below it on
     * registered paths.
     */
    private final Dictionary<CommonAttributesElement, Integer> shapeFlags;
    /**
     * Holds the first body element seen by addShape. Later body elements do not replace it, and it
     * is passed to every flushed text writer.
     */
    private CommonAttributesElement firstShape;
    /**
     * Holds text runs whose element is the body, until flushPendingShapes turns them into one
     * AutoShapeTextWriter.
     */
    private final List<GlyphRun> pendingShapes;
    private final List<ChartElement2> outputItems;
    private final ResourceResolverWrapper exportSettings;
    private final String outputPath;
    private final ContextFactory shapeFactory;
    private final Presentation presentation;
    private final List<Slide> slides;
    private LayoutSlide layoutSlide;
    private Slide currentSlide;
    private int slideIndex;
    private PageContent currentState;

    public SlideTranslator(Presentation presentation, ResourceResolverWrapper exportSettings, String outputPath, ContextFactory shapeFactory) {
        this.shapeGroups = new Dictionary<CommonAttributesElement, SlideTableBuilder>();
        this.ungroupedShapes = new Dictionary<CommonAttributesElement, TextLayoutBuilder>();
        this.shapeFlags = new Dictionary<CommonAttributesElement, Integer>();
        this.pendingShapes = new List<GlyphRun>();
        this.outputItems = new List<ChartElement2>();
        this.slides = new List<Slide>();
        this.presentation = presentation;
        this.exportSettings = exportSettings;
        this.outputPath = outputPath;
        this.shapeFactory = shapeFactory;
        // Prefer the layout of type 11, falling back to the first layout.
        Iterator iterator = this.presentation.getMasters().get_Item(0).getLayoutSlides().iterator();
        try {
            while (iterator.hasNext()) {
                final LayoutSlide slide = (LayoutSlide) iterator.next();
                if (slide.getLayoutType() == 11) {
                    this.layoutSlide = slide;
                    break;
                }
            }
        } finally {
            // Disposing in finally releases the iterator even when reading a layout throws.
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (this.layoutSlide == null) {
            this.layoutSlide = (LayoutSlide) this.presentation.getMasters().get_Item(0).getLayoutSlides().get_Item(0);
        }
    }

    @Override
    public void visitTable(final GlyphRun table) {
        // The base traversal runs first. The run then goes to a table builder when tryAddShape
        // accepts it, and through addShape otherwise.
        super.visitTable(table);
        if (this.tryAddShape(table, this)) {
            return;
        }
        this.addShape(table);
    }

    @Override
    public void visitHyperlink(final GraphicsState hyperlink) {
        final ElementContext context = this.shapeFactory.createFor(hyperlink);
        // An element whose display kind is 2 gets no image builder, but the hyperlink is still
        // passed to the base visitor.
        if (((StyledNode) context.getElement()).getComputedStyle().getDisplay().getKind() != 2) {
            getOutputItems().addItem(new ImageShapeBuilder(hyperlink, SlideContext.create(this), (CommonAttributesElement) context.getElement()));
        }
        super.visitHyperlink(hyperlink);
    }

    @Override
    public void leaveFrame(final FrameElement frame) {
        // Frames go through addShape both on entry and on leaving, each time before the base
        // visitor runs.
        this.addShape(frame);
        super.leaveFrame(frame);
    }

    @Override
    public void visitFrame(final FrameElement frame) {
        this.addShape(frame);
        super.visitFrame(frame);
    }

    /**
     * Accepts the element only when it has a context, an isType14 ancestor-or-self, and an isType6
     * ancestor-or-self of that element. The second argument is handed on to the table builder.
     */
    private boolean tryAddShape(final Element2 element, final SlideTranslator slideTranslator) {
        ElementContext rowContext = this.shapeFactory.createFor(element);
        if (rowContext == null) {
            return false;
        }
        final ElementContext tableContext = this.findOwningGroup(rowContext);
        if (tableContext == null) {
            return false;
        }
        // Flags are registered as soon as the grouping element is found, even if the frame search
        // then fails. In that case the caller falls back to addShape, which registers the same
        // element again; the OR merge leaves the flags unchanged.
        this.registerShape((CommonAttributesElement) rowContext.getElement());
        final ElementContext frameContext = this.findFrameAncestor(tableContext);
        if (frameContext == null) {
            return false;
        }
        // The builder joins outputItems the first time its frame is seen, so its position follows
        // the first run in that frame.
        if (!this.shapeGroups.containsKey((CommonAttributesElement) frameContext.getElement())) {
            final SlideTableBuilder builder = new SlideTableBuilder(SlideContext.create(this), (CommonAttributesElement) frameContext.getElement());
            this.getOutputItems().addItem(builder);
            this.shapeGroups.set_Item((CommonAttributesElement) frameContext.getElement(), builder);
        }
        this.shapeGroups.get_Item((CommonAttributesElement) frameContext.getElement()).addElement(tableContext, element, slideTranslator);
        return true;
    }

    /**
     * Starts at the given context itself and climbs through its ancestors, so the argument must
     * not be null. Returns null when nothing on the chain matches.
     */
    private ElementContext findOwningGroup(ElementContext context) {
        do {
            if (HtmlTags.isType14((CommonAttributesElement) context.getElement())) {
                return context;
            }
            context = context.getAncestorContext();
        } while (context != null);
        return null;
    }

    private ElementContext findFrameAncestor(ElementContext context) {
        do {
            if (HtmlTags.isType6((CommonAttributesElement) context.getElement())) {
                return context;
            }
            context = context.getAncestorContext();
        } while (context != null);
        return null;
    }

    /**
     * Returns a new rectangle with the same values as the layout bounds, so changing it leaves the
     * context's results untouched.
     */
    public static RectangleF2 createBounds(final ElementContext context) {
        final RectangleF2 childBounds = context.getResults().getBounds();
        return new RectangleF2(childBounds.getX(), childBounds.getY(), childBounds.getWidth(), childBounds.getHeight());
    }

    private void addShape(final Element2 element) {
        final ElementContext context = this.shapeFactory.createFor(element);
        if (context == null) {
            return;
        }
        final CommonAttributesElement shapeElement = (CommonAttributesElement) context.getElement();
        this.registerShape(shapeElement);
        final SlideContext slide = SlideContext.create(this);
        final GlyphRun textItem = TypeHelper.asType(element, GlyphRun.class);
        // A body node that is not a text run gets its own builder at once, while a text run waits
        // in pendingShapes.
        if (HtmlTags.isBody(shapeElement)) {
            if (this.firstShape == null) {
                this.firstShape = shapeElement;
            }
            if (textItem == null) {
                final TextLayoutBuilder builder = new TextLayoutBuilder(slide, shapeElement);
                this.getOutputItems().addItem(builder);
            } else {
                this.pendingShapes.addItem(textItem);
            }
        } else {
            // Queued body text is flushed before a non-body node is handled, so it lands in
            // outputItems ahead of items from later nodes.
            if (this.hasPendingShapes()) {
                this.flushPendingShapes(slide);
            }
            final CommonAttributesElement container = this.findContainerShape(context);
            // A node with no inline container produces no item, though its flags have already been
            // registered.
            if (container != null) {
                // The one-slot array serves as the out parameter for tryGetValue.
                TextLayoutBuilder[] existingBuilder = {null};
                boolean isNew = !this.ungroupedShapes.tryGetValue(container, existingBuilder);
                TextLayoutBuilder shapeBuilder = existingBuilder[0];
                if (isNew) {
                    shapeBuilder = new TextLayoutBuilder(slide, container);
                    this.getOutputItems().addItem(shapeBuilder);
                    this.ungroupedShapes.set_Item(container, shapeBuilder);
                }
                shapeBuilder.addElement(element);
            }
        }
    }

    public final void flushPendingShapes(final SlideContext slide) {
        // Copies the queued runs into an array before clearing the list, so the writer keeps them
        // after the queue is emptied. Called with an empty queue, it still adds a writer with no
        // runs.
        this.getOutputItems().addItem(new AutoShapeTextWriter(this.pendingShapes.toArray(new GlyphRun[0]), slide, this.firstShape));
        this.pendingShapes.clear();
    }

    /**
     * Climbs from the node toward the root and keeps the highest inline, non-body element seen. An
     * element matching isType14 or isType6 is still examined, and then ends the climb. For a chain
     * of inline A, inline B, then an isType6 frame, the result is B. When no inline element is
     * met, the result is null.
     */
    private CommonAttributesElement findContainerShape(final ElementContext context) {
        CommonAttributesElement textShape = null;
        ElementContext shapeContext = context;
        CommonAttributesElement element;
        do {
            element = (CommonAttributesElement) shapeContext.getElement();
            if (HtmlTags.isInlineType(element) && !HtmlTags.isBody(element)) {
                textShape = (CommonAttributesElement) shapeContext.getElement();
            }
            shapeContext = shapeContext.getAncestorContext();
        } while (shapeContext != null && !HtmlTags.isType14(element) && !HtmlTags.isType6(element));
        return textShape;
    }

    private void registerShape(final CommonAttributesElement shapeElement) {
        this.registerShapeFlags(shapeElement, 0);
    }

    // Merges the element's kind flags into the element and all of its ancestors.
    private void registerShapeFlags(CommonAttributesElement element, int flags) {
        // Bits accumulate during the climb. An inline child (2) under an isType0 parent (1) under
        // an isType6 element (4) stores 2, 3 and 7, and each higher ancestor gets 7 ORed in. Only
        // the first matching test adds a bit, so an isType6 element never adds 1 or 2 itself.
        while (element != null) {
            if (HtmlTags.isType6(element)) {
                flags |= 4;
            } else if (HtmlTags.isType0(element)) {
                flags |= 1;
            } else if (HtmlTags.isInlineType(element)) {
                flags |= 2;
            }
            Integer[] existingFlags = {0};
            boolean isNew = !this.shapeFlags.tryGetValue(element, existingFlags);
            int current = existingFlags[0];
            if (isNew) {
                this.shapeFlags.set_Item(element, flags);
            } else {
                this.shapeFlags.set_Item(element, flags | current);
            }
            // The climb stops at the first parent that is not a CommonAttributesElement.
            element = TypeHelper.asType(element.getParentNode(), CommonAttributesElement.class);
        }
    }

    /**
     * Reads the unit code and amount from the length and hands them to convertUnitsByType.
     */
    public static float convertUnits(final LengthValue length, final float percent, final float fontSize, final float rootFontSize) {
        return convertUnitsByType(length.getUnitType(), length.getAmount(), percent, fontSize, rootFontSize);
    }

    /**
     * Scales a value by its unit code. Codes 0, 4 and 8 multiply by 0.75, so 16 gives 12. Code 9
     * gives value times 9, code 7 gives value times 54, code 5 turns 2.54 into 54, and code 6
     * turns 25.4 into 54. Code 1 takes value percent of percent, so 50 with 200 gives 100. Codes 2
     * and 3 multiply by fontSize, and any other code gives 0.
     */
    public static float convertUnitsByType(int units, float value, float percent, float fontSize, float rootFontSize) {
        switch (units) {
            case 0:
            case 4:
            case 8:
                return (value * 0.75f);

            case 9:
                return (value * 0.75f * 12.0f);
            case 7:
                return (value * 0.75f * 72.0f);
            case 5:
                return (value * 0.75f / 2.54f * 72.0f);
            case 6:
                return (value * 0.75f / 25.4f * 72.0f);
            case 1:
                return (value * percent / 100.0f);
            case 2:
                return (value * fontSize);
            case 3:
                return (value * fontSize);
            default:
                return 0.0f;
        }
    }

    /**
     * Returns the field itself, so items added through it show up in every later read.
     */
    public final List<ChartElement2> getOutputItems() {
        return this.outputItems;
    }

    public final Dictionary<CommonAttributesElement, Integer> getShapeFlags() {
        return this.shapeFlags;
    }

    public final ResourceResolverWrapper getExportSettings() {
        return this.exportSettings;
    }

    public final String getOutputPath() {
        return this.outputPath;
    }

    public final ContextFactory getShapeFactory() {
        return this.shapeFactory;
    }

    public final Presentation getPresentation() {
        return this.presentation;
    }

    /**
     * Stays null until a caller sets it, since the constructor does not assign it.
     */
    public final Slide getCurrentSlide() {
        return this.currentSlide;
    }

    public final void setCurrentSlide(final Slide currentSlide) {
        this.currentSlide = currentSlide;
    }

    public final int getSlideIndex() {
        return this.slideIndex;
    }

    public final void setSlideIndex(final int slideIndex) {
        this.slideIndex = slideIndex;
    }

    public final PageContent getCurrentState() {
        return this.currentState;
    }

    public final void setCurrentState(final PageContent currentState) {
        this.currentState = currentState;
    }

    public final List<Slide> getSlides() {
        return this.slides;
    }

    public final Dictionary<CommonAttributesElement, SlideTableBuilder> getShapeGroups() {
        return this.shapeGroups;
    }

    public final Dictionary<CommonAttributesElement, TextLayoutBuilder> getUngroupedShapes() {
        return this.ungroupedShapes;
    }

    public final LayoutSlide getLayoutSlide() {
        return this.layoutSlide;
    }

    /**
     * addShape checks this before handling a non-body node, to decide whether queued body text
     * must be flushed.
     */
    public final boolean hasPendingShapes() {
        return this.pendingShapes.size() > 0;
    }
}
