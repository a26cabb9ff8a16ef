/*
 * Parses a text color table and derives an RGB palette from its plot styles. The constructor reads
 * lines from position 60 on and dispatches on each line's first word. aci_table and
 * custom_lineweight_table go to readStringTable, plot_style goes to readStyleEntries (which hands
 * each entry's body to ColorPolicyReader), and five scalar keys go into properties. Once the
 * streams are disposed, buildPalette turns styleEntries into colors. palette, foregroundRgb,
 * aciTable and styleEntries are static, so each load replaces what all instances see, and a
 * section missing from the file keeps the previous load's value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortable;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.OrderedMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.SubStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.LineReader;

import java.util.Iterator;

public class ColorTableLoader {
    /**
     * Keyed by style key plus one. Only entries whose print value is 1 or 3 get a color, so other
     * ids are absent.
     */
    public static HashDictionary<byte[]> palette;
    /**
     * Set only when the entry with id 7 has print value 1 or 3; otherwise it keeps an earlier
     * load's value or stays null.
     */
    public static byte[] foregroundRgb;

    public static OrderedMap<String> aciTable = new OrderedMap<String>();

    public static OrderedMap<ColorPolicyReader> styleEntries = new OrderedMap<ColorPolicyReader>();

    private OrderedMap<String> lineweightTable = new OrderedMap<String>();

    private final Dictionary2<String, String> properties = new Dictionary2<String, String>();


    public ColorTableLoader(String filePath) {
        FileStream2 fileStream = FileOperations.openFile(filePath, 3, 1);
        try {

            fileStream.seek(60L, 0);

            SubStream stream = new SubStream(fileStream, 1);
            try {
                LineReader reader2 = new LineReader(stream);
                try {
                    while (!reader2.atEnd()) {

                        // For "scale_factor=1.0" the first word is the key and the second its
                        // value. A header such as "plot_style{" gives only the key, and the
                        // section reader then consumes the lines that follow.
                        String[] words = StringUtils.split(reader2.readLine(), new String[]{"=", "{"}, 1);

                        if (words.length == 0) continue;

                        String key = words[0];
                        // Keys not in propertyKeys match no case, so the line is skipped. The case
                        // numbers must stay in step with the keyword positions in propertyKeys.
                        switch (ColorTableLoader.propertyKeys.indexOf(key)) {
                            case 5: //aci_table
                                // readStringTable allows 257 reads here: 256 entries plus the
                                // closing brace.
                                aciTable = readStringTable(reader2, 256);
                                break;
                            case 6: //plot_style
                                readStyleEntries(reader2);
                                break;
                            case 7: //custom_lineweight_table
                                lineweightTable = readStringTable(reader2, 27);
                                break;
                            case 0: //description
                            case 1: //aci_table_available
                            case 2: //scale_factor
                            case 3: //apply_factor
                            case 4: //custom_lineweight_display_units
                                if (words.length == 2)
                                    properties.addItem(key, words[1]);
                                break;
                        }

                    }
                } finally {
                    reader2.dispose();
                }
            } finally {
                stream.dispose();
            }
        } finally {
            if (fileStream != null) {
                fileStream.dispose();
            }
        }

        palette = buildPalette();

    }

    /**
     * Reads at most 256 entries, each headed by a line like "7{" whose number becomes the key.
     * ColorPolicyReader consumes that entry's lines through its own closing brace, so this loop
     * next sees another header or the section's "}".
     */
    private static void readStyleEntries(LineReader reader2) {
        styleEntries = new OrderedMap<ColorPolicyReader>();
        for (int i = 0; i < 256; i++) {
            String line = reader2.readLine();
            if (StringUtils.equals(line, "}")) {
                break;
            }
            String[] parts = StringUtils.split(line, new String[]{"{"}, 1);
            styleEntries.add(ShortUtils.parseShort(parts[0]), new ColorPolicyReader(reader2));
        }
    }

    /**
     * Reads "number=text" lines into a map keyed by the parsed number, stopping at a line equal to
     * "}". The loop allows size + 1 reads, and a line that does not split into exactly two parts
     * is skipped but still counts toward that limit.
     */
    private static OrderedMap<String> readStringTable(LineReader reader, int size) {

        OrderedMap<String> table = new OrderedMap<String>();
        for (int number = 0; number <= size; number++) {
            String line = reader.readLine();
            if (StringUtils.equals(line, "}"))
                break;
            String[] pair = StringUtils.split(line, new String[]{"="}, 1);
            if (pair.length != 2)
                continue;
            table.add(ShortUtils.parseShort(pair[0]), pair[1]);
        }
        return table;
    }

    /**
     * Each entry's color starts from the default palette color at the same id. With screen 40 the
     * factor is (100 - 40) * 0.01 = 0.6, so a component of 100 becomes 100 + 0.6 * 155 = 193 and
     * the id 7 foreground grey becomes 0.6 * 255 = 153. Screen 100 keeps the original color.
     */
    private static HashDictionary<byte[]> buildPalette() {
        HashDictionary<byte[]> result = new HashDictionary<byte[]>();

        // the created instance itself is not used
        new PaletteSource();

        Iterator<OrderedMap.OrderedMapEntry<ColorPolicyReader>> iterator = styleEntries.iterator();
        try {
            while (iterator.hasNext()) {
                OrderedMap.OrderedMapEntry<ColorPolicyReader> entry = iterator.next();
                // Shifting the key by one reaches the default palette's id, so key 6 gives id 7;
                // the byte cast wraps key 255 to 0.
                byte id = (byte) (entry.getKey() + 1);
                byte[] color = PaletteSource.defaultPalette.getColor(id);

                ColorPolicyReader policy = entry.getValue();

                if (policy.getPrintValue() == 1) {
                    // color on print
                    double intensity = (100 - policy.getScreenValue()) * 0.01;

                    // interpolate to white
                    byte r, g, b;
                    r = TypeHelper.toByte((color[0] & 0xFF) + intensity * (255 - (color[0] & 0xFF)));
                    g = TypeHelper.toByte((color[1] & 0xFF) + intensity * (255 - (color[1] & 0xFF)));
                    b = TypeHelper.toByte((color[2] & 0xFF) + intensity * (255 - (color[2] & 0xFF)));
                    result.set(id, new byte[]{r, g, b});

                    if ((id & 0xff) == 7) {
                        // foreground color
                        foregroundRgb = new byte[]{TypeHelper.toByte(intensity * 0xFF), TypeHelper.toByte(intensity * 0xFF),
                                TypeHelper.toByte(intensity * 0xFF)};
                    }
                }

                // Print value 3 weights the channels 0.2989, 0.587 and 0.114, so pure red (255, 0,
                // 0) gives about 76 in all three channels. A print value other than 1 or 3 leaves
                // the id out of the result.
                if (policy.getPrintValue() == 3) {
                    // grey
                    byte greyComponent = TypeHelper.toByte(0.2989 * (color[0] & 0xFF)
                            + 0.587 * (color[1] & 0xFF)
                            + 0.114 * (color[2] & 0xFF));
                    result.set(id, new byte[]{greyComponent, greyComponent, greyComponent});

                    if ((id & 0xff) == 7) {
                        // foreground color
                        foregroundRgb = new byte[]{0x00, 0x00, 0x00};
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    public static final KeywordTable propertyKeys = new KeywordTable("description", // 0
            "aci_table_available", // 1
            "scale_factor", // 2
            "apply_factor", // 3
            "custom_lineweight_display_units", // 4
            "aci_table", // 5
            "plot_style", // 6
            "custom_lineweight_table"); // 7
}
