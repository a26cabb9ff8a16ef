/*
 * Wraps a PropertyValue for script with seven methods registered in onInit, a primitiveType
 * property and 26 numeric constants attached to each created object. Unit arguments arrive as
 * script numbers, go through toInt and then HexParser.toUnit before reaching the host, so script
 * can pass one of the CSS_* constants directly. Counter, rect and colour results are returned with
 * NumberFormat2, Rect and RgbColor type info. The positions in names must keep matching the case
 * numbers in dispatchCall.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.NumberFormat2;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.Rect;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.RgbColor;
import com.belvovio.editor.internal.embedded.engine.html.internal.values.Token;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class FontParser extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(PropertyValue.class);
	/**
	 * Each name's position is its case number in dispatchCall. Adding a name anywhere but the end
	 * shifts every later case to the wrong host call.
	 */
	private final static NameIndex names = new NameIndex
	(
		"get_primitiveType",
		"setFloatValue",
		"getFloatValue",
		"setStringValue",
		"getStringValue",
		"getCounterValue",
		"getRectValue",
		"getRGBColorValue" 
	);
	
	@Override
	public void onInit()
	{
		runStatement("setFloatValue");
		runStatement("getFloatValue");
		runStatement("setStringValue");
		runStatement("getStringValue");
		runStatement("getCounterValue");
		runStatement("getRectValue");
		runStatement("getRGBColorValue");
		
		// Only a getter, get_primitiveType, is listed for this property. It is therefore defined
		// with 1 rather than the 3 used for read-write properties in the sibling bridges.
		defineVariable("primitiveType", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		PropertyValue host = (PropertyValue)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				// primitiveType reports host.getFlags() as a script number.
				return newNumber(host.getFlags());
			case 1:
				if (args.length != 2) throw new ScriptException("invalid arguments count.");
				// The first argument is the unit code and the second the value. The double is
				// narrowed to float, so a value such as 0.1 is stored as the nearest float.
				host.setFloatValue(HexParser.toUnit(args[0].toInt()), (float)args[1].toDouble());
				return getUndefined();
			case 2:
				if (args.length != 1) throw new ScriptException("invalid arguments count.");
				// The unit code takes the same toUnit path as in setFloatValue, so passing CSS_PX
				// (5) reaches the host as toUnit(5).
				return newNumber(host.getFloatValue(HexParser.toUnit(args[0].toInt())));
			case 3:
				if (args.length != 2) throw new ScriptException("invalid arguments count.");
				host.setStringValue(HexParser.toUnit(args[0].toInt()), args[1].toString());
				return getUndefined();
			case 4:
				// Unlike getFloatValue, this takes no unit and ignores any arguments passed.
				return newString(host.getStringValue());
			case 5:
				return newValue(host.getCounterValue(), TypeHelper.getTypeInfo(NumberFormat2.class));
			case 6:
				return newValue(host.getRectValue(), TypeHelper.getTypeInfo(Rect.class));
			case 7:
				return newValue(host.getRgbColorValue(), TypeHelper.getTypeInfo(RgbColor.class));
			default:
				throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(Token.class);
	}

	@Override
	protected void onObjectCreated(ScriptValue x)
	{
		// The constants are numbered consecutively from 0 to 25 in this order, and they are the
		// numbers script passes as the unit argument above. All of them are added before the base
		// class's onObjectCreated runs.
		addMemberHandler(x, "CSS_UNKNOWN", newNumber(0.0));
		addMemberHandler(x, "CSS_NUMBER", newNumber(1.0));
		addMemberHandler(x, "CSS_PERCENTAGE", newNumber(2.0));
		addMemberHandler(x, "CSS_EMS", newNumber(3.0));
		addMemberHandler(x, "CSS_EXS", newNumber(4.0));
		addMemberHandler(x, "CSS_PX", newNumber(5.0));
		addMemberHandler(x, "CSS_CM", newNumber(6.0));
		addMemberHandler(x, "CSS_MM", newNumber(7.0));
		addMemberHandler(x, "CSS_IN", newNumber(8.0));
		addMemberHandler(x, "CSS_PT", newNumber(9.0));
		addMemberHandler(x, "CSS_PC", newNumber(10.0));
		addMemberHandler(x, "CSS_DEG", newNumber(11.0));
		addMemberHandler(x, "CSS_RAD", newNumber(12.0));
		addMemberHandler(x, "CSS_GRAD", newNumber(13.0));
		addMemberHandler(x, "CSS_MS", newNumber(14.0));
		addMemberHandler(x, "CSS_S", newNumber(15.0));
		addMemberHandler(x, "CSS_HZ", newNumber(16.0));
		addMemberHandler(x, "CSS_KHZ", newNumber(17.0));
		addMemberHandler(x, "CSS_DIMENSION", newNumber(18.0));
		addMemberHandler(x, "CSS_STRING", newNumber(19.0));
		addMemberHandler(x, "CSS_URI", newNumber(20.0));
		addMemberHandler(x, "CSS_IDENT", newNumber(21.0));
		addMemberHandler(x, "CSS_ATTR", newNumber(22.0));
		addMemberHandler(x, "CSS_COUNTER", newNumber(23.0));
		addMemberHandler(x, "CSS_RECT", newNumber(24.0));
		addMemberHandler(x, "CSS_RGBCOLOR", newNumber(25.0));

		super.onObjectCreated(x);
	}
}
