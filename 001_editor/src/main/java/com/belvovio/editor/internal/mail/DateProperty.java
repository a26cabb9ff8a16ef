/*
 * Base for properties holding one calendar value plus an optional time zone. setValue stores the
 * value and keeps the value-type and zone parameters in step. A zoned wrapper hands its zone to
 * applyTimeZone, while a plain value marks the kind as DATE and clears the zone. applyTimeZone
 * records the zone, pushes it into the current wrapper, and adds or removes the zone-id parameter.
 * getTimeZone prefers the stored zone and otherwise resolves one from the zone-id parameter.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.core.lib.mail.internal.types.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

abstract class DateProperty extends CalendarProperty
{
	protected SenderStateOrProvinceField timeZone;
	private CalendarValue value;

	public final CalendarValue getValue()
	{
		return value;
	}

	public final void setValue(CalendarValue value)
	{
		this.value = value;

		BooleanWrapper dt = TypeConverter.tryCast(value, BooleanWrapper.class);
		if (dt != null)
		{
			// The kind is switched to DATE_TIME only when a value-type parameter is already
			// present.
			if (this.getParameter(BaseValue.VALUE_TYPE) != null)
			{
				this.getParameters().set(VCardValueKind.DATE_TIME);
			}

			this.applyTimeZone(dt.getTimeZone());
		}
		else
		{
			if (value != null)
			{
				this.getParameters().set(VCardValueKind.DATE);
			}

			this.applyTimeZone(null);
		}
	}

	public SenderStateOrProvinceField getTimeZone()
	{
		if (timeZone != null)
		{
			return timeZone;
		}

		BaseValue timeZoneValue = this.getParameter(BaseValue.TIME_ZONE_ID);
		if (timeZoneValue != null)
		{
			// An exact lookup is tried first, then a fallback lookup. If both fail the result is
			// null. A resolved zone is not kept in the field, so each call resolves it again.
			TimeZoneInfo zone = TimeZoneResolver.findZone(timeZoneValue.getValue());
			if (zone == null)
			{
				zone = TimeZoneResolver.findZoneWithFallback(timeZoneValue.getValue());
			}

			return (zone != null) ? new SenderStateOrProvinceField(zone) : null;
		}

		return null;
	}

	public void setTimeZone(SenderStateOrProvinceField value)
	{
		timeZone = value;

		ArgumentGuard.check(value, StringDecoder.decode(new byte[]{}));

		this.setParameter(new ListHandler(value.getId()));
		this.applyTimeZone(value);
	}

	public boolean isUtcValue()
	{
		BooleanWrapper dateValue = TypeConverter.tryCast(this.getValue(), BooleanWrapper.class);
		return (dateValue != null) ? dateValue.isUtc() : false;
	}

	protected DateProperty(String name, PropertyParameters parameters)
	{
		super(name, parameters);
	}

	protected DateProperty(String name)
	{
		super(name);
	}

	protected DateProperty(String name, SenderStateOrProvinceField timeZone)
	{
		super(name);
		this.applyTimeZone(timeZone);
	}

	public final void setValueWithUtc(DateTime value, boolean asUtc)
	{
		// Stores the wrapper directly, leaving the parameters and the zone field untouched, unlike
		// setValue.
		this.value = new BooleanWrapper(value.copy(), asUtc);
	}

	public final void setDateTimeValue(DateTime value)
	{
		// A kind of 1 with no stored zone yields a UTC wrapper; otherwise the wrapper takes the
		// current zone, which may be null.
		if (value.getKind() == 1 && timeZone == null)
		{
			this.value = new BooleanWrapper(value.copy(), true);
		}
		else
		{
			this.value = new BooleanWrapper(value.copy(), timeZone);
		}
	}

	@Override
	protected void parseValue(String p)
	{
		// The zone parameter is cleared before a date-only value is stored, since a plain value
		// cannot carry a zone.
		if (VCardValueKind.DATE.matches(this.getParameter(BaseValue.VALUE_TYPE)))
		{
			this.applyTimeZone(null);
			this.value = new CalendarValue(BooleanWrapper.parseDateTime(p).copy());
		}
		else
		{
			this.value = new BooleanWrapper(p, timeZone);
		}
	}

	@Override
	protected String formatValue()
	{
		return TextQuoting.toText(this.getValue());
	}

	private void applyTimeZone(SenderStateOrProvinceField timezone)
	{
		timeZone = timezone;

		if (timeZone != null)
		{
			// A zone can only be applied to a wrapper: a plain value with a non-null zone raises
			// NotSupportedException, after the field has already been set.
			if (this.getValue() != null && !TypeConverter.isInstance(this.getValue(), BooleanWrapper.class))
			{
				throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
			}

			if (this.getValue() != null)
			{
				((BooleanWrapper) this.getValue()).setTimeZone(timeZone);
			}

			this.getParameters().set(this.getParameter(BaseValue.TIME_ZONE_ID));
		}
		else
		{
			this.getParameters().remove(this.getParameter(BaseValue.TIME_ZONE_ID));
		}
	}
}
