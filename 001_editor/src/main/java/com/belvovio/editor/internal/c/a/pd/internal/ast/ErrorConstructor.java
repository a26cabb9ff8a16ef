/*
 * Native constructor for one named kind of error. The constructor gives the function its name and
 * a prototype built by the realm factory. installProperties then adds name, toString and
 * toLocaleString to that prototype, so it must run after construction. Calling the function either
 * writes the message into a receiver or produces a new ErrorObject, while construct delegates to
 * the root realm's error methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@MarkerAttribute
public class ErrorConstructor extends BuiltinConstructor {
    private String errorName;

    public ErrorConstructor(Namespace realm, String errorName) {
        super(realm);

        this.errorName = errorName;
        setName(this.errorName);

        defineProperty(PROTOTYPE, realm.getRealmFactory().createPrototype(this), 7);
    }

    @Override
    public void installProperties(Namespace realm) {
        JsObject proto = getPrototype();

        proto.defineProperty("name", realm.getStringFactory().createString(errorName), 7);
        proto.defineProperty("toString",new ErrorMethod(realm, "toString", proto), 2);
        // toLocaleString gets an ErrorMethod whose function name is toString, so
        // ErrorMethod.invoke takes its toString branch for both entries.
        proto.defineProperty("toLocaleString",new ErrorMethod(realm, "toString", proto), 2);
    }

    /**
     * ErrorObject's own constructor already sets message to the empty string; the put here
     * overwrites it with the given text.
     */
    public ErrorObject createError(String message) {
        ErrorObject error = new ErrorObject(getRealm());
        error.put("message", getRealm().getStringFactory().createString(message));
        return error;
    }

    public ErrorObject createDefaultError() {
        return createError(StringUtil.EMPTY);
    }

    @Override
    public ScriptValue invoke(CallContext context, CallArguments self, ScriptValue[] obj) {
        // A receiver other than the current realm is initialised in place with the message.
        if (self != null && TypeHelper.castAs(self, Namespace.class) != context.getRealm()) {
            CallArguments target = self;

            // The first argument's string form becomes the receiver's value; with no arguments the
            // value is the empty string.
            if (obj.length > 0) {
                target.setValue(obj[0].toString());
            } else {
                target.setValue(StringUtil.EMPTY);
            }

            context.setResult(target);
            // Both branches return the receiver, so callers read the error from the context's
            // result rather than from the return value.
            return self;
        }

        // Otherwise a new error object becomes the result.
        ErrorObject error = (obj.length > 0) ? createError(obj[0].toString()) : createDefaultError();
        context.setResult(error);
        return self;
    }

    @Override
    public JsObject construct(ScriptValue[] obj, RuntimeType[] typeArguments, CallContext context) {
        // A null or empty argument array yields the default error, whose message is empty.
        if (obj != null && obj.length > 0) {
            return context.getRealm().getRootRealm().createError(obj[0].toString());
        }
        return context.getRealm().getRootRealm().createDefaultError();
    }

}
