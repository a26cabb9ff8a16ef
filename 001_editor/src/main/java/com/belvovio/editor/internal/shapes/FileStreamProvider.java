/*
 * Hands out the output stream for each export part requested through StreamProviderOptions. Each
 * options object is remembered in receivedOptions in call order. A non-empty directory prefix
 * sends the part to a file under it; otherwise the part stays in memory.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.shapes.base.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.base.system.io.FileHelper;
import com.belvovio.editor.internal.shapes.base.system.io.FileNameHelper;
import com.belvovio.editor.internal.shapes.base.system.io.StreamWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FileStreamProvider implements IStreamProvider
{
    private String prefix;
    private HtmlExportContext storage;
    /**
     * Grows by one entry on every initStream call and is never cleared here.
     */
    ArrayList receivedOptions;

    FileStreamProvider(String directory, HtmlExportContext  ctx)
    {
        prefix = directory;
        storage = ctx;
        receivedOptions = new ArrayList();
    }

    @Override
    public void initStream(StreamProviderOptions options) throws Exception
    {
        ArrayList list = receivedOptions;
        list.add(options);

        if (options.useCustomPath)
            options.customPath = FileNameHelper.getFileName(options.defaultPath);

        // without a target directory the output is kept in memory
        if (StringHelper.isNullOrEmpty(prefix))
        {
            options.stream = new ByteArrayOutput();
            return;
        }

        // The prefix and path are joined by plain concatenation, so any separator must already be
        // part of one of them.
        String extendedPath = prefix + options.defaultPath;
        // The parent directory is created before the file, so file creation does not fail for a
        // missing folder.
        StreamWriter2.createDirectory(ByteArrayUtils2.normalizePath(FileNameHelper.getDirectoryName(extendedPath)));
        options.stream = FileHelper.create(extendedPath);
    }

    @Override
    public void closeStream(StreamProviderOptions options)
    {

    }

}
