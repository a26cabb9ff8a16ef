/*
 * Splits one table line from the shared token cursor into cells, which are appended through the
 * builder with the element name set on the instance. A small state machine drives buildPadded.
 * Before the first cell, a leading '|' opens no cell, and tokens that are neither type 3 nor type
 * 4 are skipped. Inside a cell, a '|' closes it, and after a pipe, whitespace is dropped until a
 * token starts the next cell. addToken opens cells lazily and tracks the open container and cell
 * count; buildPadded resets both, so one instance can build several rows. An optional column count
 * caps a row and pads short ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTokenElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;

/**
 * The table row builder.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder")
@ApiType
class TableRowBuilder {
    /**
     * Number of cells opened for the current row. Only addToken and the padding loop increment it,
     * and buildPadded compares it with the column count to stop early or to pad.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.cellCount")
    private int cellCount;
    /**
     * Token element of the cell being filled. Null means no cell is open and the next stored token
     * must open one; setting it to null is how a '|' closes a cell.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.tokenContainer")
    private MarkdownTokenElement tokenContainer;
    /**
     * Element name given to every cell of the rows this instance builds, for example header or
     * data cells.
     */
    private HtmlTag cellTag;

    /**
     * Gets the cell tag.
     *
     * @return The cell tag.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.CellTag")
    public final HtmlTag getCellTag() {
        return cellTag;
    }

    /**
     * Sets the cell tag.
     *
     * @param value The cell tag.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.CellTag")
    public final void setCellTag(HtmlTag value) {
        this.cellTag = value;
    }

    /**
     * Initializes a new instance of the <see cref="TableRowBuilder"/> class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.#ctor()")
    public TableRowBuilder() {
        // Defaults to data cells, the same tag the body processor passes explicitly.
        this(MarkdownElement.TABLE_DATA);
    }

    /**
     * Initializes a new instance of the <see cref="TableRowBuilder"/> class.
     *
     * @param cellTag The cell tag.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.#ctor(Tag)")
    public TableRowBuilder(HtmlTag cellTag) {
        setCellTag(cellTag);
    }

    /**
     * Adds the token.
     *
     * @param token   The token.
     * @param context Context of compilation.
     */
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.AddToken(IToken,UnitCompilationContext)")
    @ApiField
    private void addToken(IToken token, UnitCompilationContext context) {
        // With no open cell, this token starts one. The count, the token element and the cell are
        // all created, and the cell is appended before the token is stored.
        if (tokenContainer == null) {
            cellCount++;
            tokenContainer = (MarkdownTokenElement) context.getBuilder().createElement(HtmlTag.fromName(MarkdownElement.TOKEN));
            MarkdownElement cell = context.getBuilder().createElement(HtmlTag.nameOf(getCellTag()));
            cell.appendChild(tokenContainer);
            context.getBuilder().appendNode((Node) cell);
        }

        // Every later token up to the next closing '|' goes into this same container.
        tokenContainer.getTokens().addItem(token);
    }

    /**
     * Builds the specified context.
     *
     * @param context Context of compilation.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.Build(UnitCompilationContext)")
    public final void build(UnitCompilationContext context) {
        // A column count of -1 means no limit: the row ends only at the end of the line, and no
        // padding is added.
        buildPadded(context, -1);
    }

    /**
     * Builds the specified context.
     *
     * @param context     Context of compilation.
     * @param columnCount The column count.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.TableRowBuilder.Build(UnitCompilationContext,int)")
    public final void buildPadded(UnitCompilationContext context, int columnCount) {
        // Without this reset, the first token of a new row would go into the previous row's last
        // open cell, and the count would carry over.
        tokenContainer = null;
        cellCount = 0;

        context.getBuilder().createElement(MarkdownElement.TABLE_ROW);

        // Within this method's switch, state 0 means before the first cell, 1 inside a cell, and 2
        // just after a closing '|'.
        int state = 0;
        TokenCursor cursor = context.getSource();
        boolean exit = false;
        // The end-of-line token is only peeked, so it remains on the cursor for the next step
        // after the row is built.
        while (!exit && !TokenHelper.isEndOfLine(cursor.peek())) {
            IToken token = cursor.next();

            switch (state) {
                case 0: {
                    switch (token.getType()) {
                        case 3:
                            state = 1;
                            addToken(token, context);
                            break;
                        case 4:
                            state = 1;
                            // A leading '|' only switches to state 1 without opening a cell, so an
                            // outer leading pipe adds no extra cell.
                            if (token.getValue().charAt(0) != '|') {
                                addToken(token, context);
                            }
                            break;
                    }
                    break;
                }
                case 1: {
                    switch (token.getType()) {
                        case 4:
                            if (token.getValue().charAt(0) == '|') {
                                // With a column limit, the pipe that closes the last allowed cell
                                // ends the row. Example: with a column count of 2, 'a | b | c'
                                // stops at the second pipe.
                                if (columnCount != -1 && columnCount == cellCount) {
                                    exit = true;
                                    // The rest of the line is consumed up to, but not including,
                                    // the end-of-line token, so extra cells are discarded.
                                    while (!TokenHelper.isEndOfLine(cursor.peek())) {
                                        cursor.next();
                                    }
                                } else {
                                    // Clearing the container closes the cell; the next token
                                    // stored after the whitespace skip opens a new one.
                                    tokenContainer = null;
                                    state = 2;
                                }

                            } else {
                                addToken(token, context);
                            }
                            break;
                        case 3:
                            MarkdownToken.StringToken stirngToken = (MarkdownToken.StringToken) token;
                            // A type 3 token whose value is '|' and whose backslash flag is set
                            // has the flag cleared before it is stored. Since only type 4 tokens
                            // are checked as separators, it stays as cell text.
                            if (stirngToken.getBackslashed() && "|".equals(token.getValue())) {
                                stirngToken.setBackslashed(false);
                            }
                            // falls through to add the token

                        default:
                            // Any other token, including whitespace inside a cell, is stored in
                            // the open cell, or opens one if none is open.
                            addToken(token, context);
                            break;
                    }
                    break;
                }
                case 2: {
                    // After a pipe, whitespace is dropped so the next cell does not start with it.
                    // The first token of any other kind is stored and returns the machine to state
                    // 1.
                    boolean isWhitespace = TokenHelper.isWhitespace(token);
                    if (!isWhitespace) {
                        addToken(token, context);
                        state = 1;
                    }
                    break;
                }
            }
        }

        // Padding runs only when a column count above the number of cells read was given; with -1
        // the condition never holds. Example: a column count of 3 with two cells read appends one
        // cell and leaves cellCount at 3.
        while (columnCount > cellCount) {
            cellCount++;
            context.getBuilder().appendElement(getCellTag());
        }
    }
}
