/*
 * Keeps a sorted set of glyph or CID ids for one CidFont and mirrors it into the font descriptor
 * as a bit-packed stream. Ids come from a page through the font's TextEncoder, from raw glyph
 * codes, or from a decoded stream given to the constructor. The sorted key list is the state that
 * every method reads or replaces. serialize packs the keys into a BitSet2 and registers a new
 * stream, and saveToStream puts that stream into the descriptor after releasing the object it
 * replaces. The page and array add methods save right away unless the document's substitution
 * context reports a mass operation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.BitSet2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedKeyList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.core.FilterStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionHelper;

public class PageBitSet {

    /**
     * Keys are the ids and values repeat the id, except after initialize, which stores zero as
     * each value; serialize reads the last key as the highest id, so it relies on the keys being
     * kept in ascending order.
     */
    private SortedKeyList<Integer, Integer> bits = new SortedKeyList<Integer, Integer>();
    private CidFont owner;

    public PageBitSet(CidFont cidfont)
    {
        this.owner = cidfont;
    }

    public PageBitSet(CidFont cidfont, ContentStream stream)
    {
        this.owner = cidfont;
        this.load(stream);
    }

    /**
     * Returns true without checking anything when the font data is not a TextEncoder, so the page
     * then counts as fully covered.
     */
    public boolean containsAllOf(PageObject page)
    {
        GlyphEncoding glyphEncoding = this.owner.getFontFileData();
        if (glyphEncoding instanceof TextEncoder)
        {
            TextEncoder encoder = (TextEncoder)glyphEncoding;
            int[] glyphIds = encoder.getGlyphIds(page);
            for (int id : glyphIds)
            {
                if (!this.bits.containsKey(id))
                    return false;
            }
        }
        return true;
    }

    public void addAllOf(PageObject page)
    {
        GlyphEncoding glyphEncoding = this.owner.getFontFileData();
        if (glyphEncoding instanceof TextEncoder)
        {
            TextEncoder encoder = (TextEncoder)glyphEncoding;
            int[] glyphIds = encoder.getGlyphIds(page);
            for (int id : glyphIds)
            {
                if (!this.bits.containsKey(id))
                    this.bits.addItem(id, id);
            }
        }

        // During a mass operation the stream is not rewritten on each call, and the descriptor
        // keeps the older stream until saveToStream runs.
        if (!FontSubstitutionHelper.getContext(this.owner.getDocument()).isMassOperation())
            this.saveToStream();
    }

    public Iterable<Integer> getIndices()
    {
        return this.bits.getKeys();
    }

    public ContentStream serialize()
    {
        // An empty set gives maxId 0, so the bit set still has one bit; with keys {3, 9} it gets
        // ten bits, and only bits 3 and 9 are set.
        int maxId = this.bits.getKeys().size() > 0 ? this.bits.getKeys().get_Item(this.bits.getKeys().size() - 1) : 0;

        BitSet2 binaryBits = new BitSet2(maxId + 1);
        for (int index : this.bits.getKeys())
        {
            binaryBits.set(index, true);
        }

        byte[] arr = NumberFormatter.toBytes(binaryBits);
        ContentStream stream = PdfObjectFactory.createStream(this.owner, 0, arr);

        // The stream is registered with the object number the owner's registry hands out and
        // generation 0, so the descriptor can hold a reference to it.
        PdfObjectFactory.register(this.owner, this.owner.getRegistry().getObjectNumber(), 0, stream);

        return stream;
    }

    public void saveToStream()
    {
        PdfDictionary dicFd = ((CidFontDictionary)this.owner.getFontObject()).getDescriptor();
        // The object the descriptor points at now is released before the entry is pointed at the
        // newly serialized stream.
        if (dicFd.containsKey(""))
            this.owner.getRegistry().release(dicFd.get("").getObjectId());
        dicFd.put("", this.serialize().getReference());
    }


    /**
     * Collects ids the same way as addAllOf but never writes the stream, so saveToStream must be
     * called for the descriptor to see them.
     */
    public void addFromSelection(PageObject page)
    {
        GlyphEncoding glyphEncoding = this.owner.getFontFileData();
        if (TypeHelper.isInstance(glyphEncoding, TextEncoder.class))
        {
            TextEncoder encoder = (TextEncoder)glyphEncoding;
            int[] glyphIds = encoder.getGlyphIds(page);
            for (int id : glyphIds)
            {
                if (!this.bits.containsKey(id))
                    this.bits.addItem(id, id);
            }
        }
    }

    public void add(int value)
    {
        if (!this.bits.containsKey(value))
            this.bits.addItem(value, value);
    }

    /**
     * Replaces any current ids with those read from the decoded bytes, and the reader is disposed
     * in finally even when reading fails.
     */
    private void load(ContentStream stream)
    {
        FilterStreamSource reader = null;
        try
        {
            reader = stream.getData();
            byte[] b = new byte[(int)reader.getDecodedStream().getLength()];
            reader.getDecodedStream().read(b, 0, (int)reader.getDecodedStream().getLength());

            this.bits = new SortedKeyList<Integer,Integer>();

            // Each byte holds eight ids, the most significant bit first
            for (int index=0; index<b.length; ++index)
            {
                int mask = 1;
                for (int bit=0; bit<8; ++bit)
                {
                    if (((b[index] & 0xff) & mask) != 0)
                    {
                        // For example, mask 0x80 (bit 7) in byte 1 gives id 8, and mask 0x01 (bit
                        // 0) in byte 0 gives id 7.
                        int id = 8 * index + (7-bit);
                        this.bits.addItem(id, id);
                    }

                    mask = mask << 1;
                }
            }
        }
        finally
        {
            if (reader != null)
            {
                reader.dispose();
                reader = null;
            }
        }
    }

    public void addAll(int[] glyphs)
    {
        for (int glyph : glyphs)
        {
            // The glyph code is shifted right by eight, so 0x0A05 maps to id 10; containsAll uses
            // the same mapping.
            int id = TypeHelper.shiftRight(glyph, 8);
            if (!this.bits.containsKey(id))
                this.bits.addItem(id, id);
        }

        if (!FontSubstitutionHelper.getContext(this.owner.getDocument()).isMassOperation())
            this.saveToStream();
    }

    /**
     * Keeps only the low 16 bits of each value, so 0x12345 is stored as 0x2345, and does not save
     * the stream.
     */
    public final void addAllItems(GenericEnumerable<Integer> glyphs)
    {
        for (Integer item : glyphs)
        {
            int gid = TypeHelper.convert(item, int.class).intValue();
            this.bits.addItem(gid & 0xFFFF, gid & 0xFFFF);
        }
    }

    public boolean containsAll(int[] glyphs)
    {
        for (int glyph : glyphs)
        {
            int id = TypeHelper.shiftRight(glyph, 8);
            if (!this.bits.containsKey(id))
                return false;
        }

        return true;
    }

    /**
     * Returns true when every id in mainSet is also in this set, and an empty mainSet gives true.
     */
    public boolean isSubsetOf(PageBitSet mainSet)
    {
        for (int index : mainSet.bits.getKeys())
        {
            if (!this.bits.containsKey(index))
                return false;
        }

        return true;
    }

    public final boolean contains(int index)
    {
        return this.bits.containsKey(index);
    }

    /**
     * Marks ids 0 to cid-1 as present with zero as each value, then writes a stream of cid set
     * bits straight into the descriptor in place of any earlier one, without going through
     * serialize.
     */
    public final void initialize(int cid)
    {
        BitSet2 binaryBits = new BitSet2(cid, true);
        byte[] arr = NumberFormatter.toBytes(binaryBits);

        this.bits = new SortedKeyList<Integer,Integer>(cid);
        for (int index=0; index<cid; ++index)
        {
            this.bits.addItem(index, Integer.valueOf(0));
        }

        ContentStream stream = PdfObjectFactory.createStream(this.owner, 0, arr);

        PdfObjectFactory.register(this.owner, this.owner.getRegistry().getObjectNumber(), 0, stream);

        PdfDictionary dicFd = ((CidFontDictionary)this.owner.getFontObject()).getDescriptor();
        if (dicFd.containsKey(""))
            this.owner.getRegistry().release(dicFd.get("").getObjectId());
        dicFd.put("", stream.getReference());
    }
}
