/*
 * Captures and lists the "before" photos for one CM site, and records the device location while
 * the screen is open. The CM bean must be set through setCm before the view is built, because the
 * title, the site id and any restored photos all come from it. A tap on the empty area or the
 * button opens the camera with request code 2. onActivityResult then stamps the photo on a
 * background task, whose listener adds it to both the on-screen list and the bean. setImages keeps
 * the dot indexer in step with the photo list.
 */
package com.teldabex.stsmapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.adapters.ImagesListAdapter;
import com.teldabex.stsmapp.adapters.IndexerAdapter;
import com.teldabex.stsmapp.objects.ImageObject;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.tasks.CheckLM_GpsTask;
import com.teldabex.stsmapp.tasks.TimestampImageTask;
import com.teldabex.stsmapp.utilities.CameraUtility;
import com.teldabex.stsmapp.utilities.GpsUtilities;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class CmBeforePicFragment extends Fragment {
    /*
    * Site layout Fields
    * */

    private TextView titleTextView;
    /**
     * Pops CmActivity's shared fragment manager back stack when tapped, so nothing here saves
     * state on leaving; photos are already stored in the bean as they are taken.
     */
    private CardView continueButton;

    /*
    * Images fields
    * */
    private RelativeLayout takePictureRelative;
    private Button takePictureButton;
    private ImagesListAdapter imagesListAdapter;
    /**
     * Holds the decoded thumbnails shown on screen. It is set to null in onDestroy so late task
     * callbacks can tell the fragment is gone.
     */
    private List<ImageObject> images = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private IndexerAdapter indexerAdapter;
    private RecyclerView.LayoutManager indexerLayoutManager;
    /**
     * Holds one flag per photo for the dot indexer, where true marks the selected dot; setImages
     * rebuilds it.
     */
    private List<Boolean> indexerList = new ArrayList<>();
    private RecyclerView indexer;
    /**
     * Replaced on every camera tap, so its current photo path always refers to the latest capture
     * that the timestamp task and its listener read.
     */
    private CameraUtility cameraUtility;
    private ProgressDialog progressDialog = new ProgressDialog();

    //GPS
    private GpsUtilities gpsUtilities;

    private GoogleApiClient googleApiClient;
    private CMBean cm;

    public CmBeforePicFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static CmBeforePicFragment newInstance() {
        CmBeforePicFragment fragment = new CmBeforePicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_take_picture, container, false);
        titleTextView = (TextView) rootView.findViewById(R.id.title_text);

        // Calls getCm() directly, so setCm must have run before the view is created.
        titleTextView.setText(getCm().getSiteName());

        LocationStaticClass.setSiteId(this.getCm().getSiteName());
        LocationStaticClass.getSiteId();


        continueButton = (CardView) rootView.findViewById(R.id.continue_button);
        takePictureRelative = ((RelativeLayout) rootView.findViewById(R.id.images_background));
        takePictureButton = (Button) rootView.findViewById(R.id.take_pic_button);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous screen of the hosting activity without adding a result.
                CmActivity.fragmentManager.popBackStack();
            }
        });

        takePictureButton.setOnClickListener(onClickListener);
        takePictureRelative.setOnClickListener(onClickListener);
        ImagesListAdapter.MyClickListener itemClickListener = new ImagesListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The delete tap removes the thumbnail and its matching dot at the same position,
                // then shows the strip only while photos remain and makes the empty area clickable
                // again when none are left.
                imagesListAdapter.deleteImageByPosition(position, getActivity().getApplicationContext());
                indexerAdapter.deleteItemByPosition(position);
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                // Removes the matching entry from the bean as well, passing the same list position
                // together with the "before" kind.
                PmImage.removeOfKind(getCm().getImages(), "before", position);
            }
        };
        imagesListAdapter = new ImagesListAdapter(images);
        imagesListAdapter.setOnItemClickListener(itemClickListener);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.images_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (images.size() != 0) {
                    // When scrolling stops, takes the child under the strip's centre point as the
                    // current photo and highlights its dot; the check returns early if the centre
                    // falls in a gap between items.
                    View centerView = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, recyclerView.getHeight() / 2f);
                    if (centerView == null) {
                        return;
                    }

                    //gives you the position of the centered item
                    int position = recyclerView.getLayoutManager().getPosition(centerView);
                    indexerAdapter.selectItem(position);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        indexerAdapter = new IndexerAdapter(indexerList);
        indexerLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        indexer = (RecyclerView) rootView.findViewById(R.id.indexer);
        indexer.setLayoutManager(indexerLayoutManager);
        indexer.setAdapter(indexerAdapter);
        // Restores photos only on a first build with an empty list: every bean image whose name
        // contains "before" is decoded downscaled and shown, and the indexer then selects the last
        // one.
        if (images.size() == 0 && getCm().getImages() != null && getCm().getImages().size() > 0) {
            for (PmImage s : getCm().getImages()) {
                if (s.getName().contains("before")) {
                    images.add(new ImageObject(getScaledBitmap(s.getURI()), s.getURI()));
                }
            }
            setImages();
        }
        if (images.size() != 0) {
            mRecyclerView.setAdapter(imagesListAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            takePictureRelative.setClickable(false);
        }
        // Starts the location fetch on every view creation, asking for permission first if needed.
        getLocation();
        return rootView;
    }

    private void requestLocPermissions() {
        List<String> permissionNeeded = new ArrayList<>();
        permissionNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Uses request code 2, the same code the camera uses in onActivityResult.
        ActivityCompat.requestPermissions(getActivity(), permissionNeeded.toArray(new String[permissionNeeded.size()]), 2);
    }

    /**
     * Shows a progress dialog, then runs CheckLM_GpsTask. When it connects, the latitude and
     * longitude are stored as strings in LocationStaticClass, but only while the fragment is still
     * attached. Any exception thrown while reading the location is caught and shown as a long
     * toast.
     */
    public void checkGpsOldLoc() {

        progressDialog.show(R.string.getting_location, getActivity());
        CheckLM_GpsTask gpsTask = new CheckLM_GpsTask(getActivity(), new CheckLM_GpsTask.onConnectedListener() {
            @Override
            public void onConnected(Location location, int count) {

                progressDialog.dismiss();
                try {
                    if (isAdded()) {
                        LocationStaticClass.setLat(location.getLatitude() + "");
                        LocationStaticClass.setLng(location.getLongitude() + "");
                        Toast.makeText(getContext(), LocationStaticClass.getLat() + location.getLatitude(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        gpsTask.execute();
    }

    /**
     * Without fine-location permission, this only requests permission and fetches nothing. With
     * permission, it starts the fetch at once and, if location services are off, shows a dialog
     * that opens the system location settings with request code 1111.
     */
    private void getLocation() {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocPermissions();
        } else {

            checkGpsOldLoc();
            gpsUtilities = new GpsUtilities(getActivity().getApplicationContext());
            if (!gpsUtilities.isLocationEnabled()) {
                Dialog.showOneButtonDialog("Location is not enabled",
                        "Please enable location settings before proceeding",
                        "OK", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                            @Override
                            public void onButtonClicked() {
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1111);
                            }
                        });
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1111 is the return from the location settings screen. The fetch is retried only if
        // GPS is now on and the fragment is still attached; otherwise an error toast is shown.
        if (requestCode == 1111) {
            progressDialog.dismiss();
            if (gpsUtilities.checkingGPS()) {
                if (isAdded()) {
                    checkGpsOldLoc();
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.gps_error, Toast.LENGTH_LONG).show();
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {

            // Code 2 with RESULT_OK means the camera saved a photo. The uncancellable dialog stays
            // up until the timestamp listener dismisses it.
            progressDialog.showUncancelled(R.string.saving, getActivity());

            TimestampImageTask timestampImageTask = new TimestampImageTask(listener,
                    cameraUtility.getCurrentPhotoPath());
            timestampImageTask.execute();
        }
    }

    /**
     * Runs when timestamping finishes. A non-null bitmap is added to the on-screen list and, as a
     * PmImage built from the camera's path, extension and file name, to the bean. A null bitmap
     * only shows an "unsaved" toast. Both paths dismiss the progress dialog.
     */
    TimestampImageTask.OnTaskCompleted listener = new TimestampImageTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(Bitmap b) {
            // Returns without touching views when the fragment was destroyed while the task ran.
            if (images == null) {
                return;
            }
            if (b != null) {
                images.add(new ImageObject(b, cameraUtility.getCurrentPhotoPath()));
                PmImage tempImage = new PmImage(getCm().getSiteId(), cameraUtility.getCurrentPhotoPath(), true);
                tempImage.setExtension(cameraUtility.getFileExtension());
                tempImage.setName(cameraUtility.getFileName());
                getCm().addImage(tempImage);
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                setImages();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), R.string.unsaved_image, Toast.LENGTH_SHORT).show();
            }

        }


    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cameraUtility = new CameraUtility(CmBeforePicFragment.this);
            // Opens the camera with request code 2 and the "before" kind, and uses the site id for
            // the capture.
            cameraUtility.openCameraFromFragment(2, "before", false, true, false, getCm().getSiteId().toString(), "");
        }
    };

    /**
     * Makes the indexer hold images.size() - 1 false entries followed by one true, so the newest
     * photo is selected. For example, with 3 photos and an indexer of size 2, both entries are
     * cleared and true is appended, giving [false, false, true]. With an indexer of any other
     * size, a new list of two falses is built first. Both adapters are then recreated and the
     * strip scrolls to the last photo.
     */
    private void setImages() {
        if (indexerList.size() != images.size() - 1) {
            indexerList = new ArrayList<>();
            for (int i = 0; i < images.size() - 1; i++) {
                indexerList.add(false);
            }
        } else {
            for (int i = 0; i < indexerList.size(); i++) {
                indexerList.set(i, false);
            }
        }
        indexerList.add(true);
        indexerAdapter = new IndexerAdapter(indexerList);
        indexer.setAdapter(indexerAdapter);
        indexerAdapter.notifyDataSetChanged();
        imagesListAdapter = new ImagesListAdapter(images);
        mRecyclerView.setAdapter(imagesListAdapter);
        imagesListAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(images.size() - 1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        images = null;
    }

    /**
     * Decodes the file once at full size only to read outWidth and outHeight, then frees that
     * bitmap. It then halves the sample factor while both halved sides stay at least 200. For
     * example, 4000x3000 passes 2000x1500, 1000x750, 500x375 and 250x187, giving a factor of 16;
     * it stops there because 125x93 is too small. The second decode uses that factor and returns
     * null if the file cannot be decoded.
     */
    public Bitmap getScaledBitmap(String uri) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 0;
        bmOptions.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(uri, bmOptions);
        if (b != null) {
            b.recycle();
        }
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = 1;
        while ((photoW / 2) >= 200 && (photoH / 2) >= 200) {
            photoW = photoW / 2;
            photoH = photoH / 2;
            scaleFactor = scaleFactor * 2;
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scaleFactor;
        return BitmapFactory.decodeFile(uri, options);
    }

    public void setCm(CMBean cm) {
        this.cm = cm;
    }

    public CMBean getCm() {
        return cm;
    }
}
