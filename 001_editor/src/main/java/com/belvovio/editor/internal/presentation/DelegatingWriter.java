/*
 * Adapts an ImageBase to the BaseOutputFile contract: write saves the wrapped image into the
 * caller's stream, always encoded as PNG.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.imaging.PngImage;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 Writes the wrapped image to a stream.
*/
class DelegatingWriter  extends BaseOutputFile
{
    private final ImageBase _target;

    public DelegatingWriter(ImageBase target)
    {
this._target = target;
        
    }

    @Override
    public void write(SeekableStream stream)
    {
        _target.saveToStream(stream, PngImage.getPng());
    }
}
