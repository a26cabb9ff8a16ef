package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.BorderStyleConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.FontCapsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.enums.GenericEnumConverter;
import com.belvovio.editor.internal.c.a.pd.internal.enums.SlideShowActionConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.DashCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.DashStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.FillMode;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.HatchStyle;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.WrapMode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts integer enumeration values to and from strings.
 */
public abstract class EnumHelper
{
	/**
	 * Filled once, on the first lookup, and only read after that.
	 */
	private static Map<RuntimeType, EnumHelper> helpers;
	private static Object lock = new Object();
	
	/**
	 * Parse enumeration string value into integer enum value.
	 */
	public static int parseValue(RuntimeType type, String value)
	{
		// Throws ArgumentException2 when no helper is registered for the given type.
		return getHelper(type).parseValue(value);
	}
	
	/**
	 * Format integer enumeration value into string value.
	 */
	public static String formatValue(RuntimeType type, int value)
	{
		return getHelper(type).formatValue(value);
	}
	
	protected abstract int parseValue(String value);
	protected abstract String formatValue(int value);
	
	/**
	 * Returns the converter registered for the type. The map is built on first use under the lock;
	 * the second null check stops a thread that waited on the lock from building it again.
	 */
	static EnumHelper getHelper(RuntimeType type)
	{
		// Create helpers on demand
		if (helpers == null)
		{
			synchronized (lock)
			{
				if (helpers == null)
				{
					helpers = new HashMap<RuntimeType, EnumHelper>();
					helpers.put(TypeHelper.toRuntimeType(FontStyle2.class), new GenericEnumConverter<FontStyle2>(FontStyle2.class));
					helpers.put(TypeHelper.toRuntimeType(FillMode.class), new GenericEnumConverter<FillMode>(FillMode.class));
					helpers.put(TypeHelper.toRuntimeType(WrapMode.class), new GenericEnumConverter<WrapMode>(WrapMode.class));
					helpers.put(TypeHelper.toRuntimeType(DashCap.class), new GenericEnumConverter<DashCap>(DashCap.class));
					helpers.put(TypeHelper.toRuntimeType(DashStyle.class), new GenericEnumConverter<DashStyle>(DashStyle.class));
					helpers.put(TypeHelper.toRuntimeType(LineCap2.class), new GenericEnumConverter<LineCap2>(LineCap2.class));
					helpers.put(TypeHelper.toRuntimeType(LineJoin2.class), new GenericEnumConverter<LineJoin2>(LineJoin2.class));
					helpers.put(TypeHelper.toRuntimeType(HatchStyle.class), new GenericEnumConverter<HatchStyle>(HatchStyle.class));
					helpers.put(RuntimeTypes.typeOf(0), new SlideShowActionConverter());
					helpers.put(RuntimeTypes.typeOf(0), new BorderStyleConverter2());
					helpers.put(RuntimeTypes.typeOf(0), new FontCapsConverter());
				}
			}
		}
		
		// An unregistered type is reported with its name in the message instead of returning null
		// to the caller.
		if (!helpers.containsKey(type))
			throw new ArgumentException2(StringUtil.format("Enum helper for type '{0}' is not found.", new Object[]{type}));

		return helpers.get(type);
	}
}
