package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontStyleSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssPropertyProvider;
import com.belvovio.editor.internal.css.imaging.internal.style.ParamKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StyleOwner;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Entry point for style lookup. It holds the style sheet, the owner, the font style source, the
 * property provider and the value contexts keyed by ParamKind. It finds rule containers and
 * declarations. findContainer is overloaded on String, Node2 and Stream2, and String is unrelated
 * to the other two types. A bare null argument is therefore ambiguous and needs a cast to choose
 * an overload at compile time. findDeclarations has one overload that takes a pseudo-element with
 * an element and one that takes a whole CssContext.
 */
public interface StyleContainer {
    /**
     * Gets the font style source.
     *
     * @return the font style source
     */
    FontStyleSource getSource();

    /**
     * Gets the style sheet.
     *
     * @return the style sheet
     */
    StyleRoot getRoot();

    /**
     * Gets the owner.
     *
     * @return the owner
     */
    StyleOwner getLogger();

    /**
     * Sets the owner.
     *
     * @param owner the new owner
     */
    void setLogger(StyleOwner owner);

    /**
     * Finds the container.
     *
     * @param pseudoElement the pseudo element.
     * @return the container.
     */
    CssRuleContainer resolveStyle(String pseudoElement);

    /**
     * Find container.
     *
     * @param element the element.
     * @return the container.
     */
    CssRuleContainer resolveElement(Node2 element);

    /**
     * Find container
     *
     * @param document the document.
     * @return the container.
     */
    CssRuleContainer resolveNode(Stream2 document);

    /**
     * Find declarations.
     *
     * @param pseudoElement the pseudo element.
     * @param element       the element.
     * @return the declaration.
     */
    StyleDeclarations resolvePseudoStyle(String pseudoElement, Node2 element);

    /**
     * Find the declarations.
     *
     * @param cssContext the context for which style declarations will be searched for.
     * @return the declarations
     */
    StyleDeclarations createStyleContext(CssContext cssContext);

    /**
     * Sets the font style source.
     *
     * @param fontStyleSource the new font style source
     */
    void resolveDocument(FontStyleSource fontStyleSource);

    /**
     * Resolve rule value.
     *
     * @param context the context
     * @return the style rule value
     */
    Counters createComputedStyle(CssContext context);

    /**
     * Gets the property provider.
     *
     * @return the property provider
     */
    CssPropertyProvider getCascade();

    /**
     * Sets the before style.
     *
     * @param style the style
     */
    void setBeforeStyle(String style);

    /**
     * Sets the after style.
     *
     * @param style the style
     */
    void setAfterStyle(String style);

    /**
     * Gets the value contexts.
     *
     * @return The value contexts.
     */
    Dictionary2<ParamKind, ValueContext> createStyleMap();
}
