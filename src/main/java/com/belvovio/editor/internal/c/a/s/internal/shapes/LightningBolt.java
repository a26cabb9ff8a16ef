/*
 * Builds one closed path in a fixed 6 by 6 coordinate space from two straight edges and two arcs,
 * with no adjust values. Only the text rectangle uses the real context size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class LightningBolt extends ShapeGeometry
{
    public LightningBolt(ShapeContext context)
    {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        double x1 = scale(getContext().getSize().getWidth(), (double) 5, (double) 6);

        // Create path for LightningBolt and fill it with sub-paths
        GeometryPath pathLightningBolt = new GeometryPath(getContext());

        // From (1,0) the path runs to (6,0), arcs with sweep -10800000, lines to (1,6), then arcs
        // with sweep 10800000 before close.
        pathLightningBolt.beginPath((double) 6, (double) 6, 0, false, true);
        pathLightningBolt.moveTo(1, 0);
        pathLightningBolt.lineTo(6, 0);
        pathLightningBolt.arcTo(3.0f, 1.0f, 16200000.0f, -10800000.0f);
        pathLightningBolt.lineTo(1, 6);
        pathLightningBolt.arcTo(3.0f, 1.0f, 5400000.0f, 10800000.0f);
        pathLightningBolt.close();
        
        // The left edge width/6 matches x = 1 in the 6-unit space, and x1 supplies the right edge.
        pathLightningBolt.setTextRect(new Rectangle2(getContext().getSize().getWidth() / 6, 0, x1,
            getContext().getSize().getHeight()));

        return pathLightningBolt;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustLst)
    {
        /*No adjustments*/
    }
}
