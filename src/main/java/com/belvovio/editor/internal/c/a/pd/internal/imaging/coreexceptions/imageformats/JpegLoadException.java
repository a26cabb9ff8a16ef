package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.DataBlock;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Jpeg Load exception
 */
public class JpegLoadException extends JpegException {

    /**
     * Jpeg image error reason
     */
    private int reason = ErrorReason.BasicError;

    /**
     * Transient, so the blocks are not serialized and read back as null. They are also null until
     * setBlocks is called. The getter returns the stored array itself.
     */
    private transient DataBlock[] blocks;

    public JpegLoadException(String message) {
        super(message);
    }

    public JpegLoadException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * reason is meant to hold an ErrorReason constant. Constructors without it leave the default
     * BasicError (0).
     */
    public JpegLoadException(String message, int reason) {
        super(message);
        this.reason = reason;
    }

    public JpegLoadException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }

    /**
     * Gets error reason
     */
    public int getReason() {
        return this.reason;
    }

    /**
     * Sets error reason
     *
     * @param reason the reason
     */
    public void setReason(int reason) {
        this.reason = reason;
    }

    public DataBlock[] getBlocks() {
        return this.blocks;
    }

    public void setBlocks(DataBlock[] value) {
        this.blocks = value;
    }

    /**
     * Represents JPEG decoding error reason
     */
    public static final class ErrorReason extends Enum {
        /**
         * Values are plain ints passed to the constructors and setReason, not instances of this
         * class.
         */
        public static final int NotEnoughData = 1;
        /**
         * Generic JPEG decoding error
         */
        public static final int BasicError = 0;


        private ErrorReason() {
        }

        static {
            // The names and values registered here must match the int constants above (BasicError
            // 0, NotEnoughData 1), or name lookups disagree with the stored reason.
            register(new SimpleEnum(ErrorReason.class, Integer.class) {
                {
                    addConstant("BasicError", 0l);
                    addConstant("NotEnoughData", 1l);
                }
            });
        }
    }
}
