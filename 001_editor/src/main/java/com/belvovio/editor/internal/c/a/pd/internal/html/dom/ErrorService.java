package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * The browsing context's log of the errors met while parsing and loading (markup errors, bad
 * addresses...), kept in the order they were logged.
 */
public class ErrorService implements IService {
    private final GenericList<DOMError> errors = new GenericList<DOMError>();

    public void log(DOMError error) {
        if (error != null) {
            errors.addItem(error);
        }
    }

    /**
     * Gets the errors logged so far.
     */
    public IGenericList<DOMError> getErrors() {
        return new GenericList<DOMError>(errors);
    }

    /**
     * Forgets the errors logged so far.
     */
    @Override
    public void dispose() {
        errors.clear();
    }
}
