/*
 * Defines the "image-orientation" property on top of AngleParser. This class only supplies the
 * name, the PropertyId, a true complex flag and the ZERO_ANGLE constant as the default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.AngleParser;

public class ImageOrientationProperty extends AngleParser {
    @Override
    public String getName() {
        return "image-orientation";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.IMAGE_ORIENTATION;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.ZERO_ANGLE;
    }
}
