/*
 * Turns the term chain of a "src" declaration into a CssValueList, one entry per term, in source
 * order. Terms of lexical unit type 0 become TypedText, types 24 and 36 become CssUrlValue, and
 * type 41 becomes a FunctionValue. For type 41 the function's own parameter terms are joined into
 * a single text argument. Any other term type, top-level or inside a function's parameters, aborts
 * the whole parse with an unsupported-lexical-unit error.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.FunctionValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.CssUrlValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TypedText;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.BaseNode;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Parser for "src" property
 */
public class SrcProperty extends BaseNode {

    @Override
    public String getName() {
        return "src";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.SRC;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {

        // A fresh list per call; an empty chain (term already null) yields an empty list, the same
        // shape as getDefault.
        CssValueList value = new CssValueList();

        for (; term != null; term = term.getNextTerm()) {

            switch (term.getLexicalUnitType()) {
                case 0:
                    value.add(new TypedText(term));
                    break;
                case 24:
                case 36:
                    value.add(new CssUrlValue(term.getStringValue()));
                    break;
                case 41:

                    String ext = null;
                    if (term.getParameters() != null) {

                        String spaces = StringHelper.EMPTY;
                        CssTerm m = term.getParameters();

                        while (m != null) {
                            switch (m.getLexicalUnitType()) {
                                case 35:
                                case 36:
                                    // Parameter strings are joined with single spaces, e.g.
                                    // parameters "a" then "b" give "a b"; the length check keeps a
                                    // leading space off the first one.
                                    if (spaces.length() != 0) {
                                        spaces = StringHelper.concat(spaces, " ");
                                    }
                                    spaces = StringHelper.concat(spaces, m.getStringValue());
                                    // m advances only in the accepted cases; every other case
                                    // throws, so the loop always ends.
                                    m = m.getNextTerm();
                                    break;
                                default:
                                    // The error reports the outer function term's lexical unit
                                    // type, not that of the offending parameter m.
                                    throw CssErrors.unsupportedLexicalUnit(term.getLexicalUnitType());
                            }
                        }
                        ext = spaces;
                    }

                    // The last character of the reported function name is dropped in both branches
                    // below, so a five-character name keeps its first four; an empty name would
                    // make the substring end at -1.
                    String name = term.getFunctionName();

                    // ext stays null only when the function had no parameter terms; the
                    // FunctionValue is then built without an argument.
                    if (ext != null) {
                        value.add(new FunctionValue(StringHelper.substring(name, 0, name.length() - 1), new TextValue(ext)));
                    } else {
                        value.add(new FunctionValue(StringHelper.substring(name, 0, name.length() - 1)));
                    }
                    break;
                default:
                    throw CssErrors.unsupportedLexicalUnit(term.getLexicalUnitType());
            }
        }

        return value;
    }

    @Override
    public CssValue getDefault() {
        // Returns a new empty list on each call, so callers never share a default instance.
        return new CssValueList();
    }
}
