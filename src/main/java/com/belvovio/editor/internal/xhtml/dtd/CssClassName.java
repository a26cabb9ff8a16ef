/*
 * Holds a CSS class name prefix that starts as "stl_". The setter throws ArgumentNullException2
 * for null and ArgumentException2 for an empty string, so the stored name is never null or empty.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class CssClassName {
    public String getCssClassName() {
        return cssClassName;
    }

    public void setCssClassName(String cssClassName) {
        if (cssClassName == null)
            throw new ArgumentNullException2("value", "CSS Class Name can't be a null.");
        if (cssClassName.length() == 0)
            throw new ArgumentException2("CSS Class Name can't be an empty.", cssClassName);
        this.cssClassName = cssClassName;
    }

    private static final String defaultPrefix = "stl_";
    private String cssClassName = defaultPrefix;
}
