package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.util.XmlUtil;
import com.belvovio.editor.internal.c.a.s.internal.zip.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Base class for OPC packages.
 */
public abstract class OpcPackageBase
    extends PackageBase 
    implements IDisposable {

    /**
     * Keys are part URIs compared case-insensitively, so "/ppt/Slide1.xml" and "/ppt/slide1.xml"
     * are the same key. The sorted order is also the order writeParts emits entries.
     */
    protected SortedList<String, RelationshipsPart> partsByName;

    /**
     * [ro] 
     * @return RootRelationships.
     */
    public final RelationshipCollection getRootRelationships() {
        return rootRelationships;
    }

    /**
     * [ro] 
     * @return Parts.
     */
    public final RelationshipsPart[] getParts() {
        // The array is sized from the current value count and then filled, so it reflects the
        // parts present at the time of the call.
        RelationshipsPart[] tempParts = new RelationshipsPart[partsByName.getValues().size()]; 
        partsByName.getValues().copyToTArray(tempParts, 0);
        return tempParts;
    }
    
    /**
     * [ro] Gets the relationships parts read while loading.
     * @return LoadedParts[].
     */
    public final RelationshipsPart[] getLoadedParts() {
        // partList holds only the relationships parts parsed by afterLoad. It is empty for a
        // package built by createRootPart.
        return partList.toArray(new RelationshipsPart[0]);
    }

    
    private RelationshipCollection rootRelationships;
    private List<RelationshipsPart> partList;
    private List<String> partNames;
    private IGenericList<SeekableStream> openedStreams;
    private Dictionary<String, PartSource> streamsByName;
    
    /**
     * Creates and concatenates a brand new root part. It is used to initialize
     * empty, unsaved package.
     */
    protected final void createRootPart() {
        createDocument();
        if (partsByName == null) {
            partsByName = new SortedList<String, RelationshipsPart>(
                StringComparer2.getCultureIgnoreCase());
        }
        if (partList == null) {
            partList = new List<RelationshipsPart>();
        }
        if (openedStreams == null) {
            openedStreams = new List<SeekableStream>();
        }
        // For "/" the directory is "/" and the file name is empty, so the root relationships path
        // is "/_rels/.rels".
        final String rootUri = getRelationshipsPath("/");
        final RelationshipsPart entry =
            new RelationshipsPart(this, rootUri, new RelationshipsContentType(), null);
        entry.setRelationships(new RelationshipCollection(this));
        partsByName.addItem(entry.getUri(), entry);
        rootRelationships = entry.getRelationships();
        partNames = new List<String>();
    }
    
    /**
     * Loads package from stream.
     * @param stream The input stream.
     * @param validator The settings validator callback.
     */
    protected final void loadPackage(
        SeekableStream stream, VoidCallback validator) {
        // Always validates. Use openPackage to skip validation.
        load(stream, true, validator);
    }
    
    /**
     * Loads package from stream.
     * @param stream The input stream.
     * @param validate if set to <c>true</c> then validate against settings, otherwise, only sets properties.
     * @param validator The settings validator callback.
     */
    protected final void openPackage(
        SeekableStream stream, boolean validate, VoidCallback validator) {
        load(stream, validate, validator);
    }
    
    @Override
    protected void afterLoad() {
        // Created only when missing, so both createRootPart and afterLoad can initialize these
        // collections.
        if (partsByName == null) {
            partsByName = new SortedList<String, RelationshipsPart>(
                StringComparer2.getCultureIgnoreCase());
        }
        if (partList == null) {
            partList = new List<RelationshipsPart>();
        }
        if (openedStreams == null) {
            openedStreams = new List<SeekableStream>();
        }

        streamsByName = new Dictionary<String, PartSource>();
        for (PartSource stream : getDocument()) {

            // Directories are not registered as parts but are still indexed by name. Backslashes
            // are turned into '/' so later lookups match entries stored with either separator.
            if (!stream.isDirectory()) {
                String uri = stream.getName();
                uri = StringHelper.replace(uri, '\\', '/');
                stream.setName(uri);
                registerStream(stream);
            }

            streamsByName.set_Item(stream.getName(), stream);
        }

        // Analyse the Content_Types.xml file.
        ContentTypesSerializer.readContentTypes(partsByName);

        // Relationships parts are parsed while streamsByName is still available. Each is flagged
        // modified and recorded in partList.
        for (RelationshipsPart reference : partsByName.getValues()) {
            finish();
            if (TypeHelper.isInstance(reference.getPartType(), RelationshipsContentType.class)) {
                reference.setRelationships(readRelationships(reference.getUri()));
                reference.setModified(true);
                partList.addItem(reference);
            }
        }

        // From here on, getPartStream and readRelationships have no stream index. They are only
        // usable during afterLoad, before this line.
        streamsByName = null;

        // This second pass needs every relationships part parsed first, since getRelationshipsOf
        // looks up the already-read .rels part. Parts without one get an empty collection.
        for (RelationshipsPart part : partsByName.getValues()) {
            if (TypeHelper.isInstance(part.getPartType(), NamespacedPart.class)) {
                part.setRelationships(getRelationshipsOf(part.getUri()));
            }
        }

        // getRelationshipsOf gives an empty collection when the entry is absent, so null here
        // means "/_rels/.rels" exists but its relationships could not be read.
        this.rootRelationships = getRelationshipsOf("/");
        if (this.rootRelationships == null) {
            throw new PackageException(StringHelper.format("Error reading pptx presentation: can't find \"{0}\" entry.", new Object[]{getRelationshipsPath("/")}));
        }

        // Categorizing runs last because categorizeParts reads the presentation part's
        // relationships, which are attached above.
        categorizeParts(partsByName.getValues());

        // mark the parts targeted by these root relationships as modified
        for(Relationship rel : rootRelationships.getByType(JpegContentType.relationshipType)){
            RelationshipsPart imgPart = rel.resolvePart();
            imgPart.setModified(true);
        }
    }
    
    public abstract void categorizeParts(
        IGenericList<RelationshipsPart> parts);
    
    public abstract void categorizePart(RelationshipsPart part);
    
    /**
     * Gets a relationship collection of part with specified path.
     * @param partname A path to the part.
     * @return RelationshipCollection.
     */
    protected final RelationshipCollection getRelationshipsOf(String partname) {
        // A missing relationships part yields a new empty collection instead of null.
        RelationshipsPart relPart = getPart(getRelationshipsPath(partname));
        if (relPart == null) {
            return new RelationshipCollection(this);
        }
        return relPart.getRelationships();
    }
    
    /**
     * Reads relationship collection of part with specified name.
     * @param partName A path to the part.
     * @return RelationshipCollection.
     */
    protected final RelationshipCollection readRelationships(String partName) {
        SeekableStream stream = getPartStream(partName);

        String partPath;
        int slash = StringHelper.lastIndexOf(partName, '/');
        if (slash < 0) {
            partPath = ""; // part is located in package root.
        } else {
            partPath = StringHelper.substring(partName, 0, slash - 6); // 6: length of "/_rels"
        }

        // A missing stream returns null, and afterLoad stores that null as the part's
        // relationships.
        if (stream == null) {
            return null;
        }
        try {
            // The XML is read against the relationships schema. Any RuntimeException is rethrown
            // as a PackageException naming the part.
            RelationshipsContentType type = (RelationshipsContentType)

                ContentTypeRegistry.forContentType(
                    "application/vnd.openxmlformats-package.relationships+xml");

            XmlReader2 xtr = XmlUtil.createXmlReaderWithValidation(
                new LineReader(stream, true),
                type.getSchema(), type.getNamespaceUri(), type.getContentType(), type.getRootElementName(), false);
            RelationshipCollection rel = new RelationshipCollection(this);
            rel.read(xtr, partPath);
            return rel;
        }
        catch (RuntimeException e) {
            String msg = StringHelper.concat(new String[]{"Error reading \"", partName, "\" relationships part"});
            throw new PackageException(msg, e);
        }
    }

    protected final SeekableStream getPartStream(String partName) {
        // Stream index keys carry no leading slash, so "/ppt/x.xml" is looked up as "ppt/x.xml".
        // An empty name throws at charAt(0).
        if (partName.charAt(0) == '/') { // strip the leading slash
            partName = StringHelper.substring(partName, 1);
        }
        boolean result;
        PartSource[] tempOut_vari = new PartSource[]{null};
        result = streamsByName.tryGetValue(partName, tempOut_vari);
        PartSource source = tempOut_vari[0];
        if (result && source != null) {
            // The entry is copied into memory and rewound to 0, so the caller reads from the
            // start.
            MemoryStream2 stream = new MemoryStream2();
            source.writeTo(stream);
            stream.seek(0L, 0);
            return stream;
        } else {
            return null;
        }
    }
    
    /**
     * Returns a relationship path for a part. Example: /_rels/file.rels
     * @param partName A part name.
     * @return Relationship path.
     */
    public static String getRelationshipsPath(String partName) {
        // "/ppt/slides/slide1.xml" gives "/ppt/slides/_rels/slide1.xml.rels", and a name without
        // '/' gives "_rels/<name>.rels".
        String directory = "";
        String filename = partName;

        int slash = StringHelper.lastIndexOf(partName, '/');
        if (slash >= 0) {
            directory = StringHelper.substring(partName, 0, slash + 1);
            filename = StringHelper.substring(partName, slash + 1);
        }
        return StringHelper.concat(new String[]{directory, "_rels/", filename, ".rels"});
    }
    
    /**
     * Gets part by name.
     * @param name The part name.
     * @return RelationshipsPart.
     */
    public final RelationshipsPart getPart(String name) {
        // Returns null when no part has this name. Matching ignores case.
        RelationshipsPart[] tempOut_part = new RelationshipsPart[]{null};
        partsByName.tryGetValue(name, tempOut_part);

        return tempOut_part[0];
    }
    
    /**
     * Adds a new part to the package.
     * @param name The new part name.
     * @param uniqueCode A unique number used to avoid duplication.
     * @param partType The part type.
     * @return RelationshipsPart.
     */
    public final RelationshipsPart addPart(
        String name, ContentCode uniqueCode, ContentTypeBase partType) {
        return addPart(name, uniqueCode, partType, null);
    }
    
    /**
     * Adds a new part to the package. Also initializes new part with input
     * data.
     * @param name The new part name.
     * @param uniqueCode A unique code.
     * @param partType The part type.
     * @param initialData Optional data to initialize the part.
     * @return RelationshipsPart.
     */
    public final RelationshipsPart addPart(
        String name,
        ContentCode uniqueCode,
        ContentTypeBase partType,
        byte[] initialData) {
        String target = name;
        // With a code, name is a format pattern such as "slide{0}.xml". New codes are drawn until
        // the result is not in partNames, which relies on getCode changing between calls. The
        // chosen target is not recorded here; addPartName does that.
        if (uniqueCode != null) {
            target = StringHelper.format(name, new Object[]{Integer.valueOf(uniqueCode.getCode())});
            while (partNames.containsItem(target)) {
                target = StringHelper.format(name, new Object[]{Integer.valueOf(uniqueCode.getCode())});
            }
        }
        RelationshipsPart newPart = new RelationshipsPart(this, target, partType, initialData);
        // Relationships parts come only from createRelationships on their owning part, never
        // through this method.
        if (TypeHelper.isInstance(partType, RelationshipsContentType.class)) {
            throw new ArgumentException(StringHelper.concat(new String[]{"You can't directly add part of RelationshipsPartType content type. ", "RelationshipsPartType-part is added automatically."}));
        }

        // Only namespaced types get their own relationships collection.
        if (TypeHelper.isInstance(partType, NamespacedPart.class)) {
            // Create a new part relationship entry for namespaced types
            newPart.createRelationships();
        }

        registerPart(newPart);
        
        return newPart;
    }
    
    /**
     * Sets part into collection and categorizes it.
     * @param part Registered part.
     */
    public final void registerPart(RelationshipsPart part) {
        // The owner is set before the part is inserted and categorized, so categorizePart sees a
        // part that belongs to this package.
        part.setOwner(this);
        partsByName.addItem(part.getUri(), part);
        categorizePart(part);
    }

    public final void addPartName(String partName) {
        partNames.addItem(partName);
    }
    
    protected final void registerStream(PartSource pstream) {
        // The part is created from the raw ZIP entry with no type yet.
        // ContentTypesSerializer.readContentTypes assigns types afterwards.
        RelationshipsPart tempPart = new RelationshipsPart(this, pstream);
        partsByName.addItem(tempPart.getUri(), tempPart);
    }
    
    /**
     * Writes parts to the ZIP target.
     * @param zs
     * The ZIP target stream.
     */
    public final void writeParts(ZipTarget zs) {
        // Any existing "[Content_Types].xml" part is removed and the file rewritten before parts
        // are written.
        writeContentTypes();

        for (RelationshipsPart vPart : partsByName.getValues()) {
            if (TypeHelper.isInstance(vPart.getPartType(), RelationshipsContentType.class)) {
                // A relationships part with no relationships produces no ZIP entry. The others are
                // re-serialized from their collection first.
                if (vPart.getRelationships().getCount() == 0) continue; // skip empty relationship parts
                loadRelationshipsEntry(vPart);
            }

            // Parts whose type is not required are marked optional in the ZIP target.
            zs.setOptional(!vPart.getPartType().isRequired());
            SeekableStream stream = vPart.getSource();
            // Each written stream is tracked so dispose can release it later.
            openedStreams.addItem(stream);
            zs.addEntry(vPart.getName(), null, stream);
        }
    }
    
    /**
     * Serializes the relationships of a relationships part into the part's
     * content.
     * @param relationshipsEntry The relationships entry.
     */
    public final void loadRelationshipsEntry(RelationshipsPart relationshipsEntry) {
        if (relationshipsEntry == null) {
            throw new ArgumentNullException("relationshipsEntry");
        }

        if (!TypeHelper.isInstance(relationshipsEntry.getPartType(), RelationshipsContentType.class)) {
            throw new InvalidDataException("The part content has not relationships content type.");
        }

        // The memory stream is disposed even if serialization throws.
        MemoryStream2 memoryStream = new MemoryStream2();

        try {
            relationshipsEntry.getRelationships().writeRelationships(memoryStream, relationshipsEntry.getUri());
            relationshipsEntry.setBytes(memoryStream.toArray());
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }
    
    /**
     * Writes the content types file to the package.
     */
    public final void writeContentTypes() {
        if (getPart ("/[Content_Types].xml") != null) {
            partsByName.removeItemByKey("/[Content_Types].xml");
        }
        
        ContentTypesSerializer.writeContentTypes(this);
    }
    
    /**
     * Disposes this instance.
     */
    @Override
    public final void dispose() {
        // The list is copied and cleared before disposing, so calling dispose again disposes
        // nothing.
        SeekableStream[] streams = new SeekableStream[openedStreams.size()];
        openedStreams.copyToTArray(streams, 0);
        openedStreams.clear();
        for (SeekableStream s : streams) {
            s.dispose();
        }
    }
}
