package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.UUID;

/**
 * Represents BuildingBlock in GlossaryDocument.
 *
 */
public class BuildingBlock extends CompositeNode<Node> {
    /**
     * Initializes a new instance of the BuildingBlock class.
     *
     * @param doc The document that owns the new node.
     */
    public BuildingBlock(GlossaryDocument doc) {
        super(doc);
    }

    /**
     * Gets the type of the current node (BuildingBlock).
     *
     * @return <c>NodeType.BuildingBlock</c>.
     */
    @Override
    public int getNodeType() {
        // The Javadoc calls this value NodeType.BuildingBlock.
        return 32;
    }

    /**
     * Accepts a visitor.
     *
     * @param visitor The visitor that will visit the node.
     */
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptCore(visitor);
    }

    /**
     * Implements base class functionality of the Accept method.
     *
     * @param visitor The visitor that will visit the node.
     * @return A <see cref="VisitorAction"/> value.
     */
    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitBuildingBlockStart(this);
    }

    /**
     * Implements base class functionality of the Accept method.
     *
     * @param visitor The visitor that will visit the node.
     * @return A <see cref="VisitorAction"/> value.
     */
    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitBuildingBlockEnd(this);
    }

    /**
     * Creates a duplicate of the node.
     */
    @Override
    final Node cloneInternal(boolean isCloneChildren, NodePairComparer pairComparer) {
        // The section cache is bound to the source node. Clearing it makes the clone build its own
        // SectionCollection on first use.
        BuildingBlock block = (BuildingBlock)super.cloneInternal(isCloneChildren, pairComparer);
        block.sections = null;
        return block;
    }

    /**
     * Returns True if this node can contain the specified node. Used for validation when inserting nodes.
     *
     * @param node The node to test.
     * @return True if the specified node can be a child of this node.
     */
    @Override
    final boolean isValidChild(Node node) {
        // only sections may be children
        return node.getNodeType() == 2;
    }

    /**
     * Sets a new name for the block if name is not null or empty.
     */
    final void trySetName(String value) {
        // A null or empty value leaves the previous name in place. Unlike setName, it is not
        // passed through validateName.
        if (StringUtils.isNotNullOrEmpty(value)) {
            name = value;
        }
    
    }

    /**
     * Sets a new category for the block if name is not null or empty.
     */
    final void trySetCategory(String value) {
        // A null or empty value leaves the previous category in place. Unlike setCategory, it is
        // not passed through validateName.
        if (StringUtils.isNotNullOrEmpty(value)) {
            category = value;
        }
    
    }

    /**
     * Represents a collection of sections that are contained in the building block.
     */
    public SectionCollection getSections() {
        // Created on first access and reused afterward. Clones reset this to null.
        if (sections == null) {
            sections = new SectionCollection(this);
        }
    
        return sections;
    }

    /**
     * Gets the first Section child node of the BuildingBlock.
     */
    public Section getFirstSection() {
        // Node type 2 is the only child type canContainNode allows. Index 0 selects the first such
        // child.
        return (Section)getChild(2, 0, false);
    }

    /**
     * Gets the last Section child node of the BuildingBlock.
     */
    public Section getLastSection() {
        // Index -1 selects the last Section child.
        return (Section)getChild(2, -1, false);
    }

    /**
     * Returns or sets the name of the current building block.
     */
    public String getName() {
        return name;
    }
    /**
     * Returns or sets the name of the current building block.
     */
    public void setName(String value) {
        // Validated before assignment, so a value that fails validation leaves the old name in
        // place.
        MapUtil.checkNotNullOrEmpty(value, "name");
        name = value;
    }

    /**
     * Whether the block is hidden.
     */
    final boolean isHidden() {
        return hidden;
    }
    /**
     * Whether the block is hidden.
     */
    final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Identifies unique GUID.
     */
    final Guid2 getGuidValue() {
        return guid;
    }
    /**
     * Identifies unique GUID.
     */
    final void setGuidValue(Guid2 value) {
        guid = value;
    }

    /**
     * Identifies unique GUID.
     */
    public UUID getGuid() {
        return Guid2.toUuid(guid);
    }
    /**
     * Identifies unique GUID.
     */
    public void setGuid(UUID value) {
        Guid2 tempVar = Guid2.fromUuid(value);
        guid = tempVar;
    }

    /**
     * Description of the block.
     */
    public String getDescription() {
        return description;
    }
    /**
     * Description of the block.
     */
    public void setDescription(String value) {
        // Description and style go through validateText, while name and category use validateName.
        MapUtil.checkNotNull(value, "description");
        description = value;
    }

    /**
     * Gallery of the building block.
     */
    public int getGallery() {
        return gallery;
    }
    /**
     * Gallery of the building block.
     */
    public void setGallery(int value) {
        // Stored without a range check.
        gallery = value;
    }

    /**
     * Category of the building block.
     */
    public String getCategory() {
        return category;
    }
    /**
     * Category of the building block.
     */
    public void setCategory(String value) {
        MapUtil.checkNotNullOrEmpty(value, "category");
        category = value;
    }

    /**
     * Behavior of the building block.
     */
    public int getBehavior() {
        return behavior;
    }
    /**
     * Behavior of the building block.
     */
    public void setBehavior(int value) {
        // Stored without a check against the BuildingBlockBehavior constants.
        behavior = value;
    }

    /**
     * Style of the building block.
     */
    final String getStyle() {
        return style;
    }
    /**
     * Style of the building block.
     */
    final void setStyle(String value) {
        MapUtil.checkNotNull(value, "style");
        style = value;
    }

    /**
     * Type of the building block.
     */
    public int getType() {
        return type;
    }
    /**
     * Type of the building block.
     */
    public void setType(int value) {
        // Stored without a check against the BuildingBlockType constants.
        type = value;
    }

    /**
     * Whether the block is hidden.
     */
    private boolean hidden;
    /**
     * Identifies unique GUID.
     */
    private Guid2 guid = Guid2.EMPTY;
    /**
     * Description of the block.
     */
    private String description = "";
    /**
     * Gallery of the building block.
     */
    private int gallery = 0;
    /**
     * Category of the building block.
     */
    private String category = "(Empty Category)";
    /**
     * Behavior of the building block.
     */
    private int behavior = 0;
    /**
     * Style of the building block.
     */
    private String style = "";
    /**
     * Type of the building block.
     */
    private int type = 0;
    /**
     * Represents a collection of sections that are contained in the building block.
     */
    private SectionCollection sections;
    /**
     * Name of the current building block.
     */
    private String name = "(Empty Name)";
}
