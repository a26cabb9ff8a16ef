/*
 * Reads shape properties from a PropertySource through the StyleHolder lookups, turning each
 * PropertyId entry into its typed form. Raw values go to factories such as GradientValue.create,
 * PlacementValue.of and RangeSpec.of. Enum-like kinds go through getTypedValue with their class.
 * The layout entry is read as a Color2 through getDefinition.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertySource;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.html.layout.engine.internal.values.PlacementValue;
import com.belvovio.editor.internal.c.a.i.internal.values.GradientValue;
import com.belvovio.editor.internal.c.a.i.internal.values.RangeSpec;
import com.belvovio.editor.internal.constants.internal.kinds.BackgroundRepeatMode;
import com.belvovio.editor.internal.constants.internal.kinds.SpacingKind;
import com.belvovio.editor.internal.constants.internal.kinds.TabKind;

/**
 * Represents shape style.
 *
 */
public class ShapeStyle extends StyleHolder
{
    /**
     * Initializes a new instance of the {@link ShapeStyle} class.
     *
     * @param source
     * 		The style source.
     */
    public ShapeStyle(PropertySource source)
    {
        super(source);
    }

    /**
     * @return a {@link Color2}
     */
    public Color2 getLayout()
    {
        // This uses getDefinition rather than getValue, so the layout entry comes back directly as
        // a Color2.
        return this.getDefinition(PropertyId.SHAPE_LAYOUT);
    }

    public SpacingKind getUnitValue()
    {
        // getUnitValue and getSpacingValue both convert to SpacingKind, but they read different
        // keys, SHAPE_UNIT and SHAPE_SPACING.
        return getTypedValue(PropertyId.SHAPE_UNIT, SpacingKind.class);
    }

    public GradientValue getSizeValue()
    {
        // The size entry is wrapped as a GradientValue through create, not through of.
        return GradientValue.create(this.getValue(PropertyId.SHAPE_SIZE));
    }


    public SpacingKind getSpacingValue()
    {
        return getTypedValue(PropertyId.SHAPE_SPACING, SpacingKind.class);
    }

    public PlacementValue getPlacement()
    {
        return PlacementValue.of(this.getValue(PropertyId.SHAPE_PLACEMENT));
    }

    public BackgroundRepeatMode getRepeatMode()
    {
        return getTypedValue(PropertyId.SHAPE_REPEAT_MODE, BackgroundRepeatMode.class);
    }

    public TabKind getTabKind()
    {
        return getTypedValue(PropertyId.SHAPE_TAB, TabKind.class);
    }

    public RangeSpec getRange()
    {
        return RangeSpec.of(this.getValue(PropertyId.SHAPE_RANGE));
    }
}
