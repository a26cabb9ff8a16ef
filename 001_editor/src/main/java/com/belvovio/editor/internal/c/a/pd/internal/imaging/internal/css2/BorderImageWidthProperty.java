/*
 * Resolves border-image-width. resolve turns each term of a linked term chain into a value through
 * the inherited resolution and gathers the results in one CompositeValue. resolveOrDefault later
 * reshapes any list whose length is not four before handing it to the base class. A one-entry
 * keyword table, shared by all instances, supplies the only keyword this property registers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;

public class BorderImageWidthProperty extends LookupNumericResolver {

    /**
     * Filled once in the static block; getValueRegistry hands it to the base resolver so the text
     * "auto" can be mapped to its shared constant.
     */
    private static final KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public String getName() {
        return "border-image-width";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_IMAGE_WIDTH;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // A new composite is built on every call, so each caller gets its own list instance rather
        // than a shared one.
        return new CompositeValue(CssConstants.Values.VALUE_1);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    @Override
    public CssValue resolve(CssTerm2 terms, StyleResolver resolver) {
        // Terms are resolved one at a time in chain order, each through the base resolver. A null
        // chain yields an empty composite, and "1 2" yields a two-item list.
        CompositeValue list = new CompositeValue();
        for (; terms != null; terms = terms.getNext()) {
            list.add(super.resolve(terms, resolver));
        }
        return list;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String name, ValueContext property, CssValue value, int index) {
        // The value must be a CompositeValue, as produced by resolve above; any other type fails
        // here with a ClassCastException.
        CompositeValue composite = (CompositeValue) value;
        // Only a list of exactly four items reaches the base unchanged. The one-item list from
        // "2", for example, has count 1 and is first repacked through packArray into a new
        // composite.
        if (composite.getCount() != 4) {
            ItemList values = packArray(new ObjectList(composite), CssValue.class);
            composite = new CompositeValue(values);
        }

        return super.resolveOrDefault(context, resolver, name, property, composite, index);
    }
}
