import java.util.Random;

/**
 * Game state for a 4x4 board: empty squares hold 0 and tiles hold powers of two. Each move method
 * reports whether any square changed, and the caller spawns a new tile only then.
 */
public class Game {
	
	// board that stores the grid 
	private int[][] board;
	private Random random = new Random();
	// if board has changed or not
	boolean moved;
	// game's current score
	int points;

	// constructor
	public Game() {
		// allocate space for board
		board = new int[4][4];
		// zero the grid
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++)
				board[row][col] = 0;
		// spawn changes an empty square to a non-zero value
		// it's called twice because at start of the game,
		// two random squares are spawned
		spawn();
		spawn();
		// initializing points
		points = 0;
	}
	
	// return the current state of the board for display
	public int[][] data() {
		// This is the live array, not a copy, so any write by the caller changes the game itself.
		return board; 
	}
	
	// return the current score
	public int points() {
		return points;
	}

	// return true if 4096 has been achieved
	// to print winning message
	public boolean won() {
		// for each element in the grid
		for (int row = 0; row <= 3; row++)
			for (int col = 0; col <= 3; col++)
				// check for 4096
				if (board[row][col] == 4096)
					return true;
		// Reaching 2048 is not a win here; only a 4096 tile counts.
		return false;
	}

	// return true if game is done
	public boolean done() {
		// check if every row is full of values
		if (rowFull(0) && rowFull(1) && rowFull(2) && rowFull(3)) {
			// for each element in grid
			for (int row = 0; row <= 3; row++)
				for (int col = 0; col <= 2; col++)
					// return false if any two consecutive
					// squares are equal
					if (board[row][col] == board[row][col + 1])
						return false;
			// Rows were checked above and columns are checked here. A full board with no equal
			// neighbours in either direction has no legal move left, and a board with any zero is
			// never done.
			for (int col = 0; col <= 3; col++)
				for (int row = 0; row <= 2; row++)
					// return false if any two consecutive
					// squares are equal
					if (board[row][col] == board[row + 1][col])
						return false;
			return true;
		}
		else
			return false;
	}

	// spawn a non-zero tile
	public void spawn() {
		// if board has filled up completely, no spawn
		if (rowFull(0) && rowFull(1) && rowFull(2) && rowFull(3))
			return;
		// not yet spawned
		boolean done = false;
		// loop till it is spawned
		while (!done) {
			// generate random nums 0-3 inclusive
			int row = random.nextInt(4), col = random.nextInt(4);
			// spawn 2 most of the times and only occasionally 4
			int next = random.nextInt(9);
			// if the num is right to create 4
			if (next == 0)
				next = 4;
			else
				next = 2;
			// spawn only if grid location was earlier 0
			if (board[row][col] == 0) {
				// The loop ends only here, and the full-board check above guarantees at least one
				// zero, so it cannot spin forever. nextInt(9) is 0 one time in nine, so about 11%
				// of spawns are 4.
				board[row][col] = next;
				done = true;
			} // if we spawned
		} // while not spawned
	}

	// left shift function
	public boolean left() {
		// initially not moved
		moved = false;
		// go through each row
		for (int row = 0; row < 4; row++) {
			// if row is not completely empty
			if (!rowEmpty(row)) {
				// shift only if row not full
				if (!rowFull(row))
					for (int col = 2; col >= 0; col--)
						shiftLeft(row, col);
				// The shifts above run from column 2 down to 0 so gaps on the right close first: 0
				// 0 0 2 becomes 0 0 2 0, then 0 2 0 0, then 2 0 0 0. Joins then run from the left
				// edge inward, so a merged tile is never merged twice: 2 2 2 2 becomes 4 2 2 0 and
				// then 4 4 0 0, scoring 8.
				for (int col = 0; col <= 2; col++)
					joinLeft(row, col);
			}
		}

		// True if any square changed by sliding or merging. False means the key had no effect and
		// no tile should spawn.
		return moved;
	}

	// right shift function
	public boolean right() {
		// initially not moved
		moved = false;
		// go through each row
		for (int row = 0; row < 4; row++) {
			// if row is not completely empty
			if (!rowEmpty(row)) {
				// shift only if row not full
				if (!rowFull(row))
					for (int col = 1; col <= 3; col++)
						shiftRight(row, col);
				// This mirrors left(): gaps are closed from the left, and joins start at the right
				// edge.
				for (int col = 3; col >= 1; col--)
					joinRight(row, col);
			}
		}
		return moved;
	}

	// down shift function
	public boolean down() {
		// initially not moved
		moved = false;
		// start from left most col
		for (int col = 0; col < 4; col++) {
			// if col is not completely empty
			if (!colEmpty(col)) {
				// shift only if col not full
				if (!colFull(col))
					for (int row = 1; row <= 3; row++)
						shiftDown(row, col);
				// join cols
				for (int row = 3; row >= 1; row--)
					joinDown(row, col);
			}
		}
		return moved;
	}

	// up shift function
	public boolean up() {
		// initially not moved
		moved = false;
		// start from left most col
		for (int col = 0; col < 4; col++) {
			// if col is not completely empty
			if (!colEmpty(col)) {
				// shift only if col not full
				if (!colFull(col))
					for (int row = 2; row >= 0; row--)
						shiftUp(row, col);
				// This mirrors down(): gaps are closed from the bottom, and joins start at the top
				// edge.
				for (int row = 0; row <= 2; row++)
					joinUp(row, col);
			}
		}
		return moved;
	}

	// left shift each element by 1
	private void shiftLeft(int row, int col) {
		// only a zero needs to be filled
		if (board[row][col] == 0) {
			// cases fall through: every value right of the zero
			// moves one square left
			switch (col) {
			// Each case copies the next square into the current one, so the cases must keep this
			// order and have no break.
			case 0:
				move(row, 0, row, 1);
			case 1:
				move(row, 1, row, 2);
			case 2:
				move(row, 2, row, 3);
			}
			// rightmost square set zero
			board[row][3] = 0;
		}
	}

	// right shift each element by 1
	private void shiftRight(int row, int col) {
		// only a zero needs to be filled
		if (board[row][col] == 0) {
			// cases fall through: every value left of the zero
			// moves one square right
			switch (col) {
			case 3:
				move(row, 3, row, 2);
			case 2:
				move(row, 2, row, 1);
			case 1:
				move(row, 1, row, 0);
			}
			// leftmost square set zero
			board[row][0] = 0;
		}
	}

	// down shift each element by 1
	private void shiftDown(int row, int col) {
		// only a zero needs to be filled
		if (board[row][col] == 0) {
			// cases fall through: every value above the zero
			// moves one square down
			switch (row) {
			case 3:
				move(3, col, 2, col);
			case 2:
				move(2, col, 1, col);
			case 1:
				move(1, col, 0, col);
			}
			// top square set zero
			board[0][col] = 0;
		}
	}

	// up shift each element by 1
	private void shiftUp(int row, int col) {
		// only a zero needs to be filled
		if (board[row][col] == 0) {
			// cases fall through: every value below the zero
			// moves one square up
			switch (row) {
			case 0:
				move(0, col, 1, col);
			case 1:
				move(1, col, 2, col);
			case 2:
				move(2, col, 3, col);
			}
			// bottom square set zero
			board[3][col] = 0;
		}
	}

	// add two consecutive squares if equal
	// left side
	private void joinLeft(int row, int col) {
		// if two consecutive squares are equal
		if (board[row][col] != 0 && board[row][col] == board[row][col + 1]) {
			// add two squares
			board[row][col] *= 2;
			// set the 2nd square empty to fill
			// with subsequent values
			board[row][col + 1] = 0;
			// board has changed
			moved = true;
			// shift all values after them to their left
			shiftLeft(row, col + 1);
			// add new score
			points += board[row][col];
		}
	}

	// add two consecutive squares if equal
	// right side
	private void joinRight(int row, int col) {
		// if two consecutive squares are equal
		if (board[row][col] != 0 && board[row][col] == board[row][col - 1]) {
			// add two squares
			board[row][col] *= 2;
			// set the 2nd square empty to fill
			// with following values
			board[row][col - 1] = 0;
			// board has changed
			moved = true;
			// shift all values after them to their right
			shiftRight(row, col - 1);
			// update score
			points += board[row][col];
		}
	}

	// add two consecutive squares if equal
	// down side
	private void joinDown(int row, int col) {
		// if two consecutive squares are equal
		if (board[row][col] != 0 && board[row][col] == board[row - 1][col]) {
			// add two squares
			board[row][col] *= 2;
			// set the 2nd square empty to fill
			// with values above it
			board[row - 1][col] = 0;
			// board has changed
			moved = true;
			// shift all values above them down
			shiftDown(row - 1, col);
			// update score
			points += board[row][col];
		}
	}

	// add two consecutive squares if equal
	// up side
	private void joinUp(int row, int col) {
		// if two consecutive squares are equal
		if (board[row][col] != 0 && board[row][col] == board[row + 1][col]) {
			// add two squares
			board[row][col] *= 2;
			// set the 2nd square empty to fill
			// with values below it
			board[row + 1][col] = 0;
			// board has changed
			moved = true;
			// shift all values below them up
			shiftUp(row + 1, col);
			// update score
			points += board[row][col];
		}
	}

	// used by the shift functions
	// moves a value and records that the board has changed
	private void move(int toRow, int toCol, int fromRow, int fromCol) {
		// Only a real change sets moved, so sliding a 0 onto a 0 does not count as a move.
		if (board[toRow][toCol] != board[fromRow][fromCol]) {
			board[toRow][toCol] = board[fromRow][fromCol];
			moved = true;
		}
	}

	// check row is completely empty or not
	private boolean rowEmpty(int row) {
		if (board[row][0] == 0 && board[row][1] == 0 && board[row][2] == 0 && board[row][3] == 0)
			return true;
		else
			return false;
	}

	// check row is completely full or not
	private boolean rowFull(int row) {
		if (board[row][0] != 0 && board[row][1] != 0 && board[row][2] != 0 && board[row][3] != 0)
			return true;
		else
			return false;
	}

	// check col is completely empty or not
	private boolean colEmpty(int col) {
		if (board[0][col] == 0 && board[1][col] == 0 && board[2][col] == 0 && board[3][col] == 0)
			return true;
		else
			return false;
	}

	// check col is completely full or not
	private boolean colFull(int col) {
		if (board[0][col] != 0 && board[1][col] != 0 && board[2][col] != 0 && board[3][col] != 0)
			return true;
		else
			return false;
	}

}
