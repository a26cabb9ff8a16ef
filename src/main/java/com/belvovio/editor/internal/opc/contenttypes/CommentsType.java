package com.belvovio.editor.internal.opc.contenttypes;

/**
 * PowerPoint comments part.
 */
public class CommentsType extends PmlCommentsPart {
    
    /**
     * [ro] The content type.
     * @return ContentType.
     */
    @Override
    public String getContentType() {
        // The content type is fixed for all instances and is paired with the relationship type
        // below.
        return "application/vnd.ms-powerpoint.comments+xml";
    }
    /**
     * [ro] The relationship type..
     * @return RelationshipType.
     */
    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
    
    /**
     * Static, so all CommentsType instances share one RelationshipType object.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2018/10/relationships/comments");
}
