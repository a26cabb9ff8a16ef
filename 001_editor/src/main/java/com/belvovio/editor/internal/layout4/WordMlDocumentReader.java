/*
 * Reads an XML document whose root is wordDocument into a Document. prepare() walks the root's
 * children, maps each local name to its position in ELEMENT_NAMES, and hands it to a dedicated
 * reader; unknown names are skipped. After the loop it links shapes, applies the section range,
 * builds and deduplicates lists and applies collected styles, in that order. finishBuild fills
 * binaryParts from binData elements. readOleData and readEditData then read from those parts, and
 * getEmbedding serves the resulting OLE storages. Names recorded by readIgnoredElement drive
 * isInTable and isInFootnote, and the three list maps are handed out for other readers to fill.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class WordMlDocumentReader extends DocumentBuilderBase implements EncryptedSource
{
	/**
	 * Keyed by the binData name attribute; values are stored after any gzip or pcz decompression
	 * chosen from the file extension.
	 */
	private HashMap<String, byte[]> binaryParts = new HashMap<String, byte[]>();
	/**
	 * Keyed by the entry names of the compound file held in the oledata.mso part.
	 */
	private HashMap<String, OleStorage> oleStorages = new HashMap<String, OleStorage>();
	private HashMap<ListTemplate, String> styleNames = new HashMap<ListTemplate, String>();;
	private HashMap<ListLevel, String> listLevelNames = new HashMap<ListLevel, String>();;
	// abstract list definition id -> the list template read for it
	private HashMap<Integer, ListTemplate> listMap = new HashMap<Integer, ListTemplate>();
	/**
	 * Key is namespace URI plus local name; the value repeats the key, so the map is used only for
	 * membership tests.
	 */
	private HashMap<String, String> ignoredElements = new HashMap<String, String>();;
	private OoxmlReader reader;
	private StylesReader drawingReader;
	private NumberingReader tableReader;
	private boolean keepNames;
	
	WordMlDocumentReader(DataStream dataStream, Document document, LoadOptions options, boolean keepNames,
			StylesReader drawingReader, NumberingReader tableReader, HeaderFooterWriter headerFooterWriter) throws Exception
	{
		super(document, options, 13, null, ServiceRegistry.getImageService(), headerFooterWriter);
		this.keepNames = keepNames;
		this.drawingReader = drawingReader;
		this.tableReader = tableReader;
		reader = new WordmlNamespaceHandler(dataStream, options.getWarningCallback(), 13);
	}
	
	@Override
	public final void prepare() throws Exception
	{
		// A missing space attribute yields "", so the flag is set only when the root carries
		// space="preserve".
		setSectionOpen("preserve".equals(reader.getAttributeOrDefault("space", "")));
		applyDefaultStyles();
		while (reader.isAt("wordDocument"))
		{
			// The lookup result is the name's position in ELEMENT_NAMES, e.g. "fonts" at 3 goes to
			// the font table reader; names not in the table fall to the default and are skipped.
			switch (ELEMENT_NAMES.lookup(reader.getLocalName()))
			{
				default:
					reader.skipElement();
					break;
		
				case 0:
					readIgnoredElement();
					break;
		
				case 1:
					ParagraphReader.readParagraphs(this);
					break;
		
				case 2:
					ParagraphReader.readRuns(this);
					break;
		
				case 3:
					FontTableReader2.readFontTable(this);
					break;
		
				case 4:
				{
					Frameset frameset = new Frameset();
					frameset.setKind(2);
					((Document)getDocument()).setFrameset(frameset);
					FramesetXmlReader.readFrameset(this, frameset, false);
					break;
				}
		
				case 5:
					tableReader.readNumbering(this);
					break;
		
				case 6:
					drawingReader.readStyles(this);
					// Pending links are applied right after the styles element, so they see the
					// styles just read.
					NumberingReader.applyPendingLinks(this);
					break;
		
				case 7:
					WordDivReader.readDivs(this);
					break;
		
				case 8:
					readOleData();
					break;
		
				case 9:
					readEditData();
					break;
					
				case 10:
					ShapeLinkReader.readLinks(reader, shapeLinks);
					break;
					
				case 11:
					VmlShapeReader2.parseBackground(this);
					break;
		
				case 12:
					MiscElementReader.readElement(this);
					break;
		
				case 13:
					SectionReader.readSection(this);
					break;
		
			}
		}
		// These steps run only after the whole document has been read, so they see every shape,
		// section, list and style collected by the loop.
		normalizeShapeZOrder();
		resolveShapeLinks();
		applyShapeLinkIds();
		applySectionRange();
		buildLists();
		getDocument().getLists().deduplicateDefinitions();
		getDocument().getLists().clearListStyleReferences();
		applyCollectedStyles();
	}
	
	@Override
	public final boolean isEncrypted() { return false; }
	
	@Override
	public final DataStream openStream() { return null; }

	@Override
	final boolean isInFootnote() { return !isInTable() && !reader.checkElement(); }
	
	private void applyDefaultStyles()
	{
		// Adjusts the style with identifier 0 only when the collection has nothing at position 0.
		if (getDocument().getStyles().hasStyleAt(0))
			return;
	
		Style style = getDocument().getStyles().getByStyleIdentifier(0, true);
		style.getRunProperties().remove(190);
		style.getRunProperties().remove(350);
	}
	
	private void readIgnoredElement()
	{
		String namespaceUri = "";
		String localName = "";
		// Later namespaceuri or name children overwrite earlier ones; a missing one stays "", so
		// the key may hold just one part.
		while (reader.hasNextChild())
		{
			switch (ELEMENT_NAMES.lookup(reader.getLocalName()))
			{
				case 14:
					namespaceUri = reader.getValue();
					break;
		
				case 15:
					localName = reader.getValue();
					break;
			}
		}
	
		// For example, "urn:x" and "tag" give the key "urn:xtag", which isInTable later compares
		// against the current element.
		String key = namespaceUri + localName;
		ignoredElements.put(key, key);
	}
	
	private void readOleData() throws Exception
	{
		// binData children are read first, so oledata.mso is in binaryParts before it is looked
		// up.
		readBinDataElements();
		byte[] data;
		if ((data = getBinaryPart("oledata.mso")).length > 0)
		{
			ByteStream2 stream = new ByteStream2(data);
			CompoundFile compound = new CompoundFile(stream);
			Iterator iterator = compound.getEntries().iterator();
			while (iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				// Each entry's stream is parsed in turn and stored under the entry's key,
				// replacing any earlier storage of that name.
				OleStorage storage = readOleStorage((ByteStream2)entry.getValue());
				((HashMap)oleStorages).put(entry.getKey(), storage);
			}
		}
	}
	
	private static OleStorage readOleStorage(DataStream stream) throws Exception
	{
		// Skips a 4-byte prefix; the bytes after it are parsed as a nested compound file whose
		// entries form the storage.
		stream.skip(4L);
		byte[] data = MapUtil.extractBytes(stream, 0, 1);
		CompoundFile compound = new CompoundFile(new ByteStream2(data));
		return compound.getEntries();
	}
	
	private void readEditData() throws Exception
	{
		Document document = (Document)getDocument();
		readBinDataElements();
		byte[] data;
		// Requires more than 10 bytes because the first 10 are skipped as a header before any
		// record tag is read.
		if ((data = getBinaryPart("editdata.mso")) != null && data.length > 10)
		{
			ByteStream2 stream = new ByteStream2(data);
			BinaryReader2 binReader = new BinaryReader2(stream);
			binReader.readBytes(10);
			// Each pass reads a 4-byte tag while at least 4 bytes remain; an unknown tag consumes
			// nothing more, so the next 4 bytes are read as the next tag.
			while (MapUtil.canRead(binReader, 4))
			{
				switch (binReader.readInt())
				{
					case -268369920: // 0xF0010000
						binReader.readInt(); binReader.readInt(); break;
	
					case -267976704: // 0xF0070000
					{
						// The length counts everything after it: 8 skipped bytes, three ints of 4
						// bytes each and the name, hence the 20 below. A length of 100 with a
						// 10-byte name leaves 70 encoded bytes.
						int recordLength = binReader.readInt();
						binReader.readBytes(8);
						int nameLength = binReader.readInt();
						document.setAttachmentCount(binReader.readInt());
						byte[] nameBytes = null;
						if (nameLength > 0) nameBytes = binReader.readBytes(nameLength);
						int key = binReader.readInt();
						int remaining = recordLength - nameLength - 20;
						if (remaining > 0)
						{
							byte[] encoded = binReader.readBytes(remaining);
							// The payload is decoded with the key read above, then parsed as a
							// compound file whose entries become the document's custom property
							// data.
							byte[] decoded = MapUtil.decode(encoded, key, 1);
							ByteStream2 decodedStream = new ByteStream2(decoded);
							document.setCustomPropertyData(new CompoundFile(decodedStream).getEntries(), nameBytes);
						}
						break;
					}
	
					case -267714560: // 0xF00B0000
						binReader.readInt(); binReader.readInt(); break;
	
					case -267583488: // 0xF00D0000
						// A length-prefixed block; exactly that many bytes go to readVbaProject.
						readVbaProject(binReader.readBytes(binReader.readInt())); break;
				}
			}
		}
	}
	
	private void readVbaProject(byte[] data) throws Exception
	{
		ByteStream2 stream = new ByteStream2(data);
		// Skips a 16-byte header; RtfDocumentReader parses everything left. Font names are copied
		// to the VBA project only if at least one was found.
		stream.skip(16L);
		RtfDocumentReader parser = new RtfDocumentReader();
		int length = (int)(stream.getLength() - stream.getPosition());
		parser.parse(new BinaryReader2(stream), length, (Document)getDocument());
		if (parser.getFontNames().size() > 0)
			((Document)getDocument()).getVbaProject().setFontNames(parser.getFontNames());
	}
	
	private void readBinDataElements() throws Exception
	{
		// Remembers the current element's name so the loop below runs until that element ends;
		// binData children (index 16) go to finishBuild, all others are skipped.
		reader.moveToElement();
		String localName = reader.getLocalName();
		while (reader.isAt(localName))
		{
			switch (ELEMENT_NAMES.lookup(reader.getLocalName()))
			{
				default:
					reader.skipElement();
					break;
		
				case 16:
					finishBuild();
					break;
			}
		}
	}
	
	@Override
	public final OoxmlReader getSpanBuilder() { return reader; }
	
	@Override
	public final OleEmbedding2 getEmbedding(String name)
	{
		OleStorage storage;
		// Returns null when no storage was read under that name.
		if ((storage = MapUtil.get(oleStorages, name)) != null)
		{
			return new OleEmbedding(storage);
		}
		return null;
	}
	
	@Override
	public final byte[] getBinaryPart(String name) { return MapUtil.get(binaryParts, name); }
	
	@Override
	public final String lookupString(String text) { return text; }
	
	@Override
	public final boolean isExternalLink(String text)
	{
		if (!StringFormatter.startsWith(text, "wordml://", StringComparison2.ORDINAL)
			&& !StringFormatter.startsWith(text, "cms://", StringComparison2.ORDINAL))
			return true;
	
		return false;
	}
	
	@Override
	public final void finishBuild() throws Exception
	{
		String name;
		// Elements with a missing or empty name attribute are ignored and store nothing.
		if (!StringUtils.isNotEmpty(name = reader.getAttributeOrDefault("name", "")))
			return;
		byte[] bs = StringUtils.parseBinary(reader.getText());
		// The extension is lowercased first, so ".EMZ" matches ".emz" (17); 17 and 18 are
		// gunzipped, 19 goes through the pcz decoder, and any other extension is stored as parsed.
		switch (ELEMENT_NAMES.lookup(PathHelper.getFileExtension(name).toLowerCase()))
		{
			case 17:
			case 18:
				bs = ValueFormatter.decompressGzip(bs); break;
	
			case 19:
				bs = ValueFormatter.decompressPcz(bs); break;
	
			default: break;
		}
		// A later binData with the same name replaces the earlier bytes.
		binaryParts.put(name, cacheBlob(bs));
	}
	
	@Override
	public final boolean readTextBox(ShapeBase base) throws Exception
	{
		// Only txbxContent children (index 20) enter the shape's node; the method returns false in
		// every case.
		while (reader.isAt("textbox"))
		{
			switch (ELEMENT_NAMES.lookup(reader.getLocalName()))
			{
				default:
					reader.skipElement();
					break;
		
				case 20:
					// The returned service is not used.
					ServiceRegistry.getImageService();
					enterNode(base);
					break;
			}
		}
		return false;
	}
	
	@Override
	final boolean isInTable() { return ignoredElements.containsKey(reader.getNamespaceURI() + reader.getLocalName());	}
	
	/**
	 * Footnote and comment lookups are not supported by this reader and throw
	 * IllegalStateException.
	 */
	@Override
	final Footnote getFootnote(int type, int id) { throw new IllegalStateException("Not supposed to call this."); }
	
	@Override
	final void addComment(Comment comment) { throw new IllegalStateException("Not supposed to call this."); }

    @Override
    final Comment getComment(int num) { throw new IllegalStateException("Not supposed to call this."); }

    @Override
	final boolean isInComment() { return false; }
	
	@Override
	final boolean hasPendingShape() { return keepNames; }
	
	/**
	 * These return the fields themselves, so callers add to the same maps this reader holds.
	 */
	final Map<ListTemplate, String> getStyleNames() { return styleNames; }
	final Map<ListLevel, String> getListLevelNames() { return listLevelNames; }
	final Map<Integer, ListTemplate> getListMap() { return listMap; }
	
	/**
	 * Positions here are the case numbers used throughout; entries 17 to 19 are matched against
	 * lowercased file extensions, not element names.
	 */
	private static final KeywordTable ELEMENT_NAMES = new KeywordTable
	(
		"SmartTagType",
		"DocumentProperties",
		"CustomDocumentProperties",
		"fonts",
		"frameset",
		"lists",
		"styles",				// 6
		"divs",
		"docOleData",
		"docSuppData",
		"shapeDefaults",
		"bgPict",				// 11
		"docPr",				// 12
		"body",
		"namespaceuri",			// 14
		"name",					// 15
		"binData",
		".emz",					// 17
		".wmz",					// 18
		".pcz",					// 19
		"txbxContent"			// 20
	);
}
