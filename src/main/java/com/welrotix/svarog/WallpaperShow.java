/*
 * Runs a live wallpaper that paints three side-scrolling background layers and six lists of sprite
 * objects onto the wallpaper surface about thirty times a second. The engine reads its settings
 * from one shared preferences file. initGraphics decodes bitmaps and rebuilds every object list
 * when the surface size changes or a setting changes. drawFrame locks the canvas, calls
 * drawScreen, which moves the layer offsets and renders every object, and then reposts itself on
 * the handler while visible. Touch input hands the touch point to horizontal and vertical objects
 * and, on drag, shifts the layer offsets by hand.
 */
package com.welrotix.svarog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

/**
 * Scroll offsets, speeds and flags live in fields of the service, so every engine made by
 * onCreateEngine reads and writes the same values. The static fields are also shared by every
 * instance of the class.
 */
public class WallpaperShow extends WallpaperService {       

	/**
	 * Name of the preferences file the engine opens with MODE_PRIVATE and listens to; settings
	 * only reach onSharedPreferenceChanged if they are written under this same name.
	 */
	public static final String SHARED_PREFS_NAME="settings";
         
	/**
	 * Keys for string-valued preferences; onSharedPreferenceChanged runs each stored value through
	 * Integer.parseInt, so the strings must hold whole numbers.
	 */
	public static final String PREFERENCE_DIRECTION = "preference_direction"; 
	public static final String PREFERENCE_ENABLEPRIME = "preference_enableprime"; 
	public static final String PREFERENCE_ENABLEBACKAUTO = "preference_enablebackauto";
	public static final String PREFERENCE_ENABLEBACKMANUAL = "preference_enablebackmanual";
	public static final String PREFERENCE_ENABLETOUCHHORIZ = "preference_enabletouchhoriz";
	public static final String PREFERENCE_ENABLEBOOMHORIZ = "preference_enableboomhoriz";
	public static final String PREFERENCE_ENABLETOUCHVERT = "preference_enabletouchvert";
	public static final String PREFERENCE_ENABLEBOOMVERT = "preference_enableboomvert";
    
    /**
     * Number of horizontal and vertical objects initGraphics builds; overwritten from preferences,
     * with these values as the defaults.
     */
    static int COUNT_PRIMEOBJECTS=7;
    static int COUNT_SECONDOBJECTS=25;
    
    /**
     * Handed unchanged to every VerticalObject; set from PREFERENCE_DIRECTION with a default of 0.
     */
    private static int DIRECTION_Y_SECONDOBJECT=0;
    /**
     * Handed unchanged to every HorizontalObject; set from PREFERENCE_ENABLEPRIME with a default
     * of 255.
     */
    private static int ENABLEPRIME_PRIMEOBJECT=255;
    
    /**
     * When ENABLEBACK_AUTO is 1, drawScreen moves the layers by itself each frame; when
     * ENABLEBACK_MANUAL is 1, ACTION_MOVE events move them.
     */
    private static int ENABLEBACK_AUTO=1;
    private static int ENABLEBACK_MANUAL=1;
    
    /**
     * Flags read by onTouchEvent on ACTION_DOWN: a touch flag makes objects receive _setTouch, a
     * boom flag calls _setTouch_Boom on objects whose isTouched returns true.
     */
    private static int ENABLE_TOUCH_HORIZ=0;
    private static int ENABLE_BOOM_HORIZ=0;
    private static int ENABLE_TOUCH_VERT=0;
    private static int ENABLE_BOOM_VERT=0;
    
    /**
     * Set again for each horizontal object in initGraphics: 1 for objects that start left of the
     * screen, -1 for those that start at the right edge.
     */
    private static int DIRECTION_X_PRIMEOBJECT=1;
    /**
     * Last x the drag code compared against; set on ACTION_DOWN and after each handled
     * ACTION_MOVE, so each move is measured from the previous event.
     */
    private float currentTouch_swing_X;
    /**
     * Surface size stored by onSurfaceChanged before initGraphics runs; initGraphics passes
     * screen_height/3 or screen_height to nextInt, which needs a positive value.
     */
    public static int screen_width=0;
    public static int screen_height=0;
    
    /**
     * Decoded bitmaps kept in static fields; leftBitmap, rightBitmap, verticalBitmap and the two
     * boom bitmaps are replaced for each object built in initGraphics, so only the reference
     * passed to that object's constructor matters.
     */
    public static Bitmap backgroundImage;
    public static Bitmap backgroundImage_med;
    public static Bitmap backgroundImage_front;
    public static Bitmap leftBitmap;
    public static Bitmap rightBitmap;
    public static Bitmap verticalBitmap;
    public static Bitmap statspriteBitmap;
    public static Bitmap specspriteBitmap_01;
    public static Bitmap specspriteBitmap_02;
    public static Bitmap specspriteBitmap_03;
    public static Bitmap horizontalBoomBitmap;
    public static Bitmap verticalBoomBitmap;
    /**
     * Per-object random values drawn in initGraphics: randnumObjectTrek in 0..2, randnumObjectType
     * in 1..7, randnumProzrach in 50..255.
     */
    public static int randnumObjectTrek=0;
    public static int randnumObjectType=0;
    public static int randnumProzrach=0;
    /**
     * Becomes true at the end of the first initGraphics; after that the three backgrounds, the
     * stat sprite and the three spec sprites are reused instead of decoded again.
     */
    public static boolean trigger_ready_started=false;
    public static int down_up=0;
    /**
     * Starting x of the horizontal object that initGraphics is building.
     */
    public static int curstartPoint_tek=0;

    /**
     * Handler() binds to the looper of the thread that builds the service, so every posted
     * draw_frame runs on that thread.
     */
    private final Handler mHandler = new Handler();
    // ratio of source bitmap height to screen height for backgroundImage
    private float scalekoef_main;
    /**
     * Set in initGraphics to the larger of the width and height ratios from screen to stat sprite
     * bitmap. Example: a 1080x1920 screen and an 800x1200 bitmap give 1.35 and 1.6, so 1.6 is
     * used.
     */
    private float scalekoef_statsprite;
   
    /**
     * Screen height divided by each spec sprite bitmap's height, set in initGraphics and passed to
     * its SpecSprite.
     */
    private float scalekoef_specsprite_01;
    private float scalekoef_specsprite_02;
    private float scalekoef_specsprite_03;

    /**
     * Computed again every frame in drawScreen, like scalekoef_main, from each layer bitmap's
     * height over the screen height.
     */
    private float scalekoef_med;
    private float scalekoef_front;
    
    
    /**
     * Left edge, in source pixels, of the window cut from each background layer. Auto mode turns
     * around at 0 and at the bitmap width minus the window width; drag moves stop short of both
     * ends.
     */
    private int prirostX;
    private int prirostX_med;
    private int prirostX_front;
    
    /**
     * Random start coordinates and speeds for the object being built in initGraphics; each loop
     * pass overwrites them.
     */
    private int randnumStartPoint=0; 
    private int randnumStartPointHoriz=0; 
    private int randnumSpeedHoriz=0;
    private int randnumSpeed=0;
    /**
     * Sprite number 1..7, consulted only for horizontal objects with an index of 7 or more.
     */
    private int randnumSpriteHoriz=1;
    
    /**
     * Pause bounds passed to each SpecSprite; they stay 0 in this class.
     */
    private int min_pause_specsprite_01=0;
    private int max_pause_specsprite_01=0;
    private int min_pause_specsprite_02=0;
    private int max_pause_specsprite_02=0;
    private int min_pause_specsprite_03=0;
    private int max_pause_specsprite_03=0;
    
    /**
     * Read from the seekBar preferences and passed to the StatSprite constructor.
     */
    private int MINZADERJHKA=0;
    private int MAXZADERJHKA=0;
    
    /**
     * When 1 or 2, horizontal objects start within the top third of the screen height; also passed
     * to each HorizontalObject. Stays 0 in this class.
     */
    private int SYSSCREEN_FULL_OR_TRET=0;
    
    /**
     * Passed unchanged to every VerticalObject.
     */
    private int SYSVERT_UGOL_VERT=0;
    
    /**
     * Chooses the drag mode in onTouchEvent: 1 moves all layers with the swipe, 2 moves the middle
     * layer against it. It is also the starting value of direction_back_med.
     */
    private int SYS_DIRECTS_BACKS=2;
    
    /**
     * Upper bounds for the random speeds in initGraphics; overwritten from preferences.
     */
    int SPEED_PRIMEOBJECT=7;
    int SPEED_SECONDOBJECTS=25;
    
    /**
     * Pixels the main layer moves per ACTION_MOVE event; the middle and front layers move twice
     * this.
     */
    int KOEF_BACK_LISTING=1;
    
    /**
     * 1 raises the offset and 2 lowers it. Auto mode flips these at the edges, and drag moves set
     * them to the drag direction so auto scrolling carries on the same way.
     */
    private int direction_back=1;
    private int direction_back_med=SYS_DIRECTS_BACKS;
    private int direction_back_front=1;
    
    // the main background advances one pixel every second frame
    private int prirostX_cicle=0;
    
    /**
     * Landscape placement of each spec sprite: 0 left, 1 centered, 2 right, any other value
     * centered. All three start at 1 and are not changed here.
     */
    private int target_stat_sprite_01=1;
    private int target_stat_sprite_02=1;
    private int target_stat_sprite_03=1;
    
   
    /**
     * Shared scratch fields: LoadImageFromAsset leaves its result in image, and callers copy image
     * into their own field right after, so every load must be followed by that copy before the
     * next load.
     */
    InputStream ims = null;
	Bitmap image;


    /**
     * Each call builds a new engine; its constructor reads the settings before any surface exists.
     */
    @Override
    public Engine onCreateEngine() {
        return new RealWallpaperEngine();
    }
   
    @Override
    public void onCreate() {   
        super.onCreate();
    }
  
    /**
     * Returns true only when an active network exists and reports itself connected;
     * getActiveNetworkInfo needs the network-state permission.
     */
    public  boolean isOnline() {
        ConnectivityManager c = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = c.getActiveNetworkInfo();
        if (nInfo != null && nInfo.isConnected())
        {
            return true;
        }
        else
        return false;
    }

     
    /**
     * Draw loop, touch handling and settings listener for one wallpaper surface.
     */
    class RealWallpaperEngine extends Engine 
    		implements SharedPreferences.OnSharedPreferenceChangeListener {
     
    	/**
    	 * Set from getBaseContext in initGraphics, so getContext returns null until the first
    	 * initGraphics.
    	 */
    	private Context _context;
    	/**
    	 * Rebuilt from scratch on each initGraphics. drawScreen renders them in the order
    	 * vertical, horizontal, stat, then the three spec lists, so later lists paint over earlier
    	 * ones.
    	 */
    	private ArrayList<Renderable> _movingobjects_horiz;
        private ArrayList<Renderable> _movingobjects_vert;
        private ArrayList<Renderable> _movingobjects_stat;
        private ArrayList<Renderable> _movingobjects_spec_01;
        private ArrayList<Renderable> _movingobjects_spec_02;
        private ArrayList<Renderable> _movingobjects_spec_03;
    	  
    	public Context getContext(){
            return _context;
        }

        private SharedPreferences mPrefs;
        /**
         * True between a visible callback and a hidden or surface-destroyed one; drawFrame only
         * reposts while it is true.
         */
        private boolean mVisible; 
        /**
         * Last touch point; refreshed at the top of every onTouchEvent call before the action is
         * checked.
         */
        private float currentTouchLocationX;
        private float currentTouchLocationY;
        
        /**
         * Runnable the handler runs to draw the next frame; drawFrame removes it before reposting,
         * so at most one is queued.
         */
        private final Runnable draw_frame = new Runnable() {
            public void run() {
                drawFrame();
            } 
        };
        
        /**
         * Registers for changes, then calls the handler with a null key. That loads every setting
         * but skips initGraphics, because no surface size is known yet.
         */
        RealWallpaperEngine() {
            mPrefs = WallpaperShow.this.getSharedPreferences(SHARED_PREFS_NAME,Context.MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            onSharedPreferenceChanged(mPrefs, null);
        }
       
        public void onDestroy() {
            super.onDestroy();
            // This removes the pending frame and the settings listener, so nothing draws or
            // rebuilds after the engine is gone.
            mHandler.removeCallbacks(draw_frame);
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        
        public void onVisibilityChanged(boolean visible) {
             // Showing draws at once, which also restarts the repost loop. Hiding drops the queued
             // frame, and drawFrame stops reposting because mVisible is now false.
             mVisible = visible;
             if (visible) {
                drawFrame();
             } else {
                mHandler.removeCallbacks(draw_frame);
             }

        }

        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            // Records the new size, rebuilds objects and recenters the layer offsets, then draws,
            // so every size change, such as a rotation, restarts all sprites.
            super.onSurfaceChanged(holder, format, width, height); 
            screen_width=width;
            screen_height=height;
            initGraphics();
            drawFrame();
        }
       
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing mVisible first means a frame that is already running will not repost
            // itself.
            mVisible = false;
            mHandler.removeCallbacks(draw_frame);
        }
            
        /**
         * Launcher page swipes only trigger an extra redraw; the offsets given here do not move
         * the layers.
         */
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        	drawFrame();
        }
        
        void drawFrame() {
            // The canvas is posted in finally, so it is unlocked even if drawScreen throws.
            // lockCanvas returns null while the surface is not ready; then nothing is drawn but
            // the loop still reposts.
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                	drawScreen(c);
                }
            } finally {
                if (c != null) holder.unlockCanvasAndPost(c);
            }

            mHandler.removeCallbacks(draw_frame);
            if (mVisible) {
            	// 1000 / 30 is integer division, giving a 33 ms delay, about 30 frames a second.
            	mHandler.postDelayed(draw_frame, 1000 / 30);
            }
        }
       
       
       
        void drawScreen(Canvas c) {
            c.save();
        	
            // Fills the whole surface with black before the layers are drawn.
            Rect clear = new Rect(0, 0, screen_width, screen_height);
            Paint myPaint = new Paint();
            myPaint.setColor(Color.BLACK);
            c.drawRect(clear, myPaint);
            
            // Example: a 1200-pixel-high bitmap on a 1920-pixel-high screen gives 0.625, so on a
            // 1080-wide screen the window spans 675 source pixels.
            scalekoef_main=(float)backgroundImage.getHeight()/screen_height;
            scalekoef_med=(float)backgroundImage_med.getHeight()/screen_height;
            scalekoef_front=(float)backgroundImage_front.getHeight()/screen_height;
            
       
            // Each layer's right limit is its bitmap width minus its window width, screen_width
            // times its scale.
            if(ENABLEBACK_AUTO==1){
            	
                // reverse direction at the edges of each background
                if (prirostX >= backgroundImage.getWidth()-(int)(screen_width*scalekoef_main)) {
                	direction_back=2;
                }
                if (prirostX_med >= backgroundImage_med.getWidth()-(int)(screen_width*scalekoef_med)) {
                	direction_back_med=2;
                }
                if (prirostX_front >=backgroundImage_front.getWidth()-(int)(screen_width*scalekoef_front)) {
                	direction_back_front=2;
                }
                // Both edge checks run before the move. If a layer is narrower than its window,
                // both hold, and the left-edge check, which runs second, leaves direction 1.
                if (prirostX <= 0) {
                	direction_back=1;
                }
                if (prirostX_med <= 0) {
                	direction_back_med=1;
                }
                if (prirostX_front <= 0) {
                	direction_back_front=1;
                }
                
                if (direction_back==1){
                	// prirostX_cicle is shared by both directions, so a reversal keeps the current
                	// phase of the two-frame step.
                	if(prirostX_cicle==1){
                		prirostX = prirostX + 1; 
                		prirostX_cicle=0;
                	} else {
                		prirostX_cicle=prirostX_cicle+1;
                	}
                } 
                
                if (direction_back==2){
                	if(prirostX_cicle==1){
                		prirostX = prirostX - 1; 
                		prirostX_cicle=0;
                	} else {
                		prirostX_cicle=prirostX_cicle+1;
                	}
                }
                
                // The middle and front layers step one pixel every frame, twice the main layer's
                // rate.
                if (direction_back_med==1) {
                    prirostX_med = prirostX_med + 1; 
                }
                if (direction_back_med==2) {
                    prirostX_med = prirostX_med - 1; 
                }
                
                if (direction_back_front==1) {
                    prirostX_front = prirostX_front + 1; 
                }
                if (direction_back_front==2) {
                    prirostX_front = prirostX_front - 1; 
                }
                
               	
            }
                        
            // Cuts a window screen_width*scale wide starting at prirostX and stretches it over the
            // whole surface. Because scale is bitmap height over screen height, the source height
            // is the full bitmap height, give or take rounding, and the aspect ratio is kept.
            c.drawBitmap(backgroundImage,
    				new Rect(prirostX,
    						0,
    						(int)(screen_width*scalekoef_main)+prirostX,
    						(int)(screen_height*scalekoef_main)),
    				new RectF(0,
    						0,
    						screen_width,
    						screen_height),
    				null);

            // The middle and front layers are drawn in that order over the main layer, each with
            // its own offset and scale.
            c.drawBitmap(backgroundImage_med,
    				new Rect(prirostX_med,
    						0,
    						(int)(screen_width*scalekoef_med)+prirostX_med,
    						(int)(screen_height*scalekoef_med)),
    				new RectF(0,
    						0,
    						screen_width,
    						screen_height),
    				null);

            c.drawBitmap(backgroundImage_front,
    				new Rect(prirostX_front,
    						0,
    						(int)(screen_width*scalekoef_front)+prirostX_front,
    						(int)(screen_height*scalekoef_front)),
    				new RectF(0,
    						0,
    						screen_width,
    						screen_height),
    				null);

            // Tell each renderable to draw itself            
            Iterator<Renderable> it;
            
            // Vertical objects are drawn first, so every later list paints over them.
            for (it = _movingobjects_vert.iterator(); it.hasNext();) {
                Renderable renderable = it.next();
                renderable.render(c);
            }

            for (it = _movingobjects_horiz.iterator(); it.hasNext();) {
                Renderable renderable = it.next();
                renderable.render(c);
            }

            for (it = _movingobjects_stat.iterator(); it.hasNext();) {
                Renderable renderable = it.next();
                renderable.render(c);
            }

            for (it = _movingobjects_spec_01.iterator(); it.hasNext();) {
                Renderable renderable = it.next();
                renderable.render(c);
            }

            for (it = _movingobjects_spec_02.iterator(); it.hasNext();) {
                Renderable renderable = it.next();
                renderable.render(c);
            }

            for (it = _movingobjects_spec_03.iterator(); it.hasNext();) {
                Renderable renderable = it.next();
                renderable.render(c);
            }

            // Restores the state saved at the start of drawScreen.
            c.restore();
        }
      
      
       
      
        //init jpg fon.png moving obj 
        void initGraphics(){
        	
        	_movingobjects_horiz = new ArrayList<Renderable>();
            _movingobjects_vert = new ArrayList<Renderable>();
            _movingobjects_stat = new ArrayList<Renderable>();
            _movingobjects_spec_01 = new ArrayList<Renderable>();
            _movingobjects_spec_02 = new ArrayList<Renderable>();
            _movingobjects_spec_03 = new ArrayList<Renderable>();
        	
           	_context = getBaseContext();
           	
           	//base fon
           	if(trigger_ready_started==false){
           	 	LoadImageFromAsset("background.jpg");
           	 	backgroundImage = image;
           	}
           	
           	//second fon.png
           	if(trigger_ready_started==false){
           		LoadImageFromAsset("background_med.png");
           		backgroundImage_med = image;
           	}
           	
        	//third fon.png
           	if(trigger_ready_started==false){
           		LoadImageFromAsset("background_front.png");
           		backgroundImage_front = image;
           	}
           	
            // Starts each layer with its bitmap's midpoint minus half the screen width. Example: a
            // 2000-pixel-wide layer on a 720-pixel-wide screen starts at 640.
            prirostX = backgroundImage.getWidth()/2 - screen_width/2; 
            prirostX_med=backgroundImage_med.getWidth()/2 - screen_width/2; 
            prirostX_front=backgroundImage_front.getWidth()/2 - screen_width/2;
                  
            // Seeded with the current time; the speed and sprite picks below use Math.random
            // instead of this generator.
            Random generator = new Random(new Date().getTime());
            
            //COUNT_PRIMEOBJECTS
            for(int i=0;i<COUNT_PRIMEOBJECTS;i=i+1)
            {  
			  	   // SYSSCREEN_FULL_OR_TRET is 0 here, so the full-height else branch is the one
			  	   // taken.
			  	   if (SYSSCREEN_FULL_OR_TRET==1 || SYSSCREEN_FULL_OR_TRET==2) {
			  		   // start somewhere in the upper third of the screen
		  			   randnumStartPointHoriz = generator.nextInt(screen_height/3);
			  	   } else {
			  		   randnumStartPointHoriz = generator.nextInt(screen_height);
			  	   };
            
            	   // (SPEED_PRIMEOBJECT - 1 + 1) is SPEED_PRIMEOBJECT, so the speed is uniform in
            	   // 1..SPEED_PRIMEOBJECT; a setting of 7 gives 1..7, and a setting of 0 always
            	   // gives 1.
            	   randnumSpeedHoriz = (int)(Math.random() * (SPEED_PRIMEOBJECT - 1 + 1)) + 1;
            	   
            	   // (int)(Math.random() * 7) is 0..6, so this is 1..7.
            	   randnumSpriteHoriz = (int)(Math.random() * 7)+ 1;
            	   
            	   // the first seven objects use each sprite once, the rest pick one at random
       			if(i==0){
       				// Both facing bitmaps are decoded again for every object, so each object gets
       				// its own copies.
       				LoadImageFromAsset("sprite_left_01.png");
       				leftBitmap=image;
         	   		LoadImageFromAsset("sprite_right_01.png");
         	   		rightBitmap=image;
         	   		// Left-starting objects begin fully off-screen, at minus the sprite width
         	   		// minus 0..49 pixels. Example: a 120-wide sprite starts between -169 and -120.
         	   		curstartPoint_tek = 0 - rightBitmap.getWidth()/1 - generator.nextInt(50); 
         	   		DIRECTION_X_PRIMEOBJECT=1;
       			}else if(i==1){
       				LoadImageFromAsset("sprite_left_02.png");
       				leftBitmap=image;
         	   		LoadImageFromAsset("sprite_right_02.png");
         	   		rightBitmap=image;
         	   		// Right-starting objects begin at screen_width, just past the right edge.
         	   		curstartPoint_tek = screen_width;
         	   		DIRECTION_X_PRIMEOBJECT=-1;
       			}else if(i==2){
       				LoadImageFromAsset("sprite_left_03.png");
       				leftBitmap=image;
         	   		LoadImageFromAsset("sprite_right_03.png");
         	   		rightBitmap=image;
         	   		curstartPoint_tek = 0 - rightBitmap.getWidth()/1 - generator.nextInt(50); 
         	   		DIRECTION_X_PRIMEOBJECT=1;
       			}else if(i==3){
       				LoadImageFromAsset("sprite_left_04.png");
       				leftBitmap=image;
         	   		LoadImageFromAsset("sprite_right_04.png");
         	   		rightBitmap=image;
         	   		curstartPoint_tek = screen_width;
         	   		DIRECTION_X_PRIMEOBJECT=-1;
       			}else if(i==4){
       				LoadImageFromAsset("sprite_left_05.png");
       				leftBitmap=image;
         	   		LoadImageFromAsset("sprite_right_05.png");
         	   		rightBitmap=image;
         	   		curstartPoint_tek = 0 - rightBitmap.getWidth()/1 - generator.nextInt(50); 
         	   		DIRECTION_X_PRIMEOBJECT=1;
       			}else if(i==5){
       				LoadImageFromAsset("sprite_left_06.png");
       				leftBitmap=image;
         	   		LoadImageFromAsset("sprite_right_06.png");
         	   		rightBitmap=image;
         	   		curstartPoint_tek = screen_width;
         	   		DIRECTION_X_PRIMEOBJECT=-1;
       			}else if(i==6){
       				LoadImageFromAsset("sprite_left_07.png");
       				leftBitmap=image;
         	   		LoadImageFromAsset("sprite_right_07.png");
         	   		rightBitmap=image;
         	   		curstartPoint_tek = 0 - rightBitmap.getWidth()/1 - generator.nextInt(50); 
         	   		DIRECTION_X_PRIMEOBJECT=1;
       			}else if(randnumSpriteHoriz==1 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
		        	   LoadImageFromAsset("sprite_left_01.png");
		        	   leftBitmap=image;
		        	   LoadImageFromAsset("sprite_right_01.png");
		        	   rightBitmap=image;
		        	   curstartPoint_tek = screen_width;
		        	   DIRECTION_X_PRIMEOBJECT=-1;
				           }else if(randnumSpriteHoriz==2 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
		        	   LoadImageFromAsset("sprite_left_02.png");
		        	   leftBitmap=image;
		        	   LoadImageFromAsset("sprite_right_02.png");
		        	   rightBitmap=image;
		        	   curstartPoint_tek = 0 - rightBitmap.getWidth()/1 - generator.nextInt(50); 
		        	   DIRECTION_X_PRIMEOBJECT=1;
				           }
				           else if(randnumSpriteHoriz==3 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
		        	   LoadImageFromAsset("sprite_left_03.png");
		        	   leftBitmap=image;
		        	   LoadImageFromAsset("sprite_right_03.png");
		        	   rightBitmap=image;
		        	   curstartPoint_tek = screen_width;
		        	   DIRECTION_X_PRIMEOBJECT=-1;
				           }else if(randnumSpriteHoriz==4 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
		        	   LoadImageFromAsset("sprite_left_04.png");
		        	   leftBitmap=image;
		        	   LoadImageFromAsset("sprite_right_04.png");
		        	   rightBitmap=image;
		        	   curstartPoint_tek = 0 - rightBitmap.getWidth()/1 - generator.nextInt(50);
		        	   DIRECTION_X_PRIMEOBJECT=1;
				           }
				           else if(randnumSpriteHoriz==5 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
		        	   LoadImageFromAsset("sprite_left_05.png");
		        	   leftBitmap=image;
		        	   LoadImageFromAsset("sprite_right_05.png");
		        	   rightBitmap=image;
		        	   curstartPoint_tek = screen_width;
		        	   DIRECTION_X_PRIMEOBJECT=-1;
				           }else if(randnumSpriteHoriz==6 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
		        	   LoadImageFromAsset("sprite_left_06.png");
		        	   leftBitmap=image;
		        	   LoadImageFromAsset("sprite_right_06.png");
		        	   rightBitmap=image;
		        	   curstartPoint_tek = 0 - rightBitmap.getWidth()/1 - generator.nextInt(50);
		        	   DIRECTION_X_PRIMEOBJECT=1;
				           }
				           else if(randnumSpriteHoriz==7 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
		        	   LoadImageFromAsset("sprite_left_07.png");
		        	   leftBitmap=image;
		        	   LoadImageFromAsset("sprite_right_07.png");
		        	   rightBitmap=image;
		        	   curstartPoint_tek = screen_width;
		        	   DIRECTION_X_PRIMEOBJECT=-1;
				           }

                   // Decoded inside the loop, so every horizontal object gets its own boom bitmap.
                   LoadImageFromAsset("sprite_horiz_boom.png");
                   horizontalBoomBitmap=image;
                  
		           Point curstartPoint = new Point(curstartPoint_tek, randnumStartPointHoriz);
		            // Each object gets both facing bitmaps, its start point and speed, and the
		            // prime, direction and screen-mode values chosen above.
		            _movingobjects_horiz.add(
		        	new HorizontalObject(leftBitmap,rightBitmap, 1, 1,
		  					curstartPoint,
		  					randnumSpeedHoriz,
		  					ENABLEPRIME_PRIMEOBJECT,
		  					DIRECTION_X_PRIMEOBJECT,
		  					SYSSCREEN_FULL_OR_TRET,
		  					horizontalBoomBitmap,
		  					1,
		  					1));
            }
            
  
           // Builds COUNT_SECONDOBJECTS vertical objects; the first seven use sprites 01 to 07 in
           // turn, and the rest use randnumObjectType.
           for(int i=0;i<COUNT_SECONDOBJECTS;i=i+1)
            { 
            	// Uniform in 1..SPEED_SECONDOBJECTS; a setting of 25 gives 1..25.
            	randnumSpeed = (int)(Math.random() * (SPEED_SECONDOBJECTS - 1 + 1)) + 1;
            	
            	 // (255 - 50 + 1) is 206, so (int)(r*206) is 0..205 and the result is 50..255.
            	 randnumProzrach=(int)(Math.random() * (255 - 50 + 1)) + 50;
            	
           		 randnumObjectTrek=generator.nextInt(3);
	            
         		 randnumObjectType=(int)(Math.random() * 7)+ 1;
       			
         		if(i==0){
       				LoadImageFromAsset("sprite_vert_01.png");
       				verticalBitmap=image;
       			}else if(i==1){	
       				LoadImageFromAsset("sprite_vert_02.png");
       				verticalBitmap=image;
         	   	}else if(i==2){
         	   		LoadImageFromAsset("sprite_vert_03.png");
         	   		verticalBitmap=image;
         	   	}else if(i==3){	
         	   		LoadImageFromAsset("sprite_vert_04.png");
         	   		verticalBitmap=image;
         	   	}else if(i==4){	
         	   		LoadImageFromAsset("sprite_vert_05.png");
         	   		verticalBitmap=image;
         	   	}else if(i==5){	
         	   		LoadImageFromAsset("sprite_vert_06.png");
         	   		verticalBitmap=image;
         	   	}else if(i==6){	
         	   		LoadImageFromAsset("sprite_vert_07.png");
         	   		verticalBitmap=image;
         	   	}else if(randnumObjectType==1 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
            	   LoadImageFromAsset("sprite_vert_01.png");
            	   verticalBitmap=image;
	           }else if(randnumObjectType==2 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
            	   LoadImageFromAsset("sprite_vert_02.png");
            	   verticalBitmap=image;
	           }
				else if(randnumObjectType==3 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
	        	   LoadImageFromAsset("sprite_vert_03.png");
	        	   verticalBitmap=image;
		        }
				else if(randnumObjectType==4 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
	        	   LoadImageFromAsset("sprite_vert_04.png");
	        	   verticalBitmap=image;
		        }
				else if(randnumObjectType==5 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
	        	   LoadImageFromAsset("sprite_vert_05.png");
	        	   verticalBitmap=image;
		        }
				else if(randnumObjectType==6 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
	        	   LoadImageFromAsset("sprite_vert_06.png");
	        	   verticalBitmap=image;
		        }
				else if(randnumObjectType==7 & (i!=0 & i!=1 & i!=2 & i!=3 & i!=4 & i!=5 & i!=6)){
	        	   LoadImageFromAsset("sprite_vert_07.png");
	        	   verticalBitmap=image;
		        }
				
                    // Decoded once per vertical object, so each gets its own boom bitmap.
                    LoadImageFromAsset("sprite_vert_boom.png");
                    verticalBoomBitmap=image;
            	 
            	  // The x range leaves out one sixth of the sprite width at the right, and nextInt
            	  // needs a positive bound. Example: a 720 screen and a 600-wide bitmap give a
            	  // bound of 620, so x is 0..619.
            	  randnumStartPoint = generator.nextInt(screen_width - verticalBitmap.getWidth()/6);
                  // Starts above the top edge, at minus the bitmap height minus 0..49 pixels, so
                  // the object enters from off-screen.
                  Point curstartPoint = new Point(randnumStartPoint, 0 - verticalBitmap.getHeight()/1 - generator.nextInt(50));    
			      
	           _movingobjects_vert.add(
                		new VerticalObject(verticalBitmap, 6, 6,
      					curstartPoint,
      					randnumSpeed,
      					randnumObjectTrek,
      					randnumProzrach,
      					DIRECTION_Y_SECONDOBJECT,
      					SYSVERT_UGOL_VERT,
		  				verticalBoomBitmap,
		  				1,
		  				1));
            }
           
           // The stat sprite is decoded only on the first call, like the backgrounds.
           if(trigger_ready_started==false){
        	   //static spite   
        	   	LoadImageFromAsset("stat_sprite.png");
        	   	statspriteBitmap=image;
           }
           //ratio
           float scalekoef_statsprite_tempY=(float)screen_height/statspriteBitmap.getHeight();
        	
           float scalekoef_statsprite_tempX=screen_width/(statspriteBitmap.getWidth()/1f);
           if(scalekoef_statsprite_tempX>scalekoef_statsprite_tempY){
        	   scalekoef_statsprite=scalekoef_statsprite_tempX;	
           } else {
        	   scalekoef_statsprite=scalekoef_statsprite_tempY;
           }
        	
        	
           // The one StatSprite in its list is anchored at the top-left corner.
           Point curstartPoint = new Point(0, 0);
    		
           _movingobjects_stat.add(
            		new StatSprite(statspriteBitmap, 1, 1,
  					curstartPoint,	
  					scalekoef_statsprite,
  					MINZADERJHKA,
  					MAXZADERJHKA));
           
           
    		// The three spec sprite bitmaps are decoded only on the first call.
    		if(trigger_ready_started==false){
           	 	LoadImageFromAsset("spec_sprite_01.png");
           	 	specspriteBitmap_01 = image;
           	}
    		

           	if(trigger_ready_started==false){
          	 	LoadImageFromAsset("spec_sprite_02.png");
          	 	specspriteBitmap_02 = image;
          	}
          	

    		if(trigger_ready_started==false){
           	 	LoadImageFromAsset("spec_sprite_03.png");
           	 	specspriteBitmap_03 = image;
           	}
           	
           	// Set only after every first-call load is done, so a later call finds all the shared
           	// bitmaps in place; the per-object sprites above are decoded on every call.
           	if (trigger_ready_started==false){
				trigger_ready_started=true;
			}
           	
           //ratio
       	   
       	   //specspriteBitmap_01
           scalekoef_specsprite_01=(float)screen_height/specspriteBitmap_01.getHeight();
       	  
           
           //specspriteBitmap_02
           scalekoef_specsprite_02=(float)screen_height/specspriteBitmap_02.getHeight();
       	  
           
           //specspriteBitmap_03
           scalekoef_specsprite_03=(float)screen_height/specspriteBitmap_03.getHeight();
       	  
           // In portrait all three spec sprites sit at the origin; in landscape each is placed by
           // its target value. Example: a 1920-wide screen and a 1000-wide sprite give x 460 when
           // centered and 920 at the right.
           Point curstartPointSpec_01;
           Point curstartPointSpec_02;
           Point curstartPointSpec_03;
         	if(getScreenOrientationPortrait()==true){
         	   
         	  curstartPointSpec_01 = new Point(0, 0);    
         	  curstartPointSpec_02 = new Point(0, 0);
         	  curstartPointSpec_03 = new Point(0, 0);
         	}else{
         		
         	  // x comes from the unscaled bitmap width, though the sprite's scale factor is passed
         	  // separately.
         	  if (target_stat_sprite_01==0){
         		//LEFT
         		curstartPointSpec_01 = new Point(0, 0);
         	  } else if(target_stat_sprite_01==1){
         		//CENTER CENTER_HORIZONTAL
         		curstartPointSpec_01 = new Point((screen_width-specspriteBitmap_01.getWidth()/1)/2, 0);
         	  } else if(target_stat_sprite_01==2){
         		//RIGHT
         		curstartPointSpec_01 = new Point(screen_width-specspriteBitmap_01.getWidth()/1, 0);
         	  } else {
         		//CENTER CENTER_HORIZONTAL
           		curstartPointSpec_01 = new Point((screen_width-specspriteBitmap_01.getWidth()/1)/2, 0);
         	  }
         	
         	  
         	 if (target_stat_sprite_02==0){
          		//LEFT
          		curstartPointSpec_02 = new Point(0, 0);
          	  } else if(target_stat_sprite_02==1){
          		//CENTER CENTER_HORIZONTAL
          		curstartPointSpec_02 = new Point((screen_width-specspriteBitmap_02.getWidth()/1)/2, 0);
          	  } else if(target_stat_sprite_02==2){
          		//RIGHT
          		curstartPointSpec_02 = new Point(screen_width-specspriteBitmap_02.getWidth()/1, 0);
          	  } else {
          		//CENTER CENTER_HORIZONTAL
            		curstartPointSpec_02 = new Point((screen_width-specspriteBitmap_02.getWidth()/1)/2, 0);
          	  }
          	 
          	 if (target_stat_sprite_03==0){
           		//LEFT
           		curstartPointSpec_03 = new Point(0, 0);
           	  } else if(target_stat_sprite_03==1){
           		//CENTER CENTER_HORIZONTAL
           		curstartPointSpec_03 = new Point((screen_width-specspriteBitmap_03.getWidth()/1)/2, 0);
           	  } else if(target_stat_sprite_03==2){
           		//RIGHT
           		curstartPointSpec_03 = new Point(screen_width-specspriteBitmap_03.getWidth()/1, 0);
           	  } else {
           		//CENTER CENTER_HORIZONTAL
             		curstartPointSpec_03 = new Point((screen_width-specspriteBitmap_03.getWidth()/1)/2, 0);
           	  }
        	}
           
           
           
            // Each spec list holds one SpecSprite with its own bitmap, start point, scale and
            // pause bounds.
            _movingobjects_spec_01.add(
            		new SpecSprite(specspriteBitmap_01, 1, 1,
  					curstartPointSpec_01,	
  					scalekoef_specsprite_01,
  					min_pause_specsprite_01,
  					max_pause_specsprite_01));
            
            _movingobjects_spec_02.add(
            		new SpecSprite(specspriteBitmap_02, 1, 1,
  					curstartPointSpec_02,	
  					scalekoef_specsprite_02,
  					min_pause_specsprite_02,
  					max_pause_specsprite_02));
           
            
            _movingobjects_spec_03.add(
            		new SpecSprite(specspriteBitmap_03, 1, 1,
  					curstartPointSpec_03,	
  					scalekoef_specsprite_03,
  					min_pause_specsprite_03,
  					max_pause_specsprite_03));

        }
       
        // portrait -> true, landscape -> false, any other orientation falls back to mVisible
        private boolean getScreenOrientationPortrait() {
        	boolean portrait_orientation=mVisible;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            	portrait_orientation=true;
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            	portrait_orientation=false;
            }
        	return portrait_orientation;
        }
        
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        	// Reads every setting on each call, whatever the key. A non-numeric string makes
        	// parseInt throw partway, so settings read before it are updated and the rest keep
        	// their earlier values.
        	try{
        		SPEED_PRIMEOBJECT=prefs.getInt("seekBarPreferenceSPEEDPRIMEOBJECT", 7);
        		
        		SPEED_SECONDOBJECTS=prefs.getInt("seekBarPreferenceSPEEDSECONDOBJECTS", 25);
        		
        		// New counts only take effect when initGraphics rebuilds the lists, which the key
        		// check below triggers.
        		COUNT_PRIMEOBJECTS=prefs.getInt("seekBarPreferenceCOUNTPRIMEOBJECTS", 7);
        		
        		COUNT_SECONDOBJECTS=prefs.getInt("seekBarPreferenceCOUNTSECONDOBJECTS", 25);
        		
        		DIRECTION_Y_SECONDOBJECT=Integer.parseInt(prefs.getString(PREFERENCE_DIRECTION, "0"));
        		
        		ENABLEPRIME_PRIMEOBJECT=Integer.parseInt(prefs.getString(PREFERENCE_ENABLEPRIME, "255"));

        		MINZADERJHKA=prefs.getInt("seekBarPreferenceMINZADERJHKA", 0);
        		MAXZADERJHKA=prefs.getInt("seekBarPreferenceMAXZADERJHKA", 0);
        		
        		KOEF_BACK_LISTING=prefs.getInt("seekBarPreferenceKOEFBACKLISTING", 1);
        		
        		ENABLEBACK_AUTO=Integer.parseInt(prefs.getString(PREFERENCE_ENABLEBACKAUTO, "1"));
        		ENABLEBACK_MANUAL=Integer.parseInt(prefs.getString(PREFERENCE_ENABLEBACKMANUAL, "1"));
        		
        		ENABLE_TOUCH_HORIZ=Integer.parseInt(prefs.getString(PREFERENCE_ENABLETOUCHHORIZ, "0"));
        		
        		ENABLE_BOOM_HORIZ=Integer.parseInt(prefs.getString(PREFERENCE_ENABLEBOOMHORIZ, "0"));
        		
        		ENABLE_TOUCH_VERT=Integer.parseInt(prefs.getString(PREFERENCE_ENABLETOUCHVERT, "0"));
        		
        		ENABLE_BOOM_VERT=Integer.parseInt(prefs.getString(PREFERENCE_ENABLEBOOMVERT, "0"));
        		
              
        	}catch (NumberFormatException nfe) { 
        	// Commits an editor with no changes, so nothing stored is altered.
        	prefs.edit().commit(); } 
        	
        	// A null key comes from the constructor call; any real change rebuilds every object,
        	// so even a speed change restarts all sprites.
        	if(key!=null){
        	initGraphics();
        	}
           
        }
        
        @Override
        public void onTouchEvent(MotionEvent event) {
                	
            int action = event.getAction();
            currentTouchLocationX = event.getX();
            currentTouchLocationY = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                	// Starts the drag reference at the touch-down x.
                	currentTouch_swing_X = currentTouchLocationX;
                    
                  //HORIZONTAL OBJECTS
                    for(Renderable hrb: _movingobjects_horiz) {
                        // The touch point is handed to each object before isTouched is asked on
                        // that same object.
                        hrb.setCurrentMouseCordinates(
        	           			currentTouchLocationX,
        	           			currentTouchLocationY);
        	          
        	           // With both flags on, a hit object gets _setTouch_Boom and every other
        	           // object gets _setTouch; with only touch on, all get _setTouch; with only
        	           // boom on, only hit objects react. The cast holds because initGraphics
        	           // fills this list only with HorizontalObject.
        	           if(ENABLE_TOUCH_HORIZ==1 & ENABLE_BOOM_HORIZ==1){
        	        	   if(hrb.isTouched()){
        	        		   hrb._setTouch_Boom();
        	        	   } else {
        	        		   ((HorizontalObject) hrb)._setTouch();
        	        	   }
        	           }else if(ENABLE_TOUCH_HORIZ==1){
				           ((HorizontalObject) hrb)._setTouch();
 	           			} else if(ENABLE_BOOM_HORIZ==1){
 				           if(hrb.isTouched()){
 				        	   hrb._setTouch_Boom();
 				           }
 				       }
                    }
                    
                    //VERTICAL OBJECTS
                    for(Renderable vbr: _movingobjects_vert) {
                    	vbr.setCurrentMouseCordinates(
		           			currentTouchLocationX,
		           			currentTouchLocationY);
		          
                    // Same scheme for vertical objects, with _setTouch(1); the cast holds because
                    // initGraphics adds only VerticalObject to this list.
                    if(ENABLE_TOUCH_VERT==1 & ENABLE_BOOM_VERT==1){
		        	   if(vbr.isTouched()){
		        		   vbr._setTouch_Boom();
		        	   } else {
		        		   ((VerticalObject) vbr)._setTouch(1);
		        	   }
                    }else if(ENABLE_TOUCH_VERT==1){
				           ((VerticalObject) vbr)._setTouch(1);
 	           			} else if(ENABLE_BOOM_VERT==1){
				           if(vbr.isTouched()){
				        	   vbr._setTouch_Boom();
				           }
				    }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                	if(ENABLEBACK_MANUAL==1){
                		
                		// Mode 1: a right swipe raises all three offsets and a left swipe lowers
                		// them. Each step is taken only if it keeps the offset inside its limits;
                		// with KOEF_BACK_LISTING 1, the middle and front layers move 2 pixels per
                		// event.
                		if(SYS_DIRECTS_BACKS==1){
                	
		                	// Any change in x, even one pixel, moves a full step, so drag speed
		                	// depends on how many move events arrive, not how far the finger
		                	// travels.
		                	if((currentTouchLocationX)>currentTouch_swing_X){
		                		
		                		  // The check subtracts one step from the right limit, so after
		                		  // the add the offset stays below that limit.
		                		  if (prirostX < backgroundImage.getWidth()-(int)(screen_width*scalekoef_main)-(KOEF_BACK_LISTING*1)) {
		                        	  direction_back=1;
	                                  prirostX = prirostX + (KOEF_BACK_LISTING*1);
	                          	  }
		                		  
		                		  if (prirostX_med < backgroundImage_med.getWidth()-(int)(screen_width*scalekoef_med)-(KOEF_BACK_LISTING*2)) {
		                        	  direction_back_med=1;
	                                  prirostX_med = prirostX_med + (KOEF_BACK_LISTING*2);
	                          	  }
		                		  
		                		  if (prirostX_front < backgroundImage_front.getWidth()-(int)(screen_width*scalekoef_front)-(KOEF_BACK_LISTING*2)) {
		                        	  direction_back_front=1;
	                                  prirostX_front = prirostX_front + (KOEF_BACK_LISTING*2);
	                          	  }
		                		
		                	} else {
		                      	// Requiring more than one step means the offset stays above 0
		                      	// after the subtraction.
		                      	if (prirostX > (KOEF_BACK_LISTING*1)) {
		                      		direction_back=2;
		                              prirostX = prirostX - (KOEF_BACK_LISTING*1);
		                      	}
		                      	
		                      	if (prirostX_med > (KOEF_BACK_LISTING*2)) {
		                      		direction_back_med=2;
		                              prirostX_med = prirostX_med - (KOEF_BACK_LISTING*2);
		                      	}
		                      	
		                      	if (prirostX_front > (KOEF_BACK_LISTING*2)) {
		                      		direction_back_front=2;
		                              prirostX_front = prirostX_front - (KOEF_BACK_LISTING*2);
		                      	}
		                      	
		                	}
		                	// Updated after every move so the next event compares against this
		                	// one.
		                	currentTouch_swing_X = currentTouchLocationX;
                		} else if(SYS_DIRECTS_BACKS==2){
                			// the middle layer scrolls against the swipe
                			if((currentTouchLocationX)>currentTouch_swing_X){
		                		
		                		// Mode 2 uses the same bounds as mode 1, with the middle layer's
		                		// two checks swapped between the swipe directions.
		                		if (prirostX < backgroundImage.getWidth()-(int)(screen_width*scalekoef_main)-(KOEF_BACK_LISTING*1)) {
		                        	  direction_back=1;
	                                  prirostX = prirostX + (KOEF_BACK_LISTING*1);
	                          	  }
		                		  
		                		  if (prirostX_med > (KOEF_BACK_LISTING*2)) {
		                			  direction_back_med=2;
		                              prirostX_med = prirostX_med - (KOEF_BACK_LISTING*2);
		                      	  }
		                		 
		                		 if (prirostX_front < backgroundImage_front.getWidth()-(int)(screen_width*scalekoef_front)-(KOEF_BACK_LISTING*2)) {
		                        	  direction_back_front=1;
	                                  prirostX_front = prirostX_front + (KOEF_BACK_LISTING*2);
	                          	  }
		                		
		                	} else {
		                      	if (prirostX > (KOEF_BACK_LISTING*1)) {
		                      		direction_back=2;
		                              prirostX = prirostX - (KOEF_BACK_LISTING*1);
		                      	}
		                      	
		                      	if (prirostX_med < backgroundImage_med.getWidth()-(int)(screen_width*scalekoef_med)-(KOEF_BACK_LISTING*2)) {
		                      		direction_back_med=1;
		                              prirostX_med = prirostX_med + (KOEF_BACK_LISTING*2);
		                      	}
		                      	
		                      	if (prirostX_front > (KOEF_BACK_LISTING*2)) {
		                      		direction_back_front=2;
		                              prirostX_front = prirostX_front - (KOEF_BACK_LISTING*2);
		                      	}
		                	}
		                	
		                	// Updated after every move so the next event compares against this
		                	// one.
		                	currentTouch_swing_X = currentTouchLocationX;
                		}
                	}
                	
                	break;
               
                // Lifting the finger changes nothing; the next ACTION_DOWN resets the drag
                // reference.
                case MotionEvent.ACTION_UP:
                	
                break;
            }
            // Passes the event on to the base engine after the wallpaper's own handling.
            super.onTouchEvent(event);
        };
        
        /**
         * Opens the asset, decodes it and stores the result in the shared image field as well as
         * returning it. On IOException the stack trace is printed and image keeps whatever the
         * previous load left there, which is what gets returned.
         */
        private Bitmap LoadImageFromAsset(String source){ 
          try { 
                ims = getAssets().open(source); 
                image = BitmapFactory.decodeStream(ims); 
                ims.close();
           } catch (IOException e) { 
                e.printStackTrace(); 
                }
          return image;         
        }
        
        /**
         * Same flow as LoadImageFromAsset, but decodes with options: dithering off, purgeable and
         * input-shareable flags on, and a 32 KB temporary decode buffer.
         */
        private Bitmap LoadImageFromAssetPurgeable(String source){ 
            try { 
                  ims = getAssets().open(source); 
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inDither=false;  //Disable Dithering          
                  options.inPurgeable=true; //Tell to gc that whether it needs free memory, the Bitmap can be cleared
                  options.inInputShareable=true; //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
                  // 32 * 1024 is 32768 bytes of scratch space for the decoder.
                  options.inTempStorage=new byte[32 * 1024];

                  image = BitmapFactory.decodeStream(ims,null,options);  
                  ims.close();
             } catch (IOException e) { 
                  e.printStackTrace(); 
                  }
            return image;         
          }
        
    }
}
