package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Base class for object importers.
 *
 */
public abstract class o {
    /**
     * Imports the element into the ODF object.
     *
     * @param context  Context.
     * @param obj      Object.
     * @param element  Element.
     */
    public void a(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        b(context, obj, element);
        d(context, obj, element);
        c(context, obj, element);
    }

    /**
     * Imports the attributes of the object.
     *
     * @param context  Context.
     * @param obj      Object.
     * @param element  Element.
     */
    protected abstract void b(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element);

    /**
     * Adds the object to the container.
     *
     * @param context  Context.
     * @param obj      Object.
     * @param element  Element.
     */
    protected void d(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        context.a(element.E(), obj.a(), obj);
    }

    /**
     * Finishes the object import.
     *
     * @param context  Context.
     * @param obj      Object.
     * @param element  Element.
     */
    protected void c(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
    }
}
