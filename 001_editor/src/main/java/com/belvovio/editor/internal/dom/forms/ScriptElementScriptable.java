/*
 * Exposes seven attributes of a ScriptElement to scripts, including its text, src and type.
 * execute registers the names. dispatchCall resolves each get_ or set_ name to a switch index
 * through propertyNames, casts the host object and calls the matching accessor. Strings and one
 * boolean pass in each direction, and setters return undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ScriptElement;

// The JSClass containing implementation of the properties and methods of HTMLScriptElement interface.
public class ScriptElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(ScriptElement.class);

    /**
     * These entries carry no index comments; the case labels in dispatchCall count them from zero,
     * so "get_type" is 12 and "set_type" is 13.
     */
    private static final NameIndex propertyNames = new NameIndex(
			"get_text",
			"set_text",
			"get_htmlFor",
			"set_htmlFor",
			"get_event",
			"set_event",
			"get_charset",
			"set_charset",
			"get_defer",
			"set_defer",
			"get_src",
			"set_src",
			"get_type",
			"set_type");

    @Override
    public void execute()
    {

		// The names here line up, in order, with the get_ and set_ pairs in propertyNames.
		defineVariable("text", 3);
		defineVariable("htmlFor", 3);
		defineVariable("event", 3);
		defineVariable("charset", 3);
		defineVariable("defer", 3);
		defineVariable("src", 3);
		defineVariable("type", 3);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
		ScriptElement wrappedObj = (ScriptElement)targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
			case 0: // get_text
				return newString(wrappedObj.getText());
			case 1: // set_text
				// Assigning text stores the script value's string form on the element; this method
				// does not parse or run it.
				wrappedObj.setText(arguments[0].toString());
				break;
			case 2: // get_htmlFor
				return newString(wrappedObj.getHtmlFor());
			case 3: // set_htmlFor
				wrappedObj.setHtmlFor(arguments[0].toString());
				break;
			case 4: // get_event
				return newString(wrappedObj.getEvent());
			case 5: // set_event
				wrappedObj.setEvent(arguments[0].toString());
				break;
			case 6: // get_charset
				return newString(wrappedObj.getCharset());
			case 7: // set_charset
				wrappedObj.setCharset(arguments[0].toString());
				break;
			case 8: // get_defer
				return newBoolean(wrappedObj.isDefer());
			case 9: // set_defer
				// defer is the one flag: it goes in through toBoolean and comes back through
				// newBoolean.
				wrappedObj.setDefer(arguments[0].toBoolean());
				break;
			case 10: // get_src
				return newString(wrappedObj.getSrc());
			case 11: // set_src
				wrappedObj.setSrc(arguments[0].toString());
				break;
			case 12: // get_type
				return newString(wrappedObj.getType());
			case 13: // set_type
				wrappedObj.setType(arguments[0].toString());
				break;
			default:
                // Any name missing from propertyNames reaches this case and throws
                // ScriptException.
                throw new ScriptException("unknown function");
        }
        // Every setter case breaks to this line, so scripts see undefined after an assignment
        // call.
        return getUndefined();
    }

    @Override
    protected RuntimeType getSourceObject() {
        
        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
