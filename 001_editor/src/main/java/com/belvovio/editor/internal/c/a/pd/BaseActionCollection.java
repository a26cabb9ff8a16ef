/*
 * Reads and writes event actions stored in the AA dictionary of an annotation's engine dictionary,
 * keyed by short event names that subclasses pass in. Reading returns null when there is no AA
 * dictionary. Writing first creates one if needed, registering it as a new indirect object, and
 * then stores or removes the entry.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;

/**
 Represents the action collection base class.
*/
public abstract class BaseActionCollection
{
    /**
     * Engine annotation shared by every getter and setter; it also supplies the owner document for
     * new object numbers.
     */
    EngineImageRef engineAnnotation;

    PdfAction getAction(String type)
    {
        PdfDictionary aa;
        // PdfAction.fromDictionary receives the entry for the event type, which is null when that
        // key is missing.
        if ((aa = DoubleUtil.getDictionaryEntry(engineAnnotation.asDictionary(), "AA")) != null)
        {
            return PdfAction.fromDictionary(DoubleUtil.getDictionaryEntry(aa, type));
        }

        return null;
    }

    void setAction(String eventType, PdfAction value)
    {
        PdfObject aa = engineAnnotation.asDictionary().get("AA");
        // If AA is missing or is not a dictionary, a new dictionary is wrapped as an object with
        // the next object number and generation 0. A null value removes the event key instead of
        // storing it.
        if (aa == null || aa.asDictionary() == null)
        {
            aa = new PageDictionary(engineAnnotation);
            EngineImageRef engObj = PdfObjectFactory.create(engineAnnotation, engineAnnotation.getOwnerDocument().nextObjectNumber(),
                    0, aa);
            engineAnnotation.asDictionary().put("AA", engObj);
        }
        if (value != null)
            aa.asDictionary().put(eventType, value.getObject());
        else
            aa.asDictionary().remove(eventType);
    }

    /*internal*/ BaseActionCollection(EngineImageRef engineAnnot)
    {
        this.engineAnnotation = engineAnnot;
    }

    /**
     Deletes all actions.
    */
    public void removeActions()
    {
        // Drops the whole AA entry; the next setAction creates a fresh dictionary.
        engineAnnotation.asDictionary().remove("AA");
    }
}
