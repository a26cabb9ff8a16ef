package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

/**
 * A part of an OPC package (fonts, images, XML parts ...): its name in the package, its content type
 * its content, kept in memory, and its relationships.
 */
public class EmbeddedFontPart {

    private String name;
    private final String contentType;
    private ByteStream2 stream = new ByteStream2();
    private final RelationshipCollection relationships = new RelationshipCollection();

    public EmbeddedFontPart(String name, String contentType) {
        this.name = name;
        this.contentType = contentType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getContentType() {
        return this.contentType;
    }

    /** The relationships whose source is this part. */
    public RelationshipCollection getRelationships() {
        return this.relationships;
    }

    /** The part's content. */
    public ByteStream2 getStream() {
        return this.stream;
    }

    public ByteStream2 getDataStream() {
        return this.stream;
    }

    public void setStream(ByteStream2 value) {
        this.stream = value;
    }

    /** Replaces the content with the bytes; the content then stands at its start. */
    public void setContentBytes(byte[] bytes) {
        this.stream = new ByteStream2();
        this.stream.write(bytes, 0, bytes.length);
        this.stream.setPosition(0);
    }

    /** The extension of the part's name, without the dot ("" when it has none). */
    public String getExtension() {
        int slash = this.name.lastIndexOf('/');
        int dot = this.name.lastIndexOf('.');
        return dot > slash ? this.name.substring(dot + 1) : "";
    }

    /** A copy with its own content (the bytes copied) and the same relationships. */
    public EmbeddedFontPart copy() {
        EmbeddedFontPart copy = new EmbeddedFontPart(this.name, this.contentType);
        copy.setContentBytes(this.stream.toByteArray());
        for (Relationship relationship : this.relationships)
            copy.relationships.addWithId(relationship.getId(), relationship.getType(), relationship.getTarget(), relationship.isExternal());
        return copy;
    }

    /**
     * The name of the part that the relationship (one of this part's) leads to: its target taken
     * from this part's folder; an external target as it stands.
     */
    public String resolveTarget(Relationship relationship) {
        return relationship.isExternal() ? relationship.getTarget() : combineUri(this.name, relationship.getTarget());
    }

    /** As resolveTarget, for the relationship with this id (null when this part has none). */
    public String resolveTarget(String relationshipId) {
        Relationship relationship = this.relationships.findRelationship(relationshipId);
        return relationship == null ? null : this.resolveTarget(relationship);
    }

    /**
     * The name of the part that a relationship target leads to: an absolute target ("/...") stands
     * as it is, a relative one is taken from the folder of the source name (null: the package root).
     * "." and ".." segments are resolved. For example ("/word/document.xml", "media/image1.png")
     * gives "/word/media/image1.png".
     */
    static String combineUri(String source, String target) {
        if (target == null)
            return source;
        String path;
        if (target.startsWith("/") || source == null)
            path = target.startsWith("/") ? target : "/" + target;
        else
            path = source.substring(0, source.lastIndexOf('/') + 1) + target;
        boolean rooted = path.startsWith("/");
        ArrayList<String> segments = new ArrayList<String>();
        String[] pieces = path.split("/", -1);
        for (int i = 0; i < pieces.length; i++) {
            String piece = pieces[i];
            if (piece.isEmpty() && i < pieces.length - 1 || ".".equals(piece))
                continue;
            if ("..".equals(piece)) {
                if (!segments.isEmpty())
                    segments.remove(segments.size() - 1);
                continue;
            }
            segments.add(piece);
        }
        String joined = String.join("/", segments);
        return rooted ? "/" + joined : joined;
    }
}
