/*
 * Pins down IdCardValidator.isValid on resident identity numbers. An 18-digit number passes only
 * with the check character its weighted digit sum gives and a known region. A 15-digit number is
 * judged by region and birth date. Any other length, and null, fails.
 */
package com.pelranex.dongbao.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IdCardValidatorTest {

    // 110101 19900307 123: the weighted sum of the 17 digits is 174, 174 % 11 = 9, check character "3".
    // 110101 19900307 010: sum 156, 156 % 11 = 2, check character "X" (a lower-case x is accepted).
    @Test
    public void eighteenDigitsWithTheRightCheckCharacterAreValid() {
        assertTrue(IdCardValidator.isValid("110101199003071233"));
        assertTrue(IdCardValidator.isValid("11010119900307010x"));
    }

    @Test
    public void aWrongCheckCharacterIsInvalid() {
        assertFalse(IdCardValidator.isValid("110101199003071234"));
        assertFalse(IdCardValidator.isValid("110101199003071230"));
    }

    // The first-generation number: region, birth date as yyMMdd (19yy), sequence, no check character.
    @Test
    public void fifteenDigitsAreCheckedByRegionAndBirthDate() {
        assertTrue(IdCardValidator.isValid("110101900307123"));
        // Month 13 in 901307 is no date, so this fails on its birth date alone: region and
        // sequence match the valid number above.
        assertFalse(IdCardValidator.isValid("110101901307123"));
    }

    @Test
    public void otherLengthsAreInvalid() {
        // The valid 18-digit number without its check character, 17 digits.
        assertFalse(IdCardValidator.isValid("11010119900307123"));
        // The valid 18-digit number with a 0 appended, 19 digits.
        assertFalse(IdCardValidator.isValid("1101011990030712330"));
        // isValid answers false for null rather than throwing.
        assertFalse(IdCardValidator.isValid(null));
    }

    // 990101 19900307 123 7 has the right check character (sum 302, 302 % 11 = 5, "7") but region 99
    // is not a province code.
    @Test
    public void anUnknownRegionIsInvalid() {
        assertFalse(IdCardValidator.isValid("990101199003071237"));
    }
}
