package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Represents the index object with its primary and secondary entries.
/// </summary>
public class DwgIndex extends DwgVertexEntity {
    /**
     * Final, so the setter always writes through this one tag; it is created with group code 40
     * under AcDbIndex.
     */
    private final DoubleTag indexValue = (DoubleTag) TagFactory.create(40, this, "AcDbIndex");
    private List<StringTag> primaryEntries;
    private List<StringTag> secondaryEntries;
    private List<IntTag> integerValues;

    /**
     * Initializes a new instance of the {@link DwgIndex} class.
     */
    public DwgIndex() {
        setMode(54);
        // The three lists start empty, not null, and stay non-null unless a setter assigns null.
        primaryEntries = new List<StringTag>();
        secondaryEntries = new List<StringTag>();
        integerValues = new List<IntTag>();
    }

    /**
     * Gets the index value.
     */
    public final double getIndexValue() {
        return indexValue.getValue();
    }

    public final void setIndexValue(double value) {
        indexValue.setValue(value);
    }

    /**
     * Gets a list of primary entries.
     */
    public final List<StringTag> getPrimaryEntries() {
        // Returns the live list, so changes made through it affect this index.
        return primaryEntries;
    }

    /**
     * Stores the given reference as is; no copy is made and null is accepted.
     */
    public final void setPrimaryEntries(List<StringTag> value) {
        primaryEntries = value;
    }

    /**
     * Gets a list of secondary entries.
     */
    public final List<StringTag> getSecondaryEntries() {
        return secondaryEntries;
    }

    public final void setSecondaryEntries(List<StringTag> value) {
        secondaryEntries = value;
    }

    /**
     * Gets a list of integer values.
     */
    public final List<IntTag> getIntegerValues() {
        return integerValues;
    }

    public final void setIntegerValues(List<IntTag> value) {
        integerValues = value;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
