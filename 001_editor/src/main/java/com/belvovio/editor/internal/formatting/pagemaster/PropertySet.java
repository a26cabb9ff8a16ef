package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyTable;

/**
 * Wraps a property table and gives access to its string values.
 */
public class PropertySet
{
    // Field to store the property table itself.
    private PropertyTable table;

    /**
     * Initializes a new instance of the {@link PropertySet} class.
     *
     * @param regionName The region name.
     */
    public PropertySet(String regionName, int separatorChar, int fillLength, int contentWidth, String source, String language, String format)
    {
        // PropertyTable takes source before language and format, unlike the order of the fields in
        // AbstractPageMaster. The char separator reaches here widened to int.
        this.table = new PropertyTable(regionName, separatorChar, fillLength, contentWidth, source, language, format);
    }

    /**
     * Gets the property value
     *
     * @param property The property to get the value of
     * @return The String value of the property.
     */
    public final String getProperty(int property)
    {
        // Nothing is checked here; the table alone decides the result for any property key.
        return this.table.getValue(property);
    }
}
