/*
 * Parses a text-shadow value into a CssValueList by walking the chain of terms through getNext. A
 * first term of type 35 must be none, which returns a list holding only NONE, the same content as
 * the default. Otherwise each term goes either to the inherited length parsing or to the
 * resolver's color parser, depending on its position. A fifth term raises an
 * unsupported-lexical-unit error.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;

/// <summary>
/// Proxy for text-shadow
/// </summary>
public class TextShadowProperty extends LengthParser {
    @Override
    public String getName() {
        return "text-shadow";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_SHADOW;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return new CssValueList(Keywords.NONE);
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver renderer) {
        CssValueList list = new CssValueList();

        CssTerm current = term;
        // the position of a term decides whether it is read as a length or as a color
        int state = 0;
        // Positions 0 and 1 are read as lengths. Position 2 is read as a color if its type is 35
        // and as a length otherwise, and position 3 always as a color. For 1px 2px 3px red the
        // list holds three lengths followed by the color.
        while (current != null) {
            if (state == 0) {
                if (35 == current.getType()) {
                    String value = current.getStringValue();
                    if (StringHelper.matches("none", value, (short) 3)) {
                        list.add(Keywords.NONE);
                        return list;
                    }

                    throw fromString(term.getStringValue());
                }

                list.add(super.resolve(current, renderer));
            } else if (state == 1) {
                list.add(super.resolve(current, renderer));
            } else if (state == 2) {
                if (35 == current.getType()) {
                    list.add(renderer.getEntryByKey(PropertyId.COLOR).resolve(current, renderer));
                } else {
                    list.add(super.resolve(current, renderer));
                }
            } else if (state == 3) {
                list.add(renderer.getEntryByKey(PropertyId.COLOR).resolve(current, renderer));
            } else {
                throw CssErrors.unsupportedLexicalUnit(term.getType());
            }
            // Advancing and incrementing together keep state equal to the index of current in the
            // chain.
            current = current.getNext();
            ++state;
        }

        return list;
    }
}
