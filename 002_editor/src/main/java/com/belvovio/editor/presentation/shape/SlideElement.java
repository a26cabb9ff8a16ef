/*
 * Maps one HTML container to the master, layout or normal slide behind the processor's current
 * slide, and fills that slide with shapes. Construction requires a PresentationProcessor parent
 * and collects the container's class rules and inline style. run validates that a shape collection
 * exists, applies the background fill, then turns each child container into a shape element
 * through ShapeElement.createShape and visits it in document order. Every slide lookup goes
 * through the processor's current slide, so with no current slide validate throws.
 */
package com.belvovio.editor.presentation.shape;

import com.belvovio.editor.presentation.html.shapes.FillFormatApplier;
import com.belvovio.editor.presentation.html.shapes.PresentationProcessor;
import com.belvovio.editor.htmlcss.dom.attributes.TokenList;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.selectors.Selector;
import com.belvovio.editor.htmlcss.utils.NullHelper;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.IBackground;
import com.belvovio.editor.internal.c.a.s.IBaseSlide;
import com.belvovio.editor.internal.c.a.s.IShape;
import com.belvovio.editor.internal.c.a.s.IShapeCollection;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.shape.format.ShapeStyleCollector;

import java.util.Iterator;

import static com.belvovio.editor.internal.c.a.ms.System.StringExtensions.format;
import static com.belvovio.editor.internal.c.a.ms.lang.Operators.as;
import static com.belvovio.editor.internal.c.a.ms.lang.Operators.is;

public abstract class SlideElement extends ElementBase {

    protected SlideElement(ElementBase parent, ElementNode document) {
        super(parent, document);

        if (!is(parent, PresentationProcessor.class))
            throw new ArgumentException("Hierarchical error: parent element should be a PresentationProcessor", "parentElement");

        this.cssStyles = collectSlideStyles(this);
    }

    public final int getSlideKind() {
        return getContainerKind(getHtmlElement());
    }

    /**
     * Kind 0 resolves to the master of the current slide's layout, kind 1 to that layout, and any
     * other kind to the slide itself; each case yields null when there is no current slide.
     */
    public final IBaseSlide getBaseSlide() {
        int slideType = this.getSlideKind();
        switch (slideType) {
            case (0):
                return getSlide() != null ? this.getSlide().getLayoutSlide().getMasterSlide() : null;
            case (1):
                return this.getSlide() != null ? this.getSlide().getLayoutSlide() : null;
            default:
                return this.getSlide();
        }
    }

    public final IShapeCollection getShapes() {
        return (this.getBaseSlide() != null) ? this.getBaseSlide().getShapes() : null;
    }

    private ISlide getSlide() {
        PresentationProcessor rootElement = as(getParent(), PresentationProcessor.class);
        return (rootElement == null) ? null : rootElement.getCurrentSlide();
    }

    /**
     * The master class is checked first, so a container carrying both masterShapes and
     * layoutShapes counts as kind 0; one with neither counts as 2.
     */
    public static int getContainerKind(ContainerElement containerElement) {

        if (containerElement.getElement().getClassList().contains("masterShapes"))
            return 0;                      // master

        if (containerElement.getElement().getClassList().contains("layoutShapes"))
            return 1;                       // layout

        return 2;                                                // slide
    }

    // Gathers the rules of the element's CSS classes and then its inline style
    private static ShapeStyleCollector collectSlideStyles(ElementBase element) {
        ShapeStyleCollector collector = new ShapeStyleCollector();

        // With no HTML element the collector comes back empty; otherwise class rules are added in
        // class-list order and the inline style goes in last.
        if (element.getHtmlElement() == null)
            return collector;

        CssStylesheet styles = element.getStylesheet();

        TokenList classes = element.getHtmlElement().getElement().getClassList().getTokens();

        if (classes != null) {

            Iterator iterator = classes.iterator();
            try {
                while (iterator.hasNext()) {

                    String item = (String) iterator.next();

                    Selector selector = new Selector(item);

                    // Without a stylesheet, class rules are skipped, but the inline style below is
                    // still added.
                    if (styles == null)
                        continue;

                    CssRule ruleset = styles.findRule(selector.toString(), false);

                    if (ruleset != null)
                        collector.addStyle(ruleset.getStyle());
                }
            } finally {
                // The iterator is disposed in finally when it implements IDisposable, even if a
                // rule lookup throws.
                if (is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        StyleAttribute inlineStyle = (StyleAttribute)element.getHtmlElement().getElement().getAttribute("style");

        if (inlineStyle != null)
            collector.addStyle(inlineStyle.getDeclarations());

        return collector;
    }

    /**
     * Fill types -1 and 0 leave the background unchanged; any other value sets the background type
     * to 1 and passes its fill format to FillFormatApplier.
     */
    private static void applyBackgroundFill(IBackground background, ElementBase element) {

        int fillType = element.getFillType();

        if ((fillType == -1) || (fillType == 0))
            return;

        background.setType((byte) 1);
        FillFormatApplier.apply(background.getFillFormat(), element);
    }


    /**
     * Throws when getShapes is null, which includes having no current slide, so run stops before
     * touching the background or any children.
     */
    protected final void validate() {
        if (NullHelper.isNull(getShapes())) {

            throw new NullPointerException(format("Internal error - Target {0} have the NULL {1} collection", "Presentation", "Shape"));
        }
    }

    /**
     * Always searches the current slide's layout, whatever this element's kind, and returns the
     * first shape whose placeholder type matches, or null.
     */
    public final IShape findLayoutPlaceholder(byte placeholderType) {

        IShape[] shapeCollection = this.getSlide() != null ? this.getSlide().getLayoutSlide().getShapes().toArray() : null;
        if (shapeCollection != null) {
            for (IShape shape : shapeCollection) {
                if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == placeholderType)
                    return shape;
            }
        }

        return null;
    }

    public final void run() {

        this.validate();

        IBackground background = (this.getBaseSlide() != null) ? this.getBaseSlide().getBackground() : null;

        applyBackgroundFill(background, this);

        // Walks direct children only; the loop ends at the first child or sibling that is not a
        // ContainerElement, because as then yields null.
        ContainerElement container = as(this.getHtmlElement().getFirstChild(), ContainerElement.class);

        while (container != null) {
            // Each created element is visited right away with null arguments, so shapes are built
            // in document order.
            ShapeElement.createShape(this, container).visit(null, null);
            container = as(container.getNextSibling(), ContainerElement.class);
        }
    }
}
