package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ReturnScopeBase;

/**
 * Parser for SVG property values. Each nested class carries the result of one grammar rule, named
 * in its reference string, as a single tree object. The classes are static, so a result keeps no
 * link to the parser that built it and can be held after parsing ends.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

    /**
     * Result of the transform rule. All result classes in this file share this shape: one tree
     * field, set through setTree and read back through getTree. Changing the shape of one of them
     * means keeping the base-class overrides intact.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return")
    public static class TransformResult extends ReturnScopeBase {
        /**
         * Null until setTree is called. It is typed as Object, so every reader must cast it to the
         * node type the parser produces.
         */
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return.tree")
        private Object tree;

        /**
         * Returns the stored reference as is, with no copy. Changes made through it show up in
         * every holder of the same tree.
         */
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        /**
         * Replaces the tree without any check. Null is accepted and makes later getTree calls
         * return null. Calling it again overwrites the earlier value.
         */
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the transformList rule. It is kept separate from TransformResult, so a list result
     * and a single-transform result cannot be passed where the other is expected, even though both
     * hold only a tree.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return")
    public static class TransformListResult extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth quadratic curveto rule. Its companion IdentReturn class below is a
     * separate type for the ident rule, so the two results cannot be swapped for each other.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return")
    public static class SmoothQuadraticBezierCurvetoReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth quadratic curveto ident rule. It has the same single-tree shape as its
     * non-ident counterpart.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return")
    public static class SmoothQuadraticBezierCurvetoIdentReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth curveto rule. It is paired with SmoothCurvetoIdentReturn in the same
     * way as the quadratic pair above.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return")
    public static class SmoothCurvetoReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth curveto ident rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return")
    public static class SmoothCurvetoIdentReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the skewY rule. It is a distinct type from SkewXReturn, even though the two are
     * identical in layout.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return")
    public static class SkewYReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the skewX rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return")
    public static class SkewXReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the scale rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return")
    public static class ScaleReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the rotate rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return")
    public static class RotateReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the rect rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return")
    public static class RectReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the quadratic curveto rule. It is paired with QuadraticBezierCurvetoIdentReturn,
     * which follows.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return")
    public static class QuadraticBezierCurvetoReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the quadratic curveto ident rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return")
    public static class QuadraticBezierCurvetoIdentReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the percentage rule. Only the tree is stored here; no numeric value is kept
     * alongside it.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return")
    public static class PercentageReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the pathSegList rule. Like the others, it starts with a null tree, so code reading
     * it before the rule finishes gets null.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return")
    public static class PathSegListReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

}
