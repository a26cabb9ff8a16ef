/*
 * Acts as the script Function constructor: initialize, run after construction, fills the shared
 * prototype with constructor, call, apply, toString, toLocaleString and length entries. A call
 * goes through buildArguments, which turns every argument but the last into parameter names and
 * parses the last as the body, returning a new argument-list object.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FunctionObject extends FunctionBase {
    private ScriptObject callFunction;
    private ScriptObject applyFunction;
    private ScriptObject toStringFunction;
    private ScriptObject toLocaleStringFunction;

    @Override
    public void initialize(ScriptContext context) {
        ObjectValue p = getPrototype();
        callFunction = new CallFunction(this);
        applyFunction = new ApplyFunction(this);
        toStringFunction = new NativeFunction(context, null, "toString", p);
        toLocaleStringFunction = new NativeFunction(context, null, "toLocaleString", p);
        // Each prototype member is defined with attribute value 2, while the constructor puts its
        // own prototype entry on itself with 7.
        p.define("constructor", this, 2);
        p.define("call".toString(), callFunction, 2);
        p.define("apply".toString(), applyFunction, 2);
        p.define("toString", toStringFunction, 2);
        p.define("toLocaleString", toLocaleStringFunction, 2);
        p.define(new NamedProperty(context, p, "length"));
    }

    public final ScriptObject newArgumentList() {
        ScriptObject args = new ScriptObject(getPrototype());
        args.setArguments(getScope().getPropertyFactory().createArguments(args));
        return args;
    }

    @Override
    public ScriptValue call(ExecutionContext context, RangeInfo thisObject, ScriptValue[] args) {
        return context.returnValue(buildArguments(args, null, context));
    }

    @Override
    public ObjectValue buildArguments(ScriptValue[] args, RuntimeType[] types, ExecutionContext context) {
        ScriptObject list = newArgumentList();
        // Stops before the last argument; for ("a, b", "c", "return a") the names a, b and c are
        // added after StringHelper.normalize, and "return a" is parsed as the body.
        for (int i = 0; i < args.length - 1; i++) {
            String[] names = StringHelper.split(args[i].toString(), ',');
            for (String name : names) {
                list.getPropertyList().addItem(StringHelper.normalize(name));
            }
        }

        // The last argument holds the function body
        if (args.length >= 1) {
            // With no arguments neither the loop nor this block runs, so the list keeps the
            // arguments set by newArgumentList.
            ParseResult result = ExpressionParser.parse(args[args.length - 1].getValue().toString());
            list.setArguments(new ParsedValue(result.getValue()));
        }
        return list;
    }

    public FunctionObject(ScriptContext context, ObjectValue prototype) {
        super(context, prototype);
        setClassName("Function");
        define("prototype", prototype, 7);
    }
}
