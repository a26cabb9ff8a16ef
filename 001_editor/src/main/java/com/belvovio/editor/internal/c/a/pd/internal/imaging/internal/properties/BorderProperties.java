/*
 * Reads the style of one border side from the schema passed to the base class. The side index
 * fixed at construction decides which of four property ids each getter asks for. All three getters
 * switch on that same index, so an index outside the four Side constants never throws and gets
 * each getter's own fallback. ContainerProperties builds one instance per side from the Side
 * constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.OptionalSlot;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.css.imaging.internal.style.CssStyleBase;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.css.imaging.internal.style.TagSchema;

/**
 * Describes border of a style object
 */
public class BorderProperties extends CssStyleBase
{
	/**
	 * One of Side.LEFT, RIGHT, TOP or BOTTOM (0 to 3). It is final, so each instance answers for
	 * exactly one side.
	 */
	private final int index;

	/**
	 * Package-private and unchecked, so the index is trusted to be a Side constant.
	 */
	BorderProperties(TagSchema schema, int propertyIndex)
	{
		super(schema);

		this.index = propertyIndex;
	}

	public Color2 getStyleValue()
	{
		switch (this.index)
		{
		case Side.LEFT:
			return getColor(PropertyId.BORDER_LEFT_STYLE);
		case Side.RIGHT:
			return getColor(PropertyId.BORDER_RIGHT_STYLE);
		case Side.TOP:
			return getColor(PropertyId.BORDER_TOP_STYLE);
		case Side.BOTTOM:
			return getColor(PropertyId.BORDER_BOTTOM_STYLE);
		}

		// For an index outside 0 to 3 this returns a copy of the empty color rather than null.
		return Color2.getEmpty().copy();
	}

	public OptionalSlot getUnit()
	{
		switch (this.index)
		{
		case Side.LEFT:
			return OptionalSlot.create(getValue(PropertyId.BORDER_LEFT_UNIT));
		case Side.RIGHT:
			return OptionalSlot.create(getValue(PropertyId.BORDER_RIGHT_UNIT));
		case Side.TOP:
			return OptionalSlot.create(getValue(PropertyId.BORDER_TOP_UNIT));
		case Side.BOTTOM:
			return OptionalSlot.create(getValue(PropertyId.BORDER_BOTTOM_UNIT));
		}

		// Unlike the other two getters, an unknown index yields null here, so callers must check
		// before use.
		return null;
	}

	public LayerKind getThickness()
	{
		switch (this.index)
		{
		case Side.LEFT:
			return getTypedValue(PropertyId.BORDER_LEFT_THICKNESS, LayerKind.class);
		case Side.RIGHT:
			return getTypedValue(PropertyId.BORDER_RIGHT_THICKNESS, LayerKind.class);
		case Side.TOP:
			return getTypedValue(PropertyId.BORDER_TOP_THICKNESS, LayerKind.class);
		case Side.BOTTOM:
			return getTypedValue(PropertyId.BORDER_BOTTOM_THICKNESS, LayerKind.class);
		}

		// For an index outside 0 to 3 this returns LayerKind.DEFAULT.
		return LayerKind.DEFAULT;
	}

	final static class Side extends EnumBase
	{
		public static final int LEFT = 0;
		public static final int RIGHT = 1;
		public static final int TOP = 2;
		public static final int BOTTOM = 3;

		static
		{
			// Runs once at class load, registering the names "Left", "Right", "Top" and "Bottom"
			// against the values 0 to 3.
			register(new SideRegistry());
		}

		private Side()
		{
		}

		private static final class SideRegistry extends EnumBase.ConstantEnumBuilder
		{
			SideRegistry()
			{
				super(Side.class, Integer.class);

				addConstant("Left", LEFT);
				addConstant("Right", RIGHT);
				addConstant("Top", TOP);
				addConstant("Bottom", BOTTOM);
			}
		}
	}
}
