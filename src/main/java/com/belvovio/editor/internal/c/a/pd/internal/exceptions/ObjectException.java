package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

/**
 * A metafile record or object whose data is corrupt: a count or size that does not fit the
 * record, or an unknown object, image data or fill type.
 */
public class ObjectException extends EditorDataException {
    public ObjectException(String message) {
        super(message);
    }
}
