package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Context;

/**
 * Plain-text value
 */
public class TextField extends SvgElement implements Duplicable
{
    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Null is ignored, so an existing value cannot be cleared through this setter.
     */
    public void setValue(String value) {
            if (value == null)
                return;
            this.value = value;
    }

    public TextField()
    {
        Attributes.put(this, "maxChars", 0);
    }

    /**
     * Unlike setValue, this constructor stores text as given, null included.
     */
    public TextField(SvgElement parent, String text)
    {
        Attributes.put(this, "maxChars", 0);
        this.setParent(parent);
        this.value = text;
    }

    @Override
    public Object copy() {
        // Value is copied by hand after the base copy.
        TextField field = (TextField) super.copy();
        field.setValue(getValue());
        return field;
    }

    @Override
    void loadAttributes(DataSource dataSource, Context context)
    {
        // A null read keeps the previous value because setValue skips null.
        String data = dataSource.readText(context);
        setValue(data);
        super.loadAttributes(dataSource, context);
    }

    // <summary>
    // Creates instance of this class
    // </summary>
    @Override
    public SvgElement createCopy() {
        return new TextField();
    }

    static final String TEXT_NAME = "text";

    // <summary>
    // Gets name of the element
    // </summary>
    @Override
    public String getTagName()
    {
        return TEXT_NAME;
    }

    /**
     * Gets value for rendering
     *
     * @param format Format of current node
     * @return Field value for render
     */
    @Override
    public String getFormattedValue(NumberFormatInfo format) {
        return value;
    }

    /**
     * Is defined value
     *
     * @param value runtime value
     * @return If value is equal to defined value
     */
    @Override
    public boolean matchesValue(String value) {
        if(this.value == null) return false;
        return Strings.areEqual(this.value, value);

    }
}
