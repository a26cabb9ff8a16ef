/*
 * Holds an optional integer for an integer element: the value is read from the DataSource before
 * the inherited attributes load, formatted for display with a number format, and compared against
 * count strings in isValid. copy carries the value over to the duplicate, while createCopy gives a
 * fresh empty instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.context.Context;

/**
 * Represents integer item element.
 */
class IntegerItem extends SvgElement implements Duplicable
{
    /**
     * Null means no value was read or set; formatValue then returns null and isValid returns
     * false.
     */
    private Integer value = null;
    
    /**
     * Internal usage
     * @return Integer value
     */
    public java.lang.Integer getValue()
    {
        return value;
    }
    
    /**
     * Sets the integer value
     * @param value integer value
     */
    public void setValue(java.lang.Integer value)
    {
        this.value = value;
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
    
    static final String typeName = "integer";
    
    @Override
    public Object copy() {
        final IntegerItem i = (IntegerItem)super.copy();
        // The value is a field of this subclass, so it is set here on the object returned by
        // super.copy().
        i.value = value;
        return i;
    }
    
    @Override
    void loadAttributes(DataSource node, Context context)
    {
        // The integer is read from the node first, then the inherited attribute loading runs.
        value = node.readInteger(context);
        super.loadAttributes(node, context);
    }
    
    @Override
    public SvgElement createCopy()
    {
        return new IntegerItem();
    }
    
    @Override
    public String getTagName()
    {
        return typeName;
    }
    
    @Override
    public String formatValue(com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo format)
    {
        if (value == null) {
            return null;
        }
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Integers.format(value, format);
    }
    
    @Override
    public boolean isValid(String countString)
    {
        if (value == null) {
            return false;
        }
        try {
            // Parsed with the invariant format whatever the locale: "42" against a value of 42
            // gives true, while "abc" throws, is caught below and yields false.
            final int parsedCount = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Integers.parse(countString, com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo.getInvariantInfo());
            return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Integers.areEqual(parsedCount, value);
        } catch (RuntimeException ex) {
        }
        return false;
    }
}
