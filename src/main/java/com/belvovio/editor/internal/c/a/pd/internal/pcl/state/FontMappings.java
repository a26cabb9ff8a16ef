/*
 * Static lookup tables for PCL font selection, filled once in a static block. weights maps an int
 * weight from -7 to 7 to a java.awt TextAttribute weight, charsetNames maps numeric typeface ids
 * to family names, and codepagesByName maps symbol set strings to code page numbers that
 * TextEncoding turns into encodings. The lookup methods fall back to a default id or code page
 * when a key is missing. registerCharsetName adds entries at run time, and the maps are shared by
 * every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.awt.font.TextAttribute;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class FontMappings {
    /**
     * Fallback typeface id; it maps to Courier New in charsetNames.
     */
    private static final int defaultCodepage = 3;
    /**
     * Fallback code page, used when a symbol set name is not in the table.
     */
    private static final int defaultCharset = 20127;

    private static Map<Integer, Float> weights;
    private static Map<Integer, String> charsetNames;
    private static Map<String, Integer> codepagesByName;

    static {
        weights = new HashMap<Integer, Float>();
        charsetNames = new HashMap<Integer, String>();
        codepagesByName = new HashMap<String, Integer>();

        Float extraLight = java.awt.font.TextAttribute.WEIGHT_EXTRA_LIGHT;
        final Float ultraBold = TextAttribute.WEIGHT_ULTRABOLD;
        // Weights below -2 collapse to extra light and weights above 4 to ultra bold.
        weights.put(-7, extraLight);
        weights.put(-6, extraLight);
        weights.put(-4, extraLight);
        weights.put(-3, extraLight);
        weights.put(-2, TextAttribute.WEIGHT_LIGHT);
        weights.put(-1, TextAttribute.WEIGHT_DEMILIGHT);
        weights.put(0, TextAttribute.WEIGHT_REGULAR);
        weights.put(1, TextAttribute.WEIGHT_SEMIBOLD);
        weights.put(2, TextAttribute.WEIGHT_BOLD);
        weights.put(3, TextAttribute.WEIGHT_HEAVY);
        weights.put(4, TextAttribute.WEIGHT_EXTRABOLD);
        weights.put(5, ultraBold);
        weights.put(6, ultraBold);
        weights.put(7, ultraBold);

        // Some families appear under two ids, for example Courier New under 3 and 4099.
        charsetNames.put(0, "Line Printer");
        charsetNames.put(3, "Courier New");
        charsetNames.put(4, "Helvetica");
        charsetNames.put(5, "Times New Roman");
        charsetNames.put(6, "Letter Gothic");
        charsetNames.put(7, "Script");
        charsetNames.put(8, "Prestige");
        charsetNames.put(52, "Univers");
        charsetNames.put(4362, "Albertus");
        charsetNames.put(4168, "Antique Olive");
        charsetNames.put(16602, "Arial");
        charsetNames.put(4113, "CG Omega");
        charsetNames.put(4101, "CG Times");
        charsetNames.put(4140, "Clarendon");
        charsetNames.put(4116, "Coronet");
        charsetNames.put(4099, "Courier New");
        charsetNames.put(4197, "Garamond Antiqua");
        charsetNames.put(48, "HP-GL Stick font");
        charsetNames.put(4102, "Letter Gothic");
        charsetNames.put(4297, "Marigold");
        charsetNames.put(16901, "Times New Roman");
        charsetNames.put(16686, "Symbol");
        charsetNames.put(4148, "Univers");
        charsetNames.put(31402, "Wingdings");

        // Keys are symbol set strings such as 10U, and several of them share a code page.
        codepagesByName.put("0U", 20127);
        codepagesByName.put("8U", 20127);
        codepagesByName.put("10U", 437);
        codepagesByName.put("11U", 865);
        codepagesByName.put("12U", 850);
        codepagesByName.put("17U", 852);
        codepagesByName.put("19U", 20127);
        codepagesByName.put("26U", 770);

        codepagesByName.put("0N", 1250);
        codepagesByName.put("2N", 1111);
        codepagesByName.put("5N", 920);
        codepagesByName.put("6N", 919);
        codepagesByName.put("9N", 28605);
        codepagesByName.put("10N", 808);
        codepagesByName.put("12N", 813);

        codepagesByName.put("5T", 1254);
        codepagesByName.put("9T", 857);

        codepagesByName.put("9E", 882);

        codepagesByName.put("1G", 20106);
        codepagesByName.put("8G", 737);
        codepagesByName.put("9G", 111);
        codepagesByName.put("12G", 813);

        codepagesByName.put("2S", 854);
        codepagesByName.put("3R", 866);
        codepagesByName.put("9R", 1124);
        codepagesByName.put("7H", 916);
        codepagesByName.put("8H", 856);
        codepagesByName.put("15H", 862);

        codepagesByName.put("8V", 151);
        codepagesByName.put("9V", 1256);
        codepagesByName.put("10V", 916);
    }

    public static TextEncoding getCodepage(String name) {
        int code = defaultCharset;
        // An unknown name, or null, falls back to the default code page instead of failing.
        if (codepagesByName.containsKey(name)) {
            code = codepagesByName.get(name);
        }
        return TextEncoding.getEncoding(code);
    }

    public static Float getWeight(int id) {
        // Returns null for any id with no entry, such as 8 or -8.
        return weights.get(id);
    }

    public static void registerCharsetName(int id, String name) {
        // Only ids that are not yet present are added, so built-in names and earlier registrations
        // are never replaced.
        if (!charsetNames.containsKey(id)) {
            charsetNames.put(id, name);
        }
    }

    public static String getCharsetName(int charsetId) {
        String name = charsetNames.get(charsetId);
        // Only ids below 4096 get a fallback; a larger id with no entry returns null. The search
        // adds 4096 up to eight times and looks each sum up.
        if ((name == null) && (charsetId < 4096)) {
            for (int hiPitch = 1; hiPitch < 9; hiPitch++) {
                name = charsetNames.get(charsetId + hiPitch * 4096);
                if (name != null) {
                    break;
                }
            }

            if (name == null) {
                // ByteBuffer writes big-endian by default, so get(0) is the high byte. For 1290
                // (0x050A) no sum up to 1290 + 8 * 4096 is in the map, and byte 5 gives Times New
                // Roman.
                final ByteBuffer buf = ByteBuffer.allocate(2);
                buf.putShort((short) charsetId);
                return charsetNames.get((int) buf.get(0));
            } else {
                return charsetNames.get(defaultCodepage);
            }
        } else {
            return name;
        }
    }

    public static int getCharsetId(String charsetName) {
        // Names match without regard to case. A name stored under two ids resolves to whichever
        // entry HashMap iteration meets first, and an unknown name returns the default id 3.
        for (Map.Entry<Integer, String> pair : charsetNames.entrySet()) {
            if (charsetName.equalsIgnoreCase(pair.getValue())) {
                return pair.getKey();
            }
        }
        return defaultCodepage;
    }
}
