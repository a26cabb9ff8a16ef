/*
 * Walks the characters of a control item list, between visitDw and leaveDw, and emits visitor
 * nodes for them. Each character passes a fixed chain of handlers (nested fields, linked check
 * boxes, space collection, unlinked check boxes) and otherwise gets a span picked by its type or
 * code. Handlers that consume a whole field mark the following characters as handled, and the loop
 * then skips them. Space collection keeps its state in pendingSpaces and collectingSpaces across
 * the characters of one apply pass.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import java.util.ArrayList;

final class FieldAwareVisitor extends ShapeLayout {
    /**
     * Holds two offsets: the low 32 bits are subtracted from the node's left and the high 32 bits
     * from its top, and both results are divided by 1000.
     */
    private long startPosition = 0L;
    private ArrayList<CharacterInfo> pendingSpaces = new ArrayList<>(5);
    /**
     * Set by an unlinked code-0 check box run and cleared by flushSpaces; while it is set,
     * space-like characters are queued or flushed.
     */
    private boolean collectingSpaces;

    FieldAwareVisitor(ActionContext context, long startPosition) {
        super(context);
        this.startPosition = startPosition;
    }

    @Override
    final void apply(NodeVisitor3 visitor) throws Exception {
        visitor.visitDw(this);
        FieldAwareVisitor self = this;
        boolean isBlock = visitor.isBlock();
        ArrayList characters = ((ControlItemList)this.sourceNode).getCharacters(isBlock);

        for(int i = 0; i < characters.size(); ++i) {
            CharacterInfo character;
            // Only a final character with code 11799 gets the marker; the same code earlier in the
            // list is left alone.
            if ((character = (CharacterInfo)characters.get(i)).getCode() == 11799 && i == characters.size() - 1) {
                character.setMarker(Integer.MIN_VALUE);
            }

            // Characters marked by markFieldRange are skipped once here and have their flag
            // cleared.
            if (character.isHandled()) {
                character.setHandled(false);
            } else if (!this.handleNestedField(visitor, character)) {
                if (!handleFieldSeparator(visitor, character)) {
                    if (!this.handleSpaces(visitor, character)) {
                        if (!handleFieldContent(visitor, character)) {
                            TextSpan span;
                            if ((span = createSpan(character)) != null && span.hasContent()) {
                                clearWrap(character);
                                span.apply(visitor);
                            }
                        }
                    }
                }
            }
        }

        visitor.leaveDw(this);
    }

    /**
     * The instanceof checks win over the code, so a BreakRun, BookmarkSource or SymbolNode gets
     * its span whatever its code; unmatched codes give null, and apply then emits nothing.
     */
    private static TextSpan createSpan(CharacterInfo character) throws Exception {
        TextSpan span = null;
        if (character instanceof BreakRun) {
            span = new ChartRun(character);
        } else if (character instanceof BookmarkSource) {
            span = new HeaderFooterBookmarkNode(character);
        } else if (character instanceof SymbolNode) {
            span = new RangeNode(character);
        } else {
            switch(character.getCode()) {
                case 9217:
                case 10754:
                    span = new SpaceRun(character);
                    break;
                case 9244:
                case 9245:
                    span = new TypedVisitorNode(character);
                    break;
                case 9754:
                    span = new RangeNode(character);
                    break;
                case 12803:
                    span = new TabLeaderField(character);
                    break;
                case 25604:
                    span = new ShapeLayoutElement(character);
                    break;
                default:
                    break;
            }
        }

        return span;
    }

    /**
     * Only kind 25604 characters whose shape has a non-zero wrap type are changed. Such characters
     * are expected to be ShapeLayoutNode instances.
     */
    private static void clearWrap(CharacterInfo character) throws Exception {
        if (character.getCode() != 25604) {
            return;
        }

        if (character.getNode().getShape().getWrapType() == 0) {
            return;
        }

        ShapeLayoutNode bookmark;
        (bookmark = MapUtil.safeCast(character, ShapeLayoutNode.class)).setWrapElement((ShapeElement2)null);
    }

    /**
     * Example: a low word of 500 and a node left of 1500 give (1500 - 500) / 1000 = 1.0.
     */
    @Override
    final float getLeft() {
        return (float)(this.sourceNode.getLeft() - (int)this.startPosition) / 1000.0F;
    }

    /**
     * Also adds the list's top offset; for example, top 3000, high word 2000 and offset 0 give
     * 1.0.
     */
    @Override
    final float getTop() throws Exception {
        FieldAwareVisitor self = this;
        return (float)(this.sourceNode.getTop() - (int)(this.startPosition >> 32) + ((ControlItemList)this.sourceNode).getTopOffset()) / 1000.0F;
    }

    /**
     * Takes only unlinked check box runs whose readValue is 1 and emits a StorageNode for them;
     * other values fall through to createSpan.
     */
    private static boolean handleFieldContent(NodeVisitor3 visitor, CharacterInfo character) throws Exception {
        FormCheckBoxRun checkBox;
        if ((checkBox = MapUtil.safeCast(character, FormCheckBoxRun.class)) == null) {
            return false;
        } else if (checkBox.getProperties().isLinked()) {
            return false;
        } else if (checkBox.readValue() != 1) {
            return false;
        } else {
            (new StorageNode(character)).apply(visitor);
            return true;
        }
    }

    /**
     * A linked check box run emits a FormFieldRun, then marks itself through its enclosing field's
     * end as handled, so apply skips the rest of that field.
     */
    private static boolean handleFieldSeparator(NodeVisitor3 visitor, CharacterInfo character) throws Exception {
        FormCheckBoxRun checkBox;
        if ((checkBox = MapUtil.safeCast(character, FormCheckBoxRun.class)) == null) {
            return false;
        } else if (!checkBox.getProperties().isLinked()) {
            return false;
        } else {
            (new FormFieldRun(character)).apply(visitor);
            markFieldRange(character, findEnclosingField(character));
            return true;
        }
    }

    /**
     * Climbs from the character until one's parent is a ContainerNode4 and returns that
     * container's field end; reaching the root throws IllegalStateException.
     */
    private static CharacterInfo findEnclosingField(CharacterInfo character) {
        for(CharacterInfo current = character; current != null; current = current.getParent()) {
            ContainerNode4 container;
            if ((container = MapUtil.safeCast(current.getParent(), ContainerNode4.class)) != null) {
                return container.getFieldEnd();
            }
        }

        throw new IllegalStateException("Enclosing field not found.");
    }

    // Marks every character from the start up to and including the end as handled.
    private static void markFieldRange(CharacterInfo start, CharacterInfo end) {
        ListCursor cursor;
        (cursor = start.getContainer().getNodes().copy()).requireMember(start);

        // If end is never met, every remaining node of start's container is marked.
        while(cursor.moveNext()) {
            CharacterInfo current;
            (current = (CharacterInfo)cursor.getCurrent()).setHandled(true);
            if (current == end) {
                break;
            }
        }

    }

    /**
     * Returns true only when the result is shown, so a nested field whose result is hidden still
     * passes through the later handlers and may get a span.
     */
    private static boolean handleNestedField(NodeVisitor3 visitor, CharacterInfo character) throws Exception {
        NestedFieldNode field;
        if ((field = MapUtil.safeCast(character, NestedFieldNode.class)) == null) {
            return false;
        } else {
            if (field.getFieldState() != 2) {
                field.getFieldState();
            }

            // A wrapper field is replaced by its first child, so every later check applies to the
            // inner field.
            field = unwrapField(field);
            boolean showResult = field.isComplete() && field.getProperties().isShowingResult();
            CharacterInfo firstChild;
            // State 2 with a shown result also emits StructuredTagField and marks from the field
            // to its first child's last node, so those characters are skipped; other states emit
            // only VisitableNode2.
            if (field.getFieldState() == 2) {
                (new VisitableNode2(field)).apply(visitor);
                if (showResult) {
                    (new StructuredTagField(field)).apply(visitor);
                    if (!field.isEmpty()) {
                        firstChild = field.getFirstChild();
                        markFieldRange(field, (CharacterInfo)firstChild.getLastNode());
                    }
                }
            } else {
                field.getFieldState();
                (new VisitableNode2(field)).apply(visitor);
            }

            return showResult;
        }
    }

    private static NestedFieldNode unwrapField(NestedFieldNode field) {
        return field.isWrapper() ? (NestedFieldNode)field.getFirstChild() : field;
    }

    /**
     * Codes 9217 and 10754 flush a pending queue but return false, so they still get their own
     * span; 12803 and 25604 never take part in collection.
     */
    private boolean handleSpaces(NodeVisitor3 visitor, CharacterInfo character) throws Exception {
        switch(character.getCode()) {
            case 0:
                if (character instanceof FormCheckBoxRun) {
                    this.collectingSpaces = true;
                    return true;
                } else if (this.collectingSpaces && character instanceof ContainerNode4 && 3 == character.getKind()) {
                    this.flushSpaces(visitor);
                    return true;
                }

                return false;
            case 9217:
            case 10754:
                if (this.collectingSpaces) {
                    this.flushSpaces(visitor);
                }

                return false;
            case 12803:
            case 25604:
                return false;
            default:
                // While collecting, an en space is queued and any other space-like character
                // flushes the queue; in both cases the character itself emits nothing.
                if (this.collectingSpaces && CharacterClassifier.isSpaceLike(character.getCode())) {
                    character.getText().length();
                    // 8194 is the en space character.
                    if (character.getText().charAt(0) == 8194) {
                        ListUtil.add(this.pendingSpaces, character);
                    } else {
                        this.flushSpaces(visitor);
                    }

                    return true;
                } else {
                    return false;
                }
        }
    }

    /**
     * Exactly five queued spaces become five SpaceRuns whose text is a single space; any other
     * count, such as three, gives one RangeNode per space. collectingSpaces is cleared even when
     * the queue is empty.
     */
    private void flushSpaces(NodeVisitor3 visitor) throws Exception {
        int count;
        if ((count = this.pendingSpaces.size()) > 0) {
            int i;
            SpaceRun spaceRun;
            if (5 == count) {
                for(i = 0; i < count; ++i) {
                    (spaceRun = new SpaceRun(this.pendingSpaces.get(i), " ")).apply(visitor);
                }
            } else {
                for(i = 0; i < count; ++i) {
                    (new RangeNode(this.pendingSpaces.get(i))).apply(visitor);
                }
            }

            this.pendingSpaces.clear();
        }

        this.collectingSpaces = false;
    }
}
