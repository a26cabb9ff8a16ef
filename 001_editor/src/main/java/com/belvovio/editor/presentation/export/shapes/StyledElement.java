/*
 * Adds to SlideElementBase the two HTML attributes that identify an element in the stylesheet, and
 * gathers the CSS declarations that describe its fill. The primary attribute, when set, drives
 * both the attribute selector and the placeholder type; the secondary attribute is used only as a
 * selector fallback. buildFillInfo collects declarations in a fixed order: the attribute-selector
 * rule, the 'layoutBackground' rule, one rule per class name, and finally the inline style, so the
 * inline declarations are added last.
 */
package com.belvovio.editor.presentation.export.shapes;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.computedstyle.DeclarationStack;
import com.belvovio.editor.slides.GenericShape;
import com.belvovio.editor.slides.GroupShapeConverter;

import java.util.Iterator;

public abstract class StyledElement
        extends SlideElementBase {

    protected StyledElement(SlideElementBase parent, ElementNode element) {
        super(parent, element);
    }

    public final SelectorList getSelector() {
        // Builds an attribute selector as text; for example, name "data-ph" with value "0;0;2;1"
        // becomes [data-ph="0;0;2;1"]. Returns null when neither attribute is set.
        if (this.getPrimaryAttribute() != null)
            return SelectorList.fromSelector(new TypeSelector(StringExtensions.format("[{0}=\"{1}\"]", this.getPrimaryAttribute().getName(), this.getPrimaryAttribute().getValue())));

        if (this.getSecondaryAttribute() != null)
            return SelectorList.fromSelector(new TypeSelector(StringExtensions.format("[{0}=\"{1}\"]", this.getSecondaryAttribute().getName(), this.getSecondaryAttribute().getValue())));

        return null;
    }

    public final byte getPlaceholderType() {
        // The type is the third field of the primary attribute's value, so "0;0;2;1" yields 2.
        // Without a primary attribute the result is 0.
        return hasPrimaryAttribute()
                ? new PlaceholderInfo(this.getPrimaryAttribute().getValue()).getType() : 0;
    }

    private HtmlAttribute primaryAttribute;

    public final HtmlAttribute getPrimaryAttribute() {
        return primaryAttribute;
    }

    public final void setPrimaryAttribute(HtmlAttribute primaryAttribute) {
        this.primaryAttribute = primaryAttribute;
    }

    private HtmlAttribute secondaryAttribute;

    public final HtmlAttribute getSecondaryAttribute() {
        return secondaryAttribute;
    }

    public final void setSecondaryAttribute(HtmlAttribute secondaryAttribute) {
        this.secondaryAttribute = secondaryAttribute;
    }

    public final boolean hasPrimaryAttribute() {
        return getPrimaryAttribute() != null;
    }

    public boolean isPlainShape() {
        return !Operators.is(this.getParent(), GenericShape.class) && !Operators.is(this.getParent(), GroupShapeConverter.class);
    }

    /**
     * Builds a list of Css declarations to extract fill information
     * from a given HTML element.
     * @param e the styled element to collect declarations for
     * @return the collected declarations
     */
    protected static DeclarationStack buildFillInfo(StyledElement e) {

        DeclarationStack fill = new DeclarationStack();

        // Without a container element the result is an empty stack that is not marked important.
        if (e.getHtmlElement() == null)
            return fill;

        CssStylesheet styleSheet = e.getStyleSheet();
        SelectorList selector = e.getSelector();
        // The stack is marked important exactly when the element has the 'layoutBackground' class.
        fill.setImportant(e.getHtmlElement().getAttributes().getClassList().contains("layoutBackground"));

        // A plain shape that has a selector uses only its attribute rule and skips the layout,
        // class and inline sources. A plain shape without a selector falls through to the full
        // collection below.
        if (e.isPlainShape() && selector != null) {
            Ruleset rule = styleSheet.getOrCreateRuleSet(selector.toString(), false);
            // Each lookup below also skips a rule that comes back null.
            if (rule != null) {
                fill.addDeclaration(rule.getDeclarations());
            }

            return fill;
        }

        if (selector != null) {
            Ruleset rule = styleSheet.getOrCreateRuleSet(selector.toString(), false);

            if (rule != null)
                fill.addDeclaration(rule.getDeclarations());
        }

        if (fill.getImportant()) {
            Ruleset rule = styleSheet.getOrCreateRuleSet(new ClassSelector("layoutBackground").toString(), false);

            if (rule != null)
                fill.addDeclaration(rule.getDeclarations());
        }

        if (e.getHtmlElement().getAttributes().getClassList().getClassNames() != null) {
            Iterator iterator = e.getHtmlElement().getAttributes().getClassList().getClassNames().iterator();
            try {
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    Ruleset rule = styleSheet.getOrCreateRuleSet(new ClassSelector(name).toString(), false);
                    if (rule != null) {
                        fill.addDeclaration(rule.getDeclarations());
                    }
                }
            }
            finally {
                // The iterator is disposed when it implements IDisposable, even if collecting a
                // rule throws.
                if (Operators.is(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Inline style declarations are added after every stylesheet rule.
        StyleAttribute styleAttribute = (StyleAttribute) e.getHtmlElement().getAttributes().getAttribute("style");

        if (styleAttribute != null)
            fill.addDeclaration(styleAttribute.getDeclarations());

        return fill;
    }
}
