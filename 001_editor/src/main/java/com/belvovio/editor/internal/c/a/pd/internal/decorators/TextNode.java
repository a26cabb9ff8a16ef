/*
 * Holds the character data of one text element in a growable CharBuffer whose limit marks the end
 * of the text, and serves that text through the CharRun methods charAt, length and subSequence.
 * readProperties copies resolved style values into fields that layout reads through the getters.
 * processText then rewrites the characters in place for case transforms, following setParentLine's
 * link to the previous text node on the same line to see characters before this node's start.
 * Layout code records per-character source offsets, replacement strings and span styles keyed by
 * character range, and getReplacementOffsets stretches or trims offsets to fit a replacement's
 * length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decorators;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.TextInfo;

/**
 * Acts both as an element node and as a CharRun over its own text, so layout code can read
 * characters from the node directly.
 */
public class TextNode extends com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode implements com.belvovio.editor.internal.html.rendering.CharRun {
    
    public TextNode(com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode parentNode) {
        super(parentNode);
    }
    
    private static final int STATE_IDLE = 0;
    
    private static final int STATE_ACTIVE = 1;
    
    private static final int STATE_DONE = 2;
    
    /**
     * The position is the read and write cursor and the limit is the end of valid text, so
     * capacity can exceed the text length.
     */
    public com.belvovio.editor.internal.html.rendering.CharBuffer buffer;
    
    private com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2 sourceReader;
    
    private com.belvovio.editor.internal.c.a.pd.internal.border.FontEncoding sourceMarker;
    
    /**
     * Preallocated and overwritten through copyTo in readProperties, so getColor hands out the
     * same instance every time.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();
    
    private com.belvovio.editor.internal.c.a.pd.internal.cssvalues.FontSpec fontSpec;
    
    private com.belvovio.editor.internal.c.a.pd.internal.cssvalues.StyleValue fontFamily;
    
    private com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem borderBrush;
    
    private int leftOffset;
    
    private int whiteSpace;
    
    private int textTransform;
    
    private com.belvovio.editor.internal.c.a.pd.internal.cssvalues.StyleValue textDecoration;
    
    private int indentLevel;
    
    private String languageCode;
    
    private String regionCode;
    
    private String scriptCode;
    
    private com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem lastFont;
    
    private com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem firstFont;
    
    private int fontIndex;
    
    private int lineIndex;
    
    /**
     * Link to the prior text node on the same line, set by setParentLine and followed backwards by
     * charAtOffset; cleared on clone.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode previousText = null;
    
    private com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock parentLine = null;
    
    private com.belvovio.editor.internal.c.a.pd.internal.border.LineBreakInfo lineBreakInfo;
    
    private com.belvovio.editor.internal.c.a.pd.internal.runlayout.RunLayout runLayout;
    
    /**
     * Allocated at the text length on the first non-empty setCharOffsets call; null means no
     * offsets were recorded, which getCharOffset reports as -1.
     */
    private int[] charOffsets;
    
    /**
     * Created on the first putReplacement; values are stored as strings, not as the CharRun that
     * was passed in.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey, String> replacements;
    
    /**
     * Created eagerly, unlike replacements, so tryGetSpanStyle can query it without a null check.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.PositionKey, com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2> spanStyles = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.PositionKey, com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2>();
    
    // 1 for characters that continue a word, 2 for apostrophes, 0 for everything else
    private static int charClass(char c) {
        
        // Category 19 counts only the hyphen as word-continuing, and categories 21 and 24 yield 2
        // only for U+2019 and the ASCII apostrophe; any other character in those three categories
        // falls back to 0.
        switch (com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.getCategory(c)) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 8: 
            case 9: 
            case 10: 
            case 18: 
            case 26: 
            case 27: 
            case 28: 
            {
                return 1;
            }
            case 19: 
            {
                switch (c) {
                    case '-': 
                    {
                        return 1;
                    }
                    default: 
                    {
                        return 0;
                    }
                
                }
            
            }
            case 21: 
            {
                switch (c) {
                    case '\u2019': 
                    {
                        return 2;
                    }
                    default: 
                    {
                        return 0;
                    }
                
                }
            
            }
            case 24: 
            {
                switch (c) {
                    case '\'': 
                    {
                        return 2;
                    }
                    default: 
                    {
                        return 0;
                    }
                
                }
            
            }
            default: 
            {
                return 0;
            }
        
        }
    
    }
    
    @Override
    public int getKind() {
        return 1;
    }
    
    public void setText(String text) {
        // Capacity is at least 16 so that short texts leave room for later characters calls. The
        // limit is opened to capacity for the append, then closed at the write position so that it
        // equals the text length; "abc" gives capacity 16 and limit 3.
        this.buffer = com.belvovio.editor.internal.html.rendering.CharBuffer.create(text.length() < 16 ? 16 : text.length());
        this.buffer.setLimit(this.buffer.getCapacity());
        this.buffer.appendChars(com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.toCharArray(text), 0, text.length());
        this.buffer.setLimit(this.buffer.getPosition());
    }
    
    @Override
    public void characters(char[] ch, int start, int length, com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver attributes, com.belvovio.editor.internal.c.a.pd.internal.sax.Locator loc) {
        if (this.buffer == null) {
            this.buffer = com.belvovio.editor.internal.html.rendering.CharBuffer.create(length < 16 ? 16 : length);
        } else {
            // Grows by doubling, or to exactly the required size if doubling is not enough. With
            // position 20 and capacity 32, 20 new chars give capacity 64, while 100 new chars give
            // 120.
            int required = buffer.getPosition() + length;
            int capacity = buffer.getCapacity();
            if (required > capacity) {
                capacity *= 2;
                if (required > capacity) {
                    capacity = required;
                }
                com.belvovio.editor.internal.html.rendering.CharBuffer grown = com.belvovio.editor.internal.html.rendering.CharBuffer.create(capacity);
                // Rewinds the old buffer so that the copy into the larger one starts from its
                // first character.
                buffer.reset();
                grown.appendBuffer(buffer);
                this.buffer = grown;
            }
        }
        // Same open, append, close pattern as setText, so the limit ends at the new end of the
        // text.
        buffer.setLimit(buffer.getCapacity());
        buffer.appendChars(ch, start, length);
        buffer.setLimit(buffer.getPosition());
    }
    
    public com.belvovio.editor.internal.html.rendering.CharRun toCharSequence() {
        if (this.buffer == null) {
            return null;
        }
        // Rewinds first; the slice covers the whole text from 0 to the limit, and the result is
        // null when no characters were ever received.
        this.buffer.reset();
        return this.buffer.slice(0, this.buffer.getLimit());
    }
    
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode cloneNode(com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode parentNode, boolean deep) {
        com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode clone = (com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode)super.cloneNode(parentNode, deep);
        if (deep && this.buffer != null) {
            // A deep clone gets its own buffer sized exactly to the text. The source is rewound
            // before copying and the copy is rewound after, so both start reading at 0.
            clone.buffer = com.belvovio.editor.internal.html.rendering.CharBuffer.create(this.buffer.getLimit());
            this.buffer.reset();
            clone.buffer.appendBuffer(this.buffer);
            clone.buffer.reset();
        }
        // The clone starts outside any line; setParentLine must be called again before
        // capitalization can see preceding text.
        clone.previousText = null;
        clone.parentLine = null;
        return clone;
    }
    
    @Override
    public void readProperties(com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver i) {
        // Resolves all style values up front so that later layout reads plain fields. It must run
        // before processText, which depends on textTransform and the locale codes.
        sourceReader = new com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2(i);
        sourceMarker = com.belvovio.editor.internal.c.a.pd.internal.border.FontEncoding.fromProperties(i);
        i.resolve(51).toColor(getColorContext()).copyTo(color);
        com.belvovio.editor.internal.c.a.pd.internal.cssvalues.CodeMap opacity = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(i.resolve(280), com.belvovio.editor.internal.c.a.pd.internal.cssvalues.CodeMap.class);
        // Only a value other than 1.0 changes the color. Alpha becomes 255 times the value (0.5
        // gives 127.5 before conversion), while red, green and blue are kept, masked to 0..255.
        if (opacity != null && opacity.getValue() != 1.0) {
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(Double.valueOf(255.0 * opacity.getValue()), 14), this.color.getRed() & 0xff, this.color.getGreen() & 0xff, this.color.getBlue() & 0xff).copyTo(this.color);
        }
        this.fontSpec = i.resolve(99).toFontSpec();
        this.borderBrush = i.resolve(112).toLayoutItem();
        this.fontFamily = i.resolve(109);
        // Integer-coded properties are kept as ints; whiteSpace and textTransform are compared
        // against fixed codes in hasNonWhitespace and applyCapitalization.
        this.whiteSpace = i.resolve(202).toInt();
        this.leftOffset = i.resolve(203).toInt();
        this.textTransform = i.resolve(195).toInt();
        this.textDecoration = i.resolve(206);
        this.indentLevel = i.resolve(207).toInt();
        this.lineBreakInfo = com.belvovio.editor.internal.c.a.pd.internal.border.LineBreakInfo.fromProperties(i);
        this.languageCode = i.resolve(60).toText();
        this.regionCode = i.resolve(102).toText();
        this.scriptCode = i.resolve(174).toText();
        this.firstFont = i.resolve(1).toLayoutItem();
        this.fontIndex = i.resolve(2).toInt();
        this.lastFont = i.resolve(8).toLayoutItem();
        this.lineIndex = i.resolve(63).toInt();
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem getFirstFont() {
        return firstFont;
    }
    
    public int getFontIndex() {
        return fontIndex;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem getLastFont() {
        return lastFont;
    }
    
    public int getLineIndex() {
        return lineIndex;
    }
    
    @Override
    public void reset() {
        // Rewinds the text cursor before the base reset, then registers this node with the owner
        // document again.
        if (buffer != null) {
            buffer.reset();
        }
        super.reset();
        getOwnerDocument().registerText(this);
    }
    
    @Override
    public void processText() {
        // Only case transforms happen here. They need readProperties to have run, and they need
        // setParentLine for word starts that cross node boundaries.
        applyCapitalization();
    }
    
    public boolean hasNonWhitespace() {
        // With whiteSpace 48, any non-empty text counts without scanning. Otherwise the first
        // character that is not a space, newline, carriage return or tab returns true with the
        // cursor rewound, and text made only of those characters returns false with the cursor
        // left at the end.
        if (whiteSpace == 48 && buffer.getLimit() > 0) {
            return true;
        }
        com.belvovio.editor.internal.html.rendering.CharBuffer chars = buffer;
        chars.reset();
        while (chars.hasRemaining()) {
            char c = buffer.readChar();
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                continue;
            }
            chars.reset();
            return true;
        }
        return false;
    }
    
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.decorators.NodeVisitor createIterator() {
        return new com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNodeVisitor(this);
    }
    
    public void setParentLine(com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock parentLine) {
        // parentLine is dereferenced, so it must be non-null. previousText is taken from the
        // line's recorded text node only if that node belongs to the same line; if the line has no
        // recorded text node, previousText keeps its old value.
        this.parentLine = parentLine;
        if (parentLine.textNode != null) {
            if (parentLine.textNode.parentLine == this.parentLine) {
                this.previousText = parentLine.textNode;
            } else {
                this.previousText = null;
            }
        }
    }
    
    private void applyCapitalization() {
        // A preserved text state and transform value 95 both leave the characters untouched.
        if (getTextState().isPreserved() || textTransform == 95) {
            return;
        }
        com.belvovio.editor.internal.html.rendering.CharBuffer chars = buffer;
        chars.reset();
        int limit = buffer.getLimit();
        
        for (int index = -1; ++index < limit; ) {
            // Each character is read and then stepped back over, so the append that follows writes
            // the transformed character where the original was.
            char c = buffer.readChar();
            buffer.unreadChar();
            switch (textTransform) {
                case 22: 
                {
                    // Title-cases only characters that isApostropheContext judges to start a word;
                    // all other characters are written back unchanged.
                    if (isApostropheContext(index)) {
                        com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 culture;
                        TextInfo ti;
                        // Falls back to en-US. A region code, alone or joined to the language code
                        // as region-language, selects another culture, and a RuntimeException from
                        // that name keeps the en-US default. The culture is rebuilt for each
                        // word-start character.
                        culture = new com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2("en-US", false);
                        try {
                            if (this.regionCode != null) {
                                if (this.languageCode != null) {
                                    culture = new com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2(com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.concat(new String[] { this.regionCode, "-", this.languageCode }));
                                } else {
                                    culture = new com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2(this.regionCode);
                                }
                            }
                        } catch (RuntimeException ex) {
                            
                        }
                        
                        ti = culture.getTextInfo();
                        
                        buffer.append(ti.toTitleCase(c));
                        break;
                    }
                    
                    buffer.append(c);
                    break;
                }
                case 78: 
                {
                    buffer.append(com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toLower(c));
                    break;
                }
                case 155: 
                {
                    buffer.append(com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toUpper(c));
                    break;
                }
                // Any other transform value writes nothing back.
                default: 
                    break;
            
            }
        
        }
    
    }
    
    /**
     * Decides whether pos starts a word: true after a class-0 character and false after a class-1
     * one. After an apostrophe it looks one character further back, so in "don't" the 't' follows
     * an apostrophe preceded by 'n' and is not title-cased. An apostrophe preceded by a class-0 or
     * class-2 character still counts as a word start.
     */
    private boolean isApostropheContext(int pos) {
        switch (charClass(charAtOffset(pos, -1))) {
            case 0: 
            {
                return true;
            }
            case 1: 
            {
                return false;
            }
            case 2: 
            {
                switch (charClass(charAtOffset(pos, -2))) {
                    case 0: 
                    {
                        return true;
                    }
                    case 1: 
                    {
                        return false;
                    }
                    case 2: 
                    {
                        return true;
                    }
                
                }
                
            }
        
        }
        return false;
    }
    
    // Characters before the start of this node are looked up in the preceding text nodes of the same line
    private char charAtOffset(int offset, int index) {
        // Positions inside this node are read directly, and looking forward past the end yields
        // '\0'.
        int target = offset + index;
        if (target >= 0 && target < length()) {
            return charAt((offset + index));
        } else if (index > 0) {
            return '\0';
        } else {
            boolean found = false;
            char ch = '\0';
            com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode node = this;
            // Negative targets are resolved against earlier nodes through previousText, measured
            // back from each node's end. When pos is still negative, target is shifted by pos and
            // the next earlier node is tried; when no earlier node is left, the result is '\0'.
            target = (index + offset);
            while (!found) {
                if (node.previousText == null) {
                    break;
                }
                
                node = node.previousText;
                int pos = (target + node.length()) - 1;
                if (pos >= 0) {
                    ch = node.charAt(pos);
                    found = true;
                } else {
                    target += pos;
                }
            
            }
            
            return ch;
        
        }
    
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2 getSourceReader() {
        return sourceReader;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.border.FontEncoding getSourceMarker() {
        return sourceMarker;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getColor() {
        return color;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.cssvalues.FontSpec getFontSpec() {
        return fontSpec;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.cssvalues.StyleValue getFontFamily() {
        return fontFamily;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem getBorderBrush() {
        return borderBrush;
    }
    
    public int getLeftOffset() {
        return leftOffset;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.cssvalues.StyleValue getTextDecoration() {
        return textDecoration;
    }
    
    public int getIndentLevel() {
        return indentLevel;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.border.LineBreakInfo getLineBreakInfo() {
        return lineBreakInfo;
    }
    
    public String getLanguageCode() {
        return languageCode;
    }
    
    public String getRegionCode() {
        return regionCode;
    }
    
    public String getScriptCode() {
        return scriptCode;
    }
    
    @Override
    public String toString() {
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.EMPTY;
    }
    
    @Override
    public String getTypeName() {
        return "#PCDATA"; 
    }
    
    @Override
    public String getNamespace() {
        return null;
    }
    
    @Override
    public String getDisplayName() {
        // Without a node name, the display name is toString, which here is the empty string.
        return (nodeName != null) ? super.getDisplayName() : toString();
    }
    
    @Override
    public char charAt(int index) {
        // charAt, subSequence and length all treat the buffer's limit as the end of the text, so
        // they need a buffer set by setText or characters.
        return buffer.readCharAt(index);
    }
    
    @Override
    public com.belvovio.editor.internal.html.rendering.CharRun subSequence(int start, int end) {
        return buffer.slice(start, end);
    }
    
    @Override
    public int length() {
        return buffer.getLimit();
    }
    
    public void flushBuffer() {
        if (buffer != null) {
            // Only rewinds the cursor; the text and the limit are kept.
            buffer.reset();
        }
    }
    
    @Override
    public boolean isEmptyAt(int start) {
        return false;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.runlayout.RunLayout getRunLayout() {
        return runLayout;
    }
    
    @Override
    public void setRunLayout(com.belvovio.editor.internal.c.a.pd.internal.runlayout.RunLayout value) {
        this.runLayout = value;
    }
    
    public void setCharOffsets(int offset, int start, int end) {
        // Fills [start, end) with one source offset and reports that offset to the container. For
        // example (40, 2, 5) sets indices 2, 3 and 4 to 40. An empty or inverted range does
        // nothing, and allocates nothing.
        if (start < end) {
            if (charOffsets == null) {
                charOffsets = new int[this.length()];
            }
            
            int last = end;
            for (int i = start; i < last; i++) {
                charOffsets[i] = offset;
            }
            
            if (container != null) {
                ((com.belvovio.editor.internal.c.a.pd.internal.decorators.ContainerNode) container).trackOffset(offset);
            }
        
        }
    
    }
    
    public int[] getCharOffsets() {
        return charOffsets;
    }
    
    public int[] getCharOffsetRange(int start, int end) {
        // Copies a slice of the recorded offsets, or returns null if none were recorded; start and
        // end must lie within the array.
        if (charOffsets != null) {
            int[] offsets = new int[end - start];
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = charOffsets[start + i];
            }
            return offsets;
        } else {
            return null;
        }
    
    }
    
    public int getCharOffset(int index) {
        // Out-of-range indices throw even when no offsets exist; in range, -1 means no offsets
        // were recorded.
        if (index < 0 || index >= length()) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IndexRangeException();
        } else {
            return (charOffsets != null) ? charOffsets[index] : -1;
        }
    
    }
    
    public void putReplacement(int start, int end, com.belvovio.editor.internal.html.rendering.CharRun replacement) {
        if (this.replacements == null) {
            this.replacements = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey, String>();
        }
        // Keys compare by start and end through RangeKey, so a later lookup with equal bounds
        // finds this entry.
        this.replacements.addItem(new com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey(start, end), replacement.toString());
    }
    
    public boolean hasReplacement(int start, int end) {
        return this.replacements != null && this.replacements.containsKey(new com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey(start, end));
    }
    
    public String getReplacement(int start, int end) {
        if (this.replacements != null) {
            return this.replacements.get_Item(new com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey(start, end));
        } else {
            return null;
        }
    
    }
    
    public int getReplacementLength(int start, int end) {
        // Expects a replacement stored for exactly this range whenever any replacements exist;
        // hasReplacement is the check, and getReplacementOffsets runs it first.
        if (this.replacements != null) {
            return this.replacements.get_Item(new com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey(start, end)).length();
        } else {
            return 0;
        }
    
    }
    
    public int[] getReplacementOffsets(int start, int end) {
        // Maps a replacement back to source offsets. For range 4..7 with offsets [10, 11, 12], a
        // 5-char replacement gives [10, 11, 12, 12, 12], padding with the last offset, and a
        // 2-char one gives [10, 11]. With no replacement the plain range copy is returned, and
        // with no recorded offsets the result is null.
        if (this.hasReplacement(start, end)) {
            int oldLength = end - start;
            int newLength = this.getReplacementLength(start, end);
            int[] offsets = this.getCharOffsetRange(start, end);
            if (offsets == null) {
                return null;
            }
            
            if (newLength == oldLength) {
                return offsets;
            }
            
            if (newLength > oldLength) {
                int[] newOffsets = new int[newLength];
                com.belvovio.editor.internal.dotnet.System.Array2.copyElements(com.belvovio.editor.internal.dotnet.System.Array2.wrap(offsets), 0, com.belvovio.editor.internal.dotnet.System.Array2.wrap(newOffsets), 0, offsets.length);
                int from = offsets.length, to = newOffsets.length;
                // An empty original range pads with 0, since there is no last offset to repeat.
                int v = (from > 0) ? offsets[from - 1] : 0;
                while (from < to) {
                    newOffsets[from++] = v;
                }
                return newOffsets;
            }
            
            int[] result = new int[newLength];
            com.belvovio.editor.internal.dotnet.System.Array2.copyElements(com.belvovio.editor.internal.dotnet.System.Array2.wrap(offsets), 0, com.belvovio.editor.internal.dotnet.System.Array2.wrap(result), 0, result.length);
            return result;
        } else {
            return getCharOffsetRange(start, end);
        }
    
    }
    
    @Override
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<com.belvovio.editor.internal.c.a.pd.internal.layout12.LayoutVisitor> accept(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<com.belvovio.editor.internal.c.a.pd.internal.layout12.LayoutVisitor> stack, com.belvovio.editor.internal.c.a.pd.internal.layout12.LayoutVisitor visitor) {
        // Text has no children, so the stack is returned unchanged after the visitor sees this
        // node's iterator.
        if (visitor != null) {
            visitor.visit(this.createIterator(), this);
        }
        return stack;
    }
    
    public boolean tryGetSpanStyle(int start, int end, com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2[] outSpanStyle) {
        
        // The result lands in outSpanStyle[0], which is cleared first so that a miss leaves null
        // there.
        outSpanStyle[0] = null;
        if (spanStyles.tryGetValue(new com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.PositionKey(start, end), outSpanStyle)) {
            return true;
        }
        return false;
    
    }
    
    public void putSpanStyle(int start, int end, com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2 style) {
        spanStyles.addItem(new com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.PositionKey(start, end), style);
    }
    
    /**
     * Key for span styles: two keys are equal when start and end match, and the hash folds start,
     * then end, into a seed of 13 with multiplier 7.
     */
    private static class PositionKey {
        
        private int start;
        
        private int end;
        
        public PositionKey(int start, int end) {
            this.start = start;
            this.end = end;
        }
        
        @Override
        public boolean equals(Object obj) {
            com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.PositionKey other = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(obj, com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.PositionKey.class);
            return other.start == this.start && other.end == this.end;
        }
        
        @Override
        public int hashCode() {
            int hash = 13;
            hash = 7 * hash + com.belvovio.editor.internal.dotnet.System.Int32Helper.hashCodeOf(this.start);
            hash = 7 * hash + com.belvovio.editor.internal.dotnet.System.Int32Helper.hashCodeOf(this.end);
            return hash;
        }
    }
    
    /**
     * Key for replacements, hashed as 31 * start + end, so (2, 5) hashes to 67 and (0, 67)
     * collides with it; equals tells such keys apart.
     */
    public static class RangeKey {
        private final int start;
        private final int end;
        
        public RangeKey(int start, int end) {
            this.start = start;
            this.end = end;
        }
        
        @Override
        public int hashCode() {
            return 31 * start + end;
        }
        
        @Override
        public boolean equals(Object obj) {
            // Null and objects of other types are never equal to a key.
            if (obj == null) {
                return false;
            }
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(obj, com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey.class)) {
                com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey other = (com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode.RangeKey)obj;
                return other.start == this.start && other.end == this.end;
            }
            return false;
        }
    }
}
