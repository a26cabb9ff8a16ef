/*
 * Collects package parts reached through the root relationships whose type is not in a fixed
 * ignore set, and turns each into a CustomPart added to the target collection. loadParts filters
 * the root relationships by type and hands each remaining one to loadPart. loadPart copies the
 * relationship's id, type and external flag; for an internal target it resolves the part in the
 * registry, reads its whole stream as bytes and recurses into that part's own relationships. An
 * internal target that cannot be resolved yields null, so that relationship and everything below
 * it are dropped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.Relationship;
import com.belvovio.editor.internal.support.internal.RelationshipCollection;
import com.belvovio.editor.internal.support.internal.StyleRegistry;

import java.util.Iterator;

final class CustomPartLoader {
    /**
     * Relationship type URIs that loadParts skips, filled once by the static block with each type
     * URI for both values of the boolean flag passed to getRelationshipTypeUri.
     */
    private static ObjectSet<String> knownTypes = new ObjectSet<>();

    static {
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(0, false));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(1, false));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(3, false));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(2, false));
        knownTypes.add("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(4, false));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(56, false));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(0, true));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(1, true));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(3, true));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(2, true));
        knownTypes.add("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(4, true));
        knownTypes.add(CorePropertiesWriter.getRelationshipTypeUri(56, true));
    }

    static void loadParts(RelationshipCollection rootRelationships, StyleRegistry parts, CustomPartCollection target) {
        Iterator<Relationship> relationships = rootRelationships.iterator();
        while (relationships.hasNext()) {
            Relationship rel = relationships.next();
            // A relationship whose type is in knownTypes is skipped along with all parts reachable
            // through it.
            if (!knownTypes.contains(rel.getRelationshipType())) {
                CustomPart part = loadPart(rel, rootRelationships.getSourceUri(), parts, target);
                if (part != null) {
                    target.add(part);
                }
            }
        }
    }

    private static CustomPart loadPart(Relationship rel, String source, StyleRegistry parts, CustomPartCollection target) {
        CustomPart part = new CustomPart();
        part.setRelationshipId(rel.getId());
        part.setRelationshipType(rel.getRelationshipType());
        part.isExternal(rel.isExternal());
        // For an external relationship no part is looked up: the raw target string becomes the
        // name, and no content type or data is set.
        if (rel.isExternal()) {
            part.setName(rel.getTarget());
        } else {
            // The relative target is combined with the source URI before lookup, so the same
            // target text resolves to different parts under different sources.
            EmbeddedFontPart fontPart = parts.getPart(StyleRegistry.combineUri(source, rel.getTarget()));
            if (fontPart == null) {
                return null;
            }

            part.setName(fontPart.getName());
            part.setContentType(fontPart.getContentType());
            part.setData(MapUtil.readAllBytes(fontPart.getStream()));
            // Child relationships are loaded with this part's name as their source and added to
            // target straight away, so each child lands in the collection before its parent. Child
            // types are not checked against knownTypes.
            if (fontPart.getRelationships() != null) {
                Iterator<Relationship> children = fontPart.getRelationships().iterator();

                while (children.hasNext()) {
                    Relationship childRel = children.next();
                    CustomPart childPart = loadPart(childRel, part.getName(), parts, target);
                    if (childPart != null) {
                        target.add(childPart);
                    }
                }
            }
        }

        // The stored target is the URI the relationship came from, not the relationship's own
        // target.
        part.setTarget(source);
        return part;
    }
}
