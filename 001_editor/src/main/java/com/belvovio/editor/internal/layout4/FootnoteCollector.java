/*
 * Groups paragraph writers by footnote and later writes them out as numbered Markdown-style
 * footnote blocks. beginFootnote opens a new group, makes it the target of addPart and marks the
 * footnote as active. endFootnote clears only the active footnote. writeFootnotes walks the groups
 * in the order they were opened and numbers them from 1. getNextLabel uses the same numbering, so
 * it matches the label the latest group will receive.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FootnoteCollector {
    
    // Parts of every collected footnote
    private ArrayList<ArrayList<ParagraphWriter2>> footnoteLists;
    
    // The footnote currently being processed
    private Footnote footnote;
    
    // Parts of the footnote currently being processed
    private ArrayList<ParagraphWriter2> currentParts;

    FootnoteCollector() {
        
        this.footnoteLists = new ArrayList<>();
    }

    /**
     * The group is added to footnoteLists at once, so a footnote that never receives a part still
     * gets a numbered entry. Calling this again without endFootnote simply starts another group.
     */
    final void beginFootnote(Footnote footnote) {
        
        ArrayList<ParagraphWriter2> list = new ArrayList<>(1);
        this.currentParts = list;
        ListUtil.add(this.footnoteLists, list);
        this.footnote = footnote;
    }

    final void endFootnote() {
        
        // currentParts is left pointing at the last group, so addPart after endFootnote still
        // appends to that footnote.
        this.footnote = null;
    }

    /**
     * beginFootnote must have run first; before that, currentParts is null and there is no group
     * to add to.
     */
    final void addPart(ParagraphWriter2 part) {
        
        ArrayList<ParagraphWriter2> list = this.currentParts;
        ListUtil.add(list, part);
    }

    // Writes each footnote as a labelled block, its parts separated by paragraph breaks
    final void writeFootnotes(MarkdownVisitor visitor) throws Exception {
        
        // Example: two groups, [A, B] and [C], produce a break and the "[^1]: " prefix, then A, a
        // break, B, and after that a break, the "[^2]: " prefix and C. Breaks come from the
        // visitor's Markdown options each time.
        int i = 0;
        while (i < this.footnoteLists.size()) {
            
            StringBuilder builder = visitor.getTextBuilder();
            MarkdownOptions mdOptions = visitor.getMarkdownOptions();
            String paragraphBreak = mdOptions.getParagraphBreak();
            MapUtil.append(builder, paragraphBreak);
            
            StringBuilder builder2 = visitor.getTextBuilder();
            int i2 = i + 1;
            String text = FootnoteCollector.formatLabel(i2);
            String prefix = StringFormatter.format("{0}: ", text);
            MapUtil.append(builder2, prefix);
            
            ArrayList<ArrayList<ParagraphWriter2>> lists = this.footnoteLists;
            ArrayList<ParagraphWriter2> list = lists.get(i);
            int more = 0;
            while (more < list.size()) {
                
                ParagraphWriter2 part = list.get(more);
                // Each part writes its own content; the collector only adds the label and the
                // breaks around it.
                part.write();
                
                // The break is skipped after the last part, so a footnote never ends with an extra
                // paragraph break of its own.
                if (more < list.size() - 1) {
                    
                    StringBuilder builder3 = visitor.getTextBuilder();
                    MarkdownOptions options = visitor.getMarkdownOptions();
                    String paragraphBreakInner = options.getParagraphBreak();
                    MapUtil.append(builder3, paragraphBreakInner);
                }
                
                more += 1;
            }
            
            i += 1;
        }
    }

    // Formats a footnote label such as [^1]
    private static String formatLabel(int number) {
        
        // Example: 3 gives "[^3]", with the number inserted between the fixed opening and closing
        // pieces.
        String prefix = "[^";
        String closing = "]";
        String formatted = StringFormatter.format("{0}{1}{2}", prefix, Integer.valueOf(number), closing);
        return formatted;
    }

    final Footnote getFootnote() {
        
        return this.footnote;
    }

    /**
     * True only between beginFootnote and endFootnote.
     */
    final boolean hasFootnote() {
        
        Footnote current = this.footnote;
        boolean hasActive = current != null;
        return hasActive;
    }

    // Label of the most recently started footnote
    final String getNextLabel() {
        
        // The label is based on the group count: after the first beginFootnote the size is 1,
        // which gives "[^1]", the same label writeFootnotes gives index 0. Before any footnote it
        // gives "[^0]".
        int size = this.footnoteLists.size();
        String label = FootnoteCollector.formatLabel(size);
        return label;
    }
}
