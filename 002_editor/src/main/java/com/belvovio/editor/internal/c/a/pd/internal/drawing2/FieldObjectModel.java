/*
 * Exposes a DrawingShape to the script engine. defineProperties registers the property names that
 * scripts may use. callFunction answers the accessors for the default value and rawValue from the
 * shape's text, and passes every other accessor name to the base model. The default property and
 * rawValue therefore read and write the same text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FieldObjectModel extends ObjectModelBase {
    static final Element2 CLASS_TYPE = TypeHelper.typeOf(DrawingShape.class);
    /**
     * Each name's position here is its case number in callFunction, so the get pair must stay at 0
     * and 1 and the set pair at 2 and 3.
     */
    private static final StringSwitchMap ACCESSOR_NAMES = new StringSwitchMap(new String[]{"get_{default}", "get_rawValue", "set_{default}", "set_rawValue"});

    @Override
    public void defineProperties() {
        this.defineProperty("{default}", 3);
        this.defineProperty("anchorType", 3);
        this.defineProperty("colSpan", 3);
        this.defineProperty("h", 3);
        this.defineProperty("hAlign", 3);
        this.defineProperty("locale", 3);
        this.defineProperty("maxH", 3);
        this.defineProperty("maxW", 3);
        this.defineProperty("minH", 3);
        this.defineProperty("minW", 3);
        this.defineProperty("presence", 3);
        this.defineProperty("rawValue", 3);
        this.defineProperty("relevant", 3);
        this.defineProperty("rotate", 3);
        this.defineProperty("use", 3);
        this.defineProperty("usehref", 3);
        this.defineProperty("vAlign", 3);
        this.defineProperty("w", 3);
        this.defineProperty("x", 3);
        this.defineProperty("y", 3);
        this.defineProperty("rawValue", 3);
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
        DrawingShape shape = (DrawingShape) thisObj.unwrap();
        switch (ACCESSOR_NAMES.indexOf(name)) {
            case 0:
            case 1:
                // A shape with no text gives the script undefined rather than a wrapped null.
                return shape.getText() == null ? this.undefined() : wrap(shape.getText());
            case 2:
            case 3:
                // Only the first argument is used, and it is stored through toString, so callers
                // must pass at least one argument.
                shape.setText(arguments[0].toString());
                return this.undefinedResult();
            default:
                return super.callFunction(name, thisObj, arguments);
        }
    }
}
