/*
 * Maps a tag type signature to a new, empty tag object of the matching class, ready for its read
 * method; seven signatures are recognised.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TagFactory {
    public static IccProfile createTag(int signature) {
        switch (signature) {
            case 1482250784:
                return new XyzTag();
            case 1668641398:
                return new CurveTag();
            case 1835430962:
                return new Lut16Tag();
            case 1835430961:
                return new Lut8Tag();
            case 1833058592:
                return new LutBToATag();
            case 1832993312:
                return new LutAToBTag();
            case 1885434465:
                return new ParametricCurveTag();
            default:
                // The message names the type through getTagTypeName, which itself throws for
                // signatures it does not list, so those fail with its message instead.
                throw new NotSupportedException(StringHelper.format("Tag type {0} is not supported", new Object[]{ColorUtils.getTagTypeName(signature)}));
        }
    }
}
