/*
 * Holds a table of named colours in two forms. ARGBColors gives each name as a packed 32-bit int
 * constant. DrColors gives the same names as DrawingColor objects, built by a DrawingFactory from
 * the same int values. The int table needs no setup and is copied into callers at compile time.
 * The object table is filled once, on first use of DrColors, by a static initialiser that fetches
 * the factory from the application service provider. Both tables list 142 names: 140 values have
 * 0xff in the top byte, and Empty and Transparent have 0x00. Each table writes its literals out
 * separately, so a changed value must be edited in both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.utils;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Unsigned;
import com.belvovio.editor.internal.c.a.pd.internal.common.ApplicationContext;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;

/**
 * Colors declares no fields or methods of its own and only groups the two nested holders, so
 * loading or initialising Colors does not initialise either of them. Colors and both nested
 * classes keep Java's implicit public no-argument constructor. An instance carries no state, and
 * every member is reached through the class name, as in Colors.ARGBColors.Red or
 * Colors.DrColors.Red.
 */
@Unsigned
@ApiMember
@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.Utils.Colors")
public class Colors {
    /**
     * Each field here is a static final int set from a constant expression, which makes it a
     * compile-time constant. javac copies the value into every class that reads it, and reading it
     * never triggers initialisation of ARGBColors. A changed value therefore reaches a calling
     * class only after that class is recompiled. Being constants, the fields can serve as switch
     * case labels, but two names with the same value cannot both label cases in one switch.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "T:Aspose.Html.Common.Utils.Colors.ARGBColors")
    public static class ARGBColors {
        /**
         * Java hex int literals may use all 32 bits, so 0xfff0f8ff compiles even though, read as a
         * positive number, it is larger than Integer.MAX_VALUE. The bits are stored in two's
         * complement and the int is negative. Taken as alpha, red, green and blue bytes from high
         * to low, as the holder's name suggests, it splits into 0xff, 0xf0, 0xf8 and 0xff, or 255,
         * 240, 248 and 255.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.AliceBlue")
        public static final int AliceBlue = 0xfff0f8ff;
        /**
         * Worked split: (AntiqueWhite >> 16) & 0xff is 0xfa = 250, (AntiqueWhite >> 8) & 0xff is
         * 0xeb = 235, and AntiqueWhite & 0xff is 0xd7 = 215. The same three shift-and-mask
         * expressions recover the low bytes of every constant in this class.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.AntiqueWhite")
        public static final int AntiqueWhite = 0xfffaebd7;
        /**
         * Aqua and Cyan hold the same value, 0xff00ffff, so they compare equal with ==. javac
         * rejects a switch that uses both as case labels, because duplicate case constants are a
         * compile error. As a signed int the value is -16777216 + 0x00ffff = -16777216 + 65535 =
         * -16711681.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Aqua")
        public static final int Aqua = 0xff00ffff;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Aquamarine")
        public static final int Aquamarine = 0xff7fffd4;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Azure")
        public static final int Azure = 0xfff0ffff;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Beige")
        public static final int Beige = 0xfff5f5dc;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Bisque")
        public static final int Bisque = 0xffffe4c4;
        /**
         * Every constant with 0xff in the top byte is negative, because that byte holds the sign
         * bit. Black, 0xff000000, has nothing in its low 24 bits and equals -16777216.
         * Integer.toUnsignedLong(Black) gives 4278190080, while a plain cast to long keeps
         * -16777216, because widening an int sign-extends.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Black")
        public static final int Black = 0xff000000;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.BlanchedAlmond")
        public static final int BlanchedAlmond = 0xffffebcd;
        /**
         * Channel extraction for Blue: (Blue >>> 24) & 0xff gives 255, (Blue >> 16) & 0xff and
         * (Blue >> 8) & 0xff both give 0, and Blue & 0xff gives 255. Writing Blue >> 24 without
         * the mask gives -1, not 255, because the arithmetic shift copies the sign bit. The int
         * itself is -16777216 + 255 = -16776961.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Blue")
        public static final int Blue = 0xff0000ff;
        /**
         * The low bytes 0x8a, 0x2b and 0xe2 are 138, 43 and 226. Rebuilding the value as (0xff <<
         * 24) | (138 << 16) | (43 << 8) | 226 gives back exactly BlueViolet. The bytes occupy
         * separate bit ranges, so using + instead of | gives the same int here.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.BlueViolet")
        public static final int BlueViolet = 0xff8a2be2;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Brown")
        public static final int Brown = 0xffa52a2a;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.BurlyWood")
        public static final int BurlyWood = 0xffdeb887;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.CadetBlue")
        public static final int CadetBlue = 0xff5f9ea0;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Chartreuse")
        public static final int Chartreuse = 0xff7fff00;
        /**
         * Worked split: (0xffd2691e >> 16) & 0xff = 0xd2 = 210, (0xffd2691e >> 8) & 0xff = 0x69 =
         * 105, and 0xffd2691e & 0xff = 0x1e = 30. The signed int is -16777216 + 13789470 =
         * -2987746.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Chocolate")
        public static final int Chocolate = 0xffd2691e;
        /**
         * From high to low the bytes are 0xff, 0xff, 0x7f and 0x50, which is 255, 255, 127 and 80
         * in decimal. Integer.toHexString(Coral) prints ffff7f50 with all eight digits, because
         * the leading nibble is not zero.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Coral")
        public static final int Coral = 0xffff7f50;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.CornflowerBlue")
        public static final int CornflowerBlue = 0xff6495ed;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Cornsilk")
        public static final int Cornsilk = 0xfffff8dc;
        /**
         * The low 24 bits are 0xdc143c, so Crimson & 0xffffff is 220 × 65536 + 20 × 256 + 60 =
         * 14423100. Any value that keeps these low bytes but changes the top byte gives the same
         * masked result, so that mask alone cannot tell such values apart.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Crimson")
        public static final int Crimson = 0xffdc143c;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Cyan")
        public static final int Cyan = 0xff00ffff;
        /**
         * Below the top byte only the lowest byte is set, to 0x8b, or 139. The int is therefore
         * -16777216 + 139 = -16777077, just 139 above Black.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkBlue")
        public static final int DarkBlue = 0xff00008b;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkCyan")
        public static final int DarkCyan = 0xff008b8b;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkGoldenrod")
        public static final int DarkGoldenrod = 0xffb8860b;
        /**
         * All three low bytes are 0xa9, 169 each, which is above Gray's 0x80, 128. As ints,
         * DarkGray is -16777216 + 11119017 = -5658199 and Gray is -8355712, so DarkGray > Gray.
         * Sorting these constants by name does not sort them by value; code that orders colours
         * must compare the numbers.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkGray")
        public static final int DarkGray = 0xffa9a9a9;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkGreen")
        public static final int DarkGreen = 0xff006400;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkKhaki")
        public static final int DarkKhaki = 0xffbdb76b;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkMagenta")
        public static final int DarkMagenta = 0xff8b008b;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkOliveGreen")
        public static final int DarkOliveGreen = 0xff556b2f;
        /**
         * The bytes below the top are 255, 140 and 0. The lowest byte is zero, so DarkOrange &
         * 0xff is 0. (DarkOrange >> 8) & 0xff is 0x8c = 140, which differs from Orange's 0xa5 =
         * 165 in the same position.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkOrange")
        public static final int DarkOrange = 0xffff8c00;
        /**
         * Worked split: 0x99 = 153, 0x32 = 50 and 0xcc = 204. Casting 0xcc to byte gives -52, not
         * 204, so channel code must mask with & 0xff instead of narrowing to byte.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkOrchid")
        public static final int DarkOrchid = 0xff9932cc;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkRed")
        public static final int DarkRed = 0xff8b0000;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkSalmon")
        public static final int DarkSalmon = 0xffe9967a;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkSeaGreen")
        public static final int DarkSeaGreen = 0xff8fbc8b;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkSlateBlue")
        public static final int DarkSlateBlue = 0xff483d8b;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkSlateGray")
        public static final int DarkSlateGray = 0xff2f4f4f;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkTurquoise")
        public static final int DarkTurquoise = 0xff00ced1;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DarkViolet")
        public static final int DarkViolet = 0xff9400d3;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DeepPink")
        public static final int DeepPink = 0xffff1493;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DeepSkyBlue")
        public static final int DeepSkyBlue = 0xff00bfff;
        /**
         * The three low bytes repeat 0x69, 105 each, so DimGray is 0xff000000 + 105 × 0x010101 =
         * -16777216 + 6908265 = -9868951. Any constant with three equal low bytes can be written
         * as 0xff000000 + n × 0x010101 in the same way.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DimGray")
        public static final int DimGray = 0xff696969;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.DodgerBlue")
        public static final int DodgerBlue = 0xff1e90ff;
        /**
         * Empty is the only constant equal to 0, the default value of an int field or array
         * element, so an int left unset reads as Empty. It differs from Black only in the top byte
         * and from Transparent only in the low 24 bits. Integer.toHexString(Empty) prints just 0,
         * so code that formats these values needs %08x to keep eight digits.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Empty")
        public static final int Empty = 0x00000000;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Firebrick")
        public static final int Firebrick = 0xffb22222;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.FloralWhite")
        public static final int FloralWhite = 0xfffffaf0;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.ForestGreen")
        public static final int ForestGreen = 0xff228b22;
        /**
         * Fuchsia and Magenta share 0xffff00ff, the second pair of equal values in this class
         * after Aqua and Cyan. A map keyed by int keeps only one name per value unless it stores
         * lists, so a reverse lookup cannot return both. The signed value is -16777216 + 16711935
         * = -65281.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Fuchsia")
        public static final int Fuchsia = 0xffff00ff;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Gainsboro")
        public static final int Gainsboro = 0xffdcdcdc;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.GhostWhite")
        public static final int GhostWhite = 0xfff8f8ff;
        /**
         * The bytes below the top are 255, 215 and 0. As an int, Gold is -16777216 + 16766720 =
         * -10496, close to zero because both of its upper low bytes are large.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Gold")
        public static final int Gold = 0xffffd700;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Goldenrod")
        public static final int Goldenrod = 0xffdaa520;
        /**
         * 0xff808080 is -16777216 + 8421504 = -8355712. Its low bytes are 0x80, 128 each, the
         * smallest byte that turns negative under a signed cast: (byte) 0x80 is -128. Masking with
         * & 0xff keeps it at 128.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Gray")
        public static final int Gray = 0xff808080;
        /**
         * Green, 0xff008000, sets only the middle byte, to 0x80, and is -16777216 + 32768 =
         * -16744448. Lime, 0xff00ff00, has 0xff in that byte, so the two names hold different
         * values.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Green")
        public static final int Green = 0xff008000;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.GreenYellow")
        public static final int GreenYellow = 0xffadff2f;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Honeydew")
        public static final int Honeydew = 0xfff0fff0;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.HotPink")
        public static final int HotPink = 0xffff69b4;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.IndianRed")
        public static final int IndianRed = 0xffcd5c5c;
        /**
         * Worked split: 0x4b = 75, 0x00 = 0 and 0x82 = 130. The zero middle byte means (Indigo >>
         * 8) & 0xff is 0, while the top two low-byte reads are non-zero.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Indigo")
        public static final int Indigo = 0xff4b0082;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Ivory")
        public static final int Ivory = 0xfffffff0;
        /**
         * The low bytes 0xf0, 0xe6 and 0x8c are 240, 230 and 140. Their sum with the top byte set
         * gives -16777216 + 15787660 = -989556 as the signed int.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Khaki")
        public static final int Khaki = 0xfff0e68c;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Lavender")
        public static final int Lavender = 0xffe6e6fa;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LavenderBlush")
        public static final int LavenderBlush = 0xfffff0f5;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LawnGreen")
        public static final int LawnGreen = 0xff7cfc00;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LemonChiffon")
        public static final int LemonChiffon = 0xfffffacd;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightBlue")
        public static final int LightBlue = 0xffadd8e6;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightCoral")
        public static final int LightCoral = 0xfff08080;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightCyan")
        public static final int LightCyan = 0xffe0ffff;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightGoldenrodYellow")
        public static final int LightGoldenrodYellow = 0xfffafad2;
        /**
         * All three low bytes are 0xd3, 211 each. Among the constants whose low bytes are equal,
         * the values rise Gray 128, DarkGray 169, Silver 192, LightGray 211, Gainsboro 220,
         * WhiteSmoke 245, White 255. Since all share the top byte 0xff, comparing them as signed
         * ints gives this same order.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightGray")
        public static final int LightGray = 0xffd3d3d3;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightGreen")
        public static final int LightGreen = 0xff90ee90;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightPink")
        public static final int LightPink = 0xffffb6c1;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightSalmon")
        public static final int LightSalmon = 0xffffa07a;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightSeaGreen")
        public static final int LightSeaGreen = 0xff20b2aa;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightSkyBlue")
        public static final int LightSkyBlue = 0xff87cefa;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightSlateGray")
        public static final int LightSlateGray = 0xff778899;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightSteelBlue")
        public static final int LightSteelBlue = 0xffb0c4de;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LightYellow")
        public static final int LightYellow = 0xffffffe0;
        /**
         * Lime is 0xff00ff00, the signed int -16777216 + 65280 = -16711936. Only the middle byte
         * below the top is set, so Lime & 0xff00ff00 == Lime and Lime & 0x00ff00ff == 0xff000000.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Lime")
        public static final int Lime = 0xff00ff00;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.LimeGreen")
        public static final int LimeGreen = 0xff32cd32;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Linen")
        public static final int Linen = 0xfffaf0e6;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Magenta")
        public static final int Magenta = 0xffff00ff;
        /**
         * Maroon's low 24 bits are 0x800000, which is 2 to the 23rd power, 8388608. The int is
         * -16777216 + 8388608 = -8388608, exactly half of Black's value.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Maroon")
        public static final int Maroon = 0xff800000;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumAquamarine")
        public static final int MediumAquamarine = 0xff66cdaa;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumBlue")
        public static final int MediumBlue = 0xff0000cd;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumOrchid")
        public static final int MediumOrchid = 0xffba55d3;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumPurple")
        public static final int MediumPurple = 0xff9370db;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumSeaGreen")
        public static final int MediumSeaGreen = 0xff3cb371;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumSlateBlue")
        public static final int MediumSlateBlue = 0xff7b68ee;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumSpringGreen")
        public static final int MediumSpringGreen = 0xff00fa9a;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumTurquoise")
        public static final int MediumTurquoise = 0xff48d1cc;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MediumVioletRed")
        public static final int MediumVioletRed = 0xffc71585;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MidnightBlue")
        public static final int MidnightBlue = 0xff191970;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MintCream")
        public static final int MintCream = 0xfff5fffa;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.MistyRose")
        public static final int MistyRose = 0xffffe4e1;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Moccasin")
        public static final int Moccasin = 0xffffe4b5;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.NavajoWhite")
        public static final int NavajoWhite = 0xffffdead;
        /**
         * Navy is 0xff000080, the signed int -16777216 + 128 = -16777088. Only the lowest byte is
         * set, at 128, the same byte value that Maroon carries in its highest low byte.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Navy")
        public static final int Navy = 0xff000080;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.OldLace")
        public static final int OldLace = 0xfffdf5e6;
        /**
         * Olive, 0xff808000, is -16777216 + 8421376 = -8355840. It differs from Gray, 0xff808080,
         * only in the lowest byte, so Gray - Olive == 128.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Olive")
        public static final int Olive = 0xff808000;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.OliveDrab")
        public static final int OliveDrab = 0xff6b8e23;
        /**
         * The bytes below the top are 255, 165 and 0. Compared with DarkOrange, only the middle
         * byte differs, 0xa5 against 0x8c, so Orange - DarkOrange == (0xa5 - 0x8c) << 8 == 25 ×
         * 256 == 6400.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Orange")
        public static final int Orange = 0xffffa500;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.OrangeRed")
        public static final int OrangeRed = 0xffff4500;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Orchid")
        public static final int Orchid = 0xffda70d6;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.PaleGoldenrod")
        public static final int PaleGoldenrod = 0xffeee8aa;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.PaleGreen")
        public static final int PaleGreen = 0xff98fb98;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.PaleTurquoise")
        public static final int PaleTurquoise = 0xffafeeee;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.PaleVioletRed")
        public static final int PaleVioletRed = 0xffdb7093;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.PapayaWhip")
        public static final int PapayaWhip = 0xffffefd5;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.PeachPuff")
        public static final int PeachPuff = 0xffffdab9;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Peru")
        public static final int Peru = 0xffcd853f;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Pink")
        public static final int Pink = 0xffffc0cb;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Plum")
        public static final int Plum = 0xffdda0dd;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.PowderBlue")
        public static final int PowderBlue = 0xffb0e0e6;
        /**
         * Purple is 0xff800080, the signed int -16777216 + 8388736 = -8388480. Its low bytes are
         * Maroon's top low byte and Navy's bottom one, so Purple == (Maroon | Navy).
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Purple")
        public static final int Purple = 0xff800080;
        /**
         * Red is 0xffff0000, the signed int -65536. It equals (0xff << 24) | (0xff << 16). Read
         * with >>> 16 it gives 65535, and with >> 16 it gives -1, so the unsigned shift or a mask
         * is needed to get channel bytes.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Red")
        public static final int Red = 0xffff0000;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.RosyBrown")
        public static final int RosyBrown = 0xffbc8f8f;
        /**
         * RoyalBlue can be rebuilt as (0xff << 24) | (65 << 16) | (105 << 8) | 225, since its low
         * bytes are 0x41, 0x69 and 0xe1. The result compares equal to this constant with ==.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.RoyalBlue")
        public static final int RoyalBlue = 0xff4169e1;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SaddleBrown")
        public static final int SaddleBrown = 0xff8b4513;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Salmon")
        public static final int Salmon = 0xfffa8072;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SandyBrown")
        public static final int SandyBrown = 0xfff4a460;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SeaGreen")
        public static final int SeaGreen = 0xff2e8b57;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SeaShell")
        public static final int SeaShell = 0xfffff5ee;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Sienna")
        public static final int Sienna = 0xffa0522d;
        /**
         * All three low bytes are 0xc0, 192 each. The int is -16777216 + 12632256 = -4144960.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Silver")
        public static final int Silver = 0xffc0c0c0;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SkyBlue")
        public static final int SkyBlue = 0xff87ceeb;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SlateBlue")
        public static final int SlateBlue = 0xff6a5acd;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SlateGray")
        public static final int SlateGray = 0xff708090;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Snow")
        public static final int Snow = 0xfffffafa;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SpringGreen")
        public static final int SpringGreen = 0xff00ff7f;
        /**
         * Worked split: 0x46 = 70, 0x82 = 130 and 0xb4 = 180. The top byte 0xff gives (SteelBlue
         * >>> 24) == 255.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.SteelBlue")
        public static final int SteelBlue = 0xff4682b4;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Tan")
        public static final int Tan = 0xffd2b48c;
        /**
         * Teal, 0xff008080, is -16777216 + 32896 = -16744320. It carries Green's middle byte and
         * Navy's lowest byte, so Teal == (Green | Navy).
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Teal")
        public static final int Teal = 0xff008080;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Thistle")
        public static final int Thistle = 0xffd8bfd8;
        /**
         * Tomato is -16777216 + 16737095 = -40121 as an int. A comparison such as Tomato ==
         * 0xffff6347L is false: the int widens to the long -40121, while the long literal is
         * 4294927175. Mixed int and long comparisons of these values need Integer.toUnsignedLong.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Tomato")
        public static final int Tomato = 0xffff6347;
        /**
         * Transparent keeps 0xff in the three low bytes but 0x00 in the top byte, so it equals
         * 16777215. It is one of only two non-negative constants here. Transparent & 0xffffff
         * equals White & 0xffffff, so code that drops the top byte cannot tell the two apart.
         * Transparent >>> 24 is 0.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Transparent")
        public static final int Transparent = 0x00ffffff;
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Turquoise")
        public static final int Turquoise = 0xff40e0d0;
        /**
         * The low bytes 0xee, 0x82 and 0xee are 238, 130 and 238. The highest and lowest low bytes
         * are equal, so swapping them, as code that converts between byte orders would, leaves
         * this value unchanged.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Violet")
        public static final int Violet = 0xffee82ee;
        /**
         * Wheat's low bytes are 245, 222 and 179. String.format("%08x", Wheat) and
         * Integer.toHexString(Wheat) both print fff5deb3, because the leading nibble is already
         * non-zero.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Wheat")
        public static final int Wheat = 0xfff5deb3;
        /**
         * White is 0xffffffff, which as an int is -1; White + 1 overflows to 0, the value of
         * Empty. Integer.toUnsignedLong(White) is 4294967295. Sorted as signed ints, every value
         * with top byte 0xff, from Black at -16777216 up to White at -1, comes before Empty at 0
         * and Transparent at 16777215.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.White")
        public static final int White = 0xffffffff;
        /**
         * Each low byte is 0xf5, 245, which is 10 below White's. White - WhiteSmoke is therefore
         * 10 × 0x010101 = 657930, and WhiteSmoke itself is -1 - 657930 = -657931.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.WhiteSmoke")
        public static final int WhiteSmoke = 0xfff5f5f5;
        /**
         * Yellow, 0xffffff00, is -256. Only its lowest byte is zero, so Yellow & 0xff is 0, and
         * Yellow | 0xff gives back White.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.Yellow")
        public static final int Yellow = 0xffffff00;
        /**
         * Worked split: 0x9a = 154, 0xcd = 205 and 0x32 = 50. This is the last int constant; the
         * DrColors table below repeats its literal in its own static block.
         */
        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.ARGBColors.YellowGreen")
        public static final int YellowGreen = 0xff9acd32;
    }

    /**
     * The fields here hold DrawingColor objects, not ints, so none is a compile-time constant. The
     * first read of any field, or any other trigger of class initialisation, runs the static block
     * below. The JVM runs it at most once per class loader and makes other threads that touch the
     * class wait until it finishes. Every reader then shares the objects created in that one run.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "T:Aspose.Html.Common.Utils.Colors.DrColors")
    public static class DrColors {
        /**
         * Declared without an initialiser, so the field is a blank final. Java requires the static
         * block to assign it exactly once, and the same rule holds for every field in this class.
         * Removing its assignment or adding a second one is a compile error.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.AliceBlue")
        public static final DrawingColor AliceBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.AntiqueWhite")
        public static final DrawingColor AntiqueWhite;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Aqua")
        public static final DrawingColor Aqua;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Aquamarine")
        public static final DrawingColor Aquamarine;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Azure")
        public static final DrawingColor Azure;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Beige")
        public static final DrawingColor Beige;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Bisque")
        public static final DrawingColor Bisque;
        /**
         * Built from the same literal as ARGBColors.Black, 0xff000000. The literal is repeated in
         * the static block rather than read from ARGBColors, so the two tables match only while
         * both copies are kept equal.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Black")
        public static final DrawingColor Black;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.BlanchedAlmond")
        public static final DrawingColor BlanchedAlmond;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Blue")
        public static final DrawingColor Blue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.BlueViolet")
        public static final DrawingColor BlueViolet;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Brown")
        public static final DrawingColor Brown;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.BurlyWood")
        public static final DrawingColor BurlyWood;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.CadetBlue")
        public static final DrawingColor CadetBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Chartreuse")
        public static final DrawingColor Chartreuse;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Chocolate")
        public static final DrawingColor Chocolate;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Coral")
        public static final DrawingColor Coral;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.CornflowerBlue")
        public static final DrawingColor CornflowerBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Cornsilk")
        public static final DrawingColor Cornsilk;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Crimson")
        public static final DrawingColor Crimson;
        /**
         * Cyan and Aqua are filled by two separate createColor calls with the same int,
         * 0xff00ffff. Whether the two objects are the same instance or compare equal depends on
         * the factory and on DrawingColor, not on this class.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Cyan")
        public static final DrawingColor Cyan;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkBlue")
        public static final DrawingColor DarkBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkCyan")
        public static final DrawingColor DarkCyan;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkGoldenrod")
        public static final DrawingColor DarkGoldenrod;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkGray")
        public static final DrawingColor DarkGray;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkGreen")
        public static final DrawingColor DarkGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkKhaki")
        public static final DrawingColor DarkKhaki;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkMagenta")
        public static final DrawingColor DarkMagenta;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkOliveGreen")
        public static final DrawingColor DarkOliveGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkOrange")
        public static final DrawingColor DarkOrange;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkOrchid")
        public static final DrawingColor DarkOrchid;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkRed")
        public static final DrawingColor DarkRed;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkSalmon")
        public static final DrawingColor DarkSalmon;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkSeaGreen")
        public static final DrawingColor DarkSeaGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkSlateBlue")
        public static final DrawingColor DarkSlateBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkSlateGray")
        public static final DrawingColor DarkSlateGray;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkTurquoise")
        public static final DrawingColor DarkTurquoise;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DarkViolet")
        public static final DrawingColor DarkViolet;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DeepPink")
        public static final DrawingColor DeepPink;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DeepSkyBlue")
        public static final DrawingColor DeepSkyBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DimGray")
        public static final DrawingColor DimGray;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.DodgerBlue")
        public static final DrawingColor DodgerBlue;
        /**
         * Declared here in name order but assigned in the last statement of the static block,
         * after Transparent. Each assignment is independent, so the order does not change any
         * value. It decides only which fields have been set if an earlier call throws.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Empty")
        public static final DrawingColor Empty;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Firebrick")
        public static final DrawingColor Firebrick;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.FloralWhite")
        public static final DrawingColor FloralWhite;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.ForestGreen")
        public static final DrawingColor ForestGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Fuchsia")
        public static final DrawingColor Fuchsia;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Gainsboro")
        public static final DrawingColor Gainsboro;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.GhostWhite")
        public static final DrawingColor GhostWhite;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Gold")
        public static final DrawingColor Gold;
        /**
         * Its assignment comes after GreenYellow's in the static block, out of name order. The
         * compiler checks only that each blank final is assigned once, not in what order, so the
         * value is the same either way.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Goldenrod")
        public static final DrawingColor Goldenrod;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Gray")
        public static final DrawingColor Gray;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Green")
        public static final DrawingColor Green;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.GreenYellow")
        public static final DrawingColor GreenYellow;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Honeydew")
        public static final DrawingColor Honeydew;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.HotPink")
        public static final DrawingColor HotPink;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.IndianRed")
        public static final DrawingColor IndianRed;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Indigo")
        public static final DrawingColor Indigo;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Ivory")
        public static final DrawingColor Ivory;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Khaki")
        public static final DrawingColor Khaki;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Lavender")
        public static final DrawingColor Lavender;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LavenderBlush")
        public static final DrawingColor LavenderBlush;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LawnGreen")
        public static final DrawingColor LawnGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LemonChiffon")
        public static final DrawingColor LemonChiffon;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightBlue")
        public static final DrawingColor LightBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightCoral")
        public static final DrawingColor LightCoral;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightCyan")
        public static final DrawingColor LightCyan;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightGoldenrodYellow")
        public static final DrawingColor LightGoldenrodYellow;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightGray")
        public static final DrawingColor LightGray;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightGreen")
        public static final DrawingColor LightGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightPink")
        public static final DrawingColor LightPink;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightSalmon")
        public static final DrawingColor LightSalmon;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightSeaGreen")
        public static final DrawingColor LightSeaGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightSkyBlue")
        public static final DrawingColor LightSkyBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightSlateGray")
        public static final DrawingColor LightSlateGray;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightSteelBlue")
        public static final DrawingColor LightSteelBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LightYellow")
        public static final DrawingColor LightYellow;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Lime")
        public static final DrawingColor Lime;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.LimeGreen")
        public static final DrawingColor LimeGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Linen")
        public static final DrawingColor Linen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Magenta")
        public static final DrawingColor Magenta;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Maroon")
        public static final DrawingColor Maroon;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumAquamarine")
        public static final DrawingColor MediumAquamarine;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumBlue")
        public static final DrawingColor MediumBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumOrchid")
        public static final DrawingColor MediumOrchid;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumPurple")
        public static final DrawingColor MediumPurple;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumSeaGreen")
        public static final DrawingColor MediumSeaGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumSlateBlue")
        public static final DrawingColor MediumSlateBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumSpringGreen")
        public static final DrawingColor MediumSpringGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumTurquoise")
        public static final DrawingColor MediumTurquoise;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MediumVioletRed")
        public static final DrawingColor MediumVioletRed;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MidnightBlue")
        public static final DrawingColor MidnightBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MintCream")
        public static final DrawingColor MintCream;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.MistyRose")
        public static final DrawingColor MistyRose;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Moccasin")
        public static final DrawingColor Moccasin;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.NavajoWhite")
        public static final DrawingColor NavajoWhite;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Navy")
        public static final DrawingColor Navy;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.OldLace")
        public static final DrawingColor OldLace;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Olive")
        public static final DrawingColor Olive;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.OliveDrab")
        public static final DrawingColor OliveDrab;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Orange")
        public static final DrawingColor Orange;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.OrangeRed")
        public static final DrawingColor OrangeRed;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Orchid")
        public static final DrawingColor Orchid;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.PaleGoldenrod")
        public static final DrawingColor PaleGoldenrod;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.PaleGreen")
        public static final DrawingColor PaleGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.PaleTurquoise")
        public static final DrawingColor PaleTurquoise;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.PaleVioletRed")
        public static final DrawingColor PaleVioletRed;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.PapayaWhip")
        public static final DrawingColor PapayaWhip;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.PeachPuff")
        public static final DrawingColor PeachPuff;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Peru")
        public static final DrawingColor Peru;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Pink")
        public static final DrawingColor Pink;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Plum")
        public static final DrawingColor Plum;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.PowderBlue")
        public static final DrawingColor PowderBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Purple")
        public static final DrawingColor Purple;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Red")
        public static final DrawingColor Red;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.RosyBrown")
        public static final DrawingColor RosyBrown;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.RoyalBlue")
        public static final DrawingColor RoyalBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SaddleBrown")
        public static final DrawingColor SaddleBrown;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Salmon")
        public static final DrawingColor Salmon;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SandyBrown")
        public static final DrawingColor SandyBrown;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SeaGreen")
        public static final DrawingColor SeaGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SeaShell")
        public static final DrawingColor SeaShell;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Sienna")
        public static final DrawingColor Sienna;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Silver")
        public static final DrawingColor Silver;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SkyBlue")
        public static final DrawingColor SkyBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SlateBlue")
        public static final DrawingColor SlateBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SlateGray")
        public static final DrawingColor SlateGray;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Snow")
        public static final DrawingColor Snow;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SpringGreen")
        public static final DrawingColor SpringGreen;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.SteelBlue")
        public static final DrawingColor SteelBlue;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Tan")
        public static final DrawingColor Tan;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Teal")
        public static final DrawingColor Teal;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Thistle")
        public static final DrawingColor Thistle;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Tomato")
        public static final DrawingColor Tomato;
        /**
         * Like Empty, declared in name order but assigned at the end of the static block. Its int,
         * 0x00ffffff, is the only argument besides Empty's with a zero top byte.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Transparent")
        public static final DrawingColor Transparent;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Turquoise")
        public static final DrawingColor Turquoise;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Violet")
        public static final DrawingColor Violet;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Wheat")
        public static final DrawingColor Wheat;
        /**
         * The field is public static final, so the reference it holds cannot be reassigned after
         * initialisation. Whether the DrawingColor it refers to can change is decided by
         * DrawingColor. Any change to that shared object would be seen by every reader of this
         * field.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.White")
        public static final DrawingColor White;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.WhiteSmoke")
        public static final DrawingColor WhiteSmoke;
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.Yellow")
        public static final DrawingColor Yellow;
        /**
         * Last field declaration. The static block that follows must assign this field and every
         * one above it, 142 in all, for the class to compile.
         */
        @ApiMember
        @FieldMarker
        @ApiStatic
        @DocReference(value = "F:Aspose.Html.Common.Utils.Colors.DrColors.YellowGreen")
        public static final DrawingColor YellowGreen;

        static {
            // The drawing factory is looked up once and creates every colour.
            DrawingFactory factory = ServiceProviderExtensions.getService(DrawingFactory.class, ApplicationContext.getServiceProvider());
            // The factory is fetched before any field is set, so the provider that
            // ApplicationContext.getServiceProvider() returns when DrColors is first initialised
            // decides every colour here. Replacing that provider later does not rebuild these
            // fields. If the lookup yields null, this first createColor call throws
            // NullPointerException. Any exception in this block ends initialisation with
            // ExceptionInInitializerError, and later uses of DrColors in the same class loader
            // fail with NoClassDefFoundError.
            AliceBlue = factory.createColor(0xfff0f8ff);
            // Code reached from inside these createColor calls on the same thread that reads a
            // DrColors field gets the field as it stands mid-initialisation, and fields not yet
            // assigned read as null. Java returns at once from a recursive initialisation request
            // by the initialising thread instead of waiting.
            AntiqueWhite = factory.createColor(0xfffaebd7);
            // Passes 0xff00ffff, the signed int -16711681. The Cyan assignment below passes the
            // same int, so the factory is asked twice for this value.
            Aqua = factory.createColor(0xff00ffff);
            Aquamarine = factory.createColor(0xff7fffd4);
            Azure = factory.createColor(0xfff0ffff);
            Beige = factory.createColor(0xfff5f5dc);
            Bisque = factory.createColor(0xffffe4c4);
            // The factory receives the bits of 0xff000000, which as a signed int is -16777216.
            // createColor takes an int, so the argument carries the sign bit for every call here
            // except the last two.
            Black = factory.createColor(0xff000000);
            BlanchedAlmond = factory.createColor(0xffffebcd);
            Blue = factory.createColor(0xff0000ff);
            BlueViolet = factory.createColor(0xff8a2be2);
            Brown = factory.createColor(0xffa52a2a);
            BurlyWood = factory.createColor(0xffdeb887);
            CadetBlue = factory.createColor(0xff5f9ea0);
            Chartreuse = factory.createColor(0xff7fff00);
            Chocolate = factory.createColor(0xffd2691e);
            Coral = factory.createColor(0xffff7f50);
            CornflowerBlue = factory.createColor(0xff6495ed);
            Cornsilk = factory.createColor(0xfffff8dc);
            Crimson = factory.createColor(0xffdc143c);
            // Same argument as the Aqua assignment, 0xff00ffff. The result is a second object from
            // a second factory call, stored under a different name.
            Cyan = factory.createColor(0xff00ffff);
            DarkBlue = factory.createColor(0xff00008b);
            DarkCyan = factory.createColor(0xff008b8b);
            DarkGoldenrod = factory.createColor(0xffb8860b);
            DarkGray = factory.createColor(0xffa9a9a9);
            DarkGreen = factory.createColor(0xff006400);
            DarkKhaki = factory.createColor(0xffbdb76b);
            DarkMagenta = factory.createColor(0xff8b008b);
            DarkOliveGreen = factory.createColor(0xff556b2f);
            DarkOrange = factory.createColor(0xffff8c00);
            DarkOrchid = factory.createColor(0xff9932cc);
            DarkRed = factory.createColor(0xff8b0000);
            DarkSalmon = factory.createColor(0xffe9967a);
            DarkSeaGreen = factory.createColor(0xff8fbc8b);
            DarkSlateBlue = factory.createColor(0xff483d8b);
            DarkSlateGray = factory.createColor(0xff2f4f4f);
            DarkTurquoise = factory.createColor(0xff00ced1);
            DarkViolet = factory.createColor(0xff9400d3);
            DeepPink = factory.createColor(0xffff1493);
            DeepSkyBlue = factory.createColor(0xff00bfff);
            DimGray = factory.createColor(0xff696969);
            DodgerBlue = factory.createColor(0xff1e90ff);
            // In name order, Empty would come between DodgerBlue and Firebrick. Its assignment is
            // the final statement of the block instead, which leaves the values unchanged.
            Firebrick = factory.createColor(0xffb22222);
            FloralWhite = factory.createColor(0xfffffaf0);
            ForestGreen = factory.createColor(0xff228b22);
            Fuchsia = factory.createColor(0xffff00ff);
            Gainsboro = factory.createColor(0xffdcdcdc);
            GhostWhite = factory.createColor(0xfff8f8ff);
            // Passes 0xffffd700, the signed int -10496. Its low bytes are 255, 215 and 0, the same
            // as ARGBColors.Gold.
            Gold = factory.createColor(0xffffd700);
            // Passes 0xff808080, -8355712 as an int, with low bytes of 128 each. Goldenrod, which
            // precedes Gray in name order, is assigned a few statements further down.
            Gray = factory.createColor(0xff808080);
            Green = factory.createColor(0xff008000);
            GreenYellow = factory.createColor(0xffadff2f);
            // Out of name order, after Gray, Green and GreenYellow. Any assignment added here must
            // still name a field not yet assigned, or the compiler reports a duplicate assignment
            // to a final.
            Goldenrod = factory.createColor(0xffdaa520);
            Honeydew = factory.createColor(0xfff0fff0);
            HotPink = factory.createColor(0xffff69b4);
            IndianRed = factory.createColor(0xffcd5c5c);
            Indigo = factory.createColor(0xff4b0082);
            Ivory = factory.createColor(0xfffffff0);
            Khaki = factory.createColor(0xfff0e68c);
            Lavender = factory.createColor(0xffe6e6fa);
            LavenderBlush = factory.createColor(0xfffff0f5);
            LawnGreen = factory.createColor(0xff7cfc00);
            LemonChiffon = factory.createColor(0xfffffacd);
            // Passes 0xffadd8e6, whose low bytes are 173, 216 and 230. Every argument in this
            // block is a hex literal of eight digits, so no value depends on another field or on
            // ARGBColors.
            LightBlue = factory.createColor(0xffadd8e6);
            LightCoral = factory.createColor(0xfff08080);
            LightCyan = factory.createColor(0xffe0ffff);
            LightGoldenrodYellow = factory.createColor(0xfffafad2);
            LightGray = factory.createColor(0xffd3d3d3);
            LightGreen = factory.createColor(0xff90ee90);
            LightPink = factory.createColor(0xffffb6c1);
            LightSalmon = factory.createColor(0xffffa07a);
            LightSeaGreen = factory.createColor(0xff20b2aa);
            LightSkyBlue = factory.createColor(0xff87cefa);
            LightSlateGray = factory.createColor(0xff778899);
            LightSteelBlue = factory.createColor(0xffb0c4de);
            LightYellow = factory.createColor(0xffffffe0);
            // Passes 0xff00ff00, -16711936 as an int. The Green assignment above passes
            // 0xff008000, whose middle byte is 0x80 rather than 0xff, so the two fields get
            // different arguments.
            Lime = factory.createColor(0xff00ff00);
            LimeGreen = factory.createColor(0xff32cd32);
            Linen = factory.createColor(0xfffaf0e6);
            // Passes 0xffff00ff, the same int as the Fuchsia assignment above. This is the second
            // value in the block that reaches the factory twice, after 0xff00ffff.
            Magenta = factory.createColor(0xffff00ff);
            Maroon = factory.createColor(0xff800000);
            MediumAquamarine = factory.createColor(0xff66cdaa);
            MediumBlue = factory.createColor(0xff0000cd);
            MediumOrchid = factory.createColor(0xffba55d3);
            MediumPurple = factory.createColor(0xff9370db);
            MediumSeaGreen = factory.createColor(0xff3cb371);
            MediumSlateBlue = factory.createColor(0xff7b68ee);
            MediumSpringGreen = factory.createColor(0xff00fa9a);
            MediumTurquoise = factory.createColor(0xff48d1cc);
            MediumVioletRed = factory.createColor(0xffc71585);
            MidnightBlue = factory.createColor(0xff191970);
            MintCream = factory.createColor(0xfff5fffa);
            MistyRose = factory.createColor(0xffffe4e1);
            Moccasin = factory.createColor(0xffffe4b5);
            NavajoWhite = factory.createColor(0xffffdead);
            Navy = factory.createColor(0xff000080);
            OldLace = factory.createColor(0xfffdf5e6);
            Olive = factory.createColor(0xff808000);
            OliveDrab = factory.createColor(0xff6b8e23);
            // Passes 0xffffa500, -23296 as an int. Its low bytes 255, 165 and 0 differ from
            // DarkOrange's argument only in the middle byte.
            Orange = factory.createColor(0xffffa500);
            OrangeRed = factory.createColor(0xffff4500);
            Orchid = factory.createColor(0xffda70d6);
            PaleGoldenrod = factory.createColor(0xffeee8aa);
            PaleGreen = factory.createColor(0xff98fb98);
            PaleTurquoise = factory.createColor(0xffafeeee);
            PaleVioletRed = factory.createColor(0xffdb7093);
            PapayaWhip = factory.createColor(0xffffefd5);
            PeachPuff = factory.createColor(0xffffdab9);
            Peru = factory.createColor(0xffcd853f);
            Pink = factory.createColor(0xffffc0cb);
            Plum = factory.createColor(0xffdda0dd);
            PowderBlue = factory.createColor(0xffb0e0e6);
            Purple = factory.createColor(0xff800080);
            // Passes 0xffff0000, which as an int is -65536. The factory receives only this int,
            // with no name, so names and values are paired only by these assignment lines.
            Red = factory.createColor(0xffff0000);
            RosyBrown = factory.createColor(0xffbc8f8f);
            RoyalBlue = factory.createColor(0xff4169e1);
            SaddleBrown = factory.createColor(0xff8b4513);
            Salmon = factory.createColor(0xfffa8072);
            SandyBrown = factory.createColor(0xfff4a460);
            SeaGreen = factory.createColor(0xff2e8b57);
            SeaShell = factory.createColor(0xfffff5ee);
            Sienna = factory.createColor(0xffa0522d);
            // Passes 0xffc0c0c0, -4144960 as an int, with low bytes of 192 each. The literal must
            // match ARGBColors.Silver for the two tables to agree.
            Silver = factory.createColor(0xffc0c0c0);
            SkyBlue = factory.createColor(0xff87ceeb);
            SlateBlue = factory.createColor(0xff6a5acd);
            SlateGray = factory.createColor(0xff708090);
            Snow = factory.createColor(0xfffffafa);
            SpringGreen = factory.createColor(0xff00ff7f);
            SteelBlue = factory.createColor(0xff4682b4);
            Tan = factory.createColor(0xffd2b48c);
            // Passes 0xff008080, -16744320 as an int, equal to the Green argument OR the Navy
            // argument.
            Teal = factory.createColor(0xff008080);
            Thistle = factory.createColor(0xffd8bfd8);
            Tomato = factory.createColor(0xffff6347);
            Turquoise = factory.createColor(0xff40e0d0);
            Violet = factory.createColor(0xffee82ee);
            Wheat = factory.createColor(0xfff5deb3);
            // Passes 0xffffffff, the int -1. It is the largest argument in signed order among
            // those with top byte 0xff; only the two final arguments are larger.
            White = factory.createColor(0xffffffff);
            WhiteSmoke = factory.createColor(0xfff5f5f5);
            Yellow = factory.createColor(0xffffff00);
            // Last call with top byte 0xff, passing 0xff9acd32, -6632142 as an int. Every field
            // from AliceBlue through YellowGreen is set once this line completes without an
            // exception.
            YellowGreen = factory.createColor(0xff9acd32);
            // Moved with Empty to the end of the block. Both pass ints with a zero top byte;
            // 0x00ffffff here is 16777215 and positive, unlike every earlier argument in the
            // block.
            Transparent = factory.createColor(0x00ffffff);
            // Passes 0, the last of the 142 assignments. Once this line returns without an
            // exception, initialisation ends, and each field holds the object its createColor call
            // returned.
            Empty = factory.createColor(0x00000000);
        }
    }
}
