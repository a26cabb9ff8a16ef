/*
 * Format node for one Column: it exposes the column's effective format data and a version number
 * that also moves when the owning table's version changes. Both the effective data and the parent
 * presentation component are created or found on first use and then kept.
 */
package com.belvovio.editor.internal.presentation;

public class ColumnFormat extends DomObject<Column> implements IColumnFormat, IPresentationNode {
    private IPresentationComponent parentComponent;
    private long version = 1;
    private ColumnFormatData effectiveData;

    ColumnFormat(Column column) {
        super(column);
    }

    @Override
    public final IColumnFormatEffectiveData getEffective() {
        return getEffectiveData();
    }

    final Column getColumn() {
        return parent;
    }

    final Table getTable() {
        return parent.getTable();
    }

    @Override
    public final long getVersion() {
        // Adds the local version to the table's version and keeps the low 32 bits, because + binds
        // tighter than &. For example, 1 plus 0xFFFFFFFF wraps to 0.
        return (version & 0xffffffffL) + (getTable().getVersionSource().getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    final ColumnFormatData getEffectiveData() {
        // Created once, but refreshed on every call.
        if (effectiveData == null)
            effectiveData = new ColumnFormatData(this);

        effectiveData.refresh(ColumnFormatData.class);
        return effectiveData;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // A null search result leaves the cache empty, so the search runs again on the next call.
        if (parentComponent == null) {
            IPresentationComponent[] result = {parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, result);
            parentComponent = result[0];
        }
        return parentComponent;
    }
}
