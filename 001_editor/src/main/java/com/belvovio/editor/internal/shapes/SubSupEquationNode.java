/*
 * An equation node for subscript and superscript layouts that keeps a bit set of flags, a separate
 * subscript boolean, and float sizes and offsets for the script parts, the baseline and a gap. Its
 * own copying and equality use only the flags and the boolean on top of the base-class state, so
 * the float measures are neither copied nor compared here.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.system.lang.ObjectCasts;

public class SubSupEquationNode extends EquationNode
{
        boolean subscriptFlag = false;

        /**
         * True when any bit of the given mask is set, so a mask of several bits passes if just one
         * of them is on.
         */
        boolean hasFlag(int flag)
        {
            return (this.flags & flag) != 0;
        }

        /**
         * ORs the bits in; nothing shown here clears a bit once it is set.
         */
        void setFlag(int flag)
        {
            this.flags |= flag;
        }

        float subscriptWidth;
        float subscriptHeight;
        float superscriptWidth;
        float superscriptHeight;

        float subscriptOffsetX;
        float subscriptOffsetY;
        float superscriptOffsetX;
        float superscriptOffsetY;
        float baselineOffsetX;
        float baselineOffsetY;
        float gapWidth;
        float gapHeight;

        private int flags;

        @Override
        void copyFrom(EquationNode src, CopyOptions options)
        {
            // The cast throws ClassCastException when src is another node type, before any field
            // is changed.
            SubSupEquationNode ssSrc = (SubSupEquationNode)src;
            flags = ssSrc.flags;
            subscriptFlag = ssSrc.subscriptFlag;
            
            super.copyFrom(src, options);
        }

        SubSupEquationNode(Workbook book, EquationNode parent, int nodeType)
        {
            super(book, parent, nodeType);
            
        }

        @Override
        public boolean equals(Object obj) 
        {
            // A null result from the cast is treated as not equal, before the base comparison
            // runs.
            SubSupEquationNode objSubSup = ObjectCasts.safeCast(obj, SubSupEquationNode.class);
            
            if (objSubSup == null)
            {
                return false;
            }           
            else if (super.equals((EquationNode)obj)
                && flags == objSubSup.flags
                && subscriptFlag == objSubSup.subscriptFlag)
            {
                return true;
            }
            return false;
        }

}
