/*
 * A page layer that holds child elements and records its name, number, raw flags and visibility.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

public class CmxLayer extends CmxContainer {

    /**
     * A fixed layer name that other code can compare against getName().
     */
    public static final String MASTER_DESKTOP_LAYER_NAME = "Master Desktop";
    private long flags;
    private String name;
    private int number;
    /**
     * The name stays null, the number 0 and visibility false until their setters are called.
     */
    private boolean visible;

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getNumber() {
        return number;
    }

    public final void setNumber(int value) {
        number = value;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }
}
