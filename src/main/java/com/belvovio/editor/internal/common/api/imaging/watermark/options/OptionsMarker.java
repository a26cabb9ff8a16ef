package com.belvovio.editor.internal.common.api.imaging.watermark.options;

// Marker interface.
interface OptionsMarker {
}
