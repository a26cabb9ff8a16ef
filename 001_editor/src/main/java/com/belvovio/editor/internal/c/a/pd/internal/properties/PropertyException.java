/*
 * Signals a property error that can carry a property name, set directly through setProperty or
 * taken from a PropertyBinding through setPosition, and adds that name to the message it reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.render7.PositionedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PropertyException extends PositionedException {
    private String property;

    public PropertyException(String message) {
        super(message);
    }

    public void setPosition(PropertyBinding target) {
        setProperty(target.getParent().getParent().getElementName());
        property = target.getProperty().getName();
    }

    public void setProperty(String value) {
        property = value;
    }

    @Override
    public String getMessage() {
        // A null property returns the base message unchanged; otherwise "bad value" with property
        // "width" becomes "bad value; property:'width'".
        if (property != null)
            return StringUtil.concat(new String[]{super.getMessage(), "; property:'", property, "'"});
        return super.getMessage();
    }
}
