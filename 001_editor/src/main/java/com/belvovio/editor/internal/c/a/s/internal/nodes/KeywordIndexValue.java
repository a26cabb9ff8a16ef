/*
 * Holds a token either as an IndexedKeyword index, converted from its text by
 * TypeConverterRegistry, or as a raw NamedListNode when the token is not a marker.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.enums.IndexedKeyword;
import com.belvovio.editor.internal.css.internal.values.Token;

public class KeywordIndexValue extends BaseNode {
    private int keywordIndex;
    private NamedListNode rawValue;
    private boolean isRaw;

    public KeywordIndexValue(Token holder) {
        super(holder);
        if (this.isMarker()) {
            this.keywordIndex = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(IndexedKeyword.class), this.getText());
        } else {
            // keywordIndex stays 0 in this branch, and getKeywordIndex cannot tell that apart from
            // a real index 0.
            this.isRaw = true;
            this.rawValue = new NamedListNode(holder);
        }
    }

    public final int getKeywordIndex() {
        return this.keywordIndex;
    }
}
