package vn.bribevik.lib.widget.lockpattern;

/**
 * Holds the cell of the 3x3 lock pattern grid.
 */
public class LockPatternView {

	/**
	 * One cell of the 3x3 grid. Cells are shared: Cell.of gives the same instance for the same
	 * row and column.
	 */
	public static class Cell {
		private final int mRow;
		private final int mColumn;

		private static final Cell[][] sCells = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		private Cell(int row, int column) {
			mRow = row;
			mColumn = column;
		}

		public static Cell of(int row, int column) {
			return sCells[row][column];
		}

		public int getRow() {
			return mRow;
		}

		public int getColumn() {
			return mColumn;
		}

		@Override
		public String toString() {
			return "(row=" + mRow + ",clmn=" + mColumn + ")";
		}
	}
}
