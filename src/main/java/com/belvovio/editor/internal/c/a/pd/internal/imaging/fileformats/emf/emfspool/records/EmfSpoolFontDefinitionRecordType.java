/*
 * Declares an empty abstract class, which only subclasses can instantiate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfspool.records;

public abstract class EmfSpoolFontDefinitionRecordType {
}
