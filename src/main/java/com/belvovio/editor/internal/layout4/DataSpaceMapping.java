package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * One entry of the data space map of an encrypted package: the names of the streams it maps (its
 * references) and the name of the data space that transforms them.
 */
final class DataSpaceMapping {
    /** The names of the referenced streams, in the order they were read. */
    final ArrayList<String> references = new ArrayList<String>();

    /** The name of the data space, such as "StrongEncryptionDataSpace". */
    String dataSpaceName;
}
