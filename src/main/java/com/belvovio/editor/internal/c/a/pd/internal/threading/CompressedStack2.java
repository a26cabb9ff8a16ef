package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializable;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * A list of frames that serves as a ManagedThread's logical context.
 */
@Attribute2
public final class CompressedStack2 implements ObjectSerializable
{
    private GlyphList frames;

    /**
     * A size of 0 or less leaves frames null, which isEmpty() treats as empty.
     */
    CompressedStack2(int size)
    {
        if (size > 0)
        {
            this.frames = new GlyphList(size);
        }
    }

    /**
     * A null source, or one with null frames, gives an empty stack.
     */
    CompressedStack2(CompressedStack2 source)
    {
        if (source != null)
        {
            if (source.frames != null)
            {
                this.frames = (GlyphList)source.frames.copy();
            }
        }
    }

    public CompressedStack2(StackTraceElement[] stackTrace)
    {
        if (stackTrace != null)
        {
            this.frames = new GlyphList(stackTrace.length);

            for (StackTraceElement element: stackTrace)
            {
                this.frames.add(element);
            }
        }
    }

    public CompressedStack2 copy()
    {
        return new CompressedStack2(this);
    }

    /**
     * The result holds the current thread's logical-context frames, in order, not the live Java
     * call stack.
     */
    public static CompressedStack2 capture()
    {
        CompressedStack2 stack = new CompressedStack2(0), temp;

        stack.frames = Image2.create(1);

        temp = ManagedThread.getCurrent().getLogicalContext();

        if (temp != null)
        {
            for (int i = 0, count = temp.frames.size(); i < count; i++)
            {
                stack.frames.add(temp.frames.get(i));
            }
        }
        return stack;
    }

    /**
     * When a context exists, its own frames are captured and appended to it, and the same object
     * is returned, e.g. 3 frames become 6.
     */
    public static CompressedStack2 getOrCapture()
    {
        CompressedStack2 stack = ManagedThread.getCurrent().getLogicalContext();

        if (stack == null)
        {
            stack = CompressedStack2.capture();
        }
        else
        {
            CompressedStack2 temp = CompressedStack2.capture();

            for (int i = 0, count = temp.frames.size(); i < count; i++)
            {
                stack.frames.add(temp.frames.get(i));
            }
        }
        return stack;
    }

    /**
     * Only checks info; no data is written.
     */
    @Override
    public void getObjectData(SerializationInfo2 info, KeyValue context)
    {
        if (info == null)
        {
            throw new ArgumentNullException("info");
        }
    }

    /**
     * Sets compressedStack as the logical context for the callback. The previous context is
     * restored only if one existed, so without one compressedStack stays in place afterwards.
     */
    public static void run(CompressedStack2 compressedStack, SyncCallback callBack, Object state)
    {
        if (compressedStack == null)
        {
            throw new ArgumentException("compressedStack");
        }
        ManagedThread currentThread = ManagedThread.getCurrent();
        CompressedStack2 savedStack = null;
        try
        {
            savedStack = currentThread.getLogicalContext();
            currentThread.setLogicalContext(compressedStack);
            callBack.invoke(state);
        }
        finally
        {
            if (savedStack != null)
            {
                currentThread.setLogicalContext(savedStack);
            }
        }
    }

    /**
     * Two empty stacks (null or zero frames) match. Otherwise frames are compared in order with
     * Image2.equalTo, so each frame must be an Image2. other must not be null.
     */
    boolean sameAs(CompressedStack2 other)
    {
        if (this.isEmpty())
        {
            return other.isEmpty();
        }
        else if (other.isEmpty())
        {
            return false;
        }
        else if (this.frames.size() != other.frames.size())
        {
            return false;
        }
        else
        {
            for (int i = 0, count = this.frames.size(); i < count; i++)
            {
                if (!((Image2)this.frames.get(i)).equalTo((Image2)other.frames.get(i)))
                {
                    return false;
                }
            }
            return true;
        }
    }

    boolean isEmpty()
    {
        return this.frames == null || this.frames.size() == 0;
    }

    GlyphList getFrames()
    {
        return this.frames;
    }

}
