package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 * Thrown when a transform needs an ICC lookup-table tag that the profile does not hold.
 */
public class MissingLutException extends ApplicationException {
    public MissingLutException() {
    }
}
