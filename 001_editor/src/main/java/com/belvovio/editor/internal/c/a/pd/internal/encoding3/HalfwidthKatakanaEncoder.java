/*
 * Encodes chars for an Iso2022Encoder that always reports CharMode.SHIFT. It maps each of the 63
 * code points from 65377 through 65439 to a single byte from 33 through 95. The base class decides
 * when to call detectMode and encodeChar; this subclass supplies only the fixed mode and the byte
 * for each char. Any other char is refused with ArgumentOutOfRangeException2, so only chars in
 * that range can be encoded here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

class HalfwidthKatakanaEncoder extends Iso2022Encoder {
    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding3.Iso2022Encoder
    protected CharMode detectMode() {
        return CharMode.SHIFT;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding3.Iso2022Encoder
    protected byte[] encodeChar(char c) {
        // Each case returns the code point minus 65344 as a single byte, so 65377 gives 33, 65400
        // gives 56 and 65439 gives 95.
        switch (c) {
            case 65377:
                // Each call allocates a new one-element array, so a caller may keep or alter the
                // result.
                return new byte[]{33};
            case 65378:
                return new byte[]{34};
            case 65379:
                return new byte[]{35};
            case 65380:
                return new byte[]{36};
            // Placing default among the cases does not change matching in a Java switch. It runs
            // only for chars outside 65377 to 65439, such as 65376 or 65440.
            default:
                throw new ArgumentOutOfRangeException2("ch");
            // From here the sequence continues without gaps: each step of one in the char adds one
            // to the byte.
            case 65381:
                return new byte[]{37};
            case 65382:
                return new byte[]{38};
            case 65383:
                return new byte[]{39};
            case 65384:
                return new byte[]{40};
            case 65385:
                return new byte[]{41};
            case 65386:
                return new byte[]{42};
            case 65387:
                return new byte[]{43};
            case 65388:
                return new byte[]{44};
            case 65389:
                return new byte[]{45};
            case 65390:
                return new byte[]{46};
            case 65391:
                return new byte[]{47};
            case 65392:
                return new byte[]{48};
            case 65393:
                return new byte[]{49};
            case 65394:
                return new byte[]{50};
            case 65395:
                return new byte[]{51};
            case 65396:
                return new byte[]{52};
            case 65397:
                return new byte[]{53};
            case 65398:
                return new byte[]{54};
            case 65399:
                return new byte[]{55};
            case 65400:
                return new byte[]{56};
            case 65401:
                return new byte[]{57};
            case 65402:
                return new byte[]{58};
            case 65403:
                return new byte[]{59};
            case 65404:
                return new byte[]{60};
            case 65405:
                return new byte[]{61};
            case 65406:
                return new byte[]{62};
            case 65407:
                return new byte[]{63};
            case 65408:
                return new byte[]{64};
            case 65409:
                return new byte[]{65};
            case 65410:
                return new byte[]{66};
            case 65411:
                return new byte[]{67};
            case 65412:
                return new byte[]{68};
            case 65413:
                return new byte[]{69};
            case 65414:
                return new byte[]{70};
            case 65415:
                return new byte[]{71};
            case 65416:
                return new byte[]{72};
            case 65417:
                return new byte[]{73};
            case 65418:
                return new byte[]{74};
            case 65419:
                return new byte[]{75};
            case 65420:
                return new byte[]{76};
            case 65421:
                return new byte[]{77};
            case 65422:
                return new byte[]{78};
            case 65423:
                return new byte[]{79};
            case 65424:
                return new byte[]{80};
            case 65425:
                return new byte[]{81};
            case 65426:
                return new byte[]{82};
            case 65427:
                return new byte[]{83};
            case 65428:
                return new byte[]{84};
            case 65429:
                return new byte[]{85};
            case 65430:
                return new byte[]{86};
            case 65431:
                return new byte[]{87};
            case 65432:
                return new byte[]{88};
            case 65433:
                return new byte[]{89};
            case 65434:
                return new byte[]{90};
            case 65435:
                return new byte[]{91};
            case 65436:
                return new byte[]{92};
            case 65437:
                return new byte[]{93};
            case 65438:
                return new byte[]{94};
            case 65439:
                // This is the highest char accepted, and 95 is the largest byte this encoder
                // emits, so its output stays within 33 to 95.
                return new byte[]{95};
        }
    }
}
