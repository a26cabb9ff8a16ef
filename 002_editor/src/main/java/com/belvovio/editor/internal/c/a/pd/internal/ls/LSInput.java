/*
 * Holds the source for a load: a byte stream or a string of text, plus an encoding name,
 * identifiers and a base URI. The character stream has no setter. setByteStream, setStringData and
 * setEncoding each rebuild it from the source they find, so the last of those calls decides what a
 * reader gets. dispose releases that reader and drops the byte stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ls;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.LS.LSInput")
@ApiType
public class LSInput implements ILSInput {
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.baseURI")
    private String baseURI;
    /**
     * Setting this also replaces characterStream. Once it is non-null, it outranks stringData in
     * setEncoding until setByteStream(null) or disposeResources clears it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.byteStream")
    private Stream byteStream;
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.certifiedText")
    private boolean certifiedText;
    /**
     * getCharacterStream returns whatever the latest of setByteStream, setStringData or
     * setEncoding built. It is null before any source is set and after disposal.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.characterStream")
    private TextReader2 characterStream;
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.encoding")
    private String encoding;
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.publicId")
    private String publicId;
    /**
     * Disposal leaves this field untouched. A setEncoding call after dispose therefore builds a
     * new string reader from it, because byteStream is then null.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.stringData")
    private String stringData;
    @ApiField
    @DocReference(value = "F:Aspose.Html.LS.LSInput.systemId")
    private String systemId;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.BaseURI")
    public final String getBaseURI() {
        return baseURI;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.BaseURI")
    public final void setBaseURI(String value) {
        baseURI = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.ByteStream")
    public final Stream getByteStream() {
        return byteStream;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.ByteStream")
    public final void setByteStream(Stream value) {
        byteStream = value;
        // A null or empty encoding falls back to DomConstants.DEFAULT_ENCODING; any other name
        // goes to TextEncoding.forName. This replaces whatever characterStream held before, including
        // one built from stringData.
        TextEncoding streamEncoding = Strings.isNullOrEmpty(encoding) ? DomConstants.DEFAULT_ENCODING : TextEncoding.forName(encoding);
        characterStream = new StreamTextReader(value, streamEncoding);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.CertifiedText")
    public final boolean getCertifiedText() {
        return certifiedText;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.CertifiedText")
    public final void setCertifiedText(boolean value) {
        certifiedText = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.CharacterStream")
    public final TextReader2 getCharacterStream() {
        return characterStream;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.Encoding")
    public final String getEncoding() {
        return encoding;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.Encoding")
    public final void setEncoding(String value) {
        encoding = value;
        // The byte stream always wins. For example, setStringData("abc") followed by
        // setByteStream(s) and then setEncoding("UTF-8") rebuilds a StreamTextReader over s, not a
        // reader over "abc".
        if (byteStream != null) {
            TextEncoding streamEncoding = Strings.isNullOrEmpty(encoding) ? DomConstants.DEFAULT_ENCODING : TextEncoding.forName(encoding);
            // The new reader wraps the same byteStream object and replaces the previous reader
            // without disposing it.
            characterStream = new StreamTextReader(byteStream, streamEncoding);
        } else if (stringData != null) {
            characterStream = new StringReader2(stringData);
        }
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.PublicId")
    public final String getPublicId() {
        return publicId;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.PublicId")
    public final void setPublicId(String value) {
        publicId = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.StringData")
    public final String getStringData() {
        return stringData;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.StringData")
    public final void setStringData(String value) {
        // byteStream is not cleared here. A later setEncoding switches characterStream back to any
        // byte stream set earlier.
        stringData = value;
        characterStream = new StringReader2(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.SystemId")
    public final String getSystemId() {
        return systemId;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSInput.SystemId")
    public final void setSystemId(String value) {
        systemId = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.LSInput.Dispose()")
    public final void dispose() {
        // Passing true makes the reader cleanup run. Calling disposeResources(false) does nothing.
        disposeResources(true);
    }

    @ConstructorMarker
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.LS.LSInput.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
        if (disposing) {
            // Only the reference is dropped; nothing here closes the stream itself.
            byteStream = null;
            // The null check covers disposal before any source was set. It also covers a repeated
            // dispose, since the field is nulled right after.
            if (characterStream != null) {
                characterStream.dispose();
            }

            characterStream = null;
        }

    }
}
