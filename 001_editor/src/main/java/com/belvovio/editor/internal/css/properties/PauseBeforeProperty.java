/*
 * Defines the pause-before property: its name, property id, non-complex flag and zero default, and
 * turns one parsed term into a length value. The resolve step reads only the term's type code and
 * float, so any term outside the three accepted type codes fails with an unsupported-lexical-unit
 * error.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.BaseNode;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;

/// <summary>
/// Gets the parser for pause-before property.
/// </summary>
public class PauseBeforeProperty extends BaseNode {
    @Override
    public String getName() {
        return "pause-before";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.PAUSE_BEFORE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.ZERO;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver renderer) {
        // Each accepted term type is paired with a fixed unit code passed to LengthValue, and the
        // float is kept unchanged; a type 31 term with float 250 becomes a length of 250 with unit
        // code 14.
        switch (term.getType()) {
            case 23:
                return new LengthValue(term.getFloat(), (short) 2);
            case 31:
                return new LengthValue(term.getFloat(), (short) 14);
            case 32:
                return new LengthValue(term.getFloat(), (short) 15);
            default:
                throw CssErrors.unsupportedLexicalUnit(term.getType());
        }
    }
}
