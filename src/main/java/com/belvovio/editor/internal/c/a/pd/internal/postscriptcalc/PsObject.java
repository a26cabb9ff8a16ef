package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Tagged value on the calculator stack. The tag is 0 for int, 1 for real, 2 for bool and 3 for an
 * operation, and only the field matching the tag is meaningful.
 */
public class PsObject
{
	private int typeTag;

	public int getType()
	{
		return typeTag;
	}

	/**
	 The real values.
	*/
	private double realValue;
	public boolean isReal()
	{
		return typeTag == 1;
	}
	/**
	 The int values.
	*/
	private int intValue;
	public boolean isInt()
	{
		return typeTag == 0;
	}
	/**
	 The bool values.
	*/
	private boolean boolValue;
	/**
	 The literal values.
	*/
	private PsOperation objectValue;
	public boolean isObject()
	{
		return typeTag == 3;
	}

	/**
	 Initializes a new instance of the PostScriptCalc.Object class as a bool.
	 
	 @param value The value of the object.
	*/
	public PsObject(boolean value)
	{
		this.boolValue = value;
		this.typeTag = 2;
	}

	/**
	 Initializes a new instance of the PostScriptCalc.Object class as an int.
	 
	 @param value The value of the object.
	*/
	public PsObject(int value)
	{
		this.intValue = value;
		this.typeTag = 0;
	}

	/**
	 Initializes a new instance of the PostScriptCalc.Object class as a real.
	 
	 @param value The value of the object.
	*/
	public PsObject(double value)
	{
		this.realValue = value;
		this.typeTag = 1;
	}

	/**
	 Initializes a new instance of the PostScriptCalc.Object class as a literal.
	 
	 @param value The value of the object.
	*/
	public PsObject(PsOperation value)
	{
		this.objectValue = value;
		this.typeTag = 3;
	}

	/**
	 Gets the bool value for this instance.
	 
	 @return The bool value for this instance.
	*/
	public boolean getBool()
	{
		if (typeTag == 2)
			return this.boolValue;

		throw new InvalidOperationException("Type mismatch");
	}

	/**
	 Gets the int value for this instance. For types other than int or real, an error occurs.
	 
	 @return The int value for this instance.
	*/
	public int getInt()
	{
		// A real is converted through TypeHelper.round rather than rejected; bools and operations
		// throw.
		if (typeTag == 0)
			return this.intValue;
		else if (typeTag == 1)
			return TypeHelper.round(this.realValue, 14);
		else
			throw new InvalidOperationException("Type mismatch");
	}

	/**
	 Gets the real value for this instance. For types other than real or int, an error occurs.
	 
	 @return The real value for this instance.
	*/
	public double getReal()
	{
		// An int widens to double, so integer values can feed real-valued operators.
		if (typeTag == 0)
			return this.intValue;
		else if (typeTag == 1)
			return this.realValue;
		else
			throw new InvalidOperationException("Type mismatch");
	}

	/**
	 Gets the literal value for this instance. For types other than literal, an error occurs.
	 
	 @return The literal value for this instance.
	*/
	public PsOperation getObject()
	{
		if (typeTag == 3)
			return this.objectValue;

		throw new InvalidOperationException("Type mismatch");
	}

	/**
	 Extracts the value from a PostScriptCalc.Object as a bool.
	 
	 @param obj <para>The PostScriptCalc.Object to extract the value from.
	 The object's type must match the cast or an error occurs.</para>
	*/
	public static boolean asBool(PsObject obj)
	{
		// A null argument throws InvalidOperationException, as in the other as* helpers.
		if (obj == null)
			throw new InvalidOperationException("value");

		return obj.getBool();
	}

	/**
	 Extracts the value from a PostScriptCalc.Object as an int.
	 
	 @param obj <para>The PostScriptCalc.Object to extract the value from.
	 The object's type must match the cast or an error occurs.</para>
	*/
	public static int asInt(PsObject obj)
	{
		if (obj == null)
			throw new InvalidOperationException("value");

		return obj.getInt();
	}

	/**
	 Extracts the value from a PostScriptCalc.Object as a real.
	 
	 @param obj <para>The PostScriptCalc.Object to extract the value from.
	 The object's type must match the cast or an error occurs.</para>
	*/
	public static double asReal(PsObject obj)
	{
		if (obj == null)
			throw new InvalidOperationException("value");

		return obj.getReal();
	}

	/**
	 Extracts the value from a PostScriptCalc.Object as a literal.
	 
	 @param obj <para>The PostScriptCalc.Object to extract the value from.
	 The object's type must match the cast or an error occurs.</para>
	*/
	public static PsOperation asObject(PsObject obj)
	{
		if (obj == null)
			throw new InvalidOperationException("value");

		return obj.getObject();
	}

	/**
	 Extracts the value from a PostScriptCalc.Object as a procedure.
	 
	 @param obj <para>The PostScriptCalc.Object to extract the value from.
	 The object's type must match the cast or an error occurs.</para>
	*/
	public static PsProcedure asTypedObject(PsObject obj)
	{
		if (obj == null)
			throw new InvalidOperationException("value");

		// Throws ClassCastException when the held operation is not a PsProcedure, and
		// InvalidOperationException when the value is not an operation at all.
		return (PsProcedure)obj.getObject();
	}

	/**
	 Wraps a bool into a PostScriptCalc.Object.
	 
	 @param v The value of the object.
	*/
	public static PsObject valueOf(boolean v)
	{
		return new PsObject(v);
	}

	/**
	 Wraps an int into a PostScriptCalc.Object.
	 
	 @param v The value of the object.
	*/
	public static PsObject valueOf(int v)
	{
		return new PsObject(v);
	}

	/**
	 Wraps a real into a PostScriptCalc.Object.
	 
	 @param v The value of the object.
	*/
	public static PsObject valueOf(double v)
	{
		return new PsObject(v);
	}

	/**
	 Wraps a literal into a PostScriptCalc.Object.
	 
	 @param v The value of the object.
	*/
	public static PsObject valueOf(PsOperation v)
	{
		return new PsObject(v);
	}

	/**
	 Check if objects have the same type and value.
	 
	 @param value The object to compare.
	 @return True if they have the same type and value, false otherwise.
	*/
	public boolean sameAs(PsObject value)
	{
		// Values with different tags never match, so int 1 and real 1.0 are not the same. The
		// argument must not be null.
		if (this.typeTag != value.typeTag)
			return false;

		switch (this.typeTag)
		{
			case 0:
				return this.intValue == value.intValue;
			case 1:
				// Plain double comparison: NaN never matches itself, while 0.0 matches -0.0.
				return this.realValue == value.realValue;
			case 2:
				return this.boolValue == value.boolValue;
			case 3:
				// For operation classes that do not override equals, this means the same instance.
				return this.objectValue.equals(value.objectValue);
			default:
				return false;
		}
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
