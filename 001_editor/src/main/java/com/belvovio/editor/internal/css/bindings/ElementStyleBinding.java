/*
 * Exposes a single read-only style property for a ParentAccess host. dispatchCall casts the
 * script's this object to ParentAccess and returns its getStyle result wrapped as an
 * ImagePlacement2 value. getSourceObject reports the Item type alongside the ParentAccess host
 * type from createHost.
 */
package com.belvovio.editor.internal.css.bindings;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.lib.html.engine.internal.values.ImagePlacement2;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ParentAccess;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ElementStyleBinding extends ScriptBridge
{
	private static final RuntimeType classType = TypeHelper.getTypeInfo(ParentAccess.class);
	private static final NameIndex propertyNames = new NameIndex("get_style");
	
	@Override
	public void execute()
	{
		defineVariable("style", 1);
	}
	
	@Override
	public RuntimeType createHost() { return classType; }
	
	@Override
	protected ScriptValue dispatchCall(String function, ScriptValue thisArg, ScriptValue[] actualArgs) 
	{
		// The cast throws ClassCastException if the script passes an object of another type as
		// this.
		ParentAccess decl = (ParentAccess) thisArg.getObject();
		switch (propertyNames.indexOf(function))
		{
			// The result is typed as ImagePlacement2 by a fixed lookup, not by the runtime type of
			// the object getStyle returns.
			case 0: return newValue(decl.getStyle(), TypeHelper.getTypeInfo(ImagePlacement2.class));
			default: throw new ScriptException("unknown function");
		}
	}
	
	@Override
	protected RuntimeType getSourceObject() { return TypeHelper.getTypeInfo(Item.class); }
}
