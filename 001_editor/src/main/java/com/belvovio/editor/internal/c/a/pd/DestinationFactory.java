/*
 * Maps between PDF objects and destination values in both directions. The first create method
 * decides what a PDF object holds by checking, in a fixed order, for an array, a named
 * destination, a destination name and an action. The second create method returns the PdfObject
 * behind an explicit destination, an action or a named destination.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * The destination factory
 */
public class DestinationFactory {

    private DestinationFactory() {
    }


    public static IAppointment create(PdfObject item) {
        // A null item gives null, and so does an item whose getDestinationObject() is not null;
        // neither case reaches the checks below.
        if (item == null || item.getDestinationObject() != null) {
            return null;
        }
        // check for explicit destination
        if (item.asArray() != null) {
            return ExplicitDestination.createDestination(item.asArray());
        }
        // check for named destination
        if (item.getNamedDestination() != null) {
            return new NamedDestination(item.getNamedDestination());
        }
        if (item.getDestinationName() != null) {
            return new NamedDestination(item.getDestinationName());
        }
        // check for action
        if (item.isAction()) {
            return PdfAction.fromDictionary(item.asDictionary());
        }
        // wrong object
        throw new ArgumentException2("Can't create destination becase of invalid original data");

    }

    public static PdfObject create(DocumentContext docContext, IAppointment destination) {
        PdfObject result;
        if (destination instanceof ExplicitDestination) {
            result = TypeHelper.<ExplicitDestination>cast(destination, ExplicitDestination.class).
                    getObject();
        } else if (destination instanceof PdfAction) {
            result = TypeHelper.<PdfAction>cast(destination, PdfAction.class).getObject();
        } else if (TypeHelper.isInstance(destination, NamedDestination.class)) {
            result = TypeHelper.<NamedDestination>cast(destination, NamedDestination.class).
                    getObject();
        } else {
            throw new ArgumentException2("Low level support is absent");
        }
        return result;
    }

}
