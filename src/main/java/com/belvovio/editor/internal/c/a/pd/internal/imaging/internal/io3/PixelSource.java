package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.StreamWriter2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

/**
 * Static file helpers over java.io.File and this library's streams. Bad arguments raise
 * ArgumentNullException or ArgumentException, and file problems raise this library's IO exception
 * types.
 */
public class PixelSource {

    public static void appendAllText(String path, String contents) {
        BaseTextWriter sw = new StreamWriter2(path, true);
        try {
            sw.write(contents);
        } finally {
            // Disposing in finally releases the file even when write throws.
            sw.dispose();
        }
    }

    public static void appendAllText(String path, String contents, TextEncoding encoding) {
        BaseTextWriter sw = new StreamWriter2(path, true, encoding);
        try {
            sw.write(contents);
        } finally {
            sw.dispose();
        }
    }

    public static StreamWriter2 createText(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        // Passes true, the flag appendAllText uses, whereas openOrCreate and writeAllText pass
        // false.
        return new StreamWriter2(path, true);
    }

    public static void copyFile(String sourceFileName, String destFileName) {
        copyFile(sourceFileName, destFileName, false);
    }

    /**
     * Copies an existing file to a new file. An existing destination file is replaced only when overwriting is allowed.
     *
     * @param sourceFileName The name of the file to copy.
     * @param destFileName   The name of the destination file, or a directory to copy the file into.
     * @param overwrite      True if the destination file can be overwritten, false otherwise.
     */
    public static void copyFile(String sourceFileName, String destFileName, boolean overwrite) {
        // For each name the checks run in order: null, then empty, then whitespace-only. A
        // whitespace-only name gets a message without a parameter name.
        if (sourceFileName == null) {
            throw new ArgumentNullException("sourceFileName");
        }
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }

        if (sourceFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
        }
        if (StringUtils.trim(sourceFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }

        if (destFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringUtils.trim(destFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }

        File source = new File(sourceFileName);
        File dest = new File(destFileName);

        // Some more checks
        if (!source.exists()) {
            throw new FileNotFoundException("FileCopy: no such source file: " + sourceFileName, sourceFileName);
        }
        if (!source.isFile()) {
            throw new IOException("FileCopy: can't copy directory: " + sourceFileName);
        }
        if (!source.canRead()) {
            throw new IOException("FileCopy: source file is unreadable: " + sourceFileName);
        }

        // Check destination

        if (sourceFileName.equals(destFileName)) { // check as is string
            // Compares the strings as given, so two spellings of one file, such as "a.txt" and
            // "./a.txt", pass this check. It also runs before a directory destination is resolved
            // below.
            throw new IOException("Can't copy file to itsalf : " + sourceFileName);
        }

        // A destination that is an existing directory gets the source's file name appended. For
        // example, "/tmp/out" with source "a.txt" becomes "/tmp/out/a.txt".
        if (dest.isDirectory()) {
            // let's try to copy file with same name
            dest = new File(dest, source.getName());
        }
        // An existing destination is allowed only with overwrite, and FileOutputStream then
        // truncates it before copying.
        if (dest.exists()) {
            // destination file exists

            if (!overwrite) {
                throw new IOException("Destination file alresdy exist :" + dest.getAbsolutePath());
            }

        } else {
            // destination file does not exist
            String parent = dest.getParent(); // Get parent directory of file
            // A bare file name has no parent, so the working directory is the one checked.
            if (parent == null) {
                parent = System.getProperty("user.dir");
            }

            File dir = new File(parent);

            if (!dir.exists()) {
                throw new IOException("FileCopy: destination directory doesn't exist: " + parent);
            }

            if (dir.isFile()) {
                throw new IOException("FileCopy: destination is not a directory: " + parent);
            }

            if (!dir.canWrite()) {
                throw new IOException("FileCopy: destination directory is unwriteable: " + parent);
            }
        }
        // | At this point we can be sure about:     |
        // |	-	Source file surely exists,      |
        // |		is not a directory and is readable;     |
        // |	-	Destination path is not null,   |
        // |		but destination file may not exist. |

        FileInputStream source2 = null;
        FileOutputStream dest2 = null;
        try {
            source2 = new FileInputStream(source);
            dest2 = new FileOutputStream(dest);
            // Copies in 4096-byte chunks. read may return fewer bytes than the buffer holds, so
            // only bytesRead bytes are written, and -1 marks end of file.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = source2.read(buffer)) != -1) {
                dest2.write(buffer, 0, bytesRead); // write
            }
        } catch (java.io.FileNotFoundException ex) {

            // Java IO exceptions are rethrown as this library's types carrying only the message.
            throw new FileNotFoundException(ex.getMessage());
        } catch (java.io.IOException ex) {
            throw new IOException(ex.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing the source still lets the
            // destination close. Close errors are dropped.
            if (source2 != null) {
                try {
                    source2.close();
                } catch (java.io.IOException e) {
                    ;
                }
            }
            if (dest2 != null) {
                try {
                    dest2.close();
                } catch (java.io.IOException e) {
                    ;
                }
            }
        }

    }

    public static FileStream2 createFile(String path) {
        return new FileStream2(path, 2, 3);
    }

    public static StreamWriter2 openOrCreate(String filePath) {
        return new StreamWriter2(filePath, false);
    }

    public static void deleteFile(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (StringUtils.trim(path).length() == 0) {
            throw new ArgumentException("path");
        }
        String directoryPath = PathUtils.getDirectoryName(path);
        // The containing directory must exist, or DirectoryNotFoundException is thrown. A missing
        // file is not an error, and a directory path is left alone because isFile is false.
        if (!(StringUtils.isNullOrEmpty(directoryPath) || Directory.directoryExists(directoryPath))) {
            throw new DirectoryNotFoundException(StringUtils.format("Could not find a part of the path \"{0}\".", new Object[]{path}));
        }

        File file = new File(path);
        if (file.isFile() && file.exists()) {
            if (!file.delete()) {
                throw new IOException("File was not deleted: " + path);
            }
        }
    }

    public static boolean fileExists(String path) {
        // A null or empty path gives false instead of throwing. A directory also gives false.
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        try {
            if (file.isFile() && file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (SecurityException e) {
            // if we are unable to get file attributes
            return false;
        }
    }

    /**
     * Unlike copyFile, an existing destination always fails here, and a directory destination is
     * not resolved to a file inside it.
     */
    public static void moveFile(String sourceFileName, String destFileName) {
        if (sourceFileName == null) {
            throw new ArgumentNullException("sourceFileName");
        }
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }
        if (sourceFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
        }
        if (StringUtils.trim(sourceFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }

        if (destFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringUtils.trim(destFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }

        File source = new File(sourceFileName);
        File dest = new File(destFileName);

        // Some more checks
        if (!source.exists()) {
            throw new FileNotFoundException("No such source file: " + sourceFileName, sourceFileName);
        }
        if (!source.isFile()) {
            throw new IOException("Can't move directory: " + sourceFileName);
        }

        if (dest.exists()) {
            throw new IOException("Such directory already exist: " + dest.getAbsolutePath());
        }

        // renameTo reports failure by returning false, not by throwing, hence the explicit check.
        boolean result = source.renameTo(dest);
        if (!result) {
            throw new IOException("File was not moved");
        }
    }

    public static FileStream2 openFile(String path, int openMode) {
        // The access code depends only on whether openMode is 6, and the share code is always 0.
        return new FileStream2(path, openMode, (openMode == 6) ? 2 : 3, 0);
    }

    public static FileStream2 openFile(String path, int openMode, int fileAccess) {
        return new FileStream2(path, openMode, fileAccess, 0);
    }

    public static FileStream2 openFile(String path, int openMode, int fileAccess, int shareModes) {
        return new FileStream2(path, openMode, fileAccess, shareModes);
    }

    public static FileStream2 openRead(String path) {
        return new FileStream2(path, 3, 1, 1);
    }

    public static LineReader openTextReader(String filePath) {
        return new LineReader(filePath);
    }

    public static FileStream2 openReadWrite(String filePath) {
        return new FileStream2(filePath, 4, 2, 0);
    }

    public static byte[] readAllBytes(String path) {
        FileStream2 file = PixelSource.openRead(path);
        try {
            long length = file.getLength();
            // The buffer is indexed by int, so anything longer than Integer.MAX_VALUE bytes is
            // refused before allocating.
            if (length > Integer.MAX_VALUE) {
                throw new IOException("Reading more than 2GB with this call is not supported");
            }

            int offset = 0;
            // An empty file gives a zero-length array and the loop below never runs.
            byte[] buffer = new byte[(int) length];

            int remaining = (int) length;
            int size;
            // One read may return fewer bytes than asked; a 10-byte file can arrive as 6 then 4. A
            // read of 0 before the length is reached would otherwise loop forever, so it throws.
            while (remaining > 0) {
                size = file.read(buffer, offset, remaining);
                if (size == 0) {
                    throw new IOException("Unexpected end of stream");
                }
                offset += size;
                remaining -= size;
            }

            return buffer;
        } finally {
            file.dispose();
        }
    }

    public static String[] readAllLines(String filePath) {
        LineReader sr = PixelSource.openTextReader(filePath);
        try {
            return readLines(sr);
        } finally {
            sr.dispose();
        }
    }

    public static String[] readAllLines(String path, TextEncoding encoding) {
        Iterable<String> lines = PixelSource.enumerateLines(path, encoding);
        return new ObjectList<String>(lines).toArray(new String[0]);
    }

    /*package*/ static String[] readLines(final LineReader reader) {
        ObjectList<String> list = new ObjectList<String>();
        // Reads until end of stream, so an empty file gives an empty array.
        while (!reader.isEndOfStream()) {
            list.addItem(reader.readLine());
        }

        return list.toArray(new String[0]);
    }

    public static String readAllText(String path) {
        LineReader sr = new LineReader(path);
        try {
            return sr.readToEnd();
        } finally {
            sr.dispose();
        }
    }

    public static String readAllText(String path, TextEncoding encoding) {
        LineReader sr = new LineReader(path, encoding);
        try {
            return sr.readToEnd();
        } finally {
            sr.dispose();
        }
    }

    public static Iterable<String> enumerateLines(String path) {
        return enumerateLines(path, TextEncoding.getDefault());
    }

    public static Iterable<String> enumerateLines(
            final String path, final TextEncoding encoding) {

        // Each iterator() call opens its own reader, so the file is opened on iteration, not by
        // this call, and the result can be walked more than once. The caller releases the file
        // through the iterator's dispose.
        return new Iterable<String>() {
            @Override
            public Iterator2<String> iterator() {
                return new Iterator2<String>() {

                    private LineReader reader = createReader();

                    private LineReader createReader() {
                        return new LineReader(path, encoding);
                    }

                    @Override
                    public void dispose() {
                        reader.dispose();
                    }

                    @Override
                    public boolean hasNext() {
                        // hasNext only checks for end of stream, and each next consumes exactly
                        // one line.
                        return !reader.isEndOfStream();
                    }

                    public String nextLine() {
                        return reader.readLine();
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException("remove");
                    }

                    @Override
                    public void reset() {
                        // reset opens a fresh reader, so iteration restarts at the first line.
                        this.reader = this.createReader();
                    }

                    @Override
                    public String next() {
                        return nextLine();
                    }
                };
            }
        };
    }

    public static void writeAllText(String path, String contents) {
        writeAllText(path, contents, TextEncoding.getDefault());
    }

    public static void writeAllText(String path, String contents, TextEncoding encoding) {
        StreamWriter2 sw = new StreamWriter2(path, false, encoding);
        try {
            sw.write(contents);
        } finally {
            sw.dispose();
        }
    }

    public static void replaceFile(String sourceFileName, String destinationFileName,
                                   String destinationBackupFileName) {

        replaceFile(sourceFileName, destinationFileName, destinationBackupFileName, false);
    }

    public static void replaceFile(String sourceFileName, String destinationFileName,
                                   String destinationBackupFileName, boolean ignoreMetadataErrors) {
        if (sourceFileName == null) {
            throw new ArgumentNullException("sourceFileName");
        }
        if (destinationFileName == null) {
            throw new ArgumentNullException("destinationFileName");
        }
        // Unlike copyFile, empty and whitespace-only names are caught by the same trimmed check.
        // The backup name is not checked for null here; new File then throws NullPointerException.
        if (StringUtils.trim(sourceFileName).length() == 0) {
            throw new ArgumentException("sourceFileName");
        }
        if (StringUtils.trim(destinationFileName).length() == 0) {
            throw new ArgumentException("destinationFileName");
        }

        File srcFile = new File(sourceFileName);
        File destFile = new File(destinationFileName);

        File backupFile = new File(destinationBackupFileName);

        // All three paths are checked for being directories, and source and destination for
        // existing, before any file is copied.
        if (srcFile.isDirectory()) {
            throw new IOException(StringUtils.format("{0} is a directory", new Object[]{sourceFileName}));
        }
        if (destFile.isDirectory()) {
            throw new IOException(StringUtils.format("{0} is a directory", new Object[]{destinationFileName}));
        }
        if (backupFile.isDirectory()) {
            throw new IOException(StringUtils.format("{0} is a directory", new Object[]{destinationBackupFileName}));
        }
        if (!srcFile.exists()) {
            throw new FileNotFoundException(StringUtils.format("{0} does not exist", new Object[]{sourceFileName}), sourceFileName);
        }
        if (!destFile.exists()) {
            throw new FileNotFoundException(StringUtils.format("{0} does not exist", new Object[]{destinationFileName}), destinationFileName);
        }
        // Compares absolute paths through equalsPath, unlike copyFile's plain string comparison.
        if (StringUtils.equalsPath(srcFile.getAbsolutePath(), destFile.getAbsolutePath())) {
            throw new IOException(StringUtils.format("Source and destination arguments are the same file.", new Object[0]));
        }

        PixelSource.copyFile(destinationFileName, destinationBackupFileName);
        PixelSource.copyFile(sourceFileName, destinationFileName);
        PixelSource.deleteFile(sourceFileName);
    }

    public static void writeAllBytes(String path, byte[] bytes) {
        Stream2 file = createFile(path);
        try {
            // createFile has already run, so a null array fails only after the file exists.
            file.write(bytes, 0, bytes.length);
        } finally {
            file.dispose();
        }
    }

    public static void writeAllLines(String path, String[] lines) {
        writeAllLines(path, lines, TextEncoding.getDefault());
    }

    public static void writeAllLines(String path, String[] lines, TextEncoding encoding) {
        StreamWriter2 sw = new StreamWriter2(path, false, encoding);
        try {
            // Every line, the last included, goes through writeLine. An empty array leaves just
            // the created file.
            for (String line : lines) {
                sw.writeLine(line);
            }
        } finally {
            sw.dispose();
        }
    }

    public static void writeAllLines(String path, Iterable<String> lines) {
        writeAllLines(path, lines, TextEncoding.getDefault());
    }

    public static void writeAllLines(String path, Iterable<String> lines, TextEncoding encoding) {
        StreamWriter2 sw = new StreamWriter2(path, false, encoding);
        try {
            // Lines are pulled one at a time through a plain java.util.Iterator, so a lazy source
            // such as enumerateLines is consumed while writing.
            Iterator<String> iterator = lines.iterator();
            while (iterator.hasNext()) {
                sw.writeLine(iterator.next());
            }
        } finally {
            sw.dispose();
        }
    }
}
