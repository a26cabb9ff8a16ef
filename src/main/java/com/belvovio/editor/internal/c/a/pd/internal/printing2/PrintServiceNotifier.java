/*
 * Runs a daemon thread that polls a print service's attributes and sends each registered listener
 * an event carrying its own copy of them. The thread starts from the constructor; each loop
 * sleeps, then under the object's monitor reads the attributes and notifies every listener.
 * Listener changes take the same monitor, so they wait while a notification round runs.
 * requestStop only sets a flag checked at the top of the loop, and interruptNotifier only cuts the
 * current sleep short.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing2;

import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeEvent;
import javax.print.event.PrintServiceAttributeListener;

public class PrintServiceNotifier extends Thread {
    private PrintService printService;
    private Vector listeners;
    private boolean stopped;
    private PrintServiceAttributeSet attributes;

    PrintServiceNotifier(final PrintService ps) {
        // The thread is named after the service, for example "Office notifier".
        super(ps.getName() + " notifier");
        this.stopped = false;
        this.attributes = null;
        this.printService = ps;
        this.listeners = new Vector();
        // A SecurityException from any step is ignored and skips the steps after it, so the thread
        // may never start and no events would be delivered.
        try {
            this.setPriority(4);
            this.setDaemon(true);
            this.start();
        } catch (SecurityException ex) {
        }
    }

    void addListener(final PrintServiceAttributeListener listener) {
        synchronized (this) {
            if (listener == null) {
                return;
            }
            if (this.listeners == null) {
                return;
            }
            this.listeners.add(listener);
        }
    }

    void removeListener(final PrintServiceAttributeListener listener) {
        synchronized (this) {
            if (listener == null) {
                return;
            }
            if (this.listeners == null) {
                return;
            }
            this.listeners.remove(listener);
        }
    }

    /**
     * Also true when the list is null.
     */
    boolean hasNoListeners() {
        return this.listeners == null || this.listeners.isEmpty();
    }

    void requestStop() {
        // The loop checks this flag only before sleeping, so a stop requested during a sleep still
        // lets one more round of events go out.
        this.stopped = true;
    }

    void interruptNotifier() {
        try {
            // run swallows the resulting InterruptedException, so an interrupt makes the thread
            // poll at once instead of ending it.
            this.interrupt();
        } catch (SecurityException ex) {
        }
    }

    @Override
    public void run() {
        // The first poll comes after 2 seconds; each later delay is at least minDelay, 15 seconds.
        long delay = 2000L;
        final long minDelay = 15000L;
        while (!this.stopped) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
            }
            synchronized (this) {
                if (this.listeners == null) {
                    continue;
                }
                final long beforeTime = System.currentTimeMillis();
                if (this.listeners != null) {
                    final PrintServiceAttributeSet latestAttributes = this.printService.getAttributes();
                    // A null or empty attribute set sends no events that round.
                    if (latestAttributes != null && !latestAttributes.isEmpty()) {
                        for (int n = 0; n < this.listeners.size(); ++n) {
                            final PrintServiceAttributeListener psl = (PrintServiceAttributeListener) this.listeners.elementAt(n);
                            // Each listener gets its own copy, so one listener changing its set
                            // cannot affect what another receives.
                            final PrintServiceAttributeSet attrsetCopy = new HashPrintServiceAttributeSet(latestAttributes);
                            psl.attributeUpdate(new PrintServiceAttributeEvent(this.printService, attrsetCopy));
                        }
                    }
                }
                // poll again after ten times the time spent notifying, but never sooner than minDelay
                delay = (System.currentTimeMillis() - beforeTime) * 10L;
                // A round taking 3 ms gives 30 ms, raised to 15000; a round taking 2 seconds gives
                // 20000 ms.
                if (delay < minDelay) {
                    delay = minDelay;
                }
            }
        }
    }

    /**
     * Returns the live Vector the thread iterates, not a copy.
     */
    public Vector getListeners() {
        return this.listeners;
    }
}
