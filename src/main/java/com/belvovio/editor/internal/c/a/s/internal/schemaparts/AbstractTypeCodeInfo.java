/*
 * Abstract layer over ByteTypeBase that adds no members of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public abstract class AbstractTypeCodeInfo extends ByteTypeBase {
}
