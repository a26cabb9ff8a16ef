/*
 * Holds an element's raw text content, together with attributes that default to empty strings, a
 * maxLength of -1 and a default transfer encoding. The text is read from the data source while
 * attributes load and is carried over by copy. It is also returned as the element's value and used
 * for text matching.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Context;

class ExData extends SvgElement implements Duplicable {
    static final String EXDATA_NAME = "exData";
    private String text;

	@Override
	public Object copy() {
		// The base copy handles the element as a whole, and the text field is then set on the
		// duplicate here.
		ExData data = (ExData) super.copy();
		data.setText(getText());
		return data;
	}

    /**
     * Constructor
     */
    public ExData() {
        Attributes.set(this, "contentType", Strings.EMPTY);
        Attributes.set(this, "maxLength", -1);
        Attributes.set(this, "transferEncoding", TypeHelper.box(XfaEnums.CarrierType.DEFAULT));
        Attributes.set(this, "href", Strings.EMPTY);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    void loadAttributes(DataSource source, Context context) {
        // The text is read from the source before the base attributes are loaded.
        text = source.getText(context);
        super.loadAttributes(source, context);
    }

    public String getContentType() {
        return (String)getAttribute("contentType").getValue();
    }

    public String getText() {
        return text;
    }

    public void setText(String text){
	    this.text = text;
    }

	@Override
	public SvgElement createCopy() {
        // Returns a bare instance that has no text, so only copy keeps the text content.
        return new ExData();
	}

	@Override
	public String getTagName() {
		return EXDATA_NAME;
	}

	@Override
	public String getValue(NumberFormatInfo formatProvider) {
        return text;
    }

    @Override
    public boolean matchesText(String text) {
        // A null text never matches, so Strings.matches is never called with a null left side.
        if (this.text == null) {
            return false;
        }

        return Strings.matches(this.text, text);
    }
}
