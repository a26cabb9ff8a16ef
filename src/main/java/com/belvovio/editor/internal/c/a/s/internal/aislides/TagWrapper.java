/*
 * Base for markup elements wrapped in one tag pair. render writes the open tag, the subclass's
 * content and the close tag. parseFrom finds the same pair in text and reports the content range
 * through the onContent and onTagClosed hooks. adjustStart lets a subclass move the point where
 * the search for the close tag begins.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

abstract class TagWrapper implements Markup
{
    private String openTag;
    private String closeTag;
    
    protected TagWrapper() {
        this.openTag = "<div>";
        this.closeTag = "</div>";
    }
    
    /**
     * A tag such as "p" gives "<p>" and "</p>"; the constructor without a tag keeps "<div>".
     */
    protected TagWrapper(final String tag) {
        this.openTag = "<div>";
        this.closeTag = "</div>";
        this.openTag = StringUtils.concat(new String[] { "<", tag, ">" });
        this.closeTag = StringUtils.concat(new String[] { "</", tag, ">" });
    }
    
    @Override
    public final void render(final TextBuilder2 writer) {
        writer.append(this.openTag);
        this.renderContent(writer);
        writer.append(this.closeTag);
    }
    
    // The tag is only taken when nothing but whitespace lies between the start position and the opening tag.
    @Override
    public final int parseFrom(final String text, final int start) {
        final int startTagIndex = StringUtils.indexOf(text, this.openTag, start);
        int contentStart;
        int contentEnd;
        int result;
        // The element counts as empty when no open tag is found, or when text other than
        // whitespace comes before it; that second check applies only when start > 0. Both hooks
        // still run, with an empty range, and the start position is returned unchanged.
        if (startTagIndex < 0 || (start > 0 && startTagIndex > start && StringUtils.trim(StringUtils.substring(text, start, startTagIndex - start)).length() > 0)) {
            contentStart = start;
            contentEnd = start;
            result = start;
        }
        else {
            // For "  <div>ab</div>" parsed from 0, the content spans 7 to 9 and parsing resumes at
            // 15.
            contentStart = startTagIndex + this.openTag.length();
            final int searchStart = this.adjustStart(text, contentStart);
            contentEnd = StringUtils.indexOf(text, this.closeTag, searchStart);
            if (contentEnd < 0) {
                // An unclosed tag consumes the rest of the text, and neither hook is called.
                return text.length();
            }
            result = contentEnd + this.closeTag.length();
        }
        this.onContent(text, contentStart, contentEnd);
        this.onTagClosed();
        return result;
    }
    
    protected abstract void renderContent(final TextBuilder2 p0);
    
    protected int adjustStart(final String text, final int start) {
        return start;
    }
    
    protected void onContent(final String text, final int start, final int end) {
    }
    
    protected void onTagClosed() {
    }
}
