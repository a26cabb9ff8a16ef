/*
 * Reads an RTF shape destination into a ShapeBase by turning shape keywords into ids, bounds,
 * attribute entries, z-order, wrapping and anchor settings. getChildHandler routes child
 * destinations: some types return this handler, one type gets a group transform handler that is
 * created once and then reused, and one type gets an OLE writer. The bound keywords only fill the
 * left, top, right and bottom fields. Those fields are copied to the shape in
 * applyShapeAttributes, which onEnterNode calls, so bounds keywords handled after that call are
 * not applied. The text-body case pushes style state in visitElement and pops it in onEnterNode.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/// Handles the keywords and child destinations of an RTF shape.
final class ShapeDestination extends MarkupElementHandler {
    
    /// Shape value object.
    private ShapeBase shape2;
    
    /// Whether the shape is inside a group.
    private boolean fromGroup;
    
    /// Shape left (RTF-specific)
    private int left;
    
    /// Shape top (RTF-specific)
    private int top;
    
    /// Shape right (RTF-specific)
    private int right;
    
    /// Shape bottom (RTF-specific)
    private int bottom;
    /**
     * Stays null until a child destination of type 92 arrives. While it is null,
     * applyShapeAttributes sets only top-level bounds and returns.
     */
    private GroupTransformDestination groupTransform;
    
    /// Set while the text box destination is being read.
    private boolean inTextBody;
    
    ///Keywords
    private static final KeywordTable SHAPE_KEYWORDS = new KeywordTable("\\shplid", 
        "\\shpleft", 
        "\\shpright", 
        "\\shptop", 
        "\\shpbottom", 
        "\\shpbxcolumn", 
        "\\shpbxmargin", 
        "\\shpbxpage", 
        "\\shpbxignore", 
        "\\shpbymargin", 
        "\\shpbypara", 
        "\\shpbypage", 
        "\\shpbyignore", 
        "\\shpz", 
        "\\shpfblwtxt", 
        "\\shpwr", 
        "\\shpwrk", 
        "\\shplockanchor", 
        "\\defshp");
    
    /// Initializes new shape markup element.
    /// 
    /// @param context RTF import context.
    /// @param shape Shape.
    /// @param fromGroup if set to true, shape is inside the group.
    ShapeDestination(RtfImportContext context, ShapeBase shape, boolean fromGroup) {
        super(context);
        this.shape2 = shape;
        this.fromGroup = fromGroup;

        // A top-level shape whose bound keywords never arrive gets bounds of zero on all four
        // sides.
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }
    
    @Override
    final void visitElement(TextToken element) throws Exception {
        // Runs on every visited element, so the shape is locked as soon as the context asks for
        // it, whatever the element type.
        if (context.shouldLockShapes()) shape2.setLocked(true);

        switch (getOptions().getType()) {
        case 99:
            // This push is paired with the popState in the type 99 branch of onEnterNode, and the
            // two must stay balanced.
            getStyleContext().pushState();
            super.flushText();

            inTextBody = true;
            // The default shape type is set only when attribute 4155 is absent, so a value that is
            // already there is kept.
            if (!shape2.getAttributes().contains(4155)) {
                shape2.setShapeType(1);
            }
            break;
        default:
            super.visitElement(element);
            break;
        }
    }
    
    
    @Override
    final void onEnterNode() throws Exception {
        switch (getOptions().getType()) {
        case 90:
        case 89:
        case 104:
            applyShapeAttributes();

            // All four conditions must hold before the paragraph context is saved. The shape must
            // not be both a text container and of type 104. It must be inside a group, must not be
            // the document background shape, and must not be locked.
            if (!shape2.isTextContainer() || getOptions().getType() != 104)
                if (fromGroup)
                    if (shape2 != getDocument().getBackgroundShape())
                        if (!shape2.isLocked()) {
                            getStyleContext().saveParagraphContext();
                        }
            break;
        case 99:
            getStyleContext().popState();
            inTextBody = false;
            break;
        default:
            super.onEnterNode();
            break;
        }
    }
    
    private void applyShapeAttributes() {
        // A top-level shape takes its bounds from the shp keywords, while a child shape takes them
        // from the group transform below.
        if (shape2.isTopLevel()) ShapeBounds.setTopLevelBounds(shape2, left, right, top, bottom);
        if (groupTransform == null) return;
        // Must run before any getter on the group transform is read, because every value used
        // below comes from it.
        groupTransform.complete();

        if (shape2.isGroup()) {
            shape2.setCoordOriginPacked(MapUtil.pack(groupTransform.getCoordOriginX(), groupTransform.getCoordOriginY()));
            shape2.setCoordSizeLong(MapUtil.pack(groupTransform.getCoordSizeWidth(), groupTransform.getCoordSizeHeight()));
        }

        if (!shape2.isTopLevel())
            ShapeBounds.setChildBounds(shape2, groupTransform.getChildLeft(), groupTransform.getChildRight(), groupTransform.getChildTop(), groupTransform.getChildBottom());

        // An empty or missing name writes nothing. Otherwise the name is stored under 4104 when it
        // is flagged as alternative text and under 4103 when it is not.
        if (StringUtils.hasText(groupTransform.getShapeName())) {
            if (groupTransform.isAlternativeText())
                shape2.getAttributes().set(4104, groupTransform.getShapeName());
            else
                shape2.getAttributes().set(4103, groupTransform.getShapeName());
        }

        // Runs after the name and coordinate values are written, so normalization sees every
        // attribute set so far.
        NodeTypeChecker.normalizeAttributes(shape2.getAttributes());

        if (shape2.isSignatureLine()) {
            // The signature-line default is only added when the attribute is absent, so an
            // explicit value is never overwritten.
            if (!shape2.getAttributes().contains(1980)) {
                shape2.setShapeAttr(1980, true);
            }
        }
    }
    
    
    @Override
    final void onElementClose(TextToken element) throws Exception {
        // While a text body is being read for a shape that is not a text container, keywords go to
        // the base handler and are not read as shape keywords.
        if (inTextBody && !shape2.isTextContainer()) {
            super.onElementClose(element);
            return;
        }

        switch (SHAPE_KEYWORDS.indexOf(element.getName())) {
        case 0:
            // A text container keeps its existing id and ignores the shplid value.
            if (!shape2.isTextContainer()) {
                shape2.setId(element.parseInt());
            }
            break;
        case 1:
            left = element.parseInt();
            break;
        case 2:
            right = element.parseInt();
            break;
        case 3:
            top = element.parseInt();
            break;
        case 4:
            bottom = element.parseInt();
            break;
        // Cases 5 to 8 set or remove attribute 912. For example, \shpbxpage is table index 7, so
        // it sets 912 to 1, and \shpbxignore removes the entry.
        case 5:
            shape2.getAttributes().set(912, 2);
            break;
        case 6:
            shape2.getAttributes().set(912, 0);
            break;
        case 7:
            shape2.getAttributes().set(912, 1);
            break;
        case 8:
            shape2.getAttributes().remove(912);
            break;
        // Cases 9 to 12 handle attribute 914 the same way. \shpbypara is index 10 and sets 914 to
        // 2.
        case 9:
            shape2.getAttributes().set(914, 0);
            break;
        case 10:
            shape2.getAttributes().set(914, 2);
            break;
        case 11:
            shape2.getAttributes().set(914, 1);
            break;
        case 12:
            shape2.getAttributes().remove(914);
            break;
        case 13:
            shape2.setZOrder(element.parseInt());
            break;
        // Matching \shpfblwtxt here stops it from reaching handlePosition, but nothing about the
        // shape changes.
        case 14:
            break;
        case 15:
            // The wrap type is replaced only when it is already non-zero, so a shape whose wrap
            // type is 0 keeps it.
            if (shape2.getWrapType() != 0) {
                shape2.setWrapType(element.parseInt());
            }
            break;
        case 16:
            shape2.setWrapSide(element.parseInt());
            break;
        case 17:
            shape2.setAnchorLocked(true);
            break;
        // \defshp is matched here and has no effect on the shape.
        case 18:
            break;
        default:
            handlePosition(element);
            break;
        }
    }
    
    
    @Override
    final void onElementOpen(TextToken element) throws Exception {
        switch (getOptions().getType()) {
        case 99:
            // A text body returns early when the shape already has text content. Otherwise control
            // falls through to default and reaches the base handler.
            if (shape2.getTextContent() != null)
            {
                return;
            }
        default:
            break;
        }

        super.onElementOpen(element);
    }
    
    private void handlePosition(TextToken element) throws Exception {
        int horizontal;
        // Integer.MIN_VALUE means no match. The horizontal parse is tried first, and a name that
        // matches neither parse changes nothing.
        if ((horizontal = RtfShapePositionCodes.parseShapeHPosition(element.getName())) != Integer.MIN_VALUE) {
            shape2.setRelativeHorizontalPosition(horizontal);
            return;
        }

        int vertical;
        if ((vertical = RtfShapePositionCodes.parseShapeVPosition(element.getName())) != Integer.MIN_VALUE) {
            shape2.setRelativeVerticalPosition(vertical);
            return;
        }
    }
    
    
    @Override
    final ElementHandler getChildHandler(TypedName typedName) throws Exception {
        switch (typedName.getType()) {
        case 91:
        case 99:
            return this;
        case 92:
            // Every type 92 child reuses the same group transform, so values from repeated
            // destinations build up in one object.
            if (groupTransform == null)
                groupTransform = new GroupTransformDestination(context, shape2);
            return groupTransform;
        case 106:
            // Shape type 202 gets a writer with no shape. Any other type is cast to Shape, so for
            // those types shape2 must be a Shape.
            if (shape2.getShapeType() != 202)
                return new OleShapeWriter(context, (Shape) shape2);
            else
                return new OleShapeWriter(context);
        default:
            return super.getChildHandler(typedName);
        }
    }
}
