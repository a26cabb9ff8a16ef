/*
 * Snaps every coordinate of a path, control points included, to a grid one quarter of pixelSize
 * wide, by passing a rounder to ShapeTransformer.transformPathPoints. roundPath uses SnapRounder,
 * which moves values up to the next grid line unless they sit just above one. roundPathToGrid uses
 * GridRounder, which rounds to the nearest line.
 */
package com.belvovio.editor.internal.presentation.internal.geometry;

import java.awt.Shape;
import java.awt.geom.PathIterator;

public class PathRounding
{
    public static Shape roundPath(PathIterator pathIterator, double pixelSize)
    {
        return applyRounder(pathIterator, new SnapRounder(pixelSize));
    }

    public static Shape roundPathToGrid(PathIterator pathIterator, double pixelSize)
    {
        return applyRounder(pathIterator, new GridRounder(pixelSize));
    }

    private static Shape applyRounder(PathIterator pathIterator, CoordinateRounder rounder)
    {
        return ShapeTransformer.transformPathPoints(pathIterator, rounder);
    }

    /**
     * Rounds to the nearest multiple of the grid step (a quarter of pixelSize), halves away from zero.
     */
    private static class GridRounder implements CoordinateRounder
    {
        private final double _roundX;
        private final double _halfRound;

        GridRounder(double pixelSize)
        {
            // pixelSize / 0.25 * 0.0625 equals pixelSize / 4, so with pixelSize 1 the step is 0.25
            // and the half step is 0.125.
            this._roundX = pixelSize / 0.25 * 0.0625;
            this._halfRound = _roundX / 2;
        }

        @Override
        public double roundX(double x)
        {
            return roundToGrid(x);
        }

        @Override
        public double roundY(double y)
        {
            return roundToGrid(y);
        }

        private double roundToGrid(double val)
        {
            double v;
            if (val > 0)
            {
                v = val + _halfRound;
            }
            else
            {
                v = val - _halfRound;
            }

            // Adding the signed half step and then dropping the remainder rounds to the nearest
            // line, because Java % keeps the sign of v; with step 0.25, 0.3 becomes 0.25, -0.3
            // becomes -0.25 and 0.125 becomes 0.25.
            v -= (v % _roundX);
            return v;
        }
    }

    /**
     * Snaps values to multiples of the grid step (a quarter of pixelSize), using small break margins.
     */
    private static class SnapRounder implements CoordinateRounder
    {
        private final double _roundX;
        private final double _lowBreak;
        private final double _highBreak;

        private SnapRounder(double pixelSize)
        {
            double quarterSteps = pixelSize / 0.25;

            this._roundX = quarterSteps * 0.0625;

            // With pixelSize 1 the step is 0.25, _lowBreak is 0.008 and _highBreak is 0.242.
            this._lowBreak = quarterSteps * 0.002;

            this._highBreak = this._roundX - this._lowBreak;
        }

        @Override
        public double roundX(double x)
        {
            return snapToGrid(x);
        }

        @Override
        public double roundY(double y)
        {
            return snapToGrid(y);
        }

        private double snapToGrid(double val)
        {
            double points = val;

            // Both branches act as a ceiling with a tolerance: values less than _lowBreak above a
            // grid line drop onto it, and all others rise to the next line. With pixelSize 1,
            // 0.255 gives 0.25 and 0.26 gives 0.5, while -0.3 gives -0.25 and -0.495 gives -0.5.
            double debtVal = points % _roundX;
            if (points < 0)
            {
                if (Math.abs(debtVal) < _highBreak)
                {
                    points -= debtVal;
                }
                else
                {
                    points -= _roundX;
                    points -= debtVal;
                }

                return points;
            }

            if (debtVal < _lowBreak)
            {
                points -= debtVal;
            }
            else
            {
                points += _roundX;
                points -= debtVal;
            }
            return points;
        }
    }
}
