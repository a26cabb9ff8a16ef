/*
 * One type's identity, attributes and members; TypeScanner merges the members of descriptors whose
 * identities match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class TypeDescriptor {
    public MemberDescriptor[] members;
    public AttributeDescriptor[] attributes;
    public TypeIdentity identity;
}
