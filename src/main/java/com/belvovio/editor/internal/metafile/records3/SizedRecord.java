/*
 * Empty abstract base shared by the color, count and flags records.
 */
package com.belvovio.editor.internal.metafile.records3;

public abstract class SizedRecord extends ChunkRecord {

}
