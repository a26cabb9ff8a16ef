package com.belvovio.editor.internal.c.a.pd.internal.regions;

import com.belvovio.editor.internal.c.a.pd.internal.metrics.FontFile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.text.LayoutContext;

/**
 * The base class for FO nodes that carry index and lookup properties.
 */
public abstract class LayoutNodeBase extends FoObject
{
    /**
     * Stores the length property that drives the index.
     */
    protected FontFile lengthProperty;

    /**
     * Stores the level.
     */
    protected int level;

    /**
     * Stores the label.
     */
    private String label;

    /**
     * Stores the group.
     */
    private int group;

    /**
     * Stores the alignment.
     */
    private char alignment;

    /**
     * Stores the stretch value.
     */
    private int stretch;

    /**
     * Contains the minimal length.
     */
    private FontFile minimumLength;

    /**
     * Contains the identifier.
     */
    private String id;

    /**
     * Contains the name.
     */
    private String name;

    /**
     * Contains the key.
     */
    private String key;

    /**
     * Contains the properties table of the node. Valid only after creating the lookup.
     */
    private PropertyTable lookup;

    /**
     * Stores the index.
     */
    protected int index = 0;

    /**
     * Initializes a new instance of this class.
     * 
     * @param context
     *            The layout context.
     */
    public LayoutNodeBase(LayoutContext context)
    {
        super(context);
    }

    /**
     * Loads all formatting properties of the FO.
     * 
     * @param table
     *            The property lookup table.
     */
    @Override
    public void loadProperties(GlyphTable table)
    {
        super.loadProperties(table);

        // Values are stored exactly as read. label, alignment, stretch, group, key, id and name
        // are later copied into the lookup by createLookup.
        lengthProperty = table.getProperty(126).asFontFile();
        level = table.getProperty(109).asInt();
        label = table.getProperty(110).asString();
        group = table.getProperty(142).asInt();
        alignment = table.getProperty(113).asChar();

        Object obj = table.getProperty(114).asObject();
        // Property 114 is read as an Object and converted to int through TypeHelper rather than
        // read with asInt.
        stretch = TypeHelper.convert(obj, int.class);

        minimumLength = table.getProperty(197).asFontFile();

        id = table.getProperty(134).asString();
        name = table.getProperty(81).asString();
        key = table.getProperty(276).asString();
    }

    /**
     * Creates a lookup table for simple access to the needed properties.
     */
    @Override
    public void createLookup()
    {
        // lookup stays null until this runs, so getPropertyString called earlier throws
        // NullPointerException.
        lookup = new PropertyTable(label, alignment, stretch, group, key, id, name);
    }

    /**
     * Updates the index.
     */
    public void updateIndex()
    {
        // result is used only in the explicit-value branch.
        int result = 0;

        // A non-zero unit type derives the index from the parent's last index. Unit type 0 takes
        // the explicit value instead.
        if (lengthProperty.getUnitType() != 0)
        {
            // continue after the parent's last index and force odd (11) or even (10) parity

            index = getParent().getLastIndex() + 1;

            int unitType = lengthProperty.getUnitType();
            // For example, if the last index is 4, the candidate is 5: unit 11 keeps 5 and unit 10
            // bumps it to 6. Other non-zero unit types keep last + 1 unchanged.
            if (unitType == 11)
            {
                if (index % 2 == 0)
                {
                    index++;
                }
            }
            else if (unitType == 10)
            {
                if (index % 2 == 1)
                {
                    index++;
                }
            }
        }
        else
        {
            // a positive explicit value is used as is, otherwise 1
            result = lengthProperty.getIntValue();
            // Zero and negative values fall back to 1, so this branch always yields an index of at
            // least 1.
            if (result > 0)
            {
                index = result;
            }
            else
            {
                index = 1;
            }
        }
    }

    /**
     * Gets the index.
     * 
     * @return The index.
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Gets the value of the specified property from the table.
     * 
     * @param propertyNumber
     *            The property number of the property.
     * @return The value of the specified property.
     */
    public String getPropertyString(int propertyNumber)
    {
        return lookup.getString(propertyNumber);
    }

    /**
     * Gets the parent container element.
     * 
     * @return The parent container element.
     */
    @Override
    public FoContainer getParent()
    {
        // A parent that is not a FoContainer makes this cast throw ClassCastException.
        return (FoContainer) getParentObject();
    }

    /**
     * Gets level.
     * 
     * @return The level.
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * Gets lengthProperty.
     * 
     * @return The length property.
     */
    public FontFile getLengthProperty()
    {
        return lengthProperty;
    }

    /**
     * Gets minimumLength.
     * 
     * @return The minimal length.
     */
    public int getMinimumLength()
    {
        // This is valid only after loadProperties has set minimumLength.
        return minimumLength.getIntValue();
    }
}
