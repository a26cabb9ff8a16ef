/*
 * Describes a resource block with signature '8BIM' and id 'PlLd', and serializes its body.
 * getLength estimates the body size as a fixed 133 bytes plus the variable strings and item sizes,
 * rounded up by AlignmentUtil. writeData emits the fields in a fixed order after the base header
 * and pads from the start of the body. Replacing the item array through setItemsInternal,
 * including from initDefaults, runs resetItemMap and bindItemSetters each time.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class PlcListBlock extends AbstractWarpResource
{
    /**
     * getId returns this as the block identifier.
     */
    public static final int SIGNATURE6 = 0x506C4C64; // 'PlLd'
    /**
     * Written first in the body, padded to four bytes.
     */
    public static final String PLC_TAG = "plcL";

        public PlcListBlock(Guid2 sink, boolean rewind)
        {
                super(sink, rewind);
        }
        public PlcListBlock()
        {
        }

        @Override
        public int getSignature()
        {
                return 0x3842494D; // '8BIM'
        }
        @Override
        public int getId()
        {
                return SIGNATURE6;
        }
        @Override
        public int getLength()
        {
                // This is the fixed part of the size; the variable parts are added on top of it.
                int length = 133;
                length += PsdIoHelper.getPascalStringSize(getStyleId());
                length += 4;
                length += getStyleKey().getSize();
                // A null item array or a null entry adds nothing to the size.
                if (getItems() != null)
                {
                        for (ResourceItem item : getItems())
                        {
                                if (item != null)
                                {
                                        length += item.getDataLength();
                                }
                        }
                }
                // The sum is rounded up by AlignmentUtil, the same helper that pads the written
                // body.
                return AlignmentUtil.alignUp(length);
        }

        @Override
        public int getSize()
        {
                return 6;
        }
        @Override
        public ResourceItem[] getItemsInternal()
        {
                return super.getItemsInternal();
        }
        @Override
        public void setItemsInternal(ResourceItem[] value)
        {
                // resetItemMap and then bindItemSetters run after each replacement, in this order.
                super.setItemsInternal(value);
                resetItemMap();
                bindItemSetters();
        }

        @Override
        public void writeData(StreamContainer streamContainer, int dataLength)
        {
                writeTo(streamContainer);
                // The body starts here, and the final padding is measured from this position.
                long basePosition = streamContainer.getPosition();
                // Padded string
                PsdIoHelper.writePaddedString(streamContainer, PLC_TAG, 4);
                streamContainer.write(ByteConverter2.writeInt(getStyle()));
                PsdIoHelper.writePascalString(streamContainer, getPayload().toString());
                streamContainer.write(ByteConverter2.writeInt(getColorMode()));
                streamContainer.write(ByteConverter2.writeInt(getDepth()));
                streamContainer.write(ByteConverter2.writeInt(getChannels()));
                streamContainer.write(ByteConverter2.writeInt(getVersion()));
                double[] coefficients = getCoefficients();
                // Exactly eight coefficients are written as doubles. A null or wrongly sized array
                // becomes 64 zero bytes, so the layout keeps the same size either way.
                if (coefficients != null && coefficients.length == 8)
                {
                        for (double i : coefficients)
                        {
                                streamContainer.write(ByteConverter2.writeDouble(i));
                        }
                }
                else
                {
                        streamContainer.write(new byte[8 * 8]);
                }
                streamContainer.write(ByteConverter2.writeInt(getStyleFlags()));
                streamContainer.write(ByteConverter2.writeInt(getResolution()));
                PsdIoHelper.writeUnicodeString(streamContainer, getStyleId());
                // Three zero bytes separate the Unicode style id from the Pascal class name of the
                // style key.
                streamContainer.write(new byte[] { 0, 0, 0 });
                PsdIoHelper.writePascalString(streamContainer, getStyleKey().getClassName());
                ResourceItem[] items = getItems();
                // A null item array is written as four zero bytes, a count of zero followed by no
                // items.
                if (items != null)
                {
                        streamContainer.write(ByteConverter2.writeInt(items.length));
                        for (ResourceItem item : items)
                        {
                                item.writeTo(streamContainer);
                        }
                }
                else
                {
                        streamContainer.write(new byte[4]);
                }

                AlignmentUtil.writePadding(streamContainer, basePosition);
        }

        public void initDefaults()
        {
                // Going through setItemsInternal gives the default items the same map reset and
                // setter binding as any other array.
                setItemsInternal(createDefaultItems());
        }

}
