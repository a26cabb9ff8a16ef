/*
 * Loads an OPF package document from an ArchiveDirectory's stream into in-memory lists and
 * metadata, and writes that state back as a fresh XML stream. The constructor walks the children
 * of package and hands the reader to one parse method per section. Each parse method consumes its
 * section's children and records manifest items, spine ids, guide references or metadata. All
 * dispatch goes through indexOf on the shared knownAttributes table, so element names and
 * attribute names share one index space. getOrderedManifestItems joins the spine to the manifest
 * by id, and writePackage replaces the container's stream with XML built from the current state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub2;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class PackageDocument {
    /**
     * One manifest entry, read from an item element or built by a caller. Its fields are plain
     * strings and any of them may be null. parseManifest never sets properties, and writePackage
     * emits it only when it is non-null.
     */
    public static class ManifestItem {
        private String id;
        private String href;
        private String mediaType;
        private String properties;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getProperties() {
            return properties;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }
    }

    /**
     * A guide entry; parseGuide fills type, title and href from the attributes of a reference
     * element.
     */
    public static class GuideReference {
        private String type;
        private String title;
        private String href;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    /**
     * These three lists are final and their getters return them live, so callers edit the package
     * by mutating them. writePackage serialises them in list order.
     */
    private final List<ManifestItem> manifestItems = new LinkedList<ManifestItem>();
    private final List<String> spineIds = new LinkedList<String>();
    private final List<GuideReference> guideReferences = new LinkedList<GuideReference>();
    /**
     * The archive entry whose stream holds the OPF XML; writePackage overwrites that entry's
     * stream.
     */
    private ArchiveDirectory container;
    /**
     * Starts as an empty instance, so getMetadata never returns null, even when the constructor
     * returns early or the source has no metadata element.
     */
    private OpfMetadata metadata = new OpfMetadata();

    public List<ManifestItem> getManifestItems() {
        return manifestItems;
    }

    public List<String> getSpineIds() {
        return spineIds;
    }

    public List<GuideReference> getGuideReferences() {
        return guideReferences;
    }

    public OpfMetadata getMetadata() {
        return metadata;
    }

    public ArchiveDirectory getContainer() {
        return container;
    }

    public void setContainer(ArchiveDirectory value) {
        container = value;
    }

    /**
     * Loops while findElement reports another element inside manifest. Only item elements (index
     * 0) become ManifestItem objects; any other element is skipped along with its content. An item
     * is appended even when its id, href or media-type attribute is absent, leaving that field
     * null.
     */
    private void parseManifest(XmlTextReader reader) {
        while (reader.findElement("manifest")) {
            switch (knownAttributes.indexOf(reader.getElementName())) {
                case 0: {
                    ManifestItem item = new ManifestItem();
                    // Attribute names are looked up in the same table as element names, so id,
                    // href and media-type map to indices 1, 2 and 3. Any other attribute falls
                    // through the switch and is ignored.
                    while (reader.hasNonNamespaceAttribute()) {
                        switch (knownAttributes.indexOf(reader.getElementName())) {
                            case 1:
                                item.setId(reader.getRawValue());
                                break;
                            case 2:
                                item.setHref(reader.getRawValue());
                                break;
                            case 3:
                                item.setMediaType(reader.getRawValue());
                                break;

                        }
                    }
                    manifestItems.add(item);
                    break;
                }
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    private void parseMetadata(XmlTextReader reader) {
        // Replaces the metadata object rather than filling the existing one, so a second metadata
        // element discards every value read from the first.
        metadata = new OpfMetadata();
        while (reader.findElement("metadata")) {
            // Indices 4 to 17 are the metadata element names in table order. For a single-valued
            // element, a repeat overwrites the earlier value, while contributor elements
            // accumulate.
            switch (knownAttributes.indexOf(reader.getElementName())) {
                case 4:
                    metadata.setTitle(reader.getText());
                    break;
                case 5: {
                    Contributor contributor = new Contributor();
                    // The role and file-as attributes are indices 18 and 19. The attribute loop
                    // runs before getText, which then reads the element's content as the name.
                    while (reader.hasNonNamespaceAttribute()) {
                        switch (knownAttributes.indexOf(reader.getElementName())) {
                            case 18:
                                contributor.setRole(reader.getRawValue());
                                break;
                            case 19:
                                contributor.setFileAs(reader.getRawValue());
                                break;
                        }
                    }
                    contributor.setName(reader.getText());
                    metadata.setCreator(contributor);
                    break;
                }
                case 6:
                    metadata.setSubject(reader.getText());
                    break;
                case 7:
                    metadata.setDescription(reader.getText());
                    break;
                case 8:
                    metadata.setPublisher(reader.getText());
                    break;
                case 9: {
                    // Built the same way as the creator, but appended to the contributor list, so
                    // every contributor element is kept in document order.
                    Contributor contributor = new Contributor();
                    while (reader.hasNonNamespaceAttribute()) {
                        switch (knownAttributes.indexOf(reader.getElementName())) {
                            case 18:
                                contributor.setRole(reader.getRawValue());
                                break;
                            case 19:
                                contributor.setFileAs(reader.getRawValue());
                                break;
                        }
                    }
                    contributor.setName(reader.getText());
                    metadata.getContributors().add(contributor);
                    break;
                }
                case 10:
                    metadata.setDate(reader.getText());
                    break;
                case 11:
                    metadata.setType(reader.getText());
                    break;
                case 12:
                    metadata.setFormat(reader.getText());
                    break;
                case 13:
                    metadata.setIdentifier(reader.getText());
                    break;
                case 14:
                    metadata.setLanguage(reader.getText());
                    break;
                case 15:
                    metadata.setRelation(reader.getText());
                    break;
                case 16:
                    metadata.setCoverage(reader.getText());
                    break;
                case 17:
                    metadata.setRights(reader.getText());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    private void parseSpine(XmlTextReader reader) {
        while (reader.findElement("spine")) {
            switch (knownAttributes.indexOf(reader.getElementName())) {
                case 20:
                    // spineId is reset for each itemref, and only the idref attribute (index 21)
                    // is read. An itemref without idref adds nothing, so spineIds never holds
                    // null.
                    String spineId = null;
                    while (reader.hasNonNamespaceAttribute()) {
                        switch (knownAttributes.indexOf(reader.getElementName())) {
                            case 21:
                                spineId = reader.getRawValue();
                                break;

                        }
                    }
                    if (spineId != null)
                        spineIds.add(spineId);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    private void parseGuide(XmlTextReader reader) {
        while (reader.findElement("guide")) {
            switch (knownAttributes.indexOf(reader.getElementName())) {
                // Reference elements are index 22. Their href, title and type attributes reuse
                // indices 2, 4 and 11, the same table entries that name the href attribute, the
                // title element and the type element.
                case 22:
                    GuideReference guide = new GuideReference();
                    while (reader.hasNonNamespaceAttribute()) {
                        switch (knownAttributes.indexOf(reader.getElementName())) {
                            case 2:
                                guide.setHref(reader.getRawValue());
                                break;
                            case 4:
                                guide.setTitle(reader.getRawValue());
                                break;
                            case 11:
                                guide.setType(reader.getRawValue());
                                break;
                        }
                    }
                    guideReferences.add(guide);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * The container is stored before any parsing, so getContainer and writePackage can still reach
     * it when parsing is skipped. With a null container or a null stream, the document stays
     * empty.
     */
    public PackageDocument(ArchiveDirectory container) {
        this.container = container;
        if ((container == null) || (container.getStream() == null))
            return;
        XmlTextReader reader = new XmlTextReader(container.getStream());
        // Only the section elements at indices 23 to 26 are parsed, and anything else at this
        // level is skipped with its content. Sections may come in any order. A repeated manifest,
        // spine or guide appends to the existing lists, while a repeated metadata element starts
        // over.
        while (reader.findElement("package")) {
            switch (knownAttributes.indexOf(reader.getElementName())) {
                case 23:
                    parseMetadata(reader);
                    break;
                case 24:
                    parseManifest(reader);
                    break;
                case 25:
                    parseSpine(reader);
                    break;
                case 26:
                    parseGuide(reader);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Maps each spine id to the first manifest item with an equal id, which gives reading order.
     * Ids with no match are dropped, and a repeated spine id yields its item twice. The cost is
     * the spine count times the manifest count. Example: spine b, a, z with manifest a, b gives
     * [b, a].
     */
    public ManifestItem[] getOrderedManifestItems() {
        List<ManifestItem> items = new LinkedList<ManifestItem>();
        for (String id : spineIds) {
            for (ManifestItem item : manifestItems) {
                if (StringUtil.equals(item.getId(), id)) {
                    items.add(item);
                    break;
                }
            }
        }
        return items.toArray(new ManifestItem[0]);
    }

    public void writePackage() {
        // Requires a non-null container. The previous stream is replaced by a new MemoryStream, so
        // the parsed XML is no longer reachable through the container after this call.
        getContainer().setStream(new MemoryStream());
        ElementWriter writer = new ElementWriter(getContainer().getStream(), TextEncoding.utf8());
        writer.setIndentation(1);
        writer.writeStartDocument();
        // The root uses the OPF namespace as its default and declares the dc and dcterms prefixes,
        // which the metadata children and the modified property use. version, xml:lang and
        // unique-identifier are fixed values, whatever was read.
        writer.writeStartElement("package", "http://www.idpf.org/2007/opf");
        writer.writeAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        writer.writeAttribute("xmlns", "dcterms", null, "http://purl.org/dc/terms/");
        writer.writeAttributeString("version", "3.0");
        writer.writeAttributeString("xml:lang", "en");
        writer.writeAttributeString("unique-identifier", "uid");
        // Only title, language, identifier, subject, description, date, modified, creator and
        // contributors are written. Publisher, type, format, source, relation, coverage and rights
        // stay in memory only. Each single-valued field is skipped when it is null.
        writer.writeStartElement("metadata");
        if (metadata.getTitle() != null) {
            writer.writeElementString("dc", "title", "http://purl.org/dc/elements/1.1/", metadata.getTitle());
        }
        if (metadata.getLanguage() != null) {
            writer.writeStartElement("dc", "language", "http://purl.org/dc/elements/1.1/");
            writer.writeString(metadata.getLanguage());
            writer.writeEndElement();
        }
        if (metadata.getIdentifier() != null) {
            writer.writeStartElement("dc", "identifier", "http://purl.org/dc/elements/1.1/");
            // The id uid ties this element to the unique-identifier attribute written on the root.
            writer.writeAttributeString("id", "uid");
            writer.writeString(metadata.getIdentifier());
            writer.writeEndElement();
        }
        if (metadata.getSubject() != null) {
            writer.writeStartElement("dc", "subject", "http://purl.org/dc/elements/1.1/");
            writer.writeString(metadata.getSubject());
            writer.writeEndElement();
        }
        if (metadata.getDescription() != null) {
            writer.writeStartElement("dc", "description", "http://purl.org/dc/elements/1.1/");
            writer.writeString(metadata.getDescription());
            writer.writeEndElement();
        }
        if (metadata.getDate() != null) {
            writer.writeStartElement("dc", "date", "http://purl.org/dc/elements/1.1/");
            writer.writeString(metadata.getDate());
            writer.writeEndElement();
        }
        if (metadata.getModified() != null) {
            writer.writeStartElement("meta");
            writer.writeAttributeString("property", "dcterms:modified");
            writer.writeString(metadata.getModified());
            writer.writeEndElement();
        }
        if (metadata.getCreator() != null) {
            writer.writeStartElement("dc", "creator", "http://purl.org/dc/elements/1.1/");
            // Role and file-as go in the OPF namespace under the p6 prefix, and the name follows
            // as text content. Contributors below use the same shape.
            writer.writeAttribute("p6", "role", "http://www.idpf.org/2007/opf", metadata.getCreator().getRole());
            writer.writeAttribute("p6", "file-as", "http://www.idpf.org/2007/opf", metadata.getCreator().getFileAs());
            writer.writeString(metadata.getCreator().getName());
            writer.writeEndElement();
        }
        for (Contributor item : metadata.getContributors()) {
            writer.writeStartElement("dc", "contributor", "http://purl.org/dc/elements/1.1/");
            writer.writeAttribute("p6", "role", "http://www.idpf.org/2007/opf", item.getRole());
            writer.writeAttribute("p6", "file-as", "http://www.idpf.org/2007/opf", item.getFileAs());
            writer.writeString(item.getName());
            writer.writeEndElement();
        }
        // Closes metadata. The manifest, spine and guide sections follow in that fixed order, and
        // each is written even when its list is empty.
        writer.writeEndElement();

        writer.writeStartElement("manifest");
        for (ManifestItem item : getManifestItems()) {
            writer.writeStartElement("item");
            writer.writeAttributeString("id", item.getId());
            writer.writeAttributeString("href", item.getHref());
            writer.writeAttributeString("media-type", item.getMediaType());
            if (item.getProperties() != null)
                writer.writeAttributeString("properties", item.getProperties());
            writer.writeEndElement();
        }
        writer.writeEndElement();

        writer.writeStartElement("spine");
        // The toc attribute is always the fixed value ncx, whatever the manifest holds.
        writer.writeAttributeString("toc", "ncx");
        for (String item : getSpineIds()) {
            writer.writeStartElement("itemref");
            writer.writeAttributeString("idref", item);
            writer.writeEndElement();
        }
        writer.writeEndElement();

        writer.writeStartElement("guide");
        for (GuideReference item : getGuideReferences()) {
            writer.writeStartElement("reference");
            writer.writeAttributeString("type", item.getType());
            writer.writeAttributeString("title", item.getTitle());
            writer.writeAttributeString("href", item.getHref());
            writer.writeEndElement();
        }
        writer.writeEndElement();

        // Closes package. The end-document call and flush follow so that any pending writer output
        // reaches the new stream.
        writer.writeEndElement();

        writer.writeEndDocument();
        writer.flush();
    }

    // Element and attribute names; the parse methods switch on their index
    private static final KeywordTable knownAttributes = new KeywordTable(
            "item",
            "id",
            "href",
            "media-type",
            "title",
            "creator",
            "subject",
            "description",
            "publisher",
            "contributor",
            "date",
            "type",
            "format",
            "identifier",
            "language",
            "relation",
            "coverage",
            "rights",
            "role",
            "file-as",
            "itemref",
            "idref",
            "reference",
            "metadata",
            "manifest",
            "spine",
            "guide"
    );
}
