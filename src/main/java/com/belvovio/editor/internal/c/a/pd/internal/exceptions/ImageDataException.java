/*
 * Exception for image data problems that carries an integer error code, defaulting to
 * ErrorCode.BASIC_ERROR, and an optional array of ComponentSpec entries. Both can be changed after
 * construction through the setters. The nested ErrorCode holds the code values and registers their
 * names with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;

public class ImageDataException extends EditorDataException {
    private int errorCode = ErrorCode.BASIC_ERROR;
    /**
     * Transient, so it is not serialized and reads back as null after deserialization; the getter
     * and setter pass the array reference through as is.
     */
    private transient ComponentSpec[] entries;

    public ImageDataException(String message) {
        super(message);
    }

    public ImageDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageDataException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ImageDataException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ComponentSpec[] getEntries() {
        return entries;
    }

    public void setEntries(ComponentSpec[] entries) {
        this.entries = entries;
    }


    public static final class ErrorCode extends EnumBase {
        public static final int BASIC_ERROR = 0;
        /**
         * Code 1; the table below must give the same numbers to its names.
         */
        public static final int NOT_ENOUGH_DATA = 1;

        static {
            EnumBase.register(new ErrorCodeTable());
        }

        private ErrorCode() {
        }

        private static final class ErrorCodeTable extends ConstantEnumBuilder {
            ErrorCodeTable() {
                super(ErrorCode.class, Integer.class);
                this.addConstant("BasicError", 0L);
                this.addConstant("NotEnoughData", 1L);
            }
        }
    }
}
