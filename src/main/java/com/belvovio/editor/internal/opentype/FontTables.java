/*
 * Package-private interface that exposes a header table, a profile, a logger and settings, plus a
 * context setter.
 */
package com.belvovio.editor.internal.opentype;

interface FontTables
{
    PathStateHolder getHeaderTable();
    
    PsStack getProfile();
    
    ErrorSink getLogger();
    
    ByteArrayHolders getSettings();
    
    void setContext(final SegmentedBuffer p0);
}
