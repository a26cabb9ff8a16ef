/*
 * Static file operations built on java.io.File, Java streams and the editor's FileStream,
 * FileStream2, LineReader and FileTextWriter types. Whole-file reads and writes open a stream or
 * reader, do their work inside try, and dispose it in finally, so the handle is released even when
 * an exception is thrown. copyFile and move validate the names and check the state of source and
 * destination before touching any data, and each failed check raises its own exception with its
 * own message. copyFile copies in 4096-byte blocks, while move relies on File.renameTo.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Paths;

public class FileHelper {
    public static void appendAllText(String path, String contents) {
        // The second argument is true here, where writeAllText passes false, and the writer is
        // disposed in finally.
        FileTextWriter sw = new FileTextWriter(path, true);
        try {
            sw.writeString(contents);
        }
        finally {
            if (sw != null)
                sw.dispose();
        }
    }

    public static void copy(String sourceFileName, String destFileName) {
        copyFile(sourceFileName, destFileName, false);
    }

    public static void copy(String sourceFileName, String destFileName, boolean overwrite) {
        copyFile(sourceFileName, destFileName, overwrite);
    }

    /**
     * Creates or overwrites the file and opens it for reading and writing (FileMode.Create,
     * FileAccess.ReadWrite, FileShare.None).
     */
    public static FileStream create(String path) {
        // Overloads that take no mode delegate here or to openStream with fixed integer codes.
        return new FileStream(path, 2, 3, 0);
    }

    public static FileStream createFile(String path) {
        return create(path);
    }

    public static boolean exists(String path) {
        return fileExists(path);
    }

    /**
     * The absolute, normalized form of the path, resolved against the working directory.
     */
    public static String getFullPath(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // Relative paths resolve against the JVM working directory, and normalize removes "." and
        // ".." segments.
        return Paths.get(path).toAbsolutePath().normalize().toString();
    }

    public static void copyFile(String sourceFileName, String destFileName, boolean overwrite)
    {
        // An empty name and a whitespace-only name are rejected by separate checks so each gets
        // its own message.
        if (sourceFileName == null) throw new ArgumentNullException("sourceFileName");
        if (destFileName == null)
        throw new ArgumentNullException("destFileName");
        if (sourceFileName.length() == 0) throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
        if (StringHelper.trim(sourceFileName).length() == 0) throw new ArgumentException("The file name is not valid.");
        if (destFileName.length() == 0) throw new ArgumentException("An empty file name is not valid.", "destFileName");
        if (StringHelper.trim(destFileName).length() == 0) throw new ArgumentException("The file name is not valid.");

        File s = new File(sourceFileName);
        File d = new File(destFileName);

        if (!s.exists())
        {
            throw new FileNotFoundException(
                    "FileCopy: " + "no such source file: " + sourceFileName, sourceFileName);
        }
        if (!s.isFile())
        {
            throw new IOException("FileCopy: " + "can't copy directory: " + sourceFileName);
        }
        if (!s.canRead())
        {
            throw new IOException("FileCopy: " + "source file is unreadable: " + sourceFileName);
        }
        // The comparison is on the text of the names, so "a.txt" and "./a.txt" count as different
        // files.
        if (sourceFileName.equals(destFileName))
        {
            throw new IOException("Can't copy file to itsalf : " + sourceFileName);
        }
        // Copying /tmp/a.txt to an existing directory /out writes /out/a.txt.
        if (d.isDirectory())
        {
            //  Copying into a directory keeps the source file name
            d = new File(d, s.getName());
        }
        // An existing target is accepted only with overwrite. Otherwise the parent directory must
        // exist, must be a directory and must be writable.
        if (d.exists())
        {
            if (!overwrite)
            {
                throw new IOException("Destination file alresdy exist :" +
                        d.getAbsolutePath());
            }
        }
        else
        {
            String dfileName = d.getParent();
            // A bare file name has no parent, so it is checked against the working directory.
            if (dfileName == null) dfileName = System.getProperty("user.dir");
            File dd = new File(dfileName);
            if (!dd.exists())
            {
                throw new IOException("FileCopy: " + "destination directory doesn't exist: " +
                        dfileName);
            }
            else
            {
                if (dd.isFile())
                {
                    throw new IOException("FileCopy: " + "destination is not a directory: " +
                            dfileName);
                }
                else
                {
                    if (!dd.canWrite())
                    {
                        throw new IOException("FileCopy: " + "destination directory is unwriteable: " +
                                dfileName);
                    }
                }
            }
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try
        {
            fi = new FileInputStream(s);
            // FileOutputStream truncates an existing destination, which is how overwrite replaces
            // the old contents.
            fo = new FileOutputStream(d);
            byte[] buf = new byte[4096];
            int i = 0;
            // read returns -1 at the end, and only the i bytes actually read are written because
            // the last block is usually partial.
            while ((i = fi.read(buf)) != -1)
            {
                fo.write(buf, 0, i);
            }
        }
        catch (java.io.FileNotFoundException fnfex)
        {
            throw new FileNotFoundException(fnfex.getMessage());
        }
        catch (java.io.IOException ioex)
        {
            throw new IOException(ioex.getMessage());
        }
        finally
        {
            // A failure while closing is ignored so that the second stream is still closed.
            if (fi != null) try {
                fi.close();
            }
            catch (java.io.IOException e)
            {}
            if (fo != null) try {
                fo.close();
            }
            catch (java.io.IOException e) {}
        }
    }

    public static FileStream2 openStream(String path) {
        return new FileStream2(path, 2, 3);
    }

    public static void delete(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("path");
        }
        // A path whose directory is missing throws. A missing file in an existing directory, or a
        // path naming a directory, is left alone without an error.
        String dir = Path.getDirectoryName(path);
        if (!StringHelper.isNullOrEmpty(dir) && !Directory.exists(dir)) {
            throw new DirectoryNotFoundException(StringHelper.format(
                    "Could not find a part of the path \"{0}\".", new Object[] {
                            path }));
        }

        File f = new File(path);
        // Only regular files are deleted, and a false result from File.delete becomes an
        // IOException.
        if ((f.isFile()) && (f.exists()) && (!f.delete())) {
            throw new IOException("File was not deleted: " + path);
        }
    }

    /**
     * Returns false for null, empty paths and directories, and also when a SecurityException is
     * thrown.
     */
    public static boolean fileExists(String path)
    {
        boolean result = false;
        if (path == null) {
            return result;
        }
        if (path.length() == 0) {
            return result;
        }

        File f = new File(path);
        try
        {
            return (f.isFile()) && (f.exists());
        }
        catch (SecurityException e) {}
        return false;
    }

    /**
     * Unlike copyFile, move has no overwrite option, and an existing destination of any kind is
     * rejected.
     */
    public static void move(String sourceFileName, String destFileName)
    {
        if (sourceFileName == null) throw new ArgumentNullException("sourceFileName");
        if (destFileName == null) throw new ArgumentNullException("destFileName");

        if (sourceFileName.length() == 0) throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
        if (StringHelper.trim(sourceFileName).length() == 0) throw new ArgumentException("The file name is not valid.");
        if (destFileName.length() == 0) throw new ArgumentException("An empty file name is not valid.", "destFileName");
        if (StringHelper.trim(destFileName).length() == 0) throw new ArgumentException("The file name is not valid.");

        File s = new File(sourceFileName);
        File d = new File(destFileName);
        if (!s.exists())
        {
            throw new FileNotFoundException("No such source file: " +
                    sourceFileName, sourceFileName);
        }
        if (!s.isFile())
        {
            throw new IOException("Can't move directory: " + sourceFileName);
        }
        if (d.exists())
        {
            throw new IOException("Such directory already exist: " + d.getAbsolutePath());
        }
        int pos=0;
        // File.renameTo can return false, for example when moving between file systems, and this
        // throws instead of copying.
        if (!s.renameTo(new File(destFileName)))
        {
            throw new IOException("File was not moved");
        }
    }

    public static FileStream2 openStream(String path, int mode) {
        // Mode 6 selects access code 2, and every other mode selects 3.
        return new FileStream2(path, mode, (mode == 6) ? 2 : 3, 0);
    }

    public static FileStream2 openStream(String path, int mode,
                                         int access) {
        return new FileStream2(path, mode, access, 0);
    }

    public static FileStream2 openStream(String path, int mode,
                                         int access, int share) {
        return new FileStream2(path, mode, access, share);
    }

    public static FileStream2 openRead(String path) {
        return new FileStream2(path, 3, 1, 1);
    }

    public static LineReader openText(String path) {
        return new LineReader(path);
    }

    public static FileStream2 openWrite(String path) {
        return new FileStream2(path, 4, 2, 0);
    }

    /**
     * Rejects files over Integer.MAX_VALUE bytes because a Java array cannot hold more.
     */
    public static byte[] readAllBytes(String path) {
        FileStream2 fs = openRead(path);
        try {
            long index = fs.getLength();
            if (index > 2147483647L) {
                throw new IOException("Reading more than 2GB with this call is not supported");
            }

            int offset = 0;
            byte[] bytes = new byte[(int) index];

            int n = 0;
            // read may return fewer bytes than requested, so the loop continues from offset. For a
            // 10000-byte file, returns of 4096, 4096 and 1808 fill it. A return of 0 before the
            // array is full throws instead of looping forever.
            for (int count = (int) index; count > 0; count -= n) {
                n = fs.read(bytes, offset, count);
                if (n == 0) {
                    throw new IOException("Unexpected end of stream");
                }
                offset += n;
            }
            return bytes;
        }
        finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    public static String[] readAllLines(String path) {
        LineReader sr = openText(path);
        try {
        return readLines(sr);
        } finally {
            if (sr != null) {
                sr.dispose();
            }
        }
    }

    /**
     * Reads until isEndOfStream, collecting one element per readLine call, and returns them as a
     * String[].
     */
    static String[] readLines(LineReader sr) {
        List lines = new List();
        while (!sr.isEndOfStream()) {
            lines.addItem(sr.readLine());
        }
        return (String[]) lines.toArray(new String[0]);
    }

    /**
     * Uses LineReader's default encoding; the overload below takes an explicit encoding.
     */
    public static String readAllText(String path) {
        LineReader sr = new LineReader(path);
        try {
            return sr.readToEnd();
        }
        finally {
            if (sr != null) {
                sr.dispose();
            }
        }
    }
    public static String readAllText(String path, TextEncodings encoding) {
        LineReader sr = new LineReader(path, encoding);
        try {
            return sr.readToEnd();
        }
        finally {
            if (sr != null) {
                sr.dispose();
            }
        }
    }

    public static void writeAllBytes(String path, byte[] bytes) {
        // Opens through openStream(path), the same codes that create(path) passes to FileStream.
        FileStream2 fs = openStream(path);
        try {
            fs.write(bytes, 0, bytes.length);
        }
        finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    public static void writeAllText(String path, String contents) {
        writeAllText(path, contents, TextEncodings.getDefault());
    }

    public static void writeAllText(String path, String contents, TextEncodings encoding) {
        // false here versus true in appendAllText, with the caller's encoding.
        FileTextWriter sw = new FileTextWriter(path, false, encoding);
        try {
            sw.writeString(contents);
        }
        finally {
            if (sw != null)
                sw.dispose();
        }
    }
}
