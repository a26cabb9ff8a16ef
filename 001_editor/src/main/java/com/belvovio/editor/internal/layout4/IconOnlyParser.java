/*
 * Parses byte data into parts with ImageUtil and normalises them by the detected type. It accepts
 * only parts whose first element is "IconOnly" and keeps the second as the icon name. Null data,
 * unrecognised types, and type 2 data with four or fewer parts leave it invalid.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class IconOnlyParser
{
    private boolean valid;
    private String iconName;
    
    IconOnlyParser(final byte[] data) throws Exception {
        super();
        this.valid = false;
        if (data == null) {
            return;
        }
        final ArrayList<String> parts = ImageUtil.split(data);
        switch (ImageUtil.detectType(data)) {
            case 2: {
                if (parts.size() > 4) {
                    final char symbolFont = parts.get(3).charAt(0);
                    // For type 2, part 3 is replaced by the decimal code of its first char and
                    // part 4 is dropped; e.g. 'A' becomes "65".
                    parts.set(3, StringFormatter.format("{0}", (int)symbolFont));
                    parts.remove(4);
                    break;
                }
                return;
            }
            case 3: {
                if (parts.size() == 5 || parts.size() == 3) {
                    // For type 3 with 5 or 3 parts, parts 1 and 2 are joined; e.g. "a" and "b"
                    // give the icon name "ab".
                    parts.set(1, parts.get(1) + parts.get(2));
                    parts.remove(2);
                    break;
                }
                break;
            }
            default: {
                return;
            }
        }
        if (!"IconOnly".equals(parts.get(0))) {
            return;
        }
        if (parts.size() > 1) {
            this.iconName = parts.get(1);
        }
        if (parts.size() > 2) {
            parts.get(2);
        }
        if (parts.size() > 3) {
            NumberFormatter.parse(parts.get(3));
        }
        this.valid = true;
    }
    
    final boolean isValid() {
        return this.valid;
    }
    
    final String getIconName() {
        return this.iconName;
    }
}
