/*
 * Defines one named variable in the script runtime and can fill it with members from a script. run
 * wraps the given value in the runtime type matching its class, or creates a new plain object when
 * there is no value, and defines it under the builder's name. A non-empty attributeName is then
 * parsed as script source, and CodeGenerator stores the script's members on the new value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.ast.JsObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptParser;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FieldBuilder extends ScriptObject {
    private Object value;
    private String name;
    private String attributeName;

    public FieldBuilder(String name) {
        this.name = name;
    }

    public FieldBuilder(String name, String attributeName) {
        this(name);
        this.attributeName = attributeName;
    }

    public FieldBuilder(String name, Object value) {
        this(name);
        this.value = value;
    }

    public FieldBuilder(String name, Object value, String attributeName) {
        this(name, value);
        this.attributeName = attributeName;
    }

    protected void defineVariable(ScriptValue variable) {
        getRuntime().defineValue(this.getName(), variable);
    }

    @Override
    public void run() {
        ScriptValue result;
        if (value != null) {
            result = getRuntime().getType(RuntimeTypes.typeOf(value)).wrapValue(value);
        }
        else {
            result = getRuntime().getObjectType().newObject();
        }
        // The variable is defined before any parsing, so it stays defined even when parsing or
        // generation fails.
        this.defineVariable(result);
        if (!StringUtil.isNullOrEmpty(attributeName)) {
            // If the value is not a JsObject, the cast below throws ClassCastException, a
            // RuntimeException, which is swallowed like a parse error. Members stored before a
            // failure remain.
            try {
                ElementList elements = ScriptParser.parse(attributeName);
                if (elements != null)
                    elements.visit(new CodeGenerator((JsObject) result, getRuntime()));
            }
            catch (RuntimeException e) {
                // a script that cannot be processed is ignored
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
