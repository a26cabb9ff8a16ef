/*
 * Builds a MathText from a run's children, converting each in order with one shared
 * PortionConverter and appending the result to the text body; afterwards the run's secondary
 * properties, when present, are mapped onto the portion format using the context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.RunContent;

import java.util.Iterator;

class ChartDataConverter {
    public static MathText convertItems(RunContent runContent, DatabaseRowNumberField context) {
        MathText portion = new MathText();
        PortionConverter converter = new PortionConverter();
        Iterator<?> iterator = runContent.getChildren().iterator();

        try {
            while (iterator.hasNext()) {
                // Each child must be a NamedObject, or the cast throws.
                NamedObject item = (NamedObject) iterator.next();
                portion.getTextBody().addItem(converter.convert(item));
            }
        } finally {
            // Runs even when a conversion throws, so a disposable iterator is released on both
            // paths.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                IDisposable disposable = (IDisposable) iterator;
                disposable.dispose();
            }
        }

        if (runContent.getSecondaryRunProperties() != null) {
            PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), runContent.getSecondaryRunProperties(), context);
        }

        return portion;
    }
}
