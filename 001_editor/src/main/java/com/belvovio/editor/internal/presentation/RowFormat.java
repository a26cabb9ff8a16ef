/*
 * Gives the formatting view of a single row. Its version adds a constant 1 to the table format's
 * version. Its effective data object is created on first use and refreshed on every read.
 */
package com.belvovio.editor.internal.presentation;

public class RowFormat extends DomObject<Row> implements IRowFormat, IPresentationNode {
  private final long version = 1;

  RowFormat(Row parent) {
    super(parent);
  }

  public final IRowFormatEffectiveData getEffective() {
    return getEffectiveInternal();
  }

  final Row getRow() {
    return parent;
  }

  final Table getTable() {
    return parent.getTable();
  }

  @Override
  public final long getVersion() {
    // The sum is kept to 32 bits, so a table version of 0xFFFFFFFF plus 1 wraps to 0.
    return (version & 0xFFFFFFFFL) + (getTable().getFormat().getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
  }

  private RowEffectiveFormat effectiveData;

  final RowEffectiveFormat getEffectiveInternal() {
    if (effectiveData == null) {
      effectiveData = new RowEffectiveFormat(this);
    }
    effectiveData.refresh(RowEffectiveFormat.class);
    return effectiveData;
  }

  private IPresentationComponent parentComponent;

  public final IPresentationComponent getParent_IPresentationComponent() {
    // The result is cached only once the ancestor search finds one; a null result is not kept, so
    // the search runs again on the next call.
    if (parentComponent == null) {
      IPresentationComponent[] out = new IPresentationComponent[1];
      out[0] = parentComponent;
      AncestorFinder.findAncestor(IPresentationComponent.class, parent, out);
      parentComponent = out[0];
    }
    return parentComponent;
  }
}
