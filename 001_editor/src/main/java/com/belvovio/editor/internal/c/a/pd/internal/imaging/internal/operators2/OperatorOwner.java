package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

/**
 * Holds the operator group whose interpreter a StringOperandWriter runs the procedure with.
 */
final class OperatorOwner {

    final OperatorBase owner;

    OperatorOwner(OperatorBase owner) {
        this.owner = owner;
    }
}
