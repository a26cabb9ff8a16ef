package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawPayloadResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ResourceStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Txt2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TypeToolObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawDataValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.FreeTextEditor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PdfObjectParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources22.ResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.RectangleSerializer;

/**
 Text layer builder.
*/
public final class TextLayerBuilder
{

	public static final class CompressionType2 extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
	{
		/**
		 * Full text.
		*/
		public static final int FULL = 0;
		/**
		 * Compressed text.
		*/
		public static final int COMPRESSED = 1;
		private static final class ConstantsInitializer extends ConstantEnumBuilder
		{
			public ConstantsInitializer()
			{
				super(CompressionType2.class, Integer.class);
				this.addConstant("Full", 0L);
				this.addConstant("Compressed", 1L);
			}

		}

	
		static
		{
			EnumBase.register(new ConstantsInitializer());
		}

		private CompressionType2(){super();}

	}

	/**
	 Prevents a default instance of the TextLayerBuilder class from being created.
	*/
	private TextLayerBuilder()
	{
	}

	/**
	 Gets format version.
	 
	 @return The format version.
	*/
	public static int getFormatVersion()
	{
		return 943868237;
	}

	/**
	 Parses a text layer table and stores the given content under the specified key.
	 
	 @param identifier The source string of the table.
	 @param tableName The key to set.
	 @param tableContent The content to store.
	 @return The parsed table.
	*/
	public static Dictionary2<String, Object> loadTable(String identifier, String tableName, String tableContent)
	{
		byte[] data = TextEncoding.getEncoding("Windows-1251").getBytes(identifier);
		Dictionary2<String, Object> table = readTable(data);
		tableContent = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.endsWith(tableContent, "\n") ? tableContent : com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(tableContent, "\n");
		PdfObjectParser.setValue(table, tableName, CadObject.encodeString(tableContent));
		return table;
	}

	/**
	 Sets bounds for the text layer.
	 
	 @param psdLayerTypeTextTable The text table.
	 @param targetBounds The text layer target bounds.
	 @param resourceStrings The string table keys.
	 @param imageResolution The document resolution.
	 @return Whether the bounds were updated.
	*/
	public static boolean setLayerBounds(Dictionary2<String, Object> psdLayerTypeTextTable, RectangleF2 targetBounds, ResourceStrings resourceStrings, double imageResolution)
	{
		boolean diff = false;
		Dictionary2<String, Object> dictionary = PdfObjectParser.getDictionary(psdLayerTypeTextTable, resourceStrings.getLabel());
		if (dictionary.containsKey(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.split(resourceStrings.getTooltip(), '.')[0]))
		{
			ObjectList textRange = PdfObjectParser.getList(dictionary, resourceStrings.getTooltip());
			if (textRange != null && textRange.size() > 0)
			{
				double newLeft = ExtendedMath.round((double)targetBounds.getLeft() / imageResolution, 5);
				double newTop = ExtendedMath.round((double)targetBounds.getTop() / imageResolution, 5);
				double newRight = ExtendedMath.round((double)targetBounds.getRight() / imageResolution, 5);
				double newBottom = ExtendedMath.round((double)targetBounds.getBottom() / imageResolution, 5);
				textRange.set_Item(18, newLeft);
				textRange.set_Item(16, newLeft);
				textRange.set_Item(14, newLeft);
				textRange.set_Item(12, newLeft);
				textRange.set_Item(10, newLeft);
				textRange.set_Item(8, newLeft);
				textRange.set_Item(6, newLeft);
				textRange.set_Item(4, newLeft);
				textRange.set_Item(27, newTop);
				textRange.set_Item(25, newTop);
				textRange.set_Item(23, newTop);
				textRange.set_Item(21, newTop);
				textRange.set_Item(19, newTop);
				textRange.set_Item(17, newTop);
				textRange.set_Item(15, newTop);
				textRange.set_Item(13, newTop);
				textRange.set_Item(30, newRight);
				textRange.set_Item(28, newRight);
				textRange.set_Item(26, newRight);
				textRange.set_Item(24, newRight);
				textRange.set_Item(22, newRight);
				textRange.set_Item(20, newRight);
				textRange.set_Item(2, newRight);
				textRange.set_Item(0, newRight);
				textRange.set_Item(31, newBottom);
				textRange.set_Item(29, newBottom);
				textRange.set_Item(11, newBottom);
				textRange.set_Item(9, newBottom);
				textRange.set_Item(7, newBottom);
				textRange.set_Item(5, newBottom);
				textRange.set_Item(3, newBottom);
				textRange.set_Item(1, newBottom);
				diff = true;
			}
		}

		return diff;
	}

	/**
	 Parses a text layer data from source string.
	 
	 @param source The source string.
	 @return The parsed data.
	*/
	public static Dictionary2<String, Object> parseTable(String source)
	{
		byte[] data = TextEncoding.getEncoding("Windows-1251").getBytes(source);
		Dictionary2<String, Object> table = readTable(data);
		return table;
	}

	/**
	 Builds the text layer with specified parameters.
	 
	 @param opacity The opacity.
	 @param dataWriter The output data writer.
	 @param text The text.
	 @param boundingBox The bounds.
	 @return The text portion.
	*/
	public static TextPortion buildTextLayer(int opacity, PsdDataWriter dataWriter, String text, Rectangle2 boundingBox)
	{
		int resourceKey = layoutText(dataWriter, text, new RectangleF2(PointF2.getEmpty().Clone(), Size2.to_SizeF(boundingBox.getSize()).Clone()));
		text = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new Object[] { com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.trimChars(text, new char[] { '\r' }), '\r' });
		ResourceBlock[] resources = createLayerRecords(opacity, boundingBox.Clone(), text, resourceKey);
		TextPortion textPortion = TextPortion.createEmpty();
		textPortion.createImpl(resources);
		textPortion.setTop(boundingBox.getTop());
		textPortion.setLeft(boundingBox.getLeft());
		textPortion.setBottom(boundingBox.getBottom());
		textPortion.setRight(boundingBox.getRight());
		textPortion.getDataSource().setWidth(boundingBox.getWidth());
		textPortion.getDataSource().setHeight(boundingBox.getHeight());
		textPortion.setBitDepth((byte)8);
		textPortion.setRawText(text);
		textPortion.setAlpha((byte)0xFF);
		textPortion.setVisible(true);
		int dataSize = boundingBox.getWidth() * boundingBox.getHeight();
		textPortion.setChannels(new ChannelData2[] { new ChannelData2((short)-1, new byte[dataSize], new byte[dataSize]), new ChannelData2((short)0, new byte[dataSize], new byte[dataSize]), new ChannelData2((short)1, new byte[dataSize], new byte[dataSize]), new ChannelData2((short)2, new byte[dataSize], new byte[dataSize]) });
		textPortion.setEditor(new FreeTextEditor(textPortion, dataWriter, (TypeToolObject)resources[0]));
		return textPortion;
	}

	private static Dictionary2<String, Object> readTable(byte[] data)
	{
		ByteReader byteReader = new ByteReader(data);
		PdfObjectParser parser = new PdfObjectParser(byteReader);
		return (Dictionary2<String, Object>)parser.parseObject();
	}

	/**
	 Layouts text and updates data writer.
	 
	 @param dataWriter The data writer.
	 @param text The text.
	 @param frame The text bounds.
	 @return The key of processed text.
	*/
	private static int layoutText(PsdDataWriter dataWriter, String text, RectangleF2 frame)
	{
		if (dataWriter.getResources() == null)
		{
			dataWriter.setResources(new ResourceBlock[] { createPatternMask(), createDefaultResource(), createFillMask() });
		}

		Txt2Resource textResource = dataWriter.findThumbnail();
		if (textResource == null)
		{
			textResource = createDefaultResource();
			ObjectList resources = new ObjectList(dataWriter.getResources());
			resources.addItem(textResource);
			dataWriter.setResources((ResourceBlock[])resources.toArray(new ResourceBlock[0]));
		}

		int txtSource = textResource.appendFrame(text, frame);
		return txtSource;
	}

	private static Txt2Resource createDefaultResource()
	{
		Txt2Resource resource = new Txt2Resource();
		resource.setText(ResourceReader.readText("DefaultTxt2Resource"));
		resource.removeFrame(0);
		return resource;
	}

	private static ResourceBlock createFillMask()
	{
		int key = PsdObjectFactory.computeLatin1Hash("FMsk");
		RawPayloadResource fillMask = new RawPayloadResource(getFormatVersion(), key);
		fillMask.setPayload(new byte[] { 0, 0, -1, -1, 0, 0, 0, 0, 0, 0, 0, 50 });
		return fillMask;
	}

	private static ResourceBlock createPatternMask()
	{
		int key = PsdObjectFactory.computeLatin1Hash("Patt");
		RawPayloadResource fillMask = new RawPayloadResource(getFormatVersion(), key);
		fillMask.setPayload(new byte[0]);
		return fillMask;
	}

	/**
	 Creates engine data.
	 
	 @param bounds The bounds.
	 @return The element.
	*/
	private static RawDataValue createEngineData(Rectangle2 bounds)
	{
		RectangleSerializer rectangleSerializer = new RectangleSerializer(bounds.Clone());
		RawDataValue element = new RawDataValue(new ClassId("EngineData"));
		element.setData(rectangleSerializer.serialize());
		return element;
	}

	private static KeyedResource[] createBoundsDescriptors(int left, int top, int right, int bottom)
	{
		KeyedResource[] boundsDescriptors = new KeyedResource[] { UnitFloatValue.create(new ClassId("Left"), 592473716, left), UnitFloatValue.create(new ClassId("Top "), 592473716, top), UnitFloatValue.create(new ClassId("Rght"), 592473716, right), UnitFloatValue.create(new ClassId("Btom"), 592473716, bottom) };
		return boundsDescriptors;
	}

	private static TypeToolObject createTextLayer(Rectangle2 bounds, String text, int textKey)
	{
		TypeToolObject typeToolObject = new TypeToolObject(new ClassId("EngineData"), new ClassId(0));
		KeyedResource[] textRuns = new KeyedResource[] { TextValue.create(new ClassId("Txt "), text), new EnumValue(new ClassId("textGridding"), new ClassId("textGridding"), new ClassId("None")), new EnumValue(new ClassId("Ornt"), new ClassId("Ornt"), new ClassId("Hrzn")), new EnumValue(new ClassId("AntA"), new ClassId("Annt"), new ClassId("Anno")), new StructuredObject(new ClassId("bounds"), new ClassId("bounds"), "\u0000", createBoundsDescriptors(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom())), new StructuredObject(new ClassId("boundingBox"), new ClassId("boundingBox"), "\u0000", createBoundsDescriptors(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom())), IntegerValue.create(new ClassId("TextIndex"), textKey), createEngineData(bounds.Clone()) };
		typeToolObject.setTextRuns(textRuns);
		typeToolObject.setOrientation((short)50);
		typeToolObject.setWarpDirection((short)1);
		typeToolObject.setTransformMatrix(new double[] { 1.0, 0.0, 0.0, 1.0, bounds.getLeft(), bounds.getTop() });
		typeToolObject.setAntialias(16);
		typeToolObject.setPostScriptName("\u0000");
		typeToolObject.setWarpName("\u0000");
		typeToolObject.setWarpStyle((short)1);
		return typeToolObject;
	}

	private static ResourceBlock[] createLayerRecords(int opacity, Rectangle2 bounds, String text, int textKey)
	{
		ObjectList resources = new ObjectList();
		resources.addItem(createTextLayer(bounds.Clone(), text, textKey));
		resources.addItem(PsdObjectFactory.createNamedBlock(text));
		resources.addItem(PsdObjectFactory.createIntBlock(0));
		resources.addRange(PsdObjectFactory.createDefaultDescriptors(opacity));
		return (ResourceBlock[])resources.toArray(new ResourceBlock[0]);
	}
}
