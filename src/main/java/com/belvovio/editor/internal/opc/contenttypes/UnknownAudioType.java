/*
 * Audio part type for an unknown audio format; it shares the audio relationship URI with the MPEG
 * and WAV types and differs only in content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class UnknownAudioType extends AbstractContentType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType() {
        return "audio/unknown";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
