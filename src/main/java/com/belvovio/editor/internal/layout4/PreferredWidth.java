package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

/**
 * Specifies the preferred width of a cell, table, column or row.
 */
public final class PreferredWidth {
    /**
     * Represents width automatically determined depending on the contents and other cells.
     */
    public static PreferredWidth AUTO = create(1, 0);

    /**
     * The type of the preferred width.
     */
    private int type;
    /**
     * Stored in twips for type 3 and in fiftieths of a percent for type 2. For example, 25% is
     * stored as 1250.
     */
    private int rawValue;
    /**
     * Keeps the type as passed, including 0, which the constructor maps to type 1.
     */
    private int rawType;

    /**
     * Creates preferred width with the specific raw value.
     */
    static PreferredWidth create(int type, int rawValue) {
        return new PreferredWidth(type, rawValue);
    }

    /**
     * Represents zero points width, which is internally same as PreferredWidth(3, 0).
     */
    static PreferredWidth ZERO_POINTS = create(3, 0);

    static PreferredWidth fromTwips(int twips) {
        // A zero width reuses the shared ZERO_POINTS instance.
        if (twips == 0) {
            return ZERO_POINTS;
        }
        return create(3, twips);
    }

    /**
     * Creates preferred width from the specific value in percents.
     */
    static PreferredWidth fromPercentValue(double percent) {
        // For example, 12.5% becomes 625.
        return create(2, com.belvovio.editor.internal.support.internal.MapUtil.roundToInt(percent * 50));
    }

    /**
     * Creates preferred width from the specific value in points.
     */
    static PreferredWidth fromPointValue(double points) {
        // Stored in twips, which getValue divides by 20. For example, 12 points becomes 240.
        return create(3, com.belvovio.editor.internal.support.internal.MapUtil.toTwips(points));
    }

    /**
     * Finds a value in percents that is within a valid range.
     *
     * @param percent value
     * @return correct value
     */
    static double clampPercent(double percent) {
        return com.belvovio.editor.internal.support.internal.NumberUtil.clamp(percent, 0.0, 600.0);
    }

    /**
     * Finds a value in points that is within a valid range.
     *
     * @param points value
     * @return correct value
     */
    static double clampPoints(double points) {
        // The limit of 1584 points equals 31680 twips, the same cap normalize applies.
        return com.belvovio.editor.internal.support.internal.NumberUtil.clamp(points, 0.0, 1584.0);
    }

    final PreferredWidth normalize() {
        // The short cast keeps only the low 16 bits, so 70000 becomes 4464, and 40000 turns
        // negative and then clamps to 0.
        int normalizedRaw = Math.max(0, (short) rawValue);

        // Non-percent values are capped at 31680 twips (22 inches).
        if (getType() != 2)
            normalizedRaw = Math.min(31680, normalizedRaw);

        // An auto width always carries a raw value of 0.
        if (getType() == 1)
            normalizedRaw = 0;

        // A zero percent becomes AUTO. The same instance is returned when nothing changed.
        return (normalizedRaw == 0 && getType() == 2) ?
                AUTO :
                ((normalizedRaw == rawValue) ? this : create(getType(), normalizedRaw));
    }

    /**
     * Creates a preferred width from a value in percents.
     */
    public static PreferredWidth fromPercent(double percent) {
        // Valid inputs run from 0 to 600, the same bounds clampPercent uses.
        com.belvovio.editor.internal.support.internal.MapUtil.checkRange(percent, 0.0, 0.0, 600.0, 600.0, true, "percent");
        return fromPercentValue(percent);
    }

    /**
     * Creates a preferred width from a value in points.
     */
    public static PreferredWidth fromPoints(double points) {
        // Valid inputs run from 0 to 1584, the same bounds clampPoints uses.
        com.belvovio.editor.internal.support.internal.MapUtil.checkRange(points, 0.0, 0.0, 1584.0, 1584.0, true, "points");
        return fromPointValue(points);
    }

    private PreferredWidth(int type, int rawValue) {
        rawType = type;
        // Type 0 is treated as auto. Other unknown types pass through, and getValue rejects them.
        if (type == 0) {
            type = 1;
        }
        this.type = type;
        this.rawValue = rawValue;
    }

    /**
     * The type of the preferred width.
     */
    final public int getType() {
        return type;
    }

    /**
     * The type of the preferred width (Internal)
     */
    final int getRawType() {
        return rawType;
    }

    /**
     * The value of the preferred width in percents or in points depending on type.
     */
    final public double getValue() {
        switch (type) {
            case 1:
                // An auto width reports 0 whatever raw value it holds.
                return 0;
            case 2:
                return rawValue / 50.0;
            case 3:
                return rawValue / 20.0;
            default:
                throw new IllegalStateException("Unknown preferred width type.");
        }
    }

    /**
     * The raw stored value of the preferred width (Internal).
     */
    final int getRawValue() {
        return rawValue;
    }

    /**
     * The raw stored value of the preferred width; the result of the type check is not used.
     */
    final int getPointsValue() {
        // The value returned is in twips, not points. For example, 12 points returns 240.
        isPoints();
        return rawValue;
    }

    /**
     * Indicates if the raw value is greater than zero.
     */
    final boolean hasPositiveValue() {
        return rawValue > 0;
    }

    final boolean isAuto() {
        // A zero or negative raw value counts as auto for every type, so ZERO_POINTS is auto.
        return type == 1 || rawValue <= 0;
    }

    final boolean isPoints() {
        return type == 3;
    }

    final boolean isPercent() {
        return type == 2;
    }

    final boolean isValid() {
        return type == 1 || type == 2 || type == 3;
    }

    public final boolean equals(PreferredWidth other) {
        if (MapUtil.referenceEquals(null, other))
            return false;

        if (MapUtil.referenceEquals(this, other))
            return true;

        // rawType is ignored, so widths created with type 0 and type 1 compare equal when the raw
        // values match.
        return other.type == type && other.rawValue == rawValue;
    }

    @Override
    final public boolean equals(Object other) {
        if (MapUtil.referenceEquals(null, other)) return false;
        if (MapUtil.referenceEquals(this, other)) return true;
        // Only the exact class matches. Subclasses cannot exist because the class is final.
        if (other.getClass() != PreferredWidth.class) return false;
        return equals((PreferredWidth) other);
    }

    @Override
    final public int hashCode() {
        // Hashes the same two fields equals compares, so equal widths hash alike.
        int computeResult = type;
        computeResult = (computeResult * 397) ^ rawValue;
        return computeResult;
    }

    @Override
    public final String toString() {
        switch (type) {
            case 1:
                return "Auto";
            case 2:
                return NumberFormatter.formatDouble(getValue()) + '%';
            case 3:
                return NumberFormatter.formatInt(getPointsValue());
            default:
                return super.toString();
        }
    }
}
