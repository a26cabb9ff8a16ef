/*
 * Stores a token as either a LengthKeyword index or a LengthValue, with usesValue telling which
 * one holds.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.enums.LengthKeyword;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LengthOrKeywordValue extends BaseNode {
    private int index;
    private LengthValue value;
    private boolean usesValue;

    public LengthOrKeywordValue(Token holder) {
        super(holder);
        // Marker tokens are converted by their text; any other token must be an AbstractValue for
        // the fromDimension cast.
        if (this.isMarker()) {
            setIndex(TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(LengthKeyword.class), this.getText()));
        } else {
            setValue(LengthValue.fromDimension((AbstractValue) holder));
        }
    }

    /**
     * The two setters keep usesValue in step with the field they fill, and they leave the other
     * field untouched.
     */
    private void setValue(LengthValue lengthValue) {
        this.usesValue = true;
        this.value = lengthValue;
    }

    private void setIndex(int keywordIndex) {
        this.usesValue = false;
        this.index = keywordIndex;
    }
}
