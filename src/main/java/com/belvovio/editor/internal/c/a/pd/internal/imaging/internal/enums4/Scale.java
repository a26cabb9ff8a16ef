/*
 * Three constants holding 0, 256 and 512 that compare by value; hashCode returns the value itself,
 * so equal instances hash alike.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4;

public final class Scale
{
	private int value = 0;

	public static final Scale zero = new Scale(0);


	public static final Scale x256 = new Scale(256);


	public static final Scale x512 = new Scale(512);

	private Scale(int value)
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
		  if ( !(obj instanceof Scale ) )
		      return false;
		  return value == ((Scale) obj).value;
		}
}
