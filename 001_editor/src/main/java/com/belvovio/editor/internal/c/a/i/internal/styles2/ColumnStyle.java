package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.i.internal.values.FlaggedOperand;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;
import com.belvovio.editor.internal.constants.internal.kinds.Visibility2;
import com.belvovio.editor.internal.constants.internal.kinds.WidthKind;

/**
 * Represents column style.
 *
 */
public class ColumnStyle extends StyleHolder
{
    /**
     * Initializes a new instance of the {@link ColumnStyle} class.
     *
     * @param owner
     * 		The owner element.
     */
    public ColumnStyle(ElementNode owner)
    {
        super(owner);
    }

    /**
     * @return a {@link ColumnGroup}
     */
    public ColumnGroup getFrame()
    {
        // A new ColumnGroup is created over the same source on every call. Groups are not cached.
        return new ColumnGroup(this.getSource());
    }


    public LengthValue getRowValue()
    {
        // The formatted value is returned directly as a LengthValue, with no parsing step.
        return this.getFormattedValue(PropertyId.COLUMN_ROW);
    }

    public Visibility2 getColumnValue()
    {
        // Despite the getter's name, this reads COLUMN_VISIBILITY.
        return getTypedValue(PropertyId.COLUMN_VISIBILITY, Visibility2.class);
    }


    /**
     * @return a {@link LengthValue}
     */
    public LengthValue getCellValue()
    {
        return this.getFormattedValue(PropertyId.COLUMN_CELL);
    }

    /**
     * @return a {@link WidthKind}
     */
    public WidthKind getBoxValue()
    {
        return getTypedValue(PropertyId.COLUMN_BOX, WidthKind.class);
    }

    /**
     * @return a {@link FlaggedOperand}
     */
    public FlaggedOperand getFlaggedValue()
    {
        // The raw value is wrapped again on each call.
        return FlaggedOperand.create(this.getValue(PropertyId.COLUMN_FLAGS));
    }


}
