/*
 * Parses a versioned descriptor block into a v. a() accepts the stream only when its first two
 * 32-bit words equal fixed constants. b() reads the length and version words that follow, rejects
 * any version but 16, then walks a count-prefixed list of items. Each item's key, looked up in
 * descriptorKeys, picks which v setter gets the converted value, and unknown keys are kept as raw
 * blocks. The stream is finally placed by the length field, not by what parsing consumed, and
 * fillBlocks holds the same item loop for a caller's stream and collection.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.A;
import com.belvovio.editor.internal.c.a.i.internal.hN.D;
import com.belvovio.editor.internal.c.a.i.internal.hT.I;
import com.belvovio.editor.internal.c.a.i.internal.hT.r;
import com.belvovio.editor.internal.c.a.i.internal.hT.s;
import com.belvovio.editor.internal.c.a.i.internal.richtext.ah;
import com.belvovio.editor.internal.c.a.i.internal.richtext.ai;
import com.belvovio.editor.internal.c.a.i.internal.richtext.v;
import com.belvovio.editor.internal.c.a.i.internal.hZ.m;
import com.belvovio.editor.internal.c.a.i.internal.ie.b;
import com.belvovio.editor.internal.c.a.i.internal.ie.q;
import com.belvovio.editor.internal.c.a.i.internal.sx.h;

public class GdFlResourceReader implements s {
    /**
     * The key order is the case order in both switches, from index 0 for the first key to 7 for
     * the last, and any other lookup result falls to the default branch; inserting or reordering a
     * key reroutes values without any error.
     */
    public static final h descriptorKeys = new h("Rvrs", "Dthr", "Algn", "Ofst", "Angl", "Type", "Scl ", "Grad");

    @Override
    public final boolean a(StreamContainer stream, int descriptor) {
        boolean result = false;

        byte[] buffer = new byte[8];
        // A stream shorter than 8 bytes yields false.
        if (stream.read(buffer) == 8) {
            int resourceId = A.c(buffer, 0);
            int resourceName = A.c(buffer, 4);
            result = (resourceId == 943868237) && (1197753964 == resourceName);
        }

        return result;
    }

    @Override
    public final I b(StreamContainer stream, int descriptor) {

        final int HEADER_LEN = 8;
        stream.seek(HEADER_LEN, 0);

        // Reads the length word at offset 8 and the version word at offset 12 in one 8-byte read.
        byte[] headerBuffer = D.a(stream, 8);

        // dataLen counts bytes from offset 12 and so includes the version word, which the final
        // seek relies on.
        int dataLen = A.c(headerBuffer, 0);
        int version = A.c(headerBuffer, 4);

        // Any version other than 16 stops parsing with PsdImageException before the collection is
        // created.
        if (version != 16) {
            throw new PsdImageException("Wrong descriptor version specified for GdFlResource");
        }

        final v collection = new v();

        final StreamContainer container = stream;

        // These two helper calls run on the stream before the item count is read, in the same
        // order as in fillBlocks.
        D.f(container);
        D.d(container);

        // A count of zero or below runs the loop zero times and returns an empty v, which is still
        // repositioned by the final seek.
        int descriptorsCount = A.c(D.a(container, 4), 0);
        for (int i = 0; i < descriptorsCount; i++) {
            ah block = ai.b(container.a());
            // Each case casts the item to the type its key is expected to carry, so an item of
            // another type raises ClassCastException.
            switch (descriptorKeys.a(block.b().b())) {
                case 0:
                    collection.a(((b) block).e());
                    break;
                case 1:
                    collection.b(((b) block).e());
                    break;
                case 2:
                    collection.c(((b) block).e());
                    break;
                case 3:
                    com.belvovio.editor.internal.c.a.i.internal.ie.d tgObject = (com.belvovio.editor.internal.c.a.i.internal.ie.d) block;
                    // The object item is converted through hZ.n.a before it is stored.
                    collection.a(com.belvovio.editor.internal.c.a.i.internal.hZ.n.a(tgObject));
                    break;
                case 4:
                    q strBlock = (q) block;
                    collection.a(strBlock.f());
                    break;
                case 5:
                    com.belvovio.editor.internal.c.a.i.internal.ie.f listBlock = (com.belvovio.editor.internal.c.a.i.internal.ie.f) block;
                    collection.d(m.a(listBlock));
                    break;
                case 6:
                    // Unlike case 4, which stores f() directly, this passes the q item's f() value
                    // through sx.d.e first.
                    collection.e(com.belvovio.editor.internal.c.a.i.internal.sx.d.e(((q) block).f()));
                    break;
                case 7:
                    com.belvovio.editor.internal.c.a.i.internal.ie.d ob = (com.belvovio.editor.internal.c.a.i.internal.ie.d) block;
                    // The object becomes an hZ.f, whose b() and c() lists size and fill the two
                    // arrays and whose d() and e() values are stored afterwards.
                    com.belvovio.editor.internal.c.a.i.internal.hZ.f tdb = com.belvovio.editor.internal.c.a.i.internal.hZ.f.a(ob);
                    r[] tItems = new r[tdb.b().size()];
                    collection.a(tItems);
                    com.belvovio.editor.internal.c.a.i.internal.hW.n[] resources = new com.belvovio.editor.internal.c.a.i.internal.hW.n[tdb.c().size()];
                    collection.a(resources);
                    // Entries are copied one by one with a cast, so every b() entry must be an r
                    // and every c() entry an hW.n.
                    for (int j = 0; j != tItems.length; j++)
                        tItems[j] = (r) tdb.b().get_Item(j);

                    for (int l = 0; l != resources.length; l++)
                        resources[l] = (com.belvovio.editor.internal.c.a.i.internal.hW.n) tdb.c().get_Item(l);

                    collection.a(tdb.d());
                    collection.d(tdb.e());
                    break;
                default:
                    // Items whose key is not in descriptorKeys are stored unconverted.
                    collection.a(block);
                    break;
            }
        }

        // Jumps to 8 + 4 + dataLen, the end of the block, whatever the loop consumed; for example,
        // a dataLen of 200 puts the stream at 212.
        stream.seek(HEADER_LEN + 4L + dataLen, 0);

        return collection;
    }

    /**
     * Runs the same item loop as b() on a stream and v given by the caller, without the header,
     * the version check or the final seek, so its key-to-setter mapping must be kept in step with
     * b().
     */
    private static void fillBlocks(StreamContainer stream, v collection) {
        D.f(stream);
        D.d(stream);

        int descriptorsCount = A.c(D.a(stream, 4), 0);
        for (int i = 0; i < descriptorsCount; i++) {
            ah block = ai.b(stream.a());
            switch (descriptorKeys.a(block.b().b())) {
                case 0:
                    collection.a(((b) block).e());
                    break;
                case 1:
                    collection.b(((b) block).e());
                    break;
                case 2:
                    collection.c(((b) block).e());
                    break;
                case 3:
                    collection.a(com.belvovio.editor.internal.c.a.i.internal.hZ.n.a((com.belvovio.editor.internal.c.a.i.internal.ie.d) block));
                    break;
                case 4:
                    collection.a(((q) block).f());
                    break;
                case 5:
                    collection.d(m.a((com.belvovio.editor.internal.c.a.i.internal.ie.f) block));
                    break;
                case 6:
                    collection.e(com.belvovio.editor.internal.c.a.i.internal.sx.d.e(((q) block).f()));
                    break;
                case 7:
                    // Same two-array fill as the matching case in b(), with the arrays sized from
                    // tdb.b() and tdb.c().
                    com.belvovio.editor.internal.c.a.i.internal.hZ.f tdb = com.belvovio.editor.internal.c.a.i.internal.hZ.f.a((com.belvovio.editor.internal.c.a.i.internal.ie.d) block);
                    r[] tItems = new r[tdb.b().size()];
                    collection.a(tItems);
                    com.belvovio.editor.internal.c.a.i.internal.hW.n[] resources = new com.belvovio.editor.internal.c.a.i.internal.hW.n[tdb.c().size()];
                    collection.a(resources);
                    for (int j = 0; j != tItems.length; j++) {
                        tItems[j] = (r) tdb.b().get_Item(j);
                    }

                    for (int l = 0; l != resources.length; l++)
                        resources[l] = (com.belvovio.editor.internal.c.a.i.internal.hW.n) tdb.c().get_Item(l);

                    collection.a(tdb.d());
                    collection.d(tdb.e());
                    break;
                default:
                    collection.a(block);
                    break;
            }
        }
    }
}
