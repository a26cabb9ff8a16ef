/*
 * Holds a package's parts and its root relationships, and turns relationship targets into part
 * names. Relationships are read from .rels parts into either the root collection or the collection
 * of the part they describe. A lookup goes from a relationship id, through resolveUri, to a part
 * found by name. New targets are created as parts and registered with a relationship in one step.
 * Paths are plain strings with slash separators, and a trailing slash marks a folder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.XmlReaderHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Base class for all types of OPC containers.
 */
public abstract class OpcPackageBase {

    /**
     * Root path.
     */
    private static final String ROOT_PATH = "/";

    /**
     * Parent directory path.
     */
    private static final String PARENT_PATH = "../";

    /*
     * Relationship file constants
     */
    private static final KeywordTable RELATIONSHIP_TAGS = new KeywordTable(
            "Relationship", // 0
            "Id",           // 1
            "Type",         // 2
            "Target",       // 3
            "TargetMode"    // 4
    );

    // Relationships at package root
    private final RelationshipCollection rootRelationships = new RelationshipCollection(ROOT_PATH);
    /**
     * Parts are keyed by name and shared with subclasses through getParts.
     */
    private final PartCollection parts = new PartCollection();

    /**
     * Adds one relationship for each Relationship element the reader yields under Relationships
     * and skips other elements. Attributes missing from an element stay null, and TargetMode
     * counts as external only when its value is External.
     */
    private static void readRelationships(Part part, RelationshipCollection relations) {
        XmlReaderHelper xml = new XmlReaderHelper(part.getStream());

        while (xml.moveToElement("Relationships")) {
            switch (RELATIONSHIP_TAGS.indexOf(xml.getLocalName())) {
                case 0: // Relationship
                    String id = null;
                    String type = null;
                    String target = null;
                    boolean isExternal = false;

                    while (xml.moveToNextNonXmlnsAttribute()) {
                        switch (RELATIONSHIP_TAGS.indexOf(xml.getLocalName())) {
                            case 1: // Id
                                id = xml.getContent();
                                break;

                            case 2: // Type
                                type = xml.getContent();
                                break;

                            case 3: // Target
                                target = xml.getContent();
                                break;

                            case 4: // TargetMode
                                isExternal = "External".equals(xml.getContent());
                                break;
                        }
                    }

                    relations.add(id, type, target, isExternal);
                    break;

                default:
                    xml.skipElement();
                    break;
            }
        }
    }

    /**
     * Builds a target path relative to the folder of baseUri; a target that does not start with a
     * slash is returned unchanged. The last slash shared by both paths is found, one ../ is added
     * for each slash left in baseUri after it, and the rest of the target is appended. For
     * /ppt/slides/slide1.xml and /ppt/media/a.png the shared slash is at index 4, which leaves
     * slides/slide1.xml with one slash, so the result is ../media/a.png.
     */
    public static String makeRelativeUri(String baseUri, String targetUri) {
        if (!StringUtil.startsWith(targetUri, ROOT_PATH)) {
            return targetUri;
        }

        int equalsCount = 0;
        int length = MathUtil.min(baseUri.length(), targetUri.length());

        for (int i = 0; i < length; i++) {
            if (baseUri.charAt(i) == '/') {
                equalsCount = i;
            }

            if (baseUri.charAt(i) != targetUri.charAt(i)) {
                break;
            }
        }

        int startUri = equalsCount + 1;
        ManagedStringBuilder relativeUri = new ManagedStringBuilder();

        for (int i = startUri; i < baseUri.length(); i++) {
            if (baseUri.charAt(i) == '/') {
                relativeUri.append(PARENT_PATH);
            }
        }

        relativeUri.append(targetUri, startUri, targetUri.length() - startUri);
        return relativeUri.toString();
    }

    /**
     * Reverses makeRelativeUri. A target starting with a slash is already absolute, and NULL gives
     * an empty string. Otherwise the walk starts at the folder of baseUri, each ../ climbs one
     * folder, and text between them is appended. For base /ppt/slides/slide1.xml with
     * ../media/a.png the walk starts at /ppt/slides/, climbs to /ppt/, and appends media/a.png to
     * give /ppt/media/a.png.
     */
    public static String resolveUri(String baseUri, String relativeUri) {
        if (StringUtil.startsWith(relativeUri, ROOT_PATH)) {
            return relativeUri;
        }

        if (HexUtil.isEqual(relativeUri, "NULL")) {
            return StringUtil.EMPTY;
        }

        String uri = getParentPath(baseUri);
        int length = "../".length();
        int curPos = 0;

        while (true) {
            int nextPos = StringUtil.indexOf(relativeUri, PARENT_PATH, curPos);

            // Once no ../ remains, indexOf gives -1, which is below curPos, so the rest of
            // relativeUri is appended and the loop ends.
            if (nextPos < curPos) {
                uri = StringUtil.concat(uri, StringUtil.substring(relativeUri, curPos, relativeUri.length() - curPos));
                return uri;
            }

            if (nextPos > curPos) {
                uri = StringUtil.concat(uri, StringUtil.substring(relativeUri, curPos, nextPos - curPos));
            }

            uri = getParentPath(uri);
            curPos = nextPos + length;
        }
    }

    /**
     * Returns the path up to and including the last slash before the final character, so
     * /ppt/slides/ gives /ppt/ and /a.xml gives /. An empty path or / is returned as it is, and a
     * path with no such slash gives an empty string.
     */
    private static String getParentPath(String uri) {
        if (!HexUtil.isNotEmpty(uri)) {
            return uri;
        }

        if (ROOT_PATH.equals(uri)) {
            return uri;
        }

        int lastIndex = uri.length() - 1;

        // A trailing slash is skipped, so the path up to the previous slash is returned
        for (int i = lastIndex; i >= 0; i--) {
            if (uri.charAt(i) == '/' && i < lastIndex) {
                return StringUtil.substring(uri, 0, i + 1);
            }
        }

        return StringUtil.EMPTY;
    }

    /**
     * Loads relationships presented in the package.
     */
    public void loadRelationships() {
        Iterator iterator = parts.iterator();
        try {
            while (iterator.hasNext()) {
                Part part = (Part) iterator.next();

                // The part a .rels file describes is its name with /_rels and .rels removed,
                // wherever they occur. /word/_rels/document.xml.rels maps to /word/document.xml,
                // and /_rels/.rels maps to / for the root.
                if ("rels".equals(part.getExtension())) {
                    String relFor = StringUtil.replace(StringUtil.replace(
                            part.getName(), "/_rels", StringUtil.EMPTY), ".rels", StringUtil.EMPTY);

                    if (ROOT_PATH.equals(relFor)) {
                        readRelationships(part, rootRelationships);
                    } else {
                        // Throws if the described part is not in the package.
                        Part target = getRequiredPart(relFor);
                        readRelationships(part, target.getRelationships());
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the OPC parts collection.
     */
    public PartCollection getParts() {
        return parts;
    }

    /**
     * Returns the package root relationship collection.
     */
    public RelationshipCollection getRootRelationships() {
        return rootRelationships;
    }

    /**
     * Finds a part with specified part name.
     */
    public Part findPart(String partName) {
        return parts.getPart(partName);
    }

    /**
     * Returns a part with the specified part name.
     * Throws <c>InvalidOperationException</c> if the part is not found.
     */
    public Part getRequiredPart(String partName) {
        Part part = findPart(partName);

        if (part == null) {
            throw new InvalidOperationException2(StringUtil.format("Cannot find part '{0}'.", new Object[]{partName}));
        }

        return part;
    }

    /**
     * Finds a relationship target part.
     */
    public Part findRelatedPart(Part fromPart, String relationshipId) {
        RelationshipCollection relations;
        String uri;

        if (fromPart == null) {
            relations = rootRelationships;
            uri = ROOT_PATH;
        } else {
            relations = fromPart.getRelationships();
            uri = fromPart.getName();
        }

        // An unknown id gives null, but an id whose target part is missing throws from
        // getRequiredPart.
        Relationship relation = relations.getRelationship(relationshipId);

        if (relation != null) {
            // Targets are resolved against the source part's name, or against / for root
            // relationships.
            String partName = resolveUri(uri, relation.getTarget());
            return getRequiredPart(partName);
        }

        return null;
    }

    /**
     * Returns a target part of relationship.
     * <p>Throws <c>InvalidOperationException</c> if target part is not found.</p>
     */
    public Part getRelatedPart(Part fromPart, String relationshipId) {
        Part part = findRelatedPart(fromPart, relationshipId);

        if (part == null) {
            throw new InvalidOperationException2(StringUtil.format("Cannot find target of relationship '{0}'", new Object[]{relationshipId}));
        }

        return part;
    }

    /**
     * Adds a new relationship, it can be from root container
     */
    public Part addRelationship(Part from, String targetUri, String contentType, String relationshipType) {
        // The one-element array receives the new id from addRelationshipAndGetId.
        String[] id = new String[]{null};
        Part part = addRelationshipAndGetId(from, targetUri, contentType, relationshipType, id);
        String relationshipId = id[0];
        return part;
    }

    /**
     * Adds a new relationship.
     */
    public Part addRelationshipAndGetId(Part from, String targetUri, String contentType, String relationshipType, String[] relationshipId) {
        // A target from a part is resolved against that part's name; a root-level target is used
        // as the part name without change.
        if (from != null) {
            targetUri = resolveUri(from.getName(), targetUri);
        }

        // The target part is created together with the relationship
        Part relatedPart = new Part(targetUri, contentType);
        parts.add(relatedPart);
        RelationshipCollection relations = (from != null) ? from.getRelationships() : rootRelationships;
        // The relationship stores the new part's name as its target and is always internal; the
        // new id goes into the array's first slot.
        relationshipId[0] = relations.add(relationshipType, relatedPart.getName(), false);
        return relatedPart;
    }

    /**
     * The base keeps everything in memory and writes nothing; OpcPackage overrides this to write a
     * container.
     */
    public void save(Stream stream) {
        // Do nothing
    }
}
