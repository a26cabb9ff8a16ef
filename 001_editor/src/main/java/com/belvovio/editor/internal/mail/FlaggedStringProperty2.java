/*
 * A CalendarProperty of flaggedStringKind that stores a string value plus an on/off flag, which
 * starts disabled and is read and set through the Toggleable methods.
 */
package com.belvovio.editor.internal.mail;

class FlaggedStringProperty2 extends CalendarProperty implements Toggleable
{
    private String value;
    private boolean flag = false;

    public FlaggedStringProperty2()
    {
        super(flaggedStringKind);
    }

    public FlaggedStringProperty2(PropertyList entry, String value)
    {
        super(flaggedStringKind, entry);
        setValue(value);
    }

    @Override
    protected void setValue(String value)
    {
        this.value = value;
    }

    @Override
    protected String getValue()
    {
        return value;
    }

    @Override
    public boolean isEnabled()
    {
        return flag;
    }

    @Override
    public void setEnabled(boolean flag)
    {
        this.flag = flag;
    }
}
