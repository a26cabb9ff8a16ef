/*
 * Serves as the base for a response from a URI, specialised per protocol. Nearly every member
 * throws NotSupportedException, or NotImplementedException via notImplemented, so a subclass must
 * override whatever it offers. isFromCache answers false. dispose goes through close, so disposal
 * works only once close is overridden.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.CookieContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializable;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * \brief \if English Provides a response from a Uniform Resource Identifier (URI). This class is abstract. \endif \if Portuguese Fornece uma resposta de uma Uniform Resource Identifier (URI). Esta classe é abstrata. \endif
 */
@Attribute2
public abstract class WebResponse implements ObjectSerializable, Disposable {
    protected WebResponse() {
    }

    /**
     * The serialization constructor throws, so a subclass that chains to it cannot be built that
     * way.
     */
    protected WebResponse(SerializationInfo2 info, KeyValue context) {
        throw new NotSupportedException();
    }

    public long getContentLength() {
        throw new NotSupportedException();
    }

    public void setContentLength(long value) {
        throw new NotSupportedException();
    }

    public String getContentType() {
        throw new NotSupportedException();
    }

    public void setContentType(String value) {
        throw new NotSupportedException();
    }

    public CookieContainer getCookieContainer() {
        throw new NotSupportedException();
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw notImplemented().
     */
    static RuntimeException notImplemented() {
        return new NotImplementedException();
    }

    /**
     * Fixed to false; nothing in this class tracks caching.
     */
    public boolean isFromCache() {
        return false;
    }

    public boolean isMutuallyAuthenticated() {
        throw notImplemented();
    }

    public Uri getResponseUri() {
        throw new NotSupportedException();
    }

    public void close() {
        throw new NotSupportedException();
    }

    /**
     * Returns the data stream from the Internet resource; a subclass that serves data overrides it.
     */
    public Stream2 getResponseStream() {
        throw new NotSupportedException();
    }

    public Stream getHeaders() {
        throw new NotSupportedException();
    }

    @Override
    public void dispose() {
        // With the base close this throws NotSupportedException, so callers using Disposable need
        // a subclass that overrides close.
        close();
    }

    /**
     * Serialization is refused in both directions. populateObjectData throws
     * NotSupportedException, and getObjectData throws the exception from notImplemented.
     */
    public void populateObjectData(SerializationInfo2 info, KeyValue context) {
        throw new NotSupportedException();
    }

    @Override
    public void getObjectData(SerializationInfo2 info, KeyValue context) {
        throw notImplemented();
    }
}
