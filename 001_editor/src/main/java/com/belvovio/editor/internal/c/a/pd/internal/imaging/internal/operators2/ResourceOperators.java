package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources3.CategoryFactory;

/**
 * Resource operators over the context's resource registry, keyed by category and key name.
 */
public class ResourceOperators extends OperatorBase {

    /**
     * key instance category defineresource instance
     */
    public final Runnable defineResource() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                String category = stack.popString();
                Object instance = stack.pop();
                String key = stack.popString();
                getColorSpaces().setResource(category, key, instance);
                stack.push(instance);
            }
        };
    }

    /**
     * key category undefineresource -
     */
    public final Runnable undefineResource() {
        return new Runnable() {
            @Override
            public void run() {
                String category = getOperandStack().popString();
                getColorSpaces().removeResource(category, getOperandStack().popString());
            }
        };
    }

    /**
     * key category findresource instance
     */
    public final Runnable findResource() {
        return new Runnable() {
            @Override
            public void run() {
                String category = getOperandStack().popString();
                String key = getOperandStack().popString();
                Object[] instance = {null};
                // A resource not yet defined is made by the category factory, which knows only
                // the Category category and rejects any other.
                getOperandStack().push(getColorSpaces().tryGetResource(category, key, instance)
                        ? instance[0] : CategoryFactory.createCategory(category));
            }
        };
    }

    /**
     * key category resourcestatus status size true, or false: a defined resource is reported as
     * held in VM (status 1) with an unknown size (-1).
     */
    public final Runnable resourceStatus() {
        return new Runnable() {
            @Override
            public void run() {
                String category = getOperandStack().popString();
                String key = getOperandStack().popString();
                if (getColorSpaces().containsResource(category, key)) {
                    getOperandStack().push(1);
                    getOperandStack().push(-1);
                    getOperandStack().push(true);
                } else {
                    getOperandStack().push(false);
                }
            }
        };
    }

    /**
     * template proc scratch category resourceforall -: for each key matching the template, copies
     * the key into scratch, pushes that substring and runs proc.
     */
    public final Runnable resourceForAll() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                String category = stack.popString();
                final PsString scratch = (PsString) stack.pop();
                final PsArray procedure = (PsArray) stack.pop();
                String template = stack.popString();
                getGraphicsState().getLoops().forEachUntilStop(getColorSpaces().getResources(category, template),
                        new TaskAction<DictionaryEntry2<String, Object>>() {
                            @Override
                            public void execute(DictionaryEntry2<String, Object> entry) {
                                String key = entry.getKey();
                                scratch.copyFromString(key, 0, key.length());
                                getOperandStack().push(new PsString(scratch, 0, key.length()));
                                getGraphicsState().execute(procedure);
                            }
                        });
            }
        };
    }
}
