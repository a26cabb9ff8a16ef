/*
 * Builds the outline of a rounded-rectangle callout, whose tail runs out to a tip set by two
 * adjustment values, and draws the shape's text inside its body. createRegion and drawContent each
 * read adjustments 327 and 328 from the inherited shape options and scale them against 21600 into
 * a tip offset. Each then turns the direction of that tip into an angle that selects one of eight
 * edge ranges. createRegion uses the range to place the tail on one edge, and moves the body when
 * the tip lies left of or above it. drawContent repeats the same choice to move the text rectangle
 * by the same amounts. The two methods compute the angle separately, createRegion from the
 * rectangle it is given and drawContent from the shape's width and height, so the ranges and
 * shifts must be changed in both for the text to stay inside the outline.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.rendering.drawing.shapes.platform.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import java.util.ArrayList;

/**
 * WordArt Text Shape
 */
class WordArtTextShape extends BaseGeometry
{
    /**
     * WordArt Text Shape constructor
     *
     * @param graphics A reference to DrawingCanvas instance
     * @param default_width The default width of this shape
     * @param default_height The default height of this shape
     * @param shape Shape options of this shape
     */
    WordArtTextShape(DrawingCanvas graphics, float default_width, float default_height, ShapeOptions shape)
    {
        super(graphics, default_width, default_height, shape);
    }

    /**
     * Create the shape geometry region, The shape geometry is used to filled and draw the shape data into it.
     *
     * @param rect reference to shape reactangle
     * @return The geometry region of the shape 
     */
    @Override
    GeometryPath createRegion(RectF rect) 
    {
        // The path is a body of four quarter arcs at the corners, with straight sides implied
        // between them. Two tail lines, base point to tip and tip to the other base point, are
        // inserted between the arcs of the edge that faces the tip. The rectangle is treated as
        // the box around both body and tail. When the tip lies to the left of or above the body,
        // the body is drawn moved right or down by the tip offset, and the tip sits on the
        // rectangle's left or top edge.
        GeometryPath region = new GeometryPath();

        float ShifeX = 0;
        float ShifeY = 0;
        float actualX = 0;
        float actualY = 0;

        // Only slots 0 to 2 are filled in every branch: the first base point of the tail, the tip,
        // then the second base point, in path order.
        PointF2[] points = new PointF2[7];
        // This is the diameter of each corner arc, 0.3 of the shorter side. A 200 by 100 rectangle
        // gives 30, so each corner is drawn in a 30 by 30 square.
        float ShadowOffset = 2f * Math.min(rect.getWidth(), rect.getHeight()) * 0.15f;

        // These defaults stay in force when the list is empty or lacks either id. 1111/21600 is
        // about 0.051 of the width and 26041/21600 about 1.206 of the height, which puts the
        // default tip just right of the left side and below the bottom.
        float AdjustX = 1111;
        float AdjustY = 26041;

        if (shape.adjustments.values.size() > 0)
        {
            // Entries are read in list order, so if an id appears twice, the later value wins.
            for (ShapeAdjustment adj : (ArrayList<ShapeAdjustment>) shape.adjustments.values)
            {
                if (adj.getId() == 327)
                {
                    AdjustX = AdjustValueConverter.convert(adj.getValue());
                }
                if (adj.getId() == 328)
                {
                    AdjustY = AdjustValueConverter.convert(adj.getValue());
                }
            }

            // Adjust values are fractions of 21600 across the width or height, so 10800 gives half
            // the width. The absolute value keeps the distances positive, while the sign stays in
            // AdjustX and AdjustY to choose the branches below.
            actualX = Math.abs(rect.getWidth() * (AdjustX / 21600f));
            actualY = Math.abs(rect.getHeight() * (AdjustY / 21600f));

            // A tip inside the body needs no tail, so only the rounded body is returned. This test
            // runs only when adjustments exist; the default tip has actualY greater than the
            // height and would fail it anyway.
            if (AdjustX > 0 && AdjustY > 0 && actualX <= rect.getWidth() && actualY <= rect.getHeight())
            {
                float rotation1 = 270;
                float rotation2 = 180;
                float rotation3 = 90;
                float rotation4 = 0;

                // Draw Convex Elliptical Quadrate
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                // The square starts at the top-left corner and is moved to each corner in turn:
                // top-left at 180, top-right at 270, bottom-right at 0 and bottom-left at 90. Each
                // arc sweeps 90 degrees.
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                region.addArc(ELrect, rotation2, 90);
                ELrect.setX(rect.getRight() - ShadowOffset);
                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset);

                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft());
                region.addArc(ELrect, rotation3, 90);

                // To close this region
                region.closeFigure();

                return region;
            }
        }
        else
        {
            // With no adjustments, the defaults are set again and the inside-body test is skipped,
            // so the tail is always drawn.
            AdjustX = 1111;
            AdjustY = 26041;
            actualX = rect.getWidth() * Math.abs(AdjustX / 21600f);
            actualY = rect.getHeight() * Math.abs(AdjustY / 21600f);
        }

        // Rotation the this slope 
        float rotationAngle = 0;
        // dangle is the angle of the rectangle's diagonal, measured from the vertical, and it
        // splits each quadrant into a part that meets a side edge and a part that meets the top or
        // bottom edge. A square gives 45; a 200 by 100 rectangle gives about 63.43.
        float dangle = (float)(Math.atan(rect.getWidth() / rect.getHeight()) * 180 / Math.PI);

        float rotation1 = 270;
        float rotation2 = 180;
        float rotation3 = 90;
        float rotation4 = 0;

        // rotationAngle is the direction of the tip in degrees, from 0 to 360, chosen by the signs
        // of the raw adjust values. Most cases measure from the body's centre, so half the width
        // and height enter the arctangents. For the default tip on a 100 by 100 rectangle, actualX
        // is 5.14 and actualY 120.56, which is below the bottom and left of the centre, so the
        // angle is 90 + atan(44.86/70.56), about 122.45.
        if (AdjustX > 0 && AdjustY > 0)
        {
            // This case covers a tip below the bottom and left of the centre line, which yields
            // angles between 90 and 180.
            if (actualX < rect.getWidth() / 2 && actualY > rect.getHeight())
            {
                rotationAngle = 90 + (float)(Math.atan((rect.getWidth() / 2 - actualX) / (actualY - rect.getHeight() / 2)) * 180 / Math.PI);
            }
            else if (actualX > rect.getWidth() && actualY < rect.getHeight() / 2)
            {
                // This case covers a tip beyond the right side and above the middle, which gives
                // an angle just under 360.
                rotationAngle = 360 - (float)(Math.atan((rect.getHeight() / 2 + actualY) / (actualX - rect.getWidth() / 2)) * 180 / Math.PI);
            }
            else
            {
                // Other positive cases measure from the top-left corner rather than the centre. A
                // tip at (50, 50) on a 100 by 100 rectangle gives atan(1) = 45.
                rotationAngle = (float)(Math.atan(actualY / actualX) * 180 / Math.PI);
            }
        }
        else if (AdjustX < 0 && AdjustY > 0)
        {
            // A negative X puts the tip left of the body. Below the middle, the angle is above 90;
            // otherwise it is 180 or more.
            if (actualY > rect.getHeight() / 2)
            {
                rotationAngle = 90 + (float)(Math.atan((rect.getWidth() / 2 + actualX) / (actualY - rect.getHeight() / 2)) * 180 / Math.PI);
            }
            else
            {
                rotationAngle = 180 + (float)(Math.atan((rect.getHeight() / 2 - actualY) / (actualX + rect.getWidth() / 2)) * 180 / Math.PI);
            }
        }
        else if (AdjustX < 0 && AdjustY < 0)
        {
            // With both values negative, the tip is up and to the left, so the angle lies past
            // 180.
            rotationAngle = 180 + (float)(Math.atan((rect.getHeight() / 2 + actualY) / (actualX + rect.getWidth() / 2)) * 180 / Math.PI);
        }
        else
        {
            // Remaining cases have a negative Y or a zero value, which puts the tip above the
            // body. The angle lands past 270 when the tip is right of the centre, otherwise past
            // 180.
            if (actualX > rect.getWidth() / 2)
            {
                rotationAngle = 360 - (float)(Math.atan((rect.getHeight() / 2 + actualY) / (actualX - rect.getWidth() / 2)) * 180 / Math.PI);
            }
            else
            {
                rotationAngle = 180 + (float)(Math.atan((rect.getHeight() / 2 + actualY) / (rect.getWidth() / 2 - actualX)) * 180 / Math.PI);
            }
        }

        // find the drawing way of this shape
        if (rotationAngle >= 0 && rotationAngle <= 90 - dangle)
        {

            SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
            RectF ELrect = new RectF(rect.getLocation(), ELsize);

            // Point P1
            points[0] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + 0.58f * rect.getHeight());
            points[1] = new PointF2(rect.getX() + actualX, rect.getY() + actualY);
            points[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + 0.83f * rect.getHeight());

            region.addArc(ELrect, rotation2, 90);
            ELrect.setX(rect.getRight() - ShadowOffset);
            region.addArc(ELrect, rotation1, 90);
            region.addLine(points[0], points[1]);
            region.addLine(points[1], points[2]);

            ELrect.setY(rect.getBottom() - ShadowOffset);
            region.addArc(ELrect, rotation4, 90);
            ELrect.setX(rect.getLeft());
            region.addArc(ELrect, rotation3, 90);
        }
        else if (rotationAngle > 90 - dangle && rotationAngle < 90)
        {

            SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
            RectF ELrect = new RectF(rect.getLocation(), ELsize);

            // Point P1
            points[0] = new PointF2(rect.getX() + 0.83f * rect.getWidth(), rect.getY() + rect.getHeight());
            points[1] = new PointF2(rect.getX() + actualX, rect.getY() + actualY);
            points[2] = new PointF2(rect.getX() + 0.58f * rect.getWidth(), rect.getY() + rect.getHeight());

            // Draw Convex Elliptical Quadrate
            region.addArc(ELrect, rotation2, 90);
            ELrect.setX(rect.getRight() - ShadowOffset);
            region.addArc(ELrect, rotation1, 90);
            ELrect.setY(rect.getBottom() - ShadowOffset);

            region.addArc(ELrect, rotation4, 90);

            region.addLine(points[0], points[1]);
            region.addLine(points[1], points[2]);

            ELrect.setX(rect.getLeft());
            region.addArc(ELrect, rotation3, 90);

        }
        else if (rotationAngle >= 90 && rotationAngle <= 90 + dangle)
        {
            // A negative X means the tip is left of the body. The body is moved right by actualX
            // and the tip is set on the rectangle's left edge, matching the text shift in
            // drawContent.
            if (AdjustX < 0)
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                ShifeX = actualX;
                // Point P 1

                points[0] = new PointF2(ShifeX + 0.42f * rect.getWidth() + rect.getX(), rect.getY() + rect.getHeight());
                points[1] = new PointF2(rect.getX(), rect.getY() + actualY);
                points[2] = new PointF2(ShifeX + 0.17f * rect.getWidth() + rect.getX(), rect.getY() + rect.getHeight());

                // Draw Convex Elliptical Quadrate

                ELrect.setX(ELrect.getX() + ShifeX);
                region.addArc(ELrect, rotation2, 90);
                ELrect.setX(rect.getRight() - ShadowOffset + ShifeX);
                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset);

                region.addArc(ELrect, rotation4, 90);

                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);

                ELrect.setX(rect.getLeft() + ShifeX);
                region.addArc(ELrect, rotation3, 90);

            }
            else
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                // Point P 1      
                points[0] = new PointF2(rect.getX() + 0.42f * rect.getWidth(), rect.getY() + rect.getHeight());
                points[1] = new PointF2(rect.getX() + actualX, rect.getY() + actualY);
                points[2] = new PointF2(rect.getX() + 0.17f * rect.getWidth(), rect.getY() + rect.getHeight());

                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);
                ELrect.setX(rect.getRight() - ShadowOffset);
                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset);

                region.addArc(ELrect, rotation4, 90);

                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);

                ELrect.setX(rect.getLeft());
                region.addArc(ELrect, rotation3, 90);
            }
        }
        else if (rotationAngle > 90 + dangle && rotationAngle < 180)
        {
            SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
            RectF ELrect = new RectF(rect.getLocation(), ELsize);

            // ShifeX is applied here whatever the sign of X, so the body always starts actualX
            // right of the rectangle's left edge in this range.
            ShifeX = actualX;

            // Point P 1    
            points[0] = new PointF2(rect.getX() + ShifeX, rect.getY() + 0.83f * rect.getHeight());
            points[1] = new PointF2(rect.getX(), rect.getY() + actualY);
            points[2] = new PointF2(rect.getX() + ShifeX, rect.getY() + 0.58f * rect.getHeight());

            ELrect.setX(ELrect.getX() + ShifeX);
            region.addArc(ELrect, rotation2, 90);
            ELrect.setX(rect.getRight() - ShadowOffset + ShifeX);
            region.addArc(ELrect, rotation1, 90);
            // Draw Convex Elliptical Quadrate
            ELrect.setY(rect.getBottom() - ShadowOffset);
            region.addArc(ELrect, rotation4, 90);
            ELrect.setX(rect.getLeft() + ShifeX);
            region.addArc(ELrect, rotation3, 90);

            region.addLine(points[0], points[1]);
            region.addLine(points[1], points[2]);

        }
        else if (rotationAngle >= 180 && rotationAngle <= 180 + (90 - dangle))
        {
            // A negative Y means the tip is also above the body. The body is moved both right and
            // down, and the tip goes to the rectangle's top-left corner.
            if (AdjustY < 0)
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                ShifeX = actualX;
                ShifeY = actualY;

                // Point P 1     
                points[0] = new PointF2(rect.getX() + ShifeX, 0.42f * rect.getHeight() + ShifeY + rect.getY());
                points[1] = new PointF2(rect.getX(), rect.getY());
                points[2] = new PointF2(rect.getX() + ShifeX, 0.17f * rect.getHeight() + ShifeY + rect.getY());

                ELrect.setX(ELrect.getX() + ShifeX);
                ELrect.setY(ELrect.getY() + ShifeY);

                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);
                ELrect.setX(rect.getRight() - ShadowOffset + ShifeX);
                region.addArc(ELrect, rotation1, 90);
                // Draw Convex Elliptical Quadrate
                ELrect.setY(rect.getBottom() - ShadowOffset + ShifeY);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft() + ShifeX);
                region.addArc(ELrect, rotation3, 90);

                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);

            }
            else
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                // Only the horizontal shift applies here, so the tip stays at actualY on the
                // rectangle's left edge.
                ShifeX = actualX;

                // Point P 1  
                points[0] = new PointF2(rect.getX() + ShifeX, rect.getY() + 0.42f * rect.getHeight());
                points[1] = new PointF2(rect.getX(), rect.getY() + actualY);
                points[2] = new PointF2(rect.getX() + ShifeX, rect.getY() + 0.17f * rect.getHeight());

                ELrect.setX(ELrect.getX() + ShifeX);

                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);
                ELrect.setX(rect.getRight() - ShadowOffset + ShifeX);
                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft() + ShifeX);
                region.addArc(ELrect, rotation3, 90);

                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);
            }
        }
        else if (rotationAngle >= 180 + (90 - dangle) && rotationAngle < 270)
        {
            // This range puts the tail on the top edge. Its lines go right after the top-left arc,
            // because the path runs left to right along the top.
            if (AdjustX < 0)
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                ShifeX = actualX;
                ShifeY = actualY;

                // Point P1             
                points[0] = new PointF2(ShifeX + 0.17f * rect.getWidth() + rect.getX(), rect.getY() + ShifeY);
                points[1] = new PointF2(rect.getX(), rect.getY());
                points[2] = new PointF2(ShifeX + 0.42f * rect.getWidth() + rect.getX(), rect.getY() + ShifeY);

                ELrect.setX(ELrect.getX() + ShifeX);
                ELrect.setY(ELrect.getY() + ShifeY);
                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);

                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);

                ELrect.setX(rect.getRight() - ShadowOffset + ShifeX);
                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset + ShifeY);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft() + ShifeX);
                region.addArc(ELrect, rotation3, 90);

            }
            else
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                // The tip lies above the body but not to its left, so only the downward shift
                // applies, and the tip is set on the rectangle's top edge at actualX.
                ShifeY = actualY;

                // Point P1                
                points[0] = new PointF2(rect.getX() + rect.getWidth() * 0.17f, rect.getY() + ShifeY);
                points[1] = new PointF2(rect.getX() + actualX, rect.getY());
                points[2] = new PointF2(rect.getX() + 0.42f * rect.getWidth(), rect.getY() + ShifeY);

                ELrect.setY(ELrect.getY() + ShifeY);

                // Draw Convex Elliptical Quadrate

                region.addArc(ELrect, rotation2, 90);

                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);

                ELrect.setX(rect.getRight() - ShadowOffset);
                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset + ShifeY);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft());
                region.addArc(ELrect, rotation3, 90);
            }
        }
        else if (rotationAngle >= 270 && rotationAngle <= 270 + dangle)
        {
            // The tail rises from the moved top edge at 58% and 83% of the width to a tip on the
            // rectangle's top edge at actualX. The body is moved down by actualY.
            if (actualX > rect.getWidth())
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                ShifeY = actualY;

                // Point P1                  
                points[0] = new PointF2(rect.getX() + 0.58f * rect.getWidth(), rect.getY() + ShifeY);
                points[1] = new PointF2(rect.getX() + actualX, rect.getY());
                points[2] = new PointF2(rect.getX() + 0.83f * rect.getWidth(), rect.getY() + ShifeY);

                ELrect.setY(ELrect.getY() + ShifeY);

                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);
                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);

                ELrect.setX(rect.getRight() - ShadowOffset);

                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset + ShifeY);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft());
                region.addArc(ELrect, rotation3, 90);

            }
            else
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                ShifeY = actualY;

                // Point P1
                points[0] = new PointF2(rect.getX() + 0.58f * rect.getWidth(), rect.getY() + ShifeY);
                points[1] = new PointF2(rect.getX() + actualX, rect.getY());
                points[2] = new PointF2(rect.getX() + 0.83f * rect.getWidth(), rect.getY() + ShifeY);

                ELrect.setY(ELrect.getY() + ShifeY);

                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);
                region.addLine(points[0], points[1]);

                region.addLine(points[1], points[2]);
                ELrect.setX(rect.getRight() - ShadowOffset);

                region.addArc(ELrect, rotation1, 90);
                ELrect.setY(rect.getBottom() - ShadowOffset + ShifeY);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft());
                region.addArc(ELrect, rotation3, 90);

            }
        }
        else if (rotationAngle >= 270 + dangle && rotationAngle <= 360)
        {
            // This range puts the tail on the upper right side, at 17% and 42% of the height, with
            // lines inserted between the top-right and bottom-right arcs.
            if (AdjustY < 0)
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                ShifeX = actualX - rect.getWidth();
                ShifeY = actualY;

                // Point P1
                points[0] = new PointF2(rect.getX() + rect.getWidth(), ShifeY + rect.getHeight() * 0.17f + rect.getY());
                points[1] = new PointF2(rect.getX() + actualX, rect.getY());
                points[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getHeight() * 0.42f + ShifeY + rect.getY());

                ELrect.setY(ELrect.getY() + ShifeY);

                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);
                ELrect.setX(rect.getRight() - ShadowOffset);
                region.addArc(ELrect, rotation1, 90);
                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);
                ELrect.setY(rect.getBottom() - ShadowOffset + ShifeY);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft());
                region.addArc(ELrect, rotation3, 90);

            }
            else
            {
                SizeF2 ELsize = new SizeF2(ShadowOffset, ShadowOffset);
                RectF ELrect = new RectF(rect.getLocation(), ELsize);

                ShifeX = actualX - rect.getWidth();
                ShifeY = actualY;

                // Point P1
                points[0] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.17f);
                // With a positive Y, the body is not moved, and the tip sits at the scaled offset
                // from the rectangle's top-left corner.
                points[1] = new PointF2(rect.getX() + actualX, rect.getY() + ShifeY);
                points[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.42f);

                // Draw Convex Elliptical Quadrate
                region.addArc(ELrect, rotation2, 90);
                ELrect.setX(rect.getRight() - ShadowOffset);
                region.addArc(ELrect, rotation1, 90);
                region.addLine(points[0], points[1]);
                region.addLine(points[1], points[2]);
                ELrect.setY(rect.getBottom() - ShadowOffset);
                region.addArc(ELrect, rotation4, 90);
                ELrect.setX(rect.getLeft());
                region.addArc(ELrect, rotation3, 90);
            }
        }

        // closeFigure joins the last point back to the start of the first arc. This supplies the
        // left side, which carries the end of the tail in the ranges that add their lines last.
        region.closeFigure();

        return region;
    }

    /**
     * Draw the object shape
     *
     * @throws java.lang.Exception Introduced exception
     */
    @Override
    void drawContent() throws Exception 
    {
        // The canvas is reset before any text is laid out, including when the method returns early
        // for empty text.
        this.graphics.reset();

        // Rotation the this slope 
        float rotationAngle = 0;

        float actualX = 0;
        float actualY = 0;

        // The adjustments are read and scaled in the same way as in createRegion, but against the
        // shape's own width and height, so that the text rectangle moves exactly as the drawn body
        // does.
        float AdjustX = 1111;
        float AdjustY = 26041;

        if (shape.adjustments.values.size() > 0)
        {
            for (ShapeAdjustment adj : (ArrayList<ShapeAdjustment>) shape.adjustments.values)
            {
                if (adj.getId() == 327)
                {
                    AdjustX = AdjustValueConverter.convert(adj.getValue());
                }
                if (adj.getId() == 328)
                {
                    AdjustY = AdjustValueConverter.convert(adj.getValue());
                }
            }

            actualX = Math.abs(shape.getWidth() * (AdjustX / 21600f));
            actualY = Math.abs(shape.getHeight() * (AdjustY / 21600f));

        }
        else
        {
            AdjustX = 1111;
            AdjustY = 26041;
            actualX = shape.getWidth() * Math.abs(AdjustX / 21600f);
            actualY = shape.getHeight() * Math.abs(AdjustY / 21600f);
        }

        // dangle and the angle ranges below mirror createRegion. A tip inside the body gets no
        // early exit here, but its positive values fall through to atan(actualY/actualX), which
        // lies between 0 and 90 and selects the unmoved bounds.
        float dangle = (float)(Math.atan(shape.getWidth() / shape.getHeight()) * 180 / Math.PI);

        if (AdjustX > 0 && AdjustY > 0)
        {
            if (actualX < shape.getWidth() / 2 && actualY > shape.getHeight())
            {
                rotationAngle = 90f + (float)(Math.atan((shape.getWidth() / 2 - actualX) / (actualY - shape.getHeight() / 2)) * 180 / Math.PI);
            }
            else
                if (actualX > shape.getWidth() && actualY < shape.getHeight() / 2)
                {
                    rotationAngle = 360 - (float)(Math.atan((shape.getHeight() / 2 + actualY) / (actualX - shape.getWidth() / 2)) * 180 / Math.PI);
                }
                else
                {
                    rotationAngle = (float)(Math.atan(actualY / actualX) * 180 / Math.PI);
                }
        }
        else
            if (AdjustX < 0 && AdjustY > 0)
            {
                if (actualY > shape.getHeight() / 2)
                {
                    rotationAngle = 90 + (float)(Math.atan((shape.getWidth() / 2 + actualX) / (actualY - shape.getHeight() / 2)) * 180 / Math.PI);
                }
                else
                {
                    rotationAngle = 180 + (float)(Math.atan((shape.getHeight() / 2 - actualY) / (actualX + shape.getWidth() / 2)) * 180 / Math.PI);
                }

            }
            else
                if (AdjustX < 0 && AdjustY < 0)
                {
                    rotationAngle = 180 + (float)(Math.atan((shape.getHeight() / 2 + actualY) / (actualX + shape.getWidth() / 2)) * 180 / Math.PI);
                }
                else
                {
                    if (actualX > shape.getWidth() / 2)
                    {
                        rotationAngle = 360 - (float)(Math.atan((shape.getHeight() / 2 + actualY) / (actualX - shape.getWidth() / 2)) * 180 / Math.PI);
                    }
                    else
                    {
                        rotationAngle = 180 + (float)(Math.atan((shape.getHeight() / 2 + actualY) / (shape.getWidth() / 2 - actualX)) * 180 / Math.PI);
                    }

                }

        // Each range keeps the body's width and height and moves only the origin, by the same
        // actualX and actualY that createRegion adds to the body for that range.
        RectF rect = new RectF();

        // find the drawing way of this shape
        if (rotationAngle >= 0 && rotationAngle <= 90 - dangle)
        {
            rect = shape.getBounds();
        }
        else if (rotationAngle >= 90 - dangle && rotationAngle < 90)
        {
            rect = shape.getBounds();
        }
        else if (rotationAngle >= 90 && rotationAngle <= 90 + dangle)
        {

            if (AdjustX < 0)
            {
                // A negative X moved the body right by actualX, so the text box starts that far
                // right too.
                rect = new RectF(shape.getX() + actualX, shape.getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());
            }
            else
            {
                rect = shape.getBounds();
            }

        }
        else if (rotationAngle >= 90 + dangle && rotationAngle < 180)
        {
            rect = new RectF(shape.getX() + actualX, shape.getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());


        }
        else if (rotationAngle >= 180 && rotationAngle <= 180 + (90 - dangle))
        {
            if (AdjustY < 0)
            {
                // The tip is up and to the left, so the text box moves right and down to follow
                // the body.
                rect = new RectF(shape.getX() + actualX, shape.getY() + actualY, shape.getBounds().getWidth(), shape.getBounds().getHeight());

            }
            else
            {
                rect = new RectF(shape.getX() + actualX, shape.getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());


            }

        }
        else if (rotationAngle >= 180 + (90 - dangle) && rotationAngle < 270)
        {
            if (AdjustX < 0)
            {
                rect = new RectF(shape.getX() + actualX, shape.getY() + actualY, shape.getBounds().getWidth(), shape.getBounds().getHeight());
            }
            else
            {
                // The tip is above but not to the left, so only the vertical offset applies.
                rect = new RectF(shape.getX(), shape.getY() + actualY, shape.getBounds().getWidth(), shape.getBounds().getHeight());
            }
        }
        else if (rotationAngle >= 270 && rotationAngle <= 270 + dangle)
        {
            // In this range the body is always moved down by actualY, so the text box follows it.
            rect = new RectF(shape.getX(), shape.getY() + actualY, shape.getBounds().getWidth(), shape.getBounds().getHeight());

        }
        else if (rotationAngle >= 270 + dangle && rotationAngle <= 360)
        {
            if (AdjustY < 0)
            {
                rect = new RectF(shape.getX(), shape.getY() + actualY, shape.getBounds().getWidth(), shape.getBounds().getHeight());

            }
            else
            {
                rect = shape.getBounds();

            }
        }

        // The box is moved up and left by half the pen width. For a pen of width 4, it moves by -2
        // on both axes.
        if (!shape.getPen().isEmpty())
        { // shift by half the pen width
            rect.offset(-(shape.getPen().getWidth() / 2), -(shape.getPen().getWidth() / 2));
        }

        // The indent is the value ShapeRenderer5.computeIndent returns for the font size.
        // Alignments 7 and 9 move the left edge in by it, and alignments 0 and 8 pull the right
        // edge in by it.
        float ShifeX = ShapeRenderer5.computeIndent(shape.getFont().getSize());

        if (shape.getAlignment() == 7 || shape.getAlignment() == 9)
        {
            // The margin is cast to int before the test, so any left margin below 1 counts as zero
            // and still gets the indent.
            if ((int)shape.getMargins().getLeft() == 0)
            {
                rect.setX(rect.getX() + ShifeX);
            }
        }
        else if (shape.getAlignment() == 0 || shape.getAlignment() == 8)
        {
            if ((int)shape.getMargins().getRight() == 0)
            {
                // Reducing the width keeps the left edge where it is and moves only the right edge
                // inward.
                rect.setWidth(rect.getWidth() - ShifeX);
            }
        }

        // Text that is exactly one newline returns here without drawing, after the canvas has
        // already been reset.
        if (shape.getText().equals("\n"))
        {
            return;
        }

        // The text is drawn into the chosen box, with the shape's own format, font, fill,
        // alignment and text options passed through unchanged.
        ShapeRenderer5.drawText(graphics, shape, rect, shape.getText(), shape.getTextFormat(), shape.getFont(), shape.getTextFill(), shape.getAlignment(), shape.getTextOptions());
    }
}
