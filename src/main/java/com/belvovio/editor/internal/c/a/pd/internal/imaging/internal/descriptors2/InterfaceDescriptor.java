/*
 * Adds no fields of its own to TypeMembers; only its class differs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class InterfaceDescriptor extends TypeMembers {
}
