/*
 * Tab stop with a position and an alignment, attached to at most one TabCollection. Its version
 * counter goes up when the alignment or the owning collection changes. Each such change also calls
 * onTabChanged on the current collection. That collection is the parent returned for the tree and
 * the start of the ancestor lookup.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class TabStop2 implements ITab, IPresentationNode
{
    private double position;
    private int alignment;
    private TabCollection tabCollection;
    private IPresentationComponent parentComponent;
    private long version;

    TabStop2(double position, int alignment) {
        this.position = position;
        this.alignment = alignment;
    }

    @Override 
    public final double getPosition() {
        return position;
    }

    @Override 
    public final void setPosition(double value) {
        position = value;
    }

    @Override 
    public final int getAlignment() {
        return alignment;
    }

    @Override 
    public final void setAlignment(int value) {
        alignment = value;
        updateVersion();
    }

    /**
     * Orders tabs by ascending position; the argument must be a Tab or the cast throws.
     */
    @Override 
    public final int compareTo(Object other) {
        return DoubleUtils.compare(getPosition(), ((Tab)other).getPosition());
    }

    final void setTabCollection(TabCollection value) {
        tabCollection = value;
        updateVersion();
    }

    @Override 
    public final long getVersion() {
        return version;
    }

    /**
     * Bumps the version before notifying, so the collection's handler can already read the new
     * version; with no collection only the counter changes.
     */
    private void updateVersion() 
    {
        version++;
        if (tabCollection != null)
            tabCollection.onTabChanged();
    }

    @Override 
    public final ParentProvider getParent_Immediate() {
        return tabCollection;
    }

    /**
     * Keeps the first component found by walking up from the collection; a null collection or a
     * miss leaves the cache null and the walk is retried on the next call.
     */
    @Override 
    public final IPresentationComponent getParent_IPresentationComponent() 
    {
        if (parentComponent == null) {
            IPresentationComponent[] result = new IPresentationComponent[] { parentComponent };
            AncestorFinder.findAncestor(IPresentationComponent.class, tabCollection, result);
            parentComponent = result[0];
        }
        return parentComponent;
    }
}
