/*
 * Maps numeric indexes to substitute font names through a flat table of pairs, each an Integer
 * index followed by either one font name or an ordered array of candidate names. The table is
 * built on first access and reused, and both lookups walk it two elements at a time. getFontNames
 * collects every name listed for a span's index, while findRangesForFont goes the other way,
 * turning each pair that names a given font into a TextSpan through PathSegListReturn.createSpan.
 * Instances carry no state, so copying does nothing and any two instances compare equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.types.ValueType;

public class FontSubstitutionTable extends ValueType {

    /**
     * Even positions hold indexes and odd positions hold their font entries; an index may appear
     * in several pairs, as 7 and 41 do, and each of those pairs is visited in table order.
     */
    private static Object[] fontTable = null;

    public static Object[] getFontTable() {
        if (fontTable == null) {
            // Pair order matters, because getFontNames returns names in the order it meets them
            // here.
            fontTable = new Object[] {
                7  , "Symbol",
                77 , "Symbol",
                78 , "Symbol",
                79 , "Symbol",
                41 , "Segoe UI Symbol",
                42 , "Segoe UI Symbol",
                83 , "Segoe UI Symbol",
                84 , "Segoe UI Symbol",
                85 , "Segoe UI Symbol",
                86 , "Segoe UI Symbol",
                90 , "Segoe UI Symbol",
                91 , "Segoe UI Symbol",
                92 , "Segoe UI Symbol",
                93 , "Segoe UI Symbol",
                94 , "Segoe UI Symbol",
                95 , "Segoe UI Symbol",
                97 , "Segoe UI Symbol",
                172, "Segoe UI Symbol",
                173, "Segoe UI Symbol",
                177, "Segoe UI Symbol",
                191, "Segoe UI Symbol",
                192, "Segoe UI Symbol",
                201, "Segoe UI Symbol",
                13 , "Segoe UI Historic",
                19 , "Segoe UI Historic",
                41 , "Segoe UI Historic",
                42 , "Segoe UI Historic",
                95 , "Segoe UI Historic",
                97 , "Segoe UI Historic",
                169, "Segoe UI Historic",
                170, "Segoe UI Historic",
                171, "Segoe UI Historic",
                172, "Segoe UI Historic",
                173, "Segoe UI Historic",
                175, "Segoe UI Historic",
                176, "Segoe UI Historic",
                178, "Segoe UI Historic",
                184, "Segoe UI Historic",
                185, "Segoe UI Historic",
                189, "Segoe UI Historic",
                190, "Segoe UI Historic",
                192, "Segoe UI Historic",
                193, "Segoe UI Historic",
                194, "Segoe UI Historic",
                198, "Segoe UI Historic",
                199, "Segoe UI Historic",
                210, "Segoe UI Historic",
                242, "Segoe UI Historic",
                245, "Segoe UI Historic",
                246, "Segoe UI Historic",
                297, "MingLiU-ExtB",
                298, "MingLiU-ExtB",
                299, "MingLiU-ExtB",
                0, new String[]{"Arial", "Times New Roman", "Verdana", "Noto Sans", "Noto Sans Regular", "Liberation Sans", "Roboto"},
                7, new String[]{"Times New Roman", "Arial", "Palatino Linotype", "Noto Sans Greek", "Cardo"},
                8, new String[]{"Times New Roman", "Arial", "Noto Sans", "Noto Sans Regular", "Liberation Sans", "PT Sans"},
                10, new String[]{"Sylfaen", "Noto Sans Armenian"},
                11, new String[]{"Noto Sans Hebrew", "David", "Guttman Yad", "Arial Hebrew", "Times New Roman"},
                12, new String[]{"Amiri", "Scheherazade", "Traditional Arabic", "Noto Sans Arabic", "Arial Unicode MS"},
                21, new String[]{"Noto Sans Devanagari", "Lohit Devanagari", "Sanskrit 2003", "Mangal"},
                22, new String[]{"Noto Sans Bengali", "Vrinda"},
                26, new String[]{"Noto Sans Tamil", "Latha", "Vijaya"},
                27, new String[]{"Gautami", "Noto Sans Telugu"},
                29, new String[]{"Kartika", "Noto Sans Malayalam"},
                31, new String[]{"TH Sarabun PSK", "Noto Sans Thai", "Sukhumvit Set", "Angsana New"},
                33, new String[]{"Jomolhari", "Noto Sans Tibetan"},
                35, new String[]{"Noto Sans Georgian", "Sylfaen"},
                37, new String[]{"Abyssinica SIL", "Noto Sans Ethiopic"},
                69, new String[]{"Arial", "Times New Roman", "Verdana", "Noto Sans", "Arial Unicode MS", "Liberation Sans", "DejaVu Sans", "FreeSerif", "Ubuntu"},

                // Fonts for CJK
                107, new String[]{"MS Gothic", "Source Han Sans", "Noto Sans Japanese", "Yu Gothic"},
                108, new String[]{"MS Gothic", "Source Han Sans", "Noto Sans Japanese", "Yu Gothic"},
                119, new String[]{"SimSun", "MingLiU", "Source Han Serif", "Source Han Sans", "Noto Serif CJK", "MS Mincho"},
                146, new String[]{"Malgun Gothic", "Batang", "Source Han Sans", "Noto Sans Korean"},
            };
        }
        return fontTable;
    }

    public static List2<TextSpan> findRangesForFont(String font) {
        List2<TextSpan> result = new List2<TextSpan>();

        // Steps by two so i always lands on an index and i + 1 on its font entry; every index has
        // a partner, so the table length is even and i + 1 stays in bounds.
        for (int i = 0; i < getFontTable().length; i += 2) {
            String fontName = (String)getFontTable()[i + 1];
            int unicodeValue = (Integer)getFontTable()[i];
            // Each matching pair adds one span, so a font listed under several indexes yields
            // several spans in table order.
            if (Strings.equals(fontName, font)) {
                result.addItem(PathSegListReturn.createSpan(unicodeValue));
            }
        }

        return result;
    }

    /**
     * Collects names for span.getIndex() from every pair with that index, in table order; for
     * index 41 the two single-name pairs give Segoe UI Symbol then Segoe UI Historic, and an index
     * with no pairs gives an empty list.
     */
    public static List2<String> getFontNames(TextSpan span) {
        List2<String> names = new List2<String>();
        int index = span.getIndex();
        String unicodeValue = Strings.EMPTY;
        for (int i = 0; i < getFontTable().length; i += 2) {
            String s = TypeHelper.convert(getFontTable()[i + 1], String.class);
            // A null result from the String conversion marks an array entry, whose candidate names
            // are then added one by one in array order.
            if (Strings.isNull(s)) {
                for (String v : TypeHelper.convert(getFontTable()[i + 1], String[].class)) {
                    if (((Integer)getFontTable()[i]).intValue() == index)
                        names.addItem(v);
                }
            } else {
                if (((Integer)getFontTable()[i]).intValue() == index)
                    names.addItem(s);
            }
        }

        return names;
    }
    public FontSubstitutionTable() {
    }

    
    /**
     * Nothing to copy, since the class has no instance fields.
     */
    public void copyTo(FontSubstitutionTable copy)
    {
    }

    
    public FontSubstitutionTable createCopy()
    {
        FontSubstitutionTable copy = new FontSubstitutionTable();

        copyTo(copy);

        return copy;
    }

    @Override
    public Object clone()
    {
        return createCopy();
    }

    
    /**
     * With no instance state, every instance counts as equal to any other.
     */
    private boolean equalsImpl(FontSubstitutionTable obj)
    {
        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (Equality.referenceEquals(null, obj)) return false;

        if (Equality.referenceEquals(this, obj)) return true;

        if (!(obj instanceof FontSubstitutionTable)) return false;

        return equalsImpl((FontSubstitutionTable)obj);
    }

    /**
     * obj1 must not be null, since its equals method is called directly.
     */
    public static boolean areEqual(FontSubstitutionTable obj1, FontSubstitutionTable obj2)
    {
        return obj1.equals(obj2);
    }

    /**
     * Same result as clone: a new instance with nothing copied into it.
     */
    @Override
    public Object Clone()
    {
        return this.createCopy();
    }

    /**
     * p0 must be a FontSubstitutionTable, otherwise the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object p0)
    {
        this.copyTo((FontSubstitutionTable)p0);
    }

}
