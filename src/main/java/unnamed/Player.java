/*
 * Holds the craft's position and a sprite scaled to the screen width; init must run before
 * loadSprite, which reads screenWidth. direction is static, so moveLeft, moveRight and stop need
 * no instance, and each update while playing moves x 4 px that way. Other objects call
 * checkCollision with their own sprite and a kind; on a touch it plays that kind's sound and
 * changes the score panel.
 */
package unnamed;

import com.galravia.primary.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

/**
 * The player's craft. It moves sideways while a move key or arrow button is held and collects
 * coins, pickups and first aid, and takes damage from enemies.
 */
public final class Player {

	GameScreen gameCanvas;

	/** Creates the player */
	public Player(GameScreen gameCanvas)
	{
		this.gameCanvas = gameCanvas;
	}

	Sprite sprite;

	/** screen width */
	private int screenWidth;

	/** x,y position of the player */
	int x, y;

	/** -1 moves left, 1 moves right, 0 stands still */
	private static int direction;

	public static void moveLeft()
	{
		direction = -1;
	}

	public static void moveRight()
	{
		direction = 1;
	}

	public static void stop()
	{
		direction = 0;
	}

	/** Places the player at the left, half way down, standing still */
	public final void init()
	{
		screenWidth = gameCanvas.getWidth();
		x = 0;
		y = gameCanvas.getHeight() / 2;
		direction = 0;
	}

	/** Load Sprite Image, screenWidth/6 wide and screenWidth/8 tall. init must run first */
	public final void loadSprite()
	{
		// Example: a 240 px wide screen gives a 40 x 30 sprite.
		Image image = Utils.loadScaledImage("/game/player.png", screenWidth / 6, screenWidth / 8);
		sprite = new Sprite(image);
	}

	/** Moves 4 px a tick in the held direction, kept inside the screen */
	public final void update()
	{
		if (GameScreen.state == GameScreen.STATE_PLAYING)
		{
			x = x + 4 * direction;
			if (x < 0) x = 0;
			else if (x > screenWidth - sprite.getWidth()) x = screenWidth - sprite.getWidth();
		}
	}

	protected final void draw(Graphics graphics)
	{
		sprite.setPosition(x, y);
		sprite.paint(graphics);
	}

	/**
	 * Returns whether the player touches other, and on a touch plays sound kind and applies it:
	 * 1 (coin) adds a point, 2 (enemy) adds damage, 3 (first aid) clears the damage.
	 */
	public final boolean checkCollision(Sprite other, int kind) throws MediaException
	{
		// collidesWith compares the sprites' own positions, which may still hold the place from
		// the last draw, so the sprite is moved to x, y first.
		sprite.setPosition(x, y);
		// Bounding-box check: the emulator's pixel-level check throws on frame strips.
		if (!sprite.collidesWith(other, false))
			return false;
		gameCanvas.sound.play(kind);
		if (kind == 1)
			gameCanvas.scorePanel.addPoints(1);
		else if (kind == 2)
			gameCanvas.scorePanel.addDamage(5);
		else if (kind == 3)
			gameCanvas.scorePanel.resetDamage();
		return true;
	}
}
