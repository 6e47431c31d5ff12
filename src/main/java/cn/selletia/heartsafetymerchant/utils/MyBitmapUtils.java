/*
 * Turns remote image and video URLs into local files and appends them as LocalMedia entries to a
 * caller's list, which a CheckGridImageAdapter2 then shows. The static LoadPic, LoadPics,
 * LoadVideo and LoadVideos methods name each file by the MD5 hex of its URL under the app's
 * external cache folder, so once a copy exists a later call for the same URL takes the synchronous
 * cache-hit branch. On a miss, Glide downloads the file on an IO thread, the file is copied into
 * that name on a newly created thread, and list and adapter updates are posted to the UI thread.
 * The instance method disPlay uses a separate LocalCacheUtils folder and an AsyncTask in
 * NetCacheUtils that decodes a downsampled bitmap and writes it back as JPEG. The class also holds
 * a byte-for-byte file copier and a window screenshot helper.
 */
package cn.selletia.heartsafetymerchant.utils;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.LruCache;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.model.market.FileModel;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.utils.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MyBitmapUtils {
    /**
     * Base folder for the static loaders, computed once when the class is first loaded;
     * getFileFromLocal2 and the download callbacks put Picture or Video subfolders under it.
     */
    private static String PATH = UIUtils.getContext().getExternalCacheDir() + "/";
    /**
     * 1 内存缓存（不能过大，超过app最大内存，app会挂掉；需要时刻更新）
     */
    private MemoryCacheUtils mMemoryCacheUtils;

    /**
     * 2 本地缓存
     */
    private LocalCacheUtils mLocalCacheUtils;

    /**
     * 3 网络缓存
     */
    private NetCacheUtils mNetCacheUtils;

    /**
     * NetCacheUtils receives this same LocalCacheUtils, so files it writes land in the folder
     * where disPlay looks on the next call for that URL.
     */
    public MyBitmapUtils() {
        mMemoryCacheUtils = new MemoryCacheUtils();
        mLocalCacheUtils = new LocalCacheUtils();
        mNetCacheUtils = new NetCacheUtils(mLocalCacheUtils, mMemoryCacheUtils);
    }

    /**
     * 加载服务器传过来的图片
     */
    public void disPlay(ImageView ivPic, String url,List<LocalMedia> selectList,CheckGridImageAdapter2 mCheckGridImageAdapter) {
        // 1 去本地缓存中取文件，有就加入列表显示
        File file=mLocalCacheUtils.getFileFromLocal(url);

        // getFileFromLocal returns a File whether or not it exists, so the exists() check is what
        // picks between the cache hit and a download; on a hit the adapter is notified directly on
        // the calling thread, unlike the download branch.
        if (file != null && file.exists()) {
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(file.getPath());
            localMedia.setCompressPath(file.getPath());
            selectList.add(localMedia);
            mCheckGridImageAdapter.setList(selectList);
            mCheckGridImageAdapter.notifyDataSetChanged();
        }else{
            // 2 从网络中取图片，保存到本地后显示
            mNetCacheUtils.getBitmapFromNet(ivPic, url,selectList,mCheckGridImageAdapter);
        }
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes of its input as 32 lowercase hex characters; a
     * byte below 0x10 gets a leading zero, so byte 0x0A becomes "0a" rather than "a" and every
     * name has the same length. These strings are the cache file names throughout the class.
     */
    public static class MD5Encoder {
        public static String encode(String string) throws Exception {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                if ((b & 0xFF) < 0x10) hex.append("0");
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        }
    }

    /**
     * 获取缓存目录下url对应的文件，目录不存在则新建。
     */
    public static File getFileFromLocal2(String url,String path,String type) {
        //根据url地址，MD5编码成另一个字符串作为文件名
        try {
            Environment.getExternalStorageDirectory();
            // The folder is created here so the later copy has a parent; the returned File itself
            // is not created, so callers test exists() to tell a cached item from one still to
            // download.
            File appDir = new File(PATH,path);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
             // Example: type ".jpg" gives 32 hex characters plus ".jpg". The download callbacks
             // rebuild this same name by hand, so both must keep the same folder and suffix or
             // cached files are never found.
             String fileName = MD5Encoder.encode(url)+type;
            File file = new File(appDir, fileName);
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Reached only when building the name or folder throws; callers then fall through to a
        // download.
        return null;
    }

    /**
     * 保存文件到对应的File中
     * @param url 图片地址
     */
    public static void LoadPic(final String url, final List<LocalMedia> selectList,final FileModel fileModel){
        // A null or empty URL returns before anything is added to selectList or fileModel.
        if (url == null || url.equals("")) {
            return;
        }
        File f = getFileFromLocal2(url, "Picture", ".jpg");
        // A cache hit fills selectList and fileModel synchronously. A miss fills them later (fileModel
        // on a background thread, selectList on the UI thread), so readers right after return may
        // see nothing yet.
        if (f != null&&f.exists() ) {
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(f.getPath());
            localMedia.setCompressPath(f.getPath());
            selectList.add(localMedia);
            fileModel.localMedia=localMedia;
            fileModel.path=localMedia.getPath();
        } else {
            // The chain blocks an IO thread on Glide's download, then hands the downloaded File to
            // accept on a newly created thread, so the copy and the media-scan broadcast run off
            // the UI thread.
            Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> e) throws Exception {
                    try {
                        // get() waits for Glide to finish; on interruption or a failed load only
                        // the stack trace is printed and onComplete follows with no item, so
                        // accept never runs and selectList and fileModel stay unchanged.
                        e.onNext(Glide.with(UIUtils.getContext()).load(url).downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL).get());
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } catch (ExecutionException e1) {
                        e1.printStackTrace();
                    }
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Consumer<File>() {
                @Override
                public void accept(File file) throws Exception {
                    Environment.getExternalStorageDirectory();
                    File appDir = new File(PATH,"Picture");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    String fileName = MD5Encoder.encode(url)+".jpg";
                    // Same folder and name as getFileFromLocal2(url, "Picture", ".jpg"), so the
                    // next LoadPic for this URL finds the copy and takes the synchronous branch.
                    File f = new File(appDir, fileName);
                    // copy prints rather than throws on an I/O error, so the broadcast and the new
                    // entry below happen either way.
                    copy(file,f);
                    // Asks the system media scanner to index the new file.
                    UIUtils.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(f.getPath());
                    localMedia.setCompressPath(f.getPath());
                    // Runs on a new thread, not the UI thread, so the append to the shared
                    // selectList is posted to the UI thread, one download after another.
                    final LocalMedia media = localMedia;
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectList.add(media);
                        }
                    });

                    fileModel.localMedia=localMedia;
                    fileModel.path=localMedia.getPath();
                }
            });
        }
    }

    /**
     * 保存文件到对应的File中
     * @param url 图片地址
     */
    public static void LoadPics(final ArrayList<String> url, final List<LocalMedia> selectList,final CheckGridImageAdapter2 mCheckGridImageAdapter){
        // Each non-empty URL goes to LoadPic on its own; cache hits are appended at once and
        // downloads as they finish, so the order of selectList can differ from the order of url.
        if (url == null ||url.size()==0) {
            return;
        }
        for (String s : url) {
            if (!StringUtil.isEmpty(s)) {
                LoadPic(s,selectList,mCheckGridImageAdapter);
            }
        }
    }

    /**
     * 保存文件到对应的File中
     * @param url 图片地址
     */
    public static void LoadPic(final String url, final List<LocalMedia> selectList,final CheckGridImageAdapter2 mCheckGridImageAdapter){
        // Same as the four-argument form with no view whose visibility follows the list.
        LoadPic(url,selectList,mCheckGridImageAdapter,null);
    }

    /**
     * 保存文件到对应的File中
     * @param url 图片地址
     */
    public static void LoadPic(final String url, final List<LocalMedia> selectList,final CheckGridImageAdapter2 mCheckGridImageAdapter,final View view){
        // Null or empty URLs return before touching the list; here the adapter and view are both
        // optional and each use is null-checked.
        if (url == null || url.equals("")) {
            return;
        }
        File f = getFileFromLocal2(url, "Picture", ".jpg");
        if (f != null&&f.exists() ) {
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(f.getPath());
            localMedia.setCompressPath(f.getPath());
            // On a cache hit the entry is appended and the adapter's list set on the calling
            // thread, while the notify and visibility update are posted to the UI thread.
            selectList.add(localMedia);
            if (mCheckGridImageAdapter != null) {
                mCheckGridImageAdapter.setList(selectList);
            }
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCheckGridImageAdapter != null) {
                        mCheckGridImageAdapter.notifyDataSetChanged();
                    }
                    // The view's visibility follows the adapter's list: GONE when it is empty,
                    // VISIBLE otherwise.
                    if (view != null && mCheckGridImageAdapter != null) {
                        if (mCheckGridImageAdapter.getList().size() == 0) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);

                        }

                    }
                }
            });


        } else {
            Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> e) throws Exception {
                    try {
                        // Blocks this IO thread until Glide's download is done; unlike the
                        // FileModel variant, the catch blocks below still emit a File, so accept
                        // runs on failure too.
                        e.onNext(Glide.with(UIUtils.getContext()).load(url).downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL).get());
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        URL url = new URL("file://" + R.drawable.error);
                        e.onNext( new File(url.toString()));


                    } catch (ExecutionException e1) {
                        e1.printStackTrace();
                        URL url = new URL("file://" + R.drawable.error);
                        e.onNext( new File(url.toString()));
                    }
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Consumer<File>() {
                @Override
                public void accept(File file) throws Exception {
                    Environment.getExternalStorageDirectory();
                    File appDir = new File(PATH,"Picture");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // Nothing is copied or added when the emitted File is not on disk.
                    if (!file.exists()) {
                        return;
                    }
                    // Must match getFileFromLocal2(url, "Picture", ".jpg") so a later call for
                    // this URL is a cache hit.
                    String fileName = MD5Encoder.encode(url)+".jpg";
                    File f = new File(appDir, fileName);
                    copy(file,f);
                    UIUtils.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(f.getPath());
                    localMedia.setCompressPath(f.getPath());
                    final LocalMedia media = localMedia;

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The append, adapter refresh and visibility update all run together
                            // on the UI thread, one download at a time.
                            selectList.add(media);
                            if (mCheckGridImageAdapter != null) {
                                mCheckGridImageAdapter.setList(selectList);
                                mCheckGridImageAdapter.notifyDataSetChanged();
                            }
                            if (view != null && mCheckGridImageAdapter != null) {
                                if (mCheckGridImageAdapter.getList().size() == 0) {
                                    view.setVisibility(View.GONE);
                                } else {
                                    view.setVisibility(View.VISIBLE);

                                }

                            }

                        }
                    });




                }
            });
        }
    }

    /**
     * 保存文件到对应的File中
     * @param url 视频地址
     */
    public static void LoadVideos(ArrayList<String> url, final List<LocalMedia> selectList,final CheckGridImageAdapter2 mCheckGridImageAdapter){
        // Like LoadPics but for videos: empty URLs are skipped, and downloaded entries arrive in
        // the order they finish.
        if (url == null ||url.size()==0) {
            return;
        }
        for (String s : url) {
            if (!StringUtil.isEmpty(s)) {
                LoadVideo(s,selectList,mCheckGridImageAdapter);
            }
        }
    }


    /**
     * 保存文件到对应的File中
     * @param url 视频地址
     */
    public static void LoadVideo(final String url, final List<LocalMedia> selectList,final CheckGridImageAdapter2 mCheckGridImageAdapter){
        if (url == null || url.equals("")) {
            return;
        }
        // Videos are cached under the Video folder as the MD5 name plus ".Mp4"; unlike LoadPic,
        // the adapter is used here without a null check, so callers must pass one.
        File f = getFileFromLocal2(url, "Video", ".Mp4");
        if (f != null&&f.exists() ) {
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(f.getPath());
            localMedia.setPictureType("video/mp4");
            localMedia.setMimeType(PictureMimeType.ofVideo());
            localMedia.setCompressPath(f.getPath());
            selectList.add(localMedia);
            mCheckGridImageAdapter.setList(selectList);
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCheckGridImageAdapter.notifyDataSetChanged();
                }
            });
        } else {
            Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> e) throws Exception {
                    try {
                        // Glide's downloadOnly fetches the URL into a file of its own cache; on
                        // failure only the stack trace is printed, onComplete follows with no
                        // item, and accept never runs.
                        e.onNext(Glide.with(UIUtils.getContext()).load(url).downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL).get());
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } catch (ExecutionException e1) {
                        e1.printStackTrace();
                    }
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Consumer<File>() {
                @Override
                public void accept(File file) throws Exception {
                    Environment.getExternalStorageDirectory();
                    File appDir = new File(PATH,"Video");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // Same folder and name as getFileFromLocal2(url, "Video", ".Mp4"), so the next
                    // LoadVideo for this URL finds the copy.
                    String fileName = MD5Encoder.encode(url)+".Mp4";
                    File f = new File(appDir, fileName);
                    copy(file,f);
                    UIUtils.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(f.getPath());
                    localMedia.setPictureType("video/mp4");
                    localMedia.setMimeType(PictureMimeType.ofVideo());
                    localMedia.setCompressPath(f.getPath());
                    final LocalMedia media = localMedia;
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectList.add(media);
                            mCheckGridImageAdapter.setList(selectList);
                            mCheckGridImageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    /**
     * Streams sourceFile into targetFile 1024 bytes at a time, creating or overwriting the target;
     * the loop ends when read returns 0 or -1. Any exception, including a missing source, is only
     * printed and the method returns normally, so callers cannot tell a finished copy from a
     * failed one.
     */
    public static void copy(File sourceFile, File targetFile) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sourceFile);
            fileOutputStream = new FileOutputStream(targetFile);
            byte buffer[] = new byte[1024];
            while (true) {
                int len = fileInputStream.read(buffer);
                if (len > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // If opening the input failed, fileInputStream is still null and this close throws;
            // the catch below absorbs it.
            try {
                fileInputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * @Description:截屏
     * @return Bitmap
     */
    public static Bitmap viewToBitmap(Activity activity, View tempview, Display display) {
        Bitmap bitmap = null;
        //获取窗口的顶层视图
        View sourceView = activity.getWindow().getDecorView();

        //允许当前窗口保存缓存信息（这样后面才可以通过getDrawingCache方法获取到缓存的bitmap信息）
        sourceView.setDrawingCacheEnabled(true);
        //生成绘制缓存
        sourceView.buildDrawingCache();

        // The bitmap comes from the decor view's drawing cache, which stays enabled on that view
        // after this call.
        bitmap = Bitmap.createBitmap(sourceView.getDrawingCache());

        return bitmap;
    }
    /**
     * Inner, non-static class, so it can only be built from a MyBitmapUtils instance; it keeps the
     * cache helpers the outer constructor made and writes finished downloads through
     * mLocalCacheUtils.
     */
    public class NetCacheUtils{

        private MemoryCacheUtils mMemoryCacheUtils;
        private LocalCacheUtils mLocalCacheUtils;

        public NetCacheUtils(LocalCacheUtils localCacheUtils,
                             MemoryCacheUtils memoryCacheUtils) {
            this.mLocalCacheUtils = localCacheUtils;
            this.mMemoryCacheUtils = memoryCacheUtils;
        }

        /**
         * 从网络下载图片
         */
        public void getBitmapFromNet(ImageView ivPic, String url, List<LocalMedia> selectList, CheckGridImageAdapter2 mCheckGridImageAdapter) {
            // AsyncTask--封装了线程+消息机制异步操作
            new BitmapTask().execute(ivPic, url, selectList,mCheckGridImageAdapter);// 启动AsyncTask

            // 1.onPreExecute()，执行 线程 之前会调用
            // 2.doInBackground(Params... params)，此方法内部执行异步操作，Params-execute方法参数1，AsyncTask参数1
            // 3.onProgressUpdate(Progress... values)，在publishProgress方法被调用后,
            // UI thread 执行此方法。Progress-AsyncTask参数2
            // 4. onPostExecute(Result result)，后台任务执行完毕，通知数据结果，
            // Result-doInBackground()返回值
        }

        /**
         * 在异步线程中做
         */

        private Bitmap downLoadBitmap(String url) {
            // Fetches the URL with GET and 5-second connect and read timeouts; only HTTP 200 is
            // decoded, and any other code or an IOException yields null, which onPostExecute
            // skips.
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");

                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    // 下载图片，模式配置->内存不够
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Example: a 2000x1000 image decodes to 1000x500; at 2 bytes per pixel for
                    // ARGB_4444 that is 1,000,000 bytes, against 8,000,000 at full size in 4-byte
                    // ARGB_8888.
                    options.inSampleSize = 2;// 宽高都是原来的二分之一，内存就是原来的四分之一
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;

                    // decodeStream returns null when the bytes are not a decodable image, which is
                    // passed on like a failed request.
                    Bitmap bitmap = BitmapFactory.decodeStream(
                            conn.getInputStream(), null, options);
                    return bitmap;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        /**
         * 异步任务类
         */

        class BitmapTask extends AsyncTask<Object, Void, Bitmap> {

            private ImageView ivPic;
            private String url;
            private List<LocalMedia> selectList=new ArrayList<>();
            private CheckGridImageAdapter2 mCheckGridImageAdapter=null;
            @Override
            protected Bitmap doInBackground(Object... params) {

                // The params are read by position and cast, so getBitmapFromNet must pass them as
                // ImageView, url, list, adapter or these casts throw.
                ivPic = (ImageView) params[0];

                url = (String) params[1];

                // selectList now refers to the caller's own list, so the append in onPostExecute
                // changes that list.
                selectList= (List<LocalMedia>) params[2];

                mCheckGridImageAdapter= (CheckGridImageAdapter2) params[3];


                // 从网络下载图片
                return downLoadBitmap(url);

            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);

            }

            /**
             * Runs on the UI thread after doInBackground; it saves the decoded bitmap to the local
             * cache folder and appends an entry for that JPEG. A null bitmap or a failed write
             * adds nothing.
             */
            @Override
            protected void onPostExecute(Bitmap result) {
                // 保存到本地后加入列表显示
                if (result != null) {
                    System.out.println("从网络缓存图片啦.....");
                    File f = mLocalCacheUtils.setBitmapToLocal(url, result);
                    if (f == null) {
                        return;
                    }
                    LocalMedia media=new LocalMedia();
                    media.setPath(f.getPath());
                    media.setCompressPath(f.getPath());
                    selectList.add(media);
                    mCheckGridImageAdapter.setList(selectList);
                    // The list is handed to the adapter first, then the refresh is posted to the
                    // UI thread.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCheckGridImageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }

    }

    /**
     * Disk cache for disPlay and NetCacheUtils: files sit directly in CACHE_PATH, named by the MD5
     * hex of the URL with no extension, in a different folder from the static loaders' PATH.
     */
    public class LocalCacheUtils{

        /**
         * Resolved when each LocalCacheUtils is created; the folder itself is only made on the
         * first write.
         */
        private final String CACHE_PATH = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/WerbNews";

        /**
         * 从本地文件夹获取图片
         */
        public Bitmap getBitmapFromLocal(String url) {
            // A missing file throws on open and is caught, and an undecodable one makes
            // decodeStream return null, so either case returns null.
            try {
                // url->MD5（文件名）
                String fileName = MD5Encoder.encode(url);
                File file = new File(CACHE_PATH, fileName);

                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(
                        file));
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * 获取本地文件夹中url对应的文件
         */
        public File getFileFromLocal(String url) {
            try {
                // url->MD5（文件名）
                String fileName = MD5Encoder.encode(url);
                File file = new File(CACHE_PATH, fileName);

                // Returns a File even when nothing is stored yet; disPlay checks exists() before
                // using it.
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * 向本地文件夹写图片
         */
        public File setBitmapToLocal(String url, Bitmap bitmap) {
            try {
                String fileName = MD5Encoder.encode(url);
                File file = new File(CACHE_PATH, fileName);
                File parentFile = file.getParentFile();
                // Creates CACHE_PATH on first write so FileOutputStream has a folder to open the
                // file in.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Always written as JPEG at quality 100 whatever the source format, so any
                // transparency in the downloaded image is not kept in the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(
                        file));
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * LRU cache of decoded bitmaps keyed by URL, bounded by their total byte size.
     */
    public class MemoryCacheUtils{

        private LruCache<String, Bitmap> mMemoryCache;

        public MemoryCacheUtils() {
            // Because sizeOf reports bytes, the limit is in bytes too. Example: a 256 MB heap
            // limit gives 33,554,432 bytes, room for about 33 bitmaps of 1000x500 in ARGB_4444 at
            // 1,000,000 bytes each; the least recently used are evicted beyond that.
            long maxMemory = Runtime.getRuntime().maxMemory() / 8;// 应用最大可用内存的八分之一
            mMemoryCache = new LruCache<String, Bitmap>((int) maxMemory) {// 缓存总字节数上限
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // 每次存入缓存的时候调用
                    return value.getByteCount();
                }

            };

        }

        /**
         * 从内存中读图片
         */
        public Bitmap getBitmapFromMemory(String url) {
            // Returns null on a miss; a hit also marks the entry as most recently used.
            Bitmap bitmap = mMemoryCache.get(url);// 底层LinkedHashMap
            return bitmap;
        }

        /**
         * 向内存中写图片
         */
        public void setBitmapToMemory(String url, Bitmap bitmap) {
            // Replaces any entry for the same url and may evict least recently used bitmaps to
            // stay under the byte limit.
            mMemoryCache.put(url, bitmap);
        }
    }
}
