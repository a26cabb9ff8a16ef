/*
 * Wraps one file path: the constructor keeps the path as given and its absolute form, and each
 * query or file operation works on the absolute path through java.io.File or the File, Path and
 * FileStream helpers. Nothing is cached, so exists and getLength read the disk on each call.
 * moveTo is the one method that changes FullPath, so later calls follow the moved file; copyTo and
 * replace return a new FileInfo for the resulting path instead.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

@SerializableAttribute
public final class FileInfo extends FileSystemInfo
{
    private boolean exists;

    public FileInfo(String fileName)
    {
        super();
        if (fileName == null)
            throw new ArgumentNullException("fileName");

        checkPath(fileName);

        // OriginalPath keeps the caller's text for toString and error messages, while FullPath is
        // what the file operations use.
        this.OriginalPath = fileName;
        this.FullPath = Path.getFullPath(fileName);
    }

    @Override
    public boolean exists()
    {
        return new java.io.File(FullPath).exists();
    }

    @Override
    public String getName()
    {

        return Path.getFileName(FullPath);
    }

    public long getLength()
    {
        if (!exists())
            throw new FileNotFoundException(StringExtensions.concat(new String[]{"Could not find file \"", this.OriginalPath, "\"."}), this.OriginalPath);

        return new java.io.File(FullPath).length();
    }

    public String getDirectoryName()
    {
        return Path.getDirectoryName(FullPath);
    }

    public DirectoryInfo getDirectory()
    {
        return new DirectoryInfo(getDirectoryName());
    }

    public StreamReader openText()
    {
        // Mode 3 is FileMode.Open and access 1 is FileAccess.Read; sharing defaults to
        // FileShare.None.
        return new StreamReader(open(3, 1));
    }

    public StreamWriter createText()
    {
        return new StreamWriter(open(2, 2));
    }

    public StreamWriter appendText()
    {
        // Mode 6 is FileMode.Append with access 2, Write; createText uses mode 2, Create, with the
        // same access.
        return new StreamWriter(open(6, 2));
    }

    public FileStream create()
    {
        return File.create(FullPath);
    }

    public FileStream openRead()
    {
        // Same mode and access as openText, but with FileShare.Read (1) instead of None.
        return open(3, 1, 1);
    }

    public FileStream openWrite()
    {
        return open(4, 2);
    }

    public FileStream open(int mode)
    {
        return open(mode, FileAccess.ReadWrite);
    }

    public FileStream open(int mode, int access)
    {
        return open(mode, access, FileShare.None);
    }

    public FileStream open(int mode, int access, int share)
    {
        java.io.File file = new java.io.File(FullPath);
        // Only an existing directory is rejected here; a missing path goes on to FileStream, which
        // receives the mode that decides whether it may be created.
        if (file.exists() && file.isDirectory())
            throw new FileNotFoundException(FullPath);

        return new FileStream(FullPath, mode, access, share);
    }

    @Override
    public void delete()
    {
        File.delete(FullPath);
    }

    public void moveTo(String destFileName)
    {
        if (destFileName == null)
            throw new ArgumentNullException("destFileName");

        // Compares the raw text with both the bare name and the absolute path; for /docs/a.txt,
        // either "a.txt" or "/docs/a.txt" returns early without touching the disk.
        if (StringExtensions.equals(destFileName, getName()) || StringExtensions.equals(destFileName, getFullName()))
            // Destination is this file itself; nothing to move.
            return;

        if (!File.exists(FullPath))
            throw new FileNotFoundException();

        File.move(FullPath, destFileName);
        this.FullPath = Path.getFullPath(destFileName);
    }

    public FileInfo copyTo(String destFileName)
    {
        return copyTo(destFileName, false);
    }

    public FileInfo copyTo(String destFileName, boolean overwrite)
    {
        if (destFileName == null)
            throw new ArgumentNullException("destFileName");
        if (destFileName.length() == 0)
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        if (StringExtensions.trim(destFileName).length() == 0)
            throw new ArgumentException("An empty file name is not valid.");

        String fullpath = Path.getFullPath(destFileName);
        // With overwrite the existing target is deleted before copying, so File.copy never meets
        // it; the returned FileInfo points at the copy and this one is unchanged.
        if (overwrite && File.exists(fullpath))
            File.delete(fullpath);
        File.copy(FullPath, fullpath);
        return new FileInfo(fullpath);
    }

    @Override
    public String toString()
    {
        return OriginalPath;
    }

    public FileInfo replace(String destinationFileName, String destinationBackupFileName)
    {
        if (!exists())
            throw new FileNotFoundException();

        if (destinationFileName == null)
            throw new ArgumentNullException("destinationFileName");
        if (destinationFileName.length() == 0)
            throw new ArgumentException("An empty file name is not valid.", "destinationFileName");

        String fullpath = Path.getFullPath(destinationFileName);
        if (!File.exists(fullpath))
            throw new FileNotFoundException();

        // The backup, when requested, is taken from the destination before it is overwritten, so
        // the order of these copies matters.
        if (destinationBackupFileName != null)
        {
            if (destinationBackupFileName.length() == 0)
                throw new ArgumentException("An empty file name is not valid.", "destinationBackupFileName");

            File.copy(fullpath, Path.getFullPath(destinationBackupFileName), true);
        }

        File.copy(FullPath, fullpath, true);
        File.delete(FullPath);
        return new FileInfo(fullpath);
    }

    public FileInfo replace(String destinationFileName, String destinationBackupFileName, boolean ignoreMetadataErrors)
    {
        return replace(destinationFileName, destinationBackupFileName);
    }

}
