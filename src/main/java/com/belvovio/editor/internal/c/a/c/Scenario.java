package com.belvovio.editor.internal.c.a.c;

/**
* This class stands for an Excel Scenario
*/
public class Scenario
{
    String name;
    String comment;
    String user;
    boolean hidden;
    boolean locked;
    ScenarioInputCellCollection inputCells;

    /**
     * Input cells are created here, so getInputCells never returns null. Name, comment and user
     * start null, and user has no public setter.
     */
    Scenario()
    {
        inputCells = new ScenarioInputCellCollection();
    }

    /**
     * Gets the comment of the Scenario
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Sets the comment of the Scenario
     */
    public void setComment(String value)
    {
        comment = value;
    }

    /**
     * Gets the name of the Scenario.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the Scenario.
     */
    public void setName(String value)
    {
        name = value;
    }

    /**
     * Gets the User that created the Scenario.
     */
    public String getUser()
    {
        return user;
    }

    /**
     * Gets or sets whether the Scenario is hidden
     * <br/>
     * Default value is False.
     */
    public boolean isHidden()
    {
        return hidden;
    }

    public void setHidden(boolean value)
    {
        hidden = value;
    }

    /**
     * Gets or sets whether the Scenario is locked.<br/>
     * Default value is False.
     */
    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean value)
    {
        locked = value;
    }

    /**
     * Input Cells with Scenario values
     */
    public ScenarioInputCellCollection getInputCells()
    {
        // Returns the scenario's own collection, not a copy, so cells added through it belong to
        // this scenario.
        return inputCells;
    }
}
