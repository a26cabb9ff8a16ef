package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DOMObjectAttribute
@DOMNameAttribute(name = "File")
public class FileBlob extends BinaryBlob implements IFile {
    private String fileName;
    private long lastModified;

    /**
     * INTERNAL: Creates a new {@link FileBlob}.
     *
     * @param data The contents of the File.
     * @param name The (file-)name of the File.
     */
    public FileBlob(byte[] data, String name) {
        // With an empty options dictionary, type and lastModified come from whatever
        // PropertyReader yields for missing keys.
        this(data, name, new Dictionary2<String, Object>());
    }

    /**
     * INTERNAL: Creates a new {@link FileBlob}.
     *
     * @param data    The contents of the File.
     * @param name    The (file-)name of the File.
     * @param options The options for the file, e.g. type, lastModified, etc.
     */
    public FileBlob(byte[] data, String name, Dictionary2<String, Object> options) {
        super(data, options);
        // Slashes in the name become colons, so "a/b.txt" is stored as "a:b.txt".
        String fileName = StringUtil.replace(name, '/', ':');
        setName(fileName);
        setLastModified(PropertyReader.read(Long.class, options, "lastModified"));
        // Zero counts as unset, so a real timestamp of 0 is replaced by the current time.
        if (getLastModified() == 0L) {
            // Fall back to the time elapsed since the Unix epoch
            setLastModified(TypeHelper.unboxToInt64(DateTime2.now()
                    .subtract(new DateTime2(1970, 1, 1, 0, 0, 0, 1L)).getTotalMilliseconds(), 14));
        }
    }

    /**
     * Exposed to the DOM as "name" and returns only this class's fileName field.
     */
    @Override
    @DOMNameAttribute(name = "name")
    public String getName() {
        return fileName;
    }

    @DOMNameAttribute(name = "name")
    private void setName(String value) {
        fileName = value;
    }

    @Override
    @DOMNameAttribute(name = "lastModified")
    public long getLastModified() {
        return lastModified;
    }

    @DOMNameAttribute(name = "lastModified")
    private void setLastModified(long value) {
        lastModified = value;
    }
}
