import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

// Needs a display: run under Xvfb on a machine without a desktop.
public class UserInterfaceTest {

	private UserInterface ui;
	private JLabel points;
	private JPanel board;

	@Test
	public void arrowKeysMoveTilesAndWinSavesBestScore() throws Exception {
		// keep a player's best score file as it was
		Path file = Paths.get("2048.txt");
		byte[] saved = Files.exists(file) ? Files.readAllBytes(file) : null;
		Files.write(file, "100\n".getBytes());
		try {
			// start the window as a player does
			UserInterface.main(new String[0]);
			SwingUtilities.invokeAndWait(() -> {
				for (Frame frame : Frame.getFrames())
					if (frame instanceof UserInterface)
						ui = (UserInterface) frame;
				JSplitPane split = (JSplitPane) ui.getContentPane().getComponent(1);
				points = (JLabel) ((JPanel) split.getTopComponent()).getComponent(0);
				board = (JPanel) split.getBottomComponent();
			});
			// the best score is read back at the start
			assertEquals("Score: 0 Best: 100", points.getText());
			// a new game starts with two tiles of 2 or 4
			SwingUtilities.invokeAndWait(() -> {
				int tiles = 0;
				for (int[] row : ui.game.data())
					for (int value : row)
						if (value != 0) {
							assertTrue(value == 2 || value == 4);
							tiles++;
						}
				assertEquals(2, tiles);
			});

			// 2 2 in the top row and a 4 below them, far from a win or a game over
			Icon[] before = new Icon[2];
			SwingUtilities.invokeAndWait(() -> {
				show(new int[][] { { 2, 2, 0, 0 }, { 4, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } });
				before[0] = square(0, 0);
				before[1] = square(1, 0);
			});
			assertNotSame(before[1], before[0]);

			// press the left arrow once the window has the keyboard
			long end = System.currentTimeMillis() + 10000;
			while (!ui.isFocused() && System.currentTimeMillis() < end)
				Thread.sleep(50);
			Robot robot = new Robot();
			robot.keyPress(KeyEvent.VK_LEFT);
			robot.keyRelease(KeyEvent.VK_LEFT);
			while (points.getText().startsWith("Score: 0") && System.currentTimeMillis() < end)
				Thread.sleep(50);

			assertEquals("Score: 4 Best: 100", points.getText());
			// the merged 4 shows the same picture as the 4 below it
			SwingUtilities.invokeAndWait(() -> {
				assertEquals(4, ui.game.data()[0][0]);
				assertSame(before[1], square(0, 0));
			});

			// 2048 2048 in the top row: the left arrow makes 4096 and shows the win message
			SwingUtilities.invokeAndWait(
					() -> show(new int[][] { { 2048, 2048, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } }));
			robot.keyPress(KeyEvent.VK_LEFT);
			robot.keyRelease(KeyEvent.VK_LEFT);
			end = System.currentTimeMillis() + 10000;
			while ((message() == null || !message().isFocused()) && System.currentTimeMillis() < end)
				Thread.sleep(50);
			assertTrue(message().isFocused());
			// Enter closes the message for good, and the best score is saved
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
			end = System.currentTimeMillis() + 5000;
			while (message() != null && System.currentTimeMillis() < end)
				Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> assertNull(message()));
			assertEquals("Score: 4100 Best: 4100", points.getText());
			assertEquals("4100", Files.readAllLines(file).get(0));
		}
		finally {
			if (ui != null)
				SwingUtilities.invokeAndWait(ui::dispose);
			if (saved == null)
				Files.deleteIfExists(file);
			else
				Files.write(file, saved);
		}
	}

	// put the given rows on the window's live board and redraw it
	private void show(int[][] rows) {
		for (int row = 0; row < 4; row++)
			ui.game.data()[row] = rows[row].clone();
		ui.redrawBoard();
	}

	// the message dialog that is up, or null
	private Window message() {
		for (Window window : Window.getWindows())
			if (window instanceof JDialog && window.isShowing())
				return window;
		return null;
	}

	// picture shown on a square of the board
	private Icon square(int row, int col) {
		return ((JLabel) board.getComponent(row * 4 + col)).getIcon();
	}
}
