/*
 * Holds a list of stack frames that can be captured from the current thread, copied, compared
 * frame by frame, and installed on the current thread for the length of a callback. capture takes
 * frames from SecurityFrame.getStack(1) and appends any frames already in the thread's stored
 * compressed stack. getCompressedStack instead appends a fresh capture onto the thread's stored
 * stack object itself. run swaps a stack in before the callback and puts the earlier one back
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.serialization3.ISerializable2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.ms.System.Security.SecurityFrame;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class CompressedStack implements ISerializable2
{
	/**
	 * Null when built with a capacity of 0 or less or from a null array; isEmpty treats a null
	 * list and a size-0 list alike.
	 */
	private ArrayList _list;
	
	CompressedStack(int capacity)
	{
		if (capacity > 0)
		{
			_list = new ArrayList(capacity);
		}
	}
	
	CompressedStack(CompressedStack compressedStack)
	{
		if (compressedStack != null && compressedStack._list != null)
		{
			_list = (ArrayList)compressedStack._list.deepClone();
		}
	}
	
	public CompressedStack(StackTraceElement[] stack)
	{
		if (stack != null)
		{
			_list = new ArrayList(stack.length);
			for (StackTraceElement st : stack)
			{
				_list.addItem(st);
			}
		}
	}
	
	public CompressedStack createCopy()
	{
		return new CompressedStack(this);
	}
	
	public static CompressedStack capture()
	{
		// Capacity 0 leaves _list null until SecurityFrame.getStack fills it on the next line.
		CompressedStack compressedStack = new CompressedStack(0);
		compressedStack._list = SecurityFrame.getStack(1);
		CompressedStack currentCompressedStack = Thread.getCurrentThread().getCompressedStack();
		if (currentCompressedStack != null)
		{
			for (int i = 0; i < currentCompressedStack._list.size(); i++)
			{
				compressedStack._list.addItem(currentCompressedStack._list.get_Item(i));
			}
		}
		return compressedStack;
	}
	
	public static CompressedStack getCompressedStack()
	{
		CompressedStack compressedStack = Thread.getCurrentThread().getCompressedStack();
		if (compressedStack == null)
			compressedStack = capture();
		else
		{
			CompressedStack newCompressedStack = capture();
			for (int i = 0; i < newCompressedStack._list.size(); i++)
				compressedStack._list.addItem(newCompressedStack._list.get_Item(i));
		}
		return compressedStack;
	}
	
	@Override
	public void getObjectData(SerializationInfo2 info, StreamingContext2 context)
	{
		// Only the info argument is checked; no fields are written to it.
		if (info == null)
		{
			throw new ArgumentNullException("info");
		}
	}

	public static void run(CompressedStack compressedStack, ContextCallback callback, Object state)
	{
		if (compressedStack == null)
		{
			throw new ArgumentException("compressedStack");
		}

		Thread t = Thread.getCurrentThread();
		CompressedStack savedStack = null;
		try
		{
			savedStack = t.getCompressedStack();
			t.setCompressedStack(compressedStack);
			callback.invoke(state);
		}
		finally
		{
			// The earlier stack is put back only when there was one; if the thread had none,
			// compressedStack stays installed after the callback.
			if (savedStack != null)
			{
				t.setCompressedStack(savedStack);
			}
		}
	}
	
	/**
	 * Two empty stacks (null or zero-length lists) are equal; otherwise the sizes must match and
	 * each pair of frames, cast to SecurityFrame, must be equal in order.
	 */
	boolean equals_(CompressedStack other)
	{
		if (isEmpty())
			return other.isEmpty();
		else if (other.isEmpty())
			return false;
		else
		{
			if (_list.size() != other._list.size())
				return false;
			for (int i = 0; i < _list.size(); i++)
			{
				if (!(((SecurityFrame)_list.get_Item(i)).equals((SecurityFrame)other._list.get_Item(i))))
				{
					return false;
				}
			}
			return true;
		}
	}

	boolean isEmpty()
	{
		return _list == null || _list.size() == 0;
	}
	
	IList getList()
	{
		return _list;
	}
}
