/*
 * Writes collected fonts and package parts as loose files into a folder when reset is called. Both
 * collections come from PackageWriterBase. reset creates the folder if needed, writes each font
 * subset through its own writeTo method and each part's raw bytes, and names every file after the
 * last segment of its key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps2;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.xps.PackageWriterBase;
import com.belvovio.editor.internal.c.a.pd.internal.xps.ResourceEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;

import java.util.Iterator;

public class DirectoryPackageWriter extends PackageWriterBase {

    private final String folder;

    /**
     * folder is where reset writes files; location goes to the base class.
     */
    public DirectoryPackageWriter(String folder, String location) {
        super(location);
        this.folder = folder;
    }

    @Override
    public void reset() {
        // With no fonts and no parts, reset returns before touching the file system, so no empty
        // folder is created.
        if ((this.getFonts().size() <= 0) && (this.getParts().size() <= 0)) {
            return;
        }
        if (!Directory.exists(this.folder)) {
            Directory.createDirectory(this.folder);
        }
        Iterator iterator = this.getFonts().iterator();
        while (iterator.hasNext()) {
            KeyValuePair2 font = (KeyValuePair2) iterator.next();
            // Only the file name of each key is kept, so keys that differ only in directory map to
            // the same path, and the later write replaces the earlier file.
            String outputPath = PathUtil.combine(this.folder, PathUtil.getFileName((String) font.getKey()));
            FontSubset subset = (FontSubset) font.getValue();
            // mode 2: create or overwrite the file
            FileStream2 targetStream = new FileStream2(outputPath, 2);
            // The stream is disposed in finally, so a failing write still releases the file before
            // the exception leaves reset.
            try {
                subset.writeTo(targetStream, true, false);
            } finally {
                if (targetStream != null) {
                    targetStream.dispose();
                }
            }
        }
        // Parts are written after fonts, so a part whose file name matches a font's replaces that
        // font file.
        for (ResourceEntry entry : this.getParts().values()) {
            String outputPath = PathUtil.combine(this.folder, PathUtil.getFileName(entry.getKey()));
            FileStream2 targetStream = new FileStream2(outputPath, 2);
            try {
                targetStream.write(entry.getData(), 0, entry.getData().length);
            } finally {
                if (targetStream != null) {
                    targetStream.dispose();
                }
            }
        }
    }
}
