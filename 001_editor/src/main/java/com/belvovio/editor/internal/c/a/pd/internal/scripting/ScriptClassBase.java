/*
 * Exposes host objects of type T to a script engine. initialize builds a ScriptClassBinding over
 * this object, lets the subclass register its members on it, and stores it as a global under
 * getName(). wrapValue later fetches that same global as an ObjectConverter, so initialize must
 * run before any wrapValue call. convertToScript maps plain Java values (numbers, text, booleans,
 * arrays) onto script values, recursing into array elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueUnwrapper;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ObjectLiteralBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public abstract class ScriptClassBase<T> extends ValueFactoryBase
{
	/**
	 * BitMath counts as numeric next to the boxed types; every match is turned into a double by
	 * convertToScript.
	 */
	private static boolean isNumeric(Object value)
	{
		return TypeHelper.isInstance(value, Byte.class) ||
			TypeHelper.isInstance(value, Short.class) ||
			TypeHelper.isInstance(value, Integer.class) ||
			TypeHelper.isInstance(value, Long.class) ||
			TypeHelper.isInstance(value, BitMath.class) ||
			TypeHelper.isInstance(value, Double.class) ||
			TypeHelper.isInstance(value, Float.class);
	}

	private static boolean isText(Object value)
	{
		return TypeHelper.isInstance(value, String.class) ||
			TypeHelper.isInstance(value, Character.class);
	}

	/**
	 * Null means no named prototype, so the binding takes its prototype from the context's object
	 * constructor; a non-empty name must refer to a function global or the binding constructor
	 * throws.
	 */
	public String getTypeName()
	{
		return null;
	}

	@Override public void initialize()
	{
		ScriptClassBinding<T> binding = new ScriptClassBinding<T>(this);

		registerMembers(binding);

		// The binding implements ObjectConverter, which is what lets wrapValue cast this global
		// back.
		getContext().setGlobal(getName(), binding);
	}

	/**
	 * Reached through the binding's construct when a script constructs the class; its result is
	 * cast to ScriptObject there.
	 */
	protected abstract CssValue invokeFunction(CssValue[] args);

	public abstract CssValue getProperty(CssValue name);

	public abstract void setProperty(CssValue name, CssValue value);

	protected abstract void registerMembers(FunctionRegistry<T> r);

	public CssValue wrapValue(T value)
	{
		// If no global exists under getName(), converter is null and the next line throws
		// NullPointerException.
		ObjectConverter converter = (ObjectConverter) getContext().getGlobal(getName());

		return converter.convert(TypeHelper.box(value));
	}

	public CssValue convertToScript(Object value)
	{
		// Null maps to Java null, not to a script null value.
		if (value == null)
		{
			return null;
		}

		if (isNumeric(value))
		{
			// Example: Integer 3 is unwrapped, converted to 3.0 and passed to createNumber.
			Object num = Convert2.toDouble(ValueUnwrapper.unwrap(value), TypeHelper.typeOf(double.class));
			return createNumber(TypeHelper.unbox(num, double.class));
		}

		if (isText(value))
		{
			// A Character 'x' becomes the one-character string "x".
			return createString(value.toString());
		}

		if (TypeHelper.isInstance(value, Boolean.class))
		{
			return createBoolean(TypeHelper.unbox(value, boolean.class));
		}

		Array2 arr = TypeHelper.asType(value, Array2.class);

		// Anything that is not an Array2 skips this block and falls through to createObject.
		if (arr != null)
		{
			GenericList<CssValue> items = new GenericList<CssValue>();
			Iterator iterator = arr.iterator();

			try
			{
				while (iterator.hasNext())
				{
					// Elements are converted recursively, so a nested array becomes a nested
					// literal and a null element is added as null.
					items.addItem(convertToScript(iterator.next()));
				}
			}
			finally
			{
				// In finally so the iterator is released even when converting an element throws.
				if (TypeHelper.isInstance(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}

			return new ObjectLiteralBuilder(getContext()).build(items.toArray(new CssValue[] { }));
		}

		// Any other object reaches the script only as its toString text.
		return createObject((Object) value.toString());
	}

	/**
	 * Hook called by the binding after each host object is wrapped; the default does nothing.
	 */
	protected void onAttach(CssValue v)
	{
	}
}
