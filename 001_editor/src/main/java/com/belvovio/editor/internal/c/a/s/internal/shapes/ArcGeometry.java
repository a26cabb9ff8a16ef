/*
 * Preset text-warp geometry with type code 38 and a single adjustment, adj. createTextPath bounds
 * adj, scales it against the frame height and builds two path segments whose vertical positions
 * come from that value.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class ArcGeometry extends ShapeGeometryBase2 {
    @Override
    public int getPresetType() {
        return 38;
    }

    @Override
    public WordArtPreset createCopy() {
        ArcGeometry text = new ArcGeometry();
        // Only the adj adjustment is carried into the new instance, and cloneT returns this same
        // copy.
        text.adjustValues().setAdjustment("adj", this.adjustValues().getAdjustment("adj"));
        return text;
    }
    
    @Override
    public GeometryPath2 createTextPath() {
        // adj is bounded to the 28569 to 100000 range and then scaled against the frame height,
        // with 100000 as the divisor argument. quarter and half are then taken from it for the two
        // segments.
        double adj = this.scale(this.clamp(28569, this.adjustValues().getAdjustment("adj"), 100000), this.getContext().getSize().getHeight(), 100000);
        double quarter = this.offset(0, adj, 0);
        double half = this.offset(this.getContext().getSize().getHeight(), 0, adj);
        GeometryPath2 path = new GeometryPath2(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.beginSegment();
        path.lineTo(0, 0);
        path.moveTo(this.getContext().getSize().getWidth(), half);
        path.beginSegment();
        path.lineTo(0, quarter);
        path.moveTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        return path;
    }
    
    @Override
    protected void initDefaults(AdjustValueWriter list) {
        // The default of 44445 lies inside the range that createTextPath enforces.
        list.addAdjustValue("adj", 44445);
    }

    @Override
    public Object cloneT() {
        return this.createCopy();
    }
}
