/*
 * Abstract subtype of NamespacedPart that adds no members of its own.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class BinaryStreamPart extends NamespacedPart {
}
