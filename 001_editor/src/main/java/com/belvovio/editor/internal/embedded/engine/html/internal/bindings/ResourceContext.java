/*
 * Exposes three read-only properties of an ItemAccess to script. href comes back as a string,
 * media is wrapped with Marker type info, and styleSheet is wrapped with StoreAccess type info,
 * the host type StyleSheetBridge declares. getSourceObject reports Item type info.
 */
package com.belvovio.editor.internal.embedded.engine.html.internal.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ItemAccess;
import com.belvovio.editor.internal.css.internal.values.Marker;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ResourceContext extends ScriptBridge
{
	private final static RuntimeType type = TypeHelper.getTypeInfo(ItemAccess.class);
	private final static NameIndex names = new NameIndex
	(
		"get_href",
		"get_media",
		"get_styleSheet" 
	);
	
	@Override
	public void onInit()
	{
		// All three are defined with 1, matching their get_-only entries in names. With no
		// setters, dispatchCall needs no argument-count checks.
		defineVariable("href", 1);
		defineVariable("media", 1);
		defineVariable("styleSheet", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return type;
	}

	@Override
	protected ScriptValue dispatchCall(String methodName, ScriptValue woThis, ScriptValue[] args)
	{
		ItemAccess host = (ItemAccess)woThis.getWrapped();
		switch (names.indexOf(methodName))
		{
			case 0:
				// These getters take no arguments and ignore any that are passed.
				return newString(host.getHref());
			case 1:
				return newValue(host.getMedia(), TypeHelper.getTypeInfo(Marker.class));
			case 2:
				return newValue(host.getStyleSheet(), TypeHelper.getTypeInfo(StoreAccess.class));
			default:
				throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(Item.class);
	}
}
