import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.Icon;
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
	public void arrowKeyMovesTilesAndRedrawsScoreBar() throws Exception {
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

			// 2 2 in the top row and a 4 below them, far from a win or a game over
			Icon[] before = new Icon[2];
			SwingUtilities.invokeAndWait(() -> {
				int[][] data = ui.game.data();
				for (int[] row : data)
					Arrays.fill(row, 0);
				data[0][0] = 2;
				data[0][1] = 2;
				data[1][0] = 4;
				ui.redrawBoard();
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

	// picture shown on a square of the board
	private Icon square(int row, int col) {
		return ((JLabel) board.getComponent(row * 4 + col)).getIcon();
	}
}
