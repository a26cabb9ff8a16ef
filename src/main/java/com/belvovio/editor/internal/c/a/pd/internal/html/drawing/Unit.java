package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * Factories of measured values from a number in a given unit. Lengths come back as Length (held
 * in px at 96 px to the inch: 1in = 72pt = 25.4mm, 1cm = 10mm, 1pc = 12pt); times and
 * frequencies as a Unit.Measure held in their own base unit (ms, Hz).
 */
public final class Unit {
    private Unit() {
    }

    public static Length fromPixels(double value) {
        return new Length(value, UnitType.PX);
    }

    public static Length fromPoints(double value) {
        return new Length(value, UnitType.PT);
    }

    public static Length fromMillimeters(double value) {
        return new Length(value, UnitType.MM);
    }

    public static Length fromCentimeters(double value) {
        return new Length(value * 10.0, UnitType.MM);
    }

    public static Length fromInches(double value) {
        return new Length(value * 72.0, UnitType.PT);
    }

    public static Length fromPicas(double value) {
        return new Length(value * 12.0, UnitType.PT);
    }

    public static Measure fromMilliseconds(double value) {
        return new Measure(value);
    }

    public static Measure fromSeconds(double value) {
        return new Measure(value * 1000.0);
    }

    public static Measure fromHertz(double value) {
        return new Measure(value);
    }

    public static Measure fromKiloHertz(double value) {
        return new Measure(value * 1000.0);
    }

    /**
     * A time (held in ms) or a frequency (held in Hz). No length unit converts it, so getValue
     * gives the held amount whatever unit is asked for (as Length does for units of no length).
     */
    public static final class Measure {
        private final double value;

        Measure(double value) {
            this.value = value;
        }

        public double getValue(UnitType unitType) {
            return this.value;
        }
    }
}
