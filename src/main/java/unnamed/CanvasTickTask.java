package unnamed;

import java.util.TimerTask;

import javax.microedition.media.MediaException;

/**
 * Timer task that drives ProcessingCanvas.tick. A MediaException is printed instead of ending the
 * task.
 */
final class CanvasTickTask extends TimerTask
{
	private ProcessingCanvas canvas;

	/**
	 * Creates a new instance of CanvasTickTask
	 */
	CanvasTickTask(ProcessingCanvas canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * Runs one tick of the canvas
	 */
	public final void run()
	{
		try
		{
			canvas.tick();
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
}
