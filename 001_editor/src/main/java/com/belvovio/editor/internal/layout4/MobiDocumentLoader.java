/*
 * Reads a MOBI document by decoding its text with the header's codec, resolving file positions
 * into HTML with FilePosPattern, then re-encoding that HTML and parsing it with HtmlDocumentReader
 * into the target document. It passes itself as the resource-loading callback to the ResourceCache
 * the HTML reader uses; resourceLoading answers image references from records mapped through the
 * header. onReadersReady rejects headers of version 8 or later.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.ResolveRequest;

final class MobiDocumentLoader extends MobiDocumentReader implements IResourceLoadingCallback {
    MobiDocumentLoader(DataStream stream, Document document) {
        super(stream, document);
    }

    @Override
    public final int resourceLoading(ResourceLoadingArgs args) throws Exception {
        String uri = args.getUri();
        if (NumberFormatter.isResourceReference(uri)) {
            int resourceIndex = parseResourceIndex(args.getUri());
            if (resourceIndex > 0) {
                byte[] data = this.loadImage(resourceIndex - 1);
                if (data != null) {
                    args.setData(data);
                    return 2;
                }
            }
        }

        args.setData((byte[])null);
        return 2;
    }

    @Override
    protected final void onReadersReady() {
        if (this.getHeader().getVersion() >= 8) {
            throw new IllegalStateException("MOBI reader doesn't support newer AZW3 documents.");
        }
    }

    @Override
    protected final void setContent(byte[] content) throws Exception {
        String text = this.getHeader().getTextCodec().decode(content);
        FilePosPattern pattern = new FilePosPattern(this.getHeader().getTextCodec());
        pattern.addPattern(text);
        String html = pattern.findPosition(new ResolveRequest(content), 0);
        ResourceCache resources = new ResourceCache(this, this.getDocument().getWarningCallback());
        FontStyleFlags options = new FontStyleFlags();
        options.wrapped = true;
        HtmlDocumentReader reader = new HtmlDocumentReader(options, 50, resources);
        byte[] htmlBytes = this.getHeader().getTextCodec().encode(html);
        ByteStream2 stream = new ByteStream2(htmlBytes);

        // The stream is closed in finally, so it is released even when reading throws.
        try {
            reader.readDocument(stream, this.getHeader().getTextCodec(), this.getDocument(), false);
        } finally {
            stream.close();
        }

    }

    private static int parseResourceIndex(String uri) {
        int number = NumberFormatter.parseNumber(uri);
        if (number != 0) {
            return number;
        }
        return -1;
    }

    @Override
    protected final byte[] loadImage(int index) throws Exception {
        // Maps the image index to a record through the header. Returns null when the record reader
        // lacks that record, which resourceLoading treats as not found.
        int recordIndex = this.getHeader().resolveRecordIndex(index);
        return this.getRecordReader().hasRecord(recordIndex) ? this.getRecordReader().readRecord(this.getContext(), recordIndex) : null;
    }
}
