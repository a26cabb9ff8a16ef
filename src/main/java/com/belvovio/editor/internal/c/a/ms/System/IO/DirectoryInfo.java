package com.belvovio.editor.internal.c.a.ms.System.IO;

/**
 * Exposes methods for creating, deleting and enumerating a directory (.NET DirectoryInfo); the work
 * is done by {@link Directory}.
 */
public final class DirectoryInfo extends FileSystemInfo
{
    public DirectoryInfo(String path)
    {
        super();
        checkPath(path);

        // OriginalPath keeps the caller's text; FullPath is the resolved path every operation uses.
        this.OriginalPath = path;
        this.FullPath = Path.getFullPath(path);
    }

    @Override
    public boolean exists()
    {
        return Directory.exists(FullPath);
    }

    /**
     * The last component of the path: "c:\fonts\" and "c:\fonts" both give "fonts".
     */
    @Override
    public String getName()
    {
        String path = FullPath;
        while (path.length() > 1 && (path.endsWith("/") || path.endsWith("\\")))
        {
            path = path.substring(0, path.length() - 1);
        }
        String name = Path.getFileName(path);
        return name == null || name.length() == 0 ? path : name;
    }

    /**
     * Creates the directory, with any missing parents.
     */
    public void create()
    {
        Directory.createDirectory(FullPath);
    }

    /**
     * Deletes the directory if it is empty.
     */
    @Override
    public void delete()
    {
        Directory.delete(FullPath);
    }

    /**
     * Deletes the directory; with recursive, its files and subdirectories first.
     */
    public void delete(boolean recursive)
    {
        Directory.delete(FullPath, recursive);
    }

    /**
     * The files directly in this directory.
     */
    public FileInfo[] getFiles()
    {
        String[] paths = Directory.getFiles(FullPath);
        FileInfo[] files = new FileInfo[paths.length];
        for (int i = 0; i < paths.length; i++)
        {
            files[i] = new FileInfo(paths[i]);
        }
        return files;
    }

    /**
     * The files directly in this directory whose names match the pattern ('*' and '?' wildcards).
     */
    public FileInfo[] getFiles(String searchPattern)
    {
        String[] paths = Directory.getFiles(FullPath, searchPattern);
        FileInfo[] files = new FileInfo[paths.length];
        for (int i = 0; i < paths.length; i++)
        {
            files[i] = new FileInfo(paths[i]);
        }
        return files;
    }

    /**
     * The directories directly in this directory.
     */
    public DirectoryInfo[] getSubdirectories()
    {
        String[] paths = Directory.getDirectories(FullPath);
        DirectoryInfo[] dirs = new DirectoryInfo[paths.length];
        for (int i = 0; i < paths.length; i++)
        {
            dirs[i] = new DirectoryInfo(paths[i]);
        }
        return dirs;
    }

    /**
     * The directory that holds this one, or null for a root.
     */
    public DirectoryInfo getParent()
    {
        java.io.File parent = new java.io.File(FullPath).getAbsoluteFile().getParentFile();
        return parent == null ? null : new DirectoryInfo(parent.getPath());
    }

    /**
     * Sets the hidden attribute where the file system has one; elsewhere the
     * UnsupportedOperationException of the file system is thrown.
     */
    public void setHidden(boolean value)
    {
        try
        {
            java.nio.file.Files.setAttribute(java.nio.file.Paths.get(FullPath), "dos:hidden", value);
        }
        catch (java.io.IOException e)
        {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public String toString()
    {
        return OriginalPath;
    }
}
