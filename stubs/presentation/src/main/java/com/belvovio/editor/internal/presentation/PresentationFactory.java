// Stand-in for the presentation engine core (presentation factory), handing on to Apache POI.
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.PptxException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Probes presentation files without loading them.
 */
public class PresentationFactory
{
    private static final PresentationFactory INSTANCE = new PresentationFactory();

    public PresentationFactory()
    {
    }

    public static PresentationFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * Reads stream to its end and tells its load format (LoadFormat.Unknown when it is no
     * presentation) and whether it is encrypted.
     */
    public IPresentationInfo getPresentationInfo(InputStream stream)
    {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        try
        {
            return PresentationInfo.probe(stream.readAllBytes());
        }
        catch (IOException e)
        {
            throw new PptxException("The stream cannot be read: " + e.getMessage(), new IllegalStateException(e));
        }
    }
}
