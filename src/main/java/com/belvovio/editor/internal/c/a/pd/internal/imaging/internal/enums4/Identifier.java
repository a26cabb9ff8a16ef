/*
 * Sixteen constants holding the values 1 through 16, compared and hashed by that int value; the
 * private constructor keeps the set fixed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4;

public final class Identifier
{
	public static final Identifier code1 = new Identifier(1);


	public static final Identifier code2 = new Identifier(2);


	public static final Identifier code3 = new Identifier(3);


	public static final Identifier code4 = new Identifier(4);


	public static final Identifier code5 = new Identifier(5);


	public static final Identifier code6 = new Identifier(6);


	public static final Identifier code7 = new Identifier(7);


	public static final Identifier code8 = new Identifier(8);


	public static final Identifier code9 = new Identifier(9);


	public static final Identifier code10 = new Identifier(10);


	public static final Identifier code11 = new Identifier(11);


	public static final Identifier code12 = new Identifier(12);


	public static final Identifier code13 = new Identifier(13);


	public static final Identifier code14 = new Identifier(14);


	public static final Identifier code15 = new Identifier(15);


	public static final Identifier code16 = new Identifier(16);

	/**
	 * Although it is declared after the constants, each constructor call runs this initializer
	 * before its body, so every constant keeps the value it was given, not 0.
	 */
	private int value = 0;

	private Identifier(int value)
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

		/**
		 * Equality depends only on the value, and the instanceof test also returns false for null.
		 */
		@Override
		public boolean equals(Object obj){
		  if ( !(obj instanceof Identifier ) )
		      return false;
		  return value == ((Identifier) obj).value;
		}
}
