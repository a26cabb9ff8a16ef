/*
 * AttributedRecord linking a kind code, a LayoutInfoRecord and a Binding body.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class HeaderRecord extends AttributedRecord {
    private int kind;
    private LayoutInfoRecord info;
    private Binding body;

    public final int getKind() {
        return kind;
    }

    /**
     * Only zero is accepted. Any other value throws ArgumentOutOfRangeException naming "value"
     * before the field is touched, so kind stays at its default of zero.
     */
    public final void setKind(int value) {
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        kind = value;
    }

    public final LayoutInfoRecord getInfo() {
        return info;
    }

    public final void setInfo(LayoutInfoRecord value) {
        info = value;
    }

    public final Binding getBody() {
        return body;
    }

    public final void setBody(Binding value) {
        body = value;
    }
}
