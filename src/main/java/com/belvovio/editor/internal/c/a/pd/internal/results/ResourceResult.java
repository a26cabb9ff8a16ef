/*
 * Base result of a resource load: it either carries the exception passed in or stands for an empty
 * resource, with an empty content type and null content and encoding that subclasses override.
 * dispose calls disposeInternal(true) and then asks the GarbageCollector helper to suppress
 * finalization, so subclasses release what they hold by overriding disposeInternal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.results;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 Base type responsible for resource retrieve.
 */
public class ResourceResult implements Disposable {
    private final Exception error;

    // Constructors
    public ResourceResult(Exception error) {
        // ResourceLoader builds these from caught runtime exceptions, so getError is how a caller
        // learns of a failed load instead of catching an exception.
        this.error = error;
    }

    public ResourceResult() {
        this.error = null;
    }

    public String getContentType() {
        return StringUtil.EMPTY;
    }

    public TextEncoding getCachePolicy() {
        return null;
    }

    public byte[] getContent() {
        return null;
    }

    public Exception getError() {
        return error;
    }

    /**
     Releases the resources used by this instance.
     */
    public void dispose() {
        disposeInternal(true);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * Does nothing here; WebResourceResult overrides it to close its response.
     */
    protected void disposeInternal(boolean disposing) {
    }
}
