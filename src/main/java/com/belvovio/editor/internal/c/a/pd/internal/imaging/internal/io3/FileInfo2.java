package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.DirectoryInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.io.streams.StreamWriter2;

import java.io.File;

/**
 * Provides properties and instance methods for creating, copying, deleting,
 * moving, and opening of files, and aids in the creation of streams.
 *
 */
@Attribute2
public final class FileInfo2 extends FileSystemInfo {
    private boolean closed;

    /**
     * Initializes a new instance of the FileInfo class, which acts as a
     * wrapper for a file path.
     *
     * @param fileName the path of the file
     */
    public FileInfo2(String fileName) {
        if (fileName == null) {
            throw new ArgumentNullException("fileName");
        }

        // checkPath also rejects whitespace-only names. The null check above runs first, so a null
        // reports "fileName" rather than "path".
        checkPath(fileName);
        // name keeps the path exactly as given and is used by toString and error messages;
        // fullPath is resolved once here.
        this.name = fileName;
        this.fullPath = PathUtils.getFullPath(fileName);
    }

    /**
     * @return true if the file exists; otherwise false.
     */
    @Override
    public boolean exists2() {
        return new File(this.fullPath).exists();
    }

    /**
     * Gets the name derived from the full path.
     * @return the name derived from the full path
     */
    @Override
    public String getDirectoryName() {
        return PathUtils.getDirectoryName(this.fullPath);
    }

    /**
     * Gets the size of the current file in bytes.
     * @return Size of the current file in bytes.
     */
    public long getLength() {
        if (!exists2()) {
            // The message quotes the path as the caller gave it, not the resolved full path.
            throw new FileNotFoundException(StringUtils.concat(new String[]{"Could not find file \"", this.name, "\"."}), this.name);
        }

        return new File(this.fullPath).length();
    }

    /**
     * Gets the file name.
     *
     * @return the name derived from the full path
     */
    public String getFileName() {
        return PathUtils.getFileName(this.fullPath);
    }

    /**
     * Gets a DirectoryInfo for the path returned by getFileName().
     *
     * @return a new DirectoryInfo
     */
    public DirectoryInfo getDirectory() {
        return new DirectoryInfo(this.getFileName());
    }

    /**
     * Creates a reader to read text data from the file.
     *
     * @return a reader over the file
     */
    public LineReader openRead() {
        return new LineReader(open(3, 1));
    }

    /**
     * Creates a writer that writes text data to the file.
     *
     * @return a writer over the file
     */
    public StreamWriter2 openWrite() {
        return new StreamWriter2(open(2, 2));
    }

    /**
     * Creates a writer that appends text to the file represented by this
     * instance of the FileInfo.
     *
     * @return A new writer.
     */
    public StreamWriter2 openAppend() {
        return new StreamWriter2(open(6, 2));
    }

    /**
     * Creates a Stream.
     * @return A Stream.
     */
    public FileStream2 openStream() {
        return FileOperations.createFile(fullPath);
    }

    /**
     * Opens a FileStream on the file with shared access.
     *
     * @return a FileStream on the file.
     */
    public FileStream2 openDefault() {
        // Same mode and access as openRead, plus a non-zero share value.
        return open(3, 1, 1);
    }

    /**
     * Opens a FileStream on the file for writing.
     *
     * @return a FileStream on the file.
     */
    public FileStream2 openShared() {
        return open(4, 2);
    }

    /**
     * Opens a file in the specified mode.
     *
     * @param mode the file mode
     * @return a FileStream on the file
     */
    public FileStream2 open(int mode) {
        // Without an access argument, access 3 is used.
        return open(mode, 3);
    }

    /**
     * Opens a file in the specified mode with the specified access.
     *
     * @param mode the file mode
     * @param access the file access
     * @return a FileStream on the file
     */
    public FileStream2 open(int mode, int access) {
        // Without a share argument, share 0 is used.
        return open(mode, access, 0);
    }

    /**
     * Opens a file in the specified mode with the specified access and
     * sharing option.
     *
     * @param mode the file mode
     * @param access A constant specifying the type of access to the file.
     * @param share the sharing option
     * @return a FileStream on the file
     */
    public FileStream2 open(int mode, int access, int share) {
        File file = new File(this.fullPath);
        // An existing directory at this path is reported as file-not-found before any stream is
        // created. A missing path is passed on to FileStream2 with the given mode.
        if (file.exists() && file.isDirectory()) {
            throw new FileNotFoundException(this.fullPath);
        }

        return new FileStream2(this.fullPath, mode, access, share);
    }

    /**
     * Permanently deletes a file.
     */
    @Override
    public void delete() {
        FileOperations.deleteFile(this.fullPath);
    }

    /**
     * Moves the file to the new location.
     * @param destFileName the destination path
     */
    public void moveTo(String destFileName) {
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }

        // Returns without moving, and without any existence check, when the destination equals
        // getDirectoryName() or the current full path.
        if (StringUtils.equalsPath(destFileName, this.getDirectoryName()) ||
                StringUtils.equalsPath(destFileName, this.getFullPath())) {
            return;
        }

        // The existence check runs only after the no-op test above.
        if (!FileOperations.fileExists(this.fullPath)) {
            throw new FileNotFoundException();
        }

        FileOperations.moveFile(this.fullPath, destFileName);
        // Only fullPath follows the move. name keeps the original string, so toString and error
        // messages still show the old path.
        this.fullPath = PathUtils.getFullPath(destFileName);
    }

    /**
     * Copies the file to a new file without overwriting an existing file.
     *
     * @param destFileName the destination path
     * @return the new file
     */
    public FileInfo2 copyTo(String destFileName) {
        return copyTo(destFileName, false);
    }

    /**
     * Copies an existing file to a new file, and optionally overwrites an
     * existing file.
     *
     * @param destFileName the destination path
     * @param overwrite whether an existing destination file is replaced
     * @return the new file
     */
    public FileInfo2 copyTo(String destFileName, boolean overwrite) {
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }

        // An empty string and a whitespace-only string raise exceptions of the same type, but only
        // this one names the parameter.
        if (destFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        }

        if (StringUtils.trim(destFileName).length() == 0) {
            throw new ArgumentException("An empty file name is not valid.");
        }

        String destPath = PathUtils.getFullPath(destFileName);
        // With overwrite, the existing destination is deleted before the copy starts. If the copy
        // then fails, the old destination is already gone.
        if (overwrite && FileOperations.fileExists(destPath)) {
            FileOperations.deleteFile(destPath);
        }

        FileOperations.copyFile(this.fullPath, destPath, false);
        // Returns a new object for the copy; this instance still refers to the source.
        return new FileInfo2(destPath);
    }

    /**
     * Creates a string representation.
     * @return A string representation.
     */
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Replaces the contents of a specified file with the contents of this
     * file, deleting this file and optionally backing up the replaced file.
     *
     * @param destinationFileName the file to replace
     * @param destinationBackupFileName the backup file, or null for none
     * @return the replaced file
     */
    public FileInfo2 replace(String destinationFileName, String destinationBackupFileName) {
        String destPath = null;

        // The source is checked before the arguments, so a missing source gives
        // FileNotFoundException even when the destination is null.
        if (!exists2()) {
            throw new FileNotFoundException();
        }

        if (destinationFileName == null) {
            throw new ArgumentNullException("destinationFileName");
        }

        if (destinationFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destinationFileName");
        }

        destPath = PathUtils.getFullPath(destinationFileName);
        if (!FileOperations.fileExists(destPath)) {
            throw new FileNotFoundException();
        }

        // The backup is taken from the destination before it is overwritten, so it holds the
        // replaced contents.
        if (destinationBackupFileName != null) {
            if (destinationBackupFileName.length() == 0) {
                throw new ArgumentException("An empty file name is not valid.", "destinationBackupFileName");
            }

            FileOperations.copyFile(destPath, PathUtils.getFullPath(destinationBackupFileName), true);
        }

        // Copy first, then delete. If the copy throws, the source file is still present.
        FileOperations.copyFile(this.fullPath, destPath, true);
        FileOperations.deleteFile(this.fullPath);

        // This instance keeps its fullPath, which now names the deleted source.
        return new FileInfo2(destPath);
    }

    /**
     * Replaces the contents of a specified file with the contents of this
     * file, deleting the original file, and creating a backup of the
     * replaced file. The last argument is ignored.
     *
     * @param destinationFileName the file to replace
     * @param destinationBackupFileName the backup file, or null for none
     * @param ignoreMetadataErrors not used
     * @return the replaced file
     */
    public FileInfo2 replace(String destinationFileName, String destinationBackupFileName,
            boolean ignoreMetadataErrors) {
        // ignoreMetadataErrors has no effect; this behaves exactly like the two-argument overload.
        return replace(destinationFileName, destinationBackupFileName);
    }
}
