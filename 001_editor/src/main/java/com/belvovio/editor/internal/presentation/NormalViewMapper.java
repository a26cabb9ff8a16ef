/*
 * Copies normal-view settings in both directions between a DocumentSettingsRecord and an
 * INormalViewProperties object. applyViewSettings reads the record into the properties and
 * readViewSettings writes them back. Each direction moves three flags, two bar states mapped
 * through SchemeColors, and two restored sizes that the record keeps as width/height pairs in
 * BitmapSize.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.BitmapSize;
import com.belvovio.editor.internal.ppt.records.DocumentSettingsRecord;

class NormalViewMapper {
    static void applyViewSettings(DocumentSettingsRecord settings,
                                  INormalViewProperties p) {
        if (settings == null)
            return;

        //NOTE: the stored flag is inverted!
        p.setShowOutlineIcons(!settings.isFlagB());

        p.setSnapVerticalSplitter(settings.isFlagC());
        p.setVerticalBarState(SchemeColors.mapNormalViewSetState(settings.getLevelCount()));
        p.setHorizontalBarState(SchemeColors.mapNormalViewSetState(settings.getPageCount()));
        p.setPreferSingleView(settings.isFlagA());

        BitmapSize restored = settings.getLeftSpacing();
        // Left spacing pairs with the restored left size and right spacing with the restored top
        // size; readRestoredSize calls in readViewSettings use the same pairing, so a round trip
        // keeps each value in place.
        applyRestoredSize(restored, p.getRestoredLeft());
        applyRestoredSize(settings.getRightSpacing(), p.getRestoredTop());
    }

    private static void applyRestoredSize(BitmapSize size,
                                          INormalViewRestoredProperties p) {
        // The size is a percentage, width over height times 100: width 250000000 over height
        // 1000000000 gives 25. A negative ratio marks auto-adjust, and its absolute value is
        // stored as the dimension size.
        double importedStatusSize = 100.0F * size.getWidth() / size.getHeight();

        p.setAutoAdjust(importedStatusSize < 0.0f);
        p.setDimensionSize((float) (p.getAutoAdjust() ? -importedStatusSize : importedStatusSize));
    }

    public static void readViewSettings(INormalViewProperties props,
                                        DocumentSettingsRecord settings
    ) {
        // Inverted again so that a flag read by applyViewSettings is written back unchanged.
        settings.setFlagB(!props.getShowOutlineIcons());
        settings.setFlagC(props.getSnapVerticalSplitter());
        settings.setLevelCount(SchemeColors.mapSplitterState(props.getVerticalBarState()));
        settings.setPageCount(SchemeColors.mapSplitterState(props.getHorizontalBarState()));
        settings.setFlagA(props.getPreferSingleView());

        readRestoredSize(props.getRestoredLeft(), settings.getLeftSpacing());
        readRestoredSize(props.getRestoredTop(), settings.getRightSpacing());
    }

    private static void readRestoredSize(INormalViewRestoredProperties props,
                                         BitmapSize size
    ) {
        // Width is the size times 1e7 against a fixed height of 1e9, so applyRestoredSize gets the
        // size back: 25 becomes width 250000000, and 100 * 250000000 / 1000000000 = 25.
        float horizontalPercent = props.getDimensionSize() * 10E+06F;
        size.setWidth(TypeHelper.toInt(Float.valueOf(horizontalPercent), 13));
        // The sign carries auto-adjust, matching the negative-ratio test in applyRestoredSize.
        if (props.getAutoAdjust())
            size.setWidth(-size.getWidth());
        size.setHeight(1000000000);
    }
}
