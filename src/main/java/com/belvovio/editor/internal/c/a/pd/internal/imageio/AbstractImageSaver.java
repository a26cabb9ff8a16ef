/*
 * Implements save(OutputStream) once for all subclasses by routing the stream to the abstract
 * saveTo(Stream2), so subclasses only have to write to a Stream2. It also carries an enabled flag
 * and a MARKER byte that this class itself never reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams.StreamToOutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.OutputStreamHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.CadEntity;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

public abstract class AbstractImageSaver implements ImageSaver {

    public static final byte MARKER = (byte) '!';

    /**
     * Stored and exposed only; save runs whatever its value.
     */
    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public void save(OutputStream stream) {
        // A StreamToOutputStream already exposes a Stream2 and is written directly. Any other
        // OutputStream goes through CadEntity.invoke, whose handler hands saveTo a Stream2.
        if (stream instanceof StreamToOutputStream) {
            saveTo(((StreamToOutputStream) stream).getStream());
        } else {
            CadEntity.invoke(new OutputStreamHandler(stream) {
                @Override
                public void handle(Stream2 stream) {
                    AbstractImageSaver.this.saveTo(stream);
                }
            });
        }
    }
}
