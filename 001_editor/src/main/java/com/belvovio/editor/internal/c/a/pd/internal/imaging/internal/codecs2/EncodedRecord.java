/*
 * Serializes a tagged record: write emits the version signature, the kind, a length-prefixed UTF-8
 * name padded to an even length, the payload size and the payload, padded with one zero byte when
 * odd. Subclasses supply the payload through getPayloadSize and writePayload. getSize predicts the
 * byte count from the same rules. setMode stores a CacheMode value and fires one of two empty
 * hooks, and beforeWrite runs before any byte is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public abstract class EncodedRecord
{
    private short kind;

    public int getVersion13()
    {
        return version;
    }

    public final void setVersion3(int value)
    {
        version = value;
    }

    private int version = 0x3842494D; // 8BIM

    public short getKind()
    {
        return kind;
    }

    public void setKind(short value)
    {
        kind = value;
    }

    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public abstract int getPayloadSize();

    /**
     * Example: name "ab" has 2 bytes, the parity step makes it 3, and the length byte brings it to
     * 4, which is one length byte, two name bytes and one pad byte. A null name counts as the 2
     * zero bytes write emits. For names up to 255 bytes the result agrees with write.
     */
    public int getSize()
    {
        int nameSize = 2;

        if (name != null)
        {
            int size = TextEncoding.getEncoding("utf-8").getByteCount(name);
            // Makes size odd, so that the name field, including its length byte, is always even.
            size += (size + 1) % 2;
            nameSize = size + 1;
        }

        // Rounded up to count the zero pad byte write adds after an odd payload.
        int payloadSize = getPayloadSize();
        if (payloadSize % 2 != 0)
        {
            payloadSize++;
        }

        return BASE_SIZE + nameSize + payloadSize;
    }

    /**
     * Equals 4 + 2 + 4 for the int version, short kind and int payload size, if ByteConverter2
     * writes each at its natural width.
     */
    private static final int BASE_SIZE = 10;

    public abstract int getExtraSize();

    private int mode;

    int getMode()
    {
        return mode;
    }


    public void setMode(int value)
    {
        mode = value;
        // Any value other than CACHED, including unknown ones, goes to onNormalMode.
        if (value == CacheMode.CACHED)
        {
            onCachedMode();
        }
        else
        {
            onNormalMode();
        }
    }

    private PsdDataWriter parent;


    protected PsdDataWriter getParent()
    {
        return parent;
    }

    public void setParent(PsdDataWriter value)
    {
        parent = value;
    }

    protected void onCachedMode()
    {
    }

    protected void onNormalMode()
    {
    }

    public void write(StreamContainer2 writer)
    {
        beforeWrite();

        writer.write(ByteConverter2.getBytes(version));
        writer.write(ByteConverter2.getBytes(kind));

        if (StringUtils.isNullOrEmpty(name))
        {
            // Null and empty names both become a zero length byte plus one pad byte.
            byte[] blackName = new byte[2];
            writer.write(blackName);
        }
        else
        {
            byte[] tmpName = TextEncoding.getEncoding("utf-8").getBytes(name);
            int nameSize = tmpName.length;
            // The length is stored in a single byte, so longer names are cut to their first 255
            // bytes, possibly in the middle of a character.
            if (nameSize > 255)
            {
                nameSize = 255;
            }

            writer.writeByte((byte)nameSize);
            writer.write(tmpName, 0, nameSize);
            // Example: 3 name bytes plus the length byte make 4 and need no pad; 4 name bytes make
            // 5 and get one zero byte.
            if ((nameSize + 1) % 2 != 0)
            {
                writer.writeByte((byte)0);
            }
        }

        // The size field holds the unpadded length. getPayloadSize is read again after
        // writePayload, so it must return the same value both times.
        writer.write(ByteConverter2.getBytes(getPayloadSize()));
        writePayload(writer);
        if (getPayloadSize() % 2 != 0)
        {
            writer.writeByte((byte)0);
        }
    }

    public void beforeWrite()
    {
    }

    protected abstract void writePayload(StreamContainer2 writer);

    /**
     * Integer constants for setMode, registered by name with EnumBase in a static initializer; the
     * private constructor keeps the class from being instantiated.
     */
    public static final class CacheMode extends EnumBase
    {
        public static final int NORMAL = 0;
        public static final int CACHED = 1;

        private static final class CacheModeRegistration extends ConstantEnumBuilder
        {
            private CacheModeRegistration()
            {
                super(CacheMode.class, Integer.class);
                addConstant("Normal", NORMAL);

                addConstant("Cached", CACHED);
            }
        }

        static
        {
            register(new CacheModeRegistration());
        }

        private CacheMode()
        {
        }
    }

    public static final int MAGIC_START = 0x3842494D; // 8BIM
    public static final int MAGIC_END = 0x4D655361; // MeSa
}
