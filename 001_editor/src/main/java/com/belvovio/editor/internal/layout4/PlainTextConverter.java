/*
 * Loads a plain-text stream into a Document and implements EncryptedSource, reporting itself as
 * never encrypted. The constructor settles the text options, format info, encoding and
 * right-to-left flag. prepare() then builds the content: it sets the direction and a Courier New
 * font, parses the decoded stream into TextAccumulator items, and writes each one as a plain or
 * list paragraph. Finally it drops a trailing empty paragraph, runs CleanupVisitor and sets the
 * page size. Indents are measured in font-metric widths, and the unit width is cached in
 * indentUnit.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;

final class PlainTextConverter implements EncryptedSource
{
	private DataStream dataStream;
	private double indentUnit;
	private Document document;
	private HashMap<TextAccumulator, List> listCache;
	private DocumentBuilder builder;
	private TextAccumulator previousItem;
	private TxtLoadOptions txtOptions;
	private CodePage encoding;
	private boolean rightToLeft;

	PlainTextConverter(DataStream dataStream, LoadOptions loadOptions, FileFormatInfo fileFormatInfo, Document doc) throws Exception
	{
		this.dataStream = dataStream;
		this.document = doc;
		// Options that are not already TxtLoadOptions are wrapped, so txtOptions is never null
		// afterwards.
		this.txtOptions = MapUtil.castOrNull(loadOptions, TxtLoadOptions.class);
		if (this.txtOptions == null)
		{
			this.txtOptions = new TxtLoadOptions(loadOptions);
		}

		// Format detection runs on the stream only when the caller supplies no info.
		FileFormatInfo info = fileFormatInfo != null ? fileFormatInfo : (new FormatDetector2().detect(this.dataStream, null));
		this.encoding = selectEncoding(this.txtOptions, info);
		this.rightToLeft = info.zzYgI();
		// A negative value means the indent unit has not been measured yet.
		this.indentUnit = -1;
	}

	@Override
	public final void prepare() throws Exception
	{
		// Recorded before anything is written, so the trailing-paragraph cleanup applies only to
		// documents that began without a section.
		boolean wasEmpty = this.document.getFirstSection() == null;
		this.builder = new DocumentBuilder(this.document);
		// Direction 1 always turns on bidi; direction 2 does so only when the detected format is
		// right-to-left.
		if (this.txtOptions.getDocumentDirection() == 1 ||
				this.txtOptions.getDocumentDirection() == 2 && this.rightToLeft)
			this.builder.getParagraphFormat().setBidi(true);
		applyDefaultFont(this.builder);
		ListItemReader listReader = new ListItemReader((new ByteStringDecoder(this.dataStream, this.encoding)), this.txtOptions);
		this.listCache = new HashMap<TextAccumulator, List>();
		// Reset here so the unit is measured again with this builder's font instead of a temporary
		// builder's.
		this.indentUnit = -1;
		TextAccumulator[] arrayTextAccumulator = listReader.parse(new ContentBuilder(this.document, this.txtOptions));
		for (TextAccumulator textAccumulator : arrayTextAccumulator)
		{
			appendItem(textAccumulator);
		}
		// Closes numbering when the last item written was a list item.
		endList();
		if (wasEmpty && !this.document.getFirstSection().getBody().getLastParagraph().hasChildNodes())
		{
			this.document.getFirstSection().getBody().getLastParagraph().remove();
		}

		this.builder.getDocument().accept(new CleanupVisitor());
		applyCodePage();
	}

	@Override
	public final boolean isEncrypted()
	{
		return false;
	}

	@Override
	public final DataStream openStream()
	{
		return null;
	}

	private double measureIndent(int level) throws Exception
	{
		// The unit is measured once and then reused; the result scales linearly, so level 3 gives
		// three times the unit.
		if (this.indentUnit < 0)
			this.indentUnit = measureText("");
		return this.indentUnit * level;
	}

	static CodePage selectEncoding(LoadOptions loadOpt,
								   FileFormatInfo info)
	{
		// Precedence is the load options' value first, then the detected format's, then the
		// platform default.
		if (loadOpt != null && loadOpt.zzpQ() != null)
		{
			return loadOpt.zzpQ();
		}

		if (info != null && info.zzpQ() != null)
			return info.zzpQ();

		return CodePage.getDefault();
	}

	private void applyCodePage()
	{
		SectionAttributes ts = this.document.getFirstSection().zzWRH();
		// For example, context id 1031 gives A4, so 11906 goes into the low half and 16838 into
		// the high half.
		long codePage = codePageFor(SectionAttributes.getCurrentContextId());

		// low half is the page width, high half the page height
		ts.setAttribute(2260, (int)codePage);
		ts.setAttribute(2270, (int)(codePage >>> 32));
	}

	// Default page size in twips for the given language id.
	private static long codePageFor(int langId)
	{
		switch (langId)
		{
			case 1031: //German
			case 1041: //Japanese
			case 1049: //Russian
			case 5129: //English (New Zealand)
				return MapUtil.pack(
						11906, 16838); //A4
			case 1033: //English
				return MapUtil.pack(
						12240, 15840); //Letter
			default:
				return MapUtil.pack(
						12240, 15840); //Letter
		}
	}

	private void appendItem(TextAccumulator item) throws Exception
	{
		// A plain item first closes any open list; previousItem is updated last so that endList
		// sees the item before this one.
		if (item.getListInfo() != null)
		{
			appendListItem(item);
		}
		else
		{
			endList();
			appendPlainParagraph(item);
		}

		this.previousItem = item;
	}

	private void appendPlainParagraph(TextAccumulator plain) throws Exception
	{
		String text = plain.getText();
		// Level 0 gives a left indent of 0 every time, and the item's level becomes the first-line
		// indent, so level 2 indents the first line by two units.
		this.builder.getParagraphFormat().setLeftIndent(measureIndent(0));
		this.builder.getParagraphFormat().setFirstLineIndent(measureIndent(plain.getLevel()));
		this.builder.writeln(text);
		if (plain.isFlag())
		{
			this.builder.zzWtm(2);
		}
	}

	private void endList()
	{
		if (this.previousItem != null && this.previousItem.getListInfo() != null)
		{
			this.builder.getListFormat().removeNumbers();
		}
	}

	private double measureText(String text) throws Exception
	{
		DocumentBuilder documentBuilder;
		// Before prepare() there is no builder, so a temporary one with the same Courier font is
		// used and measurements match later output.
		if (this.builder == null)
		{
			documentBuilder = new DocumentBuilder();
			applyDefaultFont(documentBuilder);
		}
		else
		{
			documentBuilder = this.builder;
		}
		Font font = documentBuilder.getFont();
		ClusterContext layoutFontMetrics = documentBuilder.
				getDocument().
				zzAv().
				getFontMetrics(font.getName(), (float)font.getSize(), font.zzWoM());
		return layoutFontMetrics.measureWidth(text);
	}

	private void appendListItem(TextAccumulator item) throws Exception
	{
		bindList(item);
		applyListLevel(item.getListInfo());
		// This is a hanging indent. With a level indent of 20 and a label-plus-two-spaces width of
		// 15, the left indent is 35 and the first line starts 15 earlier, at 20, so the text after
		// the label lines up with the wrapped lines.
		double ident1 = measureIndent(item.getListInfo().getLevel());
		double ident2 = measureText(item.getListInfo().getText() + "  ");
		this.builder.getParagraphFormat().setLeftIndent(ident1 + ident2);
		this.builder.getParagraphFormat().setFirstLineIndent(-ident2);
		this.builder.writeln(item.getText());
		if (item.isFlag())
		{
			this.builder.zzWtm(2);
		}
	}

	private void bindList(TextAccumulator textAccumulator)
	{
		textAccumulator.getListInfo();
		// The list is looked up by the item's font, then by its paragraph font. When neither is
		// set, one comes from the document's lists, with argument 1 for bulleted styles and 0
		// otherwise. The chosen list is cached under the item itself.
		List listBind = textAccumulator.getListInfo().getFont() != null
				? MapUtil.lookup(this.listCache,  textAccumulator.getListInfo().getFont())
				: (textAccumulator.getListInfo().getParagraphFont() != null
						? MapUtil.lookup(this.listCache, textAccumulator.getListInfo().getParagraphFont())
						: this.builder.getDocument().getLists().zzg8(
							textAccumulator.getListInfo().getNumberingStyle().isBulleted() ? 1 : 0));

		MapUtil.store(this.listCache, textAccumulator, listBind);
		this.builder.getListFormat().setList(listBind);
	}

	private void applyListLevel(NumberedParagraphInfo num)
	{
		this.builder.getListFormat().setListLevelNumber(num.getListLevelNumber());
		this.builder.getListFormat().getListLevel().setNumberStyle(num.getNumberingStyle().getNumberStyle());
		// List labels get the same Courier face and size as the body text.
		setCourierFont(this.builder.getListFormat().getListLevel().getFont());
		this.builder.getListFormat().
				getListLevel().
				setNumberFormat(num.getNumberingStyle().getNumberFormat(num.getListLevelNumber()));
	}

	private static void applyDefaultFont(DocumentBuilder documentBuilder)
	{
		if (documentBuilder != null)
			setCourierFont(documentBuilder.getFont());
	}

	private static void setCourierFont(Font font)
	{
		font.setName("Courier New");
		font.setSize(10.5);
		font.setSizeBi(10.5);
	}
}
