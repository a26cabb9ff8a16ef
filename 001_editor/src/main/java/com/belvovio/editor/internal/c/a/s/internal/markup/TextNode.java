/*
 * Holds one run of character data in a growable CharBuffer, together with optional per-character
 * style indices and replacement strings keyed by character range. The buffer is filled by setText
 * or by repeated characters calls. applyGroup copies resolved style values from a StyledNode into
 * fields that the getters expose. finish rewinds the buffer and registers the node with its
 * context, and onEnd rewrites the buffer in place according to the case-transform mode.
 * setParentFrame chains text nodes of one PageContext through previousText, so capitalization can
 * inspect characters that precede this node, and visitors read and edit the characters through
 * CharCursor.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontKey;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.borders.ListInfo;
import com.belvovio.editor.internal.c.a.s.internal.borders.StyleContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.locale.CaseMapper;
import com.belvovio.editor.internal.graphics.model.Block;
import com.belvovio.editor.internal.rendering.CharBuffer;
import com.belvovio.editor.internal.rendering.CharSource;
import com.belvovio.editor.internal.c.a.s.internal.visitors.NodeVisitor;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Character-data node holding its text in a buffer together with per-character style indices.
 */
public class TextNode extends FoNode implements CharSource {
    /**
     * Preceding text node in the same PageContext, set only by setParentFrame; charAt(index,
     * offset) follows this chain to read characters before this node's start.
     */
    private TextNode previousText = null;
    /**
     * Text of this node; limit marks the end of the text and is what length5 reports, while
     * position moves during appending and reading.
     */
    public CharBuffer buffer;
    private FontKey document = null;
    private StyleContext styleContext = null;
    private Color2 attributeMap = new Color2();
    private LayoutSpacing fontInfo = null;
    private CssValue previousNode = null;
    private int fontSize;
    private CssValue nextNode = null;
    private ListInfo fontRun = null;
    private BorderEdge styleRules = null;
    private PageContext parentFrame = null;
    /**
     * Read from key 261 in applyGroup; shouldPopStack treats any non-empty text as content when
     * this equals 48.
     */
    private int state;
    /**
     * Case-transform selector used by transformCase: 22 capitalizes word starts, 78 lowercases,
     * 155 applies title case, and 95 or any other value leaves the text as it is.
     */
    private int mode;
    private int indent;
    private ExtendedSizeProperties stylesheet = null;
    private String region = null;
    private String language = null;
    private String namespace = null;
    private Block layoutContext = null;
    /**
     * One style index per character, allocated on the first setCharStyle call with the text length
     * at that moment; null means no style has been assigned.
     */
    private int[] charStyles;
    /**
     * Replacement strings keyed by start/end range, created by the first addOverride call.
     */
    private Dictionary<RangeKey, String> textOverrides;

    /**
     * Value key for a start/end pair, so a new RangeKey built from the same numbers finds an entry
     * already stored in textOverrides.
     */
    public static class RangeKey {
        private int start;
        private int end;

        public RangeKey(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public int hashCode() {
            // For example, start 2 and end 5 hash to 2*31+5 = 67; equal pairs always produce equal
            // hashes, as equals requires.
            int hash = this.start;
            hash = hash * 31 + this.end;
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            if (TypeHelper.isInstance2(o, RangeKey.class)) {
                RangeKey w = (RangeKey) o;
                return w.start == this.start && w.end == this.end;
            }
            return false;
        }
    }

    public TextNode(FoNode parent) {
        super(parent);
    }

    /**
     * Replaces any earlier text with a fresh buffer holding exactly the given string.
     */
    public final void setText(String text) {
        // Capacity is at least 16: "abc" gets 16 and a 40-character string gets 40.
        this.buffer = CharBuffer.create(text.length() < 16 ? 16 : text.length());
        // Limit is opened to the full capacity so appendChars has room, then closed to the write
        // position, leaving limit equal to the text length (3 for "abc").
        this.buffer.setLimit(this.buffer.getCapacity());
        this.buffer.appendChars(StringHelper.toCharArray(text), 0, text.length());
        this.buffer.setLimit(this.buffer.getPosition());
    }

    @Override
    public void characters(char[] text, int start, int count, StyledNode node, XmlLocation location) {
        if (this.buffer == null) {
            this.buffer = CharBuffer.create(count < 16 ? 16 : count);
        } else {
            // For example, with position 10, capacity 16 and count 40, required is 50, which
            // exceeds the doubled 32, so the new capacity is 50; with count 10, required is 20 and
            // the doubled 32 is used.
            int required = this.buffer.getPosition() + count;
            int capacity = this.buffer.getCapacity();
            if (required > capacity) {
                int newCapacity = capacity * 2;
                if (required > newCapacity) {
                    newCapacity = required;
                }
                CharBuffer charBuffer = CharBuffer.create(newCapacity);
                // Rewinding makes appendBuffer copy the old contents from their first character
                // into the larger buffer.
                this.buffer.rewind();
                charBuffer.appendBuffer(this.buffer);
                this.buffer = charBuffer;
            }
        }
        // Same open-then-close limit step as in setText, so the limit always ends at the last
        // appended character.
        this.buffer.setLimit(this.buffer.getCapacity());
        this.buffer.appendChars(text, start, count);
        this.buffer.setLimit(this.buffer.getPosition());
    }

    /**
     * Returns a slice covering the whole text after rewinding, or null when no characters have
     * arrived.
     */
    public final CharSource shouldPushStack() {
        if (this.buffer == null) return null;
        this.buffer.rewind();
        return this.buffer.slice(0, this.buffer.getLimit());
    }

    @Override
    public FoNode copy(FoNode parent, boolean deepCopy) {
        // A deep copy gets its own buffer sized to the current text, so edits to one node do not
        // show in the other; otherwise the buffer field stays as super.copy set it.
        TextNode copy = (TextNode) super.copy(parent, deepCopy);
        if (deepCopy) {
            if (this.buffer != null) {
                copy.buffer = CharBuffer.create(this.buffer.getLimit());
                this.buffer.rewind();
                copy.buffer.appendBuffer(this.buffer);
                copy.buffer.rewind();
            }
        }
        // The copy starts outside any frame chain; setParentFrame must be called on it before
        // capitalization can look back across nodes.
        copy.previousText = null;
        copy.parentFrame = null;
        return copy;
    }

    @Override
    public void applyGroup(StyledNode holder) {
        this.document = holder.asBorderView();
        this.styleContext = holder.asListView();
        holder.lookupValue(72).setElementContext(this.getElementContext()).setAttributeMap(this.attributeMap);
        CssValue newValue = holder.lookupValue(131);
        this.fontInfo = newValue.getRange();
        newValue = holder.lookupValue(144);
        this.styleRules = newValue.getSettings();
        newValue = holder.lookupValue(141);
        this.previousNode = newValue;

        newValue = holder.lookupValue(261);
        this.state = newValue.getKind();

        newValue = holder.lookupValue(262);
        this.fontSize = newValue.getKind();

        newValue = holder.lookupValue(252);
        this.mode = newValue.getKind();

        newValue = holder.lookupValue(265);
        this.nextNode = newValue;

        newValue = holder.lookupValue(266);
        this.indent = newValue.getKind();

        this.fontRun = holder.asColorView();

        newValue = holder.lookupValue(15);
        this.stylesheet = newValue.getDimension();

        newValue = holder.lookupValue(81);
        this.region = newValue.getStringValue();

        newValue = holder.lookupValue(134);
        this.language = newValue.getStringValue();

        newValue = holder.lookupValue(218);
        this.namespace = newValue.getStringValue();
    }

    @Override
    public void finish() {
        // Rewinding before registration means anything reading the registered node starts at the
        // first character.
        if (this.buffer != null) {
            this.buffer.rewind();
        }
        super.finish();
        this.getContext().register(this);
    }

    @Override
    public void onEnd() {
        transformCase();
    }

    /**
     * Returns true when the text holds anything other than blanks, tabs and line breaks.
     */
    public final boolean shouldPopStack() {
        // With state 48, any non-empty text counts as content. Otherwise the text is scanned and
        // rewound only when a non-blank character is found; on false the position is left at the
        // end. The buffer must already exist.
        if (this.state == 48 && this.buffer.getLimit() > 0) {
            return true;
        }
        this.buffer.rewind();
        while (this.buffer.hasRemaining()) {
            char ch = this.buffer.read();
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                this.buffer.rewind();
                return true;
            }
        }
        return false;
    }

    @Override
    public CharacterValue createCharacter() {
        return new CharCursor(this);
    }

    /**
     * When the frame has no lastText, previousText keeps its earlier value; otherwise the link is
     * set only if that last node belongs to this same frame.
     */
    public final void setParentFrame(PageContext frame) {
        this.parentFrame = frame;
        if (frame.lastText != null) {
            if (frame.lastText.parentFrame == this.parentFrame) {
                this.previousText = frame.lastText;
            } else {
                this.previousText = null;
            }
        }
    }

    private void transformCase() {
        // Also skipped when the root's flag is set.
        if (this.getRoot().isFlag() || this.mode == 95) return;

        this.buffer.rewind();
        // The loop runs once per character, from index 0 through limit minus 1.
        int lim = this.buffer.getLimit() - 1;
        int index = -1;
        while (++index <= lim) {
            // Each character is read and then unread, so the mapped character appended next takes
            // its place in the buffer.
            char value = this.buffer.read();
            this.buffer.unread();

            switch (this.mode) {
                case 22: {
                    if (this.shouldCapitalize(index)) {
                        // en-US is the default locale. When a language is set, language-region or
                        // language alone is used instead, and if that constructor throws, the
                        // en-US mapper is kept.
                        BindingContext l = new BindingContext("en-US", false);
                        try {
                            if (this.language != null) {
                                if (this.region != null) {
                                    l = new BindingContext(StringHelper.concat(new String[]{this.language, "-", this.region}));
                                } else {
                                    l = new BindingContext(this.language);
                                }
                            }
                        } catch (RuntimeException ex) {
                        }
                        CaseMapper mapper = l.getCaseMapper();
                        // Only the first character of the upper-cased string is kept, so the text
                        // length never changes.
                        this.buffer.append(StringHelper.toCharArray(CharHelper.charToString(mapper.toUpper(value)))[0]);
                    } else {
                        this.buffer.append(value);
                    }
                    break;
                }

                case 78: {
                    this.buffer.append(CharHelper.toLower(value));
                    break;
                }

                case 155: {
                    this.buffer.append(CharHelper.toTitle(value));
                    break;
                }
            }
        }
    }

    /**
     * Decides from the character before index. A word break means capitalize, a word character
     * means don't, and an apostrophe defers to the character two back. In "don't", the 't' follows
     * an apostrophe preceded by 'n', a word character, so it stays lowercase.
     */
    private boolean shouldCapitalize(int index) {
        switch (classifyChar(this.charAt(index, -1))) {
            case 0: {
                return true;
            }

            case 1: {
                return false;
            }

            case 2: {
                switch (classifyChar(this.charAt(index, -2))) {
                    case 0: {
                        return true;
                    }

                    case 1: {
                        return false;
                    }

                    case 2: {
                        return true;
                    }
                }

                return false;
            }

            default: {
                return false;
            }
        }
    }

    /**
     * Reads the character at index + offset; positions before this node are looked up
     * in the preceding text nodes of the same frame.
     */
    private char charAt(int index, int offset) {
        // Offsets inside this node read the own buffer; positions past the end return '\0';
        // positions before the start search back through previousText.
        int pos = index + offset;
        if (pos >= 0 && pos < this.length5()) {
            return this.charAt(pos);
        }
        if (offset > 0) {
            return '\0';
        }
        boolean found = false;
        char result = 0;
        TextNode node = this;
        while (found == false && node.previousText != null) {
            node = node.previousText;
            // Candidate is the previous node's length plus pos minus 1. If it is negative, it is
            // added to pos and the search moves one node further back. The result stays 0 when the
            // chain runs out.
            int candidate = node.length5() + pos - 1;
            if (candidate >= 0) {
                result = node.charAt(candidate);
                found = true;
                continue;
            }
            pos += candidate;
        }
        return result;
    }

    /**
     * 0 marks a word break, 1 a word character, 2 an apostrophe that defers to the character before it.
     */
    private static int classifyChar(char chr) {
        // Categories 22, 23 and any value above 29 fall through to 0. Category 19 counts as a word
        // character only for '-', and categories 21 and 24 yield the apostrophe class only for
        // U+2019 and '\''.
        int category = CharHelper.getCategory(chr);
        switch (category) {
            case 0: {
                return 1;
            }

            case 1: {
                return 1;
            }

            case 2: {
                return 1;
            }

            case 3: {
                return 1;
            }

            case 4: {
                return 1;
            }

            case 5: {
                return 1;
            }

            case 6: {
                return 1;
            }

            case 7: {
                return 0;
            }

            case 8: {
                return 1;
            }

            case 9: {
                return 1;
            }

            case 10: {
                return 1;
            }

            case 11: {
                return 0;
            }

            case 12: {
                return 0;
            }

            case 13: {
                return 0;
            }

            case 14: {
                return 0;
            }

            case 15: {
                return 0;
            }

            case 16: {
                return 0;
            }

            case 17: {
                return 0;
            }

            case 18: {
                return 1;
            }

            case 19: {
                if (chr == '-') {
                    return 1;
                }

                return 0;
            }

            case 20: {
                return 0;
            }

            case 21: {
                if (chr == '\u2019') {
                    return 2;
                }

                return 0;
            }

            case 24: {
                if (chr == '\'') {
                    return 2;
                }

                return 0;
            }

            case 25: {
                return 0;
            }

            case 26: {
                return 1;
            }

            case 27: {
                return 1;
            }

            case 28: {
                return 1;
            }

            case 29: {
                return 0;
            }
        }

        return 0;
    }

    public final FontKey getDocument3() {
        return this.document;
    }

    public final StyleContext getStyleContext() {
        return this.styleContext;
    }

    public final Color2 getAttributeMap() {
        return this.attributeMap;
    }

    public final LayoutSpacing getFontInfo() {
        return this.fontInfo;
    }

    public final CssValue getPreviousNode() {
        return this.previousNode;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final CssValue getNextNode() {
        return this.nextNode;
    }

    public final ListInfo getFontRun() {
        return this.fontRun;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getNamespace2() {
        return this.namespace;
    }

    @Override
    public String toString() {
        return StringHelper.empty;
    }

    @Override
    public String getLocalName() {
        return "#PCDATA";
    }

    @Override
    public String getNamespace() {
        return null;
    }

    @Override
    public final char charAt(int index) {
        return this.buffer.readAt(index);
    }

    public final CharSource substring(int start, int end) {
        return this.buffer.slice(start, end);
    }

    @Override
    public final int length5() {
        return this.buffer.getLimit();
    }

    public final void flush() {
        if (this.buffer != null) {
            this.buffer.rewind();
        }
    }

    @Override
    public boolean accepts(int predicate) {
        return false;
    }

    @Override
    public void setVisitor(Block visitor) {
        this.layoutContext = visitor;
    }

    public final Block getLayoutContext() {
        return this.layoutContext;
    }

    /**
     * Assigns a style to indices from start up to but excluding wrapWidth, and does nothing when
     * start is not below wrapWidth. The array keeps the length it had at allocation. The parent,
     * cast to FoElement, is told which style changed.
     */
    public final void setCharStyle(int style, int start, int wrapWidth) {
        if (start < wrapWidth) {
            if (this.charStyles == null) {
                this.charStyles = new int[this.length5()];
            }
            int limit = wrapWidth;
            for (int k = start; k < limit; k++) {
                this.charStyles[k] = style;
            }
            if (this.parent != null) {
                ((FoElement) this.parent).notifyStyleChanged(style);
            }
        }
    }

    /**
     * Returns a fresh array for indices start up to end, or null when no style was ever set.
     */
    public final int[] getCharStyles(int start, int end) {
        if (this.charStyles != null) {
            int count = end - start;
            int[] array = new int[count];
            for (int j = 0; j < count; j++) {
                array[j] = this.charStyles[start + j];
            }
            return array;
        }
        return null;
    }

    /**
     * Returns -1 inside the text when no styles exist, and throws for an index outside the text
     * even then.
     */
    public final int getCharStyle(int index) {
        if (index >= 0 && index < this.length5()) {
            if (this.charStyles != null) {
                return this.charStyles[index];
            }
            return -1;
        } else {
            throw new IndexOutOfRangeException();
        }
    }

    /**
     * Stores the replacement's string form under a RangeKey for the exact start/end pair.
     */
    public final void addOverride(int start, int end, CharSource string) {
        if (this.textOverrides == null) {
            this.textOverrides = new Dictionary<RangeKey, String>();
        }
        this.textOverrides.addItem(new RangeKey(start, end), string.toString());
    }

    public final boolean hasOverride(int start, int end) {
        return this.textOverrides != null && this.textOverrides.containsKey(new RangeKey(start, end));
    }

    public final String getOverride(int start, int end) {
        if (this.textOverrides != null) {
            return this.textOverrides.get_Item(new RangeKey(start, end));
        }
        return null;
    }

    /**
     * Looks up the stored string for the range and returns its length, or 0 when no override map
     * exists.
     */
    public final int getOverrideLength(int start, int end) {
        if (this.textOverrides != null) {
            return this.textOverrides.get_Item(new RangeKey(start, end)).length();
        }
        return 0;
    }

    /**
     * Fits the style slice to the override's length. For range 3..6 with styles [7,8,9], an
     * override of length 5 gives [7,8,9,9,9] and one of length 2 gives [7,8]. An empty range pads
     * with 0, and no styles at all gives null.
     */
    public final int[] resizeCharStyles(int start, int end) {
        if (this.hasOverride(start, end)) {
            int originalLength = end - start;
            int charOverrideLength = this.getOverrideLength(start, end);
            int[] temp = this.getCharStyles(start, end);
            if (temp == null) return null;
            if (charOverrideLength == originalLength) {
                return temp;
            }
            int[] array;
            if (charOverrideLength > originalLength) {
                array = new int[charOverrideLength];
                ArrayHelper2.copy(ArrayHelper2.asSystemArray(temp), 0, ArrayHelper2.asSystemArray(array), 0, temp.length);
                int actualCount = temp.length;
                int maxCount = array.length;
                int lastValue = (actualCount > 0) ? temp[actualCount - 1] : 0;
                while (actualCount < maxCount) {
                    array[actualCount++] = lastValue;
                }
                return array;
            }
            array = new int[charOverrideLength];
            ArrayHelper2.copy(ArrayHelper2.asSystemArray(temp), 0, ArrayHelper2.asSystemArray(array), 0, array.length);
            return array;
        }
        return this.getCharStyles(start, end);
    }

    @Override
    protected Stack<NodeVisitor> accept(Stack<NodeVisitor> result, NodeVisitor context) {
        // Gives the visitor a new cursor over this node's characters and returns the stack
        // unchanged.
        if (context != null) {
            context.enter(this.createCharacter(), this);
        }
        return result;
    }

    /**
     * Cursor over the owner's buffer that can remove or overwrite the character it just read.
     */
    private static class CharCursor extends CharacterValue {
        private TextNode owner;
        private int index = 0;
        private boolean hasRead = false;
        private boolean wasRead = false;

        public CharCursor(TextNode owner) {
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            // Checked against the live limit, so removals during a walk shorten the range it
            // covers.
            return this.index < this.owner.buffer.getLimit();
        }

        @Override
        public char charValue() {
            if (this.index < this.owner.buffer.getLimit()) {
                this.hasRead = true;
                this.wasRead = true;
                return this.owner.buffer.readAt(this.index++);
            }
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Element was not found");
        }

        @Override
        public void remove() {
            // hasRead allows only one remove per read. The index steps back by one so the next
            // charValue does not skip the character after the removed one.
            if (this.hasRead) {
                this.owner.buffer.setPosition(this.index);
                this.owner.buffer.dropFirstChar();
                this.index--;
                this.hasRead = false;
            } else {
                throw new InvalidOperationException();
            }
        }

        @Override
        public void setValue(char value) {
            // wasRead stays set after a remove, so setValue writes at index minus 1, the position
            // just before the cursor.
            if (this.wasRead) {
                this.owner.buffer.appendAt(this.index - 1, value);
            } else {
                throw new InvalidOperationException();
            }
        }
    }
}
