/*
 * Base for parsers over a seekable stream: the constructor wraps the stream in a SourceReader and
 * creates an empty reference cache keyed by object and generation number. Both are set once
 * through private setters, so subclasses can read them but not replace them.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfparser;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.streams.SourceReader;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.ObjectKey;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfReference;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class PdfParserBase
{
    /**
     Reader over the parsed stream.
    */
    private SourceReader reader;
    public final SourceReader getReader() {
        return reader;
    }
    private void setReader(SourceReader value) {
        reader = value;
    }
    
    /**
     * Keeps one PdfReference per object key, so equal references share one instance.
     */
    private Dictionary<ObjectKey, PdfReference> objectCache;
    public final Dictionary<ObjectKey, PdfReference> getObjectCache() {
        return objectCache;
    }
    private void setObjectCache(Dictionary<ObjectKey, PdfReference> value) {
        objectCache = value;
    }
    
    protected PdfParserBase( SeekableStream x ) 
    {
        Debug2.assertCondition( x != null );
        this.setObjectCache( new Dictionary<ObjectKey, PdfReference>() );
        this.setReader( new SourceReader( x ) );
    }
}
