/*
 * Holds three characters plus a count and a repeat factor as plain mutable fields; a new instance
 * starts with Repeat at 1 and Count at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry;

class CharTriple
{
	private char Lead;
	char getLead()
	{
		return Lead;
	}
	void setLead(char value)
	{
		Lead = value;
	}
	private char Middle;
	char getMiddle()
	{
		return Middle;
	}
	void setMiddle(char value)
	{
		Middle = value;
	}
	private char Trail;
	char getTrail()
	{
		return Trail;
	}
	void setTrail(char value)
	{
		Trail = value;
	}
	private int Count;
	int getCount()
	{
		return Count;
	}
	void setCount(int value)
	{
		Count = value;
	}

	private int Repeat;
	int getRepeat()
	{
		return Repeat;
	}
	void setRepeat(int value)
	{
		Repeat = value;
	}
	CharTriple()
	{
		Repeat = 1;
	}
}
