/*
 * Supplies a Signer for a KeyInfo, or throws SigningException instead.
 */
package com.belvovio.editor.internal.support.internal;

public interface SignerFactory {
    Signer getSigner(KeyInfo keyInfo) throws SigningException;
}
