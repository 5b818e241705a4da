/*
 * Keeps a flat folder named icon under the app's internal files directory and reads and writes
 * images, serialized objects and text there by file name. Icons are keyed by the MD5 of their link
 * plus a deadline value, so a new deadline yields a new name and a fresh download. The first load
 * fetches the icon through Glide with Glide's own disk cache off and writes the decoded bitmap as
 * PNG into the folder; later loads hand that file path back to Glide. Writes go through creatFile,
 * which makes the folder on demand, and reads resolve the same folder path.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;

public class CacheManager {

    private static String TAG = "CacheManager";

    /**
     * Resolved once at class load from the application object, so BaseApplication must be set up
     * before this class is first used; every static method depends on it through folderPath.
     */
    private static Context mContext = BaseApplication.getApplication();

    /**
     * Shared base for every cache file; creatFile and getFilePath both join names onto it with
     * File.separator.
     */
    private static String folderPath = mContext.getFilesDir().getPath() + File.separator + "icon";


    /**
     * Creates the icon folder if missing and returns a handle for the name; the file itself only
     * appears when a stream opens it. Returns null only if building the folder or handle throws.
     */
    private static File creatFile(String fileName) {

        try {
            File filePath = new File(folderPath);
            if(!filePath.exists()){
                filePath.mkdirs();
            }
            return new File(folderPath + File.separator + fileName);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
        return null;
    }

    //获取缓存文件的路径
    private static String getFilePath(String fileName){
        // Builds the path without touching disk, so readers can test existence without creating
        // the folder.
        return folderPath + File.separator + fileName;
    }

    public static void loadImage(Context mContext, String link, ImageView view) {
        if (mContext != null) {
            // RESULT keeps the transformed image in Glide's disk cache, unlike the icon methods,
            // which turn that cache off and keep their own copy; with a null context nothing is
            // loaded.
            Glide.with(mContext).load(link).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(view);
        }

    }


    //用资源索引值设置图片
    public static void setImageResource(Context mContext, int resId, ImageView imageView) {
        // Decodes the resource on the calling thread before setting it.
        imageView.setImageBitmap(resId2Bitmap(mContext, resId));
    }


    /**
     * 加载icon
     */
    public static void loadIcon(Context context, String link, ImageView imageView, int resID, long deadLine){

        // The deadline is part of the key: a link with deadline 100 maps to its MD5 followed by
        // _100, so passing 200 looks for another file and downloads again while the old file stays
        // on disk.
        String fileName = getFileName(link, deadLine);
        String filePath = getFilePath(fileName);
        File cacheFile = new File(filePath);
        //本地无文件,下载后展示
        if(!cacheFile.exists()){
            loadIconFromNet(context,link,imageView,resID,fileName);
        }else {
            //本地文件存在,读取后展示
            loadIconFromDisk(context,imageView,resID,filePath);
        }

    }

    /**
     * Same lookup as the overload above, without a placeholder image.
     */
    public static void loadIcon(Context context, String link, ImageView imageView, long deadLine){
        String fileName = getFileName(link, deadLine);
        String filePath = getFilePath(fileName);
        File cacheFile = new File(filePath);
        //本地无文件,下载后展示
        if(!cacheFile.exists()){
            loadIconFromNet(context,link,imageView,fileName);
        }else {
            //本地文件存在,读取后展示
           loadIconFromDisk(context,imageView,filePath);
        }
    }

    /**
     * On NoSuchAlgorithmException the name stays null, which the string concatenation in
     * getFilePath turns into the literal file name null.
     */
    private static String getFileName(String link, long deadLine) {
        String fileName = null;
        try {
            fileName = MD5.getMD5(link) + "_" + deadLine;
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG,"",e);
        }
        return fileName;
    }


    private static void loadIconFromNet(Context context, String link, ImageView imageView, int resID , final String fileName) {
        // Decodes as a Bitmap so the listener receives the pixels to save; the PNG written in
        // onResourceReady is the cache, so Glide's disk cache is off. The placeholder shows resID
        // until the download completes.
        Glide.with(context).load(link).asBitmap().placeholder(resID).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false keeps Glide's default failure handling; nothing is written, so
                // the next call tries the network again.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                try {
                    // Writes the bitmap as PNG under the keyed name; a write failure is only
                    // logged, and returning false still lets Glide set the image on the view.
                    File f = creatFile(fileName);
                    if(f != null){
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bitmap2Bytes(resource));
                        fos.close();
                    }

                } catch(Exception e){
                    Logger.e(TAG, "", e);
                }

                return false;
            }
        }).into(imageView);
    }

    /**
     * Same download-and-save flow as above, without a placeholder.
     */
    private static void loadIconFromNet(Context context, String link, ImageView imageView , final String fileName) {
        Glide.with(context).load(link).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                try {
                    File f = creatFile(fileName);
                    if(f != null){
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bitmap2Bytes(resource));
                        fos.close();
                    }

                } catch(Exception e){
                    Logger.e(TAG, "", e);
                }

                return false;
            }
        }).into(imageView);
    }

    /**
     * Loads the saved PNG by path; Glide's disk cache stays off because the file already lives on
     * disk.
     */
    private static void loadIconFromDisk(Context context, ImageView imageView, int resID, String filePath) {
        Glide.with(context).load(filePath).placeholder(resID).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
    private static void loadIconFromDisk(Context context, ImageView imageView, String filePath) {
        Glide.with(context).load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    //把Bitmap转Byte
    private static byte[] bitmap2Bytes(Bitmap bm) {
        // A null bitmap yields null, which makes the caller's write throw inside its try and
        // report failure.
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value of 100.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    //把本地图片转Bitmap
    public static Bitmap resId2Bitmap(Context mContext, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel, so transparent areas of the
        // resource are not kept.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = mContext.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Logger.e(TAG, "", e);
            }
        }
    }


    /**
     * Returns true once the PNG bytes are written; false when creatFile gives null or encoding or
     * writing throws. The finally block closes the stream on both paths.
     */
    public static boolean saveBitmap(String fileName,Bitmap bitmap)  {
        try{
            File f = creatFile(fileName);
            if(f != null){
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    fos.write(bitmap2Bytes(bitmap));
                } finally {
                    fos.close();
                }
                return true;
            }
        } catch(Exception e){
            Logger.e(TAG, "保存图片到磁盘失败", e);
        }
        return false;
    }


    /**
     * Returns null both when the file is missing and when decoding fails; BitmapFactory also
     * returns null without throwing for data that is not an image.
     */
    public static Bitmap getBmpFromDisk(String fileName)  {
        Bitmap temp = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A sample size of 1 keeps the full resolution.
            opt.inSampleSize = 1;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;


            File tempFile = new File(getFilePath(fileName));
            if (!tempFile.exists()) {
                temp = null;
            } else {
                FileInputStream fis = new FileInputStream(getFilePath(fileName));
                temp = BitmapFactory.decodeStream(fis, null, opt);
                fis.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "从磁盘获取图片失败", e);
            temp = null;
        }
        return temp;

    }

    /**
     * *对象序列化保存
     *
     * @param ser 需要保存的对象 可被序列化
     * @return 是否保存成功
     */
    public static boolean saveObject(Serializable ser, String fileName)  {

        // Overwrites any file of the same name; closing oos flushes its buffered header and object
        // before fos is closed.
        try {
            File file = creatFile(fileName);
            if (file != null) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(ser);
                    oos.close();
                } finally {
                    fos.close();
                }
                return true;
            }
        } catch (Exception e) {
            Logger.i(TAG, "保存序列化对象失败", e);
        }
        return false;
    }

    /**
     * 获取序列化的对象
     *
     * @return 序列化的对象 ，或 null
     */
    public static Serializable readObject(String fileName) {

        // Any failure, including a class that cannot be found or no longer matches its serialized
        // form, yields null instead of an exception.
        Serializable result = null;
        File file = new File(getFilePath(fileName));
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                result = (Serializable) ois.readObject();
                ois.close();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            Logger.i(TAG, "读取序列化对象失败", e);
            result = null;
        }
        return result;
    }


    public static boolean deleteFile(String fileName){

        File file = new File(getFilePath(fileName));
        // Returns false when the name is missing or names a directory, otherwise the result of
        // File.delete.
        if ((file.isFile() && file.exists()) ) {
            return file.delete();
        }
        return false;
    }


    /**
     *保存字符串
     */
    public static boolean saveString(String str, String fileName)  {
        try{
            File file = creatFile(fileName);
            if (file != null) {
                FileOutputStream outStream = new FileOutputStream(file);
                // getBytes uses the platform default charset, which on Android is UTF-8, matching
                // the decoding in readString.
                outStream.write(str.getBytes());
                outStream.close();
                return true;
            }
        } catch(Exception e){
            Logger.i(TAG, "保存文件失败", e);
        }
        return false;
    }

    /**
     *读取字符串
     */
    public static String readString(String fileName){
        try{
            // Goes through creatFile, so the folder is created as a side effect; a missing file
            // makes FileInputStream throw and the method returns the empty string.
            File file = creatFile(fileName);
            if (file == null) {
                return "";
            }
            FileInputStream inputStream = new FileInputStream(file);
            // The buffer is sized from available(), and a single read call is used to fill it.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer,"utf-8");
        }catch(Exception e){
            Logger.e(TAG,"",e);
        }
        return "";
    }

    public static String readString(File file){
        try{
            // Same read as the name-based overload but for any file; null or an unreadable file
            // gives the empty string.
            if (file == null) {
                return "";
            }
            FileInputStream inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer,"utf-8");
        }catch(Exception e){
            Logger.e(TAG,"",e);
        }
        return "";
    }

    /**
     * 读取文件输入流
     */
    public static FileInputStream readStream(String fileName){
        try{
            // Returns an open stream the caller must close; a missing file makes FileInputStream
            // throw, so the result is null.
            File file = creatFile(fileName);
            if(file != null){
                return new FileInputStream(file);
            }
        }catch(Exception e){
            Logger.e(TAG,"",e);
        }
        return null;
    }


}
