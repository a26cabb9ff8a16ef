/*
 * Binary glTF model part type, handled as an optional ImageContentType with its own extension and
 * content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class GlbModelType extends ImageContentType
{
    @Override
    public String getExtension() {
        return "glb";
    }

    @Override
    public String getContentType() {
        return "model/gltf.binary";
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public RelationshipType getRelationshipType() {
        // A new RelationshipType is created on every call, so two calls never return the same
        // object.
        return new RelationshipType("http://schemas.microsoft.com/office/2017/06/relationships/model3d");
    }
}
