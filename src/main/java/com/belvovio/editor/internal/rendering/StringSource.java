/*
 * Event argument that carries one string, set at construction and returned by getData.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public class StringSource extends EventArgs {
    private String data;

    public StringSource(String data) {
        this.data = data;
    }

    public final String getData() {
        return this.data;
    }
}
