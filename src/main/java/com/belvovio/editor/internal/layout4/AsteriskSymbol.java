/*
 * A character token fixed to the asterisk character.
 */
package com.belvovio.editor.internal.layout4;

final class AsteriskSymbol extends CharacterToken {
    AsteriskSymbol() {
        super('*');
    }
}
