package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

/**
 * Holds the operator group whose stacks and interpreter a DictionaryEntryWriter uses.
 */
final class EntryOwner {

    final OperatorBase owner;

    EntryOwner(OperatorBase owner) {
        this.owner = owner;
    }
}
