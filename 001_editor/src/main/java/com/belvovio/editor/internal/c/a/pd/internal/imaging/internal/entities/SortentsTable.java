/*
 * Holds a CAD object made of a name tag plus two lists of string tags and a list of
 * integer-to-block-entry pairs. The constructor sets object type 73 and starts every list empty.
 * The name tag is built by the value factory with code 330, this object and the
 * "AcDbSortentsTable" marker. Getters and setters expose the lists directly, while the name is
 * read and written through its tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Represents a table object which provides a means to override the drawing order of objects in a block.
 */
public class SortentsTable extends CadObject {
    /**
     * The name
     */
    private final StringTag name;
    /**
     * The primary entries
     */
    private ObjectList<StringTag> primaryEntries;
    /**
     * The secondary entries
     */
    private ObjectList<StringTag> secondaryEntries;
    /**
     * The sort handles
     */
    private ObjectList<DictionaryEntry2<Integer, BlockEntry>> sortHandles;

    /**
     * Initializes a new instance of the SortentsTable class
     */
    public SortentsTable() {
        setObjectType(73);
        sortHandles = new ObjectList<>();
        // The field is final, so setName only changes this tag's value and never swaps the tag the
        // factory registered.
        name = (StringTag) DxfValueFactory.create(330, this, "AcDbSortentsTable");
        primaryEntries = new ObjectList<>();
        secondaryEntries = new ObjectList<>();
    }

    /**
     * Returns the stored list itself, so a caller's additions change this object.
     */
    public final ObjectList<DictionaryEntry2<Integer, BlockEntry>> getSortHandles() {
        return sortHandles;
    }

    /**
     * Replaces the reference with no null check; a null value would reach later readers of the
     * list.
     */
    public final void setSortHandles(ObjectList<DictionaryEntry2<Integer, BlockEntry>> value) {
        sortHandles = value;
    }

    public final ObjectList<StringTag> getSecondaryEntries() {
        return secondaryEntries;
    }

    public final void setSecondaryEntries(ObjectList<StringTag> value) {
        secondaryEntries = value;
    }

    public final ObjectList<StringTag> getPrimaryEntries() {
        return primaryEntries;
    }

    public final void setPrimaryEntries(ObjectList<StringTag> value) {
        primaryEntries = value;
    }

    public final String getName() {
        return name.getValue();
    }

    public final void setName(String value) {
        name.setValue(value);
    }

    /**
     * Accepts the specified visitor.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Calls the visitor's overload for this class.
        visitor.visit(this);
    }
}
