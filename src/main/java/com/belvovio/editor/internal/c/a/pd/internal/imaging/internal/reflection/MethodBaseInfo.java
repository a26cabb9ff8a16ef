package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

/**
 * MethodBaseInfo
 */
public abstract class MethodBaseInfo extends MemberInfo2 {
    /**
     * Special-name flag bit of the modifiers.
     */
    private static final int SPECIAL_NAME = 1 << 9;


    /**
     * Gets the modifiers.
     *
     * @return Method modifiers.
     */
    public abstract int getModifiers();


    /**
     * Gets a value indicating whether this method is virtual.
     *
     * @return True if this method is virtual; otherwise, false.
     */
    public abstract boolean isVirtual();

    /**
     * Gets a value indicating whether this method is abstract.
     *
     * @return True if this method is abstract; otherwise, false.
     */
    public abstract boolean isAbstract();

    /**
     * Gets a value indicating whether this method is a special name.
     *
     * @return True if this method is SpecialName; otherwise, false.
     */
    public boolean isSpecialName() {
        // The bit is 1 << 9, which is 0x0200, the same value as MethodAttributes2.SPECIAL_NAME. It
        // is tested against whatever getModifiers returns.
        return (this.getModifiers() & SPECIAL_NAME) != 0;
    }

    /**
     * Gets a member type of this member info.
     *
     * @return The member type.
     */
    @Override
    public int getMemberType() {
        // A fixed value for every method base; subclasses that describe another member kind
        // override it.
        return 16;
    }

    /**
     * Gets the type that declares this member.
     *
     * @return The type that declares this member.
     */
    public abstract TypeInfo2 getDeclaringType3();


    /**
     * Initializes a new instance of the MethodBaseInfo class.
     */
    protected MethodBaseInfo() {
    }


    /**
     * Get all the overloads.
     *
     * @return MethodInfoBase instance overloads.
     */
    public MethodInfo3[] getOverloads() {
        // The public view passes nonPublic false, so non-public overloads are left out.
        return getOverloadsInternal(false);
    }

    /**
     * Get all the overloads.
     *
     * @param nonPublic If set to true also return non-public members.
     * @return MethodInfoBase instance overloads.
     */
    public abstract MethodInfo3[] getOverloadsInternal(boolean nonPublic);


    /**
     * Get a single overload.
     *
     * @return MethodInfoBase instance overload.
     */
    public MethodInfo3 getOverload() {
        // The public view passes nonPublic false.
        return getOverloadInternal(false);
    }

    /**
     * Get a single overload.
     *
     * @param nonPublic If set to true also return non-public members.
     * @return MethodInfoBase instance overload.
     */
    public abstract MethodInfo3 getOverloadInternal(boolean nonPublic);

    /**
     * Function parameters.
     *
     * @return Invoker function parameters.
     */
    public abstract Node2[] getParameters();


    /**
     * Gets accessor information from the getter/setter or adder/remover.
     *
     * @return Function accessor.
     */
    public MethodInfo3 getAccessor() {
        // The public view passes nonPublic false, so non-public accessors are not found.
        return getAccessorInternal(false);
    }

    /**
     * Gets accessor information from the getter/setter or adder/remover.
     *
     * @param nonPublic If set to true also return non-public members.
     * @return Function accessor.
     */
    public abstract MethodInfo3 getAccessorInternal(boolean nonPublic);


    /**
     * Gets value.
     *
     * @param target The target.
     * @param arguments The arguments.
     * @return Function value.
     */
    public Object getValue(Object target, Object[] arguments) {
        throw new NotImplementedException();
    }


    /**
     * Invokes the method.
     *
     * @param target            Method target.
     * @param invocationAttr    Additional invocation attributes.
     * @param binder            Binder.
     * @param arguments         Arguments.
     * @param cultureInfo       Culture info.
     * @return Function value.
     */
    public abstract Object invoke(Object target, int invocationAttr, ReflectionEmitter binder, Object[] arguments, CultureInfo2 cultureInfo);


    /**
     * Sets value.
     *
     * @param target            Method target.
     * @param value             New value.
     * @param invocationAttr    Additional invocation attributes.
     * @param binder            Binder.
     * @param arguments         New method arguments.
     * @param cultureInfo       Culture info.
     */
    public abstract void invokeSetter(Object target, Object value,
                                      int invocationAttr,
                                      ReflectionEmitter binder,
                                      Object[] arguments,
                                      CultureInfo2 cultureInfo);


    /**
     * Sets value.
     *
     * @param invoker           Invocation entry.
     * @param target            Method target.
     * @param value             New value.
     * @param invocationAttr    Additional invocation attributes.
     * @param binder            Binder.
     * @param arguments         New method arguments.
     * @param cultureInfo       Culture info.
     */
    public abstract void invokeSetter(MethodInfo2.Invoker invoker,
                                      Object target, Object value, int invocationAttr,
                                      ReflectionEmitter binder, Object[] arguments,
                                      CultureInfo2 cultureInfo);


    /**
     * Sets value.
     *
     * @param obj           Object to set value.
     * @param value         Value to set.
     * @param arguments     Method arguments.
     */
    public void setValue(Object obj, Object value, Object[] arguments) {
        throw new NotImplementedException();
    }


    /**
     * Returns the exception instead of throwing it, so call sites can write "throw
     * notImplemented()" and the compiler sees that the method ends there.
     */
    static NotImplementedException notImplemented() {
        return new NotImplementedException();
    }

    public Object getValueOrThrow() {
        throw notImplemented();
    }


    public Object getValueOrThrowAlt() {
        throw
                notImplemented();
    }

}
