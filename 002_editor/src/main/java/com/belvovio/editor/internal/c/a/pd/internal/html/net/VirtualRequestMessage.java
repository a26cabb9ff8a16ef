package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.OverrideMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ProtectedMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NetMapping;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents a 'virtual' HTTP request message.
 */
@NetMapping(reference = "T:Aspose.Html.Net.VirtualRequestMessage")
@Exported
public class VirtualRequestMessage
        extends RequestMessage {
    /**
     * Defines a 'virtual' stream address.
     */
    @ConstantField
    @Exported
    @NetMapping(reference = "F:Aspose.Html.Net.VirtualRequestMessage.STREAM")
    public static final String STREAM = "about:stream";
    /**
     * Defines a 'virtual' string address.
     */
    @ConstantField
    @Exported
    @NetMapping(reference = "F:Aspose.Html.Net.VirtualRequestMessage.STRING")
    public static final String STRING = "about:string";

    /**
     * Initializes a new instance of the {@link VirtualRequestMessage} class.
     *
     * @param stream The stream.
     */
    @NetMapping(reference = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(Stream)")
    @PublicMember
    public VirtualRequestMessage(Stream stream) {
        // The content type defaults to the assembly name that TypeHelper reports for this class.
        this(stream, TypeHelper.typeOf(VirtualRequestMessage.class).getAssembly().getRuntimeName());
    }

    /**
     * Initializes a new instance of the {@link VirtualRequestMessage} class.
     *
     * @param stream      The stream.
     * @param contentType Type of the content.
     */
    @NetMapping(reference = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(Stream,string)")
    @PublicMember
    public VirtualRequestMessage(Stream stream, String contentType) {
        // The request address is the fixed STREAM marker, not a real location. The data travels
        // only in the content set below.
        super(STREAM);
        this.setContent(new StreamContent(stream));
        // Must follow setContent, because getContent() returns the content created on the line
        // above. contentType is stored in that content's headers.
        this.getContent().getHeaders().setByHttpRequestHeader(15, contentType);
    }

    /**
     * Initializes a new instance of the {@link VirtualRequestMessage} class.
     *
     * @param str The string.
     */
    @NetMapping(reference = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(string)")
    @PublicMember
    public VirtualRequestMessage(String str) {
        // The content type defaults the same way as in the stream constructor.
        this(str, TypeHelper.typeOf(VirtualRequestMessage.class).getAssembly().getRuntimeName());
    }

    /**
     * Initializes a new instance of the {@link VirtualRequestMessage} class.
     *
     * @param str         The string.
     * @param contentType Type of the content.
     */
    @NetMapping(reference = "M:Aspose.Html.Net.VirtualRequestMessage.#ctor(string,string)")
    @PublicMember
    public VirtualRequestMessage(String str, String contentType) {
        // Same as the stream form, but with the STRING address and string content.
        super(STRING);
        this.setContent(new StringContent(str));
        this.getContent().getHeaders().setByHttpRequestHeader(15, contentType);
    }

    /**
     * Disposes the content when it is a {@link StringContent}.
     *
     * @param isDisposing If true - allows to release managed resources also.
     */
    @Override
    @NetMapping(reference = "M:Aspose.Html.Net.VirtualRequestMessage.Dispose(bool)")
    @OverrideMember
    @ProtectedMember
    protected void dispose(boolean isDisposing) {
        // Nothing is released when isDisposing is false. Only StringContent is disposed, and
        // StreamContent is left alone, so this method does not dispose the stream passed in.
        if (isDisposing) {
            if (TypeHelper.isInstanceOf(this.getContent(), StringContent.class)) {
                this.getContent().dispose();
            }

        }

    }
}
