/*
 * Builds one closed outline and a text rectangle from the context size and two adjustments: adj1
 * gives a length minSide and adj2 a length minSide2, both scaled from the shorter side. A repeated
 * recipe turns an angle into a point placed around the centre (width / 2, height / 2), and the
 * path alternates straight runs between such points with six arcTo calls sharing v7 and v8. Many
 * coordinates are then taken against the full height or width, pairing earlier points with the
 * opposite edge.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class DoubleWavePreset extends ShapeGeometry {
    public DoubleWavePreset(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        // adj1 goes to clamp with bounds 0 and 20000 and adj2 with 0 and 5358, each then scaled
        // against min(height, width) over 100000; the defaults 15000 and 3526 lie inside these
        // bounds.
        double minSide = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), clamp(0.0d, adjustValues().getAdjustment("adj1"), 20000.0d), 100000.0d);
        double minSide2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), clamp(0.0d, adjustValues().getAdjustment("adj2"), 5358.0d), 100000.0d);
        double v9 = offset(scale(minSide, 1.0d, 2.0d), scale(minSide2, 1.0d, 2.0d), 0.0d);
        // v7 and v8 are half the height and half the width reduced by minSide; every arcTo below
        // passes them as its first two arguments, v7 first.
        double v7 = offset(getContext().getSize().getHeight() / 2.0d, 0.0d, minSide);
        double v8 = offset(getContext().getSize().getWidth() / 2.0d, 0.0d, minSide);
        // v2 comes from atan2Angle with v9 and whichever of v7 or v8 selectBySign picks by the
        // sign of their difference; every later angle is one of the constants 1.98E7, 1.62E7,
        // 1.8E6, 5.4E6, 9.0E6 or 1.26E7 offset by v2.
        double v2 = atan2Angle(selectBySign(offset(v8, 0.0d, v7), v7, v8), v9);
        double v1 = offset(1.98E7d, 0.0d, v2);
        double v6 = offset(1.98E7d, v2, 0.0d);
        // Point recipe: an angle (v1 here) goes through scaledCos with v8 and scaledSin with v7
        // into atan2Angle, giving v22; magnitude3 of the swapped products feeds scale(v8, v7, ...)
        // for the length v23, whose cos and sin parts are added at half the width and height to
        // give (v49, v50). The same steps give (v53, v54) from v6 and (v45, v46) from v3.
        double v22 = atan2Angle(scaledCos(v8, v1), scaledSin(v7, v1));
        double v23 = scale(v8, v7, magnitude3(scaledCos(v7, v22), scaledSin(v8, v22), 0.0d));
        double v27 = scaledCos(v23, v22);
        double v29 = scaledSin(v23, v22);
        double v49 = offset(getContext().getSize().getWidth() / 2.0d, v27, 0.0d);
        double v50 = offset(getContext().getSize().getHeight() / 2.0d, v29, 0.0d);
        double v23Prime = atan2Angle(scaledCos(v8, v6), scaledSin(v7, v6));
        double v24 = scale(v8, v7, magnitude3(scaledCos(v7, v23Prime), scaledSin(v8, v23Prime), 0.0d));
        double v28 = scaledCos(v24, v23Prime);
        double v30 = scaledSin(v24, v23Prime);
        double v53  = offset(getContext().getSize().getWidth() / 2.0d, v28, 0.0d);
        double v54  = offset(getContext().getSize().getHeight() / 2.0d, v30, 0.0d);
        double v35 = offset(v49, 0.0d, v53);
        double v36 = offset(v50, 0.0d, v54);
        magnitude3(v35, v36, 0.0d);
        // v0 is the direction from (v53, v54) to (v49, v50) through the differences v35 and v36;
        // v32 and v33 are its sin and cos parts scaled by minSide2, and v26 and v31 the same
        // scaled by minSide.
        double v0 = atan2Angle(v36, v35);
        double v32 = scaledSin(minSide2, v0);
        double v33 = scaledCos(minSide2, v0);
        double v47 = offset(v53, v32, 0.0d);
        double v48 = offset(v54, v33, 0.0d);
        double v43 = offset(v49, 0.0d, v32);
        double v44 = offset(v50, 0.0d, v33);
        double v26 = scaledSin(minSide, v0);
        double v31 = scaledCos(minSide, v0);
        // (v59, v61) and (v58, v60) are the two inner corners the path visits between (v49, v50)
        // and (v53, v54), each combining the minSide2 and minSide steps.
        double v60 = offset(v48, v26, 0.0d);
        double v58 = offset(v47, 0.0d, v31);
        double v61 = offset(v44, v26, 0.0d);
        double v59 = offset(v43, 0.0d, v31);
        double v3 = offset(1.62E7d, v2, 0.0d);
        double v21 = atan2Angle(scaledCos(v8, v3), scaledSin(v7, v3));
        double v25 = scale(v8, v7, magnitude3(scaledCos(v7, v21), scaledSin(v8, v21), 0.0d));
        double v55 = scaledCos(v25, v21);
        double v51 = scaledSin(v25, v21);
        double v45 = offset(getContext().getSize().getWidth() / 2.0d, v55, 0.0d);
        double v46 = offset(getContext().getSize().getHeight() / 2.0d, v51, 0.0d);
        double v69 = offset(getContext().getSize().getWidth() / 2.0d, 0.0d, v55);
        double v70 = offset(v45, 0.0d, minSide2);
        // v70 and v67 apply minSide2 to v45 and v69 in opposite offset slots, and v68 applies
        // minSide to v46; these feed the straight runs after the second and fifth arcs.
        double v67 = offset(v69, minSide2, 0.0d);
        double v68 = offset(v46, 0.0d, minSide);
        // v73 pairs v22 with v21 and v76 pairs v20 with v23Prime; each arcTo takes one of them as
        // its last argument, in the order v76, v73, v73, v76, v73, v73.
        double v73 = offset(v22, 0.0d, v21);
        double v4 = offset(1.8E6d, 0.0d, v2);
        double v5 = offset(1.8E6d, v2, 0.0d);
        double v20 = atan2Angle(scaledCos(v8, v4), scaledSin(v7, v4));
        // v77 to v82 are taken against the full height and v97 to v102 against the full width,
        // giving the counterparts of earlier coordinates used along the far edges of the outline.
        double v82 = offset(getContext().getSize().getHeight(), 0.0d, v54);
        double v19 = atan2Angle(scaledCos(v8, v5), scaledSin(v7, v5));
        double v81 = offset(getContext().getSize().getHeight(), 0.0d, v50);
        double v80 = offset(getContext().getSize().getHeight(), 0.0d, v61);
        double v79 = offset(getContext().getSize().getHeight(), 0.0d, v60);
        double v76 = offset(v20, 0.0d, v23Prime);
        double v17 = offset(5.4E6d, v2, 0.0d);
        double v18 = atan2Angle(scaledCos(v8, v17), scaledSin(v7, v17));
        double v78 = offset(getContext().getSize().getHeight(), 0.0d, v46);
        double v77 = offset(getContext().getSize().getHeight(), 0.0d, v68);
        double v15 = offset(9.0E6d, v2, 0.0d);
        double v16 = atan2Angle(scaledCos(v8, v15), scaledSin(v7, v15));
        double v99 = offset(getContext().getSize().getWidth(), 0.0d, v53);
        double v97 = offset(getContext().getSize().getWidth(), 0.0d, v58);
        double v100 = offset(getContext().getSize().getWidth(), 0.0d, v59);
        double v10 = offset(1.26E7d, v2, 0.0d);
        double v14 = atan2Angle(scaledCos(v8, v10), scaledSin(v7, v10));
        double v98 = offset(getContext().getSize().getWidth(), 0.0d, v49);
        double v102 = offset(getContext().getSize().getWidth(), 0.0d, v59);
        double v101 = offset(getContext().getSize().getWidth(), 0.0d, v58);
        double v42 = ratioSum(v59, v58, 2.0d);
        double v40 = ratioSum(v61, v60, 2.0d);
        offset(getContext().getSize().getHeight(), 0.0d, v40);
        ratioSum(getContext().getSize().getWidth(), 0.0d, v42);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // Starting at (v49, v50), the path makes three straight runs before each of six arcs whose
        // start angles are v23Prime, v19, v18, v16, v14 and v21; close then joins the last arc
        // back to the start.
        path.moveTo(v49, v50);
        path.lineTo(v59, v61);
        path.lineTo(v58, v60);
        path.lineTo(v53, v54);
        path.arcTo(v7, v8, v23Prime, v76);
        path.lineTo(v58, v79);
        path.lineTo(v59, v80);
        path.lineTo(v49, v81);
        path.arcTo(v7, v8, v19, v73);
        path.lineTo(v70, v77);
        path.lineTo(v67, v77);
        path.lineTo(v69, v78);
        path.arcTo(v7, v8, v18, v73);
        path.lineTo(v100, v80);
        path.lineTo(v97, v79);
        path.lineTo(v99, v82);
        path.arcTo(v7, v8, v16, v76);
        path.lineTo(v101, v60);
        path.lineTo(v102, v61);
        path.lineTo(v98, v50);
        path.arcTo(v7, v8, v14, v73);
        path.lineTo(v67, v68);
        path.lineTo(v70, v68);
        path.lineTo(v45, v46);
        path.arcTo(v7, v8, v21, v73);
        path.close();
        // The text rectangle takes v98, v50, v49 and v81, which are the first point's coordinates
        // and their full-width and full-height counterparts.
        path.setTextRect(new Rectangle2(v98, v50, v49, v81));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        adjustments.addAdjustValue("adj1", 15000.0d);
        adjustments.addAdjustValue("adj2", 3526.0d);
    }
}
