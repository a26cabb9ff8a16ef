/*
 * Accumulates characters together with the run properties of each one, along with node positions
 * that bracket the text and a separate marker range. Characters arrive through appendNode or
 * appendChar, or from another buffer through appendBuffer, which moves that buffer's content and
 * clears it. markStart and markEnd record where the content and markers begin and end in the
 * source. The text and run builders are created lazily and reused after clear, so the getters
 * return empty results when nothing was written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TextBuffer2 {
    
    // Buffered text content
    private StringBuilder text;
    
    // Run properties collected for each buffered character
    private TextRunBuilder nodeList;
    
    // Start position of the buffered text
    private NodePosition startPosition;
    
    // End position of the buffered text
    private NodePosition endPosition;
    
    // Start of the marker range
    private NodePosition startMarker;
    
    // End of the marker range
    private NodePosition endMarker;

    /**
     * Every position starts as NodePosition.EMPTY, so the isNodeNull checks below always have an
     * object to call.
     */
    TextBuffer2() {
        
        this.startMarker = NodePosition.EMPTY;
        this.endMarker = NodePosition.EMPTY;
        this.startPosition = NodePosition.EMPTY;
        this.endPosition = NodePosition.EMPTY;
    }

    // Appends the current character of the source together with the run properties of its node
    final void appendNode(CharacterSource source) {
        
        // The start position is taken only for the first content, from the source's peeked token.
        boolean hasContent = this.hasContent();
        if (!hasContent) {
            
            NodePosition node = source.peekToken();
            this.startPosition = node;
        }
        
        // A character is added only when the source reports position 0; text and runs are appended
        // together, one run entry per character.
        if (source.getPosition() == 0) {
            
            this.getTextBuilder().append(source.currentChar());
            TextRunBuilder runs = this.getNodeListBuilder();
            char txt = source.currentChar();
            Node node = source.getCurrentNode();
            RunProperties props = TextBuffer2.getRunProperties(node);
            runs.appendChar(txt, props);
        }
    }

    // Returns the run properties of a run node, or empty properties for any other node
    private static RunProperties getRunProperties(Node node) {
        
        Run run = MapUtil.getAs(node, Run.class);
        boolean isNotNull = run != null;
        if (isNotNull) {
            
            return run.getRunPr();
        }
        
        // A node that is not a run gets its own fresh empty properties for each call.
        return new RunProperties();
    }

    final void markStart(CharacterSource source) {
        
        // The marker start is recorded only while no start position exists; each call during that
        // time overwrites it with the current node.
        source.getPosition();
        boolean isEmptyPosition = this.startPosition.isNodeNull();
        if (isEmptyPosition) {
            
            NodePosition marker = NodePosition.of(source.getCurrentNode());
            this.startMarker = marker;
        }
    }

    final void markEnd(CharacterSource source) {
        
        // Once a start exists, every call moves the end position to the latest peeked token.
        boolean isEmpty = this.startPosition.isNodeNull();
        if (!isEmpty) {
            
            NodePosition position = source.peekToken();
            this.endPosition = position;
        }
        
        boolean isEmptyMarker = this.startMarker.isNodeNull();
        if (!isEmptyMarker) {
            
            int position = source.getPosition();
            // The end marker is recorded only when the source reports position 6, and only after a
            // start marker exists.
            if (position == 6) {
                
                NodePosition marker = NodePosition.ofAtEnd(source.getCurrentNode());
                this.endMarker = marker;
            }
        }
    }

    /**
     * Unlike appendNode, this does not set the start position, so a buffer filled only here has
     * text but an EMPTY start.
     */
    final void appendChar(char ch, RunProperties runPr) {
        
        StringBuilder builder = this.getTextBuilder();
        builder.append(ch);
        
        RunProperties runProps = runPr;
        boolean isAbsent = runProps == null;
        // A null argument becomes empty properties, so each character still gets one run entry.
        if (isAbsent) {
            
            RunProperties props = new RunProperties();
            runProps = props;
        }
        
        TextRunBuilder textRun = this.getNodeListBuilder();
        textRun.appendChar(ch, runProps);
    }

    final void clear() {
        
        // The builders are emptied, not discarded, so they are reused for the next content.
        boolean hasBuilder = this.text != null;
        if (hasBuilder) {
            
            this.text.setLength(0);
            this.nodeList.clear();
        }
        
        this.startPosition = NodePosition.EMPTY;
        this.endPosition = NodePosition.EMPTY;
        this.startMarker = NodePosition.EMPTY;
        this.endMarker = NodePosition.EMPTY;
    }

    // Moves the content of another buffer into this one and clears the other buffer
    final void appendBuffer(TextBuffer2 other) {
        
        TextBuffer2 source = other;
        // Example: this buffer empty and the other holding "ab" with start S and end E; afterwards
        // this buffer has start S, end E, text "ab" and two run entries, and the other is cleared.
        // Marker ranges are not transferred.
        boolean hasContent = source.hasContent();
        if (!hasContent) {
            
            return;
        }
        
        boolean selfHasContent = this.hasContent();
        if (!selfHasContent) {
            
            NodePosition start = source.startPosition;
            this.startPosition = start;
        }
        
        // The end is always replaced by the other buffer's end, even when that end is EMPTY.
        NodePosition end = source.endPosition;
        this.endPosition = end;
        
        StringBuilder target = this.getTextBuilder();
        String text = source.getText();
        MapUtil.append(target, text);
        
        int index = 0;
        
        while (index < source.getNodes().getLength()) {
            
            CasedCharacter ch = source.getNodes().charAt(index);
            TextRunBuilder builder = this.getNodeListBuilder();
            builder.appendRun(ch);
            index += 1;
        }
        
        // Clearing the source turns the copy into a move, and the source buffer can be filled
        // again.
        source.clear();
    }

    final DocumentRange getPositionRange() {
        
        NodePosition start = this.startPosition;
        NodePosition end = this.endPosition;
        return new DocumentRange(start, end);
    }

    final DocumentRange getMarkerRange() {
        
        NodePosition start = this.startMarker;
        NodePosition end = this.endMarker;
        return new DocumentRange(start, end);
    }

    /**
     * Returns "" without creating a builder when nothing was ever written.
     */
    final String getText() {
        
        boolean hasBuilder = this.text != null;
        if (hasBuilder) {
            
            return this.text.toString();
        }
        
        return "";
    }

    final FormattedString getNodes() {
        
        boolean hasBuilder = this.nodeList != null;
        if (hasBuilder) {
            
            return this.nodeList.toRunList();
        }
        
        return FormattedString.EMPTY;
    }

    final int getLength() {
        
        boolean hasBuilder = this.text != null;
        if (hasBuilder) {
            
            int length = this.text.length();
            return length;
        }
        
        return 0;
    }

    // True when the buffer holds text or a tracked position
    final boolean hasContent() {
        
        // Positions count as content, so a buffer with a start position but no text still reports
        // true, which stops appendNode from taking a new start.
        int length = this.getLength();
        if (length > 0) {
            
            return true;
        }
        
        boolean startEmpty = this.startPosition.isNodeNull();
        if (!startEmpty) {
            
            return true;
        }
        
        boolean endEmpty = this.endPosition.isNodeNull();
        if (!endEmpty) {
            
            return true;
        }
        
        return false;
    }

    private StringBuilder getTextBuilder() {
        
        // Text is created on first write only; the read methods check for null instead of calling
        // this.
        boolean hasBuilder = this.text != null;
        if (hasBuilder) {
            
            return this.text;
        }
        
        StringBuilder builder = new StringBuilder();
        this.text = builder;
        return builder;
    }

    private TextRunBuilder getNodeListBuilder() {
        
        boolean hasBuilder = this.nodeList != null;
        if (hasBuilder) {
            
            return this.nodeList;
        }
        
        TextRunBuilder builder = new TextRunBuilder();
        this.nodeList = builder;
        return builder;
    }
}
