/*
 * Two private classes back these chains. Unit, made by the create methods, stores the type, the
 * values and its own links. View, made by join, forwards every value getter to a wrapped unit but
 * keeps links of its own. The create methods link only from the unit given, so a chain is built by
 * passing each new unit as previous to the next call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Builds and walks chains of lexical units (a property value as the parser hands it on: each unit
 * linked to the next and the previous one). The create methods append the new unit after the
 * given one (null starts a new chain); the unit type codes are the SAC ones (13 integer, 14 real,
 * 35 identifier, 36 string, ...).
 */
public final class LexicalUnits {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private LexicalUnits() {
    }

    /**
     * The units of the chain from the given one on, in order.
     */
    public static List2<CssLexicalUnit> toList(CssLexicalUnit unit) {
        List2<CssLexicalUnit> units = new List2<CssLexicalUnit>();
        // Only the given unit and those after it are collected. Earlier units are skipped, and
        // null gives an empty list.
        for (CssLexicalUnit u = unit; u != null; u = u.getNextLexicalUnit()) {
            units.addItem(u);
        }
        return units;
    }

    /**
     * The given units as one chain of their own (views on them; the units keep their own links),
     * or null for no units.
     */
    public static CssLexicalUnit join(Iterable<? extends CssLexicalUnit> units) {
        View previous = null;
        View first = null;
        for (CssLexicalUnit unit : units) {
            // Each view links itself after the last one. For units a, b, c the result is view(a),
            // whose next is view(b), while a, b and c keep their own links.
            View view = new View(unit, previous);
            if (first == null) {
                first = view;
            }
            previous = view;
        }
        // Stays null when units is empty.
        return first;
    }

    public static CssLexicalUnit createInteger(CssLexicalUnit previous, int value) {
        Unit unit = new Unit(previous, (short) 13);
        // Both fields are set so getFloatValue works on an integer unit too: 7 gives integerValue
        // 7 and floatValue 7.0f.
        unit.integerValue = value;
        unit.floatValue = value;
        return unit;
    }

    public static CssLexicalUnit createFloat(CssLexicalUnit previous, short type, float value) {
        Unit unit = new Unit(previous, type);
        // integerValue stays 0. The type picks the dimension, e.g. type 17 makes
        // getDimensionUnitText return px.
        unit.floatValue = value;
        return unit;
    }

    public static CssLexicalUnit createIdentifier(CssLexicalUnit previous, String name) {
        return createLexicalUnit(previous, (short) 35, name);
    }

    public static CssLexicalUnit createString(CssLexicalUnit previous, String value) {
        return createLexicalUnit(previous, (short) 36, value);
    }

    /**
     * A unit of the given type that carries text (identifier, string, URI, ...).
     */
    public static CssLexicalUnit createLexicalUnit(CssLexicalUnit previous, short type, String value) {
        Unit unit = new Unit(previous, type);
        unit.stringValue = value;
        return unit;
    }

    /**
     * This is join's wrapper. Value getters forward to the wrapped unit, while next, previous and
     * getFirst follow the views' own chain.
     */
    private static final class View implements CssLexicalUnit {
        private final CssLexicalUnit unit;
        private final View previous;
        private View next;

        View(CssLexicalUnit unit, View previous) {
            this.unit = unit;
            this.previous = previous;
            // The back link is fixed here, and next is filled in only when a later view is built.
            if (previous != null) {
                previous.next = this;
            }
        }

        public CssLexicalUnit getFirst() {
            View first = this;
            // Walks back links to the head, so the cost grows with the unit's position.
            while (first.previous != null) {
                first = first.previous;
            }
            return first;
        }

        public short getLexicalUnitType() {
            return unit.getLexicalUnitType();
        }

        public CssLexicalUnit getNextLexicalUnit() {
            return next;
        }

        public CssLexicalUnit getPreviousLexicalUnit() {
            return previous;
        }

        public String getDimensionUnitText() {
            return unit.getDimensionUnitText();
        }

        public float getFloatValue() {
            return unit.getFloatValue();
        }

        public String getFunctionName() {
            return unit.getFunctionName();
        }

        public int getIntegerValue() {
            return unit.getIntegerValue();
        }

        public CssLexicalUnit getParameters() {
            return unit.getParameters();
        }

        public String getStringValue() {
            return unit.getStringValue();
        }
    }

    private static final class Unit implements CssLexicalUnit {
        private final short type;
        private Unit previous;
        private Unit next;
        private int integerValue;
        private float floatValue;
        private String stringValue;

        Unit(CssLexicalUnit previous, short type) {
            this.type = type;
            // previous must be a Unit from this class; a View or any other CssLexicalUnit makes
            // the cast throw ClassCastException. A next link that previous already had is
            // overwritten.
            if (previous != null) {
                this.previous = (Unit) previous;
                this.previous.next = this;
            }
        }

        public CssLexicalUnit getFirst() {
            Unit first = this;
            while (first.previous != null) {
                first = first.previous;
            }
            return first;
        }

        public short getLexicalUnitType() {
            return type;
        }

        public CssLexicalUnit getNextLexicalUnit() {
            return next;
        }

        public CssLexicalUnit getPreviousLexicalUnit() {
            return previous;
        }

        public String getDimensionUnitText() {
            // SAC dimension codes 15..34 and their CSS unit names
            switch (type) {
                case 15: return "em";
                case 16: return "ex";
                case 17: return "px";
                case 18: return "in";
                case 19: return "cm";
                case 20: return "mm";
                case 21: return "pt";
                case 22: return "pc";
                case 23: return "%";
                case 28: return "deg";
                case 29: return "grad";
                case 30: return "rad";
                case 31: return "ms";
                case 32: return "s";
                case 33: return "Hz";
                case 34: return "kHz";
                // Codes 24 to 27 and all other types, such as 13 or 35, give an empty string.
                default: return "";
            }
        }

        public float getFloatValue() {
            return floatValue;
        }

        /**
         * Units built here carry no function or parameters, so both getters return null.
         */
        public String getFunctionName() {
            return null;
        }

        public int getIntegerValue() {
            return integerValue;
        }

        public CssLexicalUnit getParameters() {
            return null;
        }

        public String getStringValue() {
            return stringValue;
        }
    }
}
