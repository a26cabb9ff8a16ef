package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * One entry the Type 1 and AFM parsers collect: a key (a keyword or glyph name), its value and
 * the value's type (0 for a plain line, 3 for a nested KernPairList, 8 for binary glyph data).
 */
class KernPairEntry {
    private Object key;
    private Object value;
    private int type;

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
