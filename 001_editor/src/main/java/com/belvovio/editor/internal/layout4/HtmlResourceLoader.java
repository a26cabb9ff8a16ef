/*
 * Runs DocumentReader with new default LoadOptions and ComplianceSettings and keeps the given
 * EmbeddedFontPart for openPart. Only the part name matching CorePropertiesWriter.resolveKey(10,
 * false) opens, as a CssDocumentLoader on that store; other names give null. Resource bytes are
 * always empty, no shape is ever pending, and initializeDocument is unsupported.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class HtmlResourceLoader extends DocumentReader {

    private EmbeddedFontPart resourceStore2;

    HtmlResourceLoader(Document document,
                       PackageReader packageReader, EmbeddedFontPart resourceStore,
                       ResourceResolver3 resourceResolver,
                       BodyElementReader assembler2, NumberingReader2 listReader, SectionPropertiesHandler sections)
            throws Exception {
        super(packageReader, resourceStore, document,
                new LoadOptions(),
                new ComplianceSettings(), resourceResolver, assembler2, listReader, sections);

        this.resourceStore2 = resourceStore;
    }

    @Override
    final CssDocumentLoader openPart(String fileName) throws Exception {
        // Any other name returns null, so callers must handle a missing part.
        if (StringFormatter.matches(fileName, CorePropertiesWriter.resolveKey(10, false)))
            return new CssDocumentLoader(resourceStore2, new ComplianceSettings());

        return null;
    }

    @Override
    protected final void initializeDocument() {
        // Throws on every call.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String lookupString(String name) {
        // The result comes from the pattern "reltaget/{0}" with name as its argument.
        return StringFormatter.format("reltaget/{0}", name);
    }

    @Override
    public final byte[] getResourceBytes(String fileName) {
        // A new empty array for any name, never null.
        return new byte[0];
    }

    @Override
    final boolean hasPendingShape() {
        return false;
    }
}
