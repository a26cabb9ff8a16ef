/*
 * Exposes the align attribute of an HtmlCaptionElement to scripts as a single property. execute
 * registers "align". dispatchCall maps "get_align" to index 0 and "set_align" to index 1 through
 * propertyNames, then reads or writes the attribute on the host object.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.HtmlCaptionElement;

// The JSClass containing implementation of the properties and methods of HTMLTableCaptionElement interface.
public class DivElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(HtmlCaptionElement.class);

    /**
     * These entries carry no index comments, so get_align must stay first and set_align second for
     * the switch to match.
     */
    private static final NameIndex propertyNames = new NameIndex(
			"get_align",
			"set_align");

    @Override
    public void execute()
    {

		defineVariable("align", 3);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
		// The host object must be an HtmlCaptionElement; otherwise this cast throws
		// ClassCastException.
		HtmlCaptionElement wrappedObj = (HtmlCaptionElement)targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
			case 0: // get_align
				return newString(wrappedObj.getAlign());
			case 1: // set_align
				wrappedObj.setAlign(arguments[0].toString());
				// The setter returns undefined directly here, because the switch has no shared
				// return after it.
				return getUndefined();
			default:
                throw new ScriptException("unknown function");
        }
    }

    @Override
    protected RuntimeType getSourceObject() {
        
        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
