package vn.bribevik.lib.widget.lockpattern;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import vn.bribevik.lib.widget.lockpattern.LockPatternView.Cell;

/**
 * Utilities for the lock pattern and its settings.
 */
public class LockPatternUtils {

    /**
     * Deserialize a pattern.
     * 
     * @param string
     *            The pattern serialized with {@link #patternToString}.
     * @return The pattern.
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<LockPatternView.Cell>();

		for(int i=0;i<string.length();i++) {
			String s = String.valueOf(string.charAt(i));
			int id = Integer.parseInt(s)-1;
			result.add(Cell.of(id/3, id%3));
		}
        return result;
    }

    /**
     * Serialize a pattern.
     * 
     * @param pattern
     *            The pattern.
     * @return The pattern in string form.
     */
    public static String patternToString(List<Cell> pattern) {
    	if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();
        String result = "";
        for (int i = 0; i < patternSize; i++) {
			Cell cell = pattern.get(i);
			switch (cell.getRow()){
			case 0:
				switch (cell.getColumn()){
				case 0:
					result += 1;
					break;
				case 1:
					result += 2;
					break;
				case 2:
					result += 3;
					break;
				}
				break;
			case 1:
				switch (cell.getColumn()){
				case 0:
					result += 4;
					break;
				case 1:
					result += 5;
					break;
				case 2:
					result += 6;
					break;
				}
				break;
			case 2:
				switch (cell.getColumn()){
				case 0:
					result += 7;
					break;
				case 1:
					result += 8;
					break;
				case 2:
					result += 9;
					break;
				}
				break;
			}
		}
		return result;
    }

    /*
     * Generate an SHA-1 hash for the pattern. If SHA-1 is unavailable, the
     * unhashed cell indices are returned.
     * @param pattern the gesture pattern.
     * @return the hash of the pattern in a byte array.
     */
    public static byte[] patternToHash(List<Cell> pattern) {
        if (pattern == null) {
            return null;
        }

        final int patternSize = pattern.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            Cell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest(res);
            return hash;
        } catch (NoSuchAlgorithmException nsa) {
            return res;
        }
    }
    
}
