/*
 * Extends the composer contract with access to PCL graphics states, both the current one and an
 * indexed set sized by getGraphicsStateCount, plus page-level control of buffering, output
 * suppression, font scaling, pattern scopes and glyph drawing.
 */
package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PatternScope;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclGraphicsState;

public interface GraphicsComposer extends PclComposer2
{
    PclGraphicsState getPclGraphicsState();
    
    int getGraphicsStateCount();
    
    PclGraphicsState getGraphicsStateAt(int idx);
    
    void startBuffering();
    
    void endRun();
    
    void suppressOutput();
    
    void applyFontScaling();
    
    void endPage(int page);
    
    void resetPageState();
    
    void applyPatternScope(int i, PatternScope scope);
    
    void flushCommandBuffer();
    
    void showGlyphs(char[] glyphsCodes, int[] sourceColorIndexes, int[] patternIds, boolean underline);
}
