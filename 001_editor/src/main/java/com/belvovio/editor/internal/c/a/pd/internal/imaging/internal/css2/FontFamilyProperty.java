/*
 * Describes the font-family property, which has no keyword table and resolves its own term chain.
 * resolve joins consecutive type 35 words into one name and closes that name at a type 0 term. It
 * adds each type 36 text as its own entry and wraps all entries in a CompositeValue, building each
 * entry with ColorFactory2.fromString. The default is an empty CompositeValue, and isReference
 * returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class FontFamilyProperty extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver {
    @Override
    public String getName() {
        return "font-family";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.fontFamily;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return new CompositeValue();
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> getValueRegistry() {
        return null;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        ObjectList items = new ObjectList();
        TextBuilder2 builder = new TextBuilder2();
        // Example: 35 Times, 35 New, 35 Roman, 0, 36 serif gives two entries, Times New Roman then
        // serif. A type 36 term is added at once without flushing the builder, so a name still
        // being built lands after it.
        do {
            switch (term.getType()) {
                case 0:
                    if (builder.length() != 0)
                        items.addItem(ColorFactory2.fromString(builder.toString()));
                    builder = new TextBuilder2();
                    break;
                case 12:
                    // Returns IDENTITY at once and drops any entries already collected.
                    return CssConstants.Values.IDENTITY;
                case 35:
                    // consecutive words form one family name
                    if (builder.length() != 0)
                        builder.append(" ").append(term.getText());
                    else
                        builder.append(term.getText());
                    break;
                case 36:
                    items.addItem(ColorFactory2.fromString(term.getText()));
                    break;
                default:
                    // Any other term type is rejected with createShortError.
                    throw createShortError(term.getType());
            }
            term = term.next();
        }
        while (term != null);
        // Flushes a name still being built when the chain ends without a closing type 0 term.
        if (builder.length() != 0)
            items.addItem(ColorFactory2.fromString(builder.toString()));
        return new CompositeValue(items);
    }
}
