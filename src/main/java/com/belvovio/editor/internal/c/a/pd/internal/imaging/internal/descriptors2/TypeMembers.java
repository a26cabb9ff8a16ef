/*
 * A member that also carries attributes and nested type descriptors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class TypeMembers extends MemberDescriptor {
    public AttributeDescriptor[] attributes;
    public TypeDescriptor[] nestedTypes;
}
