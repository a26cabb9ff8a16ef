/*
 * Builds a Type 1 font object from the records attached to a FontDescription. It first picks an
 * outline record (a whole-file or PFB table) and metrics records (AFM or PFM), then makes a full
 * Type1Font2 when an outline record exists and a MetricFont otherwise. Each record's stream is
 * read into the shared parseState, and parsers are run over it that call back into accept while
 * they are attached. accept routes each parsed dictionary entry by its position in KEY_NAMES into
 * the font's info, encoding map, char strings, subroutine slots or metrics. Selection must run
 * before construction, and construction before parsing, because each step reads the fields the
 * previous one set.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Implements ParseCallback so the three parsers can hand their results back to the same instance;
 * all per-font state lives in the fields below, filled by one call to create.
 */
class Type1FontCreator extends FontCreatorBase implements ParseCallback
{
	/**
	 * Set when the description holds a single untagged table or a table with the whole-file tag;
	 * read by parseFontStreams only while the cff flag is off.
	 */
	private RectF fileRecord;
	/**
	 * Set from the PFB-tagged table; choosing it turns the cff flag on, which makes
	 * parseFontStreams read this record instead of fileRecord.
	 */
	private RectF pfbRecord;
	/**
	 * Metrics records; when both exist afmRecord is parsed and pfmRecord is ignored.
	 */
	private RectF pfmRecord;
	private RectF afmRecord;
	/**
	 * Created in create and then filled in place by the callbacks; also read by the callbacks
	 * directly, not only through their font argument.
	 */
	private Type1Font2 fontProgram;
	/**
	 * Shared by every parser built here; holds the cff flag, the current file bytes and the glyph
	 * count, and its bytes are replaced by the metrics pass.
	 */
	private FontReader parseState = new FontReader();
	private static final int CODE_TWO = 2;
	private static final int CODE_FOUR = 4;
	private static final int CODE_SIX = 6;
	private static final int CODE_EIGHT = 8;
	/**
	 * Alternatives capture a leading code (group 2), the WX width (group 4), the N glyph name
	 * (group 6) and the B box text (group 8); findAll returns one match per field found on a
	 * metrics line.
	 */
	private static Regex GLYPH_METRIC_PATTERN =
		new Regex(
			"(^\\W*(-?[0-9a-fA-F]*))|(WX\\W+(-?[\\d]+))|(N\\W+([^;\\W\r\n]+))|(B\\W+([^;\r\n]+))", 70);
	private static final int ORDINAL_ONE = 1;
	private static final int ORDINAL_TWO = 2;
	private static final int ORDINAL_THREE = 3;
	/**
	 * Every group may match empty text, so a match from the line start is always found; a usable
	 * pair still needs the third group to hold a number.
	 */
	private static Regex KERNING_PATTERN =
		new Regex("^\\W*([^\\W\r\n]*)\\W*([^\\W\r\n]*)\\W*(-?[\\d]*)", 70);

	/**
	 * The case labels in applyPrivateDict and applyEntry are positions in this table, so
	 * inserting, removing or reordering names retargets those cases.
	 */
	private static final KeywordTable KEY_NAMES = new KeywordTable("EncodingScheme",
		//0
		"FontName", //1
		"FamilyName", //2
		"Weight", //3
		"ItalicAngle", //4
		"UnderlinePosition", //5
		"UnderlineThickness", //6
		"CapHeight",
		"XHeight",
		"Ascender",
		"Descender",
		"StdHW", //11
		"StdVW", //12
		"IsFixedPitch",
		"FontBBox", //14
		"StartCharMetrics",
		"StartComposites",
		"StartKernPairs",
		"StartTrackKern",
		"AdobeStandardEncoding",
		"FontSpecific",
		"JIS12-88-CFEncoding",
		"CharStrings", //22
		"version", //23
		"Notice", //24
		"FullName", //25
		"isFixedPitch", //26
		"Encoding", //27
		"PaintType", //28
		"FontType", //29
		"FontMatrix", //30
		"UniqueID", //31
		"Metrics", //32
		"StrokeWidth", //33
		"RD", //34
		"ND", //35
		"NP", //36
		"Subrs", //37
		"OtherSubrs", //38
		"BlueValues", //39
		"OtherBlues", //40
		"FamilyBlues", //41
		"FamilyOtherBlues", //42
		"BlueScale", //43
		"BlueShift", //44
		"BlueFuzz", //45
		"StemSnapH", //46
		"StemSnapV", //47
		"ForceBold", //48
		"LanguageGroup", //49
		"password", //50
		"lenIV", //51
		"MinFeature", //52
		"RndStemUp" //53
	);

	public Type1FontCreator()
	{
	}

	/**
	 * FontException subtypes are rethrown unchanged; any other runtime failure, including the
	 * UnsupportedOperationException thrown for an unknown named encoding, is wrapped in
	 * FontParseException with the cause kept.
	 */
	@Override
	public Font2 create(FontDescription description)
	{
		try
		{
			this.selectFontFiles(description);
			// Outline records win: with a PFB or whole-file record a full Type1Font2 is built even
			// when AFM or PFM records are also present, and those metrics are still applied to it
			// afterwards.
			if (pfbRecord != null || fileRecord != null)
				fontProgram = new Type1Font2(description);
			else if (this.afmRecord != null || pfmRecord != null)
				fontProgram = new MetricFont(description);
			this.parseFontStreams();
			return fontProgram;
		}
		catch (FontException fontException)
		{
			throw fontException;
		}
		catch (RuntimeException e)
		{
			throw new FontParseException("Unexpected font parsing exception", e);
		}
	}

	/**
	 * Throws FontNotFoundException2 for a null description; otherwise it only assigns the record
	 * fields and the cff flag and resets fontDataLength.
	 */
	private void selectFontFiles(FontDescription description)
	{
		if (description == null)
			throw new FontNotFoundException2("Font creation error. Could not find the font.");
		// A lone table with no format tag is taken as the whole outline file, without looking at
		// tags.
		if (description.getTables().length == 1 && description.getTables()[0].getFormatTag() == null)
		{
			this.fileRecord = description.getTables()[0];
			parseState.setCff(false);
		}
		else
		{
			// Walking backwards means the earliest table with a given tag is assigned last and so
			// wins; the cff flag ends up matching whichever of the file or PFB tags appears first.
			for (int index = description.getTables().length - 1; index >= 0; index--)
			{
				if (StringHelper.areEqual(description.getTables()[index].getFormatTag(), FontFormatTags2.fileTag()))
				{
					this.fileRecord = description.getTables()[index];
					parseState.setCff(false);
				}

				if (StringHelper.areEqual(description.getTables()[index].getFormatTag(), FontFormatTags2.pfbTag()))
				{
					this.pfbRecord = description.getTables()[index];
					parseState.setCff(true);
				}
				else if (StringHelper.areEqual(description.getTables()[index].getFormatTag(), FontFormatTags2.pfmTag()))
					this.pfmRecord = description.getTables()[index];
				else if (StringHelper.areEqual(description.getTables()[index].getFormatTag(), FontFormatTags2.afmTag()))
					this.afmRecord = description.getTables()[index];
			}
		}

		// Cleared here and set again only after a successful outline parse, so a metrics-only font
		// keeps zero.
		this.fontDataLength = 0L;
	}

	/**
	 * Two passes run over the outline bytes, a Type1FontFile pass and an ElementNode pass, then
	 * one pass over the metrics bytes; each parser's callback is detached in a finally block so a
	 * thrown error leaves no listener attached.
	 */
	private void parseFontStreams()
	{
		// Only a full outline font reaches this block; a MetricFont goes straight to the metrics
		// section.
		if ((fontProgram instanceof Type1Font2) && !(fontProgram instanceof MetricFont))
		{
			// The cff flag set during selection decides the source: true reads the PFB record,
			// false the whole-file record.
			CffFont fontData = parseState.isCff() ? this.pfbRecord.getFontData() : this.fileRecord.getFontData();
			Stream stream = fontData.getStream();
			try
			{
				stream.setPosition(0L);
				// The whole stream is read from position 0 into one array, with its length
				// narrowed to int, before any parsing starts.
				byte[] bytes = new byte[(int) stream.getLength()];
				stream.read(bytes, 0, (int) stream.getLength());
				parseState.setBytes(bytes);
				Type1FontFile fontFile = new Type1FontFile(parseState);
				// The callback is attached only for skipSection, so applyCharStrings runs during
				// that call.
				fontFile.readFrom(this);
				try
				{
					fontFile.skipSection();
				}
				finally
				{
					fontFile.readFrom((ParseCallback) null);
				}

				int position = 0;
				// Read after the first pass so the glyph count handed to ElementNode reflects
				// whatever that pass stored in the font info.
				parseState.setGlyphCount(this.fontProgram.getFontInfo().getGlyphCount());
				ElementNode elementNode = new ElementNode(this.parseState);
				elementNode.setListener(this);
				try
				{
					int[] positionRef = {position};
					// positionRef is an out parameter that starts at offset 0; the parser writes
					// its end offset back into slot 0.
					elementNode.parse(0, positionRef);
					int endPosition = positionRef[0];
				}
				finally
				{
					elementNode.setListener((ParseCallback) null);
				}

				// Records the size of the outline file only; the metrics file read below does not
				// change it.
				this.fontDataLength = bytes.length;
			}
			finally
			{
				// The stream is closed only when its owner says so, so caller-owned streams stay
				// open.
				if (fontData != null && fontData.shouldClose())
					stream.close();
			}
		}

		// AFM is preferred over PFM; with neither present this section is skipped and no metrics
		// are applied.
		CffFont fontData = afmRecord != null
			? afmRecord.getFontData()
			: (pfmRecord != null ? pfmRecord.getFontData() : null);
		if (fontData != null)
		{
			Stream stream = fontData.getStream();
			try
			{
				stream.setPosition(0L);
				byte[] bytes = new byte[(int) stream.getLength()];
				stream.read(bytes, 0, (int) stream.getLength());
				// Overwrites the outline bytes in parseState, so the outline passes must have
				// finished before this point.
				parseState.setBytes(bytes);
				AfmMetricsReader metricsReader = new AfmMetricsReader(parseState);
				metricsReader.setListener(this);
				try
				{
					metricsReader.readFontMetrics();
				}
				finally
				{
					metricsReader.setListener((ParseCallback) null);
				}
			}
			finally
			{
				if (fontData.shouldClose())
					stream.close();
			}
		}

		// Runs last so this fixed encoding replaces any encoding the parsed entries set for a font
		// whose subfamily name is exactly ZapfDingbats.
		if ("ZapfDingbats".equals(this.fontProgram.getSubfamilyName()))
		{
			((Type1Encoding) this.fontProgram.getCharMap()).setEncoding(EncodingFactory.zapfDingbats());
		}
	}

	@Override
	public void accept(Object node)
	{
		// Dispatch is by the parser's runtime type; any other node is ignored.
		if (node instanceof AfmMetricsReader)
			this.applyPrivateDict(node);
		else if (node instanceof ElementNode)
			this.applySubrs(node);
		else if (node instanceof Type1FontFile)
			this.applyCharStrings(node);
	}

	/**
	 * Applies the entries produced by the metrics reader to the font's FontMetrics2; keys are
	 * resolved through KEY_NAMES.indexOf and unmatched positions fall to default.
	 */
	private void applyPrivateDict(Object node)
	{
		for (DictEntry entry : ((AfmMetricsReader) node).getEntries().getItems())
		{
			switch (Type1FontCreator.KEY_NAMES.indexOf(entry.getKey()))
			{
				// The encoding scheme is applied only to a MetricFont; for a full outline font the
				// outline's own Encoding entry is kept.
				case 0:
					if (this.fontProgram instanceof MetricFont)
					{
						String s = (String) entry.getValue();
						switch (Type1FontCreator.KEY_NAMES.indexOf(s))
						{
							case 19:
								// AdobeStandardEncoding
								((Type1Encoding) this.fontProgram.getCharMap()).getNameMap().populateStandardNames();
								break;
							// The name map is cleared first, so if no default table exists for the
							// subfamily name the font is left with an empty map.
							case 20:
								// FontSpecific
								((Type1Encoding) this.fontProgram.getCharMap()).getNameMap().clear();
								StandardEncodingTable table = ParseSettings.getDefault().getEncodings().getEncoding(this.fontProgram.getSubfamilyName());
								if (table != null)
								{
									Iterator iterator = table.getKeys().iterator();
									while (iterator.hasNext())
									{
										int intValue = (Integer) iterator.next();
										((Type1Encoding) this.fontProgram.getCharMap()).getNameMap().addEntry(intValue, table.findName(intValue));
									}
								}

								break;
						}
					}

					break;
				// Setters here are chosen by table position; for example FontName, at position 1,
				// is stored through setFamilyName.
				case 1:
					((FontMetrics2) this.fontProgram.getMetrics()).setFamilyName((String) entry.getValue());
					break;
				case 2:
					((FontMetrics2) this.fontProgram.getMetrics()).setSubfamilyName((String) entry.getValue());
					break;
				case 3:
					((FontMetrics2) this.fontProgram.getMetrics()).setFullName((String) entry.getValue());
					break;
				case 4:
					((FontMetrics2) this.fontProgram.getMetrics()).setXMin(this.readNumber(entry));
					break;
				case 5:
					((FontMetrics2) this.fontProgram.getMetrics()).setYMin(this.readNumber(entry));
					break;
				case 6:
					((FontMetrics2) this.fontProgram.getMetrics()).setXMax(this.readNumber(entry));
					break;
				case 7:
					((FontMetrics2) this.fontProgram.getMetrics()).setYMax(this.readNumber(entry));
					break;
				case 8:
					((FontMetrics2) this.fontProgram.getMetrics()).setCapHeight(this.readNumber(entry));
					break;
				case 9:
					((FontMetrics2) this.fontProgram.getMetrics()).cachedMax = this.readNumber(entry);
					break;
				case 10:
					((FontMetrics2) this.fontProgram.getMetrics()).cachedMin = this.readNumber(entry);
					break;
				case 11:
					((FontMetrics2) this.fontProgram.getMetrics()).setAscent(this.readNumber(entry));
					break;
				case 12:
					((FontMetrics2) this.fontProgram.getMetrics()).setDescent(this.readNumber(entry));
					break;
				case 13:
					((FontMetrics2) this.fontProgram.getMetrics()).setFixedPitch(this.readBoolean(entry));
					break;
				// The box is set only when the text splits into exactly four parts that all parse;
				// otherwise the previous box is kept and no warning is logged.
				case 14:
				{
					String[] parts = StringHelper.split(((String) entry.getValue()), ' ', '\t');
					if (parts.length == 4)
					{
						try
						{
							((FontMetrics2) this.fontProgram.getMetrics()).setBox(new BoundingBox(
								NumberParser.parseDouble(parts[0]),
								NumberParser.parseDouble(parts[1]),
								NumberParser.parseDouble(parts[2]),
								NumberParser.parseDouble(parts[3])));
						}
						catch (FormatException e)
						{
						}
					}
				}

				break;
				// The value is a list of metric lines; only lines of type 0 (strings) are read and
				// each one adds one glyph.
				case 15:
					for (DictEntry line : ((DictEntryList) entry.getValue()).getItems())
					{
						if (line.getType() == 0)
						{
							String s = (String) line.getValue();
							Iterable iterable = GLYPH_METRIC_PATTERN.findAll(s);
							String width = StringHelper.EMPTY, glyphName = StringHelper.EMPTY, boxText = StringHelper.EMPTY;
							BoundingBox box = null;
							// A later match overwrites an earlier one for the same field. For "C
							// 32 ; WX 250 ; N space ; B 0 0 0 0 ;" this yields width "250", name
							// "space" and box text "0 0 0 0".
							for (Match match : (Iterable<Match>) iterable)
							{
								if (match.getGroups().findGroup(4).isSuccess()) width = match.getGroups().findGroup(4).getText();
								if (match.getGroups().findGroup(6).isSuccess()) glyphName = match.getGroups().findGroup(6).getText();
								if (match.getGroups().findGroup(8).isSuccess()) boxText = StringHelper.normalize(match.getGroups().findGroup(8).getText());
							}

							if (!StringHelper.areEqual(boxText, StringHelper.EMPTY))
							{
								String[] parts = StringHelper.split(boxText, ' ', '\t');
								if (parts.length == 4)
								{
									try
									{
										box = new BoundingBox(
											NumberParser.parseDouble(parts[0]),
											NumberParser.parseDouble(parts[1]),
											NumberParser.parseDouble(parts[2]),
											NumberParser.parseDouble(parts[3]));
									}
									catch (FormatException e)
									{
									}
								}
							}

							// A width that fails to parse, such as an empty one when WX is
							// missing, logs a warning and drops only that glyph; box stays null
							// when the B field is absent or malformed.
							try
							{
								((FontMetrics2) this.fontProgram.getMetrics()).addGlyph(new GlyphName(glyphName), GroupCodes.parseInt(width), box);
							}
							catch (FormatException e)
							{
								Logger.warn(StringHelper.format("Error happened during parsing glyph {0} metrics", new Object[] { glyphName }));
							}
						}
					}

					break;
				// Each string line yields one pair; for "A V 40" the groups give first glyph A,
				// second glyph V and kerning 40.0.
				case 17:
					for (DictEntry line : ((DictEntryList) entry.getValue()).getItems())
					{
						if (line.getType() == 0)
						{
							String s = (String) line.getValue();
							Match match = KERNING_PATTERN.match(s);
							if (match.isSuccess())
							{
								String firstGlyph = match.getGroups().findGroup(1).getText(),
									secondGlyph = match.getGroups().findGroup(2).getText(),
									kerning = match.getGroups().findGroup(3).getText();
								// An amount that fails to parse logs a warning and skips only that
								// pair.
								try
								{
									((FontMetrics2) this.fontProgram.getMetrics()).setKerning(new GlyphName(firstGlyph), new GlyphName(secondGlyph), NumberParser.parseDouble(kerning));
								}
								catch (FormatException e)
								{
									Logger.warn(StringHelper.format("Error happened during parsing kerning pair glyph1: {0}; glyph2: {1}", new Object[] { firstGlyph, secondGlyph }));
								}
							}
						}
					}

					break;
				default:
					break;
			}
		}
	}

	private void applySubrs(Object node)
	{
		for (DictEntry entry : ((ElementNode) node).getChildren())
		{
			this.applyEntry(this.fontProgram, entry);
		}
	}

	private void applyCharStrings(Object node)
	{
		Type1FontFile fontFile = (Type1FontFile) node;
		for (DictEntry entry : fontFile.getExtraBytes())
		{
			this.applyEntry(this.fontProgram, entry);
		}

		this.fontProgram.getFontInfo().setPrivateDict(fontFile.getSubrs());
	}

	/**
	 * Replaces both the entry array and the name index, so a second CharStrings entry discards the
	 * first table; the array position and the index value are the same for each name.
	 */
	private void fillCharStringsTable(Type1Font2 font, DictEntryList entries)
	{
		font.getFontInfo().getCharStrings().entries = new CharStringEntry[entries.getItems().size()];
		font.getFontInfo().getCharStrings().index = new Dictionary<>();
		for (int index = 0; index < entries.getItems().size(); index++)
		{
			DictEntry entry = entries.getItems().get(index);
			CharStringEntry charString = new CharStringEntry();
			charString.setName(entry.getKey());
			// Only entries of type 8 carry byte data; other entries keep their name with no data.
			if (entry.getType() == 8)
			{
				charString.setData((byte[]) entry.getValue());
			}

			font.getFontInfo().getCharStrings().entries[index] = charString;
			font.getFontInfo().getCharStrings().index.set_Item(charString.getName(), index);
		}
	}

	/**
	 * Slots are placed by each item's own index, not by list position, and gaps stay null.
	 */
	private void fillSubrTable(Type1Font2 font, ArrayValue subrs)
	{
		font.getFontInfo().getMetricsInfo().setSlots(new Bounds());
		// For items at indices 0 and 5 the array gets 6 slots and slots 1 to 4 stay null; an empty
		// list gives a zero-length array.
		int count = (subrs.getItems().size() == 0) ? 0 : (subrs.getMaxIndex() + 1);
		font.getFontInfo().getMetricsInfo().getSlots().slots = new GlyphSlot[count];
		for (int index = 0; index < subrs.getItems().size(); index++)
		{
			ByteOutput item = subrs.getItems().get(index);
			GlyphSlot slot = new GlyphSlot();
			if (item.getValue() != null && item.getValue() instanceof byte[])
				slot.setData((byte[]) item.getValue());
			// Indices outside the array are dropped silently.
			if (item.getIndex() >= 0 && item.getIndex() < font.getFontInfo().getMetricsInfo().getSlots().slots.length)
				font.getFontInfo().getMetricsInfo().getSlots().slots[item.getIndex()] = slot;
		}
	}

	/**
	 * Type 3 entries are nested lists: CharStrings fills the char string table, and any other
	 * nested list is flattened into the same font through applyEntries.
	 */
	private void applyEntry(Type1Font2 font, DictEntry entry)
	{
		if (entry.getType() == 3)
		{
			switch (Type1FontCreator.KEY_NAMES.indexOf(entry.getKey()))
			{
				case 22: //"CharStrings"
					this.fillCharStringsTable(this.fontProgram, (DictEntryList) entry.getValue());
					break;
				default:
					this.applyEntries(font, ((DictEntryList) entry.getValue()));
					break;
			}
		}
		else
		{
			switch (Type1FontCreator.KEY_NAMES.indexOf(entry.getKey()))
			{
				case 1:
					font.getFontInfo().setFontName(this.readString(entry));
					break;
				case 2:
					font.getFontInfo().getStyleInfo().setFamilyName(this.readString(entry));
					break;
				case 3:
					font.getFontInfo().getStyleInfo().setWeight(this.readString(entry));
					break;
				case 4:
					font.getFontInfo().getStyleInfo().setItalicAngle(this.readDouble(entry));
					break;
				case 5:
					font.getFontInfo().getStyleInfo().setUnderlinePosition(this.readDouble(entry));
					break;
				case 6:
					font.getFontInfo().getStyleInfo().setUnderlineThickness(this.readDouble(entry));
					break;
				case 11:
					font.getFontInfo().getMetricsInfo().setStdHW(this.readString(entry));
					break;
				case 12:
					font.getFontInfo().getMetricsInfo().setStdVW(this.readString(entry));
					break;
				case 14:
					font.getFontInfo().getBoundingBoxInfo().setBox(this.parseNumberArray(entry));
					break;
				case 23: // version
					font.getFontInfo().getStyleInfo().setVersion(this.readString(entry));
					break;
				case 24: // Notice
					font.getFontInfo().getStyleInfo().setNotice(this.readString(entry));
					break;
				case 25: // FullName
					font.getFontInfo().getStyleInfo().setFullName(this.readString(entry));
					break;
				case 26: // isFixedPitch
					font.getFontInfo().getStyleInfo().setFixedPitchFlag(this.readBoolean(entry));
					break;
				case 27: // Encoding
					// A named encoding must be exactly StandardEncoding; any other name throws,
					// and create wraps that in FontParseException.
					if (entry.getType() == 0)
					{
						String s = this.readString(entry);
						if ("StandardEncoding".equals(s))
							((Type1Encoding) font.getCharMap()).getNameMap().populateStandardNames();
						else
							throw new UnsupportedOperationException(StringHelper.format("The encoding named '{0}' is not supporded", new Object[] { s }));
					}
					else if (entry.getType() == 4)
					{
						// Each array item is either a kind-1 range to fill with .notdef or a
						// kind-2 glyph name stored at the item's own code index.
						for (ByteOutput item : ((ArrayValue) entry.getValue()).getItems())
						{
							if (item.getKind() == 1)
							{
								int startGroup = 1,
									stepGroup = 2,
									endGroup = 3;
								// The item bytes are read as ASCII "start step end"; for "0 1 255"
								// every code from 0 to 255 gets .notdef.
								Match match = new Regex("(\\d+)\\s(\\d+)\\s(\\d+)").match(TextEncodings.ascii().decode((byte[]) item.getValue()));
								if (match.getGroups().findGroup(startGroup).isSuccess() && match.getGroups().findGroup(stepGroup).isSuccess() && match.getGroups().findGroup(endGroup).isSuccess())
								{
									int start = GroupCodes.parseInt(match.getGroups().findGroup(startGroup).getText());
									int step = GroupCodes.parseInt(match.getGroups().findGroup(stepGroup).getText());
									int end = GroupCodes.parseInt(match.getGroups().findGroup(endGroup).getText());
									for (int code = start; code <= end; code += step)
									{
										((Type1Encoding) font.getCharMap()).getNameMap().addEntry(code, ".notdef");
									}
								}
							}
							else if (item.getKind() == 2)
							{
								((Type1Encoding) font.getCharMap()).getNameMap().putEntry(item.getIndex(), TextEncodings.ascii().decode((byte[]) item.getValue()));
							}
						}
					}

					break;
				case 28: // PaintType
					font.getFontInfo().setPaintType(this.readInt(entry));
					break;
				case 29: // FontType
					font.getFontInfo().setFontType(this.readInt(entry));
					break;
				case 30: // FontMatrix
					font.getFontInfo().getMatrixInfo().setMatrix(this.parseNumberArray(entry));
					break;
				case 31: // UniqueID
					font.getFontInfo().setUniqueId(this.readInt(entry));
					break;
				case 32: // Metrics
					font.getFontInfo().getMetricsHolder().setMetrics(this.readString(entry));
					break;
				case 33: // StrokeWidth
					font.getFontInfo().setStrokeWidth((double) this.readInt(entry));
					break;
				case 34: // RD
					font.getFontInfo().getMetricsInfo().setRd(this.readString(entry));
					break;
				case 35: // ND
					font.getFontInfo().getMetricsInfo().setNd(this.readString(entry));
					break;
				case 36: // NP
					font.getFontInfo().getMetricsInfo().setNp(this.readString(entry));
					break;
				case 37: // Subrs
					this.fillSubrTable(this.fontProgram, this.readArray(entry));
					break;
				case 38: // OtherSubrs
					font.getFontInfo().getMetricsInfo().setNp(entry.getValue().toString());
					break;
				case 39: // BlueValues
					font.getFontInfo().getMetricsInfo().setBlueValues(this.parseNumberArray(entry));
					break;
				case 40: // OtherBlues
					font.getFontInfo().getMetricsInfo().setOtherBlues(this.parseNumberArray(entry));
					break;
				case 41: // FamilyBlues
					font.getFontInfo().getMetricsInfo().setFamilyBlues(this.parseNumberArray(entry));
					break;
				case 42: // FamilyOtherBlues
					font.getFontInfo().getMetricsInfo().setFamilyOtherBlues(this.parseNumberArray(entry));
					break;
				case 43: // BlueScale
					font.getFontInfo().getMetricsInfo().setBlueScale(this.readDouble(entry));
					break;
				case 44: // BlueShift
					font.getFontInfo().getMetricsInfo().setBlueShift(this.readInt(entry));
					break;
				case 45: // BlueFuzz
					font.getFontInfo().getMetricsInfo().setBlueFuzz(this.readInt(entry));
					break;
				case 46: // StemSnapH
					font.getFontInfo().getMetricsInfo().setStemSnapH(this.readString(entry));
					break;
				case 47: // StemSnapV
					font.getFontInfo().getMetricsInfo().setStemSnapV(this.readString(entry));
					break;
				case 48: // ForceBold
					font.getFontInfo().getMetricsInfo().setForceBold(this.readBoolean(entry));
					break;
				case 49: // LanguageGroup
					font.getFontInfo().getMetricsInfo().setLanguageGroup(this.readInt(entry));
					break;
				case 50: // Password
					font.getFontInfo().getMetricsInfo().setPassword(this.readInt(entry));
					break;
				// lenIV is stored before getDescent is read, and that value is then copied into
				// parseState, which the parsers share.
				case 51: // lenIV
					font.getFontInfo().getMetricsInfo().setLenIV(this.readInt(entry));
					this.parseState.setDescent(font.getFontInfo().getMetricsInfo().getDescent());
					break;
				case 52: // MinFeature
					font.getFontInfo().getMetricsInfo().setMinFeature(this.readString(entry));
					break;
				case 53: // RndStemUp
					font.getFontInfo().getMetricsInfo().setForceBold(this.readBoolean(entry));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Only type 5 string values are parsed. For "0 -200 1000 900" the text is normalized, split on
	 * spaces and tabs, and the non-empty parts are counted and then parsed in order to give {0,
	 * -200, 1000, 900}.
	 */
	private double[] parseNumberArray(DictEntry entry)
	{
		try
		{
			if (entry.getType() == 5)
			{
				String text = (String) entry.getValue();
				if (text.length() > 0)
				{
					String[] parts = StringHelper.split(StringHelper.normalize(text), ' ', '\t');
					int count = 0;
					for (String part : parts)
					{
						if (!StringHelper.areEqual(part, StringHelper.EMPTY))
							count++;
					}

					double[] values = new double[count];
					int next = 0;
					for (String part : parts)
					{
						if (!StringHelper.areEqual(part, StringHelper.EMPTY))
							values[next++] = NumberParser.parseDouble(part);
					}

					return values;
				}
			}
		}
		catch (FormatException e)
		{
			// One bad number discards the whole array; this path and any other type or empty text
			// return an empty array.
			Logger.warn(StringHelper.format("Error happened during parsing array: {0}", new Object[] { (String) entry.getValue() }));
		}

		return new double[0];
	}

	private String readString(DictEntry entry)
	{
		if (entry.getType() == 0)
			return (String) entry.getValue();
		return StringHelper.EMPTY;
	}

	/**
	 * Accepts types 1 and 2 holding an Integer or a Double; a Double is truncated toward zero, so
	 * 2.9 gives 2 and -2.9 gives -2. Anything else returns Integer.MIN_VALUE.
	 */
	private int readInt(DictEntry entry)
	{
		if (entry.getType() == 2 || entry.getType() == 1)
		{
			if (entry.getValue() instanceof Double)
				return (int) ((Double) entry.getValue()).doubleValue();
			else if (entry.getValue() instanceof Integer)
				return (Integer) entry.getValue();
		}

		return Integer.MIN_VALUE;
	}

	/**
	 * Only a type 2 Double is accepted, so an Integer value also returns the -Double.MAX_VALUE
	 * sentinel.
	 */
	private double readDouble(DictEntry entry)
	{
		if (entry.getType() == 2 && (entry.getValue() instanceof Double))
			return (Double) entry.getValue();
		return -Double.MAX_VALUE;
	}

	/**
	 * Also accepts type 0 text, normalized and parsed with the invariant culture; result is
	 * preloaded with the sentinel and whatever the parser leaves in slot 0 is returned.
	 */
	private double readNumber(DictEntry entry)
	{
		if (entry.getType() == 2 && (entry.getValue() instanceof Double))
			return (Double) entry.getValue();
		else if (entry.getType() == 0 && (entry.getValue() instanceof String))
		{
			double[] result = new double[] { -Double.MAX_VALUE };
			DoubleParser.parse(NumberParser.normalizeDecimal((String) entry.getValue()), 167, CultureInfo2.getInvariant(), result);
			return result[0];
		}
		else return -Double.MAX_VALUE;
	}

	/**
	 * Only type 0 strings are parsed; unparseable text and every other type give false.
	 */
	private boolean readBoolean(DictEntry entry)
	{
		if (entry.getType() == 0 && (entry.getValue() instanceof String))
		{
			try
			{
				return BooleanHelper.parse((String) entry.getValue());
			}
			catch (FormatException e)
			{
			}
		}

		return false;
	}

	/**
	 * Returns null for anything but a type 4 entry; the Subrs case passes this result straight to
	 * fillSubrTable.
	 */
	private ArrayValue readArray(DictEntry entry)
	{
		if (entry.getType() == 4)
		{
			return (ArrayValue) entry.getValue();
		}

		return null;
	}

	/**
	 * Applies each entry in list order, calling back into applyEntry, so deeper nested lists are
	 * flattened recursively and a later key overwrites an earlier one.
	 */
	private void applyEntries(Type1Font2 font, DictEntryList entries)
	{
		Iterator i = entries.getItems().iterator();
		while (i.hasNext())
		{
			this.applyEntry(font, (DictEntry) i.next());
		}
	}
}
