/*
 * Base list of record nodes. Subclasses and iterators in this package read and change the
 * protected list directly, and getNodes returns that same live list.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class NodeCollection2
{

    protected List<MetafileRecord> nodes = new ArrayList<MetafileRecord>();

    public void add(MetafileRecord node)
    {
        nodes.add(node);
    }

    public Collection<MetafileRecord> getNodes()
    {
        return nodes;
    }
}
