package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class MatrixPenaltyUtil {

	/**
	 * <p>
	 * Returns true if no cell in [from, to) of the row is 1; indices outside the row are ignored.
	 * </p>
	 */
	public static boolean isEmptyRange(final byte[] array, final int from, final int to) {
		for (int i = from; i < to; i++) {
			if (i >= 0 && i < array.length && array[i] == 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Column form of isEmptyRange: rows outside [0, array.length) are skipped, and any value other
	 * than 1 counts as empty.
	 */
	public static boolean isEmptyColumnRange(final byte[][] array, final int col, final int from, final int to) {
		for (int i = from; i < to; i++) {
			if (i >= 0 && i < array.length && array[i][col] == 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * <p>
	 * Apply mask penalty rule 1 and return the penalty. Find repetitive cells of the same color in the same row/column, and give penalty to cells for which the number of consecutive cells have the same color
	 * is 5 or more. Vertical/horizontal orientation is performed in 2 separate iterations, and the penalty points are summed.
	 * </p>
	 */
	public static int getRunPenalty(final ByteMatrix matrix, final boolean horizontal) {
		int penalty = 0;

		// When horizontal, each row is scanned across its columns; otherwise each column is
		// scanned down its rows.
		final int outer = (horizontal ? matrix.getHeight() : matrix.getWidth());
		final int inner = (horizontal ? matrix.getWidth() : matrix.getHeight());
		byte[][] array = matrix.getArray();

		for (int i = 0; i < outer; i++) {
			int count = 0;
			// -1 means there is no previous cell, so with 0/1 cells the first cell starts a run of
			// 1.
			byte last = -1;

			for (int j = 0; j < inner; j++) {
				final byte bit = horizontal ? array[i][j] : array[j][i];
				if (bit == last) {
					count++;
					continue;
				}
				// A run of 5 scores 3, and each extra cell adds 1, so a run of 7 scores 5.
				if (count >= 5) {
					penalty += 3 + (count - 5);
				}
				count = 1;
				last = bit;
			}

			// A run that reaches the end of the line is never closed inside the loop and is scored
			// here.
			if (count >= 5) {
				penalty += 3 + (count - 5);
			}
		}

		return penalty;
	}

}
