/*
 * Runs a game that moves between three screens (processing, menu, game), recording the active one
 * in Utils.sceneState, and shows full-screen ads at start, mid-game and exit plus a small banner
 * ad. constructorMainApp must run before startMainApp, paintAdBanner or AdAction, because those
 * use the canvases, company_Banner and adSmall it creates. pauseApp and InAppBillboard remember
 * the visible screen in currentDisplayable so resumeMainApp can restore it. The ad callbacks set
 * the shared existing_Banner, which paintAdBanner draws, falling back to company_Banner.
 */
package com.galravia.primary;

import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

import unnamed.AdIdEncoder;
import unnamed.AdInitializer;
import unnamed.AdListener;
import unnamed.AdViewLauncher;
import unnamed.AppCallbacks;
import unnamed.GameScreen;
import unnamed.MenuCanvas;
import unnamed.ProcessingCanvas;
import unnamed.SmallAdView;

public class Midlet extends MIDlet implements AdListener,AppCallbacks{

	public SmallAdView adSmall;

	/**
	 * Set by the ad callbacks; null means paintAdBanner draws company_Banner instead.
	 */
	public static Image existing_Banner;//for ad banner
	/**
	 * Also read by Coin and Enemy, which use its height as the top and bottom margin of the play
	 * area.
	 */
	public static Image company_Banner;
	public ProcessingCanvas canvas_Processing;
	public MenuCanvas canvas_Menu;
	private String moreGamesUrl = "http://java.oms.downloads.apps.opera.com/en_us/download_2167096/0/0/xx/spp6374095614e0e6c6a7d2_55847436/sniper_shooter_snipershooter.jar";	
	public GameScreen canvas_Game;
	/**
	 * Horizontal scroll position of the banner in pixels; it grows by one per scrolling paint and
	 * wraps to 0 past the canvas width.
	 */
	private int bannerOffset=0;
	/**
	 * Screen restored by resumeMainApp; stays null until pauseApp or InAppBillboard sets it.
	 */
	private Displayable currentDisplayable;

	public void destroyApp(boolean unconditional) {

	//  to display an add at the end of the app
 		Hashtable adsParams = new Hashtable();
 		// A non-mandatory ad, so the user may skip it on exit.
 		adsParams.put("zoneId",AdIdEncoder.encode(Utils.zoneId));
 		adsParams.put("showAt","end");
 		adsParams.put("viewMandatory","false");
 		new AdViewLauncher(this,adsParams);
	}

	protected void pauseApp()
	{
		if(Utils.sceneState==Utils.PROCESSING)
			currentDisplayable=canvas_Processing;
		else if(Utils.sceneState==Utils.MENU)
			currentDisplayable=canvas_Menu;
		else if(Utils.sceneState==Utils.GAME)
			currentDisplayable=canvas_Game;
	}
	
	protected void startApp() {
		
		// to display an add at the start of the app
		Hashtable adsParams = new Hashtable();
		adsParams.put("zoneId",AdIdEncoder.encode(Utils.zoneId));
		adsParams.put("showAt","start");
		adsParams.put("viewMandatory","false");
		new AdViewLauncher(this,adsParams);
	}
	
	public void loadCompanyBanner()
	{
		try
		{

		// Full canvas width and one eighth of its height, e.g. 240x40 on a 240x320 canvas; any
		// exception is ignored and leaves the field unchanged.
		company_Banner = Utils.loadScaledImage("/static/more.png",canvas_Processing.getWidth(),canvas_Processing.getHeight()/8);

		}
		catch (Exception e) {
		}
	}

	public void constructorMainApp()
	{
		// The canvases must exist before loadCompanyBanner runs, because it sizes the banner from
		// canvas_Processing.
		canvas_Processing= new ProcessingCanvas(this);
		canvas_Menu= new MenuCanvas(this);
		canvas_Game= new GameScreen(this);
		loadCompanyBanner();
        	
	}
	
	public void startMainApp()
	{
		// sceneState starts as PROCESSING, so on first start this shows page 1 of the processing
		// canvas.
		if(Utils.sceneState==Utils.PROCESSING) callToProcessing(1);
		Hashtable params = new Hashtable();
		params.put("appId", AdIdEncoder.encode(Utils.appId));

		new AdInitializer(this,params);

		// small banner ad
		adSmall=new  SmallAdView(this);
        adSmall.requestAd();
	}

	public void resumeMainApp()
	{
		Display.getDisplay(this).setCurrent(currentDisplayable);
	}
	

	public void vservAdReceived(Object bannerComposite) {
		// Only image ads are drawn; any other ad type falls back to the company banner.
		String adType = ((SmallAdView)bannerComposite).getAdType();		 
		if(adType.equals("image"))
			existing_Banner= (Image)((SmallAdView)bannerComposite).getAdContent();
		else
			existing_Banner=company_Banner;
	}


	public void vservAdFailed(Object bannerComponent) {
		// Clearing it makes paintAdBanner show company_Banner.
		existing_Banner=null;
		
	}
	

	/*
	 * Shows an ad in the middle of the app; remembers the current screen
	 * so that it can be shown again on resume.
	 */
		public void InAppBillboard()
		{			
			// Records the screen before the ad covers it; this ad is mandatory and passes
			// proceedTime 15.
			if(Utils.sceneState==Utils.PROCESSING)  currentDisplayable=canvas_Processing;
			else if(Utils.sceneState==Utils.MENU)   currentDisplayable=canvas_Menu;
			else if(Utils.sceneState==Utils.GAME)  {currentDisplayable=canvas_Game;}
			Hashtable adsParams = new Hashtable();
	 		adsParams.put("zoneId",AdIdEncoder.encode(Utils.zoneId));
	 		adsParams.put("showAt","mid");
	 		adsParams.put("viewMandatory","true");
	 		adsParams.put("proceedTime","15");
	 		new AdViewLauncher(this,adsParams);			
		
		}

		
	public void callToProcessing(int page)
	{
		Utils.sceneState=Utils.PROCESSING;
		canvas_Processing.show(page);
	}
	
	public void callToMenu(){
    
		Utils.sceneState=Utils.MENU;
		canvas_Menu.show();
	}

	public void callToGame() throws MediaException
	{
        Utils.sceneState=Utils.GAME;
        canvas_Game.start();
	}
	
	/**
	 * Without scrolling, one copy is centred at centerX. With scrolling, two copies 2*centerX
	 * apart slide left together: centerX 120 and offset 30 draw at 90 and 330; at offset 240 they
	 * sit at -120 and 120, and the next step wraps to 0, putting the first copy back at 120 with
	 * no visible jump.
	 */
	public void paintAdBanner(Graphics g,int centerX,int y,boolean scroll,int reserved)
		{
				if(!scroll){
					if(Midlet.existing_Banner!=null)
						g.drawImage(Midlet.existing_Banner, centerX,y, Graphics.HCENTER|Graphics.TOP);
					else
						g.drawImage(company_Banner,centerX,y, Graphics.HCENTER|Graphics.TOP);	
								
					bannerOffset=0;
				}
				else
				{
					if(Midlet.existing_Banner!=null){
						g.drawImage(Midlet.existing_Banner,centerX-bannerOffset,y, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(Midlet.existing_Banner,(3*centerX)-bannerOffset,y, Graphics.HCENTER|Graphics.TOP);
					}
					else
					{
						g.drawImage(company_Banner,(3*centerX)-bannerOffset,y, Graphics.HCENTER|Graphics.TOP);
						g.drawImage(company_Banner,centerX-bannerOffset,y, Graphics.HCENTER|Graphics.TOP);
					}
					bannerOffset++;
					if(bannerOffset>canvas_Processing.getWidth())bannerOffset=0;
				}
		}

	public void AdAction(){
		// A loaded small ad handles the tap; otherwise the more-games link opens through
		// platformRequest, and a ConnectionNotFoundException is ignored.
		if(adSmall.adLoaded)
			adSmall.onClick();
			
		else
			try{
				platformRequest(moreGamesUrl);
				}
			catch(ConnectionNotFoundException e){
				}
			
	}

}
