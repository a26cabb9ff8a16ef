/*
 * Builds a 32-point outline for a cross-shaped figure whose four arms end in arrowheads and meet
 * at a wider central box, sized to a given rectangle. createRegion first settles four offset
 * pairs. Each pair is either a fixed default or a value from the adjustment list read through
 * ShapeContext2.adjustments, with the vertical member scaled by the rectangle height and the
 * horizontal member by its width. It then places every vertex from those eight offsets, mirroring
 * one quarter of the outline across both center lines, and hands the array to a GeometryPath. The
 * adjustment list is read at call time rather than passed in, so its contents when createRegion
 * runs decide the result.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.render.drawing.shapes.model.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Supplies region geometry for one shape kind. Its only behavior beyond BaseGeometry is
 * createRegion, which reads no instance state here and works from its rectangle argument plus the
 * shared adjustment list.
 */
class FrameGeometry extends BaseGeometry
{
    /**
     * Passes every argument straight to BaseGeometry; nothing is stored or checked here.
     */
    FrameGeometry(Canvas gs, float width, float height, Shape2 sp)
    {
        super(gs, width, height, sp);
    }

    /**
     * Returns the outline in absolute coordinates: every vertex is rectangle.getLeft() and
     * getTop() plus an offset, so moving the rectangle shifts the outline without changing its
     * form. A zero width or height flattens the matching coordinates onto one line, and with both
     * zero every point lands on (left, top).
     */
    @Override
    GeometryPath createRegion(RectF rectangle)
    {
        // A fresh path is built on each call and filled once, at the end, from the complete point
        // array.
        GeometryPath path = new GeometryPath();
        // vadjustDef and hgizDef are the half-height and half-width of the central box: its
        // corners sit at the rectangle center plus or minus these, as points 4, 12, 20 and 28
        // show.
        float vadjustDef = 0f;
        float hgizDef = 0f;
        // vcomDef and hcomDef place the barbs along their side: the left and right barbs sit
        // vcomDef from the top and bottom, and the top and bottom barbs sit hcomDef from the left
        // and right.
        float vcomDef = 0f;
        float hcomDef = 0f;
        // hcorDef and vcorDef are arrowhead depths: the left and right barbs sit hcorDef in from
        // their side edges, and the top and bottom barbs sit vcorDef in from theirs.
        float hcorDef = 0f;
        float vcorDef = 0f;
        // hfrsDef and vfrsDef place the arm edges: the horizontal arms run between vfrsDef from
        // the top and vfrsDef from the bottom, and the vertical arms run between hfrsDef from the
        // left and from the right.
        float hfrsDef = 0f;
        float vfrsDef = 0f;
        // Sized exactly for the 32 vertices set below; every slot is filled before addPoints, so
        // no null entry reaches the path.
        PointF2[] points = new PointF2[32];
        // Adjustment ids 327..330 override the default offsets, which are given in 1/21600 of the shape size
        switch (ShapeContext2.adjustments.items.size())
        {
            // A single item picks the pair it overrides by its id alone, and the other three pairs
            // keep their defaults.
            case 1:
                {
                    if (ShapeContext2.adjustments.items.get(0).getId() == 327)
                    {
                        // Both members of a pair use the same converted value, so an override
                        // keeps that offset a fixed fraction of each side. The conversion is
                        // simply repeated for width and height.
                        vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        vcomDef = rectangle.getHeight() * 8048F / 21600F;
                        hcomDef = rectangle.getWidth() * 8048F / 21600F;
                        vcorDef = rectangle.getHeight() * 2716F / 21600F;
                        hcorDef = rectangle.getWidth() * 2716F / 21600F;
                        vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                        hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 328)
                    {
                        // Id 328 overrides only the barb-position pair; the box half-sizes still
                        // use the 5368 default.
                        vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                        hgizDef = rectangle.getWidth() * 5368F / 21600F;
                        vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        vcorDef = rectangle.getHeight() * 2716F / 21600F;
                        hcorDef = rectangle.getWidth() * 2716F / 21600F;
                        vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                        hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 329)
                    {
                        // Id 329 overrides only the arrowhead-depth pair.
                        vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                        hgizDef = rectangle.getWidth() * 5368F / 21600F;
                        vcomDef = rectangle.getHeight() * 8048F / 21600F;
                        hcomDef = rectangle.getWidth() * 8048F / 21600F;
                        vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                        hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                    }
                    else
                    {
                        // Any id other than 327, 328 or 329 lands here, not just 330, and
                        // overrides the arm-edge pair.
                        vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                        hgizDef = rectangle.getWidth() * 5368F / 21600F;
                        vcomDef = rectangle.getHeight() * 8048F / 21600F;
                        hcomDef = rectangle.getWidth() * 8048F / 21600F;
                        vcorDef = rectangle.getHeight() * 2716F / 21600F;
                        hcorDef = rectangle.getWidth() * 2716F / 21600F;
                        vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                    }
                }

                break;
            // Two items are matched by their ids in list order: the first feeds the lower-numbered
            // pair and the second the higher one, covering all six ascending pairs drawn from 327
            // to 330. A reversed order such as 328 then 327, a repeated id, or an id outside that
            // range matches no branch. That leaves all eight offsets at zero, which puts the barbs
            // and arm edges on the rectangle border and the box corners on its center.
            case 2:
                {
                    if (ShapeContext2.adjustments.items.get(0).getId() == 327 && ShapeContext2.adjustments.items.get(1).getId() == 328)
                    {
                        // 327 then 328: item 0 drives the box half-sizes and item 1 the barb
                        // positions, while depth and arm edges keep their defaults.
                        vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        vcorDef = rectangle.getHeight() * 2716F / 21600F;
                        hcorDef = rectangle.getWidth() * 2716F / 21600F;
                        vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                        hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 327 && ShapeContext2.adjustments.items.get(1).getId() == 329)
                    {
                        // 327 then 329: item 1 moves to the depth pair, so the barb-position pair
                        // falls back to 8048.
                        vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        vcomDef = rectangle.getHeight() * 8048F / 21600F;
                        hcomDef = rectangle.getWidth() * 8048F / 21600F;
                        vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                        hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 327 && ShapeContext2.adjustments.items.get(1).getId() == 330)
                    {
                        // 327 then 330: item 1 sets the arm edges, and barb positions and depth
                        // keep their defaults.
                        vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        vcomDef = rectangle.getHeight() * 8048F / 21600F;
                        hcomDef = rectangle.getWidth() * 8048F / 21600F;
                        vcorDef = rectangle.getHeight() * 2716F / 21600F;
                        hcorDef = rectangle.getWidth() * 2716F / 21600F;
                        vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 328 && ShapeContext2.adjustments.items.get(1).getId() == 329)
                    {
                        // 328 then 329: the box keeps its default while item 0 sets the barb
                        // positions and item 1 the arrowhead depth.
                        vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                        hgizDef = rectangle.getWidth() * 5368F / 21600F;
                        vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                        hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 328 && ShapeContext2.adjustments.items.get(1).getId() == 330)
                    {
                        // 328 then 330: item 0 sets the barb positions and item 1 the arm edges,
                        // leaving the box and depth at their defaults.
                        vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                        hgizDef = rectangle.getWidth() * 5368F / 21600F;
                        vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        vcorDef = rectangle.getHeight() * 2716F / 21600F;
                        hcorDef = rectangle.getWidth() * 2716F / 21600F;
                        vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 329 && ShapeContext2.adjustments.items.get(1).getId() == 330)
                    {
                        // 329 then 330: only the depth and arm-edge pairs are overridden, by items
                        // 0 and 1 respectively.
                        vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                        hgizDef = rectangle.getWidth() * 5368F / 21600F;
                        vcomDef = rectangle.getHeight() * 8048F / 21600F;
                        hcomDef = rectangle.getWidth() * 8048F / 21600F;
                        vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                    }
                }

                break;
            // Three items must also come in ascending id order, and the four branches cover each
            // way of leaving one of 327 to 330 out. Any other sequence leaves all offsets at zero,
            // as in the two-item case.
            case 3:
                {
                    if (ShapeContext2.adjustments.items.get(0).getId() == 327 && ShapeContext2.adjustments.items.get(1).getId() == 328 && ShapeContext2.adjustments.items.get(2).getId() == 329)
                    {
                        // Ids 327, 328, 329: only the arm-edge pair keeps its default, 9468.
                        vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                        hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                        vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                        hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 327 && ShapeContext2.adjustments.items.get(1).getId() == 329 && ShapeContext2.adjustments.items.get(2).getId() == 330)
                    {
                        // Ids 327, 329, 330: items shift one pair past 328, so the barb positions
                        // stay at 8048.
                        vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        vcomDef = rectangle.getHeight() * 8048F / 21600F;
                        hcomDef = rectangle.getWidth() * 8048F / 21600F;
                        vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                        hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 328 && ShapeContext2.adjustments.items.get(1).getId() == 329 && ShapeContext2.adjustments.items.get(2).getId() == 330)
                    {
                        // Ids 328, 329, 330: the box half-sizes keep the 5368 default.
                        vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                        hgizDef = rectangle.getWidth() * 5368F / 21600F;
                        vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F;
                        vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                        hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                    }
                    else if (ShapeContext2.adjustments.items.get(0).getId() == 327 && ShapeContext2.adjustments.items.get(1).getId() == 328 && ShapeContext2.adjustments.items.get(2).getId() == 330)
                    {
                        // Ids 327, 328, 330: the arrowhead depth keeps 2716.
                        vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                        vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                        vcorDef = rectangle.getHeight() * 2716F / 21600F;
                        hcorDef = rectangle.getWidth() * 2716F / 21600F;
                        vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                        hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                    }
                }

                break;
            case 4:
                {
                    // With four items the ids are not checked: position alone decides, sending
                    // item 0 to the box, 1 to the barb positions, 2 to depth and 3 to the arm
                    // edges.
                    vadjustDef = rectangle.getHeight() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                    hgizDef = rectangle.getWidth() * (AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(0).getValue()) / 21600F);
                    vcomDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                    hcomDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(1).getValue()) / 21600F;
                    vcorDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                    hcorDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(2).getValue()) / 21600F;
                    vfrsDef = rectangle.getHeight() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(3).getValue()) / 21600F;
                    hfrsDef = rectangle.getWidth() * AdjustValueConverter.convert(ShapeContext2.adjustments.items.get(3).getValue()) / 21600F;
                }

                break;
            // No items, or more than four, use all defaults. On a 216 by 108 rectangle this gives
            // vadjustDef 26.84 and hgizDef 53.68, vcomDef 40.24 and hcomDef 80.48, vcorDef 13.58
            // and hcorDef 27.16, and vfrsDef 47.34 and hfrsDef 94.68; the later examples use these
            // values.
            default:
                {
                    vadjustDef = rectangle.getHeight() * (5368F / 21600F);
                    hgizDef = rectangle.getWidth() * 5368F / 21600F;
                    vcomDef = rectangle.getHeight() * 8048F / 21600F;
                    hcomDef = rectangle.getWidth() * 8048F / 21600F;
                    vcorDef = rectangle.getHeight() * 2716F / 21600F;
                    hcorDef = rectangle.getWidth() * 2716F / 21600F;
                    vfrsDef = rectangle.getHeight() * 9468F / 21600F;
                    hfrsDef = rectangle.getWidth() * 9468F / 21600F;
                }

                break;
        }

        // The outline starts at the left tip, the middle of the left side, at (0, 54) in the
        // example. It then passes the top tip at point 8, the right tip at 16 and the bottom tip
        // at 24, so each arrowhead is split around an index that is a multiple of 8.
        points[0] = new PointF2(rectangle.getLeft(), rectangle.getTop() + rectangle.getHeight() / 2F);
        // Points 1 to 7 climb from the left arrowhead's upper barb at (27.16, 40.24) to the top
        // arrowhead's left barb, first stepping in to where the barb meets the arm at (27.16,
        // 47.34).
        points[1] = new PointF2(rectangle.getLeft() + hcorDef, rectangle.getTop() + vcomDef);
        points[2] = new PointF2(rectangle.getLeft() + hcorDef, rectangle.getTop() + vfrsDef);
        // (width - 2 * hgizDef) / 2 is width / 2 - hgizDef, the box's left edge: 108 - 53.68 =
        // 54.32.
        points[3] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - hgizDef * 2) / 2F, rectangle.getTop() + vfrsDef);
        // Box corner at (54.32, 27.16). The outline steps up here from the arm edge at y 47.34 to
        // the box top, but nothing orders the offsets, so other values can make this step run the
        // other way.
        points[4] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - hgizDef * 2) / 2F, rectangle.getTop() + (rectangle.getHeight() - vadjustDef * 2) / 2F);
        points[5] = new PointF2(rectangle.getLeft() + hfrsDef, rectangle.getTop() + (rectangle.getHeight() - vadjustDef * 2) / 2F);
        // Points 5 and 6 rise along the vertical arm's left edge, hfrsDef in from the left, to the
        // top arrowhead's depth: (94.68, 27.16), then (94.68, 13.58).
        points[6] = new PointF2(rectangle.getLeft() + hfrsDef, rectangle.getTop() + vcorDef);
        // Top arrowhead's left barb at (80.48, 13.58): hcomDef across and vcorDef down, the roles
        // of point 1 transposed.
        points[7] = new PointF2(rectangle.getLeft() + hcomDef, rectangle.getTop() + vcorDef);
        // Top tip at (108, 0), the middle of the top side.
        points[8] = new PointF2(rectangle.getLeft() + rectangle.getWidth() / 2F, rectangle.getTop());
        // Points 9 to 15 mirror points 7 back to 1 across the vertical center line. Each x becomes
        // width minus the earlier x offset while y is reused, so point 9 sits at 216 - 80.48 =
        // 135.52.
        points[9] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hcomDef, rectangle.getTop() + vcorDef);
        points[10] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hfrsDef, rectangle.getTop() + vcorDef);
        points[11] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hfrsDef, rectangle.getTop() + (rectangle.getHeight() - vadjustDef * 2) / 2F);
        // width - (width - 2 * hgizDef) / 2 equals width / 2 + hgizDef, the box's right edge: 108
        // + 53.68 = 161.68.
        points[12] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - (rectangle.getWidth() - hgizDef * 2) / 2F), rectangle.getTop() + (rectangle.getHeight() - vadjustDef * 2) / 2F);
        points[13] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - (rectangle.getWidth() - hgizDef * 2) / 2F), rectangle.getTop() + vfrsDef);
        points[14] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hcorDef, rectangle.getTop() + vfrsDef);
        points[15] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hcorDef, rectangle.getTop() + vcomDef);
        // Right tip at (216, 54), the middle of the right side.
        points[16] = new PointF2(rectangle.getLeft() + rectangle.getWidth(), rectangle.getTop() + rectangle.getHeight() / 2F);
        // Points 17 to 23 mirror points 15 back to 9 across the horizontal center line, with each
        // y replaced by height minus the earlier offset: point 17 is (188.84, 108 - 40.24 =
        // 67.76).
        points[17] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hcorDef, rectangle.getTop() + rectangle.getHeight() - vcomDef);
        points[18] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hcorDef, rectangle.getTop() + rectangle.getHeight() - vfrsDef);
        points[19] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - (rectangle.getWidth() - hgizDef * 2) / 2F, rectangle.getTop() + rectangle.getHeight() - vfrsDef);
        // height - (height - 2 * vadjustDef) / 2 equals height / 2 + vadjustDef, the box's bottom
        // edge: 54 + 26.84 = 80.84.
        points[20] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - (rectangle.getWidth() - hgizDef * 2) / 2F), rectangle.getTop() + rectangle.getHeight() - (rectangle.getHeight() - vadjustDef * 2) / 2F);
        points[21] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - hfrsDef), rectangle.getTop() + rectangle.getHeight() - (rectangle.getHeight() - vadjustDef * 2) / 2F);
        points[22] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hfrsDef, rectangle.getTop() + rectangle.getHeight() - vcorDef);
        points[23] = new PointF2(rectangle.getLeft() + rectangle.getWidth() - hcomDef, rectangle.getTop() + rectangle.getHeight() - vcorDef);
        // Bottom tip at (108, 108). Points 25 to 31 mirror points 23 back to 17 across the
        // vertical center line and end at the left arrowhead's lower barb (27.16, 67.76), beside
        // point 0.
        points[24] = new PointF2(rectangle.getLeft() + rectangle.getWidth() / 2F, rectangle.getTop() + rectangle.getHeight());
        points[25] = new PointF2(rectangle.getLeft() + hcomDef, rectangle.getTop() + rectangle.getHeight() - vcorDef);
        points[26] = new PointF2(rectangle.getLeft() + hfrsDef, rectangle.getTop() + rectangle.getHeight() - vcorDef);
        points[27] = new PointF2(rectangle.getLeft() + hfrsDef, rectangle.getTop() + rectangle.getHeight() - (rectangle.getHeight() - vadjustDef * 2) / 2F);
        points[28] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - hgizDef * 2) / 2F, rectangle.getTop() + rectangle.getHeight() - (rectangle.getHeight() - vadjustDef * 2) / 2F);
        points[29] = new PointF2(rectangle.getLeft() + (rectangle.getWidth() - hgizDef * 2) / 2F, rectangle.getTop() + rectangle.getHeight() - vfrsDef);
        points[30] = new PointF2(rectangle.getLeft() + hcorDef, rectangle.getTop() + rectangle.getHeight() - vfrsDef);
        points[31] = new PointF2(rectangle.getLeft() + hcorDef, rectangle.getTop() + rectangle.getHeight() - vcomDef);
        // The array is passed whole, so the outline runs from point 0 through point 31 in index
        // order; this code adds no repeat of point 0 at the end.
        path.addPoints(points);
        return path;
    }
}
