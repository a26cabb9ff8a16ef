/*
 * Holds a number format name, which stays "General" until setName replaces it.
 */
package com.belvovio.editor.internal.presentation;

class NumberFormatData extends ContentBase {
    private String name = "General";

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }
}
