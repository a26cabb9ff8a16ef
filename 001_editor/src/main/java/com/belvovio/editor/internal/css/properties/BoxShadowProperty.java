/*
 * Parses box-shadow by walking a chain of terms and collecting each resolved piece into a flat
 * CssValueList. Identifiers are looked up in a two-entry keyword map, and unknown identifiers go
 * to the color property's resolver. Commas become comma markers, and every other term goes to the
 * inherited resolve. The default is a list holding none, so it has the same list shape that
 * resolve returns.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class BoxShadowProperty 
    extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    @Override
    public String getName() {
        return "box-shadow";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BOX_SHADOW;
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
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
    
    @Override
    public CssValue resolve(CssTerm term, StyleResolver holder) {
        CssValueList list = new CssValueList();
        while (term != null) {
            switch (term.getType()) {
            // Type 12 ends the walk at once and returns inherit alone, dropping anything already
            // collected.
            case 12:
                return Keywords.INHERIT;
            case 35:
                // The lookup is done on the Strings.normalize result, so the map keys must match
                // that normalized form.
                String str = Strings.normalize(term.getStringValue());
                CssValue value = keywords.get(str);
                if (value != null)
                    list.add(value);
                else {
                    // Identifiers that are not keywords are resolved as colors
                    CssValue sublist = holder.getEntryByKey(PropertyId.COLOR).resolve(term, holder);
                    list.add(sublist);
                }
                break;
            // Type 0 appends a comma marker, which keeps the boundary between comma-separated
            // shadows visible in the flat list.
            case 0:
                list.add(Keywords.COMMA);
                break;
            default:
                // Every other term type is resolved by the parent length-or-keyword parser, and
                // the result is appended.
                value = super.resolve(term, holder);
                list.add(value);
                break;
            }
            
            term = term.getNext();
        }
        
        // A null starting term gives an empty list, not the default.
        return list;
    }
    
    static {
        keywords.put("none", Keywords.NONE);
        keywords.put("inset", Keywords.INSET);
    }
}
