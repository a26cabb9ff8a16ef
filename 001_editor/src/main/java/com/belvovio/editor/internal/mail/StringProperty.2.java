/*
 * Stores a text CalendarProperty whose value is kept exactly as given and returned unchanged by
 * getText. It also carries an enabled flag that starts false and changes only through setEnabled.
 */
package com.belvovio.editor.internal.mail;

class StringProperty extends CalendarProperty implements Enableable
{
    private String _value;
    private boolean __enabled = false;

    public StringProperty()
    {
        super(STRING_PROPERTY_KIND);
    }

    public StringProperty(String value)
    {
        super(STRING_PROPERTY_KIND);
        // Both value constructors go through setValue, so an override of setValue also applies
        // when the object is constructed.
        setValue(value);
    }

    public StringProperty(PropertyList owner, String value)
    {
        super(STRING_PROPERTY_KIND, owner);
        setValue(value);
    }

    @Override
    protected void setValue(String value)
    {
        _value = value;
    }

    @Override
    protected String getText()
    {
        return _value;
    }

    @Override
    public boolean isEnabled()
    {
        return __enabled;
    }

    @Override
    public void setEnabled(boolean value)
    {
        __enabled = value;
    }
}
