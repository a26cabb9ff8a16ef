package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.actions.Action;
import com.belvovio.editor.internal.c.a.pd.internal.actions.DestinationAction;
import com.belvovio.editor.internal.c.a.pd.internal.actions.IndexedDestinationAction;
import com.belvovio.editor.internal.c.a.pd.internal.actions.NamedDestinationAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class representing pdf link annotation.
 */
public class LinkAnnotation2 extends PdfElement implements PdfAnnotation {
    /**
     * Annotation rectangle.
     */
    private final Rectangle2 rect = Rectangle2.Empty.copy();
    /**
     * Action.
     */
    private final Action action;

    /**
     * Initializes a new instance of the {@link LinkAnnotation2} class.
     *
     * @param context   The context.
     * @param rectangle Annotation rectangle.
     * @param action    Action.
     */
    public LinkAnnotation2(PdfWriteContext context, Rectangle2 rectangle, Action action) {
        super(context);
        // rect starts as a copy of Rectangle2.Empty, and this call is the only link to the
        // supplied rectangle. A null rectangle fails here.
        rectangle.addChild(this.rect);
        this.action = action;
    }

    /**
     * Writes the object.
     *
     * @param output The output.
     */
    @Override
    public void writeTo(PdfWriter output) {
        // Opens the indirect object. The dictionary must open and close inside it, and endObject
        // must follow endDictionary.
        output.writeObject(this);
        output.beginDictionary();
        output.writeEntry("/Type", "/Annot");
        output.writeEntry("/Subtype", "/Link");

        if (context.isOptimized()) {
            // Annotation flags
            int flags = AnnotationFlags2.PRINT | AnnotationFlags2.NO_ZOOM | AnnotationFlags2.NO_ROTATE;
            output.writeEntry("/F", flags);
        }
        // Writes a copy so the writer never holds the live rectangle.
        output.writeEntry("/Rect", rect.copy());

        if (context.getOptions().shouldDrawBorder() == false) {
            // Border Style
            String str = "<</Type/Border/S/S/W 0>>";
            output.writeEntry("/BS", str);
        }

        // A null action produces a link with no action entries.
        if (action != null) {
            action.write(output);
        }

        output.endDictionary();
        output.endObject();
    }

    /**
     * Writes the annotation associated appearance.
     *
     * @param output              The {@link PdfWriter} writer.
     * @param namedDestinations   The named destinations.
     * @param indexedDestinations The indexed destinations.
     */
    public void writeAppearance(
            PdfWriter output,
            IGenericDictionary<String, Destination2> namedDestinations,
            IGenericDictionary<String, Destination2> indexedDestinations) {

        // Destinations are attached just before writing, so actions resolve against the
        // dictionaries as they are at write time. Each action type receives only its own
        // dictionary.
        if (action != null) {
            DestinationAction indexedDestinationAction = TypeHelper.tryCast(action, IndexedDestinationAction.class);
            if (indexedDestinationAction != null) {
                indexedDestinationAction.setDestinations(indexedDestinations);
            }

            DestinationAction namedDestinationAction = TypeHelper.tryCast(action, NamedDestinationAction.class);
            if (namedDestinationAction != null) {
                namedDestinationAction.setDestinations(namedDestinations);
            }
        }

        writeTo(output);
    }

    /**
     * Gets the rectangle.
     *
     * @return The rectangle.
     */
    public Rectangle2 getRect() {
        return rect;
    }

    /**
     * Gets the action.
     *
     * @return The action.
     */
    public Action getAction() {
        return action;
    }
}
