package unnamed;

import com.galravia.primary.Midlet;
import com.galravia.primary.Utils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

/**
 * A collectible moving left. It respawns off the right edge after leaving the screen or touching
 * the player.
 */
public final class Coin {

	GameScreen gameCanvas;

	/** Creates a new coin */
	public Coin(GameScreen gameCanvas)
	{
		this.gameCanvas = gameCanvas;
	}


	/** All Sprite objects and 
	 * their associated variable
	 */
	private Sprite sprite;

	/** screen width and height*/
	public int screenWidth,screenHeight;


	/*Selected Animation of Coins*/
	private int frameSequence[] ={0,1,2,3,4,5,6};


	/** x,y position of Coins */
	private int x, y;

	/** Places the coin again */
	public final void reset()
	{
		respawn();
	}
	
	/** Load Sprite Images */
	public final void init()
	{
		try
		{
			// Seven frames laid in one strip, each screenWidth/8 square. screenWidth must be set
			// before init.
			Image image = Utils.loadScaledImage("/game/coin.png",frameSequence.length *(screenWidth/8),screenWidth/8);
			sprite =new Sprite(image, image.getWidth()/ frameSequence.length,image.getHeight());
			sprite.setFrameSequence(frameSequence);
		}
		catch (Exception e)
		{
		}

		/** Place Coin Randomly on X-Y Axis*/
		respawn(); 

	}


	/** Place the coin sprite */
	private void respawn()
	{
		// Starts one to two screen widths to the right, so it enters from off-screen.
		x =  randomInRange(screenWidth, 2 * screenWidth);

		// Keeps the coin below the top band and one coin height above the bottom band.
		// Midlet.company_Banner must already be loaded.
		y = randomInRange(Midlet.company_Banner.getHeight(),screenHeight-Midlet.company_Banner.getHeight()-(screenWidth / 8));
	}

	/** returns a random number within provided bound*/
	private static int randomInRange(int min, int max)
	{
		// Returns a value in [min, max-1]. If min equals max, % by zero throws
		// ArithmeticException.
		Random random = new Random();

		int range = max - min;

		int number = random.nextInt() % range;

		if (number < 0) number = -number; 
		
		number += min; 
		
		return number;

	}

	/** Paint Only The Coin Sprite */
	protected final void draw(Graphics graphics)

	{
		sprite.setPosition(x, y);
		sprite.paint(graphics);

	}

	// Perform animation of sprite like movement
	public final void update() throws MediaException
	{
		if(GameScreen.state == GameScreen.STATE_PLAYING)
		{
			if (x > -sprite.getWidth()) x=x-5;
			else
			{
				respawn();
			}
			sprite.nextFrame();
		}
		/*Check the collision of coin with player*/
		// Checked on every update, even when the game is not running.
		if(gameCanvas.player.checkCollision(sprite,1))
		{
			respawn();
		}
	}

}
