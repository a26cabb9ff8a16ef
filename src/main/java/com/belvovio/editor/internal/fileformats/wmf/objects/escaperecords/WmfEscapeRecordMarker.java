package com.belvovio.editor.internal.fileformats.wmf.objects.escaperecords;

/**
 * Package marker interface.
 */
interface WmfEscapeRecordMarker {
}
