package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays2;

/**
 * Implements array accessor.
 */
public class ArrayAccessor<T>
{
    /**
     * Chosen once in the constructor and never replaced, so every read and write uses the same
     * element strategy.
     */
    private Accessor<T> accessor;
    private T defaultValue;
    
    /**
     * Initializes new instance of array access.
     * @param type
     * @param defaultValue 
     */
    public ArrayAccessor(Class<T> type, T defaultValue)
    {
        this.defaultValue = defaultValue;
        // Each numeric type matches either its primitive or its wrapper class, so byte.class and
        // Byte.class get the same accessor.
        if (type.isPrimitive() || Number.class.isAssignableFrom(type))
        {
            if (type == byte.class || type == Byte.class)
                accessor = new ByteAccessor();
            else if (type == short.class || type == Short.class)
                accessor = new ShortAccessor();
            else if (type == int.class || type == Integer.class)
                accessor = new IntAccessor();
            else if (type == long.class || type == Long.class)
                accessor = new LongAccessor();
            else if (type == float.class || type == Float.class)
                accessor = new FloatAccessor();
            else if (type == double.class || type == Double.class)
                accessor = new DoubleAccessor();
        }
        else
        {
            if (type == boolean.class || type == Boolean.class)
                accessor = new BooleanAccessor();
            else if (type == char.class || type == Character.class)
                accessor = new CharAccessor();
        }
        // Any type not matched above, such as other Number subclasses or arbitrary reference
        // types, falls back to ObjectAccessor.
        if (accessor == null)
            accessor = new ObjectAccessor<>();   
    }

    /**
     * Returns value of the item at index. If arr is null then returns a default value.
     * @param arr The arr.
     * @param i The index.
     * @return Returns value of the item at index. if arr is null then return a default value.
     */
    public T getValue(Object arr, int i)
    {

          // A null array reads as defaultValue and the index is ignored.
          return arr == null ? defaultValue : accessor.getValue(arr, i);
    }

	/**
     * Sets value into array at index
     * @param arr The arr.
     * @param i The index.
     * @param value The value.
     */
    public void setValue(Object arr, int i, T value)
    {
          accessor.setValue(arr, i, value);
    }
}
