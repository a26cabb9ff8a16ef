/*
 * Holds one validated font name with an embedded flag, a FontPanose, and a sorted long-to-long
 * list. The constructor rejects bad names, and the flag starts false and can be changed later.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FontDescriptor
{
    private boolean embedded;
    private String fontName;
    private FontPanose charsetInfo;
    private SortedList<Long, Long> ranges;
    
    FontDescriptor(final String fontName) {
        this.charsetInfo = null;
        // A null name throws ArgumentNullException. The name is then trimmed, so "  Arial " is
        // stored as "Arial". A blank result throws ArgumentException, and so does any comma, as in
        // "Arial, Helvetica".
        if (fontName == null) {
            throw new ArgumentNullException("Font's name doesn't specified!");
        }
        this.fontName = StringHelper.trim(fontName);
        if (StringHelper.isNullOrEmpty(this.fontName)) {
            throw new ArgumentException("Input font-name can't be empty!");
        }
        if (StringHelper.indexOf(this.fontName, ',') >= 0) {
            throw new ArgumentException("Single font name can't contains a comma delimiter!");
        }
        this.setEmbedded(false);
        this.charsetInfo = new FontPanose();
        this.ranges = new SortedList<Long, Long>();
    }
    
    final String getFontName() {
        return this.fontName;
    }
    
    /**
     * Returns the FontPanose created in the constructor, never null.
     */
    final FontPanose getFamilies() {
        return this.charsetInfo;
    }
    
    final boolean isEmbedded() {
        return this.embedded;
    }
    
    final void setEmbedded(final boolean embedded) {
        this.embedded = embedded;
    }
}
