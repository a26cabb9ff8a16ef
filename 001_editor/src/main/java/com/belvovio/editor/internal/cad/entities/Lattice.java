/*
 * Keeps two separate lists of database entities, primary and secondary, on a vertex entity set to
 * mode 28. Both start empty, are read or replaced whole through the accessors, and visitors reach
 * the entity via visitLattice.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Lattice extends DwgVertexEntity {
    private List<DbEntity> primaryEntries;
    private List<DbEntity> secondaryEntries;

    public Lattice() {
        super.setMode(28);
        this.primaryEntries = new List<>();
        this.secondaryEntries = new List<>();
    }

    public final List<DbEntity> getPrimaryEntries() {
        return this.primaryEntries;
    }

    /**
     * Stores the given reference as is; passing null leaves the getter returning null rather than
     * an empty list.
     */
    public final void setPrimaryEntries(List<DbEntity> value) {
        this.primaryEntries = value;
    }

    public final List<DbEntity> getSecondaryEntries() {
        return this.secondaryEntries;
    }

    public final void setSecondaryEntries(List<DbEntity> value) {
        this.secondaryEntries = value;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visitLattice(this);
    }
}
