package com.belvovio.editor.internal.c.a.t;

/**
 * Represents a criterion of a group.
 */
public class GroupCriterion {
    private boolean ascending;
    private com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor cellColorValue = new com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor();
    private int field;
    private com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingFont fontValue;
    private com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor fontColorValue = new com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor();
    private Object groupInterval;
    private int groupOn;
    private int index;
    private Group parentGroup;
    private int pattern;
    private Object startAt;
    private final com.belvovio.editor.internal.lib.project.model.private_.ms.System.UniqueId hashState = com.belvovio.editor.internal.lib.project.model.private_.ms.System.UniqueId.newId().copy();

    /**
     * Determines if GroupCriterion instance is equal to other object.
     *
     * @param obj other object.
     * @return If objects are equal, return true; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        GroupCriterion iGroupCriterion = com.belvovio.editor.internal.lib.project.model.private_.runtime.TypeOperators.castOrNull(obj, GroupCriterion.class);
        return iGroupCriterion != null && com.belvovio.editor.internal.lib.project.model.private_.ms.System.EnumValues.areEqual(Field.class, iGroupCriterion.getField(), Field.class, getField());
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return Returns a hash code for this instance.
     */
    @Override
    public int hashCode() {
        return hashState.hashCode();
    }


    /**
     * Returns specifier that group will be in Ascending order.
     */
    public final boolean getAscending() {
        return this.ascending;
    }

    /**
     * Sets specifier that group will be in Ascending order.
     */
    public final void setAscending(boolean value) {
        this.ascending = value;
    }

    /**
     * Returns color of the cell.
     */
    public final java.awt.Color getCellColor() {
        return com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.toAwtColor(this.getCellColorValue());
    }

    /**
     * Sets color of the cell.
     */
    public final void setCellColor(java.awt.Color value) {
        this.setCellColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.fromAwtColor(value));
    }

    com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor getCellColorValue() {
        return cellColorValue.copy();
    }

    void setCellColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor value) {
        cellColorValue = value.copy();
    }

    /**
     * Returns group criteria field identifier.
     *
     * @see Field Possible values.
     */
    public final int getField() {
        return this.field;
    }

    /**
     * Sets group criteria field identifier.
     *
     * @see Field Possible values.
     */
    public final void setField(int value) {
        this.field = value;
    }

    /**
     * Returns the cell font.
     */
    public final java.awt.Font getFont() {
        return com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingFont.toAwtFont(this.getFontValue());
    }

    /**
     * Sets the cell font.
     */
    public final void setFont(java.awt.Font value) {
        this.setFontValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingFont.fromAwtFont(value));
    }

    /**
     * Returns the color of the font.
     */
    public final java.awt.Color getFontColor() {
        return com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.toAwtColor(this.getFontColorValue());
    }

    /**
     * Sets the color of the font.
     */
    public final void setFontColor(java.awt.Color value) {
        this.setFontColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.fromAwtColor(value));
    }

    com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor getFontColorValue() {
        return fontColorValue.copy();
    }

    void setFontColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor value) {
        fontColorValue = value.copy();
    }

    com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingFont getFontValue() {
        return fontValue;
    }

    void setFontValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingFont value) {
        fontValue = value;
    }

    /**
     * Returns the group interval.
     */
    public final Object getGroupInterval() {
        return this.groupInterval;
    }

    /**
     * Sets the group interval.
     */
    public final void setGroupInterval(Object value) {
        this.groupInterval = value;
    }

    /**
     * Returns the group-on setting.
     */
    public final int getGroupOn() {
        return this.groupOn;
    }

    /**
     * Sets the group-on setting.
     */
    public final void setGroupOn(int value) {
        this.groupOn = value;
    }

    /**
     * Returns the position of the criterion within a group.
     */
    public final int getIndex() {
        return this.index;
    }

    /**
     * Sets the position of the criterion within a group.
     */
    final void setIndex(int value) {
        this.index = value;
    }

    /**
     * Returns the Group object to which the criterion belongs.
     */
    public final Group getParentGroup() {
        return this.parentGroup;
    }

    /**
     * Sets the Group object to which the criterion belongs.
     */
    final void setParentGroup(Group value) {
        this.parentGroup = value;
    }

    /**
     * Returns the pattern.
     */
    public final int getPattern() {
        return this.pattern;
    }

    /**
     * Sets the pattern.
     */
    public final void setPattern(int value) {
        this.pattern = value;
    }

    /**
     * Get the starting point of the group interval.
     */
    public final Object getStartAt() {
        return this.startAt;
    }

    /**
     * Sets the starting point of the group interval.
     */
    public final void setStartAt(Object value) {
        this.startAt = value;
    }
}
