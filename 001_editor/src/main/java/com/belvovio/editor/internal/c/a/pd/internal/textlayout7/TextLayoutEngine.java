/*
 * Turns a document read from a stream into pages and styled glyph runs. The constructor loads the
 * stream into a DocumentSource and attaches it to a DocumentLoader. That loader's tokenizer
 * supplies section boundaries, and its reader and writer supply two separate tables of run
 * boundaries. layoutLines walks the sections, opens a page for each through appendContentStream,
 * merges both tables into text segments and passes each segment with its style group to
 * createTextRun. The fields metrics, rootNode and origin describe the latest page and are replaced
 * on every appendContentStream call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout7;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextShaper;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ChildRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

import java.util.ArrayList;
import java.util.List;

public class TextLayoutEngine {
    private DocumentSource graphicsState;
    private DocumentLoader lineBreaker;
    private List<Page2> lines;
    private TextMetrics metrics;
    private Canvas rootNode;
    private Color2 defaultColor;
    private TextShaper measurer;
    private PointF2 origin;

    public TextLayoutEngine(Stream inputStream) {
        this.graphicsState = new DocumentSource();
        this.lineBreaker = new DocumentLoader();
        this.lines = new ArrayList<Page2>();
        this.defaultColor = Color2.Black;
        this.measurer = new TextShaper();
        this.origin = new PointF2(0.0f, 0.0f);
        this.graphicsState.load(inputStream);
        this.lineBreaker.attachPage(this.graphicsState);
    }

    /**
     * Starts a page for a section: the metrics place it at left/top, and a fresh Canvas becomes
     * its child and the current rootNode. origin is reset from the metrics' right and width.
     * layoutLines calls this again with the same section for a lone form feed.
     */
    public void appendContentStream(final SectionRecord stream) {
        this.metrics = new TextMetrics(stream);
        final Page2 line = new Page2(this.metrics.getLeft(),
                this.metrics.getTop());
        this.rootNode = new Canvas();
        line.addChild((ApsNode) this.rootNode);
        this.lines.add(line);
        this.origin = new PointF2(this.metrics.getRight(),
                this.metrics.getWidth());
    }

    /**
     * Only the byte values 1 and -127 (0x81, or 129 unsigned) count as set. Every other value,
     * including 0 and 0xFF, yields false.
     */
    static boolean isOptionSet(byte attributes) {
        boolean result = false;
        switch (attributes) {
            case 1:
            case -127: {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Expects at least four bytes: red, green, blue and a flag byte. Each channel is masked with
     * 0xff, so a stored -1 becomes 255, not a negative component.
     */
    private Color2 parseRgbColor(byte[] data) {
        byte red = data[0];
        byte green = data[1];
        byte blue = data[2];
        byte auto = data[3];
        // An all-zero colour with the auto byte set means the default colour
        if ((auto & 0xff) == 255 && red == 0 && green == 0
                && blue == 0) {
            return this.defaultColor;
        }
        return new Color2(red & 0xff, green & 0xff, blue & 0xff);
    }

    /**
     * Indexes 1 to 16 map to a fixed RGB table. 0 and any other value, including negative bytes,
     * give the default colour.
     */
    private Color2 getPaletteColor(byte kinglsishColor) {
        switch (kinglsishColor) {
            case 0: {
                return this.defaultColor;
            }
            case 1:
                return new Color2(0, 0, 0);
            case 2:
                return new Color2(0, 0, 255);
            case 3:
                return new Color2(0, 255, 255);
            case 4:
                return new Color2(0, 255, 0);
            case 5:
                return new Color2(255, 0, 255);
            case 6:
                return new Color2(255, 0, 0);
            case 7:
                return new Color2(255, 255, 0);
            case 8:
                return new Color2(255, 255, 255);
            case 9:
                return new Color2(0, 0, 128);
            case 10:
                return new Color2(0, 128, 128);
            case 11:
                return new Color2(0, 128, 0);
            case 12:
                return new Color2(128, 0, 128);
            case 13:
                return new Color2(128, 0, 0);
            case 14:
                return new Color2(128, 128, 0);
            case 15:
                return new Color2(128, 128, 128);
            case 16:
                return new Color2(192, 192, 192);
            default:
                return this.defaultColor;
        }
    }

    /**
     * Scans the group's entries in order, and each recognised code overwrites or adds to a running
     * value, so a later entry of the same code wins. Values start as the default colour, size 10
     * and no style bits. Unrecognised codes are skipped.
     */
    public GlyphRun createTextRun(final String text, final EntryGroup entryGroup) {
        Color2 interiorColor = this.defaultColor;
        FontRecord fontRecord = null;
        float fontSize = 10.0f;
        int fontStyle = 0;
        for (final ChildRecord entry : entryGroup.getItems()) {
            switch (entry.getProperty().getCode()) {
                case 10818: {
                    interiorColor = this.getPaletteColor(entry.getOperand()[0]);
                    continue;
                }
                case 26736: {
                    interiorColor = this.parseRgbColor(entry.getOperand());
                    continue;
                }
                case 19011: {
                    // The 32-bit operand is halved, so a stored 24 gives 12.0 and 21 gives 10.5.
                    fontSize = BitConverter2.toInt32(entry.getOperand(), 0) / 2.0f;
                    continue;
                }
                case 2101: {
                    if (isOptionSet(entry.getOperand()[0])) {
                        // The three option codes OR the separate bits 0x1, 0x2 and 0x8 into the
                        // mask. For example, codes 2101 and 2103 both set give 0x9.
                        fontStyle |= 0x1;
                        continue;
                    }
                    continue;
                }
                case 2102: {
                    if (isOptionSet(entry.getOperand()[0])) {
                        fontStyle |= 0x2;
                        continue;
                    }
                    continue;
                }
                case 2103: {
                    if (isOptionSet(entry.getOperand()[0])) {
                        fontStyle |= 0x8;
                        continue;
                    }
                    continue;
                }
                case 19023: {
                    final int fontIndex = BitConverter2.toInt32(entry.getOperand(), 0);
                    fontRecord = TypeHelper.castAs(this.lineBreaker
                            .getReader().getFontTable().fonts.toList().get(fontIndex),
                            FontRecord.class);
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        FontMetrics2 font;
        // With no font entry in the group, or a null lookup result, Times New Roman is used at the
        // same size and style.
        if (fontRecord != null) {
            font = SystemFontManager.getInstance().createFont(
                    fontRecord.getFamilyName(), fontSize, fontStyle);
        } else {
            font = SystemFontManager.getInstance().createFont("Times New Roman",
                    fontSize, fontStyle);
        }
        // The run sits at (0,0) and passes the chosen colour for both colour arguments. Its
        // advances come from shaping this exact text with the chosen font.
        final GlyphRun run = new GlyphRun(font, interiorColor, interiorColor,
                new PointF2(0.0f, 0.0f), text,
                this.measurer.shapeText(text, font).getAdvances(), 0.0f);
        return run;
    }

    /**
     * Each tab becomes four spaces, so a, tab, b grows from 3 to 6 characters. Segment lengths are
     * computed from positions before this expansion.
     */
    private static String expandTabs(final String text) {
        return StringUtil.replace(text, "\t", "    ");
    }

    /**
     * chunkCount, entryCount and currentPosition persist across sections, so each section resumes
     * both boundary tables where the last one stopped. Counters start at 1 because each pass reads
     * the boundary at the counter and the index at counter minus 1.
     */
    public List<Page2> layoutLines() {
        int chunkCount = 1;
        int entryCount = 1;
        long currentPosition = 0L;
        int lineIndex = 0;
        while (lineIndex < this.lineBreaker.getTokenizer().getSections().size()) {
            this.appendContentStream((SectionRecord) this.lineBreaker.getTokenizer()
                    .getSections().get(lineIndex));
            final List<Long> lineStartPositions = new ArrayList<Long>();
            final List<Integer> styleStartIndexes = new ArrayList<Integer>();
            final List<Integer> colorStartIndexes = new ArrayList<Integer>();
            lineStartPositions.add(currentPosition);
            final long endPosition = this.lineBreaker.getTokenizer().getPositions()
                    .get(lineIndex + 1);
            // Merge the run boundaries of both tables until the section end is reached
            while (true) {
                final long chunkPosition = this.lineBreaker.getReader().getPositions()
                        .get(chunkCount);
                final long entryPosition = this.lineBreaker.getWriter().getPositions()
                        .get(entryCount);
                styleStartIndexes.add(this.lineBreaker.getReader().getIndexes()
                        .get(chunkCount - 1));
                colorStartIndexes.add(this.lineBreaker.getWriter().getIndexes()
                        .get(entryCount - 1));
                // Once the section end is no later than both pending boundaries, the segment list
                // is closed with the end position. A table whose boundary equals the end is
                // stepped past it so the next section does not see it again.
                if (endPosition <= chunkPosition && endPosition <= entryPosition) {
                    if (endPosition == chunkPosition) {
                        ++chunkCount;
                    }
                    if (endPosition == entryPosition) {
                        ++entryCount;
                    }
                    lineStartPositions.add(currentPosition = endPosition);
                    // Worked case: start 0, end 10, reader boundaries 4 then 10 and writer
                    // boundaries 6 then 12 give starts [0, 4, 6, 10]. The segments are [0,4),
                    // [4,6) and [6,10), and segment i uses the style index recorded on pass i.
                    for (int i = 0; i < lineStartPositions.size() - 1; ++i) {
                        final String text = expandTabs(this.lineBreaker.getStream()
                                .getText(lineStartPositions.get(i).intValue(),
                                        (int) (lineStartPositions.get(i + 1)
                                                - lineStartPositions.get(i))));
                        // A segment that is exactly one form feed opens another page from the same
                        // section's metrics instead of making a text run.
                        if (text.length() == 1 && "\f".equals(text)) {
                            this.appendContentStream((SectionRecord) this.lineBreaker.getTokenizer()
                                    .getSections().get(lineIndex));
                        } else {
                            this.createTextRun(text, (EntryGroup) this.lineBreaker.getReader().getGroups()
                                    .get((int) styleStartIndexes.get(i)));
                        }
                    }
                    ++lineIndex;
                    break;
                }
                long nextPosition;
                // Otherwise the earlier boundary becomes the next segment start and only its table
                // advances. When both coincide, both advance, so the shared position is added
                // once.
                if (chunkPosition < entryPosition) {
                    nextPosition = chunkPosition;
                    ++chunkCount;
                } else if (chunkPosition > entryPosition) {
                    nextPosition = entryPosition;
                    ++entryCount;
                } else {
                    nextPosition = chunkPosition;
                    ++chunkCount;
                    ++entryCount;
                }
                lineStartPositions.add(nextPosition);
            }
        }
        return this.lines;
    }
}
