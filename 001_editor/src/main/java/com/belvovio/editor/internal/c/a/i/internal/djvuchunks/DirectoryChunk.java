/*
 * Reads a bookmark tree lazily from a chunk body. readBody stores the body offset and skips it;
 * the first call to getComponents opens a stream at that offset, limits it to the body length,
 * reads a 16-bit total, then reads top-level Bookmark objects until the number read, counting each
 * one's descendants, equals that total. The resulting array is cached. Both readers are closed in
 * finally blocks, inner one first.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.bookmarks.Bookmark;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.c.a.i.internal.navigation.BookmarkContainer;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The DjVu NAVM chunk: the total bookmark count, then the bookmark tree (see Bookmark).
 */
public class DirectoryChunk extends Chunk implements BookmarkContainer {


	private long offset;
	private Bookmark[] components;

	// Constructors
	public DirectoryChunk(DataStreamReader stream, Chunk parent, DjvuImage image) {
		super(stream, parent, image);
	}

	@Override
	public int getType() {
		return ChunkType.DIRECTORY;
	}

	// Properties
	@Override
	public Bookmark[] getComponents() {
		if (components == null) {
			components = readComponents();
		}
		return components;
	}

	// Protected methods
	@Override
	protected void readBody(DataStreamReader stream) {
		offset = stream.getPosition();
		stream.setPosition(stream.getPosition() + getLength());
	}

	// Private methods
	private Bookmark[] readComponents() {
		DataStreamReader stream = getStream().copyAt(offset);
		try {
			DataStreamReader chunkReader = stream.readSubStream(getLength());
			try {
				// The stored count covers nested bookmarks too, not just top-level ones.
				int length = chunkReader.readUInt16();
				List<Bookmark> components = new List<Bookmark>();
				// read until the top-level items and all their descendants reach the stored count
				while (components.size() + Enumerable2.from(Integer.class, components).sum(
						new Func1<Bookmark, Integer>() {
							@Override
							public Integer invoke(Bookmark bookmark) {
								return bookmark.countDescendants();
							}
						}) != length) {
					components.addItem(new Bookmark(chunkReader, getImage(), null));
				}
				return components.toArray(new Bookmark[0]);
			} finally {
				chunkReader.close();
			}
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}
}
