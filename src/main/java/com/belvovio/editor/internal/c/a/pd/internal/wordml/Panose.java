/*
 * Wraps a byte array and serializes it as a single val attribute. The attribute text is the bytes
 * in lowercase hex, two digits per byte. getAttributes obtains that text from getValueAsString, so
 * both share one format. No child elements are produced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * A panose value, written as a hex string.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.Wpanose1")
public class Panose implements ValueHolder, XmlNode {
    /**
     * Kept by reference from the constructor or setter, not copied, so later changes to the array
     * show up in the output.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wpanose1._val")
    private byte[] value;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wpanose1.Val")
    public final byte[] getValue() {
        return value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wpanose1.Val")
    public final void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * Leaves value null, so setValue must be called before getAttributes or getValueAsString,
     * because both iterate over the array.
     */
    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wpanose1.#ctor()")
    public Panose() {
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wpanose1.#ctor(byte[])")
    public Panose(byte[] value) {
        this.value = value;
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wpanose1.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The attribute has no prefix or namespace, unlike the two-argument form with the w
        // prefix.
        return new XmlWordAttribute[]{new XmlWordAttribute("val", getValueAsString())};
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wpanose1.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wpanose1.GetValueAsString()")
    public final String getValueAsString() {
        TextBuilder2 builder = new TextBuilder2();
        // Iterating a null array throws NullPointerException; an empty array gives an empty
        // string.
        for (byte b : value) {
            // Each byte becomes two lowercase hex digits; for example, bytes {1, 10} give "010a".
            builder.append(Strings.format("{0:x2}", new Object[]{Byte.valueOf(b)}));
        }
        return builder.toString();
    }
}
