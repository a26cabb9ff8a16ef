/*
 * Maps a numeric tag type signature to a new, unread tag object of the matching class;
 * IccTag.createTag delegates here.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Tag factory class.
 *
 */
class IccTagFactory
{

    /**
     * Creates the tag depending on type.
     * 
     * @param type
     *            The tag type.
     * @return A new tag.
     */
    public static IccTag create(int type)
    {
        // For the classes shown, each constant matches the one that class's validateType accepts,
        // so a created tag rejects data of any other type.
        switch (type) {
            case 1482250784:
                return new XyzType();

            case 1668641398:
                return new CurveTag();

            case 1832993312:
                return new Lut8Tag();

            case 1833058592:
                return new LutBtoAType();

            case 1835430961:
                return new LutAToBTag();

            case 1835430962:
                return new LutBToATag();

            case 1885434465:
                return new ParametricCurveType();

            default:
                // Unknown signatures fail here with their name in the message instead of returning
                // null.
                throw new NotSupportedException(StringHelper.format("Tag type {0} is not supported",
                    new Object[] { IccUtils.getTagTypeName(type) }));
        }
    }
}
