/*
 * Creates text layers and edits the descriptor text behind them. createTextLayer first registers
 * the text as a frame in the writer's shared text resource through resolveTextIndex, which fills
 * the writer's image resources when they are missing. It then builds the layer's own blocks with a
 * warp record first, sets bounds, defaults and area-sized channels, and binds TextData to that
 * warp record. parseText and createDictionary turn Windows-1251 bytes into a nested dictionary
 * through ObjectParser, and updateFrameBounds rewrites fixed positions of one list inside such a
 * dictionary. CompressionMode registers two named integer constants with the Enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.factories;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.FixedDataRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PsdTxt2Resource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceKeys;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ByteArrayRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.c.a.i.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextData;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ObjectParser;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader;
import com.belvovio.editor.internal.pdf.serialization.Document2;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * This class is responsible for the Text Layer and its descriptor creation process.
 * It contains set of internal and public methods related to management of TextElements
 */
public final class TextLayerFactory
{
	/**
	 * Private so the class cannot be instantiated.
	 */
	private TextLayerFactory()
	{
		// empty private constructor for utility methods only
	}

	/**
	 * Returns the 8BIM signature used by the text layer resources
	 */
	public static int signature()
	{
		// Returns ResourceFactory.SIGNATURE, so the mask and pattern records built here carry the
		// same signature as the other factories' resources.
		return ResourceFactory.SIGNATURE;
	}

	/**
	 * Parse Descriptor Item from string and set the given item
	 *
	 * @param text     Descriptor Item text
	 * @param part     Key path of the item to set
	 * @param property Value to set, a trailing line feed is added when missing
	 * @return Dictionary with parsed items
	 */
	public static Dictionary<String, Object> createDictionary(String text, String part, String property)
	{
        // Uses the same Windows-1251 encoding as parseText, so both entry points turn the text
        // into bytes the same way before ObjectParser reads them.
        byte[] bytes = Encoding2.getEncoding("Windows-1251").getBytes(text);
		Dictionary<String, Object> dictionary = parse(bytes);
		// Example: "abc" becomes "abc\n", while "abc\n" is left as is, so the stored value always
		// ends with a line feed.
		if (!StringHelper.endsWith(property, "\n"))
		{
			property = StringHelper.concat(property, "\n");
		}
		// The value is converted with PdfSerializer.toBytes and stored under the part key path;
		// the dictionary is changed in place and also returned.
		ObjectParser.setSelected(dictionary, part, PdfSerializer.toBytes(property));
		return dictionary;
	}

	/**
	 * Modify the bounds.
	 *
	 * @param dictionary The dictionary of text.
	 * @param bounds     The bounds of the text layer.
	 * @param keys       Path to Left, Top, Right, Bottom sub-items
	 * @param scale      Value the bounds are divided by
	 * @return True if sub-items found and modified
	 */
	public static boolean updateFrameBounds(Dictionary<String, Object> dictionary, RectangleF bounds, ResourceKeys keys,
			double scale)
	{
		// The parent is found by the dictionary path. Only the text before the first '.' of the
		// list path is then checked as a key; for example, a list path "a.b" tests "a". The full
		// list path is resolved afterwards from the parent.
		Dictionary<String, Object> parent = ObjectParser.getDictionary(dictionary, keys.getDictionaryPath());
		String part = StringHelper.split(keys.getListPath(), '.')[0];
		// Find a list with bounds
		if (parent.containsKey(part))
		{
			List<Object> list = ObjectParser.getList(parent, keys.getListPath());
			// If there is a list with the keys required, then perform the insert
			if (list != null && list.size() > 0)
			{
				// Apply new bounds
				double left = MathUtils.round(bounds.getLeft() / scale, 5);
				// Each edge is divided by scale and rounded through MathUtils.round with 5 digits;
				// for example, a top of 120 with scale 2 is stored as 60.0.
				double top = MathUtils.round(bounds.getTop() / scale, 5);
				double right = MathUtils.round(bounds.getRight() / scale, 5);
				double bottom = MathUtils.round(bounds.getBottom() / scale, 5);

				// Thirty-two positions, 0 to 31, are overwritten. Left goes to the even indices 4
				// to 18, top to the odd indices 13 to 27, right to 0, 2 and the even indices 20 to
				// 30, and bottom to the odd indices 1 to 11 plus 29 and 31. The list must hold at
				// least 32 entries for these writes.
				list.set_Item(18, left);
				list.set_Item(16, left);
				list.set_Item(14, left);
				list.set_Item(12, left);
				list.set_Item(10, left);
				list.set_Item(8, left);
				list.set_Item(6, left);
				list.set_Item(4, left);
				list.set_Item(27, top);
				list.set_Item(25, top);
				list.set_Item(23, top);
				list.set_Item(21, top);
				list.set_Item(19, top);
				list.set_Item(17, top);
				list.set_Item(15, top);
				list.set_Item(13, top);
				list.set_Item(30, right);
				list.set_Item(28, right);
				list.set_Item(26, right);
				list.set_Item(24, right);
				list.set_Item(22, right);
				list.set_Item(20, right);
				list.set_Item(2, right);
				list.set_Item(0, right);
				list.set_Item(31, bottom);
				list.set_Item(29, bottom);
				list.set_Item(11, bottom);
				list.set_Item(9, bottom);
				list.set_Item(7, bottom);
				list.set_Item(5, bottom);
				list.set_Item(3, bottom);
				list.set_Item(1, bottom);
				return true;
			}
		}

		// Reached when the first list-path segment is absent, or when the resolved list is null or
		// empty; in those cases nothing has been written.
		return false;
	}

	/**
	 * Parse Descriptor Item
	 *
	 * @param text Descriptor Item inner text
	 * @return Dictionary with parsed items
	 */
	public static Dictionary<String, Object> parseText(String text)
	{
        // Uses the same encoding and parser as createDictionary but changes no item.
        byte[] bytes = Encoding2.getEncoding("Windows-1251").getBytes(text);
		Dictionary<String, Object> dictionary = parse(bytes);
		return dictionary;
	}

	/**
	 * Creates a text layer.
	 *
	 * @param uuid     The layer UUID.
	 * @param psd      The PSD writer.
	 * @param text     The text.
	 * @param textArea The text area.
	 * @return The text layer.
	 */
	public static TextElement createTextLayer(int uuid, PsdLayerWriter psd, String text, Rectangle textArea)
	{
		// The frame given to the shared text resource sits at the origin with only the area's
		// size. For example, a 200×50 area at (30, 40) registers a frame at (0, 0) sized 200×50,
		// and the returned index becomes the layer's TextIndex item.
		int index = resolveTextIndex(psd, text, new RectangleF(PointF.getEmpty(), Size.to_SizeF(textArea.getSize())));
		// the text must end with exactly one carriage return
		String content = StringHelper.concat(new Object[]{StringHelper.trimEnd(text, new char[]{'\r'}), Character.valueOf('\r')});

		// the layer name holds at most 255 characters of the text
		String name = StringHelper.substring(content, 0, MathUtils.min(255, content.length()));

		// The normalized content, not the raw text, goes into both the warp record and the string
		// resource. For example, "Hi\r\r" is trimmed and becomes "Hi\r".
		ResourceBlock[] blocks = createResources(uuid, textArea, content, index);

		TextElement layer = TextElement.createHeader();
		layer.setResources(blocks);
		layer.setTop(textArea.getTop());
		layer.setLeft(textArea.getLeft());
		layer.setBottom(textArea.getBottom());
		layer.setRight(textArea.getRight());
		layer.getHeader().setWidth(textArea.getWidth());
		layer.getHeader().setHeight(textArea.getHeight());
		// Flags, opacity and visibility match the other factories, but the name goes through
		// setName here, while those use setNameRaw.
		layer.setFlags(8);
		layer.setName(name);
		layer.setOpacity((byte) 255);
		layer.setVisible(true);

		// channel data size
		int data = textArea.getWidth() * textArea.getHeight();
		// create channels array
		PsdChannel transparencyChannel = new PsdChannel((short) -1, new byte[data], new byte[data]);
		PsdChannel redChannel = new PsdChannel((short) 0, new byte[data], new byte[data]);
		PsdChannel greenChannel = new PsdChannel((short) 1, new byte[data], new byte[data]);
		PsdChannel blueChannel = new PsdChannel((short) 2, new byte[data], new byte[data]);
		layer.setChannels(new PsdChannel[]{transparencyChannel, redChannel, greenChannel, blueChannel});
		// blocks[0] is cast to WarpRecord, which holds only because createResources adds the warp
		// record first; changing that order breaks this cast.
		layer.setTextData(new TextData(layer, psd, (WarpRecord) blocks[0]));
		return layer;
	}

	private static Dictionary<String, Object> parse(byte[] bytes)
	{
		ByteReader reader = new ByteReader(bytes);
		ObjectParser parser = new ObjectParser(reader);
		Object result = parser.parse();
		// Unchecked cast: if the parsed top level is not a Dictionary, a ClassCastException is
		// thrown here; the key and value types are not checked.
		return (Dictionary<String, Object>) result;
	}

	private static int resolveTextIndex(PsdLayerWriter writer, String text, RectangleF frame)
	{
		// A writer with no image resources is seeded with three blocks, in order: pattern, default
		// text resource and mask.
		if ((writer.getImageResources() == null))
		{
			ResourceBlock pattern = createPatternRecord();
			PsdTxt2Resource type = createDefaultTextResource();
			ResourceBlock mask = createMaskRecord();
			writer.setImageResources(new ResourceBlock[]{pattern, type, mask});
		}

		// When the writer reports no text resource, a default one is appended by copying the
		// current image resources into a list and replacing the array.
		PsdTxt2Resource record = writer.getLayerResource();
		if ((record == null))
		{
			record = createDefaultTextResource();
			List<ResourceBlock> list = new List<>(writer.getImageResources());
			list.addItem(record);
			writer.setImageResources(list.toArray(new ResourceBlock[0]));
		}

		// The index returned by addTextFrame is what createWarpRecord stores as TextIndex, and
		// every text layer written through this writer adds its frame to this same record.
		return record.addTextFrame(text, frame);
	}

	private static PsdTxt2Resource createDefaultTextResource()
	{
		PsdTxt2Resource result = new PsdTxt2Resource();
		// The text comes from the "DefaultTxt2Resource" entry read by ResourceLoader. Frame 0 is
		// removed right away, so the first addTextFrame call does not follow the loaded text's own
		// frame.
		String text = ResourceLoader.readText("DefaultTxt2Resource");
		result.setText(text);
		result.removeTextFrame(0);
		return result;
	}

	private static ResourceBlock createMaskRecord()
	{
		// The id is the four-character code "FMsk" as fourCc computes it: Latin-1 bytes read as
		// one int32 by ByteConverter2. The twelve data bytes below are written as given.
		int id = ResourceFactory.fourCc("FMsk");
		FixedDataRecord result = new FixedDataRecord(signature(), id);
		result.setData(new byte[]
				{
						0, 0,
						(byte) 0xFF, (byte) 0xFF,
						0, 0, 0, 0,
						0, 0, 0, 50
				});
		return result;
	}

	private static ResourceBlock createPatternRecord()
	{
		// Built the same way as the mask record, but with the "Patt" code and an empty data array.
		int id = ResourceFactory.fourCc("Patt");
		FixedDataRecord result = new FixedDataRecord(signature(), id);
		result.setData(new byte[0]);
		return result;
	}

	private static ByteArrayRecord createEngineData(Rectangle bounds)
	{
		// The engine data bytes come from a Document2 built for the same rectangle as the layer
		// area.
		Document2 document = new Document2(bounds);
		ByteArrayRecord result = new ByteArrayRecord(new ClassIdentifier("EngineData"));
		result.setData(document.getContents());
		return result;
	}

	private static ResourceItem[] createBounds(int left, int top, int right, int bottom)
	{
		// 592473716 is the "#Pnt" unit key
		return new ResourceItem[]
		{
				NumberRecord.create(new ClassIdentifier("Left"), 592473716, left),
				NumberRecord.create(new ClassIdentifier("Top "), 592473716, top),
				NumberRecord.create(new ClassIdentifier("Rght"), 592473716, right),
				NumberRecord.create(new ClassIdentifier("Btom"), 592473716, bottom),
		};
	}

	private static WarpRecord createWarpRecord(Rectangle area, String text, int index)
	{
		// The extra items are added in this order: text, gridding, orientation, anti-aliasing,
		// bounds, boundingBox, TextIndex and engine data. bounds and boundingBox each get their
		// own item array, built from the same area edges.
		WarpRecord result = new WarpRecord(new ClassIdentifier("EngineData"), new ClassIdentifier(0));
		ResourceItem[] extra = new ResourceItem[]
				{
						StringRecord.create(new ClassIdentifier("Txt "), text),
						new EnumTypeItem(new ClassIdentifier("textGridding"), new ClassIdentifier("textGridding"),
								new ClassIdentifier("None")),
						new EnumTypeItem(new ClassIdentifier("Ornt"), new ClassIdentifier("Ornt"),
								new ClassIdentifier("Hrzn")),
						new EnumTypeItem(new ClassIdentifier("AntA"), new ClassIdentifier("Annt"),
								new ClassIdentifier("Anno")),
						new DescriptorItem2(new ClassIdentifier("bounds"), new ClassIdentifier("bounds"), "\0",
								createBounds(area.getLeft(), area.getTop(), area.getRight(), area.getBottom())),
						new DescriptorItem2(new ClassIdentifier("boundingBox"), new ClassIdentifier("boundingBox"),
								"\0", createBounds(area.getLeft(), area.getTop(), area.getRight(), area.getBottom())),
						IntegerItem.create(new ClassIdentifier("TextIndex"), index),
						createEngineData(area),
				};
		result.setExtra(extra);
		result.setScale((short) 50);
		result.setRotation((short) 1);
		// The transform's first four entries are 1, 0, 0, 1 and its last two are the area's left
		// and top, so only the area's position varies it.
		result.setTransform(
				new double[] { 1, 0, 0, 1, area.getLeft(),
						area.getTop() });
		result.setMode(16);
		result.setName("\0");
		result.setLabel("\0");
		result.setFlags((short) 1);
		return result;
	}

	private static ResourceBlock[] createResources(int id, Rectangle area, String text, int index)
	{
		// Block order: the warp record at index 0 (read back as blocks[0] by createTextLayer), the
		// string resource holding the content, layer settings 0, then the eight base blocks,
		// eleven in all.
		List<ResourceBlock> list = new List<ResourceBlock>();
		list.addItem(createWarpRecord(area, text, index));
		list.addItem(ResourceFactory.createStringResource(text));
		list.addItem(ResourceFactory.createLayerSettings(0));
		list.addRange(ResourceFactory.baseResources(id));
		return list.toArray(new ResourceBlock[0]);
	}

	/**
	 * Holds integer constants with names registered for Enum lookups; the private constructor
	 * below keeps it from being instantiated.
	 */
	public static final class CompressionMode extends Enum
	{
		/**
		 * Full representation
		 */
		public static final int FULL = 0;
		/**
		 * Compressed representation
		 */
		public static final int COMPRESSED = 1;

		/**
		 * Registration runs once, when the class is initialized, and records CompressionMode with
		 * Integer values.
		 */
		static
		{
			Enum.register(new ModeValues());
		}

		private CompressionMode()
		{
			// Nothing to do
		}

		private static final class ModeValues extends Enum.SimpleEnum
		{
			ModeValues()
			{
				super(CompressionMode.class, Integer.class);
				// These literals must stay in step with FULL and COMPRESSED above, since the
				// registry receives the numbers directly: "Full" maps to 0 and "Compressed" to 1.
				addConstant("Full", 0L);
				addConstant("Compressed", 1L);
			}
		}
	}
}
