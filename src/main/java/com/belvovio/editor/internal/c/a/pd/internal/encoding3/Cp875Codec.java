/*
 * Converts between Java chars and single bytes of code page 875 using two static hash maps that
 * are built once, when the class is initialized, and shared by every instance. SingleByteCodec's
 * getBytes and getChars check the buffers and then call encodeChar or decodeByte once per element,
 * so each char yields exactly one byte and each byte exactly one char. decodeByte looks the byte
 * up in byteToChar, which has an entry for all 256 byte values. encodeChar first tries charToByte,
 * the inverse of byteToChar, and turns to a switch only for characters that the inverse lacks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies only the per-element hooks. Argument checks, counting and the loops stay in
 * SingleByteCodec, where getCharCount returns the byte count unchanged and getBytes writes exactly
 * charCount bytes, which matches the one-to-one mapping here.
 */
public class Cp875Codec extends SingleByteCodec
{
    public Cp875Codec()
    {
        // The number 875 is handed through SingleByteCodec's constructor to TextEncoding as this
        // codec's code page.
        super(875);
    }

    /// <summary>
    /// Кодирует символ в байт кодовой страницы 875.
    /// Неизвестные символы кодируются значением 111.
    /// </summary>
    @Override
    protected byte encodeChar(char ch)
    {
        // The table lookup comes first, so any character reachable by decoding some byte encodes
        // back to the byte that the inverse loop stored for it, and the switch below never
        // overrides it.
        if (charToByte.containsKey((int)ch))
        {
            // byteValue narrows the stored 0 to 255 value to a signed byte, so keys above 127 come
            // out negative. For example, 240 becomes -16, which decodeByte turns back into 240
            // with & 0xFF.
            return charToByte.get((int)ch).byteValue();
        }

        // Kept as an int because most codes in the switch exceed 127 and would not fit a signed
        // byte literal. The narrowing happens once, at the return.
        int code;
        switch (ch)
        {
            case '\uff01':
                code = 79;
                break;
            case '\uff02':
                code = 127;
                break;
            case '\uff03':
                code = 123;
                break;
            case '\uff04':
                code = 91;
                break;
            case '\uff05':
                code = 108;
                break;
            case '\uff06':
                code = 80;
                break;
            case '\uff07':
                code = 125;
                break;
            case '\uff08':
                code = 77;
                break;
            case '\uff09':
                code = 93;
                break;
            case '\uff0a':
                code = 92;
                break;
            case '\uff0b':
                code = 78;
                break;
            case '\uff0c':
                code = 107;
                break;
            case '\uff0d':
                code = 96;
                break;
            case '\uff0e':
                code = 75;
                break;
            case '\uff0f':
                code = 97;
                break;
            case '\uff10':
                code = 240;
                break;
            case '\uff11':
                code = 241;
                break;
            case '\uff12':
                code = 242;
                break;
            case '\uff13':
                code = 243;
                break;
            case '\uff14':
                code = 244;
                break;
            case '\uff15':
                code = 245;
                break;
            case '\uff16':
                code = 246;
                break;
            case '\uff17':
                code = 247;
                break;
            case '\uff18':
                code = 248;
                break;
            case '\uff19':
                code = 249;
                break;
            case '\uff1a':
                code = 122;
                break;
            case '\uff1b':
                code = 94;
                break;
            case '\uff1c':
                code = 76;
                break;
            case '\uff1d':
                code = 126;
                break;
            case '\uff1e':
                code = 110;
                break;
            case '\uff20':
                code = 124;
                break;
            case '\uff21':
                code = 193;
                break;
            case '\uff22':
                code = 194;
                break;
            case '\uff23':
                code = 195;
                break;
            case '\uff24':
                code = 196;
                break;
            case '\uff25':
                code = 197;
                break;
            case '\uff26':
                code = 198;
                break;
            case '\uff27':
                code = 199;
                break;
            case '\uff28':
                code = 200;
                break;
            case '\uff29':
                code = 201;
                break;
            case '\uff2a':
                code = 209;
                break;
            case '\uff2b':
                code = 210;
                break;
            case '\uff2c':
                code = 211;
                break;
            case '\uff2d':
                code = 212;
                break;
            case '\uff2e':
                code = 213;
                break;
            case '\uff2f':
                code = 214;
                break;
            case '\uff30':
                code = 215;
                break;
            case '\uff31':
                code = 216;
                break;
            case '\uff32':
                code = 217;
                break;
            case '\uff33':
                code = 226;
                break;
            case '\uff34':
                code = 227;
                break;
            case '\uff35':
                code = 228;
                break;
            case '\uff36':
                code = 229;
                break;
            case '\uff37':
                code = 230;
                break;
            case '\uff38':
                code = 231;
                break;
            case '\uff39':
                code = 232;
                break;
            case '\uff3a':
                code = 233;
                break;
            case '\uff3b':
                code = 74;
                break;
            case '\uff3c':
                code = 224;
                break;
            case '\uff3d':
                code = 90;
                break;
            case '\uff3e':
                code = 95;
                break;
            case '\uff3f':
                code = 109;
                break;
            case '\uff40':
                code = 121;
                break;
            case '\uff41':
                code = 129;
                break;
            case '\uff42':
                code = 130;
                break;
            case '\uff43':
                code = 131;
                break;
            case '\uff44':
                code = 132;
                break;
            case '\uff45':
                code = 133;
                break;
            case '\uff46':
                code = 134;
                break;
            case '\uff47':
                code = 135;
                break;
            case '\uff48':
                code = 136;
                break;
            case '\uff49':
                code = 137;
                break;
            case '\uff4a':
                code = 145;
                break;
            case '\uff4b':
                code = 146;
                break;
            case '\uff4c':
                code = 147;
                break;
            case '\uff4d':
                code = 148;
                break;
            case '\uff4e':
                code = 149;
                break;
            case '\uff4f':
                code = 150;
                break;
            case '\uff50':
                code = 151;
                break;
            case '\uff51':
                code = 152;
                break;
            case '\uff52':
                code = 153;
                break;
            case '\uff53':
                code = 162;
                break;
            case '\uff54':
                code = 163;
                break;
            case '\uff55':
                code = 164;
                break;
            case '\uff56':
                code = 165;
                break;
            case '\uff57':
                code = 166;
                break;
            case '\uff58':
                code = 167;
                break;
            case '\uff59':
                code = 168;
                break;
            case '\uff5a':
                code = 169;
                break;
            case '\uff5b':
                code = 192;
                break;
            case '\uff5c':
                code = 106;
                break;
            case '\uff5d':
                code = 208;
                break;
            case '\uff5e':
                code = 161;
                break;
            case '\u0178':
                code = 232;
                break;
            // Gives 189, which byteToChar decodes to 966. The inverse table also encodes 966 as
            // 189, so this character and 966 share one byte.
            case '\u03d5':
                code = 189;
                break;
            // Reached by any character that is neither in charToByte nor listed above.
            default:
                // Byte 111 decodes to 63 through byteToChar, so an unmapped character encodes and
                // then decodes as 63.
                code = 111;
                break;
        }

        // Values 128 to 255 wrap to negative bytes here. For example, 193 becomes -63, and
        // decodeByte's mask restores 193.
        return (byte)code;
    }

    /// <summary>
    /// Декодирует байт кодовой страницы 875 в символ.
    /// </summary>
    @Override
    protected char decodeByte(byte b)
    {
        // Masking with 0xFF maps the signed byte into 0 to 255 before boxing, so -1 looks up key
        // 255. Every key in that range is put below, so get never misses. The char cast keeps
        // values above 255, such as 8217, whole.
        return (char)byteToChar.get(b & 0xFF).intValue();
    }

    /// <summary>
    /// Таблица преобразования байта в код символа.
    /// </summary>
    static HashMap<Integer,Integer> byteToChar;

    /// <summary>
    /// Таблица преобразования кода символа в байт.
    /// </summary>
    static HashMap<Integer,Integer> charToByte;

    /**
     * Runs once at class initialization, before any instance can call encodeChar or decodeByte, so
     * both maps are complete whenever they are read through these methods.
     */
    static
    {
        // Created empty here and filled only after byteToChar is complete, because the loop at the
        // end derives every entry from byteToChar.
        charToByte = new HashMap<>();
        byteToChar = new HashMap<>();

        // One put per byte value, with keys 0 to 255 in order and no gaps. This guarantees the
        // full coverage that decodeByte relies on.
        byteToChar.put(0, 0);
        byteToChar.put(1, 1);
        byteToChar.put(2, 2);
        byteToChar.put(3, 3);
        byteToChar.put(4, 156);
        byteToChar.put(5, 9);
        byteToChar.put(6, 134);
        byteToChar.put(7, 127);
        byteToChar.put(8, 151);
        byteToChar.put(9, 141);
        byteToChar.put(10, 142);
        byteToChar.put(11, 11);
        byteToChar.put(12, 12);
        byteToChar.put(13, 13);
        byteToChar.put(14, 14);
        byteToChar.put(15, 15);
        byteToChar.put(16, 16);
        byteToChar.put(17, 17);
        byteToChar.put(18, 18);
        byteToChar.put(19, 19);
        byteToChar.put(20, 157);
        byteToChar.put(21, 133);
        byteToChar.put(22, 8);
        byteToChar.put(23, 135);
        byteToChar.put(24, 24);
        byteToChar.put(25, 25);
        byteToChar.put(26, 146);
        byteToChar.put(27, 143);
        byteToChar.put(28, 28);
        byteToChar.put(29, 29);
        byteToChar.put(30, 30);
        byteToChar.put(31, 31);
        byteToChar.put(32, 128);
        byteToChar.put(33, 129);
        byteToChar.put(34, 130);
        byteToChar.put(35, 131);
        byteToChar.put(36, 132);
        byteToChar.put(37, 10);
        byteToChar.put(38, 23);
        byteToChar.put(39, 27);
        byteToChar.put(40, 136);
        byteToChar.put(41, 137);
        byteToChar.put(42, 138);
        byteToChar.put(43, 139);
        byteToChar.put(44, 140);
        byteToChar.put(45, 5);
        byteToChar.put(46, 6);
        byteToChar.put(47, 7);
        byteToChar.put(48, 144);
        byteToChar.put(49, 145);
        byteToChar.put(50, 22);
        byteToChar.put(51, 147);
        byteToChar.put(52, 148);
        byteToChar.put(53, 149);
        byteToChar.put(54, 150);
        byteToChar.put(55, 4);
        byteToChar.put(56, 152);
        byteToChar.put(57, 153);
        byteToChar.put(58, 154);
        byteToChar.put(59, 155);
        byteToChar.put(60, 20);
        byteToChar.put(61, 21);
        byteToChar.put(62, 158);
        byteToChar.put(63, 26);
        byteToChar.put(64, 32);
        // Values above 255 begin here. A char holds them without loss, and encodeChar reaches them
        // through charToByte. For example, 913 maps back to byte 65.
        byteToChar.put(65, 913);
        byteToChar.put(66, 914);
        byteToChar.put(67, 915);
        byteToChar.put(68, 916);
        byteToChar.put(69, 917);
        byteToChar.put(70, 918);
        byteToChar.put(71, 919);
        byteToChar.put(72, 920);
        byteToChar.put(73, 921);
        byteToChar.put(74, 91);
        byteToChar.put(75, 46);
        byteToChar.put(76, 60);
        byteToChar.put(77, 40);
        byteToChar.put(78, 43);
        byteToChar.put(79, 33);
        byteToChar.put(80, 38);
        byteToChar.put(81, 922);
        byteToChar.put(82, 923);
        byteToChar.put(83, 924);
        byteToChar.put(84, 925);
        byteToChar.put(85, 926);
        byteToChar.put(86, 927);
        byteToChar.put(87, 928);
        byteToChar.put(88, 929);
        byteToChar.put(89, 931);
        byteToChar.put(90, 93);
        byteToChar.put(91, 36);
        byteToChar.put(92, 42);
        byteToChar.put(93, 41);
        byteToChar.put(94, 59);
        byteToChar.put(95, 94);
        byteToChar.put(96, 45);
        byteToChar.put(97, 47);
        byteToChar.put(98, 932);
        byteToChar.put(99, 933);
        byteToChar.put(100, 934);
        byteToChar.put(101, 935);
        byteToChar.put(102, 936);
        byteToChar.put(103, 937);
        byteToChar.put(104, 938);
        byteToChar.put(105, 939);
        byteToChar.put(106, 124);
        byteToChar.put(107, 44);
        byteToChar.put(108, 37);
        byteToChar.put(109, 95);
        byteToChar.put(110, 62);
        // Byte 111 is one of seven bytes that decode to 63. The others are 220, 225, 236, 237, 252
        // and 253.
        byteToChar.put(111, 63);
        byteToChar.put(112, 168);
        byteToChar.put(113, 902);
        byteToChar.put(114, 904);
        byteToChar.put(115, 905);
        byteToChar.put(116, 160);
        byteToChar.put(117, 906);
        byteToChar.put(118, 908);
        byteToChar.put(119, 910);
        byteToChar.put(120, 911);
        byteToChar.put(121, 96);
        byteToChar.put(122, 58);
        byteToChar.put(123, 35);
        byteToChar.put(124, 64);
        byteToChar.put(125, 39);
        byteToChar.put(126, 61);
        byteToChar.put(127, 34);
        byteToChar.put(128, 901);
        byteToChar.put(129, 97);
        byteToChar.put(130, 98);
        byteToChar.put(131, 99);
        byteToChar.put(132, 100);
        byteToChar.put(133, 101);
        byteToChar.put(134, 102);
        byteToChar.put(135, 103);
        byteToChar.put(136, 104);
        byteToChar.put(137, 105);
        byteToChar.put(138, 945);
        byteToChar.put(139, 946);
        byteToChar.put(140, 947);
        byteToChar.put(141, 948);
        byteToChar.put(142, 949);
        byteToChar.put(143, 950);
        byteToChar.put(144, 176);
        byteToChar.put(145, 106);
        byteToChar.put(146, 107);
        byteToChar.put(147, 108);
        byteToChar.put(148, 109);
        byteToChar.put(149, 110);
        byteToChar.put(150, 111);
        byteToChar.put(151, 112);
        byteToChar.put(152, 113);
        byteToChar.put(153, 114);
        byteToChar.put(154, 951);
        byteToChar.put(155, 952);
        byteToChar.put(156, 953);
        byteToChar.put(157, 954);
        byteToChar.put(158, 955);
        byteToChar.put(159, 956);
        byteToChar.put(160, 180);
        byteToChar.put(161, 126);
        byteToChar.put(162, 115);
        byteToChar.put(163, 116);
        byteToChar.put(164, 117);
        byteToChar.put(165, 118);
        byteToChar.put(166, 119);
        byteToChar.put(167, 120);
        byteToChar.put(168, 121);
        byteToChar.put(169, 122);
        byteToChar.put(170, 957);
        byteToChar.put(171, 958);
        byteToChar.put(172, 959);
        byteToChar.put(173, 960);
        byteToChar.put(174, 961);
        byteToChar.put(175, 963);
        byteToChar.put(176, 163);
        byteToChar.put(177, 940);
        byteToChar.put(178, 941);
        byteToChar.put(179, 942);
        byteToChar.put(180, 970);
        byteToChar.put(181, 943);
        byteToChar.put(182, 972);
        byteToChar.put(183, 973);
        byteToChar.put(184, 971);
        byteToChar.put(185, 974);
        byteToChar.put(186, 962);
        byteToChar.put(187, 964);
        byteToChar.put(188, 965);
        byteToChar.put(189, 966);
        byteToChar.put(190, 967);
        byteToChar.put(191, 968);
        byteToChar.put(192, 123);
        byteToChar.put(193, 65);
        byteToChar.put(194, 66);
        byteToChar.put(195, 67);
        byteToChar.put(196, 68);
        byteToChar.put(197, 69);
        byteToChar.put(198, 70);
        byteToChar.put(199, 71);
        byteToChar.put(200, 72);
        byteToChar.put(201, 73);
        byteToChar.put(202, 173);
        byteToChar.put(203, 969);
        byteToChar.put(204, 912);
        byteToChar.put(205, 944);
        // Both 8216 and 8217 (at byte 222) exceed one byte. After inversion, encodeChar gives 206
        // for 8216 and 222 for 8217 through the table.
        byteToChar.put(206, 8216);
        byteToChar.put(207, 8213);
        byteToChar.put(208, 125);
        byteToChar.put(209, 74);
        byteToChar.put(210, 75);
        byteToChar.put(211, 76);
        byteToChar.put(212, 77);
        byteToChar.put(213, 78);
        byteToChar.put(214, 79);
        byteToChar.put(215, 80);
        byteToChar.put(216, 81);
        byteToChar.put(217, 82);
        byteToChar.put(218, 177);
        byteToChar.put(219, 189);
        // A second byte decoding to 63. All seven such entries collapse to a single charToByte
        // key, which the loop below resolves.
        byteToChar.put(220, 63);
        byteToChar.put(221, 903);
        byteToChar.put(222, 8217);
        byteToChar.put(223, 166);
        byteToChar.put(224, 92);
        byteToChar.put(225, 63);
        byteToChar.put(226, 83);
        byteToChar.put(227, 84);
        byteToChar.put(228, 85);
        byteToChar.put(229, 86);
        byteToChar.put(230, 87);
        byteToChar.put(231, 88);
        byteToChar.put(232, 89);
        byteToChar.put(233, 90);
        byteToChar.put(234, 178);
        byteToChar.put(235, 167);
        byteToChar.put(236, 63);
        byteToChar.put(237, 63);
        byteToChar.put(238, 171);
        byteToChar.put(239, 172);
        byteToChar.put(240, 48);
        byteToChar.put(241, 49);
        byteToChar.put(242, 50);
        byteToChar.put(243, 51);
        byteToChar.put(244, 52);
        byteToChar.put(245, 53);
        byteToChar.put(246, 54);
        byteToChar.put(247, 55);
        byteToChar.put(248, 56);
        byteToChar.put(249, 57);
        byteToChar.put(250, 179);
        byteToChar.put(251, 169);
        byteToChar.put(252, 63);
        byteToChar.put(253, 63);
        byteToChar.put(254, 187);
        // The final entry, for key 255, fills out the 256 keys. No key is put twice, so byteToChar
        // holds exactly 256 entries.
        byteToChar.put(255, 159);

        // Обратная таблица; символ '?' (63) кодируется значением 111
        for(Map.Entry<Integer, Integer> keyValue : byteToChar.entrySet())
        {
            // When several keys share one value, put keeps whichever key the HashMap iteration
            // visits last. Forcing 111 for value 63 makes the result for the seven bytes that
            // decode to 63 independent of that order. Other values keep the key of their own
            // entry.
            charToByte.put(keyValue.getValue(), keyValue.getValue() == 63 ? 111 : keyValue.getKey());
        }
    }
}
