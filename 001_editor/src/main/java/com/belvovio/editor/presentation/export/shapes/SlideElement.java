/*
 * Base for elements that hold a slide's shapes. It reads the element's class list to decide which
 * slide receives them: the master, the layout or the current slide itself. It also collects the
 * element's CSS into fillInfo. run checks that a shape collection exists, applies the background
 * fill, then converts each child element into a shape converter and processes it in document
 * order.
 */
package com.belvovio.editor.presentation.export.shapes;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IBackground;
import com.belvovio.editor.internal.presentation.IBaseSlide;
import com.belvovio.editor.internal.presentation.IShape;
import com.belvovio.editor.internal.presentation.IShapeCollection;
import com.belvovio.editor.internal.presentation.ISlide;
import com.belvovio.editor.computedstyle.DeclarationStack;
import com.belvovio.editor.slides.FillConverter;
import com.belvovio.editor.slides.SlideBuilder;

import java.util.Iterator;

public abstract class SlideElement extends SlideElementBase
{
    protected SlideElement(SlideElementBase parent, ElementNode element)
    {
        super(parent, element);

        // Any parent other than a SlideBuilder is rejected, since getSlide reads the current slide
        // from the parent.
        if (!Operators.is(parent, SlideBuilder.class))
            throw new ArgumentException("Hierarchical error: parent element should be a PresentationProcessor", "parentElement");

        fillInfo = collectStyles(this);
    }

    public final byte getSlideKind()
    {
        return resolveSlideKind(getHtmlElement());
    }

    public final IBaseSlide getBaseSlide()
    {
        // Kind 0 walks up from the current slide to its layout's master, kind 1 to the layout, and
        // anything else uses the slide itself; without a current slide all three give null.
        switch (getSlideKind())
        {
            case 0:
                return getSlide() != null ? getSlide().getLayoutSlide().getMasterSlide() : null;
            case 1:
                return getSlide() != null ? getSlide().getLayoutSlide() : null;
            default:
                return getSlide();
        }
    }

    public final IShapeCollection getShapes()
    {
        return getBaseSlide() != null ? getBaseSlide().getShapes() : null;
    }

    private ISlide getSlide()
    {
        SlideBuilder pres = Operators.as(getParent(), SlideBuilder.class);

        return pres == null ? null : pres.getCurrentSlide();
    }

    /**
     * 0 for master shapes, 1 for layout shapes, 2 otherwise.
     */
    public static byte resolveSlideKind(ContainerElement htmlElement)
    {
        // masterShapes is tested first, so an element with both classes counts as master (0).
        if (htmlElement.getAttributes().getClassList().contains("masterShapes"))
            return 0;

        if (htmlElement.getAttributes().getClassList().contains("layoutShapes"))
            return 1;

        return 2;
    }

    /**
     * Adds stylesheet rules for each of the element's classes in class-list order, followed by the
     * inline style attribute.
     */
    private static DeclarationStack collectStyles(SlideElementBase element)
    {
        DeclarationStack result = new DeclarationStack();

        if (element.getHtmlElement() == null) return result;

        CssStylesheet style = element.getStyleSheet();

        ClassAttribute attr = element.getHtmlElement().getAttributes().getClassList().getClassAttribute();

        if (attr != null)
        {
            Iterator iterator = attr.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    String name = (String) iterator.next();
                    ClassSelector cr = new ClassSelector(name);
                    // Without a stylesheet the class names are still walked but contribute
                    // nothing.
                    if (style == null)
                        continue;

                    // Rules are looked up by the selector's text; a null ruleset adds nothing.
                    Ruleset rs = style.getOrCreateRuleSet(cr.toString(), false);
                    if (rs != null)
                        result.addDeclaration(rs.getDeclarations());
                }
            }
            finally
            {
                // Runs even when a lookup throws, disposing the iterator if it implements
                // IDisposable.
                if (Operators.is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Inline declarations are added after every class rule.
        StyleAttribute styleAttr = (StyleAttribute) element.getHtmlElement().getAttributes().getAttribute("style");
        if (styleAttr != null)
            result.addDeclaration(styleAttr.getDeclarations());

        return result;
    }

    private static void applyBackgroundFill(IBackground background, SlideElementBase slideBuilder)
    {
        int fill = slideBuilder.getFillType();
        // Fill types -1 and 0 leave the background untouched; any other type switches it to type 1
        // and copies the element's fill into it.
        if (fill != -1 && fill != 0)
        {
            background.setType((byte) 1);
            FillConverter.applyFill(background.getFillFormat(), slideBuilder);
        }
    }

    protected final void validate()
    {
        // Fails before any background or child work when the target slide yields no shape
        // collection.
        if (InputValidator.isNull(getShapes()))
            throw new NullPointerException(
                    StringExtensions.format("Internal error - Target {0} have the NULL {1} collection",
                            "Presentation", "Shape"));
    }

    public final IShape getPlaceholderShape(byte placeholderType)
    {
        // Only the current slide's layout is searched, whatever the slide kind; the first shape
        // whose placeholder has the requested type wins. The result is null with no current slide
        // or no match.
        IShape[] shapes = getSlide() != null ? getSlide().getLayoutSlide().getShapes().toArray() : null;
        if (shapes != null) for (IShape shape : shapes)
            if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == placeholderType == true)
                return shape;

        return null;
    }

    public final void run()
    {
        // validate runs first, so children are created only once a shape collection exists.
        validate();

        applyBackgroundFill(getBaseSlide() != null ? getBaseSlide().getBackground() : null, this);

        // The walk stops at the first child or sibling that is not a ContainerElement; each
        // converter is processed, with null arguments, before the next sibling is read.
        ContainerElement childElement = Operators.as(getHtmlElement().getFirstChildElement(), ContainerElement.class);
        while (childElement != null)
        {
            ShapeElement2.createElement(this, childElement).process(null, null);
            childElement = Operators.as(childElement.findNextElement(), ContainerElement.class);
        }
    }
}
