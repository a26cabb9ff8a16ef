package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the options to apply to the inserted cell.
 */
public class InsertOptions
{

    /**
     * autoFit, skipEmpty and insertPosition have no public accessors. Only package code can change
     * their defaults.
     */
    boolean autoFit = true;
    int copyFormatType = 0;
    boolean updateReference = false;
    boolean skipEmpty = false;
    /**
     * -1 is the value before any position has been assigned.
     */
    int insertPosition = -1;
    AbstractFormulaChangeMonitor formulaChangeMonitor;

    /**
     * Gets the copy format type applied to the inserted cells.
     *
     * @return the copy format type.
     */
    public int getCopyFormatType()
    {
        return copyFormatType;
    }

    /**
     * Set the copy format type.
     *
     * @param value the copy format type
     */
    public void setCopyFormatType(int value)
    {
        // The value is stored without checking its range.
        this.copyFormatType = value;
    }

    /**
     * Specifies if the references of the formulas in the inserted cells
     * need to be updated automatically.
     *
     * @return whether the formulas need to be updated in the inserted cells.
     * The default is false.
     */
    public boolean getUpdateReference()
    {
        return updateReference;
    }

    /**
     * Specifies if the references of the formulas in the inserted cells
     * need to be updated automatically.
     *
     * @param value whether the formulas need to be updated in the inserted cells
     */
    public void setUpdateReference(boolean value)
    {
        this.updateReference = value;
    }

    /**
     * Gets the monitor for formula changes.
     *
     * @return the formula change monitor.
     */
    public AbstractFormulaChangeMonitor getFormulaChangeMonitor()
    {
        return formulaChangeMonitor;
    }

    /**
     * Sets the monitor for formula changes.
     *
     * @param value the formula change monitor
     */
    public void setFormulaChangeMonitor(AbstractFormulaChangeMonitor value)
    {
        // null is accepted and is the initial value.
        this.formulaChangeMonitor = value;
    }
}
