package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Static file operations (System.IO.File): existence, deletion, copies, opening FileStreams and
 * reading or writing a whole file at once. Modes: 1 CreateNew, 2 Create, 3 Open, 4 OpenOrCreate,
 * 5 Truncate, 6 Append; access: 1 Read, 2 Write, 3 ReadWrite.
 */
public final class File {

    private File() {
    }

    private static Path checkPath(String path, String paramName) {
        if (path == null) {
            throw new ArgumentNullException(paramName);
        }
        if (path.trim().length() == 0) {
            throw new ArgumentException("The path is not of a legal form.", paramName);
        }
        return Paths.get(path);
    }

    /**
     * True when path names an existing file; null, empty and directory paths give false.
     */
    public static boolean exists(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        try {
            return new java.io.File(path).isFile();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Deletes a file; a file that is not there is no error, a missing folder is.
     */
    public static void delete(String path) {
        Path p = checkPath(path, "path");
        Path parent = p.toAbsolutePath().getParent();
        if (parent != null && !Files.isDirectory(parent)) {
            throw new IOException("Could not find a part of the path \"" + path + "\".");
        }
        try {
            if (Files.isRegularFile(p)) {
                Files.delete(p);
            }
        } catch (java.io.IOException e) {
            throw new IOException("The file \"" + path + "\" could not be deleted.", e);
        }
    }

    public static void copy(String sourceFileName, String destFileName) {
        copy(sourceFileName, destFileName, false);
    }

    /**
     * Copies a file; an existing destination is replaced only when overwrite is set.
     */
    public static void copy(String sourceFileName, String destFileName, boolean overwrite) {
        Path source = checkPath(sourceFileName, "sourceFileName");
        Path dest = checkPath(destFileName, "destFileName");
        if (!Files.isRegularFile(source)) {
            throw new FileNotFoundException("Could not find file \"" + sourceFileName + "\".", sourceFileName);
        }
        if (!overwrite && Files.exists(dest)) {
            throw new IOException("The file \"" + destFileName + "\" already exists.");
        }
        try {
            if (overwrite) {
                Files.copy(source, dest, StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.copy(source, dest);
            }
        } catch (java.io.IOException e) {
            throw new IOException("The file \"" + sourceFileName + "\" could not be copied.", e);
        }
    }

    /**
     * Moves a file; the destination must not exist yet.
     */
    public static void move(String sourceFileName, String destFileName) {
        Path source = checkPath(sourceFileName, "sourceFileName");
        Path dest = checkPath(destFileName, "destFileName");
        if (!Files.isRegularFile(source)) {
            throw new FileNotFoundException("Could not find file \"" + sourceFileName + "\".", sourceFileName);
        }
        if (Files.exists(dest)) {
            throw new IOException("The file \"" + destFileName + "\" already exists.");
        }
        try {
            Files.move(source, dest);
        } catch (java.io.IOException e) {
            throw new IOException("The file \"" + sourceFileName + "\" could not be moved.", e);
        }
    }

    /**
     * Creates or overwrites a file and opens it for reading and writing.
     */
    public static FileStream create(String path) {
        return new FileStream(path, 2, 3, 0);
    }

    public static FileStream open(String path, int mode) {
        return new FileStream(path, mode, mode == 6 ? 2 : 3, 0);
    }

    public static FileStream open(String path, int mode, int access) {
        return new FileStream(path, mode, access, 0);
    }

    public static FileStream open(String path, int mode, int access, int share) {
        return new FileStream(path, mode, access, share);
    }

    public static FileStream openRead(String path) {
        return new FileStream(path, 3, 1, 1);
    }

    public static FileStream openWrite(String path) {
        return new FileStream(path, 4, 2, 0);
    }

    public static byte[] readAllBytes(String path) {
        Path p = checkPath(path, "path");
        if (!Files.isRegularFile(p)) {
            throw new FileNotFoundException("Could not find file \"" + path + "\".", path);
        }
        try {
            return Files.readAllBytes(p);
        } catch (java.io.IOException e) {
            throw new IOException("The file \"" + path + "\" could not be read.", e);
        }
    }

    public static void writeAllBytes(String path, byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        Path p = checkPath(path, "path");
        try {
            Files.write(p, bytes);
        } catch (java.io.IOException e) {
            throw new IOException("The file \"" + path + "\" could not be written.", e);
        }
    }

    /**
     * Reads a whole text file: a byte order mark picks UTF-8 or UTF-16, else it is read as UTF-8.
     */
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

    /**
     * Writes a whole text file in UTF-8 without a byte order mark, replacing any content.
     */
    public static void writeAllText(String path, String contents) {
        writeAllBytes(path, contents == null ? new byte[0] : contents.getBytes(StandardCharsets.UTF_8));
    }
}
