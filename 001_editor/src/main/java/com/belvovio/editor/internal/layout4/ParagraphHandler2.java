package com.belvovio.editor.internal.layout4;

/**
 An internal base class to process paragraphs.
*/
abstract class ParagraphHandler2 {
    /**
     Prepares the handler to process the next list item.
    */
    abstract void prepare() throws Exception;

    /**
     Determines whether the paragraph can be processed without preparing the handler.
    
     @param paragraph The paragraph.
     @param context The list context.
     @return <b>true</b> if the paragraph can be processed as a plain paragraph, otherwise <b>false</b>.
    */
    protected abstract boolean shouldHandle(Paragraph paragraph, ParagraphFormat3 context) throws Exception;

    /** 
     Generates a list of tokens for the paragraph item.
     @param paragraph The paragraph.
     @param context The list context.
     @param number The number.
    */
    protected abstract void processPlain(Paragraph paragraph, ParagraphFormat3 context, int number)
            throws Exception;

    /** 
     Generates a list of tokens for the list item.
     @param paragraph The paragraph.
     @param context The list context.
     @param number The number.
     @param start Indicates that the list item is the first of the list.
    */
    protected abstract void processItem(Paragraph paragraph, ParagraphFormat3 context, int number,
                                        boolean start) throws Exception;

    /**
     Finishes the processing.
    */
    abstract void finish() throws Exception;

    /** 
     Generates a list of tokens for the paragraph.
     @param paragraph The paragraph.
     @param context The list context.
     @param number The number.
     @param start Indicates that the list item is the first of the list.
    */
    final void process(Paragraph paragraph, ParagraphFormat3 context, int number,
                       boolean start) throws Exception {
        // Query the list state of the paragraph; the result is not used
        ParagraphListInfo.forParagraph(paragraph).isListItem();

        // Optimize plain paragraphs
        if (shouldHandle(paragraph, context) && start) {
            // Generate paragraph
            processPlain(paragraph, context, number);

        } else {
            // Initializes the handler
            prepare();

            // Generate list item
            processItem(paragraph, context, number, start);
        }
    }
}
