/*
 * Keeps one integer per thread plus shared static size settings, which are reset to 0x30 with the
 * default on when the class loads.
 */
package com.belvovio.editor.internal.layout4;

final class ThreadState
{
	/**
	 * Every thread starts at 0 and sees only its own value.
	 */
	private static ThreadLocal<Integer> currentValue = new ThreadLocal<Integer>() {
		@Override
		protected Integer initialValue() {
			return 0;
		}
	};
    private static int maxSize;
    private static boolean useDefault;

	static {
		clear();
	}
	
	private static void clear()
	{
        maxSize = 0x30;
        useDefault = true;
        currentValue.set(0);
	}
	
	static int getMaxSize()
	{
        // Gives 0x100 only for a size of 0x80 with the default off; after clear() it gives 0x1000.
        if (maxSize == 0x80 && !useDefault)
		{
			return 0x100;
		}
		else
        {
			return 0x1000;
		}
	}
	
	static int getCurrentValue()
	{
        return currentValue.get();
	}
	
	static void setCurrentValue(int value)
	{
        currentValue.set(value);
    }

	
	static int getDefaultSize()
	{
        return maxSize;
	}
	
	static void setDefaultSize(int defaultSize)
	{
        maxSize = defaultSize;
	}
	
	static void disableDefault(boolean disable)
	{
        useDefault = false;
	}
}
