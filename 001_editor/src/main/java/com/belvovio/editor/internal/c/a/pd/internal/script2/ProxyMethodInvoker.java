/*
 * Function object that forwards each call to a NamedFunction, passing its own name so one handler
 * can serve many members. Before forwarding, it gives unnamed arguments a call name from
 * fallbackName, which is the member name unless another was given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.CallArguments;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CallContext;
import com.belvovio.editor.internal.c.a.pd.internal.ast.FunctionObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.JsObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Namespace;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;

class ProxyMethodInvoker extends FunctionObject {
    private Namespace owner;
    private NamedFunction handler;
    private String fallbackName;

    public ProxyMethodInvoker(Namespace owner, String name, JsObject object, NamedFunction handler)
    {
        this(owner, name, object, handler, name);
    }

    public ProxyMethodInvoker(Namespace owner, String name,JsObject object, NamedFunction handler, String fallbackName)
    {
        super(object);
        this.owner = owner;
        this.name = name;
        this.handler = handler;
        this.fallbackName = fallbackName;
    }

    @Override
    public ScriptValue invoke(CallContext context, CallArguments arguments, ScriptValue[] values)
    {
        if (arguments.getName() == null) {
            // For a getter "get_size" built with fallback "size", unnamed arguments are rebuilt
            // carrying the name "size".
            arguments  = arguments.withName(this.fallbackName).build();
        }
        ScriptValue result  = handler.invoke(this.name, arguments, values);
        // Whatever resolveValue returns is not used; the caller gets the handler's result
        // unchanged.
        context.resolveValue(result);

        return result;
    }
}
