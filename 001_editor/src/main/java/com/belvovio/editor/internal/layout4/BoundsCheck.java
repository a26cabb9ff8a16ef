/*
 * Abstract test of whether a DocumentBuilderBase matches; subclasses may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

abstract class BoundsCheck {
    abstract boolean matches(DocumentBuilderBase documentBuilderBase) throws Exception;
}
