/*
 * Lets the user capture, review and delete "after" photos for the PM held by DataModel, filed
 * under either the current SOW entry or the warehouse entry, as chosen by isWarehouse. A tap on
 * the button or the empty background opens the camera through CameraUtility with request code 2.
 * onActivityResult then runs TimestampImageTask, and its callback appends the photo to both the
 * images list and the Pm, then redraws the thumbnails. A second horizontal RecyclerView works as a
 * page indicator, driven by one Boolean per image. Pm images count as "after" ones when their name
 * contains "after", and restoring, the limit check and deletion all use that rule.
 */
package com.teldabex.stsmapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.ImagesListAdapter;
import com.teldabex.stsmapp.adapters.IndexerAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.ImageObject;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.tasks.TimestampImageTask;
import com.teldabex.stsmapp.utilities.CameraUtility;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class TakeAfterPictureFragment extends Fragment  {
    private Pm pm;
    private TextView titleTextView;
    private Button takePictureButton;
    private RelativeLayout takePictureRelative;
    private CardView continueButton;
    private ImagesListAdapter imagesListAdapter;
    /**
     * Thumbnails shown on screen, passed to each ImagesListAdapter that is built. Being a field,
     * it outlives a view rebuild on the same fragment instance, which is why onCreateView only
     * reloads it when empty.
     */
    private List<ImageObject> images = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.LayoutManager indexerLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerView indexer;
    /**
     * One flag per image for the indicator strip, where true marks the highlighted dot.
     */
    private List<Boolean> indexerList = new ArrayList<>();
    private IndexerAdapter indexerAdapter;
    private ProgressDialog progressDialog = new ProgressDialog();
    private CameraUtility cameraUtility;
    /**
     * isPm starts true like isCm, and setCm keeps the two opposite, so until setCm is called both
     * flags reach the camera as true.
     */
    private boolean isPm = true;
    private boolean isCm = true;
    private boolean isWarehouse = false;

    public TakeAfterPictureFragment() {
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so this flag is also
     * written to the saved state to survive recreation.
     */
    public TakeAfterPictureFragment(boolean isWarehouse){
        this.isWarehouse = isWarehouse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The warehouse flag, and a photo asked for before the screen was recreated, come back
        // with the fragment.
        if (savedInstanceState != null) {
            isWarehouse = savedInstanceState.getBoolean("isWarehouse");
        }
        cameraUtility = CameraUtility.restore(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isWarehouse", isWarehouse);
        // saveState is skipped when no CameraUtility is held.
        if (cameraUtility != null) {
            cameraUtility.saveState(outState);
        }
    }

    TimestampImageTask.OnTaskCompleted listener = new TimestampImageTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(Bitmap bitmap) {
            if (bitmap != null) {
                // The photo path is read from the CameraUtility that opened the camera, so it must
                // be the same instance that onActivityResult used.
                images.add(new ImageObject(bitmap, cameraUtility.getCurrentPhotoPath()));

                PmImage pmImage = new PmImage(pm.getId(), cameraUtility.getCurrentPhotoPath(), true);
                pmImage.setExtension(cameraUtility.getFileExtension());
                pmImage.setName(cameraUtility.getFileName());
                // The list is keyed by SOWListViewFragment.current for ordinary work and by
                // SOWListViewFragment.warehouse otherwise, the same choice made wherever pm images
                // are read or changed.
                pm.addImage(pmImage, !isWarehouse ? SOWListViewFragment.current : SOWListViewFragment.warehouse);

                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // While thumbnails show, background taps are disabled, so only the button
                    // opens the camera.
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                setImages();
                // The progress dialog shown in onActivityResult is dismissed on both outcomes, so
                // a failed timestamp never leaves it blocking the screen.
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), R.string.unsaved_image, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setting the Pm here also pushes its location and client id into LocationStaticClass
        // before anything else runs.
        setPm(DataModel.getInstance().getCurrentPm());
        final View view = inflater.inflate(
                R.layout.fragment_take_picture, container, false);

        titleTextView = (TextView) view.findViewById(R.id.title_text);
        titleTextView.setText(pm.getSiteName());

        continueButton = (CardView) view.findViewById(R.id.continue_button);
        takePictureRelative = (RelativeLayout) view.findViewById(R.id.images_background);
        takePictureButton = (Button) view.findViewById(R.id.take_pic_button); takePictureButton.setText(R.string.take_after_pictures);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes only once at least one photo exists. Otherwise a note dialog
                // appears, and its button does nothing further.
                if (images.size() != 0) {
                    getActivity().finish();
                }
                else {
                    Dialog.showOneButtonDialog(R.string.note, R.string.one_before_pic, R.string.ok, getActivity(),
                            new Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {

                                }
                            });
                }
            }
        });

        takePictureButton.setOnClickListener(onClickListener);
        takePictureRelative.setOnClickListener(onClickListener);

        ImagesListAdapter.MyClickListener listener = new ImagesListAdapter.MyClickListener(){
            @Override
            public void onItemClick(int position, View v) {
                // The adapter does the removal, and images.size() is checked only after it, so
                // visibility reflects the list without the tapped item.
                imagesListAdapter.deleteImageByPosition(position, getActivity().getApplicationContext());
                indexerAdapter.deleteItemByPosition(position);

                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }

                // pm entries are matched by a name containing "after", the same rule used for
                // counting and restoring; only the tapped one goes.
                if (pm.getImages() != null && pm.getImages().get(!isWarehouse ? SOWListViewFragment.current : SOWListViewFragment.warehouse) != null) {
                    PmImage.removeOfKind(pm.getImages().get(!isWarehouse ? SOWListViewFragment.current : SOWListViewFragment.warehouse), "after", position);
                }
            }
        };

        imagesListAdapter = new ImagesListAdapter(images);
        imagesListAdapter.setOnItemClickListener(listener);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.images_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling settles, the item under the top-left corner is taken as the first
                // visible one and its dot is highlighted. If no child is there, the indicator
                // stays as it was.
                if (images.size() != 0) {
                    View child = recyclerView.findChildViewUnder(0, 0);
                    if (child != null) {
                        int firstVisiblePosition = recyclerView.getLayoutManager().getPosition(child);
                        indexerAdapter.selectItem(firstVisiblePosition);
                    }
                }
            }
        });

        indexerAdapter = new IndexerAdapter(indexerList);
        indexerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        indexer = (RecyclerView) view.findViewById(R.id.indexer);
        indexer.setLayoutManager(indexerLayoutManager);
        indexer.setAdapter(indexerAdapter);

        // Thumbnails are rebuilt from the Pm only when none are held yet, which avoids duplicates
        // when the same instance redraws its view.
        if (images.size() == 0 && pm.getImages() != null && pm.getImages().size() > 0) {
            if (pm.getImages().get(!isWarehouse ? SOWListViewFragment.current : SOWListViewFragment.warehouse) != null) {
                for (PmImage image : pm.getImages().get(!isWarehouse ? SOWListViewFragment.current : SOWListViewFragment.warehouse)) {
                    if (image.getName().contains("after")) {
                        images.add(new ImageObject(getScaledBitmap(image.getURI()), image.getURI()));
                    }
                }
            }
            setImages();
        }

        // The adapter is attached here only when images exist; otherwise setImages attaches one
        // after the first capture.
        if (images.size() != 0) {
            mRecyclerView.setAdapter(imagesListAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            takePictureRelative.setClickable(false);
        }

        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The limit is counted from the Pm's "after" entries, not from the thumbnails.
            if (!isReachedMaxLimit()) {
                cameraUtility = new CameraUtility(TakeAfterPictureFragment.this);
                // request code 2 identifies the "after" camera capture
                cameraUtility.openCameraFromFragment(2, "after", isPm, isCm, isWarehouse,
                        pm.getId().toString(), !isWarehouse ? pm.getTitlesList().get(SOWListViewFragment.current) : "warehouse");
            } else {
                Dialog.showOneButtonDialog("Limit Exceeds", "Maximum (" + FormFragment.MAX_LIMIT + ") images are allowed." , "OK", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                    @Override
                    public void onButtonClicked() {

                    }
                });
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    progressDialog.showUncancelled(R.string.saving, getActivity());
                    // Timestamping runs as a task, and the dialog is uncancellable, so the user
                    // cannot act until the listener receives the bitmap or null.
                    TimestampImageTask task = new TimestampImageTask(listener, cameraUtility.getCurrentPhotoPath());
                    task.execute();
                    break;
                default:
                    break;
            }
        }
    }

    private void setImages() {
        // If exactly one image was added since the last call, the old flags are cleared and
        // reused; otherwise the list is rebuilt with images.size() - 1 false entries. For example,
        // with 3 images and flags [false, true], they become [false, false], and the true added
        // next gives [false, false, true].
        if (indexerList.size() != images.size() - 1) {
            indexerList = new ArrayList<>();
            for (int i = 0; i < images.size() -1; i++) {
                indexerList.add(false);
            }
        } else {
            for (int i = 0; i < indexerList.size(); i++) {
                indexerList.set(i, false);
            }
        }
        // The final true marks the newest image, matching the scroll to the last position below.
        indexerList.add(true);
        // Both adapters are recreated over the current lists rather than updated in place, so the
        // delete listener set in onCreateView is not attached to the new ImagesListAdapter.
        indexerAdapter = new IndexerAdapter(indexerList);
        indexer.setAdapter(indexerAdapter);
        indexerAdapter.notifyDataSetChanged();
        imagesListAdapter = new ImagesListAdapter(images);
        mRecyclerView.setAdapter(imagesListAdapter);
        imagesListAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(images.size()-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isReachedMaxLimit() {
        int numberOfImages = 0;
        if (pm.getImages() != null && pm.getImages().get(!isWarehouse ? SOWListViewFragment.current : SOWListViewFragment.warehouse) != null) {
            for (PmImage pmImage : pm.getImages().get(!isWarehouse ? SOWListViewFragment.current : SOWListViewFragment.warehouse)) {
                if (pmImage.getName().contains("after")) {
                    numberOfImages++;
                }
            }
        }

        // Returns true once the count reaches FormFragment.MAX_LIMIT, so a capture is refused when
        // it would exceed the limit.
        if (numberOfImages >= FormFragment.MAX_LIMIT) {
            return true;
        } else {
            return false;
        }
    }

    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
        // Latitude and longitude are copied only when the Pm has a latitude; the site id is always
        // set, as the client id turned into a string.
        if (pm.getLatitude() != null) {
            LocationStaticClass.setLat(pm.getLatitude());
            LocationStaticClass.setLng(pm.getLongitude());
        }
        LocationStaticClass.setSiteId(pm.getClientID() + "");
    }

    public Bitmap getScaledBitmap(String imgFilePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 0 is treated as 1 by BitmapFactory, so this first pass decodes at full
        // size only to learn the width and height in outWidth and outHeight, and the bitmap is
        // then recycled.
        opts.inSampleSize = 0;
        opts.inJustDecodeBounds = false;
        Bitmap sourceBmp = BitmapFactory.decodeFile(imgFilePath, opts);
        if (sourceBmp != null) {
            sourceBmp.recycle();
        }
        int scale = 1;
        int photoWidth = opts.outWidth;
        int photoHeight = opts.outHeight;

        // halve the sample size until either side would drop below 200 px
        while (true) {
            photoWidth /= 2;
            if (photoWidth < 200)
                break;
            photoHeight /= 2;
            if (photoHeight < 200)
                break;
            scale *= 2;
        }

        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = scale;
        return BitmapFactory.decodeFile(imgFilePath, options1);

    }

    public boolean isCm() {
        return isCm;
    }

    public void setCm(boolean cm) {
        // isPm is always kept as the opposite of isCm.
        this.isPm = !cm;
        this.isCm = cm;
    }
}
