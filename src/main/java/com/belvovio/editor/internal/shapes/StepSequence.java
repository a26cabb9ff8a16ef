/*
 * Records how far an index reaches through a sequence that begins at a start value and grows by a
 * fixed step, up to a limit of steps; count returns that position. A negative first value given to
 * reset selects prefix mode, where the start is its negation and count stays at that start.
 */
package com.belvovio.editor.internal.shapes;

class StepSequence implements IndexRange {
    public void setLimit(int value) {
        m_limit = value;
    }

    public void reset(int first, int step) {
        if (first < 0) {
            m_isPrefix = true;
            m_start = -first;
            m_current = m_start;
        } else {
            m_isPrefix = false;
            m_start = first;
        }
        m_step = step;
    }

    @Override
    public boolean hasIndex(int idx) {
        // Outside prefix mode, an index before the start sets the position to the full length,
        // start + step * limit, and the index is reported as absent.
        if (idx < m_start) {
            if (!m_isPrefix) {
                m_current = m_start + m_step * m_limit;
            }
            return false;
        }
        if (!m_isPrefix) {
            // For a start of 10, a step of 5, a limit of 3 and an index of 27, (27 - 10) / 5 = 3,
            // so the position becomes 25; a step of 0 throws an ArithmeticException here.
            int count = Math.min((idx - m_start) / m_step, m_limit);
            m_current = m_start + m_step * count;
        }
        return true;
    }

    @Override
    public int count() {
        return m_current;
    }

    private boolean m_isPrefix;
    private int m_start;
    private int m_step;
    private int m_limit;
    private int m_current;
}
