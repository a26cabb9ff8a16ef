/*
 * Serializes a StyleCollection into a binary style sheet. It starts with a length-prefixed header
 * block holding counts, fixed values, default font indices, per-identifier latent style flags and
 * encoded default run and paragraph properties. One record per style slot follows, with
 * zero-length slots for unused indices. Each record holds a packed header, the alias name, encoded
 * property groups and optional revision info, word-padded relative to the record start. Lengths
 * are back-patched by seeking, so the stream must be seekable, and writeStyleSheet must run first
 * because it sets the output field the other methods write to.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class StyleSheetWriter
{
	private StyleCollection styles;
	private TableStyleEncoder paragraphWriter;
	private PrefixEncoder styleWriter;
	private TableStyleSerializer tableWriter;
	private FontInfoCollection fontInfos;
	private IWarningCallback warningCallback;
	private StringTable3 docContext;
	private BinaryWriter output;
	private Theme theme;
	/**
	 * The same buffer instances are passed to every paragraph and character encode call this
	 * writer makes.
	 */
	private ParagraphProperties3 bidiBuffer = new ParagraphProperties3();
	private ParseState charBuffer = new ParseState();
	/**
	 * Set only when the collection has document defaults; it makes the Normal style's record use
	 * merged properties.
	 */
	private boolean hasLatentStyles;
	/**
	 * Receives only the two font-size attributes copied from the document defaults, which are
	 * merged into the Normal style's run properties.
	 */
	private RunProperties emptyStyleProps;

	StyleSheetWriter(ConversionContext ctx, StyleCollection styles) throws Exception
	{
		this.fontInfos = ctx.fontInfos;
		this.theme = ctx.theme;
		this.docContext = ctx.settings;
		this.styles = styles;
		this.paragraphWriter = new TableStyleEncoder(ctx);
		this.styleWriter = new PrefixEncoder(ctx);
		this.tableWriter = new TableStyleSerializer(ctx);
		this.emptyStyleProps = new RunProperties();
		this.warningCallback = ctx.warningCallback;
	}

	final int writeStyleSheet(BinaryWriter output) throws Exception
	{
		this.output = output;
		// The highest style index is raised to at least 14, then one is added, and the result is
		// capped at 4093. For example, a max index of 3 gives 15, 200 gives 201, and 5000 gives
		// 4093.
		int styleCount = Math.min(Math.max(styles.getMaxStyleIndex(), 14) + 1, 4093);

		int startOffset = (int) output.getBaseStream().getPosition();
		// This placeholder is patched below with the header length, which excludes these two
		// bytes.
		output.writeShort((short) 0);

		int startOffset_len = (int) output.getBaseStream().getPosition();
		this.writeStshHeader(styleCount, 267);
		// The latent flags are written for 267 identifiers, independent of styleCount.
		this.writeLatentStyles(267);
		this.writeNumberingData();
		int endPos = (int) output.getBaseStream().getPosition();

		// Go back and fill in the header length.
		int length_len = endPos - startOffset_len;
		output.getBaseStream().setPosition(startOffset);
		output.writeShort((short) length_len);
		output.getBaseStream().setPosition(endPos);

		// The defaults are copied only after the header is written, so they affect only the style
		// records. This must happen before writeStyles.
		if(this.styles.hasDocumentDefaults())
		{
			this.styles.getDefaultRunProperties().copyAttrTo(emptyStyleProps, RunProperties.FONT_SIZE);
			this.styles.getDefaultRunProperties().copyAttrTo(emptyStyleProps, RunProperties.FONT_SIZE_BIDI);
			this.hasLatentStyles = true;
		}

		this.writeStyles(styleCount);
		// The returned size includes the leading two-byte length field.
		return (int) output.getBaseStream().getPosition() - startOffset;
	}

	private void writeStshHeader(int cStd, int defaultFontTableIndex) throws Exception
	{
		this.output.writeShort((short) cStd);
		this.output.writeShort((short) 18);
		this.output.writeShort((short) 1);
		this.output.writeShort((short) 267);
		this.output.writeShort((short) 15);
		this.output.writeShort((short) 0);

		RunProperties defaultItem = this.styles.getDefaultRunProperties();
		// The default ASCII, far-east, other and bidi fonts are each resolved through the theme
		// before looking up their font-table index.
		this.output.writeShort((short) this.fontInfos.getFontIndex(FontReference.resolveName(defaultItem.getAsciiFont(), this.theme)));
		this.output.writeShort((short) this.fontInfos.getFontIndex(FontReference.resolveName(defaultItem.getFarEastFont(), this.theme)));
		this.output.writeShort((short) this.fontInfos.getFontIndex(FontReference.resolveName(defaultItem.getOtherFont(), this.theme)));
		this.output.writeShort((short) this.fontInfos.getFontIndex(FontReference.resolveName(defaultItem.getBidiFont(), this.theme)));
	}

	private void writeLatentStyles(int cStd) throws Exception
	{
		this.output.writeShort((short) 4);
		StyleDefaults latentDefaults = this.styles.getStyleDefaults();
		int headerBits = 0;
		// In each 32-bit word, bit 0 is locked, bit 1 semi-hidden, bit 2 unhide-when-used and bit
		// 3 quick format, with the UI priority shifted left by 4. For example, semi-hidden plus
		// unhide with priority 99 gives 6 | 1584 = 1590.
		if(latentDefaults.getDefaultLockedState())
		{
			headerBits |= 1;
		}
		if(latentDefaults.getDefaultSemiHidden())
		{
			headerBits |= 2;
		}
		if(latentDefaults.getDefaultUnhideWhenUsed())
		{
			headerBits |= 4;
		}
		if(latentDefaults.getDefaultQuickFormat())
		{
			headerBits |= 8;
		}
		headerBits |= (latentDefaults.getDefaultUiPriority() << 4);

		for(int i = 0; i < cStd; i++)
		{
			TextFormatFlags info = latentDefaults.getByStyleIdentifier(i);
			int bits = headerBits;
			// A per-identifier entry replaces the defaults entirely rather than merging with them.
			if(info != null)
			{
				int flags = 0;
				if(info.isLocked())
					flags |= 1;
				if(info.isSemiHidden())
					flags |= 2;
				if(info.isUnhideWhenUsed())
					flags |= 4;
				if(info.isQuickFormat())
					flags |= 8;
				flags |= (info.getUiPriority() << 4);
				bits = flags;
			}
			this.output.writeInt(bits);
		}
	}

	private void writeNumberingData() throws Exception
	{
		ByteArrayRecord defaultStyleRecord = this.styleWriter.encode(this.styles.getDefaultRunProperties(), this.charBuffer, false);
		// Each default block is written as a 32-bit byte count followed by the encoded bytes.
		this.output.writeInt(defaultStyleRecord.getData().length);
		this.output.writeBytes(defaultStyleRecord.getData());
		ChartRecord defaultParaRecord = this.paragraphWriter.encode(this.styles.getDefaultParagraphProperties(), this.bidiBuffer,
				this.styles.getDefaultParagraphProperties().getBidi());
		this.output.writeInt(defaultParaRecord.getData().length);
		this.output.writeBytes(defaultParaRecord.getData());
	}

	private void writeStyles(int stdCount) throws Exception
	{
		// The counter tracks the next positional slot, so a record lands at the slot equal to its
		// style id. This only lines up when styles arrive in ascending id order.
		int counter = 0;
		for(int i = 0; i < this.styles.getCount(); i++)
		{
			Style style = this.styles.get(i);
			// Styles rejected here leave their slot to be filled with a zero short. For example,
			// ids 0, 1 and 5 with stdCount 15 give two records, three empty slots, record 5, and
			// then nine empty slots.
			if(CellLayoutHelper.shouldWriteStyle(style, this.warningCallback, 10))
			{
				// Empty slots for unused style indices.
				while(counter < style.getStyleId())
				{
					this.output.writeShort((short) 0);
					counter++;
				}
				this.writeStyle(style);
				counter++;
			}
		}

		while(counter < stdCount)
		{
			this.output.writeShort((short) 0);
			counter++;
		}
	}

	private void writeStyle(Style s) throws Exception
	{
		int startOffset = (int) this.output.getBaseStream().getPosition();
		// The leading length placeholder is not counted. cbStd marks the first counted byte, and
		// padding is measured from it.
		this.output.writeShort((short) 0);
		int cbStd = (int) this.output.getBaseStream().getPosition();
		// The returned offset points at a second length field inside the header, which is patched
		// with the same value below.
		int cbStdBase = this.writeStyleHeader(s);
		padToWord(this.output.getBaseStream(), cbStd);
		String name = this.styles.getAliases(s, true);
		// The name as a null-terminated Unicode string (character count, characters, null).
		ChunkReader.writeString(name, this.output);
		this.output.writeInt16((short) 0);
		this.writeStyleProperties(s, cbStd);
		padToWord(this.output.getBaseStream(), cbStd);

		// Revision info is appended after the padded properties, and it is padded itself, so the
		// even-length check below covers it as well.
		if(s.hasRevisions())
		{
			this.writeRevisionInfo(s, cbStd);
		}

		int endPos = (int) this.output.getBaseStream().getPosition();
		int len = endPos - cbStd;
		if(NumberUtil.isOdd(len))
		{
			throw new IllegalStateException("Length of a style definition is expected to be even number of bytes.");
		}

		// Origin 0 seeks from the stream start; both length copies are patched before returning to
		// the end.
		this.output.getBaseStream().seek(startOffset, 0);
		this.output.writeShort((short) len);
		this.output.getBaseStream().seek(cbStdBase, 0);
		this.output.writeShort((short) len);
		this.output.getBaseStream().seek(endPos, 0);
	}

	private void writeRevisionInfo(Style s, int offset) throws Exception
	{
		// The paragraph revision context is preferred, with the run context as the fallback.
		RevisionProperties revisionInfo = s.getParagraphProperties().getRevisionContext() != null ? s.getParagraphProperties().getRevisionContext() : s.getRunProperties().getRevisionContext();
		long pos = this.output.getBaseStream().getPosition();
		// The block is a length placeholder, a fixed value, the date converted to DTTM, and the
		// author's index in the string table, added if absent.
		this.output.writeShort((short) 0);
		this.output.writeShort((short) 6);
		this.output.writeInt32(DttmConverter.toDttm(revisionInfo.getDateTime()));
		this.output.writeShort((short) this.docContext.indexOfOrAdd(revisionInfo.getAuthor()));

		RevisionProperties pPrRev = s.getParagraphProperties().getRevisionContext();
		RevisionProperties rPrRev = s.getRunProperties().getRevisionContext();

		// The attribute is removed only for encoding and restored afterwards, so the style's
		// properties are unchanged once this method returns normally.
		s.getParagraphProperties().remove(10010);
		s.getRunProperties().remove(10010);

		// Paragraph properties are written only for type 1 styles; character properties always
		// are.
		if(s.getType() == 1)
		{
			this.writeParagraphProperties(s.getParagraphProperties(), s.getParagraphProperties().getBidi());
			padToWord(this.output.getBaseStream(), offset);
		}
		this.writeCharacterProperties(s.getRunProperties());
		padToWord(this.output.getBaseStream(), offset);

		s.getParagraphProperties().setAttr(10010, pPrRev);
		s.getRunProperties().setAttr(10010, rPrRev);

		// The length excludes its own two bytes. The final setPosition lands back at the end of
		// the block.
		int len = (int) (this.output.getBaseStream().getPosition() - pos) - 2;
		this.output.getBaseStream().setPosition(pos);
		this.output.writeShort((short) len);
		this.output.getBaseStream().setPosition(this.output.getBaseStream().getPosition() + len);
	}

	private int writeStyleHeader(Style style) throws Exception
	{
		int header = style.getStyleIdentifier();
		// The identifier keeps its low bits, and the two flags occupy 0x2000 and 0x4000.
		header |= (style.invalidHeight ? 0x2000 : 0);
		header |= (style.hasUpe ? 0x4000 : 0);
		this.output.writeShort((short) header);

		int misc = style.getType();

		// The type stays in the low 4 bits. An invalid base index is stored as 0xFFF0, meaning all
		// upper 12 bits are set.
		misc |= (CellLayoutHelper.isValidStyleIndex(style.getBaseStyleIndex()) ? (style.getBaseStyleIndex() << 4) : 0xFFF0);
		this.output.writeShort((short) misc);

		int baseOrNext = styleTypeCode(style);
		// Without a valid next style the style points to itself. For example, id 3 stores 3 << 4 =
		// 48 above the type code.
		baseOrNext |= (CellLayoutHelper.isValidStyleIndex(style.getNextStyleIndex()) ? (style.getNextStyleIndex() << 4) : (style.getStyleId() << 4));
		this.output.writeShort((short) baseOrNext);

		// This offset is returned so writeStyle can patch the second length copy here.
		int cbStdBase = (int) this.output.getBaseStream().getPosition();
		this.output.writeShort((short) 0);

		int upe = 0;
		upe |= (style.getAutomaticallyUpdate() ? 1 : 0);
		upe |= (style.getHidden() ? 1 << 1 : 0);
		// A set language turns on two bits, 2 and 3, together.
		upe |= (style.isLanguageSet() ? (1 << 3 | 1 << 2) : 0);
		upe |= (style.isPersonalCompose() ? 1 << 4 : 0);
		upe |= (style.isPersonalReply() ? 1 << 5 : 0);
		upe |= (style.isPersonal() ? 1 << 6 : 0);
		upe |= (style.isSemiHidden() ? 1 << 8 : 0);
		upe |= (style.isLocked() ? 1 << 9 : 0);
		upe |= (style.internalUse ? 1 << 10 : 0);
		upe |= (style.isUnhideWhenUsed() ? 1 << 11 : 0);
		upe |= (style.isQuickStyle() ? 1 << 12 : 0);
		this.output.writeShort((short) upe);

		int futureStyle = 0;
		// A link index is stored only when it is not 0x2FFF and is valid. Bit 12 then marks
		// revisions independently.
		if(style.getLinkedStyleIndex() != 0x2FFF && CellLayoutHelper.isValidStyleIndex(style.getLinkedStyleIndex()))
		{
			futureStyle = CellLayoutHelper.toLinkIndex(style.getLinkedStyleIndex());
		}
		if(style.hasRevisions())
		{
			futureStyle |= 1 << 12;
		}
		this.output.writeShort((short) futureStyle);

		this.output.writeInt(style.getRsid());

		int align = 0;
		// The priority occupies the bits above the low four, which stay zero.
		align |= (style.getPriority() << 4);
		this.output.writeShort((short) align);
		return cbStdBase;
	}

	private void writeStyleProperties(Style style, int cbStd) throws Exception
	{
		ParagraphFormat3 mergedParaProps = style.getParagraphProperties();
		// Revisions are cleared on deep clones, so the style itself still carries them for
		// writeRevisionInfo.
		if(style.hasRevisions())
		{
			mergedParaProps = (ParagraphFormat3) style.getParagraphProperties().deepClone();
			mergedParaProps.clearRevisions();
		}

		RunProperties mergedRunProps = style.getRunProperties();
		if(style.hasRevisions())
		{
			mergedRunProps = (RunProperties) style.getRunProperties().deepClone();
			mergedRunProps.clearRevisions();
		}

		switch(style.getType())
		{
	        case 4:
	            padToWord(this.output.getBaseStream(), cbStd);
	            // Type 4 writes the style's own paragraph properties, not the revision-free clone.
	            this.writeParagraphProperties(style.getParagraphProperties(), style.getParagraphProperties().getBidi());
	            break;
	        case 2:
	            padToWord(this.output.getBaseStream(), cbStd);
	            this.writeCharacterProperties(mergedRunProps);
	            break;
	        case 1:
	            padToWord(this.output.getBaseStream(), cbStd);
	            boolean rtl = (boolean) style.fetchParaAttr(1560);
	            // The Normal style with document defaults uses merged paragraph and run properties
	            // plus the default font sizes.
	            if(this.hasLatentStyles && style.isNormalStyle())
	            {
	                mergedParaProps = style.getMergedParaProps(1);
	                mergedRunProps = style.getMergedRunProps(1);
	                mergedRunProps.mergeFrom(this.emptyStyleProps);
	            }
	            this.writeParagraphProperties(mergedParaProps, rtl);
	            padToWord(this.output.getBaseStream(), cbStd);
	            this.writeCharacterProperties(mergedRunProps);
	            break;
	        case 3:

				// A table style writes three word-padded blocks: the encoded table style, a
				// paragraph record keyed by the style id, and a character record.
				TableStyle tableStyle = (TableStyle) style;
				padToWord(this.output.getBaseStream(), cbStd);
				EmbeddedBlob procsEncodedTableStyle = this.tableWriter.encode(tableStyle);
				procsEncodedTableStyle.writeTo(this.output, false);
				padToWord(this.output.getBaseStream(), cbStd);
				ChartRecord papx = new ChartRecord(style.getStyleId(), this.paragraphWriter.encodeTableStyle(tableStyle));
				papx.writeTo(this.output, false);
				padToWord(this.output.getBaseStream(), cbStd);
				ByteArrayRecord chpx = new ByteArrayRecord(this.styleWriter.encodeTableStyle(tableStyle));
				chpx.writeTo(this.output, false);
				break;
	        default:
	            throw new IllegalStateException("Unknown style type.");
		}
	}

	private void writeParagraphProperties(ParagraphFormat3 props, boolean rtl) throws Exception
	{
		ChartRecord papx = this.paragraphWriter.encode(props, this.bidiBuffer, rtl);
		papx.writeTo(this.output, false);
	}

	private void writeCharacterProperties(RunProperties props) throws Exception
	{
		ByteArrayRecord chpx = this.styleWriter.encode(stripRevisionKey(props), this.charBuffer, false);
		chpx.writeTo(this.output, false);
	}

	private static RunProperties stripRevisionKey(RunProperties props)
	{
		// Working on a deep clone keeps the removal of attribute 50 from altering the caller's
		// properties.
		RunProperties fixed = (RunProperties) props.deepClone();
		fixed.remove(50);
		return fixed;
	}

	// Advances the stream by one byte when the length written since the start offset is odd.
	private static void padToWord(DataStream dataOutput, int cbStdBase) throws Exception
	{
		// For example, a start of 100 and a position of 105 give an odd length of 5, so the
		// position moves to 106. The stream length is extended first when the position is at its
		// end.
		int length = (int) dataOutput.getPosition() - cbStdBase;
		if(NumberUtil.isOdd(length))
		{
			int newLength = (int) dataOutput.getPosition() + 1;
			if(dataOutput.getLength() < newLength)
			{
				dataOutput.setLength(newLength);
			}
			dataOutput.setPosition(newLength);
		}
	}

	private static int styleTypeCode(Style style)
	{
		// The returned code fills the low 4 bits of the third header word. Types 2 and 1 use a
		// higher code when the style has revisions.
		switch(style.getType())
		{
	        case 4:
	            return 1;
	        case 2:
	            return style.hasRevisions() ? 2 : 1;
	        case 1:
	            if(style.hasRevisions())
	            {
	                return 3;
	            }
	            return 2;
	        case 3:
	            return 3;
	        default:
	            throw new IllegalStateException("Unknown style type.");
		}
	}
}
