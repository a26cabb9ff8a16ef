/*
 * Models the w:shd node: a pattern stored as an int ShadingValues constant, plus an optional
 * pattern colour and fill colour, all written as attributes with no child elements. getAttributes
 * leaves out anything unset. val is skipped while it equals NullValue (38), and each colour is
 * skipped while it is null, so a fresh instance yields an empty attribute array. ShadingValues
 * pairs each int with the name that is written out for val.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The w:shd shading element of WordprocessingML.
 */
public class Shading implements XmlNode {
    /**
     * Starts at NullValue rather than 0, because 0 is Nil, a real pattern. With the int default, a
     * shading that was never set would emit a val attribute for Nil.
     */
    private int val = ShadingValues.NullValue;
    /**
     * Pattern colour. While it is null, no color attribute is written.
     */
    private HexColorType color;
    /**
     * Fill colour. While it is null, no fill attribute is written.
     */
    private HexColorType fill;

    public final int getVal() {
        return val;
    }

    /**
     * No range check is made, so any int is stored. Setting NullValue (38) makes getAttributes
     * drop val again.
     */
    public final void setVal(int value) {
        val = value;
    }

    public final HexColorType getColor() {
        return color;
    }

    public final void setColor(HexColorType value) {
        color = value;
    }

    public final HexColorType getFill() {
        return fill;
    }

    public final void setFill(HexColorType value) {
        fill = value;
    }

    /**
     * The pattern (val) when set, then the pattern colour and the fill colour when set.
     */
    @Override
    public final XmlWordAttribute[] getAttributes() {
        List2<XmlWordAttribute> res = new List2<XmlWordAttribute>();
        // The comparison is against NullValue, not 0, so Nil (0) is still written as a pattern.
        if (val != ShadingValues.NullValue) {
            // The int is written as its registered name. For example, 20 goes out as Pct25.
            res.addItem(new XmlWordAttribute("val", XmlWordAttribute.enumToString(ShadingValues.class, val)));
        }
        if (color != null) {
            res.addItem(new XmlWordAttribute("color", color));
        }
        if (fill != null) {
            res.addItem(new XmlWordAttribute("fill", fill));
        }
        // Holds zero to three attributes, in the order val, color, fill.
        return res.toArray(new XmlWordAttribute[0]);
    }

    @Override
    public final XmlWordElement[] getElements() {
        // Shading has no child elements.
        return new XmlWordElement[0];
    }

    /**
     * Shading patterns (w:shd/@w:val), numbered in the order of ShadingValuesEnumHelper; NullValue marks an unset value.
     */
    @ApiType
    @ApiClass
    public static final class ShadingValues extends EnumBase {
        /**
         * The int stored in Shading.val is one of these constants. Each one is registered below
         * under the same name as its field.
         */
        public static final int Nil = 0;
        public static final int Clear = 1;
        public static final int Solid = 2;
        public static final int HorzStripe = 3;
        public static final int VertStripe = 4;
        public static final int ReverseDiagStripe = 5;
        public static final int DiagStripe = 6;
        public static final int HorzCross = 7;
        public static final int DiagCross = 8;
        public static final int ThinHorzStripe = 9;
        public static final int ThinVertStripe = 10;
        public static final int ThinReverseDiagStripe = 11;
        public static final int ThinDiagStripe = 12;
        public static final int ThinHorzCross = 13;
        public static final int ThinDiagCross = 14;
        public static final int Pct5 = 15;
        public static final int Pct10 = 16;
        public static final int Pct12 = 17;
        public static final int Pct15 = 18;
        public static final int Pct20 = 19;
        public static final int Pct25 = 20;
        public static final int Pct30 = 21;
        public static final int Pct35 = 22;
        public static final int Pct37 = 23;
        public static final int Pct40 = 24;
        public static final int Pct45 = 25;
        public static final int Pct50 = 26;
        public static final int Pct55 = 27;
        public static final int Pct60 = 28;
        public static final int Pct62 = 29;
        public static final int Pct65 = 30;
        public static final int Pct70 = 31;
        public static final int Pct75 = 32;
        public static final int Pct80 = 33;
        public static final int Pct85 = 34;
        public static final int Pct87 = 35;
        public static final int Pct90 = 36;
        public static final int Pct95 = 37;
        /**
         * Sentinel one past the last pattern (Pct95, 37). Shading compares val against it to
         * decide whether to write the attribute.
         */
        public static final int NullValue = 38;

        /**
         * Private, because the class only holds the constants and their registration.
         */
        private ShadingValues() {
        }

        static {
            // Registers the name and number pairs that enumToString uses. A constant left out here
            // has no name to write. Each registered name matches its field name exactly.
            EnumBase.register(new EnumRegistration(ShadingValues.class, Integer.class) {
                {
                    addValue("Nil", ShadingValues.Nil);
                    addValue("Clear", ShadingValues.Clear);
                    addValue("Solid", ShadingValues.Solid);
                    addValue("HorzStripe", ShadingValues.HorzStripe);
                    addValue("VertStripe", ShadingValues.VertStripe);
                    addValue("ReverseDiagStripe", ShadingValues.ReverseDiagStripe);
                    addValue("DiagStripe", ShadingValues.DiagStripe);
                    addValue("HorzCross", ShadingValues.HorzCross);
                    addValue("DiagCross", ShadingValues.DiagCross);
                    addValue("ThinHorzStripe", ShadingValues.ThinHorzStripe);
                    addValue("ThinVertStripe", ShadingValues.ThinVertStripe);
                    addValue("ThinReverseDiagStripe", ShadingValues.ThinReverseDiagStripe);
                    addValue("ThinDiagStripe", ShadingValues.ThinDiagStripe);
                    addValue("ThinHorzCross", ShadingValues.ThinHorzCross);
                    addValue("ThinDiagCross", ShadingValues.ThinDiagCross);
                    addValue("Pct5", ShadingValues.Pct5);
                    addValue("Pct10", ShadingValues.Pct10);
                    addValue("Pct12", ShadingValues.Pct12);
                    addValue("Pct15", ShadingValues.Pct15);
                    addValue("Pct20", ShadingValues.Pct20);
                    addValue("Pct25", ShadingValues.Pct25);
                    addValue("Pct30", ShadingValues.Pct30);
                    addValue("Pct35", ShadingValues.Pct35);
                    addValue("Pct37", ShadingValues.Pct37);
                    addValue("Pct40", ShadingValues.Pct40);
                    addValue("Pct45", ShadingValues.Pct45);
                    addValue("Pct50", ShadingValues.Pct50);
                    addValue("Pct55", ShadingValues.Pct55);
                    addValue("Pct60", ShadingValues.Pct60);
                    addValue("Pct62", ShadingValues.Pct62);
                    addValue("Pct65", ShadingValues.Pct65);
                    addValue("Pct70", ShadingValues.Pct70);
                    addValue("Pct75", ShadingValues.Pct75);
                    addValue("Pct80", ShadingValues.Pct80);
                    addValue("Pct85", ShadingValues.Pct85);
                    addValue("Pct87", ShadingValues.Pct87);
                    addValue("Pct90", ShadingValues.Pct90);
                    addValue("Pct95", ShadingValues.Pct95);
                    // NullValue is registered as well, but getAttributes never converts it,
                    // because it skips that value.
                    addValue("NullValue", ShadingValues.NullValue);
                }
            });
        }
    }
}
