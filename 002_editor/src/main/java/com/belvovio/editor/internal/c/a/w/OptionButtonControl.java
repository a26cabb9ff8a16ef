/*
 * Models an option-button form control. Its selected state is stored as the control's value
 * string, "1" or "0", and its font settings are read from shared ControlProperties entries.
 */
package com.belvovio.editor.internal.c.a.w;

public class OptionButtonControl extends MorphDataControl {
    private SizeInHm size;

    OptionButtonControl(String shapeId) {
        super(shapeId);
        // New controls start at a default size of 108 by 18 points.
        this.size = SizeInHm.ofPoints(108.0, 18.0);
        setFlags(0b101);
        setSize(size);
    }

    @Override
    public int getType() {
        return 0;
    }

    public boolean getSelected() {
        // True only when the stored value parses to byte 1; any other parsed byte reads as
        // unselected.
        if (ByteConverter.parseByte(getValue()) == 1) {
            return true;
        } else
            return false;
    }

    public void setSelected(boolean value) {
        // Writes the byte back as a string, so getSelected reads exactly what was set.
        setValue(ByteConverter.toString((byte) (value ? 1 : 0)));
    }

    @Override
    final int getControlKind() {
        return 27;
    }

    final String getFontName() {
        return (String) ControlProperties.getProperty(31600);
    }

    final int getFontSize() {
        return (Integer) ControlProperties.getProperty(31610);
    }

    final int getFontWeight() {
        return (Integer) ControlProperties.getProperty(31605);
    }

    final int getFontCharset() {
        return (Integer) ControlProperties.getProperty(31625);
    }

    @Override
    protected String getClsidVirtual() {
        return "8bd21d50-ec42-11ce-9e0d-00aa006002f3";
    }
}
