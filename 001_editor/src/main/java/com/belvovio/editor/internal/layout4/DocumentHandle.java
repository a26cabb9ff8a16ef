/*
 * Holds a document's drawing shapes in two id-keyed stores, chosen by drawing type 0 or 1, along
 * with one background shape and an index of blip records, and converts them to and from a binary
 * drawing stream. Reading parses a leading container record, indexes its blips, then reads
 * builders, each prefixed by an index byte, until the given length is used up, and converts each
 * builder's children into shapes. Writing rebuilds the container and the builder list from the
 * stores in z-order, fills the group record's cluster entries and counts, then emits the container
 * body followed by each index-prefixed builder. Both directions replace currentContainer and
 * containers, and the later steps of each call read that shared state.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DrawingBuffer;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache;

import java.util.ArrayList;
import java.util.Map;

final class DocumentHandle
{
	private Document document;
	/**
	 * Container record set by the latest readDrawing or writeDrawing; the later steps of the same
	 * call read its recipients and source data.
	 */
	private MailMergeContainer currentContainer;
	/**
	 * Builders in the order they were read or built; writeRecords emits them in this order.
	 */
	private ShapeList2 containers;
	/**
	 * Shapes of drawing type 0, keyed by shape id; getShapeStore returns this map or headerShapes.
	 */
	private IntKeyMap<ShapeBase> mainShapes = new IntKeyMap<ShapeBase>();
	private IntKeyMap<ShapeBase> headerShapes = new IntKeyMap<ShapeBase>();
	/**
	 * Written only with drawing type 0, but readContainer sets it from whichever builder holds a
	 * background shape container that is not hidden.
	 */
	private Shape backgroundShape;
	/**
	 * Blip records keyed by their blip's key, filled while reading the container's recipients.
	 */
	private ObjectCache<BlipRecord> blipIndex = new ObjectCache<BlipRecord>();
	private IWarningCallback warningCallback;
	private static boolean debugMode = false;

	DocumentHandle(Document document, IWarningCallback warningCallback)
	{
		this.document = document;
		this.warningCallback = warningCallback;
	}

	/**
	 * Looks the id up in the store for the drawing type; a type other than 0 or 1 throws
	 * IllegalStateException.
	 */
	final ShapeBase getShape(int index, int drawingType)
	{
		IntKeyMap<ShapeBase> store;
		return (ShapeBase)(((store = getShapeStore(drawingType)).get(index)));
	}

	final void addShape(ShapeBase shape, int drawingType)
	{
		IntKeyMap<ShapeBase> store;
		(store = getShapeStore(drawingType)).put(shape.getId(), shape);
	}

	final void readDrawing(BinaryReader2 reader, int position, int recordLength, BinaryReader2 table) throws Exception
	{
		// A zero length means there is no drawing, and the reader is not moved.
		if (recordLength == 0)
		{
			return;
		}
		reader.getStream().seek(position);
		int endPos = position + recordLength;
		OfficeArtRecord record;
		MailMergeContainer container;
		// The first record must be the container; any other record is skipped by seeking to
		// position + recordLength and is reported as a level-10 warning, so the stream ends up
		// past this block either way.
		if ((container = MapUtil.<MailMergeContainer>cast((((record = NodeTypeChecker.applyFill(reader, warningCallback)))), MailMergeContainer.class)) == null)
		{
			reader.getStream().seek(endPos);
			WarningHelper.warn(warningCallback, 10, "Unknown OfficeArt record 0x{0:x4} found, ignored.", new Object[]{Integer.valueOf(record.getHeader().getType())});
			return;
		}
		currentContainer = container;
		currentContainer.writeTo(table);
		if (currentContainer.getRecipients() != null)
		{
			for (OfficeArtRecord child : currentContainer.getRecipients().getChildren())
			{
				BlipRecord blip;
				OfficeArtRecord rec;
				// Each recipient child is cast to BlipRecord, and only records that carry a blip
				// are indexed by blip key.
				if ((blip = ((BlipRecord)((((rec = child)))))).getBlip() != null)
				{
					indexBlipRecord(blip);
				}
			}
		}
		containers = new ShapeList2();
		// Each entry is one index byte, read as 0-255, followed by a builder record; with position
		// 100 and length 40, reading stops once the stream reaches 140.
		while (reader.getStream().getPosition() < endPos)
		{
			int containerIndex = reader.readByte() & 255;
			ShapeBuilder2 builder;
			(builder = ((ShapeBuilder2)(NodeTypeChecker.applyFill(reader, warningCallback)))).setIndex(containerIndex);
			containers.add(builder);
		}
		// Shapes are converted only after every builder has been read.
		for (OfficeArtRecord child2 : containers)
		{
			readContainer(((ShapeBuilder2)child2));
		}
	}

	private void indexBlipRecord(BlipRecord record)
	{
		blipIndex.put(record.getBlip().getKey(), record);
	}

	/**
	 * Returns the number of bytes written to drawingOutput, or 0 with nothing written when there
	 * is no background and both stores are empty; type 0 is always built and type 1 only when
	 * writeBoth is set.
	 */
	final int writeDrawing(BinaryWriter drawingOutput, BinaryWriter tableOutput, boolean writeBoth, DocSaveOptions options) throws Exception
	{
		if (!hasDrawings())
		{
			return 0;
		}
		currentContainer = MailMergeContainer.create();
		containers = new ShapeList2();
		DrawingBuffer buffer = new DrawingBuffer();
		writeContainer(0, buffer);
		if (writeBoth)
		{
			writeContainer(1, buffer);
		}
		// This runs after both writeContainer calls, which hand the container's recipients to
		// their converters.
		currentContainer.readFrom(new DocumentSink(tableOutput, options));
		currentContainer.removeEmptyRecipients();
		// buildPersistTable updates the container's group record before writeRecords writes the
		// container body.
		buildPersistTable();
		return writeRecords(new DocumentSink(drawingOutput, options));
	}

	/**
	 * Builds one builder: shapes sorted by z-order go into its frame group, while the background
	 * (type 0 only) and any user data gathered during conversion become direct children of the
	 * builder; the builder is then appended to containers.
	 */
	private void writeContainer(int index, DrawingBuffer buffer) throws Exception
	{
		ShapeBuilder2 builder = ShapeBuilder2.create(index);
		KeyedValueList userData = new KeyedValueList();
		DrawingContext context = new DrawingContext(document, currentContainer.getRecipients(), userData, buffer, warningCallback);
		ShapeConverter4 converter = new ShapeConverter4(context);
		ArrayList<ShapeBase> shapes = sortedShapes(getShapeStore(index));
		EscherGroupContainer group = builder.getFrame();
		for (int i = 0; i < shapes.size(); i++)
		{
			group.getChildren().add(converter.convertToRecord(shapes.get(i), 1));
		}
		if (index == 0 && backgroundShape != null)
		{
			EscherSpContainer background = converter.convertBackground(backgroundShape, 0);
            builder.getChildren().add(background);
		}
		// The converter fills userData through the context; an empty list is left out.
		if (userData.getCount() > 0)
		{
            builder.getChildren().add(userData);
		}
		containers.add(builder);
	}

	/**
	 * Copies the store's values into a new list and sorts that list by z-order, leaving the store
	 * unchanged.
	 */
	private static ArrayList<ShapeBase> sortedShapes(IntKeyMap<ShapeBase> shapeStore)
	{
		ArrayList<ShapeBase> shapes = new ArrayList<ShapeBase>(shapeStore.getCount());
		for (ShapeBase shape : shapeStore.values())
		{
			ListUtil.<ShapeBase>add(shapes, shape);
		}
		ZOrderComparator.sortByZOrder(shapes);
		return shapes;
	}

	/**
	 * Clears the group record's cluster children, then for each builder adds cluster records that
	 * cover its shape ids in blocks of at most 1024, and sums the shape and drawing counts.
	 */
	private void buildPersistTable()
	{
		DrawingGroupRecord group;
		(group = currentContainer.getSourceData()).getChildren().clear();
		int shapeCount = 0;
		for (OfficeArtRecord record : containers)
		{
			OfficeArtRecord record2;
			ShapeBuilder2 builder;
			(builder = (((ShapeBuilder2)((((record2 = record)))))))
				.getFrame()
				.getFormula()
				.ensureCapacity(group.getChildren().size() + 1 << 10);
			// The formula capacity is (children + 1) << 10, since + binds tighter than <<; for
			// example, 2 clusters already present give 3072.
			builder.refreshMeasure();
			int clusterSize;
			// remainingSpid starts at spidLast - formula size + 1; a start of 2500 yields clusters
			// of 1024, 1024 and 452.
			for (int remainingSpid = builder.getMeasure().getSpidLast() - builder.getFrame().getFormula().getSize() + 1; remainingSpid > 0; remainingSpid -= clusterSize)
			{
				clusterSize = Math.min(remainingSpid, 1024);
				DrawingContainerRecord measure;
				group.getChildren().add(new FidclRecord((measure = builder.getMeasure()).getHeader().getInstance(), clusterSize));
			}
			shapeCount += builder.getMeasure().getShapeCount();
            group.setDrawingCount(group.getDrawingCount() + 1);
		}
        group.setShapeCount(shapeCount);
        // spidMax is (cluster count + 1) * 1024 + 2, so 3 clusters give 4098.
        group.setSpidMax((group.getChildren().size() + 1 << 10) + 2);
	}

	/**
	 * Measures bytes from the output position at the start; each builder is preceded by its index
	 * as one byte, which is the layout readDrawing reads.
	 */
	private int writeRecords(DocumentSink sink) throws Exception
	{
		int startPosition = (int)sink.getOutput().getPosition();
		currentContainer.writeBody(sink.getStream());
		for (OfficeArtRecord record : containers)
		{
			OfficeArtRecord record2;
			ShapeBuilder2 builder = (ShapeBuilder2)(record2 = record);
			sink.writeByte((byte)builder.getIndex());
			builder.writeRecord(sink.getStream());
		}
		return (int)sink.getOutput().getPosition() - startPosition;
	}

	/**
	 * Converts one builder's children into shapes in the store for the builder's index; an index
	 * other than 0 or 1 throws.
	 */
	private void readContainer(ShapeBuilder2 builder) throws Exception
	{
		DrawingContext context = new DrawingContext(
			document,
			currentContainer.getRecipients(),
			builder.getLabel(),
			warningCallback);
		ShapeConverter4 converter = new ShapeConverter4(context);
		IntKeyMap<ShapeBase> shapeStore = getShapeStore(builder.getIndex());
		for (int i = 0; i < builder.getCount(); i++)
		{
			OfficeArtRecord record;
			// A group container adds its child shapes only when its formula is valid and not
			// hidden, a shape container becomes the background only when marked as background and
			// not hidden, three types are skipped, and any other type throws, which ends the read.
			switch ((record = builder.getChild(i)).getHeader().getType())
			{
				case 61443:
					EscherGroupContainer group;
					if ((group = (EscherGroupContainer)record).getFormula().isValid() && !group.getFormula().isHidden())
					{
						addChildShapes(group, converter, shapeStore);
					}
					break;
	
				case 61444:
					EscherSpContainer shapeContainer;
					if ((shapeContainer = (EscherSpContainer)record).getStyleSheet().isBackground() && !shapeContainer.getStyleSheet().isHidden())
					{
						backgroundShape = converter.convertSpContainer(shapeContainer);
					}
					break;
	
				case 61445:
				case 61448:
				case 61720:
					break;
	
				default:
					throw new IllegalStateException("Unknown record type in an escher drawing.");
			}
		}
		// Parent links collected in the context are applied only after all children are stored, so
		// a parent converted after its child is still found.
		resolveShapeTypes(shapeStore, context);
	}

	/**
	 * Copies each parent's shape type onto its child; a pair is skipped when either id is missing
	 * from this store.
	 */
	private static void resolveShapeTypes(IntKeyMap<ShapeBase> shapeStore, DrawingContext context)
	{
		for (Map.Entry<Integer, Integer> pair : context.shapeParents.entrySet())
		{
			ShapeBase child = shapeStore.get(pair.getKey());
			ShapeBase parent = shapeStore.get(pair.getValue());
			if (child != null && parent != null)
			{
				child.setShapeType(parent.getShapeType());
			}
		}
	}

	private static void addChildShapes(EscherGroupContainer group, ShapeConverter4 converter, IntKeyMap<ShapeBase> shapeStore) throws Exception
	{
		// Starts at child 1, so the first child is never converted; z-order is the position minus
		// one, which gives the first converted shape 0.
		for (int i = 1; i < group.getCount(); i++)
		{
			ShapeBase shape;
			(shape = converter.convertShapeRecord((ShapeRecord3)group.getChild(i))).setZOrder(i - 1);
			shapeStore.set(shape.getId(), shape);
		}
	}

	private IntKeyMap<ShapeBase> getShapeStore(int drawingType)
	{
		switch (drawingType)
		{
			case 0:
				return mainShapes;

			case 1:
				return headerShapes;

			default:
				throw new IllegalStateException("Unexpected drawing type.");
		}
	}

	final Shape getBackgroundShape()
	{
		return backgroundShape;
	}

	final void setBackgroundShape(Shape value)
	{
		backgroundShape = value;
	}

	final Document getDocument()
	{
		return document;
	}

	/**
	 * True when there is a background or either store holds a shape; otherwise writeDrawing writes
	 * nothing.
	 */
	private boolean hasDrawings()
	{
		if (backgroundShape != null)
		{
			return true;
		}
		if (mainShapes.getCount() > 0 || headerShapes.getCount() > 0)
		{
			return true;
		}
		return false;
	}
}
