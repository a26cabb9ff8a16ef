/*
 * Reads and writes a document's metadata part as one document-meta element, moving values between
 * its meta items and an IDocumentProperties object. readProperties walks the part's reader and
 * builds an OfficeDocumentMeta from each document-meta element. It then sends every item, by its
 * position in metaNames, to a setter or to custom-property parsing. writeProperties does the
 * reverse and types each custom property before writing. Several branches cast to
 * DocumentProperties, so both directions expect that concrete type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.diagnostics.ExceptionLog;
import com.belvovio.editor.internal.presentation.internal.locale.XmlLocale;
import com.belvovio.editor.internal.presentation.internal.markup.AutoReloadProperty;
import com.belvovio.editor.internal.markup.elements.DocumentStatistics;
import com.belvovio.editor.internal.markup.elements.HyperlinkAttributes;
import com.belvovio.editor.internal.presentation.internal.markup.MetaItem;
import com.belvovio.editor.internal.markup.elements.MetaProperty;
import com.belvovio.editor.internal.markup.elements.OfficeDocumentMeta;
import com.belvovio.editor.internal.markup.elements.TemplateProperty;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeRoot;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Date;
import java.util.Iterator;

class DocumentMetaSerializer extends AbstractOdpElement
{
	/**
	 * An item's position in this list is its case number in the readProperties switch, so
	 * reordering or inserting names shifts every mapping after it.
	 */
	private final static NameIndex metaNames = new NameIndex
		(
			"generator", //NameOfApplication
			"title", //Title
			"description", //Comments
			"subject", //Subject
			"keyword", //Keywords
			"initial-creator", //Author
			"creator", //LastSavedBy
			"printed-by",
			"creation-date", //Created
			"date", //Modified
			"print-date", //LastPrinted
			"template",
			"auto-reload",
			"hyperlink-behaviour",
			"language",
			"editing-cycles", //RevisionNumber
			"editing-duration", //TotalEditingTime
			"document-statistic",
			"user-defined" //CustomProperty
		);

	public DocumentMetaSerializer(PartEntry partDef, ContentTypeRoot contentTypes)
	{
		super(partDef, contentTypes);
	}

	public DocumentMetaSerializer(PartEntry partDef, OdpSerializationContext context)
	{
		super(partDef, context);
	}

	final void readProperties(IDocumentProperties properties)
	{
		parse(new String[0]);

		// Scanning goes on after a document-meta element is handled, so a later one is applied too
		// and its setters overwrite earlier values.
		while (getReader().moveToNext())
		{
			// node type 1 is an element node
			if (getReader().getNodeType() == 1
				&& "document-meta".equals(getReader().getLocalName()))
			{
				OfficeDocumentMeta dm = new OfficeDocumentMeta(getReader());
				Iterator iterator = dm.getMeta().getItems().iterator();
				try
				{
					while (iterator.hasNext())
					{
						MetaItem item = (MetaItem)iterator.next();
						// A name that does not map to cases 0 to 18 reaches the default branch,
						// which stops reading with an exception.
						switch (metaNames.indexOf(item.getName()))
						{
							case 0:
								properties.setNameOfApplication((String)item.getValue());
								break;

							case 1:
								properties.setTitle((String)item.getValue());
								break;

							case 2:
								properties.setComments((String)item.getValue());
								break;

							case 3:
								properties.setSubject((String)item.getValue());
								break;

							case 4:
								properties.setKeywords((String)item.getValue());
								break;

							case 5:
								properties.setAuthor((String)item.getValue());
								break;

							case 6:
								properties.setLastSavedBy((String)item.getValue());
								break;

							case 7:
								String s1 = (String)item.getValue();
								break;

							case 8:
								((DocumentProperties)properties).setCreated(
									TypeHelper.<DateTimeValue>checkNotNull(item.getValue(), DateTimeValue.class).toDate());
								break;

							// The creation and print dates arrive as DateTimeValue objects, but
							// the modified date arrives as text. It is parsed with the XML culture
							// to match the formatted string that writeProperties stores.
							case 9:
								((DocumentProperties)properties).setModified(
									DateTimeValue.parse((String)item.getValue(), XmlLocale.getCulture(), 16).toDate());
								break;

							case 10:
								((DocumentProperties)properties).setLastPrinted(
									TypeHelper.<DateTimeValue>checkNotNull(item.getValue(), DateTimeValue.class).toDate());
								break;

							case 11:
								TemplateProperty tp = (TemplateProperty)item.getValue();
								break;

							case 12:
								AutoReloadProperty autoReload = (AutoReloadProperty)item.getValue();
								break;

							case 13:
								HyperlinkAttributes hlAttr = (HyperlinkAttributes)item.getValue();
								break;

							case 14:
								s1 = (String)item.getValue();
								break;

							case 15:
								// The value arrives boxed as a Long. Narrowing to int undoes the
								// unsigned mask used on write, so revision -1 is written as
								// 4294967295 and read back as -1.
								properties.setRevisionNumber((int)(long)item.getValue());
								break;

							case 16:
								((DocumentProperties)properties).setTotalEditingTime(
									TypeHelper.<TimeSpan2>checkNotNull(item.getValue(), TimeSpan2.class).copy());
								break;

							case 17:
								DocumentStatistics dss = (DocumentStatistics)item.getValue();
								break;

							case 18:
								MetaProperty mp = (MetaProperty)item.getValue();
								if (!StringHelper.isNullOrEmpty(mp.getMetaName()))
								{
									Object value;
									try
									{
										// The value type chosen on write picks the parser: 1 for
										// numbers, 2 for dates, 3 for durations and 4 for
										// booleans. Type 5 and any other code keep the raw text.
										switch (mp.getValueType())
										{
											case 1:
											{
												// Integer parsing is tried first, so "42" becomes an
												// Integer. "2.5" fails that and is parsed as a float
												// with the invariant culture, so the decimal point
												// does not depend on locale.
												int i = 0;
												int[] iRef = { 0 };
												boolean parsed = Int32.tryParse(mp.getContent(), iRef);
												i = iRef[0];
												if (parsed)
													value = i;
												else
													value = SingleUtils.parseWithProvider(mp.getContent(), XmlLocale.getInvariant());

												break;
											}

											case 2:
												value = DateTimeValue.parse(mp.getContent(), XmlLocale.getCulture(), 16).toDate();
												break;

											case 3:
												value = CssValues.parseDuration(mp.getContent()).copy();
												break;

											case 4:
												value = BooleanHelper.parse(mp.getContent());
												break;

											default:
												value = mp.getContent();
												break;
										}
									}
									catch (RuntimeException e)
									{
										// Any runtime failure while parsing is logged and the raw
										// text is kept, so one malformed custom value does not
										// abort reading the rest.
										ExceptionLog.record(e);
										value = mp.getContent();
									}

									// A null content string from the fallback leaves the property
									// unset.
									if (value != null)
									{
										((DocumentProperties)properties).setCustomProperty(mp.getMetaName(), value);
									}
								}

								break;

							default:
								throw new Exception(StringHelper.concat(new String[] { "Unknown element \"", item.getName(), "\"" }));
						}
					}
				}
				finally
				{
					// The finally block disposes the iterator even when an unknown name throws,
					// but only if the iterator implements IDisposable.
					if (TypeHelper.canCast(iterator, IDisposable.class))
					{
						((IDisposable)iterator).dispose();
					}
				}
			}
		}

		markParsed();
	}

	final void writeProperties(IDocumentProperties properties)
	{
		// The meta element is built in memory and emitted by a single writeElement call between
		// beginParse and endParse.
		beginParse();

		OfficeDocumentMeta dm = new OfficeDocumentMeta();
		dm.createMeta();

		// Text items are added only when non-empty, so a blank title or author writes no element
		// and reads back as unset.
		if (!StringHelper.isNullOrEmpty(properties.getNameOfApplication()))
		{
			dm.getMeta().add(new MetaItem("generator", properties.getNameOfApplication()));
		}

		if (!StringHelper.isNullOrEmpty(properties.getTitle()))
		{
			dm.getMeta().add(new MetaItem("title", properties.getTitle()));
		}

		if (!StringHelper.isNullOrEmpty(properties.getComments()))
		{
			dm.getMeta().add(new MetaItem("description", properties.getComments()));
		}

		if (!StringHelper.isNullOrEmpty(properties.getSubject()))
		{
			dm.getMeta().add(new MetaItem("subject", properties.getSubject()));
		}

		if (!StringHelper.isNullOrEmpty(properties.getKeywords()))
		{
			dm.getMeta().add(new MetaItem("keyword", properties.getKeywords()));
		}

		if (!StringHelper.isNullOrEmpty(properties.getAuthor()))
		{
			dm.getMeta().add(new MetaItem("initial-creator", properties.getAuthor()));
		}

		if (!StringHelper.isNullOrEmpty(properties.getLastSavedBy()))
		{
			dm.getMeta().add(new MetaItem("creator", properties.getLastSavedBy()));
		}

		// The three dates, the revision and the editing time are always written, so their getters
		// must not return null here. Of these, only the modified date is stored as a formatted
		// string.
		dm.getMeta().add(new MetaItem("creation-date", ((DocumentProperties)properties).getCreated().toDate()));

		dm.getMeta().add(new MetaItem("date", XmlConvert.formatDateTime(((DocumentProperties)properties).getModified().toDate(),
			"yyyy-MM-ddTHH:mm:ss.fffffffK")));

		dm.getMeta().add(new MetaItem("print-date", ((DocumentProperties)properties).getLastPrinted().toDate()));

		// The mask stores the int as an unsigned 32-bit value: -1 becomes 4294967295, and positive
		// revisions are unchanged.
		dm.getMeta().add(new MetaItem("editing-cycles",
			Long.valueOf(properties.getRevisionNumber() & 0xFFFFFFFFL)));

		dm.getMeta().add(new MetaItem("editing-duration", ((DocumentProperties)properties).getTotalEditingTime().copy()));

		if (properties.getCountOfCustomProperties() > 0)
		{
			for (int i = 0; i < properties.getCountOfCustomProperties(); i++)
			{
				// Properties are visited by index and then fetched by name. Entries with an empty
				// name or a null value are skipped.
				String name = properties.getCustomPropertyName(i);
				Object value = ((DocumentProperties)properties).getCustomProperty(name);
				if (StringHelper.isNullOrEmpty(name) || value == null)
				{
					continue;
				}

				MetaProperty mp = new MetaProperty();
				mp.setMetaName(name);

				TimeSpan2 tempTs = TimeSpan2.zero.copy();
				// The type checks run in order, so Booleans and both date kinds are typed before
				// the duration test. Booleans are written in lower case, for example "true".
				if (TypeHelper.isInstance2(value, Boolean.class))
				{
					mp.setValueType(4);
					mp.setContent(StringHelper.toLowerInvariant(value.toString()));
				}
				else if (TypeHelper.isInstance2(value, DateTimeValue.class))
				{
					mp.setValueType(2);
					mp.setContent(TypeHelper.<DateTimeValue>checkNotNull(value, DateTimeValue.class).format("yyyy-MM-ddTHH:mm:ss"));
				}
				else if (TypeHelper.isInstance2(value, Date.class))
				{
					mp.setValueType(2);
					mp.setContent(DateTimeValue.fromDate(TypeHelper.<Date>checkNotNull(value, Date.class)).format("yyyy-MM-ddTHH:mm:ss"));
				}
				else
				{
					// For a TimeSpan2 value, tryParse is skipped and tempTs stays zero, so the
					// value itself is formatted. A string that parses to a non-zero span is
					// formatted from tempTs, and the one-element array carries tryParse's output
					// back.
					TimeSpan2[] tempTsRef = { tempTs };
					boolean isTimeSpan = TypeHelper.isInstance2(value, TimeSpan2.class)
						|| (TypeHelper.isInstance2(value, String.class)
							&& TimeSpan2.tryParse((String)value, tempTsRef));
					tempTsRef[0].copyTo(tempTs);
					if (isTimeSpan)
					{
						mp.setValueType(3);
						if (TimeSpan2.isEqual(tempTs, TimeSpan2.zero))
						{
							mp.setContent(CssValues.formatDuration(TypeHelper.<TimeSpan2>checkNotNull(value, TimeSpan2.class).copy()));
						}
						else
						{
							mp.setContent(CssValues.formatDuration(tempTs.copy()));
						}
					}
					else
					{
						// Integer, Float and Double get type 1 and String gets type 5. Other
						// types, such as Long, are written as text with no value type set here.
						mp.setContent(value.toString());

						if (TypeHelper.isInstance2(value, Integer.class)
							|| TypeHelper.isInstance2(value, Float.class)
							|| TypeHelper.isInstance2(value, Double.class))
						{
							mp.setValueType(1);
						}
						else if (TypeHelper.isInstance2(value, String.class))
						{
							mp.setValueType(5);
						}
					}
				}

				dm.getMeta().add(new MetaItem("user-defined", mp));
			}
		}

		dm.writeElement(null, getWriter(), "document-meta");

		endParse();
	}

	final void save(IDocumentProperties properties)
	{
		// Element info is reset before each write, because writeProperties does not reset it
		// itself.
		getElementInfo().reset();
		writeProperties(properties);
	}
}
