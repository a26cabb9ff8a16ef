/*
 * Base for objects exposed to a script engine. onInit creates a ScriptClassObject whose delegate
 * forwards every script call to dispatchCall, attaches the execution context, creates a root
 * instance when a subclass supplies a source type, and then calls execute. The protected helpers
 * and the object factories all use that engine, so they work only after onInit has run. Subclasses
 * override dispatchCall, which by default returns undefined, and onObjectCreated, which sees every
 * object made through toScriptObject or newObject.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.c.a.s.internal.script.ObjectValue;
import com.belvovio.editor.internal.c.a.s.internal.script.MemberProperty;
import com.belvovio.editor.internal.c.a.s.internal.script.ExecutionContext;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class ScriptBridge extends ScriptObjectBase {
    private ScriptClassObject engine;
    private ObjectValue rootObject;


    @Override
    public void onInit() {
        this.engine = new ScriptClassObject(getContext(), getName(), new ScriptDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.JavaScript.Extensions.TypeExtension.Execute(System.String,Aspose.JavaScript.Instance,Aspose.JavaScript.Instance[])";
            }


            @Override
            public ScriptValue invoke(String name, ScriptValue thisValue, ScriptValue[] args) {
                // Every call arriving through the delegate goes to dispatchCall with its method
                // name, receiver and arguments.
                return ScriptBridge.this.dispatchCall(name, thisValue, args);
            }
        });
        this.engine.attachContext((ExecutionContext) this.getContext());
        // A root object is created only when a subclass overrides getSourceObject to return a
        // type, since the default returns null.
        if (getSourceObject() != null) {
            this.rootObject = (ObjectValue) wrapType(getSourceObject()).createInstance();
            this.engine.setRootObject(this.rootObject);
        }
        // Runs last, once the engine, its context and any root object are ready.
        execute();
    }


    public abstract RuntimeType createHost();


    protected RuntimeType getSourceObject() {
        return null;
    }


    protected final void runStatement(String source) {
        this.engine.defineFunction(source);
    }


    protected final void defineVariable(String name, int value) {
        this.engine.defineAccessor(name, value);
    }


    protected final void addMemberHandler(ScriptValue obj, String memberName, ScriptValue value) {
        // The target must be an ObjectValue, or the cast throws ClassCastException.
        ObjectValue vo = (ObjectValue) obj;
        vo.defineMember(new MemberProperty(vo, memberName, value));
    }


    protected ScriptValue dispatchCall(String method, ScriptValue objRef, ScriptValue[] args) {
        return getUndefined();
    }


    public final ScriptValue toScriptObject(Object obj) {
        // Wraps the value through the engine and then passes the result to onObjectCreated before
        // returning it, as newObject does for empty objects.
        ScriptValue value = this.engine.wrap(obj);
        onObjectCreated(value);
        return value;
    }


    public final ScriptValue newObject() {
        ScriptValue value = this.engine.createEmpty();
        onObjectCreated(value);
        return value;
    }


    protected void onObjectCreated(ScriptValue obj) {
    }
}
