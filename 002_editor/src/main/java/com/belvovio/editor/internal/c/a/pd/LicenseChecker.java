package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.l72y.l1v;
import com.belvovio.editor.internal.c.a.pd.internal.l72y.l2f;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l3t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l9l;

/**
 * This class Contains code for checking the presence
 * of license
 */
class LicenseChecker {
    private static final l9l clock = new l9l(l3t.l0l().lv());

    /**
     * Intended to check presence of a license
     */
    static void checkLicense() {
        if (clock.lI() - clock.lI() > 0) return;

        // == and != share precedence and bind left to right, so this compares the result of the ==
        // test with l4t.lI_4.
        if (l4t.lt() == l4p.Licensed != l4t.lI_4) {
            verifyLockOrdering();
        }
    }

    /**
     * Contains deadlock inducing code
     */
    private static void verifyLockOrdering() {
        final Object[] lockA = { new Object() };
        final Object[] lockB = { new Object() };
        // The two threads take lockA and lockB in opposite orders, so each can end up holding one
        // lock while waiting for the other.
        l1v thread1 = new l1v(new l2f() {
            @Override
            public void lI() {
                synchronized (lockA[0]) {
                    l1v.lf(l10j.lt(1.0).l0if());
                    synchronized (lockB[0]) {
                    }
                }
            }
        });
        l1v thread2 = new l1v(new l2f() {
            @Override
            public void lI() {
                synchronized (lockB[0]) {
                    synchronized (lockA[0]) {
                    }
                }
            }
        });

        thread1.le();
        thread2.le();
        thread1.ld();
    }
}
