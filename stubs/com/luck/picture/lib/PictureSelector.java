package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for PictureSelector (com.luck.picture.lib), which no registry here serves for the
 * android.support era. Picking goes through the platform: openGallery(...).forResult(code) starts
 * ACTION_GET_CONTENT, openCamera(...) the camera (ACTION_IMAGE_CAPTURE, or ACTION_VIDEO_CAPTURE for
 * video), and the result arrives in the caller's onActivityResult, where obtainMultipleResult
 * turns it into LocalMedia: the picked files copied into the app's cache (the camera's picture is
 * the thumbnail it returns), after the media passed to selectionMedia, up to maxSelectNum. With
 * compress(true) an image gets a smaller JPEG copy as its compress path. The external* methods
 * open a file in a viewer app by Intent.
 */
public class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public void externalPictureVideo(String path) {
        PictureSelectionModel.view(activity, path, "video/*");
    }

    public void externalPictureAudio(String path) {
        PictureSelectionModel.view(activity, path, "audio/*");
    }

    /**
     * The media picked in the last forResult, read from the picker's result.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // This reads its settings from the model in the static field, whereas in PictureSelector
        // the picked list comes back inside the Intent. The result therefore follows whichever
        // forResult ran last, whatever the request code. With no earlier forResult, nothing is
        // capped or compressed and content Uris give no media.
        PictureSelectionModel model = PictureSelectionModel.last;
        List<LocalMedia> result = new ArrayList<>();
        if (model != null && model.selectionMedia != null) {
            result.addAll(model.selectionMedia);
        }
        int max = model == null ? Integer.MAX_VALUE : model.maxSelectNum;
        if (data == null) {
            return result;
        }
        Context context = model == null ? null : model.context;
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = fromUri(context, uri);
            if (media != null) {
                compressIfAsked(model, media);
                result.add(media);
            }
        }
        Object thumbnail = data.getParcelableExtra("data");
        if (uris.isEmpty() && thumbnail instanceof Bitmap && context != null && result.size() < max) {
            File file = newCacheFile(context, ".jpg");
            if (writeJpeg((Bitmap) thumbnail, file, 100)) {
                LocalMedia media = media(file.getPath(), "image/jpeg");
                compressIfAsked(model, media);
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia media(String path, String pictureType) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType(pictureType);
        media.setMimeType(PictureMimeType.pictureToVideo(pictureType));
        return media;
    }

    /**
     * A file Uri is used where it is; other content is copied into the cache.
     */
    private static LocalMedia fromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return media(uri.getPath(), typeOfPath(uri.getPath()));
        }
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = newCacheFile(context, extension == null ? "" : "." + extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return media(file.getPath(), type != null ? type : typeOfPath(file.getPath()));
    }

    private static String typeOfPath(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(" ", ""));
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "image/jpeg" : type;
    }

    /**
     * With compress(true), an image gets a JPEG copy of at most 1280 px on its longer side; one
     * that cannot be decoded keeps its own path as the compress path.
     */
    private static void compressIfAsked(PictureSelectionModel model, LocalMedia media) {
        if (model == null || !model.compress || media.getMimeType() != PictureMimeType.ofImage()) {
            return;
        }
        media.setCompressPath(media.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), options);
        if (bitmap == null) {
            return;
        }
        File file = newCacheFile(model.context, ".jpg");
        if (writeJpeg(bitmap, file, 80)) {
            media.setCompressPath(file.getPath());
            media.setCompressed(true);
        }
    }

    private static File newCacheFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + extension);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
