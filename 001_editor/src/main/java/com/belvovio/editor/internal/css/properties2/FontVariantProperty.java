/*
 * Splits a font-variant shorthand value into six longhands: alternates, caps, east-asian,
 * ligatures, numeric and position. It borrows each longhand's keyword table from the parsers the
 * resolver returns for indexes 121 to 126. It then walks the detached term chain once, sorts each
 * term into a per-longhand list, and hands all six lists to applyLonghand in a fixed order. Terms
 * of type 12 go to every list; normal and initial become a fresh normal identifier in every list;
 * any other identifier goes to the first longhand whose table knows it.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontVariantProperty extends PropertyParser {

    
    @Override() 
    public String getName() {
        return "font-variant";
    }
    
    @Override() 
    public int getIndex() {
        return 120;
    }
    
    @Override() 
    public boolean isEmpty() {
        return true;
    }
    
    @Override() 
    public void applyEntries(StyleResolver resolver, PropertySetter setter, CssTerm term, 
            boolean important) {
        // Each lookup is cast to ExpressionParser, so the entries at 121 to 126 must be
        // ExpressionParser instances. Otherwise the cast throws ClassCastException before any term
        // is read.
        ExpressionParser p_altKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(126)));
        StringDictionary2 p_altKeywords = p_altKeywordsParser.getKeywords();
        ExpressionParser p_capsKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(121)));
        StringDictionary2 p_capsKeywords = p_capsKeywordsParser.getKeywords();
        ExpressionParser p_eastAsianKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(122)));
        StringDictionary2 p_eastAsianKeywords = p_eastAsianKeywordsParser.getKeywords();
        ExpressionParser p_ligaturesKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(123)));
        StringDictionary2 p_ligaturesKeywords = p_ligaturesKeywordsParser.getKeywords();
        ExpressionParser p_numericKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(124)));
        StringDictionary2 p_numericKeywords = p_numericKeywordsParser.getKeywords();
        ExpressionParser p_positionKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(125)));
        StringDictionary2 p_positionKeywords = p_positionKeywordsParser.getKeywords();
        // There is one list per longhand. Terms are added by reference, so the same term object
        // can sit in several lists.
        List p_altValues = new List();
        List p_capsValues = new List();
        List p_eastAsianValues = new List();
        List p_ligaturesValues = new List();
        List p_numericValues = new List();
        List p_positionValues = new List();
        // The finally block below releases this iterator even when a term is rejected with an
        // exception.
        Iterator<CssTerm> enums = LexicalUnit.detachChain(term).iterator();
        try {
            while (enums.hasNext()) {
                CssTerm t = enums.next();
                switch (t.getType()) {
                    // A term of this type is added unchanged to all six lists.
                    case 12:
                        p_altValues.addItem(t);
                        p_capsValues.addItem(t);
                        p_eastAsianValues.addItem(t);
                        p_ligaturesValues.addItem(t);
                        p_numericValues.addItem(t);
                        p_positionValues.addItem(t);
                        break;
                    case 35:
                        // The lookups below use this normalized text, but the original term t is
                        // what gets stored.
                        String str = StringHelper.normalize(t.getStringValue());
                        // "normal" and "initial" reset every longhand to "normal"
                        if (("normal".equals(str) || "initial".equals(str))) {
                            // A single new identifier is shared by all six lists, so a written
                            // initial is stored as normal, not as initial.
                            CssTerm normal = LexicalUnit.createIdentifier(null, "normal");
                            p_altValues.addItem(normal);
                            p_capsValues.addItem(normal);
                            p_eastAsianValues.addItem(normal);
                            p_ligaturesValues.addItem(normal);
                            p_numericValues.addItem(normal);
                            p_positionValues.addItem(normal);
                        }
                        else {
                            // The checks run in a fixed order and stop at the first table that
                            // knows the keyword, so a word found in both the alternates and caps
                            // tables would go to alternates only. A word found in none of the six
                            // raises unexpectedKeyword and aborts the whole shorthand before any
                            // longhand is applied.
                            if ((p_altKeywords.get(str) != null)) {
                                p_altValues.addItem(t);
                            }
                            else {
                                if ((p_capsKeywords.get(str) != null)) {
                                    p_capsValues.addItem(t);
                                }
                                else {
                                    if ((p_eastAsianKeywords.get(str) != null)) {
                                        p_eastAsianValues.addItem(t);
                                    }
                                    else {
                                        if ((p_ligaturesKeywords.get(str) != null)) {
                                            p_ligaturesValues.addItem(t);
                                        }
                                        else {
                                            if ((p_numericKeywords.get(str) != null)) {
                                                p_numericValues.addItem(t);
                                            }
                                            else {
                                                if ((p_positionKeywords.get(str) != null)) {
                                                    p_positionValues.addItem(t);
                                                }
                                                else {
                                                    throw this.unexpectedKeyword(str);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Any other term type aborts with unexpectedType, again before any longhand is
                    // set.
                    default:
                        throw this.unexpectedType(t.getType());
                }
            }
        }
        finally {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isInstanceOf(enums, IDisposable.class)) {
                ((IDisposable)(enums)).dispose();
            }
        }
        // All six longhands are applied after the loop, including those whose list stayed empty.
        // For example, small-caps alone, if found only in the caps table, leaves five empty lists
        // that are still passed on.
        this.applyLonghand(setter, "font-variant-alternates", p_altValues, important);
        this.applyLonghand(setter, "font-variant-caps", p_capsValues, important);
        this.applyLonghand(setter, "font-variant-east-asian", p_eastAsianValues, important);
        this.applyLonghand(setter, "font-variant-ligatures", p_ligaturesValues, important);
        this.applyLonghand(setter, "font-variant-numeric", p_numericValues, important);
        this.applyLonghand(setter, "font-variant-position", p_positionValues, important);
    }
}
