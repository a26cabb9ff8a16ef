package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * A set of tables and of the relations between them.
 */
public class DataSet {
    private final DataTableCollection tables = new DataTableCollection(this);
    private final DataRelationCollection relations = new DataRelationCollection(this);

    public DataTableCollection getTables() {
        return tables;
    }

    public DataRelationCollection getRelations() {
        return relations;
    }
}
