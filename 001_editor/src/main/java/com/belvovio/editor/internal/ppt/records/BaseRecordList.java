/*
 * Sets up a container record of type 0x138B, version 0, and lets subclasses fill it with default
 * child records chosen by a type code.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract class BaseRecordList extends ContainerRecord2
{
	protected BaseRecordList()
	{
		this.getHeader().setRecordType(0x138B);
		this.getHeader().setVersion((byte) 0x0);
	}

	/**
	 * Type 0 appends a color record whose foreground and background share one value. Any other
	 * type appends a date-time record. Both kinds of child get version 0 and instance 0.
	 */
	void addRecordForType(int type)
	{
		switch (type)
		{
			case 0:
			{
				ColorRecord2 colorRecord = new ColorRecord2();
				colorRecord.setForegroundColor(0xB570);
				colorRecord.setBackgroundColor(0xB570);
				colorRecord.getHeader().setVersion((byte) 0x0);
				colorRecord.getHeader().setInstance((short) 0x0);
				this.getChildren().addItem(colorRecord);
				break;
			}
			default:
			{
				DateTimeRecord dateTimeRecord = new DateTimeRecord();
				dateTimeRecord.getHeader().setVersion((byte) 0x0);
				dateTimeRecord.getHeader().setInstance((short) 0x0);
				this.getChildren().addItem(dateTimeRecord);
				break;
			}
		}
	}
}
