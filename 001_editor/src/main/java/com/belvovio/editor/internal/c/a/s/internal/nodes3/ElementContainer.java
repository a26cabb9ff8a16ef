/*
 * Holds the record nodes for a page and frame, and can pick an annotation renderer out of them for
 * ContainerIterator to walk instead of the nodes.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.s.internal.wmf2.Frame;
import com.belvovio.editor.internal.c.a.s.internal.wmf2.Page2;
import com.belvovio.editor.internal.c.a.s.internal.wmf2.Region2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.EmfRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile2.EnhancedMetafileSequences;

import java.util.List;

public class ElementContainer extends NodeCollection2
{

    private Page2 page = null;
    private Frame frame = null;
    private Region2 region = null;
    private EmfRenderer annotation;

    public ElementContainer(Page2 page, Frame frame)
    {
        this.page = page;
        this.frame = frame;
    }

    public void loadAnnotation()
    {
        // Only the first grouped escape sequence becomes the annotation. With no groups the field
        // keeps its previous value, which starts as null.
        List list = EnhancedMetafileSequences.groupEscapeRecords(this.getNodes());
        if (!list.isEmpty())
        {
            annotation = (EmfRenderer) list.get(0);
        }
    }

    public Page2 getPage()
    {
        return page;
    }

    public Frame getFrame()
    {
        return frame;
    }

    public Region2 getRegion()
    {
        return region;
    }

    public EmfRenderer getAnnotation()
    {
        return annotation;
    }

    public void insertBeforeLast(MetafileRecord node)
    {
        // Puts the node just ahead of the current last one. On an empty list the index is -1, and
        // ArrayList.add throws IndexOutOfBoundsException.
        nodes.add(nodes.size() - 1, node);
    }

    public ElementIterator createIterator()
    {
        return new ContainerIterator(this);
    }

}
