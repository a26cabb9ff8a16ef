package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * Per-log metadata. RevisionLogCollection.createLog fills in the GUID, saved time, sheet count,
 * user name and sheet ids.
 */
public class RevisionHeader {
    DateTime savedTime;

    /// <summary>
    /// Gets or sets the time the file was saved.
    /// </summary>
    /// <value>The time the file was saved.</value>
    public DateTime getSavedTime() {
        return savedTime;
    }

    /// <summary>
    /// Sets the time the file was saved.
    /// </summary>
    /// <param name="value">The saved time.</param>
    public void setSavedTime(DateTime value) {
        savedTime = value;
    }

    byte[] guidBytes;
    int revisionId;
    int sequence;
    /**
     * Defaults to 2. createLog overwrites it with the worksheet count plus one.
     */
    int sheetCount = 2;
    String userName;
    int[] sheetIds;
    int[] sheetPositions;
    String machineName;
    int codePage = 1200;

    /// <summary>
    /// Gets or sets the account used when the file was saved.
    /// </summary>
    /// <value>The account.</value>
    public String getUserName() {
        return userName;
    }

    /// <summary>
    /// Sets the account used when the file was saved.
    /// </summary>
    /// <param name="userName">The user name.</param>
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
