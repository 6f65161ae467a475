/*
 * Checks LockPatternUtils' conversions: a pattern becomes one digit from 1 to 9 per cell in
 * row-major order and parses back, it hashes to a fixed SHA-1 digest, and a null pattern gives an
 * empty string and a null hash.
 */
package vn.bribevik.lib.widget.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vn.bribevik.lib.widget.lockpattern.LockPatternView.Cell;

public class LockPatternUtilsTest {

	@Test
	public void patternTurnsIntoItsStringAndBack() {
		List<Cell> all = new ArrayList<Cell>();
		for (int i = 0; i < 9; i++) {
			// Cell i lies at row i / 3, column i % 3; for example, i = 5 gives row 1, column 2,
			// written as digit 6.
			all.add(Cell.of(i / 3, i % 3));
		}
		assertEquals("123456789", LockPatternUtils.patternToString(all));
		List<Cell> back = LockPatternUtils.stringToPattern("951");
		assertEquals("951", LockPatternUtils.patternToString(back));
		assertEquals(2, back.get(0).getRow());
		assertEquals(2, back.get(0).getColumn());
		assertEquals("", LockPatternUtils.patternToString(null));
	}

	@Test
	public void hashIsSha1OfCellIndices() {
		// SHA-1 of the bytes 0, 4, 8 (cells 1, 5, 9).
		byte[] hash = LockPatternUtils.patternToHash(LockPatternUtils.stringToPattern("159"));
		assertEquals("b3f0556b6a3065b2beab4e2006bd5defc8282ab5", String.format("%040x", new BigInteger(1, hash)));
		assertNull(LockPatternUtils.patternToHash(null));
	}
}
