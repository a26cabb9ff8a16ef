/*
 * Parses an OPF package document from a container file's stream into a manifest list, a spine list
 * of item ids, a guide list and a metadata object, and can write those back out as OPF XML. The
 * constructor does all the parsing. It walks the children of the package element and, based on
 * each element's position in the shared keyword table, hands the reader to one of four section
 * readers, which fill the lists or replace the metadata. getSpineItems and getNavigationItem look
 * things up in the parsed lists. write serializes the current state into a new in-memory stream,
 * which it installs on the container.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Func5;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.XmlReaderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.rendering.EpubResourceHandler;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Represents an OPF publication file.
 */
public class OpfPackage {
    /**
     * The position of each name in this table is the case label used by every switch below: item
     * is 0, id 1, href 2, media-type 3, properties 4, title 5, creator 6, and so on up to metadata
     * 24, manifest 25, spine 26 and guide 27. Inserting or reordering a name shifts those indices
     * and silently changes which branch handles which element or attribute. A name whose index has
     * no case label is skipped if it is an element and ignored if it is an attribute.
     */
    private static final KeywordTable knownNames = new KeywordTable("item", "id", "href", "media-type", "properties", "title", "creator", "subject", "description", "publisher", "contributor",
                                                                    "date", "type", "format", "identifier", "language", "relation", "coverage", "rights", "role", "file-as", "itemref",
                                                                    "idref", "reference", "metadata", "manifest", "spine", "guide");
    
    
    /**
     * Items are appended in document order by readManifest, and write emits them in the same
     * order.
     */
    private final GenericList<ManifestItem> manifest = new GenericList<ManifestItem>();

    
    /**
     * Holds the idref values of itemref elements in reading order; these are ids, not items, and
     * are matched against manifest ids in getSpineItems.
     */
    private final GenericList<String> spine = new GenericList<String>();

    
    /**
     * Guide entries are appended in document order and written back in that order.
     */
    private final GenericList<GuideReference> guide = new GenericList<GuideReference>();

    /**
     * Its href is passed as the base argument when each manifest item's href Url is built, so item
     * locations are tied to the package file's position in the container tree.
     */
    private Url baseUrl;
    
    /**
     * write sends its output to whatever container this holds at call time.
     */
    private ContainerFile container;

    
    /**
     * Never null after construction; readMetadata replaces it with a fresh instance when a
     * metadata element is read.
     */
    private PackageMetadata metadata;

    /**
     * Initializes a new instance of the {@link OpfPackage} class.
     * @param containerFile The @.opf container file.
     * @param context Browsing context.
     */
    public OpfPackage(  ContainerFile containerFile,   DocumentBrowsingContext context) {
        // Metadata is assigned before the early return below, so getMetadata returns a usable
        // empty object even when there is no stream to parse.
        this.metadata = new PackageMetadata();

        // getPath joins the names from the root down to this file with "/"; for example, a file
        // content.opf under a node OEBPS gives OEBPS/content.opf, which is paired with the EPUB
        // root URL's href.
        this.baseUrl = new Url(containerFile.getPath(), EpubResourceHandler.epubRootUrl.getHref());

        this.container = containerFile;
        
        // With no stream, the package stays empty: no lists are filled and metadata holds only its
        // defaults.
        if (this.container == null || this.container.getStream() == null) {
            return;
        }
        
        // Looks up a factory stored under this key in the named-object registry and invokes it
        // with the active document, the context, the container stream and true.
        Func5 createBinaryDocument = ((Func5)NamedObjectRegistry.getEntry("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int32"));
        // The object returned here lives only as long as the parse and is disposed in the finally
        // block, even if reading throws.
        Disposable document = (Disposable) createBinaryDocument.invoke(context.getActiveDocument(), context, containerFile.getStream(), Boolean.valueOf(true));

        try {
            // Reads the same stream that was just passed to the factory above.
            XmlReaderHelper xmlReader = new XmlReaderHelper(containerFile.getStream());
            while (xmlReader.moveToElement("package")) {
                // Each pass handles one element that the reader moves to inside package, and
                // dispatches on its local name: 24 metadata, 25 manifest, 26 spine, 27 guide. A
                // repeated section is read again; for manifest, spine and guide its entries are
                // appended to the same lists.
                switch (knownNames.indexOf(xmlReader.getLocalName())) {
                    case  24:
                        readMetadata(xmlReader);
                        break;

                    case  25:
                        readManifest(xmlReader);
                        break;

                    case  26:
                        readSpine(xmlReader);
                        break;

                    case  27:
                        readGuide(xmlReader);
                        break;

                    default:
                        // Unrecognized children of package are skipped as whole elements, so the
                        // reader stays aligned on the next sibling.
                        xmlReader.skipElement();
                        break;
                }
            }
        } finally {
            // The null check matters because the factory's result may be null.
            if (document != null) {
                document.dispose();
            }
        }
    }

    /**
     * Gets the resources in publication.
     * @return  Items in @manifest section.
     */
    public GenericList<ManifestItem> getManifest() {
        return this.manifest;
    }

    /**
     * Gets the reading order of contents.
     * @return  Items in @spine section.
     */
    public GenericList<String> getSpine() {
        return this.spine;
    }

    /**
     * Gets the references to major structural components of publication.
     * @return Items in @guide section.
     */
    public GenericList<GuideReference> getGuide() {
        return this.guide;
    }

    /**
     * Gets bibliographic and package metadata.
     * @return Contents of @metadata section.
     */
    public PackageMetadata getMetadata() {
        return this.metadata;
    }

    /**
     * Gets representation of file in publication.
     */
    public ContainerFile getContainer() {
        return this.container;
    }

    /**
     * Sets representation of file in publication.
     */
    public void setContainer(ContainerFile value) {
        this.container = value;
    }

    /**
     * Builds one ManifestItem per item element by reading its id, href, media-type and properties
     * attributes and ignoring any others. Each item is appended even when some attributes are
     * missing, so later code may see items with null fields.
     */
    private void readManifest(  XmlReaderHelper xmlReader) {
        while (xmlReader.moveToElement("manifest")) {
            switch (knownNames.indexOf(xmlReader.getLocalName())) {
                case  0:
                    ManifestItem item = new ManifestItem();
                    while (xmlReader.moveToNextNonXmlnsAttribute()) {
                        switch (knownNames.indexOf(xmlReader.getLocalName())) {
                            case  1:
                                item.setId(xmlReader.getContent());
                                break;

                            case  2:
                                // Unlike guide hrefs, which stay raw strings, manifest hrefs
                                // become Url objects built against the package base href.
                                item.setHref(new Url(xmlReader.getContent(), this.baseUrl.getHref()));
                                break;

                            case  3:
                                item.setMediaType(xmlReader.getContent());
                                break;

                            case  4:
                                item.setProperties(xmlReader.getContent());
                                break;
                        }
                    }

                    this.manifest.addItem(item);
                    break;

                default:
                    xmlReader.skipElement();
                    break;
            }
        }
    }

    /**
     * Replaces the metadata object before reading, so a second metadata element discards
     * everything gathered from the first, contributors included.
     */
    private void readMetadata(  XmlReaderHelper xmlReader) {
        this.metadata = new PackageMetadata();
        while (xmlReader.moveToElement("metadata")) {
            switch (knownNames.indexOf(xmlReader.getLocalName())) {
                case  5:
                    // Title and the other single-valued fields keep only the last occurrence; for
                    // example, two title elements leave the second one's value.
                    this.metadata.setTitle(xmlReader.getValue());
                    break;

                case  6:
                    // role and file-as are read from the attributes before getValue is called,
                    // because the element's text is read after attribute traversal.
                    Contributor creator = new Contributor();
                    while (xmlReader.moveToNextNonXmlnsAttribute()) {
                        switch (knownNames.indexOf(xmlReader.getLocalName())) {
                            case  19:
                                creator.setRole(xmlReader.getContent());
                                break;

                            case  20:
                                creator.setFileAs(xmlReader.getContent());
                                break;

                        }
                    }

                    creator.setName(xmlReader.getValue());
                    // Only one creator is kept; each further creator element overwrites the
                    // previous one, whereas contributors are accumulated in a list.
                    this.metadata.setCreator(creator);
                    break;

                case  7:
                    this.metadata.setSubject(xmlReader.getValue());
                    break;

                case  8:
                    this.metadata.setDescription(xmlReader.getValue());
                    break;

                case  9:
                    this.metadata.setPublisher(xmlReader.getValue());
                    break;

                case  10:
                    Contributor contrib = new Contributor();
                    while (xmlReader.moveToNextNonXmlnsAttribute()) {
                        switch (knownNames.indexOf(xmlReader.getLocalName())) {
                            case  19:
                                contrib.setRole(xmlReader.getContent());
                                break;

                            case  20:
                                contrib.setFileAs(xmlReader.getContent());
                                break;

                        }
                    }

                    contrib.setName(xmlReader.getValue());
                    // Unlike creator, every contributor is appended, so three contributor elements
                    // produce three entries.
                    this.metadata.getContributors().addItem(contrib);
                    break;

                case  11:
                    this.metadata.setDate(xmlReader.getValue());
                    break;

                case  12:
                    this.metadata.setType(xmlReader.getValue());
                    break;

                case  13:
                    this.metadata.setFormat(xmlReader.getValue());
                    break;

                case  14:
                    this.metadata.setIdentifier(xmlReader.getValue());
                    break;

                case  15:
                    this.metadata.setLanguage(xmlReader.getValue());
                    break;

                case  16:
                    this.metadata.setRelation(xmlReader.getValue());
                    break;

                case  17:
                    this.metadata.setCoverage(xmlReader.getValue());
                    break;

                case  18:
                    this.metadata.setRights(xmlReader.getValue());
                    break;

                default:
                    xmlReader.skipElement();
                    break;
            }
        }
    }

    /**
     * Collects the idref attribute of each itemref element in spine. The toc attribute of spine
     * itself is not read.
     */
    private void readSpine(  XmlReaderHelper xmlReader) {
        while (xmlReader.moveToElement("spine")) {
            switch (knownNames.indexOf(xmlReader.getLocalName())) {
                case  21:
                    String idRef = null;
                    while (xmlReader.moveToNextNonXmlnsAttribute()) {
                        switch (knownNames.indexOf(xmlReader.getLocalName())) {
                            case  22:
                                idRef = (xmlReader.getContent());
                                break;
                        }
                    }

                    // An itemref without an idref is dropped rather than added as null, so the
                    // spine holds only non-null ids.
                    if (idRef != null) {
                        this.spine.addItem(idRef);
                    }

                    break;

                default:
                    xmlReader.skipElement();
                    break;
            }
        }
    }

    /**
     * Builds one GuideReference per reference element. It reuses the table indices for href (2),
     * title (5) and type (12) as attribute names, so those three entries serve both as element
     * names in metadata and as attribute names here.
     */
    private void readGuide(  XmlReaderHelper xmlReader) {
        while (xmlReader.moveToElement("guide")) {
            switch (knownNames.indexOf(xmlReader.getLocalName())) {
                case  23:
                    GuideReference reference = new GuideReference();
                    while (xmlReader.moveToNextNonXmlnsAttribute()) {
                        switch (knownNames.indexOf(xmlReader.getLocalName())) {
                            case  2:
                                reference.setHref(xmlReader.getContent());
                                break;

                            case  5:
                                reference.setTitle(xmlReader.getContent());
                                break;

                            case  12:
                                reference.setType(xmlReader.getContent());
                                break;

                        }
                    }

                    // References are appended even when some attributes are absent, leaving those
                    // fields null.
                    this.guide.addItem(reference);
                    break;

                default:
                    xmlReader.skipElement();
                    break;
            }
        }
    }

    /**
     * Gets the item with #navigation document stored in.
     * Falls back to the item with the "ncx" id when no item has the "nav" property.
     * @return {@link ManifestItem} with #navigation document stored in.
     */
    public ManifestItem getNavigationItem() {
        // The first pass looks only for a properties value equal to nav; the ncx fallback is
        // checked only if this whole pass finds nothing. For example, with items [id ncx,
        // properties nav], the second item is returned even though the ncx item comes first.
        Iterator<ManifestItem> iterator = this.manifest.iterator();
        try {
            while (iterator.hasNext()) {
                ManifestItem item = iterator.next();
                if (StringUtil.equals(item.getProperties(), "nav", (short) 5)) {
                    return item;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // A new iterator is needed because the first one has already been used up and disposed.
        Iterator<ManifestItem> fallbackIterator = this.manifest.iterator();
        try {
            while (fallbackIterator.hasNext()) {
                ManifestItem item1 = fallbackIterator.next();
                if (StringUtil.equals(item1.getId(), "ncx", (short) 5)) {
                    return item1;
                }
            }

            // Returns null when the manifest has neither a nav item nor an item with id ncx,
            // including when the manifest is empty.
            return null;
        } finally {
            if (TypeHelper.isInstance(fallbackIterator, Disposable.class)) {
                ((Disposable) fallbackIterator).dispose();
            }
        }
    }

    /**
     * Gets the active resources sorted in specified order.
     * @return  Active items in @spine sorted in given order.
     */
    public ManifestItem[] getSpineItems() {
        // Resolves each spine id to the first manifest item with an equal id, keeping spine order.
        // For example, spine [c2, c1, x] with manifest [c1, c2] gives [c2, c1]: the unmatched x is
        // dropped, and a spine id listed twice yields the same item twice. The cost grows with the
        // product of the two list lengths.
        GenericList<ManifestItem> list = new GenericList<ManifestItem>();
        Iterator<String> spineIterator = this.spine.iterator();
        try {
            while (spineIterator.hasNext()) {
                String itemRef = spineIterator.next();
                Iterator<ManifestItem> manifestIterator = this.manifest.iterator();
                try {
                    while (manifestIterator.hasNext()) {
                        ManifestItem item1 = manifestIterator.next();
                        if (StringUtil.areEqual(item1.getId(), itemRef)) {
                            list.addItem(item1);
                            // Stops at the first match, so if two manifest items share an id, only
                            // the earlier one is ever returned.
                            break;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(manifestIterator, Disposable.class)) {
                        ((Disposable) manifestIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(spineIterator, Disposable.class)) {
                ((Disposable) spineIterator).dispose();
            }
        }

        // An empty array rather than null comes back when nothing matches.
        return list.toArray(new ManifestItem[0]);
    }

    /**
     * Creates XML representation and stores it in container stream.
     */
    public void write() {
        // Each call replaces the container's stream with a new empty MemoryStream, so the previous
        // stream reference held by the container is dropped.
        MemoryStream stream = new MemoryStream();
        this.getContainer().setStream(stream);

        // The output is UTF-8 with indentation level 1, and is written through the writer straight
        // into the stream just installed on the container.
        ElementWriter writer = new ElementWriter(stream, TextEncoding.utf8());
        writer.setIndentation(1);
        writer.writeStartDocument();
        // The root element is fixed to version 3.0, xml:lang en and unique-identifier uid,
        // whatever was parsed.
        writer.writeStartRootElement("package", "http://www.idpf.org/2007/opf");
        writer.writeAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        writer.writeAttribute("xmlns", "dcterms", null, "http://purl.org/dc/terms/");
        writer.writeAttribute("version", "3.0");
        writer.writeAttribute("xml:lang", "en");
        writer.writeAttribute("unique-identifier", "uid");
        writer.writeStartElement("metadata");
        if (this.metadata.getTitle() != null) {
            // Metadata is written in a fixed order: title, language, identifier, subject,
            // description, date, modified, creator, contributors. Null fields are omitted.
            // publisher, type, format, relation, coverage, rights and source are not emitted by
            // this method.
            writer.writeElementString("dc", "title", "http://purl.org/dc/elements/1.1/", this.metadata.getTitle());
        }

        if (this.metadata.getLanguage() != null) {
            writer.writeStartElement("dc", "language", "http://purl.org/dc/elements/1.1/");
            writer.writeString(this.metadata.getLanguage());
            writer.writeEndElement();
        }

        if (this.metadata.getIdentifier() != null) {
            writer.writeStartElement("dc", "identifier", "http://purl.org/dc/elements/1.1/");
            // The id uid matches the unique-identifier attribute set on the root, which ties the
            // package to this identifier element.
            writer.writeAttribute("id", "uid");
            writer.writeString(this.metadata.getIdentifier());
            writer.writeEndElement();
        }

        if (this.metadata.getSubject() != null) {
            writer.writeStartElement("dc", "subject", "http://purl.org/dc/elements/1.1/");
            writer.writeString(this.metadata.getSubject());
            writer.writeEndElement();
        }

        if (this.metadata.getDescription() != null) {
            writer.writeStartElement("dc", "description", "http://purl.org/dc/elements/1.1/");
            writer.writeString(this.metadata.getDescription());
            writer.writeEndElement();
        }

        if (this.metadata.getDate() != null) {
            writer.writeStartElement("dc", "date", "http://purl.org/dc/elements/1.1/");
            writer.writeString(this.metadata.getDate());
            writer.writeEndElement();
        }

        // The modification date is written as a meta element with property dcterms:modified, using
        // the dcterms prefix declared on the root.
        if (this.metadata.getModified() != null) {
            writer.writeStartElement("meta");
            writer.writeAttribute("property", "dcterms:modified");
            writer.writeString(this.metadata.getModified());
            writer.writeEndElement();
        }

        // role and file-as are written as p6-prefixed attributes in the OPF namespace, for both
        // the creator and each contributor.
        if (this.metadata.getCreator() != null) {
            writer.writeStartElement("dc", "creator", "http://purl.org/dc/elements/1.1/");
            writer.writeAttribute("p6", "role", "http://www.idpf.org/2007/opf", this.metadata.getCreator().getRole());
            writer.writeAttribute("p6", "file-as", "http://www.idpf.org/2007/opf", this.metadata.getCreator().getFileAs());
            writer.writeString(this.metadata.getCreator().getName());
            writer.writeEndElement();
        }

        Iterator<Contributor> contributorIterator = this.metadata.getContributors().iterator();
        try {
            while (contributorIterator.hasNext()) {
                Contributor contrib = contributorIterator.next();
                writer.writeStartElement("dc", "contributor", "http://purl.org/dc/elements/1.1/");
                writer.writeAttribute("p6", "role", "http://www.idpf.org/2007/opf", contrib.getRole());
                writer.writeAttribute("p6", "file-as", "http://www.idpf.org/2007/opf", contrib.getFileAs());
                writer.writeString(contrib.getName());
                writer.writeEndElement();
            }
        } finally {
            if (TypeHelper.isInstance(contributorIterator, Disposable.class)) {
                ((Disposable) contributorIterator).dispose();
            }
        }

        // Closes metadata. Each section's end call must match its start, or the sections that
        // follow nest wrongly.
        writer.writeEndElement();
        writer.writeStartElement("manifest");
        Iterator<ManifestItem> manifestIterator = getManifest().iterator();
        try {
            while (manifestIterator.hasNext()) {
                ManifestItem item = manifestIterator.next();
                writer.writeStartElement("item");
                writer.writeAttribute("id", item.getId());
                writer.writeAttribute("href", item.getHref().getHref());
                writer.writeAttribute("media-type", item.getMediaType());
                // properties is the only item attribute that is optional on output; id, href and
                // media-type are written for every item.
                if (item.getProperties() != null) {
                    writer.writeAttribute("properties", item.getProperties());
                }

                writer.writeEndElement();
            }
        } finally {
            if (TypeHelper.isInstance(manifestIterator, Disposable.class)) {
                ((Disposable) manifestIterator).dispose();
            }
        }

        writer.writeEndElement();
        writer.writeStartElement("spine");
        // The toc attribute is always ncx, whether or not the manifest has an item with that id.
        writer.writeAttribute("toc", "ncx");
        Iterator<String> spineIterator = getSpine().iterator();
        try {
            while (spineIterator.hasNext()) {
                String id = spineIterator.next();
                writer.writeStartElement("itemref");
                writer.writeAttribute("idref", id);
                writer.writeEndElement();
            }
        } finally {
            if (TypeHelper.isInstance(spineIterator, Disposable.class)) {
                ((Disposable) spineIterator).dispose();
            }
        }

        writer.writeEndElement();
        writer.writeStartElement("guide");
        Iterator<GuideReference> guideIterator = getGuide().iterator();
        try {
            while (guideIterator.hasNext()) {
                GuideReference reference = guideIterator.next();
                writer.writeStartElement("reference");
                writer.writeAttribute("type", reference.getType());
                writer.writeAttribute("title", reference.getTitle());
                writer.writeAttribute("href", reference.getHref());
                writer.writeEndElement();
            }
        } finally {
            if (TypeHelper.isInstance(guideIterator, Disposable.class)) {
                ((Disposable) guideIterator).dispose();
            }
        }

        // The first call closes guide and the second closes the package root.
        writer.writeEndElement();
        writer.writeEndElement();
        // Flushing before closing pushes buffered output into the MemoryStream, which the
        // container then holds as the new package content.
        writer.flush();
        writer.close();
    }

    /**
     * Represents a reference to a major structural component of the publication.
     */
    public static class GuideReference {
        
        private String type;

        
        private String title;

        
        /**
         * Stored as the raw attribute text without any base resolution, unlike ManifestItem's
         * href.
         */
        private String href;

        /**
         * Gets the type of the reference.
         * @return Value of the @type attribute.
         */
        public String getType() {
            return this.type;
        }

        /**
         * Sets the type of the reference.
         * @param value Value of the @type attribute.
         */
        public void setType(String value) {
            this.type = value;
        }

        /**
         * Gets the title of the reference.
         * @return Value of the @title attribute.
         */
        public String getTitle() {
            return this.title;
        }

        /**
         * Sets the title of the reference.
         * @param value Value of the @title attribute.
         */
        public void setTitle(String value) {
            this.title = value;
        }

        /**
         * Gets a final fragment of reference URI.
         * @return Value of the @href attribute.
         */
        public String getHref() {
            return this.href;
        }

        /**
         * Sets a final fragment of reference URI.
         * @param value Value of the @href attribute.
         */
        public void setHref(String value) {
            this.href = value;
        }

    }


    /**
     * Represents publication resource file.
     */
    public static class ManifestItem {
        
        private String id;

        
        /**
         * Built in readManifest from the attribute text and the package base href; write
         * serializes it back through its own getHref.
         */
        private Url href;

        
        private String mediaType;

        
        private String properties;

        /**
         * Gets the ID of the resource.
         * @return  Value of the @id attribute.
         */
        public String getId() {
            return this.id;
        }

        /**
         * Sets the ID of the resource.
         * @param value  Value of the @id attribute.
         */
        public void setId(String value) {
            this.id = value;
        }

        /**
         * Gets the location of the resource.
         * @return   Value of the @href attribute.
         */
        public Url getHref() {
            return this.href;
        }

        /**
         * Sets the location of the resource.
         * @param value   Value of the @href attribute.
         */
        public void setHref(Url value) {
            this.href = value;
        }

        /**
         * Gets the type of the resource.
         * @return @media-type attribute value.
         */
        public String getMediaType() {
            return this.mediaType;
        }

        /**
         * Sets the type of the resource.
         * @param value @media-type attribute value.
         */
        public void setMediaType(String value) {
            this.mediaType = value;
        }

        /**
         * Gets the extra semantics declaration of the resource.
         * @return  Value of the @properties attribute.
         */
        public String getProperties() {
            return this.properties;
        }

        /**
         * Sets the extra semantics declaration of the resource.
         * @param value  Value of the @properties attribute.
         */
        public void setProperties(String value) {
            this.properties = value;
        }
    }
}
