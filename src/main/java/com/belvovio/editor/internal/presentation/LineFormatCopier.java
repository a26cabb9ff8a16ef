/*
 * Copies label visibility flags between LabelDisplayFlags and a HeaderFooterVisibility element,
 * using one fixed pairing in both directions. Value pairs with header, percent with date, category
 * with footer, series with slide number, and the format with the extension list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility;

class LineFormatCopier {
    public static void copyFromLineFormat(LabelDisplayFlags flags, HeaderFooterVisibility format) {
        // A missing element resets the flags instead of copying.
        if (format == null) {
            flags.reset();
        } else {
            flags.setShowValue(format.isShowHeader());
            flags.setShowPercent(format.isShowDate());
            flags.setShowCategory(format.isShowFooter());
            flags.setShowSeries(format.isShowSlideNum());
            flags.setFormat(format.getExtList());
        }
    }
    
    public static void copyToLineFormat(LabelDisplayFlags flags, NoArgDelegate<HeaderFooterVisibility> factory) {
        // The factory is called only when some flag is set or a format exists, so flags that are
        // all off write no element.
        if (!flags.getShowValue() && !flags.getShowCategory() && !flags.getShowSeries() && !flags.getShowPercent() && flags.getFormat() == null) {
            return;
        }
        
        HeaderFooterVisibility ser = factory.invoke();
        ser.setShowHeader(flags.getShowValue());
        ser.setShowDate(flags.getShowPercent());
        ser.setShowFooter(flags.getShowCategory());
        ser.setShowSlideNum(flags.getShowSeries());
        ser.setExtList(flags.getFormat());
    }
}
