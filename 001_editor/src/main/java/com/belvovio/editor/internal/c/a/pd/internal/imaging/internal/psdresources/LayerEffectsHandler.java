/*
 * Parses an "lfx2" layer-effects resource into a LayerEffects block. isMatch checks the eight
 * header bytes from the current position. load then seeks absolutely within the same stream, reads
 * the payload length and bytes, validates two version words and hands the descriptor to
 * readLayerEffects. readLayerEffects walks the descriptor's items through OpenerRegistry and
 * EffectFactory, moving blend mode, opacity and fill colour into the shared LayerEffects holder
 * and recursing for nested descriptors. The useNestedStream flag chooses whether parsing reads the
 * source stream directly or a private copy of the payload; either way the raw payload is attached
 * and the source is left just past it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.EffectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawDataValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class LayerEffectsHandler implements ImageResourceHandler {
    /**
     * Chooses the parse source in load: true, the default, parses straight from the source stream,
     * while false parses a MemoryStream2 built over the payload bytes already read.
     */
    private boolean useNestedStream = true;

    public boolean getUseNestedStream() {
        return useNestedStream;
    }

    public void setUseNestedStream(boolean value) {
        useNestedStream = value;
    }

    /**
     * Colour channel keys; readLayerEffects uses their positions 0, 1 and 2 to route a DoubleValue
     * into the red, green or blue component.
     */
    public static final KeywordTable channelNames = new KeywordTable("Rd  ", "Grn ", "Bl  ");

    @Override
    public boolean isMatch(StreamContainer2 imageSource, int ResourceId) {
        // Reads the first eight bytes from wherever the stream currently sits; a read of fewer
        // than eight bytes yields false rather than an exception.
        byte[] nonParsedData = new byte[8];
        boolean result = false;
        if (imageSource.read(nonParsedData) == 8) {
            int signature = ByteConverter2.readInt32(nonParsedData, 0);
            int key = ByteConverter2.readInt32(nonParsedData, 4);
            result = (signature == 0x3842494D) && (0x6C667832 == key); //8BIM lfx2
        }
        return result;
    }

    @Override
    public ResourceBlock load(StreamContainer2 imageSource, int ResourceId) {
        // Resource layout used here: signature at 0, key at 4, a four-byte payload length at 8 and
        // the payload from 12. Seeks with origin 0 are absolute offsets, as the final seek built
        // from getPosition shows.
        imageSource.seek(8, 0);
        int length = ByteConverter2.readInt32(StreamStringUtils.readBytes(imageSource, 4), 0);

        // Remembered so the stream can be placed after the payload at the end, however far
        // descriptor parsing actually reads.
        final long streamOffset = imageSource.getPosition();
        final byte[] data = StreamStringUtils.readBytes(imageSource, length);
        // Returns to the payload start after copying it, so the two version words can be checked
        // in the live stream; both must match, or an ImageFormatException stops the load before
        // any effects are built.
        imageSource.seek(12, 0);

        if (ByteConverter2.readInt32(StreamStringUtils.readBytes(imageSource, 4), 0) != 0)
            throw new ImageFormatException("Wrong effects version specified for lfx2 resource");
        if (ByteConverter2.readInt32(StreamStringUtils.readBytes(imageSource, 4), 0) != 16)
            throw new ImageFormatException("Wrong descriptor version specified for lfx2 resource");


        final LayerEffects effects;
        // After the two version reads the source sits at offset 20, the start of the descriptor,
        // so parsing can continue in place.
        if (useNestedStream) {
            final String[] nameH = new String[]{null};
            final ClassId[] classIdH = new ClassId[]{null};
            final LayerEffects[] effectsH = new LayerEffects[]{new LayerEffects()};
            readLayerEffects(imageSource, nameH, classIdH, effectsH);

            effects = effectsH[0];
        } else {

            MemoryStream2 stream2 = new MemoryStream2(data);
            try {
                final StreamContainer2 temp = new StreamContainer2(stream2, true);
                try {
                    // Offset 8 in the copied payload is source offset 12 + 8 = 20, so this path
                    // starts at the same descriptor as the nested path and skips the version words
                    // already checked.
                    temp.seek(8, 0);
                    final String[] nameH = new String[]{null};
                    final ClassId[] classIdH = new ClassId[]{null};
                    final LayerEffects[] effectsH = new LayerEffects[]{new LayerEffects()};
                    readLayerEffects(temp, nameH, classIdH, effectsH);

                    effects = effectsH[0];
                } finally {
                    // temp is closed before stream2 is disposed, the reverse of their creation,
                    // and both steps run even when parsing throws.
                    temp.close();
                }
            } finally {
                stream2.dispose();
            }
        }

        // The untouched payload bytes are kept on the result alongside the parsed effects.
        effects.setRawData(data);
        // For a 100-byte payload starting at 12, this seeks to 112, the first byte after the
        // resource.
        imageSource.seek(streamOffset + data.length, 0);
        return effects;
    }

    /**
     * name, classId and effects are one-element holders used as out parameters; load reads only
     * effects[0], and recursive calls share the same effects holder, so nested items accumulate
     * into it.
     */
    private static void readLayerEffects(StreamContainer2 imageSource, final String[] name, final ClassId[] classId, final LayerEffects[] effects) {
        name[0] = StreamStringUtils.readUtf16StringFromStream(imageSource);
        classId[0] = new ClassId(StreamStringUtils.readLengthPrefixedBytes(imageSource));
        // The item count is a four-byte value read right after the class id; a count of zero or
        // less skips the loop.
        for (int i = 0, items = ByteConverter2.readInt32(StreamStringUtils.readBytes(imageSource, 4), 0); i < items; i++) {
            // Items are loaded from the container's base stream; each one is added to the effects
            // holder and passed to EffectFactory before the field extraction below.
            KeyedResource item = OpenerRegistry.loadResource(imageSource.getBaseStream());
            effects[0].addEffect(item);
            EffectFactory.createEffect(item, effects[0]);

            if (TypeHelper.isInstance(item, StructuredObject.class)) {
                // Counts how many of blend mode, opacity and a complete colour were found. After
                // the inner loop the effect is enabled only if the count is exactly 3, and each
                // structured item overwrites the flag, so the last one decides. For example, blend
                // mode plus opacity without a colour gives 2 and disables it.
                int parsedItemsCnt = 0;
                final StructuredObject itemAsStructuredObject = ((StructuredObject) item);
                for (KeyedResource itemsItem : itemAsStructuredObject.getItems()) {

                    if (TypeHelper.isInstance(itemsItem, EnumValue.class)) {
                        EnumValue enumValueKeyedResource = ((EnumValue) itemsItem);
                        if (StringUtils.equals(enumValueKeyedResource.getEnumTypeId().getName(), "BlnM")) {
                            effects[0].addEffect(PsdEffectDescriptors.getBlendModeKey(enumValueKeyedResource));
                            parsedItemsCnt++;
                        }
                    }

                    if (itemsItem instanceof UnitFloatValue) {
                        UnitFloatValue unitFloatKeyedResource = ((UnitFloatValue) itemsItem);
                        if (StringUtils.equals(unitFloatKeyedResource.getKey().getName(), "Opct")) {
                            // Opacity is stored as a fraction: an "Opct" value of 75 becomes a
                            // scale of 0.75.
                            effects[0].setScale(unitFloatKeyedResource.getValue() / 100.0);
                            parsedItemsCnt++;
                        }
                    }

                    if (itemsItem instanceof StructuredObject) {
                        //fill color
                        StructuredObject itemsItemAsStructuredObject = ((StructuredObject) itemsItem);
                        if (StringUtils.equals(itemsItemAsStructuredObject.getKey().getName(), "Clr ")) {
                            // -1 marks a channel not yet seen; any index other than 0, 1 or 2
                            // falls through the switch and changes nothing.
                            int cR = -1;
                            int cG = -1;
                            int cB = -1;
                            for (KeyedResource colorItem : itemsItemAsStructuredObject.getItems()) {
                                if (TypeHelper.isInstance(colorItem, DoubleValue.class)) {
                                    DoubleValue colorItemAsDoubleValue = ((DoubleValue) colorItem);
                                    int ch = channelNames.indexOf(colorItemAsDoubleValue.getKey().getName());
                                    switch (ch) {
                                        case 0:
                                            cR = TypeHelper.toInt(colorItemAsDoubleValue.getValue());
                                            break;
                                        case 1:
                                            cG = TypeHelper.toInt(colorItemAsDoubleValue.getValue());
                                            break;
                                        case 2:
                                            cB = TypeHelper.toInt(colorItemAsDoubleValue.getValue());
                                            break;
                                    }
                                }
                            }
                            // A colour is applied only when all three channels are present, with
                            // alpha fixed at 255. For example, Rd 200 and Grn 10 with no Bl leave
                            // the transform unset and do not count.
                            if ((cR != -1) && (cG != -1) && (cB != -1)) {
                                effects[0].setTransform(Color2.fromArgb(255, cR, cG, cB));
                                parsedItemsCnt++;
                            }
                        }
                    }
                }
                // if all 3 values have been created successfully then enable the effect.
                effects[0].setEnabled(parsedItemsCnt == 3);
            }

            // When the registry returns no item, the item header is read directly: a
            // length-prefixed class id, then a four-byte type code.
            if (item == null) {
                ClassId itemClassId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(imageSource));
                int type = ByteConverter2.readInt32(StreamStringUtils.readBytes(imageSource, 4), 0);
                // The type code decides how much follows. One code reads a four-byte length and
                // that many bytes. Another recurses into a nested descriptor with fresh name and
                // class id holders but the same effects holder. A third reads a single byte, and
                // any other code reads nothing more.
                if (type == 1952740449)
                    new RawDataValue(itemClassId).setData(StreamStringUtils.readBytes(imageSource, ByteConverter2.readInt32(StreamStringUtils.readBytes(imageSource, 4), 0)));
                else if (type == 1331849827)
                    readLayerEffects(imageSource, new String[]{null}, new ClassId[]{null}, effects);
                else if (type == 1651470188)
                    new RawData2(itemClassId, type).setData(StreamStringUtils.readBytes(imageSource, 1));
            }
        }
    }
}
