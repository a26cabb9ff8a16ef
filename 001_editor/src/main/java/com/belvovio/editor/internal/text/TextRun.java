/*
 * Holds a text node's characters in a CharBuffer whose limit marks the end of the written text,
 * and grows the buffer as append adds characters. readFrom copies font, color, inset, brush and
 * other numeric or string style values from a StyleContext into fields; the getters hand these
 * back, and updateText uses the cached case mode and locale strings, so readFrom has to run first.
 * Title casing checks the character before each position and, at the start of a run, walks back
 * through earlier runs linked by setStrokeOperation. Per-character style ids and messages keyed by
 * index ranges are kept alongside, and resolveCharStyles fits the styles to a message's length.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.CharBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.CharSequence2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssNumber;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.DecorationFlags;
import com.belvovio.editor.internal.c.a.pd.internal.css2.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.css2.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.css2.InsetSpan;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.NodeList;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.TextInfo;
import com.belvovio.editor.internal.c.a.pd.internal.dimensions.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.extras.ExtraData;
import com.belvovio.editor.internal.c.a.pd.internal.grouping.GroupingVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.locations.SourceLocation;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IndexOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.strokes.StrokeOperation;

//
// Text (#PCDATA) node backed by a character buffer
//
public class TextRun extends TextNode implements CharSequence2 {
    // public fields
    public CharBuffer buffer;

    // cached css context
    private FontFace fontFace;
    private FontDescriptor fontDescriptor;
    private Color2 fontColor = new Color2();
    private InsetSpan insetSpan;
    private CssValue cssValue;
    private Brush2 brush;
    private int leading;
    
    /**
     * Numeric and string style values cached by readFrom; skipWhitespace tests cachedSlot14 and
     * applyCaseMapping switches on cachedSlot15.
     */
    private int cachedSlot14;
    private int cachedSlot15;
    private CssValue cachedSlot16;
    private int cachedSlot17;
    private String cachedSlot18;
    private String cachedSlot19;
    private String cachedSlot20;
    private Dimension2 cachedSlot21;
    private Dimension2 cachedSlot22;
    private int cachedSlot23;
    private int cachedSlot24;
    /**
     * Earlier run that shares this run's stroke operation, set in setStrokeOperation and followed
     * backwards by peekChar; cloneNode resets it and cachedSlot26 so a copy is not linked into the
     * original's chain.
     */
    private TextRun cachedSlot25 = null;
    private StrokeOperation cachedSlot26 = null;
    private DecorationFlags cachedSlot27; // decoration style flags

    private ExtraData contentHandler;

    // Styles for each character in this run
    private int[] charStyles;

    // Strings attached to character ranges
    private Dictionary2<PositionKey, String> positionMessages;

    // character classes used for title casing
    private static final int CHAR_SEPARATOR = 0;
    private static final int CHAR_WORD = 1;
    private static final int CHAR_APOSTROPHE = 2;

    public TextRun(TextNode source) {
        super(source);
    }

    public void setText(String value) {
        // Capacity is at least 16, so a three-character string still gets a 16-char buffer; the
        // limit is opened to full capacity for the write and then cut back to the position,
        // leaving it equal to the text length.
        buffer = CharBuffer.allocate((value.length() < 16) ? 16 : value.length());
        buffer.setLimit(buffer.getInitialCapacity());
        buffer.append(value.toCharArray(), 0, value.length());
        buffer.setLimit(buffer.getPosition());
    }

    @Override
    public void append(char[] chars, int startIndex, int length, StyleContext context,
            SourceLocation loc) {
        if (buffer == null) {
            buffer = CharBuffer
                    .allocate((length < 16) ? 16 : length);
        } else {
            // The buffer grows only when the new text would pass capacity: with 16 chars held and
            // 40 appended, pos is 56, doubling gives only 32, so the new capacity becomes 56.
            int pos = buffer.getPosition() + length;
            int cap = buffer.getInitialCapacity();
            if (pos > cap) {
                int newCap = cap * 2;
                if (pos > newCap) {
                    newCap = pos;
                }
                CharBuffer newBuffer = CharBuffer.allocate(newCap);
                // The old buffer is cleared before appendBuffer copies it into the larger one, the
                // same order cloneNode uses.
                buffer.clear();
                newBuffer.appendBuffer(buffer);
                buffer = newBuffer;
            }
        }
        // Same limit handling as setText: open the limit for the write, then set it to the new end
        // so length() covers all the text.
        buffer.setLimit(buffer.getInitialCapacity());
        buffer.append(chars, startIndex, length);
        buffer.setLimit(buffer.getPosition());
    }

    public CharSequence2 getContent() {
        // Null when no text has been set or appended yet; otherwise the sub-buffer from 0 to the
        // limit spans the whole text.
        if (buffer == null) {
            return null;
        } else {
            buffer.clear();
            return buffer.subBuffer(0, buffer.getLimit());
        }
    }

    @Override
    public TextNode cloneNode(TextNode parent, boolean deep) {
        TextRun r = (TextRun) super.cloneNode(parent, deep);
        // Only a deep clone gets its own buffer, sized to the current text length and filled from
        // this run's content.
        if (deep && buffer != null) {
            r.buffer = CharBuffer.allocate(buffer.getLimit());
            buffer.clear();
            r.buffer.appendBuffer(buffer);
            r.buffer.clear();
        }
        r.cachedSlot25 = null;
        r.cachedSlot26 = null;
        return r;
    }

    @Override
    public void readFrom(StyleContext context) {
        // get reference to the current font
        fontFace = context.getFontFace();
        fontDescriptor = context.getFontDescriptor();
        // get font color
        Color2 cc2 = context.getProperty(72).toColor(getDefaultStyle());
        cc2.assignTo(fontColor);
        // apply opacity factor
        CssNumber p_opacity = TypeHelper.cast(context.findProperty(308), CssNumber.class);
        // A missing opacity, or one of exactly 1.0, leaves the color alone; otherwise alpha is
        // built from 255 times the opacity, so 0.5 gives 127.5 before conversion, while red, green
        // and blue keep the font color's values.
        if (p_opacity != null && p_opacity.getValue() != 1.0) {
            Color2 c2 = Color2.create(TypeHelper.toInt(255.0 * p_opacity.getValue(), 14),
                    TypeHelper.toInt(fontColor.getRed(), 9),
                    TypeHelper.toInt(fontColor.getGreen(), 9),
                    TypeHelper.toInt(fontColor.getBlue(), 9));
            c2.assignTo(fontColor);
        }
        // get the current inset span
        insetSpan = context.getProperty(131).toInsetSpan();
        brush = context.getProperty(144).toBrush();
        cssValue = context.getProperty(141);
        cachedSlot14 = context.getProperty(261).intValue();
        leading = context.getProperty(262).intValue();
        cachedSlot15 = context.getProperty(252).intValue();
        cachedSlot16 = context.getProperty(265);
        cachedSlot17 = context.getProperty(266).intValue();
        cachedSlot27 = context.getDecorations();
        cachedSlot18 = context.getProperty(81).stringValue();
        cachedSlot19 = context.getProperty(134).stringValue();
        cachedSlot20 = context.getProperty(218).stringValue();
        cachedSlot22 = context.getProperty(3).toDimension();
        cachedSlot23 = context.getProperty(4).intValue();
        cachedSlot21 = context.getProperty(15).toDimension();
        cachedSlot24 = context.getProperty(88).intValue();
    }

    /**
     * Getters for values cached by readFrom; before the first readFrom they return null or 0,
     * except getFontColor, which returns the Color2 created with the run.
     */
    public Dimension2 getIndentBottom() {
        return cachedSlot22;
    }

    public int getIndentValue() {
        return cachedSlot23;
    }

    public Dimension2 getIndentTop() {
        return cachedSlot21;
    }

    public int getLineSpacing() {
        return cachedSlot24;
    }

    @Override
    public void release() {
        // super.release() runs before the run leaves its parent list, and getParentList() must
        // still return a list at that point.
        if (buffer != null) {
            buffer.clear();
        }
        super.release();
        getParentList().remove(this);
    }

    @Override
    public void updateText() {
        applyCaseMapping();
    }

    public boolean skipWhitespace() {
        // When cachedSlot14 equals 48, any non-empty run returns true without scanning; otherwise
        // it returns true only if a character other than space, newline, carriage return or tab
        // appears, so an empty run or one of only those four returns false.
        if (cachedSlot14 == 48 && buffer.getLimit() > 0) {
            return true;
        }
        char c;
        buffer.clear();
        while (buffer.hasRemaining()) {
            c = buffer.read();
            switch (c) {
                case ' ':
                    break;
                case '\n':
                    break;
                case '\r':
                    break;
                case '\t':
                    break;
                default: {
                    buffer.clear();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public CharListIterator iterator() {
        return new CharIterator(this);
    }

    /**
     * Links this run to the operation's last run only when that run carries the same operation; if
     * lastTextRun is null the existing link is left as it was.
     */
    public void setStrokeOperation(StrokeOperation strokeOperation) {
        cachedSlot26 = strokeOperation;
        if (strokeOperation.lastTextRun != null) {
            if (strokeOperation.lastTextRun.cachedSlot26 == cachedSlot26) {
                cachedSlot25 = strokeOperation.lastTextRun;
            } else {
                cachedSlot25 = null;
            }
        }
    }

    private void applyCaseMapping() {
        // Runs only when the root is unlocked and cachedSlot15 is not 95; case 155 lowercases each
        // character, case 78 uppercases it, case 22 title-cases word starts, and any other value
        // appends nothing.
        if (!getRoot().isLocked() && cachedSlot15 != 95) {
            buffer.clear();
            // The loop count is fixed from the limit before anything is written, so exactly oldLen
            // characters are visited.
            final int oldLen = buffer.getLimit();
            for (int i = -1, l = oldLen; ++i < l; ) {
                char currentChar = buffer.read();
                buffer.unread();
                switch (cachedSlot15) {
                    case 155:
                        buffer.append(CharHelper.toLowerCase(currentChar));
                        break;

                    case 22:
                        // A character is title-cased only where hasFormatting finds a word start;
                        // the culture defaults to en-US, becomes cachedSlot19 joined with '-' and
                        // cachedSlot18 when both are set, or cachedSlot19 alone, and a
                        // RuntimeException from the constructor keeps the default.
                        if (hasFormatting(i)) {
                            CultureInfo2 culture = new CultureInfo2("en-US", false);
                            try {
                                if (cachedSlot19 != null) {
                                    if (cachedSlot18 != null) {
                                        culture = new CultureInfo2(StringUtil.concat(new String[] { cachedSlot19, "-", cachedSlot18 }));
                                    } else {
                                        culture = new CultureInfo2(cachedSlot19);
                                    }
                                }
                            } catch (RuntimeException ignored) {
                            }
                            TextInfo textInfo = culture.getTextInfo();
                            // Only the first char of the title-cased string is kept, so a mapping
                            // that yields several characters contributes just its first.
                            buffer.append(StringUtil
                                    .toCharArray(CharHelper.toTitleCaseString(textInfo.toTitleCase(currentChar)))[0]);
                        } else {
                            buffer.append(currentChar);
                        }
                        break;

                    case 78:
                        buffer.append(CharHelper.toUpperCase(currentChar));
                        break;
                }
            }
        }
    }

    private boolean hasFormatting(int i) {
        // Decides from the character before i: class 0 starts a word, class 1 does not, and class
        // 2 defers to the character two back, where class 0 or 2 starts a word. For example, if i
        // − 1 is class 2 and i − 2 is class 1, it returns false. Before index 0 the lookup
        // continues into earlier runs through peekChar.
        char ch = peekChar(i, -1);
        switch (charClass(ch)) {
            case 0: // separator
                return true;
            case 1: // word character
                return false;
            case 2: // apostrophe, look one character further back
                ch = peekChar(i, -2);
                switch (charClass(ch)) {
                    case 0: // separator
                        return true;
                    case 1: // word character
                        return false;
                    case 2: // apostrophe
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /**
     * Positions inside this run are read directly; a position past the end yields '\0', while one
     * before the start is looked up through the cachedSlot25 chain, giving '\0' if the chain ends
     * before a character is found.
     */
    private char peekChar(int i, int ii) {
        int pos1 = i + ii;
        if (pos1 >= 0 && pos1 < length()) {
            return charAt(i + ii);
        }
        char ch = '\0';

        // only earlier positions are looked up in previous runs
        if (ii > 0) {
            return ch;
        }

        TextRun p = this;
        int pos = ii + i;

        boolean done = false;

        // Search for char in prev chunks
        while (!done && p.cachedSlot25 != null) {
            p = p.cachedSlot25;
            pos1 = p.length() + pos - 1;
            if (pos1 >= 0) {
                ch = p.charAt(pos1);
                done = true;
                continue;
            }
            pos += pos1;
        }

        return ch;
    }

    /**
     * Sorts Unicode categories into the three classes hasFormatting uses: 1 for word-like
     * categories, 0 for the rest, with '-' in category 19 counted as a word character and the
     * apostrophe in category 24 or U+2019 in category 21 returning 2.
     */
    private static int charClass(char ch) {
        switch (CharHelper.getUnicodeCategory(ch)) {
            case 0:
                return 1;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 1;
            case 7:
                return 0;
            case 8:
                return 1;
            case 9:
                return 1;
            case 10:
                return 1;
            case 11:
                return 0;
            case 12:
                return 0;
            case 13:
                return 0;
            case 14:
                return 0;
            case 15:
                return 0;
            case 16:
                return 0;
            case 17:
                return 0;
            case 18:
                return 1;
            case 19:
                if (ch == '-') {
                    return 1;
                }
                return 0;
            case 20:
                return 0;
            case 21:
                if (ch == '\u2019') {
                    return 2;
                }
                return 0;
            case 24:
                if (ch == '\'') {
                    return 2;
                }
                return 0;
            case 25:
                return 0;
            case 26:
                return 1;
            case 27:
                return 1;
            case 28:
                return 1;
            case 29:
                return 0;
            default:
                return 0;
        }
    }

    public FontFace getFontFace() {
        return fontFace;
    }

    public FontDescriptor getFontDescriptor() {
        return fontDescriptor;
    }

    public Color2 getFontColor() {
        return fontColor;
    }

    public InsetSpan getInsetSpan() {
        return insetSpan;
    }

    public CssValue getCssValue() {
        return cssValue;
    }

    public Brush2 getBrush() {
        return brush;
    }

    public int getLeading() {
        return leading;
    }

    public CssValue getCachedValue() {
        return cachedSlot16;
    }

    public int getCachedIndex() {
        return cachedSlot17;
    }

    public DecorationFlags getDecorations() {
        return cachedSlot27;
    }

    public String getLanguage() {
        return cachedSlot18;
    }

    public String getRegion() {
        return cachedSlot19;
    }

    public String getScript() {
        return cachedSlot20;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public String getNodeName() {
        return "#PCDATA";
    }

    @Override
    public String getNamespace() {
        return null;
    }

    @Override
    public String getTextContent() {
        if (childNodes != null) {
            return super.getTextContent();
        }
        return toString();
    }

    //
    // CharSequence
    //
    public char charAt(int index) {
        // These CharSequence methods need a buffer, so text must have been set or appended first;
        // length() is the buffer limit.
        return buffer.readAt(index);
    }

    public CharSequence2 subSequence(int start, int end) {
        return buffer.subBuffer(start, end);
    }

    public int length() {
        return buffer.getLimit();
    }

    public void clearBuffer() {
        if (buffer != null) {
            buffer.clear();
        }
    }

    @Override
    public boolean isLineBreak(int ll) {
        return false;
    }

    @Override
    public void setContentHandler(ExtraData handler) {
        contentHandler = handler;
    }

    public ExtraData getContentHandler() {
        return contentHandler;
    }

    public void setCharStyleRange(int style, int startIndex, int endIndex) {
        // An empty or reversed range does nothing; the style array is created on first use at the
        // current length(), unset slots hold 0, and the parent must be a StyleRun, which records
        // the style id.
        if (startIndex < endIndex) {
            if (charStyles == null) {
                charStyles = new int[length()];
            }
            for (int i = startIndex, l = endIndex; i < l; ++i) {
                charStyles[i] = style;
            }
            if (parent != null) {
                ((StyleRun) parent).addCharStyle(style);
            }
        }
    }

    public int[] getCharStyleArray() {
        return charStyles;
    }

    /**
     * Copies styles for the half-open range: firstIndex 2 and lastIndex 5 yield three entries from
     * indices 2, 3 and 4, or null when no style was ever set.
     */
    public int[] copyCharStyles(int firstIndex, int lastIndex) {
        if (charStyles != null) {
            int n = lastIndex - firstIndex;
            int[] arr = new int[n];
            for (int i = -1, l = n; ++i < l; ) {
                arr[i] = charStyles[firstIndex + i];
            }
            return arr;
        }
        return null;
    }

    public int getCharStyle(int index) {
        if (index >= 0 && index < length()) {
            // -1 means no style was set anywhere in the run; an out-of-range index throws even
            // then.
            return charStyles != null ? charStyles[index] : -1;
        }
        throw new IndexOutOfRangeException2();
    }

    public void setPositionMessage(int startIndex, int endIndex, CharSequence2 message) {
        if (positionMessages == null) {
            positionMessages = new Dictionary2<PositionKey, String>();
        }
        // The key is the exact start and end pair, so lookups must use the same range; the message
        // is stored as its String form.
        positionMessages.addItem(new PositionKey(startIndex, endIndex), message.toString());
    }

    public boolean hasPositionMessage(int startIndex, int endIndex) {
        return positionMessages != null
                && positionMessages.containsKey(new PositionKey(startIndex, endIndex));
    }

    public String getPositionMessage(int startIndex, int endIndex) {
        if (positionMessages != null) {
            return positionMessages.get_Item(new PositionKey(startIndex, endIndex));
        }
        return null;
    }

    public int getPositionMessageLength(int startIndex, int endIndex) {
        if (positionMessages != null) {
            // Once any message exists, this expects one for exactly this range; resolveCharStyles
            // checks hasPositionMessage before calling it.
            return positionMessages.get_Item(new PositionKey(startIndex, endIndex)).length();
        }
        return 0;
    }

    public int[] resolveCharStyles(int startIndex, int endIndex) {
        // Fits the copied styles to the message length: for range 2 to 5 styled a, b, c, a
        // five-char message gives a, b, c, c, c, a two-char message gives a, b, and equal lengths
        // return the copy unchanged; without a message the plain copy is returned.
        if (hasPositionMessage(startIndex, endIndex)) {
            // char style array should have as many elements as the message has chars
            final int substringLength = endIndex - startIndex;
            final int msgLength = getPositionMessageLength(startIndex, endIndex);
            int[] arr = copyCharStyles(startIndex, endIndex);
            if (arr == null) {
                return null;
            }
            if (msgLength == substringLength)
            // perfect fit
            {
                return arr;
            }
            if (msgLength > substringLength)
            // message is longer, copy char styles and pad the rest
            // with the last style
            {
                int[] larr = new int[msgLength];
                Array2.copyElements(Array2.wrap(arr), 0, Array2.wrap(larr), 0, arr.length);
                int n1 = arr.length;
                int n2 = larr.length;
                // With an empty range there is no last style, so padding uses 0.
                int laststyle = n1 > 0 ? arr[n1 - 1] : 0;
                while (n1 < n2) {
                    larr[n1] = laststyle;
                    n1++;
                }
                arr = larr;
            }
            if (msgLength < substringLength) {
                // message is shorter, so keep only the first styles
                int[] sarr = new int[msgLength];
                Array2.copyElements(Array2.wrap(arr), 0, Array2.wrap(sarr), 0, sarr.length);
                arr = sarr;
            }
            return arr;
        }
        return copyCharStyles(startIndex, endIndex);
    }

    @Override
    protected NodeList acceptVisitor(NodeList parent, GroupingVisitor visitor) {
        if (visitor != null) {
            // Hands the visitor an iterator over this run's characters with the run itself, then
            // returns the given parent list unchanged.
            visitor.visit(iterator(), this);
        }
        return parent;
    }

    public static class PositionKey {
        private final int start;
        private final int end;

        public PositionKey(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public int hashCode() {
            // Hash and equality use only start and end, so keys for the same range match; for
            // example, (2, 5) hashes to 67.
            return start * 31 + end;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PositionKey) {
                PositionKey o = (PositionKey) obj;
                return o.start == start && o.end == end;
            }
            return false;
        }
    }

    // char iterator class
    private static class CharIterator extends CharListIterator {
        private TextRun owner;
        private int index = 0;
        private boolean removable = false;
        private boolean replaceable = false;

        public CharIterator(TextRun owner) {
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            // index counts the characters next() has returned; set writes at index − 1, the last
            // one returned.
            return index < owner.buffer.getLimit();
        }

        @Override
        public char next() {
            if (index < owner.buffer.getLimit()) {
                // next() re-arms both flags, but remove clears only removable, so a second remove
                // without another next() throws InvalidOperationException2.
                removable = true;
                replaceable = true;
                return owner.buffer.readAt(index++);
            } else {
                throw new SystemException2("Element was not found");
            }
        }

        @Override
        public void remove() {
            if (removable) {
                owner.buffer.setPosition(index);
                owner.buffer.deleteCurrent();
                index--;
                removable = false;
            } else {
                throw new InvalidOperationException2();
            }
        }

        @Override
        public void set(char ch) {
            if (replaceable) {
                owner.buffer.writeAt(index - 1, ch);
            } else {
                throw new InvalidOperationException2();
            }
        }
    }
}
