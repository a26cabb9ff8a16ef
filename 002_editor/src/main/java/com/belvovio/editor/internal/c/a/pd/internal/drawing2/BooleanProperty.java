/*
 * Stores one flag for the XFA "boolean" element alongside the common use and usehref attributes.
 * The flag is read from the data source during loading, written out as "1" or "0", and carried
 * over by clone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Booleans;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Context;

class BooleanProperty extends SvgElement implements Duplicable {
    /**
     * The element's value; it is set only by loading, setEnabled or clone.
     */
    private boolean enabled;

    /**
     * XFA type name.
     */
    static final String typeName = "boolean";

    public BooleanProperty() {
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Object clone() {
        BooleanProperty clone = (BooleanProperty) super.clone();
        // Copies the flag explicitly onto the clone made by the base class.
        clone.enabled = this.enabled;
        return clone;
    }

    @Override
    void loadAttributes(DataSource dataSource, Context context) {
        // Reads the flag from the data source before the base class loads the remaining
        // attributes.
        this.enabled = dataSource.readBoolean(context);
        super.loadAttributes(dataSource, context);
    }

    @Override
    public SvgElement createCopy() {
        return new BooleanProperty();
    }

    @Override
    public String getTagName() {
        return BooleanProperty.typeName;
    }

    String getUse() {
        return (String) this.getProperty("use").getValue();
    }

    void setUse(String value) {
        this.getProperty("use").setValue(value);
    }

    String getUseHref() {
        return (String) this.getProperty("usehref").getValue();
    }

    void setUseHref(String value) {
        this.getProperty("usehref").setValue(value);
    }

    @Override
    public String formatValue(NumberFormatInfo formatInfo) {
        // Ignores formatInfo, because the output is always "1" or "0".
        return enabled ? "1" : "0";
    }

    @Override
    public boolean parseValue(String value) {
        // Accepts only the exact strings "1" and "0"; any other text returns false.
        if (!(Strings.equals(value, "1") || Strings.equals(value, "0"))) {
            return false;
        }
        // Compares the parsed text with the current flag and leaves the field unchanged: with the
        // flag false, "0" returns true and "1" returns false.
        boolean parsed = Strings.equals(value, "1");
        return Booleans.equals(this.enabled, parsed);
    }

}
