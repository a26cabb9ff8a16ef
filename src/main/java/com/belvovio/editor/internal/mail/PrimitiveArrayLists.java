package com.belvovio.editor.internal.mail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Internal static class for converting primitive arrays to lists
 */
class PrimitiveArrayLists
{
	/**
	 Converts primitive byte array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	public static Iterable<Byte> toByteList(byte []array)
	{
		if (array == null)
			return null;
		if (array.length == 0)
			return new ArrayList<Byte>();
		List<Byte> result = new ArrayList<Byte>();
		for (int i = 0; i < array.length; i++)
			result.add(array[i]);
		return result;
	}

	/**
	 Converts primitive boolean array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	public static Iterable<Boolean> toBooleanList(boolean []array)
	{
		if (array == null)
			return null;
		if (array.length == 0)
			return new ArrayList<Boolean>();
		List<Boolean> result = new ArrayList<Boolean>();
		for (int i = 0; i < array.length; i++)
			result.add(array[i]);
		return result;
	}

	/**
	 Converts primitive integer array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	public static Iterable<Integer> toIntegerList(int []array)
	{
		if (array == null)
			return null;
		if (array.length == 0)
			return new ArrayList<Integer>();
		List<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < array.length; i++)
			result.add(array[i]);
		return result;
	}

	/**
	 Converts primitive long array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	public static Iterable<Long> toLongList(long []array)
	{
		if (array == null)
			return null;
		if (array.length == 0)
			return new ArrayList<Long>();
		List<Long> result = new ArrayList<Long>();
		for (int i = 0; i < array.length; i++)
			result.add(array[i]);
		return result;
	}

	/**
	 Converts primitive short array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	public static Iterable<Short> toShortList(short []array)
	{
		if (array == null)
			return null;
		if (array.length == 0)
			return new ArrayList<Short>();
		List<Short> result = new ArrayList<Short>();
		for (int i = 0; i < array.length; i++)
			result.add(array[i]);
		return result;
	}

	/**
	 Converts primitive double array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	public static Iterable<Double> toDoubleList(double []array)
	{
		if (array == null)
			return null;
		if (array.length == 0)
			return new ArrayList<Double>();
		List<Double> result = new ArrayList<Double>();
		for (int i = 0; i < array.length; i++)
			result.add(array[i]);
		return result;
	}

	/**
	 Converts primitive float array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	public static Iterable<Float> toFloatList(float []array)
	{
		if (array == null)
			return null;
		if (array.length == 0)
			return new ArrayList<Float>();
		List<Float> result = new ArrayList<Float>();
		for (int i = 0; i < array.length; i++)
			result.add(array[i]);
		return result;
	}

	/**
	 Converts primitive array to list.
	
	 @param array Array to use
	 @return List of values
	*/
	@SuppressWarnings("unchecked")
	public static Iterable< ? > toList(Object array)
	{
		if (array == null)
			return null;
		Class<?> type = array.getClass().getComponentType();
		if (byte.class.equals(type))
			return PrimitiveArrayLists.toByteList((byte [])array);
		if (boolean.class.equals(type))
			return PrimitiveArrayLists.toBooleanList((boolean [])array);
		if (int.class.equals(type))
			return PrimitiveArrayLists.toIntegerList((int [])array);
		if (long.class.equals(type))
			return PrimitiveArrayLists.toLongList((long [])array);
		if (short.class.equals(type))
			return PrimitiveArrayLists.toShortList((short [])array);
		if (double.class.equals(type))
			return PrimitiveArrayLists.toDoubleList((double [])array);
		if (float.class.equals(type))
			return PrimitiveArrayLists.toFloatList((float [])array);
		return (List<? extends Object>)Arrays.asList((Object [])array);
	}
}
