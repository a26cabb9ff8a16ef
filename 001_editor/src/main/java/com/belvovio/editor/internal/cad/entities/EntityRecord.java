/*
 * Holds an entity's dynamic data: a map from integer codes to lists of DbEntity tags, a string
 * dictionary of attributes, and an optional EntityContext. TagAccessor, created once per record in
 * the constructor, is a typed view over that map. Each property getter reads the first tag stored
 * under a fixed code, and each setter creates the list and tag on first write and then stores the
 * value. Dates are kept as double day numbers offset by 2415019 from the date value's OA form, and
 * timestamps pass through ExtensionSet's double conversion. getEnumValue parses a version name
 * from the single tag under code 1.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.cad.internal.contexts.EntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.ExtensionSet;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.AcadVersion;
import com.belvovio.editor.internal.shaded.lib.cad.internal.maps.CdrEntryMap;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Dynamic data of entity.
*/
public class EntityRecord
{
	private final TagAccessor tagAccessor;
	/**
	 Initializes a new instance of the EntityRecord class.
	*/
	public EntityRecord()
	{
		// The accessor keeps a back-reference to this record and reads and writes its tagEntries
		// field directly.
		this.tagAccessor = new TagAccessor(this);
	}
	/**
	 Gets the entries.
	*/
	private final CdrEntryMap<List<DbEntity>> tagEntries = new CdrEntryMap<List<DbEntity>>();
	public final CdrEntryMap<List<DbEntity>> getEntries()
	{
		return this.tagEntries;
	}
	
	private final Dictionary<String, String> attributes = new Dictionary<String, String>();
	/**
	 Gets dynamic attributes.
	*/
	public final Dictionary<String, String> getAttributes()
	{
		return this.attributes;
	}
	
	/**
	 Gets the version parsed from the single entry with code 1, or 0 if it is missing or invalid.
	*/
	public final int getEnumValue()
	{
		// The do/while(false) lets each failed check break out to the final return of 0 instead of
		// nesting the checks.
		do
		{
			if (this.tagEntries.containsKey(0x0001))
			{
				List<DbEntity> item;
				StringTag tag;
				item = this.tagEntries.get_Item(0x0001);
				if (item == null)
				{
					break;
				}
				// Zero entries and several entries under code 1 are both treated as having no
				// version.
				if (item.size() != 0x0001)
				{
					break;
				}
				// A non-string first tag, a null value or an empty string all fall through to 0.
				tag = TypeHelper.tryCast(item.get_Item(0), StringTag.class);
				if ((tag != null) && (!StringHelper.isNullOrEmpty(tag.getValue())))
				{
					try
					{
						// Parses the tag text as a constant name of AcadVersion; any
						// RuntimeException from an unknown name also yields 0.
						return (int)Enum.parse(TypeHelper.toType(AcadVersion.class), tag.getValue());
					}
					catch (RuntimeException ex)
					{
						return 0;
					}
	
				}
			}
		}
		while (false);
		return 0;
	}

	/**
	 Gets the context.
	*/
	private EntityContext context = null;
	public final EntityContext getContext()
	{
		return this.context;
	}

	/**
	 Sets the context.
	 @param value The context.
	*/
	public final void setContext(EntityContext value)
	{
		this.context = value;
	}
	
	public final TagAccessor getTagAccessor()
	{
		return this.tagAccessor;
	}
	
	/**
	 Typed accessor for the tag entries of an entity record.
	*/
	public static class TagAccessor implements IEntityTags
	{
		@Override
		public final String getLinetype()
		{
			return getString(6);
		}
	
		public final void setLinetype(String value)
		{
			setString(6, value);
		}
	
		@Override
		public final String getTextStyle()
		{
			return getString(7);
		}
	
		public final void setTextStyle(String value)
		{
			setString(7, value);
		}
	
		@Override
		public final String getDimStyle()
		{
			return getString(3);
		}
	
		public final void setDimStyle(String value)
		{
			setString(3, value);
		}
	
		@Override
		public final String getDescription()
		{
			return getString(4);
		}
	
		public final void setDescription(String value)
		{
			setString(4, value);
		}
	
		@Override
		public final String getMaterial()
		{
			return getString(39);
		}
	
		public final void setMaterial(String value)
		{
			setString(39, value);
		}
	
		@Override
		public final String getLayer()
		{
			return getString(16);
		}
	
		public final void setLayer(String value)
		{
			setString(16, value);
		}
	
		@Override
		public final String getVisualStyle()
		{
			return getString(280);
		}
	
		public final void setVisualStyle(String value)
		{
			setString(280, value);
		}
	
		@Override
		public final String getPlotStyleName()
		{
			return getString(223);
		}
	
		public final void setPlotStyleName(String value)
		{
			setString(223, value);
		}
	
		@Override
		public final ExtensionSet getTimestamp()
		{
			// Timestamps are stored under code 141 as a double and rebuilt with
			// ExtensionSet.fromDouble.
			DoubleTag tag = getEntity(DoubleTag.class, 141);
			if (tag != null)
			{
				return toTimestamp(tag.getValue().doubleValue());
			}
			else
			{
				return new ExtensionSet(0L);
			}
		}
	
		public final void setTimestamp(ExtensionSet value)
		{
			setDouble(141, toJulianDay(value));
		}
	
		@Override
		public final DateTimeValue getCreated()
		{
			// Created date lives under code 137; with no value the getter falls back to
			// DateTimeValue.DEFAULT_VALUE instead of returning null.
			Nullable<DateTimeValue> value = getDate(137);
			return value.getHasValue() ? value.getValue() : DateTimeValue.DEFAULT_VALUE;
		}
	
		public final void setCreated(DateTimeValue value)
		{
			setDate(137, value);
		}
	
		@Override
		public final DateTimeValue getUpdated()
		{
			Nullable<DateTimeValue> value = getDate(139);
			return value.getHasValue() ? value.getValue() : DateTimeValue.DEFAULT_VALUE;
		}
	
		public final void setUpdated(DateTimeValue value)
		{
			setDate(139, value);
		}
	
		public final Nullable<DateTimeValue> getStart()
		{
			return getDate(138);
		}
	
		public final void setStart(Nullable<DateTimeValue> value)
		{
			// A null date is ignored and leaves any stored start date unchanged, so this setter
			// cannot clear the entry.
			if (value.getValue() != null)
			{
				setDate(138, value.getValue());
			}
		}
	
		public final Nullable<DateTimeValue> getEnd()
		{
			return getDate(140);
		}
	
		public final void setEnd(Nullable<DateTimeValue> value)
		{
			if (value.getValue() != null)
			{
				setDate(140, value.getValue());
			}
		}
	
		private static ExtensionSet toTimestamp(double value)
		{
			return ExtensionSet.fromDouble(value);
		}
	
		private static double toJulianDay(ExtensionSet value)
		{
			return value.toDouble();
		}
	
		// Stored day numbers are offset by 2415019 from the date value's day count.
		private static DateTimeValue toDateValue(double julianDay)
		{
			// Example: a stored day number of 2415020.0 becomes an OA date of 1.0, and
			// fromDateValue maps 1.0 back to 2415020.0.
			return DateTimeValue.fromOADate(julianDay - 2415019.0);
		}
	
		private static double fromDateValue(DateTimeValue value)
		{
			return value.toOADate() + 2415019.0;
		}
	
		private final EntityRecord owner;
	
		public TagAccessor(EntityRecord owner)
		{
			this.owner = owner;
		}
	
		// Returns the first tag of the entry if it has the requested type and is valid, otherwise a new instance.
		private <T extends DbEntity> T getEntity(Class<T> tagType, int entityID)
		{
			T tag;
			// One-element array acting as an out parameter that tryGet fills with the found list.
			List<DbEntity>[] list = new List[1];
		
			// Only the first tag of the list is checked, and it must both cast to tagType and be
			// valid. Otherwise a fresh instance from TypeHelper.createInstance is returned without
			// being put in the map, so reads never add entries.
			return ((this.owner.tagEntries.tryGet(entityID, list)) && (((tag = TypeHelper.tryCast(list[0].get_Item(0), tagType)) != null) && (tag.isValid()))) ? tag : (T)TypeHelper.createInstance(tagType);
		}
	
		private String getString(int entityIndex)
		{
			StringTag tag = (StringTag)getEntity(StringTag.class, entityIndex);
			return tag != null ? tag.getValue() : null;
		}
	
		private Nullable<DateTimeValue> getDate(int entityIndex)
		{
			DoubleTag tag = (DoubleTag)getEntity(DoubleTag.class, entityIndex);
			return tag != null ? new Nullable<DateTimeValue>(toDateValue(tag.getValue().doubleValue())) : new Nullable<DateTimeValue>();
		}
	
		private void setDate(int entityIndex, DateTimeValue value)
		{
			setDouble(entityIndex, fromDateValue(value));
		}
	
		/**
		 * entityID is the map key, while propertyCode chooses the kind of tag the factory builds
		 * and is passed again to setTagValue.
		 */
		private <T extends DbEntity> void setEntity(Class<T> tagType, int entityID, int propertyCode, Object value)
		{
			DbEntity entity;
			List<DbEntity>[] list = new List[1];
			if (this.owner.tagEntries.tryGet(entityID, list))
			{
				entity = TypeHelper.tryCast(list[0].get_Item(0), tagType);
				if (entity == null)
				{
					entity = TagFactory.create(propertyCode, 0x0001, "");
				}
			}
			else
			{
				// On the first write to a code, a new list is stored under it and a factory tag is
				// added as its only element, so later reads find it.
				List<DbEntity> item = new List<DbEntity>();
				this.owner.tagEntries.put(entityID, item);
				entity = TagFactory.create(propertyCode, 0x0001, "");
				item.addItem(entity);
			}
	
			entity.setTagValue(propertyCode, value);
		}
	
		private void setString(int entityIndex, String value)
		{
			// Strings use factory code 1, and doubles below use code 40, whatever map key they are
			// stored under.
			setEntity(StringTag.class, entityIndex, 0x01, value);
		}
	
		private void setDouble(int entityIndex, double value)
		{
			setEntity(DoubleTag.class, entityIndex, 0x28, (value));
		}
	}
}
