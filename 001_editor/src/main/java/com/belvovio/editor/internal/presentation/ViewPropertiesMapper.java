/*
 * Copies normal-view settings between the editable view properties and the markup
 * WindowViewSettings, in both directions. Each method copies the same fields: outline icons,
 * splitter snapping, the two bar states, single-view preference, and the size and auto-adjust of
 * the restored left and top dimensions. Both restored dimension objects must be non-null on both
 * sides.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.WindowViewSettings;

class ViewPropertiesMapper {
    public static void copyFromModel(INormalViewProperties viewProperties, WindowViewSettings modelViewProperties) {
        viewProperties.setShowOutlineIcons(modelViewProperties.getShowOutlineIcons());
        viewProperties.setSnapVerticalSplitter(modelViewProperties.getSnapVertSplitter());

        viewProperties.setVerticalBarState(toViewBarState(modelViewProperties.getVertBarState()));
        viewProperties.setHorizontalBarState(toViewBarState(modelViewProperties.getHorzBarState()));
        viewProperties.setPreferSingleView(modelViewProperties.getPreferSingleView());

        viewProperties.getRestoredLeft().setDimensionSize(modelViewProperties.getRestoredLeft().getDimensionSize());
        viewProperties.getRestoredLeft().setAutoAdjust(modelViewProperties.getRestoredLeft().getAutoAdjust());

        viewProperties.getRestoredTop().setDimensionSize(modelViewProperties.getRestoredTop().getDimensionSize());
        viewProperties.getRestoredTop().setAutoAdjust(modelViewProperties.getRestoredTop().getAutoAdjust());
    }

    // model bar states start at 1, view bar states start at 0
    private static int toViewBarState(int modelBarState) {
        switch (modelBarState) {
            case 3:
                return 2;
            case 2:
                return 1;
            case 1:
                return 0;
        }
        // Any model value other than 1, 2 or 3 maps to view state 2. For example, model 0 becomes
        // view 2 and then model 3 on copyToModel, so such values do not survive a round trip.
        return 2;
    }

    public static void copyToModel(INormalViewProperties viewProperties, WindowViewSettings modelViewProperties) {
        modelViewProperties.setShowOutlineIcons(viewProperties.getShowOutlineIcons());
        modelViewProperties.setSnapVertSplitter(viewProperties.getSnapVerticalSplitter());

        modelViewProperties.setVertBarState(toModelBarState(viewProperties.getVerticalBarState()));
        modelViewProperties.setHorzBarState(toModelBarState(viewProperties.getHorizontalBarState()));
        modelViewProperties.setPreferSingleView(viewProperties.getPreferSingleView());

        modelViewProperties.getRestoredLeft().setDimensionSize(viewProperties.getRestoredLeft().getDimensionSize());
        modelViewProperties.getRestoredLeft().setAutoAdjust(viewProperties.getRestoredLeft().getAutoAdjust());

        modelViewProperties.getRestoredTop().setDimensionSize(viewProperties.getRestoredTop().getDimensionSize());
        modelViewProperties.getRestoredTop().setAutoAdjust(viewProperties.getRestoredTop().getAutoAdjust());
    }

    /**
     * Inverse of toViewBarState: view 0, 1 and 2 become model 1, 2 and 3. Any other view value
     * maps to model 3.
     */
    private static int toModelBarState(int viewBarState) {
        switch (viewBarState) {
            case 2:
                return 3;
            case 1:
                return 2;
            case 0:
                return 1;
        }
        return 3;
    }
}
