/*
 * Models a key usage element: the constructor registers nine usage flags, each defaulting to an
 * empty string, plus a type attribute defaulting to HatchKind.Default. There are no typed
 * accessors here, so the values are read and written through the generic attribute lookup by name;
 * createCopy returns a new instance whose constructor registers the same defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/**
 * Represents key usage element.
 */
class KeyUsage extends SvgElement
{
    public KeyUsage()
    {
        // Each usage flag is held as a string, and an empty string is its unset default.
        Attributes.register(this, "crlSign", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "dataEncipherment", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "decipherOnly", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "digitalSignature", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "encipherOnly", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "keyAgreement", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "keyCertSign", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "keyEncipherment", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "nonRepudiation", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        // type is the only attribute stored as an enum value, starting at HatchKind.Default.
        Attributes.register(this, "type", com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box(PdfEnumParser.HatchKind.Default));

    }
    
    @Override
    public SvgElement createCopy()
    {
        return new KeyUsage();
    }
    
    static String getElementName()
    {
        return "keyUsage";
    }
    
    @Override
    public String getTagName()
    {
        return getElementName();
    }
}
