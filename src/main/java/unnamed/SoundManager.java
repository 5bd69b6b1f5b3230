/*
 * Every public method picks one of four media players that are filled in from outside. It acts
 * only when the static ready flag is set and that player is not null, so early calls and failed
 * loads play nothing.
 */
package unnamed;

import javax.microedition.media.MediaException;

/**
 * Plays the looping music and the sound effects. GameScreen.start() loads the players and then
 * sets ready; a player that failed to load stays null and is skipped, so the game runs silently.
 */
public final class SoundManager {

	public javax.microedition.media.Player musicPlayer;
	public javax.microedition.media.Player blastPlayer;
	public javax.microedition.media.Player secondBlastPlayer;
	public javax.microedition.media.Player pingPlayer;

	/** Nothing plays until the players are loaded */
	public static boolean ready;

	public SoundManager(GameScreen gameCanvas)
	{
	}

	/** Starts the looping music */
	public final void playMusic(int track) throws MediaException
	{
		if (ready && musicPlayer != null)
			musicPlayer.start();
	}

	public final void stopMusic() throws MediaException
	{
		if (ready && musicPlayer != null)
			musicPlayer.stop();
	}

	/** Restarts one effect from its beginning: 1 and 3 the ping, 2 the blast, 4 the second blast */
	public final void play(int kind) throws MediaException
	{
		javax.microedition.media.Player effect = null;
		if (kind == 1 || kind == 3)
			effect = pingPlayer;
		else if (kind == 2)
			effect = blastPlayer;
		else if (kind == 4)
			effect = secondBlastPlayer;
		if (ready && effect != null)
		{
			// start does nothing on a player that is already started, so stopping and rewinding
			// first lets a repeated touch restart the effect. A kind outside 1..4 finds no player.
			effect.stop();
			effect.setMediaTime(0);
			effect.start();
		}
	}
}
