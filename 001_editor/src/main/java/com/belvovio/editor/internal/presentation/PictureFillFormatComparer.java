/*
 * Defines value equality and hashing for picture fill formats, used through the single shared
 * instance. Two formats are equal when dpi, fill mode, the four crop values, the four stretch
 * offsets and the picture all match. Floats are compared with MiscUtils.equalsFloat and pictures
 * with PictureComparer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.core.office.presentation.ms.System.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class PictureFillFormatComparer extends HashComparerBase<IPictureFillFormat, PictureFillFormatComparer> {
    public static final PictureFillFormatComparer instance = new PictureFillFormatComparer();

    @Override
    protected boolean equalsValues(IPictureFillFormat v1, IPictureFillFormat v2) {
        return v1.getDpi() == v2.getDpi()
                && v1.getPictureFillMode() == v2.getPictureFillMode()
                && MiscUtils.equalsFloat(v1.getCropLeft(), v2.getCropLeft())
                && MiscUtils.equalsFloat(v1.getCropTop(), v2.getCropTop())
                && MiscUtils.equalsFloat(v1.getCropRight(), v2.getCropRight())
                && MiscUtils.equalsFloat(v1.getCropBottom(), v2.getCropBottom())
                && MiscUtils.equalsFloat(v1.getStretchOffsetLeft(), v2.getStretchOffsetLeft())
                && MiscUtils.equalsFloat(v1.getStretchOffsetTop(), v2.getStretchOffsetTop())
                && MiscUtils.equalsFloat(v1.getStretchOffsetRight(), v2.getStretchOffsetRight())
                && MiscUtils.equalsFloat(v1.getStretchOffsetBottom(), v2.getStretchOffsetBottom())
                && PictureComparer.INSTANCE.equals(v1.getPicture(), v2.getPicture());
    }

    @Override
    protected int hashValue(IPictureFillFormat value) {
        // Starts from a fixed seed and adds the fill mode. For each further field it multiplies by
        // 486187739 and adds that field's hash, and int overflow wraps as Java defines. Dpi takes
        // no part, so formats that differ only in dpi share a hash, yet equalsValues still tells
        // them apart.
        int hashCode = -324743029;
        hashCode = hashCode + EnumFormatter.hashEnum(value.getPictureFillMode());
        hashCode = hashCode * 486187739 + PictureComparer.INSTANCE.getHashCode(value.getPicture());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getCropLeft());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getCropTop());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getCropRight());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getCropBottom());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getStretchOffsetLeft());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getStretchOffsetTop());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getStretchOffsetRight());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(value.getStretchOffsetBottom());
        return hashCode;
    }
}
