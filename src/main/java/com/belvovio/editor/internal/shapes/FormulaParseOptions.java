package com.belvovio.editor.internal.shapes;

/**
 * Provides a set of properties to specify the options to be used during formula parsing.
 * 
 */
public class FormulaParseOptions
{
    /**
     * Controls whether the parser is aware of the different date formats
     * that can be typed in based on the current culture.
     */
    boolean localeDependent = false;

    /**
     * Indicates whether to parse formula in R1C1 or A1 notation.
     */
    boolean r1c1Style = false;

    /**
     * Controls whether the parser is add-in aware. The contribution of an add-in to the grammar
     * is the introduction of new built-in shared functions.  Without add-in awareness you have
     * no way to reference the new functionality, even though the new built-in function has the
     * same appearance to the end-user.
     */
    boolean checkAddIn = true;

    /**
     * Controls if formula must be parsed and printed out.
     */
    boolean parse = true;

    /**
     * Controls whether formula must be evaluated or not.
     */
    boolean evaluate = true;

    /**
     * Indicates whether the parser is aware of the current culture.
     */
    public boolean getLocaleDependent()
    {
        // Defaults to false.
        return this.localeDependent;
    }

    /**
     * Indicates whether the parser is aware of the current culture.
     */
    public void setLocaleDependent(boolean value)
    {
        this.localeDependent = value;
    }

    /**
     * True means formulas are read in R1C1 notation; false, the default, means A1.
     */
    public boolean getR1C1Style()
    {
        return this.r1c1Style;
    }

    public void setR1C1Style(boolean value)
    {
        this.r1c1Style = value;
    }

    /**
     * Defaults to true; when false the parser does not recognize functions that add-ins introduce.
     */
    public boolean getCheckAddIn()
    {
        return this.checkAddIn;
    }

    public void setCheckAddIn(boolean value)
    {
        this.checkAddIn = value;
    }

    /**
     * Defaults to true, so formulas are parsed and printed out unless this is cleared.
     */
    public boolean getParse()
    {
        return this.parse;
    }

    public void setParse(boolean value)
    {
        this.parse = value;
    }
}
