/*
 * Table formatting node that owns a FillFormat, builds its effective formatting data lazily and
 * caches its parent presentation component.
 */
package com.belvovio.editor.internal.presentation;

public class TableFormat extends DomObject<Table> implements ITableFormat, IPresentationNode {
    private final FillFormat fillFormat;
    private IPresentationComponent parentComponent;
    private long baseVersion;
    private EffectiveTableFormat effectiveData;

    TableFormat(Table parent) {
        super(parent);
        this.fillFormat = new FillFormat(this);
    }

    @Override
    public final IFillFormat getFillFormat() {
        return this.fillFormat;
    }

    @Override
    public final ITableFormatEffectiveData getEffective() {
        return getEffectiveData();
    }

    final Table getTable() {
        return parent;
    }

    @Override
    public final long getVersion() {
        // Adds the local base version to the table's version source as unsigned 32-bit values and
        // wraps, e.g. 0xFFFFFFFF plus 2 gives 1.
        return ((baseVersion & 0xFFFFFFFFL) + (parent.getVersionSource().getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    final EffectiveTableFormat getEffectiveData() {
        // Created on the first call only; ensureInitialized still runs on every call.
        if (this.effectiveData == null) {
            this.effectiveData = new EffectiveTableFormat(this);
        }
        this.effectiveData.ensureInitialized(EffectiveTableFormat.class);
        return this.effectiveData;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Cached once found; if the ancestor search yields null, it runs again on the next call.
        if (this.parentComponent == null) {
            IPresentationComponent[] ancestor = new IPresentationComponent[]{this.parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, ancestor);
            this.parentComponent = ancestor[0];
        }
        return this.parentComponent;
    }
}
