package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.XmlWriter;

/**
 * Base class of the transforms identified by an algorithm URI.
 */
abstract class RelationshipTransform {

    /**
     * The order matters: create maps index 0 to C14nWriter and 1 to RelationshipsSerializer, so
     * reordering the URIs changes which transform is built.
     */
    private static final KeywordTable ALGORITHMS = new KeywordTable("http://www.w3.org/TR/2001/REC-xml-c14n-20010315",
            "http://schemas.openxmlformats.org/package/2006/RelationshipTransform");

    /**
     * Creates the transform for the specified algorithm URI.
     */
    static RelationshipTransform create(String algorithm) {
        // Any index other than 0 or 1 throws IllegalStateException naming the URI.
        switch (ALGORITHMS.indexOf(algorithm)) {
            case 0:
                return new C14nWriter();
            case 1:
                return new RelationshipsSerializer();
            default:
                throw new IllegalStateException(StringFormatter.format("Unknown transform algorithm '{0}'", algorithm));
        }
    }

    static RelationshipTransform read(XmlReader2 reader) {
        // The type must be chosen from Algorithm before that transform can read its own
        // parameters.
        RelationshipTransform transform = create(reader.getAttributeOrDefault("Algorithm", null));
        transform.readParameters(reader);
        return transform;
    }

    /**
     * Applies the transform to the input stream.
     */
    abstract ByteStream2 apply(DataStream input) throws Exception;

    /**
     * Reads transform parameters from the reader.
     */
    protected abstract void readParameters(XmlReader2 reader);

    /**
     * Writes the parameters of the transform.
     */
    abstract void writeParameters(XmlWriter writer);
}
