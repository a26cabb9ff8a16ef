/*
 * Common member data: name, flag bits, documentation text and a type reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class MemberDescriptor {
    public String name;
    public int flags;
    public String documentation;
    public TypeDescriptor type;
}
