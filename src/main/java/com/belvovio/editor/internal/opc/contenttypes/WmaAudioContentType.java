/*
 * Audio part type for audio/x-ms-wma, optional through AbstractContentType, with the audio
 * relationship type shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class WmaAudioContentType extends AbstractContentType {
    public static final RelationshipType audioRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public RelationshipType getRelationshipType() {
        return audioRelationshipType;
    }

    @Override
    public String getContentType() {
        return "audio/x-ms-wma";
    }
}
