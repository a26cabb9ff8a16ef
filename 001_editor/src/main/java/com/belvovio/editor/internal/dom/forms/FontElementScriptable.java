/*
 * Exposes the color, face and size attributes of a FontElement to scripts. execute registers the
 * three names. dispatchCall resolves each get_ or set_ call through propertyNames to a case that
 * calls the element's accessor. It wraps getter results and returns undefined after a setter.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.FontElement;

// The JSClass containing implementation of the properties and methods of HTMLFontElement interface.
public class FontElementScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(FontElement.class);

    /**
     * Getter and setter pairs sit at even and odd positions: a property's get_ name is at index 2n
     * and its set_ name at 2n+1, so face is at 2 and 3.
     */
    private static final NameIndex propertyNames = new NameIndex(
			"get_color", // 0
			"set_color", // 1
			"get_face", // 2
			"set_face", // 3
			"get_size", // 4
			"set_size"); // 5

    @Override
    public void execute()
    {

		defineVariable("color", 3);
		defineVariable("face", 3);
		defineVariable("size", 3);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
		FontElement wrappedObj = (FontElement)targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
			case 0: // get_color
				return newString(wrappedObj.getColor());
			case 1: // set_color
				wrappedObj.setColor(arguments[0].toString());
				break;
			case 2: // get_face
				return newString(wrappedObj.getFace());
			case 3: // set_face
				wrappedObj.setFace(arguments[0].toString());
				break;
			case 4: // get_size
				// size is numeric here: getSize goes out through newNumber and the setter converts
				// with toInt, while color and face stay strings.
				return newNumber(wrappedObj.getSize());
			case 5: // set_size
				wrappedObj.setSize(arguments[0].toInt());
				break;
			default:
                throw new ScriptException("unknown function");
        }
        // Every setter case breaks to this line and gives undefined back to the script.
        return getUndefined();
    }

    @Override
    protected RuntimeType getSourceObject() {
        
        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }
}
