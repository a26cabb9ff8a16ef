package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents a defined name change.
/// </summary>
public class RevisionDefinedName extends Revision {
    boolean hidden;
    byte[] localSheetIdBytes;
    /**
     * RevisionCollection.transformReferences replaces these bytes whenever its filter reports a
     * match.
     */
    byte[] rawFormulaBytes;
    String oldFormula;
    String newFormula;
    String oldName;
    String newName;
    String oldDescription;
    String newDescription;
    String oldSheetName;
    String newSheetName;
    String oldValue;
    String newValue;
    String sheetName;
    boolean hasOldFormula;
    boolean hasNewFormula;
    byte kind;
    boolean isBuiltIn;
    boolean isFunction;
    private byte flagsE;
    private byte flagsF;
    boolean isLocal;
    boolean isSheetScoped;
    /**
     * Stays -1 until a sheet index is assigned.
     */
    int sheetIndex = -1;

    String text;
    private byte flagsG = 0;
    private byte flagsH = 0;
    String comment;
    String helpText;
    boolean isDeleted;
    boolean isReplaced;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionDefinedName"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionDefinedName(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.DEFINED_NAME;
    }

    /**
     * These package-private accessors back the public getOldFormula and getNewFormula, which add
     * no checks of their own.
     */
    String getOldFormulaValue() {
        return oldFormula;
    }

    void setOldFormulaValue(String value) {
        oldFormula = value;
    }

    String getNewFormulaValue() {
        return newFormula;
    }

    void setNewFormulaValue(String value) {
        newFormula = value;
    }

    /**
     * The flag bytes are stored as given, with no masking or validation.
     */
    byte getFlagsE() {
        return flagsE;
    }

    void setFlagsE(byte value) {
        flagsE = value;
    }

    byte getFlagsF() {
        return flagsF;
    }

    void setFlagsF(byte value) {
        flagsF = value;
    }

    byte getFlagsG() {
        return flagsG;
    }

    void setFlagsG(byte value) {
        flagsG = value;
    }

    byte getFlagsH() {
        return flagsH;
    }

    void setFlagsH(byte value) {
        flagsH = value;
    }

    /// <summary>
    /// Returns the value of the defined name.
    /// </summary>
    public String getText() {
        // Returns the stored text as is, which is null when it was never set.
        return text;
    }

    /// <summary>
    /// Gets the old formula.
    /// </summary>
    /// <value>The old formula.</value>
    public String getOldFormula() {
        return getOldFormulaValue();
    }

    /// <summary>
    /// Gets the new formula.
    /// </summary>
    /// <value>The new formula.</value>
    public String getNewFormula() {
        return getNewFormulaValue();
    }

}
