package com.belvovio.editor.internal.writers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.Codec;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.OtherCodec;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.RawCodec;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.RleCodec;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/**
 * Factory to create the codec for the given options.
 */
public class WriterFactory {
    /**
     * Creates the codec for the given options.
     *
     * @param options The options
     *
     * @return The codec for the options
     */
    public static Codec create(TiffOptions2 options)
    {
        // A null options argument fails before any codec is built.
        if (options == null) throw new ArgumentNullException("options");
        Codec result;
        // Orientation 0 selects RawCodec and 1 selects RleCodec. Every other value falls back to
        // OtherCodec.
        switch (options.getOrientation())
        {
            case 0:
                result = new RawCodec();
                break;
            case 1:
                result = new RleCodec();
                break;
            default:
                result = new OtherCodec();
                break;
        }

        return result;
    }
}
