/*
 * Provider whose getFormat returns OleDocumentFormat.getFormatC(); nothing else is overridden.
 */
package com.belvovio.editor.internal.mail;

class OleFormatProviderD extends OleFormatProvider {
    @Override
    public OleDocumentFormat getFormat() {
        return OleDocumentFormat.getFormatC();
    }
}
