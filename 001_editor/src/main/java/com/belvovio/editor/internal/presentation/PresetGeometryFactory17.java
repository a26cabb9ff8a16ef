/*
 * Builds one fixed shape geometry from constant tables and returns them as a single ExternalData.
 * The tables are one adjust entry, 27 named formulas, 8 connection sites, one handle and one path,
 * plus two RangeInfo values. Every entry is created fresh on each call from literal arguments.
 * Formulas, sites, path and ranges refer to values through the long constants passed to them.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryFactory17 {
    public static ExternalData createGeometry() {
        // A single adjust entry named adj with default 37500.
        LabelInfo[] guides = new LabelInfo[1];
        LabelInfo guid0liteEntry0 = new LabelInfo("adj", 37500L);
        guides[0] = guid0liteEntry0;

        // Holds 27 slots, each filled once below in index order from 0 to 26.
        FormulaToken2[] formulas = new FormulaToken2[27];

        // Shares the value 27273042316901 and the upper value 50000 with the handle built below.
        FormulaToken2 fml0000 = new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false);
        formulas[0] = fml0000;

        FormulaToken2 fml0001 = new FormulaToken2("dx1", (byte) 7, -27273042329634L, 2700000L, 0L, false);
        formulas[1] = fml0001;

        // x1 and x2 share their first argument and swap the other two, one passing 0 where the
        // other passes the same token; y1/y2, sx1/sx4, sx2/sx3, sy1/sy4 and sy2/sy3 follow the
        // same pattern.
        FormulaToken2 fml0002 = new FormulaToken2("x1", (byte) 1, -27273042329606L, 0L, -27273042329613L, false);
        formulas[2] = fml0002;

        FormulaToken2 fml0003 = new FormulaToken2("x2", (byte) 1, -27273042329606L, -27273042329613L, 0L, false);
        formulas[3] = fml0003;

        FormulaToken2 fml0004 = new FormulaToken2("dy1", (byte) 13, -27273042329635L, 2700000L, 0L, false);
        formulas[4] = fml0004;

        FormulaToken2 fml0005 = new FormulaToken2("y1", (byte) 1, -27273042329607L, 0L, -27273042329616L, false);
        formulas[5] = fml0005;

        FormulaToken2 fml0006 = new FormulaToken2("y2", (byte) 1, -27273042329607L, -27273042329616L, 0L, false);
        formulas[6] = fml0006;

        FormulaToken2 fml0007 = new FormulaToken2("iwd2", (byte) 0, -27273042329634L, -27273042329612L, 50000L, false);
        formulas[7] = fml0007;

        FormulaToken2 fml0008 = new FormulaToken2("ihd2", (byte) 0, -27273042329635L, -27273042329612L, 50000L, false);
        formulas[8] = fml0008;

        // The sdx pair share one source token and differ only in the multiplier, 92388 or 38268,
        // both over 100000; the sdy pair do the same with another token.
        FormulaToken2 fml0009 = new FormulaToken2("sdx1", (byte) 0, -27273042329619L, 92388L, 100000L, false);
        formulas[9] = fml0009;

        FormulaToken2 fml0010 = new FormulaToken2("sdx2", (byte) 0, -27273042329619L, 38268L, 100000L, false);
        formulas[10] = fml0010;

        FormulaToken2 fml0011 = new FormulaToken2("sdy1", (byte) 0, -27273042329620L, 92388L, 100000L, false);
        formulas[11] = fml0011;

        FormulaToken2 fml0012 = new FormulaToken2("sdy2", (byte) 0, -27273042329620L, 38268L, 100000L, false);
        formulas[12] = fml0012;

        FormulaToken2 fml0013 = new FormulaToken2("sx1", (byte) 1, -27273042329606L, 0L, -27273042329621L, false);
        formulas[13] = fml0013;

        FormulaToken2 fml0014 = new FormulaToken2("sx2", (byte) 1, -27273042329606L, 0L, -27273042329622L, false);
        formulas[14] = fml0014;

        FormulaToken2 fml0015 = new FormulaToken2("sx3", (byte) 1, -27273042329606L, -27273042329622L, 0L, false);
        formulas[15] = fml0015;

        FormulaToken2 fml0016 = new FormulaToken2("sx4", (byte) 1, -27273042329606L, -27273042329621L, 0L, false);
        formulas[16] = fml0016;

        FormulaToken2 fml0017 = new FormulaToken2("sy1", (byte) 1, -27273042329607L, 0L, -27273042329623L, false);
        formulas[17] = fml0017;

        FormulaToken2 fml0018 = new FormulaToken2("sy2", (byte) 1, -27273042329607L, 0L, -27273042329624L, false);
        formulas[18] = fml0018;

        FormulaToken2 fml0019 = new FormulaToken2("sy3", (byte) 1, -27273042329607L, -27273042329624L, 0L, false);
        formulas[19] = fml0019;

        FormulaToken2 fml0020 = new FormulaToken2("sy4", (byte) 1, -27273042329607L, -27273042329623L, 0L, false);
        formulas[20] = fml0020;

        FormulaToken2 fml0021 = new FormulaToken2("yAdj", (byte) 1, -27273042329607L, 0L, -27273042329620L, false);
        formulas[21] = fml0021;

        // The last five formulas pass true as their final flag, while the first 22 pass false.
        FormulaToken2 fml0022 = new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true);
        formulas[22] = fml0022;

        FormulaToken2 fml0023 = new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true);
        formulas[23] = fml0023;

        FormulaToken2 fml0024 = new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);
        formulas[24] = fml0024;

        FormulaToken2 fml0025 = new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);
        formulas[25] = fml0025;

        FormulaToken2 fml0026 = new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);
        formulas[26] = fml0026;

        // Each of the 8 connection sites is given three long values.
        PathPoint[] connectionSites = new PathPoint[8];
        PathPoint cpt0000 = new PathPoint(-27273042329610L, -27273042329607L, 0L);
        connectionSites[0] = cpt0000;

        PathPoint cpt0001 = new PathPoint(-27273042329615L, -27273042329618L, -27273042329636L);
        connectionSites[1] = cpt0001;

        PathPoint cpt0002 = new PathPoint(-27273042329606L, -27273042329611L, -27273042329636L);
        connectionSites[2] = cpt0002;

        PathPoint cpt0003 = new PathPoint(-27273042329614L, -27273042329618L, -27273042329636L);
        connectionSites[3] = cpt0003;

        PathPoint cpt0004 = new PathPoint(-27273042329608L, -27273042329607L, -27273042329637L);
        connectionSites[4] = cpt0004;

        PathPoint cpt0005 = new PathPoint(-27273042329614L, -27273042329617L, -27273042329638L);
        connectionSites[5] = cpt0005;

        PathPoint cpt0006 = new PathPoint(-27273042329606L, -27273042329609L, -27273042329638L);
        connectionSites[6] = cpt0006;

        PathPoint cpt0007 = new PathPoint(-27273042329615L, -27273042329617L, -27273042329638L);
        connectionSites[7] = cpt0007;

        ShapeGuide[] handles = new ShapeGuide[1];
        // The first three value slots are Long.MAX_VALUE, followed by the shared value, its bounds
        // 0 and 50000, and two tokens.
        ShapeGuide hnd0000 = new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329606L, -27273042329633L);
        handles[0] = hnd0000;

        SequenceInfo[] paths = new SequenceInfo[1];
        // The path carries 17 command codes and 32 coordinate tokens, followed by two zeros, the
        // code 1 and two true flags.
        SequenceInfo pth0000 = new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329607L, -27273042329625L, -27273042329630L, -27273042329614L, -27273042329617L, -27273042329626L, -27273042329629L, -27273042329606L, -27273042329609L, -27273042329627L, -27273042329629L, -27273042329615L, -27273042329617L, -27273042329628L, -27273042329630L, -27273042329610L, -27273042329607L, -27273042329628L, -27273042329631L, -27273042329615L, -27273042329618L, -27273042329627L, -27273042329632L, -27273042329606L, -27273042329611L, -27273042329626L, -27273042329632L, -27273042329614L, -27273042329618L, -27273042329625L, -27273042329631L}, 0L, 0L, (byte) 1, true, true);
        paths[0] = pth0000;

        // The arrays go in as built, together with two RangeInfo values made from path tokens.
        return new ExternalData(guides, formulas, connectionSites, handles, paths, new RangeInfo(-27273042329625L, -27273042329629L), new RangeInfo(-27273042329628L, -27273042329632L));
    }
}
