package app.levels2;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from assets/suffix/. A scaled image is kept as PNG in the cache directory and read
 * from there next time.
 */
public class BitmapLoader {

    /**
     * Width divided by height, read from the image bounds without decoding the pixels.
     */
    public static float getAspectRatio(AssetManager assets, String suffix, String name) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = assets.open(suffix + "/" + name);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        return ((float) options.outWidth) / options.outHeight;
    }

    /**
     * Scales the asset so that its width (isWidth) or height is size, keeping the aspect. With
     * exactFit the asset is made for this screen and comes back unscaled.
     */
    public static Bitmap load(AssetManager assets, boolean exactFit, String suffix, String cacheDirectory,
                              String name, int size, boolean isWidth) throws IOException {
        if (exactFit) {
            return decodeAsset(assets, suffix, name);
        }
        File cached = new File(cacheDirectory, name + "_" + (isWidth ? "w" : "h") + size + ".png");
        if (cached.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cached.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap source = decodeAsset(assets, suffix, name);
        int width = isWidth ? size : Math.max(1, Math.round(size * source.getWidth() / (float) source.getHeight()));
        int height = isWidth ? Math.max(1, Math.round(size * source.getHeight() / (float) source.getWidth())) : size;
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        FileOutputStream out = new FileOutputStream(cached);
        try {
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return scaled;
    }

    private static Bitmap decodeAsset(AssetManager assets, String suffix, String name) throws IOException {
        InputStream in = assets.open(suffix + "/" + name);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Can't decode " + suffix + "/" + name);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
