package com.belvovio.editor.internal.c.a.t;

/**
 * Represents an outline code mask.
 */
public class OutlineMask {
    static final String defaultSeparator = StringDecoder.decode(new byte[]{-72});

    /**
     * The length of the mask.
     */
    private int length;

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    /**
     * The mask level.
     */
    private int level;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    /**
     * The mask separator.
     */
    private String separator;

    public final String getSeparator() {
        return separator;
    }

    public final void setSeparator(String value) {
        separator = value;
    }

    /**
     * The mask type.
     */
    private int type;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public OutlineMask() {
        setSeparator(defaultSeparator);
        setLevel(1);
    }

    /**
     * Determines whether the current mask is the default one.
     *
     * @return <c>true</c> if this instance is default mask; otherwise, <c>false</c>.
     */
    final boolean isDefaultMask() {
        return getLength() == 0
                && getLevel() == 1
                && getType() == 4
                && defaultSeparator.equals(getSeparator());
    }
}
