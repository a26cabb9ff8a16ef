/*
 * Stores shape attributes as Objects keyed by integer ids, building on AttributeSet2, and offers
 * typed getters for eleven of those ids plus isInline, which is worked out from one of them. Each
 * getter fetches the Object for its id and casts it to a primitive, so the stored value must be
 * the matching boxed type (Boolean, Integer or Double) and must not be null. One static DEFAULTS
 * instance, filled once in the static initializer, is returned by getDefaults for every instance
 * and read directly by getDefaultValue. The type of each default therefore fixes which cast any
 * reader of that id must use.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

class ShapeProperties4 extends AttributeSet2
{
    /**
     * Shared fallback table assigned once in the static block; getDefaults hands this same object
     * to every instance, including DEFAULTS itself once the assignment has run, so each instance
     * sees the same default values.
     */
    private static final ShapeProperties4 DEFAULTS;
    
    /**
     * Reads id 944 and unboxes it; the default set below is true. A stored null would throw
     * NullPointerException on unboxing, and a non-Boolean value would throw ClassCastException.
     */
    final boolean isLayoutLocked()
    {
        return (boolean) this.get(944);
    }
    
    /**
     * Reads id 954, whose default below is false; it follows the same unboxing rules as
     * isLayoutLocked.
     */
    final boolean getBehindText()
    {
        return (boolean) this.get(954);
    }
    
    /**
     * Reads id 4154 as an int, so the stored value must be an Integer; its default is 0.
     */
    final int getZOrder()
    {
        return (int) this.get(4154);
    }
    
    /**
     * Reads id 4097, which defaults to 3; isInline compares this value with 0.
     */
    final int getWrapType()
    {
        return (int) this.get(4097);
    }
    
    /**
     * Reads id 4098 as an int; its default is 0.
     */
    final int getWrapSide()
    {
        return (int) this.get(4098);
    }
    
    /**
     * Reads id 911, which defaults to 0, while the paired relative id 912 defaults to 2.
     */
    final int getHorizontalAlignment()
    {
        return (int) this.get(911);
    }
    
    /**
     * Reads id 913, which defaults to 0, while the paired relative id 914 defaults to 2.
     */
    final int getVerticalAlignment()
    {
        return (int) this.get(913);
    }
    
    /**
     * Reads id 912 as an int; its default is 2, not 0 like the alignment ids.
     */
    final int getRelativeHorizontalPosition()
    {
        return (int) this.get(912);
    }
    
    final int getRelativeVerticalPosition()
    {
        return (int) this.get(914);
    }
    
    /**
     * Casts to double, so id 4129 must hold a Double; an Integer stored here would throw
     * ClassCastException rather than widen.
     */
    final double getLeft()
    {
        return (double) this.get(4129);
    }
    
    /**
     * Reads id 4130 under the same Double-only rule as getLeft; its default is 0.0.
     */
    final double getTop()
    {
        return (double) this.get(4130);
    }
    
    /**
     * Stores nothing itself and reads the wrap type each time. With the default 3 for id 4097 it
     * returns false (3 == 0 fails), and it is true only when get(4097) yields 0.
     */
    final boolean isInline()
    {
        return getWrapType() == 0;
    }

    /**
     * Hook used by AttributeSet2 to reach the defaults; every instance returns the one static
     * table rather than its own copy.
     */
    @Override
    protected final AttributeSet2 getDefaults()
    {
        return ShapeProperties4.DEFAULTS;
    }
    
    /**
     * Reads straight from DEFAULTS, without any instance. Calling it first triggers class
     * initialization, so the static block has filled the table before the lookup. Ids given null
     * below return null here.
     */
    static Object getDefaultValue(final int id)
    {
        return DEFAULTS.get(id);
    }
    
    // Default value for every shape attribute id
    static
    {
        // The instance is built before the field is assigned, so DEFAULTS is still null while its
        // constructor runs. Each following set call then stores one id's default, and the Java
        // type of each literal becomes the type stored for that id.
        DEFAULTS = new ShapeProperties4();
        // Int literals box to Integer, so readers of ids set this way must cast to int, not long
        // or double.
        ShapeProperties4.DEFAULTS.set(4, 0);
        ShapeProperties4.DEFAULTS.set(119, false);
        ShapeProperties4.DEFAULTS.set(120, false);
        ShapeProperties4.DEFAULTS.set(121, false);
        ShapeProperties4.DEFAULTS.set(122, false);
        ShapeProperties4.DEFAULTS.set(123, false);
        ShapeProperties4.DEFAULTS.set(124, false);
        ShapeProperties4.DEFAULTS.set(125, false);
        ShapeProperties4.DEFAULTS.set(126, false);
        ShapeProperties4.DEFAULTS.set(127, false);
        ShapeProperties4.DEFAULTS.set(128, 0);
        // The MapUtil conversions run once, at class initialization, and each id keeps the value
        // returned then. Ids 129 and 131 share one input, and 130 and 132 share another.
        ShapeProperties4.DEFAULTS.set(129, MapUtil.toTwips(7.2));
        ShapeProperties4.DEFAULTS.set(131, MapUtil.toTwips(7.2));
        ShapeProperties4.DEFAULTS.set(130, MapUtil.toTwips(3.6));
        ShapeProperties4.DEFAULTS.set(132, MapUtil.toTwips(3.6));
        ShapeProperties4.DEFAULTS.set(133, 0);
        ShapeProperties4.DEFAULTS.set(134, 0);
        ShapeProperties4.DEFAULTS.set(135, 0);
        ShapeProperties4.DEFAULTS.set(136, 0);
        ShapeProperties4.DEFAULTS.set(137, 0);
        ShapeProperties4.DEFAULTS.set(138, 0);
        // Boolean defaults are not all false: 187 is true among false neighbours, so each flag's
        // default has to be checked by its id.
        ShapeProperties4.DEFAULTS.set(187, true);
        ShapeProperties4.DEFAULTS.set(188, false);
        ShapeProperties4.DEFAULTS.set(189, false);
        ShapeProperties4.DEFAULTS.set(190, false);
        ShapeProperties4.DEFAULTS.set(191, false);
        // Both "" and null occur as defaults. Ids given "" yield a non-null String, while ids
        // given null (for example 325) yield null, so callers must handle each id by its own
        // default.
        ShapeProperties4.DEFAULTS.set(192, "");
        ShapeProperties4.DEFAULTS.set(193, "");
        ShapeProperties4.DEFAULTS.set(194, 1);
        ShapeProperties4.DEFAULTS.set(195, MapUtil.toFixed(36.0));
        ShapeProperties4.DEFAULTS.set(196, MapUtil.toFixed(1.0));
        // The only non-empty String default in the block; all other String defaults are "".
        ShapeProperties4.DEFAULTS.set(197, "Arial");
        ShapeProperties4.DEFAULTS.set(240, false);
        ShapeProperties4.DEFAULTS.set(241, false);
        ShapeProperties4.DEFAULTS.set(242, false);
        ShapeProperties4.DEFAULTS.set(243, false);
        ShapeProperties4.DEFAULTS.set(244, false);
        ShapeProperties4.DEFAULTS.set(245, false);
        ShapeProperties4.DEFAULTS.set(246, false);
        ShapeProperties4.DEFAULTS.set(247, false);
        ShapeProperties4.DEFAULTS.set(248, false);
        ShapeProperties4.DEFAULTS.set(249, false);
        ShapeProperties4.DEFAULTS.set(250, false);
        ShapeProperties4.DEFAULTS.set(251, false);
        ShapeProperties4.DEFAULTS.set(252, false);
        ShapeProperties4.DEFAULTS.set(253, false);
        ShapeProperties4.DEFAULTS.set(254, false);
        ShapeProperties4.DEFAULTS.set(255, false);
        ShapeProperties4.DEFAULTS.set(256, 0);
        ShapeProperties4.DEFAULTS.set(257, 0);
        ShapeProperties4.DEFAULTS.set(258, 0);
        ShapeProperties4.DEFAULTS.set(259, 0);
        ShapeProperties4.DEFAULTS.set(261, 0);
        ShapeProperties4.DEFAULTS.set(260, 0);
        ShapeProperties4.DEFAULTS.set(404, 0);
        ShapeProperties4.DEFAULTS.set(402, 0);
        ShapeProperties4.DEFAULTS.set(401, 0);
        ShapeProperties4.DEFAULTS.set(403, 0);
        ShapeProperties4.DEFAULTS.set(391, "");
        // ColorValue2.EMPTY, like BLACK and AUTO elsewhere, is a shared constant reference rather
        // than a new object per id.
        ShapeProperties4.DEFAULTS.set(263, ColorValue2.EMPTY);
        ShapeProperties4.DEFAULTS.set(264, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(265, 0);
        ShapeProperties4.DEFAULTS.set(266, 0);
        ShapeProperties4.DEFAULTS.set(316, false);
        ShapeProperties4.DEFAULTS.set(317, false);
        ShapeProperties4.DEFAULTS.set(318, false);
        ShapeProperties4.DEFAULTS.set(319, false);
        // A null default is safe to store, but any reader that casts this id to a primitive would
        // throw NullPointerException.
        ShapeProperties4.DEFAULTS.set(325, null);
        ShapeProperties4.DEFAULTS.set(326, null);
        ShapeProperties4.DEFAULTS.set(327, 0);
        ShapeProperties4.DEFAULTS.set(328, 0);
        ShapeProperties4.DEFAULTS.set(329, 0);
        ShapeProperties4.DEFAULTS.set(330, 0);
        ShapeProperties4.DEFAULTS.set(331, 0);
        ShapeProperties4.DEFAULTS.set(332, 0);
        ShapeProperties4.DEFAULTS.set(333, 0);
        ShapeProperties4.DEFAULTS.set(334, 0);
        ShapeProperties4.DEFAULTS.set(335, 0);
        ShapeProperties4.DEFAULTS.set(336, 0);
        ShapeProperties4.DEFAULTS.set(337, null);
        ShapeProperties4.DEFAULTS.set(338, null);
        ShapeProperties4.DEFAULTS.set(339, 0);
        ShapeProperties4.DEFAULTS.set(340, 0);
        ShapeProperties4.DEFAULTS.set(341, null);
        ShapeProperties4.DEFAULTS.set(342, null);
        ShapeProperties4.DEFAULTS.set(343, null);
        ShapeProperties4.DEFAULTS.set(344, 0);
        ShapeProperties4.DEFAULTS.set(378, true);
        ShapeProperties4.DEFAULTS.set(379, true);
        ShapeProperties4.DEFAULTS.set(380, true);
        ShapeProperties4.DEFAULTS.set(381, false);
        ShapeProperties4.DEFAULTS.set(382, false);
        ShapeProperties4.DEFAULTS.set(383, true);
        ShapeProperties4.DEFAULTS.set(384, 0);
        // Ids 385, 387 and 450 all receive the same ColorValue2.BLACK reference.
        ShapeProperties4.DEFAULTS.set(385, ColorValue2.BLACK);
        ShapeProperties4.DEFAULTS.set(386, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(387, ColorValue2.BLACK);
        ShapeProperties4.DEFAULTS.set(388, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(395, 0);
        ShapeProperties4.DEFAULTS.set(396, 0);
        ShapeProperties4.DEFAULTS.set(397, 0);
        ShapeProperties4.DEFAULTS.set(398, 0);
        ShapeProperties4.DEFAULTS.set(399, 0);
        ShapeProperties4.DEFAULTS.set(400, 0);
        ShapeProperties4.DEFAULTS.set(405, 0);
        ShapeProperties4.DEFAULTS.set(406, 0);
        ShapeProperties4.DEFAULTS.set(407, null);
        ShapeProperties4.DEFAULTS.set(408, 0);
        ShapeProperties4.DEFAULTS.set(409, 0);
        ShapeProperties4.DEFAULTS.set(410, 0);
        ShapeProperties4.DEFAULTS.set(411, 0);
        ShapeProperties4.DEFAULTS.set(441, false);
        ShapeProperties4.DEFAULTS.set(442, false);
        ShapeProperties4.DEFAULTS.set(443, true);
        ShapeProperties4.DEFAULTS.set(444, true);
        ShapeProperties4.DEFAULTS.set(445, true);
        ShapeProperties4.DEFAULTS.set(446, false);
        ShapeProperties4.DEFAULTS.set(447, false);
        ShapeProperties4.DEFAULTS.set(448, ColorValue2.AUTO);
        ShapeProperties4.DEFAULTS.set(449, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(450, ColorValue2.BLACK);
        ShapeProperties4.DEFAULTS.set(452, 0);
        ShapeProperties4.DEFAULTS.set(458, 0);
        // Plain numeric literals such as 9525 are stored as given, with no MapUtil conversion
        // applied.
        ShapeProperties4.DEFAULTS.set(459, 9525);
        ShapeProperties4.DEFAULTS.set(461, 0);
        ShapeProperties4.DEFAULTS.set(462, 0);
        ShapeProperties4.DEFAULTS.set(463, null);
        ShapeProperties4.DEFAULTS.set(464, 0);
        ShapeProperties4.DEFAULTS.set(465, 0);
        ShapeProperties4.DEFAULTS.set(466, 1);
        ShapeProperties4.DEFAULTS.set(467, 1);
        ShapeProperties4.DEFAULTS.set(468, 1);
        ShapeProperties4.DEFAULTS.set(469, 1);
        ShapeProperties4.DEFAULTS.set(470, 2);
        ShapeProperties4.DEFAULTS.set(471, 2);
        ShapeProperties4.DEFAULTS.set(507, false);
        ShapeProperties4.DEFAULTS.set(508, true);
        ShapeProperties4.DEFAULTS.set(509, true);
        ShapeProperties4.DEFAULTS.set(510, true);
        ShapeProperties4.DEFAULTS.set(511, false);
        ShapeProperties4.DEFAULTS.set(505, false);
        ShapeProperties4.DEFAULTS.set(512, 0);
        // Each of these calls builds a fresh ColorValue2, so 513 and 514 hold distinct objects
        // that are not shared with any other id.
        ShapeProperties4.DEFAULTS.set(513, new ColorValue2(128, 128, 128));
        ShapeProperties4.DEFAULTS.set(514, new ColorValue2(203, 203, 203));
        ShapeProperties4.DEFAULTS.set(516, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(517, 25400);
        ShapeProperties4.DEFAULTS.set(518, 25400);
        ShapeProperties4.DEFAULTS.set(519, 0);
        ShapeProperties4.DEFAULTS.set(520, 0);
        ShapeProperties4.DEFAULTS.set(521, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(522, 0);
        ShapeProperties4.DEFAULTS.set(523, 0);
        ShapeProperties4.DEFAULTS.set(524, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(525, 0);
        ShapeProperties4.DEFAULTS.set(526, 0);
        ShapeProperties4.DEFAULTS.set(527, 256);
        ShapeProperties4.DEFAULTS.set(528, 0);
        ShapeProperties4.DEFAULTS.set(529, 0);
        ShapeProperties4.DEFAULTS.set(574, false);
        ShapeProperties4.DEFAULTS.set(575, false);
        ShapeProperties4.DEFAULTS.set(576, 1);
        ShapeProperties4.DEFAULTS.set(577, 0);
        ShapeProperties4.DEFAULTS.set(578, 0);
        ShapeProperties4.DEFAULTS.set(579, 65536);
        ShapeProperties4.DEFAULTS.set(580, 0);
        ShapeProperties4.DEFAULTS.set(581, 0);
        ShapeProperties4.DEFAULTS.set(582, 65536);
        ShapeProperties4.DEFAULTS.set(583, 0);
        ShapeProperties4.DEFAULTS.set(584, 0);
        ShapeProperties4.DEFAULTS.set(585, 256);
        ShapeProperties4.DEFAULTS.set(586, 32768);
        ShapeProperties4.DEFAULTS.set(587, 32768);
        ShapeProperties4.DEFAULTS.set(639, false);
        ShapeProperties4.DEFAULTS.set(640, 0);
        ShapeProperties4.DEFAULTS.set(641, 65536);
        ShapeProperties4.DEFAULTS.set(642, 5);
        ShapeProperties4.DEFAULTS.set(643, 12700);
        ShapeProperties4.DEFAULTS.set(644, 0);
        ShapeProperties4.DEFAULTS.set(645, 457200);
        ShapeProperties4.DEFAULTS.set(646, 0);
        ShapeProperties4.DEFAULTS.set(647, ColorValue2.EMPTY);
        ShapeProperties4.DEFAULTS.set(648, ColorValue2.EMPTY);
        ShapeProperties4.DEFAULTS.set(700, false);
        ShapeProperties4.DEFAULTS.set(701, false);
        ShapeProperties4.DEFAULTS.set(702, false);
        ShapeProperties4.DEFAULTS.set(703, true);
        ShapeProperties4.DEFAULTS.set(704, 0);
        ShapeProperties4.DEFAULTS.set(705, 0);
        ShapeProperties4.DEFAULTS.set(706, 100);
        ShapeProperties4.DEFAULTS.set(707, 0);
        ShapeProperties4.DEFAULTS.set(708, 0);
        ShapeProperties4.DEFAULTS.set(709, 0);
        ShapeProperties4.DEFAULTS.set(710, 0);
        ShapeProperties4.DEFAULTS.set(711, 0);
        ShapeProperties4.DEFAULTS.set(712, 0);
        ShapeProperties4.DEFAULTS.set(713, 0);
        // Large and negative literals in this run (for example 716, 719 and 720) are stored as
        // plain Integer values. A negative number is therefore a real default here, not a marker
        // for an absent value.
        ShapeProperties4.DEFAULTS.set(714, 30000);
        ShapeProperties4.DEFAULTS.set(715, 1250000);
        ShapeProperties4.DEFAULTS.set(716, -1250000);
        ShapeProperties4.DEFAULTS.set(717, 9000000);
        ShapeProperties4.DEFAULTS.set(718, 32768);
        ShapeProperties4.DEFAULTS.set(719, -32768);
        ShapeProperties4.DEFAULTS.set(720, -8847360);
        ShapeProperties4.DEFAULTS.set(721, 50);
        ShapeProperties4.DEFAULTS.set(722, 20000);
        ShapeProperties4.DEFAULTS.set(723, 50000);
        ShapeProperties4.DEFAULTS.set(724, 0);
        ShapeProperties4.DEFAULTS.set(725, 10000);
        ShapeProperties4.DEFAULTS.set(726, 38000);
        ShapeProperties4.DEFAULTS.set(727, -50000);
        ShapeProperties4.DEFAULTS.set(728, 0);
        ShapeProperties4.DEFAULTS.set(729, 10000);
        ShapeProperties4.DEFAULTS.set(730, 38000);
        ShapeProperties4.DEFAULTS.set(763, true);
        ShapeProperties4.DEFAULTS.set(764, false);
        ShapeProperties4.DEFAULTS.set(765, true);
        ShapeProperties4.DEFAULTS.set(766, true);
        ShapeProperties4.DEFAULTS.set(767, false);
        ShapeProperties4.DEFAULTS.set(771, 3);
        ShapeProperties4.DEFAULTS.set(772, 1);
        ShapeProperties4.DEFAULTS.set(773, 1);
        ShapeProperties4.DEFAULTS.set(774, 1);
        ShapeProperties4.DEFAULTS.set(777, 0);
        ShapeProperties4.DEFAULTS.set(778, 0);
        ShapeProperties4.DEFAULTS.set(826, false);
        ShapeProperties4.DEFAULTS.set(827, false);
        ShapeProperties4.DEFAULTS.set(828, false);
        ShapeProperties4.DEFAULTS.set(830, false);
        ShapeProperties4.DEFAULTS.set(832, 3);
        // pointsToEmu is applied to 6 and 9 at class initialization. Ids 836, 900 and 902 all get
        // the result for 9, while 833 gets the result for 6.
        ShapeProperties4.DEFAULTS.set(833, MapUtil.pointsToEmu(6));
        ShapeProperties4.DEFAULTS.set(834, 0);
        ShapeProperties4.DEFAULTS.set(835, 3);
        ShapeProperties4.DEFAULTS.set(836, MapUtil.pointsToEmu(9));
        ShapeProperties4.DEFAULTS.set(837, 0);
        ShapeProperties4.DEFAULTS.set(889, false);
        ShapeProperties4.DEFAULTS.set(890, false);
        ShapeProperties4.DEFAULTS.set(891, true);
        ShapeProperties4.DEFAULTS.set(892, false);
        ShapeProperties4.DEFAULTS.set(893, false);
        ShapeProperties4.DEFAULTS.set(894, false);
        ShapeProperties4.DEFAULTS.set(895, false);
        ShapeProperties4.DEFAULTS.set(896, "");
        ShapeProperties4.DEFAULTS.set(897, "");
        ShapeProperties4.DEFAULTS.set(4157, "");
        ShapeProperties4.DEFAULTS.set(898, "");
        ShapeProperties4.DEFAULTS.set(899, null);
        ShapeProperties4.DEFAULTS.set(900, MapUtil.pointsToEmu(9));
        ShapeProperties4.DEFAULTS.set(901, 0);
        ShapeProperties4.DEFAULTS.set(902, MapUtil.pointsToEmu(9));
        ShapeProperties4.DEFAULTS.set(903, 0);
        ShapeProperties4.DEFAULTS.set(909, "");
        ShapeProperties4.DEFAULTS.set(910, "");
        // These four back the alignment and relative-position getters. Read through the defaults
        // they give 0 (911), 0 (913), 2 (912) and 2 (914).
        ShapeProperties4.DEFAULTS.set(911, 0);
        ShapeProperties4.DEFAULTS.set(913, 0);
        ShapeProperties4.DEFAULTS.set(912, 2);
        ShapeProperties4.DEFAULTS.set(914, 2);
        ShapeProperties4.DEFAULTS.set(915, 1000);
        ShapeProperties4.DEFAULTS.set(916, 0);
        ShapeProperties4.DEFAULTS.set(919, "");
        // Backs isLayoutLocked, so the default read for the lock flag is true.
        ShapeProperties4.DEFAULTS.set(944, true);
        ShapeProperties4.DEFAULTS.set(945, false);
        ShapeProperties4.DEFAULTS.set(946, false);
        ShapeProperties4.DEFAULTS.set(947, false);
        ShapeProperties4.DEFAULTS.set(948, false);
        ShapeProperties4.DEFAULTS.set(950, true);
        ShapeProperties4.DEFAULTS.set(951, false);
        ShapeProperties4.DEFAULTS.set(952, false);
        ShapeProperties4.DEFAULTS.set(953, false);
        // Backs getBehindText, so the default read for that flag is false.
        ShapeProperties4.DEFAULTS.set(954, false);
        ShapeProperties4.DEFAULTS.set(955, false);
        ShapeProperties4.DEFAULTS.set(956, false);
        ShapeProperties4.DEFAULTS.set(957, false);
        ShapeProperties4.DEFAULTS.set(958, false);
        ShapeProperties4.DEFAULTS.set(959, true);
        // The -1 stored here is an ordinary Integer default like the others.
        ShapeProperties4.DEFAULTS.set(1280, -1);
        ShapeProperties4.DEFAULTS.set(1281, 0);
        ShapeProperties4.DEFAULTS.set(1284, null);
        ShapeProperties4.DEFAULTS.set(1285, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(1286, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(1287, 12);
        ShapeProperties4.DEFAULTS.set(1288, null);
        ShapeProperties4.DEFAULTS.set(1289, MapUtil.toFixed(1.0));
        ShapeProperties4.DEFAULTS.set(1340, false);
        ShapeProperties4.DEFAULTS.set(1341, false);
        ShapeProperties4.DEFAULTS.set(1342, false);
        ShapeProperties4.DEFAULTS.set(1343, false);
        ShapeProperties4.DEFAULTS.set(4096, 0);
        // 4097 defaults to 3, which is why isInline is false on the defaults. Id 4098, used by
        // getWrapSide, defaults to 0.
        ShapeProperties4.DEFAULTS.set(4097, 3);
        ShapeProperties4.DEFAULTS.set(4098, 0);
        ShapeProperties4.DEFAULTS.set(4099, false);
        ShapeProperties4.DEFAULTS.set(4125, 0);
        ShapeProperties4.DEFAULTS.set(4126, 0);
        // 4127 and 4128 share the literal 21600, and 4125 and 4126 share 0.
        ShapeProperties4.DEFAULTS.set(4127, 21600);
        ShapeProperties4.DEFAULTS.set(4128, 21600);
        ShapeProperties4.DEFAULTS.set(4102, null);
        ShapeProperties4.DEFAULTS.set(4103, "");
        ShapeProperties4.DEFAULTS.set(4104, "");
        // Four separate Border objects, one per id. A change made to one id's default border
        // object would not show under the other three.
        ShapeProperties4.DEFAULTS.set(4106, new Border());
        ShapeProperties4.DEFAULTS.set(4107, new Border());
        ShapeProperties4.DEFAULTS.set(4108, new Border());
        ShapeProperties4.DEFAULTS.set(4109, new Border());
        // Ids 4110 to 4112 default to null, so a reader of any of them must allow for a null
        // result.
        ShapeProperties4.DEFAULTS.set(4111, null);
        ShapeProperties4.DEFAULTS.set(4110, null);
        ShapeProperties4.DEFAULTS.set(4112, null);
        ShapeProperties4.DEFAULTS.set(4113, "");
        ShapeProperties4.DEFAULTS.set(4114, "");
        ShapeProperties4.DEFAULTS.set(4115, "");
        ShapeProperties4.DEFAULTS.set(4116, false);
        ShapeProperties4.DEFAULTS.set(4117, false);
        ShapeProperties4.DEFAULTS.set(4118, 0);
        ShapeProperties4.DEFAULTS.set(4119, 0);
        ShapeProperties4.DEFAULTS.set(4120, "");
        ShapeProperties4.DEFAULTS.set(4121, 255);
        ShapeProperties4.DEFAULTS.set(4122, 255);
        ShapeProperties4.DEFAULTS.set(4124, 0);
        // 0.0 boxes to Double, which getLeft and getTop require; writing 0 here would box to
        // Integer and make their double cast throw.
        ShapeProperties4.DEFAULTS.set(4129, 0.0);
        ShapeProperties4.DEFAULTS.set(4130, 0.0);
        ShapeProperties4.DEFAULTS.set(4131, 0.0);
        ShapeProperties4.DEFAULTS.set(4132, 0.0);
        ShapeProperties4.DEFAULTS.set(1986, 0);
        ShapeProperties4.DEFAULTS.set(1987, 0);
        ShapeProperties4.DEFAULTS.set(1984, 0);
        ShapeProperties4.DEFAULTS.set(1985, 0);
        ShapeProperties4.DEFAULTS.set(1988, 1);
        ShapeProperties4.DEFAULTS.set(1989, 1);
        // Backs getZOrder, so it must stay an int literal to satisfy that getter's Integer cast.
        ShapeProperties4.DEFAULTS.set(4154, 0);
        ShapeProperties4.DEFAULTS.set(4155, 0);
        ShapeProperties4.DEFAULTS.set(1855, false);
        ShapeProperties4.DEFAULTS.set(4146, 0);
        ShapeProperties4.DEFAULTS.set(4143, 0);
        ShapeProperties4.DEFAULTS.set(4145, 0);
        ShapeProperties4.DEFAULTS.set(4144, 0);
        // Null and Boolean defaults alternate in this run. Among the Boolean ids only 1980 is
        // true, and ids such as 1921 and 1927 give null.
        ShapeProperties4.DEFAULTS.set(1927, null);
        ShapeProperties4.DEFAULTS.set(1981, false);
        ShapeProperties4.DEFAULTS.set(1921, null);
        ShapeProperties4.DEFAULTS.set(1983, false);
        ShapeProperties4.DEFAULTS.set(1922, null);
        ShapeProperties4.DEFAULTS.set(1980, true);
        ShapeProperties4.DEFAULTS.set(1926, null);
        ShapeProperties4.DEFAULTS.set(1982, false);
        ShapeProperties4.DEFAULTS.set(1928, null);
        ShapeProperties4.DEFAULTS.set(1923, null);
        ShapeProperties4.DEFAULTS.set(1924, null);
        ShapeProperties4.DEFAULTS.set(1925, null);
        // These close the table as Double zeros, like 4129 to 4132, so any reader of 4160 or 4161
        // needs a double cast.
        ShapeProperties4.DEFAULTS.set(4160, 0.0);
        ShapeProperties4.DEFAULTS.set(4161, 0.0);
    }
}
