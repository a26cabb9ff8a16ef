package com.belvovio.editor.internal.opentype;

/**
 * Table set a font exposes; setContext supplies its SegmentedBuffer.
 */
interface FontTables
{
    HeaderTable getHeaderTable();
    
    FontProfile getProfile();
    
    ErrorSink getLogger();
    
    SettingsHolder getSettings();
    
    void setContext(final SegmentedBuffer p0);
}
