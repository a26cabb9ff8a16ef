/*
 * Procedure-binding and constant-pushing operators. The convert runnable takes an array from the
 * argument reader and, via convertItem, tryResolveItem and tryResolveName, replaces executable
 * names bound in the system dictionary with their procedure values in place. The other runnables
 * each push one fixed value.
 */
package com.belvovio.editor.internal.actions;

import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.NameObject;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.NullObject;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.ProcedureObject;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextLinkActions extends OperatorBase
{
	public final java.lang.Runnable createConvertRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				// The cast throws ClassCastException for a non-array operand; the array is changed
				// in place and nothing is pushed.
				ArrayObject array = (ArrayObject)arguments().readObject();
				convertAll(array);
			}
		};
	}

	// Replaces each name in the array that resolves in the system dictionary with the value found there.
	private void convertAll(ArrayObject array)
	{
		for (int i = 0, count = array.size(); i < count; i++)
		{
			convertItem(array, i);
		}
	}

	private void convertItem(ArrayObject array, int index)
	{
		// One-element array used as an out-parameter for the resolved procedure.
		ProcedureObject[] p = {null};
		Object item = array.get(index);
		if (tryResolveItem(item, p))
		{
			array.set(index, p[0]);
		}
	}

	private boolean tryResolveItem(Object item, ProcedureObject[] proc)
	{
		proc[0] = null;
		NameObject name = TypeHelper.tryCast(item, NameObject.class);
		// Literal names and non-name items are left untouched.
		if (name != null && name.isExecutable())
		{
			return tryResolveName(name.getName(), proc);
		}
		return false;
	}

	private boolean tryResolveName(String name, ProcedureObject[] proc)
	{
		NullObject[] context = {null};
		// The dictionary the lookup lands in must equal the system dictionary; a hit in any other
		// dictionary leaves the name unchanged.
		if (super.dictionaries().tryFind(name, context) && super.dictionaries().systemDictionary().equals(context[0]))
		{
			// Values that are not procedures also leave the item unchanged.
			if ((proc[0] = TypeHelper.tryCast(context[0].get(name), ProcedureObject.class)) != null)
			{
				return true;
			}
		}
		proc[0] = null;
		return false;
	}

	public final java.lang.Runnable createSetLinkRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				arguments().push(new StringObject("1"));
			}
		};
	}

	public final java.lang.Runnable createSetFontRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				// Pushes a fixed identifying string.
				arguments().push(new StringObject("Aspose Imaging PostScript Interpreter"));
			}
		};
	}

	public final java.lang.Runnable createClearLinkRunnable()
	{
		return new Runnable()
		{
			public void run()
			{
				// Pushes a Java null, not a NullObject.
				arguments().push((Object) null);
			}
		};
	}
}
