/*
 * Builds a right-pointing block arrow with two thin bars in front of its tail and a text rectangle
 * over the shaft. adj1 sets the shaft thickness as a share of the height, and adj2 sets the head
 * length as a share of the smaller side. buildPath writes three closed figures into a single
 * GeometryPath: two narrow bars near the left edge, then the arrow outline. Everything is
 * recomputed from the context size on each call.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BevelShape2 extends ShapeGeometry {
    public BevelShape2(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        // maxHeadLength converts a cap of 84375/100000 of the width into units of the smaller
        // side, so headLength never exceeds 0.84375 of the width. For a size of 200 by 100 the cap
        // is 168750, and the default adj2 of 50000 gives a headLength of 50.
        double maxHeadLength = scale((double)84375, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double bodyAdj = clamp(0, adjustValues().getAdjustment("adj1"), (double)100000);
        double headAdj = clamp(0, adjustValues().getAdjustment("adj2"), maxHeadLength);
        double bodyLeft = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 5, 32);
        double headLength = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), headAdj, (double)100000);
        double headX = offset(getContext().getSize().getWidth(), 0, headLength);
        // halfBody is half of the shaft thickness, which is adj1/100000 of the height. The default
        // 50000 with a height of 100 gives 25, so the shaft runs from 25 to 75.
        double halfBody = scale(getContext().getSize().getHeight(), bodyAdj, (double)200000);
        double bodyTop = offset(getContext().getSize().getHeight() / (double)2, 0, halfBody);
        double bodyBottom = offset(getContext().getSize().getHeight() / (double)2, halfBody, 0);
        // textInset scales headLength by halfBody/(h/2), which puts textRight exactly where the
        // slanted head edge crosses the shaft edge. With headLength 50 and halfBody 25 at height
        // 100 this gives 25, so textRight is 175.
        double textInset = scale(halfBody, headLength, getContext().getSize().getHeight() / (double)2);
        double textRight = offset(getContext().getSize().getWidth(), 0, textInset);

		GeometryPath geometry = new GeometryPath(getContext());		
        geometry.beginPath(getContext().getSize().getWidth(),  getContext().getSize().getHeight(),  0, false, true);
        geometry.moveTo(0,  bodyTop);
        // The bars cover 0..ss/32 and ss/16..ss/8, where ss is the smaller side, and the shaft
        // starts at 5ss/32. With ss 100 that is 0–3.125, 6.25–12.5 and a shaft beginning at
        // 15.625, leaving equal gaps of ss/32.
        geometry.lineTo(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / (double)32,  bodyTop);
        geometry.lineTo(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / (double)32,  bodyBottom);
        geometry.lineTo(0,  bodyBottom);
        geometry.close();
        geometry.moveTo(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / (double)16,  bodyTop);
        geometry.lineTo(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / (double)8,  bodyTop);
        geometry.lineTo(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / (double)8,  bodyBottom);
        geometry.lineTo(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / (double)16,  bodyBottom);
        geometry.close();
        geometry.moveTo(bodyLeft,  bodyTop);
        geometry.lineTo(headX,  bodyTop);
        geometry.lineTo(headX, 0);
        geometry.lineTo(getContext().getSize().getWidth(),  getContext().getSize().getHeight() / (double)2);
        geometry.lineTo(headX,  getContext().getSize().getHeight());
        geometry.lineTo(headX,  bodyBottom);
        geometry.lineTo(bodyLeft,  bodyBottom);
        geometry.close();
        geometry.setTextRect(new Rectangle2(bodyLeft,  bodyTop,  textRight,  bodyBottom));
        return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustList) {
        adjustList.addAdjustValue("adj1", 50000);
        adjustList.addAdjustValue("adj2", 50000);
    }
}
