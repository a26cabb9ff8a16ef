/*
 * Writes a data stream through doer in data blocks of 8176 bytes. Full blocks collect in
 * pendingSectors. Each group of 1021 of them is written as an index block, and its pointer is kept
 * in chainedBlocks. finish writes what is left and returns one of three things: a single data
 * block, an index block, or a super index over the index blocks. Callers either start empty or
 * call resolve to continue an existing stream, then call append any number of times, then call
 * finish once. Blocks read during resolve are tracked in allocated and released in finish, because
 * their contents get rewritten.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class StreamWriter2 {
	private final NdbDoer doer;

	/**
	 * Full data blocks not yet covered by an index block.
	 */
	private final IGenericList<SectorRef> pendingSectors = new List<SectorRef>();

	/**
	 * Pointers to index blocks already written, each covering 1021 data blocks.
	 */
	private final IGenericList<SectorRef> chainedBlocks = new List<SectorRef>();

	/**
	 * Existing blocks whose contents are carried into the new write and are released by finish.
	 */
	private final IGenericList<SectorRef> allocated = new List<SectorRef>();

	/**
	 * The current partial block being filled.
	 */
	private byte[] data;

	StreamWriter2(NdbDoer doer) {
		this.doer = doer;
	}

	final void setData(byte[] value) {
		data = value;
	}

	final void resolve(PackedKey sourceKey, PackedKey targetKey) {
		NodeEntry node = doer.findNode(sourceKey);
		PieceEntry piece = doer.findSubnode(node.getSubtreeRef(), targetKey);
		StoredBlock block = doer.readBlock(piece.getStart());
		// The top block is marked for release because the stream is rewritten from it.
		allocated.addItem(piece.getStart());
		if (TypeHelper.is(block, RawBlock.class))
			data = ((RawBlock) block).getData();
		else {
			IndexBlock index = (IndexBlock) TypeHelper.as((Object) block, IndexBlock.class);
			if (index != null)
				loadIndex(index);
			else
				loadSuperIndex((ChainedBlock) TypeHelper.as((Object) block, ChainedBlock.class));
		}
	}

	// Blocks hold up to 8176 data bytes; an index block holds up to 1021 block references.
	final void append(byte[] bytes) {
		// Incoming bytes are never split: when they would overflow the current block, the block is
		// padded with zeros to 8176 and written, and the new bytes start the next block. Example:
		// 8000 buffered bytes plus 300 new ones pads 176 zeros, writes, and leaves the 300 as
		// data.
		if (data != null && data.length <= 8176 && data.length + bytes.length > 8176) {
			data = MapiPropertyHelper.concat(data, new byte[8176 - data.length]);
			pendingSectors.addItem(doer.writeDataBlock(data));
			data = null;
			// 1021 pending blocks make one index block covering 1021 × 8176 = 8,347,696 bytes.
			if (pendingSectors.size() == 1021) {
				long length = pendingSectors.size() * 8176;
				flushChain(length);
			}
		}
		data = MapiPropertyHelper.concat(data, bytes);
	}

	final SectorRef finish() {
		// Example with 2 index blocks, 3 pending blocks and 100 buffered bytes: length is 24,628
		// and totalLength is 16,720,020.
		long length = pendingSectors.size() * 8176 + ((data != null) ? data.length : 0);
		long totalLength = chainedBlocks.size() * 1021 * 8176 + length;
		for (SectorRef sector : allocated) {
			doer.releaseBlock(sector);
		}
		// With earlier index blocks, the remainder becomes a last index block and a super index is
		// written over all of them.
		if (chainedBlocks.size() != 0) {
			if (data != null) {
				pendingSectors.addItem(doer.writeDataBlock(data));
				data = null;
			}
			flushChain(length);
			return flushSuperChain(totalLength);
		}
		if (pendingSectors.size() != 0) {
			if (data != null) {
				pendingSectors.addItem(doer.writeDataBlock(data));
				data = null;
			}
			return flushChain(length);
		}
		// With no full blocks, the buffered bytes alone form the stream's only block.
		return doer.writeDataBlock(data);
	}

	/**
	 * Writes an index over the pending blocks, registers it through addRecord, clears
	 * pendingSectors and records the index pointer in chainedBlocks.
	 */
	private SectorRef flushChain(long length) {
		IndexBlock index = new IndexBlock();
		index.setCount(pendingSectors.size() & 0xFFFF);
		index.setTotalLength(length);
		for (SectorRef sector : pendingSectors) {
			index.getBlocks().addItem(sector);
		}
		ChainLink link = doer.writeBlock(index);
		doer.addRecord(new ChainRecord(link, index.getSize() & 0xFFFF, 2));
		pendingSectors.clear();
		chainedBlocks.addItem(link.getPointer());
		return link.getPointer();
	}

	/**
	 * Every block but the last counts as full; the last one is read back into data so appends
	 * continue filling it, and the old copy is marked for release.
	 */
	private void loadIndex(IndexBlock index) {
		for (int idx = 0; idx < index.getBlocks().size(); idx++) {
			if (idx != index.getBlocks().size() - 1) {
				pendingSectors.addItem(index.getBlocks().get_Item(idx));
				continue;
			}
			allocated.addItem(index.getBlocks().get_Item(idx));
			data = ((RawBlock) doer.readBlock((SectorRef) index.getBlocks().get_Item(idx))).getData();
		}
	}

	/**
	 * Every index but the last counts as complete; the last one is marked for release and expanded
	 * by loadIndex into pending blocks and a partial buffer.
	 */
	private void loadSuperIndex(ChainedBlock superIndex) {
		for (int idx = 0; idx < superIndex.getBlocks().size(); idx++) {
			if (idx != superIndex.getBlocks().size() - 1) {
				chainedBlocks.addItem(superIndex.getBlocks().get_Item(idx));
				continue;
			}
			allocated.addItem(superIndex.getBlocks().get_Item(idx));
			loadIndex((IndexBlock) doer.readBlock((SectorRef) superIndex.getBlocks().get_Item(idx)));
		}
	}

	private SectorRef flushSuperChain(long length) {
		ChainedBlock superIndex = new ChainedBlock();
		superIndex.setCount(chainedBlocks.size() & 0xFFFF);
		superIndex.setTotalLength(length);
		for (SectorRef sector : chainedBlocks) {
			superIndex.getBlocks().addItem(sector);
		}
		ChainLink link = doer.writeBlock(superIndex);
		doer.addRecord(new ChainRecord(link, superIndex.getSize() & 0xFFFF, 2));
		return link.getPointer();
	}
}
