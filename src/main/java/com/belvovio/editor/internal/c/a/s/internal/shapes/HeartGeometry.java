/*
 * Builds three closed subpaths. The first is a full ellipse filling the frame, drawn as four
 * quarter arcs. The other two are smaller closed arcs on an inner ellipse with radii x1 and y2,
 * which shrink as adj grows. Angles use 21_600_000 per turn. The text rectangle spans the outer
 * ellipse's eighth-turn (2_700_000) points.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class HeartGeometry extends ShapeGeometry {
    public HeartGeometry(ShapeContext context) {
        super(context);
    }
    
    @Override
    public GeometryPath buildPath() {
        // adj runs from 0 to 50_000. dx1 is scaled from the shorter side, so x1 and y2 are inset
        // by the same amount from the half-width and half-height.
        double adj = this.clamp(0, this.adjustValues().getAdjustment("adj"), 50_000);
        double dx1 = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), adj, 100_000);
        double x1 = this.offset(this.getContext().getSize().getWidth() / 2, 0, dx1);
        double y2 = this.offset(this.getContext().getSize().getHeight() / 2, 0, dx1);
        // rAng is the angle taken from the frame's width and height, and it is reused for swAng1
        // below.
        double rAng = this.atan2Angle(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        // secondD is reassigned three times, ending as an angle. Only that final value feeds
        // startAng1 and swAng1.
        double secondD = this.magnitude3(this.scaledCos(y2, rAng), this.scaledSin(x1, rAng), 0);
        secondD = this.scale(x1, y2, secondD);
        secondD = this.atan2Angle(secondD, this.scale(dx1, 1, 2));
        // -10_800_000 is minus half a turn, and twice secondD is added to it to form the inner
        // arcs' sweep.
        double startAng1 = this.offset(-10_800_000, this.scale(secondD, 2, 1), 0);
        double swAng1 = this.offset(this.atan2Angle(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight()), 0, secondD);
        // endAng2 is swAng1 shifted by half a turn, so the second inner arc starts opposite the
        // first.
        double endAng2 = this.offset(swAng1, 0, 10_800_000);
        double insideDist = this.scale(x1, y2, this.magnitude3(this.scaledCos(y2, swAng1), this.scaledSin(x1, swAng1), 0));
        double wRTop = this.scaledCos(insideDist, swAng1);
        double hRTop = this.scaledSin(insideDist, swAng1);
        double x1RTop = this.offset(this.getContext().getSize().getWidth() / 2, wRTop, 0);
        double y1RTop = this.offset(this.getContext().getSize().getHeight() / 2, hRTop, 0);
        double x2RTop = this.offset(this.getContext().getSize().getWidth() / 2, 0, wRTop);
        double y2RTop = this.offset(this.getContext().getSize().getHeight() / 2, 0, hRTop);
        // wRTop and hRTop are overwritten here with the outer ellipse's eighth-turn offsets, so
        // the RTop start points must be computed before this line.
        wRTop = this.scaledCos(this.getContext().getSize().getWidth() / 2, 2_700_000);
        hRTop = this.scaledSin(this.getContext().getSize().getHeight() / 2, 2_700_000);
        double xmBot = this.offset(this.getContext().getSize().getWidth() / 2, 0, wRTop);
        double xMBot = this.offset(this.getContext().getSize().getWidth() / 2, wRTop, 0);
        double ymBot = this.offset(this.getContext().getSize().getHeight() / 2, 0, hRTop);
        double yMBot = this.offset(this.getContext().getSize().getHeight() / 2, hRTop, 0);
        GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, this.getContext().getSize().getHeight() / 2);
        // Starting at (0, h/2), the four 5_400_000 sweeps add up to one full 21_600_000 turn,
        // which closes the outer ellipse.
        path.arcTo(this.getContext().getSize().getHeight() / 2, this.getContext().getSize().getWidth() / 2, 10_800_000, 5_400_000);
        path.arcTo(this.getContext().getSize().getHeight() / 2, this.getContext().getSize().getWidth() / 2, 16_200_000, 5_400_000);
        path.arcTo(this.getContext().getSize().getHeight() / 2, this.getContext().getSize().getWidth() / 2, 0, 5_400_000);
        path.arcTo(this.getContext().getSize().getHeight() / 2, this.getContext().getSize().getWidth() / 2, 5_400_000, 5_400_000);
        path.close();
        path.moveTo(x1RTop, y1RTop);
        // Both inner arcs use the sweep startAng1 on the y2/x1 ellipse and differ only in start
        // point and start angle.
        path.arcTo(y2, x1, swAng1, startAng1);
        path.close();
        path.moveTo(x2RTop, y2RTop);
        path.arcTo(y2, x1, endAng2, startAng1);
        path.close();
        path.setTextRect(new Rectangle2(xmBot, ymBot, xMBot, yMBot));
        return path;
    }
    
    @Override
    protected void initDefaults(AdjustValueWriter list) {
        list.addAdjustValue("adj", 18_750);
    }
}
