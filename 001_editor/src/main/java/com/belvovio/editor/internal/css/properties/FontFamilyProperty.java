/*
 * Turns a font-family term chain into a list of TextValue family names. resolve reads the terms
 * itself: a run of type-35 words becomes one name and each type-36 term is a name on its own. A
 * type-0 term ends the pending name, and a type-12 term makes the whole value INHERIT.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.TypedNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontFamilyProperty extends TypedNode {
    @Override
    public String getName() {
        return "font-family";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.FONT_FAMILY;
    }
    @Override
    public boolean isComplex() {
        return true;
    }
    @Override
    public CssValue getDefault() {
        return new CssValueList();
    }
    @Override
    public KeywordMap<CssValue> getDictionary() {
        // null is returned here because resolve below does not read a dictionary.
        return null;
    }
    
    public @Override
    CssValue resolve(CssTerm term, StyleResolver resolver) {
        List<CssValue> families = new List<>();
        // builder gathers the words of the name being read; after each name is stored it is
        // replaced, not cleared.
        TextBuilder2 builder = new TextBuilder2();
        do {
            switch (term.getType()) {
                case 12:
                    // Returns at once and discards any families already collected.
                    return Keywords.INHERIT;
                case 35:
                    // consecutive words form one unquoted family name
                    if (builder.length() != 0)
                        builder.append(" ").append(term.getStringValue());
                    else
                        builder.append(term.getStringValue());
                    break;
                case 36:
                    // Added at once as a single family, leaving builder untouched.
                    families.addItem(TextValue.ofLiteral(term.getStringValue()));
                    break;
                case 0:
                    // separator: finish the pending unquoted family name
                    if (builder.length() != 0) {
                        families.addItem(TextValue.ofLiteral(builder.toString()));
                        builder = new TextBuilder2();
                    }
                    break;
                default:
                    // Any other term type aborts the whole value with an error built from that
                    // type.
                    throw fromShort(term.getType());
            }
            term = term.getNext();
        } while (term != null);
        
        // Flushes a name still pending at the end; example: types 35 "Times", 35 "New", 35
        // "Roman", 0, 36 "serif" give two families, "Times New Roman" and "serif".
        if (builder.length() != 0)
            families.addItem(TextValue.ofLiteral(builder.toString()));
        
        return new CssValueList(families);
    }
}
