/*
 * Named integer codes for table locations, registered with EnumBase so each name maps to its
 * value. Each constant is the previous one plus one, so the values run without gaps from
 * ActiveBase = 1 to EqtbSize = 47. Adding or removing a constant shifts every later value, and the
 * static registration must be kept in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class EqtbLocation extends EnumBase {

    /**
     * Numbering starts at 1, so 0 matches no location.
     */
    public static final int ActiveBase = 1;

    public static final int SingleBase = ActiveBase + 1;

    public static final int NullCs = SingleBase + 1;

    public static final int HashBase = NullCs + 1;

    /**
     * FrozenControlSequence through FrozenNullFont take the values 5 to 16.
     */
    public static final int FrozenControlSequence = HashBase + 1;

    public static final int FrozenProtection = FrozenControlSequence + 1;

    public static final int FrozenCr = FrozenProtection + 1;

    public static final int FrozenEndGroup = FrozenCr + 1;

    public static final int FrozenRight = FrozenEndGroup + 1;

    public static final int FrozenFi = FrozenRight + 1;

    public static final int FrozenEndTemplate = FrozenFi + 1;

    public static final int FrozenEndv = FrozenEndTemplate + 1;

    public static final int FrozenRelax = FrozenEndv + 1;

    public static final int EndWrite = FrozenRelax + 1;

    public static final int FrozenDontExpand = EndWrite + 1;

    public static final int FrozenNullFont = FrozenDontExpand + 1;

    /**
     * FontIdBase is 17 and UndefinedControlSequence is 18.
     */
    public static final int FontIdBase = FrozenNullFont + 1;

    public static final int UndefinedControlSequence = FontIdBase + 1;

    /**
     * Despite the Base suffix, GlueBase, SkipBase and MuSkipBase are 19, 20 and 21, one apart, so
     * no block of slots lies between them.
     */
    public static final int GlueBase = UndefinedControlSequence + 1;

    public static final int SkipBase = GlueBase + 1;

    public static final int MuSkipBase = SkipBase + 1;

    /**
     * LocalBase is 22; the Loc entries after it run from 23 to 32.
     */
    public static final int LocalBase = MuSkipBase + 1;

    public static final int ParShapeLoc = LocalBase + 1;

    public static final int OutputRoutineLoc = ParShapeLoc + 1;

    public static final int EveryParLoc = OutputRoutineLoc + 1;

    public static final int EveryMathLoc = EveryParLoc + 1;

    public static final int EveryDisplayLoc = EveryMathLoc + 1;

    public static final int EveryHBoxLoc = EveryDisplayLoc + 1;

    public static final int EveryVBoxLoc = EveryHBoxLoc + 1;

    public static final int EveryJobLoc = EveryVBoxLoc + 1;

    public static final int EveryCrLoc = EveryJobLoc + 1;

    public static final int ErrHelpLoc = EveryCrLoc + 1;

    /**
     * ToksBase is 33, BoxBase 34, CurFontLoc 35 and MathFontBase 36.
     */
    public static final int ToksBase = ErrHelpLoc + 1;

    public static final int BoxBase = ToksBase + 1;

    public static final int CurFontLoc = BoxBase + 1;

    public static final int MathFontBase = CurFontLoc + 1;

    /**
     * The five code bases occupy 37 to 41.
     */
    public static final int CatCodeBase = MathFontBase + 1;

    public static final int LcCodeBase = CatCodeBase + 1;

    public static final int UcCodeBase = LcCodeBase + 1;

    public static final int SfCodeBase = UcCodeBase + 1;

    public static final int MathCodeBase = SfCodeBase + 1;

    /**
     * IntBase is 42, CountBase 43, DelCodeBase 44, DimenBase 45 and ScaledBase 46.
     */
    public static final int IntBase = MathCodeBase + 1;

    public static final int CountBase = IntBase + 1;

    public static final int DelCodeBase = CountBase + 1;

    public static final int DimenBase = DelCodeBase + 1;

    public static final int ScaledBase = DimenBase + 1;

    /**
     * Its value is 47, one above ScaledBase and the largest value defined here.
     */
    public static final int EqtbSize = ScaledBase + 1;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private EqtbLocation() {
    }

    static {
        // Registers all 47 constants by name in declaration order; a new constant needs its own
        // add call here, or it stays unregistered.
        register(new EnumRegistration(EqtbLocation.class, Integer.class) {
            {
                add("ActiveBase", ActiveBase);
                add("SingleBase", SingleBase);
                add("NullCs", NullCs);
                add("HashBase", HashBase);
                add("FrozenControlSequence", FrozenControlSequence);
                add("FrozenProtection", FrozenProtection);
                add("FrozenCr", FrozenCr);
                add("FrozenEndGroup", FrozenEndGroup);
                add("FrozenRight", FrozenRight);
                add("FrozenFi", FrozenFi);
                add("FrozenEndTemplate", FrozenEndTemplate);
                add("FrozenEndv", FrozenEndv);
                add("FrozenRelax", FrozenRelax);
                add("EndWrite", EndWrite);
                add("FrozenDontExpand", FrozenDontExpand);
                add("FrozenNullFont", FrozenNullFont);
                add("FontIdBase", FontIdBase);
                add("UndefinedControlSequence", UndefinedControlSequence);
                add("GlueBase", GlueBase);
                add("SkipBase", SkipBase);
                add("MuSkipBase", MuSkipBase);
                add("LocalBase", LocalBase);
                add("ParShapeLoc", ParShapeLoc);
                add("OutputRoutineLoc", OutputRoutineLoc);
                add("EveryParLoc", EveryParLoc);
                add("EveryMathLoc", EveryMathLoc);
                add("EveryDisplayLoc", EveryDisplayLoc);
                add("EveryHBoxLoc", EveryHBoxLoc);
                add("EveryVBoxLoc", EveryVBoxLoc);
                add("EveryJobLoc", EveryJobLoc);
                add("EveryCrLoc", EveryCrLoc);
                add("ErrHelpLoc", ErrHelpLoc);
                add("ToksBase", ToksBase);
                add("BoxBase", BoxBase);
                add("CurFontLoc", CurFontLoc);
                add("MathFontBase", MathFontBase);
                add("CatCodeBase", CatCodeBase);
                add("LcCodeBase", LcCodeBase);
                add("UcCodeBase", UcCodeBase);
                add("SfCodeBase", SfCodeBase);
                add("MathCodeBase", MathCodeBase);
                add("IntBase", IntBase);
                add("CountBase", CountBase);
                add("DelCodeBase", DelCodeBase);
                add("DimenBase", DimenBase);
                add("ScaledBase", ScaledBase);
                add("EqtbSize", EqtbSize);
            }
        });
    }
}
