/*
 * Reads the mail-merge data source group of an RTF import into an Odso object that the constructor
 * attaches to the document's mail-merge settings. getChildHandler keeps element types 245 to 255
 * with this reader. visitElement starts a new field map (251) or recipient (254), onEnterNode
 * appends it to the Odso lists, and onElementClose and onElementOpen fill in keyword values and
 * text. fieldMap and recipient hold the group being read, so the setters for 251 to 255 rely on
 * visitElement having run for their group first.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 Reads an {@code Odso} group (i.e. the Office Data Source Object).

*/
@SuppressWarnings("all")
final class MailMergeReader extends MarkupElementHandler
{
    /**
     * The field-map entry currently being read; replaced each time a 251 group is visited.
     */
    private OdsoFieldMapData fieldMap;

    private OdsoRecipientData recipient;

	/**
	 * Installs a new Odso on every construction, replacing any previous one; getOdso reads it back
	 * from the settings each time.
	 */
	MailMergeReader( RtfImportContext context)
	{
		super(context);
		this.context.getDocument().getSettings().mailMergeSettings.setOdso(new Odso());
	}

	@Override
	final void visitElement( TextToken token) throws Exception
	{
		switch(currentType())
		{
			// field map group
			case 251:
				fieldMap=new OdsoFieldMapData();
				break;

			// recipient data group
			case 254:
				recipient=new OdsoRecipientData();
				break;

			default:
				super.visitElement(token);
				break;
		}
	}

	@Override
	final void onEnterNode() throws Exception
	{
		switch(currentType())
		{
			case 251:
				// Adds the object created in visitElement, so the entry is in the list before its
				// keywords and text are set on it.
				getOdso().getFieldMapDatas().add(fieldMap);
				break;

			case 254:
				getOdso().getRecipientDatas().add(recipient);
				break;

			default:
				super.onEnterNode();
				break;
		}
		
	}

	@Override
	final void onElementClose( TextToken token) throws Exception
	{
		switch(currentType())
		{
			case 244:
				readColumnSetting(token);
				break;

			case 251:
				readFieldSetting(token);
				break;

			case 254:
				readRecipientSetting(token);
				break;

			default:
				super.onElementClose(token);
				break;
		}
	}

	@Override
	final void onElementOpen( TextToken token) throws Exception
	{
		switch(currentType())
		{
			case 245:
				// Only an empty connect string is set from plain text; type 246 always overwrites
				// it, decoding raw bytes with the default code page.
				if (StringFormatter.areEqual(getOdso().getUdlConnectString(),""))
                    getOdso().setUdlConnectString(token.getText());
				break;

			case 246:
				getOdso().setUdlConnectString(CodePage.getDefault().getString(token.getTextBytes()));
				break;

			case 247:
				getOdso().setTableName(token.getText());
				break;

			case 248:
				getOdso().setDataSource(token.getText());
				break;

			case 249:
			case 250:
				break;

			case 251:
			case 252:
			case 253:
				readFieldMapping(token);
				break;

			case 255:
				// Stored as bytes re-encoded from the text with the default code page.
				recipient.setUniqueTag(CodePage.getDefault().getBytes(token.getText()));
				break;

			default:
				super.onElementOpen(token);
				break;
		}
	}

	@Override
	final ElementHandler getChildHandler( TypedName child) throws Exception
	{
		switch(child.getType())
		{
			case 245:
			case 246:
			case 247:
			case 248:
			case 249:
			case 250:
			case 251:
			case 252:
			case 253:
			case 254:
			case 255:
				return this;

			default:
				return super.getChildHandler(child);
		}
	}

    	/**
    	 * Positions matter: each read method maps a keyword to its index here, for example
    	 * \mmodsohash at 5 routes to recipient.setHash.
    	 */
    	private static final KeywordTable keywords = new KeywordTable(
		"\\mmodsocoldelim",
		"\\mmjdsotype",
		"\\mmodsofhdr",
		"\\mmodsocolumn",
		"\\mmodsoactive",
		"\\mmodsohash",
		"\\mmfttypenull",
		"\\mmfttypedbcolumn",
		"\\mmfttypeaddress",
		"\\mmfttypesalutation",
		"\\mmfttypemapped",
		"\\mmfttypebarcode",
		"\\mmodsofmcolumn",
		"\\mmodsodynaddr",
		"\\mmodsolid");

	private void readColumnSetting(TextToken token) throws Exception
	{
		final int ColumnDelimiter = 0;
		final int FHdrSource = 1;
		final int HasHeaderRow = 2;
		// A keyword not in the table, or one at another index, matches no case and is ignored.
		switch (keywords.indexOf(token.getName()))
		{
			case ColumnDelimiter:
				getOdso().setColumnDelimiter((char)token.parseInt());
				break;

			case FHdrSource:
				getOdso().setDataSourceType(token.parseInt());
				break;

			case HasHeaderRow:
				getOdso().setFirstRowContainsColumnNames(token.isNotLeadingZero());
				break;
		}
	}

	private void readRecipientSetting(TextToken token) throws Exception
	{
		final int Active = 4;
		final int Hash = 5;
		// Index 3 is \mmodsocolumn, read as the recipient's column.
		final int Sort = 3;

		switch (keywords.indexOf(token.getName()))
		{
			case Sort:
				recipient.setColumn(token.parseInt());
				break;

			case Active:
				recipient.setActive(token.isNotLeadingZero());
				break;

			case Hash:
				recipient.setHash(token.parseInt());
				break;
		}
	}

	private void readFieldMapping( TextToken token)
	{
		switch (currentType())
		{
			case 252:
				fieldMap.setName(token.getText());
				break;

			case 253:
				fieldMap.setMappedName(token.getText());
				break;
		}
	}

	private void readFieldSetting( TextToken token) throws Exception
	{
		final int TypeNull = 6;
		final int TypeDbColumn = 7;
		final int TypeAddress = 8;
		final int TypeSalutation = 9;
		final int TypeMapped = 10;
		final int TypeBarcode = 11;
		final int Column = 12;
		final int DynamicAddress = 13;
		final int LanguageId = 14;

		switch (keywords.indexOf(token.getName()))
		{
			case TypeNull:
			case TypeDbColumn:
			case TypeAddress:
			case TypeSalutation:
			case TypeMapped:
			case TypeBarcode:
				// All six type keywords share one setter; the keyword name itself is converted by
				// parseNoAutoFormat.
				fieldMap.setType(RtfControlWords.parseNoAutoFormat(token.getName()));
				break;

			case Column:
				fieldMap.setFieldColumn(token.parseInt());
				break;

			case DynamicAddress:
				fieldMap.setDynamicAddressFlag(token.isNotLeadingZero());
				break;

			case LanguageId:
				fieldMap.setLanguageId(token.parseInt());
				break;

		}
	}

	private int currentType()
	{
		return context.getReader().getCurrentElement().getTypedName().getType();
	}

	private Odso getOdso()
	{
		return context.getDocument().getSettings().mailMergeSettings.getOdso();
	}
}
