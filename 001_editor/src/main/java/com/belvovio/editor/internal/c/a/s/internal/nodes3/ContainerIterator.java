/*
 * Iterates the records of an ElementContainer, picking the backing iterator once in the
 * constructor, and turns any reported error into a RenderException instead of skipping past it.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;

import java.util.Iterator;

public class ContainerIterator implements ElementIterator
{

    private Iterator<MetafileRecord> iterator;

    public ContainerIterator(ElementContainer container)
    {
        // A frame takes precedence. The annotation's records are used only when there is no frame
        // and loadAnnotation has set an annotation, and otherwise the container's own node list is
        // used.
        if (container.getFrame() != null)
        {
            this.iterator = container.nodes.iterator();
        }
        else if (container.getAnnotation() != null)
        {
            this.iterator = container.getAnnotation().getRecords();
        }
        else
        {
            this.iterator = container.nodes.iterator();
        }

    }

    @Override
    public void onError(Exception exception) throws RenderException
    {
        throw new RenderException(exception);
    }

    @Override
    public boolean hasNext()
    {
        return iterator.hasNext();
    }

    public MetafileRecord nextNode()
    {
        return iterator.next();
    }

    @Override
    public void remove()
    {
        // Removal goes to whichever backing source was chosen; for the node list that is the
        // container's live list.
        iterator.remove();
    }

    @Override
    public MetafileRecord next()
    {
        return nextNode();
    }

}
