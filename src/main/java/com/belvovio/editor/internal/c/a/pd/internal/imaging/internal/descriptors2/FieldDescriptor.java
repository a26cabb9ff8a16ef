/*
 * A member descriptor that adds the field's type as a plain string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class FieldDescriptor extends MemberDescriptor {

    public String fieldType;
}
