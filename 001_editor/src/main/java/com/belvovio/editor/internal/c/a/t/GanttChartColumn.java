/*
 * Describes a table column in the Gantt chart view whose cell text is produced from a task by a
 * TaskToColumnTextConverter. The converter is either supplied by the caller or chosen by setField
 * from the column's field index. getCellText passes strings through unchanged and hands any other
 * item to that converter.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.formats.project.tasks.private_.lang.MulticastDelegate;
import com.belvovio.editor.internal.formats.project.tasks.private_.lang.TypeResolver;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Iterator;

public final class GanttChartColumn extends ViewColumn {
    TaskToColumnTextConverter converter;
    /**
     * This instance initialiser runs right after the superclass constructor and points converter
     * at the chaining converter. Every constructor below then assigns converter again, either from
     * the handler argument or through setField.
     */
    private final MulticastDelegate converterChain =
            new MulticastDelegate() {
                {
                    final MulticastDelegate owner = this;
                    // Chain converter: every registered converter runs, the last result wins
                    converter = new TaskToColumnTextConverter() {
                        @Override
                        public String invoke(Task t) {
                            // Starts as null, so with no registered converters the chain returns
                            // null, which getColumnText turns into an empty string.
                            String value = null;
                            for (Iterator iterator = owner.converters.iterator(); iterator.hasNext();) {
                                TaskToColumnTextConverter fct = (TaskToColumnTextConverter) iterator.next();
                                value = fct.invoke(t);
                            }
                            return value;
                        }
                    };
                }
            };
    private int fieldIndex;

    public GanttChartColumn(String name, int width, TaskToColumnTextConverter handler, int fieldIndex) {
        this(name, width, handler);
        // The field index is assigned directly rather than through setField, so the supplied
        // handler stays the converter and is not replaced by the one for the field.
        this.fieldIndex = fieldIndex;
    }

    public GanttChartColumn(String name, int width, TaskToColumnTextConverter handler) {
        super(name, width);
        // The handler may be null, in which case getColumnText yields an empty string for every
        // task.
        converter = handler;
    }

    public GanttChartColumn(int width, int fieldIndex) {
        super(StringFormatter.EMPTY, width);
        setField(fieldIndex);
    }

    public GanttChartColumn(String name, int width, int fieldIndex) {
        super(name, width);
        setField(fieldIndex);
    }

    public final String getColumnText(Task tsk) {
        if (converter != null) {
            String t = converter.invoke(tsk);
            return t == null ? StringFormatter.EMPTY : t;
        } else {
            return StringFormatter.EMPTY;
        }
    }

    @Override
    public int getField() {
        return fieldIndex;
    }

    @Override
    public void setField(int value) {
        fieldIndex = value;
        // Changing the field always replaces the converter, which discards any handler passed to a
        // constructor.
        converter = ColumnTextConverters.forField(fieldIndex);
    }

    @Override
    String getCellText(Object item) {
        // A String item is shown as it is. Any other item is treated as a Task and formatted by
        // the converter.
        String text = TypeResolver.as(item, String.class);
        if (text == null) {
            return getColumnText(TypeResolver.as(item, Task.class));
        } else {
            return text;
        }
    }
}
