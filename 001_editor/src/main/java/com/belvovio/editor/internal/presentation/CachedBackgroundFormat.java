/*
 * Fetches the slide's background on first use and keeps it in the inherited component field.
 */
package com.belvovio.editor.internal.presentation;

class CachedBackgroundFormat extends RenderingContext {
    CachedBackgroundFormat(ShapeRecordReader context) {
        super(context);
    }

    final Background loadLineSpacing() {
        // Resolved only while component is null; after that, the stored object is returned without
        // reading the slide again.
        if (component == null) {
            component = getSlide().getCommonSlideData().getBackground();
        }

        return (Background) component;
    }
}
