package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.model.core.runtime.system.Guid;

/// <summary>
/// Represents a custom view change.
/// </summary>
public class RevisionCustomView extends Revision {
    /**
     * Raw GUID bytes; getGuid builds its value from them.
     */
    byte[] guidBytes;
    int actionType;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionCustomView"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionCustomView(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.CUSTOM_VIEW;
    }

    /// <summary>
    /// Gets the type of the action.
    /// </summary>
    /// <value>The type of the action.</value>
    public int getActionType() {
        return actionType;
    }

    /// <summary>
    /// Gets the GUID.
    /// </summary>
    /// <value>The GUID.</value>
    public Guid getGuid() {
        // Each call builds a new Guid from the stored bytes, so guidBytes must already be set.
        return new Guid(guidBytes);
    }
}
