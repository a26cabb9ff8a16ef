/*
 * Acts as a value key built from a FontDeclaration's index, weight, style and variant. It is used
 * to cache TextMeasurer2 objects so that equal declarations share one measurer. Equality and
 * hashing use the same four fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts5;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HashCodes;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;

public class FontKey implements IEquatable<FontKey> {
    private final CSSValue variantValue;
    private final int weight;
    private final int index;
    private final CSSValue styleValue;

    public FontKey(FontDeclaration fontDeclaration) {
        this.styleValue = fontDeclaration.styleValue;
        this.weight = fontDeclaration.weight;
        this.variantValue = fontDeclaration.variantValue;
        this.index = fontDeclaration.index;
    }

    @Override
    public int hashCode() {
        // variantValue and styleValue are dereferenced directly, so both must be non-null for a
        // key to be hashed or stored in a dictionary.
        return HashCodes.combine(Int32Helper.hashCodeOf(this.index), this.variantValue.hashCode(), Int32Helper.hashCodeOf(this.weight), this.styleValue.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // asType turns an argument that is not a FontKey into null, so such an argument compares
        // unequal.
        return isEqualTo(TypeHelper.asType(obj, FontKey.class));
    }

    public boolean isEqualTo(FontKey fontKey) {
        if (RuntimeTypes.referenceEquals(null, fontKey)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, fontKey)) {
            return true;
        }
        // The integers compare by value and the CSS values through op_Equality, over the same
        // fields that hashCode combines.
        return this.index == fontKey.index && CSSValue.op_Equality(this.variantValue, fontKey.variantValue) && this.weight == fontKey.weight && CSSValue.op_Equality(this.styleValue, fontKey.styleValue);
    }
}
