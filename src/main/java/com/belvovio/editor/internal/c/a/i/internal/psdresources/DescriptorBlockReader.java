/*
 * Turns one gradient-fill descriptor chunk into a GradientSettings object. canReadChunk reads the
 * chunk's first eight bytes and matches them against a fixed signature and key. readEmbedded then
 * reads the block length and descriptor version and hands the stream to readDescriptorItems, which
 * copies each recognised descriptor item into the settings. Afterwards it seeks to the end of the
 * block computed from that length.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.psd.effects.GradientFill;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;
import com.belvovio.editor.internal.psd.effects.ShadowCompositor;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStopInfo;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// This is descriptor block reader.
/// </summary>
public class DescriptorBlockReader implements ChunkReader {
    /**
     * A key's position in this table selects the switch case in readDescriptorItems, so the order
     * must stay in step with cases 0 to 7. Every key is four characters, which is why "Scl " keeps
     * its trailing space.
     */
    public static final KeywordTable descriptorKeys = new KeywordTable(
            new String[] { "Rvrs", "Dthr", "Algn", "Ofst", "Angl", "Type", "Scl ", "Grad" });

    /// <summary>
    /// Returns information on whether the chunk reader can read chunk.
    /// </summary>
    /// <param name="container">Container with chunk.</param>
    /// <param name="index">Index of chunk.</param>
    /// <returns><b>True</b> if the reader can read chunk; otherwise, <b>false</b>.</returns>
    @Override
    public final boolean canReadChunk(StreamContainer container, int index) {
        boolean result = false;

        byte[] block = new byte[8];
        // If fewer than eight bytes can be read, the chunk is rejected and result stays false. The
        // read advances the stream, but readEmbedded seeks to an absolute position and does not
        // rely on where this leaves it.
        if (container.read(block) == block.length) {
            int signature = ByteConverter2.toInt32(block, 0);
            int key = ByteConverter2.toInt32(block, 4);
            // The chunk is accepted only when both the signature and the key equal these fixed
            // values, decoded in whatever byte order ByteConverter2 uses.
            result = (signature == 943868237) && (1197753964 == key);
        }
        return result;
    }

    /// <summary>
    /// Reads embedded to resource item.
    /// </summary>
    /// <param name="container">Container with chunks.</param>
    /// <param name="index">Index of chunk.</param>
    /// <returns>The <see cref="ResourceBlock" /> object.</returns>
    @Override
    public final ResourceBlock readEmbedded(StreamContainer container, int index) {
        container.seek(8, 0);
        byte[] block = PsdIoHelper.readBytes(container, 8L);

        int length = ByteConverter2.toInt32(block, 0);
        int descriptorVersion = ByteConverter2.toInt32(block, 4);
        // Any descriptor version other than 16 stops parsing with a PsdImageException.
        if (descriptorVersion != 16) {
            throw new PsdImageException("Wrong descriptor version specified for GdFlResource");
        }

        GradientSettings gradientSettings = new GradientSettings();
        readDescriptorItems(container, gradientSettings);
        // Seeking here uses the declared length rather than whatever item parsing consumed, so the
        // stream always ends just past the block. The length counts the bytes after its own field,
        // version included: a length of 100 leaves the position at 8 + 4 + 100 = 112.
        container.seek(8L + 4L + length, 0);

        return gradientSettings;
    }

    private static void readDescriptorItems(StreamContainer container, GradientSettings gradientSettings) {
        // The Unicode block and the block after it are read and thrown away so that the stream
        // reaches the item count.
        PsdIoHelper.readUnicodeBlock(container);
        PsdIoHelper.readBlock(container);

        int itemCount = ByteConverter2.toInt32(PsdIoHelper.readBytes(container, 4L), 0);
        // An item count of zero or less reads no items and leaves the settings unchanged.
        for (int ITEM_COUNT = 0; ITEM_COUNT < itemCount; ITEM_COUNT++) {
            // loadResource reads from the container's underlying stream, so each item advances the
            // same position the next item is read from.
            ResourceItem item = ResourceOpeners.loadResource(container.getStream());

            int keyValueIndex = descriptorKeys.indexOf(item.getKey().getClassName());
            // Each case casts the item to the type expected for its key. An item of another type
            // fails with a ClassCastException.
            switch (keyValueIndex) {
                case 0:
                    gradientSettings.setReverse(((BooleanItem) item).getValue());
                    break;
                case 1:
                    gradientSettings.setDither(((BooleanItem) item).getValue());
                    break;
                case 2:
                    gradientSettings.setAlignment(((BooleanItem) item).getValue());
                    break;
                case 3:
                    gradientSettings.setRandomSettings(OffsetSettings.parse(((DescriptorItem2) item)));
                    break;
                case 4:
                    gradientSettings.setAngle(((NumberRecord) item).getValue());
                    break;
                case 5:
                    gradientSettings.setGradientType(ShadowCompositor.toGradientType(((EnumTypeItem) item)));
                    break;
                case 6:
                    // The scale arrives as a number and is converted with TypeHelper.toInt32
                    // before it is stored.
                    gradientSettings.setScale(TypeHelper.toInt32(((NumberRecord) item).getValue()));
                    break;
                case 7:
                    GradientFill gradientFill = GradientFill.fromDescriptor((DescriptorItem2) item);

                    // The stop arrays are sized from the gradient's list counts and then filled
                    // element by element from those lists, each element cast to the stop type.
                    PenStyle[] colorStops = new PenStyle[gradientFill.getColorStops().size()];
                    gradientSettings.setColorStops(colorStops);

                    OpacityStopInfo[] opacityStops = new OpacityStopInfo[gradientFill.getOpacityStops().size()];
                    gradientSettings.setOpacityStops(opacityStops);

                    for (int i = 0; i < colorStops.length; i++) {
                        colorStops[i] = (PenStyle) gradientFill.getColorStops().get_Item(i);
                    }

                    for (int j = 0; j < opacityStops.length; j++) {
                        opacityStops[j] = (OpacityStopInfo) gradientFill.getOpacityStops().get_Item(j);
                    }

                    gradientSettings.setName(gradientFill.getName());
                    gradientSettings.setInterval(gradientFill.getInterpolation());
                    break;
                default:
                    // Keys not handled above are kept as generic items, so no descriptor data is
                    // dropped.
                    gradientSettings.addItem(item);
                    break;
            }
        }
    }
}
