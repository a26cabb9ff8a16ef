/*
 * Pins down, through TestNG tests, how TextSource moves a cursor over a string. Before the first
 * read the cursor sits one place before the start, readChar advances it, peek and getNextChar look
 * around it without moving it, and skip rewinds it. The tests share no state: each builds its own
 * reader over the same 36-character string and drives it through a fixed sequence, so every
 * assertion depends on the reads made before it. Two tests trace single-step reading from offset 0
 * and from offset 10, and the third checks readToEnd and the forward search done by matchesAhead.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.parsing.TextSource;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TextSourceTest {
    /**
     * Walks a reader created at offset 0 from the start, through five reads and a rewind, and then
     * on to and past the last character, checking the counters and the lookaround values after
     * each step.
     */
    @Public
    @Test
    public final void test1() {
        // For the digits a character's index equals its value, so '0' is at 0 and 'a' at 10, which
        // makes the expected positions below easy to check; the string has 36 characters, so the
        // last index is 35.
        final TextSource reader = new TextSource("0123456789abcdefghijklmnopqrstuvwxyz");

        // In the fresh state nothing has been read yet: the reader is at the start but not at the
        // end, and both counters are zero.
        msAssert.isTrue(reader.isAtStart());
        msAssert.isFalse(reader.isEof());
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(reader.getStartIndex()));
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(reader.getAbsoluteIndex()));
        // The current position is -1 before the first read, one place before index 0, while the
        // absolute index already points at 0, the next character to be read.
        msAssert.areEqual(Integer.valueOf(-1), Integer.valueOf(reader.getCurrentPosition()));
        // With no character read yet there is no current character, so Character.MIN_VALUE is
        // returned as the before-start marker.
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.getCurrentChar()));
        // skip steps backward over characters already read and returns how many it undid; at the
        // start there is nothing to undo, so asking for 5 gives 0 and the cursor stays put.
        final int charsRead = reader.skip(5);
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(charsRead));

        // getNextChar and peek(1) both give the character after the current one without moving it;
        // peek(0) is the current character, so both it and peek(-1) fall before the text and yield
        // MIN_VALUE.
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('1'), Character.valueOf(reader.peek(2)));
        // The first read returns '0' and moves the cursor onto it: charsRead becomes 1, the
        // current position 0 and the absolute index 1, so the absolute index stays one ahead of
        // the current position.
        final char next1 = reader.readChar();
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(next1));
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(reader.getCurrentChar()));

        msAssert.areEqual(Character.valueOf('1'), Character.valueOf(reader.getNextChar()));
        // With '0' now current, peek(-1) asks for the character before index 0, which is still
        // outside the text and gives MIN_VALUE, while peek(0) now gives '0'.
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('1'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('2'), Character.valueOf(reader.peek(2)));
        // After any read isAtStart turns false.
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());
        final char next2 = reader.readChar();
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('1'), Character.valueOf(next2));
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('1'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('2'), Character.valueOf(reader.getNextChar()));
        // Offsets are relative to the current character, so with '1' current peek(-2) reaches
        // index -1 and yields MIN_VALUE, while peek(-1) reaches '0'.
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-2)));
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('1'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('2'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('3'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());

        final char next3 = reader.readChar();
        msAssert.areEqual(Integer.valueOf(3), Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('2'), Character.valueOf(next3));
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(3), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('2'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('3'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-3)));
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(reader.peek(-2)));
        msAssert.areEqual(Character.valueOf('1'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('2'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('3'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('4'), Character.valueOf(reader.peek(2)));

        // The fourth and fifth reads follow the same pattern: after n reads charsRead is n, the
        // current position n-1 and the absolute index n.
        final char next4 = reader.readChar();
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('3'), Character.valueOf(next4));
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('3'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('4'), Character.valueOf(reader.getNextChar()));
        // peek(2) always looks two past the current character, so from '3' it gives '5'.
        msAssert.areEqual(Character.valueOf('5'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());

        final char next5 = reader.readChar();
        msAssert.areEqual(Integer.valueOf(5), Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('4'), Character.valueOf(next5));
        msAssert.areEqual(Integer.valueOf(4), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(5), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('4'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('5'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf('6'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());

        // With five characters read, asking to rewind 100 is clamped to the 5 available, so skip
        // returns 5 and puts the reader back in its initial state: no current character, '0' next
        // and charsRead back at 0.
        final int skipCount1 = reader.skip(100);
        msAssert.areEqual(Integer.valueOf(5), Integer.valueOf(skipCount1));
        msAssert.isTrue(reader.isAtStart());
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('0'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(reader.getCharsRead()));

        // imitate reading the text until we're at the end of the text
        for (int i = 0; i < "0123456789abcdefghijklmnopqrstuvwxyz".length() - 2; i++) {
            // Thirty-four reads (the length minus 2) leave the cursor on index 33, 'x', so the
            // following steps cover the last two characters and the end.
            reader.readChar();
        }
        msAssert.areEqual(Integer.valueOf("0123456789abcdefghijklmnopqrstuvwxyz".length() - 2),
                Integer.valueOf(reader.getCharsRead()));
        // The "Was" message reports the actual character if the assertion fails.
        msAssert.areEqual(Character.valueOf('x'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf('y'), Character.valueOf(reader.getNextChar()));
        // peek(2) from 'x' reaches index 35, 'z', the last character.
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isEof());

        reader.readChar();
        msAssert.areEqual(Integer.valueOf("0123456789abcdefghijklmnopqrstuvwxyz".length() - 1),
                Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('y'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.getNextChar()));
        // With 'y' current, peek(2) would be index 36, one past the end, and gives
        // Character.MAX_VALUE, the after-end marker, while isEof is still false.
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isEof());

        reader.readChar();
        msAssert.areEqual(Integer.valueOf("0123456789abcdefghijklmnopqrstuvwxyz".length()),
                Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(reader.peek(2)));
        // isEof becomes true as soon as the last character 'z' is current, not only after a read
        // has gone past it; getNextChar and peek(2) now both give MAX_VALUE.
        msAssert.isTrue(reader.isEof());

        // Reading past the end returns MAX_VALUE and changes nothing else: charsRead stays 36, 'z'
        // stays current and the current position stays at 35.
        final char next6 = reader.readChar();
        msAssert.areEqual(Integer.valueOf("0123456789abcdefghijklmnopqrstuvwxyz".length()),
                Integer.valueOf(reader.getCharsRead()));
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(next6));
        msAssert.isTrue(reader.isEof());
        msAssert.areEqual(Integer.valueOf("0123456789abcdefghijklmnopqrstuvwxyz".length() - 1),
                Integer.valueOf(reader.getCurrentPosition()));
        // Unlike the current position, the absolute index reports -1 once a read has gone past the
        // end.
        msAssert.areEqual(Integer.valueOf(reader.getAbsoluteIndex()), Integer.valueOf(-1));
        msAssert.isNull((Object) null);
    }

    /**
     * Repeats the walk with a reader that begins at offset 10, showing which counters are relative
     * to that offset and which are indexes into the whole string.
     */
    @Public
    @Test
    public final void test2() {
        // Characters before index 10 are outside this reader's range, so its first character is
        // 'a'.
        final TextSource reader = new TextSource("0123456789abcdefghijklmnopqrstuvwxyz", 10);

        msAssert.isTrue(reader.isAtStart());
        msAssert.isFalse(reader.isEof());
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(reader.getCharsRead()));
        // getStartIndex gives the offset passed in, charsRead starts at 0 and the current position
        // is -1 just as with offset 0, while the absolute index starts at the offset, 10.
        msAssert.areEqual(Integer.valueOf(10), Integer.valueOf(reader.getStartIndex()));
        msAssert.areEqual(Integer.valueOf(-1), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(10), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.getCurrentChar()));
        final int charsRead = reader.skip(5);
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(charsRead));

        // Lookaround works as in test1 but starts at 'a'; the digits before offset 10 are not
        // returned, so peek(0) and peek(-1) give MIN_VALUE.
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(2)), "Was " + reader.peek(2));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-1)));
        final char next1 = reader.readChar();
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(next1));
        // After reading 'a' the current position is 10, its index in the whole string rather than
        // 0, and the absolute index is 11; the current position is absolute once something has
        // been read, and -1 before that.
        msAssert.areEqual(Integer.valueOf(10), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(11), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.getCurrentChar()));

        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.getNextChar()));
        // peek(-1) from 'a' would be index 9, which exists in the string but lies before the start
        // offset, and it still gives MIN_VALUE.
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());

        final char next2 = reader.readChar();
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(next2));
        msAssert.areEqual(Integer.valueOf(11), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(12), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-2)));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());

        final char next3 = reader.readChar();
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(next3));
        msAssert.areEqual(Integer.valueOf(12), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(13), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-3)));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.peek(-2)));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(reader.peek(2)));

        final char next4 = reader.readChar();
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(next4));
        msAssert.areEqual(Integer.valueOf(13), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(14), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.peek(-4)));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.peek(-3)));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(-2)));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('f'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());

        final char next5 = reader.readChar();
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(next5));
        msAssert.areEqual(Integer.valueOf(14), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(15), Integer.valueOf(reader.getAbsoluteIndex()));
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('f'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf('g'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isAtStart());
        msAssert.isFalse(reader.isEof());

        // Rewinding by 100 after five reads again returns only 5 and goes back to the start offset
        // rather than to index 0, so 'a' is next.
        final int skipCount1 = reader.skip(100);
        msAssert.areEqual(Integer.valueOf(5), Integer.valueOf(skipCount1));
        msAssert.isTrue(reader.isAtStart());
        msAssert.areEqual(Character.valueOf(Character.MIN_VALUE), Character.valueOf(reader.getCurrentChar()));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(2)));

        // imitate reading the text until we're at the end of the text
        for (int i = 10; i < "0123456789abcdefghijklmnopqrstuvwxyz".length() - 2; i++) {
            // The loop counts from 10 to 33, which is 24 reads, and lands on index 33, 'x', the
            // same place as in test1.
            reader.readChar();
        }
        msAssert.areEqual(Character.valueOf('x'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf('y'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isEof());

        reader.readChar();
        msAssert.areEqual(Character.valueOf('y'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(reader.peek(2)));
        msAssert.isFalse(reader.isEof());

        reader.readChar();
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(reader.getNextChar()));
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(reader.peek(2)));
        // The end handling matches test1: isEof is true once 'z' is current, and MAX_VALUE comes
        // back for anything past it.
        msAssert.isTrue(reader.isEof());

        final char next6 = reader.readChar();
        msAssert.areEqual(Character.valueOf('z'), Character.valueOf(reader.getCurrentChar()), "Was " + reader.getCurrentChar());
        msAssert.areEqual(Character.valueOf(Character.MAX_VALUE), Character.valueOf(next6));
        msAssert.isTrue(reader.isEof());
        // This current position of 35 is an index into the whole string, so it equals the test1
        // value even though only 26 characters were read.
        msAssert.areEqual(Integer.valueOf("0123456789abcdefghijklmnopqrstuvwxyz".length() - 1),
                Integer.valueOf(reader.getCurrentPosition()));
        // As in test1, the absolute index is -1 after a read past the end.
        msAssert.areEqual(Integer.valueOf(reader.getAbsoluteIndex()), Integer.valueOf(-1));
        msAssert.isNull((Object) null);
    }

    /**
     * Checks readToEnd, rewinding from the end, and matchesAhead, which searches forward for a
     * string and either stops just before the match or consumes it, depending on its second
     * argument.
     */
    @Public
    @Test
    public final void consumeUntil() {
        final TextSource reader = new TextSource("0123456789abcdefghijklmnopqrstuvwxyz");
        // readToEnd returns all the remaining text, here the whole string, and leaves the reader
        // at its end.
        msAssert.areEqual("0123456789abcdefghijklmnopqrstuvwxyz", reader.readToEnd());
        msAssert.isTrue(reader.isEof());
        // At the end nothing remains to search, so the match fails.
        msAssert.isFalse(reader.matchesAhead("cde", true));
        // After readToEnd all 36 characters count as read, so the rewind by 100 is clamped to 36;
        // it also clears the end state, since isEof is false afterwards.
        final int startPos = reader.skip(100);
        msAssert.areEqual(Integer.valueOf("0123456789abcdefghijklmnopqrstuvwxyz".length()), Integer.valueOf(startPos));
        msAssert.isTrue(reader.isAtStart());
        msAssert.isFalse(reader.isEof());
        // From the start, matchesAhead with false finds "cde" at index 12 and leaves the reader on
        // 'b', the character just before it, so peek(1) through peek(3) spell out the match.
        msAssert.isTrue(reader.matchesAhead("cde", false));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.peek(2)));
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(reader.peek(3)));

        // Calling it again with false returns true without moving, because the match already
        // begins at the next character.
        msAssert.isTrue(reader.matchesAhead("cde", false));
        msAssert.areEqual(Character.valueOf('a'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('b'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('c'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.peek(2)));
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(reader.peek(3)));

        // With true the match is consumed, leaving its last character 'e' current, 'd' behind it
        // and 'f' next.
        msAssert.isTrue(reader.matchesAhead("cde", true));
        msAssert.areEqual(Character.valueOf('d'), Character.valueOf(reader.peek(-1)));
        msAssert.areEqual(Character.valueOf('e'), Character.valueOf(reader.peek(0)));
        msAssert.areEqual(Character.valueOf('f'), Character.valueOf(reader.peek(1)));
        msAssert.areEqual(Character.valueOf('g'), Character.valueOf(reader.peek(2)));

        // There is no later "cde", so the search fails and leaves the reader at the end, as isEof
        // shows.
        msAssert.isFalse(reader.matchesAhead("cde", false));
        msAssert.isTrue(reader.isEof());
    }
}
