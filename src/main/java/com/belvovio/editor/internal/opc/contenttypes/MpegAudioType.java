/*
 * MPEG audio part type; it shares the audio relationship URI with WavAudioType and
 * UnknownAudioType and differs from them only in content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class MpegAudioType extends AbstractContentType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType() {
        return "audio/mpeg";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
