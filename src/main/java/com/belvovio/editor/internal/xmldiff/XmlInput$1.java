/*
 * Translator that reads its source as a String through XmlInput.translateString; getDelegateId
 * only returns a fixed identifier string.
 */
package com.belvovio.editor.internal.xmldiff;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

class XmlInput$1 extends XmlInput.Translator
{
    @Override
    public String getDelegateId()
    {
        return "Aspose.Shared.TestUtils.XmlUnit.XmlInput.TranslateString(System.Object,System.String)";
    }

    @Override
    public XmlReader2 translate(Object oinput, String name)
    {
        return XmlInput.translateString(oinput, name);
    }
}
