package com.belvovio.editor.internal.c.a.pd.internal.streams2;

import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The Template stream provider.
 */
public class TemplateStreamProvider implements ICreateStreamProvider {
    /**
     * The folder of the template.
     */
    private final String folder;
    /**
     * The file name of the template without its extension.
     */
    private final String baseName;
    /**
     * The extension of the template.
     */
    private final String extension;

    /**
     * Instantiates a new Template stream provider.
     *
     * @param template the template
     */
    public TemplateStreamProvider(String template) {
        // The template's folder, name and extension are fixed here; the arguments to getStream
        // only fill in the parts the template lacks.
        folder = PathUtil.getDirectoryName(template);
        baseName = PathUtil.getFileNameWithoutExtension(template);
        extension = PathUtil.getExtension(template);
    }

    /**
     * Opens a stream for the file named after the template.
     *
     * @param name the name
     * @param ext  the ext
     * @return the stream
     */
    @Override
    public Stream getStream(String name, String ext) {
        // The template's base name wins over the requested name, so every stream comes from the
        // same file family.
        String $baseName = baseName != null ? baseName : name;
        String $ext = extension != null ? extension : ext;
        String fileName = StringUtil.format("{0}{1}", new Object[]{$baseName, $ext});
        // Opens the file for reading only, inside the template's folder.
        return FileHelper.openRead(PathUtil.combine(folder, fileName));
    }

    /**
     * Opens a stream for the indexed file named after the template.
     *
     * @param name the name
     * @param ext  the ext
     * @param i    the index
     * @return the stream
     */
    @Override
    public Stream getStream(String name, String ext, int i) {
        String $baseName = baseName != null ? baseName : name;
        String $ext = extension != null ? extension : ext;
        // Inserts the index between name and extension. For example, the template "out/page.html"
        // with i = 2 opens "out/page_2.html".
        String fileName = StringUtil.format("{0}_{1}{2}", new Object[]{$baseName, Integer.valueOf(i), $ext});
        return FileHelper.openRead(PathUtil.combine(folder, fileName));
    }

    @Override
    public void releaseStream(Stream stream) {
        // A null stream is allowed and ignored.
        if (stream != null) {
            stream.dispose();
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public void dispose() {
    }
}
