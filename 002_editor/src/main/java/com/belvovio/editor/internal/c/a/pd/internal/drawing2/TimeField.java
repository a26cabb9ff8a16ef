package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Context;

/**
 * Time field
 */
class TimeField extends SvgElement implements Duplicable
{
    /**
     * Stored as read, with no parsing or formatting.
     */
    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Unlike TextField, null is stored here and clears the value.
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    public TimeField() {
        Attributes.put(this, "use", Strings.EMPTY);
        Attributes.put(this, "usehref", Strings.EMPTY);
    }

    @Override
    public Object copy() {
        TimeField newElement = (TimeField)super.copy();
        // Value is copied after the base copy.
        newElement.value = value;
        return newElement;
    }

    @Override
    void loadAttributes(DataSource dataSource, Context context)
    {
            // Read through readValue before the base class loads attributes.
            value = dataSource.readValue(context);
            super.loadAttributes(dataSource, context);
    }

    // <summary>
    // Creates instance of this class
    // </summary>
    @Override
    public SvgElement createCopy() {
          return new TimeField();
    }

    static final String TIME_NAME = "time";

    // <summary>
    // Gets name of the element
    // </summary>
    @Override
    public String getTagName()
    {
        return TIME_NAME;
    }

    String getUse()
    {
        return (String)getAttribute("use").getValue();
    }

    void setUse(String value)
    {
        getAttribute("use").setValue(value);
    }
    String getUseHref()
    {
        return (String)getAttribute("usehref").getValue();
    }

    void setUseHref(String value)
    {
        getAttribute("usehref").setValue(value);
    }

    /**
     * Gets value for rendering
     *
     * @param format Format of current node
     * @return Field value for render
     */
    @Override
    public String getFormattedValue(NumberFormatInfo format) {
        return value;
    }

    /**
     * Is defined value
     *
     * @param value runtime value
     * @return If value is equal to defined value
     */
    @Override
    public boolean matchesValue(String value) {
        if(this.value == null) return false;
        return Strings.areEqual(this.value, value);
    }
}
