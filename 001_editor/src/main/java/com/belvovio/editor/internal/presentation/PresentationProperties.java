/*
 * Exposes presentation metadata as typed getters and setters over two property holders:
 * summaryInformation backs title, author, dates, edit time and revision, while documentSummary
 * backs category, format, manager, company and a name-keyed store of custom properties in its
 * encrypted stream. Getters tolerate a missing holder or stream and fall back to empty, zero or
 * default values. Setters first call checkSummaryInformation or checkDocumentSummary, which throw
 * PptException for a null holder or a zero encryption type. Custom properties take an id from
 * getOrCreatePropertyId, store value and name under it, and are enumerated through the name table,
 * skipping _PID_HLINKS and ids without values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.locale.XmlLocale;
import com.belvovio.editor.internal.imaging.util.BinaryBlob;
import com.belvovio.editor.internal.imaging.util.CurrentUser;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.PropertyStorage;
import com.belvovio.editor.internal.imaging.util.VariantValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;

import java.util.Iterator;

class PresentationProperties
{
	/**
	 * Holder whose main stream carries ids 2, 3, 14 and 15 and whose encrypted stream holds the
	 * custom named properties and _PID_LINKBASE; getters allow it to be null.
	 */
	final CurrentUser documentSummary;
	/**
	 * Holder whose main stream carries the title, author, date, edit time and revision ids used
	 * below; getters allow it to be null.
	 */
	final CurrentUser summaryInformation;
	
	/**
	 * Wraps existing holders as given; if either is null, its getters fall back to defaults and
	 * its setters throw PptException.
	 */
	PresentationProperties(final CurrentUser documentInfo, final CurrentUser summaryInfo)
	{
		this.documentSummary = documentInfo;
		this.summaryInformation = summaryInfo;
	}
	
	/**
	 * Builds both holders from new memory streams whose bytes come from createStreamBytes, each
	 * seeded from a different GUID constant, so a fresh instance has both holders.
	 */
	PresentationProperties()
	{
		this.documentSummary = new CurrentUser(new MemoryStream2(CurrentUser.createStreamBytes(CurrentUser.EncryptedPptGuid.toBytes())));
		this.summaryInformation = new CurrentUser(new MemoryStream2(CurrentUser.createStreamBytes(CurrentUser.Ppt97Guid.toBytes())));
	}
	
	public final String getTitle()
	{
		// Shared read pattern: with no holder or main stream the result is an empty string;
		// otherwise the one-element array acts as an out parameter, and since it starts as null
		// the result stays null when tryGetString does not write it.
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] title = {null};
			this.summaryInformation.getMainStream().tryGetString(2L, title);
			return title[0];
		}
		return "";
	}
	
	public final void setTitle(final String value)
	{
		this.checkSummaryInformation();
		// Replaces whatever VariantValue is stored under id 2 in the main stream's item table;
		// checkSummaryInformation runs first so a missing holder fails with PptException rather
		// than a null dereference.
		this.summaryInformation.getMainStream().getItems().set_Item(2L, new VariantValue(value));
	}
	
	public final String getSubject()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] subject = {null};
			this.summaryInformation.getMainStream().tryGetString(3L, subject);
			return subject[0];
		}
		return "";
	}
	
	public final void setSubject(final String value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(3L, new VariantValue(value));
	}
	
	public final String getAuthor()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] author = {null};
			this.summaryInformation.getMainStream().tryGetString(4L, author);
			return author[0];
		}
		return "";
	}
	
	public final void setAuthor(final String value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(4L, new VariantValue(value));
	}
	
	public final String getKeywords()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] keywords = {null};
			this.summaryInformation.getMainStream().tryGetString(5L, keywords);
			return keywords[0];
		}
		return "";
	}
	
	public final void setKeywords(final String value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(5L, new VariantValue(value));
	}
	
	public final String getComments()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] comments = {null};
			this.summaryInformation.getMainStream().tryGetString(6L, comments);
			return comments[0];
		}
		return "";
	}
	
	public final void setComments(final String value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(6L, new VariantValue(value));
	}
	
	public final String getLastAuthor()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] lastAuthor = {null};
			this.summaryInformation.getMainStream().tryGetString(8L, lastAuthor);
			return lastAuthor[0];
		}
		return "";
	}
	
	public final void setLastAuthor(final String value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(8L, new VariantValue(value));
	}
	
	public final DateTimeValue getLastPrinted()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			// hasProperty is true when the long read for id 11 is zero, and that case returns
			// DateTimeValue.Empty without reading a date.
			if (this.hasProperty(11L))
			{
				return DateTimeValue.Empty;
			}
			final DateTimeValue lastPrinted = new DateTimeValue();
			// tryGetDateTime may put a different instance in the array; copyTo moves its contents
			// back into the local, which is the instance returned.
			final DateTimeValue[] lastPrintedValue = { lastPrinted };
			this.summaryInformation.getMainStream().tryGetDateTime(11L, lastPrintedValue);
			lastPrintedValue[0].copyTo(lastPrinted);
			return lastPrinted;
		}
		else
		{
			// With no holder or stream the result comes from getDefault(), not the Empty returned
			// above for a zero stored value.
			return DateTimeValue.getDefault();
		}
	}
	
	public final void setLastPrinted(final DateTimeValue value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(11L, new VariantValue(value.copy()));
	}
	
	public final TimeSpan2 getEditTime()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final DateTimeValue editTime = new DateTimeValue();
			final DateTimeValue[] editTimeValue = { editTime };
			// Id 10 holds the edit duration as a date-time whose tick count becomes the span; a
			// failed read yields TimeSpan2.Zero even when the stream exists.
			final boolean success = this.summaryInformation.getMainStream().tryGetDateTime(10L, editTimeValue);
			editTimeValue[0].copyTo(editTime);
			if (success)
			{
				return new TimeSpan2(editTime.toTicks());
			}
		}
		return TimeSpan2.Zero;
	}
	
	public final void setEditTime(final TimeSpan2 value)
	{
		this.checkSummaryInformation();
		// Durations outside the open range are stored as a zero date-time: -5 ticks, 0 ticks, or
		// any count at or above the ticks of DateTimeValue.MaxValue all become fromLong(0), while
		// 1000 ticks is stored as fromLong(1000).
		final DateTimeValue time = DateTimeValue.fromLong(0L).copy();
		if (value.getTicks() > 0L && value.getTicks() < DateTimeValue.MaxValue.toTicks())
		{
			DateTimeValue.fromLong(value.getTicks()).copyTo(time);
		}
		this.summaryInformation.getMainStream().getItems().set_Item(10L, new VariantValue(time.copy()));
	}
	
	public final DateTimeValue getCreateDate()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			// Same zero check as getLastPrinted, applied to id 12; getLastSaveDate repeats it for
			// id 13.
			if (this.hasProperty(12L))
			{
				return DateTimeValue.Empty;
			}
			final DateTimeValue createDate = new DateTimeValue();
			final DateTimeValue[] createDateValue = { createDate };
			this.summaryInformation.getMainStream().tryGetDateTime(12L, createDateValue);
			createDateValue[0].copyTo(createDate);
			return createDate;
		}
		else
		{
			return DateTimeValue.getDefault();
		}
	}
	
	public final void setCreateDate(final DateTimeValue value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(12L, new VariantValue(value.copy()));
	}
	
	public final DateTimeValue getLastSaveDate()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			if (this.hasProperty(13L))
			{
				return DateTimeValue.Empty;
			}
			final DateTimeValue lastSaveDate = new DateTimeValue();
			final DateTimeValue[] lastSaveDateValue = { lastSaveDate };
			this.summaryInformation.getMainStream().tryGetDateTime(13L, lastSaveDateValue);
			lastSaveDateValue[0].copyTo(lastSaveDate);
			return lastSaveDate;
		}
		else
		{
			return DateTimeValue.getDefault();
		}
	}
	
	public final void setLastSaveDate(final DateTimeValue value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(13L, new VariantValue(value.copy()));
	}
	
	final String getPresentationFormat()
	{
		// Reads from documentSummary, not summaryInformation, so id 3 here is a different property
		// from the subject's id 3.
		if (this.documentSummary != null && this.documentSummary.getMainStream() != null)
		{
			final String[] presentationFormat = {null};
			this.documentSummary.getMainStream().tryGetString(3L, presentationFormat);
			return presentationFormat[0];
		}
		return "";
	}
	
	final void setPresentationFormat(final String value)
	{
		// Package-private; checkDocumentSummary throws PptException when the document summary
		// holder is null or its encryption type is zero.
		this.checkDocumentSummary();
		this.documentSummary.getMainStream().getItems().set_Item(3L, new VariantValue(value));
	}
	
	public final String getManager()
	{
		if (this.documentSummary != null && this.documentSummary.getMainStream() != null)
		{
			final String[] manager = {null};
			this.documentSummary.getMainStream().tryGetString(14L, manager);
			return manager[0];
		}
		return "";
	}
	
	public final void setManager(final String value)
	{
		this.checkDocumentSummary();
		this.documentSummary.getMainStream().getItems().set_Item(14L, new VariantValue(value));
	}
	
	public final String getCompany()
	{
		if (this.documentSummary != null && this.documentSummary.getMainStream() != null)
		{
			final String[] company = {null};
			this.documentSummary.getMainStream().tryGetString(15L, company);
			return company[0];
		}
		return "";
	}
	
	public final void setCompany(final String value)
	{
		this.checkDocumentSummary();
		this.documentSummary.getMainStream().getItems().set_Item(15L, new VariantValue(value));
	}
	
	public final String getCategory()
	{
		if (this.documentSummary != null && this.documentSummary.getMainStream() != null)
		{
			final String[] category = {null};
			// Category is id 2 of the document summary holder, separate from the title's id 2 in
			// the summary holder.
			this.documentSummary.getMainStream().tryGetString(2L, category);
			return category[0];
		}
		return "";
	}
	
	public final void setCategory(final String value)
	{
		this.checkDocumentSummary();
		this.documentSummary.getMainStream().getItems().set_Item(2L, new VariantValue(value));
	}
	
	public final String getApplicationName()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] applicationName = {null};
			// Application name sits in the summary holder, unlike manager and company, so its
			// setter is guarded by checkSummaryInformation.
			this.summaryInformation.getMainStream().tryGetString(18L, applicationName);
			return applicationName[0];
		}
		return "";
	}
	
	public final void setApplicationName(final String value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(18L, new VariantValue(value));
	}
	
	public final String getTemplate()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			final String[] template = {null};
			this.summaryInformation.getMainStream().tryGetString(7L, template);
			return template[0];
		}
		return "";
	}
	
	public final void setTemplate(final String value)
	{
		this.checkSummaryInformation();
		this.summaryInformation.getMainStream().getItems().set_Item(7L, new VariantValue(value));
	}
	
	public final int getRevisionNumber()
	{
		if (this.summaryInformation != null && this.summaryInformation.getMainStream() != null)
		{
			try
			{
				// Id 9 holds the revision as a string; null or empty yields 0, otherwise the text
				// is parsed with Int32.parseInt.
				final String[] revision = {null};
				this.summaryInformation.getMainStream().tryGetString(9L, revision);
				final String revisionNumberString = revision[0];
				return StringHelper.isNullOrEmpty(revisionNumberString) ? 0 : Int32.parseInt(revisionNumberString);
			}
			catch (RuntimeException e)
			{
				MiscUtils.ignoreException(e);
				return 0;
			}
		}
		return 0;
	}

	public final void setRevisionNumber(final int value)
	{
		this.checkSummaryInformation();
		// Stored as text formatted with the current XmlLocale, to be read back by the string parse
		// in getRevisionNumber.
		this.summaryInformation.getMainStream().getItems().set_Item(9L, new VariantValue(Int32.toStringProvider(value, XmlLocale.getCurrent())));
	}
	
	/**
	 * Counts custom properties: each name-table entry counts unless its name is _PID_HLINKS or its
	 * id has no stored value. For example, names {2:A, 3:_PID_HLINKS, 4:B, 5:C} with values only
	 * at 2 and 4 give 2.
	 */
	public final int getPropertyCount()
	{
		int result = 0;
		if (this.documentSummary != null && this.documentSummary.getEncryptedStream() != null && this.documentSummary.getEncryptedStream().getNames() != null)
		{
			// The iteration order of the name table defines property indexes; getPropertyName
			// walks it in the same order with the same filters, so both must change together.
			final Iterator iterator = this.documentSummary.getEncryptedStream().getNames().getItems().iterator();
			try
			{
				while (iterator.hasNext())
				{
					final KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
					final String name = (String) keyValuePair.getValue();
					if (StringHelper.stringEquals(name, "_PID_HLINKS"))
					{
						continue;
					}
					// Keys are cast to Long; a name whose id has no entry among the values is not
					// counted.
					final long id = (Long) keyValuePair.getKey();
					if (!this.documentSummary.getEncryptedStream().containsId(id))
					{
						continue;
					}
					++result;
				}
			}
			finally
			{
				// The iterator is disposed in finally only when it implements IDisposable, so
				// exceptions still release it.
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		return result;
	}
	
	public final String getLinkBase()
	{
		if (this.documentSummary != null && this.documentSummary.getEncryptedStream() != null)
		{
			long linkBaseId = 0L;
			final long[] linkBaseIdValue = { 0L };
			// The long stored under the name _PID_LINKBASE is used as the id for the blob lookup;
			// the blob's toString is returned, and any missing step yields an empty string.
			final boolean success = this.documentSummary.getEncryptedStream().tryGetLong("_PID_LINKBASE", linkBaseIdValue);
			linkBaseId = linkBaseIdValue[0];
			if (success)
			{
				final BinaryBlob[] linkBaseValue = {null};
				this.documentSummary.getEncryptedStream().tryGetBlob(linkBaseId, linkBaseValue);
				final BinaryBlob linkBase = linkBaseValue[0];
				if (linkBase != null)
				{
					return linkBase.toString();
				}
			}
		}
		return StringHelper.Empty;
	}
	
	public final void setLinkBase(final String value)
	{
		// Null or empty input leaves any stored link base untouched rather than clearing it.
		if (!StringHelper.isNullOrEmpty(value))
		{
			this.checkDocumentSummary();
			// Only the low 32 bits of the encryption type are compared; checkDocumentSummary has
			// already rejected zero, so a value of 1 leads to getOrCreateEncryptedStream before
			// the value is written.
			final long encryptionType = this.documentSummary.getEncryptionType() & 0xFFFFFFFFL;
			if (encryptionType < 2L)
			{
				this.documentSummary.getOrCreateEncryptedStream();
			}
			final BinaryBlob linkBase = new BinaryBlob();
			linkBase.setText(value);
			final VariantValue v = new VariantValue(linkBase);
			this.documentSummary.getEncryptedStream().setValue("_PID_LINKBASE", v);
		}
	}
	
	/**
	 * Returns the first value in the encrypted stream's value table that is a PropertyStorage, in
	 * iteration order, or null when there is none or the stream is absent.
	 */
	public final PropertyStorage findFirstPropertyOfType()
	{
		PropertyStorage result = null;
		if (this.documentSummary != null && this.documentSummary.getEncryptedStream() != null)
		{
			final Iterator iterator = this.documentSummary.getEncryptedStream().getValues().iterator();
			try
			{
				while (iterator.hasNext())
				{
					final KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
					if (!TypeHelper.isInstance2(keyValuePair.getValue(), PropertyStorage.class))
					{
						continue;
					}
					result = (PropertyStorage) keyValuePair.getValue();
					break;
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		return result;
	}
	
	/**
	 * Custom-property readers look up by name in the encrypted stream; when that stream is absent
	 * the out slot gets the type's zero and false is returned. documentSummary itself must be
	 * non-null here.
	 */
	public final boolean tryGetInt(final String propertyName, final int[] value)
	{
		if (this.documentSummary.getEncryptedStream() != null)
		{
			return this.documentSummary.getEncryptedStream().tryGetInt(propertyName, value);
		}
		value[0] = 0;
		return false;
	}
	
	public final boolean tryGetBoolean(final String propertyName, final boolean[] value)
	{
		if (this.documentSummary.getEncryptedStream() != null)
		{
			return this.documentSummary.getEncryptedStream().tryGetBoolean(propertyName, value);
		}
		value[0] = false;
		return false;
	}
	
	public final boolean tryGetFloat(final String propertyName, final float[] value)
	{
		if (this.documentSummary.getEncryptedStream() != null)
		{
			return this.documentSummary.getEncryptedStream().tryGetFloat(propertyName, value);
		}
		value[0] = 0.0f;
		return false;
	}
	
	public final boolean tryGetDouble(final String propertyName, final double[] value)
	{
		if (this.documentSummary.getEncryptedStream() != null)
		{
			return this.documentSummary.getEncryptedStream().tryGetDouble(propertyName, value);
		}
		value[0] = 0.0;
		return false;
	}
	
	public final boolean tryGetDateTime(final String propertyName, final DateTimeValue[] value)
	{
		if (this.documentSummary.getEncryptedStream() != null)
		{
			return this.documentSummary.getEncryptedStream().tryGetDateTime(propertyName, value);
		}
		// With no encrypted stream, the DateTimeValue already in value[0] is overwritten with
		// fromLong(0), so the caller must put an instance there first.
		DateTimeValue.fromLong(0L).copyTo(value[0]);
		return false;
	}
	
	public final boolean tryGetString(final String propertyName, final String[] value)
	{
		if (this.documentSummary.getEncryptedStream() != null)
		{
			return this.documentSummary.getEncryptedStream().tryGetString(propertyName, value);
		}
		// Unlike the fixed-id getters, a missing stream leaves StringHelper.Empty in the slot
		// rather than null.
		value[0] = StringHelper.Empty;
		return false;
	}
	
	// Drops an existing property of that name and returns the id to store it under (never below 3).
	private long getOrCreatePropertyId(final String propertyName)
	{
		// checkDocumentSummary throws before anything is created, so the encrypted stream is only
		// added to a usable holder.
		this.checkDocumentSummary();
		if (this.documentSummary.getEncryptedStream() == null)
		{
			this.documentSummary.getOrCreateEncryptedStream();
		}
		// Removing an existing property of the same name keeps names unique; the new value then
		// goes under a freshly drawn id rather than the old one.
		if (this.documentSummary.getEncryptedStream().getNames().getItems().containsValue(propertyName))
		{
			this.documentSummary.getEncryptedStream().removeProperty(propertyName);
		}
		long propertyId;
		// Ids whose low 32 bits are below 3 are raised to 3: a next id of 1 gives 3, while 7 stays
		// 7. The loop body is empty and the update runs at most once, since 3 passes the test.
		for (propertyId = this.documentSummary.getEncryptedStream().getNextId(); (propertyId & 0xFFFFFFFFL) < 3L; propertyId = 3L) {}
		return propertyId;
	}
	
	public final void setInt(final String propertyName, final int value)
	{
		// Value and name are written under the same id; getPropertyCount and getPropertyName see
		// the property only when both tables hold that id.
		final long propertyId = this.getOrCreatePropertyId(propertyName);
		final VariantValue v = new VariantValue(value);
		this.documentSummary.getEncryptedStream().getValues().set_Item(propertyId, v);
		this.documentSummary.getEncryptedStream().getNames().getItems().set_Item(propertyId, propertyName);
	}
	
	public final void setBoolean(final String propertyName, final boolean value)
	{
		final long propertyId = this.getOrCreatePropertyId(propertyName);
		final VariantValue v = new VariantValue(value);
		this.documentSummary.getEncryptedStream().getValues().set_Item(propertyId, v);
		this.documentSummary.getEncryptedStream().getNames().getItems().set_Item(propertyId, propertyName);
	}
	
	public final void setFloat(final String propertyName, final float value)
	{
		final long propertyId = this.getOrCreatePropertyId(propertyName);
		final VariantValue v = new VariantValue(value);
		this.documentSummary.getEncryptedStream().getValues().set_Item(propertyId, v);
		this.documentSummary.getEncryptedStream().getNames().getItems().set_Item(propertyId, propertyName);
	}
	
	public final void setDouble(final String propertyName, final double value)
	{
		final long propertyId = this.getOrCreatePropertyId(propertyName);
		final VariantValue v = new VariantValue(value);
		this.documentSummary.getEncryptedStream().getValues().set_Item(propertyId, v);
		this.documentSummary.getEncryptedStream().getNames().getItems().set_Item(propertyId, propertyName);
	}
	
	public final void setDateTime(final String propertyName, final DateTimeValue value)
	{
		final long propertyId = this.getOrCreatePropertyId(propertyName);
		final VariantValue v = new VariantValue(value.copy());
		this.documentSummary.getEncryptedStream().getValues().set_Item(propertyId, v);
		this.documentSummary.getEncryptedStream().getNames().getItems().set_Item(propertyId, propertyName);
	}
	
	public final void setString(final String propertyName, final String value)
	{
		final long propertyId = this.getOrCreatePropertyId(propertyName);
		final VariantValue v = new VariantValue(value);
		this.documentSummary.getEncryptedStream().getValues().set_Item(propertyId, v);
		this.documentSummary.getEncryptedStream().getNames().getItems().set_Item(propertyId, propertyName);
	}
	
	/**
	 * Checks the index against getPropertyCount, then walks the name table with the same filters
	 * and returns the name of the index-th surviving entry; with survivors A then B, index 1
	 * returns B. A negative index, one at or above the count, or no match ends in
	 * ArgumentOutOfRangeException.
	 */
	public final String getPropertyName(final int index)
	{
		if (index >= 0 && index < this.getPropertyCount())
		{
			int propertyId = 0;
			if (this.documentSummary.getEncryptedStream() != null && this.documentSummary.getEncryptedStream().getNames() != null)
			{
				final Iterator iterator = this.documentSummary.getEncryptedStream().getNames().getItems().iterator();
				try
				{
					while (iterator.hasNext())
					{
						final KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
						final String result = (String) keyValuePair.getValue();
						if (StringHelper.stringEquals(result, "_PID_HLINKS"))
						{
							continue;
						}
						final long id = (Long) keyValuePair.getKey();
						if (!this.documentSummary.getEncryptedStream().containsId(id))
						{
							continue;
						}
						// propertyId counts surviving entries, not stored ids; the post-increment
						// compares the count before this entry with the index.
						if (propertyId++ != index)
						{
							continue;
						}
						return result;
					}
				}
				finally
				{
					if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		throw new ArgumentOutOfRangeException("index", (Object)index, "Property index is out of range.");
	}
	
	private void checkSummaryInformation()
	{
		// Only the low 32 bits of getEncryptionType are tested; zero is handled the same as a null
		// holder.
		if (this.summaryInformation == null || (this.summaryInformation.getEncryptionType() & 0xFFFFFFFFL) == 0x0L)
		{
			throw new PptException("Presentation doesn't have SummaryInformation stream.");
		}
	}
	
	// True when the stored value for the id is zero.
	private boolean hasProperty(final long id)
	{
		final long[] value = { 0L };
		// The boolean from tryGetLong is not used; if it leaves the slot untouched, the initial 0
		// makes the result true.
		this.summaryInformation.getMainStream().tryGetLong(id, value);
		return value[0] == 0L;
	}
	
	final void checkDocumentSummary()
	{
		if (this.documentSummary == null || (this.documentSummary.getEncryptionType() & 0xFFFFFFFFL) == 0x0L)
		{
			throw new PptException("Presentation doesn't have DocumentSummaryInformation stream.");
		}
	}
	
	/**
	 * Exposes the raw holders to package code without the checks the setters apply.
	 */
	final CurrentUser getDocumentSummary()
	{
		return this.documentSummary;
	}
	
	final CurrentUser getSummaryInformation()
	{
		return this.summaryInformation;
	}
}
