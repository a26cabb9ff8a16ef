/*
 * Declares the single operation that each record handler implements, so a player can dispatch
 * records to handlers without knowing their types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * Plays one EMF+ record of a metafile on the renderer's graphics.
 */
public interface RecordHandler {
    /**
     * Implementations read what they need from record and change state through renderer.
     */
    void handle(BaseRecord record, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException;
}
