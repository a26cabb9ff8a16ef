/*
 * Holds a kind code, a name, a path and an effect as plain mutable fields on top of MetricsBase;
 * none of the setters validates its value.
 */
package com.belvovio.editor.internal.presentation;

class ShapeEffectHolder2 extends MetricsBase {
    /**
     * Holds -1 until setKind is called.
     */
    private byte kind = -1;

    public final byte getKind() {
        return kind;
    }

    public final void setKind(byte value) {
        kind = value;
    }

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private String path;

    public final String getPath() {
        return path;
    }

    public final void setPath(String value) {
        path = value;
    }

    private IEffect effect;

    public final void setEffect(IEffect value) {
        effect = value;
    }
}
