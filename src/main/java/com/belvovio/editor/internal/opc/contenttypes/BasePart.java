/*
 * Declares an empty abstract type that adds nothing to NamespacedPart.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class BasePart extends NamespacedPart {
}
