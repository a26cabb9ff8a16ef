/*
 * Fills a MailMergeSettings object from a mailMerge element by walking its child elements and
 * dispatching on each local name. Each name is turned into an index through one shared keyword
 * table. Nested odso, fieldMapData and recipientData elements are read by helper methods that
 * consume their own subtrees. In comment mode, several values are taken from an id attribute
 * resolved through the builder instead of a val attribute. Unrecognised elements are skipped so
 * the reader stays on its element boundaries.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UriHelper;

/// <summary>
/// Reads document mail merge settings.
/// </summary>
abstract class MailMergeReader2
{
	/**
	 * The switch cases in this class depend on each name's position in this list, for example
	 * activeRecord is 0 and name is 35. Inserting or reordering entries shifts every case that
	 * follows.
	 */
	private static final KeywordTable mailMergeNames = new KeywordTable(
		"activeRecord"
		, "addressFieldName"
		, "checkErrors"
		, "connectString"
		, "dataSource"
		, "dataType"
		, "destination"
		, "doNotSuppressBlankLines"
		, "headerSource"
		, "linkToQuery"
		, "mailAsAttachment"
		, "mailSubject"
		, "mainDocumentType"
		, "odso"
		, "query"
		, "viewMergedData"

		, "defaultSQL"
		, "active"
		, "column"
		, "uniqueTag"
		, "hash"
		, "colDelim"
		, "fHdr"
		, "fieldMapData"
		, "recipientData"
		, "src"
		, "table"
		, "type"
		, "jdsoType"
		, "udl"
		, "filter"
		, "sort"
		, "dynamicAddress"
		, "lid"
		, "mappedName"
		, "name"
	);

	final void readMailMerge(DocumentBuilderBase text, MailMergeSettings settings) throws Exception
	{
		OoxmlReader reader = text.getSpanBuilder();
		// Set before the loop so the value 1 remains when the element has no mainDocumentType
		// child.
		settings.setMainDocumentType(1);
		while (reader.nextElement("mailMerge"))
		{
			switch (mailMergeNames.lookup(reader.getLocalName()))
			{
				case 0:
					settings.setActiveRecord(reader.readIntValue());
					break;
				case 1:
					settings.setAddressFieldName(reader.readAttr("val", null));
					break;
				case 2:
					settings.setCheckErrors(reader.readIntValue());
					break;
				case 3:
					settings.setConnectString(reader.readAttr("val", null));
					break;
				// In comment mode the id attribute is resolved through lookupString; otherwise the
				// val attribute is used directly.
				case 4:
				{
					String value = text.isInComment()
						? text.lookupString(reader.readAttr("id", null))
						: reader.readAttr("val", null);
					settings.setDataSource(value);
					break;
				}
				case 5:
					settings.setDataType(MailMergeTables.parseNameFieldType(reader.readAttr("val", null)));
					break;
				case 6:
					settings.setDestination(MailMergeTables.parseDestinationType(reader.readAttr("val", null)));
					break;
				case 7:
					settings.setDoNotSupressBlankLines(reader.readBoolValue());
					break;
				case 8:
				{
					String value = text.isInComment()
						? text.lookupString(reader.readAttr("id", null))
						: reader.readAttr("val", null);
					settings.setHeaderSource(value);
					break;
				}
				case 9:
					settings.setLinkToQuery(reader.readBoolValue());
					break;
				case 10:
					settings.setMailAsAttachment(reader.readBoolValue());
					break;
				case 11:
					settings.setMailSubject(reader.readAttr("val", null));
					break;
				case 12:
					settings.setMainDocumentType(MailMergeTables.parseMainDocumentType(reader.readAttr("val", null)));
					break;
				// The nested odso subtree is read straight into the Odso object owned by the
				// settings.
				case 13:
					readOdso(text, settings.getOdso());
					break;
				case 14:
					settings.setQuery(reader.readAttr("val", null));
					break;
				case 15:
					settings.setViewMergedData(reader.readBoolValue());
					break;
				default:
					reader.skipElement();
					break;
			}
		}
	}

	/// <summary>
	/// Reads recipient datas.
	/// </summary>
	protected void readRecipientData(DocumentBuilderBase text, Odso odso) throws Exception
	{
		OoxmlReader reader = text.getSpanBuilder();
		// One OdsoRecipientData is built per call and appended after the loop, even when no
		// recognised child elements were present.
		OdsoRecipientData data = new OdsoRecipientData();
		while (reader.nextElement("recipientData"))
		{
			switch (mailMergeNames.lookup(reader.getLocalName()))
			{
				case 17:
					data.setActive(reader.readBoolValue());
					break;
				case 18:
					data.setColumn(reader.readIntValue());
					break;
				case 19:
				{
					// In isInComment mode the tag is parsed with MapUtil; otherwise it is
					// read as base64 (w:uniqueTag is base64Binary).
					if (text.isInComment())
						data.setUniqueTag(MapUtil.parseUniqueTag(reader.readAttr("val", null)));
					else
						data.setUniqueTag(MapUtil.decodeBase64(reader.readAttr("val", null)));

					break;
				}
				case 20:
					data.setHash(reader.readIntValue());
					break;
				default:
					reader.skipElement();
					break;
			}
		}
		odso.getRecipientDatas().add(data);
	}

	private void readOdso(DocumentBuilderBase text, Odso odso) throws Exception
	{
		OoxmlReader reader = text.getSpanBuilder();

		while (reader.nextElement("odso"))
		{
			switch (mailMergeNames.lookup(reader.getLocalName()))
			{
				// The delimiter arrives as an integer and is cast to a char, so a value of 9
				// becomes the tab character.
				case 21:
					odso.setColumnDelimiter((char)reader.readIntValue());
					break;
				case 22:
					odso.setFirstRowContainsColumnNames(reader.readBoolValue());
					break;
				case 23:
					readFieldMapData(text, odso);
					break;
				case 24:
					readRecipientData(text, odso);
					break;
				// In comment mode the looked-up string is also passed through UriHelper.resolveUri
				// before it is stored.
				case 25:
				{
					String value = text.isInComment()
						? UriHelper.resolveUri(text.lookupString(reader.readAttr("id", null)))
						: reader.readAttr("val", null);
					odso.setDataSource(value);
					break;
				}
				case 26:
					odso.setTableName(reader.readAttr("val", null));
					break;
				// Both type and jdsoType set the same data source type, so when both appear, the
				// one read last wins.
				case 27:
				case 28:
					odso.setDataSourceType(MailMergeTables.parseFieldType(reader.readAttr("val", null)));
					break;
				case 29:
					odso.setUdlConnectString(reader.readAttr("val", null));
					break;
				// filter and sort are deliberately skipped, the same way unknown elements are.
				case 30:
				case 31:
					reader.skipElement();
					break;
				default:
					reader.skipElement();
					break;
			}
		}
	}

	private static void readFieldMapData(DocumentBuilderBase text, Odso odso)
	{
		OoxmlReader reader = text.getSpanBuilder();
		OdsoFieldMapData data = new OdsoFieldMapData();
		while (reader.nextElement("fieldMapData"))
		{
			switch (mailMergeNames.lookup(reader.getLocalName()))
			{
				// The column (18) and type (27) indices are shared with the other readers. Here,
				// though, type is parsed with parseFlagKeyword rather than parseFieldType.
				case 18:
					data.setColumn(reader.readIntValue());
					break;
				case 27:
					data.setType(MailMergeTables.parseFlagKeyword(reader.readAttr("val", null)));
					break;
				case 32:
					data.setDynamicAddress(reader.readBoolValue());
					break;
				// The language value is converted with toLocaleId in comment mode and with
				// parseLcid otherwise.
				case 33:
				{
					String value = reader.readAttr("val", null);
					data.setLanguageId((text.isInComment() ? LanguageTags.toLocaleId(value) : LanguageTags.parseLcid(value)));
					break;
				}
				case 34:
					data.setMappedName(reader.readAttr("val", null));
					break;
				case 35:
					data.setName(reader.readAttr("val", null));
					break;
				default:
					reader.skipElement();
					break;
			}
		}
		odso.getFieldMapDatas().add(data);
	}
}
