/*
 * Static helpers for working out the language of slide text. detectLanguage walks every portion of
 * every paragraph in the given text frames. It counts the portions that have visible text, keyed
 * by language id, and returns the id counted most often, skipping portions without an id.
 * findByName maps a display name to a format name, and hasVisibleText is the filter used while
 * counting.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.IParagraph;
import com.belvovio.editor.internal.c.a.s.IPortion;
import com.belvovio.editor.internal.c.a.s.ITextFrame;
import com.belvovio.editor.internal.c.a.s.internal.globalization.FormatTypes;
import com.belvovio.editor.internal.c.a.s.internal.globalization.InvariantFormat;
import com.belvovio.editor.internal.c.a.s.internal.regex.RegexUtils;
import com.belvovio.editor.internal.c.a.s.internal.runtime.NumberRounder;
import com.belvovio.editor.internal.c.a.s.ms.System.CharUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public class DominantLanguage {
    // Matches the display name either as given or followed by an empty " ()" suffix.
    public static String findByName(final String name) {
        for (final InvariantFormat format : InvariantFormat.getFormats(FormatTypes.ALL)) {
            if (StringUtils.equalsWithComparison(format.getDisplayName(), name, (short)3)) {
                return format.getName();
            }
            if (StringUtils.equalsWithComparison(format.getDisplayName(), name + " ()", (short)3)) {
                return format.getName();
            }
        }
        // If no format matches, the result is an empty string rather than null.
        return StringUtils.EMPTY;
    }
    
    public static String detectLanguage(final ITextFrame[] frames) {
        final Dictionary<String, Integer> languagesCount = new Dictionary<>();
        for (final ITextFrame frame : frames) {
            Iterator<IParagraph> iterator = frame.getParagraphs().iterator();
            try {
                while (iterator.hasNext()) {
                    final IParagraph paragraph = iterator.next();
                    countLanguages(paragraph, languagesCount);
                }
            }
            finally {
                // A paragraph iterator that is IDisposable is disposed even when counting throws.
                if (NumberRounder.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        return dominantLanguage(languagesCount);
    }
    
    // Strips markup tags and checks whether any remaining character counts as text.
    public static boolean hasVisibleText(final String text) {
        // The tag-stripped string is rebuilt for each check. Text such as "<i>Hi</i>" becomes "Hi"
        // before its characters are tested, and tags alone, like "<b></b>", leave nothing to test
        // and give false.
        for (int i = 0; i < RegexUtils.replace(text, "<.*?>", StringUtils.EMPTY).length(); ++i) {
            if (CharUtils.isTextChar(RegexUtils.replace(text, "<.*?>", StringUtils.EMPTY).charAt(i))) {
                return true;
            }
        }
        return false;
    }
    
    private static void countLanguages(final IParagraph paragraph, final Dictionary<String, Integer> languagesCount) {
        Iterator<IPortion> iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                final IPortion portion = iterator.next();
                if (hasVisibleText(portion.getText())) {
                    // Portions with a null or empty language id are tallied under the key "empty",
                    // which dominantLanguage later skips, so unlabelled text cannot win.
                    final String languageId = StringUtils.isNullOrEmpty(portion.getPortionFormat().getLanguageId()) ? "empty" : portion.getPortionFormat().getLanguageId();
                    if (!languagesCount.containsKey(languageId)) {
                        // The first time a key is seen it is added with 0, so the increment below
                        // always has a value to read.
                        languagesCount.addItem(languageId, 0);
                    }
                    languagesCount.set_Item(languageId, languagesCount.get_Item(languageId) + 1);
                }
            }
        }
        finally {
            if (NumberRounder.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Picks the key with the highest count and ignores "empty"; for counts {en-US: 3, empty: 5,
     * de-DE: 2} it returns "en-US". Only a strictly larger count replaces the leader, so a tie
     * goes to the key met first in the dictionary's key order. A tally that is empty, or holds
     * only "empty", returns an empty string.
     */
    private static String dominantLanguage(final Dictionary<String, Integer> languagesCount) {
        String language = StringUtils.EMPTY;
        int max = 0;
        final Iterator<String> iterator = languagesCount.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                final String key = iterator.next();
                if (!"empty".equals(key) && languagesCount.get_Item(key) > max) {
                    language = key;
                    max = languagesCount.get_Item(key);
                }
            }
        }
        finally {
            if (NumberRounder.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return language;
    }
}
