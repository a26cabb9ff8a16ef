/*
 * Base for URI writers: write runs the subclass's onWrite with a base URI, and isWritten turns
 * true only after onWrite returns without throwing.
 */
package com.belvovio.editor.internal.layout4;

abstract class UriWriter
{
    private boolean written;
    
    final void write(final String baseUri) throws Exception {
        this.onWrite(baseUri);
        this.written = true;
    }
    
    abstract String getUri() throws Exception;
    
    final boolean isWritten() {
        return this.written;
    }
    
    protected abstract void onWrite(final String p0) throws Exception;
}
