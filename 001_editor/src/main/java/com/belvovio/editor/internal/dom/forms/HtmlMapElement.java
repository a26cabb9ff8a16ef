/*
 * Exposes an image map's area collection and its name to scripts. execute registers areas and
 * name. dispatchCall maps get_areas to 0, get_name to 1 and set_name to 2 on the MapElement held
 * by the host. It returns a collection value, a string or undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.ElementCollection;
import com.belvovio.editor.internal.html.MapElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HtmlMapElement extends ScriptBridge
{
	/**
	 * createHost returns this MapElement type; dispatchCall casts the host object to the same
	 * class.
	 */
	final private static RuntimeType elementType = TypeHelper.getTypeInfo(MapElement.class);
	/**
	 * areas has only a getter, so name's pair starts at index 1 instead of an even number.
	 */
	final private static NameIndex propertyIndex = new NameIndex("get_areas", "get_name", "set_name");

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(CommonAttributesElement.class);
	}

	@Override
	public void execute()
	{
		// areas is registered with 1, name with 3, matching that only name has a set_ entry in
		// propertyIndex.
		this.defineVariable("areas", 1);
		this.defineVariable("name", 3);
	}

	@Override
	public RuntimeType createHost()
	{
		return HtmlMapElement.elementType;
	}

	@Override
	protected ScriptValue dispatchCall(String funcName, ScriptValue host, ScriptValue[] params)
	{
		MapElement element = (MapElement)host.getObject();
		ScriptValue result;
		switch (HtmlMapElement.propertyIndex.indexOf(funcName))
		{
			case 0:
				// The collection is wrapped with the ElementCollection runtime type so scripts
				// receive an object value, not a string.
				result = super.newValue(element.getAreas(), TypeHelper.getTypeInfo(ElementCollection.class));
				break;
			case 1:
				result = super.newString(element.getName());
				break;
			case 2:
				element.setName(params[0].toString());
				result = this.getUndefined();
				break;
			default:
				// Indices outside 0 to 2 raise ScriptException.
				throw new ScriptException("unknown function");
		}
		return result;
	}
}
