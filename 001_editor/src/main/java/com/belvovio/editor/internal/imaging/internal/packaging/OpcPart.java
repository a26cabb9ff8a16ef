package com.belvovio.editor.internal.imaging.internal.packaging;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents OPC package part
 */
public class OpcPart {

    private final String partName;
    private String contentType;
    private Stream2 stream;
    private final RelationshipCollection relationships;

    /**
     * Part constructor
     * @param partName URI of the part
     * @param contentType content type of the part
     */
    public OpcPart(String partName, String contentType) {
        AttributeFilter.ensureNotNull(partName, "partName");

        this.partName = partName;
        this.contentType = contentType;
        this.stream = new MemoryStream2();
        this.relationships = new RelationshipCollection(partName);
    }

    /**
     * Writes a stream of data to the specified file
     * @param path containing name of the file
     */
    public void setContent(String path) {
        //Creates or opens a file for writing to
        FileStream2 file = FileOperations.createFile(path);

        try {
            //Sets the position within the current stream
            this.stream.setPosition(0);

            //Copies the contents of a stream to another stream
            AttributeFilter.copyStream(this.stream, file);

            //Sets the position within the current stream
            this.stream.setPosition(0);
        } finally {
            //Releases the part stream and the file
            this.stream.close();
            file.close();
        }
    }

    /**
     * Gets target by ID
     * @param id string which represents the id
     * @return path to the target
     */
    public String getTargetById(String id) {
        if (AttributeFilter.isNotNullOrEmpty(id)) {
            return "";
        }

        Relationship rel = this.relationships.getById(id);
        if (rel == null) {
            return "";
        }
        if (rel.isExternal()) {
            String target = rel.getTarget();
            if (StringUtils.startsWith(target, "file:///")) {
                //Strips the file:/// prefix from external file targets
                target = UriHelper.unescape(StringUtils.replace(target, "file:///", ""));
            }
            return target;
        }

        if (UriHelper.isAbsoluteUri(rel.getTarget())) {
            return rel.getTarget();
        }
        return this.resolveTarget(rel);
    }

    /**
     * Resolves the target.
     * @param rel specified relationship
     * @return resolved absolute URI
     */
    public String resolveTarget(Relationship rel) {
        if (rel.isExternal()) {
            throw new InvalidOperationException("An internal target is expected here.");
        }
        return OpcPackage.resolveUri(this.partName, rel.getTarget());
    }

    /**
     * Gets the URI of the part.
     * @return such an object of type string
     */
    public String getPartName() {
        return this.partName;
    }

    /**
     * Gets the file extension without leading dot
     * @return the extension of the part name
     */
    public String getExtension() {
        return StringUtils.trimStart(PathUtils.getExtension(this.partName), new char[] { '.' });
    }

    /**
     * Gets the content type
     * @return content type string
     */
    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    //Gets the stream
    public Stream2 getStream() {
        return this.stream;
    }

    //Sets the stream
    public void setStream(Stream2 value) {
        this.stream = value;
    }

    //Gets the contents of the stream as Memory Stream
    public MemoryStream2 getContentStream() {
        return AttributeFilter.toMemoryStream(this.stream);
    }

    /**
     * Gets the part content as array.
     *
     * @return array byte[] of the part content.
     */
    public byte[] getBytes() {
        return this.getContentStream().toArray();
    }

    //Gets the collection of relationships
    public RelationshipCollection getRelationships() {
        return this.relationships;
    }
}
