/*
 * Keeps the document text in one buffer and maps it onto pieces stored in the document stream.
 * charPositions holds each piece's first character plus one closing end position. streamPositions,
 * compressed and the picture and drawing index lists hold one entry per piece. read fills these
 * lists and the buffer from the stored piece table. setText, insert, mark and discardMarked then
 * edit the text and keep the boundaries and the dependent lists in step. write re-emits the text
 * and a new piece table, and toCharPosition and toStreamPosition convert between stream offsets
 * and character positions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ClxRecord;
import com.belvovio.editor.internal.c.a.pd.internal.structures.DataBlock;
import com.belvovio.editor.internal.c.a.pd.internal.structures.DrawingData;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PcdtEntry;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PcdtStructure;
import com.belvovio.editor.internal.c.a.pd.internal.structures.PictureData;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PieceDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.structures.PieceFlags;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PieceTablePlc;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/// <summary>
/// Manages text and data stored in Word document body
/// </summary>
public class PieceTable
{
    /**
     * An even chunk size means each full chunk holds whole two-byte units of uncompressed text.
     */
    private static final int READ_CHUNK_SIZE = 4096;

    /**
     * Stream offset where each piece's text begins, ascending as the binary search in
     * toCharPosition requires.
     */
    private List<Long> streamPositions;
    /**
     * Start character of each piece followed by a closing end position, so this list has one more
     * entry than the per-piece lists.
     */
    private List<Long> charPositions;
    /**
     * Per piece: true when its characters are stored one byte each, false for two bytes each.
     */
    private List<Boolean> compressed;
    private List<DataBlock> dataBlocks;

    private List<PictureData> pictures;
    /**
     * Per piece, an index into pictures or -1; read sets at most one of this list and
     * drawingIndexes to a value other than -1 for each piece.
     */
    private List<Integer> pictureIndexes;

    private List<DrawingData> drawings;
    private List<Integer> drawingIndexes;

    /**
     * Lists of character positions that insert shifts along with the piece boundaries.
     */
    private List<PositionList> dependents;

    public boolean initial = true;
    private int markedLength = 0;
    /**
     * Number of characters that discardMarked has removed from the front of the buffer; positions
     * passed in are absolute, so the accessors subtract it before indexing.
     */
    private int baseOffset = 0;

    private String text;

    private StringBuilder buffer = new StringBuilder();
    private boolean textCached = false;
    /**
     * Builds the string snapshot used by the accessors once; only discardMarked clears the flag,
     * so the next access after it rebuilds the snapshot.
     */
    private void cacheText()
    {
        if (!textCached)
        {
            text = buffer.toString();
        }

        textCached = true;
    }

    public char charAt(int index)
    {
        cacheText();
        // Example: after 1000 characters were discarded, charAt(1005) reads index 5 of the
        // snapshot.
        return text.charAt(index - this.baseOffset);
    }

    public int length()
    {
        cacheText();
        return text.length() + this.baseOffset;
    }

    public char[] getChars(int start, int count)
    {
        cacheText();
        return StringUtil.toCharArray(this.text, start - baseOffset, count);
    }

    public String substring(int start, int count)
    {
        cacheText();
        return StringUtil.substring(this.text, start - baseOffset, count);
    }

    public List<PositionList> getDependents()
    {
        return this.dependents;
    }

    public String getText()
    {
        return new String(this.buffer.toString());
    }

    public long getEndPosition()
    {
        // The closing boundary is the end of the text; with no boundaries yet, the result is 0.
        return (this.charPositions.size() == 0) ? 0L : this.charPositions.get(this.charPositions.size() - 1);
    }

    public PieceTable()
    {
        this.streamPositions = new ArrayList<Long>();
        this.charPositions = new ArrayList<Long>();
        this.compressed = new ArrayList<Boolean>();
        this.dataBlocks = new ArrayList<DataBlock>();
        this.pictures = new ArrayList<PictureData>();
        this.pictureIndexes = new ArrayList<Integer>();
        this.drawings = new ArrayList<DrawingData>();
        this.drawingIndexes = new ArrayList<Integer>();
        this.dependents = new ArrayList<PositionList>();
    }

    public void mark()
    {
        this.markedLength = this.buffer.length();
    }

    public void discardMarked()
    {
        // Moving baseOffset by the removed length keeps absolute positions valid for charAt,
        // length, getChars and substring.
        this.baseOffset += this.markedLength;
        this.buffer.delete(0, this.markedLength);
        this.textCached = false;
    }

    private void clearAll()
    {
        this.streamPositions.clear();
        this.charPositions.clear();
        this.compressed.clear();
        this.dataBlocks.clear();
        this.pictures.clear();
        this.pictureIndexes.clear();
        this.drawings.clear();
        this.drawingIndexes.clear();
    }

    /**
     * Inserts text at an absolute position and moves the boundaries by its length. Example: with
     * boundaries [0,100,250], inserting 5 characters at 120 falls in piece 1, the last piece. With
     * matching compression, only the closing 250 becomes 255. Every dependent list is then shifted
     * the same way.
     */
    public void insert(long position, String inserted, boolean flag)
    {
        this.buffer.insert((int)position, inserted);

        // Find insert point
        int i = Collections.binarySearch(this.charPositions, position);
        if (i < 0)
            i = ~i - 1;

        // Same compression: only shift the following boundaries
        if ((boolean)this.compressed.get(i) == flag)
        {
            // When piece i is not the last, all later boundaries move; for the last piece, only
            // the closing boundary moves.
            if ((i + 1 < this.charPositions.size() - 1))
            {
                for (int j = i + 1; j < this.charPositions.size(); j++)
                {
                    this.charPositions.set(j, (long)this.charPositions.get(j) + inserted.length());
                }
            }
            else
            {
                // Prolong last section
                this.charPositions.set(i + 1, (long)this.charPositions.get(i + 1) + inserted.length());
            }
        }
        else
        {
            if ((i + 1 < this.charPositions.size() - 1))
            {
                // Insert new segment
                if (this.pictureIndexes.get(i) != -1)
                {
                    this.pictureIndexes.add(i, this.pictureIndexes.get(i));
                }
                if (this.drawingIndexes.get(i) != -1)
                {
                    this.drawingIndexes.add(i, this.drawingIndexes.get(i));
                }

                this.charPositions.add(i + 1, position);
                // This branch runs only when piece i's flag differs from flag, so the expression
                // yields false either way and the new piece is uncompressed.
                this.compressed.add(i + 1, (boolean)this.compressed.get(i) ? flag : false);

                for (int j = i + 2; j < this.charPositions.size(); j++)
                {
                    this.charPositions.set(j, (long)this.charPositions.get(j) + inserted.length());
                }
            }
            else
            {
                // For the last piece, a new closing boundary is appended past the old one by the
                // inserted length.
                this.charPositions.add((long)this.charPositions.get(i + 1) + inserted.length());
            }
        }

        for (PositionList d : dependents)
        {
            shiftPositions(d.getPositions(), position, inserted.length());
        }
    }

    /**
     * Applies insert's boundary shift to a dependent list. Every entry after the one at or before
     * the position moves by shift; when that next entry is the list's last, only it moves.
     */
    private static void shiftPositions(List<Long> l, long position, long shift)
    {
        int i = Collections.binarySearch(l, position);
        if (i < 0)
            i = ~i - 1;

        if (i + 1 < l.size() - 1)
        {
            for (int j = i + 1; j < l.size(); j++)
                l.set(j, (long)l.get(j) + shift);
        }
        else
        {
            // Prolong last section
            l.set(i + 1, (long)l.get(i + 1) + shift);
        }
    }

    /**
     * Needs at least one boundary, as read leaves. The first call replaces the buffer and sets the
     * closing boundary to the length plus baseOffset. Later calls append and push the closing
     * boundary by the appended length.
     */
    public void setText(String value)
    {
        if (!this.initial)
        {
            this.buffer.append(value);
            this.charPositions.set(this.charPositions.size() - 1, this.charPositions.get(this.charPositions.size() - 1) + value.length());
        }
        else
        {
            this.buffer.setLength(0);
            this.buffer.append(value);
            this.charPositions.set(this.charPositions.size() - 1, (long)value.length() + this.baseOffset);
            this.initial = false;
        }
    }

    /// <summary>
    /// Checks whether string contain single byte symbols only
    /// </summary>
    private boolean isSingleByte()
    {
        // Each code unit is rebuilt as low byte then high byte; for example, 'é' (233) passes
        // while '€' (8364) makes the method return false.
        byte[] chunk = TextEncoding.getUnicode().getBytes(this.buffer.toString());
        for (int i = 0; i < chunk.length; i += 2)
        {
            int x = ((int)chunk[i + 1] & 0xff) << 8 | ((int)chunk[i] & 0xff);
            if (x > 255)
            {
                return false;
            }
        }

        return true;
    }


    /**
     * Writes each piece's text starting at the first piece's old stream offset, records the new
     * offsets, and then writes a piece table built from the boundaries, flags and picture or
     * drawing links. Needs at least one stream position, as read leaves.
     */
    public void write(DocumentSource source)
    {
        // Text with characters above 255 cannot be kept in compressed pieces
        if (!isSingleByte())
        {
            // Every piece switches to two-byte storage, because a compressed piece holds one byte
            // per character.
            for (int i = 0; i < this.compressed.size(); i++)
            {
                this.compressed.set(i, false);
            }
        }

        PieceTablePlc plc = new PieceTablePlc(0L);

        source.getWriter().getBaseStream().setPosition(this.streamPositions.get(0));
        this.streamPositions.clear();

        for (int i = 0; i < this.charPositions.size() - 1; i++)
        {
            plc.getOffsets().add(this.charPositions.get(i));

            this.streamPositions.add(source.getWriter().getBaseStream().getPosition());

            long start = this.charPositions.get(i);
            long length = this.charPositions.get(i + 1) - this.charPositions.get(i) - this.baseOffset;

            String piece = StringUtil.substring(this.buffer.toString(), (int)start, (int)length);
            if (this.compressed.get(i))
                source.getWriter().writeBytes(TextEncoding.getEncoding(1252).getBytes(piece));
            else
                source.getWriter().writeBytes(TextEncoding.getUnicode().getBytes(piece));

            PieceFlags pieceFlags = new PieceFlags();
            pieceFlags.setCompressed(this.compressed.get(i));
            pieceFlags.setFileOffset(this.streamPositions.get(i));

            // Compressed pieces store their offset doubled, which read undoes by halving; for
            // example, a piece at byte 1024 is stored as 2048.
            if (pieceFlags.isCompressed())
                pieceFlags.setFileOffset(pieceFlags.getFileOffset() * 2L);

            PieceDescriptor desc = new PieceDescriptor();
            desc.setHasProperty(false);
            desc.setFlags(pieceFlags);

            // A picture link takes precedence over a drawing link for the same piece.
            if (this.pictureIndexes.get(i) != -1)
            {
                desc.setHasProperty(true);
                desc.setPicture(this.pictures.get(this.pictureIndexes.get(i)));
            }
            else if (this.drawingIndexes.get(i) != -1)
            {
                desc.setHasProperty(true);
                desc.setDrawing(this.drawings.get(this.drawingIndexes.get(i)));
            }

            plc.getPieces().add(desc);
        }

        // Check whether stream size is aligned with 512 bytes on sector boundary
        if (source.getWriter().getBaseStream().getPosition() % 512L != 0L)
        {
            // Pad up to the next sector boundary
            short pad = (short)(int)(((int)(source.getWriter().getBaseStream().getPosition() >> 9) + 1 << 9) - source.getWriter().getBaseStream().getPosition());
            // Example: at position 1300, (1300 >> 9) + 1 = 3 and 3 << 9 = 1536, giving 236 zero
            // bytes. The +1 is applied before the shift because addition binds tighter.
            source.getWriter().writeBytes(new byte[pad]);
        }

        // The closing boundary ends the offsets, giving one more offset than pieces.
        plc.getOffsets().add(this.charPositions.get(this.charPositions.size() - 1));

        PcdtStructure pcdt = new PcdtStructure();
        ClxRecord clx = new ClxRecord();
        clx.setPlc(plc);
        clx.setOffset(plc.byteSize());

        pcdt.trailer = clx;

        for (DataBlock b : this.dataBlocks)
        {
            PcdtEntry e = new PcdtEntry();
            e.setData(b);
            pcdt.entries.add(e);
        }

        source.writePieceTable(pcdt);

        // The reported text length includes the discarded prefix.
        source.getFib().textLength = this.buffer.length() + this.baseOffset;
    }

    /**
     * Maps a stream offset to a character position using the piece that starts at or before it, or
     * piece 0 for earlier offsets; the byte delta is halved for two-byte pieces. Example:
     * streamPositions [512,2048], charPositions [0,300,700] and compressed [false,true] give delta
     * 100 for offset 612, halved to position 50. Throws ArgumentException2 when the delta exceeds
     * the value of the next boundary.
     */
    public long toCharPosition(long offset)
    {
        int n = Collections.binarySearch(this.streamPositions, offset);
        if (n >= 0)
        {
            return this.charPositions.get(n);
        }
        else
        {
            n = ~n - 1;
            if (n < 0)
            {
                n = 0;
            }

            long delta = offset - this.streamPositions.get(n);
            if (!this.compressed.get(n))
            {
                delta = delta / 2;
            }

            if (delta > this.charPositions.get(n + 1))
            {
                throw new ArgumentException2();
            }

            return this.charPositions.get(n) + delta;
        }
    }

    /**
     * Inverse of toCharPosition: the delta is doubled for two-byte pieces. With the lists above,
     * position 350 gives 2048 + 50 = 2098. Position 700 matches the closing boundary, which has no
     * stream entry, so it is measured from piece 1 and gives 2448.
     */
    public long toStreamPosition(long offset)
    {
        int n = Collections.binarySearch(this.charPositions, offset);
        if (n >= 0 && n < this.streamPositions.size())
        {
            return this.streamPositions.get(n);
        }
        else
        {
            if (n < 0)
            {
                n = ~n;
            }

            n = n - 1;
            long delta = offset - this.charPositions.get(n);

            if (!this.compressed.get(n))
            {
                delta = delta * 2;
            }

            return this.streamPositions.get(n) + delta;
        }
    }

    /**
     * Linear search by equals, so read keeps one copy of equal pictures and points every matching
     * piece at it.
     */
    private int indexOfPicture(PictureData picture)
    {
        for (int i = 0; i < this.pictures.size(); i++)
        {
            if (this.pictures.get(i).equals(picture))
            {
                return i;
            }
        }

        return -1;
    }

    private int indexOfDrawing(DrawingData drawing)
    {
        for (int i = 0; i < this.drawings.size(); i++)
        {
            if (this.drawings.get(i).equals(drawing))
            {
                return i;
            }
        }

        return -1;
    }

    public void read(DocumentSource source)
    {
        // Only the lists are cleared; the buffer is not, so the text read here is appended to
        // whatever it already holds.
        clearAll();
        source.getTableReader().getBaseStream().seek(source.getFib().pieceTableOffset, 0);

        PcdtStructure pcdt = new PcdtStructure();
        pcdt.read(source.getTableReader());

        for (PcdtEntry e : pcdt.entries)
        {
            this.dataBlocks.add(e.getData());
        }

        PieceTablePlc plc = pcdt.trailer.getPlc();

        // The last offset only closes the final piece, so there are offsets.size() - 1 pieces.
        for (int i = 0; i < plc.getOffsets().size() - 1; i++)
        {
            this.charPositions.add(plc.getOffsets().get(i));

            PieceDescriptor desc = (PieceDescriptor)plc.getPieces().get(i);
            this.compressed.add(desc.getFlags().isCompressed());

            if (desc.getProperty() != null)
            {
                // Any property whose runtime type is not PictureData is cast to DrawingData.
                if (RuntimeTypes.typeOf(desc.getProperty()).isSameType(TypeHelper.fromClass(PictureData.class)))
                {
                    int index = indexOfPicture((PictureData)desc.getProperty());
                    if (index == -1)
                    {
                        index = this.pictures.size();
                        this.pictures.add((PictureData)desc.getProperty());
                    }

                    this.pictureIndexes.add(index);
                    this.drawingIndexes.add(-1);
                }
                else
                {
                    int index = indexOfDrawing((DrawingData)desc.getProperty());
                    if (index == -1)
                    {
                        index = this.drawings.size();
                        this.drawings.add((DrawingData)desc.getProperty());
                    }

                    this.drawingIndexes.add(index);
                    this.pictureIndexes.add(-1);
                }
            }
            else
            {
                this.pictureIndexes.add(-1);
                this.drawingIndexes.add(-1);
            }

            long length = (long)plc.getOffsets().get(i + 1) - (long)plc.getOffsets().get(i);
            if (length < 0L)
            {
                throw new FormatException2("Piece table is not valid");
            }

            if (desc.getFlags().isCompressed()) // compressed pieces hold 1-byte characters
            {
                // Halving undoes the doubled offset that compressed pieces carry, matching what
                // write produces.
                source.getDocumentReader().getBaseStream().setPosition(desc.getFlags().getFileOffset() / 2L);
                streamPositions.add(source.getDocumentReader().getBaseStream().getPosition());
                // The source's first text position is taken from the first piece read while it is
                // still 0.
                if (source.getFirstTextPosition() == 0L)
                    source.setFirstTextPosition(source.getDocumentReader().getBaseStream().getPosition());

                long remaining = length;
                while (remaining > 0L)
                {
                    int count = (int)Math.min(remaining, (long)READ_CHUNK_SIZE);
                    byte[] chunk = source.getDocumentReader().readBytes(count);
                    this.buffer.append(TextEncoding.getEncoding(1252).getString(chunk));
                    // A short read means the stream ended, so the loop stops instead of reading
                    // again.
                    if (chunk.length < count)
                        break;
                    remaining -= count;
                }
            }
            else
            {
                source.getDocumentReader().getBaseStream().setPosition(desc.getFlags().getFileOffset());
                streamPositions.add(source.getDocumentReader().getBaseStream().getPosition());
                if (source.getFirstTextPosition() == 0L)
                    source.setFirstTextPosition(source.getDocumentReader().getBaseStream().getPosition());

                // Two-byte pieces take twice the character count in bytes.
                long remaining = length * 2L;
                while (remaining > 0L)
                {
                    int count = (int)Math.min(remaining, (long)READ_CHUNK_SIZE);
                    byte[] chunk = source.getDocumentReader().readBytes(count);
                    this.buffer.append(TextEncoding.getUnicode().getString(chunk));
                    if (chunk.length < count)
                        break;
                    remaining -= count;
                }
            }
        }

        this.charPositions.add((long)plc.getOffsets().get(plc.getOffsets().size() - 1));
    }
}
