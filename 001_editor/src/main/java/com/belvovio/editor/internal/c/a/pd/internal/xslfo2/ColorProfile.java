/*
 * Holds the name, source and rendering intent of a color-profile element, read from resolved
 * properties when parseAttributes runs and then exposed through plain getters. Until
 * parseAttributes has run, the getters return null, null and zero, the Java field defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementBase;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ColorProfile extends ElementBase {
    private String name;
    private String src;
    private int renderingIntent;
    public ColorProfile(ElementNode element) {
        super(element);
    }

    @Override
    public void parseAttributes(PropertyResolver resolver) {
        // Each value comes from a numbered property id; no check is made here, so whatever the
        // resolver returns for an absent attribute is stored as is.
        this.name = resolver.resolve(181).getString();
        this.src = resolver.resolve(52).getString();
        this.renderingIntent = resolver.resolve(162).getInt();
    }

    // Only children from the XSL-FO namespace are reported.
    @Override
    public void processChild(Locator locator, String namespace, String name) {
        if (StringUtil.equals("http://www.w3.org/1999/XSL/Format", namespace)) {
            reportInvalidChild(locator, namespace, name);
        }
    }

    public String getSrc() {
        return this.src;
    }

    @Override
    public String getElementName() {
        return "color-profile";
    }

    @Override
    public int getTypeId() {
        // A constant returned for every instance; ConditionalPageMasterReference returns 12.
        return 11;
    }

    public String getName() {
        return this.name;
    }

    public int getRenderingIntent() {
        return this.renderingIntent;
    }
}
