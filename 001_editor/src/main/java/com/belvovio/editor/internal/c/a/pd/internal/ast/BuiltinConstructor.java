/*
 * Abstract base for native constructor functions. It keeps the realm it was built with, leaves
 * filling the prototype to each subclass's installProperties, and wraps host values as objects on
 * its prototype.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@MarkerAttribute
public abstract class BuiltinConstructor extends FunctionObject {
    private Namespace realm;

    public Namespace getRealm() {
        return realm;
    }

    public BuiltinConstructor(Namespace realm) {
        super(realm);
        this.realm = realm;
    }

    /**
     * Takes the function's own prototype directly, instead of the global object's prototype that
     * the single-argument overload uses.
     */
    protected BuiltinConstructor(Namespace realm, JsObject proto) {
        super(proto);
        this.realm = realm;
    }

    public abstract void installProperties(Namespace realm);

    public <T> ScriptValue wrapNative(T val) {
        JsObject obj = new JsObject(TypeHelper.box(val), getPrototype());
        return obj;
    }

    @Override
    public String getSourceText() {
        return "[native ctor]";
    }

}
