package com.belvovio.editor.internal.support.internal;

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
}
