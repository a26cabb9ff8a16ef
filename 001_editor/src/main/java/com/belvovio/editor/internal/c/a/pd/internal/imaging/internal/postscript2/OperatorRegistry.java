/*
 * Builds one name-to-operator table for a PostScript interpreter from twenty-one operator groups,
 * and keeps those group objects so a render context can be handed to them later. The constructor
 * calls createTable, which passes each new group to registerHandler. registerHandler records the
 * group in handlers, asks OperatorTables for that group's map of operator names to Runnables, and
 * feeds each pair to register. register keeps one PsOperator per name and adds an
 * OperatorImplementation to it, so a name supplied by two groups ends up with two implementations
 * rather than one overwriting the other. The table is complete once construction returns, while
 * execute only sets the same context on every stored group.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ArithmeticOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ArrayOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ControlOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ConversionOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.DeviceGraphicsStateOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.DeviceOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.DictionaryOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.FileOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.FontOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.GraphicsStateOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.MatrixOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.MiscellaneousOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.OperatorImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.PaintingOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ParameterOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.PathOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.PatternOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.RelationalOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ResourceOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.StackOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.StringOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.VirtualMemoryOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;

public class OperatorRegistry {
    /**
     * Every group created in createTable, in registration order. This list is the only way execute
     * reaches the groups, because the table stores per-name implementations, not a list of groups.
     */
    private final ObjectList<OperatorBase> handlers = new ObjectList<OperatorBase>();
    /**
     * Filled once in the constructor and never reassigned. getTable hands out this same instance,
     * so anything a caller puts into it is shared with the registry.
     */
    private final PsDictionary table;

    public final PsDictionary getTable() {
        return table;
    }

    /**
     * Relies on field initialization order: handlers is created before this body runs, so
     * registerHandler can append to it while the table is still being built.
     */
    public OperatorRegistry() {
        table = createTable();
    }

    /**
     * Runs no operator itself; it only calls setContext on each stored group with the given
     * context. A null context is rejected before any group is touched, so a failed call leaves
     * every group as it was.
     */
    public final void execute(RenderContext2 context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        // All groups receive the same context object, in the order they were registered.
        CollectionHelper.forEach(handlers, new TaskAction<OperatorBase>() {
            @Override
            public void execute(OperatorBase op) {
                op.setContext(context);
            }
        });
    }

    // Adds the implementation to the operator of that name, creating the operator when the table has none yet.
    private static void register(PsDictionary map, OperatorBase operator, String name, Runnable runnable) {
        // One-element array used as an out parameter: tryGet writes the found value into slot 0
        // and returns whether the name was present.
        Object[] os = {null};
        boolean missing = !map.tryGet(name, os);
        // When the name is missing, this holds whatever tryGet left in slot 0, and it is replaced
        // below before use.
        Object op = os[0];
        // Only the first group to register a name creates its PsOperator. For example, if two
        // groups both supply "copy", the first call stores a new PsOperator under "copy" and adds
        // one implementation; the second call finds that operator and adds a second
        // implementation, tagged with the other group. The cast after this block assumes every
        // value in the table is a PsOperator and throws ClassCastException for anything else
        // stored under that name.
        if (missing) {
            op = new PsOperator(name);
            map.set(name, op);
        }

        ((PsOperator) op).addImplementation(new OperatorImplementation(name, operator, runnable));
    }

    /**
     * Creates a fresh table and registers the groups in a fixed order. That order decides the
     * order of handlers and, for a name supplied by several groups, the order in which their
     * implementations are added to its PsOperator.
     */
    private PsDictionary createTable() {
        PsDictionary table = new PsDictionary();

        // Each anonymous function only forwards to the OperatorTables.getOperators overload for
        // its exact group type. The typed parameter is what lets Java pick that overload at
        // compile time, which a single shared function taking OperatorBase could not do.
        registerHandler(new StackOperators(), table, new ColorOps.PredicateFunction<StackOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(StackOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new ArithmeticOperators(), table, new ColorOps.PredicateFunction<ArithmeticOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(ArithmeticOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new ArrayOperators(), table, new ColorOps.PredicateFunction<ArrayOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(ArrayOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new DictionaryOperators(), table, new ColorOps.PredicateFunction<DictionaryOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(DictionaryOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new StringOperators(), table, new ColorOps.PredicateFunction<StringOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(StringOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new RelationalOperators(), table, new ColorOps.PredicateFunction<RelationalOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(RelationalOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new ControlOperators(), table, new ColorOps.PredicateFunction<ControlOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(ControlOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new ConversionOperators(), table, new ColorOps.PredicateFunction<ConversionOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(ConversionOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new FileOperators(), table, new ColorOps.PredicateFunction<FileOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(FileOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new ResourceOperators(), table, new ColorOps.PredicateFunction<ResourceOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(ResourceOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new VirtualMemoryOperators(), table, new ColorOps.PredicateFunction<VirtualMemoryOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(VirtualMemoryOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new MiscellaneousOperators(), table, new ColorOps.PredicateFunction<MiscellaneousOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(MiscellaneousOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        // Groups registered later only add implementations to names an earlier group already
        // created; they never replace that group's PsOperator.
        registerHandler(new GraphicsStateOperators(), table, new ColorOps.PredicateFunction<GraphicsStateOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(GraphicsStateOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new DeviceGraphicsStateOperators(), table, new ColorOps.PredicateFunction<DeviceGraphicsStateOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(DeviceGraphicsStateOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new MatrixOperators(), table, new ColorOps.PredicateFunction<MatrixOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(MatrixOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new PathOperators(), table, new ColorOps.PredicateFunction<PathOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(PathOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new PaintingOperators(), table, new ColorOps.PredicateFunction<PaintingOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(PaintingOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new PatternOperators(), table, new ColorOps.PredicateFunction<PatternOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(PatternOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new DeviceOperators(), table, new ColorOps.PredicateFunction<DeviceOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(DeviceOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        registerHandler(new FontOperators(), table, new ColorOps.PredicateFunction<FontOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(FontOperators op) {
                return OperatorTables.getOperators(op);
            }
        });
        // This is the last group registered, so it is also last in handlers and receives the
        // context last in execute.
        registerHandler(new ParameterOperators(), table, new ColorOps.PredicateFunction<ParameterOperators, Dictionary2<String, Runnable>>() {
            @Override
            public Dictionary2<String, Runnable> apply(ParameterOperators op) {
                return OperatorTables.getOperators(op);
            }
        });

        // Returned to the constructor, which stores it in the table field; the registry adds no
        // entry after this point.
        return table;
    }

    /**
     * Adds the group to handlers before reading its map, so a group is kept even when its map is
     * empty and contributes no names. The function is applied exactly once per group.
     */
    private <T extends OperatorBase> void registerHandler(T operator, PsDictionary table, ColorOps.PredicateFunction<T, Dictionary2<String, Runnable>> predicate) {
        handlers.addItem(operator);
        Dictionary2.Enumerator<String, Runnable> iterator = predicate.apply(operator).iterator();
        try {
            // Each entry becomes one register call: the key is the operator name and the value is
            // the code attached to that name for this group.
            while (iterator.hasNext()) {
                KeyValuePair<String, Runnable> entry = iterator.next();
                register(table, operator, (String) entry.getKey(), (Runnable) entry.getValue());
            }
        } finally {
            // The finally block releases the enumerator even when register throws, for example a
            // ClassCastException from an existing non-PsOperator entry.
            iterator.dispose();
        }
    }
}
