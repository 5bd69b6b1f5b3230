/*
 * Moves one pickup leftwards 5 px per update while the round is playing. It puts the pickup back
 * past the right edge once it is fully off the left, or when Player.checkCollision reports a touch
 * of kind 1, which plays that sound and adds a point. The caller must set width and height before
 * loadSprite, which builds the sprite from them and places it.
 */
package unnamed;

import com.galravia.primary.Midlet;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

/**
 * A pickup drifting left like a coin. It comes back off the right edge after leaving the screen
 * or touching the player.
 */
public final class Pickup {

	GameScreen gameCanvas;

	/** The pickup image, loaded when the pickup is made; start() reads its size */
	Image image;

	/** Size of the image */
	int width, height;

	private Sprite sprite;

	private int x, y;

	/** Creates a new pickup */
	public Pickup(GameScreen gameCanvas)
	{
		this.gameCanvas = gameCanvas;
		try
		{
			image = Image.createImage("/game/pickup.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Places the pickup again */
	public final void reset()
	{
		respawn();
	}

	/** Makes the sprite; width and height must be set first */
	public final void loadSprite()
	{
		sprite = new Sprite(image, width, height);
		respawn();
	}

	/** Off the right edge, at a random height between the banner bands */
	private void respawn()
	{
		Random random = new Random();
		int screenWidth = gameCanvas.getWidth();
		int band = Midlet.company_Banner.getHeight();
		x = screenWidth + random.nextInt(screenWidth);
		// Example: a 240 x 320 screen, a 40 px band and a 20 px pickup give x in 240..479 and y =
		// 40 + nextInt(220), so 40..259; the pickup's bottom then stays above 280, where the lower
		// band starts.
		y = band + random.nextInt(gameCanvas.getHeight() - 2 * band - height);
	}

	protected final void draw(Graphics graphics)
	{
		sprite.setPosition(x, y);
		sprite.paint(graphics);
	}

	public final void update() throws MediaException
	{
		if (GameScreen.state == GameScreen.STATE_PLAYING)
		{
			if (x > -width) x = x - 5;
			else respawn();
		}
		sprite.setPosition(x, y);
		if (gameCanvas.player.checkCollision(sprite, 1))
			respawn();
	}
}
