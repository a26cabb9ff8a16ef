package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * An OPC package held in memory: its parts by name, the package-level relationships, and the
 * part-name helpers. Part names compare without regard to case, as OPC requires.
 */
public abstract class StyleRegistry {

    private final PartCollection parts = new PartCollection();
    private final RelationshipCollection relationships = new RelationshipCollection();

    /** The parts of the package. */
    public final PartCollection getParts() {
        return this.parts;
    }

    /** The relationships whose source is the package itself. */
    public final RelationshipCollection getRelationships() {
        return this.relationships;
    }

    /** The part with this name, or null. */
    public final EmbeddedFontPart getPart(String name) {
        return this.parts.getPart(name);
    }

    /**
     * The part that the first relationship of this type leads to, from the source part (null: from
     * the package), or null when there is no such relationship or its target is not in the package.
     */
    public final EmbeddedFontPart getPart(EmbeddedFontPart source, String relationshipType) {
        RelationshipCollection from = source == null ? this.relationships : source.getRelationships();
        for (Relationship relationship : from) {
            if (!relationship.isExternal() && relationship.getType().equals(relationshipType))
                return this.parts.getPart(combineUri(source == null ? null : source.getName(), relationship.getTarget()));
        }
        return null;
    }

    /** Whether a package-level relationship of this type leads to a part of the package. */
    public final boolean hasPart(String relationshipType) {
        return this.getPart(null, relationshipType) != null;
    }

    /**
     * Adds an empty part and a relationship of the given type to it from the source part (null: from
     * the package); returns the part.
     */
    public final EmbeddedFontPart addPart(EmbeddedFontPart source, String name, String contentType, String relationshipType) {
        return this.addPart(source, name, contentType, relationshipType, null);
    }

    /** As addPart, and gives the id of the new relationship in relationshipId (when not null). */
    public final EmbeddedFontPart addPart(EmbeddedFontPart source, String name, String contentType, String relationshipType,
            Ref<String> relationshipId) {
        EmbeddedFontPart part = new EmbeddedFontPart(name, contentType);
        this.parts.add(part);
        String id = source == null
                ? this.relationships.add(relationshipType, name, false)
                : source.getRelationships().add(relationshipType, relativize(source.getName(), name), false);
        if (relationshipId != null)
            relationshipId.set(id);
        return part;
    }

    /** Writes the whole package to the stream. */
    public abstract void writeTo(Stream stream) throws Exception;

    /**
     * The name of the part that a relationship target leads to: an absolute target ("/...") stands
     * as it is, a relative one is taken from the folder of the source name (null: the package root).
     * "." and ".." segments are resolved. For example ("/word/document.xml", "media/image1.png")
     * gives "/word/media/image1.png".
     */
    public static String combineUri(String source, String target) {
        return EmbeddedFontPart.combineUri(source, target);
    }

    /**
     * The relationship target that leads from the source part to the target part: the target's
     * name relative to the source's folder. For example ("/word/document.xml",
     * "/customXml/item1.xml") gives "../customXml/item1.xml".
     */
    public static String relativize(String source, String target) {
        String[] from = source.split("/", -1);
        String[] to = target.split("/", -1);
        int common = 0;
        // The last segment of the source is its file name, not a folder.
        while (common < from.length - 1 && common < to.length - 1 && from[common].equalsIgnoreCase(to[common]))
            common++;
        StringBuilder result = new StringBuilder();
        for (int i = common; i < from.length - 1; i++)
            result.append("../");
        for (int i = common; i < to.length; i++) {
            if (i > common)
                result.append('/');
            result.append(to[i]);
        }
        return result.toString();
    }

    /** The parts of a package by name (without regard to case), in the order they were added. */
    public static final class PartCollection implements Iterable<EmbeddedFontPart> {

        private final LinkedHashMap<String, EmbeddedFontPart> parts = new LinkedHashMap<String, EmbeddedFontPart>();

        private static String key(String name) {
            return name.toLowerCase(Locale.ROOT);
        }

        /** Adds the part, or replaces the part of the same name. */
        public void add(EmbeddedFontPart part) {
            this.parts.put(key(part.getName()), part);
        }

        /** The part with this name, or null. */
        public EmbeddedFontPart getPart(String name) {
            return name == null ? null : this.parts.get(key(name));
        }

        public boolean contains(String name) {
            return this.getPart(name) != null;
        }

        public void remove(String name) {
            this.parts.remove(key(name));
        }

        @Override
        public Iterator<EmbeddedFontPart> iterator() {
            return new ArrayList<EmbeddedFontPart>(this.parts.values()).iterator();
        }
    }
}
