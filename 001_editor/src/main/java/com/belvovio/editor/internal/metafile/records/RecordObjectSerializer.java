/*
 * Serializes layout records (pages, canvas shapes, attributed nodes, paths and any other visual
 * element) to a binary stream and back. write emits a presence flag and a type name, then picks a
 * layout by the object's kind; read uses the stored name to pick the matching reader. Most layouts
 * begin with an OffsetTable, a block of start/end pairs that is reserved with zeros, filled in as
 * each section is written, and patched by writeOffsets at the end. On reading, each section's
 * start is passed to a node collection, and the reader seeks past the section bodies. Other
 * elements go through NodeSerializer behind an end-position prefix.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.io.SubStream;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamBackedList;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.TransformedElement;
import com.belvovio.editor.internal.engine.port.rendering.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.AttributedNodeBase;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValueCollection2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.nodes.AttributedNodeCollection;
import com.belvovio.editor.internal.c.a.i.internal.nodes.DocumentNodeCollection;
import com.belvovio.editor.internal.c.a.i.internal.nodes.GraphicsStateList;
import com.belvovio.editor.internal.c.a.i.internal.nodes.IndexedNodeCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.binarynode.NodeSerializer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class RecordObjectSerializer implements Serializer {
	/**
	 * Tracks the start and end stream positions of each keyed record section, backed by a table of
	 * two Int64 values per key at basePosition. Entry i sits at basePosition + i * 16, so with the
	 * keys Attributes, Clip, Pen, Brush and Hyperlink the Brush pair lies 48 bytes after the
	 * table's start.
	 */
	private static class OffsetTable {
		private final Dictionary<String, OffsetEntry> entries = new Dictionary<String, OffsetEntry>();
		private final BinaryWriter writer;
		/**
		 * Stream position of the first table entry; every patch seeks relative to it.
		 */
		private final long basePosition;

		private OffsetTable(BinaryWriter writer, long basePosition) {
			this.writer = writer;
			this.basePosition = basePosition;
		}

		/**
		 * Reads one start/end pair per key in argument order, so the keys must be listed in the
		 * order used when the table was written. The base position is taken before the pairs are
		 * read, and a writer over the same stream is created so updateStart can patch entries
		 * later.
		 */
		public static OffsetTable openForReading(BinaryReader2 reader, String... keys) {
			OffsetTable table = new OffsetTable(new BinaryWriter(reader.getBaseStream()), reader.getBaseStream().getPosition());
			for (int i = 0; i < keys.length; i++) {
				long start = reader.readInt64();
				long end = reader.readInt64();
				OffsetEntry entry = new OffsetEntry();
				entry.setIndex(i);
				entry.setStart(start);
				entry.setEnd(end);
				table.entries.addItem(keys[i], entry);
			}

			return table;
		}

		/**
		 * Reserves 16 zero bytes per key and records each key's slot index. The real values reach
		 * the stream only when writeOffsets or updateStart runs, so if writeOffsets is never
		 * called the zeros stay in place.
		 */
		public static OffsetTable openForWriting(BinaryWriter writer, String... keys) {
			OffsetTable table = new OffsetTable(writer, writer.getBaseStream().getPosition());
			for (int i = 0; i < keys.length; i++) {
				writer.writeInt64(0L);
				writer.writeInt64(0L);
				OffsetEntry entry = new OffsetEntry();
				entry.setIndex(i);
				table.entries.addItem(keys[i], entry);
			}

			return table;
		}

		public final long getStart(String name) {
			return entries.get_Item(name).getStart();
		}

		public final void setStart(String name, long value) {
			entries.get_Item(name).setStart(value);
		}

		public final long getEnd(String name) {
			return entries.get_Item(name).getEnd();
		}

		public final void setEnd(String name, long value) {
			entries.get_Item(name).setEnd(value);
		}

		/**
		 * Writes each entry's start and end back into its reserved slot, then returns to the saved
		 * position so writing continues after the record. The order in which entries are visited
		 * does not matter, because each seek is computed from the entry's own index.
		 */
		public final void writeOffsets() {
			Stream stream = writer.getBaseStream();
			long position = stream.getPosition();
			Iterator iterator = entries.getValues().iterator();
			try {
				while (iterator.hasNext()) {
					OffsetEntry entry = (OffsetEntry) iterator.next();
					// Move to the offset entry in the table
					stream.setPosition(basePosition + entry.getIndex() * 2L * 8L);
					writer.writeInt64(entry.getStart());
					writer.writeInt64(entry.getEnd());
				}
			} finally {
				if (TypeHelper.is(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}

			}

			// Restore the current write position
			stream.setPosition(position);
		}

		/**
		 * Changes one start offset both in memory and in the stream at once, leaving the stored
		 * end untouched. The callbacks given to node collections on read call this.
		 */
		public final void updateStart(String name, long value) {
			OffsetEntry entry = entries.get_Item(name);
			entry.setStart(value);
			// Save the position and update the offset table
			Stream stream = writer.getBaseStream();
			long position = stream.getPosition();
			// Move to the entry
			stream.setPosition(basePosition + entry.getIndex() * 2L * 8L);
			writer.writeInt64(entry.getStart());
			// Restore original position
			stream.setPosition(position);
		}

		/**
		 * index is the slot number in the table, taken from the key's position in the argument
		 * list.
		 */
		private static class OffsetEntry {
			private int index;
			private long start;
			private long end;

			public final int getIndex() {
				return index;
			}

			public final void setIndex(int value) {
				index = value;
			}

			public final void setStart(long value) {
				start = value;
			}

			public final long getStart() {
				return start;
			}

			public final void setEnd(long value) {
				end = value;
			}

			public final long getEnd() {
				return end;
			}
		}
	}

	/**
	 * Lets the node collections built on read report a new start position for a keyed section;
	 * each reader connects it to OffsetTable.updateStart.
	 */
	public interface OffsetCallback {
		void onOffset(String key, long value);
	}

	/**
	 * Handles elements that are not pages, canvas shapes, attributed nodes or paths; its output is
	 * framed by writeBaseRecord.
	 */
	private final NodeSerializer baseSerializer = new NodeSerializer();
	/**
	 * The keys name table entries. Their order in each openForWriting call fixes the slot indexes,
	 * and the matching openForReading must repeat that order.
	 */
	private final String attributesKey = "Attributes";
	public static final String HYPERLINK_KEY = "Hyperlink";
	private final String brushKey = "Brush";
	private final String penKey = "Pen";
	private final String clipKey = "Clip";

	/**
	 * Writes a presence flag, the type's qualified name, then a body chosen by the first matching
	 * check. The check order matters: an object matching several types gets the earliest branch's
	 * layout, and one matching none is cast to VisualElement.
	 */
	@Override
	public final void write(Object obj, BinaryWriter writer) {
		writer.writeBoolean(obj != null);
		if (obj == null) {
			return;
		}

		ManagedType type;
		type = ReferenceHelper.getType(obj);
		// For an ElementContainer, the declaring type's name is stored instead of the object's own
		// type name.
		if (TypeHelper.isInstanceOf(obj, ElementContainer.class)) {
			type = type.getDeclaringType2();
		}

		writer.writeString(type.getQualifiedName());
		if (TypeHelper.isInstanceOf(obj, Page2.class)) {
			writeContainer((Page2) obj, writer);
		} else if (TypeHelper.isInstanceOf(obj, CanvasShape.class)) {
			writeHyperlinked((CanvasShape) obj, writer);
		} else if (TypeHelper.isInstanceOf(obj, AttributedNodeBase.class)) {
			writeSimple((AttributedNodeBase) obj, writer);
		} else if (TypeHelper.isInstanceOf(obj, Path2.class)) {
			writePenBrush((Path2) obj, writer);
		} else {
			writeBaseRecord((VisualElement) obj, writer);
		}
	}

	/**
	 * The stored type is compared by identity with the four specific types; any other type name
	 * goes to readBaseRecord.
	 */
	@Override
	public final Object read(BinaryReader2 reader) {
		if (!reader.readBoolean()) {
			return null;
		}

		ManagedType type = ManagedType.getType(reader.readString());
		if (type == TypeHelper.typeOf(Page2.class)) {
			return readContainer(reader);
		} else if (type == TypeHelper.typeOf(CanvasShape.class)) {
			return readHyperlinked(reader);
		} else if (type == TypeHelper.typeOf(AttributedNodeBase.class)) {
			return readSimple(reader);
		} else if (type == TypeHelper.typeOf(Path2.class)) {
			return readPenBrush(reader);
		} else {
			return readBaseRecord(reader);
		}
	}

	/**
	 * Layout: page index, a one-entry offset table, the child list, flag, label, the attributes
	 * section, then the page size. The table is patched last because the attributes offsets are
	 * known only after writing.
	 */
	private void writeContainer(Page2 page, BinaryWriter writer) {
		writer.writeInt32(page.getIndex());
		OffsetTable offsets = OffsetTable.openForWriting(writer, attributesKey);
		writeSegments(page, writer, offsets);
		ObjectSerializer.writeObject(page.getSize(), TypeHelper.typeOf(SizeF2.class), writer);
		offsets.writeOffsets();
	}

	/**
	 * Layout: a three-entry table, the clipped-element sections, then the Hyperlink section, which
	 * holds the render transform value written with the TextStyleKey type.
	 */
	private void writeHyperlinked(CanvasShape shape, BinaryWriter writer) {
		Stream stream = writer.getBaseStream();
		OffsetTable offsets = OffsetTable.openForWriting(writer, attributesKey, clipKey, HYPERLINK_KEY);

		writeClipped(shape, writer, offsets);
		offsets.setStart(HYPERLINK_KEY, stream.getPosition());
		ObjectSerializer.writeObject(shape.getRenderTransform(), TypeHelper.typeOf(TextStyleKey.class), writer);
		offsets.setEnd(HYPERLINK_KEY, stream.getPosition());
		offsets.writeOffsets();
	}

	private void writeSimple(AttributedNodeBase node, BinaryWriter writer) {
		OffsetTable offsets = OffsetTable.openForWriting(writer, attributesKey);
		writeSegments(node, writer, offsets);
		ObjectSerializer.writeObject(node.getItem(), TypeHelper.typeOf(Object.class), writer);
		offsets.writeOffsets();
	}

	/**
	 * Layout: a five-entry table, the clipped sections, then the pen section, the brush section, a
	 * bare Int32 start index and the hyperlink section. The start index sits between the brush end
	 * and the hyperlink start and has no table entry, so readPenBrush reads it right after seeking
	 * to the brush end.
	 */
	private void writePenBrush(Path2 path, BinaryWriter writer) {
		Stream stream = writer.getBaseStream();
		OffsetTable offsets = OffsetTable.openForWriting(writer, attributesKey, clipKey, penKey, brushKey, HYPERLINK_KEY);
		writeClipped(path, writer, offsets);
		// Pen
		offsets.setStart(penKey, stream.getPosition());
		ObjectSerializer.writeObject(path.getTransform2(), TypeHelper.typeOf(Pen2.class), writer);
		offsets.setEnd(penKey, stream.getPosition());
		// Brush
		offsets.setStart(brushKey, stream.getPosition());
		ObjectSerializer.writeObject(path.getBrush(), TypeHelper.typeOf(Brush2.class), writer);
		offsets.setEnd(brushKey, stream.getPosition());
		writer.writeInt32(path.getStartIndex());
		// Hyperlink
		offsets.setStart(HYPERLINK_KEY, stream.getPosition());
		ObjectSerializer.writeObject(path.getPen(), TypeHelper.typeOf(TextStyleKey.class), writer);
		offsets.setEnd(HYPERLINK_KEY, stream.getPosition());
		offsets.writeOffsets();
	}

	/**
	 * Writes segments and attributes, then the transform, which has no table entry, then the clip
	 * path as the Clip section.
	 */
	private void writeClipped(TransformedElement element, BinaryWriter writer, OffsetTable offsets) {
		writeSegments((CompositeNode2) element, writer, offsets);
		ObjectSerializer.writeObject(element.getTransform(), TypeHelper.typeOf(Matrix2.class), writer);
		// Keep the current offset
		offsets.setStart(clipKey, writer.getBaseStream().getPosition());
		ObjectSerializer.writeObject(element.getClip(), TypeHelper.typeOf(Path2.class), writer);
		offsets.setEnd(clipKey, writer.getBaseStream().getPosition());
	}

	/**
	 * Copies the children into an array so StreamBackedList.create can write them as one list,
	 * followed directly by the attributes block.
	 */
	private void writeSegments(CompositeNode2 node, BinaryWriter writer, OffsetTable offsets) {
		// Save all segments to the stream as VisualElement objects
		int count = node.getChildCount();
		VisualElement[] elements = new VisualElement[count];
		for (int i = 0; i < count; i++) {
			elements[i] = node.getChild(i);
		}

		StreamBackedList.create(VisualElement.class, new List<VisualElement>(elements), writer, null);
		writeAttributes(node, writer, offsets);
	}

	/**
	 * Flag and label are written inline before the section, so readAttributes can read them
	 * directly and skip only the attributes collection.
	 */
	private void writeAttributes(VisualElement element, BinaryWriter writer, OffsetTable offsets) {
		Serializer stringSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
		// Attributes
		writer.writeBoolean(element.getFlag());
		stringSerializer.write(element.getLabel(), writer);
		// Keep the current offset
		offsets.setStart(attributesKey, writer.getBaseStream().getPosition());
		ObjectSerializer.writeObject(element.getAttributes(), TypeHelper.typeOf(NameValueCollection2.class), writer);
		offsets.setEnd(attributesKey, writer.getBaseStream().getPosition());
	}

	/**
	 * Frames the NodeSerializer output with an absolute end position. The 8-byte slot is written
	 * as zero and patched afterwards. For example, a slot at 100 followed by 40 bytes of node data
	 * receives 148, and the stream is left at 148.
	 */
	private void writeBaseRecord(VisualElement element, BinaryWriter writer) {
		Stream stream = writer.getBaseStream();
		// Reserve an entry for the end position
		long position = stream.getPosition();
		writer.writeInt64(0L);
		baseSerializer.write(writer.getBaseStream(), element);
		// Write the real end position
		long position1 = stream.getPosition();
		// Move to the previously saved position
		stream.setPosition(position);
		writer.writeInt64(position1);
		// Restore the current position
		stream.setPosition(position1);
	}

	/**
	 * Mirrors writeContainer: reads the index and table, opens the child list, and builds the
	 * collection with a callback into the table. The collection receives the attributes start and
	 * type, so the attributes are not deserialized here. readAttributes then seeks past that
	 * section, so the page size is read from the right place.
	 */
	private Page2 readContainer(BinaryReader2 reader) {
		int index = reader.readInt32();
		OffsetTable offsets = OffsetTable.openForReading(reader, attributesKey);
		IGenericList<VisualElement> list = StreamBackedList.open(VisualElement.class, reader);
		IndexedNodeCollection collection = new IndexedNodeCollection(reader, list, new OffsetCallback() {

			@Override
			public void onOffset(String key, long value) {
				offsets.updateStart(key, value);
			}
		}, index);

		collection.invokeProperty(attributesKey, offsets.getStart(attributesKey), TypeHelper.typeOf(NameValueCollection2.class));
		readAttributes(collection, reader, offsets);

		collection.addChild(
				TypeHelper.castTo(ObjectSerializer.readObject(TypeHelper.typeOf(SizeF2.class), reader), SizeF2.class));
		return collection;
	}

	/**
	 * The attributes, clip and hyperlink sections are handed to the collection by start offset.
	 * The reader itself reads only the flag, label and transform, then seeks to the hyperlink end
	 * so the next record starts in the right place.
	 */
	private CanvasShape readHyperlinked(BinaryReader2 reader) {
		OffsetTable offsets = OffsetTable.openForReading(reader, attributesKey, clipKey, HYPERLINK_KEY);
		IGenericList<VisualElement> list = StreamBackedList.open(VisualElement.class, reader);
		DocumentNodeCollection collection = new DocumentNodeCollection(reader, list, new OffsetCallback() {

			@Override
			public void onOffset(String key, long value) {
				offsets.updateStart(key, value);
			}
		});
		collection.invokeProperty(attributesKey, offsets.getStart(attributesKey), TypeHelper.typeOf(NameValueCollection2.class));
		collection.invokeProperty(clipKey, offsets.getStart(clipKey), TypeHelper.typeOf(Path2.class));
		collection.invokeProperty(HYPERLINK_KEY, offsets.getStart(HYPERLINK_KEY), TypeHelper.typeOf(TextStyleKey.class));

		readClipped(collection, reader, offsets);

		// Move past the hyperlink section
		reader.getBaseStream().setPosition(offsets.getEnd(HYPERLINK_KEY));
		return collection;
	}

	/**
	 * Follows readContainer without a page index, and a trailing item takes the place of the page
	 * size.
	 */
	private AttributedNodeBase readSimple(BinaryReader2 reader) {
		OffsetTable offsets = OffsetTable.openForReading(reader, attributesKey);
		IGenericList<VisualElement> list = StreamBackedList.open(VisualElement.class, reader);
		AttributedNodeCollection collection = new AttributedNodeCollection(reader, list, new OffsetCallback() {

			@Override
			public void onOffset(String key, long value) {
				offsets.updateStart(key, value);
			}
		});
		collection.invokeProperty(attributesKey, offsets.getStart(attributesKey), TypeHelper.typeOf(NameValueCollection2.class));

		readAttributes(collection, reader, offsets);
		collection.addItem(ObjectSerializer.readObject(TypeHelper.typeOf(Object.class), reader));
		return collection;
	}

	/**
	 * Registers all five sections with the state list, then reads the inline values. Seeking to
	 * the brush end also skips the pen section, since the brush section starts where the pen
	 * section ends.
	 */
	private Path2 readPenBrush(BinaryReader2 reader) {
		OffsetTable offsets = OffsetTable.openForReading(reader, attributesKey, clipKey, penKey, brushKey, HYPERLINK_KEY);
		IGenericList<VisualElement> list = StreamBackedList.open(VisualElement.class, reader);
		GraphicsStateList stateList = new GraphicsStateList(reader, list, new OffsetCallback() {

			@Override
			public void onOffset(String key, long value) {
				offsets.updateStart(key, value);
			}
		});
		stateList.invokeProperty(attributesKey, offsets.getStart(attributesKey), TypeHelper.typeOf(NameValueCollection2.class));
		stateList.invokeProperty(clipKey, offsets.getStart(clipKey), TypeHelper.typeOf(Path2.class));
		stateList.invokeProperty(penKey, offsets.getStart(penKey), TypeHelper.typeOf(Pen2.class));
		stateList.invokeProperty(brushKey, offsets.getStart(brushKey), TypeHelper.typeOf(Brush2.class));
		stateList.invokeProperty(HYPERLINK_KEY, offsets.getStart(HYPERLINK_KEY), TypeHelper.typeOf(TextStyleKey.class));

		readClipped(stateList, reader, offsets);
		// Move past the pen section
		reader.getBaseStream().setPosition(offsets.getEnd(penKey));
		// Move past the brush section
		reader.getBaseStream().setPosition(offsets.getEnd(brushKey));
		stateList.setStartIndex(reader.readInt32());
		// Move past the hyperlink section
		reader.getBaseStream().setPosition(offsets.getEnd(HYPERLINK_KEY));
		return stateList;
	}

	/**
	 * The stored end is absolute. With the 8-byte prefix at 100, the position after reading it is
	 * 108, so an end of 148 gives a 40-byte sub-stream. The finally block moves to the end even if
	 * NodeSerializer reads less or throws.
	 */
	private VisualElement readBaseRecord(BinaryReader2 reader) {
		Stream stream = reader.getBaseStream();
		long end = reader.readInt64();
		long length = end - stream.getPosition();
		SubStream subStream = new SubStream(stream, length);
		try {
			return baseSerializer.read(subStream);
		} finally {
			stream.setPosition(end);
		}
	}

	/**
	 * Reads the fields that writeClipped wrote inline, then jumps to the Clip section's end, so
	 * the clip path itself is not read here.
	 */
	private void readClipped(TransformedElement element, BinaryReader2 reader, OffsetTable offsets) {
		// Read attributes
		readAttributes((VisualElement) element, reader, offsets);
		element.setTransform((Matrix2) ObjectSerializer.readObject(TypeHelper.typeOf(Matrix2.class), reader));

		reader.getBaseStream().setPosition(offsets.getEnd(clipKey));

	}

	/**
	 * Reads the flag and label in the order writeAttributes wrote them, then skips the attributes
	 * collection by seeking to its recorded end. This needs the table to be read before the
	 * element body.
	 */
	private void readAttributes(VisualElement element, BinaryReader2 reader, OffsetTable offsets) {
		Serializer stringSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
		// Attributes
		element.setFlag(reader.readBoolean());
		element.setLabel((String) stringSerializer.read(reader));
		reader.getBaseStream().setPosition(offsets.getEnd(attributesKey));
	}
}
