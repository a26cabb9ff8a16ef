/*
 * Collects running sums of x, y, x·y and y² from the points it is fed. createBlank then fits a
 * least-squares line with y as the predictor of x, and returns its intercept, its slope or a
 * forecast, depending on the function id.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

class ForecastAccumulator extends ShapeFactory
{
    private final int functionId;
    private final Area2 range;
    private final CellValue knownYs;
    private double sumY;
    private double sumX;
    private double sumXY;
    private double sumYY;
    private int count;

    ForecastAccumulator(int func, Area2 rng, CellValue y)
    {
        sumY = 0.0D;
        sumX = 0.0D;
        sumXY = 0.0D;
        sumYY = 0.0D;
        count = 0;
        functionId = func;
        range = rng;
        knownYs = y;
    }

    @Override
    public CellValue createPoint(double x, double y)
    {
        count++;
        sumX += x;
        sumY += y;
        sumXY += x * y;
        sumYY += y * y;
        return null;
    }

    @Override
    public CellValue createPoint(double x, double y, int cnt)
    {
        // count grows by cnt, and the x, y and x·y sums are weighted by cnt.
        count += cnt;
        sumX += x * (double)cnt;
        sumXY += x * (double)cnt * y;
        sumY += y * (double)cnt;
        sumYY += y * (double)cnt * (y * (double)cnt);
        return null;
    }

    @Override
    public CellValue createBlank()
    {
        // s is n·Σy² − (Σy)². It is zero when there are no points or all y values are equal, which
        // yields NA instead of a division by zero.
        double s = sumYY * (double)count - sumY * sumY;
        if(s == 0.0D)
            return ErrorValue.NA;
        // Example: points (1,1) and (3,2) give n=2, Σx=4, Σy=3, Σxy=7, Σy²=5, so s=1, a=2 and the
        // intercept is 2 − 2·1.5 = −1.
        double a = (sumXY * (double)count - sumY * sumX) / s;
        switch(functionId)
        {
        case 311: 
            return ChunkFactory.numberValue(sumX / (double)count - a * sumY / (double)count);

        case 315: 
            return ChunkFactory.numberValue(a);

        case 309: 
        case 556: 
            double b = sumX / (double)count - a * sumY / (double)count;
            double x[] = new double[1];
            // The value to forecast at is read from knownYs against the range into x[0]; an error
            // from that step is returned as is.
            ErrorValue dictRs = ChunkFactory.evaluateWith(new CellValue[] {
                knownYs
            }, range, 0, x, 7);
            if(dictRs != null)
                return dictRs;
            return ChunkFactory.numberValue(b + a * x[0]);
        }
        throw new CellsException(7, "Invalid function in FORECAST algorithm.");
    }

    @Override
    public CellValue createDefault()
    {
        return ErrorValue.NA;
    }

}
