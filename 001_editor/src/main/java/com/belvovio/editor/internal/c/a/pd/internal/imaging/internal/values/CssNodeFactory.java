package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRuleFactory;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The CSS parser side of the imaging style engine: it reads a style sheet or a selector list and
 * reports what it reads to a CssStyleSink. CssTreeBuilder implements it, and CssRuleBuilder holds
 * it as the factory of the rules it builds.
 */
public interface CssNodeFactory {
    void setHandler(CssStyleSink value);

    CssRuleContainer parseStyleSheet(String value);

    CssRuleContainer parseStyleSheet(Stream2 value);

    StyleDeclarations parseSelectors(String value);

    CssRuleFactory getDeclarationFactory();
}
