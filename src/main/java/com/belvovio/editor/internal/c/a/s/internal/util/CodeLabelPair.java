/*
 * Holds an integer code paired with a label, both fixed at construction, with no accessors
 * exposed.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

public class CodeLabelPair {
    public CodeLabelPair(int code, String label) {
        _code = code;
        _label = label;
    }

    private final int _code;
    private final String _label;
}
