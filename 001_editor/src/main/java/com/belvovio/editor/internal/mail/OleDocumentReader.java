/*
 * Declares an OleDocumentBase variant whose format is getFormatG().
 */
package com.belvovio.editor.internal.mail;

class OleDocumentReader extends OleDocumentBase {
    @Override
    public OleDocumentFormat getFormat()
    {
        return OleDocumentFormat.getFormatG();
    }
}
