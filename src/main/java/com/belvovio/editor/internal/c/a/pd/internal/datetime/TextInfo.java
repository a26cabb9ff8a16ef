package com.belvovio.editor.internal.c.a.pd.internal.datetime;

public class TextInfo {
    private int cultureId;
    private int flags;
    private boolean readOnly;
    private String cachedString;
    private String cachedName;
    private com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 culture;
    private boolean turkishI;
    private CharData charData;

    /**
     * Carries one character with its category and three case offsets; TextInfo reads them through
     * getters and does not use the offsets in its own conversions.
     */
    public static class CharData {
        private char symbol;
        private int category;
        private int lowerOffset;
        private int upperOffset;
        private int titleOffset;


        public CharData(int category, int lowerOffset, int upperOffset, int titleOffset, char symbol) {
            this.category = category;
            this.lowerOffset = lowerOffset;
            this.upperOffset = upperOffset;
            this.titleOffset = titleOffset;
            this.symbol = symbol;
        }

    }

    TextInfo(com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 culture, int cultureId, CharData data) {
        // Data is checked before culture, so when both are null the error names data.
        if (data == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("data");
        }

        if (culture == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("CultureInfo");
        }

        this.cultureId = cultureId;
        this.culture = culture;
        this.charData = data;

        // cultures that use the dotted/dotless I casing rules
        switch (culture.getLcid()) {
            case 0x1f:
            case 0x2c:
                this.turkishI = true;
                break;
        }
    }

    /**
     * Copy used by clone: the culture and charData references are shared, and the two caches are
     * read through their getters, which also fills them on the source.
     */
    private TextInfo(TextInfo textInfo) {
        this.cultureId = textInfo.cultureId;
        this.flags = textInfo.flags;
        this.readOnly = textInfo.readOnly;
        this.cachedString = textInfo.getCharString();
        this.cachedName = textInfo.getName();
        this.culture = textInfo.culture;
        this.turkishI = textInfo.turkishI;
        this.charData = textInfo.charData;
    }

    public int getCategory() {
        return charData.category;
    }

    public int getLowerOffset() {
        return charData.lowerOffset;
    }

    public int getCultureId() {
        return cultureId;
    }

    public String getCharString() {

        if (cachedString == null) {
            // Built once from the symbol; setCharString can replace it, and setting null makes the
            // next read rebuild it.
            cachedString = Character.toString(charData.symbol);
        }

        return cachedString;
    }

    public void setCharString(String value) {
        cachedString = value;
    }

    public int getUpperOffset() {
        return charData.upperOffset;
    }

    public int getTitleOffset() {
        return charData.titleOffset;
    }

    public String getName() {
        if (cachedName == null) {
            // Read from the culture on first use and kept even if the culture's name later
            // changes.
            cachedName = culture.getName();
        }

        return cachedName;
    }

    public boolean isRightToLeft() {
        // Returns true only for the listed culture ids; any id not in the list, including an
        // unknown one, counts as left-to-right.
        switch (cultureId) {
            case 32:
            case 41:
            case 90:
            case 101:
            case 1025:
            case 1037:
            case 1056:
            case 1065:
            case 1114:
            case 1125:
            case 1:
            case 13:
            case 2049:
            case 3073:
            case 4097:
            case 5121:
            case 6145:
            case 7169:
            case 8193:
            case 9217:
            case 10241:
            case 11265:
            case 12289:
            case 13313:
            case 14337:
            case 15361:
            case 16385:
                return true;
            default:
                return false;
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        final TextInfo other = (TextInfo) obj;
        if (cultureId != other.cultureId)
            return false;
        // Compares cultureId first, then the culture with its own equals; flags, caches and
        // charData take no part.
        if (culture != null ? !(culture.equals(other.culture)) : other.culture != null)
            return false;

        return true;

    }

    @Override
    public int hashCode() {
        // Uses cultureId alone, which stays consistent with equals because equal objects always
        // share it.
        return cultureId;
    }

    @Override
    public String toString() {
        return "TextInfo - " + cultureId;
    }

    public char toLower(char c) {
        // Chars below '@' and from 'a' to the end of ASCII come back unchanged, so among ASCII
        // only '@' through '`' go further.
        if (c < '@' || ('`' < c && c < '\u0080'))
            return c;

        // Plain A to Z shift by 32, e.g. 'Q' becomes 'q'; 'I' skips this when turkishI is set and
        // goes on to the checks below.
        if ('A' <= c && c <= 'Z') {
            if (!turkishI || c != 'I')
                return (char) (c + 'a' - 'A');
        }

        // A null culture or LCID 0x7f skips the culture table and uses CharHelper directly.
        if (culture == null || culture.getLcid() == 0x7f) {
            return com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toLower(c);
        }

        switch (c) {
            case 0x130: // LATIN_CAPITAL_LETTER_I_WITH_DOT_ABOVE
                return 0x69; // LATIN_SMALL_LETTER_I
            case 0x1c5: // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z_WITH_CARON
                return 0x1c6; // LATIN_SMALL_LETTER_DZ_WITH_CARON
            case 0x1c8: // LATIN_CAPITAL_LETTER_L_WITH_SMALL_LETTER_J
                return 0x1c9; // LATIN_SMALL_LETTER_LJ
            case 0x1cb: // LATIN_CAPITAL_LETTER_N_WITH_SMALL_LETTER_J
                return 0x1cc; // LATIN_SMALL_LETTER_NJ
            case 0x1f2: // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z
                return 0x1f3; // LATIN_SMALL_LETTER_DZ
            case 0x3d2:
                return 0x3c5;
            case 0x3d3:
                return 0x3cd;
            case 0x3d4:
                return 0x3cb;
            // With turkishI set, 'I' lowers to dotless 'ı' instead of 'i'.
            case 0x49: // LATIN_CAPITAL_LETTER_I
                if (turkishI) {
                    return 0x131; // LATIN_SMALL_LETTER_DOTLESS_I
                }
                break;
        }
        return com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toLower(c);
    }

    public String toLower(String value) {
        StringBuilder result = new StringBuilder();
        // Converts char by char, so each UTF-16 unit is lowered on its own through the rules
        // above.
        for (char c : value.toCharArray()) {
            result.append(toLower(c));
        }
        return result.toString();
    }

    public char toUpper(char c) {
        // Everything below '`' comes back as-is, which covers digits and capital letters.
        if (c < '`')
            return c;

        if ('a' <= c && c <= 'z') {
            // Plain a to z shift down by 32, e.g. 'q' becomes 'Q'; 'i' skips this when turkishI is
            // set.
            if (!turkishI || c != 'i')
                return (char) (c + 'A' - 'a');
        }

        if (culture == null || culture.getLcid() == 0x7f) {
            return com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toUpper(c);
        }


        switch (c) {
            case 0x69: // LATIN_SMALL_LETTER_I
                if (turkishI) {
                    return 0x130; // LATIN_CAPITAL_LETTER_I_WITH_DOT_ABOVE
                }
                break;
            case 0x1c5: // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z_WITH_CARON
                return 0x1c4; // LATIN_CAPITAL_LETTER_DZ_WITH_CARON
            case 0x1f2: // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z
                return 0x1f1; // LATIN_CAPITAL_LETTER_DZ
            case 0x1c8: // LATIN_CAPITAL_LETTER_L_WITH_SMALL_LETTER_J
                return 0x1c7; // LATIN_CAPITAL_LETTER_LJ
            case 0x1cb: // LATIN_CAPITAL_LETTER_N_WITH_SMALL_LETTER_J
                return 0x1ca; // LATIN_CAPITAL_LETTER_NJ
            case 0x3f0:
                return 0x39a;
            case 0x3f1:
                return 0x3a1;
            case 0x3b0:
                return 0x3ab;
            case 0x3d0:
                return 0x392;
            case 0x3d1:
                return 0x398;
            case 0x3d5:
                return 0x3a6;
            case 0x3d6:
                return 0x3a0;
            case 0x390:
                return 0x3aa;
            // In this table dotless i maps to plain 'I' whether or not turkishI is set.
            case 0x131: // LATIN_SMALL_LETTER_DOTLESS_I
                return 0x49; // LATIN_CAPITAL_LETTER_I
        }
        return com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toUpper(c);
    }

    public char toTitleCase(final char c) {
        // Each of the four digraph groups, in any of its three forms, maps to its
        // capital-plus-small form, e.g. 0x1c6 becomes 0x1c5.
        switch (c) {
            case 0x1c4: // LATIN_CAPITAL_LETTER_DZ_WITH_CARON
            case 0x1c5: // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z_WITH_CARON
            case 0x1c6: // LATIN_SMALL_LETTER_DZ_WITH_CARON
                return 0x1c5; // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z_WITH_CARON
            case 0x1c7: // LATIN_CAPITAL_LETTER_LJ
            case 0x1c8: // LATIN_CAPITAL_LETTER_L_WITH_SMALL_LETTER_J
            case 0x1c9: // LATIN_SMALL_LETTER_LJ
                return 0x1c8; // LATIN_CAPITAL_LETTER_L_WITH_SMALL_LETTER_J
            case 0x1ca: // LATIN_CAPITAL_LETTER_NJ
            case 0x1cb: // LATIN_CAPITAL_LETTER_N_WITH_SMALL_LETTER_J
            case 0x1cc: // LATIN_SMALL_LETTER_NJ
                return 0x1cb; // LATIN_CAPITAL_LETTER_N_WITH_SMALL_LETTER_J
            case 0x1f1: // LATIN_CAPITAL_LETTER_DZ
            case 0x1f2: // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z
            case 0x1f3: // LATIN_SMALL_LETTER_DZ
                return 0x1f2; // LATIN_CAPITAL_LETTER_D_WITH_SMALL_LETTER_Z
            default:
                // Chars in these two ranges are returned unchanged instead of uppercased; any
                // other char goes through toUpper.
                if ((0x2170 <= c && c <= 0x217F) ||
                        (0x24d0 <= c && c <= 0x24e9)) {
                    return c;
                }
        }
        return toUpper(c);
    }


    @Override
    public Object clone() {
        return new TextInfo(this);
    }
}
