package unnamed;

import com.galravia.primary.Midlet;
import com.galravia.primary.Utils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

/**
 * Enemy that moves left and bounces vertically between the banner bands. When hit, the blast plays
 * and first aid may follow.
 */
public final class Enemy 
{
	private GameScreen gameCanvas;
	private int x,y;
	private int screenWidth,screenHeight;
	/*Sprite for Enemy Aircraft*/
	private Sprite enemySprite;
	/**
	 * 0 means no vertical movement, 1 moves up and 2 moves down.
	 */
	private int state = 0;
	/*Enemy Aircraft Animation Frame Array*/
	private int enemyFrames[] = {0,1,2,3};
	/*Enemy Blast Animation Frame Array*/
	private  int blastFrames[]={0,1,2,3,4,5,6,7,8,9};

	private Sprite blastSprite;
	private Sprite firstAidSprite;
	private boolean hit;
	private boolean firstAidTaken;
	private int blastCount;
	private boolean firstAid;


	/** Creates a new enemy */
	public Enemy(GameScreen gameCanvas)
	{
		this.gameCanvas = gameCanvas;
	}
		
	/** Reads the screen size and places the enemy randomly on screen*/
	public final void setSize()
	{
		screenWidth = gameCanvas.getWidth();
		screenHeight = gameCanvas.getHeight();
		placeEnemy();
	}

	/** Places the enemy again */
	public final void reset()
	{
		placeEnemy(); // Place the Enemy randomly
	}



	/** Places the Enemy Sprite Randomly */
	private void placeEnemy()
	{
		y = randomInRange(Midlet.company_Banner.getHeight(),(screenHeight - Midlet.company_Banner.getHeight()));
		x = randomInRange(screenWidth, 2 * screenWidth);
		hit = false; // New Enemy
		blastCount = 0;
		

	}

	/**
	 * Same range rule as in Coin: [min, max-1], and min must be less than max.
	 */
	private static int randomInRange(int min, int max)
	{
		Random random = new Random();

		int range = max - min;

		int number = random.nextInt() % range;

		if (number < 0)  number = -number;

		number += min; 
		
		return number;

	}

	// Method to Load All Enemy Aircraft Sprites 
	public final void loadSprites()
	{
		for (int i = 0; i < 2; i++)
		{
			// Each enemy frame is screenWidth/7 wide and screenWidth/5 tall. Blast frames are
			// screenWidth/6 square, and first aid is screenWidth/10 by screenHeight/12. setSize
			// must run first.
			Image enemyImage = Utils.loadScaledImage("/game/enemy.png",enemyFrames.length*(screenWidth/7),screenWidth/5);
			enemySprite = new Sprite(enemyImage, enemyImage.getWidth() / enemyFrames.length,enemyImage.getHeight());
			enemySprite.setFrameSequence(enemyFrames);
				
			Image blastImage = Utils.loadScaledImage("/game/blast.png",blastFrames.length*(screenWidth/6),screenWidth/6);
			blastSprite = new Sprite(blastImage,blastImage.getWidth()/blastFrames.length,blastImage.getHeight());
			blastSprite.setFrameSequence(blastFrames);

			Image firstAidImage = Utils.loadScaledImage("/game/first_aid.png",screenWidth/10,screenHeight/12);
			firstAidSprite = new Sprite(firstAidImage);
		}


	}

	/** Paint enemy Sprite On Screen*/
	protected final void draw(Graphics graphics)
	{
		/*If aeroplane is hit*/
		if(hit){
			blastSprite.setPosition(x,y);
			blastSprite.paint(graphics);
			if(firstAidShown()){
				firstAidSprite.setPosition(x,y);
				firstAidSprite.paint(graphics);
			}	
		}
		/*normal aeroplane movement*/
		else{
			enemySprite.setPosition(x, y);
			enemySprite.paint(graphics);
		}
	}
	

	/** First aid appears only after the blast sprite has been hidden, until it is taken. */
	private boolean firstAidShown()
	{
		return hit && firstAid && !firstAidTaken && !blastSprite.isVisible();
	}

	/** Move the enemy from right to left*/
	public final void update()
	{
		/* Update Only If Game At Play */
		if(GameScreen.state == GameScreen.STATE_PLAYING)
		{
			/*manage aircraft position on screen*/
			x = x-3;
			// Once fully off the left edge, the enemy respawns off the right edge. It gets a new
			// y, cleared flags and a restored blast sprite.
			if (x < -enemySprite.getWidth())
			{
				// Leaves screenWidth/4 of clearance above the bottom band.
				y = randomInRange(Midlet.company_Banner.getHeight(),screenHeight - Midlet.company_Banner.getHeight() - screenWidth / 4);
				x = randomInRange(screenWidth, 2 * screenWidth);
				hit = false;
				firstAidTaken = false;
				firstAid = false;
				// temp is 0..99. Multiples of 11 (ten values) carry first aid. Even values move
				// down and odd values move up.
				int temp = randomInRange(0,100);
				/*give first aid occasionally*/
				if(temp % 11 == 0)
					firstAid =true;
				if(temp % 2 == 0)
					state = 2;
				else
					state = 1;  
				blastCount = 0;
				blastSprite.setVisible(true);
			}
			if(state==2)
			{
				// Touching the bottom band flips the enemy to moving up and pins it one pixel
				// above the band.
				if (y+ enemySprite.getHeight() > screenHeight-Midlet.company_Banner.getHeight()) // Bottom
				{
					state = 1;
					y = screenHeight-Midlet.company_Banner.getHeight() - enemySprite.getHeight() - 1;
				}
				else if(y > Midlet.company_Banner.getHeight())
				{
					y=y+3;
				}
			}
			else if (state == 1)
			{
				// Touching the top band flips the enemy to moving down and pins it one pixel below
				// the band.
				if (y < Midlet.company_Banner.getHeight()) // Top
				{
					state = 2;
					y = Midlet.company_Banner.getHeight() + 1;
				}
				else if(y + enemySprite.getHeight() < screenHeight-Midlet.company_Banner.getHeight())
				{
					y = y-3;
				}
			}
			/*Check the bullets against this enemy*/
			 for(int i=0; i<gameCanvas.missiles.length && !hit;i++){
				try
				{
					hit = gameCanvas.missiles[i].checkHit(enemySprite);
					if(hit) state=0;
				}
				catch (MediaException e ){
					e.printStackTrace();
				}
			}
				
			try
			{
				if(!hit){
					// Player collision is only checked when no missile hit this enemy.
					hit = gameCanvas.player.checkCollision(enemySprite,2);
				}	
				
			}
			catch (MediaException e ){
			    e.printStackTrace();
			}
			/*first aid, only while it is shown*/
			try
			{
				if(firstAidShown()){
					firstAidTaken = gameCanvas.player.checkCollision(firstAidSprite,3);
				}
				
			}
			catch (MediaException e ){
			    e.printStackTrace();
			}
			// The blast advances each update and is hidden once blastCount reaches 16.
			if(hit){
				blastSprite.nextFrame();
				blastCount++;
				if(blastCount>15){
					blastSprite.setVisible(false);
				}
			}
			else
			    enemySprite.nextFrame();
		}
	}
}
