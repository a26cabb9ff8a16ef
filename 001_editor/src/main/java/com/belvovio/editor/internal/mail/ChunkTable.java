/*
 * Keeps ChunkEntry objects sorted by the unsigned long in their PackedKey. Each entry points at a
 * PieceTable block that NdbDoer loads on demand. Lookups, serialization, loading and child listing
 * walk the chunks in key order and delegate to each block. buildNode is the write path: it
 * replaces one piece, optionally appends new pieces to the last table or a fresh one, rewrites the
 * chunk list, links a rebuilt ChunkTable to the node key, and frees this table's old location.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

class ChunkTable extends BaseNodeParser {
    /**
     * The comparator orders keys as unsigned, so a key with the top bit set sorts after all
     * smaller positive keys.
     */
    private final SortedList<Long, ChunkEntry> chunks = new SortedList<Long, ChunkEntry>(
            UnsignedLongComparator.create());
    private byte type = 1;
    private byte version = 2;
    /**
     * Tracked separately from the chunk list: the list constructor sets it, while addChunk and
     * replaceChunk leave it unchanged.
     */
    private int count;

    public final byte getVersion() {
        return this.version;
    }

    public final byte getType() {
        return this.type;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final IGenericList<ChunkEntry> getChunks() {
        return this.chunks.getValueList();
    }

    public final void addChunk(ChunkEntry chunk) {
        chunks.addItem(chunk.getKey().getKey(), chunk);
    }

    /**
     * Removing by key before adding swaps out any existing entry that has the same key.
     */
    private void replaceChunk(ChunkEntry chunk) {
        chunks.removeItemByKey(chunk.getKey().getKey());
        chunks.addItem(chunk.getKey().getKey(), chunk);
    }

    /**
     * Writes this table through source. When a node key is given, the returned link's pointer is
     * stored into that node's entry via setLength, and the entry is written back.
     */
    private void linkTo(NdbDoer source, PackedKey nid) {
        ChainLink link = source.write(this);
        if (nid != null) {
            NodeEntry pointer = source.findEntry(nid);
            pointer.setLength(link.getPointer());
            source.updateEntry(pointer);
        }
    }

    /**
     * Reuses the chunk at index count-1 only if its pieces plus size stay within 307. For example,
     * 300 + 7 fits but 300 + 8 does not. Null tells the caller to start a new table.
     */
    private PieceTable findWritable(int size, NdbDoer chunker) {
        if (this.chunks != null && this.chunks.size() > 0) {
            ChunkEntry entry = this.getChunks().get_Item((this.getCount() & 0xffff) - 1);
            PieceTable table = (PieceTable) chunker.loadBlock(entry.getLocation());
            if ((table.getPieces().size() + size) <= 307) {
                return table;
            }
        }

        return null;
    }

    @Override
    public int getIndex() {
        // Sixteen bytes per chunk plus an 8-byte header; three chunks give 56.
        return (16 * this.getChunks().size()) + 8;
    }

    @Override
    public int getNodeType() {
        return 4;
    }

    @Override
    public void writeTo(NdbDoer chunker) {
        // Child blocks are written only when the record at this table's descriptor location
        // verifies against its index and length.
        if (chunker.verify(chunker.getRecord(this.getDescriptor().getLocation()), this.getDescriptor().getIndex(), this.getLength())) {
            for (ChunkEntry chunk : this.getChunks()) {
                chunker.loadBlock(chunk.getLocation()).writeTo(chunker);
            }
        }
    }

    @Override
    PieceEntry readNode(PackedKey key, NdbDoer reader) {
        // Returns the first match in key order; blocks that are not PieceTable are skipped.
        for (ChunkEntry chunk : this.getChunks()) {
            PieceTable table = TypeHelper.castOrNull(reader.loadBlock(chunk.getLocation()), PieceTable.class);
            if (table != null) {
                PieceEntry entry = table.readNode(key, reader);
                if (entry != null) {
                    return entry;
                }
            }
        }

        return null;
    }

    @Override
    PieceEntry readNodeAt(int localIndex, NdbDoer reader) {
        // The same localIndex is passed unchanged to every table, and the first non-null answer
        // wins.
        for (ChunkEntry chunk : this.getChunks()) {
            PieceTable table = TypeHelper.castOrNull(reader.loadBlock(chunk.getLocation()), PieceTable.class);
            if (table != null) {
                PieceEntry entry = table.readNodeAt(localIndex, reader);
                if (entry != null) {
                    return entry;
                }
            }
        }

        return null;
    }

    @Override
    public byte[] serialize(NdbDoer writer) {
        IGenericList<byte[]> targets = new List<byte[]>();
        for (ChunkEntry chunk : this.getChunks()) {
            byte[] buffer = writer.loadBlock(chunk.getLocation()).serialize(writer);
            targets.addItem(buffer);
        }

        return ByteUtils.concat(targets);
    }

    @Override
    public void load(PackedKey key, NdbDoer loader, IGenericList<SectorRef> masks) {
        for (ChunkEntry chunk : this.getChunks()) {
            loader.loadBlock(chunk.getLocation()).load(key, loader, masks);
        }
    }

    @Override
    void buildNode(PackedKey key, ChainRecord location, PieceEntry node, IGenericList<PieceEntry> entries, NdbDoer writer) {
        // Finds the table holding the piece with node's cp; if none holds it, nothing is written.
        PieceTable table = null;
        PieceEntry entry = null;
        for (ChunkEntry chunk : this.getChunks()) {
            table = TypeHelper.castOrNull(writer.loadBlock(chunk.getLocation()), PieceTable.class);
            if (table != null) {
                entry = table.readNode(node.getCp(), writer);
                if ((entry != null))
                    break;
            }
        }

        if ((entry != null)) {
            table.replacePiece(node);
            if ((entries.size() > 0)) {
                boolean newChunk = false;
                // A table already at 307 pieces is flushed to its record's offset before the
                // search for a table with room.
                if ((table.getPieces().size() >= 307)) {
                    ChainRecord entry2 = writer.getRecord(table.getDescriptor().getLocation());
                    writer.writeBlock(table.toBytes(writer.getBlockSize()), entry2.getOffset(), false);
                    table = findWritable(entries.size(), writer);
                }

                if (table == null) {
                    newChunk = true;
                    table = new PieceTable();
                }

                table.addPieces(entries);
                // The new chunk is keyed by the first piece's cp and points at the masked location
                // of the written pieces.
                SectorRef nlocation = writer.writePieces(table.getPieces(), key);
                ChunkEntry nentry = new ChunkEntry(table.getPieces().get_Item(0).getCp().getKey(), nlocation.getMasked(),
                        writer.getBlockSize());
                if (newChunk) {
                    addChunk(nentry);
                } else {
                    // Old locations of chunks sharing the new key are freed before the entry is
                    // replaced, so the replaced block's storage is released.
                    for (ChunkEntry entry3 : this.getChunks()) {
                        if (entry3.getKey().getKey() == nentry.getKey().getKey())
                            writer.free(entry3.getLocation());
                    }

                    replaceChunk(nentry);
                }

                // A fresh ChunkTable built from the updated list is written and linked to key;
                // only then is this table's old location freed.
                ChunkTable clone = new ChunkTable(this.getChunks());
                clone.linkTo(writer, key);
                writer.free(this.getDescriptor().getLocation());
            } else {
                // With no added pieces, the modified table is rewritten in place at its own record
                // offset.
                ChainRecord nlocation = writer.getRecord(table.getDescriptor().getLocation());
                writer.writeBlock(table.toBytes(writer.getBlockSize()), nlocation.getOffset(), false);
            }
        }
    }

    @Override
    IGenericList<PieceEntry> getChildren(NdbDoer reader) {
        // Flattens the pieces of every chunk into one list, in chunk key order.
        IGenericList<PieceEntry> results = new List<PieceEntry>();
        for (ChunkEntry chunk : this.getChunks()) {
            IGenericList<PieceEntry> items = ((PieceTable) reader.loadBlock(chunk.getLocation())).getPieces();
            for (PieceEntry piece : items) {
                results.addItem(piece);
            }
        }

        return results;
    }

    public ChunkTable(IGenericList<ChunkEntry> chunks) {
        ArgumentGuard.requireNonNull(chunks, StringDecoder.decode(new byte[] {}));
        this.version = 2;
        this.type = 1;
        // Only the low 16 bits of the list size are kept, matching the 0xffff mask used in
        // findWritable.
        this.count = chunks.size() & 0xffff;
        for (ChunkEntry chunk : chunks) {
            this.chunks.addItem(chunk.getKey().getKey(), chunk);
        }

    }

    public ChunkTable() {
    }
}
