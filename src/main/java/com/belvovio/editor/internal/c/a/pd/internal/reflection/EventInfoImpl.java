/*
 * Presents an event as a reflected member made from three method wrappers: getGetMethod returns
 * the add accessor, getSetMethod returns the remove accessor and getAccessor returns the raise
 * accessor. The reflected type comes from the add accessor. Attribute queries check the requested
 * type before passing the work to the return-parameter attribute helpers in CustomAttributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.annotation.Annotation;

public class EventInfoImpl extends PropertyBase
{
    /**
     * The add accessor. getReflectedType dereferences it, so it must be set before that call.
     */
    private MethodInfoImpl addMethod;
    private MethodInfoImpl removeMethod;
    private MethodInfoImpl raiseMethod;
    private int modifiers;
    private String name;
    private int attributes;

    /**
     * Reports the modifiers field. getAttributes2 reports the separate attributes field; the two
     * values are independent.
     */
    @Override
    public int getAttributes()
    {
        return modifiers;
    }

    /**
     * Property-style accessor slots hold the event accessors here, and the nonPublic flag is
     * ignored in all three.
     */
    @Override
    public ReflectedMethod getGetMethod(boolean nonPublic)
    {
        return addMethod;
    }

    @Override
    public ReflectedMethod getSetMethod(boolean nonPublic)
    {
        return removeMethod;
    }

    @Override
    public ReflectedMethod getAccessor(boolean nonPublic)
    {
        return raiseMethod;
    }

    @Override
    public MethodBase2 getDeclaringType()
    {
        return null;
    }

    /**
     * Takes the type from the add accessor's declaring class, which requires addMethod to be
     * non-null.
     */
    @Override
    public RuntimeType getReflectedType()
    {
        return addMethod.getReflectedType();
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public RuntimeType getRuntimeType()
    {
        return null;
    }

    /**
     * Both checks run before the lookup: a null type raises ArgumentNullException2, and a type
     * whose underlying type does not cast to ReflectedType raises ArgumentException2. The inherit
     * flag is not used.
     */
    @Override
    public boolean isDefined(RuntimeType attributeType, boolean inherit)
    {
        if (attributeType == null)
        {
            throw new ArgumentNullException2("attributeType");
        }

        ReflectedType attrType = TypeHelper.castTo(attributeType.getUnderlyingType(), ReflectedType.class);
        if (attrType == null)
        {
            throw new ArgumentException2("Argument must be a Type", "attributeType");
        }

        return CustomAttributes.isReturnParameterAttributeDefined(this, attrType);
    }

    /**
     * Passes the Object type as the filter, the widest type available; inherit is not used.
     */
    @Override
    public Object[] getCustomAttributes(boolean inherit)
    {
        return CustomAttributes.getReturnParameterAttributes(this, ReflectedTypes.fromClass(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit)
    {
        if (attributeType == null)
        {
            throw new ArgumentNullException2("attributeType");
        }

        ReflectedType attrType = TypeHelper.castTo(attributeType.getUnderlyingType(), ReflectedType.class);
        if (attrType == null)
        {
            throw new ArgumentException2("Type must be a type provided by the runtime.", "attributeType");
        }

        return CustomAttributes.getReturnParameterAttributes(this, attrType);
    }

    /**
     * Returns a fresh empty array on every call, so an event exposes no Java annotations.
     */
    @Override
    public Annotation[] getAnnotations()
    {
        return new Annotation[0];
    }

    public int getAttributes2()
    {
        return attributes;
    }

}
