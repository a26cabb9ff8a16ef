/*
 * Builds two paths from the path commands it receives and registers both paths in the secondary
 * slot's list on construction. Each command is copied: for slot i it is appended when primary[i]
 * is active at the current count, and otherwise, when secondary[i] is set and active, a reversed
 * copy is put at the front. Subclasses must fill primary before the first command arrives, because
 * both arrays start with null entries.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.BasicPathCommand;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PathCommand;
import com.belvovio.editor.internal.support.internal.SegmentPathCommand;

abstract class DualStyleSlots extends LazyStyleSlots
{
    private int count;
    private Path2[] paths;
    protected EdgeList[] primary;
    protected EdgeList[] secondary;

    protected DualStyleSlots()
    {
        initSlots();
    }

    @Override
    final void onStyleChanged(int changes, BasicPathCommand source)
    {
        recordCommand(source);
    }
    @Override
    final void onStyleChangedAt(int offset, SegmentPathCommand segment, int changes)
    {
        recordCommand(segment);
    }
    private void recordCommand(PathCommand source)
    {
        // count is the command's index among all commands received. For a given slot, primary
        // takes precedence over secondary.
        for (int i = 0; i < 2; i++)
        {
            if (this.primary[i].isActive(this.count))
                ListUtil.add(this.paths[i].getSegments(), source.copy());
            else
            {
                if (this.secondary[i] != null && this.secondary[i].isActive(this.count))
                {
                    PathCommand command = source.copy();
                    command.reverse();
                    // Putting reversed copies at the front builds that part of the path backwards,
                    // ahead of any appended commands.
                    this.paths[i].getSegments().add(0, command);
                }
            }
        }

        // The count advances once per command, even when no slot records it.
        this.count++;
    }

    private void initSlots()
    {
        this.paths = new Path2[2];
        for (int i = 0; i < this.paths.length; i++)
        {
            this.paths[i] = new Path2();
            ListUtil.add(this.getSecondarySlot().getSlots().getList(), this.paths[i]);
        }

        this.primary = new EdgeList[2];
        this.secondary = new EdgeList[2];
    }

}
