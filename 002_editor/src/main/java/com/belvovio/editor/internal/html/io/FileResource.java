/*
 * Holds an in-memory file as a Blob plus a name and a last-modified stamp, both fixed at
 * construction because their setters are private. The constructor hands the bytes and options to
 * Blob, normalizes the name, then reads "lastModified" from the options and falls back to the
 * current time when that yields zero.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DOMNameAttribute(name = "File")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@DocReference(value = "T:Aspose.Html.IO.File")
@DOMObjectAttribute
public class FileResource extends Blob implements IFile {
    /**
     * Stored with every '/' changed to ':' by the constructor, e.g. "img/logo.png" becomes
     * "img:logo.png".
     */
    private String name;
    /**
     * When filled by the fallback this is in seconds, not milliseconds, since it comes from
     * getTotalSeconds; a value from the options is stored as given.
     */
    private long lastModified;

    @Override
    @DOMNameAttribute(name = "lastModified")
    @ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.IO.File.LastModified")
    public final long getLastModified() {
        return lastModified;
    }

    @DOMNameAttribute(name = "lastModified")
    @ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.IO.File.LastModified")
    private void setLastModified(long value) {
        lastModified = value;
    }

    @Override
    @DOMNameAttribute(name = "name")
    @ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.IO.File.Name")
    public final String getName() {
        return name;
    }

    @DOMNameAttribute(name = "name")
    @ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.IO.File.Name")
    private void setName(String value) {
        name = value;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Html.IO.File.#ctor(byte[],String)")
    public FileResource(byte[] buffer, String name) {
        // Delegates with a new empty options dictionary, which Blob also receives.
        this(buffer, name, new Dictionary2<String, Object>());
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Html.IO.File.#ctor(byte[],String,Dictionary<string, object>)")
    public FileResource(byte[] buffer, String name, Dictionary2<String, Object> options) {
        super(buffer, options);
        setName(Strings.replace(name, '/', ':'));

        // options
        setLastModified(DictionaryHelper.getValue(Long.class, options, "lastModified").longValue());
        // Zero counts as unset, so an explicit lastModified of 0 in the options is also replaced
        // by the current time.
        if (getLastModified() == 0L) {
            // no value given: use the time elapsed since 1970-01-01
            setLastModified(TypeHelper.toLong(DateTime2.now().subtract(
                    new DateTime2(1970, 1, 1, 0, 0, 0, 1L)).getTotalSeconds(), 14));
        }
    }
}
