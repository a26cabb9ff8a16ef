/*
 * Models a layout box that owns an ordered list of child boxes. copyWithChildren clones the box,
 * gives the clone its own copies of style and flags and the new child list, then calls
 * removeDecoration. removeDecoration copies the style again and calls resetSpacing, which zeroes
 * one side's spacing between beginUpdate and endUpdate on the style. descendants walks the child
 * tree recursively, getWrappedTable finds the first table child of a table wrapper, and
 * selectChildren and the static selectListChildren turn an optional IndexSelector into (selector,
 * item) pairs with the same expansion rules.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutSize;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

import java.util.Iterator;

/**
 * Box implementation of the boxes ParentBox interface; Cloneable is implemented so cloneBox can
 * rely on clone().
 */
@DocReference(reference = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox")
@ApiType
public class ParentBox extends Box implements com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox, Cloneable {
    @ApiOverride()
    @ApiMethod()
    @ApiMember
    @DocReference(reference = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.BoxType")
    @Override
    public BoxType getBoxType() {
        return BoxType.PARENT_BOX;
    }

    @ApiOverride()
    @ApiMethod()
    @ApiMember
    @DocReference(reference = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.PageValues")
    @Override
    public Tuple2<String, String> getPageValues() {
        // A fresh pair of two empty strings is returned on each call.
        return new Tuple2<>(Strings.EMPTY, Strings.EMPTY);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.#ctor(RenderStyle)")
    public ParentBox(RenderStyle style) {
        super(style);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.CopyWithChildren(ChildBoxList,bool,bool)")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox copyWithChildren(ChildBoxList list) {
        // With both flags true, removeDecoration(false, false) changes nothing, so the copy keeps
        // every side's spacing and its outside marker.
        return copyWithChildren(list, true, true);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox copyWithChildren(ChildBoxList list, boolean keepOutsideMarker) {
        return copyWithChildren(list, keepOutsideMarker, true);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox copyWithChildren(ChildBoxList list, boolean keepOutsideMarker, boolean keepDecoration) {
        // The copy starts as a clone of this box, then gets its own copies of style and flags so
        // that later edits on it are not made through this box's objects.
        com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox copy = (com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox) cloneBox();
        copy.setStyle(getStyle().copy());
        copy.setFlags(getFlags().copy());
        copy.setChildren(list);
        if (!keepOutsideMarker) {
            // An outside list marker that is not kept is cleared before the start decoration is
            // removed.
            copy.setOutsideListMarker((IBox) null);
        }

        // Flags are inverted into "remove" flags: copyWithChildren(list, false, true) clears the
        // marker and calls removeDecoration(true, false), zeroing top spacing and keeping bottom
        // spacing.
        copy.removeDecoration(!keepOutsideMarker, !keepDecoration);
        return copy;
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.Descendants()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable<IBox> descendants() {
        // Pre-order: this box first, then for each child either its own descendants (when it is a
        // parent box) or the child alone. Example: P with children [A, Q], Q holding B, yields P,
        // A, Q, B.
        return Linq.concat(Aggregates.ofType(IBox.class, this), Linq.selectMany(IBox.class, getChildren(), new AsyncFunc1<IBox, IGenericEnumerable<IBox>>() {
            @Override
            public IGenericEnumerable<IBox> invoke(final IBox b) {
                if (TypeHelper.isInstance(b, com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox.class))
                    return ((com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox) b).descendants();
                return Aggregates.ofType(IBox.class, b);
            }
        }));
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.GetWrappedTable()")
    @Override
    public final TableBox getWrappedTable() {
        // Boxes that are not table wrappers return null instead of throwing.
        if (isTableWrapper()) {
            Iterator iterator = getChildren().iterator();
            try {
                // Children are scanned in order and the first TableBox found is returned.
                while (iterator.hasNext()) {
                    final IBox child = (IBox) iterator.next();
                    if (TypeHelper.isInstance(child, TableBox.class)) {
                        return (TableBox) child;
                    }
                }
            } finally {
                // Runs on both the return and the throw path, disposing the iterator only when it
                // is Disposable.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // A table wrapper with no TableBox child is treated as an invalid state.
            throw new InvalidOperationException2("There is no table");
        }

        return null;
    }

    @ApiMember
    @ApiExposed()
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.RemoveDecoration(bool,bool)")
    @Override
    public void removeDecoration(boolean start, boolean end) {
        // The style is replaced by a copy only when some side will change, so the zeroing below
        // edits that new style object.
        if (start || end) {
            setStyle(getStyle().copy());
        }

        if (start) {
            // Side 0 is the top in resetSpacing, so "start" means the top edge.
            resetSpacing((byte) 0);
        }

        if (end) {
            // Side 2 is the bottom, so "end" means the bottom edge.
            resetSpacing((byte) 2);
        }
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.ResetSpacing(PhysicalBoxSide)")
    @Override
    public final void resetSpacing(byte side) {
        // Style setters below are grouped between beginUpdate and endUpdate; a side value outside
        // 0 to 3 still runs both calls but changes nothing.
        getStyle().beginUpdate();

        // Sides are 0 top, 1 right, 2 bottom, 3 left; each case zeroes margin, padding and border
        // width, empties both corner radii touching that side, and does so on both the box and its
        // style.
        switch (side) {
            case 0:
                setMarginTop(LayoutUnit.fromInt(0).copy());
                setPaddingTop(LayoutUnit.fromInt(0).copy());
                setBorderTopWidth(LayoutUnit.fromInt(0).copy());
                // Corner radii are shared by two sides, so the top-right radius is cleared by both
                // side 0 and side 1.
                setBorderTopLeftRadius(LayoutSize.empty.copy());
                setBorderTopRightRadius(LayoutSize.empty.copy());
                getStyle().setMarginTop(LayoutUnit.fromInt(0).copy());
                getStyle().setPaddingTop(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderTopWidth(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderTopLeftRadius(LayoutSize.empty.copy());
                getStyle().setBorderTopRightRadius(LayoutSize.empty.copy());
                break;

            case 1:
                setMarginRight(LayoutUnit.fromInt(0).copy());
                setPaddingRight(LayoutUnit.fromInt(0).copy());
                setBorderRightWidth(LayoutUnit.fromInt(0).copy());
                setBorderTopRightRadius(LayoutSize.empty.copy());
                setBorderBottomRightRadius(LayoutSize.empty.copy());
                getStyle().setMarginRight(LayoutUnit.fromInt(0).copy());
                getStyle().setPaddingRight(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderRightWidth(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderTopRightRadius(LayoutSize.empty.copy());
                getStyle().setBorderBottomRightRadius(LayoutSize.empty.copy());
                break;

            case 2:
                setMarginBottom(LayoutUnit.fromInt(0).copy());
                setPaddingBottom(LayoutUnit.fromInt(0).copy());
                setBorderBottomWidth(LayoutUnit.fromInt(0).copy());
                setBorderBottomLeftRadius(LayoutSize.empty.copy());
                setBorderBottomRightRadius(LayoutSize.empty.copy());
                getStyle().setMarginBottom(LayoutUnit.fromInt(0).copy());
                getStyle().setPaddingBottom(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderBottomWidth(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderBottomLeftRadius(LayoutSize.empty.copy());
                getStyle().setBorderBottomRightRadius(LayoutSize.empty.copy());
                break;

            case 3:
                setMarginLeft(LayoutUnit.fromInt(0).copy());
                setPaddingLeft(LayoutUnit.fromInt(0).copy());
                setBorderLeftWidth(LayoutUnit.fromInt(0).copy());
                setBorderTopLeftRadius(LayoutSize.empty.copy());
                setBorderBottomLeftRadius(LayoutSize.empty.copy());
                getStyle().setMarginLeft(LayoutUnit.fromInt(0).copy());
                getStyle().setPaddingLeft(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderLeftWidth(LayoutUnit.fromInt(0).copy());
                getStyle().setBorderTopLeftRadius(LayoutSize.empty.copy());
                getStyle().setBorderBottomLeftRadius(LayoutSize.empty.copy());
                break;
            default:
                break;
        }

        getStyle().endUpdate();
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.SelectChildren(IndexSelector)")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable<Tuple2<IndexSelector, IBox>> selectChildren(final IndexSelector flag) {
        IGenericEnumerable selected;
        // With no selector or a selector without children, every child index 0 to size minus 1 is
        // selected, each as a new IndexSelector.
        if (flag == null || !Linq.any(flag.getChildren())) {
            selected = Enumerable.select(Integer.class, IndexSelector.class, Aggregates.range(getChildren().size()), new AsyncFunc1<Integer, IndexSelector>() {
                @Override
                public IndexSelector invoke(Integer i) {
                    return new IndexSelector(i.intValue());
                }
            });
        } else {
            // Each selector child is expanded on its own and the results are concatenated in
            // order, with no removal of repeated indices.
            selected = Linq.selectMany(IndexSelector.class, flag.getChildren(), new AsyncFunc1<IndexSelector, IGenericEnumerable<IndexSelector>>() {
                @Override
                public IGenericEnumerable<IndexSelector> invoke(final IndexSelector child) {
                    if (child.isIndependent()) {
                        // An independent selector selects only its own index.
                        return Arrays2.asEnumerable(new IndexSelector[]{child});
                    }

                    // A dependent selector selects from its index to the last child. Example: 5
                    // children and index 2 gives range(2, 3), indices 2, 3 and 4, where 2 keeps
                    // the original selector and 3 and 4 get new ones.
                    return Enumerable.select(Integer.class, IndexSelector.class, Aggregates.range(child.getIndex(), getChildren().size() - child.getIndex()), new AsyncFunc1<Integer, IndexSelector>() {
                        @Override
                        public IndexSelector invoke(Integer i) {
                            if (child.getIndex() == i.intValue()) {
                                return child;
                            }

                            return new IndexSelector(i.intValue());
                        }
                    });
                }
            });
        }

        try {
            // Each selector is paired with the child box at its index, looked up from the current
            // child list as each pair is produced.
            return Linq.select(IndexSelector.class, Class.forName("com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2"), selected, new AsyncFunc1<IndexSelector, Tuple2<IndexSelector, IBox>>() {
                @Override
                public Tuple2<IndexSelector, IBox> invoke(final IndexSelector v) {
                    return Tuple.of(v, getChildren().getBox(v.getIndex()));
                }
            });
        } catch (ClassNotFoundException e) {
            // A missing Tuple2 class is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @ApiMember
    @ApiStatic()
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.ParentBox.SelectListChildren(IndexSelector,List<T>)")
    public static <T> IGenericEnumerable<Tuple2<IndexSelector, T>> selectListChildren(final IndexSelector flag, final List2<T> list) {
        IGenericEnumerable selected;
        // A null or childless selector selects every list index in order.
        if (flag == null || !Linq.any(flag.getChildren())) {
            selected = Enumerable.select(Integer.class, IndexSelector.class, Aggregates.range(list.size()), new AsyncFunc1<Integer, IndexSelector>() {
                @Override
                public IndexSelector invoke(Integer i) {
                    return new IndexSelector(i.intValue());
                }
            });
        } else {
            selected = Linq.selectMany(flag.getChildren(), new AsyncFunc1<IndexSelector, IGenericEnumerable<IndexSelector>>() {
                @Override
                public IGenericEnumerable<IndexSelector> invoke(final IndexSelector child) {
                    if (child.isIndependent()) {
                        return Arrays2.asEnumerable(new IndexSelector[]{child});
                    }

                    // Count is list.size() minus the start index, so a dependent selector at index
                    // 1 in a list of 4 covers 1, 2 and 3.
                    return Enumerable.select(Integer.class, IndexSelector.class, Aggregates.range(child.getIndex(), list.size() - child.getIndex()), new AsyncFunc1<Integer, IndexSelector>() {
                        @Override
                        public IndexSelector invoke(Integer i) {
                            if (child.getIndex() == i.intValue()) {
                                return child;
                            }

                            return new IndexSelector(i.intValue());
                        }
                    });
                }
            });
        }

        // The raw Tuple2 class is cast through Class<?> to the generic pair type that
        // Enumerable.select needs.
        return Enumerable.select(IndexSelector.class, (Class<Tuple2<IndexSelector, T>>) (Class<?>) Tuple2.class, selected, new AsyncFunc1<IndexSelector, Tuple2<IndexSelector, T>>() {
            @Override
            public Tuple2<IndexSelector, T> invoke(final IndexSelector v) {
                return Tuple.of(v, list.get_Item(v.getIndex()));
            }
        });
    }

    @Override
    protected Object cloneBox() {
        try {
            // This class implements Cloneable, so clone() is expected to succeed.
            return clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is rethrown unchecked as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
