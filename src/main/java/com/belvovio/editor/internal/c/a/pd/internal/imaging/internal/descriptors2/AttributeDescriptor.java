/*
 * Holds one attribute as a single string value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

public class AttributeDescriptor {

    public String value;
}
