/*
 * A MIDlet that shows an animated 3D figure drawn into a 128x128 pixel buffer, with a scrolling
 * fortune-cookie speech bubble, a menu list and a help form. The constructor builds the canvas,
 * which reads nine tuning values from the app properties and loads the figure and icons; startApp
 * shows the canvas and starts a thread on its run loop. The loop moves through the screen states
 * Logo, ScreenSaver, End and InfoEnd, and paint draws whatever the current state needs. Key
 * presses change the rotation, scale and offset fields and rebuild the view. The left soft key
 * calls pauseApp, which stops rendering and shows the menu, and commandAction leads back to the
 * canvas, to help, to a cookie or to quit.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import m.A3;
import m.V3;
import m.World16;

public class Dog extends MIDlet implements CommandListener {
    /**
     * Set in the constructor so that the static quitApp can reach the running MIDlet.
     */
    private static Dog instance;

    private Display Dk_Display;
    private Thread renderThread = null;

    /**
     * Guards startApp, so a resume after a pause does not start a second render thread.
     */
    private boolean isStarted = false;
    /**
     * Written on the UI side by startApp, commandAction and pauseApp, and read by the render
     * thread to decide whether to draw frames.
     */
    private boolean  isAct;
    /**
     * Static so that the canvas's own code can reach it as Dog.Dk_Canvas.
     */
    private static DkCanvas Dk_Canvas;
    private Form FrmHelp;
    private List ListMenu;
    private Command BACK;

    private Command HelpBACK;

    static class DkCanvas extends FullCanvas implements Runnable {
        World16 [] World;
        private  Image M1Logo ;
        private  Image Bckgnd;
        private  Image ImgIcon;
        private  Image ImgIcon1;
        private  Image ImgIcon2;
        private A3 View, ViewX, ViewY, ViewT ;
        /**
         * Nine values read from the properties HI-P-DC0 to HI-P-DC8. By their use, 0 and 1 are the
         * largest and smallest scale, 2 is the scale step, 3 and 4 are the smallest and largest
         * transy, 5 is the transy step, and 6 to 8 are the background RGB.
         */
        int [  ] Attr ; 
        
        /**
         * 128x128 pixels in 4444 ARGB. World[0] renders into it through setVram, and paint copies
         * it out with drawPixels.
         */
        private short Buffer[] ;
        static final int bufWid = 128;
        static final int bufHei = 128;
        /**
         * Rotations change by 0x100 per key press. scale and transy stay within the Attr limits.
         */
        private int rotx, roty, scale, transx, transy;
        private int screen;
            static final int Logo=0, ScreenSaver=1, FCookie=2, NoCookie=3, Help=4, End=5, InfoEnd=6;
        /**
         * MWidth is the x offset that centres the buffer. For a width of 176 it is (176-128)>>1 =
         * 24.
         */
        private  int width, height, BGWidth, MWidth;
 		static final int MHeight = 0;
        private int anchorX,anchorY;

        /**
         * RotateOn is set once the user moves the figure, which stops the per-frame pose reset in
         * run.
         */
        private boolean CookieOn, RotateOn, EXITOn ;
        static final int CkNum0=0,CkNum1=1,CkNum2=2,CkNum3=3,CkNum4=4;
        static final int CkNum5=5,CkNum6=6,CkNum7=7,CkNum8=8,CkNum9=9;
        private String CookieText;
        private char[] data;
        private boolean tooLong;
        private Font fnt;
        /**
         * counterLeft and counterRight bound the slice of data that the bubble marquee draws, and
         * keepLeft selects its phase.
         */
        private int counterLeft;
        private int counterRight;

        private boolean keepLeft;
        private int strLength;

      	/**
      	 * Widest text, in pixels, that fits in the bubble. Longer text scrolls.
      	 */
      	static final int Limit=90;
 		static final int BubbleH=80;
		static final int MaxScale=700;
		static final int MinScale=500;
		static final int MaxY=-45;
 		static final int MinY=-35;
 		static final int DiffScale=40;
		static final int DiffY=2;

        private  int  RandNum;
        private  Random  rand;
        private final Dog dog;
       

        
        /**
         * dog is assigned before init0 because init0 reads the app properties through it. The
         * screen size is read only after init0 has run.
         */
        public DkCanvas(Dog m) {
            dog = m;
            World  = new World16[ 1 ] ;   
            CookieOn = false;
            RotateOn = false;
            EXITOn =false;
            fnt = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            strLength=0;
            init0();
            width=getWidth(); height=getHeight();
            MWidth=((width-bufWid)>>1);
           
        } 

        public void run() {		

            int  aframe = 0;
            int  aindex = 0;
            // Frame count of action 0. aframe wraps within it.
            int  maxf = World[ 0 ].getMaxFrame( aindex );
            long befT, now;
            befT=now=System.currentTimeMillis();
            // Frame units added per elapsed millisecond. For example, a 20 ms step adds 1966*20 =
            // 39320 to aframe.
            int  speed = 1966;	
            

			
            System.gc();
            for(;;){
                switch (screen) {
                    case Logo:
                        // The logo shows for one second, then the state moves to ScreenSaver.
                        try { Thread.sleep(1000); } catch (InterruptedException e) { }
                        M1Logo = null;
                        System.gc();
                      
                        setState(ScreenSaver);
                        EXITOn=true;
                        System.gc();
                        break;
                    case ScreenSaver:
                        try {
                            // Loaded on entering ScreenSaver. If loading fails, only a message is
                            // printed, and Bckgnd stays null.
                            Bckgnd= Image.createImage("/image1.png");
                        }catch (Throwable t) {System.out.println ("Load Image1 Failure");}
                        System.gc();
                        // This loop runs until screen becomes End, which the right soft key or
                        // Quit sets. befT is stamped on the way out so that End and InfoEnd can
                        // time themselves from it.
                        for(;;) {
                            if(screen==End){
 								befT=System.currentTimeMillis();
								Bckgnd = null;
								System.gc();
								break;
                            }
                           
                            try {
                                // The short sleep and the yield let the UI thread handle keys
                                // between frames.
                                Thread.sleep(10);
                                Thread.yield();
                            } catch (Throwable t) { }
                            
                            // isAct is false while the menu or help form is showing, so no frames
                            // are rendered then; now keeps up, so the first frame back takes a
                            // normal step.
                            if( !dog.isAct ) {
                                now = System.currentTimeMillis();
                                continue;
                            }
                    
                            befT = now;
                            now = System.currentTimeMillis();
                            // The animation advances by real elapsed time, not by frame count.
                            aframe += speed * (int)( now - befT );
                            // If there are no frames, aframe stays at 0. Otherwise the overflow is
                            // subtracted once. With maxf 100000, an aframe of 110000 becomes
                            // 10000.
                            if( maxf == 0 ) { aframe = 0; }
                            else if( aframe > maxf ) { aframe -= maxf; }
							
                            // Zero is a fully transparent pixel in 4444 ARGB, so after clearing,
                            // only the newly drawn figure covers the background.
                            for(int i=0;i<Buffer.length;i++){Buffer[i]=0;}
							
                            // With the bubble up and no manual rotation, the pose is forced to the
                            // zoomed-in cookie view. With neither, the default pose from Assign is
                            // applied each frame. Once RotateOn is set, the user's values are
                            // kept.
                            if (CookieOn && RotateOn == false){
                                scale = Attr[0];
                                transy = Attr[3];
                                rotx = -256;
                                roty = -96;
                                setWorldView();
                            } else if (CookieOn==false && RotateOn==false) 
                            { 
                                Assign(); setWorldView();}
							
                            World[ 0 ].setPosture( aindex, aframe );
                            World[ 0 ].draw();
                            // serviceRepaints waits until the pending paint has finished, so the
                            // buffer is not cleared for the next frame while drawPixels is reading
                            // it.
                            Dog.Dk_Canvas.repaint();
                            Dog.Dk_Canvas.serviceRepaints();
                        }
                        break;
                        
                    case End:
                        try {
                            Thread.sleep(10);
                            Thread.yield();
                        } catch (Throwable t) { }
                        Dog.Dk_Canvas.repaint();
                        Dog.Dk_Canvas.serviceRepaints();
                         now = System.currentTimeMillis();
                        // The credits show until one second after befT, then InfoEnd follows.
                        if ((now-befT)>1000)
                            setState(InfoEnd);
                        break;
                    case InfoEnd:
                        try {
                            Thread.sleep(10);
                            Thread.yield();
                            } catch (Throwable t) { }
                            Dog.Dk_Canvas.repaint();
                            Dog.Dk_Canvas.serviceRepaints();
                            now = System.currentTimeMillis();
                            // befT is not reset on entering InfoEnd, so the app quits five seconds
                            // after End began, about four seconds into InfoEnd. return ends the
                            // render thread.
                            if ((now-befT)>5000){
                                dog.quitApp();
                                return;
                            }
                        break;
                    }
            }
        }


        /**
         * Synchronized and always starts from a white screen. Each state then draws over it.
         */
        public synchronized void paint(Graphics g){
            g.setColor(255,255,255);
            g.fillRect(0,0,width, height);

            switch (screen){
                case Logo:
                    try {
                        if(ImgIcon1 != null)
                          g.drawImage(ImgIcon1, 40, 10, Graphics.TOP|Graphics.LEFT);
                        if(ImgIcon2 != null)
                           g.drawImage(ImgIcon2, 15, 80, Graphics.TOP|Graphics.LEFT);

                        }catch (Throwable t) {System.out.println("Error drawing Mascot");}
                    break;

                case ScreenSaver:
                    // Attr[6] to Attr[8] give the background colour behind the image.
                    g.setColor(Attr[6], Attr[7], Attr[8]);
                    g.fillRect(0,0,width,height);
                    // anchorX and anchorY are never assigned, so they keep 0 and the image is
                    // placed at the top left.
                    g.drawImage(Bckgnd,
                    anchorX,anchorY,
                    Graphics.TOP|Graphics.LEFT);

                    g.setColor(0,0,0);
                    // These labels sit over the soft keys that keyPressed handles: -7 ends and -6
                    // opens the menu.
                    g.drawString("EXIT",95,110,Graphics.TOP|Graphics.LEFT);
                    g.drawString("MENU",5,110,Graphics.TOP|Graphics.LEFT);
                    try {
                        DirectGraphics gg = DirectUtils.getDirectGraphics(g);
                        // Copies the buffer with transparency on, at MWidth and the top edge. Any
                        // error is swallowed, so that frame simply lacks the figure.
                        gg.drawPixels(Buffer, true, 0, bufWid, MWidth, MHeight, bufWid, bufHei, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
                    }catch (Throwable t) {}

                    if (CookieOn){
                        g.setColor(255,255,255);
                        // Draws the bubble's tail as lines from (30,60) to x 20 through 25 on the
                        // bubble's top edge.
                        for (int i=20;i<26;i++){ 
                        g.drawLine(30,BubbleH-20,i,BubbleH);}
            
                        g.fillRoundRect(1,BubbleH,125,30,20,45);
                        g.drawRoundRect(1,BubbleH,125,30,20,45);
                        g.setColor(0,0,0);
                    	// A marquee advanced one step per paint. In the first phase, text is
                    	// right-aligned at x=120 and the right edge grows by one char, while the
                    	// left edge moves once the slice is wider than Limit. In the second phase,
                    	// text is left-aligned at x=10 and loses one char from the left per paint
                    	// until it is empty, then both counters restart.
                    	if (tooLong==true){
                            if (keepLeft==false)
                            {
                                g.drawChars(data,counterLeft,(counterRight-counterLeft),120,BubbleH+10,Graphics.TOP|Graphics.RIGHT);
                                if (++counterRight>=strLength) 
                                    keepLeft=true;
				
                                // Measured after counterRight has grown, so the next slice never
                                // runs much past Limit.
                                if (fnt.charsWidth(data,counterLeft,(counterRight-counterLeft))>Limit) 
                                counterLeft++;
                            }
                            else{
                                g.drawChars(data,counterLeft,strLength-counterLeft,10,BubbleH+10,Graphics.TOP|Graphics.LEFT);
                                if (++counterLeft==strLength){
                                keepLeft=false;
                                counterLeft=0;
                                counterRight=1;
                                }
 
                            }
                        }
                        else{g.drawString(CookieText,10,BubbleH+10,Graphics.TOP|Graphics.LEFT);}
                       

                    }

                    break;
                case End:
                    	g.setColor(255,255,255);
                        g.fillRect(0,0,width, height);
                        try {
                            if(ImgIcon != null)
                                g.drawImage(ImgIcon, 40, 30, Graphics.TOP|Graphics.LEFT);
                        }catch (Throwable t) {System.out.println("Error drawing Mascot");}
                        g.setColor(0,0,0);
                        g.drawString("Powered By ",25,60,Graphics.TOP|Graphics.LEFT);
                        g.drawString("Mascot Capsule ",20,80,Graphics.TOP|Graphics.LEFT);
                    break;
                case InfoEnd:
                    g.setColor(255,255,255);
                    g.fillRect(0,0,width, height);
                    g.setColor(0,0,0);
                    g.drawString("Check new game ",10,15,Graphics.TOP|Graphics.LEFT);
                    g.drawString("at  ",50,35,Graphics.TOP|Graphics.LEFT);
                    g.setColor(0,0,255);
                    g.drawString("http://www.",10,55,Graphics.TOP|Graphics.LEFT);
                    g.drawString("studio.example",20,75,Graphics.TOP|Graphics.LEFT);
                    break;
                default:
            }
        }
    
        /**
         * The negative codes are the device codes for the arrows and soft keys, as labelled. Every
         * handled key falls through to setWorldView. Unhandled keys return without touching the
         * view.
         */
        protected void keyPressed(int keyCode) {
            switch (keyCode){
                case -7:        //RIGHT SOFT KEY
                        System.gc();
                        // Setting End makes the ScreenSaver loop in run exit.
                        setState(End);
                        break;
                case -6:        //LEFT SOFT KEY
                        dog.pauseApp();
                        break;
                case -4: 		//RIGHT ARROW
                        RotateOn = true;
                        roty += 0x100;
                        break;
                case -3: 		 //LEFT ARROW
                        RotateOn = true;
                        roty -= 0x100;
                        break;
                case -2: 		//DOWN ARROW
                        RotateOn = true;
                        rotx += 0x100;
                        break;
                case -1: 		//UP ARROW
                        RotateOn = true;
                        rotx -= 0x100;
                        break;
                // Rotation steps are 0x100 per press.
                case KEY_NUM0: 	//key '0'	
                        System.gc();
                        Assign();
                        break;
                case KEY_NUM1: 	//key '1' screen trigger
                        System.gc();
                        // Key 1 toggles the bubble. Both branches clear RotateOn, so the run loop
                        // takes over the pose again.
                        if (CookieOn==false) {
                            CookieOn = true;
                            RotateOn = false;
                            FortuneCookie(true);
                        }
                        else {
                            CookieOn = false;
                            RotateOn = false;
                        }
                         break;
                case KEY_NUM2: 		//UP Arrow
                        RotateOn = true;
                        rotx-= 0x100;
                        break;
                case KEY_NUM4: 		 //LEFT ARROW
                        RotateOn = true;
                        roty -= 0x100;
                        break;
                case KEY_NUM6: 		//RIGHT ARROW
                        RotateOn = true;
                        roty+= 0x100;
                        break;
                // Zooming out lowers scale by Attr[2] and raises transy by Attr[5], clamped at
                // Attr[1] and Attr[4]. With Attr[1]=500 and Attr[2]=40, a scale of 520 becomes 480
                // and is clamped to 500.
                case KEY_NUM7: 		//Zoom Out
                        RotateOn = true;
                        scale -= Attr[2];
                        transy += Attr[5];
                        if (transy > Attr[4]) 
                            transy = Attr[4];
                        if (scale < Attr[1]) 
                            scale = Attr[1];
                        break;
                case KEY_NUM8: 		 //DOWN Arrow
                        RotateOn = true;
                        rotx+= 0x100;
                        break;
                // Zooming in is the mirror case, clamped at Attr[0] and Attr[3].
                case KEY_NUM9: 		//Zoom In	
                    RotateOn = true;
                    scale += Attr[2];
                    transy += -Attr[5];
                    if (transy <Attr[3] ) transy = Attr[3];
                    if (scale > Attr[0]) scale =Attr[0];
                    break;
                default: 	
                    return ;
            }
            setWorldView();
	
        }
		
        /**
         * Picks one of ten texts, decides whether it must scroll by comparing its pixel width with
         * Limit, and resets the marquee to its first phase. Passing false does nothing.
         */
        void FortuneCookie(boolean SetMenu){
            if(SetMenu==true){
                RandNum = random(10);
                CookieText = RandomSelect(RandNum);
                strLength=CookieText.length();
                data  = CookieText.toCharArray();
                if (fnt.charsWidth(data,0,strLength)>Limit)
                    tooLong=true;
                else
                    tooLong=false;
                counterLeft=0;
                counterRight=1;
                keepLeft=false; 
                EXITOn=false;
            }
        }
       //Loads the icons for the logo and end screens; called from init()
       private void LoadIcon(){
           System.gc();
           try {
               ImgIcon = Image.createImage("/icon.png");
               ImgIcon1= Image.createImage("/Mobile Life.png");
               ImgIcon2= Image.createImage("/neonLOGO2.png");
			   
           } catch (Throwable t) { System.out.println("Error loading icon");}
        }
         

        /**
         * The generator is seeded from the clock on first use. Draws repeat until positive, so r %
         * n lies in 0 to n-1. With n=10 and r=123457, the result is 7.
         */
        public int random( int  n) {
            if( rand == null ) {
                rand = new Random( Calendar.getInstance().getTime().getTime() );
            }
            int  r;
            do { r = rand.nextInt(); } while( r <= 0 );
            return r % n;
        }	
        
        /**
         * Sets the CookieText field and returns it. An index outside 0 to 9 only prints a message
         * and returns the previous text.
         */
        String RandomSelect(int RandNum){
            switch (RandNum) {
                case CkNum0:System.gc();CookieText="You are in luck today"; break;
                case CkNum1:System.gc();CookieText="Happy to stay with you!"; break;

                case CkNum2:System.gc();CookieText="Expect a pleasant surprise"; break;
                case CkNum3:System.gc();CookieText="Your salary will increase"; break;
                case CkNum4:System.gc();CookieText="Good Fortune will fall on you"; break;
                case CkNum5:System.gc();CookieText="Do not wear black today"; break;
                case CkNum6:System.gc();CookieText="You will have a wonderful day ahead"; break;
                case CkNum7:System.gc(); CookieText="Thank you for choosing me"; break;
                case CkNum8:System.gc(); CookieText="You are in Love"; break;
                case CkNum9:System.gc();CookieText="Have a nice day"; break;
                default:System.out.println("RandomSelect error");

            }
            return CookieText;
        }

        void init0() { 
            System.gc();
            World[0] = World16.makeInstance( 1 );
            View = new A3();
            ViewX = new A3();
            ViewY = new A3();
            ViewT = new A3();
             
            // Builds the base view matrix into View from three vectors. setWorldView later
            // combines it with the rotations.
            World16.getViewTrans( new V3(   0, 2000, 3000 ),
                new V3(   0,-1700,-3000 ),
                new V3(   0, 4096,    0 ), View );

            Attr = new int[9];					
            for(int i =0; i< Attr.length;i++){
                try {
                    // A missing property gives null, parseInt then throws, and the catch leaves
                    // that Attr entry at 0.
                    Attr[i] =Integer.parseInt(dog.getAppProperty("HI-P-DC" + i));
                } catch (Throwable t) { }
            }
            System.gc();
            // init must come after Attr is filled, because Assign inside it reads Attr[1] and
            // Attr[4], and setWorldView needs the matrices built above.
            init();
            setWorldView(); 
            System.gc();
		}

        /**
         * Loads the icons, then the figure's .bmp, .mbac and .mtra data in that order. A failure
         * at any step skips the remaining loads and only prints a message.
         */
        void init() {
            System.gc();
            LoadIcon();
            System.gc();
            try{
                InputStream IP;
                // Res_stream returns null for a missing resource. The resulting exception is
                // caught below.
                IP=Res_stream("figure.bmp");
                World[0].loadBMP(IP);
                IP.close();

                System.gc();
                IP=Res_stream("figure.mbac");
                World[0].loadMBAC(IP);
                IP.close();
                
                System.gc();
                IP=Res_stream("figure.mtra");
                World[0].loadMTRA(IP);
                IP.close();
                
            }catch (Throwable t) {System.out.println ("Load 3D Failure");}
            System.gc();

            setState(Logo);
            Assign();
            // The buffer is given to World[0] with a 128-pixel stride and clipped to its full
            // 128x128 area, so every draw lands inside it.
            Buffer= new short[bufWid * bufHei];

            World[ 0 ].setVram( bufWid, bufWid, bufWid, null, Buffer, 0 );
            World[ 0 ].setClip( 0, bufWid, 0, bufHei );
        }

        /**
         * The starting pose: fully zoomed out at the smallest scale Attr[1], at the offset
         * Attr[4], with fixed tilt and turn.
         */
        void Assign(){
            transx=0; 
            transy=Attr[4]; 
            rotx=-256;
            roty=-85;
            scale=Attr[1];
        }

        /**
         * ViewT becomes View times RotX times RotY. The figure's centre is placed at (57+transx,
         * 45+transy), with the same scale on both axes.
         */
        void setWorldView() {
            World16.rotX( rotx, ViewX );
            World16.rotY( roty, ViewY );
            ViewT.mul( ViewX, ViewY );
            ViewT.mul( View, ViewT );
            
            World[ 0 ].setView( ViewT, scale, scale, 57+transx, 45+transy );
        }

        void setState( int  n ) {
            screen = n;
        }

					
        /**
         * The leading slash makes the name absolute from the root of the app's resources.
         */
        InputStream Res_stream(String f) {
			
            return getClass().getResourceAsStream("/"+f);
        }
  
    }   


    /**
     * Field initializers, L_Menu among them, run before this body, so the list can use L_Menu
     * here. Creating the canvas here runs all of its loading during construction.
     */
    public Dog() {
	    Dog.instance = this;
       
        Dk_Display = Display.getDisplay( this );
        Dk_Canvas = new  DkCanvas(this);
  	    BACK = new Command("BACK",Command.BACK,1);
        HelpBACK = new Command("BACK",Command.BACK,1);
        ListMenu=new List("MENU",List.IMPLICIT, L_Menu, null);
        ListMenu.addCommand(BACK);
        CreateHelpForm();
      
    }

    public void startApp() {
	    if(!isStarted){
            isAct = true;
            Dk_Display.setCurrent( Dk_Canvas );
            // The thread runs DkCanvas.run until the app quits.
            renderThread = new Thread( Dk_Canvas );
            renderThread.start();
            isStarted = true;
        }
    }
    /**
     * The order of entries must match the index cases in commandAction.
     */
    private String []L_Menu = {
        "HELP","Fortune Cookie","Quit"
    };
       /**
        * A blank-line item separates the entries.
        */
       private void CreateHelpForm(){
      
            FrmHelp=new Form("Help");
            FrmHelp.addCommand(HelpBACK);
            String msg0="\n";
            String msg1="1)Press Key 1 to get Fortune Cookie and press Key 1 again to remove Fortune Cookie\n";
            String msg2="2)Arrow Key UP & DOWN,Key 2 & 8: Rotate 3D Character Front & Back\n";
            String msg3="3)Arrow Key LEFT & RIGHT,Key 4 & 6: Turn 3D Character Left & Right\n";
            String msg4="6)Key 7 & 9: Zoom 3D Character IN & OUT\n";
            String msg5="7)Key 0 : Reset 3D Character to original position\n";
            
           
            FrmHelp.append(msg1);
            FrmHelp.append(msg0);
            FrmHelp.append(msg2);
            FrmHelp.append(msg0);
            FrmHelp.append(msg3);
            FrmHelp.append(msg0);
            FrmHelp.append(msg4);
            FrmHelp.append(msg0);
            FrmHelp.append(msg5);
            
            
    }
    /**
     * BACK on the menu resumes the canvas, and HelpBACK on the help form returns to the menu. A
     * selection in the implicit list arrives as List.SELECT_COMMAND.
     */
    public void commandAction(Command c, Displayable s){

        if(c==BACK){
            isAct = true;
            // resumeRequest is the MIDP call that asks for the app to be made active again.
            resumeRequest();
            Display.getDisplay(this).setCurrent(Dk_Canvas);
              
        }
        if(c==HelpBACK){
            Display.getDisplay(this).setCurrent(ListMenu);
        }
        if(c==List.SELECT_COMMAND){
            int index=ListMenu.getSelectedIndex();
            switch (index){
                case 0://"HELP"
                    Display.getDisplay(this).setCurrent(FrmHelp);
                    FrmHelp.setCommandListener(this);
                    break;
                case 1://"Fortune Cookie"
                    isAct = true;
                    resumeRequest();
                    Dk_Canvas.CookieOn=true;
                    Dk_Canvas.FortuneCookie(true);
                    // Applies the same zoomed-in cookie pose as the run loop does, so the first
                    // frame already shows it.
                    Dk_Canvas.scale = Dk_Canvas.Attr[0];
                    Dk_Canvas.transy = Dk_Canvas.Attr[3];
                    Dk_Canvas.rotx = -256;
                    Dk_Canvas.roty = -96;
                    Dk_Canvas.setWorldView();
                    Display.getDisplay(this).setCurrent(Dk_Canvas);
                    break;
                case 2://"Quit"
                    // Dropping the list makes later calls to pauseApp return early, so the canvas
                    // stays on the closing screens.
                    ListMenu = null;
                    System.gc();
                    Dk_Canvas.setState(Dk_Canvas.End);
                    Display.getDisplay(this).setCurrent(Dk_Canvas);
               
                    break;
            }
                    
        }
    }


    public void pauseApp() {

        // Clearing isAct freezes frame rendering until BACK or a menu choice sets it again.
        isAct = false ;
        System.gc();
        // Quit drops the menu, and the end screens then stay.
        if(ListMenu == null){
            return;
        }
        Dk_Display.setCurrent(ListMenu);
        ListMenu.setCommandListener(this);
    }


    public void destroyApp( boolean conditional ) {
    }


   /**
    * Static, and works through instance. notifyDestroyed tells the platform that the MIDlet has
    * finished.
    */
   public static void quitApp()    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
