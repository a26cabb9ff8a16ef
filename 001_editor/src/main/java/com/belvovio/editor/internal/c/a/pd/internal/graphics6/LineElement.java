/*
 * A scene node for an open polyline. It copies the incoming coordinates into its own linked list
 * of points, keeps one color, and routes visitors to visitPath.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

import java.util.LinkedList;
import java.util.List;

public class LineElement extends SceneNode {

    private List<PointF2> points=new LinkedList<PointF2>();
    private Color2 color;
    
    public LineElement(float[] coordinates, Color2 color){
        // Coordinates are read as x,y pairs. Integer division drops an odd last value, so five
        // floats give two points.
        int nodesCount=coordinates.length/2;
        for(int i=0;i<nodesCount;i++){
            points.add(new PointF2(coordinates[i*2], coordinates[i*2+1]));
        }
        this.color=color;
    }
    
    public LineElement(PointF2[] coordinates, Color2 color){
        for(int i=0;i<coordinates.length;i++){
            points.add(coordinates[i]);
        }
        this.color=color;
    }

    @Override
    public void accept(ComponentVisitor visitor) {
        visitor.visitPath(this);
    }
    
    public List<PointF2> getPoints(){
        return points;
    }
    
    public Color2 getColor(){
        return color;
    }
}
