/*
 * Three mail priorities, each with an int code: Normal 0, Low 1, High 2; copyValues returns a
 * fresh copy of values().
 */
package com.belvovio.editor.internal.mail;

public enum MailPriority
{
	Normal(0), Low(1), High(2);

	private int value;

	public static MailPriority[] copyValues()
	{
		return MailPriority.values().clone();
	}

	private MailPriority(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
