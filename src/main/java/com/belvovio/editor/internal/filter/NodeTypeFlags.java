/*
 * Tests a node's kind against a bit mask: bit n, with value 1<<n for n from 0 to 11, admits kind
 * n+1. A mask containing every bit of UintLimits.maxUint32 admits any node.
 */
package com.belvovio.editor.internal.filter;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.UintLimits;

class NodeTypeFlags {

    static boolean matchesFlags(ValueNode2 node, int flags) {
        if ((flags & UintLimits.maxUint32) == UintLimits.maxUint32)
            return true;
        // For example, a mask of 5 (bits 1 and 4) admits only kinds 1 and 3. A kind outside 1 to
        // 12 is rejected unless the all-bits test above passed.
        if (((flags & 1) == 1) && (node.getKind() == 1))
            return true;
        if ((flags & 2) == 2 && node.getKind() == 2)
            return true;
        if ((flags & 4) == 4 && node.getKind() == 3)
            return true;
        if ((flags & 8) == 8 && node.getKind() == 4)
            return true;
        if ((flags & 16) == 16 && node.getKind() == 5)
            return true;
        if ((flags & 32) == 32 && node.getKind() == 6)
            return true;
        if ((flags & 64) == 64 && node.getKind() == 7)
            return true;
        if ((flags & 128) == 128 && node.getKind() == 8)
            return true;
        if ((flags & 256) == 256 && node.getKind() == 9)
            return true;
        if ((flags & 512) == 512 && node.getKind() == 10)
            return true;
        if ((flags & 1024) == 1024 && node.getKind() == 11)
            return true;
        if ((flags & 2048) == 2048 && node.getKind() == 12)
            return true;

        return false;
    }
}
