/*
 * Base script function. It holds a name, a parameter list, a body node and a scope, plus a
 * prototype property that construct and instanceOf read. invoke runs the body by passing the
 * context to it as a NodeVisitor. construct makes an object on the prototype, calls the function
 * on it, and prefers an object result if one comes back. The length follows the parameter count,
 * and the string form is rebuilt from the name, parameters and source text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.LinkedList;
import java.util.List;

@MarkerAttribute
public class FunctionObject extends JsObject {
    /**
     * Property keys shared with the constructor classes; FunctionConstructor installs call and
     * apply under the first two.
     */
    public static String CALL = "call";
    public static String APPLY = "apply";
    public static String CONSTRUCTOR = "constructor";
    public static String PROTOTYPE = "prototype";

    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private Node2 body;

    public Node2 getBody() {
        return body;
    }

    public void setBody(Node2 body) {
        this.body = body;
    }

    private List<String> parameters;

    public List<String> getParameters() {
        return parameters;
    }

    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    private ErrorFactory scope;

    public ErrorFactory getScope() {
        return scope;
    }

    public void setScope(ErrorFactory scope) {
        this.scope = scope;
    }

    public FunctionObject(Namespace realm, Node2 body) {
        this(realm.getGlobalObject().getPrototype());
        setBody(body);
    }

    public FunctionObject(Namespace realm) {
        this(realm.getGlobalObject().getPrototype());
    }

    public FunctionObject(JsObject functionPrototype) {
        super(functionPrototype);

        // Every function starts with an empty parameter list and an EmptyNode body, so a fresh
        // function has length 0 and a body that accepts visitors.
        setParameters(new LinkedList<String>());
        setBody(new EmptyNode());

        // prototype starts as NullValueType.INSTANCE until a constructor or setPrototype replaces
        // it.
        defineProperty(PROTOTYPE, NullValueType.INSTANCE, 2);
    }

    @Override
    public int getLength() {
        return getParameters().size();
    }

    @Override
    public void setLength(int length) {
        // The length is derived from the parameter list.
    }

    public JsObject getPrototype() {
        return TypeHelper.castAs(get(PROTOTYPE), JsObject.class);
    }

    public void setPrototype(JsObject prototype) {
        this.put(PROTOTYPE, prototype);
    }

    public boolean instanceOf(JsObject obj) {
        // Null and the null value are never instances; otherwise the answer comes from
        // isPrototypeOf on this function's prototype property.
        if (obj == null || obj == NullValueType.INSTANCE || obj == NullValueType.INSTANCE) {
            return false;
        }

        return getPrototype().isPrototypeOf(obj);
    }

    public JsObject construct(ScriptValue[] obj, RuntimeType[] typeArguments, CallContext context) {
        // Runs the function on a new object; an object result takes its place.
        JsObject created = context.getRealm().getRealmFactory().createObject(getPrototype());

        context.call(this, created, obj);

        JsObject result = TypeHelper.castAs(context.getResult(), JsObject.class);
        if (result != null) {
            return result;
        }

        return created;
    }

    @Override
    public Object getValue() {
        // A function has no primitive value: getValue is always null and setValue ignores its
        // argument.
        return null;
    }

    @Override
    public void setValue(Object value) {
    }

    public ScriptValue invoke(CallContext sender, CallArguments self, ScriptValue[] obj) {
        // The sender must also be a NodeVisitor, since the body calls back into it; the receiver
        // is returned unchanged.
        getBody().accept((NodeVisitor) sender);
        return self;
    }

    public ScriptValue invokeAsGeneric(CallContext callFactory, CallArguments thisArg, ScriptValue[] obj, RuntimeType[] typeArguments) {
        throw new NotSupportedError("This method can't be called as a generic");
    }

    @Override
    public String getClassName() {
        return "Function";
    }

    @Override
    public String formatSource() {
        return StringUtil.format("function {0} ( {1} ) {{ {2} }}", new Object[]{getName(), StringUtil.join(", ", getParameters().toArray(new String[0])), getSourceText()});
    }

    /**
     * Gets string representation of function source text between braces.
     */
    public String getSourceText() {
        return "/* js code */";
    }

    @Override
    public String toString() {
        return formatSource();
    }

    @Override
    public boolean isCallable() {
        return true;
    }

    @Override
    public double toNumber() {
        // Every function converts to the number 1.0, whatever its body.
        return 1.0;
    }

}
