/*
 * Immutable triple of an integer kind, a ShapeStyleCache value and a name, all fixed at
 * construction.
 */
package com.belvovio.editor.internal.presentation;

class NamedValue3 {
    private final int kind;
    private final ShapeStyleCache value;
    private final String name;

    public NamedValue3(int _kind, ShapeStyleCache _value, String _name) {
        this.kind = _kind;
        this.value = _value;
        this.name = _name;
    }

    public final int getKind() {
        return kind;
    }

    public final ShapeStyleCache getValue() {
        return value;
    }

    public final String getName() {
        return name;
    }
}
