/*
 * Effective bevel settings built by copying a source bevel and then overlaying the values a
 * template sets. The defaults are width 6, height 6 and bevel type 2, which resetDefaults
 * restores.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class ShapeBevelData
        extends FillFormatBase<ShapeBevel, ShapeBevelData>
        implements IShapeBevelEffectiveData {

    ShapeBevelData(boolean isEnabled) {
        enabled = isEnabled;
    }

    private double width = 6;

    final void resetDefaults() {
        width = 6;

        height = 6;

        bevelType = 2;
    }

    @Override
    public final double getWidth() {
        return width;
    }

    private double height = 6;

    @Override
    public final double getHeight() {
        return height;
    }

    private int bevelType = 2;

    @Override
    public final int getBevelType() {
        return bevelType;
    }

    boolean enabled;

    final void copyFrom(ILayoutMarker source) {
        ShapeBevelData src = (ShapeBevelData) source;

        width = src.width;
        height = src.height;
        bevelType = src.bevelType;
        enabled = src.enabled;

    }

    @Override
    void applyFormat(ILayoutMarker source, ShapeBevel
            template) {
        copyFrom(source);
        loadFrom(template);
    }

    final void loadFrom(ShapeBevel template) {
        // A template with bevel type -1 contributes nothing, not even its enabled flag.
        if (template.getBevelType() != -1) {
            // Width and height are skipped when ObjectHelper.areEqual matches them to NaN, so the
            // value copied from the source stays.
            if (!ObjectHelper.areEqual(template.getWidth(), Double.NaN)) {
                width = template.getWidth();
            }
            if (!ObjectHelper.areEqual(template.getHeight(), Double.NaN)) {
                height = template.getHeight();
            }
            if (template.getBevelType() != -1) {
                bevelType = template.getBevelType();
            }

            enabled = template.isEnabled();
        }
    }


    @Override
    boolean isEqualTo(ShapeBevelData obj) {
        if (obj == null) {
            return false;
        }
        // The enabled flag is not compared, so bevels that differ only in that flag count as
        // equal; the doubles are compared through MiscUtils.equalsDouble.
        return MiscUtils.equalsDouble(width, obj.width) && MiscUtils.equalsDouble(height, obj.height) &&
                bevelType == obj.bevelType;

    }
}
