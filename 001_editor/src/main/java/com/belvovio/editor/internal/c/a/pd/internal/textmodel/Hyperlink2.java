/*
 * Holds a text node's hyperlink data: two strings, a lazily created ParagraphProperties and an
 * IdValue of formatting. The string getters never return null, because a null field reads back as
 * StringUtil.EMPTY.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IdValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Hyperlink2
        extends TextNode {
    private ParagraphProperties content;
    /**
     * Starts as a clone of IdValue.EMPTY and is never reassigned. applyFormatting passes it to
     * copyTo as the target, so a reference taken from getFormatting stays the same object after
     * updates.
     */
    private IdValue formatting = IdValue.EMPTY.cloneValue();
    private String target;
    private String address;

    public ParagraphProperties getContent() {
        if (content == null) {
            content = new ParagraphProperties();
        }
        return content;
    }

    public IdValue getFormatting() {
        return formatting;
    }

    public void applyFormatting(IdValue uri) {
        uri.copyTo(formatting);
    }

    public String getTarget() {
        if (target == null) {
            target = StringUtil.EMPTY;
        }
        return target;
    }

    public void setTarget(String value) {
        target = value;
    }

    public String getAddress() {
        if (address == null) {
            address = StringUtil.EMPTY;
        }
        return address;
    }

    public void setAddress(String value) {
        address = value;
    }
}
