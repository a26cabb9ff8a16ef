package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.File;

/**
 * Static file operations of this engine (System.IO.File) that open its FileStream2. Modes: 1 CreateNew,
 * 2 Create, 3 Open, 4 OpenOrCreate, 5 Truncate, 6 Append; access: 1 Read, 2 Write, 3 ReadWrite.
 */
public final class FileAccess {

    private FileAccess() {
    }

    /**
     * True when path names an existing file; null, empty and directory paths give false.
     */
    public static boolean exists(String path) {
        return File.exists(path);
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFile(String path) {
        return exists(path);
    }

    /**
     * True when path names an existing file that this process may read.
     */
    public static boolean isReadable(String path) {
        return exists(path) && new java.io.File(path).canRead();
    }

    /**
     * Deletes a file; a file that is not there is no error.
     */
    public static void delete(String path) {
        File.delete(path);
    }

    public static byte[] readAllBytes(String path) {
        return File.readAllBytes(path);
    }

    /**
     * Opens a file for reading and writing, creating it when it is missing. A file that exists but
     * may not be written (a system font, for example) is opened for reading only.
     */
    public static FileStream2 open(String path) {
        boolean readOnly = exists(path) && !new java.io.File(path).canWrite();
        return new FileStream2(path, 4, readOnly ? 1 : 3);
    }

    public static FileStream2 openFile(String path) {
        return open(path);
    }

    /**
     * Opens a file in the given mode; Append opens it write-only, every other mode read/write.
     */
    public static FileStream2 open(String path, int mode) {
        return new FileStream2(path, mode);
    }

    public static FileStream2 open(String path, int mode, int access) {
        return new FileStream2(path, mode, access);
    }

    public static FileStream2 open(String path, int mode, int access, int share) {
        return new FileStream2(path, mode, access, share);
    }

    /**
     * Opens an existing file for reading.
     */
    public static FileStream2 openRead(String path) {
        return new FileStream2(path, 3, 1, 1);
    }

    public static FileStream2 openStream(String path) {
        return openRead(path);
    }

    /**
     * Opens a file for writing, creating it when it is missing.
     */
    public static FileStream2 openWrite(String path) {
        return new FileStream2(path, 4, 2, 0);
    }

    /**
     * Creates a file, or empties the one that is there, for reading and writing.
     */
    public static FileStream2 create(String path) {
        return new FileStream2(path, 2, 3, 0);
    }

    public static FileStream2 createFile(String path) {
        return create(path);
    }
}
