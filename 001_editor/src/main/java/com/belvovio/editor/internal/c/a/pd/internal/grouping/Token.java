/*
 * Represents a span from start to end inside one layout content element, together with a base
 * offset and an integer marker. Callers can change the marker with setMarker, and apply then
 * pushes it onto the wrapped element using the element's own setter. Two tokens are equal when
 * they wrap the same content object and have the same start and end; base and marker are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.grouping;

import com.belvovio.editor.internal.text.TextRun;
import com.belvovio.editor.internal.text.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Bookmark;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CellContainer;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Field;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Graphic;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Stamp;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

class Token {
    private final LayoutContext content;
    /**
     * Offset that start and end are measured from when apply passes a range to a TextRun.
     */
    private int base;
    private int start;
    private int end;
    /**
     * Stays -1 after the short constructor until setMarker assigns a value.
     */
    private int marker;
    
    public Token(LayoutContext content, int offset, int end) {
        // Uses the offset as both base and start, so a TextRun gets a range that begins at 0
        // relative to that offset.
        this(content, offset, offset, end, -1);
    }
    
    public Token(LayoutContext content, int base, int start, int end, int marker) {
        this.content = content;
        this.base = base;
        this.start = start;
        this.end = end;
        this.marker = marker;
    }
    
    public LayoutContext getContent() {
        return this.content;
    }
    
    private int getBase() {
        return this.base;
    }
    
    public int getStart() {
        return this.start;
    }
    
    public int getEnd() {
        return this.end;
    }
    
    private int getMarker() {
        return this.marker;
    }
    
    public void setMarker(int marker) {
        this.marker = marker;
    }
    
    /**
     * The span is half-open, so start 5 and end 9 give a length of 4.
     */
    public int getLength() {
        return this.end - this.start;
    }
    
    /**
     * Returns null for any content type other than TextRun or Stamp.
     */
    public String getText() {
        if (content instanceof TextRun) {
            return ((TextRun) content).charStyles().toString();
        } else if (content instanceof Stamp) {
            return StringUtil.fromChars(new char[]{((Stamp) content).getLanguage()});
        } else {
            return null;
        }
    }
    
    public void apply() {
        // For a TextRun the range is made relative to base: base 10, start 12 and end 15 give the
        // range 2 to 5. The other supported types take only the marker, and any type not listed is
        // left unchanged.
        if (content instanceof TextRun) {
            ((TextRun) content).setMarkerRange(marker, start - base, end - base);
        } else if (content instanceof Stamp) {
            ((Stamp) content).setMarker(marker);
        } else if (content instanceof Field) {
            ((Field) content).setMarker(marker);
        } else if (content instanceof Graphic) {
            ((Graphic) content).setMarker(marker);
        } else if (content instanceof CellContainer) {
            ((CellContainer) content).setMarker(marker);
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        } else {
            Token token = (Token) obj;
            // Compares by reference, so two different content objects never count as equal even if
            // they are equal by value.
            if (token.getContent() != content) {
                return false;
            } else if (token.getStart() != start) {
                return false;
            } else {
                return token.getEnd() == end;
            }
        }
    }
    
    @Override
    public int hashCode() {
        int hash = content != null ? content.hashCode() : 0;
        
        // Example: with a content hash of 0, start 1 and end 2, this step gives 1 and the next
        // gives (1^2)+(1<<11) = 2051.
        hash = ((hash ^ start) + (hash << 19));
        hash = ((hash ^ end) + (hash << 11));
        return hash;
    }
    
    @Override
    public String toString() {
        ManagedStringBuilder result = new ManagedStringBuilder();
        // One-letter code identifying the kind of content
        int marker;
        // Bookmark is checked here but is not handled in apply.
        if (content instanceof TextRun) {
            marker = 84;
        } else if (content instanceof Stamp) {
            marker = 67;
        } else if (content instanceof Bookmark) {
            marker = 66;
        } else if (content instanceof Field) {
            marker = 35;
        } else if (content instanceof Graphic) {
            marker = 71;
        } else if (content instanceof CellContainer) {
            marker = 76;
        } else {
            marker = 63;
        }
        
        result.append((char) marker);
        // The output is the kind letter, then [start,end], then [base], then the marker in
        // parentheses.
        result.append(StringUtil.concat(new String[]{"[", Int32Helper.toString(start), ",", Int32Helper.toString(end), "][", Int32Helper.toString(base), "](", Int32Helper.toString(this.marker), ")"}));
        return result.toString();
    }
}
