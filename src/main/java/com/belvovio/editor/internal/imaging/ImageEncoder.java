/*
 * Abstract encoder base that owns an OffsetStream output and disposes it along with itself.
 * Subclasses implement writeTo and reset, and report through isReusable whether they can write
 * again without a reset. writeTo2 is the entry point: it checks disposal, resets when needed, then
 * delegates to writeTo.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class ImageEncoder extends DisposableObject2 {
    private OffsetStream output;

    public ImageEncoder() {
    }

    public OffsetStream getOutput() {
        return this.output;
    }

    public void setOutput(OffsetStream value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else {
            // The field is assigned in finally, so the new output is kept even if onOutputSet
            // throws. The previous output is not disposed here.
            try {
                this.onOutputSet(value);
            } finally {
                this.output = value;
            }

        }
    }

    public abstract boolean isReusable();

    public abstract void reset();

    public void writeTo2(Stream stream) {
        this.throwIfDisposed();
        // A reset is needed only when writing back into the very stream behind the current output
        // with a non-reusable encoder. The position is captured and restored around reset so that
        // writing starts where the caller left the stream.
        if (this.output != null && stream == this.output.getBaseStream() && !this.isReusable()) {
            long pos = stream.getPosition();
            this.reset();
            stream.setPosition(pos);
        }

        this.writeTo(stream);
    }

    protected abstract void writeTo(Stream stream);

    @Override
    protected void releaseManaged() {
        // Disposing the encoder disposes whatever was passed to setOutput, so the encoder owns
        // that stream.
        if (this.output != null) {
            this.output.dispose();
            this.output = null;
        }

        super.releaseManaged();
    }

    protected void onOutputSet(OffsetStream value) {
    }
}
