/*
 * Decides whether a page index is out of range by delegating to an IndexPolicy chosen on first
 * use. DocumentRangeStrategy is chosen when a document is known and
 * InternalHelper.usesDocumentRange accepts it; otherwise FallbackRangeStrategy is chosen. The
 * choice is cached per instance, so the first call's document decides the policy for every later
 * call through either overload. checkIndex turns a positive range result into an
 * IndexOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dispatch;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PageIndexValidator {
    /**
     * Records are logged under IndexGuard's class name.
     */
    private static final Logger logger = DebugUtil.createLogger(IndexGuard.class.getName());
    private static final int CACHE_SIZE = 128;
    /**
     * Null until the first range check; set once by choosePolicy and never reset.
     */
    private IndexPolicy policy = null;

    /**
     * Looks up the owning document and treats a lookup exception like a missing context, so a
     * failed lookup yields FallbackRangeStrategy instead of an error.
     */
    private IndexPolicy getPolicy(DocumentContext documentContext) {
        if (policy == null) {
            IDocument document=null;
            if(documentContext!=null){
               try {
                document = documentContext.getOwner().getDocument();
               } catch (Exception e) {
               logger.log(Level.INFO,"Exception occur",e);
               }
            }

            choosePolicy(document);
        }
        return policy;
    }

    private IndexPolicy getPolicy(IDocument document) {
        if (policy == null) {
            choosePolicy(document);
        }
        return policy;
    }

    private void choosePolicy(IDocument document) {
        // A null document always yields FallbackRangeStrategy, without calling InternalHelper.
        if (document != null && InternalHelper.usesDocumentRange(document)) {
            policy = new DocumentRangeStrategy();
        } else {
            policy = new FallbackRangeStrategy();
        }
    }

    public boolean isOutOfRange(DocumentContext documentContext, int index) {
        return getPolicy(documentContext).isOutOfRange(index);
    }

    public boolean isOutOfRange(IDocument document, int index) {
        return getPolicy(document).isOutOfRange(index);
    }

    public void checkIndex(DocumentContext documentContext, int index) {
        if (isOutOfRange(documentContext, index)) {
            throw new IndexOutOfRangeException(DoubleUtil.getIndexOutOfRangeMessage());
        }
    }

    public void checkIndex(IDocument document, int index) {
        if (isOutOfRange(document, index)) {
            throw new IndexOutOfRangeException(DoubleUtil.getIndexOutOfRangeMessage());
        }
    }

}
