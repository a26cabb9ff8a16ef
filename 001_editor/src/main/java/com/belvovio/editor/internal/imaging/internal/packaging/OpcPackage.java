package com.belvovio.editor.internal.imaging.internal.packaging;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlReader2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents a base class for OPC packages
 */
public abstract class OpcPackage {

    private final RelationshipCollection rootRelationships = new RelationshipCollection("/");
    private final PartCollection parts = new PartCollection();

    private static final String rootPath = "/";
    private static final String parentPrefix = "../";
    private static final KeywordTable relationshipNames = new KeywordTable("Relationship", "Id", "Type", "Target", "TargetMode");

    // Reads the relationship parts and attaches their relationships to the package root or to the source parts
    public void loadRelationships() {
        for (OpcPart part : (Iterable<OpcPart>) parts) {
            if ("rels".equals(part.getExtension())) {
                String directory = StringUtils.replace(StringUtils.replace(part.getPartName(), "/_rels", ""), ".rels", "");
                if ("/".equals(directory)) {
                    readRelationships(part, rootRelationships);
                } else {
                    readRelationships(part, getRequiredPart(directory).getRelationships());
                }
            }
        }
    }

    private static void readRelationships(OpcPart part, RelationshipCollection relationships) {
        XmlReader2 reader = new XmlReader2(part.getStream());
        while (reader.findElement("Relationships")) {
            if (relationshipNames.indexOf(reader.getName()) == 0) {
                String id = null;
                String type = null;
                String target = null;
                boolean external = false;
                while (reader.moveToNextAttribute()) {
                    switch (relationshipNames.indexOf(reader.getName())) {
                        case 1:
                            id = reader.getValue();
                            break;
                        case 2:
                            type = reader.getValue();
                            break;
                        case 3:
                            target = reader.getValue();
                            break;
                        case 4:
                            external = "External".equals(reader.getValue());
                            break;
                    }
                }
                relationships.addRelationship(id, type, target, external);
            } else {
                reader.skipElement();
            }
        }
    }

    public PartCollection getParts() {
        return this.parts;
    }

    public RelationshipCollection getRootRelationships() {
        return this.rootRelationships;
    }

    /**
     * Gets a part.
     *
     * @param partName name of the part to get
     * @return A Part or null.
     */
    public OpcPart getPart(String partName) {
        return parts.get(partName);
    }

    /**
     * Gets a part and throws if part does not exist.
     *
     * @param partName name of the part to get
     * @return the part
     */
    public OpcPart getRequiredPart(String partName) {
        OpcPart part = getPart(partName);
        if (part == null) {
            throw new InvalidOperationException(StringUtils.format("Cannot find part '{0}'.", new Object[]{partName}));
        }
        return part;
    }

    public void onSave(Stream2 packageStream) {
    }

    /**
     * Returns URI pointing to the target relative to the source.
     * if the target is not an absolute path, it is returned unchanged
     *
     * @param source An URI of source resource (an URI of part or of package if it is from root)
     * @param target An URI of referring target
     * @return A relative path
     */
    public static String makeRelativeUri(String source, String target) {
        if (!StringUtils.startsWith(target, rootPath)) {
            return target;
        }
        int toSkip = 0;
        int minLen = ExtendedMath.min(source.length(), target.length());
        for (int i = 0; i < minLen; i++) {
            if (source.charAt(i) == '/') {
                toSkip = i;
            }
            if (source.charAt(i) != target.charAt(i)) {
                break;
            }
        }

        int j = toSkip + 1; // skip common part
        TextBuilder2 sb = new TextBuilder2();
        for (int i = j; i < source.length(); i++) {
            if (source.charAt(i) == '/') {
                sb.append(parentPrefix);
            }
        }
        sb.append(target, j, target.length() - j);
        String relativeUri = sb.toString();
        return relativeUri;
    }

    /**
     * Resolves the URI
     *
     * @param sourceUri  URI of source resource (the package root or a part).
     * @param relativeUri  The relative path; each "../" moves one directory up.
     * @return Resolved absolute URI
     */
    public static String resolveUri(String sourceUri, String relativeUri) {
        if (StringUtils.startsWith(relativeUri, rootPath)) {
            return relativeUri;
        }

        if ("NULL".equals(relativeUri)) {
            return "";
        }

        String path = getDirectory(sourceUri);
        int pos = 0;
        for (;; ) {
            int prev = pos;
            pos = StringUtils.indexOf(relativeUri, parentPrefix, pos);
            if (pos < prev) {
                return StringUtils.concat(path, StringUtils.substring(relativeUri, prev, relativeUri.length() - prev));
            }

            if (pos > prev) {
                path = StringUtils.concat(path, StringUtils.substring(relativeUri, prev, pos - prev));
            }
            path = OpcPackage.getDirectory(path);
            pos += parentPrefix.length();
        }
    }

    // Gets the location of directory, containing the package part.
    private static String getDirectory(String packagePath) {
        if (AttributeFilter.isNotNullOrEmpty(packagePath)) {
            return packagePath;
        }
        if (rootPath.equals(packagePath)) {
            return packagePath;
        }
        int pos = packagePath.length() - 1;
        for (int i = pos; i >= 0; i--) {
            if (packagePath.charAt(i) == '/' && i < pos) {
                return StringUtils.substring(packagePath, 0, i + 1);
            }
        }
        return "";
    }
}
