/*
 * Keeps a 65536-byte sliding window of output bytes and, optionally, an Adler-32 checksum of the
 * bytes written. Writes append at pos. When a write would pass the end, slide adds the lower 32768
 * bytes to the checksum and moves the upper half down, so the most recent bytes stay addressable.
 * The overrides of setNumber, setProperty, getProperty, getNumber and invokeMethod expose the
 * fields and methods to the dynamic runtime by name, and pass unknown or null names to BaseObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.output;

import com.belvovio.editor.internal.c.a.pd.internal.checksum.Adler32;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;

public class OutputWindow extends BaseObject
{
    /// <summary>
    /// Output buffer of 65536 bytes; when it is full, the upper half is moved down
    /// (see <see cref="slide"/>) and the lower half is added to the checksum.
    /// </summary>
    public ByteBlock buffer;

    /**
     * Number of valid bytes in buffer, which is also the index where the next byte is written.
     */
    public int pos;
    /**
     * Null unless initialize was called with true; while it is null, slide and getChecksum skip
     * all checksum work.
     */
    public Adler32 crc;

    /**
     * Allocates nothing: buffer stays null and pos stays 0 until initialize or setProperty assigns
     * them.
     */
    public OutputWindow(Context context)
    {
    }

    public OutputWindow(boolean __dummyScheduleCall)
    {
        OutputWindow.initialize(this, __dummyScheduleCall);
    }

    protected static void initialize(OutputWindow thisStatic, boolean __dummyScheduleCall)
    {
        thisStatic.buffer = ByteBlock.allocate(65536);
        thisStatic.pos = 0;
        if (__dummyScheduleCall)
        {
            thisStatic.crc = new Adler32();
        }
    }

    public void slide()
    {
        // Only the lower half leaves the window, so only it is added to the checksum here; the
        // remaining bytes are counted later by getChecksum.
        if (crc != null)
        {
            crc.update(buffer, 0, 32768);
        }
        ByteBlock newBuffer = ByteBlock.allocate(65536);
        // Example: with pos at 65536, pos becomes 32768, and bytes 32768..65535 are copied to
        // 0..32767 of a fresh block.
        pos -= 32768;
        newBuffer.copyFrom(0, buffer, 32768, pos);
        buffer = newBuffer;
    }

    public void addBytes(ByteBlock source, int offset, int length)
    {
        // Example: at pos 60000, an 8000-byte write would end at 68000. One slide runs first, pos
        // drops to 27232, and the bytes land at 27232..35231.
        if ((pos + length) > 65536)
        {
            slide();
        }

        buffer.copyFrom(pos, source, offset, length);
        pos += length;
    }

    public void addByte(int b)
    {
        // Sliding only when the buffer is exactly full is enough, since each call advances pos by
        // one.
        if (pos == 65536)
        {
            slide();
        }

        buffer.data[pos++] = (byte) b;
    }

    public int getLastChar()
    {
        // Reads the byte just before pos and masks it to 0..255, so a stored byte above 127 is not
        // returned as a negative int.
        return buffer.data[pos - 1] & 0xFF;
    }

    public int available()
    {
        return pos;
    }

    public Adler32 getChecksum()
    {
        // On every call, feeds bytes 0..pos-1 (the part slide has not yet counted) into crc;
        // returns null when no checksum is kept.
        if (crc != null)
        {
            crc.update(buffer, 0, pos);
        }
        return crc;
    }

    @Override
    public double setNumber(String name, double value, boolean throwOnError)
    {
        if (name == null)
        {
            return super.setNumber(name, value, throwOnError);
        }
        // Only pos can be set as a number, and the double is cast to int.
        switch (name)
        {
            case "pos":
            {
                pos = (int) value;
                return value;
            }
            default:
            {
                return super.setNumber(name, value, throwOnError);
            }
        }
    }

    @Override
    public Object setProperty(String name, Object value, boolean throwOnError)
    {
        if (name == null)
        {
            return super.setProperty(name, value, throwOnError);
        }
        switch (name)
        {
            // The value is cast without conversion, so a value of the wrong type throws
            // ClassCastException.
            case "buffer":
            {
                buffer = (ByteBlock) value;
                return value;
            }
            case "crc":
            {
                crc = (Adler32) value;
                return value;
            }
            case "pos":
            {
                pos = ValueConverter.toInt32(value);
                return value;
            }
            default:
            {
                return super.setProperty(name, value, throwOnError);
            }
        }
    }

    @Override
    public Object getProperty(String name, boolean bind, boolean throwOnError, boolean isInternal)
    {
        if (name == null)
        {
            return super.getProperty(name, bind, throwOnError, isInternal);
        }
        switch (name)
        {
            case "buffer":
            {
                return buffer;
            }
            // Method names yield a DynamicInvoker built from this object and the name;
            // invokeMethod below dispatches those same names, and the name checksum runs
            // getChecksum.
            case "addBytes":
            {
                return new DynamicInvoker(this, "addBytes");
            }
            case "addByte":
            {
                return new DynamicInvoker(this, "addByte");
            }
            case "available":
            {
                return new DynamicInvoker(this, "available");
            }
            case "crc":
            {
                return crc;
            }
            case "pos":
            {
                return pos;
            }
            case "slide":
            {
                return new DynamicInvoker(this, "slide");
            }
            case "getLastChar":
            {
                return new DynamicInvoker(this, "getLastChar");
            }
            case "checksum":
            {
                return new DynamicInvoker(this, "checksum");
            }
            default:
            {
                return super.getProperty(name, bind, throwOnError, isInternal);
            }
        }
    }

    @Override
    public double getNumber(String name, boolean bind, boolean isInternal)
    {
        if (name == null)
        {
            return super.getNumber(name, bind, isInternal);
        }
        switch (name)
        {
            case "pos":
            {
                return pos;
            }
            default:
            {
                return super.getNumber(name, bind, isInternal);
            }
        }
    }

    @Override
    public Object invokeMethod(String name, Object[] args)
    {
        if (name == null)
        {
            return super.invokeMethod(name, args);
        }
        switch (name)
        {
            // Arguments arrive untyped: numeric ones go through ValueConverter.toInt32, and args
            // must hold as many entries as each method reads.
            case "addBytes":
            {
                addBytes((ByteBlock) args[0], ValueConverter.toInt32(args[1]),
                    ValueConverter.toInt32(args[2]));
                return null;
            }
            case "addByte":
            {
                addByte(ValueConverter.toInt32(args[0]));
                return null;
            }
            case "available":
            {
                return available();
            }
            case "slide":
            {
                slide();
                return null;
            }
            case "getLastChar":
            {
                return getLastChar();
            }
            case "checksum":
            {
                return getChecksum();
            }
            default:
            {
                return super.invokeMethod(name, args);
            }
        }
    }

    @Override
    public void addPropertyNames(ObjectList<String> prototypes)
    {
        // Only the three data fields are listed, ahead of the names the base class adds.
        prototypes.add("crc");
        prototypes.add("pos");
        prototypes.add("buffer");
        super.addPropertyNames(prototypes);
    }
}
