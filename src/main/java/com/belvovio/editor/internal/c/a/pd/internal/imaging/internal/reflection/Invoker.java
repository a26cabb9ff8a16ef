package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

import java.lang.reflect.Constructor;

/**
 * Describes a constructor: invoking it without a target object creates a new instance of the
 * declaring type.
 */
public abstract class Invoker extends MethodInfo2 {
    /** Name of an instance constructor. */
    public static final String CONSTRUCTOR_NAME = ".ctor";
    /** Name of a type (static) constructor. */
    public static final String STATIC_CONSTRUCTOR_NAME = ".cctor";

    protected Invoker() {
        super();
    }

    /**
     * The underlying Java constructor.
     */
    public abstract Constructor getMethod();

    /**
     * Same as getMethod: the handle of the constructor.
     */
    public Constructor getHandle() {
        return getMethod();
    }

    abstract Node2[] getCachedParameters();

    /**
     * Creates a new instance with the given arguments.
     */
    public abstract Object invoke(int invokeAttr, ReflectionEmitter binder, Object[] parameters, CultureInfo2 culture);

    /**
     * Short form: invokeAttr 0, no binder and no culture.
     */
    public Object invoke(Object[] parameters) {
        return invoke(0, null, parameters, null);
    }

    public boolean isStaticConstructor() {
        return isStatic();
    }

    @Override
    public int getMemberType() {
        // MemberTypes.Constructor
        return 1;
    }

    @Override
    public TypeInfo2 getReflectedType() {
        return getDeclaringType();
    }
}
