/*
 * Describes one event method: its name, a severity, an optional exception name and a list of typed
 * parameters. writeXml emits it as a "method" element with one empty "parameter" child for each
 * parameter. The nested Parameter pairs a RuntimeType with a name and writes the type as its full
 * name. Producer stores these objects keyed by their name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.sax.AttributesImpl;
import com.belvovio.editor.internal.c.a.pd.internal.sax.XmlWriter;

public class Method2 implements XmlNode2 {

    private String name;
    private Severity severity;
    /**
     * getParameters hands out this same list, so callers can add to it without going through
     * addParameter.
     */
    private GenericList<Parameter> parameters = new GenericList<Parameter>();
    /**
     * Optional: when it is null, writeXml leaves out the exception attribute.
     */
    private String exception;

    /**
     * Every method starts with no parameters and a null exception.
     */
    public Method2(String name, Severity severity) {

        this.name = name;
        this.severity = severity;
    }

    public void addParameter(Parameter p) {
        this.parameters.addItem(p);
    }

    /**
     * Creates and appends the parameter in one step, then returns it so the caller keeps a
     * reference.
     */
    public Parameter createParameter(RuntimeType type, String name) {
        Parameter p = new Parameter(type, name);
        this.addParameter(p);
        return p;

    }

    /**
     * Renaming after the method was added to a Producer does not move its entry there, so getEvent
     * still needs the old name.
     */
    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return this.name;
    }

    public void setSeverity(Severity value) {
        this.severity = value;
    }

    public Severity getSeverity() {
        return this.severity;
    }

    public GenericList<Parameter> getParameters() {
        return this.parameters;
    }

    public void setException(String value) {
        this.exception = value;
    }

    public String getException() {
        return this.exception;
    }

    /**
     * The name and severity attributes are always written, so severity must not be null because
     * getValue is called on it. For example, a method named "save" with a null exception produces
     * a method element with name and severity attributes only.
     */
    public void writeXml(XmlWriter xmlWriter) {
        AttributesImpl att = new AttributesImpl();
        att.addAttribute(StringUtil.EMPTY, "name", "name", "CDATA", this.getName());
        att.addAttribute(StringUtil.EMPTY, "severity", "severity", "CDATA", this.getSeverity().getValue());
        if (this.getException() != null)
            att.addAttribute(StringUtil.EMPTY, "exception", "exception", "CDATA", this.getException());
        xmlWriter.startElement(StringUtil.EMPTY, "method", "method", att);
        // The cursor walks the live parameter list, and each parameter writes its own child
        // element.
        for (ElementEnumerator it = new ListCursor(this.parameters); it.hasNext(); ) {
            XmlNode2 p = (XmlNode2) it.next();
            p.writeXml(xmlWriter);
        }
        xmlWriter.endElement(StringUtil.EMPTY, "method", "method");
    }

    /**
     * There are no setters, so the type and name stay as they were given to the constructor.
     */
    public static class Parameter implements XmlNode2 {
        private RuntimeType type;
        private String name;

        public Parameter(RuntimeType type, String name) {
            this.type = type;
            this.name = name;
        }

        public RuntimeType getType() {
            return this.type;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Writes an empty element whose type attribute is the type's full name, so the type must
         * not be null.
         */
        public void writeXml(XmlWriter xmlWriter) {
            AttributesImpl att = new AttributesImpl();
            att.addAttribute(StringUtil.EMPTY, "type", "type", "CDATA", this.getType().getFullName());
            att.addAttribute(StringUtil.EMPTY, "name", "name", "CDATA", this.getName());
            xmlWriter.startElement(StringUtil.EMPTY, "parameter", "parameter", att);
            xmlWriter.endElement(StringUtil.EMPTY, "parameter", "parameter");
        }

    }
}
