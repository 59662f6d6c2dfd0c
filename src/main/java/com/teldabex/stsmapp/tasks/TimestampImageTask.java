/*
 * Stamps a photo file in place with the current date and time and the values held by
 * LocationStaticClass, then decodes a small preview of the result for a listener. doInBackground
 * decodes the file at half size, draws four text lines near the top-left corner, recompresses it
 * as JPEG over the same path, and reads back a downsampled copy into imageBitmap. onPostExecute
 * delivers that bitmap on the main thread, or null if the photo could not be decoded or written.
 */
package com.teldabex.stsmapp.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.teldabex.stsmapp.utilities.LocationStaticClass;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimestampImageTask extends AsyncTask<Void, Void, Void> {


    private OnTaskCompleted listener;
    private String currentPhotoPath;
    private Bitmap imageBitmap;


    public TimestampImageTask(OnTaskCompleted listener, String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {


        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;                 // width and height will be half of the original raw image
        options.inJustDecodeBounds = false;             // the decoder will return a bitmap
        // RGB_565 uses two bytes per pixel, which is what getByteCount later measures.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap[] bitmap = {BitmapFactory.decodeFile(currentPhotoPath, options)};    // load the bitmap from its path
        if (bitmap[0] == null) {
            // the photo may not be fully written yet, so retry once after a short wait
            try {
                // If interrupted, the wait ends early and the retry still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bitmap[0] = BitmapFactory.decodeFile(currentPhotoPath, options);    // load the bitmap from its path
        }
        // If both decodes fail, the file is left untouched and the listener receives null.
        if (bitmap[0] != null) {

            Paint paint = new Paint();

            // Drawing on a Canvas needs a mutable bitmap, so a mutable copy is made and the
            // decoded original recycled to free its pixels.
            Bitmap result = bitmap[0].copy(Bitmap.Config.RGB_565, true);
            bitmap[0].recycle();
            bitmap[0] = null;
            String date = (new SimpleDateFormat("dd-MM-yyyy HH:mm").format(Calendar.getInstance().getTime()));

            Canvas canvas = new Canvas(result);
            paint.setTextSize(40);
            paint.setColor(Color.YELLOW);
            paint.setShadowLayer(40, 0, 0, Color.BLACK);
            paint.setStyle(Paint.Style.FILL);

            // The width of "yY" serves as line height; baselines sit at h+15, 2h+15, 3h+15 and
            // 4h+15 pixels from the top and 20 pixels from the left.
            float height = paint.measureText("yY");
            int SPACING = 15;

            canvas.drawText(date, 20, height + SPACING, paint);
            canvas.drawText("lt:" + LocationStaticClass.getLat(), 20, 2f * height + SPACING, paint);
            canvas.drawText("ln:" + LocationStaticClass.getLng(), 20, 3f * height + SPACING, paint);
            canvas.drawText("SiteID:" + LocationStaticClass.getSiteId(), 20, 4f * height + SPACING, paint);

            try {
                // JPEG quality depends on the in-memory size of the bitmap
                int size = result.getByteCount();
                // Opening the stream truncates the original photo. Example: a 1632x1224 bitmap is
                // 3,995,136 bytes and gets quality 70; exactly 2,202,000 bytes matches the 76
                // branch first, and sizes from 3,002,001 to 3,002,799 fall through to 75.
                FileOutputStream out = new FileOutputStream(currentPhotoPath);
                if (size <= 4007000 && size >= 3002800) {

                    result.compress(Bitmap.CompressFormat.JPEG, 70, out);
                } else if (size <= 3002000 && size >= 2202000) {

                    result.compress(Bitmap.CompressFormat.JPEG, 76, out);
                } else if (size <= 2202000) {

                    result.compress(Bitmap.CompressFormat.JPEG, 60, out);
                } else if (size >= 4007000) {

                    result.compress(Bitmap.CompressFormat.JPEG, 60, out);
                } else {

                    result.compress(Bitmap.CompressFormat.JPEG, 75, out);
                }
                out.close();


                // These are the half-size dimensions from the first decode, matching the file just
                // written. The loop halves both while each half stays at least 200: 2000x1500
                // becomes 1000x750, then 500x375, and stops with inSampleSize 4.
                int height1 = options.outHeight;
                int width = options.outWidth;
                int inSampleSize = 1;

                while (height1 / 2 >= 200 && width / 2 >= 200) {
                    width /= 2;
                    height1 /= 2;
                    inSampleSize *= 2;
                }
                BitmapFactory.Options newOptions = new BitmapFactory.Options();
                newOptions.inSampleSize = inSampleSize;
                // May be null if the rewritten file cannot be decoded.
                imageBitmap= BitmapFactory.decodeFile(currentPhotoPath, newOptions);

                result.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onTaskCompleted(imageBitmap);
        }
    }

    /**
     * Receives null when the photo could not be decoded or rewritten.
     */
    public interface OnTaskCompleted {
        void onTaskCompleted(Bitmap imageBitmap);
    }

}
