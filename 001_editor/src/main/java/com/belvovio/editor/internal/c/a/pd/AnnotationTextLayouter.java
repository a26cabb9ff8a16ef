/*
 * Lays out styled text inside an annotation's rectangle and turns it into PDF content-stream
 * operators. addText splits text into space-separated LayoutWord objects. Each word resolves its
 * fonts and measures its width from a TextStyle when it is built, and words wider than the
 * rectangle are split when wrapping is on. buildOperators then runs layoutLines, which groups the
 * words into TextLine rows with 2 units of side padding, aligns each row and assigns baselines
 * from the top down, and finally emits the text in one BT/ET block followed by decoration strokes.
 * TextStyle holds CSS-like properties as strings and parses them on demand, and the calls are
 * expected in the order addText, possibly repeated, then a single buildOperators.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontloader.FontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.NamedFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.ResourceFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.SingleFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.StyledFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.operators.BT;
import com.belvovio.editor.internal.c.a.pd.operators.ET;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ShowText;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Words build up in the words list across addText calls, and lines is filled only when
 * buildOperators runs layoutLines. Positions are in the annotation rectangle's units, with x
 * measured from the left edge and y as a baseline that decreases row by row.
 */
class AnnotationTextLayouter
{

    private static final Logger LOG = DebugUtil.createLogger(AnnotationTextLayouter.class.getName());
    /**
     * Its rectangle bounds all layout decisions and its appearance resources supply the fonts.
     */
    private Annotation annotation;
    /**
     * Ordered list of every word piece produced by addText; layoutLines walks it in order, so
     * insertion order is reading order.
     */
    private List<LayoutWord> words = new ArrayList<LayoutWord>();
    /**
     * Rows built by layoutLines; nothing clears it, so running the layout again would append a
     * second set of rows after the first.
     */
    private List<TextLine> lines = new ArrayList<TextLine>();
    /**
     * When true, too-wide words are split and rows break at the rectangle width, and the first row
     * sits at the top. When false, rows break only at "\n" words and the first row is vertically
     * centred.
     */
    private boolean wrap;

    AnnotationTextLayouter(Annotation annotation, boolean wrap)
    {
        this.annotation = annotation;
        this.wrap = wrap;
    }

    /**
     * Returns the longest prefix of line that fits, found by a binary search over prefix lengths.
     * A word no wider than the full rectangle is returned whole, even when it exceeds maxWidth.
     */
    private LayoutWord fitWord(String line, TextStyle defaultStyle)
    {
        // The usable width leaves 2 units of padding on each side, matching the start offset 2 in
        // layoutLines and the 4 subtracted when aligning.
        double maxWidth = annotation.getRect().getWidth() - 4;

        LayoutWord word = new LayoutWord(annotation, line, defaultStyle);
        if (word.getWidth() > annotation.getRect().getWidth())
        {
            int first = 1;
            int last = line.length();
            // first is the best known length, starting at the one-character floor, and last is an
            // upper bound. For length 10: probe 5 fits so first=5, probe 7 is too wide so last=7,
            // probe 6 fits, and the loop ends on the 6-character prefix. Every probe builds a full
            // LayoutWord and so repeats the font resolution.
            while (last > first + 1)
            {
                int len = (first + last) / 2;
                word = new LayoutWord(annotation, StringUtil.substring(line, 0, len), defaultStyle);
                if (word.getWidth() > maxWidth)
                {
                    last = len;
                }
                else
                {
                    first = len;
                }
            }
            // After the loop, word holds the last probe, which may be the too-wide one. If probe 6
            // was too wide, last became 6 and one character is dropped to reach 5. A single
            // character that is still too wide is kept, so the result always has at least one
            // character and splitWord keeps making progress.
            if (word.getWidth() > maxWidth)
            {
                if (word.getText().length() > 1)
                {
                    word = new LayoutWord(annotation, StringUtil.substring(line, 0, word.getText().length() - 1), defaultStyle);
                }
            }
        }
        return word;
    }

    /**
     * Cuts a word into consecutive pieces with fitWord until nothing remains. Joining the piece
     * texts gives back the original text, and all pieces share the original word's TextStyle
     * object.
     */
    private List<LayoutWord> splitWord(LayoutWord word)
    {
        List<LayoutWord> lst = new ArrayList<LayoutWord>();
        int len;
        String line = word.toString();
        TextStyle defaultStyle = word.getStyle();
        while (line.length() > 0)
        {
            word = fitWord(line, defaultStyle);

            lst.add(word);

            len = word.toString().length();
            // Continues with the remainder after the piece just taken.
            line = StringUtil.substring(line, len, line.length() - len);
        }
        return lst;
    }

    /**
     * Splits text on single spaces and adds each token as a LayoutWord. Every token except the
     * last gets a trailing space, so the space's width is measured as part of the word. Each word
     * gets its own TextStyle instance from deepClone of defaultStyle, and words accumulate across
     * calls until buildOperators.
     */
    void addText(String text, TextStyle defaultStyle)
    {
        String[] words = StringUtil.split(text, ' ');
        for (int i = 0; i < words.length; i++)
        {
            String word = words[i];
            if (i < words.length - 1)
            {
                word = StringUtil.concat(word, " ");
            }
            if (!StringUtil.containsAny(word, StringUtil.WHITESPACE))
            {
                LayoutWord layoutWord = new LayoutWord(annotation, word, TypeHelper.cast(defaultStyle.deepClone(), TextStyle.class));
                // Splitting happens only with wrap on and when the word is wider than the whole
                // rectangle. Without wrap, an overlong word stays whole and may run past the right
                // edge.
                if (layoutWord.getWidth() > annotation.getRect().getWidth() && wrap)
                {
                    List<LayoutWord> lst = splitWord(layoutWord);
                    Iterator<LayoutWord> iterator = lst.iterator();
                    while (iterator.hasNext())
                    {
                        LayoutWord splitWord = iterator.next();
                        this.words.add(splitWord);
                    }
                }
                else
                {
                    this.words.add(layoutWord);
                }
            }
        }
    }

    /**
     * Places the words into rows, aligns each row and assigns baselines from the top down, reading
     * the rectangle size at call time. It must run after all addText calls.
     */
    void layoutLines()
    {
        TextLine line = null;
        double offset = 2;
        Iterator<LayoutWord> localIterator = this.words.iterator();
        while (localIterator.hasNext())
        {
            LayoutWord word = localIterator.next();
            // A new row starts for the first word, for a "\n" word, or, with wrap on, when the
            // word would pass the rectangle width. For width 100, offset 80 and a 25-wide word,
            // 105 > 100, so the word opens a new row at offset 2. A word wider than the whole row
            // still takes a row by itself.
            if ((line == null) || ((offset + word.getWidth() > annotation.getRect().getWidth()) && wrap) || "\n".equals(word.getText()))
            {
                offset = 2.0D;
                line = new TextLine(annotation);
                lines.add(line);
            }

            // A "\n" word only forces the break and is never placed, so two in a row leave an
            // empty row, which getHeight reports as 0.
            if (!"\n".equals(word.getText()))
            {
                word.setX(offset);
                offset += word.getWidth();
                line.addWord(word);
            }

        }

        double dy = 0.0D;
        Iterator<TextLine> i = lines.iterator();
        while (i.hasNext())
        {
            TextLine l = i.next();
            if (dy + l.getHeight() < annotation.getRect().getHeight() - 2)
            {
                dy += l.getHeight();
            }
        }

        if (lines.size() > 0)
        {
            // Row heights are measured while every word's y is still 0, so they depend only on
            // vertical-align and line height. With wrap, the first baseline is H - h - 2, pinned
            // to the top; without wrap it is 2 + (H - h)/2. For H=30 and h=12 this gives 16 and
            // 11, and later rows step down by their own heights.
            double row = wrap ? (annotation.getRect().getHeight() - TypeHelper.cast(lines.get(0), TextLine.class).getHeight() - 2) : (2 + (annotation.getRect().getHeight() - TypeHelper.cast(lines.get(0), TextLine.class).getHeight()) / 2);

            i = lines.iterator();
            while (i.hasNext())
            {
                TextLine l = i.next();

                // A row's alignment comes from its first word. An empty row, or a first word
                // aligned LEFT, keeps the offsets from the placing loop.
                int alignment = 0;
                if (l.words.size() > 0)
                {
                    alignment = TypeHelper.cast(l.words.get_Item(0), LayoutWord.class).getAlignment();
                }

                // For width 100 and row width 40, CENTER starts at 28 and RIGHT starts at 56, so
                // the row ends at 96. JUSTIFY with 5 words adds (100-40-4)/4 = 14 to each gap, and
                // a one-word justified row is packed from 2. Row widths include the trailing
                // spaces added by addText.
                switch (alignment)
                {
                    case TextStyle.TextAlign.CENTER:
                        l.packWords((annotation.getRect().getWidth() - l.getWidth() - 4) / 2);
                        break;
                    case TextStyle.TextAlign.RIGHT:
                        l.packWords(annotation.getRect().getWidth() - l.getWidth() - 4);
                        break;
                    case TextStyle.TextAlign.JUSTIFY:
                        if (l.words.size() > 1)
                        {
                            l.spaceWords(2, (annotation.getRect().getWidth() - l.getWidth() - 4) / (l.words.size() - 1));
                        }
                        else
                        {
                            l.packWords(2);
                        }
                        break;
                }

                // setTop writes row into every word's y, and each word's bottom then adds its
                // vertical-align. row decreases so that rows run downward on PDF's upward y axis.
                l.setTop(row);
                row -= l.getHeight();
            }
        }
    }

    /**
     * Runs layoutLines and turns every placed word into text operators inside one BT/ET pair.
     * Underline and strike-through strokes are collected separately and appended after ET, because
     * path operators may not appear inside a PDF text object. Each call lays the words out into
     * lines again.
     */
    List<Operator> buildOperators()
    {
        layoutLines();

        double x = 0.0D;
        double y = 0.0D;
        List<Operator> textOperators = new ArrayList<Operator>();
        List<Operator> decorationOperators = new ArrayList<Operator>();
        List<Operator> ops = new ArrayList<Operator>();

        Iterator<TextLine> iterator = this.lines.iterator();
        while (iterator.hasNext())
        {
            TextLine line = iterator.next();
            Iterator<LayoutWord> iterator1 = line.wordIterator();
            while (iterator1.hasNext())
            {
                LayoutWord word = iterator1.next();
                // Text moves are relative, so x and y track the previous word and only the
                // difference is emitted. Words at (2,16) and then (30,16) produce moves (2,16) and
                // then (28,0).
                textOperators.add(new MoveTextPosition(word.getX() - x, word.getBottom() - y));
                x = word.getX();
                y = word.getBottom();
                // Fill and stroke colours are both set for each word, before its font parts.
                textOperators.add(new SetRGBColor(word.getColor()));
                textOperators.add(new SetRGBColorStroke(word.getColor()));
                // Each font part selects its font under the name held in FontPart.getText() and
                // shows its fontInfo. A word resolved per character therefore emits one
                // select/show pair per character.
                for (LayoutWord.FontPart part : word.parts)
                {
                    textOperators.add(new SelectFont(part.getText(), word.getFontSize()));
                    textOperators.add(new ShowText(-1, new ShowTextStringOperator(part.getFontInfo())));
                }

                // Decorations are 0.5-wide lines spanning the word's full width, trailing space
                // included. LINE_THROUGH sits half the font size above the bottom, and any other
                // non-zero decoration is drawn 2 below it. For bottom 16 and size 12, a strike is
                // at 22 and an underline at 14.
                if (word.getDecoration() != 0)
                {
                    decorationOperators.add(new SetRGBColor(word.getColor()));
                    decorationOperators.add(new SetRGBColorStroke(word.getColor()));
                    decorationOperators.add(new SetLineWidth(0.5D));
                    double dy = 0.0D;
                    double bottomy = word.getBottom();
                    if (word.getDecoration() == TextStyle.TextDecoration.LINE_THROUGH)
                    {
                        dy += bottomy + (word.getFontSize() / 2);
                    }
                    else
                    {
                        dy += bottomy - 2;
                    }
                    decorationOperators.add(new MoveTo(word.getX(), dy));
                    decorationOperators.add(new LineTo(word.getX() + word.getWidth(), dy));
                    decorationOperators.add(new Stroke());
                }
            }
        }

        ops.add(new BT());
        ops.addAll(textOperators);
        ops.add(new ET());
        ops.addAll(decorationOperators);
        return ops;
    }

    /**
     * One row of words, filled by layoutLines and positioned through packWords or spaceWords for x
     * and setTop for y. Width and height are recomputed from the words on every call.
     */
    static class TextLine implements Iterable<LayoutWord>
    {

        GenericList<LayoutWord> words = new GenericList<LayoutWord>();

        TextLine(Annotation annotation)
        {

        }

        void addWord(LayoutWord word)
        {
            words.add(word);
        }

        /**
         * wordIterator and wordCursor both return the word list's own iterator, under two declared
         * types.
         */
        public Enumerator<LayoutWord> wordIterator()
        {
            return words.iterator();
        }

        public ElementIterator wordCursor()
        {
            return words.iterator();
        }

        /**
         * Gives every word the same y, so a word's bottom then differs only by its vertical-align.
         */
        void setTop(double row)
        {
            Iterator<LayoutWord> iterator = words.iterator();
            while (iterator.hasNext())
            {
                LayoutWord word = iterator.next();
                word.setY(row);
            }
        }

        void packWords(double offset)
        {
            spaceWords(offset, 0);
        }

        /**
         * Lays words out left to right from offset, with dx added between neighbours. Offset 2,
         * widths 10 and 20 and dx 5 place them at 2 and 17. packWords is the dx 0 case.
         */
        void spaceWords(double offset, double dx)
        {
            double x = offset;
            Iterator<LayoutWord> iterator = words.iterator();
            while (iterator.hasNext())
            {
                LayoutWord layoutWord = iterator.next();
                layoutWord.setX(x);
                x += layoutWord.getWidth() + dx;
            }
        }

        /**
         * Estimates a font's text height at fontSize. A FontDescriptor with a bounding box uses
         * the box's y extent in 1000-unit glyph space, so a box from -200 to 800 at size 10 gives
         * 10.
         */
        private double measureText(DocumentHost font, double fontSize)
        {
            double textHeight = 0;

            if (TypeHelper.isInstance(font, FontDescriptor.class) && TypeHelper.cast(font, FontDescriptor.class).getBBox() != null)
            {
                int[] box = TypeHelper.cast(font, FontDescriptor.class).getBBox().toArray();
                textHeight = (fontSize * (box[3] - box[1])) / 1000;
            }
            else
            {
                // Tolerance within which a head table bound counts as zero.
                double cfm = 0.1;
                // TrueType fonts without embedded font files are measured from their head table bounds
                if (((font.getFontDescriptor() == null) || (font.getFontDescriptor().getFontFile() == null) || (font.getFontDescriptor().getFontFile2() == null)) && TypeHelper.isInstance(font, TrueTypeFont.class))
                {
                    // This branch covers TrueTypeFont instances whose descriptor, FontFile or
                    // FontFile2 is missing. The head table's yMin and yMax are scaled by
                    // unitsPerEm, so -500 and 1500 with 2000 units per em at size 10 give 10. If
                    // either bound is within 0.1 of zero, ascent minus descent is used instead.
                    EditableFont editableFont = (EditableFont) font.getFontProgram();
                    double yMin = editableFont.getFontData().getHead().getYMin();
                    double yMax = editableFont.getFontData().getHead().getYMax();
                    if (DoubleUtil.isApproximately(yMin, 0.0D, cfm) || DoubleUtil.isApproximately(yMax, 0.0D, cfm))
                    {
                        textHeight = font.getAscent(fontSize) - font.getDescent(fontSize);
                    }
                    else
                    {
                        // The mask reads unitsPerEm as an unsigned 32-bit value.
                        textHeight = ((yMax - yMin) / (editableFont.getFontHeader().getUnitsPerEm() & 0xffffffffL)) * fontSize;
                    }
                }
                else
                {
                    textHeight = font.getAscent(fontSize) - font.getDescent(fontSize);
                }
            }
            return textHeight;
        }

        /**
         * Takes the tallest of the word's font parts, each measured as text height plus
         * TextMetrics' leading ratio for its font name times the font size. A word with no parts
         * gives 0.
         */
        private double measureWord(LayoutWord word)
        {
            double mmax = 0.0;
            for (LayoutWord.FontPart part : word.parts)
            {
                double th = measureText(part.getPdfFont(), word.getFontSize());
                double linehigh = th + TextMetrics.getLeadingRatio(part.getPdfFont().getFontName()) * word.getFontSize();
                if (mmax < linehigh)
                {
                    mmax = linehigh;
                }
            }

            return mmax;
        }

        /**
         * Spans from the lowest word bottom to the highest bottom plus line height. Line height is
         * the style's line-height when positive, otherwise the font size. A 12pt word at bottom 0
         * beside a 10pt word with vertical-align 3pt gives max(12, 13) - 0 = 13, and an empty row
         * gives 0.
         */
        double getHeight()
        {
            double min = 0;
            double max = 0;
            for (int i = 0; i < words.size(); i++)
            {
                LayoutWord word = TypeHelper.cast(words.get_Item(i), LayoutWord.class);
                double lineHeight = word.getFontSize();
                if (word.getStyle().getLineHeight() > 0)
                {
                    lineHeight = word.getStyle().getLineHeight();
                }

                if (i == 0)
                {
                    min = word.getBottom();
                    max = word.getBottom() + lineHeight;
                }
                else
                {
                    if (min > word.getBottom())
                    {
                        min = word.getBottom();
                    }
                    if (max < word.getBottom() + lineHeight)
                    {
                        max = word.getBottom() + lineHeight;
                    }
                }
            }
            return max - min;
        }

        /**
         * Sum of the word widths, trailing spaces included; alignment subtracts this from the
         * rectangle width.
         */
        double getWidth()
        {
            double wordsWidth = 0;
            Iterator<LayoutWord> iterator = words.iterator();
            while (iterator.hasNext())
            {
                LayoutWord word = iterator.next();
                wordsWidth += word.getWidth();
            }

            return wordsWidth;
        }

        @Override
        public Iterator iterator()
        {
            return wordIterator();
        }
    }

    /**
     * One measured run of text under a single TextStyle. The constructor resolves fonts and
     * computes the width immediately through init. x and y are set later by the layouter, and
     * getBottom adds the style's vertical-align to y.
     */
    static class LayoutWord
    {

        private Annotation annotation;
        private TextStyle style;
        private int decoration;
        private int alignment;
        /**
         * Fully transparent black until init copies the style's colour.
         */
        private java.awt.Color color = new java.awt.Color(0, true);
        private double x;
        private double y;
        private double width;
        private double verticalAlign;
        private double fontSize;
        private String label;
        private String text;
        /**
         * Font runs covering the text in order: one part normally, or one per character when
         * buildFontParts fell back to per-character resolution.
         */
        FontPart[] parts;
        private PageObject fontInfo;

        String getText()
        {
            return this.text;
        }

        TextStyle getStyle()
        {
            return this.style;
        }

        @Override
        public String toString()
        {
            return this.text;
        }

        int getDecoration()
        {
            return this.decoration;
        }

        int getAlignment()
        {
            return this.alignment;
        }

        java.awt.Color getColor()
        {
            return this.color;
        }

        double getX()
        {
            return this.x;
        }

        void setX(double val)
        {
            x = val;
        }

        void setY(double val)
        {
            y = val;
        }

        /**
         * Baseline used for drawing and for row height; y 16 with vertical-align 3pt gives 19.
         */
        double getBottom()
        {
            return y + verticalAlign;
        }

        String getLabel()
        {
            return this.label;
        }

        PageObject getFontInfo()
        {
            return this.fontInfo;
        }

        double getWidth()
        {
            return width;
        }

        double getFontSize()
        {
            return fontSize;
        }

        LayoutWord(Annotation annotation, String text, TextStyle style)
        {
            this.annotation = annotation;
            this.text = text;
            this.style = style;
            init();
        }

        /**
         * Maps family and style to an index for PdfObjectFactory.createStandardFont. Families
         * starting with "Courier" or "Times" have their own tables, and every other family uses
         * the last table. The prefix test is case-sensitive.
         */
        private int standardFontIndex(String fontFamily, boolean italic, boolean bold)
        {
            int index = 0;
            // 2 for italic plus 1 for bold
            int fontType = (italic ? 2 : 0) + (bold ? 1 : 0);

            if (StringUtil.startsWith(fontFamily, "Courier"))
            {
                switch (fontType)
                {
                    case 3:
                        return 13;
                    case 2:
                        return 10;
                    case 1:
                        return 6;
                    default:
                        return 2;
                }
            }
            if (StringUtil.startsWith(fontFamily, "Times"))
            {
                switch (fontType)
                {
                    case 3:
                        return 13;
                    case 2:
                        return 8;
                    case 1:
                        return 4;
                    default:
                        return 0;
                }
            }

            switch (fontType)
            {
                case 3:
                    return 12;
                case 2:
                    return 9;
                case 1:
                    return 5;
                default:
                    return 1;
            }
        }

        /**
         * Returns true only when the font exists, its name starts with fontFamily
         * (case-sensitive), and its program's flags equal the value built from the style. That
         * value is 1 for plain, 4 for italic, 2 for bold and 6 for bold italic. An empty family
         * matches any name, so then only the flags decide.
         */
        private boolean matchesFont(DocumentHost font, String fontFamily, boolean italic, boolean bold)
        {
            if (font == null)
            {
                return false;
            }
            if (!font.getFontName().startsWith(fontFamily))
            {
                return false;
            }

            int flags = 1;
            if (italic)
            {
                flags = (flags & (~1)) | 4;
            }
            if (bold)
            {
                flags = (flags & (~1)) | 2;
            }

            if (flags != font.getFontProgram().getFlags())
            {
                return false;
            }

            return true;
        }

        /**
         * Removes every single and double quote anywhere in the string, not only the surrounding
         * ones; "'Times New Roman'" becomes Times New Roman.
         */
        private String stripQuotes(String fontFamily)
        {
            StringBuilder sb = new StringBuilder();
            char[] chs = fontFamily.toCharArray();
            for (char ch : chs)
            {
                if ((ch != '"') && (ch != '\''))
                {
                    sb.append(ch);
                }
            }

            return sb.toString();
        }

        /**
         * Resolves the fonts that will show text and returns them as parts; a null family means
         * Helvetica. With no family and no resource name, the resolver picks a font for the text
         * directly. Otherwise a searcher chain is built and passed to
         * FontResolver.applyFallbackChain, in this order: the named resource font, matching fonts
         * already in the appearance resources, a standard font, then StyledFontLoader.
         */
        private FontPart[] buildFontParts(String fontFamily, String resourceName, boolean italic, boolean bold, String text)
        {
            DocumentHost font = null;
            PageObject result = null;
            String fontName = null;
            List<FontPart> parts = new ArrayList<FontPart>();
            // Every lookup uses the resources of the annotation's "N" appearance entry, wrapped
            // here for the resolver.
            ResourceSource builder = PdfObjectFactory.createResourceSource(annotation.getAppearance().get_Item("N").getResources().getDictionary());

            if (fontFamily == null)
            {
                fontFamily = "Helvetica";
            }

            // Only the first comma-separated family is used, with quotes stripped, so "'Arial',
            // Helvetica" gives Arial. An empty family string leaves this empty.
            String primaryFamily = stripQuotes(fontFamily.split(",")[0]);
            if (NumberFormatter.isNullOrEmpty(primaryFamily) && NumberFormatter.isNullOrEmpty(resourceName))
            {
                // Single-element arrays act as out parameters: the resolver writes the result,
                // font and name into slot 0, and they are read back after the call.
                String[] fontNameRef = new String[]{ fontName };
                PageObject[] result1 = new PageObject[]{ result };
                DocumentHost[] font1 = new DocumentHost[]{ font };
                FontResolver.findFontForText(text, builder, result1, font1, fontNameRef);
                result = result1[0];
                font = font1[0];
                fontName = fontNameRef[0];
                parts.add(new FontPart(font, fontName, result));
            }
            else
            {
                List<FontSearcher> searchers = new ArrayList<FontSearcher>();
                if (!NumberFormatter.isNullOrEmpty(resourceName))
                {
                    try
                    {
                        // A failed lookup of the resource name is logged, and the chain is built
                        // without that entry.
                        Font res = annotation.getAppearance().get_Item("N").getResources().getFonts().get_Item(resourceName);
                        if (res != null)
                        {
                            searchers.add(new SingleFontSearcher(res.getIPdfFont(), resourceName));
                        }
                    }
                    catch (SystemException2 ex)
                    {
                        LOG.log(Level.INFO, "Exception occur", ex);
                        DoubleUtil.logError(ex);
                    }
                }

                if (!NumberFormatter.isNullOrEmpty(primaryFamily))
                {
                    for (String family : primaryFamily.split(","))
                    {
                        // Each font in the appearance's font resources that matches family, style
                        // and flags is offered twice: once directly and once as a resource lookup
                        // by its key.
                        Iterator<String> iterator = annotation.getAppearance().get_Item("N").getResources().getFonts().getDictionary().getKeys().iterator();
                        while (iterator.hasNext())
                        {
                            String key = iterator.next();
                            DocumentHost existingFont = annotation.getAppearance().get_Item("N").getResources().getFonts().get_Item(key).getIPdfFont();
                            if (matchesFont(existingFont, family, italic, bold))
                            {
                                searchers.add(new SingleFontSearcher(existingFont, key));
                                searchers.add(new ResourceFontSearcher(key));
                            }
                        }

                        // A standard font for the family and style follows the existing resource
                        // fonts, and StyledFontLoader below always comes last.
                        DocumentHost f = PdfObjectFactory.createStandardFont(TypeHelper.cast(annotation.getEngineDict(), DocumentContext.class), standardFontIndex(family, italic, bold));
                        searchers.add(new NamedFontLoader(f));
                    }
                }

                searchers.add(new StyledFontLoader());
                FontSearcher[] searchList = new FontSearcher[searchers.size()];
                for (int i = 0; i < searchers.size(); i++)
                {
                    searchList[i] = TypeHelper.cast(searchers.get(i), FontSearcher.class);
                }

                String[] fontNameRef = new String[]{ fontName };
                PageObject[] result1 = new PageObject[]{ result };
                DocumentHost[] font1 = new DocumentHost[]{ font };
                FontResolver.applyFallbackChain(searchList, text, builder, TextEditOptions.NoCharacterAction.UseStandardFont, true, Annotation.isUseFontSubset(), result1, font1, fontNameRef);
                result = result1[0];
                font = font1[0];
                fontName = fontNameRef[0];

                // The resolved font does not match the requested style: pick a font per character
                if (!matchesFont(font, primaryFamily, italic, bold))
                {
                    // Each char is resolved on its own through the same chain and gets its own
                    // part, so the word draws as one run per char. Iteration is by UTF-16 char, so
                    // a supplementary character is resolved as two halves.
                    for (char chr : text.toCharArray())
                    {
                        String s = new String(new char[]{ chr });
                        result1 = new PageObject[]{ result };
                        font1 = new DocumentHost[]{ font };
                        fontNameRef = new String[]{ fontName };
                        FontResolver.applyFallbackChain(searchList, s, builder, TextEditOptions.NoCharacterAction.UseStandardFont, true, Annotation.isUseFontSubset(), result1, font1, fontNameRef);
                        result = result1[0];
                        font = font1[0];
                        fontName = fontNameRef[0];
                        parts.add(new FontPart(font, fontName, result));
                    }
                }
                else
                {
                    parts.add(new FontPart(font, fontName, result));
                }
            }

            FontPart[] partsArray = new FontPart[parts.size()];
            for (int i = 0; i < parts.size(); i++)
            {
                partsArray[i] = TypeHelper.cast(parts.get(i), FontPart.class);
            }
            return partsArray;
        }

        /**
         * Resolves one font for the whole text with a chain like the one in buildFontParts, but
         * without scanning existing resource fonts. It writes the result and font into the
         * caller's arrays and returns the font name.
         */
        private String resolveFontName(String fontFamily, String resourceName, boolean italic, boolean bold, String text, PageObject[] result, DocumentHost[] font)
        {
            String[] fontNameRef;
            FontSearcher[] searchList;
            ResourceSource builder = PdfObjectFactory.createResourceSource(annotation.getAppearance().get_Item("N").getResources().getDictionary());
            String fontName = null;
            if (fontFamily == null)
            {
                fontFamily = "Helvetica";
            }

            if (NumberFormatter.isNullOrEmpty(fontFamily) && NumberFormatter.isNullOrEmpty(resourceName))
            {
                fontNameRef = new String[]{ fontName };
                FontResolver.findFontForText(text, builder, result, font, fontNameRef);
                fontName = fontNameRef[0];
            }
            else
            {
                List<FontSearcher> searchers = new ArrayList<FontSearcher>();

                if (!NumberFormatter.isNullOrEmpty(resourceName))
                {
                    try
                    {
                        Font res1 = annotation.getAppearance().get_Item("N").getResources().getFonts().get_Item(resourceName);
                        if (res1 != null)
                        {
                            searchers.add(new SingleFontSearcher(res1.getIPdfFont(), resourceName));
                        }
                    }
                    catch (SystemException2 ex)
                    {
                        LOG.log(Level.INFO, "Exception occur", ex);
                        DoubleUtil.logError(ex);
                    }
                }


                if (!NumberFormatter.isNullOrEmpty(fontFamily))
                {
                    for (String family : fontFamily.split(","))
                    {
                        DocumentHost f = PdfObjectFactory.createStandardFont(TypeHelper.cast(annotation.getEngineDict(), DocumentContext.class), standardFontIndex(fontFamily, italic, bold));
                        searchers.add(new NamedFontLoader(f));
                    }
                }
                searchers.add(new StyledFontLoader());

                searchList = new FontSearcher[searchers.size()];
                for (int i = 0; i < searchers.size(); i++)
                {
                    searchList[i] = TypeHelper.cast(searchers.get(i), FontSearcher.class);
                }

                fontNameRef = new String[]{ fontName };
                FontResolver.applyFallbackChain(searchList, text, builder, TextEditOptions.NoCharacterAction.UseStandardFont, true, Annotation.isUseFontSubset(), result, font, fontNameRef);
                fontName = fontNameRef[0];
            }

            return fontName;
        }

        /**
         * Reads the style once: font size, font parts, and width as the sum of each part's
         * measureRun at that size, then vertical-align, colour, decoration and alignment. Later
         * changes to the style do not update these cached fields.
         */
        void init()
        {
            fontSize = style.getFontSize();

            this.parts = buildFontParts(style.getFontFamily(), style.getFontResource(), style.isItalic(), style.isBold(), text);
            this.width = 0;
            for (FontPart part : parts)
            {
                this.width += part.getPdfFont().measureRun(part.getFontInfo(), fontSize);
            }
            this.verticalAlign = style.getVerticalAlign();
            this.color = style.getColor();
            this.decoration = style.getTextDecoration();
            this.alignment = style.getTextAlign();
        }

        /**
         * A run of the word in one font. text holds the font name returned by the resolver, which
         * buildOperators passes to SelectFont. fontInfo is the object given to measureRun and
         * ShowTextStringOperator.
         */
        class FontPart
        {

            private String text;
            private PageObject fontInfo;
            private DocumentHost pdfFont;

            FontPart(DocumentHost pdfFont, String text, PageObject fontInfo)
            {
                this.pdfFont = pdfFont;
                this.text = text;
                this.fontInfo = fontInfo;
            }

            String getText()
            {
                return this.text;
            }

            PageObject getFontInfo()
            {
                return this.fontInfo;
            }

            DocumentHost getPdfFont()
            {
                return this.pdfFont;
            }
        }
    }

    /**
     * CSS-like style kept as string properties under the keys below. Getters parse on each call
     * and fall back to defaults, and setters write strings the getters can read back. The "font"
     * shorthand is expanded into separate keys whenever CSS is parsed.
     */
    static class TextStyle implements ICloneable2
    {

        static final String FONT_SIZE = "font-size";
        static final String VERTICAL_ALIGN = "vertical-align";
        static final String TEXT_DECORATION = "text-decoration";
        static final String FONT_STYLE = "font-style";
        static final String FONT_WEIGHT = "font-weight";
        static final String FONT_FAMILY = "font-family";
        static final String COLOR = "color";
        static final String FONT = "font";
        static final String TEXT_ALIGN = "text-align";
        static final String LINE_HEIGHT = "line-height";
        static final String FONT_RESOURCE = "$font-resource";
        ObjectDictionary<String, String> properties;

        /**
         * Adds every "name: value" pair found in styleString, trimmed, with later pairs
         * overwriting earlier ones; "font-size: 12pt; color: #ff0000" sets font-size "12pt" and
         * color "#ff0000". Names and values cannot contain ':' or ';'. The shorthand is expanded
         * only after all pairs are read, so it wins over separate font keys in the same string.
         */
        void parseCss(String styleString)
        {
            String regex = "([^:;]+)\\s*:\\s*([^:;]+)";
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(styleString);
            while (matcher.find())
            {
                String key = StringUtil.trim(matcher.group(1));
                String value = StringUtil.trim(matcher.group(2));
                properties.setValue(key, value);
            }
            expandFont();
        }

        /**
         * Returns a clone with styleString applied on top of the copied properties.
         */
        TextStyle withCss(String styleString)
        {
            TextStyle style = (TextStyle) deepClone();
            style.parseCss(styleString);
            return style;
        }

        /**
         * Reads group 1 of pattern from the property value and parses it as a double in invariant
         * culture. A missing key, a failed match or a failed parse returns defaultValue.
         */
        private double parseNumber(String key, double defaultValue, String pattern)
        {
            double fontSize = defaultValue;
            if (properties.containsKey(key))
            {
                Match match = RegexUtil.match(properties.getValue(key), pattern);
                if (match.isSuccess())
                {
                    double[] result = new double[]{ 0 };
                    double d = 0;
                    boolean parsed = DoubleHelper.tryParseDouble(match.getGroups().get_Item(1).getValue(), 167, CultureInfo2.getInvariantCulture(), result);
                    d = result[0];
                    if (parsed)
                    {
                        fontSize = d;
                    }
                }
            }

            return fontSize;
        }

        /**
         * Requires a "pt" unit: "12pt" or "12 pt" gives 12, while "12px" or a bare "12" returns
         * the default.
         */
        private double parsePointSize(String key, double defaultSize)
        {
            return parseNumber(key, defaultSize, "([0-9\\.\\-]+)\\s*pt");
        }

        private double parseLength(String key, double defaultLength)
        {
            return parseNumber(key, defaultLength, "([0-9\\.\\-]+)");
        }

        /**
         * "normal" is 400 and "bold" is 700, numbers are taken as they are, and anything
         * unparsable such as "bolder" stays at 400.
         */
        double getFontWeight()
        {
            double d = 400;
            if (properties.containsKey(FONT_WEIGHT))
            {
                String value = properties.getValue(FONT_WEIGHT);
                if ("normal".equals(value))
                {
                    d = 400;
                }
                else if ("bold".equals(value))
                {
                    d = 700;
                }
                else
                {
                    double[] result = new double[]{ 0 };
                    double d1 = 0;
                    boolean parsed = DoubleHelper.tryParseDouble(value, 167, CultureInfo2.getInvariantCulture(), result);
                    d1 = result[0];
                    if (parsed)
                    {
                        d = d1;
                    }
                }
            }

            return d;
        }

        /**
         * -1 means unset, which TextLine.getHeight treats as "use the font size"; a value without
         * "pt" yields 16.
         */
        double getLineHeight()
        {
            if (!properties.containsKey(LINE_HEIGHT))
            {
                return -1;
            }
            return parsePointSize(LINE_HEIGHT, 16);
        }

        void setLineHeight(double lineHeight)
        {
            // Written as a number followed by "pt" in invariant culture, so parsePointSize reads
            // it back.
            properties.setValue(LINE_HEIGHT, StringUtil.format(CultureInfo2.getInvariantCulture().getFormatProvider(), "{0,1:G}pt", new Object[]{ TypeHelper.box(Double.valueOf(lineHeight)) }));
        }

        /**
         * Bold means a weight above 500: 600 and "bold" qualify, 500 does not.
         */
        boolean isBold()
        {
            return getFontWeight() > 500;
        }

        void setBold(boolean b)
        {
            properties.setValue(FONT_WEIGHT, b ? "bold" : "normal");
        }

        /**
         * Comparison is case-sensitive, so unknown values such as "Center" or "start" give LEFT.
         */
        int getTextAlign()
        {
            int textAlign = TextAlign.LEFT;
            if (properties.containsKey(TEXT_ALIGN))
            {
                String value = properties.getValue(TEXT_ALIGN);
                if ("center".equals(value))
                {
                    textAlign = TextAlign.CENTER;
                }
                else if ("right".equals(value))
                {
                    textAlign = TextAlign.RIGHT;
                }
                else if ("justify".equals(value))
                {
                    textAlign = TextAlign.JUSTIFY;
                }
            }
            return textAlign;
        }

        /**
         * Only exactly "italic" counts; "oblique" is not italic.
         */
        boolean isItalic()
        {
            boolean italic = false;
            if (properties.containsKey(FONT_STYLE))
            {
                if ("italic".equals(properties.getValue(FONT_STYLE)))
                {
                    italic = true;
                }
            }
            return italic;
        }

        void setItalic(boolean italic)
        {
            properties.setValue(FONT_STYLE, italic ? "italic" : "normal");
        }

        /**
         * Null when unset; buildFontParts then uses Helvetica.
         */
        String getFontFamily()
        {
            String font = null;
            if (properties.containsKey(FONT_FAMILY))
            {
                font = properties.getValue(FONT_FAMILY);
            }
            return font;
        }

        void setFontFamily(String font)
        {
            properties.setValue(FONT_FAMILY, font);
        }

        /**
         * Key of a font in the "N" appearance's font resources, tried first when fonts are
         * resolved; null when unset.
         */
        String getFontResource()
        {
            String font = null;
            if (properties.containsKey(FONT_RESOURCE))
            {
                font = properties.getValue(FONT_RESOURCE);
            }
            return font;
        }

        void setFontResource(String font)
        {
            properties.setValue(FONT_RESOURCE, font);
        }

        /**
         * Baseline shift in pt that LayoutWord.getBottom adds to y; 0 when unset or not given in
         * pt.
         */
        double getVerticalAlign()
        {
            return parsePointSize(VERTICAL_ALIGN, 0);
        }

        /**
         * 16 when unset or not given in pt.
         */
        double getFontSize()
        {
            return parsePointSize(FONT_SIZE, (double) 16);
        }

        void setFontSize(double fontSize)
        {
            properties.setValue(FONT_SIZE, StringUtil.format(CultureInfo2.getInvariantCulture().getFormatProvider(), "{0,1:G}pt", new Object[]{ Double.valueOf(fontSize) }));
        }

        /**
         * Takes one keyword only, so a combined value such as "underline line-through" gives NONE.
         */
        int getTextDecoration()
        {
            int decoration = TextDecoration.NONE;
            if (properties.containsKey(TEXT_DECORATION))
            {
                String value = properties.getValue(TEXT_DECORATION);
                if ("underline".equals(value))
                {
                    decoration = TextDecoration.UNDERLINE;
                }
                else if ("line-through".equals(value))
                {
                    decoration = TextDecoration.LINE_THROUGH;
                }
            }
            return decoration;
        }

        /**
         * Builds the value 4 bits per char: "ff" gives 255 and "1A" gives 26. A non-hex char still
         * shifts the value but adds nothing.
         */
        private int parseHex(String string)
        {
            int res = 0;
            for (int k = 0; k < string.length(); k++)
            {
                int chr = string.charAt(k);
                res <<= 4;
                if ((chr >= '0') && (chr <= '9'))
                {
                    res += (byte) chr - (int) '0';
                }
                else if ((chr >= 'a') && (chr <= 'f'))
                {
                    res += (byte) chr - (int) 'a' + 10;
                }
                else if ((chr >= 'A') && (chr <= 'F'))
                {
                    res += (byte) chr - (int) 'A' + 10;
                }
            }

            return res;
        }

        /**
         * Base-10 digit accumulation, so "128" gives 128; callers pass only digit groups matched
         * by the rgb pattern.
         */
        private int parseDecimal(String string)
        {
            int res = 0;
            int len = string.length();
            for (int k = 0; k < len; k++)
            {
                res = res * 10 + string.charAt(k) - (int) ('0');
            }

            return res;
        }

        /**
         * Accepts "#rrggbb" or "rgb(r, g, b)". Anything else, such as "red" or "#f00", returns the
         * Color2.create() value. rgb components of up to three digits are passed on without a
         * range check.
         */
        private Color2 parseColor(String color)
        {
            Color2 value = Color2.create().copy();

            String pattern = "#([0-9a-fA-F]{2})([0-9a-fA-F]{2})([0-9a-fA-F]{2})";
            Match m = RegexUtil.match(color, pattern);
            if (m.isSuccess())
            {
                Color2.fromRgb(parseHex(m.getGroups().get_Item(1).getValue()), parseHex(m.getGroups().get_Item(2).getValue()), parseHex(m.getGroups().get_Item(3).getValue())).copyTo(value);
            }
            else
            {
                pattern = "rgb\\s*\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)";
                m = RegexUtil.match(color, pattern);
                if (m.isSuccess())
                {
                    Color2.fromRgb(parseDecimal(m.getGroups().get_Item(1).getValue()), parseDecimal(m.getGroups().get_Item(2).getValue()), parseDecimal(m.getGroups().get_Item(3).getValue())).copyTo(value);
                }
            }

            return value;
        }

        /**
         * Black when no colour is set; a value that is set but not recognised gives whatever the
         * Color2.create() value converts to.
         */
        java.awt.Color getColor()
        {
            java.awt.Color col = java.awt.Color.BLACK;
            if (properties.containsKey(COLOR))
            {
                col = parseColor(properties.getValue(COLOR)).toColor();
            }
            return col;
        }

        /**
         * Writes the RGB channels after "#" in hexadecimal; alpha is dropped.
         */
        void setColor(java.awt.Color color)
        {
            String val = "#{0,2:X}{1,2:X}{2,2:X}";
            val = StringUtil.format(val, new Object[]{ Integer.valueOf(color.getRed()), Integer.valueOf(color.getGreen()), Integer.valueOf(color.getBlue()) });
            properties.setValue(COLOR, val);
        }

        /**
         * int constants whose names are registered with EnumBase; the values are the ones
         * getTextAlign returns and layoutLines switches on.
         */
        static final class TextAlign extends EnumBase
        {

            public static final int LEFT = 0;
            public static final int CENTER = 1;
            public static final int RIGHT = 2;
            public static final int JUSTIFY = 3;

            static
            {
                EnumBase.register(new EnumBase.EnumRegistration(TextAlign.class, Integer.class)
                {
                    {
                        add("Left", 0L);
                        add("Center", 1L);
                        add("Right", 2L);
                        add("Justify", 3L);
                    }
                });
            }

            private TextAlign()
            {
            }
        }

        /**
         * int constants registered with EnumBase; getTextDecoration returns them and
         * buildOperators tests them.
         */
        static final class TextDecoration extends EnumBase
        {

            public static final int NONE = 0;
            public static final int UNDERLINE = 1;
            public static final int LINE_THROUGH = 2;

            static
            {
                EnumBase.register(new EnumBase.EnumRegistration(TextDecoration.class, Integer.class)
                {
                    {
                        add("None", 0L);
                        add("Underline", 1L);
                        add("LineThrough", 2L);
                    }
                });
            }

            private TextDecoration()
            {
            }
        }

        public TextStyle()
        {
            properties = new ObjectDictionary<String, String>();
        }

        /**
         * Starts with no properties and applies css, including shorthand expansion.
         */
        public TextStyle(String css)
        {
            this();
            parseCss(css);
        }

        /**
         * Copy constructor used by deepClone.
         */
        public TextStyle(TextStyle builder)
        {
            properties = new ObjectDictionary<String, String>(builder.properties);
        }

        /**
         * Expands a "font" shorthand, first resetting weight and style to "normal", so "font: 12pt
         * Arial" clears an earlier bold. Space-separated tokens are classified in order: "italic",
         * "bold", a number with "pt" as the size, a number such as "700" as the weight, and
         * anything else as the family. "italic bold 12pt Helvetica" fills all four keys, and each
         * family token replaces the previous one. The collected keys then overwrite properties.
         */
        private void parseFontShorthand(String value)
        {
            Dictionary2<String, String> fastProperties = new Dictionary2<String, String>();
            fastProperties.set_Item(FONT_WEIGHT, "normal");
            fastProperties.set_Item(FONT_STYLE, "normal");
            String[] parts = StringUtil.split(value, ' ');
            int i = 0;
            int j = parts.length;
            while (i < j)
            {
                String part = parts[i];
                if (!StringUtil.containsAny(StringUtil.trim(part), StringUtil.WHITESPACE))
                {
                    if ("italic".equals(part))
                    {
                        fastProperties.set_Item(FONT_STYLE, part);
                    }
                    else if ("bold".equals(part))
                    {
                        fastProperties.set_Item(FONT_WEIGHT, part);
                    }
                    else if (RegexUtil.match(part, "\\d+(\\.\\d*){0,1}pt").isSuccess())
                    {
                        fastProperties.set_Item(FONT_SIZE, part);
                    }
                    else if (RegexUtil.match(part, "\\d00").isSuccess())
                    {
                        fastProperties.set_Item(FONT_WEIGHT, part);
                    }
                    else
                    {
                        fastProperties.set_Item(FONT_FAMILY, part);
                    }
                }
                i++;
            }

            Iterator<String> localIterator = fastProperties.getKeys().iterator();
            while (localIterator.hasNext())
            {
                String key = localIterator.next();
                ((ObjectDictionary<String, String>) properties).setValue(key, fastProperties.get_Item(key));
            }
        }

        /**
         * Removes "font" after expanding it, so the shorthand is not applied twice.
         */
        private void expandFont()
        {
            if (properties.containsKey(FONT))
            {
                String value = properties.getValue(FONT);
                parseFontShorthand(value);
                properties.removeItemByKey(FONT);
            }
        }

        /**
         * Returns a new TextStyle built by the copy constructor from this one.
         */
        @Override
        public Object deepClone()
        {
            return new TextStyle(this);
        }
    }
}
