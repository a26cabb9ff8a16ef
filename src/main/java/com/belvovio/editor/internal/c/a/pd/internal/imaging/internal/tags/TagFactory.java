package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * The tag factory class
 */
final class TagFactory {
    public static Tag create(int type) {
        switch (type) {
            case 1482250784: // 'XYZ '
                return new XyzTag();
            case 1667785060: // 'chad'
            case 1936077618: // 'sf32'
                return new MatrixTag();
            case 1668641398: // 'curv'
                return new CurveTag2();
            case 1832993312: // 'mAB '
                return new LutAToBTag();
            case 1833058592: // 'mBA '
                return new LutBToATag();
            case 1835430961: // 'mft1'
                return new Lut8Tag();
            case 1835430962: // 'mft2'
                return new Lut16Tag();
            case 1885434465: // 'para'
                return new ParametricCurveTag();
            case 1936287520: // 'sig '
                return new SignatureTag();
        }
        throw new NotSupportedException(StringUtils.format("Tag type {0} is not supported", new Object[]{ColorMath.tagTypeName(type)}));
    }

    /**
     * Prevents a default instance of the TagFactory class from being created
     */
    private TagFactory() {
        // Nothing to do
    }
}
