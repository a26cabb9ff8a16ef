package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * What the VML and drawing writers of an OOXML export ask of the export they write for: the
 * names of the relationship attributes, relationship ids for images and links, colour text, shape
 * names and the state of the export.
 */
interface AttributeNames {
    /**
     * Adds the image to the package and returns the id of its relationship.
     */
    String registerImage(byte[] data) throws Exception;

    /**
     * The id of the relationship to the external link.
     */
    String getLinkRelationshipId(String href);

    /**
     * The colour as written in VML attributes.
     */
    String formatColor(com.belvovio.editor.internal.support.internal.ColorValue2 color);

    String getShapeName(int shapeIndex);

    /**
     * The qualified name of the relationship id attribute (r:id).
     */
    String getRelationshipIdAttribute();

    /**
     * The qualified name of the attribute that refers to a linked resource.
     */
    String getHrefAttribute();

    ArrayList<String> getStreamLines();

    SaveContext getContext();

    void writeNode(AttrSource ref, boolean asPart) throws Exception;

    /**
     * True while a field is being written.
     */
    boolean isFieldActive();
}
