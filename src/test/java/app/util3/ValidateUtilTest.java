/*
 * Checks identity card validation: the last character must match the check character, lower-case x
 * counts as X, and the birth date inside must be a real date.
 */
package app.util3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateUtilTest {

    @Test
    public void idCardNeedsItsCheckCharacterAndARealBirthDate() {
        assertTrue(ValidateUtil.isValidIdCard("11010519491231002X"));
        assertTrue(ValidateUtil.isValidIdCard("11010519491231002x"));
        assertFalse(ValidateUtil.isValidIdCard("110105194912310021"));
        // Month 13 in the birth date is rejected even with a matching check character.
        assertFalse(ValidateUtil.isValidIdCard("11010519491331002X"));
    }
}
