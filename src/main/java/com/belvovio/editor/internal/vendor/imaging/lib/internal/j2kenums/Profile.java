/*
 * Defines the profile values as int constants and registers each with the Enum registry under a
 * name prefixed with Profile. The values do not form one contiguous range: 0 to 7, then 0x100 to
 * 0x300 in steps of 0x100, then 0x400 to 0x403, 0x800 and 0x801, and 0x8000 for Part2, so code
 * must compare exact values rather than ranges or indexes.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Profile extends Enum {
    public static final int None = 0;
    public static final int Profile0 = 1;
    public static final int Profile1 = 2;
    public static final int Part2 = 0x8000;

    public static final int Cinema2K = 3;
    public static final int Cinema4K = 4;

    public static final int CinemaS2K = 5;
    public static final int CinemaS4K = 6;

    public static final int CinemaLts = 7;

    public static final int BcSingle = 0x100;
    public static final int BcMulti = 0x200;
    public static final int BcMultiR = 0x300;

    public static final int Imf2K = 0x400;
    public static final int Imf4K = 0x401;
    public static final int Imf8K = 0x402;

    /**
     * Imf2KR is 0x403, directly after Imf8K, while Imf4KR and Imf8KR begin a new block at 0x800,
     * so a range test over the Imf values would split this group.
     */
    public static final int Imf2KR = 0x403;
    public static final int Imf4KR = 0x800;
    public static final int Imf8KR = 0x801;

    static {
        register(new ProfileValues());
    }

    private Profile() {
    }

    private static final class ProfileValues extends SimpleEnum {
        ProfileValues() {
            super(Profile.class, Integer.class);
            addConstant("ProfileNone", None);
            addConstant("Profile0", Profile0);
            addConstant("Profile1", Profile1);
            addConstant("ProfilePart2", Part2);
            addConstant("ProfileCinema2K", Cinema2K);
            addConstant("ProfileCinema4K", Cinema4K);
            addConstant("ProfileCinemaS2K", CinemaS2K);
            addConstant("ProfileCinemaS4K", CinemaS4K);
            addConstant("ProfileCinemaLts", CinemaLts);
            addConstant("ProfileBcSingle", BcSingle);
            addConstant("ProfileBcMulti", BcMulti);
            addConstant("ProfileBcMultiR", BcMultiR);
            addConstant("ProfileImf2K", Imf2K);
            addConstant("ProfileImf4K", Imf4K);
            addConstant("ProfileImf8K", Imf8K);
            addConstant("ProfileImf2KR", Imf2KR);
            addConstant("ProfileImf4KR", Imf4KR);
            addConstant("ProfileImf8KR", Imf8KR);
        }
    }
}
