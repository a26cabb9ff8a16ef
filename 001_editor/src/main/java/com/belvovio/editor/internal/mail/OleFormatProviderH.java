package com.belvovio.editor.internal.mail;

/**
 * Provider whose getFormat returns OleDocumentFormat.getFormatH(); nothing else is overridden.
 */
class OleFormatProviderH extends OleFormatProvider {
    @Override
    public OleDocumentFormat getFormat() {
        return OleDocumentFormat.getFormatH();
    }
}
