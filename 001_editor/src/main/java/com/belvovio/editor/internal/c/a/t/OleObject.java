package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Represents the OLE object container.
 */
public class OleObject {

    OleObject() {
    }

    /**
     * The applicationName of OLE data.
     */
    private String applicationName;

    public final String getApplicationName() {
        return applicationName;
    }

    final void setApplicationName(String value) {
        applicationName = value;
    }

    /**
     * Data bytes extracted from OLE stream.
     */
    private byte[] content;

    public final byte[] getContent() {
        return content;
    }

    final void setContent(byte[] value) {
        content = value;
    }

    /**
     * If true, than this OLE object should be displayed as icon.
     */
    private boolean displayAsIcon;

    public final boolean getDisplayAsIcon() {
        return displayAsIcon;
    }

    final void setDisplayAsIcon(boolean value) {
        displayAsIcon = value;
    }

    /**
     * The file format of the OLE object.
     */
    private String fileFormat;

    public final String getFileFormat() {
        return fileFormat;
    }

    final void setFileFormat(String value) {
        fileFormat = value;
    }

    private String fullPath;

    public final String getFullPath() {
        return fullPath;
    }

    final void setFullPath(String value) {
        fullPath = value;
    }

    /**
     * The ID of the OLE object.
     */
    private int objectId;

    public final int getId() {
        return objectId;
    }

    public final void setId(int value) {
        objectId = value;
    }

    /**
     * The label of the OLE object.
     */
    private String label;

    public final String getLabel() {
        return label;
    }

    final void setLabel(String value) {
        label = value;
    }

    /**
     * The programId of OLE data.
     */
    private String programId;

    final String getProgramId() {
        return programId;
    }

    final void setProgramId(String value) {
        programId = value;
    }

    /**
     * Returns {@code true} if an OLE object is linked and {@code false} if embedded.
     */
    public final boolean getLinked() {
        return getContent() == null || getContent().length == 0;
    }

    /**
     * Display name derived from the program id of the OLE object.
     */
    final String getDisplayName() {
        if (!StringFormatter.isNullOrEmpty(getProgramId())) {
            return StringFormatter.replace(getProgramId(), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        return null;
    }

    /**
     * Name of Ole Object
     */
    private String name;

    public final String getName() {
        return name;
    }

    final void setName(String value) {
        name = value;
    }

    /**
     * Temporary file name
     */
    private String temporaryFile;

    public final String getTemporaryFile() {
        return temporaryFile;
    }

    final void setTemporaryFile(String value) {
        temporaryFile = value;
    }

    /**
     * Gets or sets the view of OLE Object
     */
    private View view;

    public final View getView() {
        return view;
    }

    final void setView(View value) {
        view = value;
    }

    private int index;

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }
}
