package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * A color property that also takes keywords of its own (getCustomIdentifiers, e.g. invert for
 * outline-color); those are looked up before the colors.
 */
public abstract class ColorOrIdentifierManager extends BaseProperty {
    protected abstract IdentifierMap<CSSValue> getCustomIdentifiers();

    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        if (lexicalUnit.getLexicalUnitType() == 35) {
            CSSValue value = getCustomIdentifiers().get(lexicalUnit.getStringValue());
            if (value != null) {
                return value;
            }
        }
        return super.createValue(lexicalUnit, engine);
    }

    @Override
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
            CSSValue value, int idx) {
        return ComputeValue(element, engine, pseudoElement, style, value, idx);
    }

    /**
     * The computation subclasses override (under this name) for their own keywords; by default the
     * color computation.
     */
    public CSSValue ComputeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
            CSSValue value, int idx) {
        return super.computeValue(element, engine, pseudoElement, style, value, idx);
    }
}
