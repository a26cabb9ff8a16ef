package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.encoding.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.imaging3.Txt2TextEncoder;
import com.belvovio.editor.internal.c.a.i.internal.resources.DocumentNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.Txt2DataTreeSerializer;
import com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ObjectParser;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.textnodes.Txt2NodeFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * The Txt2Parsed resource block.
 *
 */
public class PsdTxt2Resource extends ResourceBlock {
	/**
	 * Four ASCII characters packed big-endian: 0x54787432.
	 */
	public static final int RESOURCE_TYPE = 1417180210; // 'Txt2'

	/**
	 * FE FF is the big-endian UTF-16 byte order mark. addStyledRun puts it before the encoded text
	 * and puts PAD_BYTE and CARRIAGE_RETURN after it.
	 */
	private final static byte BOM_HIGH= (byte)0xFE;
	private final static byte BOM_LOW = (byte)0xFF;
	private final static byte PAD_BYTE = 0x00;
	private final static byte CARRIAGE_RETURN= 0x0D;

	/**
	 * data stores a dictionary body without its outer delimiters. These are added before parsing
	 * and cut after serializing.
	 */
	private final static String DICT_OPEN = "<<\n";		// Open dictionary
	private final static String DICT_CLOSE= "\n>>";		// Close dictionary

	/**
	 * Gets the resource identifier.
	 *
	 */
	@Override
	public int getId() {
		return RESOURCE_TYPE;
	}


	/**
	 * Gets the length of the data block
	 *
	 */
	@Override
	public int getLength() {
		// Zero while data is null.
		int length = 0;

		if (data != null)
			length += data.length;

		return length;
	}


	/**
	 * Gets the size of a local header.
	 *
	 */
	@Override
	public int getSize() {
		return 5;
	}

	private byte[] data;


	/**
	 * Gets data.
	 *
	 */
	public final byte[] getData() {
		return data;
	}

	/**
	 * Sets data.
	 *
	 */
	public final void setData(byte[] value) {
		data = value;
	}

	/**
	 * Gets the signature, it always equals '8BIM'
	 *
	 */
	@Override
	public int getSignature() {
		// "8BIM" packed big-endian: 0x3842494D.
		return 943868237;
	}


	/**
	 * Convert data to a text.
	 *
	 */
	public final String getText() {
		// data must be set, or data.length throws. getTextValues and parseDictionary both read
		// through this.
		return Encoding2.getEncoding("Windows-1251").getString(data, 0, data.length);
	}

	/**
	 * Convert data to a text.
	 *
	 */
	public final void setText(String value) {
		data = Encoding2.getEncoding("Windows-1251").getBytes(value);
	}

	/**
	 * Gets array of values in parsed data.
	 *
	 */
	public final String[] getTextValues() {
		byte[] newData = Encoding2.getEncoding("Windows-1251")
				.getBytes(StringHelper.concat(new String[]{DICT_OPEN, getText(), DICT_CLOSE}));

		// Parse the text data into a dictionary
		ByteReader br = new ByteReader(newData);
		ObjectParser objParser = new ObjectParser(br);
		Object obj = objParser.parse();
		Dictionary<String, Object> dictionary = (Dictionary<String, Object>)obj;

		//To find out if it is an old structure
		List<Object> textNode;
		String textsKey;
		// The numeric layout is tried first, and a missing "1.1" list throws into the named
		// fallback. If both are missing, the second lookup's exception escapes.
		try {
			textNode = ObjectParser.getList(dictionary, "1.1");
			textsKey = "0.0";
		} catch (RuntimeException ex) {
			textNode = ObjectParser.getList(dictionary, "DocumentObjects.TextObjects");
			textsKey = "Model.Text";
		}

		// Obtain text from every text node
		List<String> textValues = new List<String>();
		Iterator<Object> textIterator = textNode.iterator();

		try {
			while (textIterator.hasNext()) {
				textValues.addItem(PdfSerializer.bytesToString(ObjectParser.getBytes(textIterator.next(), textsKey)));
			}
		} finally {
			// Also runs when a node lacks textsKey and the loop throws.
			if (TypeHelper.isInstance(textIterator, IDisposable.class)) {
				((IDisposable)textIterator).dispose();
			}
		}

		return (String[]) textValues.toArray(new String[0]);
	}

	/**
	 * Adds the text frame.
	 * Returns the index of added text.
	 *
	 *
	 */
	public final int addTextFrame(String str, RectangleF bounds) {
		// Appends a text node and a frame resource, both built from default templates for the
		// detected layout, then rewrites data.
		Dictionary<String, Object> parsedData = parseDictionary();
		BezierPath resKeysStruct = getResourceKeys(parsedData);

		//Adding new text node
		String[] txtListKeyParent = new String[]{null};
		String[] text = new String[]{null};
		String textNode = getTextNodeData(parsedData, txtListKeyParent, text);
		// String temp variable text contains then textKey name

		Dictionary<String, Object> textNodeDict = Txt2NodeFactory.createTextNode(textNode, text[0], str);
		List textList = ObjectParser.getList(parsedData, txtListKeyParent[0]);
		textList.addItem(textNodeDict);
		// The changed list is written back under the same path before serializing.
		ObjectParser.setSelected(parsedData, txtListKeyParent[0], textList);

		//Adding new frame
		String resource = getFrameResourceData(parsedData);

		Dictionary resourceDict = Txt2NodeFactory.createFrameResource(resource);
		Txt2NodeFactory.setFrameBounds(resourceDict, bounds.Clone(), resKeysStruct, 1.0);
		List resourceArray = ObjectParser.getList(parsedData, resKeysStruct.getTextFrameSetResourcesKey());
		resourceArray.addItem(resourceDict);
		ObjectParser.setSelected(parsedData, resKeysStruct.getTextFrameSetResourcesKey(), resourceArray);

		byte[] dict = PdfSerializer.serializeValue(parsedData);

		// The serializer output must hold at least 4 bytes, or this size is negative. Cutting
		// these bytes matches the delimiters that parseDictionary adds back.
		byte[] textBytes = new byte[dict.length - 4];

		//The first 2 and last 2 bytes should be cut off

		System.arraycopy(dict, 2, textBytes, 0, textBytes.length);
		data = textBytes;

		// Index of the new node at the end of the list; later removals can shift it.
		return textList.size() - 1;
	}

	/**
	 * Writes data.
	 *
	 */
	@Override
	public void writeData(StreamContainer stream, int version) {
		writeBlock(stream);

		stream.write(data);
	}

	/**
	 * Return resource key structure that manage provided dictionary
	 *
	 */
	public static BezierPath getResourceKeys(Dictionary<String, Object> parsedData) {
		// We can detect the version of the resource just check for mandatory keys
		if (parsedData.containsKey("1"))
			return new ResourceVersionKeys();
		else if (parsedData.containsKey("DocumentResources"))
			return new DocumentResourceKeys();

		// Reached when neither a top-level "1" nor "DocumentResources" exists. "1" is checked
		// first.
		throw new PsdImageException("Can't obtain resource version");
	}

	/**
	 * Removes the text frame.
	 *
	 */
	public final void removeTextFrame(int index) {
		Dictionary<String, Object> parsedData = parseDictionary();

		//Removing specific text node and its frame
		String[] txtListKeyParent = new String[]{null};
		// Only the text list entry is removed. The frame resource list is not edited here, and
		// later text nodes move down one index.
		getTextNodeData(parsedData, txtListKeyParent, new String[]{null});
		List list = ObjectParser.getList(parsedData, txtListKeyParent[0]);
		list.removeAt(index);
		ObjectParser.setSelected(parsedData, txtListKeyParent[0], list);

		byte[] dict = PdfSerializer.serializeValue(parsedData);

		byte[] textBytes = new byte[dict.length - 4];

		//The first 2 and last 2 bytes should be cut off

		System.arraycopy(dict, 2, textBytes, 0, textBytes.length);
		data = textBytes;
	}

	/**
	 * Parse data as a dictionary.
	 *
	 */
	public final Dictionary<String, Object> parseDictionary() {
		byte[] newData = Encoding2.getEncoding("Windows-1251")
				.getBytes(StringHelper.concat(new String[]{DICT_OPEN, getText(), DICT_CLOSE}));

		ByteReader br = new ByteReader(newData);
		Object objDict = new ObjectParser(br).parse();
		Dictionary<String, Object> dict = (Dictionary<String, Object>)objDict;

		return dict;
	}


	/**
	 * Serializes the dictionary.
	 *
	 */
	public static String serializeDictionary(Dictionary<String, Object> dict) {
		byte[] dictBuf = PdfSerializer.serializeValue(dict);
		String dictString = Encoding2.getEncoding("Windows-1251").getString(dictBuf, 0, dictBuf.length);

		// The cut lengths come from DICT_OPEN and DICT_CLOSE, so changing those constants changes
		// what is removed here.
		return StringHelper.substring(dictString, DICT_OPEN.length(), dictString.length() - (DICT_OPEN.length() + DICT_CLOSE.length()));
	}


	/**
	 * Gets text model node, kind of the main data structure that the resource consists of
	 *
	 */
	public final DocumentNode getParsedData() {
		return Txt2DataTreeSerializer.deserializeDocument(Txt2DataTreeReader.readDataTree(this));
	}

	public final void setParsedData(DocumentNode value) {
		byte[] temp = PdfSerializer.serializeValue(Txt2DataTreeSerializer.serialize(value));

		// Same 2-byte trim at each end as in addTextFrame. temp must hold at least 4 bytes.
		byte[] buf = new byte[temp.length - 4];

		//The first 2 and last 2 bytes should be cut off

		System.arraycopy(temp, 2, buf, 0, buf.length);

		data = buf;
	}

	/**
	 * Text adding method.
	 *
	 */
	public final void addStyledRun(int pos, String text, double fontSize, Color color) {
		// Parse our text resource and represent as dictionary
		Dictionary<String,Object> parsedData = parseDictionary();

		// Get currently used resources structure
		BezierPath docRes = PsdTxt2Resource.getResourceKeys(parsedData);

		//Adding new text node
		String[] txtListKeyParent = new String[] {null};
		String[] containerText = new String[] {null};
		String textNode = getTextNodeData(parsedData, txtListKeyParent, containerText);

		String textKey = containerText[0];

		//Replacing the text node
		List textList = ObjectParser.getList(parsedData, txtListKeyParent[0]);

		Dictionary<String, Object> newTextElement = Txt2NodeFactory.createTextNode(textNode, textKey, text);
		// pos must already exist, because the node there is replaced, not inserted. The new node's
		// frame resource key is then set to pos, pairing it with the frame at the same index.
		textList.set_Item(pos, newTextElement);

		//Linking our existing frame resource to the text node
		ObjectParser.setSelected(newTextElement, docRes.getFrameResourceKey(), pos);

		byte[] newBuf = Txt2TextEncoder.encode(text, StringHelper.indexOf(text, "/"));
		// Encoded text plus 2 leading and 2 trailing marker bytes. Example: 10 encoded bytes give
		// an array of 14.
		byte[] textBytes = new byte[newBuf.length + 4];

		//The first 2 bytes should be BOM_HIGH and BOM_LOW
		textBytes[0] = BOM_HIGH;
		textBytes[1] = BOM_LOW;

		//The last 2 bytes should be PAD_BYTE and CARRIAGE_RETURN
		textBytes[textBytes.length - 2] = PAD_BYTE;
		textBytes[textBytes.length - 1] = CARRIAGE_RETURN;

		System.arraycopy(newBuf, 0, textBytes, 2, newBuf.length);

		ObjectParser.setSelected(newTextElement, textKey, textBytes);

		// Добавим цвет текста.
		String key = StringHelper.format("{0}.{1}.{2}", new Object[]{docRes.getParagraphEnumName(53), docRes.getColorKey(), docRes.getValuesKey()});
		// Channels go in A, R, G, B order, each scaled to 0..1 and rounded to 5 places. & 0xff
		// keeps each value in 0..255. Example: 128 / 255 gives 0.50196.
		List newColor = new List(new Object[]{ MathUtils.round((color.getA() & 0xff) / 255d, 5), MathUtils.round((color.getR() & 0xff) / 255d, 5),
				MathUtils.round((color.getG() & 0xff) / 255d, 5), MathUtils.round((color.getB() & 0xff) / 255d, 5) });

		List styleRuns = ObjectParser.getList(newTextElement, docRes.getStyleRunArrayKey());
		// Every style run of the new node gets the same size and color. The size is rounded to 9
		// places.
		for (int index = 0; index < styleRuns.size(); index++)
		{
			Dictionary<String, Object> main = ObjectParser.getDictionary(styleRuns.get_Item(index), docRes.getStyleSheetFeaturesKey());
			// Set the font size and the text color of the run.
			ObjectParser.setSelected(main, docRes.getParagraphEnumName(1), MathUtils.round(fontSize, 9));
			ObjectParser.setSelected(main, key, newColor);
		}

		// Replaces data with the body, encoded through Windows-1251.
		setText(serializeDictionary(parsedData));
	}

	/**
	 * Returns serialized resource fragment to add for new text node
	 *
	 */
	private static String getTextNodeData(Dictionary<String,Object> dict, String[] txtListKeyParent, String[] text) {
		// The out parameters are one-element arrays: [0] receives the text list path and the text
		// key used inside each node.
		switch (detectVersion(dict)) {
			case 0:
				txtListKeyParent[0] = "DocumentObjects.TextObjects";
				text[0] = "Model.Text";
				return ResourceLoader.readText("DefaultTxt2_TextNode_old");
			case 1:
				txtListKeyParent[0] = "1.1";
				text[0] = "0.0";
				return ResourceLoader.readText("DefaultTxt2_TextNode_new");
			default:
				throw new PsdImageException("Unknown Txt2 Resource version.");
		}
	}

	/**
	 * Gets default (minimal required) frame resource which will be taken as a pattern for adding text frame.
	 *
	 */
	private static String getFrameResourceData(Dictionary<String, Object> dict) {
		switch (detectVersion(dict)) {
			case 0:
				return ResourceLoader.readText("DefaultTxt2_TextFrameResource");
			case 1:
				return ResourceLoader.readText("DefaultTxt2_TextFrameResource_Compressed");
			default:
				throw new PsdImageException("Unknown Txt2 Resource version.");
		}
	}

	/**
	 * Gets applicable version of default data blob.
	 *
	 */
	private static int detectVersion(Dictionary<String,Object> dict) {
		// Probes the text list paths, not the top-level keys that getResourceKeys checks. The
		// numeric layout wins if both exist.
		try {
			ObjectParser.getList(dict, "1.1");
			return 1;
		} catch (RuntimeException ex) {
			try {
				ObjectParser.getList(dict, "DocumentObjects.TextObjects");
				return 0;
			} catch (RuntimeException ex2) {
				throw new PsdImageException("Unknown version of Txt2ParsedResource or resource is damaged");
			}
		}
	}
}
