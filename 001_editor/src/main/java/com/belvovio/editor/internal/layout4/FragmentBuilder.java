package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.DocumentContext;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.RunFactory;
import com.belvovio.editor.internal.support.internal.RunFactory2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;

/**
 * The internal class is used for building cloned fragments of tree nodes.
 */
final class FragmentBuilder extends RenderVisitor {
    /** 
     The root fragment node where children are added.
    */
    private ShapeResult rootGroup;
    /** 
     The last fragment node for easy access.
    */
    private ShapeResult currentGroup;
    /** 
     The tree style sheet.
    */
    private Document2 styleSheet;
    /** 
     The document context.
    */
    private DocumentContext context;
    /** 
     Indicates whether symbols are created in nested mode.
    */
    private boolean nested;

    /**
     Builds the tree fragment.
    
     @param line The group to copy.
     @param nested Not used; symbols are always created in nested mode.
     @param styleSheet The style sheet.
     @param context The document context.
     @return The built fragment.
    */
    static ShapeResult buildFragment(ShapeResult line, boolean nested, Document2 styleSheet, DocumentContext context) throws Exception {
        FragmentBuilder fragment = new FragmentBuilder();
        fragment.styleSheet = styleSheet;
        fragment.context = context;
        // The nested argument is ignored; every symbol is built in nested mode.
        fragment.nested = true;
        line.accept(fragment);
        // visitGroupEnd never climbs above the root, so after balanced begin/end calls this is the
        // root. It stays null if the visited line raised no visitGroupStart.
        return fragment.currentGroup;
    }

    @Override
    public final void visitGroupStart(ShapeResult group) {
        // Extend hierarchical tree.
        if (currentGroup == null) {
            // Only the first group becomes the root, and its group info is not copied; later
            // groups copy it onto a new child.
            rootGroup = new ShapeResult();
            currentGroup = rootGroup;
        } else {
            ShapeResult shapeGroup = new ShapeResult();
            shapeGroup.setGroupInfo(group.getGroupInfo());
            currentGroup.add(shapeGroup);
            currentGroup = shapeGroup;
        }
        // Assign attributes to group.
        currentGroup.add(group.getAttributes());
    }

    @Override
    public final void visitGroupEnd(ShapeResult group) {
        // Reduce hierarchical tree.
        if (currentGroup.getParent() != null) {
            // The root has no parent, so an extra visitGroupEnd leaves the builder on the root instead
            // of clearing it.
            currentGroup = (ShapeResult) currentGroup.getParent();
        }
    }

    @Override
    public final void visitShape(ShapeNode symbol) throws Exception {
        // Add glyph box.
        currentGroup.add(RunFactory.create(symbol, this.nested));
    }

    @Override
    public final void visitImage(GlyphBox glyph) throws Exception {
        // Add glyph and pass it to the base visitor.
        currentGroup.add(glyph);
        // The glyph is added to the fragment before the base visitor sees it.
        super.visitImage(glyph);
    }

    @Override
    public final void visitRun(RunFactory2 glyphs) throws Exception {
        // Skip hidden paragraphs.
        if (glyphs.isHidden()) {
            // Hidden paragraphs add nothing to the fragment.
            return;
        }

        // Build paragraph content.
        GlyphLayout builder = new GlyphLayout(glyphs.getFont(),
                new CharacterProperties(glyphs.getColor()),
                new SolidFill2(glyphs.getColor()), this.styleSheet);

        // X is the float whose bits are the low 32 bits of the packed position. Y is moved by the
        // font descent.
        ShapeNode[] symbols = builder.layout(glyphs.getText(),
                PointFactory.create(
                        Float.intBitsToFloat((int) glyphs.getPosition()),
                        PointFactory.getY(glyphs.getPosition()) +
                                glyphs.getFont().getDescentPoints()),
                false);

        // Add content with provided attributes.
        for (int i = 0; i < symbols.length; i++) {
            // Get symbol and add attributes.
            ShapeNode symbol = symbols[i].copy();
            // Each laid-out symbol is copied before it is changed. An empty style gives null
            // rather than an empty properties object.
            symbol.setCharacterProperties(glyphs.getStrokeColor().isEmpty() ? null : new CharacterProperties(glyphs.getStrokeColor()));
            symbol.setFill(glyphs.getColor().isEmpty() ? null : new SolidFill2(glyphs.getColor()));
            if (glyphs.getAttributes() != null) {
                // Attributes already on the symbol are replaced only when the paragraph supplies
                // some.
                symbol.setAttributes(glyphs.getAttributes());
            }

            // Add symbol to the current group.
            currentGroup.add(symbol);
        }
    }
}
