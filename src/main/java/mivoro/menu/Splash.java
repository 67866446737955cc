/*
 * Shows a full-screen splash sequence, or a warning screen if the real canvas size does not fit
 * the resolution the build targets. The constructor and sizeChanged compare the canvas size with
 * the ScreenWidth and ScreenHeight app properties and set m_bAlert, which paint reads on each
 * repaint. A timer only triggers repaints, and paint itself advances m_iState, picks the image
 * and, once the state has reached 2, calls splashOver on the midlet.
 */
package mivoro.menu;

import mivoro.utils.Alert;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Splash extends Canvas {

	MainMidlet m_pMainMidlet=null;

	/**
	 * Index of the current splash frame, used to build the image name /splashN.png; paint stops
	 * increasing it at 2.
	 */
	int m_iState=0;

	Timer m_pTimer=null;
	MyTimerTask m_pTimerTask=null;
	
	Image m_pimgTitleImage=null;
	Image m_pimgTitleBg=null;
	
	Alert m_pAlert=null;
	
	/**
	 * True when the canvas size is outside the accepted range for the target resolution; written
	 * by the constructor and sizeChanged, read by paint.
	 */
	boolean m_bAlert=false;
	
	/**
	 * Does nothing but request a repaint of the given canvas, so every step of the splash sequence
	 * happens inside paint.
	 */
	static class MyTimerTask extends TimerTask
	{
		Canvas m_pCanvas=null;
		public MyTimerTask(Canvas _pCanvas)
		{
			m_pCanvas=_pCanvas;
		}
		   public void run()
		   {
			   m_pCanvas.repaint();
		   }
	}

	public Splash(MainMidlet pMainMidlet)
	{
		// Full-screen mode is set before the size is read, because the canvas size reported by
		// getWidth and getHeight depends on it.
		setFullScreenMode(true);
		m_pMainMidlet=pMainMidlet;
		try {
			int iWidth = this.getWidth();
			int iHeight = this.getHeight();

			// Show the alert if the real screen size is outside the range for the build's target resolution
			String strScreenWidth = m_pMainMidlet
					.getAppProperty("ScreenWidth");
			String strScreenHeight = m_pMainMidlet
					.getAppProperty("ScreenHeight");
			// A missing or non-numeric property makes parseInt throw here, and the catch then also
			// skips the timer setup below.
			int scrWidth = Integer.parseInt(strScreenWidth);
			int scrHeight = Integer.parseInt(strScreenHeight);
			// Each target size accepts that size or somewhat smaller. For example, with a 176x220
			// target, 160 to 176 wide and 190 to 220 high are accepted, so a 176x208 canvas passes
			// and a 176x240 canvas sets the alert. If the target matches no branch, m_bAlert keeps
			// its value, which is false here.
			if ((scrWidth == 128) && (scrHeight == 160)) {
				if ((iWidth >= 118 && iWidth <= 128)
						&& (iHeight >= 128 && iHeight <= 160)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 176) && (scrHeight == 220)) {
				if ((iWidth >= 160 && iWidth <= 176)
						&& (iHeight >= 190 && iHeight <= 220)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 240) && (scrHeight == 320)) {
				if ((iWidth >= 220 && iWidth <= 240)
						&& (iHeight >= 220 && iHeight <= 320)) {
					m_bAlert = false;
				} else
					m_bAlert = true;
			} else if ((scrWidth == 320) && (scrHeight == 240)) {
				if ((iWidth >= 220 && iWidth <= 320)
						&& (iHeight >= 220 && iHeight <= 240)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 352) && (scrHeight == 480)) {
				if ((iWidth >= 320 && iWidth <= 352)
						&& (iHeight >= 416 && iHeight <= 480)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 360) && (scrHeight == 640)) {
				if ((iWidth >= 340 && iWidth <= 360)
						&& (iHeight >= 620 && iHeight <= 640)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 640) && (scrHeight == 480)) {
				if ((iWidth >= 620 && iWidth <= 640)
						&& (iHeight >= 460 && iHeight <= 480)) {
					m_bAlert = false;
				} else
					m_bAlert = true;
			}

			m_pTimerTask = new MyTimerTask(this);
			m_pTimer = new Timer();
			// First repaint after 2000 ms, then one every 3000 ms.
			m_pTimer.schedule(m_pTimerTask, 2000, 3000);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void paint(Graphics gGraph)
	{
		System.out.println("painting splash");
		
		try
	      { 
			if(m_bAlert==false)
			{
	    	  	// Trace: the first paint moves the state from 0 to 1 and draws splash1; the second
	    	  	// moves it to 2 and draws splash2 plus the title. Every later paint keeps state 2,
	    	  	// calls splashOver and redraws the same images. Because the increment happens
	    	  	// before loading, splash0.png is never requested.
	    	  	if(m_iState>=2)
	    	  	{
	        		m_pMainMidlet.splashOver();
				}
	    	  	else
	    	  		m_iState++;
	          	
	          	Image pimgSplash=null;
				pimgSplash=Image.createImage("/splash"+m_iState+".png");
				
	        	if(pimgSplash!=null)
	        	{
	        		// Centres the image within the clip area.
	        		gGraph.drawImage(pimgSplash,(gGraph.getClipWidth()- pimgSplash.getWidth())/2,(gGraph.getClipHeight()- pimgSplash.getHeight())/2,0);
	        		// Drops the reference and runs the collector so the image memory is freed
	        		// before the next load.
	        		pimgSplash=null;
	        		System.gc();
	        	}
	        	
	        	// The title image is drawn only at state 2, centred horizontally and anchored to
	        	// the bottom of the clip.
	        	if(m_iState>1)
	        	{
	        		pimgSplash=Image.createImage("/splash_title.png");
	        		if(pimgSplash!=null)
	        		{
	        			gGraph.drawImage(pimgSplash,(gGraph.getClipWidth()- pimgSplash.getWidth())/2,gGraph.getClipHeight()- pimgSplash.getHeight(),0);
	        			pimgSplash=null;
	        			System.gc();
	        		}
	        	}
	
	        	System.gc();
				}
				else
				{
					
					System.out.println("start blank screen");
					// Canvases narrower than 290 pixels get the message as three shorter lines in
					// a small font; wider ones get two lines in a medium font.
					if (this.getWidth() < 290) {
						String str1 = new String("This mode/resolution is");
						String str2 = new String("not supported. Reset");
						String str3 = new String("to orignal mode");
						gGraph.setColor(0xf0, 0x64, 0x95);
						gGraph.fillRect(gGraph.getClipX(), gGraph.getClipY(),
								gGraph.getClipWidth(), gGraph.getClipHeight());
						// Falls back to a new font when the midlet has not yet created its own.
						mivoro.utils.EIFont f = m_pMainMidlet.contentFont;
						if (f == null)
							f = new mivoro.utils.EIFont(mivoro.utils.EIFont.EIFONT_SMALL);
						// The first line is centred vertically, and each following line is pushed
						// down by the font height plus one pixel.
						f.drawString(str1, (gGraph.getClipX() + (gGraph
								.getClipWidth() - f.stringWidth(str1)) / 2),
								(gGraph.getClipY() + (gGraph.getClipHeight() - f
										.getHeight()) / 2), gGraph);
						f.drawString(str2, (gGraph.getClipX() + (gGraph
								.getClipWidth() - f.stringWidth(str2)) / 2),
								(gGraph.getClipY() + (gGraph.getClipHeight() - f
										.getHeight()) / 2)
										+ f.getHeight() + 1, gGraph);
						f.drawString(str3, (gGraph.getClipX() + (gGraph
								.getClipWidth() - f.stringWidth(str3)) / 2),
								(gGraph.getClipY() + (gGraph.getClipHeight() - f
										.getHeight()) / 2)
										+ 2 * f.getHeight() + 1, gGraph);

					} else {
						String str1 = new String(
								"This mode/resolution is not supported.");
						String str2 = new String("Reset to orignal mode.");
						gGraph.setColor(0xf0, 0x64, 0x95);
						gGraph.fillRect(gGraph.getClipX(), gGraph.getClipY(),
								gGraph.getClipWidth(), gGraph.getClipHeight());
						mivoro.utils.EIFont f = m_pMainMidlet.softFont;
						if (f == null)
							f = new mivoro.utils.EIFont(mivoro.utils.EIFont.EIFONT_MED);
						System.out.println("strlen "+f.stringWidth(str1));
						f.drawString(str1, (gGraph.getClipX() + (gGraph
								.getClipWidth() - f.stringWidth(str1)) / 2),
								(gGraph.getClipY() + (gGraph.getClipHeight() - f
										.getHeight()) / 2), gGraph);
						f.drawString(str2, (gGraph.getClipX() + (gGraph
								.getClipWidth() - f.stringWidth(str2)) / 2),
								(gGraph.getClipY() + (gGraph.getClipHeight() - f
										.getHeight()) / 2)
										+ f.getHeight() + 1, gGraph);
					}

				} // Alert
	        } 
			catch (Exception e) 
			{
	        	// Any failure, such as a missing image resource, is only printed, and that paint
	        	// is left incomplete.
	        	System.out.println("Exception in class:Splash,method:run(),task:load splash1.png"+e.getMessage());
	        }
		
	}
	
	/**
	 * Keys are ignored, so the splash cannot be skipped.
	 */
	public void keyPressed(int key)
	{
	}
	
	/**
	 * Recomputes m_bAlert for the new size using the same table as the constructor. It does not
	 * request a repaint, so the change shows on the next timer tick.
	 */
	public void sizeChanged(int w, int h)
	{
		try {
			System.out.println("size changed screen "+w+" "+h);
			String strScreenWidth = m_pMainMidlet
					.getAppProperty("ScreenWidth");
			String strScreenHeight = m_pMainMidlet
					.getAppProperty("ScreenHeight");
			int scrWidth = Integer.parseInt(strScreenWidth);
			int scrHeight = Integer.parseInt(strScreenHeight);
			System.out.println("system para screen "+scrWidth+" "+scrHeight);
			if ((scrWidth == 128) && (scrHeight == 160)) {
				if ((w >= 118 && w <= 128)
						&& (h >= 128 && h <= 160)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 176) && (scrHeight == 220)) {
				if ((w >= 160 && w <= 176)
						&& (h >= 190 && h <= 220)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 240) && (scrHeight == 320)) {
				if ((w >= 220 && w <= 240)
						&& (h >= 220 && h <= 320)) {
					m_bAlert = false;
				} else
					m_bAlert = true;
			} else if ((scrWidth == 320) && (scrHeight == 240)) {
				if ((w >= 220 && w <= 320)
						&& (h >= 220 && h <= 240)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 352) && (scrHeight == 480)) {
				if ((w >= 320 && w <= 352)
						&& (h >= 416 && h <= 480)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 360) && (scrHeight == 640)) {
				if ((w >= 340 && w <= 360)
						&& (h >= 620 && h <= 640)) {
					m_bAlert = false;
				} else
					m_bAlert = true;

			} else if ((scrWidth == 640) && (scrHeight == 480)) {
				if ((w >= 620 && w <= 640)
						&& (h >= 460 && h <= 480)) {
					m_bAlert = false;
				} else
					m_bAlert = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
