package com.belvovio.editor.internal.opc.contenttypes;

/**
 * PresentationML specific audio content type.
 */
public class AudioType2 extends AbstractContentType {
    
    /**
     * [ro] Gets the content type.
     * @return ContentType.
     */
    @Override
    public String getContentType() {
        // Every part of this type reports WAV, whatever audio the part holds.
        return "audio/x-wav";
    }
    /**
     * [ro] Gets the relationship type for audio part:
     * http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio.
     * @return RelationshipType.
     */
    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
    
    /**
     * A single shared instance that getRelationshipType returns for every AudioType2.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");
}
