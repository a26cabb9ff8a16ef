// Stand-in for the presentation engine's images of a presentation, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IImageCollection
{
    /** Adds the picture bytes to the presentation (once per distinct picture) and returns it. */
    IPPImage addImage(byte[] data);

    IPPImage addImage(java.io.InputStream stream);
}
