/*
 * Reads one text record from a versioned binary document into a Resource: per-character style
 * sets, the decoded text, and the figures that text is placed in, then registers the Resource as a
 * page of the document's root node. handle picks a reader by document version: below 500 nothing
 * is read, 500–599 goes to readParagraphStyles, 600–699 to readLegacyTextRuns, 1600 and above to
 * readTextBlocks, and 700–1599 is parsed inline. Every reader walks the stream with relative
 * seeks, so each read and skip must stay in the order the record is laid out. The readers share
 * lookupCharacterStyle for a copied base style and decodeStyledText to merge text bytes with
 * per-character style indices; readTextBlocks also uses applyCharacterStyle to apply JSON style
 * properties.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.CdrReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.color.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.ClipEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.json.JsonParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.SourcePositionException;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Resource;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ElementProperties;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;
import com.belvovio.editor.internal.textstyle.FontStyle2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Text-style handler whose handle method does all the work; the class keeps no fields, so every
 * parsed value lives in locals or in the document and Resource passed in.
 */
public class TextStyleParser extends RecordHandler {

    /**
     * Parses one text entry into the Resource given as parent; for 700–1599 it reads a header, an
     * optional list of figures, then one or more style blocks, each with its character style sets,
     * style indices and text.
     */
    @Override
    protected void handle(CdrReader reader, CdrDocument2 document, Node2 parent, int entryID) {
        // Any parent that is not a Resource is ignored before anything is read, so the stream
        // position is left unchanged.
        final Resource textStyle = TypeHelper.tryCast(parent, Resource.class);
        if (textStyle == null)
            return;

        final Stream2 stream = reader.getStream();
        // Captured before any version check; it is the base for the getRemainingFrom bounds below
        // and becomes readTextBlocks' fileStart.
        final long begin = reader.getStream().getPosition();

        if (document.getVersion() < 500)
            return;

        if (document.getVersion() < 600) {
            readParagraphStyles(reader, document, textStyle);
            return;
        }

        if (document.getVersion() < 700) {
            readLegacyTextRuns(reader, document, textStyle);
            return;
        }

        if (document.getVersion() >= 1600) {
            readTextBlocks(reader, document, textStyle, begin);
            return;
        }

        // The Resource is registered as a page before parsing, so it stays registered even when a
        // style loop below stops early.
        document.getRootNode().getPages().addPage(textStyle);

        // Seek origin 1 is relative to the current position
        if (document.getVersion() >= 1500)
            stream.seek(37, 1); // Label Space
        else
            stream.seek(36, 1);

        // This count is also the number of figure records read when the record has no properties
        // and the version is 1300 or above.
        int zero_if_one_style        = reader.readInt();  // RefCount Single Style, Otherwise Total
        if (zero_if_one_style != 0 && document.getVersion() < 800)
            stream.seek(32, 1);

        if (document.getVersion() < 800)
            stream.seek(4, 1);

        // Kept only as the first argument of the default figure created when no figure exists.
        int skipped                  = reader.readInt();

        stream.seek(48, 1); //ID?

        // From version 800 a flag int decides whether 32 more bytes follow, plus 8 more from
        // version 1300.
        if (document.getVersion() >= 800) {
            if (reader.readInt() != 0) { // Data Is Present
                stream.seek(32, 1); // ID + 16 Empty Bytes

                if (document.getVersion() >= 1300)
                    stream.seek(8, 1);
            }
        }

        if (document.getVersion() >= 1500)
            stream.seek(12, 1);

        // Picks between reading figure data and an explicit style count, or assuming exactly one
        // style block.
        boolean  hasProperties     = reader.readInt() != 0; // Has Properties
        int styles;
        int controlPoints = 0;

        if (!hasProperties) {
            // The stream is moved back over bytes already consumed so they can be re-read as
            // figure records; the distance is 72 only when the version is exactly 1500, and 60
            // otherwise.
            if (document.getVersion() >= 1300) {
                //Into the properties
                if (document.getVersion() == 1500)
                    reader.getStream().seek(-72, 1);
                else
                    reader.getStream().seek(-60, 1);
                
                // One figure record per counted style; each adds a PathFigure to the Resource, and
                // more than one figure later routes the text through matchTextRuns.
                for (int i = 0; i < zero_if_one_style; i++) {
                    int styleOrder = reader.readInt();

                    if (document.getVersion() == 1500)
                        reader.getStream().seek(74, 1);
                    else
                        reader.getStream().seek(62, 1);
                    
                    // Both coordinates are read at the width given by the document's color depth;
                    // Y keeps only its absolute value, so -120 is stored as 120.
                    PointD2 pd = new PointD2();
                    pd.setX(reader.readSizedInt(document.getColorDepth()));
                    reader.getStream().seek(4, 1);

                    pd.setY(Math.abs(reader.readSizedInt(document.getColorDepth())));
                    reader.getStream().seek(4, 1);

                    // Masked to 0–255, and only the last record's value survives, to be reused by
                    // the default figure.
                    controlPoints = 0xFF & reader.readByte();
                    // The trailing padding depends on the exact version: 7 bytes for 1300, 9 for
                    // 1400 and 1500, none for any other version at 1300 or above.
                    if (document.getVersion() == 1300)
                        reader.getStream().seek(7, 1);
                    else if (document.getVersion() == 1400)
                        reader.getStream().seek(9, 1);
                    else if (document.getVersion() == 1500)
                        reader.getStream().seek(9, 1);

                    PathFigure pp = new PathFigure(styleOrder, pd, controlPoints);
                    textStyle.addEntry(pp);
                }
            } else {
                // Versions from 800 skip 4 bytes, but the extra 2 are skipped only above 800, so
                // exactly 800 skips 4 and 1400+ skips 8 before the fixed 14.
                if (document.getVersion() >= 800)
                    reader.getStream().seek(4, 1); // Zero

                if (document.getVersion()> 800)
                    reader.getStream().seek(2, 1);
                if (document.getVersion() >= 1400)
                    reader.getStream().seek(2, 1);

                reader.getStream().seek(14, 1);
                // The byte is stored without masking, so values 0x80–0xFF come out negative here,
                // unlike the figure branch above.
                controlPoints = reader.getStream().readByte();
                reader.getStream().seek(9, 1);

                //Jump to the styles...
                if (document.getVersion() < 800)
                    reader.getStream().seek(8, 1);
            }

            // The style count comes after the figure or control-point data.
            styles = reader.readInt();
        } else {
            // Records with properties carry a single style block.
            styles = 1;
        }

        // Both persist across style blocks so text flowing through several figures continues at
        // the position and figure where the previous block stopped.
        PointD2 baseIndices = new PointD2();
        int figureIndex = 0;
        // The loop ends early once fewer than 14 bytes remain, which bounds reads on truncated
        // input.
        for (int i = 0; i < styles && reader.remaining() >= 14; i++) {
            // Used both as the key for the base style and as the count stored on each ClipEntry.
            int styleOrder = reader.readInt(); // Style Order - Decides Overlap

            // The extra byte is present only when both conditions hold.
            if (document.getVersion() >= 1300 && hasProperties) {
                stream.seek(1, 1);
            }

            stream.seek(1, 1);
            int setCount = reader.readInt();
            // If the inner loop ends early because fewer than 3 bytes remain, the trailing entries
            // of this array stay null.
            ElementProperties[] sets = new ElementProperties[setCount];
            ElementProperties set;
            int jump;

            set = lookupCharacterStyle(styleOrder, document);

            // Each entry is two ignored bytes, a flag byte and, from version 800, a second flag
            // byte; the flag tests below follow the stream order of the optional fields, so they
            // must not be reordered.
            for (int j = 0; j < setCount && reader.remaining() >= 3; j++) {
                reader.readByte();
                reader.readByte();
                byte flags1          = reader.readByte(); // Flags
                byte flags3 = 0;

                if (document.getVersion() >= 800) {
                    flags3 = reader.readByte();
                }

                // Each entry starts from its own copy of the base style, so one entry's overrides
                // never leak into the next.
                ElementProperties style = set.copy();

                // Example: flags1 = 0x05 reads a short ID and a short weight, then a size at
                // color-depth width; all other optional fields are absent.
                if (((0xFF & flags1) & 1) != 0) {
                    // Refers to a named record by ID
                    short ctedStyleID = reader.readShort();
                    HashDictionary resources = document.getRootNode().getNamedRecords();
                    if (resources.containsKey(ctedStyleID)) {
                        NamedRecord sd = (NamedRecord) resources.get(ctedStyleID);
                        style.setName(sd.getName());
                        style.setWeight(sd.getWeight());
                    } 

                    // The weight is read even when the ID is not found, keeping the stream
                    // aligned; zero keeps the weight already set.
                    short weight = reader.readShort();
                    if (weight != 0)
                        style.setWeight(weight);
                }

                if (((0xFF & flags1) & 2) != 0) {
                    // Unknown
                    stream.seek(4, 1);
                }

                if (((0xFF & flags1) & 4) != 0) {
                    // Size
                    style.setLevel(reader.readSizedInt(document.getColorDepth()));
                }

                if (((0xFF & flags1) & 8) != 0) {
                    // Unknown
                    stream.seek(4, 1);
                }

                if (((0xFF & flags1) & 0x10) != 0) {
                    // Unknown
                    stream.seek(4, 1);
                }

                if (((0xFF & flags1) & 0x20) != 0) {
                    // Unknown
                    stream.seek(4, 1);
                }

                // The 48 trailing bytes from version 1300 are skipped whether or not the style ID
                // is found.
                if (((0xFF & flags1) & 0x40) != 0) {
                    int styleID = reader.readInt();

                    if (document.getRootNode().getStyleRecords().containsKey(styleID))
                        style.setStyle((StyleRecord) document.getRootNode().getStyleRecords().get(styleID));
                    
                    if (document.getVersion() >= 1300)
                        stream.seek(48, 1);
                }

                if (((0xFF & flags1) & 0x80) != 0) {
                    int paragraphID = reader.readInt();

                    if (document.getRootNode().getParagraphStyles().containsKey(paragraphID))
                        style.setLayout((ParagraphStyle) document.getRootNode().getParagraphStyles().get(paragraphID));
                }

                // flags3 stays 0 before version 800, so neither test fires there; from 1300 the
                // font name is a count of two-byte units, so a count of 5 skips 10 bytes.
                if (((0xFF & flags3) & 8) != 0) {
                    if (document.getVersion() >= 1300) {
                        jump = reader.readInt();
                        stream.seek(jump * 2L, 1); // Skip Font Name
                    }
                    else {
                        stream.seek(4, 1);
                    }
                }

                // A nonzero marker byte means 52 more bytes follow.
                if (((0xFF & flags3) & 0x20) != 0) {
                    if ((reader.readByte() & 0xFF) != 0)
                        stream.seek(52, 1);
                }

                sets[j] = style;
            }

            int length = reader.readInt();
            int textlen = length;
            // Each index entry occupies 8 bytes from version 1200 and 4 before.
            int byteWidth = document.getVersion() >= 1200 ? 8 : 4;

            // The count is clamped so the entries fit in what remains of the entry; example: 100
            // bytes left at version 1200 allows at most 12 entries.
            long tLength = reader.getRemainingFrom(begin, entryID);
            if (length < 0 || length > tLength / byteWidth)
                length = (int)(tLength / (long)byteWidth);

            byte[] sd_indices = new byte[length];

            for (int j = 0; j < length; j++) {
                long curIndex;
                if (document.getVersion() >= 1200)
                   curIndex = 0xFFFFFFFFL & reader.readUInt();
                else
                   curIndex = reader.readInt();
                                
                // The index byte is the high half ORed with the low bit: 0x00030001 gives 3 (odd,
                // decoded double-byte) and 0x00020000 gives 2 (single-byte).
                sd_indices[j] = (byte) (curIndex >> 16 | curIndex & 1L); // Style Identifier backward
            }

            // Before version 1200 the text length equals the index count; from 1200 it is read
            // separately.
            if (document.getVersion() >= 1200)
                textlen = reader.readInt();
            
            // Recomputed after the indices were read. An oversized or negative length throws when
            // the context's recovery mode is 0; with no context or any other mode it is cut to the
            // bytes that remain.
            tLength = reader.getRemainingFrom(begin, entryID);
            if (textlen > tLength || textlen < 0) {
                FontStyle2 context = document.getContext();
                if (context != null && context.getDataRecoveryMode() == 0)
                   throw new SourcePositionException("Read bytes not equal actual bytes");
                else
                   textlen = (int)tLength;
            }

            // Guards against a negative remaining count making the array size negative.
            if (textlen < 0)
                textlen = 0;

            byte[] sd_text = new byte[textlen];
            reader.readBytes(sd_text, 0, textlen);

            String text = decodeStyledText(sd_text, sd_indices);

            // Style for whole Text
            stream.seek(1, 1);

            ObjectList<PathFigure> fig = textStyle.getFigures();

            // With zero or one figure the whole text goes into the first figure as one ClipEntry;
            // with more, matchTextRuns spreads it over the figures.
            if (fig.size() <= 1) {
                ClipEntry c = new ClipEntry();
                c.setCount(styleOrder);
                c.setItems(sets);
                c.setName(text);

                //Create default figure
                if (fig.size() == 0) {
                    // The default figure gets the header value and the last control-point count
                    // read above.
                    PathFigure pp = new PathFigure(skipped, new PointD2(), controlPoints);
                    textStyle.addEntry(pp);
                }

                (fig.get_Item(0)).addEntry(c);
            } else {
                // One-element arrays let matchTextRuns advance the position and figure index; the
                // results are copied back for the next style block.
                PointD2[] bIndex = new PointD2[] {baseIndices};
                int[] indexF = new int[] {figureIndex};
                final boolean out = !matchTextRuns(text, textStyle, sets, styleOrder, bIndex, indexF);
                bIndex[0].copyTo(baseIndices);
                figureIndex = indexF[0];

                // Running out of figures ends the whole entry, so later style blocks are not read.
                if (out)
                    return;
            }

        }
    }

    /**
     * Places text into successive figures starting at indexF[0], adding a ClipEntry with the
     * still-unplaced text to each figure it uses; returns false when text remains but no further
     * figure exists, true once all text is placed. Only the first style set is used to measure
     * fit.
     */
    private static boolean matchTextRuns(String text, Resource res, ElementProperties[] sets, int styleOrder, PointD2[] baseIndices, int[] indexF) {
        boolean fattening = false;
        String txt = text;
        ElementProperties s = sets[0];

        //Reset the horizontal origin
        baseIndices[0].setX(0);

        PathFigure p = (PathFigure) res.getFigures().get_Item(indexF[0]);

        while (!fattening) {
            //Calculate fit on this iteration
            int max = TextShapeBuilder.fitTextLength(txt, s, p.getMatrix(), baseIndices);

            ClipEntry c = new ClipEntry();
            c.setCount(styleOrder);
            c.setItems(sets);
            c.setName(txt);

            p.addEntry(c);

            //Anything left?
            if (!txt.isEmpty())
                txt = StringUtils.substring(text, max);
                
            // A new figure is used when text is left over or the vertical position has reached the
            // figure's matrix Y.
            if (txt.length() > 0 || baseIndices[0].getY() >= p.getMatrix().getY()) {
                if (indexF[0] + 1 >= res.getFigures().size())
                    return false;

                indexF[0]++;

                //Reset the horizontal origin on the new figure...
                text = txt;
                baseIndices[0] = new PointD2();
                p = (PathFigure) res.getFigures().get_Item(indexF[0]);
            }

            // The loop ends only when no text is left; an empty input adds one empty ClipEntry and
            // returns true unless a figure change finds none left.
            fattening = txt.length() == 0;
        }

        return true;
    }

    /**
     * Reads the text record for version 1600 and above: a list of layout records that are mostly
     * skipped, then one text block per count, each with JSON style properties, per-block local
     * styles, style indices and text. Each block after the first goes into a new Resource, all
     * sharing one PathFigure, and every Resource is registered as a page.
     */
    private static void readTextBlocks(final CdrReader reader, final CdrDocument2 document, Resource textStyle, final long fileStart) {
        // Zero means each layout record carries extra rectangle data, and nonzero adds one byte
        // per text block.
        int zeroWhenSingle = reader.readInt();

        final Stream2 stream = reader.getStream();
        stream.seek(37, 1);

        int textProperties = reader.readInt();
        final int version = document.getVersion();
        int myGetLayoutID = 0;

        for (int i = 0; i < textProperties; i++) {
            // Only the last layout record's ID survives; it becomes the shared figure's first
            // argument.
            myGetLayoutID = reader.readInt();
            reader.getStream().seek(48, 1);

            int pt8 = reader.readInt();
            // A value of 1 means ten 4-byte matrix values follow; any other value means 8 bytes.
            if (pt8 == 1) {
                //Matrix with offset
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
                //No matrix
                stream.seek(8, 1);
            }

            if (zeroWhenSingle == 0) {
                stream.seek(16, 1);
                final int skipRect = reader.readInt(); // Rect

                // The rectangle length counts bytes above version 1600 and two-byte units at
                // exactly 1600.
                if (version > 1600)
                    stream.seek(skipRect, 1);
                else
                    stream.seek(skipRect * 2L, 1);
            }
        }

        int textCount = reader.readInt(); // Scene List Section
        // One figure is created for all blocks, so its entries accumulate across the blocks.
        PathFigure tpp = new PathFigure(myGetLayoutID, new PointD2(0, 0), 0);

        for (int i = 0; i < textCount; i++) {
            // The first block fills the Resource passed in; later blocks each get a fresh
            // Resource.
            if (i > 0)
                textStyle = new Resource();

            final int order = reader.readInt();
            stream.seek(1, 1);
            if (zeroWhenSingle != 0) {
                stream.seek(1, 1);
            }

            int jPropList = reader.readInt();
            int jPropRawList;
            // Before 1700 the length counts two-byte units and is doubled; from 1700 a value of 4
            // means 60 bytes then an explicit byte length.
            if (version < 1700) {
                jPropRawList = jPropList * 2;
            } else {
                if (jPropList == 4) {
                    stream.seek(60, 1);
                    jPropRawList = reader.readInt();
                } else
                    jPropRawList = jPropList;
            }

            // The block-wide JSON properties are applied to a copy of the base style looked up by
            // the block's order value.
            ElementProperties set = lookupCharacterStyle(order, document);
            applyCharacterStyle(reader, document, jPropRawList, set);

            // Read as unsigned so a negative int becomes a large count.
            long jBlockCount = (long) reader.readInt() & 0xFFFFFFFFL;

            // Parsing stops when the bytes consumed since fileStart are fewer than eight per
            // declared block; example: 300 consumed with 50 blocks (400) returns.
            if (stream.getPosition() - fileStart < (jBlockCount & 0xFFFFFFFFL) * 8L)
                return;

            ObjectList<ElementProperties> sets = new ObjectList<ElementProperties>();

            // Each block adds its copy before reading, so index zz always matches the copy for
            // this block; the loop stops once fewer than 17 bytes remain.
            for (int zz = 0; zz < jBlockCount && reader.remaining() >= 17; zz++) {
                sets.addItem(set.copy()); // Local Style Frame
                stream.seek(2, 1);
                
                short zzz = reader.readShort();
                short bHasProperties = reader.readShort();
                
                // Bit 4 means a length in two-byte units is skipped; the 0x3FFF / 0x11 pair from
                // version 2200 instead skips a byte offset.
                if ((bHasProperties & 0x4) != 0) {
                    final int delta = reader.readInt();
                    stream.seek((int)((long) delta * 2), 1);
                }
                else if (zzz == 0x3FFF && bHasProperties == 0x11 && version >= 2200) {
                    final int skipOffset = reader.readInt();
                    stream.seek(skipOffset, 1);
                }

                // Local JSON properties follow when zzz is nonzero or bit 4 is set; their length
                // is doubled before 1700 as above.
                if (zzz != 0 || (bHasProperties & 0x4) != 0) {
                    int jMarker = reader.readInt();
                    if (version < 1700)
                        jMarker = jMarker * 2;

                    applyCharacterStyle(reader, document, jMarker, sets.get_Item(zz));
                }
            }

            int codeLength = reader.readInt();

            // Clamped to eight bytes per entry of what remains, and negative counts become 0.
            if (codeLength > reader.remaining() / 8)
                codeLength = (int)( reader.remaining() / 8L);

            if (codeLength < 0)
                codeLength = 0;

            byte[] sd_indices = new byte[codeLength];
            for (int j = 0; j < codeLength; j++) {
                long curIndex = 0xFFFFFFFFL & reader.readUInt();
                // Same index rule as in handle: high half ORed with the low bit, odd meaning
                // double-byte.
                sd_indices[j] = (byte) (curIndex >> 16 | curIndex & 1L); // Style Identifier backward
            }

            int textLength = reader.readInt();
            // Unlike handle, this path has no recovery mode: a bad length or short read always
            // throws.
            if (textLength < 0 || textLength > reader.remaining())
                throw new SourcePositionException("Read bytes not equal actual bytes");

            byte[] sd_text = new byte[textLength];
            if (reader.readBytes(sd_text, 0, textLength) != textLength)
                throw new SourcePositionException("Read bytes not equal actual bytes");
            

            // Style for whole Text        
            stream.seek(1, 1);

            String text = decodeStyledText(sd_text, sd_indices);
            ClipEntry c = new ClipEntry();
            c.setCount(order);
            c.setName(text);
            c.setItems(sets.toArray(new ElementProperties[0]));

            // The same figure object is added to every Resource, so each one sees all ClipEntries
            // added so far.
            tpp.addEntry(c);
            textStyle.addEntry(tpp);
            document.getRootNode().getPages().addPage(textStyle);
        }
    }

    /**
     * Reads length bytes of property text, decodes it double-byte before 1700 and as Unicode from
     * 1700, parses it as JSON and copies the "character" values into the set.
     */
    private static void applyCharacterStyle(CdrReader reader, CdrDocument2 document, int length, ElementProperties set) {
        // Clamped to what remains; before 1700 an odd remainder is rounded down to whole two-byte
        // units, so 7 bytes left gives 6.
        if (length > reader.remaining()) {
            length = (int)reader.remaining();
            if (document.getVersion() < 1700)
                if ((length & 1) != 0) //Must be a word in a doubleByte environment
                    length--;
        }

        if (length < 0)
            length = 0;

        byte[] bytes = new byte[length];

        //Nothing read, no style
        if (reader.readBytes(bytes, 0, length) == 0)
            return;

        String properties;
        if (document.getVersion() < 1700)
            properties = TextEncoding.getDoubleByteEncoding().decode(bytes);
        else
            properties = TextEncoding.getUnicodeEncoding().decode(bytes);

        JsonParser parser = new JsonParser(properties);
        // Layout and style are created whenever any bytes were read, even if no "character" key
        // follows.
        if (set.getLayout() == null)
            set.setLayout(new ParagraphStyle());

        if (set.getStyle() == null)
            set.setStyle(new StyleRecord());

        String c = "";

        if (!parser.hasPath("character"))
            return;

        // Font name and charset fill name and weight; the size is divided by 254000 before
        // pointsToPixels, so 254000 passes 1.0, and weight goes to level; each integer uses 0 as
        // the parseIntOrDefault fallback.
        if (parser.hasPath("character.latin")) {
            c = parser.getPath("character.latin.font");
            set.setName(c);
            c = parser.getPath("character.latin.charset");
            set.setWeight((short)ShadingFactory.parseIntOrDefault(c, 0));

            c = parser.getPath("character.latin.size");
            set.setOpacity(ShadingFactory.pointsToPixels(ShadingFactory.parseIntOrDefault(c, 0) / 254000.0D));

            c = parser.getPath("character.latin.weight");
            set.setLevel(ShadingFactory.parseIntOrDefault(c, 0));
        }

        // The outline sets font size to 0, stores width / 254000 as spacing, and runs the parsed
        // color through the document's color profile.
        if (parser.hasPath("character.outline")) {
            ParagraphStyle t = set.getLayout();
            t.setFontSize((short) 0);

            c = parser.getPath("character.outline.width");
            t.setSpacing(ShadingFactory.parseIntOrDefault(c, 0) / 254000.0D);

            c = parser.getPath("character.outline.color");
            t.setFont(ColorConverter.parseColor(c));
            t.getSize().setColor(ColorConverter.convertColor(t.getSize(), document.getColorProfile()));
        }

        if (parser.hasPath("character.fill")) {
            StyleRecord fill = set.getStyle();

            c = parser.getPath("character.fill.type");
            fill.setStyleID((short)ShadingFactory.parseIntOrDefault(c, 0));
            // A fill type of 0 skips both colors; the secondary color is converted only when
            // parsing produced one.
            if (fill.getStyleID() != 0) { //0 means no fill
                c = parser.getPath("character.fill.primaryColor");
                fill.setPrimary(ColorConverter.parseColor(c));
                fill.getPrimary().setColor(ColorConverter.convertColor(fill.getPrimary(), document.getColorProfile()));

                c = parser.getPath("character.fill.secondaryColor");
                fill.setSecondary(ColorConverter.parseColor(c));
                if (fill.getSecondary() != null)
                    fill.getSecondary().setColor(ColorConverter.convertColor(fill.getSecondary(), document.getColorProfile()));
            }
        }

        if (parser.hasPath("character.paragraph")) {
            c = parser.getPath("character.paragraph.justify");
            set.setOrder(ShadingFactory.parseIntOrDefault(c, 0));
        }
    }

    /**
     * Reads the text record for versions 500–599: a short header, fixed-size style records whose
     * absent fields are skipped at the same width, then fixed 8-byte character records whose char
     * bytes are decoded as a whole without style indices.
     */
    private static void readParagraphStyles(CdrReader reader, CdrDocument2 document, Resource textStyle) {
        final Stream2 stream = reader.getStream();
        stream.seek(4, 1);  // 0
        // Becomes the first argument of the figure built at the end.
        short editable = reader.readShort();
        stream.seek(4, 1);  // ID
        short jStyleIndex = reader.readShort(); // ID
        short styleCount = reader.readShort(); // Style Count

        ElementProperties[] sets = new ElementProperties[styleCount];
        ElementProperties set;

        // Each record needs at least 34 bytes; the base style is looked up fresh, so every record
        // gets its own copy.
        for (int i = 0; i < styleCount && reader.remaining() >= 34; i++) {
            set = lookupCharacterStyle(jStyleIndex, document);

            byte flags = reader.readByte(); // Flags
            stream.seek(1, 1); // ID (Extended Flags)

            // Bit 1 gives a one-byte named-record ID and a one-byte weight; without it the same 2
            // bytes are skipped.
            if (((0xFF & flags) & 1) != 0) {
                // Refers to a named record by ID
                short ctedStyleID = (short)( 0xFF & reader.readByte());
                HashDictionary resources = document.getRootNode().getNamedRecords();
                if (resources.containsKey(ctedStyleID)) {
                    NamedRecord sd = (NamedRecord) resources.get(ctedStyleID);
                    set.setName(sd.getName());
                    set.setWeight(sd.getWeight());
                } 

                short weight = (short)( 0xFF & reader.readByte());
                if (weight != 0)
                    set.setWeight(weight);
            }
            else {
                stream.seek(2, 1);
            }

            stream.seek(6, 1); // Empty Characters

            if (((0xFF & flags) & 4) != 0) {
                int level = reader.readSizedInt(document.getColorDepth());
                set.setLevel(level);
            }
            else {
                stream.seek(2, 1);
            }

            stream.seek(2, 1); // Empty Characters
            if (((0xFF & flags) & 0x10) != 0) {
                int styleID = reader.readInt();
                if (document.getRootNode().getStyleRecords().containsKey(styleID))
                    set.setStyle((StyleRecord) document.getRootNode().getStyleRecords().get(styleID));
            }
            else {
                stream.seek(4, 1);
            }

            if (((0xFF & flags) & 0x20) != 0) {
                int paragraphID = reader.readInt();

                if (document.getRootNode().getParagraphStyles().containsKey(paragraphID))
                    set.setLayout((ParagraphStyle) document.getRootNode().getParagraphStyles().get(paragraphID));
            }
            else {
                stream.seek(4, 1);
            }

            stream.seek(14, 1); // Skip Characters
            sets[i] = set;
        }

        int textlen = reader.readShort();
        // Each character takes 8 bytes, so the count is clamped to a quarter... of remaining / 8,
        // and negatives become 0.
        if (textlen > reader.remaining() / 8)
            textlen = (int)(reader.remaining() / 8L);

        if (textlen < 0)
            textlen = 0;

        byte[] sd_text = new byte[textlen]; // UTF Chars

        // Per character: 4 skipped bytes, the kept byte, 1 skipped byte, then a short that is read
        // and dropped.
        for (int i = 0; i < textlen; i++) {
            stream.seek(4, 1);
            sd_text[i] = reader.readByte();
            stream.seek(1, 1);
            reader.readShort();
        }

        String text;
        // Only the kept byte of each character is decoded, all in one call.
        text = TextEncoding.getUnicodeEncoding().decode(sd_text);

        PathFigure tpp = new PathFigure(editable, new PointD2(0, 0), 0);
        ClipEntry c = new ClipEntry();
        {
            c.setCount(jStyleIndex);
            c.setName(text);
            c.setItems(sets);
        };

        tpp.addEntry(c);
        textStyle.addEntry(tpp);
        document.getRootNode().getPages().addPage(textStyle);
    }

    /**
     * Reads the text record for versions 600–699: a header, style records with optional
     * named-record, size, fill and paragraph fields, then 12-byte character records carrying one
     * text byte and one style index each.
     */
    private static void readLegacyTextRuns(CdrReader reader, CdrDocument2 document, Resource textStyle) {
        int textProperties = reader.readInt(); // Header Format?
        final Stream2 stream = reader.getStream();

        stream.seek(32, 1);
        int updateStylePosition = reader.readInt();

        stream.seek(48, 1);
        stream.seek(4, 1); // ID int

        // A header value of 0 adds 8 more bytes before the style index.
        if (textProperties == 0)
            stream.seek(8, 1); // ID int

        int jStyleIndex = reader.readInt(); // ID
        int count = reader.readInt(); // Style Count

        ElementProperties[] sets = new ElementProperties[count];
        ElementProperties set;
        // Each record needs at least 58 bytes; bits 0x10 and 0x20 have no skip when absent.
        for (int i = 0; i < count && reader.remaining() >= 58; i++) {
            ElementProperties defaultSet = lookupCharacterStyle(jStyleIndex, document);
            set = defaultSet;

            byte flags = reader.readByte(); // Flags
            stream.seek(3, 1); // ID
            if (((0xFF & flags) & 1) != 0) {
                short ctedStyleID = reader.readShort();
                HashDictionary resources = document.getRootNode().getNamedRecords();
                if (resources.containsKey(ctedStyleID)) {
                    NamedRecord sd = (NamedRecord) resources.get(ctedStyleID);
                    set.setName(sd.getName());
                    set.setWeight(sd.getWeight());
                } 

                short weight = (short)( 0xFF & reader.readByte());
                if (weight != 0) {
                    set.setWeight(weight);
                }
            } else {
                stream.seek(4, 1);
            }

            stream.seek(4, 1);

            if (((0xFF & flags) & 4) != 0) {
                int level = reader.readSizedInt(document.getColorDepth());
                set.setLevel(level);
            } else {
                stream.seek(4, 1);
            }

            stream.seek(44, 1); // Jump to fill
            if (((0xFF & flags) & 0x10) != 0) {
                int styleID = reader.readInt();
                if (document.getRootNode().getStyleRecords().containsKey(styleID)) {
                    set.setStyle((StyleRecord) document.getRootNode().getStyleRecords().get(styleID));
                }
            }

            if (((0xFF & flags) & 0x20) != 0) {
                int paragraphID = reader.readInt();

                if (document.getRootNode().getParagraphStyles().containsKey(paragraphID)) {
                    set.setLayout((ParagraphStyle) document.getRootNode().getParagraphStyles().get(paragraphID));
                }
            }

            sets[i] = set; // Local Style Frame
        }

        int textlen = reader.readInt(); // Offset Text Length
        // Clamped to twelve bytes per character of what remains.
        if (textlen > reader.remaining() / 12)
            textlen = (int)(reader.remaining() / 12L);

        byte[] sd_indices = new byte[textlen];
        byte[] sd_text = new byte[textlen]; // UTF Characters

        for (int i = 0; i < textlen; i++) {
            stream.seek(4, 1);
            sd_text[i] = reader.readByte();
            stream.seek(5, 1);
            // The index is shifted left so it is always even and decodeStyledText treats every
            // character as single-byte; index 3 becomes 6.
            sd_indices[i] = (byte)((0xFF & reader.readByte()) << 1); // Style Identifier backward
        }
        String text = decodeStyledText(sd_text, sd_indices);

        PathFigure tpp = new PathFigure(updateStylePosition, new PointD2(0, 0), 0);
        ClipEntry c = new ClipEntry();
        c.setCount(jStyleIndex);
        c.setName(text);
        c.setItems(sets);

        tpp.addEntry(c);
        textStyle.addEntry(tpp);
        document.getRootNode().getPages().addPage(textStyle);
    }

    /**
     * Splits the text bytes into runs of equal style index and decodes each run, double-byte when
     * the index is odd and single-byte when even, then joins the runs and turns each "\r" into
     * "\r\n".
     */
    private static String decodeStyledText(byte[] sd_text, byte[] sd_indices) {
        byte setID = 0;
        ByteArrayWriter split = new ByteArrayWriter();
        String text = StringUtils.EMPTY;

        // j steps through one index per character while i steps through text bytes, so double-byte
        // characters consume two bytes per index; the loop ends when either runs out and later
        // bytes are ignored.
        for (int i = 0, j = 0; j < sd_indices.length && i < sd_text.length; j++) {
            // Example: indices [2, 2, 3] over bytes b0–b3 give a single-byte run [b0, b1] and a
            // double-byte run [b2, b3].
            if ((0xFF & sd_indices[j]) != (0xFF & setID)) {
                String textPart = StringUtils.EMPTY;
                if (split.size() > 0) {
                    if (((0xFF & setID) & 1) != 0) {
                        textPart = StringUtils.concat(textPart, TextEncoding.getDoubleByteEncoding().decode(split.toByteArray()));
                    } else {
                        textPart = StringUtils.concat(textPart, TextEncoding.getSingleByteEncoding().decode(split.toByteArray()));
                    }
                }

                text = StringUtils.concat(text, textPart);
                split.reset();
                setID = sd_indices[j];
            }

            split.write(sd_text[i]);
            i++;

            // Odd style IDs mark double-byte characters
            if (((0xFF & setID) & 1) != 0 && i < sd_text.length) {
                split.write(sd_text[i]);
                i++;
            }
        }

        // Flushes the final run, which the loop never reaches on its own.
        String textPart1 = StringUtils.EMPTY;
        if (split.size() > 0) {
            if (((0xFF & setID) & 1) != 0) {
                textPart1 = StringUtils.concat(textPart1, TextEncoding.getDoubleByteEncoding().decode(split.toByteArray()));
            } else {
                textPart1 = StringUtils.concat(textPart1, TextEncoding.getSingleByteEncoding().decode(split.toByteArray()));
            }
        }

        text = StringUtils.concat(text, textPart1);
        text = StringUtils.replace(text, "\r", "\r\n");
        return text;
    }

    /**
     * Returns a copy of the element properties stored under styleID, so callers can change it
     * without touching the shared dictionary; an unknown ID yields a new default
     * ElementProperties.
     */
    private static ElementProperties lookupCharacterStyle(int styleID, CdrDocument2 document) {
        final HashDictionary elementProperties = document.getRootNode().getElementProperties();
        if (elementProperties.containsKey(styleID)) {
            return ((ElementProperties) elementProperties.get(styleID)).copy();
        }
        return new ElementProperties();
    }
}
