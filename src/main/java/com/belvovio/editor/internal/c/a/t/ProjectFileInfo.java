/*
 * Describes a project file by its format code, an application-info code and a password-protected
 * flag. From the format code it derives whether the file can be read and how long its header is.
 * Equality and hashing compare only the format code, except for formats 6 and 9, where the
 * application-info code also counts.
 */
package com.belvovio.editor.internal.c.a.t;

public final class ProjectFileInfo {
    private boolean readable;
    private boolean passwordProtected;

    private final int projectApplicationInfo;
    private final int projectFileFormat;

    /**
     * Delegates with application info 0 and no password protection; with type 0 this gives an
     * instance for which isEmpty is true.
     */
    ProjectFileInfo(int type) {
        this(type, 0);
    }

    ProjectFileInfo(int type, int applicationInfo) {
        this(type, applicationInfo, false);
    }

    ProjectFileInfo(int type,int applicationInfo,boolean isPasswordProtected){
        this.projectFileFormat = type;
        this.projectApplicationInfo = applicationInfo;
        setPasswordProtected(isPasswordProtected);
        // Formats 1, 2 and 4 through 12 are readable. Any other code, such as 0 or 3, gives
        // canRead() false; for example, ProjectFileInfo(3) cannot be read.
        switch (getProjectFileFormat())
        {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                setReadable(true);
                break;
            default:
                setReadable(false);
                break;
        }
    }

    public final boolean canRead() {
        return readable;
    }
    private void setReadable(boolean readable){
        this.readable = readable;
    }

    /**
     * The branch is chosen by this instance's format. Two format-5 instances with different
     * application info are equal, but format 6 with application info 1 and format 6 with
     * application info 2 are not.
     */
    public final boolean equals(ProjectFileInfo obj) {
        if (obj == null) {
            return false;
        } else if (!(getProjectFileFormat() == 6 || getProjectFileFormat() == 9)) {
            return getProjectFileFormat() == obj.getProjectFileFormat();
        } else {
            return (getProjectApplicationInfo() == obj.getProjectApplicationInfo()) && (getProjectFileFormat() == obj.getProjectFileFormat());
        }
    }

    @Override
    public boolean equals(Object o){
        return equals(com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter.cast(o, ProjectFileInfo.class));
    }

    public final int getProjectApplicationInfo() {
        return projectApplicationInfo;
    }

    public final int getProjectFileFormat() {
        return projectFileFormat;
    }

    @Override
    public int hashCode() {
        int result;
        // Mirrors equals, so equal instances get equal hashes. For format 6 with application info
        // 2: 17*31+6 = 533, then 533*31+2 = 16525. Format 5 simply hashes to 5.
        if (!(getProjectFileFormat() == 6 || getProjectFileFormat() == 9)) {
            result = getProjectFileFormat();
        } else {
            result = 17;
            result = (result * 31) + getProjectFileFormat();
            result = (result * 31) + getProjectApplicationInfo();
        }
        return result;
    }

    /**
     * Requires both codes to be zero; format 0 with non-zero application info is not empty.
     */
    final boolean isEmpty() {
        return (getProjectFileFormat() == 0) && (getProjectApplicationInfo() == 0);
    }

    public final boolean isPasswordProtected() {
        return passwordProtected;
    }

    private void setPasswordProtected(boolean isPasswordProtected){
        this.passwordProtected = isPasswordProtected;
    }

    final int getHeaderLength() {
        // Formats 4 and 7 give 9, formats 5 and 8 give 12, and formats 6 and 9 give 14. Every
        // other format, including readable ones such as 1, 2 and 10 to 12, gives 0.
        switch (getProjectFileFormat()) {
            case 4:
            case 7:
                return 9;
            case 5:
            case 8:
                return 12;
            case 6:
            case 9:
                return 14;
            default:
                return 0;
        }
    }
}
