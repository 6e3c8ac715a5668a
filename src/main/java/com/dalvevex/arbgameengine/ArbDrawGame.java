package com.dalvevex.arbgameengine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.dalvevex.arbstandard.ArbFile;

import java.io.File;
import java.io.InputStream;
import java.util.Random;

/**
 * All draw function
 */
public class ArbDrawGame {
	/**
	 * Class to return value of <code>smartLine</code>
	 */
	public static class ResLine {
		public int x = -1;
		public int y = -1;
		public boolean right;
		public boolean up;
		public boolean change;
	}

	public static Bitmap[][] bmpCharacters;
	public static int[] colorCharacters;

	/**
	 * Get bitmap from assets
	 */
	public static Bitmap getBmpAssets(String path) {
		Bitmap bmp = null;
		try {
			AssetManager assetManager = ArbGlobalGame.act.getAssets();
			InputStream istr = assetManager.open(path);
			bmp = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0109,e);
		}
		return bmp;
	}
	/**
	 * Get file bitmap
	 * @param file <code>file</code> name
	 * @return Return bitmap
	 */
	public static Bitmap getFileBitmap(String file) {
		String[] str = {file};
		return getFileBitmap(str);
	}

	/**
	 * Get file bitmap
	 * @param file <code>file</code> name array
	 * @return Return bitmap of the first image found
	 */
	public static Bitmap getFileBitmap(String[] file) {
		try {
			for (int i = 0; i < file.length; i++) {
				// Every name is logged first, even those skipped later as null or empty.
				ArbGlobalGame.addMesCreate(file[i]);
			}
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Forces decoding at 160 dpi for SD and resource images so their sizes do not scale
			// with the device density; asset loads ignore this option.
			opt.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
			for (int i = 0; i < file.length; i++) {
				if (file[i]!=null && !file[i].equals("")) {
					if (ArbTypeGame.isLoadAsset && ArbGlobalGame.typeAssets!=ArbGlobalGame.TypeAssets.None) {
						String pathFile = file[i];
						if (ArbGlobalGame.typeAssets==ArbGlobalGame.TypeAssets.Low) pathFile = ArbConstGame.dirImageLow+"/"+pathFile;
						else if (ArbGlobalGame.typeAssets==ArbGlobalGame.TypeAssets.Big) pathFile = ArbConstGame.dirImageBig+"/"+pathFile;
						// The asset lookup tries .png before .jpg in the folder for the current
						// asset quality. It runs before the drawable check, so an asset can load
						// without a matching resource.
						if (ArbGlobalGame.mag.isPathAssets(pathFile+".png")) {
							ArbGlobalGame.AddMessage("LoadAsset: "+pathFile+".png");
							return getBmpAssets(pathFile+".png");
						}
						if (ArbGlobalGame.mag.isPathAssets(pathFile+".jpg")) {
							ArbGlobalGame.AddMessage("LoadAsset: "+pathFile+".jpg");
							return getBmpAssets(pathFile+".jpg");
						}
					}	
					int id = ArbFile.getDrawableID(ArbGlobalGame.act, file[i]);
					// The SD card copy is used only when a resource with the same name exists; it
					// then overrides that resource.
					if (id!=0) {
						if (ArbGlobalGame.isDeveloper || ArbTypeGame.isLoadSD) {
							File sdCard = Environment.getExternalStorageDirectory();
							String fileImage = sdCard.getAbsolutePath()+"/"+ArbConstGame.pathSD+"/"+ArbTypeGame.pathFile+"/"+file[i]+".png";
							if (new File(fileImage).exists()) {
								return BitmapFactory.decodeFile(fileImage,opt);
							}
							fileImage = sdCard.getAbsolutePath()+"/"+ArbConstGame.pathSD+"/"+ArbTypeGame.pathFile+"/"+file[i]+".jpg";
							if (new File(fileImage).exists()) {
								return BitmapFactory.decodeFile(fileImage,opt);
							}
						}
						return BitmapFactory.decodeResource(ArbGlobalGame.act.getResources(), id, opt);
					}
				}
			}
		} catch (Exception e) { ArbGlobalGame.Error(ArbMessageGame.Error0064,e); }
		return null;
	}
	/**
	 * Get file bitmap, split into parts
	 * @param file <code>file</code> name
	 * @param row Count of image rows
	 * @param col Count of image columns
	 */
	public static void getFileBitmap(String file,Bitmap[] bmp,int row,int col) {
		try {
			int id = ArbFile.getDrawableID(ArbGlobalGame.act, file);
			// The image is split only when a drawable exists. The image itself may come from
			// assets or the SD card, and a null result throws and is reported.
			if (id>0) {
				Bitmap bmpHold = getFileBitmap(file);
				// Cell size uses integer division, so remainder pixels on the right and bottom
				// edges are dropped. Cells past bmp.length are counted but not stored.
				int h = bmpHold.getHeight()/row;
				int w = bmpHold.getWidth()/col;
				int index = 0;
				for (int y = 0; y < row; y++) {
					for (int x = 0; x < col; x++) {
						if (bmp.length>index) bmp[index] = Bitmap.createBitmap(bmpHold,x*w,y*h,w,h);
						index++;
					}
				}
				ArbGlobalGame.freeBitmap(bmpHold);
			} else {
				ArbGlobalGame.AddMessage("getFileBitmap Not:"+file);
			}
		} catch (Exception e) {
			ArbGlobalGame.AddMessage("getFileBitmap: "+file);
			ArbGlobalGame.Error(ArbMessageGame.Error0117,e);
		}
	}
	/**
	 * Get file bitmap, split into parts
	 * @param file <code>file</code> name
	 * @param bmp Bitmap
	 */
	public static void getFileBitmap(String file,Bitmap[][] bmp) {
		try {
			int id = ArbFile.getDrawableID(ArbGlobalGame.act, file);
			if (id>0) {
				Bitmap bmpHold = getFileBitmap(file);
				int h = bmpHold.getHeight()/bmp.length;
				// All rows must have the length of row 0.
				int w = bmpHold.getWidth()/bmp[0].length;
				for (int y = 0; y < bmp.length; y++) {
					for (int x = 0; x < bmp[0].length; x++) {
						bmp[y][x] = Bitmap.createBitmap(bmpHold,x*w,y*h,w,h);
					}
				}
				ArbGlobalGame.freeBitmap(bmpHold);
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0116,e);
		}
	}
	/**
	 * Async function to draw randomly
	 * @param canvas Canvas (SurfaceView)
	 * @param bmp Bitmap to draw
	 * @param time Time interval
	 * @param bmpWait Array bitmap
	 * @param bmpPro Image for process
	 */
	public static void drawImageRandom(Canvas canvas,Bitmap bmp,int time,Bitmap[] bmpWait,Bitmap bmpPro) {
		Thread tWait = new Thread() {
			public void run() {
				try {
					Random random = new Random();
					// isAutoDraw is cleared while this thread draws directly on the canvas and is
					// set again only on normal completion; an exception leaves it false.
					ArbGlobalGame.isAutoDraw = false;

					int count = 10;
					
					// Indexed [x][y]; the square count x count shape makes the swapped loop order
					// harmless.
					boolean[][] isDraw = new boolean[count][count];
					for (int y = 0; y < count; y++) {
						for (int x = 0; x < count; x++) {
							isDraw[x][y] = true;
						}
					}
					
					int widthBack = canvas.getWidth()/count;
					int heightBack = canvas.getHeight()/count;
					
					int widthSplash = bmp.getWidth()/count;
					int heightSplash = bmp.getHeight()/count;
					
					boolean isEnable = true;
					while (isEnable) {
						isEnable = false;
						// Up to 500 random picks per pass. A pass that draws no new cell ends the
						// loop, so the loop stops only once every cell is drawn, and each drawn
						// cell waits time milliseconds.
						for (int i = 0; i < 500; i++) {
							int x = random.nextInt(count);
							int y = random.nextInt(count);
							
							if (isDraw[x][y]) {
								int wBack = widthBack*x;
								int hBack = heightBack*y;
								
								int wSplash = widthSplash*x;
								int hSplash = heightSplash*y;
								
								Rect rectBack = new Rect(wBack ,hBack ,wBack+widthBack ,hBack+heightBack );
								Rect rectSplash = new Rect(wSplash ,hSplash ,wSplash+widthSplash ,hSplash+heightSplash );
								
								canvas.drawBitmap(bmp, rectSplash, rectBack, null);
								ArbGlobalGame.mag.draw();
								isDraw[x][y] = false;
								
								sleep(time);
								isEnable = true;
							}
						}					
					}
					
					if (bmpWait!=null) {
						int left;
						int top;
						int w ;
						if (ArbTypeGame.screenType==ArbTypeGame.ScreenType.Horizontal) {
							w = canvas.getWidth()/10;
							left = (canvas.getWidth()-w)/2;
							top = (int)(canvas.getHeight()-(w*1.5));
						} else {
							w = canvas.getHeight()/10;
							left = (canvas.getWidth()-w)/2;
							top = canvas.getHeight()-(w*2);
						}
						Rect rect = new Rect(left,top,left+w,top+w);
						Rect rectBack = new Rect(0,0,canvas.getWidth(),canvas.getHeight());
						int indexWait = 0;
						
						int countWait = 50;
						// Shows the wait animation for 50 frames. The frame index advances when i
						// is a multiple of 3 and wraps to 0 at the end of the array. A null frame
						// skips the draw and never advances, so it blocks the remaining frames.
						for (int i = 0; i < countWait; i++) {
							if (bmpWait[indexWait]!=null) {
								canvas.drawBitmap(bmp, null, rectBack, null);
								if (bmpPro!=null) canvas.drawBitmap(bmpPro, null, rectBack, null);
								canvas.drawBitmap(bmpWait[indexWait], null, rect, null);
								ArbGlobalGame.mag.draw();
								sleep(time);
								
								if (i%3==0) indexWait++;
								if (indexWait>=bmpWait.length) indexWait = 0;
							}
						}
					}
					ArbGlobalGame.isAutoDraw = true;
				} catch (Exception e) { ArbGlobalGame.Error(ArbMessageGame.Error0021,e); }
			};
		};
		tWait.start();
	}
	/**
	 * Async function to draw left the bitmap
	 * @param canvas Canvas (SurfaceView)
	 * @param bmp Bitmap to draw
	 * @param time Time interval
	 */
	public static void drawImageLeft(Canvas canvas,Bitmap bmp,int time) {
		Thread tWait = new Thread() {
			public void run() {
				try {
					ArbGlobalGame.isAutoDraw = false;
					int count = 10;
					
					int widthBack = canvas.getWidth()/count;
					int heightBack = canvas.getHeight();
					
					int widthSplash = bmp.getWidth()/count;
					int heightSplash = bmp.getHeight();
					
					for (int x = 0; x < count; x++) {
						int wBack = widthBack*x;
						int wSplash = widthSplash*x;
						Rect rectBack = new Rect(wBack ,0 ,wBack+widthBack ,heightBack );
						Rect rectSplash = new Rect(wSplash ,0 ,wSplash+widthSplash ,heightSplash );
						canvas.drawBitmap(bmp, rectSplash, rectBack, null);
						ArbGlobalGame.mag.draw();
						sleep(time);
					}
					ArbGlobalGame.isAutoDraw = true;				
				} catch (Exception e) { ArbGlobalGame.Error(ArbMessageGame.Error0022,e); }
			};
		};
		tWait.start();
	}
	/**
	 * Async function to hide left the bitmap
	 * @param canvas Canvas (SurfaceView)
	 */
	public static void hideImageLeft(Canvas canvas) {
		Thread tWait = new Thread() {
			public void run() {
				try {
					ArbGlobalGame.isAutoDraw = false;
					int count = 50;
					// Dividing the width into 45 strips but drawing 50 makes later strips start
					// past the right edge; the clamp below only caps the width, not the position.
					int widthBack = canvas.getWidth()/45;
					int heightBack = canvas.getHeight();
					for (int x = 0; x < count; x++) {
						int wBack = widthBack*x;
						Rect rectBack = new Rect(wBack ,0 ,wBack+widthBack ,heightBack );
						if (rectBack.width()>canvas.getWidth()) rectBack.right = canvas.getWidth(); 
						Paint p = new Paint();
						p.setColor(Color.WHITE);
						canvas.drawRect(rectBack,p);
						ArbGlobalGame.mag.draw();
					}
					// This leaves isAutoDraw false afterwards, unlike the other two animations.
					ArbGlobalGame.isAutoDraw = false;				
				} catch (Exception e) { ArbGlobalGame.Error(ArbMessageGame.Error0023,e); }
			};
		};
		tWait.start();
	}

	/**
	 * Get index character<br>
	 * (0-9, a-z, space, '+', ':', '$', '#', '@' or '-'; -1 for any other character)
	 */
	private static int getIndexCharacter(String w) {
		// "@" and "-" both map to index 41, so they share one glyph bitmap.
		return w.equals("0")?0:w.equals("1")?1: 
				w.equals("2")?2: 
					w.equals("3")?3:w.equals("4")?4: 
						w.equals("5")?5:w.equals("6")?6: 
							w.equals("7")?7: 
								w.equals("8")?8:w.equals("9")?9: 
									w.equals("a")?10:w.equals("b")?11: 
										w.equals("c")?12: 
											w.equals("d")?13:w.equals("e")?14: 
												w.equals("f")?15:w.equals("g")?16: 
													w.equals("h")?17:w.equals("i")?18: 
														w.equals("j")?19:w.equals("k")?20: 
															w.equals("l")?21: 
																w.equals("m")?22:w.equals("n")?23: 
																	w.equals("o")?24:w.equals("p")?25: 
																		w.equals("q")?26:w.equals("r")?27: 
																			w.equals("s")?28: 
																				w.equals("t")?29:w.equals("u")?30: 
																					w.equals("v")?31:w.equals("w")?32: 
																						w.equals("x")?33:w.equals("y")?34: 
																							w.equals("z")?35:w.equals(" ")?36: 
																								w.equals("+")?37:w.equals(":")?38:
																										w.equals("$")?39:w.equals("#")?40:
																											w.equals("@")?41:w.equals("-")?41:	
																												-1;			
	}
	
	/**
	 * Draw text with a number padded with leading zeros
	 * @param canvas Canvas (SurfaceView)
	 * @param rect Rect to draw
	 * @param word Text 
	 * @param num Number to draw after the text
	 * @param lenght Minimum length of the number string
	 */
	public static void drawText(Canvas canvas,Rect rect,String word,int num,int lenght) {
		drawText(canvas,rect,word,num,lenght,0);
	}
	/**
	 * Draw text with a number padded with leading zeros
	 * @param canvas Canvas (SurfaceView)
	 * @param rect Rect to draw
	 * @param word Text 
	 * @param num Number to draw after the text
	 * @param lenght Minimum length of the number string
	 * @param type type color
	 */
	public static void drawText(Canvas canvas,Rect rect,String word,int num,int lenght,int type) {
		String s = Integer.toString(num);
		while (s.length()<lenght) {
			s = "0"+s;
		}
		// Empty word draws only the padded number, without a leading space. A negative number is
		// padded before the sign, so -5 with length 3 gives "0-5".
		drawText(canvas,rect,word.equals("")?s:word+" "+s,type);
	}

	public static Paint paintEnglish = new Paint();
	public static Paint paintArabic = new Paint();
	
	public static void rectText(Canvas canvas,Rect rect,String text, int color,boolean isEnglish) {
		Paint p;
		if (isEnglish) p = paintEnglish;
		else p = paintArabic;
		
		Rect r = new Rect();
		text = text.trim();
		
		// grow the text size until it no longer fits, then draw slightly smaller and centered
		for (float f = 1; f < 1000; f++) {
			p.setTextSize(f);
			p.getTextBounds(text, 0, text.length(), r);
			
			if (r.width()>rect.width() || r.height()>rect.height()) {
				p.setColor(color);
				p.setTextSize(f-f/25);
				p.getTextBounds(text, 0, text.length(), r);
				p.setTextAlign(Paint.Align.LEFT);
				int x = rect.left+(rect.width()-r.width())/2;
	            int y = rect.top+r.height()+(rect.height()-r.height())/2;
				canvas.drawText(text,x ,y,p);
				break;
			}
		}
	}
	
	public static void drawText(Canvas canvas,Rect rect,String word) {
		drawText(canvas, rect, word, 0);
	}
	/**
	 * Draw text on bitmap(image) from a-z & 0-9, all are small
	 * @param canvas Canvas (SurfaceView)
	 * @param rect Rect to draw
	 * @param text Text 
	 * @param type type color
	 */
	public static void drawText(Canvas canvas,Rect rect,String text,int type) {
		if (rect!=null) {
		try {
			String word = text.toLowerCase();
			// An empty word divides by zero here; the exception is reported through Error.
			int w = rect.width()/word.length();
			int h = rect.height();
			int left =rect.left;
			int top = rect.top;
			
			boolean isArabic = false;
			for (int i = 0; i < word.length(); i++) {
				String s = word.substring(i, i+1);
				// Any character without a glyph marks the text as Arabic and selects the Paint
				// path when the Arabic language is on.
				if (getIndexCharacter(s)==-1) isArabic = true;
			}
			if (ArbTypeGame.isLangArabic && isArabic) {
				// colorCharacters[type] must exist even in the Paint paths, or the exception is
				// reported instead of drawing.
				rectText(canvas, rect, text, ArbDrawGame.colorCharacters[type], false);
			} else if (ArbTypeGame.isLangEnglish) {
				rectText(canvas, rect, text, ArbDrawGame.colorCharacters[type], true);
			} else
			
			for (int i = 0; i < word.length(); i++) {
				Rect r = new Rect(left ,top ,left+w ,top+h );
				String s = word.substring(i, i+1);
				int pos = getIndexCharacter(s);
				// Characters without a glyph still use their slot, leaving a blank gap.
				if (pos!=-1) canvas.drawBitmap(ArbDrawGame.bmpCharacters[type][pos],null ,r, null);
				left += w;
			}
		} catch (Exception e) { ArbGlobalGame.Error(ArbMessageGame.Error0024,e); }
		}
	}
	/**
	 * Inflate rectangle object
	 * @param rect Rect object
	 * @param width Width to inflate
	 * @param height Height to inflate
	 */
	public static void inflateRect(Rect rect, float width, float height) {
		inflateRect(rect,(int)width,(int)height);
	}
	/**
	 * Inflate rectangle object
	 * @param rect Rect object
	 * @param width Width to inflate
	 * @param height Height to inflate
	 */
	public static void inflateRect(Rect rect, int width, int height) {
		rect.left-=width; rect.right+=width; rect.top-=height; rect.bottom+=height;
	}
	/**
	 * Inflate rectangle object
	 * @param rect Rect object
	 * @param distance Distance to inflate
	 */
	public static void inflateRect(Rect rect, int distance) {
		inflateRect(rect, distance,distance);
	}
	/**
	 * Rotate bitmap
	 * 
	 * @param bmp Bitmap to be rotated
	 * @param angle Angle to rotate
	 * @param isChangeSize Change size if corner is outside
	 * @return Bitmap Return bitmap after rotation
	 */
	public static Bitmap rotateBmp(Bitmap bmp,int angle,boolean isChangeSize) {
		if (bmp==null) return null;
		Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (isChangeSize) {
        	Bitmap res = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
        	// Cropping happens only when rotation grew both sides. It keeps the centered
        	// original-size area, so the corners are cut off.
        	if (res.getWidth()>bmp.getWidth() && res.getHeight()>bmp.getHeight()) {
        		int w = (res.getWidth()-bmp.getWidth())/2;
        		int h = (res.getHeight()-bmp.getHeight())/2;
        		return Bitmap.createBitmap(res,w,h,bmp.getWidth(),bmp.getHeight());
        	} 
        }
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
	}
	
	public static int smartLine(ResLine[] resLine,Rect rect,int x1,int y1,int x2,int y2) {
		return smartLine(resLine,rect,x1,y1,x2,y2,false,false,false,0);
	}
	
	public static int smartLine(ResLine[] resLine,Rect rect,int x1,int y1,int x2,int y2,int minAngle) {
		return smartLine(resLine,rect,x1,y1,x2,y2,false,false,false,minAngle);
	}

	
	public static int smartLine(ResLine[] resLine,Rect rect,int x1,int y1,boolean right,boolean up) {
		return smartLine(resLine,rect,x1,y1,0,0,right,up,true,0);
	}
	
	public static int smartLine(ResLine[] resLine,Rect rect,int x1,int y1,boolean right,boolean up,int minAngle) {
		return smartLine(resLine,rect,x1,y1,0,0,right,up,true,minAngle);
	}
	
	/**
	 * Shared static state written by smartLine and pointLine, and read back by smartLine in
	 * include mode; concurrent callers overwrite each other.
	 */
	public static double sin;
	public static double cos;
	/**
	 * Create points(x,y) of a line reflected at the borders of the rectangle
	 * 
	 * @param resLine Result points, ended with (-1,-1)
	 * @param rect
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param right
	 * @param up
	 * @param include Use a random angle and the given direction instead of (x2,y2)
	 * @param minAngle
	 * @return Return index of the last point, if error return -1.
	 */
	public static int smartLine(ResLine[] resLine,Rect rect,int x1,int y1,int x2,int y2,boolean right,boolean up,boolean include,int minAngle) {
		// A purely horizontal or vertical line is rejected with -1; in include mode x2 and y2 are
		// 0, so x1 or y1 equal to 0 also returns -1.
		if (x1==x2 || y1==y2) return -1;
		try {
		int index = 0;
		resLine[index].x = x1;
		resLine[index].y = y1;
		
		boolean isRight;
		boolean isUp;
		
		if (!include) {
			isRight = x2>=x1;
			isUp = y2<=y1;
		} else {
			// In this mode the given flags are inverted: the line starts moving opposite to right
			// and up.
			isRight = !right;
			isUp = !up;
		}
		
		resLine[index].right = isRight;
		resLine[index].up = isUp;
		
		if (!include) {
			double b = x2>x1?x2-x1:x1-x2;
			double a = y2>y1?y2-y1:y1-y2;
			double c = Math.sqrt(a*a+b*b);
			if (c==0) return -1;
			// sin and cos here are the absolute ratios of the legs to the hypotenuse; direction is
			// kept separately in isRight and isUp. For a 3-4-5 triangle they are 0.6 and 0.8.
			sin = a/c; cos = b/c;
		} else {
			// Random angle in [minAngle, 90) degrees; minAngle must be below 90 or nextInt throws.
			// The signs of the previous static sin and cos are copied onto the new values, so the
			// result depends on the last call.
			double q = ArbGlobalGame.mag.random.nextInt(90-minAngle)+minAngle;
			q = Math.toRadians(q);
			double ss = Math.sin(q);
			double cc = Math.cos(q);
			if ((sin<0  && ss>0) || (sin>0 && ss<0)) ss*=-1;
			if ((cos<0  && cc>0) || (cos>0 && cc<0)) cc*=-1;
			sin = ss; cos = cc; 
		}
		
		int x = x1;
		int y = y1;
		boolean isCorners = false;
		// Outer loop ends only when y reaches the top or bottom edge; side walls flip the
		// horizontal direction and tracing goes on, so resLine must hold every step of the path
		// plus one slot for the (-1,-1) end marker, or the exception path returns -1.
		while (y>rect.top && y<rect.bottom) {
			int i = 0;
			while (y>rect.top && y<rect.bottom && x>rect.left && x<rect.right) {
				i++; index++;
				// Each point is recomputed from the segment start (x1,y1) times the step count i,
				// so truncation error does not build up between steps. With sin=0.6 and cos=0.8,
				// step 5 lands 3 pixels vertically and 4 horizontally from the start.
				if (isUp) y = y1-(int)(i*sin);
				else y = y1+(int)(i*sin);
				if (isRight) x = x1+(int)(i*cos);
				else x = x1-(int)(i*cos);
				resLine[index].x = x;
				resLine[index].y = y;
				resLine[index].right = isRight;
				resLine[index].up = isUp;
				resLine[index].change = false;
			}
			if (x<=rect.left || x>=rect.right) {
				if (x<=rect.left) {
					// After hitting a side wall x is moved one pixel back inside, so the inner
					// loop condition holds again; without it the inner loop would never run and
					// the outer loop would spin forever.
					x=x+1;
					isRight = !isRight;
				} else if (x>=rect.right) {
					x = x-1;
					isRight = !isRight;
				}
				// The bounce point becomes the new segment origin and i restarts at 0 in the next
				// pass.
				x1 = x; y1 = y;
				resLine[index].change = true;
			}
			// Only the first top or bottom contact reflects, once per call; the second one leaves
			// y on the edge and ends the outer loop.
			if (!isCorners && (y<=rect.top || y>=rect.bottom)) {
				isCorners = true;
				if (y<=rect.top) y=y+1;
				else if (y>=rect.bottom) y = y-1;
				x1 = x; y1 = y;
				isUp = !isUp;
				resLine[index].change = true;
			}
		}
		resLine[index+1].x = -1;
		resLine[index+1].y = -1;
		return index;
	} catch (Exception e) { 
		ArbGlobalGame.Error(ArbMessageGame.Error0081, e);
		return -1; 
	}
	}
	
	
	/**
	 * Create points(x,y) of a line from (x1,y1) towards (x2,y2) up to the rectangle border
	 * 
	 * @param resPoint Result points, ended with (-1,-1)
	 * @param rect
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return Return index of the last point, if error return -1.
	 */
	public static int pointLine(Point[] resPoint,Rect rect,int x1,int y1,int x2,int y2) {
		boolean isRight = x2>=x1;
		boolean isUp = y2<=y1;
		int index = 0;
		// Unlike smartLine, axis-aligned lines are allowed and stepped one pixel at a time; only a
		// zero-length line is rejected.
		if (x1==x2 && y1==y2) return -1;
		try {
		resPoint[index].x = x1;
		resPoint[index].y = y1;
		if (x1==x2) {
			int y = y1;
			while (y>rect.top && y<rect.bottom) {
				index++;
				if (isUp) y--;
				else y++;
				resPoint[index].x = x1;
				resPoint[index].y = y;
			}
			resPoint[index+1].x = -1;
			resPoint[index+1].y = -1;
			
		} else if (y1==y2) {
			int x = x1;
			while (x>rect.left && x<rect.right) {
				index++;
				if (isRight) x++;
				else x--;
				resPoint[index].x = x;
				resPoint[index].y = y1;
			}
			resPoint[index+1].x = -1;
			resPoint[index+1].y = -1;
		} else {
			double b = x2>x1?x2-x1:x1-x2;
			double a = y2>y1?y2-y1:y1-y2;
			double c = Math.sqrt(a*a+b*b);
			if (c==0) return -1;
			sin = a/c; cos = b/c;
			int x = x1;
			int y = y1;
			int i = 0;
			// Stops at the first point on or outside the rectangle, and that point is stored too.
			// resPoint needs room for it and for the end marker.
			while (y>rect.top && y<rect.bottom && x>rect.left && x<rect.right) {
				i++; index++;
				if (isUp) y = y1-(int)(i*sin);
				else y = y1+(int)(i*sin);
				if (isRight) x = x1+(int)(i*cos);
				else x = x1-(int)(i*cos);
				resPoint[index].x = x;
				resPoint[index].y = y;
			}
			resPoint[index+1].x = -1;
			resPoint[index+1].y = -1;
		}
		return index;
	} catch (Exception e) { 
		ArbGlobalGame.Error(ArbMessageGame.Error0081, e);
		return -1; 
	}
	}
	
}
