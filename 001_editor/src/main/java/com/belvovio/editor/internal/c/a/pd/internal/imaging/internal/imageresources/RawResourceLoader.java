/*
 * Wraps a byte array, uninterpreted, in a RawResource. Having no fixed resource id, it throws
 * NotImplementedException from getResourceId, so any caller asking it for an id gets that
 * exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.RawResource;

/**
 * Raw resource loader
 */
public class RawResourceLoader implements ImageResourceParser {
    @Override
    public int getResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public EncodedRecord parse(byte[] dataBytes) {
        return new RawResource(dataBytes);
    }
}
