/*
 * Abstract holder that converts a font's CSS stretch and weight values to integers when it is
 * built, and records whether its variant list contains the STYLE constant or other entries. Only
 * subclasses can build it, and all fields stay public and mutable afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 Holds font properties taken from CSS values.
*/
public abstract class FontDeclaration {

    public CSSValueList values;

    /**
     * Stretch step from 1 (ultra-condensed) to 9 (ultra-expanded); construction throws for any
     * other keyword.
     */
    public int stretch;

    public CSSValue styleValue;

    /**
     * Weight snapped to a multiple of 100 between 100 and 900 by FontWeightConverter.
     */
    public int weight;

    public int index;

    public boolean hasKeyword;

    public boolean hasOtherValue;

    public CSSValue variantValue;
    protected FontDeclaration(CSSValueList values, CSSValue stretch, CSSValue style, CSSValue weight, int index, CSSValueList variants, CSSValue variantValue) {
        this.values = values;
        this.stretch = FontStretchConverter.stretchOf(stretch);
        this.styleValue = style;
        this.weight = FontWeightConverter.weightOf(weight);
        this.index = index;
        Iterator<CSSValue> iterator;
        {
            iterator = variants.iterator();
            try {
                while (iterator.hasNext()) {
                    // Both flags can end up true, and an empty variant list leaves both false.
                    if (CSSValue.op_Equality(iterator.next(), CssValueConstants.STYLE)) {
                        hasKeyword = true;
                    } else {
                        hasOtherValue = true;
                    }
                }
            } finally {
                // Iterators that implement Disposable are released even when a comparison throws.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        this.variantValue = variantValue;
    }
}
