/*
 * Wraps the values 0 to 5 in objects that compare by value; all six constant fields are private,
 * so only this class can name them, and getValue with value-based equals and hashCode is the
 * public surface.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4;

public final class Level2
{
	private static final Level2 level0 = new Level2(0);

	private static final Level2 level1 = new Level2(1);

	private static final Level2 level2 = new Level2(2);

	private static final Level2 level3 = new Level2(3);

	private static final Level2 level4 = new Level2(4);

	private static final Level2 level5 = new Level2(5);

	private int value = 0;

	private Level2(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return this.value;
	}

		@Override
		public int hashCode(){
		return value; }

		@Override
		public boolean equals(Object obj){
		  if ( !(obj instanceof Level2 ) )
		      return false;
		  return value == ((Level2) obj).value;
		}
}
