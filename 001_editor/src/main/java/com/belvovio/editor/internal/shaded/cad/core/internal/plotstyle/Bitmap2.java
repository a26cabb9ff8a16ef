/*
 * Reads a text plot-style resource and turns its per-colour entries into an RGB palette. The
 * constructor skips a fixed header and then reads the rest line by line, matching each line's
 * leading key against the keywords table. Simple keys go into the instance's settings. Brace
 * blocks go to readPairs or readCursors, each of which consumes lines up to the block's closing
 * brace. The cursor data and the palette are static and shared, so each new instance can replace
 * what earlier ones built. buildPalette runs last because it reads the cursors that parsing
 * filled.
 */
package com.belvovio.editor.internal.shaded.cad.core.internal.plotstyle;

import com.belvovio.editor.internal.shaded.cad.core.internal.dxfwriter.AciColorTable;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.ByteDecoder;
import com.belvovio.editor.internal.shaded.cad.core.internal.files.FileHelper;
import com.belvovio.editor.internal.shaded.cad.core.internal.containers.ByteKeyedMap;
import com.belvovio.editor.internal.shaded.cad.core.internal.containers.DecodingStream;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.util.Iterator;

public class Bitmap2 {
    /**
     * Shared across all instances; readCursors replaces it whenever a plot_style block is read,
     * and buildPalette iterates over it.
     */
    private static DecodingStream<ImageCursor> cursors = new DecodingStream<ImageCursor>();
    private final Dictionary<String, String> settings;
    public static ByteKeyedMap<byte[]> palette;

    public Bitmap2(String resourceId) {
        this.settings = new Dictionary<String, String>();

        FileStream streamResource = FileHelper.open(resourceId, 3, 1);
        try {
            // skip the 60-byte header
            streamResource.seek(60L, 0);
            ByteDecoder bdec = new ByteDecoder(streamResource, 1);
            try {
                StreamReader reader = new StreamReader(bdec);
                try {
                    // Each pass consumes one top-level line; the block readers called from here
                    // advance the same reader, so the loop resumes after the block's closing
                    // brace.
                    while (!reader.getEndOfStream()) {
                        String line = reader.readLine();
                        String[] parts = StringHelper.split(line, new String[] { "=", "{" }, 1);
                        // An empty split result has no key to look up, so the line is skipped.
                        if (parts.length == 0) {
                            continue;
                        }

                        String key = parts[0];
                        // The case numbers are positions in the keywords table below, so
                        // reordering that table changes which branch each key takes.
                        switch(keywords.indexOf(key)) {
                          case 5:
                            // aci_table block: its lines are read up to the closing brace so they
                            // are not treated as top-level keys, and the returned map is not kept.
                            Bitmap2.readPairs(reader, 256);
                            break;
                          case 6:
                            // plot_style block: fills the static cursors that buildPalette reads
                            // later.
                            Bitmap2.readCursors(reader);
                            break;
                          case 7:
                            // custom_lineweight_table block: consumed the same way as aci_table,
                            // with a smaller line limit.
                            Bitmap2.readPairs(reader, 27);
                            break;
                          case 4:
                          case 0:
                          case 1:
                          case 2:
                          case 3:
                            // A simple setting must split into exactly a key and a value; any
                            // other line is dropped.
                            if (parts.length != 2) {
                                continue;
                            }

                            this.settings.addItem(key, parts[1]);
                            continue;
                          default:
                            continue;
                        }
                    }

                } finally {
                	 // The reader, decoder and stream are disposed in reverse order of creation,
                	 // each in its own finally, so an exception inside still releases the outer
                	 // ones.
                	 reader.dispose();
                }
            } finally {
                bdec.dispose();
            }
        } finally {
        	streamResource.dispose();
        }
        // Built only after parsing ends and the file is closed; if no plot_style block was read,
        // the palette comes from whatever cursors were already present.
        Bitmap2.palette = Bitmap2.buildPalette();
    }

    private static void readCursors(StreamReader reader) {
        // A fresh map discards the cursors left by any earlier parse.
        Bitmap2.cursors = new DecodingStream<ImageCursor>();
        int i = 0;
        // At most 256 entries are read, and the loop also stops at a line exactly equal to the
        // closing brace.
        for (; i < 256; i++) {
            String line = reader.readLine();
            if (StringHelper.areEqual(line, "}")) {
                break;
            }

            String[] parts = StringHelper.split(line, new String[] { "{" }, 1);
            // A header line such as "3{" gives key 3. The ImageCursor constructor then reads that
            // entry's own lines through its closing brace, which leaves the reader on the next
            // header.
            Bitmap2.cursors.add(NumericFormatter.toInt(parts[0]), new ImageCursor(reader));
        }
    }

    private static DecodingStream<String> readPairs(StreamReader reader, int count) {
        DecodingStream<String> cache = new DecodingStream<String>();
        int i = 0;
        // Because the test is <=, up to count + 1 lines are read, for example 257 for count 256;
        // lines without exactly a key and a value still count toward that limit.
        for (; i <= count; i++) {
            String line = reader.readLine();
            if (StringHelper.areEqual(line, "}")) {
                break;
            }

            String[] parts = StringHelper.split(line, new String[] { "=" }, 1);
            if (parts.length != 2) {
                continue;
            }

            // The key must parse as an integer, while the value is stored as written.
            cache.add(NumericFormatter.toInt(parts[0]), parts[1]);
        }
        return cache;
    }

    private static ByteKeyedMap<byte[]> buildPalette() {
        ByteKeyedMap<byte[]> palette = new ByteKeyedMap<byte[]>();

        new AciColorTable();

        Iterator iterator = Bitmap2.cursors.iterator();
        try {
            // Cursors with a colour policy other than 1 or 3 add nothing to the palette.
            while (iterator.hasNext()) {
                DecodingStream.Item cursor = (DecodingStream.Item) iterator.next();
                // Cursor keys are shifted up by one and cast to byte, so key 0 becomes 1, and key
                // 255 would become 256, which wraps to byte 0.
                byte cc_index = (byte)(cursor.getKey() + 1);

                // Each component of clr is masked with 0xFF below, so it is read as 0 to 255
                // instead of as a signed byte.
                byte clr[] = (byte[]) AciColorTable.getColors().get(cc_index);

                ImageCursor inst = (ImageCursor) cursor.getValue();

                // color policy 1: blend the color toward white by (100 - screen) percent
                if (inst.getColorPolicy() == 1) {
                    // For screen 50 the scale is 0.5, so a red component of 200 becomes 200 + 0.5
                    // * 55 = 227.5 before conversion. Screen 100 keeps the colour, and screen 0
                    // gives white.
                    double scale = (100 - inst.getScreen()) * 0.01;
                    byte r = TypeHelper.toByte((clr[0] & 0xFF) + scale * (255 - (clr[0] & 0xFF)));
                    byte g = TypeHelper.toByte((clr[1] & 0xFF) + scale * (255 - (clr[1] & 0xFF)));
                    byte b = TypeHelper.toByte((clr[2] & 0xFF) + scale * (255 - (clr[2] & 0xFF)));
                    palette.put(cc_index, new byte[] { r, g, b });
                }
                // color policy 3: convert the color to grayscale
                if (inst.getColorPolicy() == 3) {
                    // A weighted sum of red, green and blue; pure red (255, 0, 0) gives about
                    // 76.2, which is then used for all three components.
                    byte gray = TypeHelper.toByte(0.2989 * (clr[0] & 0xFF) + 0.587 * (clr[1] & 0xFF) + 0.114 * (clr[2] & 0xFF));
                    palette.put(cc_index, new byte[] { gray, gray, gray });
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return palette;
    }

    /**
     * Order matters here: index 0 is description and index 7 is custom_lineweight_table, matching
     * the case labels in the constructor.
     */
    public static final KeywordTable keywords = new KeywordTable(
            "description", "aci_table_available", "scale_factor", "apply_factor", 
            "custom_lineweight_display_units", "aci_table", "plot_style", "custom_lineweight_table"
    );
}
