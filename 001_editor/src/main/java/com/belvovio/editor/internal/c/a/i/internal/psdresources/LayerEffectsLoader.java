/*
 * Recognizes and parses the layer-effects resource whose signature pair canReadChunk checks.
 * readEmbedded validates the two header versions, then hands either the caller's stream or an
 * in-memory copy of the payload to readEffects. readEffects walks the descriptor items, recursing
 * into nested objects, and records every item and effect on one shared LayerEffectsBlock, from
 * which it also sets blend mode, opacity scale, color and the enabled flag. When parsing succeeds,
 * the raw payload bytes are attached to the block and the caller's stream is left just past the
 * payload, whichever path parsed it.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BlobRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ByteArrayRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.psd.effects.LayerEffectFactory;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class LayerEffectsLoader implements ChunkReader {
    
    /**
     * Chooses the parsing source in readEmbedded: true, the default, continues on the caller's
     * stream after the version fields, and false parses a MemoryStream over the already buffered
     * payload.
     */
    private boolean directRead = true;
    /**
     * Channel keys looked up in readEffects, where positions 0, 1 and 2 select the red, green and
     * blue components of a color descriptor; a key at no listed position matches no switch case
     * and is ignored.
     */
    public static final KeywordTable colorNames = new KeywordTable("Rd  ", "Grn ", "Bl  ");
    
    public boolean getDirectRead() {
        return directRead;
    }
    
    public void setDirectRead(boolean value) {
        directRead = value;
    }
    
    @Override
    public boolean canReadChunk(StreamContainer stream, int chunkSize) {
        // Reads the first 8 bytes from the current position, and a short read leaves the result
        // false; the position moves either way, which readEmbedded tolerates because it seeks
        // absolutely.
        byte[] buf = new byte[8];
        boolean result = false;
        // "8BIM" signature followed by the "lfx2" key
        if (stream.read(buf) == 8)
            result = ByteConverter2.toInt32(buf, 0) == 943868237 && (1818654770) == ByteConverter2.toInt32(buf, 4);
        return result;
    }
    
    @Override
    public ResourceBlock readEmbedded(StreamContainer stream, int chunkSize) {
        // Offset 8 skips the signature pair, so the next 4 bytes are the payload length.
        stream.seek(8, 0);
        int resourceSize = ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0);
        // Start of the payload, kept so the stream can be placed past it at the end.
        long startPos = stream.getPosition();
        // The whole payload is buffered first, both for setData and for the non-direct path.
        byte[] lfx2 = PsdIoHelper.readBytes(stream, resourceSize);
        // Rewinds to the start of the payload so the effects version at offset 12 and the
        // descriptor version at offset 16 are checked before parsing.
        stream.seek(12, 0);
        if (ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0) != 0)
            throw new PsdImageException("Wrong effects version specified for lfx2 resource");
        if (ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0) != 16)
            throw new PsdImageException("Wrong descriptor version specified for lfx2 resource");
        LayerEffectsBlock result = new LayerEffectsBlock();
        if (this.getDirectRead()) {
            // Single-element arrays act as out-parameters for readEffects, and the block is read
            // back from the array afterwards.
            LayerEffectsBlock[] directBlock = new LayerEffectsBlock[] { result };
            readEffects(stream, new String[1], new ClassIdentifier[1], directBlock);
            result = directBlock[0];
        } else {
            // Parsing from the buffered copy keeps descriptor reads off the caller's stream; the
            // container and the memory stream are closed in reverse order even if parsing throws.
            MemoryStream memStream = new MemoryStream(lfx2);
            try {
                StreamContainer resContainer = new StreamContainer(memStream, true);
                try {
                    // The copy begins with the two version words, so parsing starts at its offset
                    // 8.
                    resContainer.seek(8, 0);
                    LayerEffectsBlock[] copiedBlock = new LayerEffectsBlock[] { result };
                    readEffects(resContainer, new String[1], new ClassIdentifier[1], copiedBlock);
                    result = copiedBlock[0];
                } finally {
                    resContainer.close();
                }
            } finally {
                memStream.dispose();
            }
        }
        result.setData(lfx2);
        // Places the caller's stream at the end of the payload however far the parser read, e.g.
        // startPos 12 and a 200-byte payload give 212.
        stream.seek(startPos + lfx2.length, 0);
        return result;
    }
    
    /**
     * Reads one descriptor: a Unicode name into name[0], a class id into id[0], then a 4-byte item
     * count followed by that many items.
     */
    private static void readEffects(StreamContainer stream, String[] name, ClassIdentifier[] id, LayerEffectsBlock[] effectsBlock) {
        name[0] = PsdIoHelper.readUnicodeBlock(stream);
        id[0] = new ClassIdentifier(PsdIoHelper.readBlock(stream));
        int itemsCount = ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0);
        // Holders reused for every nested descriptor and cleared before each recursion.
        String[] nestedName = new String[] { null };
        ClassIdentifier[] nestedId = new ClassIdentifier[] { null };
        ClassIdentifier effectIdentifier;
        int v;
        for (int i = 0; i < itemsCount; i++) {
            // Each item is added to the block and passed to the effect factory before its settings
            // are inspected.
            ResourceItem resItem = ResourceOpeners.loadResource(stream.getInnerStream());
            effectsBlock[0].addDescriptor(resItem);
            LayerEffectFactory.createEffect(resItem, effectsBlock[0]);
            if (TypeHelper.isInstanceOf(resItem, DescriptorItem2.class)) {
                DescriptorItem2 edesc = (DescriptorItem2) resItem;
                // Each BlnM enum, Opct number or complete color found among the settings adds one,
                // so a repeated key adds again.
                int settingsCount = 0;
                for (ResourceItem setting : edesc.getItems()) {
                    if (TypeHelper.isInstanceOf(setting, EnumTypeItem.class)) {
                        EnumTypeItem enumType = (EnumTypeItem) setting;
                        if (StringHelper.areEqual(enumType.getTypeId().getClassName(), "BlnM")) {
                            // The BlnM enum is converted to a blend code and applied through
                            // composite.
                            effectsBlock[0].composite(PsdColorDescriptors.blendModeToCode(enumType));
                            settingsCount++;
                        }
                    }
                    if (setting instanceof NumberRecord) {
                        NumberRecord doubleItem = (NumberRecord) setting;
                        if (StringHelper.areEqual(doubleItem.getKey().getClassName(), "Opct")) {
                            // Opacity is stored as a fraction, e.g. 75 becomes 0.75.
                            effectsBlock[0].setScale(doubleItem.getValue() / 100.0);
                            settingsCount++;
                        }
                    }
                    if (setting instanceof DescriptorItem2) {
                        DescriptorItem2 colorDescr = (DescriptorItem2) setting;
                        if (StringHelper.areEqual(colorDescr.getKey().getClassName(), "Clr ")) {
                            ResourceItem[] channels = colorDescr.getItems();
                            // -1 marks a channel not yet seen, so a color missing any channel is
                            // not applied.
                            int ri = -1;
                            int gi = -1;
                            int bi = -1;
                            for (ResourceItem colorChannel : channels) {
                                if (TypeHelper.isInstanceOf(colorChannel, DoubleItem.class)) {
                                    DoubleItem dItem = (DoubleItem) colorChannel;
                                    switch (LayerEffectsLoader.colorNames.indexOf(dItem.getKey().getClassName())) {
                                        case 0:
                                            ri = TypeHelper.castToInt(dItem.getValue());
                                            break;
                                        case 1:
                                            gi = TypeHelper.castToInt(dItem.getValue());
                                            break;
                                        case 2:
                                            bi = TypeHelper.castToInt(dItem.getValue());
                                            break;
                                    }
                                }
                            }
                            if (ri != -1 && gi != -1 && bi != -1) {
                                // Channel values were truncated to int by castToInt and are
                                // combined with full alpha 255.
                                effectsBlock[0].setColor(Color.fromArgb(255, ri, gi, bi));
                                settingsCount++;
                            }
                        }
                    }
                }
                // enabled only when blend mode, opacity and color were all found
                effectsBlock[0].setEnabled(settingsCount == 3);
            }
            if (resItem == null) {
                // When loadResource returns null, the item's key and its 4-byte type word are read
                // here instead.
                effectIdentifier = new ClassIdentifier(PsdIoHelper.readBlock(stream));
                v = ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0);
                // item type keys: "tdta", "Objc", "bool"
                if (v == 1952740449) {
                    ByteArrayRecord arrItem = new ByteArrayRecord(effectIdentifier);
                    // The payload is a 4-byte length followed by that many bytes; any type word
                    // other than the three listed reads nothing more.
                    arrItem.setData(PsdIoHelper.readBytes(stream, ByteConverter2.toInt32(PsdIoHelper.readBytes(stream, 4), 0)));
                } else if (v == 1331849827) {
                    nestedName[0] = null;
                    nestedId[0] = null;
                    // The nested object is parsed by recursion into the same effects block, so its
                    // items and effects add to the parent's.
                    readEffects(stream, nestedName, nestedId, effectsBlock);
                } else if (v == 1651470188) {
                    BlobRecord blRecord = new BlobRecord(effectIdentifier, v);
                    // A boolean occupies a single byte.
                    blRecord.setData(PsdIoHelper.readBytes(stream, 1));
                }
            }
        }
    }
}
