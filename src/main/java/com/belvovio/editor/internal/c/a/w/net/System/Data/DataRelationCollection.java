/*
 * Keeps one DataSet's relations in insertion order; adding a relation also sets its back-reference
 * to that DataSet, and iteration walks the list directly.
 */
package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The relations of a {@link DataSet}, in the order they were added.
 */
public class DataRelationCollection implements Iterable<DataRelation> {
    private final DataSet dataSet;
    private final ArrayList<DataRelation> relations = new ArrayList<DataRelation>();

    DataRelationCollection(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void add(DataRelation relation) {
        // The owner is set before the relation joins the list, so getDataSet on it reports this
        // collection's DataSet.
        relation.setDataSet(dataSet);
        relations.add(relation);
    }

    @Override
    public Iterator<DataRelation> iterator() {
        return relations.iterator();
    }
}
