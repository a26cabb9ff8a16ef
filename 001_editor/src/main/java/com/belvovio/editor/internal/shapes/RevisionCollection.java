package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/// <summary>
/// A collection of <see cref="Revision"/> objects.
/// </summary>
public class RevisionCollection extends CollectionBase<Revision> {
    /**
     * The owner is either a RevisionLog or a Revision. A Revision owner means this is a nested
     * collection, such as the one RevisionInsertDelete.getRevisions creates. findWorkbook and
     * getOwnerLog climb through this field.
     */
    Object owner;

    /// <summary>
    /// Gets the <see cref="Revision"/> at the specified index.
    /// </summary>
    /// <param name="index">The index.</param>
    @Override
    public Revision get(int index) {
        return InnerList.get(index);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionCollection"/> class.
    /// </summary>
    /// <param name="owner">The owner.</param>
    RevisionCollection(Object owner) {
        this.owner = owner;
    }

    Workbook findWorkbook() {
        Object obj = null;
        Object o = this.owner;
        Revision rev;
        // Climbs past each nested revision to the collection that holds it, and stops at the first
        // owner that is not a Revision.
        while ((rev = com.belvovio.editor.internal.cells.model.core.runtime.system.ObjectCasts.tryCast(o, Revision.class)) != null) {
            o = rev.collection.owner;
        }

        // The final owner must be a RevisionLog. Any other non-null owner throws
        // ClassCastException here.
        return ((RevisionLog) o).logCollection.workbook;
    }

    RevisionLog getOwnerLog() {
        if (owner instanceof RevisionLog) {
            return (RevisionLog) owner;
        } else if (owner instanceof Revision) {
            // Return the owner log of the revision...
            return ((Revision) owner).collection.getOwnerLog();
        }

        // Neither a log nor a revision owns this collection, so there is no log to return.
        return null;
    }

    /// <summary>
    /// Adds a <see cref="Revision"/> at the end of the list.
    /// </summary>
    /// <param name="revision">The revision.</param>
    /// <returns>The index of the added.</returns>
    int add(Revision revision) {
        // Sets the back-pointer that owner lookups climb through. The returned index is the new
        // element's position: 0 after the first add.
        revision.collection = this;
        ListUtil.add(InnerList, revision);

        return InnerList.size() - 1;
    }

    /**
     * Rewrites formula references in place, descending into cell-move references and nested
     * insert/delete collections. All other revision types are left alone.
     */
    void transformReferences(FormulaFilter filter) {
        for (Revision revision1 : this) {
            switch (revision1.getType()) {
                case RevisionType.DEFINED_NAME:
                    RevisionDefinedName rdn = (RevisionDefinedName) revision1;

                    if (rdn.rawFormulaBytes != null && filter.matches(rdn.rawFormulaBytes, 0, -1))
                        rdn.rawFormulaBytes = filter.getData();

                    break;

                case RevisionType.MOVE_CELLS:
                    RevisionCellMove rcm = (RevisionCellMove) revision1;
                    if (rcm.references != null)
                        rcm.references.transformReferences(filter);

                    break;

                case RevisionType.CHANGE_CELLS:
                    RevisionCellChange rcc = (RevisionCellChange) revision1;

                    // Only references of kind 5 are treated as holding a CellLocation target.
                    if (rcc.newRef != null && rcc.newRef.kind == 5)
                        ((CellLocation) rcc.newRef.target).transformReferences(filter);

                    if (rcc.oldRef != null && rcc.oldRef.kind == 5)
                        ((CellLocation) rcc.oldRef.target).transformReferences(filter);

                    break;

                case RevisionType.INSERT_DELETE:
                    RevisionInsertDelete rid = (RevisionInsertDelete) revision1;
                    if (rid.revisions != null)
                        rid.revisions.transformReferences(filter);

                    break;
            }
        }
    }
}
