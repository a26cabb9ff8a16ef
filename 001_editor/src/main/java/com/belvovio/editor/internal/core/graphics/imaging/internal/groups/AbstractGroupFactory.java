/*
 * Keeps a stack of open layer groups for subclasses that decide where new layers go. newGroup
 * bumps a counter, names the group from it, and nests the group inside the group on top of the
 * stack when there is one. Otherwise it inserts a group at the end of the page's layer list. It
 * then pushes the group, so currentGroup reads the top and clear pops it, and each newGroup needs
 * exactly one matching clear. prepare, finish and the item hooks do nothing here.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.groups;

import com.belvovio.editor.internal.core.graphics.imaging.internal.collections.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.core.graphics.imaging.internal.psdlayers.LayerGroup;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.core.graphics.imaging.internal.system.IntegerHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class AbstractGroupFactory implements GroupFactory {
    /**
     * Top of the stack is the group that currentGroup returns and that newGroup nests into.
     */
    private final ElementStack<LayerGroup> groups = new ElementStack<LayerGroup>();
    /**
     * Starts at 0 and is raised before any name is built, so the first group is named "Paths Group
     * 1".
     */
    private int groupIndex;

    protected AbstractGroupFactory() {
    }

    @Override
    public final LayerGroup currentGroup() {
        // Returns null instead of peeking an empty stack, which callers use to decide whether to
        // open a group.
        if (this.groups.size() > 0) {
            return this.groups.peek();
        }

        return null;
    }

    protected final int getGroupIndex() {
        return this.groupIndex;
    }

    protected final void setGroupIndex(int value) {
        this.groupIndex = value;
    }

    protected final String getGroupName() {
        return StringHelper.concat(new String[]{"Paths Group ", IntegerHelper.toString(this.groupIndex)});
    }

    @Override
    public abstract PsdLayer createLayer(PsdImage page);

    @Override
    public void prepare(PsdImage page) {
    }

    @Override
    public void finish(PsdImage page) {
    }

    @Override
    public final LayerGroup newGroup(PsdImage page) {
        this.groupIndex++;

        LayerGroup group = null;

        if (this.groups.size() > 0) {
            LayerGroup parent = currentGroup();

            if (parent != null) {
                // Passing the parent's layer count as the index places the new group after the
                // parent's existing layers.
                group = parent.insertGroup(getGroupName(), parent.getLayers().length);
            }
        }

        // Also reached when insertGroup returned null, so the page-level insert is the fallback.
        if (group == null) {
            group = page.insertLayerPair(getGroupName(), page.getLayers().length, true);
        }

        groups.push(group);

        return group;
    }

    @Override
    public final void clear() {
        // Removes only the top entry of the stack; the group stays in the page's layers.
        groups.pop();
    }

    @Override
    public void onItemEntered(ITransformed operator) {
    }

    @Override
    public void onItemLeft(ITransformed operator) {
    }
}
