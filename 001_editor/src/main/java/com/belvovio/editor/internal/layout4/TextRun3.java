package com.belvovio.editor.internal.layout4;

/// A textual material fragment
class TextRun3 extends FragmentChild {
    
    /// Contains a text fragment characters.
    private String text;
    
    /// Initializes a new instance of the TextRun3 class
    /// 
    /// @param text A string to use as a content of the fragment
    TextRun3(String text) {
        this.text = text;
    }
    
    
    /// Writes the fragment characters.
    @Override
    final void write(HtmlDocumentWriter writer) {
        // Characters go to writeText exactly as stored.
        writer.writeText(text);
    }
    
    /// Contains a text fragment characters.
    final String getText() {
        return text;
    }
}
