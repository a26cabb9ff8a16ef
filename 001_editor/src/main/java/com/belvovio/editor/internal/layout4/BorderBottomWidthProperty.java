/*
 * Creates a DmlNodeBase node under the fixed name "border-bottom-width".
 */
package com.belvovio.editor.internal.layout4;

final class BorderBottomWidthProperty extends DmlNodeBase
{
    BorderBottomWidthProperty() {
        super("border-bottom-width");
    }
}
