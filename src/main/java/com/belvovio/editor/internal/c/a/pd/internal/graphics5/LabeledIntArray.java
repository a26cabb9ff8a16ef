/*
 * Holds a label and an int array as a GenericWrapper value, with copy, clone and equality support.
 * duplicate and both clone overrides build a new instance through copyTo, which assigns the same
 * array reference, so a copy and its source share one array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class LabeledIntArray extends GenericWrapper
{
	private String label;

	private int[] values;

	public LabeledIntArray()
	{
	}

	public LabeledIntArray(String label)
	{
		setLabel(label);
		setValues(null);
	}

	public LabeledIntArray(String label, int[] values)
	{
		setLabel(label);
		setValues(values);
	}


	public void copyTo(LabeledIntArray labeledIntArray)
	{
		labeledIntArray.setLabel(getLabel());
		labeledIntArray.setValues(getValues());
	}

	public LabeledIntArray duplicate()
	{
		LabeledIntArray cp = new LabeledIntArray();
		copyTo(cp);
		return cp;
	}

	@Override
	public final Object clone()
	{
		return duplicate();
	}

	private boolean contentEquals(LabeledIntArray other)
	{
		// Equality is decided by RuntimeTypes.valuesEqual on the label and then on the array;
		// equals first rejects null and non-LabeledIntArray objects and accepts the same reference
		// at once.
		return RuntimeTypes.valuesEqual(other.getLabel(), getLabel())
			&& RuntimeTypes.valuesEqual(other.getValues(), getValues());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (RuntimeTypes.referenceEquals(null, obj))
			return false;
		if (RuntimeTypes.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof LabeledIntArray))
			return false;
		return contentEquals((LabeledIntArray)obj);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	public static boolean areEqual(LabeledIntArray a1, LabeledIntArray a2)
	{
		return a1.equals(a2);
	}


	public int[] getValues() {
		return values;
	}

	public void	setValues(int[] values){
		this.values = values;
	}

	public String	getLabel(){
		return label;
	}

	public void	setLabel(String label){
		this.label = label;
	}

	@Override
	public Object Clone()
	{
		return duplicate();
	}

	@Override
	public void CloneTo(Object targetObject)
	{
		// The target must be a LabeledIntArray, or the cast throws ClassCastException.
		copyTo((LabeledIntArray)targetObject);
	}
}
