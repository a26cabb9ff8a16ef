/*
 * Holds a date template element's text value along with two string attributes, "use" and
 * "usehref", which are registered when the element is constructed. Loading reads the node's text
 * before the base class loads the node. copy duplicates the base element and carries the value
 * across. getText returns the raw value whatever the culture. matches parses the stored value and
 * the candidate in the invariant culture and compares them, treating any runtime parse failure as
 * no match.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Represents date field template element.
 */
class DateFieldElement extends ContentElement implements DateValued {
    /**
     * The logger is created under ContentElement's class name, so messages from this class are
     * filed under that logger rather than under this class.
     */
    private static final Logger LOGGER = DebugUtil.createLogger(ContentElement.class.getName());
    private String value;
    /**
     Element type name.
     */
    static final String DATE_NAME = "date";

    public DateFieldElement() {
        // Both attributes are registered with an empty default, so getAttribute("use") and
        // getAttribute("usehref") resolve on every new instance before any parse.
        AttributeRegistry.register(this, "use", StringUtil.EMPTY);
        AttributeRegistry.register(this, "usehref", StringUtil.EMPTY);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     Gets the usage scheme of current child element.
     */
    String getUse() {
        return (String) this.getAttribute("use").getRawValue();
    }

    /**
     Sets the usage scheme of current child element.
     */
    void setUse(String value) {
        this.getAttribute("use").parse(value);
    }

    /**
     Gets scheme of this element usage and ID for referenced element.
     */
    String getUseHref() {
        return (String) this.getAttribute("usehref").getRawValue();
    }

    void setUseHref(String value) {
        this.getAttribute("usehref").parse(value);
    }

    @Override
    public Object copy() {
        DateFieldElement clone = (DateFieldElement) super.copy();
        // The text value lives in a field of this class, so it is assigned to the clone here after
        // the base copy.
        clone.value = this.value;
        return clone;
    }


    @Override
    void load(FloatParser parser, XmlNode node) {
        // The node's text is stored before super.load runs.
        value = parser.readText(node);
        super.load(parser, node);
    }

    @Override
    ContentElement createInstance() {
        return new DateFieldElement();
    }

    @Override
    String getTypeName() {
        return DATE_NAME;
    }


    @Override
    public String getText(CultureInfo2 culture) {
        return value;
    }

    @Override
    public boolean matches(String text)
    {
        try {
            DateTime2 expected = DateTime2.parse(value, CultureInfo2.getInvariantCulture());
            // The candidate is reduced through getDateValue before comparing, while the stored
            // value is compared exactly as parsed.
            DateTime2 other = DateTime2.parse(text, CultureInfo2.getInvariantCulture()).getDateValue();
            return expected.equals(other);
        }
        catch (RuntimeException e) {
            // Any RuntimeException from either parse is logged at INFO level, and control falls
            // through to return false.
            DateFieldElement.LOGGER.log(Level.INFO, "Exception occur", e);
        }
        return false;
    }
}
