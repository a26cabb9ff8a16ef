/*
 * Defines the shadow kinds as int constants, SHADOW_MIXED (-2) and SHADOW_1 to SHADOW_43 (1 to
 * 43), with no value 0. It offers three lookups: getName returns the constant's name, toString
 * returns a compact form such as "Shadow12", and fromName maps a constant's name back to its
 * value. getValues lists all 44 values in the name-sorted order used by fromName.
 */
package com.belvovio.editor.internal.layout4;

public final class ShadowType {
    /**
     * The only negative value; no constant uses 0 or anything between -2 and 1.
     */
    public static final int SHADOW_MIXED = -2;
    public static final int SHADOW_1 = 1;
    public static final int SHADOW_10 = 10;
    public static final int SHADOW_11 = 11;
    public static final int SHADOW_12 = 12;
    public static final int SHADOW_13 = 13;
    public static final int SHADOW_14 = 14;
    public static final int SHADOW_15 = 15;
    public static final int SHADOW_16 = 16;
    public static final int SHADOW_17 = 17;
    public static final int SHADOW_18 = 18;
    public static final int SHADOW_19 = 19;
    public static final int SHADOW_2 = 2;
    public static final int SHADOW_20 = 20;
    public static final int SHADOW_21 = 21;
    public static final int SHADOW_22 = 22;
    public static final int SHADOW_23 = 23;
    public static final int SHADOW_24 = 24;
    public static final int SHADOW_25 = 25;
    public static final int SHADOW_26 = 26;
    public static final int SHADOW_27 = 27;
    public static final int SHADOW_28 = 28;
    public static final int SHADOW_29 = 29;
    public static final int SHADOW_3 = 3;
    public static final int SHADOW_30 = 30;
    public static final int SHADOW_31 = 31;
    public static final int SHADOW_32 = 32;
    public static final int SHADOW_33 = 33;
    public static final int SHADOW_34 = 34;
    public static final int SHADOW_35 = 35;
    public static final int SHADOW_36 = 36;
    public static final int SHADOW_37 = 37;
    public static final int SHADOW_38 = 38;
    public static final int SHADOW_39 = 39;
    public static final int SHADOW_4 = 4;
    public static final int SHADOW_40 = 40;
    public static final int SHADOW_41 = 41;
    public static final int SHADOW_42 = 42;
    public static final int SHADOW_43 = 43;
    public static final int SHADOW_5 = 5;
    public static final int SHADOW_6 = 6;
    public static final int SHADOW_7 = 7;
    public static final int SHADOW_8 = 8;
    public static final int SHADOW_9 = 9;
    /**
     * Counts the values (SHADOW_MIXED plus 43 numbered ones, 44 in all), not the highest value
     * plus one, so it cannot bound an array indexed by value: index 43 fits, but -2 does not.
     */
    public static final int length = 44;

    /**
     * Not instantiable; every member is static.
     */
    private ShadowType() {
    }

    /**
     * Returns the exact constant identifier, the form fromName accepts, so fromName(getName(v))
     * gives v back for each defined v.
     */
    public static String getName(int value) {
        switch(value) {
            case -2:
                return "SHADOW_MIXED";
            case 1:
                return "SHADOW_1";
            case 2:
                return "SHADOW_2";
            case 3:
                return "SHADOW_3";
            case 4:
                return "SHADOW_4";
            case 5:
                return "SHADOW_5";
            case 6:
                return "SHADOW_6";
            case 7:
                return "SHADOW_7";
            case 8:
                return "SHADOW_8";
            case 9:
                return "SHADOW_9";
            case 10:
                return "SHADOW_10";
            case 11:
                return "SHADOW_11";
            case 12:
                return "SHADOW_12";
            case 13:
                return "SHADOW_13";
            case 14:
                return "SHADOW_14";
            case 15:
                return "SHADOW_15";
            case 16:
                return "SHADOW_16";
            case 17:
                return "SHADOW_17";
            case 18:
                return "SHADOW_18";
            case 19:
                return "SHADOW_19";
            case 20:
                return "SHADOW_20";
            case 21:
                return "SHADOW_21";
            case 22:
                return "SHADOW_22";
            case 23:
                return "SHADOW_23";
            case 24:
                return "SHADOW_24";
            case 25:
                return "SHADOW_25";
            case 26:
                return "SHADOW_26";
            case 27:
                return "SHADOW_27";
            case 28:
                return "SHADOW_28";
            case 29:
                return "SHADOW_29";
            case 30:
                return "SHADOW_30";
            case 31:
                return "SHADOW_31";
            case 32:
                return "SHADOW_32";
            case 33:
                return "SHADOW_33";
            case 34:
                return "SHADOW_34";
            case 35:
                return "SHADOW_35";
            case 36:
                return "SHADOW_36";
            case 37:
                return "SHADOW_37";
            case 38:
                return "SHADOW_38";
            case 39:
                return "SHADOW_39";
            case 40:
                return "SHADOW_40";
            case 41:
                return "SHADOW_41";
            case 42:
                return "SHADOW_42";
            case 43:
                return "SHADOW_43";
            default:
                // An undefined value such as 0 or 44 yields this message text instead of an
                // exception, so callers can only detect it by comparing against the string.
                return "Unknown ShadowType value.";
        }
    }

    /**
     * Drops the underscore and upper-case form ("Shadow12" for 12, "ShadowMixed" for -2); fromName
     * does not accept these strings, so they do not round-trip.
     */
    public static String toString(int value) {
        switch(value) {
            case -2:
                return "ShadowMixed";
            case 1:
                return "Shadow1";
            case 2:
                return "Shadow2";
            case 3:
                return "Shadow3";
            case 4:
                return "Shadow4";
            case 5:
                return "Shadow5";
            case 6:
                return "Shadow6";
            case 7:
                return "Shadow7";
            case 8:
                return "Shadow8";
            case 9:
                return "Shadow9";
            case 10:
                return "Shadow10";
            case 11:
                return "Shadow11";
            case 12:
                return "Shadow12";
            case 13:
                return "Shadow13";
            case 14:
                return "Shadow14";
            case 15:
                return "Shadow15";
            case 16:
                return "Shadow16";
            case 17:
                return "Shadow17";
            case 18:
                return "Shadow18";
            case 19:
                return "Shadow19";
            case 20:
                return "Shadow20";
            case 21:
                return "Shadow21";
            case 22:
                return "Shadow22";
            case 23:
                return "Shadow23";
            case 24:
                return "Shadow24";
            case 25:
                return "Shadow25";
            case 26:
                return "Shadow26";
            case 27:
                return "Shadow27";
            case 28:
                return "Shadow28";
            case 29:
                return "Shadow29";
            case 30:
                return "Shadow30";
            case 31:
                return "Shadow31";
            case 32:
                return "Shadow32";
            case 33:
                return "Shadow33";
            case 34:
                return "Shadow34";
            case 35:
                return "Shadow35";
            case 36:
                return "Shadow36";
            case 37:
                return "Shadow37";
            case 38:
                return "Shadow38";
            case 39:
                return "Shadow39";
            case 40:
                return "Shadow40";
            case 41:
                return "Shadow41";
            case 42:
                return "Shadow42";
            case 43:
                return "Shadow43";
            default:
                // Undefined values get the same message text as in getName.
                return "Unknown ShadowType value.";
        }
    }

    /**
     * Matches case-sensitively against the SHADOW_ identifiers only. A null name matches nothing,
     * because each literal's equals returns false for null, and falls through to the exception.
     * The checks run in the same string-sorted order as getValues.
     */
    public static int fromName(String name) {
        if ("SHADOW_MIXED".equals(name)) {
            return -2;
        } else if ("SHADOW_1".equals(name)) {
            return 1;
        } else if ("SHADOW_10".equals(name)) {
            return 10;
        } else if ("SHADOW_11".equals(name)) {
            return 11;
        } else if ("SHADOW_12".equals(name)) {
            return 12;
        } else if ("SHADOW_13".equals(name)) {
            return 13;
        } else if ("SHADOW_14".equals(name)) {
            return 14;
        } else if ("SHADOW_15".equals(name)) {
            return 15;
        } else if ("SHADOW_16".equals(name)) {
            return 16;
        } else if ("SHADOW_17".equals(name)) {
            return 17;
        } else if ("SHADOW_18".equals(name)) {
            return 18;
        } else if ("SHADOW_19".equals(name)) {
            return 19;
        } else if ("SHADOW_2".equals(name)) {
            return 2;
        } else if ("SHADOW_20".equals(name)) {
            return 20;
        } else if ("SHADOW_21".equals(name)) {
            return 21;
        } else if ("SHADOW_22".equals(name)) {
            return 22;
        } else if ("SHADOW_23".equals(name)) {
            return 23;
        } else if ("SHADOW_24".equals(name)) {
            return 24;
        } else if ("SHADOW_25".equals(name)) {
            return 25;
        } else if ("SHADOW_26".equals(name)) {
            return 26;
        } else if ("SHADOW_27".equals(name)) {
            return 27;
        } else if ("SHADOW_28".equals(name)) {
            return 28;
        } else if ("SHADOW_29".equals(name)) {
            return 29;
        } else if ("SHADOW_3".equals(name)) {
            return 3;
        } else if ("SHADOW_30".equals(name)) {
            return 30;
        } else if ("SHADOW_31".equals(name)) {
            return 31;
        } else if ("SHADOW_32".equals(name)) {
            return 32;
        } else if ("SHADOW_33".equals(name)) {
            return 33;
        } else if ("SHADOW_34".equals(name)) {
            return 34;
        } else if ("SHADOW_35".equals(name)) {
            return 35;
        } else if ("SHADOW_36".equals(name)) {
            return 36;
        } else if ("SHADOW_37".equals(name)) {
            return 37;
        } else if ("SHADOW_38".equals(name)) {
            return 38;
        } else if ("SHADOW_39".equals(name)) {
            return 39;
        } else if ("SHADOW_4".equals(name)) {
            return 4;
        } else if ("SHADOW_40".equals(name)) {
            return 40;
        } else if ("SHADOW_41".equals(name)) {
            return 41;
        } else if ("SHADOW_42".equals(name)) {
            return 42;
        } else if ("SHADOW_43".equals(name)) {
            return 43;
        } else if ("SHADOW_5".equals(name)) {
            return 5;
        } else if ("SHADOW_6".equals(name)) {
            return 6;
        } else if ("SHADOW_7".equals(name)) {
            return 7;
        } else if ("SHADOW_8".equals(name)) {
            return 8;
        } else if ("SHADOW_9".equals(name)) {
            return 9;
        } else {
            // Unlike getName and toString, an unknown input here is an error rather than a message
            // string.
            throw new IllegalArgumentException("Unknown ShadowType name.");
        }
    }

    public static int[] getValues() {
        // A new array on each call, so callers may modify it. Entries are ordered by constant name
        // as text ("SHADOW_1", "SHADOW_10", …), so 2 follows 19 and 3 follows 29; callers needing
        // numeric order must sort. The array has 44 entries, equal to length.
        return new int[] { -2, 1, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 2, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 3, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 4, 40, 41, 42, 43, 5, 6, 7, 8, 9 };
    }
}
