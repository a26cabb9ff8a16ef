package com.belvovio.editor.internal.support.internal;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * The settings of one print request: the printer to print on (null: the default printer) and the
 * request attributes (page ranges, copies, media...).
 */
public class FieldContent {
    private final PrintRequestAttributeSet attributes;
    private String printerName;

    public FieldContent() {
        attributes = new HashPrintRequestAttributeSet();
    }

    /**
     * Settings holding the print-request attributes of the given set (others, such as printer
     * service attributes, do not belong to a request and are left out); null gives empty settings.
     */
    public static FieldContent fromAttributes(AttributeSet attributes) {
        FieldContent content = new FieldContent();
        if (attributes != null) {
            for (Attribute attribute : attributes.toArray()) {
                if (attribute instanceof PrintRequestAttribute) {
                    content.attributes.add(attribute);
                }
            }
        }
        return content;
    }

    public PrintRequestAttributeSet getAttributes() {
        return attributes;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String value) {
        printerName = value;
    }
}
