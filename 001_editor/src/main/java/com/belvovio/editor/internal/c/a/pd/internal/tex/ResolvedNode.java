/*
 * Whatsit node, built with kind 6, that carries an integer value and an optional inner element. It
 * is written as an affix looked up from the value, the inner element, and a space-separated
 * suffix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class ResolvedNode extends WhatsitNode {

    private int value;
    private ContentElement inner;

    ResolvedNode(int value) {
        super(6);
        this.value = value;
    }

    ResolvedNode(int value, ContentElement inner) {
        this(value);
        this.inner = inner;
    }

    int getValue() {
        return this.value;
    }

    ContentElement getInner() {
        return this.inner;
    }

    @Override
    void write(ContentWriter output) {
        String[] textHolder = new String[1];
        boolean prefixFound;
        prefixFound = AffixTable.extractPrefix(this.value, textHolder);
        String pfx;
        pfx = textHolder[0];
        boolean hasPfx = prefixFound;
        if (hasPfx) {
            output.writeText(pfx);
        }
        if (this.inner != null) {
            this.inner.write(output, hasPfx);
        }
        String sfx;
        boolean suffixFound;
        suffixFound = AffixTable.extractSuffix(this.value, textHolder);
        sfx = textHolder[0];
        if (suffixFound) {
            output.writeChar(' ').writeString(sfx);
        }
    }

    @Override
    ContentNode copy() {
        return new ResolvedNode(this.value, this.inner);
    }
}
