/*
 * Parses a style-table record in stages. It reads keyed tables for color groups, fills, fonts,
 * ordered elements and transforms into local dictionaries, skips sections it does not use, and
 * then reads up to colorScheme header-slot entries. Each entry becomes a new ElementProperties
 * added to the root node's elements. Slot values are keys into the local tables, and table values
 * index the root node's named records, styles and paragraph styles, so those must already be
 * populated. If a RuntimeException escapes the slot-reading phase of a version-800 document, the
 * version is set to 801 and the record is read again from its start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.ElementProperties;
import com.belvovio.editor.internal.c.a.pd.internal.document4.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.BinaryReader;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntDoubleDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntShortDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.HeaderSlots;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ImageDataRecordReader extends RecordHandler {
    @Override
    protected void handle(BinaryReader reader, CdrDocument2 sourceDocument, Node2 node, int blockLength) {
        // The passed node must be an ElementProperties so it can be handed to dispatch on retry;
        // the parsed data goes into new ElementProperties objects created below.
        final ElementProperties element = TypeHelper.castTo(node, ElementProperties.class);
        if (element == null) {
            return;
        }

        final Stream2 stream = reader.getStream();
        // Start position of the record body, saved so the version-801 retry in the catch block can
        // rewind to it.
        final long dataLength = stream.getPosition();

        // Number of header-slot entries read at the end. Zero skips the whole record, and a
        // negative value makes the header loop run zero times.
        int colorScheme = reader.readInt32();
        if (colorScheme == 0) {
            return;
        }

        int colorGroupsCount = reader.readInt32();
        // Each color-group entry is 12 bytes (key, a skipped int, value), plus 48 trailing bytes
        // from version 1300. At version 1300 an entry is 60 bytes, so 600 remaining bytes allow at
        // most 10 entries.
        final int colorGroupLength = 4 + 2 * 4 + ((sourceDocument.getVersion() >= 1300) ? 48 : 0);
        if (colorGroupsCount > reader.remaining() / (colorGroupLength)) {
            colorGroupsCount = (int) (reader.remaining() / colorGroupLength);
        }

        // Maps an entry key to a root style index; slot2 of a header is looked up here.
        final IntIntDictionary colorGroups = new IntIntDictionary();
        for (int i = 0; i < colorGroupsCount; i++) {
            final int key = reader.readInt32();
            stream.seek(4, 1);
            int value = reader.readInt32();
            colorGroups.add(key, value);

            if (sourceDocument.getVersion() >= 1300) {
                stream.seek(48, 1);
            }
        }

        int fillsCount = reader.readInt32();
        // Fill entries have the same 12-byte layout without the version tail, and the clamp keeps
        // a large count from reading past the stream.
        if (fillsCount > reader.remaining() / (4 + 2 * 4)) {
            fillsCount = (int) (reader.remaining() / (4 + 2 * 4));
        }

        // Maps an entry key to a root paragraph-style index; slot3 of a header is looked up here.
        final IntIntDictionary fills = new IntIntDictionary();
        for (int i = 0; i < fillsCount; i++) {
            final int key = reader.readInt32();
            stream.seek(4, 1);
            int value = reader.readInt32();
            fills.add(key, value);
        }

        int fontsCount = reader.readInt32();
        // Size used to clamp the font count: 16 bytes, plus one word (2 bytes at color depth 16,
        // else 4), plus twice the 12- or 20-byte version block. At depth 16 and version 900 this
        // is 16 + 2 + 24 = 42.
        final int nameRecordLength = 16 + ((sourceDocument.getColorDepth() == 16) ? 2 : 4) + 2 * ((sourceDocument.getVersion() < 1000) ? 6 * 2 : 10 * 2);
        if (fontsCount > reader.remaining() / (nameRecordLength)) {
            fontsCount = (int) (reader.remaining() / nameRecordLength);
        }

        // Three dictionaries share the font entry key, and slot4 of a header looks up all three.
        final IntIntDictionary fonts = new IntIntDictionary();
        final IntShortDictionary fontWeights = new IntShortDictionary();
        final IntDoubleDictionary fontOpacities = new IntDoubleDictionary();
        for (int i = 0; i < fontsCount; i++) {
            final int key = reader.readInt32();
            // Skipped length depends on version: 12 bytes before 1000, 20 bytes from 1000.
            if (sourceDocument.getVersion() < 1000) {
                stream.seek(6 * 2, 1);
            } else {
                stream.seek(10 * 2, 1);
            }

            final int fontId = reader.readInt16();
            fonts.add(key, fontId);

            // This stored weight later overrides the weight copied from the named font record.
            final short fontWeight = reader.readInt16();
            fontWeights.add(key, fontWeight);

            stream.seek(2 * 4, 1);

            // From version 1300 an int32 is read first. When it equals 42333 the opacity follows
            // as a depth value; otherwise the int itself is scaled and one more dword is skipped.
            if (sourceDocument.getVersion() >= 1300) {
                final int fontOpacity = reader.readInt32();
                final double fo;
                if (fontOpacity == 42333) {
                    fo = reader.readDepthValue(sourceDocument.getColorDepth());
                    fontOpacities.add(key, fo);
                } else {
                    // For example, 127000 / 254000 gives an opacity of 0.5.
                    fo = fontOpacity / 254000.0f;
                    fontOpacities.add(key, fo);

                    // skip one extra dword
                    stream.seek(4, 1);
                }
            } else {
                // Before version 1300 the opacity is always a depth value followed by a skipped
                // dword.
                final double fo = reader.readDepthValue(sourceDocument.getColorDepth());
                fontOpacities.add(key, fo);

                stream.seek(4, 1);
            }

            // Trailing block of each font entry: 12 bytes before version 1000, 16 bytes from 1000.
            if (sourceDocument.getVersion() < 1000) {
                stream.seek(3 * 4, 1);
            } else {
                stream.seek(4 * 4, 1);
            }
        }

        // Same 12-byte key, skip, value layout; slot5 of a header looks up the value, which
        // becomes the element's order.
        int orderedElementsCount = reader.readInt32();
        if (orderedElementsCount > reader.remaining() / (4 + 2 * 4)) {
            orderedElementsCount = (int) (reader.remaining() / (4 + 2 * 4));
        }

        final IntIntDictionary orderedElements = new IntIntDictionary();
        for (int i = 0; i < orderedElementsCount; i++) {
            final int key = reader.readInt32();
            stream.seek(4, 1);
            final int value = reader.readInt32();
            orderedElements.add(key, value);
        }

        int fontMetricsCount = reader.readInt32();
        // The font-metric, font-group and VPRED sections are skipped at fixed entry sizes of 52,
        // 152 and 784 bytes, so 3 metric entries skip 156 bytes.
        stream.seek(52L * fontMetricsCount, 1); // Skip font metrics

        final int fontGroupCount = reader.readInt32();
        stream.seek(152L * fontGroupCount, 1);

        final int vPredCount = reader.readInt32();
        // Skip list of VPRED values
        stream.seek(784L * vPredCount, 1);

        int docCount = reader.readInt32();
        // Entries here vary in length, so each iteration checks that at least 16 bytes remain
        // instead of clamping the count up front.
        for (int i = 0; i < docCount; i++) {
            if (reader.remaining() < 16) {
                break;
            }

            // Every entry skips 40 bytes, plus 4 more only when the version is above 1300 (not at
            // 1300 itself). From 1300 an int32 flag selects a 68- or 12-byte tail. Older versions
            // skip 20 bytes, 8 more from version 1000, another 8 if a read int32 is nonzero, and a
            // final 8.
            stream.seek(8 + 32, 1);
            if (sourceDocument.getVersion() > 1300) {
                stream.seek(4, 1);
            }
            if (sourceDocument.getVersion() >= 1300) {
                final int overprintFill = reader.readInt32();
                if (overprintFill != 0) {
                    stream.seek(68, 1);
                } else {
                    stream.seek(3 * 4, 1);
                }
            } else {
                stream.seek(5 * 4, 1);
                if (sourceDocument.getVersion() >= 1000) {
                    stream.seek(2 * 4, 1);
                }
                if (reader.readInt32() != 0) {
                    stream.seek(2 * 4, 1);
                }
                stream.seek(2 * 4, 1);
            }
        }

        int transCount = reader.readInt32();
        // Clamp divisor counting a 4-byte key and three words: 10 bytes at depth 16, 16 bytes
        // otherwise. Each entry also skips 12 bytes after the key.
        final int nextTransOffset = 4 + 3 * ((sourceDocument.getColorDepth() == 16) ? 2 : 4);
        if (transCount > reader.remaining() / nextTransOffset) {
            transCount = (int) (reader.remaining() / nextTransOffset);
        }

        final IntDoubleDictionary transScales = new IntDoubleDictionary();
        final IntDoubleDictionary transTranslations = new IntDoubleDictionary();
        final IntDoubleDictionary transTransforms = new IntDoubleDictionary();
        // Scale, translation and transform share the key that slot11 looks up, and setDoubleKey
        // lets a repeated key replace the earlier value.
        for (int i = 0; i < transCount; i++) {
            final int key = reader.readInt32();
            stream.seek(12, 1);
            final double scale = reader.readDepthValue(sourceDocument.getColorDepth());
            setDoubleKey(transScales, key, scale);

            final double translation = reader.readDepthValue(sourceDocument.getColorDepth());
            setDoubleKey(transTranslations, key, translation);

            final double transform = reader.readDepthValue(sourceDocument.getColorDepth());
            setDoubleKey(transTransforms, key, transform);
        }

        int GLACECount = reader.readInt32();
        // GLACE entries are 32 bytes, or 36 from version 1300. The total is computed as a long and
        // compared to blockLength before skipping; 10 entries at version 1300 skip 360 bytes.
        long GLACELength = (32 + ((sourceDocument.getVersion() >= 1300) ? 4 : 0)) * (long) GLACECount;
        if (GLACELength > blockLength) {
            return;
        }

        stream.seek(GLACELength, 1);

        final int opCodesCount = reader.readInt32();
        // A negative count, or one larger than the remaining data allows at 28 bytes per opcode,
        // ends the record without creating any elements.
        if (opCodesCount < 0 || opCodesCount > reader.remaining() / (4 + 6 * 4)) {
            return;
        }

        stream.seek(28L * opCodesCount, 1);

        try {
            boolean isItem2Present = false;
            // Above version 800 a list of 12-byte items precedes the header slots. Its presence
            // also adds slot8 to each header whose offset is above 1.
            if (sourceDocument.getVersion() > 800) {
                isItem2Present = true;
                final int item2Count = reader.readInt32();
                final long item2Length = item2Count * 12L;
                if (item2Length < 0 || reader.remaining() < item2Length) {
                    return;
                }
                stream.seek(item2Length, 1);
            }

            // Collects one HeaderSlots per id read below, and each collected header later yields
            // one element.
            final HashDictionary localSlotHeaders = new HashDictionary<>();

            // At most colorScheme headers are read, stopping early when fewer than 32 bytes
            // remain.
            for (int i = 0; i < colorScheme; i++) {
                if (reader.remaining() < 32) {
                    break;
                }

                // offset decides which optional slot groups follow: above 1 adds slots 4 to 7 (and
                // 8 when the item list was present), above 2 also adds slots 9 to 13.
                final int offset = reader.readInt32();
                final int id = reader.readInt32();
                final HeaderSlots headerSlots = new HeaderSlots();
                final int slot1 = reader.readInt32();
                headerSlots.setSlot1(slot1);
                stream.seek(8, 1);
                // The skip after slot1 comes from the data itself; from version 1200 the stored
                // value is doubled, so 10 skips 20 bytes.
                int vpredOffset = reader.readInt32();
                if (sourceDocument.getVersion() >= 1200) {
                    vpredOffset *= 2;
                }
                stream.seek(vpredOffset, 1);
                final int slot2 = reader.readInt32();
                headerSlots.setSlot2(slot2);
                final int slot3 = reader.readInt32();
                headerSlots.setSlot3(slot3);

                if (offset > 1) {
                    final int slot4 = reader.readInt32();
                    headerSlots.setSlot4(slot4);
                    final int slot5 = reader.readInt32();
                    headerSlots.setSlot5(slot5);
                    final int slot6 = reader.readInt32();
                    headerSlots.setSlot6(slot6);
                    final int slot7 = reader.readInt32();
                    headerSlots.setSlot7(slot7);
                    if (isItem2Present) {
                        final int slot8 = reader.readInt32();
                        headerSlots.setSlot8(slot8);
                    }
                }

                if (offset > 2) {
                    final int slot9 = reader.readInt32();
                    headerSlots.setSlot9(slot9);
                    final int slot10 = reader.readInt32();
                    headerSlots.setSlot10(slot10);
                    final int slot11 = reader.readInt32();
                    headerSlots.setSlot11(slot11);
                    final int slot12 = reader.readInt32();
                    headerSlots.setSlot12(slot12);
                    final int slot13 = reader.readInt32();
                    headerSlots.setSlot13(slot13);
                }

                // slot14 holds the header id, which becomes the element's layer index.
                headerSlots.setSlot14(id);

                localSlotHeaders.setValue(id, headerSlots);
            }

            // Each header becomes a fresh ElementProperties. A zero slot means no reference and
            // leaves the matching property unset, as does a key missing from its table.
            for (HashDictionary.Entry slotHeader : (Iterable<HashDictionary.Entry>) localSlotHeaders) {
                final ElementProperties slotElement = new ElementProperties();
                final HeaderSlots localSlot = (HeaderSlots) slotHeader.getValue();
                final int slot4 = localSlot.getSlot4();

                if (slot4 != 0) {
                    if (fonts.containsKey(slot4)) {
                        // The font entry value keys the root named records, which supply the name
                        // and a first weight.
                        final int fontKey = fonts.get(slot4);
                        if (sourceDocument.getRootNode().getNamedRecords().containsKey(fontKey)) {
                            final NamedRecord font = (NamedRecord) sourceDocument.getRootNode().getNamedRecords().get(fontKey);
                            slotElement.setName(font.getName());
                            slotElement.setWeight(font.getWeight());
                        }
                    }
                    if (fontWeights.containsKey(slot4)) {
                        slotElement.setWeight(fontWeights.getValue(slot4));
                    }
                    if (fontOpacities.containsKey(slot4)) {
                        slotElement.setOpacity(fontOpacities.getValue(slot4));
                    }
                }

                final int slot5 = localSlot.getSlot5();
                if (slot5 != 0) {
                    if (orderedElements.containsKey(slot5)) {
                        slotElement.setOrder(orderedElements.get(slot5));
                    }
                }

                final int slot11 = localSlot.getSlot11();
                if (slot11 != 0) {
                    if (transScales.containsKey(slot11)) {
                        slotElement.setScale(transScales.getValue(slot11));
                    }
                    if (transTranslations.containsKey(slot11)) {
                        // Translation is stored as offsetY and transform as offsetX.
                        slotElement.setOffsetY(transTranslations.getValue(slot11));
                    }
                    if (transTransforms.containsKey(slot11)) {
                        slotElement.setOffsetX(transTransforms.getValue(slot11));
                    }
                }

                final int slot2 = localSlot.getSlot2();
                if (slot2 != 0) {
                    if (colorGroups.containsKey(slot2)) {
                        // The chain is slot2 to color-group value to root style index, and the
                        // result is cast to StyleRecord.
                        slotElement.setStyle((StyleRecord) sourceDocument.getRootNode().getStyles().get(colorGroups.get(slot2)));
                    }
                }

                final int slot3 = localSlot.getSlot3();
                if (slot3 != 0) {
                    if (fills.containsKey(slot3)) {
                        // The chain is slot3 to fill value to root paragraph-style index.
                        slotElement.setLayout((ParagraphStyle) sourceDocument.getRootNode().getParagraphStyles().get(fills.get(slot3)));
                    }
                }

                final int slot1 = localSlot.getSlot1();
                if (slot1 != 0) {
                    slotElement.setCount(slot1);
                }

                slotElement.setLayerIndex(localSlot.getSlot14());
                sourceDocument.getRootNode().getElements().add(slotElement.getTimestamp(), slotElement);
            }
        } catch (RuntimeException e) {
            // Only version 800 gets a retry; any other version rethrows the exception unchanged.
            if (sourceDocument.getVersion() != 800) {
                throw e;
            }

            // re-read the record from its start as version 801
            sourceDocument.setVersion(801);
            // Rewinds to the saved start and passes the record to dispatch with the version now
            // 801. A second failure in this handler rethrows, because the version is no longer
            // 800.
            stream.seek(dataLength, 0);
            dispatch(reader, sourceDocument, element, blockLength);
        }
    }

    /**
     * Uses put for an existing key and add for a new one, so the stored value for a repeated key
     * is the one read last.
     */
    private static void setDoubleKey(IntDoubleDictionary collection, int id, double value) {
        if (collection.containsKey(id)) {
            collection.put(id, value);
        } else {
            collection.add(id, value);
        }
    }
}
