package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.galravia.primary.Utils;

/*------------------------------------------------------------------------------
 * Class to Handle Background Sprite assets
 *----------------------------------------------------------------------------*/


public final class Background {


	/** Determines speed of background scrolling*/
	private int scrollSpeed;

	/** Current x co-ordinates of background */
	private int scrollX;

	/**
	 * Sprite
	 */
	private Sprite sprite;

	/** Owning game screen*/
	GameScreen gameCanvas;

	/** Screen width and height*/
	public int screenWidth,screenHeight;

	public Background(GameScreen gameCanvas)	{
		this.gameCanvas = gameCanvas;
	}


	/** Loads Sprite and Set speed according to game level*/
	public final void loadLevel(int level)
	{
		System.out.print(level);
		try	{
			// Loads bg_<level>.png scaled to the screen. Scrolling moves 5 + 2*level px per tick,
			// so level 3 gives 11 px.
			Image image = Utils.loadScaledImage("/game/bg_"+level+".png",screenWidth,screenHeight);
			sprite = new Sprite(image,image.getWidth(),image.getHeight());
			scrollSpeed = level<<1; 
		}
		catch (Exception e){
		}
		shuffleIndices();
	}

	/*-----------------------------------------------------------------------------------
	 * Fills a vector with 100 distinct random numbers below 100 and parses the
	 * first seven of them; the results are not used.
	 * */

	public final void shuffleIndices()	{
		Vector vec = new Vector(100);
		// j only advances on a new value, so the loop ends only once every value 0..99 has been
		// drawn. Its run time is therefore random.
		for (int j = 0; j < 100; )	{
			Random random = new Random();
			int temp = random.nextInt() % 100;
			if (temp < 0) temp = -temp;
			if(!vec.contains(new Integer(temp)))	{
				vec.addElement(new Integer(temp));
				j++;
			}
		}
		for(int k = 0; k < 7; k++)	{
			Integer.parseInt(vec.elementAt(k).toString());
		}
	}


	/** Function to draw the sprite on canvas
	 * @param graphics
	 */
	protected final void draw(Graphics graphics) {
		// Two copies are drawn side by side, so the second covers the gap as scrollX moves left.
		sprite.setPosition(scrollX, 0);
		sprite.paint(graphics);
		sprite.setPosition(scrollX + screenWidth, 0);
		sprite.paint(graphics);
	}

	public final void scroll(){			
		if(GameScreen.state == GameScreen.STATE_PLAYING)	{
			scrollX= (scrollX-5 )- scrollSpeed;		
			// When the first copy has fully left, the second sits at or just left of 0, so
			// resetting to 0 restarts the cycle.
			if(scrollX + screenWidth <= 0){
				scrollX=0;		
			}
		}
	}

	/** Release Sprite*/
	public final void releaseSprite()
	{
		sprite = null;	
	}
}
