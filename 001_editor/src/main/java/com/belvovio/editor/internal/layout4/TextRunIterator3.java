/*
 * Iterates over text chunks held in a TextBuffer, advancing with moveNext and reading with
 * getCurrentText. On the first read a BidiTextReorderer processes the whole buffer once, recording
 * what it finds in a shared FieldCharTracker. That tracker then decides which post-processing
 * steps run over the buffer. Run collections and document ranges are first turned into a string
 * array by StyleResolver2.applyFill.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

//
// Directionality aware text iterator for grouped text chunks.
//
//
final class TextRunIterator3
{
///#region Constructors
    
    TextRunIterator3(String[] items)
    {
        TextRunIterator3.this.textBuffer = new TextBuffer(items);
    }
    
    TextRunIterator3(String[] items, FontEntry3 adjust)
    {
        // With the other constructors numeralSettings stays null; it is only passed on to the
        // list-item post-processing step.
        this(items);
        TextRunIterator3.this.numeralSettings = adjust;
    }
    
    TextRunIterator3(RunCollection runSequence, LayoutState ctx)
    {
        this(StyleResolver2.applyFill(runSequence, ctx));
    }
    
    TextRunIterator3(DocumentRange range, LayoutState ctx)
    {
        this(StyleResolver2.applyFill(range, ctx));
    }
    
///#endregion
    
///#region Effective Data
    
    private TextBuffer textBuffer;
    private FontEntry3 numeralSettings;
    
    /**
     * -1 means before the first chunk, so moveNext must run once to reach index 0.
     */
    private int currentIndex = -1;
    private boolean formatted;
    private FieldCharTracker flags = new FieldCharTracker();
    
///#endregion
    
///#region Effective Members
    
    final boolean moveNext()
    {
        // Pre-increment: for two chunks the calls return true (0), true (1), then false (2), and
        // the index keeps growing on further calls.
        return ++TextRunIterator3.this.currentIndex < TextRunIterator3.this.textBuffer.length();
    }
    
    final String getCurrentText()
    {
        // Reading before moveNext snaps to the first chunk, so a following moveNext moves on to
        // the second.
        if (TextRunIterator3.this.isBeforeStart())
        {
            TextRunIterator3.this.currentIndex = 0;
        }
        if (TextRunIterator3.this.isAtEnd())
        {
            // Past the end, the index is pinned at the length and null is returned; an empty
            // buffer returns null on every read.
            TextRunIterator3.this.currentIndex = TextRunIterator3.this.textBuffer.length();
            return null;
        }
        // Formatting runs at most once and covers all chunks, not just the current one.
        if (!TextRunIterator3.this.formatted)
        {
            TextRunIterator3.this.formatAll();
        }
        return TextRunIterator3.this.textBuffer.textAt(TextRunIterator3.this.currentIndex);
    }
    
///#endregion
    
///#region Private Members
    
    static void normalizeNumerals(TextRunInfo run)
    {
        StringUtils.hasText(run.getText());
        // RTL text is normalized before the digit check, so the check sees the normalized first
        // character; that text must not be empty.
        if (run.isRtl())
        {
            run.setText(MapUtil.normalize(run.getText()));
        }
        boolean localizedDigits = MapUtil.isNumeralChar(run.getText().charAt(0)) && DigitConverter.usesLocalDigits(run.getNumeralFormat(), run.isBidi(), run.getLocaleIdBi());
        if (localizedDigits)
        {
            run.setText(DigitConverter.localizeDigits(run.getText(), run.getNumeralFormat(), run.isBidi(), run.getLocaleIdBi()));
            run.setModified(true);
        }
    }
    
    private boolean isBeforeStart()
    {
        switch (TextRunIterator3.this.currentIndex)
        {
            case -1:
                return true;
            default:
                return false;
        }
    }
    
    private boolean isAtEnd()
    {
        return TextRunIterator3.this.currentIndex >= TextRunIterator3.this.textBuffer.length();
    }
    
    private void formatAll()
    {
        BidiTextReorderer process = new BidiTextReorderer(TextRunIterator3.this.textBuffer, TextRunIterator3.this.flags);
        process.execute();
        if (TextRunIterator3.this.flags.isActive())
        {
            TextRunIterator3.this.applyPostProcessing();
        }
        TextRunIterator3.this.formatted = true;
    }
    
    private void applyPostProcessing()
    {
        FieldCharTracker fieldState = TextRunIterator3.this.flags;
        ArrayList steps = new ArrayList();
        if (fieldState.isInField())
        {
            // The list-item step runs before the Hebrew shaping step, and both work on the same
            // buffer.
            ListUtil.addTo(steps, new ListItemFilter(TextRunIterator3.this.textBuffer, TextRunIterator3.this.numeralSettings));
        }
        if (fieldState.isSeparated())
        {
            ListUtil.addTo(steps, new HebrewPresentationShaper(TextRunIterator3.this.textBuffer));
        }
        for (CharWriterBase step : (ArrayList<CharWriterBase>) steps)
        {
            step.execute();
        }
    }
    
///#endregion
}
