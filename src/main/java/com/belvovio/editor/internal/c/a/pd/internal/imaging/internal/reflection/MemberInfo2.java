package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

import java.lang.annotation.Annotation;

/**
 * Discovers the attributes of a member and provides access to member metadata.
 */
@Attribute2
public abstract class MemberInfo2 implements AttributeProvider {
    /**
     * Protected: only subclasses create members.
     */
    protected MemberInfo2() {
    }

    /**
     * Subclasses may set this field. getDeclaringType is abstract, so each subclass decides
     * whether it reads the field.
     */
    protected TypeInfo2 declaringType;

    /**
     * When overridden in a derived class, gets the class that declares this member.
     */
    public abstract TypeInfo2 getDeclaringType();

    /**
     * Returns the ParameterProvider this member belongs to, the same type
     * ResourceProvider.getAssembly returns.
     */
    public abstract ParameterProvider getDeclaringAssembly();

    /**
     * When overridden in a derived class, gets the type from which this object was obtained.
     */
    abstract public TypeInfo2 getReflectedType();

    /**
     * Returns the name of the current member.
     */
    abstract public String getName();

    /**
     * Gets the member type of this member.
     */
    abstract public int getMemberType();

    /**
     * Indicates whether one or more instance of attributeType defined on this member.
     */
    @Override
    abstract public boolean isDefined(TypeInfo2 attributeType, boolean inherit);

    /**
     * Returns an array of custom attributes identified by TypeInfo2.
     */
    @Override
    abstract public Object[] getCustomAttributes(boolean inherit);

    /**
     * Returns an array of custom attributes identified by attributeType.
     */
    @Override
    abstract public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit);

    /**
     * Gets a collection that contains this member's custom attributes (Java platform specific property).
     */
    abstract public Annotation[] getDeclaredAnnotations();
}
