package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * A unit of measure of a numeric value. Units of one kind (lengths, resolutions) share a fraction
 * unit: the unit in which values of that kind are held raw. The constants are also reachable under
 * the mixed-case names one part of the callers uses (Px, Pt, Mm, Dpi).
 */
public final class UnitType {
    /** A plain number with no unit. */
    public static final UnitType REAL = new UnitType(0, "", null);
    /** CSS pixel, 1/96 inch: the fraction unit of lengths. */
    public static final UnitType PX = new UnitType(1, "px", null);
    /** Point, 1/72 inch. */
    public static final UnitType PT = new UnitType(2, "pt", PX);
    /** Millimetre. */
    public static final UnitType MM = new UnitType(3, "mm", PX);
    /** Dots per inch: the fraction unit of resolutions. */
    public static final UnitType DPI = new UnitType(4, "dpi", null);

    public static final UnitType Px = PX;
    public static final UnitType Pt = PT;
    public static final UnitType Mm = MM;
    public static final UnitType Dpi = DPI;

    private final int id;
    private final String name;
    private final UnitType fraction;

    private UnitType(int id, String name, UnitType fraction) {
        this.id = id;
        this.name = name;
        this.fraction = fraction != null ? fraction : this;
    }

    /**
     * Gets the unit in which values of this unit's kind are held raw.
     */
    public UnitType getFraction() {
        return fraction;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static boolean op_Equality(UnitType a, UnitType b) {
        return a == null ? b == null : b != null && a.id == b.id;
    }

    public static boolean op_Inequality(UnitType a, UnitType b) {
        return !op_Equality(a, b);
    }

    @Override
    public String toString() {
        return name;
    }
}
