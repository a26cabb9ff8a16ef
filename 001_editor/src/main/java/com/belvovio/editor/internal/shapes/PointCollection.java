package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.platform.system.FormatSource;
import java.util.ArrayList;

/// <summary>
/// List of points.
/// </summary>
class PointCollection implements FormatSource 
{
    @Override 
    public void dispose() 
    {
        // Any later call fails, because items is null after this.
        items = null;
    }

    /// <summary>
    /// List of the points.
    /// </summary>
    ArrayList items = new ArrayList();

    /// <summary>
    /// The level of point collection.
    /// </summary>
    int level;

    /// <summary>
    /// Offset of the collection.
    /// </summary>
    float offset;

    /// <summary>
    /// Creates new point collection.
    /// </summary>
    /// <param name="argLevel">Sets the level.</param>
    /// <param name="argOffset">Sets offset.</param>
    PointCollection(int argLevel, float argOffset)
    {
        this.level = argLevel;
        this.offset = argOffset;
    }        

    /// <summary>
    /// Adds a data point.
    /// </summary>
    /// <param name="cell">Cell which contains the point.</param>
    void addEntry(CellData2 cell)
    {
        // Points keep insertion order, which computeSpacing treats as neighbour order.
        ChartPoint item = new ChartPoint(cell);
        items.add(item);
    }

    /// <summary>
    /// Sets the spacing between points.
    /// </summary>
    void computeSpacing()
    {
        int count = items.size();

        if (count <= 0)
            return;

        // Each spacing is the next point's position minus this one's, and the last point takes its
        // own width. Positions 0, 10, 25 with last width 5 give 10, 15, 5.
        for (int i = 0; i < count - 1; i++)
        {
            ((ChartPoint)items.get(i)).spacing = ((ChartPoint)items.get(i + 1)).position - ((ChartPoint)items.get(i)).position;
        }

        ((ChartPoint)items.get(count - 1)).spacing = ((ChartPoint)items.get(count - 1)).width;
    } 
}
