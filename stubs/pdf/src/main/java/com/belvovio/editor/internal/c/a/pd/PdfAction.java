// Stand-in for the PDF library's action type (an action dictionary of the engine's object model); members its callers use.
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * A PDF action (ISO 32000-1, 12.6): an action dictionary whose /S entry names its type. An action
 * read from a document is kept as a plain action over its dictionary (read and written back
 * unchanged); the typed actions (RenditionAction) are made by their own constructors.
 */
public class PdfAction implements IAppointment {
    private PdfObject object;

    protected PdfAction() {
    }

    PdfAction(PdfDictionary dictionary) {
        setDictionary(dictionary);
    }

    /**
     * Sets the action's object: its dictionary, or an indirect reference to it.
     */
    protected void setDictionary(PdfObject value) {
        this.object = value;
    }

    /**
     * The action's object as it is stored in the document (the dictionary or a reference to it).
     */
    public PdfObject getObject() {
        return object;
    }

    /**
     * The action dictionary (a reference resolved).
     */
    public PdfDictionary getDictionary() {
        return object == null ? null : object.asDictionary();
    }

    /**
     * Makes the action of an action dictionary; null when there is no dictionary.
     */
    public static PdfAction fromDictionary(PdfDictionary dictionary) {
        if (dictionary == null) {
            return null;
        }
        return new PdfAction(dictionary);
    }
}
