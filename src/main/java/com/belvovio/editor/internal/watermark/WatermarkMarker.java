package com.belvovio.editor.internal.watermark;

// Marker interface.
interface WatermarkMarker {
}
