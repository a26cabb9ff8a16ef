package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents a merge conflict.
/// </summary>
public class RevisionMergeConflict extends Revision {
    /**
     * Readable only inside the package; this class has no public accessors for them.
     */
    boolean isResolved;
    boolean isLocal;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionMergeConflict"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionMergeConflict(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.MERGE_CONFLICT;
    }

}
