package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

/**
 * Page options base class for integral types

 */
public class IntSettings extends PageOptions {
    private int value;

    /**
     * The value starts at 0 until setValue is called.
     */
    public IntSettings() {
        value = 0;
    }

    /**
     * Copy constructor. It copies the base part, then the value. memberwiseClone relies on it, so
     * any new field must be copied here too.
     */
    public IntSettings(IntSettings a) {
        super(a);

        value = a.value;
    }

    /**
     * Page option setting value

     *
     * @return the value
     */
    public final int getValue() {
        return this.value;
    }

    /**
     * Sets Page option setting value

     *
     * @param value the value to set
     */
    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    protected Object memberwiseClone() {
        return new IntSettings(this);
    }
}
