/*
 * Describes where output goes: a byte stream or a text writer as the sink, plus an encoding name
 * and a system identifier. It extends Disposable, so every implementation also takes on that
 * disposal contract. Unlike LSInput, the character sink here has its own setter instead of being
 * derived from the byte stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ls;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

@DocReference(value = "T:Aspose.Html.LS.ILSOutput")
@ApiType
public interface LSOutput extends Disposable {
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.ByteStream")
    Stream getByteStream();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.ByteStream")
    void setByteStream(Stream string);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.CharacterStream")
    BaseTextWriter getCharacterStream();

    /**
     * Nothing in this interface ties the writer to the byte stream or the encoding;
     * implementations decide whether setting one affects the others.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.CharacterStream")
    void setCharacterStream(BaseTextWriter Result);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.Encoding")
    String getEncoding();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.Encoding")
    void setEncoding(String string);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.SystemId")
    String getSystemId();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSOutput.SystemId")
    void setSystemId(String string);
}
