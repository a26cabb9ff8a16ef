/*
 * Exposes a ValueElement to the script engine through four properties. callFunction maps the
 * accessor name to an index. Getters return the wrapped element field at once. Setters store the
 * first argument as a string and then still pass the call to the base model. Any unknown name
 * raises a ScriptError instead of being delegated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.script.ScriptError;
import com.belvovio.editor.internal.c.a.pd.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ValueObjectModel extends ValueObjectBase {
    static final Element2 CLASS_TYPE = TypeHelper.typeOf(ValueElement.class);
    /**
     * Names are paired get and set by index, so even cases read and odd cases write; both the
     * default property and value reach the element's value.
     */
    private static final StringSwitchMap ACCESSOR_NAMES = new StringSwitchMap("get_{default}", "set_{default}", "get_use", "set_use", "get_usehref", "set_usehref", "get_value", "set_value");

    @Override
    public void defineProperties() {
        defineProperty("{default}", 3);
        defineProperty("use", 3);
        defineProperty("usehref", 3);
        defineProperty("value", 3);
    }

    @Override
    public Element2 getWrappedClass() {
        return CLASS_TYPE;
    }

    @Override
    protected Element2 getPrototypeClass() {
        return NodeObjectModel.CLASS_TYPE;
    }

    @Override
    protected ScriptValue callFunction(String name, ScriptValue thisObj, ScriptValue[] arguments) {
        ValueElement element = (ValueElement) thisObj.unwrap();
        switch (ACCESSOR_NAMES.indexOf(name)) {
            case 0:
                return wrap(element.getValue());
            case 1:
                element.setValue(arguments[0].toString());
                // Breaking out instead of returning sends every setter on to super.callFunction
                // after the element has been updated.
                break;
            case 2:
                return wrap(element.getUse());
            case 3:
                element.setUse(arguments[0].toString());
                break;
            case 4:
                return wrap(element.getUseHref());
            case 5:
                element.setUseHref(arguments[0].toString());
                break;
            case 6:
                return wrap(element.getValue());
            case 7:
                element.setValue(arguments[0].toString());
                break;
            default:
                throw new ScriptError("unknown function");
        }

        return super.callFunction(name, thisObj, arguments);
    }
}
