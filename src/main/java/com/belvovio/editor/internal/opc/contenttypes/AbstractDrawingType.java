/*
 * Abstract NamespacedPart subtype that declares no members of its own.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class AbstractDrawingType extends NamespacedPart {
}
