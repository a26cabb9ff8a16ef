/*
 * Adds CSS style resolution to presentation elements. An element is identified by a primary or
 * secondary HTML attribute, which becomes an attribute selector. collectStyles combines the rule
 * for that selector, a layoutBackground class fallback, the rules for the element's class names
 * and its inline style attribute into one ShapeStyleCollector. The stylesheet comes from the
 * parent chain.
 */
package com.belvovio.editor.presentation.shape;

import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.selectors.AttributeSelector;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.Selector;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.elements.StyleElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.shape.format.ShapeStyleCollector;
import com.belvovio.editor.slides.html.render.GroupShapeElement;
import com.belvovio.editor.shape.render.SvgGroupElement;

import java.util.Iterator;

public abstract class StyledElementBase extends ElementBase
{
    /**
     * The primary attribute takes precedence; an attribute named n with value v gives the selector
     * [n="v"]. Null when neither attribute is set.
     */
    public final Selector getSelector()
    {
        if (getPrimaryAttribute() != null)
            return Selector.of(new AttributeSelector(StringExtensions.format("[{0}=\"{1}\"]", getPrimaryAttribute().getName(), getPrimaryAttribute().getValue())));
        else if (getSecondaryAttribute() != null)
            return Selector.of(new AttributeSelector(StringExtensions.format("[{0}=\"{1}\"]", getSecondaryAttribute().getName(), getSecondaryAttribute().getValue())));
        return null;
    }

    public final byte getPlaceholderType()
    {
        // The primary attribute value is read in the PlaceholderInfo format, so it needs four
        // semicolon-separated parts; without a primary attribute the type is 0.
        return hasPrimaryAttribute() ? new PlaceholderInfo(getPrimaryAttribute().getValue()).getType() : 0;
    }

    private HtmlAttribute primaryAttribute;

    public final HtmlAttribute getPrimaryAttribute()
    {
        return primaryAttribute;
    }
    public final void setPrimaryAttribute(HtmlAttribute value)
    {
        primaryAttribute = value;
    }

    private HtmlAttribute secondaryAttribute;

    public final HtmlAttribute getSecondaryAttribute()
    {
        return secondaryAttribute;
    }
    public final void setSecondaryAttribute(HtmlAttribute value)
    {
        secondaryAttribute = value;
    }

    public final boolean hasPrimaryAttribute()
    {
        return getPrimaryAttribute() != null;
    }

    /**
     * Indicates whether the parent of this element is neither a group shape nor an SVG group element.
     */
    public boolean isRegularElement()
    {
        // Grouped children take the fuller style path in collectStyles.
        return !Operators.is(getParent(), GroupShapeElement.class) && !Operators.is(getParent(), SvgGroupElement.class);
    }

    protected StyledElementBase(ElementBase parent, ElementNode htmlNode)
    {
        super(parent, htmlNode);
    }

    /**
     * Declarations are added in a fixed order: selector rule or layoutBackground fallback, then
     * class rules, then inline style.
     */
    protected static ShapeStyleCollector collectStyles(StyledElementBase element)
    {
        ShapeStyleCollector stylesCollector = new ShapeStyleCollector();
        // Without a container element there is nothing to look up, so an empty collector is
        // returned.
        if (element.getHtmlElement() == null)
        {
            return stylesCollector;
        }

        CssStylesheet css = element.getStyleSheet();
        Selector selector = element.getSelector();

        // Extracting the background layout style
        stylesCollector.setLayoutBackground(element.getHtmlElement().getAttributes().getClassAttribute().contains("layoutBackground"));

        // A regular element with a selector gets only its selector rule and returns early,
        // skipping class and inline styles. Grouped elements, and elements with neither attribute,
        // fall to the else branch.
        if ((element.isRegularElement()) && selector != null)
        {
            //Take the appropriate CSS style rule
            Ruleset styleSet = css.findRuleSet(selector.toString(), false);
            if (styleSet != null)
            {
                stylesCollector.addDeclarations(styleSet.getDeclarations());
            }
            return stylesCollector;
        }
        else
        {
            if (selector != null)
            {
                Ruleset styleSet = css.findRuleSet(selector.toString(), false);
                if (styleSet != null)
                {
                    stylesCollector.addDeclarations(styleSet.getDeclarations());
                }
            }

            // The fallback applies only when the selector found nothing or was null, for example a
            // grouped element whose attribute has no matching rule.
            if (stylesCollector.isEmpty())
            {
                //No style has been found through the attribute selector: fall back to the layout background class style
                Ruleset styleSet = css.findRuleSet(new ClassSelector("layoutBackground").toString(), false);
                if (styleSet != null)
                {
                    stylesCollector.addDeclarations(styleSet.getDeclarations());
                }
            }
        }

        //Add the styles defined by the class attribute (if any - optional one)
        if (element.getHtmlElement().getAttributes().getClassAttribute().getClassNames() != null)
        {
            // Each class name is looked up as a class selector; names with no rule are skipped.
            Iterator iterator = element.getHtmlElement().getAttributes().getClassAttribute().getClassNames().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    String cl = (String) iterator.next();
                    //Take the appropriate CSS style rule
                    Ruleset styleSet = css.findRuleSet(new ClassSelector(cl).toString(), false);
                    if (styleSet != null)
                    {
                        stylesCollector.addDeclarations(styleSet.getDeclarations());
                    }
                }
            }
            finally
            {
                // The iterator is disposed in finally so it is released even if a lookup throws.
                if (Operators.is(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        //Add the styles defined by the style attribute (if any - optional one)
        StyleElement styleElement = (StyleElement) element.getHtmlElement().getAttributes().getByName("style");
        // The inline style block is added last of all.
        if (styleElement != null)
        {
            stylesCollector.addDeclarations(styleElement.getDeclarationBlock());
        }

        return stylesCollector;
    }
}
