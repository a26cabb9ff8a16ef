/*
 * Parses a container chunk into its child chunks and answers lookups over them. readBody, for a
 * nonzero length, walks the body: it aligns to even offsets, peeks each child's four-character
 * type, rewinds, and lets Chunk.create build and read the child, collecting the results as
 * children. The shared-form and directory lookups scan the children and cache the first match,
 * while getPageChunks filters them again on every call. getData lazily opens a sub-stream over the
 * body without its 8-byte header.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.Enumerables;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The DjVu FORM chunk: a length, then child chunks at even offsets.
 */
public class ChunkGroup extends Chunk {


	private Chunk[] children;
	private DataStreamReader data;
	private ElementArrayChunk sharedChunk;
	private DirectoryChunk directoryChunk;

	public ChunkGroup() {
	}

	// Constructors
	public ChunkGroup(DataStreamReader stream, Chunk parent, DjvuImage image) {
		super(stream, parent, image);
		// After the base constructor returns, a null array is replaced by an empty one, so an
		// empty group still reports zero children.
		if (children == null) {
			children = new Chunk[0];
		}
	}

	@Override
	public int getType() {
		return ChunkType.GROUP;
	}

	// Properties
	public Chunk[] getChildren() {
		return children;
	}

	private void updateChildren(Chunk[] value) {
		if (getChildren() != value) {
			children = value;
		}
	}

	// Properties
	public DataStreamReader getData() {
		if (data == null) {
			data = openData();
		}

		return data;
	}

	public ElementArrayChunk getSharedChunk() {
		// Only a non-null match is cached; when nothing matches, the next call searches again.
		if (sharedChunk == null && getChildren() != null) {
			sharedChunk = (ElementArrayChunk) Enumerables.firstOrDefault(ArrayHelper.<Chunk>toEnumerable(getChildren()),
					ChunkType.FORM.intValue(), new Func1<Chunk, Boolean>() {
						@Override
						public Boolean invoke(Chunk chunk) {
							return chunk.getType() == ChunkType.FORM.intValue();
						}
					});
		}
		return sharedChunk;
	}

	public DirectoryChunk getDirectoryChunk() {
		if (directoryChunk == null && getChildren() != null) {
			directoryChunk = (DirectoryChunk) Enumerables.firstOrDefault(ArrayHelper.<Chunk>toEnumerable(getChildren()),
					ChunkType.DIRECTORY.intValue(), new Func1<Chunk, Boolean>() {
						@Override
						public Boolean invoke(Chunk chunk) {
							return chunk.getType() == ChunkType.DIRECTORY.intValue();
						}
					});
		}
		return directoryChunk;
	}

	public ChunkReference[] getPageChunks() {
		return
				Enumerable2.from(Chunk.class, ArrayHelper.<Chunk>toEnumerable(getChildren()))
						.where(new Func1<Chunk, Boolean>() {
							@Override
							public Boolean invoke(Chunk x) {
								return TypeHelper.isInstanceOf(x, ChunkReference.class);
							}
						})
						.ofType(ChunkReference.class)
						.toArray();
	}

	// Public methods
	@Override
	public String toString() {
		return StringHelper.format("N:{0}; L:{1}; O:{2}; C:{3}",
				getTypeName(), getLength(), getPosition(), getChildren().length);
	}

	public void setChildren(Chunk[] value) {
		List<Chunk> list = new List<Chunk>();
		for (Chunk item : value) {
			// Nested groups are dropped, so only non-group chunks are kept as children.
			if (!TypeHelper.isInstanceOf(item, ChunkGroup.class)) {
				list.addItem(item);
			}
		}

		children = list.toArray(new Chunk[0]);
	}

	// Protected methods
	@Override
	protected void readBody(DataStreamReader stream) {
		if (getLength() > 0) {
			readHeader(stream);
		}
	}

	// Private methods
	private void readHeader(DataStreamReader stream) {
		List<Chunk> chunks = new List<Chunk>();
		// The end is the group's start plus its length plus 8 header bytes; for a group at 100
		// with length 40, reading stops once the position reaches 148.
		while (stream.getPosition() < getPosition() + getLength() + 8) {
			// child chunks start at even offsets
			if (stream.getPosition() % 2 == 1) {
				// For example, after a child ending at 121 the next child is read from 122.
				stream.setPosition(stream.getPosition() + 1);
			}

			// peek the type id, then rewind so the child reads its own header
			long childStart = stream.getPosition();
			int type4cc = Chunk.parseType(stream.readStringUtf8(4));
			stream.setPosition(stream.getPosition() - 4);
			chunks.addItem(Chunk.create(stream, getImage(), this, type4cc));
			// a child that does not move the stream forward ends the group
			if (stream.getPosition() <= childStart) {
				break;
			}
		}
		// The children array is replaced only after the whole body has been read.
		updateChildren(chunks.toArray(new Chunk[0]));
	}

	/**
	 * The body starts 8 bytes after the chunk position; for a chunk at 100 the sub-stream begins
	 * at 108 and spans getLength() bytes.
	 */
	private DataStreamReader openData() {
		// skip the type id and the length field
		return getStream().readSubStreamAt(getPosition() + 4 + 4L, getLength());
	}
}
