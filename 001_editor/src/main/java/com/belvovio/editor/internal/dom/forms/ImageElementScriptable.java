/*
 * Exposes twelve attributes of an ImageElement to scripts, covering name, layout, map and source
 * values. execute registers the names. dispatchCall resolves each get_ or set_ name through
 * propertyNames to a case that casts the host object and calls the element's accessor. Values pass
 * as strings, numbers or a boolean, depending on the attribute, and setters end in undefined.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ImageElement;

// The JSClass containing implementation of the properties and methods of HTMLImageElement interface.
public class ImageElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(ImageElement.class);

    /**
     * The names come in getter-then-setter pairs, so a get_ entry's index is twice the property's
     * position in execute. For example, width is at position 11 there, so get_width is 22 and
     * set_width is 23.
     */
    private static final NameIndex propertyNames = new NameIndex(
			"get_name", // 0
			"set_name", // 1
			"get_align", // 2
			"set_align", // 3
			"get_alt", // 4
			"set_alt", // 5
			"get_border", // 6
			"set_border", // 7
			"get_height", // 8
			"set_height", // 9
			"get_hspace", // 10
			"set_hspace", // 11
			"get_isMap", // 12
			"set_isMap", // 13
			"get_longDesc", // 14
			"set_longDesc", // 15
			"get_src", // 16
			"set_src", // 17
			"get_useMap", // 18
			"set_useMap", // 19
			"get_vspace", // 20
			"set_vspace", // 21
			"get_width", // 22
			"set_width"); // 23

    @Override
    public void execute()
    {

		// Each name here has get_ and set_ entries in propertyNames, in the same order.
		defineVariable("name", 3);
		defineVariable("align", 3);
		defineVariable("alt", 3);
		defineVariable("border", 3);
		defineVariable("height", 3);
		defineVariable("hspace", 3);
		defineVariable("isMap", 3);
		defineVariable("longDesc", 3);
		defineVariable("src", 3);
		defineVariable("useMap", 3);
		defineVariable("vspace", 3);
		defineVariable("width", 3);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
		// A host object of another type makes this cast throw ClassCastException.
		ImageElement wrappedObj = (ImageElement)targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
			case 0: // get_name
				return newString(wrappedObj.getName());
			case 1: // set_name
				wrappedObj.setName(arguments[0].toString());
				break;
			case 2: // get_align
				return newString(wrappedObj.getAlign());
			case 3: // set_align
				wrappedObj.setAlign(arguments[0].toString());
				break;
			case 4: // get_alt
				return newString(wrappedObj.getAlt());
			case 5: // set_alt
				wrappedObj.setAlt(arguments[0].toString());
				break;
			case 6: // get_border
				// border passes as a string, although height and width pass as numbers.
				return newString(wrappedObj.getBorder());
			case 7: // set_border
				wrappedObj.setBorder(arguments[0].toString());
				break;
			case 8: // get_height
				return newNumber(wrappedObj.getHeight());
			case 9: // set_height
				// The value from toNumber is cast to float, which holds about seven significant
				// digits: 12.5 stays exact, while 0.1 becomes the nearest float, roughly
				// 0.100000001.
				wrappedObj.setHeight((float)arguments[0].toNumber());
				break;
			case 10: // get_hspace
				return newNumber(wrappedObj.getHspace());
			case 11: // set_hspace
				// hspace and vspace use toInt rather than the float cast used for height and
				// width.
				wrappedObj.setHspace(arguments[0].toInt());
				break;
			case 12: // get_isMap
				// The isMap property maps to isMap and setMap on the element.
				return newBoolean(wrappedObj.isMap());
			case 13: // set_isMap
				wrappedObj.setMap(arguments[0].toBoolean());
				break;
			case 14: // get_longDesc
				return newString(wrappedObj.getLongDesc());
			case 15: // set_longDesc
				wrappedObj.setLongDesc(arguments[0].toString());
				break;
			case 16: // get_src
				return newString(wrappedObj.getSrc());
			case 17: // set_src
				wrappedObj.setSrc(arguments[0].toString());
				break;
			case 18: // get_useMap
				return newString(wrappedObj.getUseMap());
			case 19: // set_useMap
				wrappedObj.setUseMap(arguments[0].toString());
				break;
			case 20: // get_vspace
				return newNumber(wrappedObj.getVspace());
			case 21: // set_vspace
				wrappedObj.setVspace(arguments[0].toInt());
				break;
			case 22: // get_width
				return newNumber(wrappedObj.getWidth());
			case 23: // set_width
				// width uses the same float cast as set_height.
				wrappedObj.setWidth((float)arguments[0].toNumber());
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
