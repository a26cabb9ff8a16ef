/*
 * Holds a package's parts and its root relationships, and resolves, loads and adds relationships
 * between parts. loadRelationships reads every relationship part into either the root collection
 * or the collection of the part it describes, so the parts must already be in the part collection.
 * Target lookup goes through the relationship collections, turns a relative target into a part
 * name with resolveUri, and looks that name up in the part collection. Adding a relationship
 * creates the target part and registers an id for it in the owning collection.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents the root of a package relationships tree.
 *
 */
public abstract class PackageRelationships implements Disposable {
    private final RelationshipCollection rootRelationships;
    private final PartCollection parts;

    public PackageRelationships() {
        rootRelationships = new RelationshipCollection("/");
        parts = new PartCollection();
    }

    //region Relationships Load

    public void loadRelationships() {
        for (Part part : parts) {
            if ("rels".equals(part.getFileName())) {
                String sourcePartName;
                // For "/word/_rels/document.xml.rels", dropping "/_rels" and then ".rels" gives
                // "/word/document.xml". The root "/_rels/.rels" reduces to "/", which is routed to
                // the root collection.
                sourcePartName = StringUtil.replace(part.getPartName(), "/_rels", "");
                sourcePartName = StringUtil.replace(sourcePartName, ".rels", "");

                if (SEPARATOR.equals(sourcePartName)) {
                    parseRelationships(part, rootRelationships);
                } else {
                    // getRequiredPart throws if the described part is not in the collection.
                    parseRelationships(part, getRequiredPart(sourcePartName).getRelationships());
                }
            }
        }
    }

    private static void parseRelationships(Part part, RelationshipCollection relationships) {
        XmlTextReader reader = new XmlTextReader(part.getStream());
        while (reader.findElement("Relationships")) {
            // The indices follow the order of RELATIONSHIP_KEYS: 0 is a Relationship element, and
            // 1 to 4 are its Id, Type, Target and TargetMode attributes.
            switch (RELATIONSHIP_KEYS.indexOf(reader.getElementName())) {
                case 0: {
                    String id = null;
                    String type = null;
                    String target = null;
                    boolean isExternal = false;

                    while (reader.hasNonNamespaceAttribute()) {
                        switch (RELATIONSHIP_KEYS.indexOf(reader.getElementName())) {
                            case 1:
                                id = reader.getRawValue();
                                break;
                            case 2:
                                type = reader.getRawValue();
                                break;
                            case 3:
                                target = reader.getRawValue();
                                break;
                            case 4:
                                // Only a TargetMode of exactly "External" marks the relationship
                                // as external; any other value leaves it internal.
                                isExternal = "External".equals(reader.getRawValue());
                                break;
                        }
                    }

                    relationships.addRelationship(id, type, target, isExternal);
                    break;
                }
                default:
                    // Elements other than Relationship are skipped whole so their content is not
                    // read as relationships.
                    reader.skipElement();
                    break;
            }
        }
    }

    //endregion

    public PartCollection getParts() {
        return parts;
    }

    public RelationshipCollection getRootRelationships() {
        return rootRelationships;
    }

    public Part getPart(String partName) {
        return parts.getPart(partName);
    }

    public Part getRequiredPart(String partName) {
        Part part = getPart(partName);
        if (part == null)
            throw new InvalidOperationException2(StringUtil.format("Cannot find part '{0}'.", new Object[]{partName}));

        return part;
    }

    public Part resolveRelationshipTarget(Part part, String relationshipType) {
        RelationshipCollection relationships;
        String baseUri;
        // A null part means the package itself: the root collection is used, with "/" as the base
        // for relative targets.
        if (part == null) {
            relationships = rootRelationships;
            baseUri = SEPARATOR;
        } else {
            relationships = part.getRelationships();
            baseUri = part.getPartName();
        }

        // Only the first relationship of the given type is followed, in the collection's iteration
        // order.
        Relationship relationship = relationships.getFirstByType(relationshipType);
        if (relationship != null) {
            // A relationship that exists but points at a missing part throws, while a missing
            // relationship returns null.
            return getRequiredPart(resolveUri(baseUri, relationship.getTarget()));
        } else {
            return null;
        }
    }

    public Part getRelationshipTarget(Part part, String relationshipType) {
        Part target = resolveRelationshipTarget(part, relationshipType);

        if (target == null)
            throw new InvalidOperationException2(StringUtil.format("Cannot find target of relationship '{0}'", new Object[]{relationshipType}));

        return target;
    }

    public Part addRelationship(Part part, String targetUri, String contentType, String relationshipType) {
        String[] relId = {null};
        Part pp = addRelationshipAndGetId(part, targetUri, contentType, relationshipType, relId);
        String id = relId[0];
        return pp;
    }

    /**
     * The id is returned through id[0], and the new part is returned directly. A target relative
     * to a non-null part is first resolved against that part's name.
     */
    public Part addRelationshipAndGetId(Part part, String targetUri, String contentType, String relationshipType, String[] id) {
        if (part != null)
            targetUri = resolveUri(part.getPartName(), targetUri);

        Part newPart = new Part(targetUri, contentType);
        parts.addPart(newPart);

        RelationshipCollection relationships = part != null ? part.getRelationships() : rootRelationships;
        // If the collection already has a relationship to this target, its id is reused instead of
        // a new one being created.
        id[0] = relationships.getOrAddRelationshipId(relationshipType, newPart.getPartName(), false);

        return newPart;
    }

    public void writeTo(Stream outputStream) {

    }

    /**
     * Returns uri2 relative to uri1. For "/word/document.xml" and "/word/media/image1.png", the
     * last common slash is at index 5, so pos is 6. No slash follows it in uri1, so no "../" is
     * added, and the result is "media/image1.png". A uri2 that does not start with "/" is returned
     * as is.
     */
    public static String makeRelativeUri(String uri1, String uri2) {
        if (!StringUtil.startsWith(uri2, SEPARATOR))
            return uri2;

        int lastCommonSlash = 0;
        int i;
        int end = MathUtil.min(uri1.length(), uri2.length());
        for (i = 0; i < end; i++) {
            if (uri1.charAt(i) == '/')
                lastCommonSlash = i;

            if (uri1.charAt(i) != uri2.charAt(i))
                break;
        }

        int pos = lastCommonSlash + 1;
        ManagedStringBuilder result = new ManagedStringBuilder();
        // Each slash left in uri1 after the common part adds one "../" to climb out of that
        // directory.
        for (i = pos; i < uri1.length(); i++) {
            if (uri1.charAt(i) == '/')
                result.append(PARENT_PREFIX);
        }

        result.append(uri2, pos, uri2.length() - pos);
        return result.toString();
    }

    /**
     * For "/word/document.xml" and "../customXml/item1.xml", the base starts as "/word/". The
     * "../" climbs it to "/", and the remainder gives "/customXml/item1.xml". An absolute target
     * is returned unchanged, and "NULL" in any case gives "".
     */
    public static String resolveUri(String sourceUri, String targetUri) {
        if (StringUtil.startsWith(targetUri, SEPARATOR))
            return targetUri;

        if (ConversionUtils2.equalsIgnoreCase(targetUri, "NULL"))
            return "";

        String baseUri = getParentDirectory(sourceUri);

        int pos = 0;
        int i;


        while (true) {
            i = StringUtil.indexOf(targetUri, PARENT_PREFIX, pos);
            // An index below pos, including a miss, ends the scan of "../" segments.
            if (i < pos)
                break;

            // Text between two "../" segments is appended to the base before climbing, so "a/../b"
            // climbs back out of "a".
            if (i > pos)
                baseUri = StringUtil.concat(baseUri, StringUtil.substring(targetUri, pos, i - pos));

            baseUri = getParentDirectory(baseUri);
            pos = i + PARENT_PREFIX.length();
        }

        return StringUtil.concat(baseUri, StringUtil.substring(targetUri, pos, targetUri.length() - pos));
    }

    /**
     * Returns the part of uri up to and including the last slash that is not its final character,
     * so "/word/document.xml" gives "/word/" and "/word/" gives "/". Null, empty or "/" come back
     * unchanged, and a uri with no such slash gives "".
     */
    private static String getParentDirectory(String uri) {
        if (!ConversionUtils2.isNotEmpty(uri))
            return uri;

        if (SEPARATOR.equals(uri))
            return uri;

        int last = uri.length() - 1;

        for (int i = last; i >= 0; i--) {
            if (uri.charAt(i) == '/' && i < last)
                return StringUtil.substring(uri, 0, i + 1);
        }

        return "";
    }


    @Override
    public void dispose() {
        rootRelationships.dispose();
        parts.dispose();
    }

    /**
     * The position of each keyword is the case number used in parseRelationships, so the order
     * here must match those switch cases.
     */
    private static final KeywordTable RELATIONSHIP_KEYS = new KeywordTable("Relationship",
            "Id",
            "Type",
            "Target",
            "TargetMode"
    );

    private static final String SEPARATOR = "/";
    private static final String PARENT_PREFIX = "../";
}
