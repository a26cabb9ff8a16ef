package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * Base of the EMF+ image effect objects (MS-EMFPLUS 2.2.3) that an EmfPlusSerializableObject
 * record carries; the record's ObjectGuid tells which effect it is.
 */
public abstract class EmfPlusImageEffectsObjectType {
}
