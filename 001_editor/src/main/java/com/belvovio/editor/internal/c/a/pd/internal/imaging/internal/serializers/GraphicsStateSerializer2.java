/*
 * Converts drawing nodes to and from a binary stream, starting with a presence flag and a type
 * name. Pages, canvas elements, simple containers and path shapes get a structured layout, and any
 * other Shape2 is stored as an opaque node blob preceded by its end position. Each structured
 * layout begins with a PositionTable of offset/end pairs, which is reserved as zeros and patched
 * once the sections are written. On read, a collection object is rebuilt from the child list and
 * the fixed fields and is told each section's offset and expected type, while section bodies are
 * skipped by seeking rather than decoded. Each write method and its read counterpart must handle
 * fields in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValueCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.SimpleContainerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.AttributedItemCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.DrawingItemCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.GraphicsStateCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IndexedItemCollection;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamBackedList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.OffsetStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements2.TransformedNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.NodeSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.util.Iterator;

public class GraphicsStateSerializer2 implements Serializer
{
	// Table of (offset, length) pairs reserved ahead of the data and patched once the sections are known.
	private static class PositionTable
	{
		/**
		 * Keyed by section name; an entry's index, not the map's iteration order, decides where
		 * its pair sits in the stream.
		 */
		private final Dictionary2<String, TableEntry> entries = new Dictionary2<String, TableEntry>();
		private final BinaryWriter stream;
		/**
		 * The stream position where the first pair starts; slot i is at baseOffset + i * 16, so
		 * with a base of 100 the third entry's pair is at 132.
		 */
		private final long baseOffset;

		private PositionTable(BinaryWriter stream, long baseOffset)
		{
			this.stream = stream;
			this.baseOffset = baseOffset;
		}

		public static PositionTable createFromReader(BinaryReader2 reader, String... entryNames)
		{
			// Reads one offset/end pair per name, in the order given, which must match the order
			// used when the table was written. baseOffset is taken before the pairs are consumed,
			// and the same stream is wrapped in a writer so writeEntry can later patch it in
			// place.
			PositionTable result = new PositionTable(new BinaryWriter(reader.getStream()), reader.getStream().getPosition());
			for (int i = 0; i < entryNames.length; i++)
			{
				long offset = reader.readInt64();
				long length = reader.readInt64();
				TableEntry entry = new TableEntry();
				entry.setIndex(i);
				entry.setOffset(offset);
				entry.setLength(length);
				result.entries.addItem(entryNames[i], entry);
			}
			return result;
		}

		public static PositionTable createForWriter(BinaryWriter writer, String... entryNames)
		{
			// Writes two zero Int64 placeholders per name, 16 bytes per entry, and leaves the
			// stream just past the table, where the first section begins.
			PositionTable result = new PositionTable(writer, writer.getStream().getPosition());
			for (int i = 0; i < entryNames.length; i++)
			{
				writer.writeInt64(0);
				writer.writeInt64(0);
				TableEntry entry = new TableEntry();
				entry.setIndex(i);
				result.entries.addItem(entryNames[i], entry);
			}
			return result;
		}

		public final long getOffset(String entryName)
		{
			return entries.get_Item(entryName).getOffset();
		}

		public final void setOffset(String entryName, long value)
		{
			entries.get_Item(entryName).setOffset(value);
		}

		public final long getLength(String entryName)
		{
			return entries.get_Item(entryName).getLength();
		}

		public final void setLength(String entryName, long value)
		{
			entries.get_Item(entryName).setLength(value);
		}

		public final void writeTable()
		{
			Stream2 stream1 = stream.getStream();
			long currPos = stream1.getPosition();
			Iterator<TableEntry> iterator__ = entries.getValues().iterator();
			try
			{
				while (iterator__.hasNext())
				{
					TableEntry entry = iterator__.next();
					// The slot is computed from the index, so iteration order does not matter;
					// entries whose values were never set are written as zero.
					stream1.setPosition(baseOffset + entry.getIndex() * 2L * 8L);
					stream.writeInt64(entry.getOffset());
					stream.writeInt64(entry.getLength());
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator__, Disposable.class))
					((Disposable)iterator__).dispose();
			}
			// Returning to the saved position lets later writes continue after the sections
			// instead of after the table.
			stream1.setPosition(currPos);
		}

		/**
		 * Patches only this entry's offset slot and leaves its stored end value untouched, then
		 * restores the stream position; every ValueSink created by the readers routes through
		 * here.
		 */
		public final void writeEntry(String entryName, long offset)
		{
			TableEntry entry = entries.get_Item(entryName);
			entry.setOffset(offset);

			Stream2 stream1 = stream.getStream();
			long currPos = stream1.getPosition();
			stream1.setPosition(baseOffset + entry.getIndex() * 2L * 8L);
			stream.writeInt64(entry.getOffset());
			stream1.setPosition(currPos);
		}

		private static class TableEntry
		{
			private int index;
			private long offset;
			/**
			 * Callers store an absolute stream position here, the position just after a section
			 * was written, and readers seek to it to skip the section.
			 */
			private long length;

			public final int getIndex()
			{
				return index;
			}

			public final void setIndex(int value)
			{
				index = value;
			}

			public final long getOffset()
			{
				return offset;
			}

			public final void setOffset(long value)
			{
				offset = value;
			}

			public final long getLength()
			{
				return length;
			}

			public final void setLength(long value)
			{
				length = value;
			}
		}
	}


	/**
	 * Callback that takes a section name and a stream position; every sink created in this class
	 * forwards both to PositionTable.writeEntry, which rewrites that section's offset in the
	 * stream.
	 */
	public interface ValueSink
	{
		void accept(String s, long value);
	}

	/**
	 * Used only by the fallback path for plain Shape2 values, which saves and loads them as opaque
	 * node data.
	 */
	private final NodeSerializer nodeSerializer = new NodeSerializer();
	/**
	 * Section names; each layout passes a subset of these, in a fixed order, to both
	 * createForWriter and createFromReader.
	 */
	private final String attributesKey = "Attributes";
	private final String hyperlinkKey = "Hyperlink";
	private final String brushKey = "Brush";
	private final String penKey = "Pen";
	private final String clipKey = "Clip";

	public GraphicsStateSerializer2()
	{
	}

	@Override
	public final void serialize(Object o, BinaryWriter stream)
	{
		stream.writeBoolean(o != null);
		if (o == null)
		{
			return;
		}

		RuntimeType typeInfo = TypeResolver.getTypeOf(o);
		// For ElementContainer instances the parent type's description is recorded instead of the
		// runtime class's.
		if (TypeHelper.isInstanceOf(o, ElementContainer.class))
		{
			typeInfo = typeInfo.getBaseType();
		}

		stream.writeString(typeInfo.getFullDescription());

		// The first matching instanceof check wins, and a value matching none is cast to Shape2,
		// which throws ClassCastException if it is not one.
		if (TypeHelper.isInstanceOf(o, Page2.class))
		{
			writeAttributes((Page2)o, stream);
		}
		else if (TypeHelper.isInstanceOf(o, CanvasElement.class))
		{
			writeHyperlink((CanvasElement)o, stream);
		}
		else if (TypeHelper.isInstanceOf(o, SimpleContainerBase.class))
		{
			writeBrush((SimpleContainerBase)o, stream);
		}
		else if (TypeHelper.isInstanceOf(o, PathShape.class))
		{
			writePen((PathShape)o, stream);
		}
		else
		{
			writeObject((Shape2)o, stream);
		}
	}

	@Override
	public final Object deserialize(BinaryReader2 stream)
	{
		boolean hasValue = stream.readBoolean();
		if (!hasValue)
		{
			return null;
		}

		// Types are matched by exact equality; any name other than the four listed falls through
		// to readObject and the opaque node format.
		RuntimeType typeInfo = RuntimeType.getType(stream.readString());
		if (typeInfo == TypeHelper.getType(Page2.class))
		{
			return readAttributes(stream);
		}
		else if (typeInfo == TypeHelper.getType(CanvasElement.class))
		{
			return readHyperlink(stream);
		}
		else if (typeInfo == TypeHelper.getType(SimpleContainerBase.class))
		{
			return readBrush(stream);
		}
		else if (typeInfo == TypeHelper.getType(PathShape.class))
		{
			return readPen(stream);
		}
		return readObject(stream);
	}

	private void writeAttributes(Page2 page, BinaryWriter stream)
	{
		// Layout: page number, a one-entry table, children, visibility, name, the attributes
		// section, then the page position as SizeF2. The table is patched last, once the section
		// bounds are known.
		stream.writeInt32(page.getPageNumber());
		PositionTable positions = PositionTable.createForWriter(stream, this.attributesKey);
		writeItems(page, stream, positions);

		ObjectDispatcher.dispatch(page.getPosition().getValue(), TypeHelper.getType(SizeF2.class), stream);

		positions.writeTable();
	}

	private void writeHyperlink(CanvasElement canvas, BinaryWriter stream)
	{
		Stream2 stream1 = stream.getStream();
		// All three sections get filled: attributes and clip inside writeClip, and hyperlink
		// below.
		PositionTable positions = PositionTable.createForWriter(stream, this.attributesKey, this.clipKey, this.hyperlinkKey);
		writeClip(canvas, stream, positions);

		positions.setOffset(this.hyperlinkKey, stream1.getPosition());
		// The hyperlink section holds the value from getTransform5, written as StyleKey.
		ObjectDispatcher.dispatch(canvas.getTransform5(), TypeHelper.getType(StyleKey.class), stream);
		positions.setLength(this.hyperlinkKey, stream1.getPosition());

		positions.writeTable();
	}

	private void writeBrush(SimpleContainerBase brush, BinaryWriter stream)
	{
		PositionTable positions = PositionTable.createForWriter(stream, this.attributesKey);
		writeItems(brush, stream, positions);

		// The brush is dispatched with Object as its declared type, and readBrush resolves it the
		// same way.
		ObjectDispatcher.dispatch(brush.getBrush(), TypeHelper.getType(Object.class), stream);

		positions.writeTable();
	}

	private void writePen(PathShape pen, BinaryWriter stream)
	{
		Stream2 stream1 = stream.getStream();
		// Five sections are reserved, in order. Fill mode is written between the brush and
		// hyperlink sections, outside any section, and readPen relies on this by seeking to the
		// brush end before reading it.
		PositionTable positions =
			PositionTable.createForWriter(stream, this.attributesKey, this.clipKey, this.penKey, this.brushKey, this.hyperlinkKey);
		writeClip(pen, stream, positions);

		positions.setOffset(this.penKey, stream1.getPosition());
		ObjectDispatcher.dispatch(pen.getPen(), TypeHelper.getType(Pen2.class), stream);
		positions.setLength(this.penKey, stream1.getPosition());

		positions.setOffset(this.brushKey, stream1.getPosition());
		ObjectDispatcher.dispatch(pen.getBrush(), TypeHelper.getType(Brush2.class), stream);
		positions.setLength(this.brushKey, stream1.getPosition());

		stream.writeInt32(pen.getFillMode());

		positions.setOffset(this.hyperlinkKey, stream1.getPosition());
		ObjectDispatcher.dispatch(pen.getStyleTransform(), TypeHelper.getType(StyleKey.class), stream);
		positions.setLength(this.hyperlinkKey, stream1.getPosition());

		positions.writeTable();
	}

	private void writeItems(CompositeElement canvas, BinaryWriter stream, PositionTable positions)
	{
		// Children are copied out by index and written as a stream-backed list, followed by the
		// element's own visibility, name and attributes. The readers call
		// StreamBackedList.createFromStream and then readText in the same order.
		int count = canvas.getChildCount();
		Shape2[] array = new Shape2[count];
		for (int i = 0; i < count; i++)
		{
			array[i] = canvas.getChild(i);
		}
		StreamBackedList.createList(Shape2.class, new ObjectList(array), stream);

		writeText(canvas, stream, positions);
	}

	private void writeText(Shape2 element, BinaryWriter stream, PositionTable positions)
	{
		// The name goes through the String serializer from the factory, and readText reads it back
		// with that same serializer.
		Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(String.class));
		stream.writeBoolean(element.isVisible());
		serializer.serialize(element.getName(), stream);

		// The attributes section is bracketed by the positions before and after the listeners are
		// dispatched.
		positions.setOffset(this.attributesKey, stream.getStream().getPosition());
		ObjectDispatcher.dispatch(element.getListeners(), TypeHelper.getType(NamedValueCollection.class), stream);
		positions.setLength(this.attributesKey, stream.getStream().getPosition());
	}

	private void writeObject(Shape2 obj, BinaryWriter stream)
	{
		// Reserve a slot for the end position and patch it once the node has been saved.
		Stream2 stream1 = stream.getStream();
		long currPos = stream1.getPosition();
		stream.writeInt64(0);

		nodeSerializer.save(stream.getStream(), obj);
		// Example: the slot is at 200 and the node bytes end at 520, so 520 is written into the
		// slot and the stream returns to 520 for whatever follows.
		long newPos = stream1.getPosition();
		stream1.setPosition(currPos);
		stream.writeInt64(newPos);
		stream1.setPosition(newPos);
	}

	/**
	 * Rebuilds a page as an IndexedItemCollection from the page number, the children and a sink
	 * that patches table offsets. The attributes section is not decoded here: only its offset and
	 * type are registered, and readText then skips past it.
	 */
	private Page2 readAttributes(BinaryReader2 stream)
	{
		final int pageNumber = stream.readInt32();
		PositionTable table = PositionTable.createFromReader(stream, this.attributesKey);
		ItemList items = StreamBackedList.createFromStream(Shape2.class, stream);
		IndexedItemCollection collection = new IndexedItemCollection(stream, items, new ValueSink()
		{
			@Override
			public void accept(String key, long value)
			{
				table.writeEntry(key, value);
			}
		}, pageNumber);

		collection.setAttributeValue(this.attributesKey, table.getOffset(this.attributesKey),
			TypeHelper.getType(NamedValueCollection.class));


		readText(collection, stream, table);

		SizeF2 size =
			TypeHelper.cast(ObjectDispatcher.resolve(TypeHelper.getType(SizeF2.class), stream), SizeF2.class);
		// The page position, written after the attributes section, is read back and handed to
		// addChild.
		collection.addChild(size);

		return collection;
	}

	private CanvasElement readHyperlink(BinaryReader2 stream)
	{
		PositionTable table = PositionTable.createFromReader(stream, this.attributesKey, this.clipKey, this.hyperlinkKey);

		ItemList items = StreamBackedList.createFromStream(Shape2.class, stream);
		DrawingItemCollection collection = new DrawingItemCollection(stream, items, new ValueSink()
		{
			@Override
			public void accept(String key, long value)
			{
				table.writeEntry(key, value);
			}
		});

		collection.setAttributeValue(attributesKey, table.getOffset(attributesKey),
			TypeHelper.getType(NamedValueCollection.class));
		collection.setAttributeValue(clipKey, table.getOffset(clipKey), TypeHelper.getType(PathShape.class));
		collection
			.setAttributeValue(hyperlinkKey, table.getOffset(hyperlinkKey), TypeHelper.getType(StyleKey.class));

		readClip(collection, stream, table);

		// Skips the hyperlink body without decoding it, leaving it reachable through the offset
		// registered above.
		stream.getStream().setPosition(table.getLength(hyperlinkKey));

		return collection;
	}

	private SimpleContainerBase readBrush(BinaryReader2 stream)
	{
		PositionTable table = PositionTable.createFromReader(stream, this.attributesKey);
		ItemList items = StreamBackedList.createFromStream(Shape2.class, stream);
		AttributedItemCollection collection = new AttributedItemCollection(stream, items, new ValueSink()
		{
			@Override
			public void accept(String key, long value)
			{
				table.writeEntry(key, value);
			}
		});

		collection.setAttributeValue(this.attributesKey, table.getOffset(this.attributesKey),
			TypeHelper.getType(NamedValueCollection.class));
		readText(collection, stream, table);

		// Reached only after readText has skipped the attributes section, which puts the stream at
		// the brush written by writeBrush.
		Object brush = ObjectDispatcher.resolve(TypeHelper.getType(Object.class), stream);
		collection.setBrush(brush);

		return collection;
	}

	private PathShape readPen(BinaryReader2 stream)
	{
		PositionTable table =
			PositionTable.createFromReader(stream, this.attributesKey, this.clipKey, this.penKey, this.brushKey, this.hyperlinkKey);

		ItemList items = StreamBackedList.createFromStream(Shape2.class, stream);
		GraphicsStateCollection collection =
			new GraphicsStateCollection(
				stream,
				items,
				new ValueSink()
				{
					@Override
					public void accept(String key, long value)
					{
						table.writeEntry(key, value);
					}
				});


		collection.setAttributeValue(attributesKey, table.getOffset(attributesKey),
			TypeHelper.getType(NamedValueCollection.class));
		collection.setAttributeValue(clipKey, table.getOffset(clipKey), TypeHelper.getType(PathShape.class));
		collection.setAttributeValue(penKey, table.getOffset(penKey), TypeHelper.getType(Pen2.class));
		collection.setAttributeValue(brushKey, table.getOffset(brushKey), TypeHelper.getType(Brush2.class));
		collection
			.setAttributeValue(hyperlinkKey, table.getOffset(hyperlinkKey), TypeHelper.getType(StyleKey.class));

		readClip(collection, stream, table);

		// Seeking to the pen end and then to the brush end leaves the stream at the fill mode
		// Int32, which sits right after the brush section.
		stream.getStream().setPosition(table.getLength(penKey));
		stream.getStream().setPosition(table.getLength(brushKey));
		collection.setFillMode(stream.readInt32());
		// The end of the hyperlink section is the end of this layout, so the next read starts
		// there.
		stream.getStream().setPosition(table.getLength(hyperlinkKey));

		return collection;
	}

	private Shape2 readObject(BinaryReader2 stream)
	{
		Stream2 stream1 = stream.getStream();
		// Example: the slot read at 200 holds 520 and the stream is then at 208, so the loader
		// sees a 312-byte window holding only this node's bytes.
		long newPos = stream.readInt64();
		long length = newPos - stream1.getPosition();
		OffsetStream offsetStream = new OffsetStream(stream1, length);
		try
		{
			return nodeSerializer.load(offsetStream);
		}
		finally
		{
			// This runs even if loading throws, so the stream is left at the node's end either
			// way.
			stream1.setPosition(newPos);
		}
	}

	/**
	 * Mirrors writeClip after the children, which the caller has already read. The text fields
	 * come first, then the transform matrix is decoded and applied, and the clip section is
	 * skipped by seeking to its recorded end.
	 */
	private void readClip(TransformedNode clip, BinaryReader2 stream, PositionTable positions)
	{
		readText(clip, stream, positions);

		Matrix2 value =
			(Matrix2)ObjectDispatcher.resolve(TypeHelper.getType(Matrix2.class), stream);
		clip.setTransform(value);

		stream.getStream().setPosition(positions.getLength(this.clipKey));
	}

	private void writeClip(TransformedNode clip, BinaryWriter stream, PositionTable positions)
	{
		writeItems((CompositeElement)clip, stream, positions);

		ObjectDispatcher.dispatch(clip.getTransform(), TypeHelper.getType(Matrix2.class), stream);

		// The clip section begins after the transform, so its offset is taken only now.
		positions.setOffset(this.clipKey, stream.getStream().getPosition());
		ObjectDispatcher.dispatch(clip.getClip(), TypeHelper.getType(PathShape.class), stream);
		positions.setLength(this.clipKey, stream.getStream().getPosition());
	}

	private void readText(Shape2 element, BinaryReader2 stream, PositionTable positions)
	{
		Serializer serializer = SerializerFactory.getSerializer(TypeHelper.getType(String.class));
		element.setVisible(stream.readBoolean());
		element.setName((String)serializer.deserialize(stream));
		// Skips the attributes section without decoding it, using the end position stored in the
		// table.
		stream.getStream().setPosition(positions.getLength(this.attributesKey));
	}
}
