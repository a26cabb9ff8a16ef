package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.io.streams.FileMode;
import com.belvovio.editor.internal.io.streams.FileStream2;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The System.IO.File operations of the imaging code: existence, delete, copy, opening file
 * streams (FileStream2 with the .NET FileMode / FileAccess values) and reading a whole file.
 */
public final class FileOperations {
    private static final int ACCESS_READ = 1;
    private static final int ACCESS_READ_WRITE = 3;

    private FileOperations() {
    }

    /** True when the path names an existing file (not a directory). */
    public static boolean fileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** File.Delete: deletes the file; a file that does not exist is no error. */
    public static void deleteFile(String path) {
        try {
            Files.deleteIfExists(Paths.get(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** File.Copy(source, target, overwrite). */
    public static void copyFile(String source, String target, boolean overwrite) {
        try {
            if (overwrite) {
                Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.copy(Paths.get(source), Paths.get(target));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** File.Move: moves the file; an existing target is an error. */
    public static void moveFile(String source, String target) {
        try {
            Files.move(Paths.get(source), Paths.get(target));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** File.Create: a new or truncated file, opened for reading and writing. */
    public static FileStream2 createFile(String path) {
        return new FileStream2(path, FileMode.CREATE, ACCESS_READ_WRITE);
    }

    /** File.OpenRead: an existing file, opened for reading. */
    public static FileStream2 openRead(String path) {
        return new FileStream2(path, FileMode.OPEN, ACCESS_READ);
    }

    public static FileStream2 openOrCreate(String path) {
        return new FileStream2(path, FileMode.OPEN_OR_CREATE, ACCESS_READ_WRITE);
    }

    /** File.Open(path, mode): read/write access (write only for Append). */
    public static FileStream2 openFile(String path, int mode) {
        return new FileStream2(path, mode);
    }

    public static FileStream2 openFile(String path, int mode, int access) {
        return new FileStream2(path, mode, access);
    }

    public static FileStream2 openFile(String path, int mode, int access, int share) {
        return new FileStream2(path, mode, access, share);
    }

    public static byte[] readAllBytes(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** File.ReadAllText: UTF-8 unless a byte order mark names UTF-16; the mark is dropped. */
    public static String readAllText(String path) {
        byte[] bytes = readAllBytes(path);
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
            return new String(bytes, 3, bytes.length - 3, StandardCharsets.UTF_8);
        }
        if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
            return new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16LE);
        }
        if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
            return new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16BE);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
