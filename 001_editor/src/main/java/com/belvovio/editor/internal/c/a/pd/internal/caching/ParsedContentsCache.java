/*
 * Parsed operator lists are cached per content object, but only for small contents, with room for
 * up to 100 entries instead of the base limit. Callers must give the size through the
 * three-argument put; the inherited two-argument form always throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SynchronizedDictionary;

public class ParsedContentsCache extends FontCache.DocumentCache<PdfObject, GenericList<OperatorBase2>> {


    public ParsedContentsCache(FontCache owner) {
        super(owner);
    }

    @Override
    public boolean tryGet(PdfObject key, Object[] result) {
        return super.tryGet(key, result);
    }

    /**
     * Always throws, so no entry can be stored without passing a size.
     */
    @Override
    public void put(PdfObject key, GenericList<OperatorBase2> value) {
        throw new NotSupportedException2("wrong method overload usage");
    }

    /**
     * Only sizes below 2000 are stored. For example, 1999 is cached, while 2000 or more is
     * silently skipped and the caller gets no signal.
     */
    public void put(PdfObject key, GenericList<OperatorBase2> value, long size) {
        if (size < sizeLimit) {
            super.put(key, value);
        }
    }

    /**
     * Evicts once 100 entries are held, rather than at BaseCache.LIMIT.
     */
    @Override
    protected boolean isFull(SynchronizedDictionary<PdfObject, GenericList<OperatorBase2>> storage) {
        return storage.size() >= countLimit;
    }


    /**
     * Entry capacity used by isFull.
     */
    private int countLimit = 100;
    /**
     * Exclusive upper bound on size for an entry to be stored.
     */
    private int sizeLimit = 2000;

}
