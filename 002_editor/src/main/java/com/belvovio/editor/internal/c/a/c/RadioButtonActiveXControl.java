package com.belvovio.editor.internal.c.a.c;

public class RadioButtonActiveXControl extends ToggleButtonActiveXControl {

    RadioButtonActiveXControl(Shape shape) {
        super(shape);
    }

    private OptionButtonData optionData() {
        return (OptionButtonData) data;
    }

    /**
     * Returns the control type.
     */
    @Override
    public int getType() {
        return 6;
    }

    @Override
    void initDefaults() {
        // Without a shape no defaults are applied.
        if (shape == null) return;

        propertyFlags = -2134900416;
        // Uses the same change id as setGroupName.
        markChanged(41);

        data.width = UnitConverter.fromPoints(shape.getWidthPt());
        data.height = UnitConverter.fromPoints(shape.getHeightPt());
        optionData().displayStyle = 0x5;
        optionData().value = "0";
        optionData().caption = shape.getDisplayText();
        // Buttons created on one sheet all default to the same group name.
        optionData().groupName = shape.getWorksheet().getName();

        classId = ActiveXClassIds.OPTION_BUTTON;
    }


    /**
     * Returns or sets the name of the group this OptionButton belongs to.
     */
    public String getGroupName() {
        return this.optionData().groupName;
    }

    /**
     * Returns or sets the name of the group this OptionButton belongs to.
     */
    public void setGroupName(String value) {
        this.optionData().groupName = value;
        markChanged(41);
    }


    /**
     * Specifies or returns the alignment of the caption in a control.
     */
    public int getAlignment() {
        // The flag holds the inverse: 0 sets flag 13 and any other value clears it, so
        // setAlignment(2) reads back as 1.
        return data.getFlag(13) ? 0 : 1;
    }

    /**
     * Specifies or returns the alignment of the caption in a control.
     */
    public void setAlignment(int value) {
        data.setFlag(13, value == 0);
        markChanged(14);
    }


    /**
     * Specifies or returns whether the text is wrapped.
     */
    public boolean isWordWrapped() {
        return data.getFlag(23);
    }

    /**
     * Specifies or returns whether the text is wrapped.
     */
    public void setWordWrapped(boolean value) {
        data.setFlag(23, value);
        markChanged(14);
    }
}
