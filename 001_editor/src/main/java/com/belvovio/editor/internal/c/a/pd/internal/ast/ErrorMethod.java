/*
 * Native function that formats an error as its name and message joined by a colon and a space; for
 * example, name TypeError and message bad give TypeError: bad. It dispatches on its own function
 * name, and any name other than toString or toLocaleString throws ScriptTypeError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ErrorMethod extends FunctionObject {
    private Namespace realm;

    public ScriptValue formatError(CallArguments arguments, ScriptValue[] obj) {
        // Reads both name and message from the receiver, not from the argument array.
        return realm.getStringFactory().createString(arguments.get("name") + ": " + arguments.get("message"));
    }

    @Override
    public ScriptValue invoke(CallContext sender, CallArguments arguments, ScriptValue[] obj) {
        ScriptValue result;
        if ("toString".equals(getName())) {
            result = formatError(arguments, obj);
        } else if ("toLocaleString".equals(getName())) {
            result = formatError(arguments, obj);
        } else {
            throw new ScriptTypeError("unknown error function");
        }

        // The result is both stored in the context and returned.
        sender.setResult(result);
        return result;
    }

    @Override
    public String toString() {
        return StringUtil.format("function {0}", new Object[]{getName()});
    }

    public ErrorMethod(Namespace realm, String functionName, JsObject functionPrototype) {
        super(functionPrototype);
        this.name = functionName;
        this.realm = realm;
    }

}
