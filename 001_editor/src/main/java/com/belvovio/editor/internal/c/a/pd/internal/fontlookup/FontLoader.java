/*
 * Builds a Font2 and, when its constructor throws SystemException2, retries with a substitute. The
 * String overload falls back to a family found in the registry, and the family overload then falls
 * back to the nearest style that family provides. The family lookup tries the requested name, then
 * "Times New Roman", then the first registered family, and throws only when none of them exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontlookup;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;

public class FontLoader {
    public static Font2 create(FontFamily descriptor, float size, int style) {
        try {
            return new Font2(descriptor, size, style, 3);
        } catch (SystemException2 ex) {
            int requiredStyle = nearestStyle(descriptor, style);
            return new Font2(descriptor, size, requiredStyle, 3);
        }
    }

    public static Font2 create(String family, float size, int style) {
        try {
            return new Font2(family, size, style, 3);
        } catch (SystemException2 ex) {
            // The retry goes through the descriptor overload, so a style the found family lacks is
            // replaced as well.
            return create(findFamily(family), size, style);
        }
    }

    private static FontFamily findFamily(String family) {
        FontFamily descriptor = FontRegistry.find(family);
        if (descriptor == null) {
            descriptor = FontRegistry.find("Times New Roman");
        }
        if (descriptor == null) {
            descriptor = FontRegistry.first();
        }
        if (descriptor == null) {
            throw new InvalidOperationException2("No fonts are installed on the system.");
        }
        return descriptor;
    }

    private static int nearestStyle(FontFamily descriptor, int style) {
        if (descriptor.hasStyle(style)) {
            return style;
        }
        // A request for style 1 or 2 tries 3 next, and a request for 3 tries 2 and then 1; for
        // example, asking for 3 from a family that has only 0 and 1 returns 1.
        switch (style) {
            case 1:
            case 2:
                if (descriptor.hasStyle(3)) {
                    return 3;
                }
                break;
            case 3:
                if (descriptor.hasStyle(2)) {
                    return 2;
                }
                if (descriptor.hasStyle(1)) {
                    return 1;
                }
                break;
        }
        // Otherwise take the first style the family provides
        if (descriptor.hasStyle(0))
            return 0;
        if (descriptor.hasStyle(1))
            return 1;
        if (descriptor.hasStyle(2))
            return 2;
        if (descriptor.hasStyle(3))
            return 3;
        throw new InvalidOperationException2("No fonts of this family are available.");
    }
}
