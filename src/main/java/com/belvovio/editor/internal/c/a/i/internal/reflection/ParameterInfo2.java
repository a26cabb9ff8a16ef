package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Contains information about the characteristics of a parameter.
 */
public class ParameterInfo2 implements CustomAttributeProvider {
    /**
     * position is zero-based; attributes holds ParameterAttributes bits and is always 0 for
     * parameters made by buildParameter.
     */
    private ManagedType parameterType;
    private MemberInfo2 member;
    private String name;
    private int position;
    private int attributes;

    protected ParameterInfo2() {
    }

    public ParameterInfo2(ManagedType parameterType, MemberInfo2 member, String name, int position, int attributes) {
        this.parameterType = parameterType;
        this.member = member;
        this.name = name;
        this.position = position;
        this.attributes = attributes;
    }

    /**
     * Gets the type of this parameter.
     */
    public ManagedType getParameterType() {
        return parameterType;

    }

    /**
     * Gets the attributes for this parameter.
     */
    public int getAttributes() {
        return attributes;

    }

    /**
     * Gets a value indicating whether this parameter has the System.Runtime.InteropServices.InAttribute property.
     */
    public boolean isIn() {
        // Each test below masks one ParameterAttributes bit: In = 1, Lcid = 4, Optional = 16, Out
        // = 2, Retval = 8.
        return (getAttributes() & 1) != 0;
    }

    /**
     * Gets a value indicating whether this parameter is a locale identifier (lcid).
     */
    public boolean isLcid() {
        return (getAttributes() & 4) != 0;
    }

    /**
     * Gets a value indicating whether this parameter is optional.
     */
    public boolean isOptional() {
        return (getAttributes() & 16) != 0;
    }

    /**
     * Gets a value indicating whether this parameter has the System.Runtime.InteropServices.OutAttribute property.
     */
    public boolean isOut() {
        return (getAttributes() & 2) != 0;
    }

    /**
     * Gets a value indicating whether this parameter is a return value.
     */
    public boolean isRetval() {
        return (getAttributes() & 8) != 0;
    }

    /**
     * Gets the member in which the parameter is implemented.
     */
    public MemberInfo2 getMember() {
        return member;

    }

    /**
     * Gets the name of the parameter.
     */

    public String getName17() {
        return name;
    }

    /**
     * Gets the zero-based position of the parameter in the formal parameter list.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Returns an array of all custom attributes applied to this parameter.
     */
    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AttributeHelper.getParameterCustomAttributes(this, AttributeType.fromClass(Object.class));
    }

    /**
     * Returns an array of custom attributes identified by Type.
     */
    @Override
    public Object[] getCustomAttributes(ManagedType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType runtimeAttribute = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (runtimeAttribute == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.getParameterCustomAttributes(this, runtimeAttribute);
    }

    /**
     * Indicates whether one or more attributes of the specified type or
     * of its derived types is applied to this parameter.
     */
    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        return AttributeHelper.isParameterDefined(this, attributeType);
    }

    /**
     * Fills only the regular parameter list. The one-slot holder is written only when returnOnly
     * is true, so here it stays empty, and member is not used.
     */
    static ParameterInfo2[] buildParameters(MethodBase method, MemberInfo2 member) {
        ParameterInfo2[] parameters = new ParameterInfo2[1];
        ParameterInfo2[] result = fillParameters(method, parameters, false);

        ParameterInfo2 returnParameter = parameters[0];

        return result;
    }

    static ParameterInfo2[] fillParameters(MethodBase method, ParameterInfo2[] holder, boolean returnOnly) {
        // When the declaring type has a base type and its class is not static, the first Java
        // parameter type is dropped. Example: a constructor reporting (Outer, int) yields one
        // parameter, the int, at position 0.
        Type[] types = method.getGenericParameterTypes();
        boolean isConstructor = false;
        if (method instanceof ConstructorBase) {
            ManagedType declaringType = method.getDeclaringType();
            isConstructor = declaringType.hasBaseType() && !Modifier.isStatic(declaringType.getNativeClass().getModifiers());
        }
        Type type = method.getGenericReturnType();

        // In return mode no array is built and null is returned; the single result goes into
        // holder[0].
        ParameterInfo2[] result = returnOnly ? null : new ParameterInfo2[isConstructor ? types.length - 1 : types.length];

        int position;
        if (returnOnly) {
            position = 0;
            holder[position] = buildParameter(type, method, position);
        } else {
            int i1 = isConstructor ? 1 : 0;
            int i2 = 0;
            int length = types.length;
            // i walks the Java types from the first kept one while i2 counts output positions from
            // 0, so positions always run 0 to result.length - 1 whether or not a slot was skipped.
            for (int i = i1; i < length; i++) {
                position = i2;
                result[position] = buildParameter(types[i], method, position);
                i2++;
            }
        }
        return result;
    }

    /**
     * The stored name is the type's class name from Class.getName, such as "int" or
     * "java.lang.String", not the declared parameter name.
     */
    static ParameterInfo2 buildParameter(Type type, MethodBase method, int position) {
        if (type instanceof Class<?>) {
            Class<?> cls = (Class<?>) type;
            return new ParameterInfo2(AttributeType.fromClass(cls), method, cls.getName(), position, 0);
        } else //generic
        {
            try {
                // Generic arrays such as T[] are reported as Object[], type variables such as T as
                // Object, and List<String> recurses on its raw type List. Any other Type fails the
                // ParameterizedType cast, and that failure is rethrown as NotImplementedException.
                if (type instanceof GenericArrayType) {
                    return new ParameterInfo2(AttributeType.fromClass(Object[].class), method, Object[].class.getName(), position, 0);
                } else if (type instanceof TypeVariable<?>) {
                    return new ParameterInfo2(AttributeType.fromClass(Object.class), method, Object.class.getName(), position, 0);
                } else {
                    return buildParameter(((ParameterizedType) type).getRawType(), method, position);
                }
            } catch (Exception ex) {
                throw new NotImplementedException("Parameter type is unsupported: " + type.getClass().getName() + "! " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Return-parameter variant: returnOnly = true fills only holder[0], at position 0.
     */
    static ParameterInfo2 buildReturnParameter(MethodBase method, MemberInfo2 member) {
        ParameterInfo2[] holder = new ParameterInfo2[1];
        fillParameters(method, holder, true);
        return holder[0];
    }

    /**
     * Finds this parameter's index by equals over the member's list and picks the Java annotations
     * for that slot. This must be one of the member's parameters, or the index runs past the end
     * and the lookup throws. The result is null when the member is neither MethodInfo2 nor
     * ConstructorBase.
     */
    public Annotation[] getParameterAnnotations3() {
        Annotation[] annotations = null;
        MemberInfo2 currentMember = this.getMember();

        if (currentMember instanceof MethodInfo2) {
            ParameterInfo2[] params = ((MethodInfo2) currentMember).getParameters();
            int index = 0;
            for (ParameterInfo2 parameter : params) {
                if (parameter.equals(this)) break;
                index++;
            }
            annotations = ((MethodInfo2) currentMember).getJavaMethod().getParameterAnnotations()[index];
        } else if (currentMember instanceof ConstructorBase) {
            ParameterInfo2[] params = ((ConstructorBase) currentMember).getParameters();
            int index = 0;
            for (ParameterInfo2 parameter : params) {
                if (parameter.equals(this)) break;
                index++;
            }
            annotations = ((ConstructorBase) currentMember).getConstructor().getParameterAnnotations()[index];
        }

        return annotations;
    }
}
