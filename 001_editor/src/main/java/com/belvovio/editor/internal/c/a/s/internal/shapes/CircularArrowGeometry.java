/*
 * Text-warp geometry with preset code 16 that lays text along arcs of two concentric ellipses plus
 * two horizontal chords. adj1 is an angle, with 21_600_000 treated as a full turn. adj2 sets the
 * inner radii as a fraction of the half-width and half-height. createTextPath derives the start
 * and sweep angles, the arc endpoints on both ellipses and the chord ends, then emits six segments
 * in a fixed order.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class CircularArrowGeometry extends ColumnLayoutBase {
    @Override
    public int getPresetType() {
        return 16;
    }
    
    @Override
    public WordArtPreset createCopy() {
        CircularArrowGeometry text = new CircularArrowGeometry();
        text.adjustValues().setAdjustment("adj1", this.adjustValues().getAdjustment("adj1"));
        text.adjustValues().setAdjustment("adj2", this.adjustValues().getAdjustment("adj2"));
        return text;
    }

    @Override
    public GeometryPath2 createTextPath() {
        // threeFourth, quarter and circleFist compare adj with the quarter, half and three-quarter
        // turn marks. Their signs drive the nested selectBySign choices below.
        double adj = this.clamp(0, this.adjustValues().getAdjustment("adj1"), 21_599_999);
        double threeFourth = this.offset(21_600_000 * 0.25, 0, adj);
        double quarter = this.offset(21_600_000 * 0.5, 0, adj);
        double circleFist = this.offset(21_600_000 * 0.75, 0, adj);
        // stAng is chosen by testing adj and then threeFourth, quarter and circleFist in turn, so
        // the formula used depends on which part of the turn adj1 falls in.
        double stAng = this.selectBySign(adj, this.selectBySign(threeFourth, this.offset(21_600_000, 0, adj),
                this.selectBySign(quarter, 21_600_000 * 0.5, this.selectBySign(circleFist, adj, 0))), 0);
        // swAng is derived from stAng measured against the full 21_600_000 turn, unless the sign
        // test on stAng picks 0.
        double swAng = this.selectBySign(stAng, this.offset(21_600_000, 0, stAng), 0);
        double iss1Part1 = this.selectBySign(adj, this.selectBySign(threeFourth,
                this.scale(threeFourth, 2, 1), this.selectBySign(quarter, 21_600_000 * 0.5,
                        this.selectBySign(circleFist, this.offset(0, 0, this.scale(circleFist, 2, 1)), this.offset(0, 0, 21_600_000 * 0.5)))), 21_600_000 * 0.5);
        double iss1Part2 = this.offset(0, 0, iss1Part1);
        // cent11/cent12 and iss2Part1/iss2Part2 are the same selections with their arguments
        // swapped. The sign of quarter therefore decides which arc gets which angle, and the
        // second of each pair holds the other choice.
        double cent11 = this.selectBySign(quarter, swAng, stAng);
        double cent12 = this.selectBySign(quarter, stAng, swAng);
        double iss2Part1 = this.selectBySign(quarter, iss1Part1, iss1Part2);
        double iss2Part2 = this.selectBySign(quarter, iss1Part2, iss1Part1);
        // Outer-ellipse start point at angle cent11. The sin/cos pair is run through scaledCosAtan
        // and scaledSinAtan and offset from the frame centre. The next four lines repeat this for
        // cent12.
        double sin11 = this.scaledSin(this.getContext().getSize().getWidth() / 2, cent11);
        double cos11 = this.scaledCos(this.getContext().getSize().getHeight() / 2, cent11);
        double cos10 = this.offset(this.getContext().getSize().getWidth() / 2, this.scaledCosAtan(this.getContext().getSize().getWidth() / 2, cos11, sin11), 0);
        double sin10 = this.offset(this.getContext().getSize().getHeight() / 2, this.scaledSinAtan(this.getContext().getSize().getHeight() / 2, cos11, sin11), 0);
        double sin21 = this.scaledSin(this.getContext().getSize().getWidth() / 2, cent12);
        double cos21 = this.scaledCos(this.getContext().getSize().getHeight() / 2, cent12);
        double cos20 = this.offset(this.getContext().getSize().getWidth() / 2, this.scaledCosAtan(this.getContext().getSize().getWidth() / 2, cos21, sin21), 0);
        double sin20 = this.offset(this.getContext().getSize().getHeight() / 2, this.scaledSinAtan(this.getContext().getSize().getHeight() / 2, cos21, sin21), 0);
        // adj2 is bounded to 40_000 through 99_000, scaled with 1 and 100_000, then applied to the
        // half-width and half-height to give the inner radii wR and hR.
        double adj2 = this.scale(this.clamp(40_000, this.adjustValues().getAdjustment("adj2"), 99_000), 1, 100_000);
        double wR = this.scale(this.getContext().getSize().getWidth() / 2, adj2, 1);
        double hR = this.scale(this.getContext().getSize().getHeight() / 2, adj2, 1);
        // Inner-ellipse start points, computed exactly like the outer ones but with wR and hR as
        // radii.
        double sin11M = this.scaledSin(wR, cent11);
        double cos11M = this.scaledCos(hR, cent11);
        double cos10M = this.offset(this.getContext().getSize().getWidth() / 2, this.scaledCosAtan(wR, cos11M, sin11M), 0);
        double sin10M = this.offset(this.getContext().getSize().getHeight() / 2, this.scaledSinAtan(hR, cos11M, sin11M), 0);
        double sin21M = this.scaledSin(wR, cent12);
        double cos21M = this.scaledCos(hR, cent12);
        double cos20M = this.offset(this.getContext().getSize().getWidth() / 2, this.scaledCosAtan(wR, cos21M, sin21M), 0);
        double sin20M = this.offset(this.getContext().getSize().getHeight() / 2, this.scaledSinAtan(hR, cos21M, sin21M), 0);
        // hB, hT and wB place the two chords vertically, based on the gap between the half-height
        // and hR.
        double hB = this.scale(this.offset(this.getContext().getSize().getHeight() / 2, 0, hR), 1.0, 2.0);
        double hT = this.offset(this.getContext().getSize().getHeight() / 2, 0, hB);
        double wB = this.offset(this.getContext().getSize().getHeight() / 2, hB, 0);
        // wBR is built in place in steps: hB against hR, then against wR, then a square root.
        // Reordering these steps or reusing the variable in between changes the chord half-length.
        double wBR = this.scale(this.scale(hB, hB, 1), 1.0, this.scale(hR, hR, 1));
        wBR = this.offset(1, 0, wBR);
        wBR = this.scale(wBR, this.scale(wR, wR, 1), 1);
        wBR = MathHelper.sqrt(wBR);
        // The chord x ends lie wBR to either side of the horizontal centre, and both chords share
        // them.
        double wBHR = this.offset(this.getContext().getSize().getWidth() / 2, 0, wBR);
        double wTHR = this.offset(this.getContext().getSize().getWidth() / 2, wBR, 0);
        double xRBM = this.scaledSin(wR, this.adjustValues().getAdjustment("adj1"));
        double yRBM = this.scaledCos(hR, this.adjustValues().getAdjustment("adj1"));
        this.offset(this.getContext().getSize().getWidth() / 2, this.scaledCosAtan(wR, yRBM, xRBM), 0);
        this.offset(this.getContext().getSize().getHeight() / 2, this.scaledSinAtan(hR, yRBM, xRBM), 0);
        // Segments follow a fixed order: outer arc, inner arc, upper chord, lower chord, inner
        // arc, outer arc.
        GeometryPath2 path = new GeometryPath2(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.beginSegment();
        path.lineTo(cos10, sin10);
        // The radius arguments go height first, then width, matching the hR, wR order used for the
        // inner arcs.
        path.addCurve(this.getContext().getSize().getHeight() / 2, this.getContext().getSize().getWidth() / 2, cent11, iss2Part1);
        path.beginSegment();
        path.lineTo(cos10M, sin10M);
        path.addCurve(hR, wR, cent11, iss2Part1);
        path.beginSegment();
        path.lineTo(wBHR, hT);
        path.moveTo(wTHR, hT);
        path.beginSegment();
        path.lineTo(wBHR, wB);
        path.moveTo(wTHR, wB);
        path.beginSegment();
        path.lineTo(cos20M, sin20M);
        path.addCurve(hR, wR, cent12, iss2Part2);
        path.beginSegment();
        path.lineTo(cos20, sin20);
        path.addCurve(this.getContext().getSize().getHeight() / 2, this.getContext().getSize().getWidth() / 2, cent12, iss2Part2);
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter list) {
        // 10_800_000 is half of the 21_600_000 turn, and 50_000 sits inside adj2's 40_000 to
        // 99_000 range.
        list.addAdjustValue("adj1", 10_800_000);
        list.addAdjustValue("adj2", 50_000);
    }

    @Override
    public Object cloneT() {
        return this.createCopy();
    }
}
