/*
 * Takes one contour of a GlyphData, works out its point range from endPtsOfContours at
 * construction, and tests the turn at the contour's leftmost point. isConvex finds that point,
 * takes its neighbours on either side with wrap-around, and returns true only when their cross
 * product is positive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class ContourConvexity
{
    private GlyphData contour;
    private int contourIndex;
    public int startPoint;
    public int endPoint;

    public ContourConvexity(GlyphData contour, int index)
    {
        this.contour = contour;
        contourIndex = index;
        initRange();
    }

    public boolean isConvex()
    {
        int leftmost = findMinIndex(startPoint, endPoint);
        // Neighbours wrap around the closed contour. For range 4..9, leftmost 4 gives next 9 and
        // prev 5, and leftmost 9 gives next 8 and prev 4.
        int next = (leftmost != startPoint) ? leftmost - 1 : endPoint;
        int prev = (leftmost != endPoint) ? leftmost + 1 : startPoint;

        // A zero result, as for three collinear points, gives false.
        if (crossProduct(
            contour.xCoords[leftmost], contour.yCoords[leftmost],
            contour.xCoords[next], contour.yCoords[next],
            contour.xCoords[prev], contour.yCoords[prev]
            ) > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Ties keep the earliest index, because only a strictly smaller x replaces the minimum.
     */
    private int findMinIndex(int start, int end)
    {
        double min = contour.xCoords[start];
        int index = start;
        for (int i = start + 1; i < end + 1; i++)
        {
            if (min > contour.xCoords[i])
            {
                min = contour.xCoords[i];
                index = i;
            }
        }

        return index;
    }

    /**
     * Returns the z component of (p2 - p1) x (p3 - p1); for example, p1 (0,0), p2 (1,0), p3 (0,1)
     * gives 1*1 - 0*0 = 1.
     */
    double crossProduct(double x1, double y1, double x2, double y2, double x3, double y3)
    {
        return (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);
    }

    private void initRange()
    {
        // Contour k runs from one past the previous contour's end point to its own end point; for
        // example, ends {3, 9} give contour 1 the range 4..9.
        endPoint = contour.endPtsOfContours[contourIndex];
        if (contourIndex != 0)
        {
            startPoint = contour.endPtsOfContours[contourIndex - 1] + 1;
        }
        else
        {
            startPoint = 0;
        }
    }
}
