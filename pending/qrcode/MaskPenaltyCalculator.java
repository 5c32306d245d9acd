/*
 * Scores a QR code's ByteMatrix against four penalty rules. Rule 1 covers runs of same-valued
 * cells, rule 2 uniform 2x2 blocks, rule 3 finder-like 1011101 patterns next to four light cells,
 * and rule 4 the imbalance between dark and light cells. The four compute methods are independent
 * and do not change the matrix, so callers can sum them in any order. Cells equal to 1 count as
 * dark in rules 3 and 4. isMasked gives the bit-flip condition for each of the eight mask
 * patterns.
 */
package qrcode;

/**
 * QR码掩码惩罚计算器
 */
final class MaskPenaltyCalculator {

  // Penalty weight for rule 1
  private static final int N1 = 3;

  /** 应用掩码惩罚规则1并返回惩罚分数。 */
  static int computeTotalRunPenalty(ByteMatrix matrix) {
    // Rows and columns are scored separately, so a cell can add to both a horizontal and a
    // vertical run.
    return computeRunPenalty(matrix, true) + computeRunPenalty(matrix, false);
  }

  /** 返回给定 {@code ByteMatrix} 的惩罚分数  */
  private static int computeRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
    int outerCount = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int innerCount = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] matrixArray = matrix.getArray();
    int score = 0;

    // Compute the penalty for runs of equal cells in rows (if isHorizontal) or columns (otherwise).
    // 对于每一个行（如果isHorizontal）或列（如果是其他的），计算连续相同单元格的惩罚分数。
    for (int i = 0; i < outerCount; i++) {
      // The -1 sentinel makes the first cell of each line start a new run with matches = 1, as
      // long as no cell holds -1.
      byte previousVal = (byte) -1;
      int matches = 0;
      for (int j = 0; j < innerCount; j++) {
        byte value = (isHorizontal) ? matrixArray[i][j] : matrixArray[j][i];
        if (value == previousVal) {
          matches++;
        } else {
          if (matches >= 5) {
            // A run of length n >= 5 costs 3 + (n - 5), so a run of 7 equal cells adds 5.
            score += N1 + (matches - 5);
          }
          previousVal = value;
          matches = 1;
        }
      }
      // A run that reaches the end of the line is never closed by a value change inside the loop,
      // so it is scored here.
      if (matches >= 5) {
        score += N1 + (matches - 5);
      }
    }
    return score;
  }

  /** 应用掩码惩罚规则2并返回惩罚分数。 */
  static int computeBlockPenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;
    // The loops stop one short of height and width so the right and lower neighbours stay in
    // bounds. Overlapping blocks each count, so a uniform 3x3 area holds four 2x2 blocks and
    // scores 12.
    for (int y = 0; y < height - 1; y++) {
      // We can at least optimize this access
      byte[] arrayYM1 = array[y];
      for (int x = 0; x < width - 1; x++) {
        byte value = arrayYM1[x];
        if (value == arrayYM1[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
          penalty++;
        }
      }
    }
    return N2 * penalty;
  }

  // Penalty weight for rule 2
  private static final int N2 = 3;

  /** 应用掩码惩罚规则3并返回惩罚分数。 */
  static int computeFinderPatternPenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        byte[] arrayY = array[y]; // We can at least optimize this access
        // x + 6 < width guarantees all seven cells exist. The quiet zone may be on either side,
        // and the helper clips the range to the array. At x = 0 the left range becomes empty and
        // counts as clear, so a pattern at the edge is always penalised.
        if (x + 6 < width
            && arrayY[x] == 1
            && arrayY[x + 1] == 0
            && arrayY[x + 2] == 1
            && arrayY[x + 3] == 1
            && arrayY[x + 4] == 1
            && arrayY[x + 5] == 0
            && arrayY[x + 6] == 1
            && (isRowRangeClear(arrayY, x - 4, x) || isRowRangeClear(arrayY, x + 7, x + 11))) {
          penalty++;
        }
        // This is the same test down column x. Here y + 6 < height bounds the rows, and
        // isColumnRangeClear clips the row range to the matrix.
        if (y + 6 < height
            && array[y][x] == 1
            && array[y + 1][x] == 0
            && array[y + 2][x] == 1
            && array[y + 3][x] == 1
            && array[y + 4][x] == 1
            && array[y + 5][x] == 0
            && array[y + 6][x] == 1
            && (isColumnRangeClear(array, x, y - 4, y) || isColumnRangeClear(array, x, y + 7, y + 11))) {
          penalty++;
        }
      }
    }
    return penalty * N3;
  }

  // Penalty weight for rule 3
  private static final int N3 = 40;

  /** 应用掩码惩罚规则4（深色单元格比例）并返回惩罚分数。 */
  static int computeBalancePenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int numDarkCells = 0;
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    for (int y = 0; y < height; y++) {
      byte[] arrayY = array[y];
      for (int x = 0; x < width; x++) {
        if (arrayY[x] == 1) {
          numDarkCells++;
        }
      }
    }
    int numTotalCells = matrix.getHeight() * matrix.getWidth();
    // The result measures how far the dark count is from half the cells. For a 21x21 matrix with
    // 250 dark cells: 2*250 - 441 = 59, then 59*10/441 = 1 by integer division, and the penalty is
    // 10.
    int darkRatio = 2 * numDarkCells - numTotalCells;
    return N4 * (Math.abs(darkRatio) * 10 / numTotalCells);
  }

  // Penalty weight for rule 4
  private static final int N4 = 10;

  /**
   * 当且仅当表达式为真时，{@code maskPattern}会屏蔽ByteMatrix {@code x}和{@code y}处的位。
   */
  static boolean isMasked(int maskPattern, int x, int y) {
    // Only values 0 to 7 are accepted. Any other maskPattern throws IllegalArgumentException.
    switch (maskPattern) {
      case 0:
        return ((y + x) & 0x1) == 0;
      case 1:
        return (y & 0x1) == 0;
      case 2:
        return x % 3 == 0;
      case 3:
        return (y + x) % 3 == 0;
      case 4:
        return ((y / 2 + x / 3) & 0x1) == 0;
      case 5:
        // Both terms are non-negative for non-negative coordinates, so their sum is zero only when
        // y*x is divisible by both 2 and 3.
        return ((y * x) & 0x1) + ((y * x) % 3) == 0;
      case 6:
        return ((((y * x) & 0x1) + ((y * x) % 3)) & 0x1) == 0;
      case 7:
        return (((y * x) % 3 + ((y + x) & 0x1)) & 0x1) == 0;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
  }

  /** 如果给定范围内的row字节数组中的所有单元格都是空的，则返回true  */
  private static boolean isRowRangeClear(byte[] row, int start, int end) {
    // The bounds are clamped to the array. If start ends up at or past end, the loop does not run
    // and the range counts as clear.
    start = Math.max(start, 0);
    end = Math.min(end, row.length);

    for (int x = start; x < end; x++) {
      if (row[x] == 1) {
        return false;
      }
    }
    return true;
  }

  /** 如果给定范围内的column字节数组中的所有单元格都是空的，则返回true  */
  private static boolean isColumnRangeClear(byte[][] matrix, int column, int start, int end) {
    start = Math.max(start, 0);
    end = Math.min(end, matrix.length);

    for (int y = start; y < end; y++) {
      if (matrix[y][column] == 1) {
        return false;
      }
    }
    return true;
  }
}
