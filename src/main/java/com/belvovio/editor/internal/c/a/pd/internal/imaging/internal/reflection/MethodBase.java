package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

/**
 * Describes a member of the event kind together with the methods attached to it.
 */
public abstract class MethodBase extends MemberInfo2 {
    /**
     * When overridden in a derived class, gets the attributes associated with this member.
     */
    abstract public int getAttributes();

    /**
     * Returns the type of the first parameter of the declared method, or null if it has no parameters.
     */
    public TypeInfo2 getReturnType() {
        MethodInfo3 info = getDeclaredMethods(true);
        Node2[] params = info
                .getParameterInfos();
        if (params.length > 0) {
            return params[0].getParameterType();
        }
        return null;
    }

    /**
     * Always true in this base class; subclasses may override.
     */
    public boolean isVisible() {
        return true;
    }

    public boolean isSpecialName() {
        // Tests bit 0x200 (512) of getAttributes(); no other bits affect the result.
        return (getAttributes() & 0x200) != 0;
    }

    @Override
    public int getMemberType() {
        // Every subclass reports itself as MemberTypes.Event (2) unless it overrides this.
        return MemberTypes.Event;
    }

    protected MethodBase() {
        super();
    }

    /**
     * Declared methods only; passes false, so inherited ones are not included.
     */
    public MethodInfo3 getDeclaredMembers() {
        return getDeclaredMethods(false);
    }

    public abstract MethodInfo3 getDeclaredMethods(boolean inherited);

    public MethodInfo3 getMethodsSimple() {
        return getMethodsInternal(false);
    }

    abstract public MethodInfo3 getMethodsInternal(boolean bindingFlags);

    public MethodInfo3 getConstructors() {
        return getConstructorsInternal(false);
    }

    public abstract MethodInfo3 getConstructorsInternal(boolean bindingFlags);

    /**
     * The default returns a new empty array, never null. Subclasses override it to supply entries.
     */
    public MethodInfo3[] getParametersInternal(boolean bindingFlags) {
        return new MethodInfo3[0];
    }

    public MethodInfo3[] getParameters() {
        return getParametersInternal(false);
    }
}
