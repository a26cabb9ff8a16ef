/*
 * Collects a flat stream of numbers into two contours, each an array of rows, through addValue.
 * The first value gives the row count of the first contour, and the following values fill its
 * rows, with a negative value closing each row. The next value then gives the row count of the
 * second contour, which is filled the same way. Only clear and resume change the finished flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.util.FloatMath;

class PathDataBuffer {
    private double[][] secondContour;
    private double[][] firstContour;
    private boolean finished;
    private int firstCount;
    private int secondCount;
    private int currentIndex;

    public PathDataBuffer() {
        this.finished = false;
    }

    public boolean isFinished()
    {
        return this.finished;
    }

    public double[][] getSecondContour()
    {
        return this.secondContour;
    }

    public double[][] getFirstContour()
    {
        return this.firstContour;
    }

    public void clear()
    {
        // Dropping the first contour makes the next addValue start over by reading a new row
        // count.
        this.finished = true;
        this.firstContour = null;
        this.secondContour = null;
    }

    public void resume()
    {
        this.finished = false;
    }

    public void addValue(double value)
    {
        double number = value;

        if (this.firstContour == null)
        {
            this.firstCount = (int)number;
            this.firstContour = new double[this.firstCount][];
        }
        else if (this.firstCount > 0)
        {
            // The row index is the array length minus the rows still to come, so rows fill from 0
            // upward. With a count of 3, row 0 comes first and row 1 follows the first negative
            // value. The cast to float rounds the value to single precision.
            this.firstContour[ArrayHelper.of(this.firstContour, 1, true).getLength() - this.firstCount][this.currentIndex] = (float) number;
            if (number < 0.0)
            {
                --this.firstCount;
                this.currentIndex = 0;
            }
        }
        else if (this.secondContour == null)
        {
            this.secondCount = (int)number;
            this.secondContour = new double[this.secondCount][];
        }
        else if (this.secondCount > 0)
        {
            // Once both counts reach zero, no branch matches, so later values are ignored.
            this.secondContour[ArrayHelper.of(this.secondContour, 1, true).getLength() - this.secondCount][this.currentIndex] = (float) number;
            if (number < 0.0)
            {
                --this.secondCount;
                this.currentIndex = 0;
            }
        }
    }
}
