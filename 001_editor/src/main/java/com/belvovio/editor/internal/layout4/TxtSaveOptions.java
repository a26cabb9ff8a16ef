package com.belvovio.editor.internal.layout4;

/**
 * Represents .txt file save options.
 */
public class TxtSaveOptions extends TxtSaveOptionsBase {
    public TxtSaveOptions() {
    }

    /**
     * Gets the save format.
     */
    @Override
    public int getSaveFormat() {
        // Fixed for this type. setSaveFormat accepts only this same value.
        return 70;
    }

    @Override
    public void setSaveFormat(int value) {
        // Any other format throws. Passing 70 changes nothing.
        if (value != 70)
            throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
    }

    private boolean simplifyListLabels;
    private boolean addBidiMarks;
    private boolean preserveTableLayout;
    /**
     * Defaults to 0 and is stored unchecked.
     */
    private int maxCharactersPerLine;

    /**
     * Gets/sets a value determining whether list labels should be simplified.
     * Default value is <b>false</b>.
     *
     */

    public boolean getSimplifyListLabels() {
        return simplifyListLabels;
    }

    public void setSimplifyListLabels(boolean value) {
        simplifyListLabels = value;
    }

    /**
     * Add Unicode bidirectional marks to support RTL text correctly.
     *
     */

    public boolean getAddBidiMarks() {
        return addBidiMarks;
    }

    public void setAddBidiMarks(boolean value) {
        addBidiMarks = value;
    }

    /**
     * Specifies the indentation which is used for list levels.
     *
     */

    public TxtListIndentation getListIndentation() {
        return listIndentation;
    }

    /**
     * Created per instance and returned live. There is no setter, so callers configure it through
     * the returned object.
     */
    private TxtListIndentation listIndentation = new TxtListIndentation();

    /**
     * Gets/sets a value determining whether table columns should be aligned.
     */
    public boolean getPreserveTableLayout() {
        return preserveTableLayout;
    }

    public void setPreserveTableLayout(boolean value) {
        preserveTableLayout = value;
    }

    public int getMaxCharactersPerLine() {
        return maxCharactersPerLine;
    }

    public void setMaxCharactersPerLine(int value) {
        maxCharactersPerLine = value;
    }
}
