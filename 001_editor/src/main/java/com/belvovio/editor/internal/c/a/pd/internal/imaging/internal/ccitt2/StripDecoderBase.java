/*
 * Holds the strip reader and the run cursor that each decoder uses, and turns decode errors into
 * the recovery chosen in the load options. failDecode applies the configured mode, and handleError
 * lets a caller pass a mode directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;

public abstract class StripDecoderBase {
    protected final StripReader2 stream;
    private final int backgroundArgb;
    private final int recoveryMode;
    private RunCursor cursor;

    protected StripDecoderBase(StripReader2 stream, RunCursor cursor,
                               ImageLoadOptions resolver) {
        this.stream = stream;
        this.cursor = cursor;
        // With no load options, recovery mode 0 (throw) and background 0 are used.
        if (resolver != null) {
            this.recoveryMode = resolver.getDataRecoveryMode();
            this.backgroundArgb = resolver.getDataBackgroundColor().toArgb();
        } else {
            this.recoveryMode = 0;
            this.backgroundArgb = 0;
        }
    }

    protected final RunCursor getCursor() {
        return cursor;
    }

    /**
     * Subclasses that hold a helper row decoder override this to pass the new cursor on.
     */
    public void setCursor(RunCursor value) {
        cursor = value;
    }

    public final void skipBits(int count) {
        stream.seekToStrip(count);
    }

    protected final void failDecode(String errorText) {
        handleError(this.recoveryMode, errorText);
    }

    /**
     * Mode 0 throws with the current strip number and the error text. Mode 1 restarts the cursor
     * at the row returned by stream.nextStrip, and mode 2 at the following row; both fill with the
     * background colour. Other values throw ArgumentException.
     */
    protected final void handleError(int errorResolution, String errorText) {
        switch (errorResolution) {
            case 0:
                throw new CodedException(StringUtils.concat(new String[]{"Cannot decode strip ",
                    IntUtils.formatInt(stream.getCurrentStrip()), ". Details: ",
                    errorText}));
            case 1: {
                int strip = stream.nextStrip(cursor.getRow());
                cursor.startRow(strip, this.backgroundArgb);
                break;
            }
            case 2: {
                cursor.startRow(cursor.getRow() + 1, this.backgroundArgb);
                break;
            }
            default:
                throw new ArgumentException("recoveryMode");
        }
    }
}
