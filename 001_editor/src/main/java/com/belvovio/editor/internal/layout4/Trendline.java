/*
 * Fits a trend curve to a chart series and builds the x axis values and fitted points used to draw
 * it. Settings live in an int-keyed property map. The x axis, regression points, coefficients and
 * fitted output are built lazily: the first call to getXValues, getFittedCache or getFittedPoints
 * runs computeByType, which builds the x axis from the series and then fits according to the type
 * code. Fitting takes the series points, transformed per type by logarithms of x and/or y, solves
 * the least-squares normal equations with small dense-matrix helpers, and samples the curve at
 * every x and every midpoint. setSeries must be called before any of this, since every build step
 * reads the series.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import java.util.Arrays;

/**
 * Stores its extension list under property key 11; the clone support is reached only through
 * duplicate.
 */
final class Trendline extends ExtensionHolder implements Cloneable {
    /**
     * Keys used below: 0 intercept, 1 display equation, 2 display R squared, 3 forward, 4
     * backward, 5 name, 6 order, 7 period, 8 data label, 9 label style, 10 type, 11 extensions.
     */
    private PropertyMap2 properties = new PropertyMap2();
    private ChartSeries series;
    /**
     * X axis entries: the series x values plus any extra entries added before and after them for
     * the intercept and forward settings.
     */
    private StyleValueHolder xValues;
    /**
     * Y values of the fitted curve, one per fitted point; for type 3 it is the series' own y
     * holder.
     */
    private StyleValueHolder fittedCache;
    /**
     * Packed points after the per-type transform, with x in the low 32 bits; fitConstrained
     * changes this list in place.
     */
    private PointList2 regressionPoints;
    private PointList2 fittedPoints;
    /**
     * minX and maxX start at opposite extremes so the first non-NaN value replaces both; nothing
     * resets them, and buildDateAxis advances maxX.
     */
    private double minX = Double.MAX_VALUE;
    private double maxX = -Double.MAX_VALUE;
    /**
     * A column matrix where row j multiplies x to the power j; the two-coefficient fits read row 0
     * as the constant term and row 1 as the slope in transformed space.
     */
    private double[][] coefficients;

    /**
     * The lazily built xValues, fittedCache and fittedPoints are cleared so the copy rebuilds them
     * on first access; only the property map gets a deep copy.
     */
    final Trendline duplicate() {
        Trendline copy;
        (copy = (Trendline)this.memberwiseClone()).properties = this.properties.deepCopy();
        copy.xValues = null;
        copy.fittedCache = null;
        copy.fittedPoints = null;
        return copy;
    }

    final void setSeries(ChartSeries series) {
        this.series = series;
    }

    /**
     * The x axis is built first because buildFittedPoints sizes its output from the xValues count,
     * and buildRegressionPoints reads getXValues().isSet().
     */
    private void computeByType() {
        this.buildSeriesCache();
        switch(this.getType()) {
            case 0:
                this.fitExponential();
                break;
            case 1:
            // Types 1 and 4 share the polynomial path, and fitPolynomial forces degree 1 for type
            // 1.
            case 4:
                this.fitPolynomial();
                break;
            case 2:
                this.fitLinear();
                break;
            case 3:
                // Type 3 fits nothing and leaves coefficients unset.
                this.useSourcePoints();
                break;
            case 5:
                this.fitLinear();
                break;
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }

    }

    /**
     * Compares each x with its predecessor; an empty or one-point series counts as constant, which
     * makes isValid return false.
     */
    private boolean hasConstantX() {
        ComparableValue previous = null;
        ComparableValue[] xPoints;
        int length = (xPoints = this.series.getXPoints()).length;

        for(int i = 0; i < length; ++i) {
            ComparableValue current = xPoints[i];
            if (previous != null && !NumberUtil.areClose(current.getValue(), previous.getValue())) {
                return false;
            }

            previous = current;
        }

        return true;
    }

    private void buildSeriesCache() {
        if (this.xValues == null) {
            this.xValues = new StyleValueHolder(new TextContent2());
            this.xValues.setValue(new PointSeries(this.getValueType2()));
            // Value types 1 and 3, including the default of 1 when the series has no x wrapper,
            // copy the x values as categories; other types use the date path when the series x
            // values are set and the evenly stepped path otherwise.
            if (this.getValueType2() != 1 && this.getValueType2() != 3) {
                if (this.series.getXValues().isSet()) {
                    this.buildDateAxis();
                } else {
                    this.buildLinearAxis();
                }
            } else {
                this.buildCategoryAxis();
            }
        }

    }

    /**
     * Example: starting at index 3 with x points [a, NaN, b], a is added at index 3 and b at index
     * 4, and 5 is returned. NaN points are skipped, so the indexes stay contiguous.
     */
    private int appendPoints(int index) {
        String formatCode = this.series.getXValues().getWrapper().getFormatCode();

        for(int i = 0; i < this.series.getXPoints().length; ++i) {
            ComparableValue sy;
            if (!ComparableValue.isNaNValue(sy = this.series.getXPoints()[i])) {
                FormattedNumber numberInfo;
                // A point that carries its own format code keeps it; other points use the format
                // code of the series x values.
                String pointFormat = (numberInfo = MapUtil.asType(this.series.getXPoints()[i], FormattedNumber.class)) == null ? formatCode : numberInfo.getFormatCode();
                this.xValues.getWrapper().add(new FormattedNumber(index, sy.getValue(), pointFormat));
                ++index;
            }
        }

        return index;
    }

    /**
     * Example: minX 0, maxX 10 and 5 points give delta 2. With intercept 4, min is -4 and entries
     * -4 and -2 are added before the real points. With forward 4, max is 14.
     */
    private void buildLinearAxis() {
        this.computeRange();
        double delta = (this.maxX - this.minX) / (double)this.series.getPointCount();
        double min = this.minX - this.getIntercept();
        double max = this.maxX + this.getForward();
        // Types 2 and 5 later take the logarithm of x, so a negative start is moved to 0 and the
        // cut-off is added to max. Example: min -2 becomes 0 and max grows by 2.
        if ((this.getType() == 5 || this.getType() == 2) && min < 0.0D) {
            max += Math.abs(min);
            min = 0.0D;
        }

        int i = 0;

        double x;
        // A zero delta, which occurs when all x values are equal, skips this loop and the one
        // after the real points.
        for(x = min; !NumberUtil.isZero(delta) && x < this.minX; x += delta) {
            this.xValues.getWrapper().add(new RtfFixedBorder(i, (float)x));
            ++i;
        }

        i = this.appendPoints(i);

        // This loop starts at maxX itself; in the example it adds 10 and 12, and adds 14 too
        // because forward is nonzero and x is close to max.
        for(x = this.maxX; !NumberUtil.isZero(delta) && (x < max || !NumberUtil.isZero(this.getForward()) && NumberUtil.areClose(x, max)); x += delta) {
            this.xValues.getWrapper().add(new RtfFixedBorder(i, (float)x));
            ++i;
        }

        // Sets the wrapper count to the number of entries added.
        this.xValues.getWrapper().resize(i);
    }

    /**
     * Only non-NaN values widen the range, and the result builds on whatever minX and maxX already
     * hold.
     */
    private void computeRange() {
        for(int i = 0; i < this.series.getPointCount(); ++i) {
            ComparableValue number;
            if (!ComparableValue.isNaNValue(number = this.series.getXValues().getValueForIndex(i))) {
                this.minX = Math.min(this.minX, number.getValue());
                this.maxX = Math.max(this.maxX, number.getValue());
            }
        }

    }

    /**
     * Example: four x points from 0 to 6 with forward 2 give index 4, stopIndex 6 and delta 1.5,
     * so slots 4 and 5 receive 7.5 and 9.0 if the resize leaves the count at stopIndex.
     */
    private void buildDateAxis() {
        if (this.series.getXValues().isSet()) {
            this.computeRange();
            int index = this.appendPoints(0);
            String formatCode = this.series.getXValues().getWrapper().getFormatCode();
            int stopIndex = index + MapUtil.toInt(this.getForward());
            this.xValues.getWrapper().resize(stopIndex);
            // The step divides the range by the number of real points, not by the number of gaps.
            double delta = (this.maxX - this.minX) / (double)index;

            for(int i = index; i < this.xValues.getWrapper().getCount(); ++i) {
                this.maxX += delta;
                this.xValues.getWrapper().add(new FormattedNumber(i, this.maxX, formatCode));
            }

        } else {
            throw new IllegalArgumentException("Date values are expected.");
        }
    }

    private void buildCategoryAxis() {
        if (this.getValueType2() != 1 && this.getValueType2() != 3) {
            throw new IllegalArgumentException("String value type is expected.");
        } else {
            for(int i = 0; i < this.series.getPointCount(); ++i) {
                this.xValues.getWrapper().add(this.series.getXValues().getValueForIndex(i).copy());
            }

            // Leaves room for forward extra slots after the copied categories.
            this.xValues.getWrapper().resize(this.series.getPointCount() + MapUtil.toInt(this.getForward()));
        }
    }

    /**
     * Turns each series point into the coordinate space in which its type is linear or polynomial,
     * so a plain least-squares solve can fit it.
     */
    private void buildRegressionPoints() {
        PointList2 points = new PointList2();
        float prevX = Float.NaN;
        float sumY = Float.NaN;
        int itemCount = 1;

        ComparableValue yValue;
        for(int i = 0; i < this.series.getXPoints().length; ++i) {
            ComparableValue xValue;
            // The y value is found through the x point's own index. A point is dropped if either
            // coordinate is NaN.
            if (!ComparableValue.isNaNValue(xValue = this.series.getXPoints()[i]) && !ComparableValue.isNaNValue(yValue = this.series.getYValues().getValueForIndex(xValue.getIndex()))) {
                // When this trendline's x holder is set, x becomes the 1-based array position,
                // which also counts skipped NaN points.
                float x = this.getXValues().isSet() ? (float)(i + 1) : (float)xValue.getValue();
                float y = (float)yValue.getValue();
                long point;
                switch(this.getType()) {
                    case 0:
                        // Type 0 regresses ln y against x, so y must be positive to give a finite
                        // value.
                        point = PointFactory.toPoint(x, (float)Math.log((double)y));
                        break;
                    case 1:
                    case 3:
                    case 4:
                        // Points sharing the same x are replaced by their average y
                        if (prevX == x) {
                            sumY += y;
                            ++itemCount;
                        } else {
                            // Averaging happens only when a different x arrives. Example: x 1, 2,
                            // 2, 3 with y 5, 4, 6, 7: when x 3 arrives, both points at x 2 are set
                            // to y 5.
                            if (itemCount > 1) {
                                replaceYAtX(points, prevX, sumY / (float)itemCount);
                            }

                            itemCount = 1;
                            sumY = y;
                        }

                        point = PointFactory.toPoint(x, y);
                        break;
                    case 2:
                        // Type 2 regresses y against ln x; type 5 below uses ln x and ln y.
                        point = PointFactory.toPoint((float)Math.log((double)x), y);
                        break;
                    case 5:
                        point = PointFactory.toPoint((float)Math.log((double)x), (float)Math.log((double)y));
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected TrendlineType");
                }

                // prevX is updated for every type, but only the polynomial and source-point cases
                // read it.
                prevX = x;
                points.add(point);
            }
        }

        this.regressionPoints = points;
    }

    /**
     * Every point whose x equals the given x is overwritten, not just the most recent run.
     */
    private static void replaceYAtX(PointList2 points, float x, float averageY) {
        for(int i = 0; i < points.getCount(); ++i) {
            long point;
            // The x coordinate is kept in the low 32 bits of a packed point
            if (NumberUtil.areEqual(Float.intBitsToFloat((int)(point = points.get(i))), x)) {
                points.set(i, PointFactory.toPoint(x, averageY));
            }
        }

    }

    private void fitPolynomial() {
        // A requested order at or above the point count falls back to one less than the count, but
        // never below 2. Example: order 4 with 3 points gives max(2, 2) = 2.
        int order = this.getOrder() < this.getRegressionPoints().getCount() ? this.getOrder() : Math.max(2, this.getRegressionPoints().getCount() - 1);
        if (this.getType() == 1) {
            order = 1;
        }

        // The fit asks for order + 1 coefficients, and the backward value pins the constant term;
        // a NaN backward leaves the fit unconstrained.
        this.coefficients = fitConstrained(this.getRegressionPoints(), order + 1, this.getBackward());
        this.buildFittedPoints(order);
    }

    private void fitLinear() {
        // Two coefficients fitted on the transformed points; the order argument is not read by the
        // type 2 and 5 branches of evaluateAt.
        this.coefficients = solveLeastSquares(this.getRegressionPoints(), 2);
        this.buildFittedPoints(0);
    }

    private void fitExponential() {
        // With backward zero no fit runs: the coefficients stay zero, and evaluateAt returns 0 for
        // every x.
        this.coefficients = newMatrix(2, 1);
        if (!NumberUtil.isZero(this.getBackward())) {
            // The constraint is on ln y, which is what the exponential regression fits, so
            // backward is converted with the logarithm.
            double b = Double.isNaN(this.getBackward()) ? Double.NaN : Math.log(this.getBackward());
            this.coefficients = fitConstrained(this.getRegressionPoints(), 2, b);
        }

        this.buildFittedPoints(0);
    }

    private void useSourcePoints() {
        // The series' y values and the transformed regression points are used as they are, with
        // runs of equal x already averaged.
        this.fittedCache = this.series.getYValues();
        this.fittedPoints = this.getRegressionPoints();
    }

    private void buildFittedPoints(int order) {
        // One point per x plus one midpoint between each neighbouring pair gives 2n - 1 points.
        // Example: 3 x values give 5.
        int estimatedSize = (this.xValues.getWrapper().getCount() << 1) - 1;
        this.fittedCache = new StyleValueHolder(new TextContent2());
        this.fittedCache.setValue(new PointSeries(2));
        this.fittedCache.getRawValue().setLength(estimatedSize);
        boolean indexTrendline = this.xValues.isSet();
        this.fittedPoints = new PointList2(estimatedSize);
        ComparableValue[] sortedX = this.xValues.getWrapper().getItems();
        // Sorting puts the midpoints between neighbours in x order; it sorts the array that
        // getItems returns.
        Arrays.sort(sortedX);

        for(int i = 0; i < sortedX.length; ++i) {
            ComparableValue origX;
            if (!ComparableValue.isNaNValue(origX = sortedX[i])) {
                // For an index-based axis, x is the 1-based position and the midpoint is position
                // + 0.5. Otherwise, x values 1, 3 and 4 are sampled at 1, 2, 3, 3.5 and 4.
                float x0 = indexTrendline ? (float)(i + 1) : (float)origX.getValue();
                this.addFittedPoint(x0, this.coefficients, order);
                // An extra point halfway to the next x smooths the curve
                if (i < sortedX.length - 1) {
                    ComparableValue midX = sortedX[i + 1];
                    float x05 = indexTrendline ? (float)(i + 1) + 0.5F : ((float)origX.getValue() + (float)midX.getValue()) / 2.0F;
                    this.addFittedPoint(x05, this.coefficients, order);
                }
            }
        }

    }

    private void addFittedPoint(float x0, double[][] coefficients, int order) {
        float y0 = this.evaluateAt(x0, coefficients, order);
        // The cache entry's index is taken before the point is added, so it equals that point's
        // position in fittedPoints.
        this.fittedCache.getWrapper().add(new FormattedNumber(this.fittedPoints.getCount(), y0, null));
        this.fittedPoints.add(PointFactory.toPoint(x0, y0));
    }

    /**
     * Computes y for an untransformed x from coefficients that were fitted in the transformed
     * space of the type.
     */
    private float evaluateAt(float x, double[][] coefficients, int order) {
        switch(this.getType()) {
            case 0:
                // Undoes the ln y transform: exp(c0) * exp(c1 * x). A zero backward forces the
                // result to 0.
                return (float)((NumberUtil.isZero(this.getBackward()) ? 0.0D : Math.exp(coefficients[0][0])) * Math.exp((NumberUtil.isZero(this.getBackward()) ? 0.0D : coefficients[1][0]) * (double)x));
            case 1:
            case 4:
                float y = 0.0F;

                // Sums c_i * x^i for i from 0 to order, so coefficients must have at least order +
                // 1 rows.
                for(int i = 0; i < order + 1; ++i) {
                    y = (float)((double)y + coefficients[i][0] * Math.pow((double)x, (double)i));
                }

                return y;
            case 2:
                double logX = coefficients[1][0];
                double intercept = coefficients[0][0];
                // The logarithm at x near zero is not evaluated; a scaled constant term is
                // returned instead.
                return NumberUtil.isNearZero(x) ? (float)intercept * 0.9F : (float)(logX * Math.log((double)x) + intercept);
            case 5:
                double intercept2 = Math.exp(coefficients[0][0]);
                double power = coefficients[1][0];
                // Computes exp(c0) * x^c1, the inverse of the double-log transform; near zero a
                // scaled exp(c0) is returned.
                return NumberUtil.isNearZero(x) ? (float)intercept2 * 1.2F : (float)(intercept2 * Math.pow((double)x, power));
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }
    }

    // Refits repeatedly until the first coefficient matches the requested constraint
    private static double[][] fitConstrained(PointList2 regressionPoints, int order, double constraint) {
        double[][] coefficients = solveLeastSquares(regressionPoints, order);
        if (Double.isNaN(constraint)) {
            return coefficients;
        } else {
            double firstParameter = coefficients[0][0];
            // The tolerance is the spanOfX result divided by a million, kept above zero by
            // Double.MIN_VALUE.
            double precision = Math.max(Double.MIN_VALUE, spanOfX(regressionPoints) / 1000000.0D);

            // An anchor point (0, constraint) is appended to the shared regression list. Each pass
            // replaces every other point's y with the current curve's value and refits. Because
            // those points then lie on the curve, only the anchor pulls the constant term toward
            // the constraint.
            for(regressionPoints.add(PointFactory.toPoint(0.0F, (float)constraint)); !NumberUtil.isWithin(firstParameter, constraint, precision); firstParameter = (coefficients = solveLeastSquares(regressionPoints, order))[0][0]) {
                for(int i = 0; i < regressionPoints.getCount() - 1; ++i) {
                    long point;
                    float x = Float.intBitsToFloat((int)(point = regressionPoints.get(i)));
                    float y = 0.0F;

                    for(int j = 0; j < order; ++j) {
                        y = (float)((double)y + coefficients[j][0] * Math.pow((double)x, (double)j));
                    }

                    regressionPoints.set(i, PointFactory.toPoint(x, y));
                }
            }

            // After convergence the constant term is set to the constraint exactly.
            coefficients[0][0] = constraint;
            return coefficients;
        }
    }

    /**
     * Reads each point's y coordinate; both bounds start at 0, so the span always includes 0.
     * Example: y values 2 to 8 give 8.
     */
    private static double spanOfX(PointList2 points) {
        double upperX = 0.0D;
        double lowerX = 0.0D;

        long point;
        for(int i = 0; i < points.getCount(); ++i) {
            upperX = Math.max(PointFactory.getY(point = points.get(i)), upperX);
            lowerX = Math.min(PointFactory.getY(point), lowerX);
        }

        return upperX - lowerX;
    }

    // Normal equations: (X^T X)^-1 X^T Y
    private static double[][] solveLeastSquares(PointList2 regressionPoints, int order) {
        // X has one row per point and order columns, with X[i][j] = x_i^j; Y holds the y column.
        // The result is an order-by-1 column matrix.
        double[][] X = buildVandermonde(regressionPoints, order);
        double[][] Y = buildXVector(regressionPoints);
        double[][] Xtr = transpose(X);
        return multiply(invert(multiply(Xtr, X)), multiply(Xtr, Y));
    }

    private static double[][] buildVandermonde(PointList2 data, int order) {
        double[][] array = newMatrix(data.getCount(), order);

        for(int i = 0; i < data.getCount(); ++i) {
            for(int j = 0; j < order; ++j) {
                long point;
                array[i][j] = Math.pow((double)Float.intBitsToFloat((int)(point = data.get(i))), (double)j);
            }
        }

        return array;
    }

    /**
     * Collects the y coordinates into a single column.
     */
    private static double[][] buildXVector(PointList2 data) {
        double[][] array = newMatrix(data.getCount(), 1);

        for(int i = 0; i < data.getCount(); ++i) {
            array[i][0] = PointFactory.getY(data.get(i));
        }

        return array;
    }

    private static double[][] newMatrix(int height, int width) {
        double[][] array = new double[height][];

        for(int i = 0; i < height; ++i) {
            array[i] = new double[width];
        }

        return array;
    }

    private static double[][] identityMatrix(int size) {
        double[][] array = newMatrix(size, size);

        for(int i = 0; i < size; ++i) {
            array[i][i] = 1.0D;
        }

        return array;
    }

    private static double[][] transpose(double[][] matrix) {
        // The result swaps the dimensions, so a rows-by-cols input gives a cols-by-rows output.
        double[][] result = newMatrix(matrix[0].length, matrix.length);

        for(int i = 0; i < matrix.length; ++i) {
            for(int j = 0; j < matrix[0].length; ++j) {
                result[j][i] = matrix[i][j];
            }
        }

        return result;
    }

    private static double[][] multiply(double[][] lhs, double[][] rhs) {
        // The inner loop runs over rhs rows, so lhs must have as many columns as rhs has rows.
        double[][] result = newMatrix(lhs.length, rhs[0].length);

        for(int i = 0; i < result.length; ++i) {
            for(int j = 0; j < result[0].length; ++j) {
                for(int k = 0; k < rhs.length; ++k) {
                    result[i][j] += lhs[i][k] * rhs[k][j];
                }
            }
        }

        return result;
    }

    // Gauss-Jordan elimination; modifies the given matrix
    private static double[][] invert(double[][] matrix) {
        // Operations are applied in step to the identity matrix, so it ends as the inverse. No
        // rows are swapped.
        double[][] inverse = identityMatrix(matrix.length);

        for(int jMax = 0; jMax < matrix.length; ++jMax) {
            double divisor = 0.0D;
            // A zero pivot is repaired by adding rows to the pivot row
            while (NumberUtil.isZero(divisor)) {
                divisor = matrix[jMax][jMax];
                if (NumberUtil.isZero(divisor)) {
                    for(int j = 0; j < matrix.length; ++j) {
                        // The pivot is rechecked before each row is added, so adding stops once
                        // the pivot becomes nonzero.
                        if (NumberUtil.isZero(matrix[jMax][jMax])) {
                            for(int k = 0; k < matrix.length; ++k) {
                                matrix[jMax][k] += matrix[j][k];
                            }
                        }
                    }
                }
            }

            int j;
            // Normalising the pivot row makes the pivot 1, so mulFactor below equals the entry
            // being eliminated.
            for(j = 0; j < matrix.length; ++j) {
                matrix[jMax][j] /= divisor;
                inverse[jMax][j] /= divisor;
            }

            for(j = 0; j < matrix.length; ++j) {
                if (j != jMax) {
                    // Clears column jMax in every other row, in both the matrix and the inverse.
                    double mulFactor = matrix[j][jMax] / matrix[jMax][jMax];

                    for(int k = 0; k < matrix[0].length; ++k) {
                        matrix[j][k] -= mulFactor * matrix[jMax][k];
                        inverse[j][k] -= mulFactor * inverse[jMax][k];
                    }
                }
            }
        }

        return inverse;
    }

    @Override
    public final ExtensionList<ShapeProperties5> getExtensions() {
        return (ExtensionList)this.properties.getValue(11);
    }

    @Override
    public final void setExtensions(ExtensionList<ShapeProperties5> value) {
        this.properties.setValue(11, value);
    }

    private double getIntercept() {
        // Like the other numeric getters, this unboxes the stored value.
        return (Double)this.properties.getValue(0);
    }

    final void setIntercept(double value) {
        this.properties.setValue(0, value);
    }

    final boolean isDisplayEquation() {
        return (Boolean)this.properties.getValue(1);
    }

    final void setDisplayEquation(boolean value) {
        this.properties.setValue(1, value);
    }

    final boolean isDisplayRSquared() {
        return (Boolean)this.properties.getValue(2);
    }

    final void setDisplayRSquared(boolean value) {
        this.properties.setValue(2, value);
    }

    /**
     * Used both as the count of extra slots on category and date axes and as the distance past
     * maxX on the evenly stepped axis.
     */
    private double getForward() {
        return (Double)this.properties.getValue(3);
    }

    final void setForward(double value) {
        this.properties.setValue(3, value);
    }

    /**
     * Pins the fitted curve's value at x = 0 for the polynomial and exponential fits; NaN means no
     * constraint.
     */
    private double getBackward() {
        return (Double)this.properties.getValue(4);
    }

    final void setBackward(double value) {
        this.properties.setValue(4, value);
    }

    final String getName() {
        return (String)this.properties.getValue(5);
    }

    final void setName(String value) {
        this.properties.setValue(5, value);
    }

    private int getOrder() {
        return (Integer)this.properties.getValue(6);
    }

    /**
     * Values outside 2 to 6 are ignored and the previous order is kept.
     */
    final void setOrder(int value) {
        if (value >= 2 && value <= 6) {
            this.properties.setValue(6, value);
        }

    }

    final int getPeriod() {
        return (Integer)this.properties.getValue(7);
    }

    /**
     * Values outside 2 to 255 are ignored.
     */
    final void setPeriod(int value) {
        if (value >= 2 && value <= 255) {
            this.properties.setValue(7, value);
        }

    }

    final ShapeAppearanceImpl getDataLabel() {
        // Creates and stores a data label on first access, so later calls return the same
        // instance.
        if (this.properties.getValue(8) == null) {
            this.properties.setValue(8, new ShapeAppearanceImpl());
        }

        return (ShapeAppearanceImpl)this.properties.getValue(8);
    }

    final StyleProperties3 getLabelStyle() {
        return (StyleProperties3)this.properties.getValue(9);
    }

    final void setLabelStyle(StyleProperties3 value) {
        this.properties.setValue(9, value);
    }

    final int getType() {
        return (Integer)this.properties.getValue(10);
    }

    final void setType(int value) {
        this.properties.setValue(10, value);
    }

    final PropertyMap2 getProperties() {
        return this.properties;
    }

    private PointList2 getRegressionPoints() {
        // Built once and then reused; fitConstrained may have changed its contents since.
        if (this.regressionPoints == null) {
            this.buildRegressionPoints();
        }

        return this.regressionPoints;
    }

    final StyleValueHolder getXValues() {
        if (this.xValues == null) {
            // Any of the three lazy getters can start the full build, which fills xValues,
            // fittedCache and fittedPoints together.
            this.computeByType();
        }

        return this.xValues;
    }

    final StyleValueHolder getFittedCache() {
        if (this.fittedCache == null) {
            this.computeByType();
        }

        return this.fittedCache;
    }

    final PointList2 getFittedPoints() {
        if (this.fittedPoints == null) {
            this.computeByType();
        }

        return this.fittedPoints;
    }

    final boolean isValid() {
        // Requires at least two x points, at least one y value and x values that are not all
        // equal.
        if (this.series.getXPoints().length > 1 && this.series.getYValues().getWrapper().countPoints() > 0 && !this.hasConstantX()) {
            if (this.getType() != 5 && this.getType() != 2) {
                return true;
            } else {
                ComparableValue firstX;
                // Types 2 and 5 take the logarithm of x, so the first x point must be positive;
                // later points are not checked.
                return (float)(firstX = this.series.getXPoints()[0]).getValue() > 0.0F;
            }
        } else {
            return false;
        }
    }

    final double[][] getCoefficients() {
        // Null until a fit runs; type 3 never sets it.
        return this.coefficients;
    }

    final ChartSeries getSeries() {
        return this.series;
    }

    private int getValueType2() {
        // A series without an x wrapper is reported as value type 1, which sends buildSeriesCache
        // down the category path.
        return this.series.getXValues().getWrapper() == null ? 1 : this.series.getXValues().getWrapper().getValueType();
    }

    private Object memberwiseClone() {
        // Turns the checked CloneNotSupportedException into an unchecked IllegalStateException.
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
