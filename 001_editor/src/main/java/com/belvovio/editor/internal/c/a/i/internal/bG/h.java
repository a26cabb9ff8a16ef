/*
 * Reads one fill record from the stream into a CdrFill and registers it in the fill table of
 * reader2.c() under the id read first. After the id and the fill type, a switch on the type reads
 * one of three things: a solid colour, a gradient with its colour stops, or one of several
 * image-fill layouts. Many fields sit behind skips whose sizes depend on the version from
 * reader2.a(). Colours get their RGB value through bz.a.a with reader2.d(). Stop colours are
 * converted as they are read, and the two main colours once the switch ends. The private helper
 * skips tagged blocks, and only the 0x0A layout calls it.
 */
package com.belvovio.editor.internal.c.a.i.internal.bG;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrGradientStop;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrImageFill;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class h extends m {
    @Override
    protected void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
            com.belvovio.editor.internal.c.a.i.internal.bE.a reader2, CdrObject obj, int startPosition) {
        // When eg.d.a gives null for this object, the method returns before reading anything, so
        // the stream position is left as it was.
        CdrFill fill = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, CdrFill.class);
        if (fill == null)
            return;

        // The id is read before any version skip, and it is the key the fill is stored under at
        // the end.
        int id = reader.d();
        Stream stream = reader.a();
        int version = reader2.a();
        // seek origin 1 is relative to the current position
        if (version >= 1300)
            stream.seek(8, 1);
        // A type matched by no case is still stored, with the freshly made colours, an empty
        // gradient and a null image fill.
        short fillType = reader.e();
        CdrColor color1 = new CdrColor();
        CdrColor color2 = new CdrColor();
        CdrImageFill imageFill = null;
        CdrGradient gradient = new CdrGradient();

        switch (fillType) {
            case 0x01:
                if (version >= 1300)
                    stream.seek(13, 1);
                else
                    stream.seek(2, 1);
                color1 = reader.g(version);
                break;
            case 0x02:
                if (version >= 1300)
                    stream.seek(8, 1);
                else
                    stream.seek(2, 1);

                // The byte is masked with 0xFF, so a stored 0xFF gives type 255 rather than -1.
                gradient.setType(reader.c() & 0xFF);
                // The edge offset sits after a different skip in each version range. Only versions
                // 600 to 1299 read it with reader.d instead of reader.e.
                if (version >= 1300) {
                    stream.seek(17, 1);
                    gradient.setEdgeOffset(reader.e());
                } else if (version >= 600) {
                    stream.seek(19, 1);
                    gradient.setEdgeOffset(reader.d());
                } else {
                    stream.seek(11, 1);
                    gradient.setEdgeOffset(reader.e());
                }

                gradient.setAngle(reader.f(reader2.b()));
                gradient.setCenterXOffset(reader.c(reader2.b()));
                gradient.setCenterYOffset(reader.c(reader2.b()));
                if (version >= 600)
                    stream.seek(2, 1);
                // The mode goes through two 0xFF masks, so only the low byte of the value
                // survives.
                gradient.setMode((byte) (reader.d(reader2.b()) & 0xFF) & 0xFF);
                // The midpoint byte is a percentage: 50 becomes 0.5, and 0xFF becomes 2.55 after
                // masking.
                gradient.setMidPoint((reader.c() & 0xFF) / 100.0);
                stream.seek(1, 1);

                // The count is masked to 16 bits and then cast to short, so a stored 0x8000
                // becomes -32768 and the loop below reads no stops.
                short colorCount = (short) (reader.d(reader2.b()) & 0xFFFF);
                if (version >= 1300)
                    stream.seek(3, 1);

                for (int c = 0; c < colorCount; c++) {
                    CdrGradientStop gradientStop = new CdrGradientStop();
                    CdrColor color = reader.g(version);
                    gradientStop.setColor(color);
                    // Each stop colour gets its RGB value here, as it is read, because the stops
                    // are not revisited after the loop.
                    color.setRgbColorValue(com.belvovio.editor.internal.c.a.i.internal.bz.a.a(color, reader2.d()));
                    // Versions from 1400 skip 26 bytes after each stop colour, versions 1300 to
                    // 1399 skip 5, and older ones skip none.
                    if (version >= 1400)
                        stream.seek(26, 1);
                    else if (version >= 1300)
                        stream.seek(5, 1);

                    // The stop offset is a percentage: a stored 25 gives 0.25.
                    gradientStop.setOffset((reader.d(reader2.b()) & 0xFFFF) / 100.0);
                    if (version >= 1300)
                        stream.seek(3, 1);

                    gradient.a().addItem(gradientStop);
                }
                break;
            case 0x07:
            case 0x08:
                if (version >= 1300)
                    stream.seek(8, 1);
                else
                    stream.seek(2, 1);

                // In this layout the fill id comes straight after the skip and the size is read
                // with reader.c, unlike the 0x09 and 0x0A layouts.
                int fillId2 = reader.d();
                int fwidth2 = reader.c(reader2.b());
                int fheight2 = reader.c(reader2.b());
                double x2 = 0.0;
                double y2 = 0.0;
                // Only versions below 900 store a position. Later versions skip four bytes, and x2
                // and y2 stay 0.0.
                if (version < 900) {
                    x2 = reader.e() / 100.0;
                    y2 = reader.e() / 100.0;
                } else {
                    stream.seek(4, 1);
                }

                double angle2 = reader.e() / 100.0;
                byte flags2 = reader.c();
                // Sizes are divided by 1000 before version 600 and by 254000 from then on, so a
                // stored 254000 gives 1.0.
                double width2 = fwidth2 / (version < 600 ? 1000.0 : 254000.0);
                double height2 = fheight2 / (version < 600 ? 1000.0 : 254000.0);
                boolean tiled2 = false;
                // Flag bit 0x04 marks a tiled fill only before version 900, and there the size is
                // divided by 100 instead, so 500 becomes 5.0. From 900 on, the bit stays in the
                // flags but tiled stays false.
                if (((flags2 & 0xFF) & 0x04) != 0) {
                    if (version < 900) {
                        tiled2 = true;
                        width2 = fwidth2 / 100.0;
                        height2 = fheight2 / 100.0;
                    }
                }
                if (version >= 1300)
                    stream.seek(6, 1);
                else
                    stream.seek(1, 1);
                color1 = reader.g(version);
                if (version >= 1300) {
                    if (fillType == 0x94 || (version >= 1600 && fillType == 0x8C))
                        stream.seek(31, 1);
                    else
                        stream.seek(10, 1);
                }
                // The second colour is read after the version skip, and both colours are stored on
                // the fill alongside the image fill.
                color2 = reader.g(version);

                imageFill = new CdrImageFill(fillId2, width2, height2, tiled2, x2, y2, angle2, flags2);
                break;
            case 0x09:
                // Before version 600 the stored type becomes 0x0A, yet the record is still read
                // with this layout.
                if (version < 600)
                    fillType = 0x0A;
                stream.seek(2, 1);
                // This first id may be replaced below: from version 600 on, the id read after the
                // trailing skip wins.
                int fillId1 = reader.d(reader2.b());
                if (version >= 1600)
                    stream.seek(26, 1);
                else if (version >= 1300)
                    stream.seek(2, 1);
                int fwidth1 = reader.d(reader2.b());
                int fheight1 = reader.d(reader2.b());
                double x1 = 0.0;
                double y1 = 0.0;
                if (version < 900) {
                    x1 = reader.e() / 100.0;
                    y1 = reader.e() / 100.0;
                } else {
                    stream.seek(4, 1);
                }

                double angle1 = reader.e() / 100.0;
                byte flags1 = reader.c();
                double width1 = fwidth1 / (version < 600 ? 1000.0 : 254000.0);
                double height1 = fheight1 / (version < 600 ? 1000.0 : 254000.0);
                boolean tiled1 = false;
                if (((flags1 & 0xFF) & 0x04) != 0) {
                    if (version < 900) {
                        tiled1 = true;
                        width1 = fwidth1 / 100.0;
                        height1 = fheight1 / 100.0;
                    }
                }
                if (version >= 1300)
                    stream.seek(17, 1);
                else
                    stream.seek(21, 1);
                if (version >= 600)
                    fillId1 = reader.d(reader2.b());

                imageFill = new CdrImageFill(fillId1, width1, height1, tiled1, x1, y1, angle1, flags1);
                break;
            case 0x0A:
                if (version >= 1300) {
                    // For 1300 and later the tagged blocks are skipped. The helper stops with the
                    // stream on the first other tag, and the extra four-byte step back makes the
                    // id read start four bytes before that tag.
                    a(reader2, reader);
                    stream.seek(-4, 1);
                } else {
                    stream.seek(2, 1);
                }
                int fillId0 = reader.d(reader2.b());
                int fwidth0 = reader.d(reader2.b());
                int fheight0 = reader.d(reader2.b());
                double x0 = 0.0;
                double y0 = 0.0;
                if (version < 900) {
                    x0 = reader.e() / 100.0;
                    y0 = reader.e() / 100.0;
                } else {
                    stream.seek(4, 1);
                }
                double angle0 = reader.e() / 100.0;
                byte flags0 = reader.c();
                double width0 = fwidth0 / (version < 600 ? 1000.0 : 254000.0);
                double height0 = fheight0 / (version < 600 ? 1000.0 : 254000.0);
                boolean tiled0 = false;
                if (((flags0 & 0xFF) & 0x04) != 0) {
                    if (version < 900) {
                        tiled0 = true;
                        width0 = fwidth0 / 100.0;
                        height0 = fheight0 / 100.0;
                    }
                }

                if (version >= 1300)
                    stream.seek(17, 1);
                else
                    stream.seek(21, 1);

                // As in the 0x09 layout, versions from 600 take the id read after the trailing
                // skip and drop the one read above.
                if (version >= 600)
                    fillId0 = reader.d(reader2.b());

                imageFill = new CdrImageFill(fillId0, width0, height0, tiled0, x0, y0, angle0, flags0);
                break;
            case 0x0B:
                // Before version 600 the stored type becomes 0x0A.
                if (version < 600)
                    fillType = 0x0A;

                if (version >= 1300) {
                    stream.seek((fillType == 0x018E) ? 36 : 1, 1);
                } else {
                    stream.seek(2, 1);
                }
                // Before version 600 only this id is read, and the fill keeps the defaults set
                // below: size 1.0 by 1.0, tiled, and no offset, angle or flags.
                int fillId = reader.d();
                double width = 1.0;
                double height = 1.0;
                boolean tiled = true;
                double x = 0.0;
                double y = 0.0;
                double angle = 0.0;
                byte flags = 0;
                if (version >= 600) {
                    int fwidth = reader.d(reader2.b());
                    int fheight = reader.d(reader2.b());
                    if (version < 900) {
                        x = reader.e() / 100.0;
                        y = reader.e() / 100.0;
                    } else {
                        stream.seek(4, 1);
                    }
                    angle = reader.e() / 100.0;
                    flags = reader.c();
                    // From version 600 on, the defaults are replaced with read values, using the
                    // same 254000 divisor and pre-900 tiling rule as the other image layouts.
                    width = fwidth / 254000.0;
                    height = fheight / 254000.0;
                    tiled = false;
                    if (((flags & 0xFF) & 0x04) != 0) {
                        if (version < 900) {
                            tiled = true;
                            width = fwidth / 100.0;
                            height = fheight / 100.0;
                        }
                    }

                    if (version >= 1300)
                        stream.seek(17, 1);
                    else
                        stream.seek(21, 1);

                    fillId = reader.d(reader2.b());
                }
                imageFill = new CdrImageFill(fillId, width, height, tiled, x, y, angle, flags);
        }

        // The fields are set and the colours converted after the switch, so every branch,
        // including an unknown type, ends in the same stored fill.
        fill.setId(id);
        fill.setFillType(fillType);
        fill.setColor1(color1);
        fill.getColor1().setRgbColorValue(com.belvovio.editor.internal.c.a.i.internal.bz.a.a(color1, reader2.d()));
        fill.setColor2(color2);
        fill.getColor2().setRgbColorValue(com.belvovio.editor.internal.c.a.i.internal.bz.a.a(color2, reader2.d()));
        fill.setGradient(gradient);
        fill.setImageFill(imageFill);

        // The fill goes into the table of reader2.c() under the id read at the start.
        reader2.c().getFills().b(id, fill);
    }

    // Skips the optional blocks tagged 1300 and 1600.
    private void a(com.belvovio.editor.internal.c.a.i.internal.bE.a reader,
            com.belvovio.editor.internal.c.a.i.internal.bE.b reader2) {
        // Versions below 1300 have no tagged blocks, so nothing is read.
        if (reader.a() < 1300)
            return;

        boolean isEnd = false;
        // Each pass reads a tag. A 1300 tag skips four bytes, a 1600 tag reads a length and skips
        // that many bytes, and any other tag ends the loop.
        while (!isEnd) {
            switch (reader2.d()) {
                case 1300:
                    reader2.a().seek(4, 1);
                    break;
                case 1600:
                    int count = reader2.d();
                    // A negative length ends the loop at once, leaving the stream just after the
                    // length instead of stepping back.
                    if (count < 0) {
                        isEnd = true;
                        break;
                    }
                    reader2.a().seek(count, 1);
                    break;
                default:
                    isEnd = true;
                    // Steps back four bytes over the tag so the caller finds the stream positioned
                    // on it.
                    reader2.a().seek(-4, 1);
                    break;
            }
        }
    }
}
