/*
 * Collects promotion photos into an in-memory list shown by PromotionImagesListAdapter. openCamera
 * creates the target file and records its path in currentPhotoPath, then launches the camera.
 * onActivityResult decodes that file and appends a row. Captions are stored by replacing the item
 * at their position. On recreation, only the file paths and the pending photo path are saved; the
 * bitmaps are decoded again from disk, and captions come back empty.
 */
package com.teldabex.stsmapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.adapters.PromotionImagesListAdapter;
import com.teldabex.stsmapp.objects.PromotionImageListObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a promotion answered yes: each taken with the phone's camera, shown with a caption
 * that can be typed, and deleted with its file.
 */
public class PromotionImagesActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to recognise the camera's result.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private Toolbar toolbar;
    private TextView title;
    private RecyclerView mRecyclerView;
    private PromotionImagesListAdapter mAdapter;
    /**
     * Handed to the adapter at construction. The caption and save code index this list by the
     * adapter's row positions.
     */
    private List<PromotionImageListObject> images = new ArrayList<>();
    /**
     * The file the camera is writing to. It is kept across recreation so the result can still find
     * the photo.
     */
    private String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_images);

        // This runs only when the activity is recreated, using the values onSaveInstanceState
        // stored.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
            ArrayList<String> paths = savedInstanceState.getStringArrayList("imagePaths");
            if (paths != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 keeps one pixel in four along each side, so a 4000 by 3000
                // photo decodes as 1000 by 750.
                options.inSampleSize = 4;
                for (String path : paths)
                    images.add(new PromotionImageListObject(BitmapFactory.decodeFile(path, options), path, null));
            }
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("Promotion Photos");

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_promotion_images_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PromotionImagesListAdapter(images, new PromotionImagesListAdapter.ClickListener() {
            @Override
            public void onDescriptionTextChanged(int position, String text) {
                // The caption is kept on the list item, so it comes back when the row is bound again.
                PromotionImageListObject item = images.get(position);
                images.set(position, new PromotionImageListObject(item.getImage(), item.getPath(), text));
            }

            @Override
            public void onDeleteButtonClick(int position, View v) {
                mAdapter.deleteImageByPosition(position);
            }

            @Override
            public void onDescriptionTextSelected(int position, EditText editText) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        Button takePhotoButton = (Button) findViewById(R.id.activity_promotion_images_take_photo_btn);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }

    /**
     * The camera writes the photo into a file named here, under Pictures/Promotion of the app's
     * files, as CameraUtility does for the job photos.
     */
    private void openCamera() {
        File pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; the photo then goes
        // under the internal files directory.
        if (pictures == null)
            pictures = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        File dir = new File(pictures, "Promotion");
        // mkdirs also returns false when the directory already exists, so its result is not
        // checked.
        dir.mkdirs();
        // A millisecond timestamp keeps the names of successive shots apart.
        File photo = new File(dir, "Promotion_" + System.currentTimeMillis() + ".jpg");
        try {
            photo.createNewFile();
        } catch (IOException e) {
            // A failed create is only logged; the path is still recorded and the camera is still
            // launched.
            e.printStackTrace();
        }
        // The path is set before launching, because onActivityResult decodes whatever file this
        // names.
        currentPhotoPath = photo.getAbsolutePath();

        // The camera runs in another app, so it gets a FileProvider content URI. The read and
        // write grant flags below let it write to that URI.
        Uri uri = FileProvider.getUriForFile(this, "com.teldabex.stsmapp.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bitmaps are not put in the bundle; only paths are saved, and onCreate decodes them
        // again.
        outState.putString("currentPhotoPath", currentPhotoPath);
        ArrayList<String> paths = new ArrayList<>();
        for (PromotionImageListObject item : images)
            paths.add(item.getPath());
        outState.putStringArrayList("imagePaths", paths);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture adds no row.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // A quarter-size copy is enough for the list's preview.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap image = BitmapFactory.decodeFile(currentPhotoPath, options);
            // Passing images.size() as the position appends the photo at the end of the list.
            mAdapter.addItem(new PromotionImageListObject(image, currentPhotoPath, null), images.size());
        }
    }
}
