/*
 * Defines integer codes 0 to 6 for the n-ary operator kinds and registers each field name with its
 * value in EnumHelper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies a type of n-ary operator
 */
public final class MathNaryOperatorTypes extends EnumHelper
{

	/**
	 * Summation operator.
	 */
	public static final int Summation = 0;
	/**
	 * Product operator.
	 */
	public static final int Product = 1;
	/**
	 * Coproduct operator.
	 */
	public static final int CoProduct = 2;
	/**
	 * Intersection operator.
	 */
	public static final int Intersection = 3;
	/**
	 * Union operator.
	 */
	public static final int Union = 4;
	/**
	 * Logical And
	 */
	public static final int LogicalAnd = 5;
	/**
	 * Logical Or
	 */
	public static final int LogicalOr = 6;

	/**
	 * Runs once when the class is initialized; the anonymous ValueInfo subclass adds every
	 * constant in its instance initializer before the object is passed to register.
	 */
	static
	{
		{
			EnumHelper.register(new EnumHelper.ValueInfo(MathNaryOperatorTypes.class, Integer.class)
			{
				{
					addConstant("Summation", Summation);
					addConstant("Product", Product);
					addConstant("CoProduct", CoProduct);
					addConstant("Intersection", Intersection);
					addConstant("Union", Union);
					addConstant("LogicalAnd", LogicalAnd);
					addConstant("LogicalOr", LogicalOr);
				}
			});
		}
	}

	/**
	 * Private so the class, which only holds constants, cannot be instantiated from outside.
	 */
	private MathNaryOperatorTypes()
	{
	}

}
