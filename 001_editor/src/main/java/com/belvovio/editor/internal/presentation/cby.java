/*
 * Holds layout settings read from a list of entries, with field initial values used when an entry
 * is absent. The constructor walks contentVersion.ky() once, switching on each entry's w9() code
 * and parsing its ky() text into the matching field. Codes without a case are ignored, and zero
 * counts are replaced after the loop.
 */
package com.belvovio.editor.internal.presentation;

class cby extends zp {
    public final int getDirection() {
        return direction;
    }

    private int direction = 1;

    public final double getMarginStart() {
        return marginStart;
    }

    private double marginStart = 15;

    public final double getMarginEnd() {
        return marginEnd;
    }

    private double marginEnd = 35;

    public final double getAngleStart() {
        return angleStart;
    }

    private double angleStart = 90;

    public final double getAngleEnd() {
        return angleEnd;
    }

    private double angleEnd = 90;

    public final int getPrimaryType() {
        return primaryType;
    }

    private int primaryType = 2;

    public final int getPrimaryCount() {
        return primaryCount;
    }

    private int primaryCount = 0;

    public final int getAlignment() {
        return alignment;
    }

    private int alignment = 2;

    public final int getStartAlign() {
        return startAlign;
    }

    private int startAlign = 2;

    public final int getEndAlign() {
        return endAlign;
    }

    private int endAlign = 1;

    public final boolean isVertical() {
        return vertical;
    }

    private boolean vertical = false;

    public final boolean isCenterHorizontal() {
        return centerHorizontal;
    }

    private boolean centerHorizontal = false;

    public final boolean isCenterVertical() {
        return centerVertical;
    }

    private boolean centerVertical = false;

    private int secondaryType = 2;
    private int secondaryCount = 0;

    /**
     * Built once by the static block at class initialisation, before any constructor can reach
     * parseDirection.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.fv.po keywords;

    public cby(com.belvovio.editor.internal.c.a.s.internal.hf.o8 contentVersion) {
        // Entries apply in list order, so a later entry with the same code overwrites an earlier
        // one.
        for (com.belvovio.editor.internal.c.a.s.internal.hf.mf tv : contentVersion.ky()) {
            switch (tv.w9()) {
                case 2:
                    direction = parseDirection(tv.ky());
                    break;
                case 21:
                    w9(w9(tv.ky()));
                    break;
                case 23:
                    // Each second argument equals the field's initial value: 15, 35, 90 and 90.
                    marginStart = w9(tv.ky(), 15);
                    break;
                case 24:
                    marginEnd = w9(tv.ky(), 35);
                    break;
                case 25:
                    angleStart = w9(tv.ky(), 90);
                    break;
                case 26:
                    angleEnd = w9(tv.ky(), 90);
                    break;
                case 30:
                    // Sets type and count to the same number; a code 41 entry after this one
                    // replaces only the count, while one before it is overwritten here.
                    primaryCount = primaryType = w9(tv.ky());
                    break;
                case 31:
                    // Same pairing as code 30, with code 42 as the count-only override.
                    secondaryCount = secondaryType = w9(tv.ky());
                    break;
                case 41:
                    primaryCount = w9(tv.ky());
                    break;
                case 42:
                    secondaryCount = w9(tv.ky());
                    break;
                case 46:
                    alignment = com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(tv.ky());
                    break;
                case 48:
                    // Only an exact "ctr" gives true; any other text, or null, gives false, since
                    // "ctr".equals(null) is false.
                    centerHorizontal = "ctr".equals(tv.ky());
                    break;
                case 49:
                    centerVertical = "ctr".equals(tv.ky());
                    break;
                case 50:
                    startAlign = ky(tv.ky());
                    break;
                case 51:
                    endAlign = ky(tv.ky());
                    break;
                case 52:
                    vertical = "vert".equals(tv.ky());
                    break;
                case 54:
                    ky(ky(tv.ky()));
                    break;
            }
        }
        // defaults for counts that were not given
        if (primaryCount == 0)
            primaryCount = 1;

        // E.g. a code 30 entry parsing to 0 leaves primaryType 0 but primaryCount 1 after the step
        // above; with no count entries at all the counts end as 1 and 3.
        if (secondaryCount == 0)
            secondaryCount = 3;
    }

    /**
     * Maps keywords.w9 results 0 and 1 to 1 and 2; any other result gives 0, not the field's
     * initial 1, so an unmatched direction entry still replaces the default.
     */
    private int parseDirection(String value) {
        switch (keywords.w9(value)) {
            case 0:
                return 1;
            case 1:
                return 2;
        }
        return 0;
    }

    static {
        keywords = new com.belvovio.editor.internal.c.a.s.internal.fv.po("upr"
            , "grav");
    }
}
