/*
 * Builds a list of runs from a CSS value list, creating one Run for each property whose kind is 21
 * or 22 and copying only that property's label into it. All of the work happens in the
 * constructor, so the set of runs is fixed once create returns. Each run's text and breaking
 * fields stay at their defaults, null and false, until the package-private setters are called. No
 * code in this class assigns name, so getName returns null.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TextRuns extends StyleValue
{
    private TextRuns(final CssValue node) {
        super(node);
        final CssValueList list = TypeHelper.cast(node, CssValueList.class);
        final Iterator iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                // Each element is cast to CssProperty, so a list holding any other element type
                // throws ClassCastException.
                final CssProperty cssProperty = (CssProperty)iterator.next();
                // Only properties of kind 21 or 22 become runs
                if (cssProperty.getKind() != 21) {
                    if (cssProperty.getKind() != 22) {
                        continue;
                    }
                }
                final Run run = Run.create();
                run.setLabel(cssProperty.getLabel());
                // Runs keep the order in which their properties appear in the list.
                this.runs.addItem(run);
            }
        }
        finally {
            // Disposes the iterator only if it implements IDisposable, and does so even when a
            // cast or property call inside the loop throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    static TextRuns create(final CssValue node) {
        return new TextRuns(node);
    }
    
    private String name;
    private final List<Run> runs = new List<>();
    
    List<Run> getRuns() {
        return this.runs;
    }
    
    public String getName() {
        return this.name;
    }
    
    static class Run
    {
        private Run() {
        }
        
        static Run create() {
            return new Run();
        }
        
        private String text;
        private boolean breaking;
        private String label;
        
        public boolean isBreaking() {
            return this.breaking;
        }
        
        void setBreaking(final boolean breaking) {
            this.breaking = breaking;
        }
        
        public String getLabel() {
            return this.label;
        }
        
        void setLabel(final String label) {
            this.label = label;
        }
        
        public String getText() {
            return this.text;
        }
        
        void setText(final String text) {
            this.text = text;
        }
    }
}
