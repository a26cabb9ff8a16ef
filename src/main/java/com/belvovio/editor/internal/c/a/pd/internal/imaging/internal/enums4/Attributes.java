/*
 * Fixed set of int-valued constants that compare by value and hash to that value; the private
 * constructor limits instances to the three declared ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4;

public final class Attributes
{
	private int value = 0;

	public static final Attributes none = new Attributes(0x0);

	public static final Attributes flag4096 = new Attributes(0x1000);

	public static final Attributes flag8192 = new Attributes(0x2000);

	private Attributes(int value)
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
		  if ( !(obj instanceof Attributes ) )
		      return false;
		  return value == ((Attributes) obj).value;
		}
}
