import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.Scanner;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Swing window that shows one Game as a score bar above a 4x4 grid of image labels, driven by
 * arrow keys through an application-wide key dispatcher.
 */
public class UserInterface extends JFrame {
	
	// added to suppress warning
	private static final long serialVersionUID = 1L;
	// panel that shows score
	private JPanel topPanel;
	// panel that shows game board
	private JPanel bottomPanel;
	// used to load squares
	private ImageIcon[] icons = new ImageIcon[13];
	// array of squares
	private JLabel[][] squares = new JLabel[4][4];
	// points label
	private JLabel points = new JLabel("Points: 0"); 
	// font used to print label
	private Font font = new Font("Serif", Font.PLAIN, 24);
	// the game being played
	Game game;
	// high score achieved
	private int highScore;

	public UserInterface() {
		// points font
		points.setFont(font);
		// points text colour
		points.setForeground(Color.WHITE);
		// set up top panel
		topPanel = new JPanel();
		topPanel.add(points);
		// top panel colour
		topPanel.setBackground(new Color(0x76a3));
		// set up bottom panel
		bottomPanel = new JPanel();
		// Four by four with 10 pixel gaps, filled in row order, so squares[row][col] lines up with
		// board[row][col].
		bottomPanel.setLayout(new GridLayout(4, 4, 10, 10));
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		bottomPanel.setBackground(Color.GRAY);
		// create gap between score and board
		add(Box.createRigidArea(new Dimension(0, 5)), BorderLayout.NORTH);
		// add the game board
		add(bottomPanel, BorderLayout.CENTER);
		// add the split pane into the frame
		// insert the two panels into it
		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// a movable divider would get in the way,
		// so hide it
		sp.setEnabled(false);
		sp.setDividerSize(0);
		sp.add(topPanel);
		sp.add(bottomPanel);
		add(sp, BorderLayout.CENTER);
		// load all images
		int i = 0, j = 1;
		// File names double on each pass (1.png, 2.png, up to 4096.png), so icons[k] shows tile
		// 2^k. icons[0], loaded from 1.png, is the empty square, and the 13 slots cover k from 0
		// to 12.
		while (i <= 12) {
			// open the file
			icons[i] = new ImageIcon(j + ".png");
			// resize the image so that it fits into a square
			Image image = icons[i].getImage();
			// Every image is scaled to 128 by 128 so that tiles from different source sizes line
			// up.
			image = image.getScaledInstance(128, 128, Image.SCALE_SMOOTH);
			icons[i] = new ImageIcon(image);
			i++;
			j *= 2;
		}
		// add all sixteen squares in
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++) {
				squares[row][col] = new JLabel(icons[0]);
				bottomPanel.add(squares[row][col]);
			}
		// setting up game board
		setSize(530, 530);
		setTitle("2048 Game");
		// no changing window size
		// would spread out squares
		setResizable(false);
		// center on display
		setLocationRelativeTo(null);
		// dispose the window on click of close
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The best score is loaded before any game starts; a missing or unreadable file leaves it
		// at 0.
		readScore();
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher sees key presses before the focused component does, so the arrows work
		// whatever has focus.
		manager.addKeyEventDispatcher(new MyDispatcher());
	}
	
	// redraw if something has changed
	public void redrawBoard() {
		// get current state of board
		int[][] board = game.data();
		// update display according to board
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++) {
				// pick the icon matching the tile value
				int number = board[i][j];
				switch (number) {
				case 0: squares[i][j].setIcon(icons[0]); break;
				case 2: squares[i][j].setIcon(icons[1]); break;
				case 4: squares[i][j].setIcon(icons[2]); break;
				case 8: squares[i][j].setIcon(icons[3]); break;
				case 16: squares[i][j].setIcon(icons[4]); break;
				case 32: squares[i][j].setIcon(icons[5]); break;
				case 64: squares[i][j].setIcon(icons[6]); break;
				case 128: squares[i][j].setIcon(icons[7]); break;
				case 256: squares[i][j].setIcon(icons[8]); break;
				case 512: squares[i][j].setIcon(icons[9]); break;
				case 1024: squares[i][j].setIcon(icons[10]); break;
				case 2048: squares[i][j].setIcon(icons[11]); break;
				case 4096: squares[i][j].setIcon(icons[12]); break;
				// A value with no matching icon leaves the square showing its previous image.
				default: break;
				}
			}
		// get score
		int currentScore = game.points();
		if (currentScore > highScore)
			highScore = currentScore;
		// The best score is kept in memory here and is saved to the file only on a win or a game
		// over.
		points.setText("Score: " + currentScore + " Best: " + highScore);
	}

	// start the application
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				UserInterface ui = new UserInterface();
				ui.setVisible(true);
				// redrawBoard reads game, so the game must exist before the first redraw.
				ui.game = new Game();
				ui.redrawBoard();
			}
		});
	}

	// event handling
	// keyboard press
	private class MyDispatcher implements KeyEventDispatcher {
		@Override
		public boolean dispatchKeyEvent(KeyEvent e) {
			// if a key is pressed
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				// modifies the game
				boolean moved = false;
				// the win message shows once, on the move that makes the 4096 tile
				boolean wonBefore = game.won();
				// spawn next tile only if squares move
				if (e.getKeyCode() == KeyEvent.VK_LEFT)
					moved = game.left();
				else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
					moved = game.right();
				else if (e.getKeyCode() == KeyEvent.VK_DOWN)
					moved = game.down();
				else if (e.getKeyCode() == KeyEvent.VK_UP)
					moved = game.up();
				if (moved)
					game.spawn();
				// This runs for every key press, arrow or not; a message shows only on the move that
				// wins or ends the game.
				redrawBoard();
				if (wonBefore == false && game.won() == true) {
					JOptionPane.showMessageDialog(topPanel, "You won, congratulations!");
					writeScore();
				}
				if (moved && game.done() == true) {
					JOptionPane.showMessageDialog(topPanel, "Game Over, Try Again!");
					writeScore();
				}
			}
			// Returning false lets the key event continue on to normal dispatch.
			return false;
		}
	}

	private void readScore() {
		// Reset first so that a failed read leaves 0.
		highScore = 0;
		try (Scanner input = new Scanner(new File("2048.txt"))) {
			// The name is relative and resolves against the working directory, as the image files
			// do. Any read failure is ignored, and the file is closed either way.
			highScore = input.nextInt();
		}
		catch (Exception e) {}
	}

	private void writeScore() {
		try {
			// PrintWriter creates or truncates the file, so only the latest best score is kept.
			// Write failures are ignored.
			PrintWriter output = new PrintWriter(new File("2048.txt"));
			output.println(highScore);
			output.close();
		}
		catch (Exception e) {}
	}
}
