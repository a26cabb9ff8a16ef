/*
 * Holds PieceEntry records ordered by cp key and acts as a node in a block store driven by an
 * NdbDoer. Lookups scan the ordered pieces and pass work to the node named by a piece's start
 * reference, so load, serialize and writeTo descend into child nodes. buildNode folds a rebuilt
 * piece back in, then either marks the node dirty or encodes the table with toBytes and writes it
 * at once.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class PieceTable extends BaseNodeParser
{
    /**
     * An unsigned comparator on the cp key sets the order in which getPieces, toBytes and
     * serialize list the pieces.
     */
    private final SortedList<Long, PieceEntry> pieces = new SortedList<Long, PieceEntry>(UnsignedLongComparator.create());
    private final byte entryTypeCode = 0x02;
    private final byte entrySubtypeCode = 0x00;
    private int count;

    public PieceTable()
    {
        // The field initializer runs first, so this is always 0; count is the low 16 bits of a
        // size and changes afterwards only through setCount.
        this.count = this.pieces.size() & 0xffff;
    }

    public PieceTable(IGenericList<PieceEntry> pieces)
    {
        Guard.requireNonNull(pieces, StringDecoder.decode(new byte[]{}));

        this.count = pieces.size() & 0xffff;
        for (PieceEntry pe : pieces)
        {
            this.pieces.addItem(pe.getCp().getKey(), pe);
        }
    }

    public final byte getElementType()
    {
        return this.entryTypeCode;
    }

    public final byte getElementSubtype()
    {
        return this.entrySubtypeCode;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final void setCount(int value)
    {
        this.count = value;
    }

    public final IGenericList<PieceEntry> getPieces()
    {
        return this.pieces.getValueList();
    }

    @Override
    public int getIndex()
    {
        // Matches the 64-bit layout of toBytes: 8 header bytes plus 24 per piece, so 2 pieces give
        // 24 * 2 + 8 = 56.
        return 24 * getPieces().size() + 8;
    }

    @Override
    public int getNodeKind()
    {
        return 3;
    }

    @Override
    public void writeTo(NdbDoer doer)
    {
        // Child nodes are written only when writeBlock for this node returns true, and a null end
        // reference is skipped.
        if (doer.writeBlock(doer.readBlock(getDescriptor().getNodeId()), getDescriptor().getDataRef(), getLength()))
        {
            for (PieceEntry pe : getPieces())
            {
                doer.getNode(pe.getStart()).writeTo(doer);
                if (!pe.getEnd().isNull())
                {
                    doer.getNode(pe.getEnd()).writeTo(doer);
                }
            }
        }
    }

    public final void addPiece(PieceEntry piece)
    {
        this.pieces.addItem(piece.getCp().getKey(), piece);
    }

    public final void addPieces(IGenericList<PieceEntry> pieces)
    {
        for (PieceEntry pe : pieces)
        {
            this.pieces.addItem(pe.getCp().getKey(), pe);
        }
    }

    public final void replacePiece(PieceEntry piece)
    {
        // Removing the key first lets a rebuilt piece take the place of the one stored under the
        // same key.
        this.pieces.removeItemByKey(piece.getCp().getKey());
        this.pieces.addItem(piece.getCp().getKey(), piece);
    }

    public final byte[] toBytes(int dataSpaceOffset)
    {
        MemoryStream raw = new MemoryStream();
        try
        {
            BinaryWriter writer = new BinaryWriter(raw);

            int length = this.pieces.size();
            writer.writeByte(this.entryTypeCode);
            writer.writeByte(this.entrySubtypeCode);
            writer.writeUInt16(length);
            // Header: type byte, subtype byte, 16-bit piece count and four zero bytes, 8 bytes in
            // all.
            writer.writeInt32(0);

            for (PieceEntry piece : this.pieces.getValueList())
            {
                // An offset of 0 selects 24-byte records of three 64-bit values, with the cp key
                // cut to its low 32 bits; any other value gives 12-byte records, so 2 pieces take
                // 56 or 32 bytes.
                if (dataSpaceOffset == 0)
                {
                    writer.writeInt64(piece.getCp().getKey() & 0xffffffffL);
                    writer.writeInt64(piece.getStart().getRaw());
                    writer.writeInt64(piece.getEnd().getRaw());
                }
                else
                {
                    writer.writeUInt32(piece.getCp().getKey());
                    writer.writeUInt32(piece.getStart().getRaw());
                    writer.writeUInt32(piece.getEnd().getRaw());
                }
            }

            writer.flush();
            return raw.toArray();
        }
        finally
        {
            if (raw != null)
            {
                raw.dispose();
            }
        }
    }

    @Override
    PieceEntry readNode(PackedKey key, NdbDoer doer)
    {
        for (PieceEntry piece : this.getPieces())
        {
            // Linear scan on the cp key that returns null on no match, which load treats as
            // nothing to do.
            if (piece.getCp().getKey() == key.getKey())
                return piece;
        }

        return null;
    }

    @Override
    PieceEntry readNodeAt(int index, NdbDoer doker)
    {
        for (PieceEntry piece : this.getPieces())
        {
            // Matches the slot held in the cp key, not the position in the list.
            if (piece.getCp().getSlot() == index)
                return piece;
        }

        return null;
    }

    @Override
    public byte[] serialize(NdbDoer doker)
    {
        IGenericList<byte[]> chunks = new List<byte[]>();
        for (PieceEntry pe : this.getPieces())
        {
            byte[] bytes = doker.getNode(pe.getStart()).serialize(doker);
            chunks.addItem(bytes);
        }

        return ByteUtils.concat(chunks);
    }

    @Override
    public void load(PackedKey lookup, NdbDoer doer, IGenericList<SectorRef> path)
    {
        PieceEntry pe = this.readNode(lookup, doer);
        if (pe != null)
        {
            doer.getNode(pe.getStart()).load(lookup, doer, path);
        }
    }

    @Override
    void buildNode(PackedKey key, ChainRecord chunk, PieceEntry node, IGenericList<PieceEntry> children, NdbDoer doer)
    {
        this.replacePiece(node);

        // With children, the pieces are merged and the node is marked dirty for a later write;
        // without children, the table is encoded in the doer's format and written now.
        if (children.size() > 0)
        {
            this.addPieces(children);
            doer.updateSubnodes(this.getPieces(), key);
            doer.markDirty(this.getDescriptor().getNodeId());
        }
        else
        {
            byte[] data = this.toBytes(doer.getFormat());
            doer.writeBlock(data, chunk.getBlockRef(), false);
        }
    }

    @Override
    IGenericList<PieceEntry> getChildren(NdbDoer doer)
    {
        // Returns a new list, so a caller can change it without altering the table.
        IGenericList<PieceEntry> result = new List<PieceEntry>();
        for (PieceEntry pe : this.getPieces())
        {
            result.addItem(pe);
        }

        return result;
    }
}
