package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ReturnScopeBase;

// Nested result holders of the SVG property parser, one per grammar rule.
@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

    /**
     * Holds the tree built for the numbers rule. Like every holder in this file, its tree is null
     * until setTree is called, and it then keeps whatever was last set. Nothing here checks the
     * value or builds the tree.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return")
    public static class NumbersReturn extends ReturnScopeBase {

        /**
         * The tree is typed as Object, so callers must cast it to the node type they expect. A
         * wrong cast only fails where the value is used, with a ClassCastException.
         */
        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return.tree")
        private Object tree;

        /**
         * This overrides the base accessor, so reads come from this class's own private field. It
         * returns null if setTree was never called.
         */
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return.Tree")
        public Object getTree() {
            return tree;
        }

        /**
         * The getter and setter carry the same property docId because together they form one
         * property. Any value, including null, replaces the previous tree.
         */
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return.Tree")
        public void setTree(Object tree) {
            // The reference is stored as given, not copied, so the caller and this holder share
            // one object. The field is neither volatile nor guarded, so another thread is only
            // sure to see a new tree after some other synchronization.
            this.tree = tree;
        }
    }

    /**
     * This holder is for the number rule and keeps the same contract as NumbersReturn. getTree
     * returns exactly the reference last passed to setTree, or null before any call.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return")
    public static class NumberReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the numberOrPercent rule. Whatever separates a percent from a plain
     * number lives in the stored tree, not in this class.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return")
    public static class NumberOrPercentReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the numberOptional rule. A null tree can mean either that setTree was
     * never called or that it was called with null. This class does not tell the two apart.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return")
    public static class NumberOptionalReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the numberList rule. The whole list is held as one tree object, with no
     * count or element access here.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return")
    public static class NumberListReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the moveto rule and keeps its own private field. Setting a tree here
     * never affects the MovetoIdentReturn holder.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return")
    public static class MovetoReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the moveto_ident rule. It is a separate type from MovetoReturn, so each
     * rule's result is kept apart even though the contracts match.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return")
    public static class MovetoIdentReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the matrix rule. Any checks on the number of values belong to the code
     * that builds the tree, not to this holder.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return")
    public static class MatrixReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lineto rule. It is set and read just like the other holders, with no
     * validation on assignment.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return")
    public static class LinetoReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lineto_ident rule. It is kept apart from LinetoReturn in the same way
     * that MovetoIdentReturn is kept apart from MovetoReturn.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return")
    public static class LinetoIdentReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lengths rule. It is a different type from LengthListReturn, so the
     * two results cannot be swapped without a compile error.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return")
    public static class LengthsReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the length rule. Any unit carried by the value lives inside the tree, and
     * this class never reads it.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return")
    public static class LengthReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lengthList rule. As with NumberListReturn, the whole list is one
     * opaque tree object.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return")
    public static class LengthListReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the integer rule. It stores an Object, not an int, so getTree returns
     * null rather than zero when nothing was set.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return")
    public static class IntegerReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the horizontal_lineto rule. It has the same null-until-set,
     * last-write-wins contract as every other holder here.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return")
    public static class HorizontalLinetoReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the horizontal_lineto_ident rule. It declares its own field, so a change
     * to one holder's storage or accessors must be repeated in each class that needs it.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return")
    public static class HorizontalLinetoIdentReturn extends ReturnScopeBase {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }
}
