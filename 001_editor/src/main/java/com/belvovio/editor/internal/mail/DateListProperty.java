/*
 * Property whose value is a DateList. The name-only constructor starts with an empty date-time
 * list. parseValue rebuilds the list from text using the value-type parameter and the stored zone,
 * and formatValue renders it through TextQuoting.
 */
package com.belvovio.editor.internal.mail;

abstract class DateListProperty extends CalendarProperty
{
	private SenderStateOrProvinceField timeZone;
	private DateList dateList;

	public DateList getDateList()
	{
		return dateList;
	}

	protected DateListProperty(String name)
	{
		super(name);
		dateList = new DateList(VCardValueKind.DATE_TIME);
	}

	protected DateListProperty(String name, PropertyParameters parameters)
	{
		super(name, parameters);
	}

	protected DateListProperty(String name, DateList dateList)
	{
		super(name);
		this.dateList = dateList;
	}

	@Override
	protected void parseValue(String p)
	{
		// Replaces any earlier list; the value-type parameter is cast to VCardValueKind, so it
		// must be that type or null.
		dateList = new DateList(p, (VCardValueKind) this.getParameter(BaseValue.VALUE_TYPE), timeZone);
	}

	@Override
	protected String formatValue()
	{
		return TextQuoting.toText(this.dateList);
	}
}
