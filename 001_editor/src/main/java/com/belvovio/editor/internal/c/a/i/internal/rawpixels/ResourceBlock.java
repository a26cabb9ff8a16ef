package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/*
* Deals with a resource block in PSD file image resources
*/
public abstract class ResourceBlock
{
    public static final int SIGNATURE_PRIMARY = 0x3842494D;

    public static final int SIGNATURE_ALTERNATE = 0x4D655361;

    private static final int FIXED_HEADER_SIZE = 10;

    private short resourceId;

    private String name;

    private int signature = SIGNATURE_PRIMARY;

    private int stateFlag;

    private PsdLayerWriter owner;

    public int getSignature()
    {
        return signature;
    }

    public final void setSignature(int value)
    {
        signature = value;
    }

    /**
     * Gets the Resource Block ID
     * @return - the resourceId
     */
    public short getResourceId()
    {
        return resourceId;
    }
    /**
     * Sets the Resource Block ID
     * @param resourceId - Uint16
     */
    public void setResourceId(short resourceId)
    {
        this.resourceId = resourceId;
    }

    /**
     * Pascal string, padded length to a multiple of 2
     * @return - the name
     */
    public String getName()
    {
        return name;
    }
    /**
     * Pascal string, padded length to a multiple of 2
     * @param name - Pascal string
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets data size in bytes
     * @return - the dataSize
     */
    public abstract int getDataSize();

    

    /**
     * Gets the total size for the resource block
     * @return - Int32
     */
    public int getTotalSize()
    {
        // Calculate name size
        int NameSize = 2; // No name

        if (name != null) {
            int byteCount = TextEncoding.getEncoding("utf-8").getByteCount(name);
             NameSize = byteCount + 1; // Actual string length with size byte
            if (NameSize % 2 != 0) // Adds padding
            {
                NameSize++;
            }
        }

        // Calculate data size
        int dataSize = getDataSize();
        if (dataSize % 2 != 0) // Adds padding
        {
            dataSize++;
        }

        return FIXED_HEADER_SIZE + NameSize + dataSize;
    }

    /**
     * Gets the encoded size.
     * @return - Int32
     */
    public abstract int getEncodedSize();
    

    /**
     * Gets the state flag.
     * Internal flag for specifying proprietary behaviors
     * @return - Int32
     */
    int getStateFlag()
    {
        return stateFlag;
    }

    /**
     * Sets the state flag.
     * Internal flag for specifying proprietary behaviors
     * @param value - Int32
     */
    public void setStateFlag(int value)
    {
        stateFlag = value;

        //Call actions
        if (stateFlag == 1)
        {
            onStateEnabled();
        }
        else
        {
            onStateDisabled();
        }
    }

    /**
     * Gets the owner
     * @return - PsdLayerWriter
     */
    protected PsdLayerWriter getOwner()
    {
        return owner;
    }
    /**
     * Sets the owner
     * @param value - PsdLayerWriter
     */
    public void setOwner(PsdLayerWriter value)
    {
        owner = value;
    }

    // PUBLIC METHODS

    /**
     * Writes the resource block
     * @param stream - Stream
     */
    public void write(StreamContainer stream)
    {
        beforeWrite();

        // Write signature and resource ID
        stream.write(ByteConverter2.toBytes(signature));
        stream.write(ByteConverter2.toBytes(resourceId));

        // Write name, 2 bytes at least, max 255 + size, padded
        if (StringHelper.isNullOrEmpty(name))
        {
            stream.write(new byte[2]);
        }
        else
        {
            byte[] data = TextEncoding.getEncoding("utf-8").getBytes(name);
            int byteCount = data.length;

            // If byte count > 255, then length = 255 (max)
            if (byteCount > 255)
            {
                byteCount = 255;
            }

            stream.writeByte((byte)byteCount);
            stream.write(data, 0, byteCount);

            // Adds padding
            if ((byteCount + 1) % 2 != 0)
            {
                stream.writeByte((byte) 0);
            }
        }

        // Write data size
        stream.write(ByteConverter2.toBytes(getDataSize()));

        // Write data
        writeData(stream);

        // Adds padding
        if (getDataSize() % 2 != 0)
        {
            stream.writeByte((byte) 0);
        }
    }

    /**
     * Allows more fine-grained controls over the resource block state properties
     * 允许在源块状态属性上进行更精细的控制
     */
    public void beforeWrite()
    {
    }

    /**
     * Writes the data to the stream
     * 将数据写入流
     * @param stream - Stream
     */
    protected abstract void writeData(StreamContainer stream);

    /**
     * Called when the state flag is set to 1
     */
    protected void onStateEnabled()
    {
    }

    protected void onStateDisabled()
    {
    }

    // HELPERS
    
    /**
     * Indicates the cache mode
     */
    public static final class CacheMode
            extends Enum {

        public static final int NORMAL = 0;

        public static final int CACHED = 1;

        private CacheMode() {
        }

        static {
            register(new CacheModeValues());
        }

        private static final class CacheModeValues
                extends SimpleEnum {

            private CacheModeValues() {
                super(CacheMode.class, Integer.class);

                addConstant("Normal", NORMAL);
                addConstant("Cached", CACHED);
            }
        }
    }
}
