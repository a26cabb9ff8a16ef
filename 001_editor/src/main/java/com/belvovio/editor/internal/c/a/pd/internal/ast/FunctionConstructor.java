/*
 * Native Function constructor. It reuses the given prototype as its own, and installProperties
 * adds constructor, call, apply, toString, toLocaleString, a length accessor and, when the realm
 * has feature 4, bind. Calling or constructing it builds a new FunctionObject: every argument but
 * the last supplies parameters, and the last is parsed as the body. The length helpers read and
 * write the length of a call-arguments object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.LinkedList;

@MarkerAttribute
public class FunctionConstructor extends BuiltinConstructor {
    public FunctionConstructor(Namespace realm,
                               JsObject proto) {
        super(realm, proto);

        setName("Function");

        // The prototype passed in becomes both this function's internal prototype and its
        // prototype property.
        defineProperty(PROTOTYPE, proto, 7);
    }

    @Override
    public void installProperties(Namespace realm) {
        JsObject proto = getPrototype();
        proto.defineProperty("constructor", this, 2);

        proto.defineProperty(CALL.toString(), new CallFunction(this), 2);
        proto.defineProperty(APPLY.toString(), new ApplyFunction(this), 2);

        proto.defineProperty("toString", new NativeMethod(realm, null, "toString", proto), 2);
        proto.defineProperty("toLocaleString", new NativeMethod(realm, null, "toLocaleString", proto), 2);

        proto.addProperty(new ArrayLengthProperty(realm, proto, "length"));

        if (realm.hasFeature(4)) {
            proto.defineProperty("bind", new NativeMethod(realm, null, "bind", proto), 2);
        }

    }

    public ScriptValue getArgumentLength(CallArguments callFactory) {
        return getRealm().getNumberFactory().createNumber((double) callFactory.getLength());
    }

    public ScriptValue setArgumentLength(ScriptValue depend, ScriptValue[] obj) {
        // obj must hold at least one value. It is converted to an int through
        // TypeHelper.castToInt, and a negative result throws RangeError before the length is
        // touched.
        int length = TypeHelper.castToInt(obj[0].toNumber(), 14);

        if (length < 0 || DoubleHelper.isNaN(length) || DoubleHelper.isInfinity(length)) {
            throw new RangeError(getRealm().getErrorFactory().createError("invalid length"));
        }

        CallArguments callFactory = (CallArguments) depend;
        callFactory.setLength(length);

        // Returns the argument as given, not the converted int.
        return obj[0];
    }

    public ScriptValue getArgumentCount(CallArguments callFactory) {
        return getRealm().getNumberFactory().createNumber((double) callFactory.getLength());
    }

    public FunctionObject createFunction() {
        FunctionObject function = new FunctionObject(getPrototype());
        function.setValue(getRealm().getRealmFactory().createPrototype(function));
        return function;
    }

    @Override
    public ScriptValue invoke(CallContext sender, CallArguments self, ScriptValue[] obj) {
        // Calling Function as a plain function does the same as new Function; the receiver plays
        // no part.
        return sender.setResult(this.construct(obj, null, sender));
    }

    @Override
    public JsObject construct(ScriptValue[] argumentsList, RuntimeType[] typeArguments, CallContext context) {
        FunctionObject function = createFunction();

        function.setParameters(new LinkedList<String>());

        // All arguments but the last hold comma-separated parameter names; the last one is the body.
        for (int i = 0; i < argumentsList.length - 1; i++) {
            // For the arguments "a, b", "c" and "return a", the first splits and trims to a and b,
            // the second adds c, and the parameters become [a, b, c].
            for (String parameter : StringUtil.split(argumentsList[i].toString(), ',')) {
                function.getParameters().add(StringUtil.trim(parameter));
            }
        }

        // With no arguments, the loop above does nothing and the body stays the EmptyNode that
        // FunctionObject's constructor set.
        if (argumentsList.length >= 1) {
            // The body text comes from getValue rather than toString, is parsed with the context's
            // options, and its root is wrapped in a TypeRule.
            ElementList body = ScriptParser.parse(argumentsList[argumentsList.length - 1].getValue().toString(), context.getOptions());
            function.setBody(new TypeRule(body.getRoot()));
        }

        return function;
    }

    public ScriptValue toStringValue(CallArguments thisArg, ScriptValue[] obj) {
        return getRealm().getStringFactory().createString(thisArg.formatSource());
    }

}
