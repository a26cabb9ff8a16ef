package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamwrappers.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamtasks.StreamCallback;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamtasks.StreamOperations;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

public abstract class AbstractImageSaver implements ImageSaver {

    public static final byte MARKER = (byte) '!';

    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public void save(OutputStream stream) {
        // A StreamProvider already exposes a Stream2 and is written directly. Any other
        // OutputStream goes through StreamOperations.run, whose callback hands saveTo a Stream2.
        if (stream instanceof StreamProvider) {
            saveTo(((StreamProvider) stream).getStream());
        } else {
            StreamOperations.run(new StreamCallback(stream) {
                @Override
                public void execute(Stream2 stream) {
                    AbstractImageSaver.this.saveTo(stream);
                }
            });
        }
    }
}
