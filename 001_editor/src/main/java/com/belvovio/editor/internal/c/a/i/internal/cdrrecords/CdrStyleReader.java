/*
 * Parses a style record by first reading counted tables (fills, outlines, fonts, alignments,
 * indents) into maps keyed by entry id. It skips color and shading sections by byte widths that
 * depend on the version, then reads the style entries and resolves each entry's reference ids
 * through those maps into new CdrStyle objects stored in the document's style collection. The
 * tables must be read in stream order, because each one begins where the previous one ended, and
 * their layout depends on doc.getVersion() and doc.getRecordSize(). A runtime failure on version
 * 800 data switches the version to 801 and reads the record again.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFont;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.i.internal.maps.CdrCharsetMap;
import com.belvovio.editor.internal.c.a.i.internal.maps.CdrEntryMap;
import com.belvovio.editor.internal.c.a.i.internal.maps.CdrFloatMap;
import com.belvovio.editor.internal.c.a.i.internal.maps.CdrIndexMap;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathAttributes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CdrStyleReader extends CdrRecordReader {
    /**
     * obj must be a CdrStyle or nothing is read. That object is only used for the cast check and
     * the retry call; the parsed styles are new objects written into
     * doc.getDocument().getStyles().
     */
    @Override
    protected void readRecord(CdrReader reader, CdrDocumentReader doc, CdrObject obj, int endPosition) {
        CdrStyle style = TypeHelper.cast(obj, CdrStyle.class);
        if (style == null) {
            return;
        }

        Stream stream = reader.getStream();
        // Remembered so the version-800 retry in the catch block can rewind to the start of the
        // record.
        long startPosition = stream.getPosition();

        int stylesCount = reader.readInt32();
        // A zero count ends the record here; otherwise stylesCount also bounds the final
        // style-entry loop.
        if (stylesCount == 0) {
            return;
        }

        int fillsCount = reader.readInt32();
        // Per-fill width in bytes, used only for clamping: 12 bytes for the id, the skipped word
        // and the ref id, plus 48 trailing bytes from version 1300. For example, at version 1300
        // with 120 bytes left the limit is 120 / 60 = 2, so a stored count of 5 is cut to 2.
        int offset = 12 + (doc.getVersion() >= 1300 ? 48 : 0);

        if (fillsCount > reader.getRemainingBlockBytes() / offset) {
            fillsCount = (int) (reader.getRemainingBlockBytes() / offset);
        }

        CdrIndexMap fillsMap = new CdrIndexMap();
        for (int i = 0; i < fillsCount; i++) {
            int id = reader.readInt32(); // Id
            // seek origin 1 is relative to the current position, 0 to the start of the stream
            stream.seek(4, 1);
            // Maps the fill id to the ref id that is later passed to getFills().get_Item.
            fillsMap.put(id, reader.readInt32()); // ref id

            if (doc.getVersion() >= 1300) {
                stream.seek(48, 1);
            }
        }

        int outlinesCount = reader.readInt32();
        // Each outline entry is three int32 values, so 12 bytes bounds the count.
        if (outlinesCount > reader.getRemainingBlockBytes() / 12) {
            outlinesCount = (int) (reader.getRemainingBlockBytes() / 12);
        }

        CdrIndexMap outlinesMap = new CdrIndexMap();
        for (int i = 0; i < outlinesCount; i++) {
            int id = reader.readInt32(); // Id
            stream.seek(4, 1);
            outlinesMap.put(id, reader.readInt32()); // ref id
        }

        int fontsCount = reader.readInt32();
        // Font entry width for clamping: 16 fixed bytes, a coordinate of 2 bytes when the record
        // size is 16 (else 4), and 24 or 40 version-dependent bytes. For example, record size 16
        // at version 900 gives 16 + 2 + 24 = 42.
        offset = 16 + (doc.getRecordSize() == 16 ? 2 : 4) + (doc.getVersion() < 1000 ? 24 : 40);
        if (fontsCount > reader.getRemainingBlockBytes() / offset) {
            fontsCount = (int) (reader.getRemainingBlockBytes() / offset);
        }

        CdrIndexMap idsMap = new CdrIndexMap();
        CdrCharsetMap charsetsMap = new CdrCharsetMap();
        CdrFloatMap sizesMap = new CdrFloatMap();

        for (int idx = 0; idx < fontsCount; ++idx) {
            int id = reader.readInt32(); // id
            if (doc.getVersion() < 1000) {
                stream.seek(12, 1);
            } else {
                stream.seek(20, 1);
            }

            // The font code, charset code and size maps all share the font entry id as key, which
            // style attribute D refers to later.
            idsMap.put(id, reader.readInt16()); // font id
            charsetsMap.put(id, reader.readInt16()); // charset code
            stream.seek(8, 1);

            if (doc.getVersion() >= 1300) {
                int fSize1300 = reader.readInt32();
                // Only the value 42333 switches to reading a coordinate, with no skip after it;
                // any other value becomes the size after division by 254000 and is followed by 4
                // skipped bytes.
                if (fSize1300 == 42333) {
                    sizesMap.put(id, reader.readCoordinate(doc.getRecordSize()));
                } else {
                    sizesMap.put(id, fSize1300 / 254000.0F);
                    stream.seek(4, 1);
                }
            } else {
                sizesMap.put(id, reader.readCoordinate(doc.getRecordSize()));
                stream.seek(4, 1);
            }

            if (doc.getVersion() < 1000) {
                stream.seek(8, 1);
            } else {
                stream.seek(16, 1);
            }
        }

        int alignmentsCount = reader.readInt32();
        if (alignmentsCount > reader.getRemainingBlockBytes() / 12) {
            alignmentsCount = (int) (reader.getRemainingBlockBytes() / 12);
        }

        CdrIndexMap alignmentsMap = new CdrIndexMap();
        for (int i = 0; i < alignmentsCount; i++) {
            int id = reader.readInt32(); // Id
            stream.seek(4, 1);
            alignmentsMap.put(id, reader.readInt32()); // ref id
        }

        int colorIdsCount = reader.readInt32();
        // The color id, ARGB and named-color tables are skipped unclamped, using fixed widths of
        // 52, 152 and 784 bytes per entry.
        stream.seek(52L * colorIdsCount, 1);
        int argbsCount = reader.readInt32();
        stream.seek(152L * argbsCount, 1);
        int colorIdsNamesCount = reader.readInt32();
        stream.seek(784L * colorIdsNamesCount, 1);
        int shadingsCount = reader.readInt32();

        // Shading entries vary in length, so the count is not clamped; instead the loop stops once
        // fewer than 16 bytes remain.
        for (int idx = 0; idx < shadingsCount; ++idx) {
            if (reader.getRemainingBlockBytes() < 16) {
                break;
            }

            stream.seek(40, 1);
            if (doc.getVersion() > 1300) {
                stream.seek(4, 1);
            }

            if (doc.getVersion() >= 1300) {
                // From version 1300, a nonzero shading type carries 68 more bytes (64 for type 17
                // on version 1400), and type 0 carries 12.
                int shadingType = reader.readInt32();
                if (shadingType != 0) {
                    if (doc.getVersion() == 1400 && shadingType == 17) {
                        stream.seek(64, 1);
                    } else {
                        stream.seek(68, 1);
                    }
                } else {
                    stream.seek(12, 1);
                }

            } else {
                stream.seek(20, 1);
                if (doc.getVersion() >= 1000) {
                    stream.seek(8, 1);
                }

                // Before version 1300, a nonzero int32 flag adds 8 more bytes to the entry.
                if (reader.readInt32() != 0) {
                    stream.seek(8, 1);
                }

                stream.seek(8, 1);
            }
        }

        int indentCount = reader.readInt32();

        // Indent width for clamping: a 4-byte id plus three coordinates of 2 or 4 bytes each. The
        // 12 bytes skipped in each entry are not counted in this width.
        offset = 4 + 3 * (doc.getRecordSize() == 16 ? 2 : 4);
        if (indentCount > reader.getRemainingBlockBytes() / offset) {
            indentCount = (int) (reader.getRemainingBlockBytes() / offset);
        }

        CdrFloatMap indentLeftMap = new CdrFloatMap();
        CdrFloatMap indentFirstMap = new CdrFloatMap();
        CdrFloatMap indentRightMap = new CdrFloatMap();

        for (int idx = 0; idx < indentCount; ++idx) {
            int id = reader.readInt32();
            stream.seek(12, 1); // skip extra data
            // The coordinates are stored in right, first, left order. putValue lets a later
            // duplicate id overwrite an earlier value.
            putValue(indentRightMap, id, reader.readCoordinate(doc.getRecordSize()));
            putValue(indentFirstMap, id, reader.readCoordinate(doc.getRecordSize()));
            putValue(indentLeftMap, id, reader.readCoordinate(doc.getRecordSize()));
        }

        // position counts fixed-size entries to skip: 32 bytes each, or 36 from version 1300. For
        // example, position 3 at version 1300 skips 108 bytes. A negative product, or one beyond
        // endPosition, ends the record without producing any styles.
        int position = reader.readInt32();
        long offsetPosition = 32 + (doc.getVersion() >= 1300 ? 4 : 0);
        offsetPosition *= +(long) position;
        if (offsetPosition < 0 || offsetPosition > endPosition) {
            return;
        }

        reader.getStream().seek(offsetPosition, 1);

        int stylesCount2 = reader.readInt32();

        offsetPosition = reader.getRemainingBlockBytes();
        // Each of these entries is 28 bytes. A negative count, or one that does not fit in the
        // remaining bytes, ends parsing.
        if (stylesCount2 < 0 || stylesCount2 > (long) (offsetPosition / 28)) {
            return;
        }

        stream.seek(28L * stylesCount2, 1);
        try {
            boolean extended = false;
            // Only versions above 800 have the 12-byte property table and the extra H word in each
            // style entry; this one flag drives both reads.
            if (doc.getVersion() > 800) {
                extended = true;
                int propertiesCount = reader.readInt32();
                offsetPosition = reader.getRemainingBlockBytes();
                long offsetPropertySize = 12 * (long) propertiesCount;

                if (offsetPropertySize < 0 || offsetPosition < offsetPropertySize) {
                    return;
                }
                stream.seek(12L * propertiesCount, 1);
            }

            CdrEntryMap<PathAttributes> styleEntries = new CdrEntryMap<PathAttributes>();
            for (int ix = 0; ix < stylesCount; ix++) {
                // Each style entry needs at least 32 bytes, so the loop stops early when fewer
                // remain.
                if (reader.getRemainingBlockBytes() < 32) {
                    break;
                }
                int attributesCount = reader.readInt32();
                int attrBId = reader.readInt32();
                PathAttributes arAttributes = new PathAttributes();
                arAttributes.setAttributeA(reader.readInt32());
                stream.seek(8, 1);
                int style_length = reader.readInt32();
                if (doc.getVersion() >= 1200) {
                    // From version 1200 the stored name length is doubled, so the skip covers
                    // twice as many bytes as the stored value.
                    style_length *= 2;
                }
                stream.seek(style_length, 1);
                arAttributes.setAttributeB(reader.readInt32());
                arAttributes.setAttributeC(reader.readInt32());

                if (attributesCount > 1) {
                    arAttributes.setAttributeD(reader.readInt32());
                    arAttributes.setAttributeE(reader.readInt32());
                    arAttributes.setAttributeF(reader.readInt32());
                    arAttributes.setAttributeG(reader.readInt32());
                    if (extended) {
                        arAttributes.setAttributeH(reader.readInt32());
                    }
                }

                if (attributesCount > 2) {
                    arAttributes.setAttributeI(reader.readInt32());
                    arAttributes.setAttributeJ(reader.readInt32());
                    arAttributes.setAttributeK(reader.readInt32());
                    arAttributes.setAttributeL(reader.readInt32());
                    arAttributes.setAttributeM(reader.readInt32());
                }

                arAttributes.setAttributeN(attrBId);
                // Entries are keyed by attrBId, which also becomes the style id through attribute
                // N.
                styleEntries.add(attrBId, arAttributes);
            }

            // Resolves the reference ids: D to font name, charset and size; E to alignment; K to
            // indents; B to fill; C to outline; A to parent id. A zero id means no reference, and
            // a missing key leaves that property unset.
            for (CdrEntryMap.ElementEntry<PathAttributes> entry : styleEntries) {
                CdrStyle note = new CdrStyle();
                PathAttributes arAttributes = entry.getValue();
                int idx = arAttributes.getAttributeD();
                if (idx != 0) {
                    if (idsMap.containsKey(idx)) {
                        int code = idsMap.get(idx);
                        if (doc.getDocument().getFonts().contains(code)) {
                            CdrFont font = (CdrFont) doc.getDocument().getFonts().get_Item(code);
                            note.setFontName(font.getFontName());
                            // The font's encoding is set first, so a charset code from
                            // charsetsMap, when present, overrides it.
                            note.setCharset(font.getEncoding());
                        }
                    }

                    if (charsetsMap.containsKey(idx)) {
                        note.setCharset(charsetsMap.get(idx));
                    }

                    if (sizesMap.containsKey(idx)) {
                        note.setFontSize(sizesMap.get(idx));
                    }
                }

                idx = arAttributes.getAttributeE();
                if (idx != 0) {
                    if (alignmentsMap.containsKey(idx)) {
                        note.setAlign(alignmentsMap.get(idx));
                    }
                }

                idx = arAttributes.getAttributeK();
                if (idx != 0) {
                    if (indentLeftMap.containsKey(idx)) {
                        note.setLeftIndent(indentLeftMap.get(idx));
                    }

                    if (indentRightMap.containsKey(idx)) {
                        note.setRightIndent(indentRightMap.get(idx));
                    }

                    if (indentFirstMap.containsKey(idx)) {
                        note.setFirstIndent(indentFirstMap.get(idx));
                    }
                }

                idx = arAttributes.getAttributeB();
                if (idx != 0) {
                    if (fillsMap.containsKey(idx)) {
                        note.setFill((CdrFill) doc.getDocument().getFills().get_Item(fillsMap.get(idx)));
                    }
                }

                idx = arAttributes.getAttributeC();
                if (idx != 0) {
                    if (outlinesMap.containsKey(idx)) {
                        note.setOutLine((CdrOutline) doc.getDocument().getOutLines().get_Item(outlinesMap.get(idx)));
                    }
                }

                idx = arAttributes.getAttributeA();
                if (idx != 0) {
                    note.setParentId(idx);
                }

                note.setId(arAttributes.getAttributeN());
                // set_Item keyed by id means a later entry with the same id replaces an earlier
                // style in the document.
                doc.getDocument().getStyles().set_Item(note.getId(), note);
            }

        } catch (RuntimeException exception) {
            // Only version 800 is retried. The version becomes 801, which is above 800, so the
            // extended check holds from then on; the stream rewinds to startPosition and read runs
            // again. Failures on any other version are rethrown.
            if (doc.getVersion() == 800) {
                // retry the whole record as version 801
                doc.setVersion(801);

                stream.seek(startPosition, 0);
                read(reader, doc, style, endPosition);
            } else {
                throw exception;
            }
        }
    }

    /**
     * Stores lh under id, replacing any earlier value, so the last entry for a duplicate id wins.
     */
    private static void putValue(CdrFloatMap map, int id, double lh) {
        if (map.containsKey(id)) {
            map.replace(id, lh);
        } else {
            map.put(id, lh);
        }
    }
}
