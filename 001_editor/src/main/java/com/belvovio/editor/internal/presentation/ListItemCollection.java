/*
 * Shows the connections of a DiagramConnections source as a list of ShapeRecord wrappers and keeps
 * the list and the source in step for records added through this class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.DiagramConnections;
import com.belvovio.editor.internal.markup.elements.SmartArtConnection;

class ListItemCollection implements IGenericEnumerable<ShapeRecord>
{
    private final DiagramConnections source;
    private final List<ShapeRecord> items;

    public ListItemCollection( DiagramConnections source )
    {
        this.source = source;

        // The wrapper list is filled once here from the source's connection array, in the same
        // order.
        SmartArtConnection items[] = source.getConnections();
        this.items = new List<>(items.length);

        for( SmartArtConnection item : items )
        {
            this.items.addItem(new ShapeRecord(item));
        }
    }

    public final void addItem( ShapeRecord item )
    {
        // Each record goes both into the local list and, as its underlying connection, into the
        // source, so the two keep the same order.
        this.items.addItem(item);
        this.source.addConnection(ShapeRecord.getRecord(item));
    }

    final ShapeRecord createItem(int count, ShapeSynchronizer horizontal, ShapeSynchronizer vertical, String type)
    {
        // The counts and layout id are set before addItem, so the record is complete by the time
        // the source receives it.
        ShapeRecord result = new ShapeRecord(count);
        result.updateHorizontalCount(horizontal, this);
        result.updateVerticalCount(vertical, this);
        result.setLayoutId(type);
        addItem(result);
        return result;
    }

    @Override
    public final IGenericEnumerator<ShapeRecord> iterator()
    {
        return this.items.iterator();
    }

}
