/*
 * Holds the shared scene state and ad identifiers, stores key/value pairs in a record store named
 * "highscore", and scales images. Each record is the text "#key#value"; saveRecordValue and
 * loadRecordValue open and close the store on every call and share the recordStore field, so
 * closeAfterError can close it after an exception. Both return a string: empty or the value on
 * success, the exception's message on failure. loadScaledImage does bilinear scaling in fixed
 * point, weighting colour by alpha.
 */
package com.galravia.primary;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Utils {
	
	/**
	 * Written by Midlet when the screen changes and read to choose which screen to remember.
	 */
	public static int sceneState=Utils.PROCESSING;
	
	public static final int PROCESSING=0;
	public static final int MENU=1;
	public static final int GAME=2;
	public static String zoneId="m6kmjvbc";
	private static RecordStore recordStore;
	public static String appId="59k5zv5z";


	/**
	 * Rewrites every record containing "#key#" and appends a new record only when none matched;
	 * e.g. key "score" and data "120" store "#score#120".
	 */
	public static String saveRecordValue(String key, String data)
	{
		String updatedRecord="";
		try
		{
			//opens if it exists else creates a new one
			recordStore= RecordStore.openRecordStore("highscore", true);
			//find and modify
			for(int i=1; i<=recordStore.getNumRecords();i++)
			{
				//gets the record from the records							
				String keyMark = "#" + key + "#";				
				byte[] record = recordStore.getRecord(i);				
				// Uses the platform default encoding, matching getBytes when the record was
				// written.
				String recordText = new String(record);

				//checks if the key exists
				if(recordText.indexOf(keyMark) >= 0)
				{
					//replace old value with the new one
					updatedRecord = "#" + key + "#" + data;																	
					recordStore.setRecord(i,updatedRecord.getBytes(),0,updatedRecord.getBytes().length);
					
				}
			}
			recordStore.closeRecordStore();
			// updatedRecord is only reassigned when a record matched, so a rewrite returns here
			// without appending.
			if (updatedRecord != "")return "";		
			//add key
			try
			{
				//open and set the new value 
				recordStore= RecordStore.openRecordStore("highscore", true);
				String newData ="#" + key + "#" + data ;	
				recordStore.addRecord(newData.getBytes(),0,newData.getBytes().length);				
				recordStore.closeRecordStore();
				return "";								
			}
			catch (RecordStoreException e){
				closeAfterError();
				return e.getMessage();	
			}			
		}
		catch (RecordStoreException e){
			closeAfterError();
			return e.getMessage();	
		}
	}
	
	/**
	 * Maps each destination pixel back to a source position in sixteenths of a pixel and blends up
	 * to four neighbouring source pixels, weighted by distance and by their alpha.
	 */
	public static Image loadScaledImage(String imageName,int reqWidth,int reqHeight)
	{
		Image srcImage=null;
		try{
		srcImage = Image.createImage(imageName);
		}catch(IOException e){
			e.printStackTrace();
		}
		int srcHeight=0,srcWidth=0,destHeight=0,destWidth=0;
		int srcRGB[]=new int[srcImage.getHeight()*srcImage.getWidth()];
		srcImage.getRGB(srcRGB,0,srcImage.getWidth(),0,0,srcImage.getWidth(),srcImage.getHeight());
		destHeight=reqHeight;
		destWidth=reqWidth;
		int destRGB[]=new int[destWidth*destHeight];

		int A, R, G, B;
		int xLow, yLow, xFraction, x, y, pixCounter;
		int[] xStartingPoint = new int[2];
		int[] yStartingPoint = new int[2];
		int[] xWeight = new int[2];
		int[] yWeight = new int[2];
		// source positions in 1/16 pixel units
		int[] xMapPoint;
		int[] yMapPoint;

		srcWidth=srcImage.getWidth();
		xMapPoint = new int[destWidth];
		// Largest allowed position: the last source pixel, in 1/16 units.
		int fourSrcWidth = (srcWidth - 1) << 4;

		for (x = 0; x < destWidth; x++)
		{
			// ((2x+1)*src*8)/dest is the destination pixel centre (x+0.5)*src/dest in sixteenths,
			// and the -8 aligns it to source pixel centres. With src 100 and dest 50: x=0 gives 8
			// (halfway between pixels 0 and 1) and x=49 gives 1576 (pixel 98.5); clamping keeps
			// both samples inside the image.
			xMapPoint[x] = (((( x<<1  ) + 1 )  * srcWidth << 3 ) / destWidth) -8;
			if (xMapPoint[x] < 0) xMapPoint[x] = 0; else if (xMapPoint[x] > fourSrcWidth) xMapPoint[x] = fourSrcWidth;

		}
		srcHeight=srcImage.getHeight();
		yMapPoint = new int[destHeight];
		int fourSrcHeight = (srcHeight - 1) << 4;

		for (y = 0; y < destHeight; y++)
		{
			yMapPoint[y] = (((( y<<1  ) + 1 )  * srcHeight << 3 ) / destHeight) -8;
			if (yMapPoint[y] < 0) yMapPoint[y] = 0; else if (yMapPoint[y] > fourSrcHeight) yMapPoint[y] = fourSrcHeight;

		}

		for (y = 0; y < destHeight; y++)
		{
			// Integer part selects the pixel and the low four bits become weights that sum to 16;
			// a zero fraction reuses the same pixel.
			yStartingPoint[0] = yMapPoint[y] >>> 4;
			yWeight[1] = (yMapPoint[y] & 0xF);
			yWeight[0] = (16 - yWeight[1]);

			if (yWeight[1] == 0)
				yStartingPoint[1] = yStartingPoint[0];
			else
				yStartingPoint[1] = yStartingPoint[0] + 1;

			for (x = 0; x < destWidth; x++)
			{
				xStartingPoint[0] = xMapPoint[x] >>> 4;
				xWeight[1] = (xMapPoint[x] & 0xF);
				xWeight[0] = (16 - xWeight[1]);
				
				if (xWeight[1] == 0)
					xStartingPoint[1] = xStartingPoint[0];
				else
					xStartingPoint[1] = xStartingPoint[0] + 1;


				pixCounter = 0;
				A = 0;
				R = 0;
				G = 0;
				B = 0;
				xFraction = 0;

				// For each point
				for (xLow = 0; xLow < 2; xLow++)
					for (yLow = 0; yLow < 2; yLow++)
					{
						// A zero weight skips the sample, so a position clamped to the last pixel
						// never reads past the edge; pixCounter always ends at 16*16 = 256.
						if (yWeight[yLow] != 0 && xWeight[xLow] != 0)
						{
							xFraction = xWeight[xLow] * yWeight[yLow];
							pixCounter += xFraction;

							int pixel = srcRGB[xStartingPoint[xLow] + yStartingPoint[yLow] * srcImage.getWidth()];
							int alpha = pixel >>> 24;
							// Fully transparent samples add nothing, and colours are weighted by
							// alpha so transparent neighbours don't darken edges.
							if (alpha != 0)
							{
								alpha *= xFraction;
								A += alpha;
								R += ((pixel >>> 16) & 0xFF) * alpha;
								G += ((pixel >>> 8) & 0xFF) * alpha;
								B += (pixel & 0xFF) * alpha;
							}
						}
					}
				// Two equal-weight samples, opaque red and fully transparent, give A = 255*128, R
				// = 255 and final alpha 127: half-transparent pure red. If every sample is
				// transparent, the pixel stays 0.
				if (A > 0)
				{
					R = R / A;
					G = G / A;
					B = B / A;
					A = A / pixCounter;
				}
				int peakColor = A << 24 | R << 16 | G << 8 | B;
				destRGB[(y * destWidth) + x] = peakColor;
			}
		}

		// The true flag keeps the computed alpha channel.
		return Image.createRGBImage(destRGB, destWidth, destHeight, true);
	}

	
	/**
	 * Returns the text after "#key#" in the last matching record, "0" when no record matches, or
	 * the exception's message on failure.
	 */
	public static String loadRecordValue(String key)
	{
		String recordText;
		String value ="0";
		try
		{
			recordStore = RecordStore.openRecordStore("highscore", true);
			for(int i = 1; i <= recordStore.getNumRecords(); i++)
			{
				String keyMark = "#" + key + "#";
				byte record[] = recordStore.getRecord(i);
				recordText = new String(record);
				// Record "#score#120" with key "score" yields "120".
				if(recordText.indexOf(keyMark) >= 0) value = recordText.substring(recordText.indexOf(keyMark) + keyMark.length());
			}
			recordStore.closeRecordStore();
			return value;
		}
		catch(RecordStoreException e)
		{
			closeAfterError();
			return e.getMessage();
		}
	}

	/** Closes the store left open by a failed read or write; one never opened or already closed is left. */
	private static void closeAfterError()
	{
		try
		{
			if (recordStore != null) recordStore.closeRecordStore();
		}
		catch (RecordStoreException e){
		}
	}
	
}
