/*
 * Loads, resizes, crops, rotates, saves and Base64-encodes Android bitmaps kept under the app's
 * external files directory. Loads from disk go through decodeFile or scaleBitmap with a 500×800
 * target. The one exception is the Base64 branch of loadOrDecodeBitmap, which returns the decoded
 * image unscaled. Writes go through saveBitmap, which picks PNG or JPEG from the file name and
 * lowers quality while the encoded bytes exceed about 100 KB. Avatar files are named from
 * getShotDir plus a trimmed name and "_Img.png", so loadShotBitmap reads back exactly what
 * saveShot writes.
 */
package com.calrovia.config;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	
	private static String shotDir = ".calrovia/shot/"; 
	
	/**
	 * 从Uri路径加载Bitmap
	 * @param context
	 * @param uri
	 * @return
	 * @throws IOException
	 */
	public static Bitmap loadBitmapFromUri(Context context,Uri uri) throws IOException{
		// Only the MediaStore DATA column is requested, since all that is needed is the file path
		// behind the uri.
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, 
				projection, 
				null, null, null);
		
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, so no
		// negative index reaches the test below; only an index above zero takes the file-path
		// route, and index 0 falls through to decoding through the content resolver.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
		if (column_index>0) {
			// Reads the path from the first row, and the cursor is closed on this branch as well
			// before decoding.
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			cursor.close();
			return decodeFile(path);
		}
		cursor.close();
		// The resolver decodes the image itself, and the result is scaled with the same 500×800
		// target decodeFile uses, so both branches return comparably sized bitmaps.
		Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		Bitmap resizeBitmap = BitmapUtil.scaleBitmap(bitmap, 500, 800);
		return resizeBitmap;
	}
	
	/**
	 * 获取用户上面的头像
	 * @param icon
	 * @return
	 */
	public static Bitmap loadShotBitmap(Context context,String icon){
		// Builds the same name saveShot writes, so a trimmed icon "abc" reads getShotDir plus
		// "abc_Img.png"; decodeFile returns null when that file does not exist.
		String fileName = icon.trim() + "_Img.png";
		return decodeFile(getShotDir(context)+fileName);
	}
	
	/**
	 * 加载stream流创建的图片
	 * @param icon
	 * @param contentStr base64内容字符串
	 * @return
	 */
	public static Bitmap loadOrDecodeBitmap(Context ctx,String icon,String contentStr){
		Bitmap bitmap = null;
		// A null or empty icon yields null before any file or Base64 work.
		if(icon==null||icon.equals("")){
			return bitmap;
		}
		// The icon is used as the cache file name as given, without the "_Img.png" suffix saveShot
		// adds.
		String fileName = getShotDir(ctx)+icon;
		File file = new File(fileName);
		// A cached file wins over contentStr, so new content for an existing name is ignored while
		// that file exists.
		if(file.exists()){
			bitmap = BitmapFactory.decodeFile(fileName);
			bitmap = scaleBitmap(bitmap, 500, 800);
		}else if(contentStr != null && !"".equals(contentStr)){
			// With no cached file, the Base64 text is decoded to bytes and then to a bitmap, and
			// that unscaled bitmap is what the caller receives.
			byte[] bs = Base64Util.decode(contentStr);
			bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
			try {
				// Writing the decoded image under the cache name makes the next call take the file
				// branch; saveBitmap returns without writing if decoding gave null, and a write
				// error is swallowed so the bitmap is still returned.
				saveBitmap(bitmap, fileName);
			}catch(IOException e){
				
			}
		}
		return bitmap;
	}
	
	/**
	 * 将图片变成圆形（包括原来为矩形的，）
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toCircle(Bitmap bitmap){
		if(bitmap == null){
			return null;
		}
		
		// These starting values are overwritten in both branches below.
		int len = bitmap.getWidth();
		//定义
		int left = 0,right = len,top = 0,bottom = len,x=0,y=0,a=len,b=len,radius = len/2;
		int bitWidth = bitmap.getWidth();
		int bitHeight = bitmap.getHeight();
		
		// 取最短边做边长  
		if (bitWidth<=bitHeight) {
			len = bitWidth;  
	  
			// 裁切图片  
			left = 0;  
			right = len;  
			top = 0;  
			bottom = len; 
			x=0;y=0;a=len;b=len;radius = len/2;
		}else {
			len = bitHeight;  
	  
			// 裁切图片  
			left = (bitWidth - len) / 2;  
			right = bitWidth - left;  
			top = 0;  
			bottom = len; 
			x=0;y=0;a=len;b=len;radius = len/2;
		}
		// A len×len ARGB_8888 target, so the area outside the circle can stay transparent.
		Bitmap circleBitmap = Bitmap.createBitmap(b, a, Bitmap.Config.ARGB_8888);  
  
        // 得到画布  
        Canvas canvas = new Canvas(circleBitmap);  
  
        // 将正方形图片画到画布上去  
        Paint paint = new Paint();  
        Rect src = new Rect(left, top, right, bottom);// 创建一个（原始图像）矩形  
        Rect dst = new Rect(x, y, a, b);// 创建一个（圆形）矩形  
        RectF rect = new RectF(dst); //创建一个（RectF对象）  
        paint.setAntiAlias(true);//设置抗锯齿  
        canvas.drawARGB(0, 0, 0, 0);// 设置透明色  
        int color = 0xff424242; //int 画笔颜色  
        paint.setColor(color);  
        // With both corner radii equal to half the side, the rounded rectangle is a full circle
        // that serves as the mask.
        canvas.drawRoundRect(rect, radius, radius, paint);//第二个参数是x半径，第三个参数是y半径  
        // SRC_IN keeps source pixels only where the circle is already drawn, so the cropped square
        // shows only inside the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle  
        
		return circleBitmap;
	}
	
	
	

	/**
	 * 旋转图片,有些图片需要经过旋转，否则显示方向会有问题
	 * @param orig
	 * @param angle
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap orig, int angle) {
		// Returns null, not orig, for an angle of 0, so callers must keep their own bitmap when no
		// rotation is needed.
		if(orig==null||angle==0){
			return null;
		}
		//旋转矩阵  
        Matrix mx = new  Matrix();  
        //矩阵的旋转，以图片中心为旋转中点  
        mx.setRotate(angle, ((float)orig.getWidth()) / 2, ((float)orig.getHeight()) / 2);
        
        // 矩阵的平移（translate),根据旋转的具体角度值计算x,y方向的平移距离
        float x=0,y=0;
        // Target translation per angle: 90 shifts right by the height, 180 shifts by width and
        // height, and every other angle is handled as 270, shifting down by the width.
        if(angle==90){
        	x = orig.getHeight();y=0;
        }else if(angle==180){
        	x=orig.getWidth();y=orig.getHeight();
        }else{
        	x=0;y=orig.getWidth();
        }
        
        
        //计算平移值  
        float[] values = new float[9];  
        // Rotating about the centre leaves part of the image off-canvas; reading back the
        // translation that rotation produced and post-translating by the difference leaves a total
        // translation of exactly (x, y).
        mx.getValues(values);  
        //平移值 
        mx.postTranslate(x-values[Matrix.MTRANS_X], y-values[Matrix.MTRANS_Y]);  
        
        
        // 实例化画布
        Bitmap output = angle==180
        		? Bitmap.createBitmap(orig.getWidth(), orig.getHeight(), Bitmap.Config.ARGB_8888)
        		: Bitmap.createBitmap(orig.getHeight(), orig.getWidth(), Bitmap.Config.ARGB_8888);
        // The output keeps width and height only for 180 and swaps them for other angles, so a
        // 400×300 image rotated by 90 yields 300×400.
        Paint paint = new Paint();  
        Canvas canvas = new Canvas(output);
        //绘制旋转后的图片
        canvas.drawBitmap(orig, mx, paint);
        return output;
	}
	
	/**
	 * 自适应裁剪，使图片理想化，
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap,int width,int height){
		// A null bitmap gives null.
		if(bitmap==null){
			return null;
		}
		
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		//横向缩放比例
		float scaleX = (float)width/bWidth;
		// Each factor is the target side over the image side, so a factor above 1 means the image
		// is smaller than the target on that side.
		float scaleY = (float)height/bHeight;
		//缩放矩阵  
        Matrix mx = new  Matrix();
        //如果需要放大，则保持原大小
        if(scaleX>1||scaleY>1){
        	// Reached when either side is smaller than the target: the identity scale keeps the
        	// original size, so images are never enlarged.
        	mx.postScale(1, 1);
        } else if(scaleY>scaleX){
        	// Otherwise the larger factor is used on both axes, keeping the aspect ratio and
        	// covering the target box; 2000×1600 into 500×800 gives 0.25 and 0.5, so 0.5 and a
        	// 1000×800 result.
        	mx.postScale(scaleY, scaleY);
        }else{
        	mx.postScale(scaleX, scaleX);
        }
        // 缩放图片
        Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight,
	                mx, true); 
		return output;
		
	}
	
	/**
	 * 从路径加载，自带压缩为500*800 规格
	 * @param fileName
	 * @return
	 */
	public static Bitmap decodeFile(String fileName){
		Bitmap bitmap = null;
		// Null, empty or missing paths give null, and a file BitmapFactory cannot decode also ends
		// as null because scaleBitmap passes null through.
		if(fileName==null || fileName.equals("") || !new File(fileName).exists()){
			return bitmap;
		}
		bitmap = BitmapFactory.decodeFile(fileName);
		bitmap = scaleBitmap(bitmap, 500, 800);
		return bitmap;
	}
    
    /**
     * 获取指定Uri对应的图片绝对路径，Uri的路径是指向媒体库（Media Server)的
     * 即content://media/external/ 
     * @param uri
     * @return
     */
    public static String getPathFromUri(Activity activity,Uri uri){
    	String[] projection = {MediaStore.Images.Media.DATA};
		// managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
		// here; the path comes from the first row's DATA column.
		Cursor cursor = activity.managedQuery(uri, 
				projection, 
				null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
    }
    
    /**
     * 获取截图保存的目录
     */
    public static String getShotDir(Context context){
    	// getAbsolutePath ends without a separator, and the callers in this class append file
    	// names directly to it.
    	return context.getExternalFilesDir(null).getAbsolutePath();
    }
    
    /**
     * 保存截图，用户可通过修改头像截图
     * @param bitmap
     * @param nickName
     * @throws IOException 
     */
    public static void saveShot(Context context,String nickName,Bitmap bitmap) throws IOException{
    	// Same naming as loadShotBitmap, and the ".png" ending makes saveBitmap encode PNG.
    	String fileName = getShotDir(context)+
    					nickName.trim()+
    					"_Img.png";
    	saveBitmap(bitmap, fileName);
    	
    }
    
    /**
     * 保存bitmap到文件中，默认是保存到获取截图保存的目录中
     * @param bitmap
     * @param fileName
     * @throws IOException
     */
    public static void saveBitmap(Bitmap bitmap,String fileName) throws IOException{
    	// A null bitmap or an empty name returns without writing or throwing.
    	if(bitmap==null||fileName==null||fileName.equals("")){
    		return ;
    	}
    	// Only names ending in ".png" become PNG; every other name, ".jpg" included, is written as
    	// JPEG.
    	boolean isPNG = fileName.endsWith(".png");
    	LogUtil.logDebug(1, "图片保存格式为png?"+isPNG);
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // Starting quality, lowered in steps of 5 by the loop below.
        int options = 81;
        if(isPNG){
        	bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
        }else{
        //图片
    	bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
    	//大小超过100KB时逐步降低质量
    	while  ( baos.toByteArray().length / 1024 > 100)  
        {  
            // The loop runs while whole kilobytes exceed 100, so integer division lets up to
            // 103,423 bytes pass; each pass starts from an empty buffer.
            baos.reset();  //清空baos  
            // Quality runs 76, 71, … 11, 6, and after 6 the break below fires, so at most 15
            // recompressions happen; PNG is lossless and ignores quality, so a large PNG goes
            // through all 15 passes and is written at its first size.
            if (options > 10) options -= 5;  
            if(isPNG){
            	  bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
            }else{
            	bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);  
            }
            
            
            if (options < 10){
            	break;  
            }
        }  
    	//输出文件
    	File file = new File(fileName);
    	// If the file already exists, the stream below truncates it. Write errors are printed and
    	// rethrown.
    	file.createNewFile();
    	FileOutputStream fos = null;
    	try{
    		fos = new FileOutputStream(file);
    		fos.write(baos.toByteArray());
    		fos.flush();
    	}catch(IOException e){
    		e.printStackTrace();
    		throw e;
    	}finally{
    		// fos stays null if opening the stream failed, so close runs only on a stream that was
    		// opened.
    		if(fos != null){
    			fos.close();
    		}
    	}
    }
    
    /**
     * 位图转化为base64字符串
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap){
    	// A null bitmap gives null.
    	if(bitmap == null){
    		return null;
    	}
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        // PNG keeps every pixel, so no quality is lost before Base64Util encodes the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);  
        return new String(Base64Util.encode(bos.toByteArray()));
    }
    
    
    
    /**
     * 根据当前日期生成图片名称，用于标准的截图
     * @param prefix 前缀，可用用户的ID代替
     * @return
     */
    public static String generateFileName(String prefix){
    	StringBuffer sb = new StringBuffer();
    	// The name is prefix, then current epoch milliseconds, then ".jpg", which makes saveBitmap
    	// choose JPEG; a null prefix appends the text "null", and two calls in the same
    	// millisecond give the same name.
    	sb.append(prefix).append(System.currentTimeMillis()).append(".jpg");
    	return sb.toString();
    }
    
    /**
     * 获取图片exif旋转角度的信息
     * @return
     */
    public static int getExifRotation(String picPath){
    	int rotation = 0;
    	try{
	    	ExifInterface exifInterface = new ExifInterface(picPath);
	    	// A missing tag defaults to 1, the upright EXIF orientation, which maps to 0.
	    	int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
	    	// Only the three pure rotations are mapped: 3 to 180, 6 to 90, 8 to 270; mirrored
	    	// orientations and other values give 0.
	    	switch(orientation){
	    	case 3:
	    		rotation = 180;
	    		break;
	    	case 6:
	    		rotation = 90;
	    		break;
	    	case 8:
	    		rotation = 270;
	    		break;
	    	
	    	}
    	}catch(Exception e){
    		
    	}
    	// Any failure, such as an unreadable path, also leaves 0, and rotateBitmap returns null
    	// for 0, so callers check before rotating.
    	return rotation;
    }
}
