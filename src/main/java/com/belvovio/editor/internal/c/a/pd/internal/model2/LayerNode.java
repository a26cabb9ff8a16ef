/*
 * Container node for one page layer, carrying its flags, name, number and visibility as plain
 * mutable values with no checks. Until they are set, the name is null, the number and flags are
 * zero and the layer is not visible. The constant holds the layer name "Master Desktop".
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

public class LayerNode extends DocumentNode {
    public static final String MASTER_DESKTOP_LAYER_NAME = "Master Desktop";

    private long flags;
    private String name;
    private int number;
    private boolean visible;

    public final long getFlags() {
        return this.flags;
    }

    public final void setFlags(long value) {
        this.flags = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final int getNumber() {
        return this.number;
    }

    public final void setNumber(int value) {
        this.number = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }
}
