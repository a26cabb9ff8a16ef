/*
 * Maps a 32-bit tag type, written as a decimal int with its four characters noted beside each
 * case, to a new, empty TagData of the matching class for the caller to fill. Seven types are
 * recognised, and any other value throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

    class TagFactory {
        public static TagData createTagData(int type) {
            switch (type) {
                case 1482250784: // 'XYZ '
                    return new XyzTag();
                case 1668641398: // 'curv'
                    return new ToneCurve();
                case 1832993312: // 'mAB '
                    return new CurveTag();
                case 1833058592: // 'mBA '
                    return new CurveSetTag();
                case 1835430961: // 'mft1'
                    return new LutTagBase();
                case 1835430962: // 'mft2'
                    return new Lut16Tag();
                case 1885434465: // 'para'
                    return new ParametricCurveTag();
                default:
                    // The message names the type through ColorUtils.tagTypeName rather than
                    // printing the raw int.
                    throw new NotSupportedException (StringHelper.format("Tag type {0} is not supported", new Object[] { ColorUtils.tagTypeName(type) }));
            }
        }
    }
