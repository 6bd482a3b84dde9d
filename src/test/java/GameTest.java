/*
 * These tests check a 4x4 sliding-tile game by putting chosen rows onto the live board returned by
 * data(), then calling a move, won, done or spawn and checking the board and points. The moves
 * return whether the board changed, and points grows by the value of each tile a merge makes. won
 * needs a 4096 tile, and done needs a full board with no equal neighbours.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest {

	// a game whose live board holds the given rows
	private static Game game(int[][] rows) {
		Game game = new Game();
		for (int row = 0; row < 4; row++)
			game.data()[row] = rows[row].clone();
		return game;
	}

	@Test
	public void leftSlidesAndMergesEachTileOnce() {
		Game game = game(new int[][] { { 2, 2, 2, 2 }, { 0, 0, 0, 2 }, { 2, 0, 0, 2 }, { 4, 2, 2, 0 } });
		assertTrue(game.left());
		assertArrayEquals(new int[][] { { 4, 4, 0, 0 }, { 2, 0, 0, 0 }, { 4, 0, 0, 0 }, { 4, 4, 0, 0 } },
				game.data());
		// Only new tiles score: row 0 gives 4+4, row 2 gives 4 and row 3 gives 4, so 16. Row 0
		// becomes 4 4 and not 8, because a merged tile does not merge again in the same move.
		assertEquals(16, game.points());
	}

	@Test
	public void rightSlidesAndMergesEachTileOnce() {
		Game game = game(new int[][] { { 2, 2, 2, 2 }, { 2, 0, 0, 0 }, { 2, 0, 0, 2 }, { 0, 2, 2, 4 } });
		assertTrue(game.right());
		assertArrayEquals(new int[][] { { 0, 0, 4, 4 }, { 0, 0, 0, 2 }, { 0, 0, 0, 4 }, { 0, 0, 4, 4 } },
				game.data());
		assertEquals(16, game.points());
	}

	@Test
	public void upSlidesAndMergesEachTileOnce() {
		Game game = game(new int[][] { { 2, 0, 2, 4 }, { 2, 0, 0, 2 }, { 2, 0, 0, 2 }, { 2, 2, 2, 0 } });
		assertTrue(game.up());
		assertArrayEquals(new int[][] { { 4, 2, 4, 4 }, { 4, 0, 0, 4 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } },
				game.data());
		assertEquals(16, game.points());
	}

	@Test
	public void downSlidesAndMergesEachTileOnce() {
		Game game = game(new int[][] { { 2, 2, 2, 0 }, { 2, 0, 0, 2 }, { 2, 0, 0, 2 }, { 2, 0, 2, 4 } });
		assertTrue(game.down());
		assertArrayEquals(new int[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 4, 0, 0, 4 }, { 4, 2, 4, 4 } },
				game.data());
		assertEquals(16, game.points());
	}

	@Test
	public void moveThatChangesNothingReturnsFalse() {
		int[][] rows = { { 2, 4, 8, 16 }, { 8, 2, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
		Game game = game(rows);
		// Every tile is already packed left and up, and no row or column has equal neighbours, so
		// neither move changes the board.
		assertFalse(game.left());
		assertFalse(game.up());
		assertArrayEquals(rows, game.data());
		assertEquals(0, game.points());
	}

	@Test
	public void wonOnlyWithA4096Tile() {
		Game game = game(new int[4][4]);
		game.data()[1][2] = 2048;
		assertFalse(game.won());
		game.data()[3][0] = 4096;
		assertTrue(game.won());
	}

	@Test
	public void doneOnlyOnAFullBoardWithNoEqualNeighbours() {
		int[][] rows = { { 2, 4, 2, 4 }, { 4, 2, 4, 2 }, { 2, 4, 2, 4 }, { 4, 2, 4, 2 } };
		assertTrue(game(rows).done());
		// equal neighbours in a row
		rows[3][3] = 4;
		assertFalse(game(rows).done());
		// equal neighbours in a column
		rows[3][3] = 2;
		rows[3][0] = 2;
		assertFalse(game(rows).done());
		// an empty square
		rows[3][0] = 0;
		assertFalse(game(rows).done());
	}

	@Test
	public void spawnFillsOneEmptySquareWithTwoOrFour() {
		int[][] rows = { { 2, 4, 2, 4 }, { 4, 2, 4, 2 }, { 2, 4, 2, 4 }, { 4, 2, 4, 2 } };
		Game game = game(rows);
		// On a full board, spawn has no square to fill and must leave the board unchanged.
		game.spawn();
		assertArrayEquals(rows, game.data());
		game.data()[2][1] = 0;
		game.spawn();
		int tile = game.data()[2][1];
		assertTrue(tile == 2 || tile == 4);
		// Putting the original 4 back makes the comparison show that no square other than the
		// emptied one changed.
		game.data()[2][1] = 4;
		assertArrayEquals(rows, game.data());
	}
}
