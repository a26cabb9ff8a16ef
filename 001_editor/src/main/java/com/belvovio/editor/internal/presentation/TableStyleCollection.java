/*
 * Holds the table styles of one presentation and a fixed table that maps 74 built-in style GUIDs
 * to style indices 1 to 74 and back. The static maps are filled once, when the class loads, and
 * are shared by every instance. Each instance keeps a GUID-keyed dictionary and an ordered child
 * list, and add keeps the two in step. getStyle looks in the dictionary first, then falls back to
 * the static index table and the factory. Enumeration walks only the child list, not the
 * dictionary or the built-in table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * The owning Presentation goes to DomObject through the constructor, and enumeration yields
 * PresentationComponent items taken from the child list.
 */
class TableStyleCollection extends DomObject<Presentation> implements IGenericEnumerable<PresentationComponent> {
    /**
     * Keyed by the GUID that add reads from each style's properties, not by a caller's argument.
     * getStyle checks it before the built-in table.
     */
    private final Dictionary<Guid2, PresentationComponent> stylesByGuid;
    /**
     * Ordered storage behind iterator. Every call to add appends here, so this list and
     * stylesByGuid grow together.
     */
    private final ChildListHolder styles;
    /**
     * Static, so every collection shares it. register fills it while the class loads, and indexOf
     * reads it to turn a GUID into its built-in index.
     */
    private final static Dictionary<Guid2, Integer> indexByGuid = new Dictionary<Guid2, Integer>();
    /**
     * The inverse of indexByGuid, from index to GUID. getGuid reads it.
     */
    private final static Dictionary<Integer, Guid2> guidByIndex = new Dictionary<Integer, Guid2>();

    // Built-in table style GUIDs and their style indices.
    static {
        // Each row registers one built-in style with a distinct index, ascending from 1. This
        // keeps the two static maps one-to-one. The third argument is dropped by register, so
        // changing the text affects no lookup.
        register(1, new Guid2(0x5c22544a, (short) 0x7ee6, (short) 0x4342, (byte) 0xb0, (byte) 0x48, (byte) 0x85, (byte) 0xbd, (byte) 0xc9, (byte) 0xfd, (byte) 0x1c, (byte) 0x3a), "Medium Style 2 - Accent 1");
        register(2, new Guid2(121245098, (short) 27379, (short) 17323, (byte) -123, (byte) -120, (byte) -50, (byte) -63, (byte) -48, (byte) 108, (byte) 114, (byte) -71), "Medium Style 2");
        register(3, new Guid2(760920870, (short) 1415, (short) 19504, (byte) -119, (byte) -103, (byte) -110, (byte) -8, (byte) 31, (byte) -48, (byte) 48, (byte) 124), "No Style, No Grid");
        register(4, new Guid2(1009777245, (short) -30796, (short) 17770, (byte) -104, (byte) 33, (byte) 29, (byte) 80, (byte) 36, (byte) 104, (byte) -49, (byte) 15), "Themed Style 1 - Accent 1");
        register(5, new Guid2(676217466, (short) 15701, (short) 17155, (byte) -65, (byte) -128, (byte) 100, (byte) 85, (byte) 3, (byte) 110, (byte) 29, (byte) -25), "Themed Style 1 - Accent 2");
        register(6, new Guid2(1774683452, (short) 21357, (short) 19062, (byte) -96, (byte) -82, (byte) -35, (byte) 34, (byte) 18, (byte) 77, (byte) 85, (byte) -91), "Themed Style 1 - Accent 3");
        register(7, new Guid2(2002635522, (short) -25672, (short) 18429, (byte) -119, (byte) 7, (byte) -123, (byte) -57, (byte) -108, (byte) -9, (byte) -109, (byte) -70), "Themed Style 1 - Accent 4");
        register(8, new Guid2(896896951, (short) -25915, (short) 17746, (byte) -118, (byte) 83, (byte) -55, (byte) 24, (byte) 5, (byte) -27, (byte) 71, (byte) -6), "Themed Style 1 - Accent 5");
        register(9, new Guid2(150700925, (short) -14297, (short) 20218, (byte) -96, (byte) 87, (byte) 77, (byte) 5, (byte) -128, (byte) 126, (byte) 15, (byte) 124), "Themed Style 1 - Accent 6");
        register(10, new Guid2(1497392986, (short) -19079, (short) 17934, (byte) -108, (byte) -47, (byte) 84, (byte) 34, (byte) 44, (byte) 99, (byte) -11, (byte) -38), "No Style, Table Grid");
        register(11, new Guid2(3507726802L, 40299, 18729, (short) -86, (short) 45, (short) -14, (short) 59, (short) 94, (short) -24, (short) -53, (short) -25), "Themed Style 2 - Accent 1");
        register(12, new Guid2(408960988, (short) -7382, (short) 19125, (byte) -104, (byte) -100, (byte) 8, (byte) 100, (byte) -61, (byte) -22, (byte) -46, (byte) -72), "Themed Style 2 - Accent 2");
        register(13, new Guid2(812095992, (short) 1886, (short) 19002, (byte) -89, (byte) -10, (byte) 127, (byte) -68, (byte) 101, (byte) 118, (byte) -15, (byte) -92), "Themed Style 2 - Accent 3");
        register(14, new Guid2(3798585374L, 48178, 16457, (short) -76, (short) 99, (short) 92, (short) 96, (short) -41, (short) -80, (short) -52, (short) -46), "Themed Style 2 - Accent 4");
        register(15, new Guid2(847222715, (short) -14285, (short) 20407, (byte) -67, (byte) -27, (byte) 63, (byte) 112, (byte) 117, (byte) 3, (byte) 70, (byte) -112), "Themed Style 2 - Accent 5");
        register(16, new Guid2(1670060117, (short) 7029, (short) 20414, (byte) -109, (byte) 12, (byte) 57, (byte) -117, (byte) -88, (byte) -62, (byte) 83, (byte) -58), "Themed Style 2 - Accent 6");
        register(17, new Guid2(2642093765L, 16647, 20460, (short) -82, (short) -36, (short) 23, (short) 22, (short) -78, (short) 80, (short) -95, (short) -17), "Light Style 1");
        register(18, new Guid2(994810032, (short) 24748, (short) 17090, (byte) -81, (byte) -91, (byte) -75, (byte) -116, (byte) -41, (byte) 127, (byte) -95, (byte) -27), "Light Style 1 - Accent 1");
        register(19, new Guid2(239066693, (short) -20617, (short) 19292, (byte) -105, (byte) 21, (byte) 73, (byte) -43, (byte) -108, (byte) -67, (byte) -16, (byte) 94), "Light Style 1 - Accent 2");
        register(20, new Guid2(3229869795L, 64125, 19835, (short) -91, (short) -107, (short) -17, (short) -110, (short) 37, (short) -81, (short) -22, (short) -126), "Light Style 1 - Accent 3");
        register(21, new Guid2(3530621609L, 33552, 18277, (short) -87, (short) 53, (short) -95, (short) -111, (short) 27, (short) 0, (short) -54, (short) 85), "Light Style 1 - Accent 4");
        register(22, new Guid2(1511069973, (short) -16842, (short) 19969, (byte) -89, (byte) -27, (byte) 4, (byte) -79, (byte) 103, (byte) 46, (byte) -83, (byte) 50), "Light Style 2 - Accent 5");
        register(23, new Guid2(1758605555, (short) -12416, (short) 18521, (byte) -116, (byte) -25, (byte) -92, (byte) 62, (byte) -24, (byte) 25, (byte) -109, (byte) -75), "Light Style 1 - Accent 6");
        register(24, new Guid2(2123774420, (short) -7198, (short) 19764, (byte) -110, (byte) -124, (byte) 90, (byte) 33, (byte) -107, (byte) -77, (byte) -48, (byte) -41), "Light Style 2");
        register(25, new Guid2(1761685197, (short) 20988, (short) 16881, (byte) -86, (byte) -115, (byte) 27, (byte) 36, (byte) -125, (byte) -51, (byte) 102, (byte) 62), "Light Style 2 - Accent 1");
        register(26, new Guid2(1921202178, (short) -271, (short) 19577, (byte) -115, (byte) 93, (byte) 20, (byte) -49, (byte) 30, (byte) -81, (byte) -104, (byte) -39), "Light Style 2 - Accent 2");
        register(27, new Guid2(4074660821L, 39290, 17990, (short) -93, (short) 119, (short) 71, (short) 2, (short) 103, (short) 58, (short) 114, (short) -115), "Light Style 2 - Accent 3");
        register(28, new Guid2(4121631849L, 28379, 20468, (short) -104, (short) 63, (short) 24, (short) -67, (short) 33, (short) -98, (short) -13, (short) 34), "Medium Style 2 - Accent 3");
        register(29, new Guid2(10574933, (short) -31465, (short) 17066, (byte) -74, (byte) 20, (byte) -23, (byte) -71, (byte) 73, (byte) 16, (byte) -29, (byte) -109), "Medium Style 2 - Accent 4");
        register(30, new Guid2(2112980608, (short) -8108, (short) 16813, (byte) -117, (byte) -63, (byte) -47, (byte) -82, (byte) -9, (byte) 114, (byte) 68, (byte) 13), "Medium Style 2 - Accent 5");
        register(31, new Guid2(2435615877L, 20976, 18718, (short) -105, (short) 116, (short) 57, (short) 0, (short) -81, (short) -17, (short) 15, (short) -41), "Light Style 2 - Accent 6");
        register(32, new Guid2(388573742, (short) -3277, (short) 17403, (byte) -106, (byte) 33, (byte) 92, (byte) -69, (byte) -25, (byte) -3, (byte) -51, (byte) -53), "Light Style 2 - Accent 4");
        register(33, new Guid2(1634574864, (short) -1189, (short) 16728, (byte) -75, (byte) -32, (byte) -2, (byte) -73, (byte) 51, (byte) -12, (byte) 25, (byte) -70), "Light Style 3");
        register(34, new Guid2(3163156374L, 36074, 18175, (short) -122, (short) -60, (short) 76, (short) -32, (short) -25, (short) 96, (short) -104, (short) 2), "Light Style 3 - Accent 1");
        register(35, new Guid2(568635044, (short) -29190, (short) 19081, (byte) -121, (byte) -21, (byte) 73, (byte) -61, (byte) 38, (byte) 98, (byte) -81, (byte) -32), "Medium Style 2 - Accent 2");
        register(36, new Guid2(1570995584, (short) 25652, (short) 17616, (byte) -96, (byte) 40, (byte) 27, (byte) 34, (byte) -90, (byte) -106, (byte) 0, (byte) 111), "Light Style 3 - Accent 2");
        register(37, new Guid2(2274996795L, 60547, 18054, (short) -77, (short) 10, (short) 81, (short) 36, (short) 19, (short) -75, (short) -26, (short) 122), "Light Style 3 - Accent 3");
        register(38, new Guid2(3976739558L, 18170, 19033, (short) -113, (short) -80, (short) -97, (short) -105, (short) -21, (short) 16, (short) 113, (short) -97), "Light Style 3 - Accent 4");
        register(39, new Guid2(3183400297L, 18327, 19953, (short) -96, (short) -12, (short) 106, (short) -85, (short) 60, (short) -39, (short) -126, (short) -40), "Light Style 3 - Accent 5");
        register(40, new Guid2(3903914796L, 59960, 20229, (short) -70, (short) 13, (short) 56, (short) -81, (short) -1, (short) -57, (short) -66, (short) -45), "Light Style 3 - Accent 6");
        register(41, new Guid2(2034074063, (short) -27406, (short) 16410, (byte) -70, (byte) 87, (byte) -110, (byte) -11, (byte) -89, (byte) -78, (byte) -48, (byte) -59), "Medium Style 1");
        register(42, new Guid2(3003234337L, 41471, 16759, (short) -82, (short) -25, (short) 118, (short) -46, (short) 18, (short) 25, (short) 26, (short) 9), "Medium Style 1 - Accent 1");
        register(43, new Guid2(2647325165L, 2012, 18961, (short) -115, (short) 127, (short) 87, (short) -77, (short) 92, (short) 37, (short) 104, (short) 46), "Medium Style 1 - Accent 2");
        register(44, new Guid2(535606488, (short) -9470, (short) 19910, (byte) -96, (byte) -94, (byte) 79, (byte) 46, (byte) -70, (byte) -31, (byte) -36, (byte) -112), "Medium Style 1 - Accent 3");
        register(45, new Guid2(504830259, (short) 17945, (short) 19985, (byte) -102, (byte) 63, (byte) -9, (byte) 96, (byte) -115, (byte) -9, (byte) 95, (byte) -128), "Medium Style 1 - Accent 4");
        register(46, new Guid2(4206874403L, 15209, 18063, (short) -74, (short) -97, (short) -120, (short) -10, (short) -34, (short) 106, (short) 114, (short) -14), "Medium Style 1 - Accent 5");
        register(47, new Guid2(279033301, (short) -25703, (short) 19509, (byte) -92, (byte) 34, (byte) 41, (byte) -110, (byte) 116, (byte) -56, (byte) 118, (byte) 99), "Medium Style 1 - Accent 6");
        register(48, new Guid2(2468964368L, 43141, 19427, (short) -93, (short) -25, (short) 109, (short) 91, (short) -18, (short) -91, (short) -113, (short) 53), "Medium Style 2 - Accent 6");
        register(49, new Guid2(2395082293L, 41334, 16402, (short) -68, (short) 94, (short) -109, (short) 92, (short) -1, (short) -8, (short) 112, (short) -114), "Medium Style 3");
        register(50, new Guid2(1847977545, (short) 16150, (short) 19970, (byte) -89, (byte) 51, (byte) 25, (byte) -46, (byte) -51, (byte) -65, (byte) 72, (byte) -16), "Medium Style 3 - Accent 1");
        register(51, new Guid2(2243831356L, 56279, 18976, (short) -69, (short) 89, (short) -86, (short) -77, (short) 10, (short) -54, (short) -90, (short) 90), "Medium Style 3 - Accent 2");
        register(52, new Guid2(3946073476L, 39675, 18814, (short) -93, (short) -109, (short) -36, (short) 51, (short) 107, (short) -95, (short) -99, (short) 46), "Medium Style 3 - Accent 3");
        register(53, new Guid2(3952488885L, 30962, 16841, (short) -122, (short) -101, (short) -97, (short) 57, (short) 6, (short) 111, (short) -127, (short) 4), "Medium Style 3 - Accent 4");
        register(54, new Guid2(1958848675, (short) 12394, (short) 20151, (byte) -90, (byte) -79, (byte) 79, (byte) 126, (byte) 14, (byte) -71, (byte) -59, (byte) -42), "Medium Style 3 - Accent 5");
        register(55, new Guid2(709395234, (short) -3398, (short) 19291, (byte) -105, (byte) 72, (byte) 13, (byte) 71, (byte) 66, (byte) 113, (byte) -128, (byte) -113), "Medium Style 3 - Accent 6");
        register(56, new Guid2(3618389194L, 51095, 18577, (short) -66, (short) 2, (short) -39, (short) 78, (short) 67, (short) 66, (short) 91, (short) 120), "Medium Style 4");
        register(57, new Guid2(1775180466, (short) 6518, (short) 17666, (byte) -65, (byte) 54, (byte) 63, (byte) -11, (byte) -22, (byte) 33, (byte) -120, (byte) 97), "Medium Style 4 - Accent 1");
        register(58, new Guid2(2316335190L, 21844, 17147, (short) -80, (short) 62, (short) 57, (short) -11, (short) -37, (short) -61, (short) 112, (short) -70), "Medium Style 4 - Accent 2");
        register(59, new Guid2(84272111, (short) 26602, (short) 17259, (byte) -105, (byte) -78, (byte) 1, (byte) 36, (byte) -64, (byte) 110, (byte) -67, (byte) 36), "Medium Style 4 - Accent 3");
        register(60, new Guid2(3299939690L, 14350, 20344, (short) -67, (short) -11, (short) -90, (short) 6, (short) -88, (short) 8, (short) 59, (short) -7), "Medium Style 4 - Accent 4");
        register(61, new Guid2(579046383, (short) -29774, (short) 17560, (byte) -124, (byte) -89, (byte) -59, (byte) -123, (byte) 31, (byte) 89, (byte) 61, (byte) -15), "Medium Style 4 - Accent 5");
        register(62, new Guid2(383383150, (short) 24249, (short) 18562, (byte) -122, (byte) -5, (byte) -36, (byte) -65, (byte) 53, (byte) -29, (byte) -61, (byte) -28), "Medium Style 4 - Accent 6");
        register(63, new Guid2(3892530808L, 32605, 19502, (short) -77, (short) 117, (short) -4, (short) 100, (short) -78, (short) 123, (short) -55, (short) 23), "Dark Style 1");
        register(64, new Guid2(308170870, (short) 14352, (short) 18397, (byte) -73, (byte) -97, (byte) 103, (byte) 77, (byte) 122, (byte) -44, (byte) 12, (byte) 1), "Dark Style 1 - Accent 1");
        register(65, new Guid2(936281331, (short) 10435, (short) 17470, (byte) -98, (byte) -106, (byte) -103, (byte) -49, (byte) -126, (byte) 81, (byte) 43, (byte) 120), "Dark Style 1 - Accent 2");
        register(66, new Guid2(3493087163L, 23911, 18795, (short) -114, (short) -121, (short) -27, (short) 97, (short) 7, (short) 90, (short) -43, (short) 92), "Dark Style 1 - Accent 3");
        register(67, new Guid2(3911842292L, 19087, 17190, (short) -95, (short) -76, (short) 34, (short) -124, (short) -105, (short) 19, (short) -35, (short) -85), "Dark Style 1 - Accent 4");
        register(68, new Guid2(2413052990L, 63881, 20420, (short) -96, (short) -56, (short) -43, (short) -94, (short) -81, (short) 31, (short) 57, (short) 11), "Dark Style 1 - Accent 5");
        register(69, new Guid2(2942330963L, 30321, 18794, (short) -114, (short) 79, (short) -33, (short) 113, (short) -8, (short) -20, (short) -111, (short) -117), "Dark Style 1 - Accent 6");
        register(70, new Guid2(1375908042, (short) -940, (short) 17558, (byte) -117, (byte) -54, (byte) 94, (byte) -10, (byte) 106, (byte) -127, (byte) -115, (byte) 41), "Dark Style 2");
        register(71, new Guid2(107000840, (short) -19505, (short) 19092, (byte) -123, (byte) -4, (byte) 43, (byte) 30, (byte) 10, (byte) 69, (byte) -12, (byte) -94), "Dark Style 2 - Accent 1/Accent 2");
        register(72, new Guid2(2448145356L, 56018, 17820, (short) -66, (short) 46, (short) -10, (short) -34, (short) 53, (short) -49, (short) -102, (short) 40), "Dark Style 2 - Accent 3/Accent 4");
        register(73, new Guid2(1190695081, (short) 10247, (short) 20155, (byte) -72, (byte) 29, (byte) -78, (byte) -86, (byte) 120, (byte) -20, (byte) 127, (byte) 57), "Dark Style 2 - Accent 5/Accent 6");
        // The last row uses index 74, so valid built-in indices run from 1 to 74. Index 0 is never
        // registered, so it behaves like any other miss.
        register(74, new Guid2(1607530577, (short) -5030, (short) 19768, (byte) -80, (byte) -83, (byte) -128, (byte) -109, (byte) -20, (byte) 16, (byte) -13, (byte) 56), "Light Style 1 - Accent 5");

    }

    /**
     * Sets up empty per-instance storage and then hands the child list a GUID. The static table is
     * already complete here, because the static block ran when the class loaded.
     */
    TableStyleCollection(Presentation presentation) {
        super(presentation);
        this.stylesByGuid = new Dictionary<Guid2, PresentationComponent>();
        this.styles = new ChildListHolder();

        // This string GUID has the same parts as the one registered at index 1. This call must
        // come after styles is assigned, or getStyles would return null and the call would fail.
        getStyles().copyStateTo(new Guid2("5C22544A-7EE6-4342-B048-85BDC9FD1C3A"));
    }

    /**
     * Returns the field itself, so callers that change the holder change this collection's
     * enumeration.
     */
    @SuppressWarnings("WeakerAccess")
    final ChildListHolder getStyles() {
        return styles;
    }

    /**
     * Resolves a GUID in two stages: first a style already stored by add, then a built-in index
     * passed to TableStyleFactory. For example, a GUID given to createStyle returns that stored
     * component. The GUID registered at index 1, if not stored, gives index 1 to the factory. A
     * GUID in neither place gives null.
     */
    @SuppressWarnings("WeakerAccess")
    final PresentationComponent getStyle(Guid2 guid) {
        PresentationComponent style = null;
        // Despite the indentation, the if governs only the next statement. The later lines always
        // run, but when the key is absent, style stays null and control falls through to the index
        // lookup.
        if (stylesByGuid.containsKey(guid.Clone()))
            style = stylesByGuid.get_Item(guid.Clone());

            // A stored entry wins over the built-in table, even for a GUID that is also registered
            // there.
            if (style != null) {
                return style;
            }

            // This fallback is reached when the dictionary had no entry or held null for the key.
            int index = indexOf(guid.Clone());
            // Neither stored nor built-in, so there is nothing to build.
            if (index == -1) {
                return null;
            }

            // The factory result is returned as it is, and this method does not put it into
            // stylesByGuid. A repeat call with the same GUID reaches the factory again unless the
            // style has been added some other way.
            return TableStyleFactory.create(this, index);
    }

    /**
     * Maps a GUID to its built-in index using the static table only. Styles added to this instance
     * are not consulted. On a hit the result is between 1 and 74; on a miss it is -1, which
     * getStyle checks for.
     */
    public final int indexOf(Guid2 guid) {
        // The one-element array acts as an out parameter for tryGetValue. The seed value 0 matters
        // only if the lookup leaves it alone, and the found flag discards it in that case.
        Integer[] indices = new Integer[1];
        indices[0] = 0;
        // On a hit the stored index replaces element 0. For example, the GUID registered in the
        // row with index 17 gives 17 here.
        boolean found = indexByGuid.tryGetValue(guid.Clone(), indices);
        int index = indices[0];
        // Only the returned flag decides the outcome. The array content is not used to tell a hit
        // from a miss.
        if (found) {
            return index;
        }

        return -1;
    }

    /**
     * This is the reverse of indexOf. Any index outside 1 to 74, including 0 and -1, gives
     * Guid2.EMPTY rather than null, so the result has to be compared with Guid2.EMPTY.
     */
    public final Guid2 getGuid(int index) {
        // The guid starts as a default Guid2. Wrapping it in guidRef lets tryGetValue replace
        // element 0, and CloneTo then writes element 0 back into guid.
        Guid2 guid = new Guid2();
        Guid2[] guidRef = { guid };
        boolean found = guidByIndex.tryGetValue(Integer.valueOf(index), guidRef);
        // This copy runs whether or not the key was found. Only the found flag decides between
        // returning it and returning Guid2.EMPTY.
        guidRef[0].CloneTo(guid);

        // On a hit, for example getGuid(17), guid now holds the value registered with index 17.
        // That value is what indexOf maps back to 17.
        if (found) {
            return guid;
        }

        return Guid2.EMPTY;
    }


    // The style name is accepted but not stored.
    private static void register(int index, Guid2 guid, String name) {
        // Both maps receive the same pair, which is what makes indexOf and getGuid exact inverses
        // over indices 1 to 74. It is called only from the static block, so the maps never change
        // after class loading.
        indexByGuid.addItem(guid.Clone(), index);
        guidByIndex.addItem(index, guid.Clone());
    }

    /**
     * Only components in the child list are enumerated. A style that getStyle gets from the
     * factory appears here only if it has also been put into that list.
     */
    @Override
    public final IGenericEnumerator<PresentationComponent> iterator() {
        return getStyles().getItems().iterator();
    }

    /**
     * Registers a style under the GUID taken from its own properties and appends it to the child
     * list. The dictionary insertion runs first, so if it throws, the list is left unchanged and
     * the two stay in step.
     */
    final void add(PresentationComponent style) {
        // The key comes from the style's properties, not from any GUID the caller held. getStyle
        // finds the style only if it is asked for that same value.
        stylesByGuid.addItem(style.getProperties().getStyleInfo().Clone(), style);
        getStyles().getItems().addItem(style);
    }

    /**
     * Builds a component with this collection as its first constructor argument and stores it
     * through add. Later getStyle calls with the matching key then return this instance instead of
     * reaching the factory. The same instance that was stored is returned.
     */
    public final PresentationComponent createStyle(Guid2 guid, String name)
    {
        PresentationComponent style = new PresentationComponent(this, guid.Clone(), name);
        add(style);
        return style;
    }
}
