/*
 * Loads a document from a stream through MhtmlImporter when prepare is called; it reports itself
 * as never encrypted and offers no stream of its own.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

final class HtmlDocumentLoader implements EncryptedSource {
    private LoadOptions loadOptions;

    private DataStream source;

    private Document document;

    /* package */ HtmlDocumentLoader(DataStream source, LoadOptions loadOptions,
                                     Document document) {
        this.loadOptions = loadOptions;
        this.source = source;
        this.document = document;
    }

    @Override
    public final void prepare() throws Exception {
        // Options that are already HtmlLoadOptions are used as they are; any other LoadOptions is
        // wrapped in a new HtmlLoadOptions.
        HtmlLoadOptions options =
                (this.loadOptions instanceof HtmlLoadOptions) ?
                        ((HtmlLoadOptions) this.loadOptions) :
                        new HtmlLoadOptions(this.loadOptions);
        MhtmlImporter importer = new MhtmlImporter(options);
        importer.load(this.source, this.document);
    }

    @Override
    public final boolean isEncrypted() {
        return false;
    }

    @Override
    public final DataStream openStream() {
        return null;
    }
}
