package com.belvovio.editor.internal.mail;

/**
 * Provider whose getFormat returns OleDocumentFormat.getFormatI(); nothing else is overridden.
 */
class OleFormatProviderG extends OleFormatProvider {
    @Override
    public OleDocumentFormat getFormat() {
        return OleDocumentFormat.getFormatI();
    }
}
