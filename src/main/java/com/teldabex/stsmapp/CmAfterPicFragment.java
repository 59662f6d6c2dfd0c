/*
 * Collects "after" photos for a CM and shows them in a horizontal gallery with a row of position
 * dots. On creation it loads any existing CM images whose name contains "after". It then asks for
 * location permission and a location fix, and stores the coordinates in LocationStaticClass.
 * Tapping the empty area or the button opens the camera with request code 2. The result is
 * timestamped in a background task, appended to both the on-screen list and the CM's image list,
 * and setImages rebuilds both adapters. The CM must be set with setCm before the view is created,
 * because onCreateView reads it immediately.
 */
package com.teldabex.stsmapp;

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

public class CmAfterPicFragment extends Fragment {

    private CardView continueButton;
    private Button takePictureButton;

    private TextView titleTextView;
    private RelativeLayout takePictureRelative;

    private RecyclerView mRecyclerView;
    private ImagesListAdapter imagesListAdapter;
    /**
     * Gallery entries in display order. Each new photo is appended, and this order serves as the
     * "after" position when a photo is deleted from the CM.
     */
    private List<ImageObject> images = new ArrayList<>();

    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView indexer;
    private IndexerAdapter indexerAdapter;
    /**
     * One flag per photo for the dot row, with true marking the highlighted dot; setImages keeps
     * its size equal to images.size().
     */
    private List<Boolean> indexerList = new ArrayList<>();
    private RecyclerView.LayoutManager indexerLayoutManager;

    /**
     * Set by the host through setCm; every view-building step and camera callback reads it through
     * getCm.
     */
    private CMBean cm;

    private CameraUtility cameraUtility;

    private ProgressDialog progressDialog = new ProgressDialog();
    private GoogleApiClient googleApiClient;
    private GpsUtilities gpsUtilities;

    public CmAfterPicFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The arguments bundle is empty, so the CM has to be handed over separately with setCm.
     */
    public static CmAfterPicFragment newInstance() {
        CmAfterPicFragment fragment = new CmAfterPicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take_picture, container, false);

        titleTextView = view.findViewById(R.id.title_text);
        // The site name is shown as the title and is also saved in LocationStaticClass as the site
        // id.
        titleTextView.setText(getCm().getSiteName());
        LocationStaticClass.setSiteId(getCm().getSiteName() );
        LocationStaticClass.getSiteId();
        continueButton = view.findViewById(R.id.continue_button);

        takePictureRelative = view.findViewById(R.id.images_background);
        takePictureButton = view.findViewById(R.id.take_pic_button);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue pops the host activity's back stack through its static fragment
                // manager. The photos are already stored on the CM, so nothing else is saved here.
                CmActivity.fragmentManager.popBackStack();
            }
        });

        takePictureButton.setOnClickListener(onClickListener);
        takePictureRelative.setOnClickListener(onClickListener);

        ImagesListAdapter.MyClickListener itemClickListener = new ImagesListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // The adapter, the dot row and the CM are all trimmed at the same position. They
                // stay aligned only while all three list the "after" photos in the same order.
                imagesListAdapter.deleteImageByPosition(position, getActivity().getApplicationContext());
                indexerAdapter.deleteItemByPosition(position);

                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }

                // The photo list only shows "after" images.
                PmImage.removeOfKind(getCm().getImages(), "after", position);
            }
        };

        imagesListAdapter = new ImagesListAdapter(images);
        imagesListAdapter.setOnItemClickListener(itemClickListener);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.images_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int index;

                // Runs on every scroll state change, including when the gallery settles; an empty
                // list leaves the dots as they are.
                if (images.size() != 0) {
                    // The item under the list's centre becomes the highlighted dot once scrolling
                    // settles.
                    View centerView = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, recyclerView.getHeight() / 2f);
                    // When no child sits at the centre point, the highlight is left unchanged.
                    if (centerView == null) {
                        return;
                    }
                    index = recyclerView.getLayoutManager().getPosition(centerView);
                    indexerAdapter.selectItem(index);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        indexerAdapter = new IndexerAdapter(indexerList);
        indexerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        indexer = (RecyclerView) view.findViewById(R.id.indexer);
        indexer.setLayoutManager(indexerLayoutManager);
        indexer.setAdapter(indexerAdapter);


        // Existing photos are loaded only while the gallery is still empty, so recreating the view
        // does not add them twice. Only names containing "after" are taken, and each is decoded at
        // reduced size by getScaledBitmap.
        if (images.size() == 0 && getCm().getImages() != null && getCm().getImages().size() > 0) {
            for (PmImage image : getCm().getImages()) {
                if(image.getName().contains("after"))                {
                    images.add(new ImageObject(getScaledBitmap(image.getURI()), image.getURI()));
                }
            }
            setImages();
        }

        // The adapter is attached here only when photos exist; otherwise setImages attaches one
        // after the first capture.
        if (images.size() != 0) {
            mRecyclerView.setAdapter(imagesListAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            takePictureRelative.setClickable(false);
        }


        // Request location permission and fetch the current location
        getLocation();

        return view;
    }

    /**
     * Asks for both coarse and fine location with request code 2. Because the request goes through
     * the activity, the result is delivered to the activity's permission callback.
     */
    private void requestLocPermissions() {
        ArrayList<String> missingPermissions = new ArrayList<>();
        missingPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        missingPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(getActivity(), missingPermissions.toArray(new String[missingPermissions.size()]), 2);
    }


    /**
     * Shows a progress dialog and starts CheckLM_GpsTask. When the task reports a fix, the
     * latitude and longitude are stored as strings in LocationStaticClass, but only while the
     * fragment is still added. The count argument is not read.
     */
    public void checkGpsOldLoc() {
        progressDialog.show(R.string.getting_location, getActivity());
        CheckLM_GpsTask gpsTask = new CheckLM_GpsTask(getActivity(), new CheckLM_GpsTask.onConnectedListener() {
            @Override
            public void onConnected(Location location, int count) {
                progressDialog.dismiss();
                try {

                    // The dialog is dismissed first, so it closes even when the fragment is gone
                    // or the location handling throws.
                    if(isAdded()) {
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

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cameraUtility = new CameraUtility(CmAfterPicFragment.this);
            // Request code 2 ties the camera result to its branch in onActivityResult. The CM's
            // site id is converted with toString, so a null site id throws here.
            cameraUtility.openCameraFromFragment(2, "after", false, true, false, getCm().getSiteId().toString(), "");
        }
    };


    /**
     * Without fine-location permission this only requests it and returns, so neither the fix nor
     * the settings check runs on that pass. With permission it starts the fix first. If location
     * is off, it then offers the system settings screen, which returns with request code 1111.
     */
    private void getLocation() {
        int permissionCheck = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestLocPermissions();
            return;
        } else {
            checkGpsOldLoc();
        }
        gpsUtilities = new GpsUtilities(getActivity().getApplicationContext());
        if (!gpsUtilities.isLocationEnabled()) {
            Dialog.showOneButtonDialog("Location is not enabled", "Please enable location settings before proceeding", "OK",
                    getActivity(), new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1111);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1111 is the return from location settings and is handled whatever the result code;
        // camera results are handled only on RESULT_OK.
        if (requestCode == 1111) {
            progressDialog.dismiss();
            if (gpsUtilities.checkingGPS()) {
                if(isAdded()) {
                    checkGpsOldLoc();
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.gps_error, Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                progressDialog.showUncancelled(R.string.saving, getActivity());
                // The photo path is read again when the task finishes, so cameraUtility must not
                // be replaced between capture and completion.
                TimestampImageTask timestampImageTask = new TimestampImageTask(listener, cameraUtility.getCurrentPhotoPath());
                timestampImageTask.execute();
            }
        }
    }

    /**
     * Runs when timestamping finishes. A null images list means onDestroy has already run, so the
     * result is dropped; a null bitmap means the image could not be saved. On success the photo
     * goes into the gallery and onto the CM as a PmImage, named with the CameraUtility's current
     * file name and extension.
     */
    TimestampImageTask.OnTaskCompleted listener = new TimestampImageTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(Bitmap bitmap) {
            if (images == null) {
                return;
            }
            if (bitmap != null) {
                images.add(new ImageObject(bitmap, cameraUtility.getCurrentPhotoPath()));
                PmImage image = new PmImage(getCm().getSiteId(), cameraUtility.getCurrentPhotoPath(), false);
                image.setExtension(cameraUtility.getFileExtension());
                image.setName(cameraUtility.getFileName());
                getCm().addImage(image);
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                setImages();

            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.unsaved_image, Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    };


    /**
     * Rebuilds the dot row so it has one entry per photo with only the last one highlighted. It
     * then recreates both adapters and scrolls to the newest photo. With 3 photos and 2 existing
     * dots, both dots are reset to false and true is appended, giving [false, false, true]. With 3
     * photos and 5 dots, the list is rebuilt as two false entries followed by true.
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

        // Clearing the list lets a pending timestamp listener detect that the fragment is gone.
        images = null;
    }

    /**
     * Decodes a file at a reduced power-of-two sample size. A bounds-only pass reads the
     * dimensions, then the size is halved while both halves stay at least 200 pixels. For example,
     * 1600x1200 halves to 800x600 (scale 2) and then 400x300 (scale 4). The next halves, 200 and
     * 150, stop the loop because 150 is below 200, so the image is decoded at one quarter,
     * 400x300. An unreadable file leaves scale at 1 and yields no bitmap.
     */
    public Bitmap getScaledBitmap(String path) {
        int IMAGE_MAX_SIZE = 200;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 0;
        // Read only the image bounds
        o.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        // With inJustDecodeBounds set no pixels are loaded, so this call only fills outWidth and
        // outHeight.
        if (bitmap != null) bitmap.recycle();

        int scale = 1;
        while (true) {
            if (o.outWidth / 2 < IMAGE_MAX_SIZE || o.outHeight / 2 < IMAGE_MAX_SIZE)
                break;
            o.outWidth /= 2;
            o.outHeight /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, o2);
    }

    public void setCm(CMBean cm) {
        this.cm = cm;
    }

    public CMBean getCm() {
        return cm;
    }
}
