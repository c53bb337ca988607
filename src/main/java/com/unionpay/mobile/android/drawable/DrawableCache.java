/*
 * Builds and caches Drawables by integer id through one process-wide instance. getDrawable first
 * looks up a weakly held ConstantState. On a miss it builds selector, shape or gradient drawables
 * from DrawableTable for ids in the 2000, 3000 and 4000 groups, recursing for selector layers, and
 * otherwise decodes an image from the data.bin asset and scales it to the requested size. Every
 * non-null result is cached by id. clear recycles cached bitmaps and drops the instance, so the
 * next getInstance call creates a fresh cache with the context it is given.
 */
package com.unionpay.mobile.android.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.DrawableUtils;
import com.unionpay.mobile.android.utils.LogUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class DrawableCache {
    /**
     * Maps an Integer id to a WeakReference of a Drawable.ConstantState, so the cache alone never
     * keeps a state alive.
     */
    private HashMap cache;
    /**
     * Used only to get Resources when wrapping decoded bitmaps. The context from the first
     * getInstance call is kept until clear.
     */
    private Context context;
    private static DrawableCache instance;

    static {
        DrawableCache.instance = null;
    }

    private DrawableCache(final Context context) {
        this.cache = new HashMap();
        this.context = null;
        this.context = context;
    }

    public static DrawableCache getInstance(final Context context) {
        if (DrawableCache.instance == null) {
            DrawableCache.instance = new DrawableCache(context);
        }
        return DrawableCache.instance;
    }

    /**
     * Width and height are target pixel sizes, and -1 keeps the decoded size in that dimension. A
     * negative id yields null. A cache hit returns a new drawable made from the shared state
     * rather than the same object.
     */
    public final Drawable getDrawable(final int id, final int width, final int height) {
        Drawable drawable = null;
        if (id < 0) {
            return drawable;
        }
        final WeakReference<Drawable.ConstantState> weakReference = (WeakReference<Drawable.ConstantState>) this.cache.get(id);
        if (weakReference != null) {
            final Drawable.ConstantState constantState = weakReference.get();
            if (constantState != null) {
                return constantState.newDrawable();
            }
            // The referent was collected, so the stale entry is removed and the drawable is
            // rebuilt below.
            this.cache.remove((Object) id);
        }
        // Ids are grouped by thousands: the group selects how the drawable is built.
        final int group = id / 1000 * 1000;
        // For example, id 3005 gives group 3000 and index 5, which is the row read from each
        // DrawableTable array.
        final int index = id - group;
        switch (group) {
            case 2000:
                // Each selector row holds four ids. Each one is resolved through getDrawable with
                // the same size, so it may hit the cache, build another table drawable or load an
                // image.
                final int[] layers = DrawableTable.layerIds[index];
                drawable = DrawableUtils.createSelector(this.getDrawable(layers[0], width, height), this.getDrawable(layers[1], width, height), this.getDrawable(layers[2], width, height), this.getDrawable(layers[3], width, height));
                break;
            case 3000:
                final int shapeType = DrawableTable.shapeTypes[index];
                final int[] colors = DrawableTable.shapeColors[index];
                final float[] radii = DrawableTable.shapeRadii[index];
                final float[] insets = DrawableTable.shapeInsets[index];
                drawable = DrawableUtils.createShape(shapeType, colors, radii, insets[0], insets[1], insets[2], insets[3]);
                break;
            case 4000:
                drawable = DrawableUtils.createGradient(DrawableTable.gradientColors[index], DrawableTable.gradientAngles[index], DrawableTable.gradientStops[index]);
                break;
        }
        // Reached for ids outside the 2000 to 4999 groups and for table ids whose builder returned
        // null. The header entry used is always the one for id - 1000.
        if (drawable == null) {
            final InputStream resourceAsStream = DrawableResources.class.getClassLoader().getResourceAsStream("assets/" + "data.bin");
            final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            try {
                // The file starts with a table of (offset, length) pairs, one per image id from 1000 on.
                int entryIndex = id - 1000;
                // InputStream.skip may skip fewer bytes than asked, so both skip loops repeat with
                // the remainder until the target position is reached.
                int toSkip = entryIndex * 8;
                while (true) {
                    final long skipped = dataInputStream.skip(toSkip);
                    if (skipped >= toSkip) {
                        break;
                    }
                    toSkip = (int) (toSkip - skipped);
                }
                final int dataOffset = dataInputStream.readInt();
                final int dataLength = dataInputStream.readInt();
                // dataOffset counts from the start of the file, and the stream now sits just past
                // this header entry, at entryIndex*8+8. For id 1002 the stream is at 24, so an
                // offset of 500 needs 476 more bytes skipped.
                int remaining = dataOffset - (entryIndex * 8 + 8);
                while (true) {
                    final long skipped = dataInputStream.skip(remaining);
                    if (skipped >= remaining) {
                        break;
                    }
                    remaining = (int) (remaining - skipped);
                }
                // Marks the start of the image with a read limit equal to its length, so the
                // decoder can reset within that image.
                dataInputStream.mark(dataLength);
                final Bitmap bitmap = BitmapFactory.decodeStream(dataInputStream);
                final Rect rect = new Rect();
                // Nine-patch images are used as decoded, ignoring the requested size, with an
                // empty padding rect.
                if (bitmap.getNinePatchChunk() != null) {
                    drawable = new NinePatchDrawable(this.context.getResources(), bitmap, bitmap.getNinePatchChunk(), rect, (String) null);
                } else if (-1 != height && -1 != width) {
                    final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    if (scaledBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    drawable = new BitmapDrawable(this.context.getResources(), scaledBitmap);
                } else if (-1 != height && -1 == width) {
                    // When only the height is given, the width keeps the aspect ratio: a 200x100
                    // bitmap with height 50 becomes 100x50.
                    final int scaledWidth = (int) ((float) bitmap.getWidth() / bitmap.getHeight() * height);
                    LogUtils.log("img", "w=" + scaledWidth + ",h=" + height);
                    final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, height, true);
                    if (scaledBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    drawable = new BitmapDrawable(this.context.getResources(), scaledBitmap);
                } else if (-1 != width && -1 == height) {
                    // When only the width is given, the height follows the aspect ratio: a 200x100
                    // bitmap with width 50 becomes 50x25.
                    final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, (int) ((float) bitmap.getHeight() / bitmap.getWidth() * width), true);
                    if (scaledBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    drawable = new BitmapDrawable(this.context.getResources(), scaledBitmap);
                } else {
                    // When both sizes are -1, the decoded bitmap is used unscaled.
                    drawable = new BitmapDrawable(this.context.getResources(), bitmap);
                }
                dataInputStream.close();
                resourceAsStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                // A read failure yields null, which also skips caching below, so the next call for
                // this id reads the file again.
                drawable = null;
            }
        }
        if (drawable != null) {
            // The state is cached rather than the drawable, so later hits produce separate
            // drawables that share the same bitmap.
            this.cache.put(id, new WeakReference(drawable.getConstantState()));
        }
        return drawable;
    }

    /**
     * Recycles the bitmap of every cached BitmapDrawable whose state is still alive. Drawables
     * handed out earlier share those bitmaps, so they must not be drawn afterwards. Resetting
     * instance makes the next getInstance call build a new cache.
     */
    public final void clear() {
        final Iterator<WeakReference> iterator = this.cache.values().iterator();
        while (iterator.hasNext()) {
            final Drawable.ConstantState constantState = (Drawable.ConstantState) iterator.next().get();
            if (constantState != null) {
                final Drawable newDrawable = constantState.newDrawable();
                if (newDrawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) newDrawable).getBitmap().recycle();
                }
            }
        }
        this.cache.clear();
        DrawableCache.instance = null;
    }
}
