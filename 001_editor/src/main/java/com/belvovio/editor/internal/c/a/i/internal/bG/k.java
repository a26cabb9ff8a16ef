/*
 * Reads a list record that holds child records, then fills the CdrListObjects with what the
 * children describe. A header gives the record size, the child count, the offsets of a
 * child-offset table and a child-type table, and an end-level code. Each child is reached by
 * seeking to its offset and is handled according to its type: ids, opacity, page size, power-clip
 * state, an old-style transform, or a nested object read by the reader that bB.b.a picks for it.
 * Nested objects go into the last object read when that object is a container, so groups build up
 * as children arrive. Finally the ids are applied, the list may be filed under a power clip, and
 * the stream is set to the end of the record.
 */
package com.belvovio.editor.internal.c.a.i.internal.bG;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObjectContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrTransforms;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.SortedMap;

public class k extends m {
    @Override
    protected void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
            com.belvovio.editor.internal.c.a.i.internal.bE.a reader2, CdrObject obj, int startPosition) {
        CdrListObjects cdrObj = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, CdrListObjects.class);
        // When eg.d.a yields null, or the stream is already at its end, nothing is read.
        if (cdrObj == null)
            return;
        Stream stream = reader.a();
        long streamStartPosition = stream.getPosition();
        long streamLength = stream.getLength();
        if (streamStartPosition >= streamLength)
            return;
        // startPosition serves as the limit for the table offsets. It is cut to the bytes left
        // after the current position when it is larger than the stream or would reach past the
        // stream's end. For example, with length 1000, position 800 and limit 500, the limit
        // becomes 200.
        if (startPosition > streamLength || streamLength-startPosition < streamStartPosition) {
            startPosition = (int) (streamLength - streamStartPosition);
        }

        int objectSize = reader.d(reader2.b());
        int childrenCount = reader.d(reader2.b());
        int childrenOffsetTableOffset = reader.d(reader2.b());
        // A table offset at or past the limit ends the read with nothing changed on the list and
        // the stream left inside the header.
        if (childrenOffsetTableOffset < 0 || childrenOffsetTableOffset >= startPosition)
            return;
        int childrenTypeTableOffset = reader.d(reader2.b());
        if (childrenTypeTableOffset < 0 || childrenTypeTableOffset >= startPosition)
            return;

        // A negative count becomes 0. The count is also capped at the bytes between the offset
        // table and the limit, divided by 4, so limit 200 and table offset 40 allow at most 40
        // children.
        if (childrenCount < 0)
            childrenCount = 0;
        if (childrenCount > (startPosition - childrenOffsetTableOffset) / 4)
            childrenCount = (startPosition - childrenOffsetTableOffset) / 4;
        int endLevelCode = reader.d(reader2.b());
        // End-level code 0x26 marks the list to load into its last child. The code is also passed
        // to each nested object below.
        if (endLevelCode == 0x26)
            cdrObj.setLoadToLastChild(true);

        int[] offsets = new int[childrenCount];
        int[] types = new int[childrenCount];
        int tablesLength = 0;

        // seek origin 0 is the stream start, 1 the current position
        stream.seek(streamStartPosition + childrenOffsetTableOffset, 0);
        // Offsets are read in table order, so offsets[i] belongs to the i-th child.
        for (int i = 0; i < offsets.length; i++)
            offsets[tablesLength++] = reader.d(reader2.b());

        stream.seek(streamStartPosition + childrenTypeTableOffset, 0);
        // The type table is stored into the array back to front, so the first type read pairs with
        // the last offset. tablesLength counts down from the child count to 0.
        while (tablesLength > 0)
            types[--tablesLength] = reader.d(reader2.b());

        int fillId = 0;
        int outLineId = 0;
        int styleId = 0;

        short clipId = 0;
        short opacityFillId = 0;

        // lastObj starts as the list itself and moves to each nested object read, which decides
        // where the next nested object is added.
        CdrObject lastObj = cdrObj;//list objects
        for (int i = 0; i < types.length; i++) {
            stream.seek(streamStartPosition + offsets[i], 0);
            // A null or non-container last object falls back to the list itself.
            CdrObjectContainer container = lastObj instanceof CdrObjectContainer ? (CdrObjectContainer) lastObj : cdrObj;
            switch (types[i]) {
                case 0x0A: // outlineId
                    // Before version 400 the id is not read, and lw.a.d is called with a name
                    // instead. The same holds for the fill id below.
                    if (reader2.a() < 400) {
                        com.belvovio.editor.internal.c.a.i.internal.lw.a.d("WaldoFill");
                    } else
                        outLineId = reader.d();
                    break;
                case 0x14: // fillId
                    if (reader2.a() < 400) {
                        com.belvovio.editor.internal.c.a.i.internal.lw.a.d("WaldoFill");
                    } else
                        fillId = reader.d();
                    break;
                case 0x1E: // object
                    // The object size passed on is the list's own size, not the child's.
                    lastObj = a(reader, reader2, container, objectSize, endLevelCode);
                    break;
                case 0x64:
                    // Only versions below 400 carry a transform in this child; later versions
                    // ignore it.
                    if (reader2.a() < 400)
                        a(reader, reader2, cdrObj);
                    break;
                case 0xC8: // styleId
                    styleId = reader.d(reader2.b());
                    break;
                case 0x0DAC:
                    reader2.a(reader.e());
                    break;
                case 0x1F40: {
                    // Before version 1300 the opacity follows a ten-byte skip and is stored in
                    // thousandths, so 500 gives 0.5.
                    if (reader2.a() < 1300) {
                        stream.seek(10, 1);
                        cdrObj.setOpacity(reader.e() / 1000.0);
                    } else {
                        stream.seek(4, 1);
                        int transformInfoLength = reader.d();
                        stream.seek(6, 1);
                        cdrObj.setOpacity(reader.e() / 1000.0);
                        // A transform block longer than 106 has a second opacity source. When the
                        // first read gave 0, the opacity is replaced by the level from a(int), and
                        // an opacity fill id follows.
                        if (transformInfoLength > 106) {
                            stream.seek(57, 1);
                            int doubleData = reader.d();
                            if (cdrObj.getOpacity() == 0)
                                cdrObj.setOpacity(a(doubleData));
                            stream.seek(36, 1);
                            opacityFillId = reader.e();
                        }
                    }
                }
                break;
                case 0x1F45:
                    // Power-clip children are ignored when reader2.i() is true.
                    if (reader2.i())
                        break;
                    int powerClipId = reader.d();
                    // The clip id is the read id plus one, so a stored 0 gives 1. clipId stays 0
                    // when no clip child is seen, and the check below then skips it.
                    clipId = (short) (powerClipId + 1);
                    List clipIds = reader2.c().x_();
                    clipIds.addItem(clipId);
                    // When the list of clip ids from reader2.c().x_() has at least as many entries
                    // as there are power clips, reader2.a is called with 0.
                    if (clipIds.size() >= reader2.c().getPowerClips().size())
                        reader2.a((short) 0);
                    break;
                case 0x2134:
                case 0x4B01:
                case 0x9C72:
                    if (reader2.i())
                        break;
                    reader2.a((short) 0);
                    break;
                case 0x2AF8: {
                    // This child is read like an object, but with 0x2AF8 as its code instead of
                    // the list's end-level code.
                    lastObj = a(reader, reader2, container, objectSize, 0x2AF8);
                }
                break;
                case 0x4ABA:
                    cdrObj.setPageWidth(reader.e(reader2.b()));
                    cdrObj.setPageHeight(reader.e(reader2.b()));
                    break;
            }
        }

        // The ids gathered from all children are applied once, after the loop, so a later id child
        // overrides an earlier one of the same kind.
        a(fillId, opacityFillId, outLineId, styleId, (CdrListObjects)obj);

        // When reader2.i() is true, no clip id is set and the list is not filed under a power
        // clip.
        if (!reader2.i()) {
            if (clipId != 0) {
                // The clip id goes to the last nested object read, and only when that object is a
                // CdrGraphicObject.
                if (lastObj instanceof CdrGraphicObject)
                    ((CdrGraphicObject) lastObj).setClipId(clipId);
            }

            short powerClipIdx = reader2.g();
            // A nonzero index from reader2.g() files this list under that power clip. The list is
            // put first in the existing entry's h() list, or else a new CdrListObjects holding it
            // is added; either way the list is hidden.
            if (powerClipIdx != 0) {
                SortedMap powerClips = reader2.c().getPowerClips();
                if (powerClips.containsKey(powerClipIdx))
                    ((CdrListObjects) powerClips.get(powerClipIdx)).h().insertItem(0, obj);
                else {
                    CdrListObjects bitmaskObj = new CdrListObjects();
                    bitmaskObj.h().addItem(obj);
                    powerClips.put(powerClipIdx, bitmaskObj);
                }
                cdrObj.setHidden(true);
            }
        }

        // On a complete read the stream ends at the record start plus its size, however far the
        // children moved it, so the caller reads the next record from there.
        stream.seek(streamStartPosition + objectSize, 0);
    }

    private static void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
            com.belvovio.editor.internal.c.a.i.internal.bE.a reader2, CdrListObjects obj) {
        // Only versions below 400 are handled; later versions return at once.
        if (reader2.a() >= 400)
            return;
        CdrTransforms transforms = new CdrTransforms();
        double shx;
        double shy;
        double sx;
        double sy;
        double tx;
        double ty;
        // From version 300 to 399, the matrix sits at an offset read ten bytes in, counted from
        // the child's start. Its translations are divided by 1000.
        if (reader2.a() >= 300) {
            long startPosition = reader.a().getPosition();
            reader.a().seek(10, 1);
            int childTransformOffset = reader.d(reader2.b());
            reader.a().seek(startPosition + childTransformOffset, 0);

            sx = reader.j();
            shy = reader.j();
            tx = reader.d() / 1000.0;
            shx = reader.j();
            sy = reader.j();
            ty = reader.d() / 1000.0;
        } else {
            // Before version 300, an x and a y offset come first. They are added to the
            // translations read with the matrix, each of which is divided by 1000.
            double xOffset = reader.e(reader2.b());
            double yOffset = reader.e(reader2.b());
            sx = reader.j();
            shy = reader.j();
            tx = xOffset + reader.j() / 1000.0;
            shx = reader.j();
            sy = reader.j();
            ty = yOffset + reader.j() / 1000.0;
        }

        // The matrix is wrapped as the only entry of a new list in a CdrTransforms, which is added
        // as a child of the list.
        transforms.a(new List<com.belvovio.editor.internal.c.a.i.internal.kx.k>());
        transforms.b().addItem(new com.belvovio.editor.internal.c.a.i.internal.kx.k((float)sx, (float)shy, (float)shx, (float)sy, (float)tx, (float)ty));
        obj.addChildObject(transforms);
    }

    private static void a(int fillId, int opacityFillId, int outLineId, int styleId, CdrListObjects obj) {
        // Nothing is set unless the fill, outline or style id is nonzero, so an opacity fill id
        // alone is dropped: ids 0, 5, 0, 0 leave the list unchanged.
        if (fillId != 0 || outLineId != 0 || styleId != 0) {
            obj.setFillId(fillId);
            obj.setOpacityFillId(opacityFillId);
            obj.setOutLineId(outLineId);
            obj.setStyleId(styleId);
        }
    }

    private static CdrObject a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
            com.belvovio.editor.internal.c.a.i.internal.bE.a reader2, CdrObjectContainer container, int objectSize, int endLevelCode) {
        // reader2.e().b builds an object for the code, and a null result is returned without
        // reading.
        CdrObject obj = reader2.e().b(endLevelCode);
        if (obj != null) {
            obj.setDocument(container.getDocument());
            m objReader = com.belvovio.editor.internal.c.a.i.internal.bB.b.a(obj);
            // The object is read and added only when bB.b.a finds a reader for it. Otherwise it is
            // returned without being added, yet it still becomes lastObj.
            if (objReader != null) {
                objReader.b(reader, reader2, obj, objectSize);
                container.addChildObject(obj);
            }
        }

        return obj;
    }

    // Maps the high 32 bits of a double value to a level between 0 and 100.
    private static int a(int angleBits) {
        // Zero gives 0, and the exact value 0x3ff00000 gives 1. Values between it and 0x40240000
        // go through the helper with 9 levels. Each band from 0x40240000 up to 0x40590000 adds ten
        // interpolated levels to its base of 10 to 90. Anything else, including negatives and
        // nonzero values below 0x3ff00000, gives 100. For example, 0x402C0000, halfway through the
        // first band, scales to 5.0 and gives 15.
        if (angleBits == 0)
            return 0;
        else {
            if (angleBits < 0x3ff00000 || angleBits >= 0x40240000) {
                if (angleBits >= 0x40240000 && angleBits < 0x40340000) {
                    return 10 + a(0x40240000, 0x40340000, 10, angleBits);
                } else if (angleBits >= 0x40340000 && angleBits < 0x403e0000) {
                    return 20 + a(0x40340000, 0x403e0000, 10, angleBits);
                } else if (angleBits >= 0x403e0000 && angleBits < 0x40440000) {
                    return 30 + a(0x403e0000, 0x40440000, 10, angleBits);
                } else if (angleBits >= 0x40440000 && angleBits < 0x40490000) {
                    return 40 + a(0x40440000, 0x40490000, 10, angleBits);
                } else if (angleBits >= 0x40490000 && angleBits < 0x404e0000) {
                    return 50 + a(0x40490000, 0x404e0000, 10, angleBits);
                } else if (angleBits >= 0x404e0000 && angleBits < 0x40518000) {
                    return 60 + a(0x404e0000, 0x40518000, 10, angleBits);
                } else if (angleBits >= 0x40518000 && angleBits < 0x40540000) {
                    return 70 + a(0x40518000, 0x40540000, 10, angleBits);
                } else if (angleBits >= 0x40540000 && angleBits < 0x40568000) {
                    return 80 + a(0x40540000, 0x40568000, 10, angleBits);
                } else if (angleBits >= 0x40568000 && angleBits < 0x40590000) {
                    return 90 + a(0x40568000, 0x40590000, 10, angleBits);
                } else {
                    return 100;
                }
            } else if (angleBits == 0x3ff00000) {
                return 1;
            } else {
                return a(0x03FF0000, 0x40240000, 9, angleBits);
            }
        }
    }

    private static int a(int angleBitsFrom, int angleBitsTo, int levels, int angleBits) {
        // The value's distance from the band start is divided by the width of one level, which is
        // the band width over the number of levels. The result is turned into an int through bC.d
        // and eg.d.e.
        return com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.d((angleBits - angleBitsFrom) / ((double)(angleBitsTo - angleBitsFrom) * 1.0 / (double)levels)));
    }
}
