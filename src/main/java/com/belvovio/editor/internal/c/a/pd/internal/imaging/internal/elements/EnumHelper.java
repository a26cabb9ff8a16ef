/*
 * Converts between int enum values and their string names, per enum type. The two static methods
 * look up a mapper for the requested Class and forward to its parseValue or formatName, the
 * abstract pair each mapper implements. The class-to-mapper table is built on first use. Eight
 * types get a generic EnumMapper, while JumpType, PenAlignment and FontVariant2 get dedicated
 * mappers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.JumpType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontVariant2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PenAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers.AlignmentMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers.EnumMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers.FontCapsMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers.JumpActionMapper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.CompositingMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.FillMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Provides methods to convert enum values to string and vice versa.
 */
public abstract class EnumHelper
{
	/**
	 * Null until the first getHelper call fills it; afterwards it is shared by all callers.
	 */
	private static AttributeMap helpers;

	//#region Static Methods

	public static int getEnumValue(Class enumType, String value)
	{
		// Throws ArgumentException when enumType has no registered mapper.
		return getHelper(enumType).parseValue(value);
	}

	public static String getEnumName(Class enumType, int value)
	{
		return getHelper(enumType).formatName(value);
	}

	//#endregion

	//#region Abstract Methods

	protected abstract int parseValue(String name);

	/**
	 * parseValue turns a name into its int value and formatName does the reverse; in this class
	 * they are reached only through getEnumValue and getEnumName.
	 */
	protected abstract String formatName(int value);

	//#endregion

	//#region Getting Helpers of Enum Types

	private static EnumHelper getHelper(Class enumType)
	{
		// The table is built once, the first time any conversion is requested; later calls go
		// straight to the lookup.
		if (helpers == null)
		{
			helpers = new AttributeMap();

			helpers.put(FontStyle2.class, new EnumMapper(FontStyle2.class));
			helpers.put(FillMode.class, new EnumMapper(FillMode.class));
			helpers.put(WrapMode.class, new EnumMapper(WrapMode.class));
			helpers.put(CompositingMode.class, new EnumMapper(CompositingMode.class));
			helpers.put(Color2.class, new EnumMapper(Color2.class));
			helpers.put(LineCap2.class, new EnumMapper(LineCap2.class));
			helpers.put(LineJoin2.class, new EnumMapper(LineJoin2.class));
			helpers.put(HatchStyle.class, new EnumMapper(HatchStyle.class));
			helpers.put(JumpType.class, new JumpActionMapper());
			helpers.put(PenAlignment.class, new AlignmentMapper());
			helpers.put(FontVariant2.class, new FontCapsMapper());
		}

		// Each stored mapper is cast to EnumHelper, so any value placed in the table must extend
		// this class. An unregistered type fails here, with its class named in the message.
		if (!helpers.containsKey(enumType))
		{
			throw new ArgumentException(StringUtils.format("Enum helper for type '{0}' is not found.", enumType));
		}
		return (EnumHelper)helpers.get(enumType);
	}

	//#endregion
}
