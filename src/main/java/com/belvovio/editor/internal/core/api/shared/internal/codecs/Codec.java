package com.belvovio.editor.internal.core.api.shared.internal.codecs;

/**
 * The set of TIFF tag numbers a page writer applies to a frame, chosen by the file standard of the
 * options (see WriterFactory). The numbers come in ascending order, the order in which TIFF
 * requires the entries of a directory.
 */
public interface Codec {
    /**
     * @return The tag numbers to apply, ascending.
     */
    int[] getTagIds();
}
