/*
 * Stack of numbers that keeps integers and doubles in separate arrays. A shared type array records
 * whether each overall position holds an integer (1) or a double (2). popNumber and peek read the
 * top entry's type to choose the array, while push adds only doubles. Each array has its own top
 * counter, and clear resets all of them to -1.
 */
package com.belvovio.editor.internal.opentype;

/**
 * Defines a size-dynamic stack data structure that
 * uses numeric items.
 * 
 */
class Block2
{
    private int[] ints;
    private double[] doubles;
    private String[] strings;
    // Type of each stack entry: 1 = integer, 2 = double.
    private int[] types;
    private int intTop;
    private int doubleTop;
    private int stringTop;
    private int top;
    
    public Block2()
    {
        strings = new String[10];
        doubles = new double[100];
        ints = new int[100];
        types = new int[100];
        clear();	
    }
    
    /**
     * Gets the number of elements contained in the collection.
     * 
     * @return The number of elements.
     */
    public final int size()
    {
        // top is -1 when empty, so size is 0 after clear.
        return top + 1;
    }
    
    public final void clear()
    {
        intTop = -1;
        stringTop = -1;
        doubleTop = -1;
        top = -1;	
    }
    
    public final void push(double i)
    {
    	growStack();

        top += 1;
        doubleTop += 1;
        doubles[doubleTop] = i;

        // Records the entry's kind at its overall position, which popNumber and peek later read.
        types[top] = 2;
    }
    
    public final int peekType()
    {
        // On an empty stack top is -1 and this array access throws, so callers check size first.
        return types[top];
    }
    
    public final double popNumber()
    {
        double number = 0;
        switch (peekType())
        {
            case 1:
                number = popInt();
                break;

            case 2:
                number = popDouble();
                break;

            default:
                throw new FontParseException4("Unexpected PS object type in PS program.");
        }

        return number;
    }
    
    /**
     * index counts down within the array chosen by the top entry's type: peek(0) is that array's
     * last element and peek(1) the one below it.
     */
    public final double peek(int index)
    {
        double result = 0;
        switch (peekType())
        {
            case 1:
                result = ints[intTop - index];
                break;

            case 2:
                result = doubles[doubleTop - index];
                break;

            default:
                throw new FontParseException4("Unexpected PS object type in PS program.");
        }

        return result;
    }
    
    public final int popInt()
    {
        // Both the overall top and the typed top drop, keeping them in step.
        top -= 1;
        return ints[intTop--];
    }
    
    public final double popDouble()
    {
        top -= 1;
        return doubles[doubleTop--];
    }

    /**
     * Renew the stack if required
     * 
     */
    private void growStack()
    {
        // Grows when the next push would land past the end: with 100 slots and doubleTop 99 the
        // array becomes 200 long.
        if (doubleTop + 1 >= doubles.length)
        {
            double[] oldArray = doubles;
            doubles = new double[doubles.length * 2];

            for (int i = 0; i < oldArray.length; i++)
            {
            	doubles[i] = oldArray[i];
            }

            // Keeps types at least as long as doubles, since push writes both at matching depths.
            ensureTypeCapacity(doubles.length);
        }
    }

    private void ensureTypeCapacity(int min)
    {
        if (min > types.length)
        {
        	int[] temp = new int[min];
            for (int i = 0; i < types.length; i++)
                temp[i] = types[i];

            types = temp;
        }
    }
}
