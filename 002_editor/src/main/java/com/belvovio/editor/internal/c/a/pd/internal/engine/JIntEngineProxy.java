/*
 * Adapts a script interpreter `Context` to the `JsEngineProxy` interface, so that callers can
 * parse, run and call script code without touching interpreter types. Source text goes through
 * `Parser` into a `Program`, which the nested factory wraps in a `ScriptRecordProxy`; `run`
 * unwraps it again and hands it to `engine.execute`. Java values crossing into the interpreter are
 * wrapped as `Reference` objects tied to the same `Context`. Java callbacks become function
 * objects that script code can call. `setGlobal` expects a function object to already be defined
 * on the global object under the key taken from the instance's binding handle, as
 * `registerPlatformTypes` defines constructors there by type name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.parser.ParserOptions;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Parser;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Program;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;
import com.belvovio.editor.internal.c.a.pd.internal.values.Invocable;
import com.belvovio.editor.internal.c.a.pd.internal.interpreter.Context;
import com.belvovio.editor.internal.c.a.pd.internal.globals.GlobalObject;
import com.belvovio.editor.internal.c.a.pd.internal.functions.FunctionObject;
import com.belvovio.editor.internal.c.a.pd.internal.arguments.ArgumentValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineProxy;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineRuntimeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsObjectProxy;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsParserOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsScript;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Each instance owns one `Context` and one runtime factory, and the factory points back to this
 * proxy, so both always work against the same interpreter.
 */
@DocReference("T:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy")
@ApiType
public class JIntEngineProxy extends JsEngineProxy {
    /**
     * Built once when the class loads and shared by every `parse(String)` call; it must not be
     * mutated, which is why the overload taking `JsParserOptions` builds its own copy.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.DefaultParserOptions")
    private static final ParserOptions defaultParserOptions = createDefaultParserOptions();

    /**
     * Every operation here goes through this context, and the nested factory reads it through its
     * proxy reference each time it builds a callback.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.engine")
    private Context engine;
    /**
     * Created in the constructor with a back-reference to this proxy; `parse` relies on it to wrap
     * each parsed `Program`.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.factory")
    private JIntEngineRuntimeFactory factory;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.Factory")
    public JsEngineRuntimeFactory getFactory() {
        return factory;
    }

    /**
     * The factory stores only this proxy, not the context, so it reads `engine` at call time
     * rather than copying it here.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.#ctor(Jint.Engine)")
    public JIntEngineProxy(Context engine) {
        this.engine = engine;
        factory = new JIntEngineRuntimeFactory(this);
    }

    /**
     * Wraps each Java argument and the receiver with `Reference.of` against this context, then
     * calls the function. For example, `callFunction(f, obj, "a", 1)` makes a two-element array.
     * `function` must implement `Invocable` or the cast throws, and the call's result is dropped.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.CallFunction(object,object,object[])")
    public void callFunction(Object function, Object thisArg, Object... args) {
        Reference[] jsValues = new Reference[args.length];
        for (int i = 0; i < args.length; i++)
            jsValues[i] = Reference.of(engine, args[i]);
        ((Invocable)function).call(Reference.of(engine, thisArg), jsValues);
    }

    /**
     * Every call returns a new object with tolerant parsing on, JSX off and ranges on. Callers may
     * therefore change the result without affecting the shared default.
     */
    @ApiField
    @ApiStatic
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.CreateDefaultParserOptions()")
    private static ParserOptions createDefaultParserOptions() {
        ParserOptions options = new ParserOptions();
        options.setTolerant(true);
        options.setJsx(false);
        options.setRanges(true);
        return options;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.DecodeUri(string)")
    public String decodeUri(String value) {
        // The string is turned into an interpreter value and passed as the only argument, with the
        // global object as the receiver, and the result is converted back with `toString`.
        return engine.getGlobal().invoke(engine.getGlobal(), new Reference[] { engine.getValueFactory().fromString(value) }).toString();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.EncodeUri(string)")
    public String encodeUri(String value) {
        // Builds the argument the same way as `decodeUri`, but goes through `invokeMethod` rather
        // than `invoke`.
        return engine.getGlobal().invokeMethod(engine.getGlobal(), new Reference[] { engine.getValueFactory().fromString(value) }).toString();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.GetLastResult()")
    public JsObjectProxy getLastResult() {
        // A new wrapper is made on each call around whatever value the context last recorded.
        return new IntObjectProxy(engine.getLastValue());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.Parse(string)")
    public JsScript parse(String value) {
        // Uses the shared defaults, so tolerant parsing with ranges and no JSX.
        return parse(value, defaultParserOptions);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.Parse(string,JsParserOptions)")
    public JsScript parse(String value,  JsParserOptions options) {
        // Only the JSX flag is copied from the caller; tolerant mode and ranges always keep their
        // defaults. A null `options` throws at `isJsx()`.
        ParserOptions innerOptions = createDefaultParserOptions();
        innerOptions.setJsx(options.isJsx());
        return parse(value, innerOptions);
    }

    @ApiField
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.Parse(string,ParserOptions)")
    private JsScript parse(String value,  ParserOptions options) {
        // `Parser` builds the syntax tree, and the factory wraps it so that only `run` on this
        // proxy can unwrap it again.
        Program record = new Parser(value, options).parse();
        return factory.createScript(record);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.ParseJson(string)")
    public JsObjectProxy parseJson(String value) {
        // Calls the context's JSON parser with no receiver, one string argument and the flag
        // `true`, then wraps the resulting value.
        Reference ref = engine.getJsonParser().invoke(null, new ArgumentValue[] { engine.getValueFactory().fromString(value) }, true);
        return new IntObjectProxy(ref);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.RegisterPlatformTypes(Dictionary<string, TypeDefinition>)")
    public void registerPlatformTypes(Dictionary2<String, TypeDefinition> platformTypes) {
        // Works in two passes. First a constructor is created for each type and defined on the
        // global object under the type's name. Only after that is each constructor configured, so
        // every type's constructor is already on the global object when any `configure` runs.
        List2<PlatformReferenceObjectConstructor> constructors = new List2<PlatformReferenceObjectConstructor>(platformTypes.size());
        Iterator iterator = platformTypes.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                TypeDefinition type = (TypeDefinition) iterator.next();
                PlatformReferenceObjectConstructor function = new PlatformReferenceObjectConstructor(type, engine);
                constructors.addItem(function);
                engine.getGlobal().defineProperty(type.getName(), function, true, false, true);
            }
        } finally {
            // Runs even when defining a property throws, so a disposable iterator is always
            // released.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        // The second pass keeps the insertion order of the first; with an empty dictionary neither
        // pass does anything.
        constructors.forEach(new Action1<PlatformReferenceObjectConstructor>() {
            @Override
            public void invoke(PlatformReferenceObjectConstructor obj) {
                obj.configure();
            }
        });
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.Run(ScriptRecord)")
    public Object run(JsScript record) {
        // Accepts only scripts made by this proxy's factory; any other `JsScript` fails the cast.
        // The last value after execution is converted to a Java object.
        Program program = ((ScriptRecordProxy)record).getProxy();
        return engine.execute(program).getLastValue().toObject();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.Run(string)")
    public Object run(String value) {
        // Parses with the default options, then runs the result.
        JsScript obj = parse(value);
        return run(obj);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.SetGlobal(DOMObject)")
    public void setGlobal(DOMObject instance) {
        // The instance's binding handle is looked up on the global object, and the value found
        // must be a `FunctionObject` or the cast throws. Once the prototype is set, the binding is
        // attached to the same global object.
        GlobalObject global = engine.getGlobal();
        // The global object takes the prototype of the constructor registered for the instance's type.
        global.setPrototype(
                ((FunctionObject) global.getProperty(instance.getEcmaBinding().getNativeObject().getHandle()))
                        .getReference()
        );
        instance.getEcmaBinding().bind(global);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.SetValue(string,object)")
    public void setValue(String name, Object value) {
        // `value` must already be a `Reference` for this context; plain Java values fail the cast.
        engine.setValue(name, (Reference)value);
    }

    /**
     * Holds a parsed `Program` behind the `JsScript` type; `run` casts back to this class to reach
     * it.
     */
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.ScriptRecordProxy")
    @ApiField
    private static class ScriptRecordProxy extends JsScript {
        @ApiField
        @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.ScriptRecordProxy.proxy")
        private Program proxy;

        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.ScriptRecordProxy.Proxy")
        public final Program getProxy() {
            return proxy;
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.ScriptRecordProxy.#ctor(Esprima.Ast.Program)")
        public ScriptRecordProxy(Program program) {
            proxy = program;
        }
    }

    /**
     * Creates script-side objects for this proxy, reaching the context through `engine.engine` on
     * every call.
     */
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory")
    @ApiField
    private static class JIntEngineRuntimeFactory extends JsEngineRuntimeFactory {
        @ApiField
        @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.engine")
        private JIntEngineProxy engine;

        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.#ctor(JIntEngineProxy)")
        public JIntEngineRuntimeFactory(JIntEngineProxy engine) {
            this.engine = engine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.CreateAction(Action<T1, T2>)")
        public <T1, T2> Object createAction(Action2<T1, T2> action) {
            // Wraps the Java action in a function object bound to this proxy's context.
            return new TwoArgActionCallback<T1, T2>(action, engine.engine);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.CreateAction(Action<T>)")
        public <T> Object createAction(Action1<T> action) {
            // One-argument counterpart of the two-argument `createAction`.
            return new OneArgActionCallback<T>(action, engine.engine);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.CreateObject(object,string)")
        public Object createObject(Object prototype, String className) {
            // Looks up the global property named `className` and calls its `create` with the
            // prototype; that property must be an `ExceptionFactory` or the cast throws.
            return ((ExceptionFactory) engine.engine.getGlobal().getProperty(className)).create(prototype);
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.CreateScript(Esprima.Ast.Program)")
        public final JsScript createScript(Program proxy) {
            return new ScriptRecordProxy(proxy);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.CreateScript(object)")
        public JsScript createScript(Object proxy) {
            // `proxy` must be a `Program`; the cast routes the call to the typed overload.
            return createScript((Program)proxy);
        }

        /**
         * A function object named "delegate" whose prototype is the realm's function prototype, so
         * script code treats it as an ordinary function.
         */
        @Constructed
        @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`2")
        @ApiField
        private static final class TwoArgActionCallback<T1, T2> extends FunctionObject {
            @ApiField
            @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`2.action")
            private Action2<T1, T2> action;

            @ApiMember
            @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`2.#ctor(Action<T1, T2>,Engine)")
            public TwoArgActionCallback(Action2<T1, T2> action, Context engine) {
                super(engine, "delegate",  null, null, false);
                this.action = action;
                setPrototype(engine.getRealm().getFunctionPrototype());
            }

            @Override
            @ApiMethod
            @ApiMember
            @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`2.Call(JsValue,JsValue[])")
            public Reference call(Reference thisArg,  Reference[] jsValues) {
                // Takes at most two script arguments, and missing ones stay null while extra ones
                // are ignored. For example, a call with one argument `x` invokes `action(x,
                // null)`, and one with three uses only the first two. The casts to `T1` and `T2`
                // are unchecked, and script code always gets `UNDEFINED` back.
                int length = MathHelper.min(2, jsValues.length);
                Object[] ars = new Object[2];
                for (int i = 0; i < length; i++)
                    ars[i] = jsValues[i].toObject();
                action.invoke((T1) ars[0], (T2) ars[1]);
                return UNDEFINED;
            }
        }

        @Constructed
        @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`1")
        @ApiField
        private static final class OneArgActionCallback<T1> extends FunctionObject {
            @ApiField
            @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`1.action")
            private Action1<T1> action;

            @ApiMember
            @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`1.#ctor(Action<T1>,Engine)")
            public OneArgActionCallback(Action1<T1> action, Context engine) {
                super(engine, "delegate",  null, null, false);

                this.action = action;
                setPrototype(engine.getRealm().getFunctionPrototype());
            }

            @Override
            @ApiMethod
            @ApiMember
            @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.JIntEngineProxy.JIntEngineRuntimeFactory.ActionCallback`1.Call(JsValue,JsValue[])")
            public Reference call(Reference thisArg,  Reference[] jsValues) {
                // With no script arguments the action gets null; arguments after the first are
                // ignored.
                int length = MathHelper.min(1, jsValues.length);
                Object[] ars = new Object[1];
                for (int i = 0; i < length; i++)
                    ars[i] = jsValues[i].toObject();
                action.invoke((T1) ars[0]);
                return UNDEFINED;
            }
        }
    }
}
