package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

/**
 * Device-dependent graphics state operators that the renderer does not use: halftones, screens,
 * flatness, smoothness and colour rendering. Their values are kept here so that the current*
 * operators give back what was set. The transfer, black generation, undercolor removal and
 * overprint operators stand in ColorSpaceOperators (see GraphicsStateOperators).
 */
public class DeviceGraphicsStateOperators extends OperatorBase {
    private Object halftone = new PsDictionary();
    private Object[] screen = {60.0, 45.0, new PsArray()};
    private Object[] colorScreen;
    private Object colorRendering = new PsDictionary();
    private double flatness = 1.0;
    private double smoothness;

    /**
     * halftone sethalftone -
     */
    public final Runnable setHalftone() {
        return new Runnable() {
            @Override
            public void run() {
                halftone = getOperandStack().pop();
            }
        };
    }

    /**
     * - currenthalftone halftone
     */
    public final Runnable currentHalftone() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(halftone);
            }
        };
    }

    /**
     * frequency angle proc setscreen -
     */
    public final Runnable setScreen() {
        return new Runnable() {
            @Override
            public void run() {
                screen = getOperandStack().popArray(3);
                colorScreen = null;
            }
        };
    }

    /**
     * - currentscreen frequency angle proc
     */
    public final Runnable currentScreen() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                for (Object value : screen) {
                    stack.push(value);
                }
            }
        };
    }

    /**
     * redfreq redang redproc ... grayfreq grayang grayproc setcolorscreen -: the gray screen also
     * becomes the screen.
     */
    public final Runnable setColorScreen() {
        return new Runnable() {
            @Override
            public void run() {
                colorScreen = getOperandStack().popArray(12);
                screen = new Object[]{colorScreen[9], colorScreen[10], colorScreen[11]};
            }
        };
    }

    /**
     * - currentcolorscreen redfreq ... grayproc: the screen for every component when no colour
     * screen was set.
     */
    public final Runnable currentColorScreen() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                for (int i = 0; i < 12; i++) {
                    stack.push(colorScreen != null ? colorScreen[i] : screen[i % 3]);
                }
            }
        };
    }

    /**
     * num setflat -
     */
    public final Runnable setFlat() {
        return new Runnable() {
            @Override
            public void run() {
                flatness = Math.max(0.2, Math.min(100.0, getOperandStack().popDouble()));
            }
        };
    }

    /**
     * - currentflat num
     */
    public final Runnable currentFlat() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(flatness);
            }
        };
    }

    /**
     * num setsmoothness -
     */
    public final Runnable setSmoothness() {
        return new Runnable() {
            @Override
            public void run() {
                smoothness = Math.max(0.0, Math.min(1.0, getOperandStack().popDouble()));
            }
        };
    }

    /**
     * - currentsmoothness num
     */
    public final Runnable currentSmoothness() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(smoothness);
            }
        };
    }

    /**
     * dict setcolorrendering -
     */
    public final Runnable setColorRendering() {
        return new Runnable() {
            @Override
            public void run() {
                colorRendering = getOperandStack().pop();
            }
        };
    }

    /**
     * - currentcolorrendering dict
     */
    public final Runnable currentColorRendering() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(colorRendering);
            }
        };
    }
}
