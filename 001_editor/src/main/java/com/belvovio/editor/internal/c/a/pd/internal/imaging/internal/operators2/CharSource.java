package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

/**
 * Holds the operator group that a StringCharIterable was made for. The iterable reads only its
 * own text.
 */
final class CharSource {

    final OperatorBase owner;

    CharSource(OperatorBase owner) {
        this.owner = owner;
    }
}
