/*
 * Extends ShapeBase2 with one CustomData slot, stored and returned exactly as given.
 */
package com.belvovio.editor.internal.presentation;

class CustomDataContainer extends ShapeBase2 {

    private CustomData customData;

    CustomData getCustomData() {
        return customData;
    }

    void setCustomData(final CustomData value) {
        this.customData = value;
    }
}
