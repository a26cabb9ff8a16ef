package com.belvovio.editor.internal.c.a.pd.internal.render7;

import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Positioned exception with line indexes.
 */
public class PositionedException extends SystemException {

    /// Source name of positioned exception.
    private String sourceName;

    /// Line index of positioned exception.
    private int line;

    /// Column index of positioned exception.
    private int column;

    /// Tag of positioned exception.
    private String tag;

    /**
     * Initializes a new instance of the {@link PositionedException} class.
     *
     * @param message
     *            The message.
     */
    public PositionedException(String message) {
        // Without a position the line stays 0 and the message is returned unchanged.
        super(message);
    }

    /**
     * Initializes a new instance of the {@link PositionedException} class.
     * @param message
     *            The message.
     * @param sourceName
     *            Source name of positioned exception.
     * @param line
     *            Line index of positioned exception.
     * @param column
     *            Column index of positioned exception.
     */
    public PositionedException(String message, String sourceName, int line, int column) {
        super(message);

        this.sourceName = sourceName;
        this.line = line;
        this.column = column;
    }

    /**
     * Initializes a new instance of the {@link PositionedException} class.
     * @param message
     *            The message.
     * @param tag
     *            The locator of the exception.
     */
    public PositionedException(String message, Locator tag) {
        super(message);
        // A null locator leaves the position unset, so the message carries no prefix.
        setPosition(tag);
    }

    /**
     * Used for setting location of an exception.
     * @param locator
     *            The locator of the exception.
     */
    public void setPosition(Locator locator) {
        if (locator != null) {
            // The locator's public id serves as the source name.
            this.sourceName = locator.getPublicId();
            this.line = locator.getLine();
            this.column = locator.getColumn();
        }
    }

    /**
     * Used for setting location of an exception.
     * @param sourceName
     *            Source name of positioned exception.
     * @param line
     *            Line index of positioned exception.
     * @param column
     *            Column index of positioned exception.
     */
    public void setPosition(String sourceName, int line, int column) {
        // A line of 0 or less hides the position again, since only the line is tested.
        this.sourceName = sourceName;
        this.line = line;
        this.column = column;
    }

    /**
     * Checks if the exception is set, not the default.
     *
     * @return True if the position is set.
     */
    public boolean hasPosition() {
        // Only the line decides; a column set while the line is 0 is never shown.
        return (line > 0);
    }

    @Override
    public String getMessage() {
        if (this.hasPosition()) {
            // Prefixes the position, e.g. source "doc", line 3, column 7 gives "doc:3:7: message".
            return StringUtil.concat(new String[]{sourceName, ":", Int32Helper.toText(line), ":", Int32Helper.toText(column), ": ", super.getMessage()});
        }

        return super.getMessage();
    }
}
