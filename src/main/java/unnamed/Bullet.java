package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

import com.galravia.primary.Utils;

/**
 * A single projectile. State 0 is idle and parked off-screen, and state 1 is in flight.
 */
public final class Bullet {

	GameScreen gameCanvas;

	/** Creates a new bullet */
	public Bullet(GameScreen gameCanvas)	{
		this.gameCanvas = gameCanvas;
	}

	
	/** All Sprite objects and 
	 * their associated variable
	 */
	private Sprite sprite;


	/** screen width and height*/
	public int screenWidth,screenHeight;


	/** X-Y coordinate of Bullets */
	private int x,y;

	/** States */
	private int state;


	public final void reset()	{
		state = 0; // Ready for Action
		// Parking at x = -screenWidth keeps an idle bullet out of view.
		x=-screenWidth;
		y = screenHeight/2;
	}


	/** Load Sprite Images */
	public final void loadSprite()	{
		try
		{
			Image image = Utils.loadScaledImage("/game/bullet.png",screenWidth/25,screenWidth/25);
			sprite = new Sprite(image);
		}
		catch (Exception e) {

		}
		reset();

	}

	/** Paint Only The Bullet Sprite */
	protected final void draw(Graphics graphics)	{
		sprite.setPosition(x, y);
		sprite.paint(graphics);
	}

	public final void fire()
	{
		// Firing is ignored while the bullet is in flight, so it allows one shot at a time.
		if(state ==0)
		{
			// Launches from the player's right edge, one bullet height below the player's y.
			x = gameCanvas.player.x + gameCanvas.player.sprite.getWidth();
			y = gameCanvas.player.y+sprite.getHeight();
			state=1;
		}

	}

		/** Perform animation of sprite like movement */
	public final void update()
	{
		if(GameScreen.state == GameScreen.STATE_PLAYING)
		{
			// Moves 6 px per update. Past the right edge it parks off-screen and becomes ready
			// again.
			if (state==1){
				if (x < screenWidth)
					x=x+6;
				else
				{
					state=0;
					x=-screenWidth;
					y= 2*screenHeight;
				}
			}
		}
	}

	public final boolean checkHit(Sprite enemy) throws MediaException {
		// Uses the bounding-box check (the emulator's pixel-level check throws on frame strips).
		// A hit plays sound 4, parks the bullet off-screen, resets it to ready and adds 5 points.
		if(sprite.collidesWith(enemy,false)){
			gameCanvas.sound.play(4);
			y= -screenWidth+sprite.getWidth();
            x = -screenHeight;
            state = 0;
            gameCanvas.scorePanel.addPoints(5);
			return true;
		}
		return false;
	}
	
	public final void releaseSprite()
  	{
  		sprite =null;
  	}

}
