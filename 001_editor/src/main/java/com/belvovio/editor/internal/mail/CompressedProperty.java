/*
 * Builds a property's bytes lazily, from either text or raw bytes, compressed or stored as is.
 * getData returns cached data if set. Otherwise it escapes and encodes any text into rawBytes,
 * runs rawBytes through PropertyStreamEncoder and caches the result. cloneProperty copies every
 * field, so a clone yields the same data.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class CompressedProperty extends MapiProperty {
    private byte[] rawBytes;
    /**
     * The text constructor keeps this default of true; CompressedProperty(byte[]) and the
     * two-array constructor pass false.
     */
    private boolean compressed = true;
    private String sourceText;

    private CompressedProperty() {
        super(269025538L);
    }

    public CompressedProperty(String value) {
        this();
        this.sourceText = value;
        flags = 6L;
    }

    public CompressedProperty(byte[] rawBytes, boolean compressed) {
        this();
        this.rawBytes = rawBytes;
        this.compressed = compressed;
    }

    public CompressedProperty(byte[] value) {
        this(value, false);
    }

    public CompressedProperty(byte[] data, byte[] value) {
        this(data, false);
        // data is set directly, so getData returns value and never encodes rawBytes.
        this.data = value;
    }

    public final byte[] getRawBytes() {
        return this.rawBytes;
    }

    @Override
    public byte[] getData() {
        TextEncoding encoding;
        if (this.data != null) {
            return this.data;
        }
        if (this.sourceText != null) {
            String escaped = StringCodec.escapeText(this.sourceText);
            try {
                // The encoding is chosen from the escaped text's buffer length; any runtime
                // failure falls back to the default encoding.
                TextBuffer buffer = new TextBuffer();
                buffer.append(escaped);
                encoding = ObjectUtils.remapLcid(buffer.getLength());
                buffer.reset();
            } catch (RuntimeException e) {
                encoding = TextEncoding.getDefault();
            }
            this.rawBytes = encoding.getBytes(escaped);
        }
        if (this.rawBytes == null) {
            return null;
        }
        this.data = this.compressed ? new PropertyStreamEncoder().compress(this.rawBytes) : PropertyStreamEncoder.storeUncompressed(this.rawBytes);
        return this.data;
    }

    @Override
    MapiProperty cloneProperty() {
        CompressedProperty clone = new CompressedProperty();
        clone.flags = flags;
        clone.sourceText = this.sourceText;
        clone.rawBytes = this.rawBytes;
        clone.data = this.data;
        clone.compressed = this.compressed;
        return clone;
    }
}
