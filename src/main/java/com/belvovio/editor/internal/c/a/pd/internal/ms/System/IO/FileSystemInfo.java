package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/*Represents the base class for objects that wrap information about the file system.*/
@MarkerAttribute
public abstract class FileSystemInfo {
    /**
     * Returned by getLastWriteTime when there is no path or no regular file at it.
     */
    private static DateTime2 minDate = new DateTime2(1601, 1, 1);
    protected String path;
    protected String name;
    boolean refreshed = false;

    /*<summary>Gets a value indicating whether the file or directory exists. True if the file or directory exists; otherwise, false.
    </summary> */
    public abstract boolean exists();

    /*<summary>Gets the name of the file or directory. Returns File or directory name</summary>*/
    public abstract String getName();

    /*<summary>Gets the full path of the file or directory. File's full path</summary>*/
    public String getFullPath() {
        return this.path;
    }

    /*<summary>Gets the string representing the extension part of the path. File extension</summary>*/
    public String getExtension() {
        // The extension comes from getName(), so it follows the subclass's name rather than the
        // full path.
        return PathUtil.getExtension(this.getName());
    }

    /*<summary>Deletes the file or directory.</summary>*/
    public abstract void delete();

    /*<summary>Marks the cached information about the FileSystemInfo object as refreshed.</summary>*/
    public void refresh() {
        // Passing true sets the flag even if it is already set.
        markRefreshed(true);
    }

    protected FileSystemInfo() {
        this.path = null;
    }

    void markRefreshed(boolean force) {
        // Without force, an already refreshed object is left unchanged.
        if (this.refreshed && !force) return;
        this.refreshed = true;
    }

    protected void checkPath(String path) {
        if (path == null) throw new ArgumentNullException2("path");
        // A whitespace-only path counts as empty and is rejected.
        if (StringUtil.trim(path).length() == 0) {
            throw new ArgumentException2("An empty file name is not valid.");
        }
    }

    public DateTime2 getLastWriteTime() {
        DateTime2 result = minDate.toLocalTime();
        if (this.path != null) {
            java.io.File file = new java.io.File(this.path);
            // Directories and missing paths fall back to the minimum date, converted to local
            // time.
            if (file.isFile()) {
                long lastModified = file.lastModified();
                result = DateTime2.fromDate(new java.util.Date(lastModified));
            }
        }

        return result;
    }
}
