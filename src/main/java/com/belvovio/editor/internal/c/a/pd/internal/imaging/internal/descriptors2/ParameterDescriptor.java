/*
 * Extends TypeMembers with a type name and generic argument names, all kept as strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class ParameterDescriptor extends TypeMembers {

    public String typeName;

    public String[] genericArguments;
}
