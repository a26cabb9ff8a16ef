/*
 * Base for colorant XMP values, built on the inherited dictionary of named entries under the xmpG
 * prefix. The constructor stores the mode given by a subclass, plus swatch-name and type entries.
 * getXmpRepresentation writes every dictionary entry as an element, one per line, and the CMYK and
 * Lab subclasses append their component elements after it.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.complex.colorant;

import com.belvovio.editor.internal.thirdparty.lib.imaging.internal.colorant.ColorantKeys;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.ComplexTypeBase;

import java.util.Iterator;

public abstract class ColorantBase extends ComplexTypeBase {

    private String swatchName;
    private int colorType;

    /**
     * Initializes a new instance of the {@link #ColorantBase(int)} class.
     *
     * @param mode The mode.
     */
    protected ColorantBase(int mode) {
        super("xmpG", "http://ns.adobe.com/xap/1.0/g/");
        // The mode is kept only in the dictionary, with no backing field, which is where getMode
        // reads it from.
        setMode(mode);
        // Both entries take the fields' current values, which at this point are still the
        // defaults, null and 0; the setters below change only the fields.
        putValue(ColorantKeys.SWATCH_NAME, swatchName);
        putValue(ColorantKeys.TYPE, colorType);
    }

    /**
     * Gets the mode.
     *
     * @return The mode.
     */
    public int getMode() {
        // The constructor always stores this key, so the cast unboxes the Integer put there.
        return (Integer) values.get_Item(ColorantKeys.MODE);
    }

    /**
     * Sets the mode.
     *
     * @param value The mode.
     */
    private void setMode(int value) {
        {
            values.set_Item(ColorantKeys.MODE, value);
        }
    }

    /**
     * Gets the swatch name.
     *
     * @return The swatch name.
     */
    public String getSwatchName() {
        return swatchName;
    }

    /**
     * Sets the swatch name.
     *
     * @param value The swatch name.
     */
    public void setSwatchName(String value) {
        {
            this.swatchName = value;
        }
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int value) {
        {
            this.colorType = value;
        }
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder2 result = new TextBuilder2();

        Iterator<KeyValuePair<String, Object>> iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, Object> pair = iterator.next();
                // Each entry becomes one line, such as <key>value</key> followed by a newline;
                // unlike the base version, entries whose value is null are not skipped.
                result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{pair.getKey(), pair.getValue(), '\n'});
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and this runs even when
            // formatting throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result.toString();
    }

}
