/*
 * Builds a static lookup from the key of each DocumentInfo2's getCreated() value to that instance,
 * filled once when the class loads, and answers findModel by looking up the key of an
 * ImageFormat2's GUID.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;

public class ColorModelRegistry
{

    private static final Dictionary<Guid2, DocumentInfo2> modelsById;

    static
    {

        modelsById = new Dictionary<Guid2, DocumentInfo2>();
        for (DocumentInfo2 instance : DocumentInfo2.snapshotAll())
        {
            modelsById.set_Item(instance.getCreated().toKey(), instance);
        }
    }

    public static DocumentInfo2 findModel(ImageFormat2 id)
    {
        DocumentInfo2[] model = new DocumentInfo2[1];
        // tryGetValue fills the one-element array when the key is found; on a miss the method
        // returns null.
        modelsById.tryGetValue(id.getGuid().toKey(), model);
        return model[0];
    }
}
