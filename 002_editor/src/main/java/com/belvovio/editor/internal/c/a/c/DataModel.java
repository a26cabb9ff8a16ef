package com.belvovio.editor.internal.c.a.c;

public class DataModel {
    int version;
    ModelExtension modelExtension;
    private DataModelTableCollection tableCollection;
    private DataModelRelationshipCollection relationshipCollection;

    DataModel() {
        // New models start at version 5; copyFrom overwrites it.
        version = 5;
        tableCollection = new DataModelTableCollection();
        relationshipCollection = new DataModelRelationshipCollection();
    }

    /**
     * Returns or creates the model extension object.
     * 
     * @type ModelExtension
     * @return Returns or creates the model extension object.
     */
    ModelExtension getModelExtension() {
        // Created on first access, so this getter never returns null even though the field may be
        // null.
        if (modelExtension == null) {
            modelExtension = new ModelExtension();
        }

        return modelExtension;
    }

    /**
     * Copies from.
     * 
     * @param src
     *            The source.
     * @param options
     *            The options.
     */
    void copyFrom(DataModel src, CopyOptions options) {
        version = src.version;
        // Tables and relationships are copied into the existing collections, which keep their
        // identity.
        tableCollection.copyFrom(src.tableCollection, options);
        relationshipCollection.copyFrom(src.relationshipCollection, options);

        // Copy model extension object
        if (src.modelExtension != null) {
            // A fresh extension replaces any existing one; when src has none, this model's
            // extension is kept.
            this.modelExtension = new ModelExtension();
            this.modelExtension.copyFrom(src.modelExtension, options);
        }
    }

    /**
     * Returns data model relationships.
     * 
     * @return Returns data model relationships.
     */
    public DataModelRelationshipCollection getRelationships() {
        return relationshipCollection;
    }

    /**
     * Returns data model tables.
     * 
     * @return Returns data model tables.
     */
    public DataModelTableCollection getTables() {
        return tableCollection;
    }
}
