/*
 * Parses one text record from a CDR stream into a CdrText. The overridden entry method picks one
 * of four layouts from the version value returned by documentReader.a(): a short one-node layout,
 * a fixed-record layout, a path-node layout with inline character styles, and a layout whose
 * character styles are encoded text parsed by a key lookup. Each layout reads style records that
 * start from a copy of a table style, then reduces per-character flag words to one byte each and
 * feeds them with the raw text bytes to the run builder, which returns a fragment list. The
 * fragments go into shapes (bJ.h) hung on path nodes (bJ.e), and the text is added to
 * documentReader.c().getTexts(). A text goes either whole onto the first node, or through the
 * layout helper, which carries a node index and a running offset across successive text objects in
 * one-element arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.bG;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.StreamReadException;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFont;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.CdrLoadOptions;
import com.belvovio.editor.internal.binary.I;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A class for CDR text reader.
 */
public class y extends m
{
    /**
     * Chooses the layout by the version value from documentReader.a(). Below 500 nothing is read,
     * 500 to 599 use the short reader, and 600 to 699 use b. The test for 1600 and up comes only
     * after those, and any value from 700 to 1599 falls through to the inline parse below. For
     * example, 650 goes to b, 1550 is parsed inline and 1600 goes to the four-argument reader.
     */
    @Override
    protected void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
                     com.belvovio.editor.internal.c.a.i.internal.bE.a documentReader, CdrObject obj,
                     int blockSize)
    {
        // When obj does not yield a CdrText, the method returns before anything is read from the
        // stream.
        CdrText text = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, CdrText.class);
        if (text == null)
        {
            return;
        }
        final Stream stream = reader.a();
        // blockStartPos is taken before any read, so later checks through reader.a(blockStartPos,
        // blockSize) measure the space left from the start of the block.
        long blockStartPos = reader.a().getPosition();
        if (documentReader.a() < 500)
        {
            return;
        }
        else if (documentReader.a() < 600)
        {
            a(reader, documentReader, text);
            return;
        }
        else if (documentReader.a() < 700)
        {
            b(reader, documentReader, text);
            return;
        }
        else if (documentReader.a() >= 1600)
        {
            a(reader, documentReader, text, blockStartPos);
            return;
        }

        // The text is registered before parsing starts, so it stays in the document even when the
        // loop below stops early through the layout helper.
        documentReader.c().getTexts().a(text);
        if (documentReader.a() >= 1500)
        {
            // From 1500 on this header is 37 bytes rather than 36, and each seek(n, 1) skips n
            // bytes from the current position.
            stream.seek(37, 1); // skip text matrix (in angstroms), default transparent color, other unknown data
        }
        else
        {
            stream.seek(36, 1); // skip text matrix (in angstroms), default transparent color, other unknown data
        }

        // pathOfTypeCount sets two things: below 800 a nonzero value adds a 32-byte skip, and from
        // 1300 on it is the number of node records read back in the node loop.
        int pathOfTypeCount = reader.d();
        if ((pathOfTypeCount != 0) && (documentReader.a() < 800))
        {
            stream.seek(32, 1); // unknown data, probably bounds
        }
        if (documentReader.a() < 800)
        {
            stream.seek(4, 1); // skip width
        }
        // textObjectCount is used only as the id of the placeholder node made when the text has no
        // nodes yet.
        int textObjectCount = reader.d();
        stream.seek(48, 1);
        if (documentReader.a() >= 800)
        {
            int otherCount = reader.d();
            if (otherCount != 0)
            {
                stream.seek(32, 1); // unknown data, probably bounds
                if (documentReader.a() >= 1300)
                {
                    stream.seek(8, 1);
                }
            }
        }
        if (documentReader.a() >= 1500)
        {
            stream.seek(12, 1);
        }
        boolean legacyPathMode;
        // A nonzero flag puts the record in legacy mode. That skips the whole node section and
        // leaves pathNodeCount at 1, so the text-object loop runs once.
        if (reader.d() != 0) // check legacy text path presence flag
        {
            legacyPathMode = true;
        }
        else
        {
            legacyPathMode = false;
        }

        // path nodes
        int pathNodeCount = 1;
        // nodeFlags keeps the flags of the last node read, and the placeholder node in the
        // one-node case takes that value.
        int nodeFlags = 0;
        if (!legacyPathMode)
        {
            if (documentReader.a() >= 1300)
            {
                // From 1300 on the stream moves back, 72 bytes for exactly 1500 and 60 bytes
                // otherwise, so that the node records are read from inside the header that was
                // skipped above.
                if (documentReader.a() == 1500)
                {
                    reader.a().seek(-72, 1);
                }
                else
                {
                    reader.a().seek(-60, 1);
                }
                // Each node record is read as: id, a skip of 74 bytes (version 1500) or 62, X, 4
                // bytes, Y, 4 bytes, a flag byte, then a tail of 7 bytes (1300) or 9 bytes (1400
                // and 1500). Any other version gets no tail, so 1450 reads its next record right
                // after the flag byte.
                for (int i = 0; i < pathOfTypeCount; i++)
                {
                    int nodeId = reader.d();
                    if (documentReader.a() == 1500)
                    {
                        reader.a().seek(74, 1);
                    }
                    else
                    {
                        reader.a().seek(62, 1);
                    }

                    PointD endPoint = new PointD();
                    endPoint.setX(reader.e(documentReader.b()));
                    reader.a().seek(4, 1);
                    // Y is stored as an absolute value, so a negative Y becomes positive; the
                    // layout helper compares the running offset against this Y to decide when to
                    // move to the next node.
                    endPoint.setY(Math.abs(reader.e(documentReader.b())));
                    reader.a().seek(4, 1);
                    // Only the low 8 bits are kept, and after the loop nodeFlags holds the last
                    // node's value.
                    nodeFlags = reader.c() & 0xff;
                    if (documentReader.a() == 1300)
                    {
                        reader.a().seek(7, 1);
                    }
                    else if (documentReader.a() == 1400)
                    {
                        reader.a().seek(9, 1);
                    }
                    else if (documentReader.a() == 1500)
                    {
                        reader.a().seek(9, 1);
                    }
                    com.belvovio.editor.internal.c.a.i.internal.bJ.e node =
                        new com.belvovio.editor.internal.c.a.i.internal.bJ.e(nodeId, endPoint, nodeFlags);
                    text.a(node);
                }
            }
            else
            {
                // Below 1300 no node objects are built, and only nodeFlags is taken from a fixed
                // place. For 1000 the flag byte comes after 4+2+14 = 20 skipped bytes, for 800
                // after 4+14 = 18, and for 700 after 14, with an extra 8 skipped after the 9-byte
                // tail.
                if (documentReader.a() >= 800)
                {
                    reader.a().seek(4, 1);
                }
                if (documentReader.a() > 800) // 0x0320
                {
                    reader.a().seek(2, 1);
                }
                if (documentReader.a() >= 1400) // undocumented
                {
                    reader.a().seek(2, 1);
                }

                reader.a().seek(14, 1);
                nodeFlags = reader.a().readByte();
                reader.a().seek(9, 1);
                if (documentReader.a() < 800)
                {
                    reader.a().seek(8, 1);
                }
            }
            // The count is read only outside legacy mode, and it bounds how many text objects the
            // loop below reads.
            pathNodeCount = reader.d();
        }
        PointD startPoint = new PointD();
        // nodeIndex and currentOffset are one-element holders so the layout helper can advance the
        // node and move the offset, and the next text object goes on from there.
        int[] nodeIndex = {0};
        PointD[] currentOffset = {null};
        // text objects list
        for (int j = 0; ((j < pathNodeCount) && (reader.k() >= 14)); j++)
        {
            // flags picks the base style from the style table and is also stored on every shape
            // this text object makes.
            int flags = reader.d();
            // Legacy records from 1300 on carry one more byte before the usual single skipped
            // byte.
            if ((documentReader.a() >= 1300) && legacyPathMode)
            {
                stream.seek(1, 1);
            }
            stream.seek(1, 1);
            int characterStyleLength = reader.d();
            // The array is sized by the declared count; if the reader.k() guard ends the loop
            // early, the later entries are never assigned and stay null.
            CdrStyle[] characterStyles = new CdrStyle[(int) characterStyleLength];

            CdrStyle nodeStyle = a(flags, documentReader);
            for (int k = 0; (k < characterStyleLength) && (reader.k() >= 3); k++)
            {
                // These two values are read only to move past them.
                reader.c();
                reader.c();
                // Each set bit in this byte means a field follows, and the fields appear in bit
                // order 1, 2, 4 up to 128, so these tests must keep that order. For example, 0x45
                // reads the font id and encoding, the size and the fill id, plus 48 more bytes
                // from 1300 on.
                byte characterUsedProperties = reader.c();
                byte characterUsedEx = 0; // undocumented
                if (documentReader.a() >= 800)
                {
                    characterUsedEx = reader.c(); // undocumented
                }
                // Each character style starts from the node's base style and is then overridden
                // only by the fields present.
                CdrStyle style = nodeStyle.copy();
                // Font List Entry
                if ((((characterUsedProperties & 0xff) & 1) != 0))
                {
                    short fontId = reader.e();
                    com.belvovio.editor.internal.c.a.i.internal.lk.i fonts = documentReader.c().getFonts();
                    // An id missing from the font table leaves the base font name, and a nonzero
                    // encoding read next replaces the font's own charset.
                    if (fonts.b(fontId))
                    {
                        CdrFont font = (CdrFont)(fonts.a(fontId));
                        style.setFontName(font.getFontName());
                        style.setCharset(font.getEncoding());
                    }

                    short encoding = reader.e();
                    if (encoding != 0)
                    {
                        style.setCharset(encoding);
                    }
                }
                // Character Adjust List Entry
                if ((((characterUsedProperties & 0xff) & 2) != 0))
                {
                    stream.seek(4, 1);
                }
                // Size List Entry
                if ((((characterUsedProperties & 0xff) & 4) != 0))
                {
                    style.setFontSize(reader.e(documentReader.b()));
                }
                // Super/Subscript List Entry
                if ((((characterUsedProperties & 0xff) & 8) != 0))
                {
                    stream.seek(4, 1);
                }
                // Kerning List Entry
                if ((((characterUsedProperties & 0xff) & 16) != 0))
                {
                    stream.seek(4, 1);
                }
                // Line Position Pointer
                if ((((characterUsedProperties & 0xff) & 32) != 0))
                {
                    stream.seek(4, 1);
                }
                // Fill Entry
                if ((((characterUsedProperties & 0xff) & 64) != 0))
                {
                    // A fill id missing from the fill table keeps the base style's fill, but from
                    // 1300 on the 48 bytes that follow are skipped either way.
                    int fillId = reader.d();
                    if (documentReader.c().getFills().b(fillId))
                    {
                        style.setFill((CdrFill)(documentReader.c().getFills().a(fillId)));
                    }

                    if (documentReader.a() >= 1300)
                    {
                        stream.seek(48, 1);
                    }
                }
                // Outline Entry
                if ((((characterUsedProperties & 0xff) & 128) != 0))
                {
                    // As with fills, an outline id not in the table leaves the base outline in
                    // place.
                    int outlineId = reader.d();
                    if (documentReader.c().getOutLines().b(outlineId))
                    {
                        style.setOutLine((CdrOutline)(documentReader.c().getOutLines().a(outlineId)));
                    }
                }
                // text offset
                if ((((characterUsedEx & 0xff) & 8) != 0))
                {
                    // From 1300 on this field has a variable length: a positive count n skips 2n
                    // bytes (5 skips 10), and zero or a negative count skips nothing. Older
                    // versions always skip 4 bytes.
                    if (documentReader.a() >= 1300)
                    {
                        int offset = reader.d();
                        if (offset > 0)
                        {
                            stream.seek(offset * 2L, 1);
                        }
                    }
                    else // undocumented long
                    {
                        stream.seek(4, 1);
                    }
                }
                // bullet
                if ((((characterUsedEx & 0xff) & 32) != 0))
                {
                    // The bullet field is one byte, and only when it is nonzero does a 52-byte
                    // block follow.
                    if ((reader.c() & 0xff) != 0)
                    {
                        stream.seek(52, 1);
                    }
                }
                characterStyles[(int) k] = style;
            }

            // Each flag entry takes 4 bytes before 1200 and 8 bytes from 1200 on; that width is
            // textSizeFactor below.
            int textLengthChars = reader.d();
            int textLength = textLengthChars;
            int textSizeFactor = 4;
            if (documentReader.a() >= 1200)
            {
                textSizeFactor = 8;
            }
            long remaining = reader.a(blockStartPos, blockSize);
            // The count is clamped to what the block can still hold. With 40 bytes left and a
            // width of 8, a declared 10 (or any negative value) becomes 5.
            if ((textLength < 0) || (textLength > (remaining / textSizeFactor)))
            {
                textLength = (int)(remaining / textSizeFactor);
            }

            byte[] flagValues = new byte[(int) textLength];
            for (int i = 0; i < textLength; i++)
            {
                long tempValue;
                // Each entry is reduced to one byte: the bits from 16 up, OR'd with bit 0, then
                // cut to 8 bits. For example, 0x00020001 gives 2 | 1 = 3.
                if (documentReader.a() >= 1200)
                {
                    tempValue = reader.h() & 0xffffffffL;
                }
                else
                {
                    tempValue = reader.d();
                }
                flagValues[(int) i] = (byte)((tempValue >> 16) | (tempValue & 0x1));
            }
            // The byte count of the text is the character count before 1200; from 1200 on it is a
            // separate field read next.
            textLength = textLengthChars;
            if (documentReader.a() >= 1200)
            {
                textLength = reader.d();
            }

            long left = reader.a(blockStartPos, blockSize);
            // A count larger than the block's remaining bytes, or a negative one, throws only when
            // load options exist and their data recovery mode is 0. Otherwise, including when
            // options are null, the count is cut to the bytes left.
            if ((textLength > left) || (textLength < 0)) // mismatch available!
            {
                CdrLoadOptions options = documentReader.f();
                if (options != null && options.getDataRecoveryMode() == 0)
                {
                    throw new StreamReadException("Read bytes count is not equal to actual bytes count.");
                }
                textLength = (int)left;
            }
            // If the bytes left were themselves negative, the cut count is negative too, and this
            // makes the buffer empty.
            if (textLength < 0)
            {
                textLength = 0;
            }
            byte[] textValues = new byte[(int) textLength];
            reader.a(textValues, 0, textLength);
            com.belvovio.editor.internal.c.a.i.internal.bJ.g fill = a(textValues, flagValues);
            // One byte after the text bytes is skipped before the next text object.
            stream.seek(1, 1);
            List pathNodes = text.b();
            // With zero or one node, the whole text object becomes one shape on node 0. When there
            // is no node, a placeholder is first made from textObjectCount and the last nodeFlags.
            if (pathNodes.size() <= 1) // multiline case
            {
                com.belvovio.editor.internal.c.a.i.internal.bJ.h shape =
                    new com.belvovio.editor.internal.c.a.i.internal.bJ.h();
                shape.a(flags);
                shape.a(characterStyles);
                shape.a(fill);
                if (pathNodes.size() == 0)
                {
                    text.a(new com.belvovio.editor.internal.c.a.i.internal.bJ.e(textObjectCount, new PointD(),
                        nodeFlags));
                }
                com.belvovio.editor.internal.c.a.i.internal.bJ.e node =
                    (com.belvovio.editor.internal.c.a.i.internal.bJ.e)(pathNodes.get_Item(0));
                node.a(shape);
            }
            else
            {
                // With several nodes, the layout helper spreads the text along them, starting from
                // the offset the previous text object left. A false result ends the whole parse,
                // not just this text object.
                currentOffset[0] = startPoint;
                boolean stop = !a(fill, text, characterStyles, flags, currentOffset, nodeIndex);
                startPoint = currentOffset[0];
                if (stop)
                {
                    return;
                }
            }
        }
    }

    /**
     * Lays one text object along the path nodes, starting at node nodeIndex[0]. Each pass measures
     * with the first character style how much of the remaining text fits on the current node, adds
     * a shape for it, and cuts the measured count from the text through aV.e. It moves to the next
     * node when text is left or the offset's Y has reached the node's Y. It returns false when a
     * move is needed but the node list has ended, and true when the text runs out first.
     */
    private static boolean a(com.belvovio.editor.internal.c.a.i.internal.bJ.g fill, CdrText text,
                             CdrStyle[] characterStyles, int flags, PointD[] currentOffset, int[] nodeIndex)
    {
        String textValue = fill.toString();
        CdrStyle style = characterStyles[0];
        boolean interrupt = false;
        // currentOffset[0] is the caller's startPoint object, so resetting X here changes that
        // object in place. Each text object starts at X 0 but keeps the Y reached so far.
        currentOffset[0].setX(0.0);
        com.belvovio.editor.internal.c.a.i.internal.bJ.e node =
            (com.belvovio.editor.internal.c.a.i.internal.bJ.e)(text.b().get_Item(nodeIndex[0]));
        while (!interrupt)
        {
            // measure the text all at once instead of one letter at a time
            final int drawnTextLen = com.belvovio.editor.internal.c.a.i.internal.bC.c.a(textValue, style, node.b(),
                currentOffset);
            // text fragment list holding the single line of text to draw on the current node
            com.belvovio.editor.internal.c.a.i.internal.bJ.g line =
                new com.belvovio.editor.internal.c.a.i.internal.bJ.g();
            // The shape's line gets textValue as it stands before the cut below, at index 0.
            line.addItem(new com.belvovio.editor.internal.c.a.i.internal.bJ.f(textValue, 0));
            // new text object segment added to the current node
            com.belvovio.editor.internal.c.a.i.internal.bJ.h shape =
                new com.belvovio.editor.internal.c.a.i.internal.bJ.h();
            shape.a(flags);
            shape.a(characterStyles);
            shape.a(line);
            node.a(shape);
            if (!textValue.isEmpty())
            {
                textValue = aV.e(textValue, drawnTextLen);
            }
            interrupt = textValue.length() == 0;
            // If the text runs out exactly as Y reaches the node's height, the helper still moves
            // to the next node, or returns false on the last one.
            if ((textValue.length() > 0) || (currentOffset[0].getY() >= node.b().getY()))
            {
                if (nodeIndex[0] + 1 >= text.b().size())
                {
                    return false;
                }
                nodeIndex[0]++;
                // A new node starts with a fresh zero offset.
                currentOffset[0] = new PointD();
                node = (com.belvovio.editor.internal.c.a.i.internal.bJ.e)(text.b().get_Item(nodeIndex[0]));
            }
        }
        return true;
    }

    /**
     * Reader for versions 1600 and up. It builds one node per node record, then reads a style list
     * whose character styles are encoded text. The text is registered only at the end, so the
     * early returns in the style loop leave it out of the document's text list.
     */
    private static void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
                          com.belvovio.editor.internal.c.a.i.internal.bE.a documentReader, CdrText text,
                          long blockStartPos)
    {
        int hasLegacyPath = reader.d();
        Stream stream = reader.a();
        // skip text matrix (in angstroms), default transparent color, other unknown data
        stream.seek(37, 1);
        int pathNodeCount = reader.d();
        int nodeId = 0;
        int version = documentReader.a();
        // Every node starts with a zero point. Outside legacy mode its size pair is replaced
        // further down.
        for (int i = 0; i < pathNodeCount; i++)
        {
            nodeId = reader.d();
            com.belvovio.editor.internal.c.a.i.internal.bJ.e node =
                new com.belvovio.editor.internal.c.a.i.internal.bJ.e(nodeId, new PointD(0.0, 0.0), 0);
            text.a(node);
            stream.seek(48, 1); // unknown data, probably bounds
            int otherCount = reader.d();
            // An otherCount of exactly 1 is followed by twelve 4-byte fields (48 bytes); any other
            // value, 0 included, by 8 bytes.
            if (otherCount == 1)
            {
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
                stream.seek(4, 1);
            }
            else
            {
                stream.seek(8, 1);
            }
            // Outside legacy mode each node carries a Y and an X value, converted by bC.b.a (Y
            // also through bC.a) and stored on the node. A segment length follows: above 1600 it
            // skips that many bytes, and at exactly 1600 twice that many (a length of 10 skips
            // 20).
            if (hasLegacyPath == 0)
            {
                stream.seek(4, 1);
                float yLength = bC.a(
                    com.belvovio.editor.internal.c.a.i.internal.bC.b.a(reader.e(documentReader.b())));
                stream.seek(4, 1);
                float xLength = com.belvovio.editor.internal.c.a.i.internal.bC.b.a(reader.e(documentReader.b()));
                node.a(new PointD(xLength, yLength));
                int nodeSegmentTotalLength = reader.d();
                if (version > 1600)
                {
                    stream.seek(nodeSegmentTotalLength, 1);
                }
                else
                {
                    stream.seek(nodeSegmentTotalLength * 2L, 1);
                }
            }
        }
        // style list
        int styleListLength = reader.d();
        PointD startPoint = new PointD();
        int[] nodeIndex = {0};
        PointD[] currentOffset = {null};
        for (int i = 0; i < styleListLength; i++)
        {
            int flags = reader.d();
            stream.seek(1, 1);
            // Legacy records carry one more byte here.
            if (hasLegacyPath != 0)
            {
                stream.seek(1, 1);
            }
            int characterStylesListSize = reader.d();
            // Below 1700 the size is doubled to get the byte length the style-text helper reads,
            // so 30 becomes 60. From 1700 on, a size of exactly 4 means 60 bytes to skip and a
            // second size to read.
            if (version < 1700)
            {
                characterStylesListSize *= 2;
            }
            else if (characterStylesListSize == 4)
            {
                stream.seek(60, 1);

                characterStylesListSize = reader.d();
            }
            // The base style comes from the table by flags, and the style-text helper then changes
            // it in place from the encoded style bytes.
            CdrStyle style = a(flags, documentReader);
            a(reader, documentReader, characterStylesListSize, style);

            int matrixList2Size = reader.d();
            // The count is taken as unsigned. If fewer than 8 bytes per entry lie between the
            // block start and the current position, the method returns without registering the
            // text; 20 entries need 160.
            long temporaryValue = matrixList2Size & 0xffffffffL;
            if (stream.getPosition() - blockStartPos < 8 * temporaryValue)
            {
                return;
            }
            List characterStylesList = new List();
            List bitmapList = new List();
            for (int j = 0; (j < temporaryValue) && (reader.k() >= 17); j++)
            {
                // Each entry gets its own copy of the style as it stands now, so the styles
                // applied per entry below change only that entry.
                characterStylesList.addItem(style.copy());
                stream.seek(2, 1);
                short elementID = reader.e();
                short matrixValueID = reader.e();
                // Entries with bit 4 set can carry an image: value 6 holds a bitmap and 0x16 a
                // holder that is converted through a WMF stream. Either way, a length counted in
                // 2-byte units is skipped afterwards.
                if ((matrixValueID & 4) != 0)
                {
                    if (matrixValueID == 6)
                    {
                        reader.a().seek(16, 1);
                        CdrBmp bmp = new CdrBmp();
                        try
                        {
                            // The bitmap is read by e.a and turned into a stream with its width
                            // and height. The finally block disposes it whether or not that
                            // succeeds.
                            e.a(reader, bmp, false);
                            Stream resultStream = com.belvovio.editor.internal.c.a.i.internal.bC.b.a(bmp, null,
                                com.belvovio.editor.internal.c.a.i.internal.jm.i.a_5, documentReader.d(), 1f);
                            resultStream.setPosition(0);
                            bitmapList.addItem(
                                new com.belvovio.editor.internal.c.a.i.internal.bJ.c(resultStream, bmp.getWidth(),
                                    bmp.getHeight()));
                        }
                        finally
                        {
                            bmp.dispose();
                        }
                    }
                    if (matrixValueID == 0x16)
                    {
                        reader.a().seek(2, 1);
                        int textTemp = reader.d();
                        // Any RuntimeException while turning this embedded data into an image is
                        // ignored, so that image is dropped and the parse goes on; the holder and
                        // the WMF stream are still disposed by their finally blocks.
                        try
                        {
                            com.belvovio.editor.internal.c.a.i.internal.bJ.a holder = reader.b(textTemp);
                            try
                            {
                                Stream wmfStream = com.belvovio.editor.internal.c.a.i.internal.bC.b.a(holder);
                                try
                                {
                                    I tempFileStream = new I();
                                    Size imageSize = com.belvovio.editor.internal.c.a.i.internal.bC.b
                                        .a(wmfStream, tempFileStream).Clone();
                                    tempFileStream.setPosition(0);
                                    bitmapList.addItem(new com.belvovio.editor.internal.c.a.i.internal.bJ.c(
                                        tempFileStream, imageSize.getWidth(), imageSize.getHeight()));
                                }
                                finally
                                {
                                    if (wmfStream != null)
                                    {
                                        wmfStream.dispose();
                                    }
                                }
                            }
                            finally
                            {
                                holder.dispose();
                            }
                        }
                        catch (RuntimeException ignored)
                        {
                        }
                    }
                    stream.seek(reader.d() * 2, 1);
                }
                else if ((elementID == 0x3fff) && (matrixValueID == 0x11) && (version >= 2200))
                {
                    stream.seek(reader.d(), 1);
                }
                // A style payload follows when the element id is nonzero or bit 4 is set. Its
                // length is doubled below 1700, and it is applied only to this entry's style copy.
                if ((elementID != 0) || ((matrixValueID & 4) != 0))
                {
                    final int styleLength = reader.d();
                    final int bytesLength = (version < 1700) ? styleLength * 2 : styleLength;
                    // apply the character style
                    a(reader, documentReader, bytesLength, (CdrStyle)(characterStylesList.get_Item(j)));
                }
            }
            // text string list
            int styleValuesSize = reader.d();
            // Each flag entry here is 8 bytes wide, so the count is clamped to reader.k() / 8 and
            // to no less than 0, then reduced to one byte per entry as in the inline parse.
            if (styleValuesSize > (reader.k() / 8))
            {
                styleValuesSize = (int)(reader.k() / 8);
            }
            if (styleValuesSize < 0)
            {
                styleValuesSize = 0;
            }
            byte[] styleFlags = new byte[(int) styleValuesSize];
            for (int j = 0; j < styleValuesSize; j++)
            {
                temporaryValue = reader.h() & 0xffffffffL;
                styleFlags[(int) j] = (byte) ((temporaryValue >> 16) | (temporaryValue & 0x1));
            }
            int textSize = reader.d();
            // Unlike the inline parse, a bad text size here always throws; there is no recovery
            // mode.
            if ((textSize < 0) || (textSize > reader.k()))
            {
                throw new StreamReadException("Read bytes count is not equal to actual bytes count.");
            }
            byte[] textValues = new byte[(int) textSize];
            // A short read also throws, so the buffer never holds partly read text.
            if (reader.a(textValues, 0, textSize) != textSize)
            {
                throw new StreamReadException("Read bytes count is not equal to actual bytes count.");
            }
            stream.seek(1, 1);
            com.belvovio.editor.internal.c.a.i.internal.bJ.g fill = a(textValues, styleFlags);
            com.belvovio.editor.internal.c.a.i.internal.lj.f imageIndices =
                new com.belvovio.editor.internal.c.a.i.internal.lj.f();
            // When images were found, each fragment whose text starts with '?' has its index
            // recorded, so the shape can tell which fragments stand for images.
            if (bitmapList.size() > 0) // have image strokes between
            {
                for (int j = 0; j < fill.size(); j++)
                {
                    String subText = fill.get_Item(j).a();
                    if (!aV.b(subText) && (subText.charAt(0) == '?'))
                    {
                        imageIndices.e(j);
                    }
                }
            }
            List pathNodes = text.b();
            // In the one-node case the shape also carries the bitmaps and the image indices. A
            // placeholder node, if needed, takes the last nodeId read in the node loop, which is 0
            // when there were no node records.
            if (pathNodes.size() <= 1) // multiline case
            {
                com.belvovio.editor.internal.c.a.i.internal.bJ.h shape =
                    new com.belvovio.editor.internal.c.a.i.internal.bJ.h();
                shape.a(flags);
                shape.a(fill);
                shape.a((CdrStyle[]) characterStylesList.toArray(new CdrStyle[0]));
                shape.a(bitmapList);
                shape.a(imageIndices);
                if (pathNodes.isEmpty())
                {
                    text.a(new com.belvovio.editor.internal.c.a.i.internal.bJ.e(nodeId, new PointD(), 0));
                }
                com.belvovio.editor.internal.c.a.i.internal.bJ.e node =
                    (com.belvovio.editor.internal.c.a.i.internal.bJ.e)(pathNodes.get_Item(0));
                node.a(shape);
            }
            else
            {
                currentOffset[0] = startPoint;
                // Here the shape flags passed to the layout helper come from style.getId(), and
                // the style array is the per-entry copies.
                boolean stop = !a(fill, text, (CdrStyle[]) characterStylesList.toArray(new CdrStyle[0]),
                    style.getId(), currentOffset, nodeIndex);
                startPoint = currentOffset[0];
                if (stop)
                {
                    return;
                }
            }
        }
        documentReader.c().getTexts().a(text);
    }

    /**
     * Reads a block of encoded style text and applies its keys to characterStyle in place. The
     * length is clamped to reader.k() and to no less than 0. Below 1700 an odd clamped length is
     * cut by one so that only whole two-byte units are decoded.
     */
    private static void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
                          com.belvovio.editor.internal.c.a.i.internal.bE.a documentReader,
                          int characterStylesListSize, CdrStyle characterStyle)
    {
        if (characterStylesListSize > reader.k())
        {
            characterStylesListSize = (int)(reader.k());
            if ((documentReader.a() < 1700) && ((characterStylesListSize & 1) != 0))
            {
                characterStylesListSize--;
            }
        }
        if (characterStylesListSize < 0)
        {
            characterStylesListSize = 0;
        }
        byte[] bytesText = new byte[(int) characterStylesListSize];
        // When nothing is read, the style is left exactly as it was, without the default outline
        // and fill set below.
        if (reader.a(bytesText, 0, characterStylesListSize) == 0)
        {
            return;
        }
        // the character style is stored as encoded structured text
        String textStyle;
        // Below 1700 the bytes are decoded with me.l.A(), the decoder the run builder uses for
        // two-byte characters; from 1700 on, with me.l.x().
        if (documentReader.a() < 1700)
        {
            textStyle = com.belvovio.editor.internal.c.a.i.internal.me.l.A().c(bytesText);
        }
        else
        {
            textStyle = com.belvovio.editor.internal.c.a.i.internal.me.l.x().c(bytesText);
        }
        com.belvovio.editor.internal.c.a.i.internal.iU.a p =
            new com.belvovio.editor.internal.c.a.i.internal.iU.a(textStyle);
        // The outline and fill are made non-null before any key test, so even a style with no
        // "character" key comes back with both set.
        if (characterStyle.getOutLine() == null)
        {
            characterStyle.setOutLine(new CdrOutline());
        }
        if (characterStyle.getFill() == null)
        {
            characterStyle.setFill(new CdrFill());
        }
        if (!p.a("character"))
        {
            return;
        }
        // The size is scaled by 1/254000 before bC.b.a is applied; a raw value of 2540000 gives
        // 10.0 before that call.
        if (p.a("character.latin"))
        {
            characterStyle.setFontName(p.b("character.latin.font"));
            characterStyle.setCharset(
                (short)(com.belvovio.editor.internal.c.a.i.internal.bC.b.a(p.b("character.latin.charset"), 0)));
            characterStyle
                .setFontSize(com.belvovio.editor.internal.c.a.i.internal.bC.b
                    .a(com.belvovio.editor.internal.c.a.i.internal.bC.b.a(p.b("character.latin.size"), 0) /
                       254000.0));
            characterStyle
                .setFontWeight(com.belvovio.editor.internal.c.a.i.internal.bC.b.a(p.b("character.latin.weight"), 0));
        }

        // CdrOutline
        if (p.a("character.outline"))
        {
            CdrOutline outline = characterStyle.getOutLine();
            outline.setLineType((short)0);
            outline.setLineWidth(
                com.belvovio.editor.internal.c.a.i.internal.bC.b.a(p.b("character.outline.width"), 0) / 254000.0);
            outline.setColor(com.belvovio.editor.internal.c.a.i.internal.bz.a.a(p.b("character.outline.color")));
            // The color parser can give null, in which case a default CdrColor is put in before
            // the RGB value is worked out with documentReader.d().
            if (characterStyle.getOutLine().getColor() == null)
            {
                characterStyle.getOutLine().setColor(new CdrColor());
            }
            outline.getColor().setRgbColorValue(
                com.belvovio.editor.internal.c.a.i.internal.bz.a.a(outline.getColor(), documentReader.d()));
        }

        // fill
        if (p.a("character.fill"))
        {
            CdrFill fill = characterStyle.getFill();
            fill.setFillType(
                (short)com.belvovio.editor.internal.c.a.i.internal.bC.b.a(p.b("character.fill.type"), 0));
            // Fill type 0 skips both colors. For other types, the secondary color gets its RGB
            // value only when one was parsed.
            if (fill.getFillType() != 0)
            {
                fill.setColor1(
                    com.belvovio.editor.internal.c.a.i.internal.bz.a.a(p.b("character.fill.primaryColor")));
                fill.getColor1()
                    .setRgbColorValue(
                        com.belvovio.editor.internal.c.a.i.internal.bz.a.a(fill.getColor1(), documentReader.d()));

                fill.setColor2(
                    com.belvovio.editor.internal.c.a.i.internal.bz.a.a(p.b("character.fill.secondaryColor")));
                if (fill.getColor2() != null)
                {
                    fill.getColor2()
                        .setRgbColorValue(com.belvovio.editor.internal.c.a.i.internal.bz.a.a(fill.getColor2(),
                            documentReader.d()));
                }
            }
        }
        // The paragraph justify value becomes the alignment, with 0 as the default passed to
        // bC.b.a.
        if (p.a("character.paragraph"))
        {
            characterStyle
                .setAlign(com.belvovio.editor.internal.c.a.i.internal.bC.b.a(p.b("character.paragraph.justify"), 0));
        }
    }

    /**
     * Reader for versions 500 to 599. It reads the id, the style number and a run of fixed-layout
     * character property records. Each record's font, size, fill and outline fields are read when
     * their bit is set and skipped otherwise, so the next record stays aligned. The text becomes a
     * single fragment in one shape on one zero-point node.
     */
    private static void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
                          com.belvovio.editor.internal.c.a.i.internal.bE.a documentReader, CdrText text)
    {
        Stream stream = reader.a();

        stream.seek(4, 1);
        short id = reader.e(); // id
        stream.seek(4, 1);
        short style = reader.e(); // Style
        int characterPropertiesCount = reader.e(); // local text props
        CdrStyle[] textCharStyles = new CdrStyle[characterPropertiesCount];

        // The loop stops early once reader.k() falls below 34, and any array slot not reached
        // stays null.
        for (int i = 0; (i < characterPropertiesCount) && (reader.k() >= 34); i++)
        {
            // Every property record starts from the same table style and is overridden only by the
            // fields it has.
            CdrStyle characterStyle = a(style, documentReader);

            // read font properties
            byte fontProperties = reader.c();
            stream.seek(1, 1); // skip reserved
            if (((fontProperties & 0xff) & 1) != 0)
            {
                short fontId = (short)(reader.c() & 0xff);
                com.belvovio.editor.internal.c.a.i.internal.lk.i fonts = documentReader.c().getFonts();
                if (fonts.b(fontId))
                {
                    CdrFont font = (CdrFont)(fonts.a(fontId));
                    characterStyle.setFontName(font.getFontName());
                    characterStyle.setCharset(font.getEncoding());
                }

                short encoding = (short)(reader.c() & 0xff);
                if (encoding != 0)
                {
                    characterStyle.setCharset(encoding);
                }
            }
            else
            {
                stream.seek(2, 1);
            }

            stream.seek(6, 1);
            if (((fontProperties & 0xff) & 4) != 0)
            {
                characterStyle.setFontSize(reader.e(documentReader.b())); // font size
            }
            else
            {
                stream.seek(2, 1);
            }
            stream.seek(2, 1);

            if (((fontProperties & 0xff) & 0x10) != 0)
            {
                int fillId = reader.d();
                if (documentReader.c().getFills().b(fillId))
                {
                    characterStyle.setFill((CdrFill)(documentReader.c().getFills().a(fillId)));
                }
            }
            else
            {
                stream.seek(4, 1);
            }
            if (((fontProperties & 0xff) & 0x20) != 0)
            {
                int outlineId = reader.d();
                if (documentReader.c().getOutLines().b(outlineId))
                {
                    characterStyle
                        .setOutLine((CdrOutline)(documentReader.c().getOutLines().a(outlineId)));
                }
            }
            else
            {
                stream.seek(4, 1);
            }

            // skip to next prop
            stream.seek(14, 1);
            textCharStyles[i] = characterStyle;
        }

        int textLength = reader.e(); // string length
        // Each character takes 8 bytes in the stream, so the count is clamped to reader.k() / 8.
        if (textLength > reader.k() / 8)
        {
            textLength = (int)(reader.k() / 8);
        }
        byte[] text2 = new byte[(int)textLength];
        // Each 8-byte character entry gives one text byte: 4 bytes skipped, the value, 1 byte
        // skipped, and a trailing value read and dropped.
        for (int i = 0; i < textLength; i++)
        {
            stream.seek(4, 1);
            text2[(int) i] = reader.c();
            stream.seek(1, 1);
            reader.e();
        }

        // The bytes are decoded as one string with me.l.x(), and the shape holds a single fragment
        // tagged 0.
        String str = com.belvovio.editor.internal.c.a.i.internal.me.l.x().c(text2);
        com.belvovio.editor.internal.c.a.i.internal.bJ.e node =
            new com.belvovio.editor.internal.c.a.i.internal.bJ.e(id, new PointD(0.0, 0.0), 0);
        com.belvovio.editor.internal.c.a.i.internal.bJ.h shape =
            new com.belvovio.editor.internal.c.a.i.internal.bJ.h();
        shape.a(style);
        com.belvovio.editor.internal.c.a.i.internal.bJ.g fill =
            new com.belvovio.editor.internal.c.a.i.internal.bJ.g();
        fill.addItem(new com.belvovio.editor.internal.c.a.i.internal.bJ.f(str, 0));
        shape.a(fill);
        shape.a(textCharStyles);
        node.a(shape);
        text.a(node);
        documentReader.c().getTexts().a(text);
    }

    /**
     * Reader for versions 600 to 699. It builds one node with the id read from the header and one
     * shape from fixed-layout property records and 12-byte character entries, then registers the
     * text.
     */
    private static void b(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
                          com.belvovio.editor.internal.c.a.i.internal.bE.a documentReader, CdrText text)
    {
        int hasLegacyPath = reader.d();
        Stream stream = reader.a();
        stream.seek(32, 1); // skip text matrix

        int nodeId = reader.d(); // Id of node - stored in pointlist
        stream.seek(48, 1); // skip text bounds
        stream.seek(4, 1);

        // Records without the legacy flag carry 8 more header bytes.
        if (hasLegacyPath == 0) // special for legacy text
        {
            stream.seek(8, 1);
        }

        int style = reader.d(); // Style
        int characterPropertiesCount = reader.d();
        CdrStyle[] textCharStyles = new CdrStyle[characterPropertiesCount];

        // Records are read only while reader.k() is at least 58. The fill and outline slots are
        // read only when their bits are set, with no skip when they are clear.
        for (int i = 0; (i < characterPropertiesCount) && (reader.k() >= 58); i++)
        {
            CdrStyle characterStyle = a(style, documentReader);
            byte fontProperty = reader.c();
            stream.seek(3, 1);
            if (((fontProperty & 0xff) & 1) != 0)
            {
                short fontnum = reader.e();
                com.belvovio.editor.internal.c.a.i.internal.lk.i fonts = documentReader.c().getFonts();
                if (fonts.b(fontnum))
                {
                    CdrFont font = (CdrFont)(fonts.a(fontnum));
                    characterStyle.setFontName(font.getFontName());
                    characterStyle.setCharset(font.getEncoding());
                }
                short encoding = (short)(reader.c() & 0xff);
                if (encoding != 0)
                {
                    characterStyle.setCharset(encoding);
                }
            }
            else
            {
                stream.seek(4, 1);
            }

            stream.seek(4, 1);

            if (((fontProperty & 0xff) & 4) != 0)
            {
                characterStyle.setFontSize(reader.e(documentReader.b()));
            }
            else
            {
                stream.seek(4, 1);
            }
            stream.seek(44, 1);

            if (((fontProperty & 0xff) & 0x10) != 0)
            {
                int fillId = reader.d();
                if (documentReader.c().getFills().b(fillId))
                {
                    characterStyle.setFill((CdrFill)(documentReader.c().getFills().a(fillId)));
                }
            }
            if (((fontProperty & 0xff) & 0x20) != 0)
            {
                int outlineId = reader.d();
                if (documentReader.c().getOutLines().b(outlineId))
                {
                    characterStyle
                        .setOutLine((CdrOutline)(documentReader.c().getOutLines().a(outlineId)));
                }
            }
            textCharStyles[i] = characterStyle;
        }

        int temporaryValue = reader.d();
        // Each character entry is 12 bytes: 4 skipped, a flag byte, 5 skipped, and a value byte.
        // The count is clamped to reader.k() / 12 to match.
        if (temporaryValue > reader.k() / 12)
        {
            temporaryValue = (int)(reader.k() / 12);
        }

        byte[] flags = new byte[(int) temporaryValue];
        byte[] text2 = new byte[(int) temporaryValue];
        for (int i = 0; i < temporaryValue; i++)
        {
            stream.seek(4, 1);
            flags[(int) i] = reader.c();
            stream.seek(5, 1);
            // The value byte is shifted left by one and cut to 8 bits, so 0x41 is stored as 0x82.
            text2[(int) i] = (byte)((reader.c() & 0xff) << 1);
        }

        com.belvovio.editor.internal.c.a.i.internal.bJ.g fill = a(flags, text2);
        com.belvovio.editor.internal.c.a.i.internal.bJ.e node =
            new com.belvovio.editor.internal.c.a.i.internal.bJ.e(nodeId, new PointD(0.0, 0.0), 0);
        com.belvovio.editor.internal.c.a.i.internal.bJ.h shape =
            new com.belvovio.editor.internal.c.a.i.internal.bJ.h();
        shape.a(style);
        shape.a(fill);
        shape.a(textCharStyles);
        node.a(shape);
        text.a(node);
        documentReader.c().getTexts().a(text);
    }

    /**
     * Builds the text runs.
     *
     * @param textValues The text word values.
     * @param styleFlags The style flags.
     * @return Text fragment list.
     */
    private static com.belvovio.editor.internal.c.a.i.internal.bJ.g a(byte[] textValues, byte[] styleFlags)
    {
        // Walks both arrays in step, one flag byte per character. When the flag changes, the bytes
        // gathered so far are flushed as a fragment tagged with the old flag, even when none were
        // gathered. A first flag of 1 therefore adds a fragment holding aV.a tagged 0 before any
        // text. The walk stops when either array ends.
        byte previousStyle = 0;

        com.belvovio.editor.internal.c.a.i.internal.lj.b stringStream =
            new com.belvovio.editor.internal.c.a.i.internal.lj.b();
        com.belvovio.editor.internal.c.a.i.internal.bJ.g fill =
            new com.belvovio.editor.internal.c.a.i.internal.bJ.g();
        int textPosition = 0;
        int bytePosition = 0;
        while ((bytePosition < styleFlags.length) && (textPosition < textValues.length))
        {
            if ((styleFlags[(int) bytePosition] & 0xff) != (previousStyle & 0xff))
            {
                // the style changes: flush the collected bytes as a run
                String value = aV.a;
                if (stringStream.b() > 0)
                {
                    // Flag bit 1 means two bytes per character, decoded with me.l.A(); other flags
                    // use one byte per character with me.l.t().
                    if ((((previousStyle & 0xff)) & 1) != 0)
                    {
                        value = aV.a(value, com.belvovio.editor.internal.c.a.i.internal.me.l.A().c(stringStream.f()));
                    }
                    else
                    {
                        value = aV.a(value, com.belvovio.editor.internal.c.a.i.internal.me.l.t().c(stringStream.f()));
                    }
                }

                fill.addItem(new com.belvovio.editor.internal.c.a.i.internal.bJ.f(value, previousStyle & 0xff));
                stringStream.j();
                previousStyle = styleFlags[(int) bytePosition];
            }

            // Under a two-byte flag, a lone last byte is still taken, but no second byte is read
            // past the end. For flags [0,1] and bytes [0x41,0x42,0x00], 0x41 is flushed under tag
            // 0 and 0x42,0x00 stay under tag 1.
            stringStream.e(textValues[(int) textPosition++]);
            // style flag bit 1 means two bytes per character
            if ((((previousStyle & 0xff)) & 1) != 0)
            {
                if (textPosition < textValues.length)
                {
                    stringStream.e(textValues[(int) textPosition++]);
                }
            }

            bytePosition++;
        }

        // The final flush always adds one fragment, so an empty input gives exactly one fragment
        // holding aV.a with tag 0.
        String value2 = aV.a;
        if (stringStream.b() > 0)
        {
            if ((((previousStyle & 0xff)) & 1) != 0)
            {
                value2 = aV.a(value2, com.belvovio.editor.internal.c.a.i.internal.me.l.A().c(stringStream.f()));
            }
            else
            {
                value2 = aV.a(value2, com.belvovio.editor.internal.c.a.i.internal.me.l.t().c(stringStream.f()));
            }
        }

        fill.addItem(new com.belvovio.editor.internal.c.a.i.internal.bJ.f(value2, previousStyle & 0xff));
        return fill;
    }

    /**
     * Gives the character style for a style number: st2.copy() of the matching table entry, or a
     * new default CdrStyle when the number is not in the table.
     */
    private static CdrStyle a(int style, com.belvovio.editor.internal.c.a.i.internal.bE.a documentReader)
    {
        // find the entry for the given style number
        com.belvovio.editor.internal.c.a.i.internal.lk.i styles = documentReader.c().getStyles();
        CdrStyle nodeStyle = new CdrStyle();
        if (styles.b(style))
        {
            CdrStyle st2 = (CdrStyle)(styles.a(style));
            nodeStyle = st2.copy();
        }
        return nodeStyle;
    }
}
