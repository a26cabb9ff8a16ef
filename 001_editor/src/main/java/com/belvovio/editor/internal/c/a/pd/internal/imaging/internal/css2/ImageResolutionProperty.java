/*
 * Resolves the image-resolution property's chain of terms into one composite value. Each term goes
 * through the inherited paint lookup, which is backed by the from-image and snap keyword table,
 * and the results are kept in chain order. The default is a composite holding a single preset
 * length constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupPaintResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ImageResolutionProperty extends LookupPaintResolver {
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "image-resolution";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.IMAGE_RESOLUTION;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return new CompositeValue(Values.length1Type30);
    }

    @Override
    public KeywordMap<CssValue> getLookup() {
        return keywordValues;
    }

    static {
        keywordValues.put("from-image", Values.fromImage);
        keywordValues.put("snap", Values.snap);
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CompositeValue comp = new CompositeValue();
        // A do-while resolves the first term before any test, so the term must be non-null on
        // entry. For a chain of two linked terms, the composite ends with two entries in link
        // order.
        do {
            CssValue value = super.resolve(term, resolver);
            comp.add(value);

            term = term.getNext();
        } while (term != null);
        return comp;
    }
}
