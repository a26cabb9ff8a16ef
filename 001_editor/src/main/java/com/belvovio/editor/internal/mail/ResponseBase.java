/*
 * Abstract base for responses that keeps the text encoding and a closed flag, leaving finishing,
 * stream access, headers, content and writing to subclasses. getLogger returns null unless a
 * subclass overrides it.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class ResponseBase {
    private TextEncoding encoding;
    private boolean closed;
    
    protected ResponseBase() {
    }
    
    abstract void finish();
    
    abstract Stream openStream();
    
    abstract void addHeader(String name, String value, boolean replace);
    
    abstract void setHeaders(HeaderCollection headers);
    
    abstract byte[] getContent();
    
    abstract void writeBytes(byte[] data);
    
    final boolean isClosed() {
        return this.closed;
        
    }
    
    final void setClosed(boolean value) {
        this.closed = value;
    
    }
    
    Logger getLogger() {
        return null;
        
    }
    
    final TextEncoding getEncoding() {
        return this.encoding;
        
    }
    
    final void setEncoding(TextEncoding value) {
        this.encoding = value;
    
    }

}
