/*
 * Subclass of FkpWriter whose page factory hook always yields a new ByteValueFactory.
 */
package com.belvovio.editor.internal.layout4;

final class CertificateImpl extends FkpWriter {
    @Override
    protected final ObjectFactory createPage() {
        return new ByteValueFactory();
    }

}
