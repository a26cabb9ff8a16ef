/*
 * Abstract set of operations over text portions, spans and character info: index and offset
 * lookups, partial and whole copies, character access and release, each implemented by a subclass.
 */
package com.belvovio.editor.internal.layout4;

abstract class ClusterVisitor {
    abstract int getStartIndex(TextPortion textPortion) throws Exception;

    abstract int getEndIndex(CharacterInfo characterInfo) throws Exception;

    abstract int findIndex(TextPortion textPortion, int clusterIndex, int characterPosition) throws Exception;

    abstract int findOffset(CharacterInfo characterInfo, int characterIndex) throws Exception;

    abstract void copyRange(TextSpan clusterSpan, TextSpan clusterSpan2, int characterCount) throws Exception;

    abstract void copyNodeRange(TextPortion textPortion, TextPortion textPortion2, int characterCount) throws Exception;

    abstract void copyAll(TextSpan clusterSpan, TextSpan clusterSpan2) throws Exception;

    abstract void copyNodes(TextPortion textPortion, TextPortion textPortion2) throws Exception;

    abstract char charAt3(CharacterInfo characterInfo, int i) throws Exception;

    abstract void release(CharacterInfo characterInfo);

    /**
     * By default there is no cluster array and null is returned. Subclasses that can split
     * characters into clusters override this, so callers must handle null.
     */
    Cluster[] getClusters(CharacterInfo info) throws Exception {
        return null;
    }
}
