/*
 * Writes the OPF package document of an EPUB: metadata from the document's built-in properties, a
 * manifest of every resource, a spine of reading-order items and an optional cover guide. The
 * spine items and the extra items arrive as two Iterables, and each is walked again by every pass
 * that needs it. collectIds builds one URI-to-id map shared by the manifest and the spine, so both
 * refer to a resource by the same id.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.Iterator;

final class EpubPackageWriter extends EpubDocumentWriter {
    /**
     * Iterated three times (collectIds, writeItems, writeSpine), so it must yield the same items
     * on each iterator() call; a one-shot Iterable would leave later passes empty.
     */
    private Iterable<ExternalResource> spineItems;
    private Iterable<ExternalResource> extraItems;
    private boolean hasCover;
    private String identifier;
    private ExtensionList<String> itemIds;

    EpubPackageWriter(String baseName, SaveContext context, Iterable<ExternalResource> spineItems, Iterable<ExternalResource> extraItems, boolean hasCover, String identifier) throws Exception {
        // The output path comes from buildOpfPath(baseName); baseName is also passed on for
        // building related paths such as the NCX href.
        super(buildOpfPath(baseName), baseName, context);
        this.spineItems = spineItems;
        this.extraItems = extraItems;
        this.hasCover = hasCover;
        this.identifier = identifier;
    }

    final void write() {
        this.writeStartDocument();
        this.writeStartElement("package");
        this.writeAttribute("xmlns", "http://www.idpf.org/2007/opf");
        this.writeAttribute("version", "2.0");
        this.writeAttribute("unique-identifier", "uid");
        this.writeMetadata();
        // Must run before writeManifest and writeSpine: resolveId only maps URIs to ids once
        // itemIds is set, and before that it returns each raw URI as the id.
        this.collectIds();
        this.writeManifest();
        this.writeSpine();
        this.writeGuide();
        this.writeEndDocument();
    }

    private void writeMetadata() {
        this.writeStartElement("metadata");
        this.writeAttribute("xmlns:opf", "http://www.idpf.org/2007/opf");
        this.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        // The title goes through titleOrDefault, so an empty document title can still give a
        // dc:title value.
        this.writeNonNullIntAttribute("dc:title", this.titleOrDefault(this.getDocument().getBuiltInDocumentProperties().getTitle()));
        this.writeAuthors();
        this.writeNonNullIntAttribute("dc:publisher", this.getDocument().getBuiltInDocumentProperties().getCompany());
        DateValue date = this.getDocument().getBuiltInDocumentProperties().zzZfX();
        // Dates are formatted as yyyy-MM-dd and each is paired with an opf:event attribute naming
        // which event it marks.
        this.writeElementIfValid("dc:date", "opf:event", "creation", date.format("yyyy-MM-dd"));
        date = this.getDocument().getBuiltInDocumentProperties().zzWQw();
        this.writeElementIfValid("dc:date", "opf:event", "modification", date.format("yyyy-MM-dd"));
        // A publication date is written only when this save option is on, and it comes from
        // DatePropertyReader's default rather than from the document.
        if (this.getSaveOptions().zzYXG()) {
            date = DatePropertyReader.getDefault().getDate();
            this.writeElementIfValid("dc:date", "opf:event", "publication", date.format("yyyy-MM-dd"));
        }

        this.writeNonNullIntAttribute("dc:subject", this.getDocument().getBuiltInDocumentProperties().getSubject());
        this.writeNonNullIntAttribute("dc:description", this.getDocument().getBuiltInDocumentProperties().getComments());
        this.writeElementIfValid("dc:identifier", "id", "uid", this.identifier);
        this.writeNonNullIntAttribute("dc:language", this.getLanguageCode());
        // When the generator name is exported, it appears twice: as a dc:contributor with role bkp
        // and as a generator meta entry.
        if (this.getSaveOptions().getExportGeneratorName()) {
            this.writeElementIfValid("dc:contributor", "opf:role", "bkp", "Aspose.Words for Java 23.6.0");
            this.writeMeta("generator", "Aspose.Words for Java 23.6.0");
        }

        this.writeEndElement();
    }

    private void writeManifest() {
        this.writeStartElement("manifest");
        // The NCX entry is written first and uses the fixed key "ncx", which collectIds also
        // registers, so the spine's toc attribute resolves to the same id.
        this.writeItem("ncx", buildNcxPath(this.getBaseName(), true), "application/x-dtbncx+xml");
        this.writeItems();
        this.writeEndElement();
    }

    private void writeSpine() {
        this.writeStartElement("spine");
        // Only spine items become itemrefs, in iteration order; extra items appear in the manifest
        // but not in the reading order.
        this.writeAttribute("toc", this.resolveId("ncx"));
        Iterator iterator = this.spineItems.iterator();

        while (iterator.hasNext()) {
            ExternalResource item = (ExternalResource) iterator.next();
            this.writeItemRef(item.getUri());
        }

        this.writeEndElement();
    }

    private void writeGuide() {
        // Without a cover nothing is written, so the guide element is left out entirely.
        if (this.hasCover) {
            this.writeStartElement("guide");
            this.writeElementWithAttributes("reference", "href", "cover/cover-page.html", "type", "cover", "title", "Cover");
            this.writeEndElement();
        }

    }

    private void writeItems() {
        Iterator iterator = this.spineItems.iterator();

        ExternalResource item;
        while (iterator.hasNext()) {
            item = (ExternalResource) iterator.next();
            this.writeEntry(item);
        }

        iterator = this.extraItems.iterator();

        while (iterator.hasNext()) {
            item = (ExternalResource) iterator.next();
            this.writeEntry(item);
        }

    }

    private void writeItem(String id, String href, String mediaType) {
        this.writeStartElement("item");
        this.writeAttribute("id", this.resolveId(id));
        this.writeAttribute("href", href);
        this.writeAttribute("media-type", mediaType);
        this.closeEmptyElement();
    }

    private void writeItemRef(String id) {
        this.writeStartElement("itemref");
        this.writeAttribute("idref", this.resolveId(id));
        this.closeEmptyElement();
    }

    private void writeEntry(ExternalResource entry) {
        // The URI serves both as the key looked up in itemIds and as the href, so one resource
        // gets one id and one link.
        this.writeItem(entry.getUri(), entry.getUri(), entry.getContentType());
    }

    private void collectIds() {
        // "ncx" is added before the resource URIs, so it is part of the same id mapping as the
        // items.
        ObjectSet ids = new ObjectSet();
        ids.add("ncx");
        Iterator iterator = this.spineItems.iterator();

        while (iterator.hasNext()) {
            ExternalResource item = (ExternalResource) iterator.next();
            ids.add(item.getUri());
        }

        iterator = this.extraItems.iterator();

        while (iterator.hasNext()) {
            ExternalResource item = (ExternalResource) iterator.next();
            ids.add(item.getUri());
        }

        this.itemIds = buildIdMap(ids);
    }

    // Returns the manifest id assigned to the given reference, or the reference itself if none was assigned.
    private String resolveId(String refId) {
        if (this.itemIds != null) {
            String itemId = (String) this.itemIds.get(refId);
            if (itemId != null) {
                refId = itemId;
            }
        }

        return refId;
    }

    private void writeAuthors() {
        // The author property is split on ';' and each piece is trimmed, so "Ann; Bob" gives two
        // dc:creator entries, "Ann" and "Bob".
        String[] authors = StringFormatter.split(this.getDocument().getBuiltInDocumentProperties().getAuthor(), ';');
        String[] authorList = authors;
        int count = authors.length;

        for (int i = 0; i < count; ++i) {
            String author = authorList[i];
            this.writeElementIfValid("dc:creator", "opf:role", "aut", StringFormatter.trim(author));
        }

    }
}
