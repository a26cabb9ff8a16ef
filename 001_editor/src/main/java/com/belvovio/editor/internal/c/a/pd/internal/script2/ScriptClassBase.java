/*
 * Base for script classes backed by a NativeClass. init creates the engine, routing member calls
 * to invokeMethod and constructor calls to createInstance, sets its namespace and optional
 * prototype, then calls run to define members. It registers the class with the runtime when
 * isDeferred is true. Instances made through wrapValue or createObject pass through the
 * registerValue hook, empty by default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.JsObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ast.EventHandlerEntry;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class ScriptClassBase extends ScriptObject {
    /**
     * Null until init runs, so the member helpers below can only be used from run or later.
     */
    private NativeClass engine;

    public abstract RuntimeType getBaseType();

    public boolean isDeferred() {
        return false;
    }

    protected RuntimeType getParentType() {
        return null;
    }

    protected void removeMember(String name) {
        engine.defineMethod(name);
    }

    protected void addField(String name, int flags) {
        engine.defineProperty(name, flags);
    }

    protected void addConstant(String name, ScriptValue value) {
        engine.setProperty(name, value);
    }

    protected void addEventHandler(ScriptValue target, String name, ScriptValue handler) {
        // The target must be a JsObject; the entry is set on that object itself.
        JsObject object = (JsObject) target;
        object.setEventHandler(new EventHandlerEntry(object, name, handler));
    }

    @Override
    public void init() {
        engine = new NativeClass(getRuntime(), this.getName(), new NamedFunction() {
            public ScriptValue invoke(String memberName, ScriptValue target, ScriptValue[] args) {
                return ScriptClassBase.this.invokeMethod(memberName, target, args);
            }
        }, new VarArgsFunction() {
            public ScriptValue invoke(ScriptValue[] args) {
                return ScriptClassBase.this.createInstance(args);
            }
        });
        engine.setNamespace(getRuntime());
        if (this.getParentType() != null) {
            // The prototype is a fresh object of the parent type, created on each init.
            engine.setPrototype((JsObject) getType(this.getParentType()).createObject());
        }
        run();
        // Registration follows run, so the class is registered with its members already defined.
        if (isDeferred()) {
            getRuntime().registerClass(getName(), engine);
        }
    }

    protected ScriptValue invokeMethod(String name, ScriptValue target, ScriptValue[] args) {
        return undefinedValue();
    }

    protected ScriptValue createInstance(ScriptValue[] args) {
        return createObject();
    }

    public ScriptValue wrapValue(Object value) {
        ScriptValue wrapped = engine.newValue(value);
        registerValue(wrapped);

        return wrapped;
    }

    public ScriptValue createObject() {
        ScriptValue created = engine.newObject();
        registerValue(created);

        return created;
    }

    protected void registerValue(ScriptValue value) {
    }
}
