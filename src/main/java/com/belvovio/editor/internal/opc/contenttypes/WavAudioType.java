/*
 * WAV audio part type; it shares the audio relationship URI with the MPEG and unknown audio types
 * and differs only in content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class WavAudioType extends AbstractContentType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType() {
        return "audio/wav";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
