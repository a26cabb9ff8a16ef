/*
 * Empty base for operator specs; its package-private constructor limits subclasses to this
 * package.
 */
package com.belvovio.editor.internal.cmap;

public abstract class AbstractSpec<T extends OperatorParameters> implements OperatorSpec<T> {

    AbstractSpec() {
    }
}
