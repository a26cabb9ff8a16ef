package com.belvovio.editor.internal.c.a.s.internal.xmptypes;

import com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.ComplexTypeBase;

/// <summary>The class represents the ResourceRefType structure used to specify a reference to another resource.</summary>
public final class ResourceRefType extends ComplexTypeBase {
    /**
     * The element always uses the stRef prefix with the XMP ResourceRef type namespace.
     */
    public ResourceRefType() {
        super("stRef", "http://ns.adobe.com/xap/1.0/sType/ResourceRef#");
    }
}
