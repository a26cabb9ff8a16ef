/*
 * Abstract NamespacedPart subclass that adds no members beyond a public no-argument constructor.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class AbstractContentType2 extends NamespacedPart {
    public AbstractContentType2() { }
}
