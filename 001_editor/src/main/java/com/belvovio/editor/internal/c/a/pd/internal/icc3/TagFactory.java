/*
 * Maps a tag type signature to a new, unread tag object, one instance per call; the caller then
 * calls read. The signatures match each class's own check, such as 'mBA ' for LutTag and 'curv'
 * for CurveType.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class TagFactory
{
    public static IccTag create(int signature)
    {
        switch (signature)
        {
            case 1832993312:
                return new Lut16Tag();
            case 1833058592:
                return new LutTag();
            case 1482250784:
                return new XyzTag();
            case 1668641398:
                return new CurveType();
            case 1885434465:
                return new ParametricCurveType();
            case 1835430961:
                return new MultiProcessElementsTag();
            case 1835430962:
                return new MultiProcessElementsTag2();
            default:
                // Unknown types fail with NotSupportedException2, which names the type through
                // CurveUtil.toTagName.
                throw new NotSupportedException2(StringUtil.format("Tag type {0} is not supported", CurveUtil.toTagName(signature)));
        }
    }
}
