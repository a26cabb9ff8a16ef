/*
 * Routes each RTF token through a group of keyword handlers that share one import context,
 * returning whether any of them consumed it. The handler that last accepted a token is tried
 * first; on failure the others are asked in a fixed order, shape, math, table, cell, border,
 * section and default, and the first to accept becomes the new first choice. While that handler
 * says it is skipping, tokens are refused unless it is the math handler.
 */
package com.belvovio.editor.internal.layout4;

final class TableHandler2
    {
        private DefaultKeywordHandler defaultHandler;
        private SectionKeywordHandler sectionHandler;
        private ShapeKeywordHandler shapeHandler;
        private MathKeywordHandler mathHandler;
        private CellPropertyHandler cellHandler;
        private TableKeywordHandler tableHandler;
        private BorderKeywordHandler borderHandler;
        private ChainedHandler current;
        
        TableHandler2(RtfImportContext context)
        {
            this.defaultHandler = new DefaultKeywordHandler(context);
            this.sectionHandler = new SectionKeywordHandler(context);
            this.shapeHandler = new ShapeKeywordHandler(context);
            this.mathHandler = new MathKeywordHandler(context);
            this.cellHandler = new CellPropertyHandler(context);
            this.tableHandler = new TableKeywordHandler(context);
            this.borderHandler = new BorderKeywordHandler(context);
            // The shape handler is asked first until another handler accepts a token.
            this.current = shapeHandler; 
        }

        final boolean process(TextToken token) throws Exception
        {
            // A skipping handler stops every token here, so none of the other handlers sees it
            // either.
            if (isSkipping())
                return false; 

            // Asking the current handler first keeps runs of related keywords with the same
            // handler without walking the whole chain.
            if (current.process(token))
                return true;
            if (tryHandler(shapeHandler, token))
                return true;
            if (tryHandler(mathHandler, token))
                return true;
            if (tryHandler(tableHandler, token))
                return true;
            if (tryHandler(cellHandler, token))
                return true;
            if (tryHandler(borderHandler, token))
                return true;
            if (tryHandler(sectionHandler, token))
                return true;
            if (tryHandler(defaultHandler, token))
                return true;

            // False means no handler accepted the token; the current handler stays the same in
            // that case.
            return false;
        }

        final void resetMath() throws Exception
        {
            mathHandler.reset();
        }

        final void resetShape() throws Exception
        {
            shapeHandler.reset();
        }

        /**
         * Determines if the current chained handler skips tokens, unless it is the math handler.
         */
        private boolean isSkipping()
        {
            // The math handler is exempt, so tokens still reach the chain while it reports
            // skipping.
            return current.shouldSkip() && current != mathHandler;
        }

        /**
         * Tries to process the token with the given handler and makes it current on success.
         */
        private boolean tryHandler(ChainedHandler handler, TextToken token) throws Exception
        {
            // The current handler was already asked in process, so it is not given the same token
            // a second time.
            if (handler == current)
                return false;

            if (handler.process(token))
            {
                current = handler;
                return true;
            }
            return false;
        }
    }
