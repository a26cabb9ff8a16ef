package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlWriter2;

import java.util.Iterator;

/// A collection of relationships.
public class RelationshipCollection implements IGenericEnumerable<Relationship> {
    /**
     * Keyed by relationship ID, so IDs are unique and enumeration follows key order rather than
     * insertion order.
     */
    private SortedList<String, Relationship> relationshipsById;
    /**
     * Most recent relationship returned or created, checked first by findOrCreateWithMode;
     * removeByType clears it so a removed relationship is never handed back.
     */
    private Relationship lastFound;
    /**
     * Next number tried for a generated "rIdN" ID; starts at 1 and is reset to 1 when removals
     * leave enough holes.
     */
    private int idCounter;
    /**
     * Relationships removed since the counter was last reset; drives the reset rule in
     * findOrCreateWithMode.
     */
    private int removedCount;

    private static final char[] slashChars = {'/'};
    private OpcPackageBase opcPackage;
    private Object lock = new Object();
    /**
     * The index order is what the switch in readRelationships relies on: 0 TargetMode, 1 Target, 2
     * Type, 3 Id. Reordering these names changes which field each attribute fills.
     */
    private static final NameIndex attributeNames =
            new NameIndex("TargetMode", "Target", "Type", "Id");

    // / Finds a relationship by its ID.
    // / @param id The relationship ID to find.
    public final Relationship getById(String id) {
        synchronized (lock) {
            // One-element array used as an out parameter; it stays null when the ID is absent, so
            // a missing ID returns null.
            Relationship[] buffer = {
                    null
            };
            relationshipsById.tryGetValue(id, buffer);
            return buffer[0];
        }
    }

    // / Gets the number of relationships in the collection.
    public final int getCount() {
        return relationshipsById.size();
    }

    // / Initializes a new instance of the \c RelationshipCollection.
    // / @param opcPackage The assoicated OPC package.
    public RelationshipCollection(OpcPackageBase opcPackage) {
        relationshipsById = new SortedList<String, Relationship>();

        // Generated IDs start at "rId1".
        this.idCounter = 1;

        this.opcPackage = opcPackage;
    }

    // / Gets all the relationships of a given type.
    // / @param type The type of relationship to find.
    // / @return An array of \c Relationship.
    public final Relationship[] getByType(RelationshipType type) {
        synchronized (lock) {
            // A new array each call; matching by type URI or by file extension follows
            // findMatching.
            return findMatching(type).toArray(new Relationship[0]);
        }
    }

    // / Gets a relationships for a specific part.
    // / @param part The part to find the associated relationship.
    // / @return The associated \c Relationship or \c null
    // / <p> if there is no associated relationship for the part given.</p>
    public final Relationship getByPart(RelationshipsPart part) {
        // Matches by part identity (==), not equality, and returns the first hit in key order.
        Iterator<Relationship> iterator = relationshipsById.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Relationship rel = iterator.next();
                if (rel.resolvePart() == part) {
                    return rel;
                }
            }
            return null;
        } finally {
            // Only enumerators that are IDisposable are disposed; the same pattern follows every
            // loop below.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // / Gets the relationships that are not marked as used.
    public final Relationship[] getActive() {
        synchronized (lock) {
            List<Relationship> list = new List<Relationship>();
            Iterator<Relationship> iterator = relationshipsById.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    Relationship rel = iterator.next();
                    // Relationships flagged as used are left out.
                    if (!rel.isUsed()) {
                        list.addItem(rel);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            return list.toArray(new Relationship[0]);
        }
    }

    // / Removes all the relationships of a given type.
    // / @param type The type of relationships to remove.
    public final void removeByType(RelationshipType type) {
        synchronized (lock) {
            // Matches are collected into a separate list first, so entries are removed from the
            // map without changing it while it is being enumerated.
            List<Relationship> list = findMatching(type);
            Iterator<Relationship> iterator = list.iterator();
            try {
                while (iterator.hasNext()) {
                    Relationship rel = iterator.next();
                    relationshipsById.removeItemByKey(rel.getRelationshipId());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Feeds the hole-count rule that decides when ID numbering restarts.
            removedCount += list.size();
        }

        // Clears the cache so findOrCreateWithMode cannot return a relationship that was just
        // removed.
        lastFound = null;
    }

    // / Gets the associated OPC package.
    public final OpcPackageBase getPackage() {
        return opcPackage;
    }

    // / Reads the relationships from an XML stream.
    // / @param reader An out to the XML source.
    // / @param basePath The actual path of the part the relationships belong to.
    final void readRelationships(XmlReader2 reader, String basePath) {
        synchronized (lock) {
            // Parse the relationships and verify them.
            reader.moveToContent();

            // Visits every node; anything other than a Relationship element in the package
            // relationships namespace is skipped by the read() at the end of the loop.
            while (reader.getReadState() != 3) {
                // Node type 1 is an element.
                if (reader.getNodeType()
                    == 1
                    && "http://schemas.openxmlformats.org/package/2006/relationships".equals(reader.getNamespaceUri())
                    && "Relationship".equals(reader.getLocalName())) {
                    // A Relationship element missing Id, Type or Target is ignored. A TargetMode
                    // other than External or Internal leaves the mode at -1.
                    String id = null;
                    String type = null;
                    String target = null;
                    // 1 is external, 0 is internal, -1 is not specified.
                    int targetMode = -1;

                    // An element with no attributes adds nothing.
                    if (reader.moveToFirstAttribute()) {
                        do {
                            // Names outside the four known ones fall through the switch and are
                            // ignored.
                            switch (attributeNames.indexOf(reader.getLocalName())) {
                                case 0:
                                    if ("External".equals(reader.getValue())) {
                                        targetMode = 1;
                                    } else if ("Internal".equals(reader.getValue())) {
                                        targetMode = 0;
                                    }

                                    break;
                                case 1:
                                    target = reader.getValue();
                                    break;
                                case 2:
                                    type = reader.getValue();
                                    break;
                                case 3:
                                    id = reader.getValue();
                                    break;
                            }
                        }
                        while (reader.moveToNextAttribute());
                        // Make sure we got enough values.
                        if (id != null && type != null && target != null) {
                            //valid relationship
                            if (targetMode != 1
                                && target.length() > 0
                                && !StringHelper.equalsWithComparison(target, "NULL", (short) 4)
                                && target.charAt(0) != '/'
                                && StringHelper.indexOf(
                                target,
                                "://",
                                (short) 4)
                                   < 0) {
                                // The target is an internal relative URI.
                                // Make it relative to the package root.
                                String[] segments =
                                        StringHelper.split(
                                                StringHelper.concat(
                                                        new String[]{
                                                                basePath, "/", target}),
                                                slashChars);

                                // Collapses ".." against earlier segments. For example, basePath
                                // "/ppt/slides" and target "../media/image1.png" split into "",
                                // "ppt", "slides", "..", "media", "image1.png"; the ".." clears
                                // itself and "slides", giving "/ppt/media/image1.png".
                                for (int i1 = 0; i1 < segments.length; i1++) {
                                    // Handle ..
                                    if ("..".equals(segments[i1])) {
                                        segments[i1] = null;
                                        int i2 = i1 - 1;
                                        // Already-cleared segments are skipped, so "a/b/../.."
                                        // clears both b and a instead of clearing b twice.
                                        while (i2 > 0 && segments[i2] == null) {
                                            i2--;
                                        }
                                        segments[i2] = null;
                                    }
                                }

                                // Null and empty segments are dropped, so the leading empty
                                // segment and doubled slashes vanish; the result always starts
                                // with '/'.
                                TextBuilder2 sb = new TextBuilder2();
                                for (String segment : segments) {
                                    if (!StringHelper.isNullOrEmpty(segment)) {
                                        sb.append('/');
                                        sb.append(segment);
                                    }
                                }

                                // The resolved path replaces the target only when the package has
                                // a part there; otherwise the target is kept exactly as written.
                                if (getPackage().getPart(sb.toString())
                                    != null) {
                                    target = sb.toString();
                                }
                            }

                            // Add the relationship object.
                            relationshipsById
                                    .addItem(
                                            id,
                                            new Relationship(
                                                    opcPackage,
                                                    id,
                                                    getPackage().resolveRelationshipType(type),
                                                    target,
                                                    (byte) targetMode));
                        }

                        // Returns from the attributes to the element so the following read()
                        // advances past the whole element.
                        reader.moveToElement();
                    }
                }

                // Runs for every node, matched or not, so the loop always moves forward.
                reader.read();
            }
        }
    }

    // / Writes the relationships to an XML stream.
    // / @param stream A stream where the XML representation of the relationships is to be written.
    // / @param path The path of the part where the relationships belong to.
    final void writeRelationships(SeekableStream stream, String path) {
        // Keeps the trailing slash: "/ppt/slides/slide1.xml" gives "/ppt/slides/".
        String dir = StringHelper.substring(path, 0, StringHelper.lastIndexOf(path, "/") + 1);

        // Open the begin element.
        XmlWriter2 writer = new XmlWriter2(stream, TextEncodings
                .getUtf8());
        // Closing the writer at the end also closes the caller's stream.
        writer.setCloseOutput(true);
        writer.setFormatting(4);
        writer.setRemapMode(getPackage().isRemapEnabled() ? 1 : 0);
        writer.setStandalone(true);
        writer.writeStartElement("Relationships");
        writer.writeAttributeString("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");

        // Generate XML representation for each relationship.
        Iterator<Relationship> iterator = new List<Relationship>(relationshipsById.getValues()).iterator();
        try {
            while (iterator.hasNext()) {
                Relationship rel = iterator.next();
                String targetUri = rel.getTargetUri();

                // Only internal targets that are not "NULL" and contain no "://" are made
                // relative; external and absolute URIs are written as stored.
                if (rel.getTargetMode() != 1
                    && !StringHelper
                    .equalsWithComparison(
                            rel.getTargetUri(),
                            "NULL",
                            (short) 4)
                    && StringHelper.indexOf(
                    rel.getTargetUri(),
                    "://",
                    (short) 4)
                       < 0) {
                    // We have an internal part and a relative target path.
                    // Convert the target URI into a relative OPC path.
                    if (targetUri == null) {
                        // An internal relationship with a null target is left out of the output
                        // entirely.
                        continue;
                    }

                    // Build a relative path to the target part from the source part.
                    // For example from a part at "/ppt/slides/slide1.xml" targeting
                    // "/ppt/slideMasters/slideMaster1.xml" builds the path "../slideMasters/slideMaster1.xml".
                    int len = MathHelper.min(dir.length(), targetUri.length());
                    // Index of the last slash inside the shared prefix of dir and the target. For
                    // dir "/ppt/slides/" and target "/ppt/slides/slide2.xml" it is 11, and the
                    // written target is "slide2.xml".
                    int common = 0;
                    for (int i = 0; i < len; i++) {
                        if (dir.charAt(i) == targetUri.charAt(i)) {
                            if (dir.charAt(i) == '/') {
                                common = i;
                            }
                        } else {
                            break;
                        }
                    }

                    TextBuilder2 builder = new TextBuilder2();

                    // Starts before dir's own trailing slash; each slash of dir beyond index
                    // common adds one "../".
                    int j = dir.length() - 2;

                    while (j > common) {
                        if (dir.charAt(j--)
                            == '/') {
                            builder.append("../");
                        }
                    }

                    // Appends the target with the shared prefix and its last slash removed.
                    builder.append(targetUri, common + 1, targetUri.length() - common - 1);

                    targetUri = builder.toString();
                }

                // Open the relationship element.
                writer.writeStartElement("Relationship");

                // Add the relationship attributes.
                writer.writeAttributeString("Id", rel.getRelationshipId());
                // getPartName supplies the Type attribute; findOrCreateWithMode compares type
                // against the same value.
                writer.writeAttributeString("Type", rel.getPartName());
                writer.writeAttributeString("Target", targetUri);
                // An unspecified mode (-1) writes no TargetMode attribute, matching how
                // readRelationships reads it.
                if (rel.getTargetMode() != -1) {
                    writer.writeAttributeString("TargetMode", rel.getTargetMode() == 1 ? "External" : "Internal");
                }

                // Close the relationship element.
                writer.writeEndElement();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Close the relationships elements hierarchy.
        writer.writeEndElement();
        writer.writeEndDocument();
        writer.flush();
        writer.close();
    }

    /**
     * Marks the part referenced, then reuses or creates a relationship to its path using the
     * part's own relationship type and no explicit mode.
     */
    public final Relationship addForPart(RelationshipsPart part) {
        part.setReferenced(true);
        return findOrCreateWithMode(part.ensureLoaded().getRelationshipType().getUri(), part.getPath(), (byte) -1);
    }

    // / Finds a matching relationship, or creates a new one.
    // / @param type The type of the relationship.
    // / @param target The target part or URI.
    // / @return The relationship affected.
    public final Relationship findOrCreate(String type, String target) {
        return findOrCreateWithMode(type, target, (byte) -1);
    }

    /**
     * A match needs target, type and mode to be equal together; the same target with a different
     * mode gets its own relationship.
     */
    public final Relationship findOrCreateWithMode(String type, String target, byte targetMode) {
        synchronized (lock) {
            // Try with last finding.
            if (lastFound != null
                && StringHelper.areEqual(lastFound.getTargetUri(), target)
                && StringHelper.areEqual(
                lastFound.getPartName(),
                type)
                && lastFound.getTargetMode() == targetMode) {
                return lastFound;
            }

            // Try to find an existing one.
            Iterator<KeyValuePair<String, Relationship>> iterator = relationshipsById.iterator();
            try {
                while (iterator.hasNext()) {
                    Relationship iter = iterator.next().getValue();
                    if (StringHelper.areEqual(iter.getTargetUri(), target)
                        && StringHelper.areEqual(
                        iter.getPartName(),
                        type)
                        && iter.getTargetMode() == targetMode) {
                        lastFound = iter;
                        return iter;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // If no matching one, create the new relationship.
            // If there are lots of holes, reset the counter.
            if (removedCount > relationshipsById.size() / 5) {
                // Restarts numbering once removals exceed a fifth of the current size. With 20
                // entries, the fifth removal triggers it. generateId skips taken IDs, so the
                // restart only refills holes.
                removedCount = 0;
                idCounter = 1;
            }

            // Create a new ID.
            String id = generateId();

            // Mapping happens after the search, so the searches above compare the type as passed
            // in, and only the stored relationship carries the mapped URI.
            if (opcPackage.isMapped()) {
                String[] buffer = {null};
                // A null or empty type is never mapped.
                boolean success = !StringHelper.isNullOrEmpty(type)
                                  && OoxmlUriWriter.tryGetMappedUri(
                        type, buffer);
                String mappedUri = buffer[0];
                if (success) {
                    type = mappedUri;
                }
            }

            {
                // Create the relationship.
                Relationship created =
                        new Relationship(
                                opcPackage, id, type, target, targetMode);
                // Cached so an identical request that follows returns this relationship without
                // scanning.
                lastFound = created;
                Relationship result = created;
                relationshipsById.set_Item(id, created);
                return result;
            }
        }
    }

    /**
     * Uses the caller's ID and throws when it already exists. idCounter is unchanged; generateId
     * later skips this ID if it collides.
     */
    public final Relationship addRelationship(
            String id, String type, String target, byte targetMode) {
        synchronized (lock) {
            if (relationshipsById.containsKey(id)) {
                throw new Exception();
            }

            {
                Relationship rel = new Relationship(opcPackage, id, type, target, targetMode);
                lastFound = rel;
                Relationship result = rel;
                relationshipsById.set_Item(id, rel);
                return result;
            }
        }
    }

    /**
     * A type URI without '/' is treated as a file extension and compared with getFileName;
     * otherwise it is compared with the stored type. Returns a new list.
     */
    private List<Relationship> findMatching(RelationshipType type) {
        synchronized (lock) {
            List<Relationship> list = new List<Relationship>();

            // Check for relationship type or file extension matching.
            if (StringHelper.indexOf(type.getUri(), '/')
                < 0) {
                // No slashes, so treat it as a file extension.
                Iterator<Relationship> iterator = relationshipsById.getValues().iterator();
                try {
                    while (iterator.hasNext()) {
                        Relationship rel = iterator.next();
                        if (StringHelper.areEqual(rel.getFileName(), type.getUri())) {
                            list.addItem(rel);
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } else {
                // Slashes, treat it as a type URI.
                Iterator<Relationship> iterator = relationshipsById.getValues().iterator();
                try {
                    while (iterator.hasNext()) {
                        Relationship rel = iterator.next();
                        if (StringHelper.areEqual(rel.getPartName(), type.getUri())) {
                            list.addItem(rel);
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            return list;
        }
    }

    // / Generates a new unique relationship ID.
    // / @return A new unique relationship ID string.
    private String generateId() {
        // Tries "rId" plus the counter, advancing it each attempt until the key is free. With rId1
        // and rId2 taken and the counter at 1, this returns "rId3" and leaves the counter at 4.
        String id;
        do {
            id =
                    StringHelper.concat(
                            new String[]{
                                    "rId", Int32.toStringValue(idCounter++)});
        }
        while (relationshipsById.containsKey(id));

        return id;
    }

    @Override
    public final IGenericEnumerator<Relationship> iterator() {
        // Enumerates the live values without taking the lock.
        return relationshipsById.getValues().iterator();
    }
}
