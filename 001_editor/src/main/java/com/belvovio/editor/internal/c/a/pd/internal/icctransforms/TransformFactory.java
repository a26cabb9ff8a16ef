/*
 * Maps a transform type number from TransformType to a new Transform; only the LUT types receive
 * the two tags, while the others are created empty and read their data later in load().
 */
package com.belvovio.editor.internal.c.a.pd.internal.icctransforms;

import com.belvovio.editor.internal.c.a.pd.internal.tags2.TagBase;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class TransformFactory {
    public static Transform create(int type, TagBase tagA, TagBase tagB) {
        switch (type) {
            case 0:
                return new MatrixTrcTransform();
            case 1:
            case 2:
                return new LutTransform(tagA, tagB);
            case 6:
                return new MonochromeTransform();
            // Types 3, 4 and 5, the unknown value and any other number end up here, and the
            // message gives the type's registered enum name.
            default:
                throw new NotSupportedException2(
                        StringUtil.format("Not supported transformation type: {0}", new Object[]{EnumHelper.formatEnumName(TransformType.class, type)}));
        }
    }
}
