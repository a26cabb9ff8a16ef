/*
 * Keeps a sequence as raw encoded content and parses it into the inherited element vector only
 * when an element, the size, or a primitive or fallback form is first asked for. Until then,
 * length and encoding come straight from the stored bytes. A non-null encodedContent means the
 * sequence is still unparsed, so every accessor checks it first. Only elementAt, elements and size
 * are synchronized.
 */
package com.belvovio.editor.internal.support.internal;

import java.io.IOException;
import java.util.Enumeration;

final class LazyDERSequence extends DerSequenceBase {
    private byte[] encodedContent;

    LazyDERSequence(byte[] bytes) throws IOException {
        // The array is stored as given, not copied, and holds only the content without tag or
        // length.
        this.encodedContent = bytes;
    }

    // Parses the deferred encoding into the element vector and drops the raw bytes.
    private void materialize() {
        final ElementEnumeration e = new ElementEnumeration(this.encodedContent);
        while (e.hasMoreElements()) {
            this.elementVector.addElement(e.nextElement());
        }
        this.encodedContent = null;
    }

    @Override
    public final synchronized ElementItem elementAt(final int index) {
        if (this.encodedContent != null) {
            this.materialize();
        }
        return super.elementAt(index);
    }

    @Override
    public final synchronized Enumeration elements() {
        if (this.encodedContent == null) {
            return super.elements();
        }
        // Enumerates directly over the raw bytes, so iterating leaves the sequence unparsed and
        // decodes again on each call.
        return new ElementEnumeration(this.encodedContent);
    }

    @Override
    public final synchronized int size() {
        if (this.encodedContent != null) {
            this.materialize();
        }
        return super.size();
    }

    @Override
    final EncodableObject getPrimitive() {
        if (this.encodedContent != null) {
            this.materialize();
        }
        return super.getPrimitive();
    }

    @Override
    final EncodableObject getFallback() {
        if (this.encodedContent != null) {
            this.materialize();
        }
        return super.getFallback();
    }

    @Override
    final int encodedLength() throws IOException {
        if (this.encodedContent != null) {
            // The size is one tag byte, plus the bytes that write the content length, plus the
            // content itself.
            return 1 + MergeFieldMarker.lengthOf(this.encodedContent.length) + this.encodedContent.length;
        }
        // A null encodedContent means the sequence is already materialized, so the length comes
        // from the fallback form.
        return super.getFallback().encodedLength();
    }

    @Override
    final void encode(final RenderOptionsBase renderOptionsBase) throws IOException {
        if (this.encodedContent != null) {
            // 48 (0x30) is the constructed SEQUENCE tag
            renderOptionsBase.writeEncoded(48, this.encodedContent);
        } else {
            super.getFallback().encode(renderOptionsBase);
        }
    }
}
