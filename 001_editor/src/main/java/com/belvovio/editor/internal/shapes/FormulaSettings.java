/*
 * Holds a workbook's calculation settings. Most boolean options are single bits packed into one
 * int, while the calculation id, mode, iteration limit, maximum change and a list of add-in names
 * are plain fields. Each bit getter and setter tests, sets or clears one fixed mask. Turning
 * calculate-on-open off also replaces the calculation id and seeds the add-in list. Toggling the
 * calculation chain reaches into the workbook's worksheets to reset or drop their chains.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Formula settings like calculation chain, array formula, etc.
 * 
 */
public class FormulaSettings
{
    private final Workbook workbook;
    /**
     * Bit layout used by the accessors below: 0x2 calculate on open, 0x100 on save, 0x200 force
     * full, 0x400 recalc on load, 0x800 iterative, 0x1000 precision as displayed, 0x2000 dirty,
     * 0x100000 calculation chain, 0x200000 static values, 0x400000 ready. The default 0x102 starts
     * with calculate on open and calculate on save set.
     */
    private int options = 0x102;
    private String calculationId = "0";
    private int maxIteration = 100;
    private double maxChange = 0.001;
    private int calculationMode = 0;
    /**
     * Stays null until the first name is added; hasAddInNames treats null and empty alike.
     */
    ArrayList addInNames;
    boolean legacyFlag = false;

    FormulaSettings(final Workbook workbook)
    {
        this.workbook = workbook;
    }

    void copyFlags(final FormulaSettings source)
    {
        // Copies only the packed bit options; id, mode, iteration settings and add-in names keep
        // their current values.
        options = source.options;
    }

    byte getFlagByte()
    {
        // Keeps only the low eight bits, so calculate-on-open is the only flag in this class that
        // survives; e.g. the default 0x102 yields 0x02.
        byte flag = (byte) (options & 0xFF);
        return flag;
    }

    boolean hasAddInNames()
    {
        return (addInNames != null) && (addInNames.size() > 0);
    }

    void addAddInName(String name)
    {
        // Creating the list adds the first name directly; later names are skipped if already
        // present, so the list holds no duplicates.
        if (addInNames == null)
        {
            addInNames = new ArrayList();
            addInNames.add(name);
        }
        else if (!addInNames.contains(name))
            addInNames.add(name);
    }

    void addDefaultAddIns()
    {
        // Each call goes through addAddInName, so names already in the list are not added twice.
        addAddInName("microsoft.com:RD");
        addAddInName("microsoft.com:FV");
        addAddInName("microsoft.com:Single");
        addAddInName("microsoft.com:CNMTM");
        addAddInName("microsoft.com:LET_WF");
        addAddInName("microsoft.com:LAMBDA_WF");
        addAddInName("microsoft.com:ARRAYTEXT_WF");
    }

    public boolean getCalculateOnOpen()
    {
        return isCalculateOnOpenFlag();
    }

    public void setCalculateOnOpen(boolean value)
    {
        setCalculateOnOpenFlag(value);
        // Only the off case changes other state: the calculation id is replaced, and a new add-in
        // list is built only when none exists yet; an existing list, even an empty one, is left as
        // it is.
        if (!value)
        {
            calculationId = "191029";
            if (addInNames == null)
            {
                addInNames = new ArrayList();
                if (StringChecks.isDigits(calculationId) && CellRangeFormatter.parseInt(calculationId) >= 191029)
                {
                    addDefaultAddIns();
                }
                else
                {
                    addInNames.add("microsoft.com:RD");
                    addInNames.add("microsoft.com:FV");
                }
            }
        }
    }

    boolean isCalculateOnOpenFlag()
    {
        return (options & 0x00000002) != 0;
    }

    void setCalculateOnOpenFlag(boolean value)
    {
        // Each clear mask in this class is the complement of its set mask, e.g. 0xFFFFFFFD equals
        // ~0x2, so clearing one option leaves every other bit untouched.
        if (value)
            options |= 0x00000002;
        else
            options &= (0xFFFFFFFD);
    }

    public boolean getCalculateOnSave()
    {
        return (options & 0x00000100) != 0;
    }

    public void setCalculateOnSave(boolean value)
    {
        if (value)
            options |= 0x00000100;
        else
            options &= (0xFFFFFEFF);
    }

    public boolean getForceFullCalculation()
    {
        return (options & 0x00000200) != 0;
    }

    public void setForceFullCalculation(boolean value)
    {
        if (value)
            options |= 0x00000200;
        else
            options &= (0xFFFFFDFF);
    }

    boolean isRecalcOnLoad()
    {
        return (options & 0x00000400) != 0;
    }

    void setRecalcOnLoad(boolean value)
    {
        if (value)
            options |= 0x00000400;
        else
            options &= (0xFFFFFBFF);
    }

    public int getCalculationMode()
    {
        return calculationMode;
    }

    public void setCalculationMode(int value)
    {
        calculationMode = value;
    }

    public String getCalculationId()
    {
        return calculationId;
    }

    public void setCalculationId(String value)
    {
        calculationId = value;
    }

    public boolean getEnableIterativeCalculation()
    {
        return (options & 0x00000800) != 0;
    }

    public void setEnableIterativeCalculation(boolean value)
    {
        if (value)
            options |= 0x00000800;
        else
            options &= (0xFFFFF7FF);
    }

    public int getMaxIteration()
    {
        return maxIteration;
    }

    public void setMaxIteration(int value)
    {
        maxIteration = value;
    }

    public double getMaxChange()
    {
        return maxChange;
    }

    public void setMaxChange(double value)
    {
        maxChange = value;
    }

    public boolean getPrecisionAsDisplayed()
    {
        return (options & 0x00001000) != 0;
    }

    public void setPrecisionAsDisplayed(boolean value)
    {
        if (value)
            options |= 0x00001000;
        else
            options &= (0xFFFFEFFF);
    }

    boolean isCalcDirty()
    {
        return (options & 0x00002000) != 0;
    }

    void setCalcDirty(boolean value)
    {
        if (value)
            options |= 0x00002000;
        else
            options &= (0xFFFFDFFF);
    }

    public boolean getEnableCalculationChain()
    {
        return isCalcChainFlag();
    }

    public void setEnableCalculationChain(boolean value)
    {
        // Returns early when the flag already matches, so enabling twice does not reset the
        // worksheets' calculation a second time.
        if (isCalcChainFlag() == value)
            return;
        if (value)
        {
            setCalcChainFlag(true);
            // Enabling hands the reset to the worksheet collection with argument 0 rather than
            // touching each sheet here.
            workbook.getWorksheets().resetCalculation((byte) 0);
        }
        else
        {
            setCalcChainFlag(false);
            // drop the calculation chain of every worksheet
            Iterator iterator = workbook.getWorksheets().iterator();
            while (iterator.hasNext())
            {
                (((Worksheet) iterator.next()).getCells()).calculationData.calcChain = null;
            }
        }
    }

    boolean isCalcChainFlag()
    {
        return (options & 0x00100000) != 0;
    }

    void setCalcChainFlag(boolean value)
    {
        if (value)
            options |= 0x00100000;
        else
            options &= (0xFFEFFFFF);
    }

    boolean isStaticValues()
    {
        return (options & 0x00200000) != 0;
    }

    void setStaticValues(boolean value)
    {
        if (value)
            options |= 0x00200000;
        else
            options &= (0xFFDFFFFF);
    }

    boolean isCalcReady()
    {
        return (options & 0x00400000) != 0;
    }

    void setCalcReady(boolean value)
    {
        if (value)
            options |= 0x00400000;
        else
            options &= (0xFFBFFFFF);
    }
}
