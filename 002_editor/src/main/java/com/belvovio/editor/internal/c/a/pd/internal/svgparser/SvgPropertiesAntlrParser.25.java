package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ReturnScopeBase;

// Parser for SVG property values. Each nested class holds the result of one grammar rule
// and exposes the rule's tree node through getTree and setTree.
@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

	/**
	 * Holds the tree built by the frequency rule. It is a static nested class, so it keeps no
	 * reference to a parser instance and can be created and read without one.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return")
    public static class FrequencyReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return.tree")
		private Object tree;

        @Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return.Tree")
		public Object getTree() {
            // Returns null until setTree has been called, because the field starts at the Java
            // default and nothing here assigns it earlier. Callers that read a rule result must
            // allow for a missing tree.
            return tree;
        }

		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return.Tree")
		public void setTree(Object value) {
			// Stores the reference exactly as passed, with no copy and no null check. A later call
			// replaces the earlier value, and passing null clears it.
			tree = value;
		}
    }

	/**
	 * Holds the tree built by the flag rule. Its tree field is private to this class, so a node
	 * set on a FlagReturn is never visible through any other result class, even one with the same
	 * shape.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return")
        public static class FlagReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return.tree")
		private Object tree;
		/**
		 * No locking guards the field. An instance shared between threads needs outside
		 * synchronization for a value set on one thread to be seen by a get on another.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree built by the elliptical arc rule. It follows the same get/set contract as the
	 * frequency result: the tree is null until set, and the last set wins.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return")
        public static class EllipticalArcReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return")
        public static class EllipticalArcIdentReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree for a whole sequence of elliptical arc arguments. EllipticalArcArgumentReturn
	 * holds a single argument, so the two results are kept in separate instances and neither
	 * overwrites the other.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return")
        public static class EllipticalArcArgumentSequenceReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return")
        public static class EllipticalArcArgumentReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree built by the drawto command rule. Only the node is kept, so any other
	 * information about the match has to be read from that node.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return")
        public static class DrawtoCommandReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return")
        public static class CurvetoReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return")
        public static class CurvetoIdentReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree for a coordinate sequence. The coordinate pair, pair sequence, pair triplet
	 * and pair double sequence holders below are separate types, so the caller must pick the one
	 * that matches the rule that produced it.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return")
        public static class CoordinateSequenceReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return")
        public static class CoordinatePairTripletSequenceReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return")
        public static class CoordinatePairTripletReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * A sequence result and a single pair result are distinct classes with identical members.
	 * Swapping one for the other still compiles when the value is handled only as ReturnScopeBase,
	 * so the concrete type is the only thing that tells them apart.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return")
        public static class CoordinatePairSequenceReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return")
        public static class CoordinatePairReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return")
        public static class CoordinatePairDoubleSequenceReturn extends ReturnScopeBase {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

}
