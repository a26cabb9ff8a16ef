package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceData;

import java.nio.charset.Charset;

/**
 * Represents resource loading result.
 *
 */
public class ResourceLoadingResult {

    private ResourceData data;

    /**
     * Provides extra resource data for internal use.
     *
     */
    /* internal */ final ResourceData getPayload() {
        return data;
    }

    /**
     * Initializes a new instance of the {@link ResourceLoadingResult} class.
     *
     * @param data
     *            Resource data in byte array format.
     */
    public ResourceLoadingResult(byte[] data) {
        // No encoding is given here, so the encoding reported later is whatever ResourceData holds
        // for bytes alone.
        this.data = new ResourceData(data);
    }

    /**
     * Initializes a new instance of the {@link ResourceLoadingResult} class.
     *
     * @param data
     *            Resource data in byte array format.
     * @param encoding
     *            Resource text encoding.
     */
    public ResourceLoadingResult(byte[] data, Charset encoding) {
        // The public Charset form is converted to the internal Encoding, and getEncoding converts
        // it back.
        this(data, Encoding.fromCharset(encoding));
    }

    /* internal */ ResourceLoadingResult(byte[] data, Encoding encoding) {
        this.data = new ResourceData(data, encoding);
    }

    /**
     * Gets resource data in byte array format.
     *
     */
    public byte[] getData() {
        // Both accessors read from the one ResourceData built at construction.
        return data.getBytes();
    }

    /**
     * Gets resource text encoding.
     *
     */
    public Charset getEncoding() {
        return Encoding.toCharset(getEncodingKey());
    }

    /* internal */ Encoding getEncodingKey() {
        return data.getEncoding();
    }
}
