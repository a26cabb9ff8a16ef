/*
 * Turns layout nodes that carry form-field attributes into form element objects and adds them to
 * the current render state. renderInline reads each inline node's field type. When the field name
 * changes it calls createElement, then applies value, checked and text attributes according to the
 * last created type. It then either renders the node's content inside its own group, or, for a
 * list container, renders the options into a separate state and wraps them in a clipped shape. The
 * fields currentElement, label, the label-text buffer and the option counters carry state between
 * calls. Each finishing branch resets currentElement to null and label to 39, and option nodes
 * (type 235) expect a ContainerElement to be current.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsOptionItem;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLabel;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsLeafNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.NodeContainer;
import com.belvovio.editor.internal.c.a.pd.internal.tree.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.inlinearea.ApsTextNode;
import com.belvovio.editor.internal.c.a.pd.internal.inlinearea.ApsNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.inlinearea.ApsTextHolder;
import com.belvovio.editor.internal.c.a.pd.internal.inlinearea.ApsAttributeNode;
import com.belvovio.editor.internal.c.a.pd.internal.inlinearea.ApsAnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class ApsFormRenderer extends AbstractApsRenderer {

    /**
     * Element being built for the current field, or null between fields; renderInline compares its
     * name with the node's field name, so consecutive nodes with the same name keep filling one
     * element.
     */
    private ApsElement currentElement = null;
    /**
     * True only while the content of a type 207 node is rendered; renderText then appends to
     * labelText instead of drawing, and renderLineArea inserts line breaks.
     */
    private boolean collectingLabelText = false;
    private ManagedStringBuilder labelText = new ManagedStringBuilder();
    /**
     * Field type given to the most recent createElement, or 39 after a reset; the value, content
     * and checked steps in renderInline switch on it, not on the node's own type.
     */
    private int label = 39;
    /**
     * Copied from flag 236 of a list node; renderOption uses it to allow a 10 unit widening of the
     * list for a selected last option.
     */
    private boolean widenLastOption;
    /**
     * Reset to 0 per list in renderInline; inline options increment it, and block options toggle
     * it in renderOption.
     */
    private int optionCount;
    private int maxOptionCount;

    public ApsFormRenderer(RenderContext2 context, GenericList<ApsPageItem> pageItems) {
        super(context, pageItems);
    }

    /**
     * Both attributes are required, because neither is checked with hasAttribute before unboxing;
     * they hold thousandths, so FIELD_WIDTH 72000 and FIELD_HEIGHT 18000 give a 72 x 18 size.
     */
    private static SizeF2 getFieldSize(ApsAttributeNode node) {
        return new SizeF2(TypeHelper.unbox(node.getAttribute(ApsAttributeKeys.FIELD_WIDTH), int.class).intValue() / 1000.0f,
                TypeHelper.unbox(node.getAttribute(ApsAttributeKeys.FIELD_HEIGHT), int.class).intValue() / 1000.0f);
    }

    /**
     * Joins the text of direct ApsTextNode children only, with no separator, skipping every other
     * node type; no text children yield an empty string, and the iterator is disposed in finally
     * if it is Disposable.
     */
    private static String collectText(GenericList<ApsNodeBase> children) {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        Iterator<ApsNodeBase> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ApsTextNode apsTextNode = TypeHelper.castOrNull(iterator.next(), ApsTextNode.class);
                if (apsTextNode != null) {
                    builder.append(apsTextNode.getText());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return builder.toString();
    }

    /**
     * Accepts a text node itself or a node whose first child is a text node; any other first child
     * fails the cast, and a node with no children fails on get_Item(0).
     */
    private static String getInlineText(ApsAttributeNode node) {
        if (TypeHelper.isInstance(node, ApsTextNode.class)) {
            return ((ApsTextNode) node).getText();
        }

        ApsTextNode textNode = (ApsTextNode) node.getChildren().get_Item(0);
        return textNode.getText();
    }

    /**
     * Follows the first child at each level down to the first ApsLeafNode and returns the inline
     * text of that line's first content item. A null along the chain, or a NullPointerException
     * raised while descending, gives an empty string; cast failures still propagate.
     */
    private static String getFirstLineText(ApsContentNode content) {
        ApsFrameNode apsFrameNode = (ApsFrameNode) content.getChildren().get_Item(0);
        try {
            // Descend through the first children until a line is reached
            while (apsFrameNode != null && !TypeHelper.isInstance(apsFrameNode, ApsLeafNode.class)) {
                apsFrameNode = (ApsFrameNode) ((NodeContainer) apsFrameNode).getChildren().get_Item(0);
            }
            if (apsFrameNode != null) {
                ApsLeafNode apsLeafNode = (ApsLeafNode) apsFrameNode;
                return getInlineText((ApsAttributeNode) apsLeafNode.getContent().get_Item(0));
            }
            return StringUtil.EMPTY;
        } catch (NullPointerException e) {
            return StringUtil.EMPTY;
        }
    }

    /**
     * A node counts as checked only when CHECKED is present and equals 149; a missing attribute or
     * any other value counts as unchecked.
     */
    private static boolean isChecked(ApsFrameNode apsFrameNode) {
        return apsFrameNode.hasAttribute(ApsAttributeKeys.CHECKED)
                && TypeHelper.unbox(apsFrameNode.getAttribute(ApsAttributeKeys.CHECKED), int.class).intValue()
                == 149;
    }

    @Override
    public String getMimeType() {
        return "application/X-fop-ex-aps";
    }

    /**
     * Adds the node's own offset, in thousandths and defaulting to 0, to the renderer's running
     * xOffset/yOffset, which are also thousandths; xOffset 5000 with OFFSET_X 2000 gives x 7.
     */
    private PointF2 getOffset(ApsAttributeNode t) {
        float x = 0;
        float y = 0;
        if (t.hasAttribute(ApsAttributeKeys.OFFSET_X)) {
            x = TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.OFFSET_X), int.class).intValue() / 1000.0f;
        }
        if (t.hasAttribute(ApsAttributeKeys.OFFSET_Y)) {
            y = TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.OFFSET_Y), int.class).intValue() / 1000.0f;
        }
        return new PointF2(xOffset / 1000f + x, yOffset.get() / 1000f + y);
    }

    /**
     * Returns null when there is no FONT attribute, so callers can leave the element's font unset.
     */
    private FontInfo2 getFont(ApsAttributeNode t) {
        if (t.hasAttribute(ApsAttributeKeys.FONT)) {
            return ((TextMeasurer2) t.getAttribute(ApsAttributeKeys.FONT)).getFont();
        }
        return null;
    }

    private void createElement(int objectType, PointF2 location, SizeF2 size, FontInfo2 style, String value, float textY, ElementBox box) {
        // label is recorded before the switch, so the later attribute steps in renderInline follow
        // this type even when no element is created.
        this.label = objectType;
        // Types 207 to 210 and 212 keep the given location; any other type is vertically centred
        // on textY, so textY 20 with height 10 gives y 15.
        if ((objectType != 212) && (objectType != 207) && (objectType != 208) && (objectType != 209) && (objectType != 210)) {
            location = new PointF2(location.getX(), textY - size.getHeight() / 2f);
        }

        switch (objectType) {
            case 39:
                this.currentElement = null;
                break;
            case 207:
                ApsLabel apsLabel = new ApsLabel(location.copy(), value, size.copy(), false);
                apsLabel.setFont(style);
                box.setStyle(style);
                this.currentElement = apsLabel;
                break;
            case 208:
                // The round element is square, using the smaller side: a 12 x 16 size gives 12.
                this.currentElement = new ArcElement(location.copy(), value, MathUtil.min(size.getWidth(), size.getHeight()));
                break;
            case 209:
                this.currentElement = new ApsComboBox(location.copy(), value, MathUtil.min(size.getWidth(), size.getHeight()));
                break;
            case 210:
                ContainerElement listBoxElement = new ContainerElement(location.copy(), value, new GenericList<String>(), -1);
                listBoxElement.setFont(style);
                box.setStyle(style);
                if (style != null) {
                    listBoxElement.setFont(style);
                    box.setStyle(style);
                }
                listBoxElement.setSize(size.copy());
                this.currentElement = listBoxElement;
                break;
            case 212:
                // A zero-height type 212 field produces no element, so the later content and
                // grouping steps skip it.
                if (size.getHeight() == 0) {
                    this.currentElement = null;
                } else {
                    TextElement textElement = new TextElement(location.copy(), value, size.copy());
                    textElement.getProperties().set("draw_style", "html");
                    if (style != null) {
                        textElement.setFont(style);
                        box.setStyle(style);
                    }
                    this.currentElement = textElement;
                }
                break;
            default:
                break;
        }

        // A created element is wrapped in an LRenderState and added to the current state, so it is
        // emitted together with the state's other content.
        if (this.currentElement != null) {
            LRenderState renderState = new LRenderState();
            renderState.setElement(this.currentElement);
            getCurrentState().addElement(renderState);
        }
    }

    @Override
    protected void renderLineArea(ApsLeafNode line) {
        // Each line that begins after label text has already been collected marks the label closed
        // and adds a newline, so a label spanning three lines becomes text with two newlines.
        if (this.collectingLabelText && this.labelText.getLength() != 0) {
            TypeHelper.castOrNull(this.currentElement, ApsLabel.class).setClosed(true);
            this.labelText.append('\n');
        }
        super.renderLineArea(line);
    }

    @Override
    protected void renderText(ApsTextNode textNode) {
        if (this.collectingLabelText) {
            this.labelText.append(textNode.getText());
        } else {
            super.renderText(textNode);
        }
    }

    @Override
    protected void renderBlockArea(LayoutBox t, GenericList<ApsFrameNode> children) {
        // A block that carries a FIELD_TYPE is handled only here. A type 235 block under a list
        // becomes an option whose value is the first line of its first child. Any other typed
        // block, including 235 with no list current, is not rendered. Blocks without a type go to
        // the base class.
        if (t.hasAttribute(ApsAttributeKeys.FIELD_TYPE)) {
            if (TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.FIELD_TYPE), int.class).intValue() == 235
                    && TypeHelper.isInstance(this.currentElement, ContainerElement.class)) {
                ApsFrameNode firstChild = children.get_Item(0);
                addOptionValue(t, getFirstLineText((ApsContentNode) firstChild));
                renderOption((ApsFrameNode) t, children);
            }
        } else {
            super.renderBlockArea(t, children);
        }
    }

    @Override
    protected void renderInline(ApsAttributeNode t) {
        // Bounds come from the running offsets and the node size, all in thousandths; yOffset
        // 10000 and height 20000 give top 10, height 20, and a textY of 20 at the vertical middle.
        Rectangle2 bounds = new Rectangle2(xOffset / 1000f, yOffset.get() / 1000f,
                t.getWidth() / 1000f, t.getHeight() / 1000f);
        Matrix2 m0 = new Matrix2();
        m0.translate(0, t.getTop() / 1000f);
        m0.setOrigin(bounds.getLocation()).setClip(bounds);
        float textY = bounds.getTop() + bounds.getHeight() / 2;
        String name = getFieldName((ApsFrameNode) t);

        // The element box is closed in finally, so box nesting stays balanced even when rendering
        // throws.
        ElementBox box = openElementBox(getBoxKey((ApsFrameNode) t), true);
        try {
            if (t.hasAttribute(ApsAttributeKeys.FIELD_TYPE)) {
                int fieldType = TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.FIELD_TYPE), int.class).intValue();

                // Type 39 ends the current field without creating anything.
                if (fieldType == 39) {
                    this.currentElement = null;
                    this.label = fieldType;
                } else if (fieldType == 214 || fieldType == 235) {
                    // Type 214 never creates an element. Type 235 under a list adds an option
                    // value taken from the first child's inline text, or, when that child is an
                    // annotation, from the first line of its holder's owner; it stays empty when
                    // neither applies.
                    if (fieldType == 235 && TypeHelper.isInstance(this.currentElement, ContainerElement.class)) {
                        String value = "";
                        ApsAttributeNode at = TypeHelper.castOrNull(t.children.get_Item(0), ApsAttributeNode.class);
                        if (at != null) {
                            value = getInlineText(at);
                        }
                        ApsAnnotationNode annotation = TypeHelper.castOrNull(t.children.get_Item(0), ApsAnnotationNode.class);
                        if (annotation != null) {
                            value = getFirstLineText(((ApsTextHolder) annotation.getHolder()).getOwner());
                        }
                        addOptionValue(t, value);
                    }
                } else {
                    // A new element is created only when none is current or the field name
                    // differs, so several nodes of one field extend the same element.
                    if (this.currentElement == null || !StringUtil.equals(this.currentElement.getName(), name)) {
                        createElement(fieldType, getOffset(t).copy(), getFieldSize(t).copy(), getFont(t),
                                getFieldValue((ApsFrameNode) t), textY, box);

                        // createElement can leave currentElement null (type 39, or 212 with zero
                        // height), so the name is set only when an element exists.
                        if (this.currentElement != null) {
                            this.currentElement.setName(name);
                        }
                    }
                }
            }

            // VALUE_FROM_CONTENT equal to 149 makes the concatenated text children the value,
            // applied to a combo box (label 209) or as the text of a text element (label 212).
            if (t.hasAttribute(ApsAttributeKeys.VALUE_FROM_CONTENT) &&
                    TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.VALUE_FROM_CONTENT), int.class).intValue() == 149) {
                switch (this.label) {
                    case 209:
                        ApsComboBox comboBoxElement = TypeHelper.castOrNull(this.currentElement, ApsComboBox.class);
                        if (comboBoxElement != null) {
                            comboBoxElement.setValue(collectText(t.children));
                        }
                        break;
                    case 212:
                        TextElement textElement = TypeHelper.castOrNull(this.currentElement, TextElement.class);
                        if (textElement != null) {
                            textElement.setText(collectText(t.children));
                        }
                        break;
                    default:
                        break;
                }
            }

            // The VALUE attribute's string form goes to the round element (208) or the combo box
            // (209); the castOrNull checks skip it when the current element has another class.
            if (t.hasAttribute(ApsAttributeKeys.VALUE)) {
                switch (this.label) {
                    case 208:
                        ArcElement arcElement = TypeHelper.castOrNull(this.currentElement, ArcElement.class);
                        if (arcElement != null) {
                            arcElement.setValue(t.getAttribute(ApsAttributeKeys.VALUE).toString());
                        }
                        break;
                    case 209:
                        ApsComboBox comboBox = TypeHelper.castOrNull(this.currentElement, ApsComboBox.class);
                        if (comboBox != null) {
                            comboBox.setValue(t.getAttribute(ApsAttributeKeys.VALUE).toString());
                        }
                        break;
                    default:
                        break;
                }
            }

            // The checked state closes a round element (208) or turns on multi-select for a combo
            // box (209); other labels ignore it.
            if (isChecked((ApsFrameNode) t)) {
                switch (this.label) {
                    case 208:
                        ArcElement checkedArc = TypeHelper.castOrNull(this.currentElement, ArcElement.class);
                        if (checkedArc != null) {
                            checkedArc.setClosed(true);
                        }
                        break;
                    case 209:
                        ApsComboBox checkedComboBox = TypeHelper.castOrNull(this.currentElement, ApsComboBox.class);
                        if (checkedComboBox != null) {
                            checkedComboBox.setMultiSelect(true);
                        }
                        break;
                    default:
                        break;
                }
            }

            // For types 214 and 212 with an element, content is rendered inside a group with
            // offsets zeroed, so children are placed relative to the field. The element then
            // absorbs the current state, and offsets are restored. xOffset then moves past the
            // node, so xOld 3000 and width 50000 give 53000.
            if (t.hasAttribute(ApsAttributeKeys.FIELD_TYPE)
                    && ((TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.FIELD_TYPE), int.class).intValue() == 214)
                    || TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.FIELD_TYPE), int.class).intValue() == 212)
                    && this.currentElement != null) {
                beginGroup();
                // This push is paired with the pop after endGroup; the saved y offset comes back
                // once the field's content is drawn.
                yOffset.push();
                int xOld = xOffset;
                xOffset = 0;
                yOffset.set(0);
                super.renderInline(t);
                if (this.currentElement != null) {
                    this.currentElement.accept(getCurrentState());
                }
                endGroup();
                yOffset.pop();
                xOffset = xOld + t.getWidth();
                if (this.currentElement != null) {
                    getCurrentState().addChild(this.currentElement.getRenderBounds());
                }
                // Resetting here makes the next node with the same name start a new element,
                // because renderInline only reuses a current one.
                this.currentElement = null;
                this.label = 39;
            } else {
                // Type 210 is a list container. Attribute 238 supplies its children list,
                // attribute 239 its multi-select flag, and the option counters restart for this
                // list.
                if (t.hasAttribute(ApsAttributeKeys.FIELD_TYPE)
                        && TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.FIELD_TYPE), int.class).intValue() == 210) {
                    ContainerElement listBoxElement = TypeHelper.castOrNull(this.currentElement, ContainerElement.class);
                    this.widenLastOption = t.getFlag(236);
                    if (t.hasAttribute(238)) {
                        listBoxElement.setChildren(t.getStringList(238));
                    }
                    if (t.hasAttribute(239)) {
                        listBoxElement.setMultiSelect(t.getFlag(239));
                    }
                    this.optionCount = 0;
                    this.maxOptionCount = 1;
                    yOffset.push();
                    int oldXOffs = xOffset;
                    // Options are rendered into a separately pushed state so their drawables can
                    // be lifted into the list's own shape afterwards; popState must run before
                    // reading them.
                    LRenderState optionState = new LRenderState();
                    pushState(optionState);
                    super.renderInline(t);
                    popState();
                    float width = listBoxElement.getSize().getWidth();
                    float height = listBoxElement.getSize().getHeight();

                    // A visible list at depth 0 takes its height from its options: first option y
                    // plus its height times the count halved, so y 4, height 10 and 3 options give
                    // 4 + 15 = 19.
                    if (listBoxElement.isVisible() && listBoxElement.getDepth() == 0) {
                        height = ((ApsOptionItem) listBoxElement.getChildren().get_Item(0)).getLocation().getY()
                                + ((ApsOptionItem) listBoxElement.getChildren().get_Item(0)).getSize().getHeight()
                                * listBoxElement.getChildren().size() / 2.0f;
                    }

                    listBoxElement.setSize(new SizeF2(width, height));

                    // Move the rendered options into the list box's own shape, clipped to its bounds
                    ApsGroup group0 = findDrawable(optionState);
                    if (group0 != null) {
                        // The group's first item is the frame; its bounds are first taken from its
                        // own first item and then replaced by the list's bounds, which clips the
                        // options to the list.
                        ApsFrame apsFrame = (ApsFrame) group0.get(0);
                        apsFrame.setBounds(apsFrame.get(0));

                        apsFrame.setBounds(new Rectangle2(listBoxElement.getBounds().getX(),
                                listBoxElement.getBounds().getY(), listBoxElement.getBounds().getWidth(),
                                listBoxElement.getBounds().getHeight()));

                        // The new shape holds the option group plus a separate group with a frame
                        // at the list bounds. The option group is removed from optionState so it
                        // is not drawn twice.
                        ShapeNode node = new ShapeNode();
                        node.add((DocumentNode) group0);
                        optionState.remove(group0);
                        ApsGroup newGroup = new ApsGroup();
                        ApsFrame frame = new ApsFrame();
                        frame.setBounds(new Rectangle2(listBoxElement.getBounds().getX(),
                                listBoxElement.getBounds().getY(), listBoxElement.getBounds().getWidth(),
                                listBoxElement.getBounds().getHeight()));

                        newGroup.add(frame);
                        node.add(newGroup);
                        listBoxElement.setShape(node);
                    }

                    yOffset.pop();
                    // The next inline starts after the list, with xOffset moved by the node width,
                    // exactly as in the grouped-field branch.
                    xOffset = oldXOffs + t.getWidth();

                    this.currentElement = null;
                    this.label = 39;
                } else {
                    if (t.hasAttribute(ApsAttributeKeys.FIELD_TYPE)
                            && TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.FIELD_TYPE), int.class).intValue() == 235) {
                        // An inline option is rendered with no block children; renderOption casts
                        // currentElement to ContainerElement, so this must happen while a list is
                        // current.
                        renderOption((ApsFrameNode) t, (GenericList<ApsFrameNode>) null);
                    } else {
                        if (t.hasAttribute(ApsAttributeKeys.FIELD_TYPE)
                                && TypeHelper.unbox(t.getAttribute(ApsAttributeKeys.FIELD_TYPE), int.class).intValue() == 207) {
                            // During label rendering all text goes into labelText; the collected
                            // text becomes the label's text, and the buffer is cleared so the next
                            // label starts empty.
                            this.collectingLabelText = true;
                            super.renderInline(t);
                            this.collectingLabelText = false;

                            ApsLabel lbl = TypeHelper.castOrNull(this.currentElement, ApsLabel.class);
                            if (lbl != null) {
                                lbl.setText(this.labelText.toString());
                            }
                            this.labelText.setLength(0);
                            this.currentElement = null;
                            this.label = 39;
                        } else {
                            super.renderInline(t);
                        }
                    }
                }
            }
        } finally {
            endElementBox();
        }
    }

    private boolean hasContainerElement() {
        // Scans the current state by index and reports whether any entry is a ContainerElement.
        for (int i = 0; i < getCurrentState().getCount(); i++) {
            if (TypeHelper.isInstance(getCurrentState().get(i), ContainerElement.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes from t each direct ShapeNode child that directly contains an ApsGroup, stopping the
     * inner scan at the first group found in that child.
     */
    private void removeNestedGroups(ShapeNode t) {
        for (int i = 0; i < t.size(); i++) {
            ShapeNode child = TypeHelper.castOrNull(t.get(i), ShapeNode.class);
            if (child != null) {
                for (int j = 0; j < child.size(); j++) {
                    if (TypeHelper.isInstance(child.get(j), ApsGroup.class)) {
                        t.remove(child);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Depth-first search through ShapeNode children for the first ApsGroup. Null input, or a node
     * that is neither type, yields null.
     */
    private ApsGroup findDrawable(DocumentNode p) {
        if (p == null) {
            return null;
        }

        ApsGroup apsGroup = TypeHelper.castOrNull(p, ApsGroup.class);
        if (apsGroup != null) {
            return apsGroup;
        }

        ShapeNode shapeNode = TypeHelper.castOrNull(p, ShapeNode.class);
        if (shapeNode == null) {
            return null;
        }

        for (int i = 0; i < shapeNode.size(); i++) {
            apsGroup = findDrawable(shapeNode.get(i));
            if (apsGroup != null) {
                break;
            }
        }
        return apsGroup;
    }

    /**
     * Does nothing unless a list is current. The item list is created lazily, and the placeholder
     * "@{EMPTY_VALUE}" is stored as an empty string. A checked option moves the selected index to
     * the new item, so if the second and third options are both checked, index 2 wins.
     */
    private void addOptionValue(ApsFrameNode t, String value) {
        ContainerElement listBoxElement = TypeHelper.castOrNull(this.currentElement, ContainerElement.class);

        if (listBoxElement != null) {
            if (listBoxElement.getItems() == null) {
                listBoxElement.setItems(new GenericList<String>());
            }

            if (StringUtil.equals("@{EMPTY_VALUE}", value)) {
                value = StringUtil.EMPTY;
            }

            listBoxElement.getItems().addItem(value);
            if (isChecked(t)) {
                listBoxElement.setSelectedIndex(listBoxElement.getItems().size() - 1);
            }
        }
    }

    private void renderOption(ApsFrameNode t, GenericList<ApsFrameNode> children) {
        ContainerElement listBoxElement = (ContainerElement) this.currentElement;
        // The option sits at the list location plus the running offsets in thousandths; a list at
        // x 10 with xOffset 4000 places it at x 14.
        ApsOptionItem item = new ApsOptionItem(new PointF2(listBoxElement.getLocation().getX() + xOffset / 1000f,
                listBoxElement.getLocation().getY() + yOffset.get() / 1000f),
                new SizeF2(t.getWidth() / 1000f, t.getHeight() / 1000f),
                isChecked(t));

        item.setAttribute(t.getAttribute(ApsAttributeKeys.OPTION_VALUE));

        getCurrentState().addItem(item);
        beginGroup();
        // Inline options increment optionCount and raise maxOptionCount to match. Block options
        // reset a positive count to 0, and raise 0 to 1.
        if (TypeHelper.isInstance(t, ApsAttributeNode.class)) {
            super.renderInline((ApsAttributeNode) t);
            this.optionCount++;
            if (this.optionCount > this.maxOptionCount) {
                this.maxOptionCount = this.optionCount;
            }
        } else {
            super.renderBlockArea((LayoutBox) t, children);
            if (this.optionCount > 0) {
                this.optionCount = 0;
            } else {
                this.optionCount++;
            }
        }

        // A translation made from the state offset plus the list location is added after the
        // option's content, and the item keeps a reference to this state.
        getCurrentState().addItem(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f,
                getCurrentState().getOffset().getX() + listBoxElement.getLocation().getX(),
                getCurrentState().getOffset().getY() + listBoxElement.getLocation().getY()));
        item.setState(getCurrentState());

        if (this.currentElement != null) {
            listBoxElement.addOption(item);
            float width = listBoxElement.getSize().getWidth();
            // Width grows by 10 only when the flag is set, the selected index is the last child,
            // the option is wider than the list minus 10, and depth is below 2; width 80 with a 75
            // wide option becomes 90, and every qualifying option adds another 10.
            if (this.widenLastOption
                    && listBoxElement.getSelectedIndex() == listBoxElement.getChildren().size() - 1
                    && item.getSize().getWidth() > listBoxElement.getSize().getWidth() - 10.0f
                    && listBoxElement.getDepth() < 2) {
                width += 10.0f;
            }
            float height = listBoxElement.getSize().getHeight();
            listBoxElement.setSize(new SizeF2(width, height));
            endGroup();
            getCurrentState().addChild(item.getRenderBounds());
        } else {
            // Reaching here means the option was rendered with no current element; endGroup is not
            // called on this path.
            throw new SystemException2("Option must have Combobox parent");
        }
    }
}
