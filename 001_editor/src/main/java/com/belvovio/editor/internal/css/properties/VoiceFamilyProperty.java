/*
 * Parses a "voice-family" declaration into a CssValueList of voices in the written order. The term
 * chain is detached into a list and walked term by term. Known names ("male", "female", "child")
 * map to shared constants, and any other name becomes a TextValue. A term of type 12 ends parsing
 * at once with a list holding only INHERIT. Type 0 terms are skipped, and any other type throws.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Parser for "voice-family" property
 */
public class VoiceFamilyProperty extends InitialAwareParser {

    /**
     * Final and static, so the reference cannot be swapped, though its contents are shared by all
     * instances; resolve reads this field directly rather than calling getDictionary.
     */
    private final static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("male", CssConstants.maleVoice);
        keywords.add("female", CssConstants.femaleVoice);
        keywords.add("child", CssConstants.childVoice);
    }

    @Override
    public String getName() {
        return "voice-family";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.VOICE_FAMILY;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {

        // The chain is turned into a list first so it can be iterated; the term parameter is then
        // reused as the loop variable.
        IGenericList<CssTerm> lx = com.belvovio.editor.internal.css.parser.CssValue.detachList(term);
        List<CssValue> result = new List<CssValue>();

        Iterator<CssTerm> i = lx.iterator();

        while (i.hasNext()) {
            term = (CssTerm) i.next();
            switch (term.getLexicalUnitType()) {
                // Type 0 terms add nothing and do not stop the scan.
                case 0:
                    continue;
                case 12:

                    // Anything collected before this term is discarded, e.g. "male" followed by a
                    // type 12 term gives a one-element list [INHERIT]; later terms are never
                    // examined.
                    if (!result.isEmpty()) {
                        result.clear();
                    }

                    result.addItem(CssConstants.INHERIT);
                    return new CssValueList(result);
                case 35:
                case 36:
                    // Types 35 and 36 are handled alike: a dictionary hit yields the shared
                    // constant, a miss wraps the raw string, so "female" gives femaleVoice while
                    // any other name becomes TextValue of that name.
                    CssValue type = keywords.get((term.getStringValue()));
                    if (type == null) {
                        type = TextValue.ofValue(term.getStringValue());
                    }

                    result.addItem(type);
                    break;
                default:
                    // fromShort is inherited and builds the exception from the lexical unit type;
                    // a single unsupported term fails the whole declaration.
                    throw fromShort(term.getLexicalUnitType());
            }
        }

        return new CssValueList(result);
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue getDefault() {
        // A new empty list per call, matching the list shape resolve returns.
        return new CssValueList();
    }
}
