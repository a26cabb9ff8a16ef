package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * MethodInfo is an internal base class for the .NET framework System.Reflection.MethodInfo class.
 */
public abstract class MethodInfo3 extends MethodInfo2 {

    /**
     * Gets the method definition this method info stands for.
     *
     * @return The {@link MethodInfo3} definition
     */
    public abstract MethodInfo3 getDefinition();


    /**
     * Protected so only subclasses can be created; fromMethod builds the runtime subclass.
     */
    protected MethodInfo3() {
    }


    /**
     * Gets the underlying Java method.
     *
     * @return The Java method
     */
    public abstract Method getMethod();


    /**
     * {@inheritDoc}
     */
    @Override
    public int getMemberType() {
        // The same fixed value for every method info; a subclass that needs a different member
        // type must override this.
        return 8;
    }


    /**
     * Always returns null.
     *
     * @return null
     */
    public TypeInfo2 getAttributeSource() {
        return null;
    }

    /**
     * Gets the return value
     *
     * @return The return value
     */
    public abstract AttributeProvider getReturnInfo();


    /**
     * Returns the base implementation for an Overrides method
     *
     * @return The method's definition
     */
    public MethodInfo3 getBaseDefinition() {
        throw new NotSupportedException();
    }


    /**
     * Gets a MethodInfo for methods with different return or parameter types
     *
     * @param args Array containing types for internal elements
     * @return The {@link MethodInfo3} for the specified elements types
     */
    public MethodInfo3 addAttributes(TypeInfo2... args) {
        // The message carries the runtime type of this instance, so the exception names the
        // subclass that lacks support.
        throw new NotSupportedException(TypeResolver.getTypeOf(this).toString());
    }

    /**
     * Gets an array containing generic type parameters
     * of the current instance of {@link MethodInfo3}
     *
     * @return An array containing {@link TypeInfo2} instances
     */
    @Override
    public TypeInfo2[] getTypeArguments() {
        throw new NotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isGenericMethod() {
        // Generic methods are never reported, so callers that check this first never reach the
        // exception in getTypeArguments.
        return false;
    }

    /**
     * Always returns false.
     *
     * @return Boolean value
     */
    @Override
    public boolean isConstructedGeneric() {
        return false;
    }


    /**
     * Always returns false.
     *
     * @return Boolean value
     */
    @Override
    public boolean isCollectible() {
        return false;
    }


    /**
     * Always throws the NotSupportedException
     *
     * @return The method's return parameter
     */
    public Node2 getReturnParameter() {
        // Unlike getReturnInfo, this accessor has no implementation at this level and always
        // fails.
        throw new NotSupportedException();
    }


    /**
     * Creates a method info from the specified Java method.
     *
     * @param method The method.
     * @return {@link MethodInfo3}
     */
    public static MethodInfo3 fromMethod(Method method) {
        int modifiers = method.getModifiers();
        // Only the public and static modifiers feed the flags; protected, private, final and
        // abstract bits of the Java method do not.
        int methodFlags = RuntimeTypeInfo.computeFlags(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));
        // Builds a new wrapper on every call, so two calls with the same Method give distinct
        // instances.
        return new RuntimeMethodInfo(method, methodFlags);
    }
}
