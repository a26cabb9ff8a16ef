/*
 * Collects the distinct character codes that a text run shows in one font, builds a GlyphRecord
 * for each, and gathers the data needed later to copy font parts. processCommands walks the run's
 * commands and sends each string to collectTextGlyphs. On the first string, collectTextGlyphs
 * builds a GlyphVisitor whose flags depend on the font type and the PDF/A-1 format. emitCharacters
 * decodes codes through the font's encoding or CMap and feeds them to GlyphVisitor.visitGlyph,
 * which skips repeated codes using charFlags. For each new record, finishGlyph fills the glyph
 * set, width set or CID-to-GID map and calls handleGlyph for private-use processing. The write
 * methods then push the collected data into the font, and reset drops the per-run state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.internal.annotation.PdfCommand;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidToGidMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentCatalog;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontBase;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.GlyphSet;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.PageBitSet;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type1Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.CMapDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.BulletCharMap;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.EncodingBase;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.pdf.internal.font.FontUtils;
import com.belvovio.editor.internal.pdf.internal.font.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontCopier;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.GlyphCodeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;

public class PageTextCollector
{

	/**
	 * Font whose strings are decoded; replaceFont swaps it together with fontContext, and
	 * clearReferences sets it to null.
	 */
	protected DocumentHost font;
	
	protected DocumentHost pendingFont;
	
	/**
	 * Integer codes owned by this collector, seeded with the constructor's code; addCode appends
	 * only values not yet present.
	 */
	protected GenericList<Integer> codes = new GenericList<Integer>();
	
	// one flag per 16-bit character code, set once the code has been collected
	protected byte[] charFlags = new byte[65536];
	
	/**
	 * Highest code recorded through the charFlags path, so codes of 65535 and above never raise
	 * it.
	 */
	protected int maxCharCode = 0;
	
	/**
	 * One record per newly flagged code, in the order first seen; codes of 65535 and above are
	 * appended only when containsItem finds no equal record.
	 */
	protected GenericList<GlyphRecord> glyphs = new GenericList<GlyphRecord>();
	
	/**
	 * Cache for getText, filled on first call; glyphs added afterwards are not reflected.
	 */
	protected String text = null;
	
	/**
	 * Cache for getShownText, built once in the same way as text.
	 */
	protected PageObject shownText = null;
	
	/**
	 * Glyph set for a Type1 font, created on the first call to attachFontProgram.
	 */
	protected GlyphSet fontDescriptor = null;
	
	/**
	 * Bit set of glyph offsets for the descendant CID font, created on the first call to
	 * attachWidthInfo.
	 */
	protected PageBitSet widths = null;
	
	/**
	 * CID-to-GID map opened with beginUpdate in attachDescriptorInfo and closed by
	 * getFontSubsetBuilt.
	 */
	protected CidToGidMap fontSubset = null;
	
	/**
	 * Built on the first collected string; reset sets it to null so that the next collection
	 * recomputes its flags.
	 */
	protected GlyphVisitor visitor = null;
	
	protected Type0Font fontResource = null;
	
	protected TextMapper textMapper;
	
	protected boolean charMapReady = false;
	
	protected boolean puaPending = false;
	
	/**
	 * Created by ensureCharMap; for each character, the first record seen is kept and later ones
	 * are ignored.
	 */
	protected GenericMap<Character, GlyphRecord> charMap;
	
	protected short strategyCode = 0;
	
	protected ContentStream encodedText;
	
	/**
	 * Byte passed to FontUtils.getFontFileAndType through a one-element array so that the callee
	 * can write a new value back.
	 */
	protected byte lastByte;
	
	protected FontCopier fontSupport = FontFactory.createDefaultCopier();
	
	protected FontProgram fontContext;

	/**
	 * The font program is read from the font at once, and init, an empty hook here, runs last.
	 */
	public PageTextCollector(DocumentHost font, TextMapper textMapper, int code) 
	{
		this.font = font;
		
		this.fontContext = font.getFontProgram();

		this.textMapper = textMapper;
		
		this.codes.addItem(code);
		
		this.init();
	}
	
	public DocumentHost getFont()
	{
		return this.font;
	}
	
	public final DocumentHost getSourceFont()
	{
		return this.font;
	}
	
	public final DocumentHost getPendingFont()
	{
		return this.pendingFont;
	}
	
	public final void setPendingFont(DocumentHost value)
	{
		this.pendingFont = value;
	}
	
	public final Integer[] getCodes()
	{
		return this.codes.toArray(new Integer[0]);
	}
	
	public GlyphRecord[] getGlyphs()
	{
		return this.glyphs.toArray(new GlyphRecord[0]);
	}
	
	public GlyphSet getFontDescriptor()
	{
		return this.fontDescriptor;
	}
	
	public PageBitSet getWidths()
	{
		return this.widths;
	}
	
	public Type0Font getFontResource()
	{
		return this.fontResource;
	}
	
	public void setFontResource(Type0Font font)
	{
		this.fontResource = font;
	}
	
	public boolean hasFontDescriptor()
	{
		return this.fontDescriptor != null;
	}
	
	public boolean hasWidths()
	{
		return this.widths != null;
	}
	
	public boolean hasFontSubset()
	{
		return this.fontSubset != null;
	}
	
	public boolean isCharMapReady()
	{
		return this.charMapReady;
	}
	
	public GenericMap<Character, GlyphRecord> getCharMap()
	{
		return this.charMap;
	}
	
	public boolean isPuaPending()
	{
		return this.puaPending;
	}
	
	protected final short getStrategyCode()
	{
		return strategyCode;
	}
	
	/**
	 * Requires hasFontSubset to be true; endUpdate closes the update that attachDescriptorInfo
	 * opened, and the stream is ensured before the map is handed out.
	 */
	public CidToGidMap getFontSubsetBuilt()
	{
		fontSubset.endUpdate();
		fontSubset.ensureStream();
		return fontSubset;
	}

	/**
	 * Joins the character of each glyph in collection order; for example, records with characters
	 * 'H' and 'i' give "Hi".
	 */
	public String getText()
	{
		if (this.text == null)
		{
			ManagedStringBuilder sb = new ManagedStringBuilder();
			for (GlyphRecord glyph : this.glyphs)
				sb.append(glyph.getCharCode());
			this.text = sb.toString();
		}
		return this.text;
	}
	
	/**
	 * Casts each raw code to a char, so only codes below 65536 keep their value, and wraps the
	 * result in a string object that carries the font's encoding.
	 */
	public PageObject getShownText()
	{
		if (this.shownText == null)
		{
			ManagedStringBuilder sb = new ManagedStringBuilder();
			for (GlyphRecord glyph : this.glyphs)
				sb.append((char) (int) glyph.getCode());
			this.shownText = PdfObjectFactory.createString(sb.toString(), font, false);
			this.shownText.setEncoding(font.getEncoding());
		}
		return this.shownText;
	}
	
	public final ContentStream getEncodedText()
	{
		return encodedText;
	}
	
	public final void setEncodedText(ContentStream value)
	{
		encodedText = value;
	}
	
	/**
	 * Created only once; lastByte goes in and comes back out through the array ref.
	 */
	public final ContentStream getOrCreateEncodedText()
	{
		if (this.encodedText == null)
		{
			byte[] ref = new byte[] {this.lastByte};
			this.encodedText = FontUtils.getFontFileAndType(this.getFont(), ref);
			this.lastByte = ref[0];
		}
		return this.encodedText;
	}
	
	public final byte getLastByte()
	{
		return lastByte;
	}
	
	public final FontCopier getFontSupport()
	{
		return fontSupport;
	}
	
	public final FontProgram getFontContext()
	{
		return fontContext;
	}
	
	public final void setFontContext(FontProgram value)
	{
		fontContext = value;
	}
	
	/**
	 * Does nothing if the copier does not copy font resources or a resource is already set; for a
	 * Type0 font, the descendant font is written with the encoded text.
	 */
	public final void applyTo(StreamWriter2 writer)
	{
		if (!this.getFontSupport().copiesFontResource())
			return;

		if (this.fontResource != null)
			return;

		FontBase fontBase;
		if (TypeHelper.isInstanceOf(this.font, Type0Font.class))
			fontBase = TypeHelper.asType(((Type0Font)TypeHelper.asType(this.font, Type0Font.class)).getDescendantFont(), FontBase.class);
		else
			fontBase = TypeHelper.asType(this.font, FontBase.class);
		writer.writeFont(fontBase, this.encodedText);
	}
	
	/**
	 * Requires hasWidths and a Type0 font. The serialized width set's key is registered in the
	 * catalog's name tree, and a new PageBitSet for the descendant CID font is added to the font
	 * set.
	 */
	public final void writeFontResource()
	{
		if (!this.getFontSupport().copiesWidths())
			return;

		ContentStream stream = this.getWidths().serialize();
		((DocumentCatalog)this.getFont().getFontSet()).getNameTree().addEntry("", stream.getKey());
		this.getFont().getFontSet().add(new PageBitSet(((CidFont)TypeHelper.asType(((Type0Font)TypeHelper.asType(this.getFont(), Type0Font.class)).getDescendantFont(), CidFont.class)), stream));
	}
	
	/**
	 * Requires a Type0 font with a built subset. getWidths is called only when the widths cache is
	 * empty, and the widths are then replaced by the closed CID-to-GID map.
	 */
	public final void writeFontSubset()
	{
		if (!this.getFontSupport().copiesFontProgram())
			return;

		CidFont cidFont = TypeHelper.asType(((Type0Font)TypeHelper.asType(this.getFont(), Type0Font.class)).getDescendantFont(), CidFont.class);
		if (cidFont.getWidthsCache() == null)
			cidFont.getWidths();
		cidFont.setWidths(this.getFontSubsetBuilt());
	}
	
	/**
	 * Font and font program are swapped together so that they stay consistent.
	 */
	public void replaceFont(DocumentHost font)
	{
		this.font = font;
		this.fontContext = font.getFontProgram();

		if (this.encodedText != null)
			this.getOrCreateEncodedText();
	}
	
	public void clearReferences()
	{
		this.encodedText = null;
		this.fontContext = null;
		this.font = null;
		this.fontResource = null;
	}
	
	/**
	 * References are cleared only when the copier copies none of the three font parts. Because
	 * charFlags becomes null, no further strings may be collected after reset.
	 */
	public void reset()
	{
		if (!this.fontSupport.copiesFontResource() && !this.fontSupport.copiesWidths() && !this.fontSupport.copiesFontProgram())
		{
			this.clearReferences();
		}
		this.pendingFont = null;
		this.glyphs.clear();
		this.visitor = null;
		this.charFlags = null;
	}
	
	public final void processCommands(TextRun run, Page page)
	{
		collectCommandGlyphs(run, page);
	}

	/**
	 * Reads the commands of the run's start-state stream. Array operands contribute only their
	 * simple items, and other non-simple operands are skipped.
	 */
	private void collectCommandGlyphs(TextRun run, Page page)
	{
		for (PdfCommand cmd : run.getStartState().getStream().getCommand())
		{
			PdfObject obj = (PdfObject) cmd.getObject();
			if (obj.isArray())
			{
				for (PdfObject o : obj.getItems())
					if (o.isSimple())
						collectTextGlyphs(o.toPdfString(), run, page);
			}
			else if (obj.isSimple())
			{
				collectTextGlyphs(((PdfObject) cmd.getObject()).toPdfString(), run, page);
			}
		}
	}

	/**
	 * The three flags are fixed on the first string. The descriptor flag needs an embedded Type0
	 * font (or a CID font's parent), PDF/A-1a or 1b, and a descendant descriptor. The widths flag
	 * needs an embedded Type1 font with a descriptor under the same formats. The subset flag needs
	 * a CIDFontType2 descendant with a descriptor, in any format. Type3 and TrueType fonts never
	 * set the first two.
	 */
	protected void collectTextGlyphs(PageObject text, TextRun run, Page page)
	{
		if (this.visitor == null)
		{
			boolean trackDescriptor = false;
			boolean trackWidths = false;
			boolean trackSubset = false;

			if (!TypeHelper.isInstanceOf(this.font, Type3Font.class) && !TypeHelper.isInstanceOf(this.font, TrueTypeFont.class))
			{
				Type0Font type0 = TypeHelper.asType(this.font, Type0Font.class);
				if (type0 == null && TypeHelper.isInstanceOf(this.font, CidFont.class))
				{
					type0 = (Type0Font)((CidFont)font).getParentFont();
				}
				if (type0 != null && (type0.getDescendantFont().isEmbedded() || type0.isEmbedded()) && (this.textMapper.getOptions().getFormat() == PdfFormat.PDF_A_1B || this.textMapper.getOptions().getFormat() == PdfFormat.PDF_A_1A) && type0.getDescendantFont().getDescriptor() != null)
					trackDescriptor = true;
				Type1Font type1 = TypeHelper.asType(this.font, Type1Font.class);
				if (type1 != null && type1.isEmbedded() && type1.getDescriptor() != null && (this.textMapper.getOptions().getFormat() == PdfFormat.PDF_A_1B || this.textMapper.getOptions().getFormat() == PdfFormat.PDF_A_1A))
					trackWidths = true;
			}
			Type0Font type0Font = TypeHelper.asType(this.font, Type0Font.class);
			if (type0Font != null && type0Font.getDescendantFont().getFontDescriptor() != null && "CIDFontType2".equals(type0Font.getDescendantFont().getSubtype().getName()))
			{
				trackSubset = true;
			}
			this.visitor = new GlyphVisitor(this, trackWidths, trackDescriptor, trackSubset);
		}
		this.emitCharacters(text, run, page);
	}

	/**
	 * With an EncodingBase, each char of the value is one code, and its position is its index.
	 * With a TextEncoder, the CMap splits the decoded hex value (multi-byte) or the text into
	 * codes with their positions. Any other encoding visits nothing.
	 */
	protected void emitCharacters(PageObject text, TextRun run, Page page)
	{
		this.visitor.setContext(run, page);
		if (TypeHelper.isInstanceOf(this.font.getEncoding(), EncodingBase.class))
		{
			long position = 0;
			for (int i = 0; i < text.getValue().length(); i++)
			{
				char ch = text.getValue().charAt(i);
				this.visitor.visitGlyph(ch, position);
				++position;
			}
		}
		else if (TypeHelper.isInstanceOf(this.font.getEncoding(), TextEncoder.class))
		{
			final TextEncoder encoder = TypeHelper.asType(this.font.getEncoding(), TextEncoder.class);
			final PdfString str = TypeHelper.asType(text, PdfString.class);

			if (text.isMultiByte())
			{
				encoder.getCMap().scanHexCodes(StringUtil.trimEnd(StringUtil.trimStart(str.getDecodedValue(), new char[] {  }), new char[] {  }), new CMapDecoder.CodeHandler()
				{
					@Override
					public void onCode(long sourceCode, long position)
					{
						visitor.visitGlyph(sourceCode, position);
					}
				});
			}
			else
			{
				encoder.getCMap().scanCodes(str.getText(), new CMapDecoder.CodeHandler()
				{
					@Override
					public void onCode(long sourceCode, long position)
					{
						visitor.visitGlyph(sourceCode, position);
					}
				});
			}
		}
	}

	/**
	 * Characters in the private use area are handled directly. Under strategy 2, a character whose
	 * dot-to-bullet mapping lands in the private use area only marks puaPending.
	 */
	protected void handleGlyph(GlyphRecord glyph, TextRun run, Page page, int position)
	{
		// strategy 0 turns private-use-area text processing off
		if (this.textMapper.getOptions().getTextOptions().getPuaTextProcessingStrategy() == 0)
			return;

		char ch = glyph.getCharCode();
		if (GlyphCodeMapper.isPrivateUse(ch))
			this.handlePuaGlyph(glyph, run, position, page);
		else if (BulletCharMap.getDotToBullet().containsKey(ch) && this.textMapper.getOptions().getTextOptions().getPuaTextProcessingStrategy() == 2 && GlyphCodeMapper.isPrivateUse(((Character) BulletCharMap.getDotToBullet().get_Item(Character.valueOf(ch))).charValue()))
			this.puaPending = true;
	}

	/**
	 * The key is looked up by the glyph's code, added to the shared set and stored on the record.
	 */
	protected void attachFontProgram(GlyphRecord glyph, Type1Font type1)
	{
		if (this.fontDescriptor == null)
		{
			this.fontDescriptor = new GlyphSet(type1);
		}
		GlyphKey key = type1.getTextEncoder().lookup(TypeHelper.toInt(Long.valueOf(glyph.getCode()), 10));
		this.fontDescriptor.add(key);
		glyph.setGlyph(key);
	}

	/**
	 * Marks the glyph's offset in the width bit set.
	 */
	protected void attachWidthInfo(GlyphRecord glyph, Type0Font type0)
	{
		if (this.widths == null)
		{
			this.widths = new PageBitSet((CidFont)type0.getDescendantFont());
		}
		this.widths.add(TypeHelper.toInt(Long.valueOf(glyph.getOffset()), 10));
	}

	/**
	 * An offset that is already mapped returns early, so the first key found for each offset is
	 * the one kept.
	 */
	protected void attachDescriptorInfo(GlyphRecord glyph, Type0Font type0)
	{
		if (this.fontSubset == null)
		{
			this.fontSubset = new CidToGidMap((CidFont)type0.getDescendantFont());
			this.fontSubset.beginUpdate();
		}
		if (fontSubset.isMapped(TypeHelper.toInt(Long.valueOf(glyph.getOffset()), 10)))
			return;
		GlyphKey key = type0.getTextEncoder().lookup(TypeHelper.toInt(Long.valueOf(glyph.getCode()), 10));
		this.fontSubset.setMappingFromObject(TypeHelper.toInt(Long.valueOf(glyph.getOffset()), 10), key);
		glyph.setGlyph(key);
	}

	/**
	 * True only for codes that visitGlyph has flagged.
	 */
	public boolean isCharCollected(char ch)
	{
		return TypeHelper.toInt(Byte.valueOf(this.charFlags[ch]), 6) == 1;
	}

	public void addCode(int code)
	{
		if (!this.codes.containsItem(code))
			this.codes.addItem(code);
	}

	void init()
	{
	}

	/**
	 * The character mapping is recorded even when private-use processing is disabled; only
	 * strategy 1 passes the glyph on to the text mapper's handleUnmapped.
	 */
	protected void handlePuaGlyph(GlyphRecord glyph, TextRun run, int glyphPosition, Page page)
	{
		this.ensureCharMap();
		this.addCharMapping(glyph.getCharCode(), glyph);
		if (!this.textMapper.getOptions().isPuaEnabled())
			return;

		if (this.textMapper.getOptions().getTextOptions().getPuaTextProcessingStrategy() == 1)
			this.textMapper.handleUnmapped(run, glyph.getCharCode(), glyphPosition, page, this);
	}

	/**
	 * Sets the ready flag and creates the map once; addCharMapping depends on this having run.
	 */
	public void ensureCharMap()
	{
		if (!this.charMapReady)
		{
			this.charMapReady = true;
			this.charMap = new GenericMap<Character, GlyphRecord>();
		}
	}

	public void addCharMapping(char ch, GlyphRecord glyph)
	{
		if (!this.charMap.containsKey(ch))
			this.charMap.addItem(ch, glyph);
	}

	/**
	 * Decodes each code into a GlyphRecord for its owner and writes the owner's fields directly;
	 * setContext must be called before visitGlyph so that handleGlyph gets the current run and
	 * page.
	 */
	public static class GlyphVisitor 
	{
		protected PageTextCollector owner;
		
		protected Type0Font font = null;
		
		protected boolean needsWidths = false;
		
		protected boolean needsDescriptors = false;
		
		protected boolean tracksSpacing = false;
		
		protected TextRun context;
		
		protected Page page;
		
		public GlyphVisitor(PageTextCollector owner, boolean needsWidths, boolean needsDescriptors, boolean tracksSpacing)
		{
			this.owner = owner;
			// Only Type0 and CID fonts set font; for any other font it stays null, and visitGlyph
			// takes the simple-font path.
			if (TypeHelper.isInstanceOf(owner.font, Type0Font.class) || TypeHelper.isInstanceOf(owner.font, CidFont.class))
				font = this.resolveFont();
			this.needsWidths = needsWidths;
			this.needsDescriptors = needsDescriptors;
			this.tracksSpacing = tracksSpacing;
		}
		
		/**
		 * For the composite path, consider code 65 (0x41). The first time, its flag is set, a
		 * record is added, maxCharCode rises to 65 if it was lower, and finishGlyph runs. A later
		 * 65 only re-runs handleGlyph if charMap holds it. Codes of 65535 and above bypass
		 * charFlags and build a new record on every visit.
		 */
		public void visitGlyph(long code, long position)
		{
			GlyphRecord glyph;
			if (this.font != null)
			{
				if (TypeHelper.toLong(code, 10) < 65535L)
				{
					if (TypeHelper.toInt(Byte.valueOf(this.owner.charFlags[(int) code]), 6) == 0)
					{
						this.owner.charFlags[(int) code] = 1;
						glyph = this.createGlyph(code);
						this.owner.glyphs.addItem(glyph);
						if (this.owner.maxCharCode < TypeHelper.toLong(code, 10))
							this.owner.maxCharCode = TypeHelper.toInt(code, 10);
						this.finishGlyph(glyph, position);
					}
					else if (this.owner.isCharMapReady() && this.owner.getCharMap().containsKey((char) code))
					{
						glyph = this.owner.getCharMap().get_Item((char) code);
						this.owner.handleGlyph(glyph, this.context, this.page, TypeHelper.toInt(Long.valueOf(position), 10));
					}
				}
				else
				{
					glyph = this.createGlyph(code);
					if (!this.owner.glyphs.containsItem(glyph))
					{
						this.owner.glyphs.addItem(glyph);
					}
					this.finishGlyph(glyph, position);
				}
			}
			else if (TypeHelper.toInt(Byte.valueOf(this.owner.charFlags[(int) code]), 6) == 0)
			{
				this.owner.charFlags[(int) code] = 1;
				char ch = this.owner.font.getEncoding().getChar(TypeHelper.toInt(Long.valueOf(code), 10), true);
				glyph = new GlyphRecord(code, 0L, ch, new GenericList<Integer>(), this.owner.font);
				this.owner.glyphs.addItem(glyph);
				if (this.owner.maxCharCode < TypeHelper.toLong(code, 10))
					this.owner.maxCharCode = TypeHelper.toInt(code, 10);
				this.finishGlyph(glyph, position);
			}
			else if (this.owner.isCharMapReady() && this.owner.getCharMap().containsKey((char) code))
			{
				glyph = this.owner.getCharMap().get_Item((char) code);
				this.owner.handleGlyph(glyph, this.context, this.page, TypeHelper.toInt(Long.valueOf(position), 10));
			}
		}
		
		public void setContext(TextRun context, Page page)
		{
			this.context = context;
			this.page = page;
		}
		
		/**
		 * handleGlyph is skipped only when the character is 0 and Unicode codes exist. For
		 * example, a ToUnicode lookup that yields two codes gives character 0 and length 2, so the
		 * glyph gets no private-use processing.
		 */
		protected void finishGlyph(GlyphRecord glyph, long position)
		{
			if (this.font != null)
			{
				if (this.needsDescriptors)
					this.owner.attachWidthInfo(glyph, this.font);
				if (this.tracksSpacing)
					this.owner.attachDescriptorInfo(glyph, this.font);
			}
			else if (this.needsWidths)
				this.owner.attachFontProgram(glyph, TypeHelper.asType(this.owner.font, Type1Font.class));
			if (glyph.getCharCode() != 0 || glyph.getCodes().length == 0)
				this.owner.handleGlyph(glyph, this.context, this.page, TypeHelper.toInt(Long.valueOf(position), 10));
		}
		
		/**
		 * The glyph id comes from the font encoding's CMap. With a ToUnicode map, the character is
		 * set only if exactly one code comes back and is 0 otherwise. Without one, the text
		 * encoder supplies the character.
		 */
		protected GlyphRecord createGlyph(long code)
		{
			GenericList<Integer> codes = new GenericList<Integer>();
			long glyphId = TypeHelper.toLong(this.font.getEncoding().getCMap().mapCode(code), 9);
			char ch = 0;
			if (this.font.getToUnicode() != null)
			{
				codes = this.font.getToUnicode().getCMap().lookupCodes(code);
				ch = codes.size() == 1 ? (char) (int) codes.get_Item(0) : 0;
			}
			else
			{
				ch = this.font.getTextEncoder().getChar(TypeHelper.toInt(Long.valueOf(code), 10), true);
			}
			return new GlyphRecord(code, glyphId, ch, codes, this.owner.font);
		}
		
		/**
		 * Returns the owner's font if it is a Type0 font, otherwise the parent of a CID font, and
		 * null for any other font.
		 */
		protected Type0Font resolveFont()
		{
			Type0Font result = TypeHelper.asType(this.owner.font, Type0Font.class);
			if (result == null)
			{
				CidFont cidFont = TypeHelper.asType(this.owner.font, CidFont.class);
				if (cidFont != null)
					result = TypeHelper.asType(cidFont.getParentFont(), Type0Font.class);
			}
			return result;
		}
	}
}
