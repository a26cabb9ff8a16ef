/*
 * A member descriptor that adds arrays of attributes and parameters, which start as null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class MethodDescriptor extends MemberDescriptor {

    public AttributeDescriptor[] attributes;

    public ParameterDescriptor[] parameters;
}
