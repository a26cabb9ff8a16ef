/*
 * Exposes an AreaElement's attributes to scripts as eight properties. execute registers the
 * property names. Each script read or write of one of them arrives at dispatchCall as a get_ or
 * set_ name, and propertyNames turns that name into the switch index. The case then casts the host
 * object to AreaElement and calls its getter or setter. Getters wrap the Java value with
 * newString, newBoolean or newNumber, and setters return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.AreaElement;

// The JSClass containing implementation of the properties and methods of HTMLAreaElement interface.
public class AreaElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(AreaElement.class);

    /**
     * The switch in dispatchCall relies on each name's position here: "set_href" sits at index 7,
     * so case 7 runs. Inserting or reordering entries without renumbering the cases sends calls to
     * the wrong accessor.
     */
    private static final NameIndex propertyNames = new NameIndex(
			"get_accessKey", // 0
			"set_accessKey", // 1
			"get_alt", // 2
			"set_alt", // 3
			"get_coords", // 4
			"set_coords", // 5
			"get_href", // 6
			"set_href", // 7
			"get_noHref", // 8
			"set_noHref", // 9
			"get_shape", // 10
			"set_shape", // 11
			"get_tabIndex", // 12
			"set_tabIndex", // 13
			"get_target", // 14
			"set_target"); // 15

    @Override
    public void execute()
    {

		// Each name defined here has a matching get_ and set_ entry in propertyNames.
		defineVariable("accessKey", 3);
		defineVariable("alt", 3);
		defineVariable("coords", 3);
		defineVariable("href", 3);
		defineVariable("noHref", 3);
		defineVariable("shape", 3);
		defineVariable("tabIndex", 3);
		defineVariable("target", 3);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
		// A host object of another type makes this cast throw ClassCastException before any case
		// runs.
		AreaElement wrappedObj = (AreaElement)targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
			case 0: // get_accessKey
				return newString(wrappedObj.getAccessKey());
			case 1: // set_accessKey
				// Setters read only the first argument and ignore any extra ones. An empty
				// arguments array makes arguments[0] throw ArrayIndexOutOfBoundsException rather
				// than ScriptException.
				wrappedObj.setAccessKey(arguments[0].toString());
				break;
			case 2: // get_alt
				return newString(wrappedObj.getAlt());
			case 3: // set_alt
				wrappedObj.setAlt(arguments[0].toString());
				break;
			case 4: // get_coords
				return newString(wrappedObj.getCoords());
			case 5: // set_coords
				wrappedObj.setCoords(arguments[0].toString());
				break;
			case 6: // get_href
				return newString(wrappedObj.getHref());
			case 7: // set_href
				wrappedObj.setHref(arguments[0].toString());
				break;
			case 8: // get_noHref
				return newBoolean(wrappedObj.isNoHref());
			case 9: // set_noHref
				wrappedObj.setNoHref(arguments[0].toBoolean());
				break;
			case 10: // get_shape
				return newString(wrappedObj.getShape());
			case 11: // set_shape
				wrappedObj.setShape(arguments[0].toString());
				break;
			case 12: // get_tabIndex
				return newNumber(wrappedObj.getTabIndex());
			case 13: // set_tabIndex
				// toInt converts the script value before setTabIndex stores it, and the getter
				// hands the int back through newNumber.
				wrappedObj.setTabIndex(arguments[0].toInt());
				break;
			case 14: // get_target
				// The target getter calls getTarget2, while the setter calls setTarget.
				return newString(wrappedObj.getTarget2());
			case 15: // set_target
				wrappedObj.setTarget(arguments[0].toString());
				break;
			default:
                throw new ScriptException("unknown function");
        }
        return getUndefined();
    }

    @Override
    protected RuntimeType getSourceObject() {
        
        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
