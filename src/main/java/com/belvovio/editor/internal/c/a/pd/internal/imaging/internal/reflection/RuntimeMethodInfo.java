package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.i.internal.interop.NameReplace;
import com.belvovio.editor.internal.c.a.i.internal.interop.NamePrefix;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Wraps one java.lang.reflect.Method. The name is resolved from annotations and the flags are
 * computed once at construction. Parameters, the return parameter and the base definition are
 * built on first use and then cached.
 */
final class RuntimeMethodInfo extends MethodInfo3 {
     Node2[] parameters;
     final int flags;
     final int index;
     Node2 returnParameter;
     final Method method;
     private String memberName;
     MethodInfo3 baseDefinition = null;
     boolean isGetter;
     boolean isSetter;
     boolean isAdder;
     boolean isRemover = false;
     int accessorKind = 3;

    RuntimeMethodInfo(Method method, int index) {
        this.method = method;
        // Must be set before computeFlags. analyzeAccessorName reads getName(), and a null name
        // would throw at name.length().
        this.memberName = resolveName();
        this.index = index;
        this.flags = computeFlags();
    }

    /**
     * Builds the exposed name from the Java name. For example, a NameReplacement value "Foo" turns
     * "getFoo" into "get_Foo", which analyzeAccessorName then treats as a "get_" accessor.
     */
    private String resolveName() {
        String name = method.getName();
        NameReplace replacement = method.getAnnotation(NameReplace.class);
        if (replacement != null) {
            String replaced = replacement.value();
            if (!replaced.isEmpty()) {
                name = StringUtils.replace(name, replaced, "_" + replaced);
            }
        }
        NamePrefix prefix = method.getAnnotation(NamePrefix.class);
        if (prefix != null) {
            String replaced = prefix.value();
            if (!replaced.isEmpty()) {
                // Runs after the replacement, so it sees the replaced name. It keeps the first
                // four characters and appends the value: "get_Width" with value "Height" becomes
                // "get_Height".
                name = StringUtils.substring(name, 0, 4) + replaced;
            }
        }
        return name;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public Method getMethod() {
        return this.method;
    }

    @Override
    public MethodInfo3 getDefinition() {
        // Walks parent types until it reaches null or an interface. A match from a more distant
        // ancestor overwrites a nearer one, so the result is the topmost class declaring the same
        // resolved name and parameter types. If no ancestor matches, the result is this method.
        if (this.baseDefinition == null) {
            MethodInfo3 baseMethod = this;

            for (TypeInfo2 baseType = this.getDeclaringType().getParentType(); baseType != null && !baseType.isInterface(); baseType = baseType.getParentType()) {
                Class[] types = this.method.getParameterTypes();
                TypeInfo2[] typeInfoArray = new TypeInfo2[types.length];
                for (int i = 0; i < typeInfoArray.length; i++) {
                    typeInfoArray[i] = TypeCache.getType(types[i]);
                }
                MethodInfo3 currentMethod = baseType.getMethodByNameAndTypes(this.getName(), typeInfoArray);
                if (currentMethod != null) {
                    baseMethod = currentMethod;
                }
            }

            this.baseDefinition = baseMethod;
        }

        return this.baseDefinition;
    }

    @Override
    public AttributeProvider getReturnInfo() {
        return null;
    }

    @Override
    Type[] getParameterTypes() {
        return this.method.getGenericParameterTypes();
    }

    @Override
    Type getReturnTypeInfo() {
        return this.method.getGenericReturnType();
    }

    @Override
    Node2[] getCachedParameters() {
         // Returns the cached array itself, not a copy.
         loadParameters();
         return this.parameters;
    }

    @Override
    public Node2[] getParameterInfos() {
        this.loadParameters();
        // An empty array cannot be modified, so it is shared. A non-empty array is copied so that
        // callers cannot alter the cache.
        if (this.parameters.length == 0) {
            return this.parameters;
        }
        Node2[] paramsCopy = new Node2[this.parameters.length];
        ArrayUtils.copy(this.parameters, 0, paramsCopy, 0, this.parameters.length);
        return paramsCopy;
    }

    Node2[] loadParameters() {
        if (this.parameters == null) {
            this.parameters = Node2.getParameters(this, this);
        }
        return this.parameters;
    }

    @Override
    public Object invoke(Object obj, int invokeAttr, ReflectionEmitter binder, Object[] parameters, CultureInfo2 culture) {
        // The argument count must match exactly, and null counts as zero arguments. For varargs
        // methods the caller must pack the trailing array.
        int numParams = this.method.getParameterTypes().length;
        int providedNum = parameters != null ? parameters.length : 0;
        if (numParams != providedNum) {
            throw new TargetParameterCountException("parameters do not match signature");
        }

        if (providedNum > 0) {
            // prepareArguments changes and returns the caller's own array. Afterwards the caller's
            // array holds any default values substituted for nulls.
            Object[] invokeparams = prepareArguments(parameters, binder, invokeAttr, culture, this.method);
            Object result = invokeMethod(obj, invokeparams);
            System.arraycopy(invokeparams, 0, parameters, 0, providedNum);
            return result;
        }
        // A null argument array is accepted by Method.invoke for methods that take no parameters.
        return invokeMethod(obj, null);
    }

    @Override
    public Object invoke(MethodInfo2.Invoker invoker, Object obj, int invokeAttr, ReflectionEmitter binder, Object[] parameters, CultureInfo2 culture)
    {
        int numParams = this.method.getParameterTypes().length;
        int providedNum = parameters != null ? parameters.length : 0;
        if (numParams != providedNum) {
            throw new TargetParameterCountException("parameters do not match signature");
        }

        if (providedNum > 0) {
            Object[] invokeparams = prepareArguments(parameters, binder, invokeAttr, culture, this.method);
            Object result = invokeWith(invoker, obj, invokeparams);
            System.arraycopy(invokeparams, 0, parameters, 0, providedNum);
            return result;
        }
        return invokeWith(invoker, obj, null);
    }


    private Object[] prepareArguments(Object[] args, ReflectionEmitter binder, int invokeAttr, CultureInfo2 culture, java.lang.reflect.Method method) {
        for (int i = 0; i < args.length; i++) {
            Class[] parameters = method.getParameterTypes();
            // A null passed for a primitive parameter, such as int, is replaced by that type's
            // default value. Otherwise Method.invoke would fail when unboxing the null.
            if (args[i] == null && (TypeHelper.toTypeInfo(parameters[i])).isValueType()) {
                args[i] = TypeHelper.createDefault(parameters[i]);
            }
        }
        return args;
    }

    private Object invokeMethod(Object obj, Object[] arguments) {
        try {
            // Every exception is wrapped in TargetInvocationException, including access errors,
            // argument mismatches and a NullPointerException for a null target. An exception
            // thrown by the method itself arrives as the cause of InvocationTargetException.
            return this.method.invoke(obj, arguments);
        } catch (Exception e) {
            throw new TargetInvocationException (e.getMessage(), e);
        }
    }

    private Object invokeWith(final MethodInfo2.Invoker invoker, Object obj, Object[] arguments) {
        try {
            return invoker.invoke(this.method, obj, arguments);
        } catch (Exception e) {
            throw new TargetInvocationException (e.getMessage(), e);
        }
    }

    @Override
    public int getMethodAttributes() {
        return this.flags;
    }

    private int computeFlags() {
        int f = this.method.getModifiers();
        int attributes = 0;

        // Worked example: a public final method gives 6 | 32 = 38, and a public no-argument
        // "getWidth" gives 6 | 2048 = 2054.
        if (Modifier.isPublic(f)) {
            attributes = attributes | 6;
        }
        if (Modifier.isPrivate(f)) {
            attributes = attributes | 1;
        }
        if (Modifier.isProtected(f)) {
            attributes = attributes | 4;
        }
        if (Modifier.isStatic(f)) {
            attributes = attributes | 16;
        }
        // This call also sets isGetter, isSetter, isAdder, isRemover and accessorKind as side
        // effects. RuntimePropertyInfo later reads accessorKind.
        if (analyzeAccessorName()) {
            attributes = attributes | 2048;
        }
        if (Modifier.isFinal(f)) {
            attributes = attributes | 32;
        }
        if (Modifier.isAbstract(f)) {
            attributes = attributes | 1024;
        }

        return attributes;
    }

    /**
     * Names shorter than 5 characters, and hashCode, are never accessors, so "getX" is rejected
     * while "getXY" is checked. accessorKind equals the length of the matched prefix: 4 for
     * "get_"/"set_", 3 for "get"/"has"/"set", and 2 for "is".
     */
    private boolean analyzeAccessorName() {
        String name = this.getName();
        if (name.length() < 5 || name.equals("hashCode")) {
            return false;
        }
        // "get_" is tested before "get" because "get" also matches it. An underscored accessor
        // qualifies whatever its parameters are.
        if (name.startsWith("get_")) {
            this.accessorKind = 4;
            this.isGetter = true;
        } else if (name.startsWith("get")) {
            this.accessorKind = 3;
            this.isGetter = this.method.getParameterTypes().length == 0;
        } else if (name.startsWith("has")) {
            if (Character.isUpperCase(name.charAt(3))) {
                this.accessorKind = 3;
                this.isGetter = this.method.getParameterTypes().length == 0;
            } else {
                return false;
            }
        } else if (name.startsWith("is")) {
            // No uppercase letter is required after "is", so a no-argument "isolate" counts as a
            // getter.
            this.accessorKind = 2;
            this.isGetter = this.method.getParameterTypes().length == 0;
        } else {
            this.isGetter = false;
            if (name.startsWith("set_")) {
                this.accessorKind = 4;
                this.isSetter = true;
            } else if (name.startsWith("set")) {
                this.accessorKind = 3;
                this.isSetter = this.method.getParameterTypes().length == 1;
            } else {
                this.isSetter = false;
            }
        }

        // Checked for every name that reaches this point, regardless of parameters. For example,
        // "addAll" sets isAdder.
        this.isAdder = StringUtils.startsWith(name, "add");
        this.isRemover = StringUtils.startsWith(name, "remove");

        return this.isGetter || this.isSetter || this.isAdder || this.isRemover;
    }

    @Override
    public ParameterProvider getDeclaringAssembly() {
        return null;
    }

    @Override
    public TypeInfo2 getDeclaringType() {
        return TypeCache.getType(this.method.getDeclaringClass());
    }

    @Override
    public String getName() {
        return this.memberName;
    }

    @Override
    public TypeInfo2 getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (type == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        return AnnotationCollector.hasAnnotations(this, type, inherit);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AnnotationCollector.getAnnotations4(this, TypeCache.getType(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (type == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AnnotationCollector.getAnnotations4(this, type, inherit);
    }

    @Override
    public TypeInfo2 getAttributeSource() {
        return getReturnParameter().getParameterType();
    }

    @Override
    public MethodInfo3 getBaseDefinition() {
        return null;
    }

    @Override
    public TypeInfo2[] getTypeArguments() {
        return null;
    }

    @Override
    public boolean isGenericMethod() {
        return false;
    }

    @Override
    public boolean isConstructedGeneric() {
        return false;
    }

    @Override
    public boolean isCollectible() {
        return super.isCollectible();
    }

    @Override
    public Node2 getReturnParameter() {
        loadReturnParameter();
        return returnParameter;
    }

    Node2 loadReturnParameter() {
        if (returnParameter == null) {
            returnParameter = Node2.getReturnParameter(this, this);
        }
        return returnParameter;
    }

    @Override
    public int getCallingConvention() {
        return super.getCallingConvention();
    }

    @Override
    public Annotation[] getDeclaredAnnotations() {
        return this.method.getAnnotations();
    }

}
