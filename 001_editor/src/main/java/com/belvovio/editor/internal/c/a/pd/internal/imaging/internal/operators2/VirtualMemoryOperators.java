package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Virtual memory and user object operators. save and restore stand in ColorSpaceOperators (see
 * GraphicsStateOperators). There is one VM, so the global allocation mode is only recorded, and
 * gcheck reports simple objects as global and composite objects as local.
 */
public class VirtualMemoryOperators extends OperatorBase {
    private boolean global;
    private final List<Object> userObjects = new ArrayList<Object>();

    /**
     * bool setglobal -
     */
    public final Runnable setGlobal() {
        return new Runnable() {
            @Override
            public void run() {
                global = (Boolean) getOperandStack().pop();
            }
        };
    }

    /**
     * - currentglobal bool
     */
    public final Runnable currentGlobal() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(global);
            }
        };
    }

    /**
     * any gcheck bool
     */
    public final Runnable gcheck() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                getOperandStack().push(!(value instanceof PsArray || value instanceof PsString || value instanceof PsDictionary));
            }
        };
    }

    /**
     * - vmstatus level used maximum: the save level is not counted, so level is 0; used and
     * maximum are the heap figures of the Java runtime.
     */
    public final Runnable vmStatus() {
        return new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                OperandStack stack = getOperandStack();
                stack.push(0);
                stack.push((int) Math.min(Integer.MAX_VALUE, runtime.totalMemory() - runtime.freeMemory()));
                stack.push((int) Math.min(Integer.MAX_VALUE, runtime.maxMemory()));
            }
        };
    }

    /**
     * bool password startjob bool: jobs are not encapsulated, so the request is refused.
     */
    public final Runnable startJob() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getOperandStack().pop();
                getOperandStack().push(false);
            }
        };
    }

    /**
     * index any defineuserobject -
     */
    public final Runnable defineUserObject() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                int index = getOperandStack().popInt();
                while (userObjects.size() <= index) {
                    userObjects.add(null);
                }

                userObjects.set(index, value);
            }
        };
    }

    /**
     * index execuserobject -: executes the object as if it had been written in the program.
     */
    public final Runnable execUserObject() {
        return new Runnable() {
            @Override
            public void run() {
                List<Object> value = new ArrayList<Object>();
                value.add(userObject(getOperandStack().popInt()));
                getGraphicsState().execute(value);
            }
        };
    }

    /**
     * index undefineuserobject -
     */
    public final Runnable undefineUserObject() {
        return new Runnable() {
            @Override
            public void run() {
                int index = getOperandStack().popInt();
                userObject(index);
                userObjects.set(index, null);
            }
        };
    }

    private Object userObject(int index) {
        if (index < 0 || index >= userObjects.size() || userObjects.get(index) == null) {
            throw new ApplicationException(StringUtils.format("undefined: user object {0}", new Object[]{index}));
        }

        return userObjects.get(index);
    }
}
