package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

/**
 * A string of generated content (the 'content' property's strings and attr() values, CSS 2.1
 * §12.2), type TEXT.
 */
public class TextContentData extends ContentData {
    private String text;

    public TextContentData(String text) {
        super(ContentData.ContentDataType.TEXT);
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    @Override
    public ContentData copy() {
        // Strings are immutable, so a new instance over the same text is a full copy.
        return new TextContentData(text);
    }

    @Override
    public boolean equalsData(ContentData other) {
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        // The type check comes before the cast, as in the other content kinds.
        if (getType() != other.getType()) {
            return false;
        }
        TextContentData data = (TextContentData) other;
        return text == null ? data.text == null : text.equals(data.text);
    }

    @Override
    public int toHashCode() {
        return 17 * 23 + (text == null ? 0 : text.hashCode());
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
