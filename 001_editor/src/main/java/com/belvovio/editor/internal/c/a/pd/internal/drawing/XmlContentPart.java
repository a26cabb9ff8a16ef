/*
 * Base for a document part whose XML text is cached in xml and built on demand. get_XML returns
 * the cache and first calls refresh only while the cache is null. Subclasses override refresh to
 * build the text and store it through set_XML, and the base refresh throws. Access by name covers
 * XML, set_XML, get_XML and refresh, and anything else goes to BaseObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;

public class XmlContentPart extends BaseObject {
    public String xml;

    public XmlContentPart(Context context) {
    }

    public XmlContentPart() {
        initXmlContentPart(this);
    }

    protected static void initXmlContentPart(XmlContentPart xmlContentPart) {
        // A null cache marks the XML as not yet built, so the first get_XML call triggers refresh.
        xmlContentPart.xml = null;
    }

    /**
     * Rebuilds the XML; subclasses must override this.
     */
    public void refresh(XlsxWorkbook xw) {
        // Reached only when a subclass does not override refresh, so get_XML on such a part fails
        // while its cache is null.
        throw (RuntimeException) ExceptionFactory.create("The method should be overrided");
    }

    public String set_XML(Object value) {
        // Stores the value as a string and returns that string, not the original object.
        return this.xml = ValueConverter.toStringValue(value);
    }

    public String get_XML(XlsxWorkbook xw) {

        // Once xml is non-null, the cached text is returned without refreshing, so a rebuild needs
        // an explicit refresh call first.
        if (this.xml == null) {
            if (xw == null) {
                refresh(null);
            } else {
                refresh(xw);
            }
        }
        return this.xml;
    }


    /**
     * Sets the value of the specified property.
     */
    @Override
    public Object setProperty(String propertyName, Object value, boolean alwaysReturnItem) {
        if (propertyName != null) {
            switch (propertyName) {
                case "XML": {
                    // Same conversion as set_XML, but the unconverted value is returned.
                    this.xml = ValueConverter.toStringValue(value);
                    return value;
                }
                default:
                    break;
            }
        }
        return super.setProperty(propertyName, value, alwaysReturnItem);
    }

    @Override
    public Object getProperty(String propertyName, boolean getByBinding, boolean alwaysReturnItem, boolean isDynamicRequest) {
        if (propertyName != null) {
            switch (propertyName) {
                case "XML":
                    return this.xml;
                case "set_XML":
                    return new DynamicInvoker(this, "set_XML");
                case "get_XML":
                    return new DynamicInvoker(this, "get_XML");
                case "refresh":
                    return new DynamicInvoker(this, "refresh");
                default:
                    break;
            }
        }
        return super.getProperty(propertyName, getByBinding, alwaysReturnItem, isDynamicRequest);
    }

    @Override
    public Object invokeMethod(String methodName, Object[] args) {
        if (methodName != null) {
            switch (methodName) {
                case "set_XML":
                    return set_XML(args[0]);
                case "get_XML":
                    // get_XML and refresh accept an empty argument array and then pass a null
                    // workbook, while set_XML needs at least one argument.
                    return get_XML((args.length > 0) ? ((XlsxWorkbook) args[0]) : (XlsxWorkbook) null);
                case "refresh":
                    refresh((args.length > 0) ? ((XlsxWorkbook) args[0]) : (XlsxWorkbook) null);
                    return null;
                default:
                    break;
            }
        }
        return super.invokeMethod(methodName, args);

    }

    @Override
    public void collectNames(ObjectList<String> names) {
        names.add("XML");
        super.collectNames(names);
    }
}
