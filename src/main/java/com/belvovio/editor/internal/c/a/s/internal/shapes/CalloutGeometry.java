/*
 * Outline of a box on the right with a left-pointing arrow attached. The tip sits at the middle of
 * the left edge, the arrowhead base is at x4, and the shaft meets the box at x6. The four
 * adjustments are read in dependency order, each bounded by a limit taken from earlier values and
 * the frame's shorter side. The text rectangle covers only the box.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class CalloutGeometry extends ShapeGeometry {
    public CalloutGeometry(ShapeContext context) {
        super(context);
    }
    
    @Override
    public GeometryPath buildPath() {
        // adj2's limit depends on the height relative to the shorter side. adj2 then sets the
        // arrowhead's vertical extent through y3 and y7.
        double temp = this.scale(50_000, this.getContext().getSize().getHeight(),
                MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()));
        double adj2 = this.clamp(0, this.adjustValues().getAdjustment("adj2"), temp);
        double y2 = this.scale(adj2, 2, 1);
        // adj1 is bounded by twice adj2. Since y5 divides by 200_000 where the head uses 100_000,
        // the shaft half-thickness can at most equal the head's half-height.
        double result = this.clamp(0, this.adjustValues().getAdjustment("adj1"), y2);
        temp = this.scale(100_000, this.getContext().getSize().getWidth(), MathHelper.min(this.getContext().getSize().getHeight(),
                this.getContext().getSize().getWidth()));
        // adj3 sets the arrowhead depth x4, and its limit scales with width over the shorter side.
        double adj3 = this.clamp(0, this.adjustValues().getAdjustment("adj3"), temp);
        temp = this.scale(adj3, MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()),
                this.getContext().getSize().getWidth());
        // adj4's limit is reduced by the share of the width that adj3 already takes, so the box
        // and the arrowhead draw from one width budget.
        temp = this.offset(100_000, 0, temp);
        double adj4 = this.clamp(0, this.adjustValues().getAdjustment("adj4"), temp);
        temp = this.scale(MathHelper.min(this.getContext().getSize().getHeight(),
                this.getContext().getSize().getWidth()), adj2, 100_000);
        double y5 = this.scale(MathHelper.min(this.getContext().getSize().getHeight(),
                this.getContext().getSize().getWidth()), result, 200_000);
        double y3 = this.offset(this.getContext().getSize().getHeight() / 2, 0, temp);
        double y6 = this.offset(this.getContext().getSize().getHeight() / 2, 0, y5);
        double y8 = this.offset(this.getContext().getSize().getHeight() / 2, y5, 0);
        double y7 = this.offset(this.getContext().getSize().getHeight() / 2, temp, 0);
        double x4 = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), adj3, 100_000);
        double x5 = this.scale(this.getContext().getSize().getWidth(), adj4, 100_000);
        double x6 = this.offset(this.getContext().getSize().getWidth(), 0, x5);
        this.ratioSum(x6, this.getContext().getSize().getWidth(), 2.0);
        // The outline runs from the tip, over the head, along the upper shaft, around the box, and
        // back along the lower shaft to close.
        GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, this.getContext().getSize().getHeight() / 2);
        path.lineTo(x4, y3);
        path.lineTo(x4, y6);
        path.lineTo(x6, y6);
        path.lineTo(x6, 0);
        path.lineTo(this.getContext().getSize().getWidth(), 0);
        path.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        path.lineTo(x6, this.getContext().getSize().getHeight());
        path.lineTo(x6, y8);
        path.lineTo(x4, y8);
        path.lineTo(x4, y7);
        path.close();
        path.setTextRect(new Rectangle2(x6, 0, this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight()));
        return path;
    }
    
    @Override
    protected void initDefaults(AdjustValueWriter list) {
        // Default adjustments: equal values for adj1 through adj3, and 64_977 for the box width
        // fraction adj4.
        list.addAdjustValue("adj1", 25_000);
        list.addAdjustValue("adj2", 25_000);
        list.addAdjustValue("adj3", 25_000);
        list.addAdjustValue("adj4", 64_977);
    }
}
