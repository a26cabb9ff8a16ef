/*
 * Maps a tag type signature to a new, unread tag object; the caller must still call read or set
 * its data. Unknown signatures throw NotSupportedException, naming the type through
 * ColorUtils.tagTypeName.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TagFactory {

    public static IccTag createTag(int signature) {
        switch(signature) {
            case 0x63757276:
                return new com.belvovio.editor.internal.c.a.s.internal.icc2.CurveTag();
            case 0x70617261:
                return new ParametricCurveTag();
            case 0x6D667432: return new Lut16Tag();
            case 0x6D667431: return new Lut8Tag();
            case 0x6D424120: return new LutAToBTag();
            case 0x6D414220: return new LutBToATag();
            // This case falls through, so it also yields a MatrixTag.
            case 0x63686164: // 'chad'
            case 0x73663332: return new MatrixTag(); // 'sf32'
            case 0x73696720: return new TextTag(); // 'sig '
            case 0x58595A20: return new XyzTag(); // 'XYZ '
            default: {
                throw new NotSupportedException(StringHelper.format("Tag type {0} is not supported", ColorUtils.tagTypeName(signature)));
            }
        }
    }
}
